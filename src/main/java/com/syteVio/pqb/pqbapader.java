/*
 * The ranking pager used for the schedule. getTablist is only another name for getTabName, so tab
 * names still come from addtab in call order.
 */
package com.syteVio.pqb;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syteVio.phb.phbapader;

import java.util.List;

/**
 * The schedule pages, one per weekday, with their tab names.
 */
public class pqbapader extends phbapader {
    public pqbapader(FragmentActivity activity, List<Fragment> fragments) {
        super(activity, fragments);
    }

    public String getTablist(int position) {
        return getTabName(position);
    }
}
