/*
 * Builds the same bare list page as phb, under the id phbvodlist.
 */
package com.syteVio.pqb;

import com.syteVio.app.R;
import com.syteVio.phb.phb;

/**
 * One weekday of the schedule: the grid phbvodlist, which index fills when the day is first shown.
 */
public class pqb extends phb {
    @Override
    protected int listId() {
        return R.id.phbvodlist;
    }
}
