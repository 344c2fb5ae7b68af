/*
 * Supplies pages for a two-tab pager: a dashboard page at position 0 and a sales page at position
 * 1. The page count comes from the constructor.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.ixnorex.georep.DashFragment;
import com.ixnorex.georep.DataObject.GeoTagUtils;
import com.ixnorex.georep.SaleFragment;

public class DashSaleDivPagerAdapter extends FragmentStatePagerAdapter {
    SharedPreferences sharedprefs;
    int mNumOfTabs;
    GeoTagUtils geoTagUtils;
    Context context;
    String UserType="";
    public DashSaleDivPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentStatePagerAdapter calls this only when a
        // page has no live fragment for that position.
        switch (position) {
            case 0:
                DashFragment tab1 = new DashFragment();
                return tab1;
            case 1:
                // Logs UserType, which stays an empty string because nothing in this class assigns
                // it.
                Log.e("UserTyppelse",UserType);
                SaleFragment tab2 = new SaleFragment();
                return tab2;


            default:
                // Any position other than 0 or 1 yields null.
                return null;
        }
    }


    @Override
    public int getCount() {
        // Must not exceed 2, or getItem is asked for a position that has no page.
        return mNumOfTabs;
    }
}
