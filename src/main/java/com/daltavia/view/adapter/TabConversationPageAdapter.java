/*
 * Serves a fixed list of fragments to a ViewPager, taking titles from a parallel list at the same
 * position.
 */
package com.daltavia.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a tabbed screen: one fragment a tab, with its title.
 */
public class TabConversationPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public TabConversationPageAdapter(FragmentManager manager, List<Fragment> fragments, List<String> titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * FragmentPagerAdapter asks for a fragment only when its manager doesn't already hold that
     * page.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * titles needs an entry for every fragment index, or this throws.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
