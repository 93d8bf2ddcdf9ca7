/*
 * Feeds a pager of order tabs whose titles and page count come from the order_tab_names string
 * array. Each page's fragment is obtained from OrderListFragmentFactory by its tab position, so
 * the factory must handle every index from 0 to the array length minus one.
 */
package com.cylarex.videoproject.order.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.order.factory.OrderListFragmentFactory;

public class OrderListAdapter extends FragmentPagerAdapter {
    private final String[] mainTabTitles;

    public OrderListAdapter(FragmentManager fm, Context context) {
        super(fm);
        mainTabTitles = context.getResources().getStringArray(R.array.order_tab_names);
    }

    @Override
    public Fragment getItem(int position) {
        return OrderListFragmentFactory.getInstance().createFragment(position);
    }

    @Override
    public int getCount() {
        return mainTabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mainTabTitles[position];
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }
}
