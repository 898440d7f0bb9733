/*
 * Backs a ViewPager2 with a fixed list: page i is fragments.get(i), and the page count is the list
 * size. The same instances are returned on every request, so the list needs a distinct fragment
 * for each page.
 */
package com.syteVio.app;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * A ViewPager2 adapter over a list of ready-made fragments, one page each.
 */
public class Mypager extends FragmentStateAdapter {
    /**
     * The list is kept as given, not copied; after changing it, notifyDataSetChanged must be
     * called.
     */
    private final List<Fragment> fragments;

    public Mypager(List<Fragment> fragments, FragmentActivity activity) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
