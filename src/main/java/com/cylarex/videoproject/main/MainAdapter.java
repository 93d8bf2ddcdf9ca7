/*
 * Backs a ViewPager with a fragment list passed in at construction, so page count and page order
 * both come straight from that list.
 */
package com.cylarex.videoproject.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页 ViewPager 的适配器：页序即 fragments 的顺序（0 订单，1 我的）。
 */
public class MainAdapter extends FragmentPagerAdapter {
    /**
     * Stored by reference, not copied, so later changes to the caller's list change what getCount
     * reports.
     */
    private final List<Fragment> fragments;

    public MainAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position at or past the list size throws IndexOutOfBoundsException; the pager asks
        // only for positions below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
