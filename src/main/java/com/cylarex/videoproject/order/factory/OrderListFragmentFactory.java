/*
 * Keeps one shared factory that builds the order-list tab fragments by position and caches each
 * one, so asking again for a position returns the same instance. getInstance creates the factory
 * on first call under a class lock. createFragment fills fragmentCache on demand, getMap exposes
 * that same map, and clearOldCache empties it so the next createFragment call builds fresh
 * fragments.
 */
package com.cylarex.videoproject.order.factory;

import androidx.fragment.app.Fragment;

import com.cylarex.videoproject.order.fragment.LazyFragment;
import com.cylarex.videoproject.order.fragment.OrderAllListFragment;
import com.cylarex.videoproject.order.fragment.OrderPassedListFragment;
import com.cylarex.videoproject.order.fragment.OrderRejectListFragment;
import com.cylarex.videoproject.order.fragment.OrderStaySignListFragment;
import com.cylarex.videoproject.order.fragment.OrderStayVerifyListFragment;

import java.util.HashMap;

public class OrderListFragmentFactory {
    private static OrderListFragmentFactory listFragmentFactory;

    /**
     * Checks for null twice so only early callers take the lock; a thread that waited on the lock
     * then finds the instance already made and returns it.
     */
    public static OrderListFragmentFactory getInstance() {
        if (listFragmentFactory == null) {
            synchronized (OrderListFragmentFactory.class) {
                if (listFragmentFactory == null) {
                    listFragmentFactory = new OrderListFragmentFactory();
                }
            }
        }
        return listFragmentFactory;
    }

    public HashMap<Integer, LazyFragment> fragmentCache = new HashMap<>();

    public  HashMap<Integer, LazyFragment> getMap(){
        return fragmentCache;
    }

    /**
     * Returns the cached fragment for the position or builds one; positions 0 to 4 each map to one
     * list fragment class, and any other position leaves baseFragment null, which is then stored
     * and returned.
     */
    public Fragment createFragment(int position) {
        LazyFragment baseFragment = fragmentCache.get(position);
        if (baseFragment == null) {
            switch (position){
                case 0: baseFragment = new OrderAllListFragment(); break;
                case 1: baseFragment = new OrderStaySignListFragment(); break;
                case 2: baseFragment = new OrderRejectListFragment(); break;
                case 3: baseFragment = new OrderStayVerifyListFragment(); break;
                case 4: baseFragment = new OrderPassedListFragment(); break;
            }

            fragmentCache.put(position, baseFragment);
        }
        return baseFragment;
    }

    public void clearOldCache(){
        if (fragmentCache != null){
            fragmentCache.clear();
        }
    }
}
