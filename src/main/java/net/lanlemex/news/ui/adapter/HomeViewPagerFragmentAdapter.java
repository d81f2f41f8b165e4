/*
 * Gives the pager the first count fragments of an array, so the caller can hold more fragments
 * than there are tabs.
 */
package net.lanlemex.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the home screen: one fragment per bottom tab, the first count of the given array.
 */
public class HomeViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final int count;

    public HomeViewPagerFragmentAdapter(FragmentManager fm, Fragment[] fragments, int count) {
        super(fm);
        this.fragments = fragments;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // count must not exceed the array length; with count 3 and a 5-element array, only
        // positions 0 to 2 are ever asked for.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return count;
    }
}
