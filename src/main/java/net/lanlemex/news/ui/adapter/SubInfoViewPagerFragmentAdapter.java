/*
 * Holds the caller's list by reference, and getCount and getItem read it live. After the caller
 * edits the list and calls notifyDataSetChanged, the pager reconciles its pages through the id and
 * position methods below.
 */
package net.lanlemex.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a list of fragments that the caller may change and then notify: pages are added,
 * and a page whose fragment was replaced by a new instance gets the new one.
 */
public class SubInfoViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public SubInfoViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Ids follow the fragment instance rather than the position, so a new instance at a position
     * is added instead of the old one being reused.
     */
    @Override
    public long getItemId(int position) {
        // identityHashCode tells instances apart even when they are equal; FragmentPagerAdapter
        // builds the tag it uses to find an existing fragment from this id.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment no longer in the list gets POSITION_NONE and its page is dropped. Example:
        // with list [A, B], replacing B by C makes B report NONE, and C is created at index 1
        // under its own id.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
