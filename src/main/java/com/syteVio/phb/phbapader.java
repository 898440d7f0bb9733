/*
 * Pages come from Mypager, while tab names are kept here in the order they were added. addtab must
 * be called once per fragment, in page order, so getTabName(position) names the matching page. A
 * position that was never added throws IndexOutOfBoundsException.
 */
package com.syteVio.phb;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syteVio.app.Mypager;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking pages, one per ranking, with their tab names.
 */
public class phbapader extends Mypager {
    private final List<String> tabs = new ArrayList<>();

    public phbapader(FragmentActivity activity, List<Fragment> fragments) {
        super(fragments, activity);
    }

    public void addtab(String name) {
        tabs.add(name);
    }

    public String getTabName(int position) {
        return tabs.get(position);
    }
}
