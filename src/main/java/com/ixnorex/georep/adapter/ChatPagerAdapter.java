package com.ixnorex.georep.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixnorex.georep.NotificationFragment;

/**
 * The notification screen's pager: one tab, NotificationFragment.
 */
public class ChatPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public ChatPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NotificationFragment();
            default:
                // Only one page exists, so the tab count passed in must be 1.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
