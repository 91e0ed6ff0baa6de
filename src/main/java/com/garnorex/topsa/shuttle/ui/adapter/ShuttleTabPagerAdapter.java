/*
 * Supplies a ViewPager with two fragments whose count and titles come from TITLES, so the choice
 * made in getItem must follow that array's order.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnorex.topsa.shuttle.ui.fragment.CompletedFragment;
import com.garnorex.topsa.shuttle.ui.fragment.UpcomingFragment;

/**
 * The two ride tabs: Upcoming first, then Completed.
 */
public class ShuttleTabPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Upcoming", "Completed"};

    public ShuttleTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the Completed page. FragmentPagerAdapter keeps the
        // fragments it has created, so this runs once per page.
        return position == 0 ? new UpcomingFragment() : new CompletedFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
