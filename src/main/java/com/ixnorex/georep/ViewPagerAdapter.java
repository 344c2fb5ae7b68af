package com.ixnorex.georep;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The calendar's two tabs: TodayFragment first, WeekFragment second.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public ViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TodayFragment();
            case 1:
                return new WeekFragment();
            default:
                // Only two pages exist, so the tab count passed in must be at most 2.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
