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

public class DashSalePagerAdapter extends FragmentStatePagerAdapter {
    SharedPreferences sharedprefs;
    int mNumOfTabs;
    GeoTagUtils geoTagUtils;
    Context context;
    String UserType="";
    public DashSalePagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; the state adapter calls this only when no live fragment
        // exists for the position.
        switch (position) {
            case 0:
                DashFragment tab1 = new DashFragment();
                return tab1;
            case 1:
                // UserType is always empty here, since only its initializer sets it.
                Log.e("UserTyppelse",UserType);
                SaleFragment tab2 = new SaleFragment();
                return tab2;


            default:
                // Positions beyond 1 return null.
                return null;
        }
    }


    @Override
    public int getCount() {
        // The page count passed in should be at most 2 to match getItem's cases.
        return mNumOfTabs;
    }
}
