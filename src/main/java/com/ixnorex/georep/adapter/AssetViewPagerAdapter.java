/*
 * Supplies the pages of a tabbed asset view pager and keeps track of which page fragments
 * currently exist. getItem builds a new fragment for position 0 (assets) or 1 (competitor assets).
 * instantiateItem and destroyItem keep registeredFragments in step with the pager's live pages, so
 * getRegisteredFragment can return the existing instance rather than a new one.
 */
package com.ixnorex.georep.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.ixnorex.georep.fragments.AssetsFragment;
import com.ixnorex.georep.fragments.CompetitorAssetsFragment;

public class AssetViewPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();


    public AssetViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        // This count is what getCount reports to the pager.
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // getItem builds pages only for positions 0 and 1, and each call creates a new instance.
        switch (position) {
            case 0:
                AssetsFragment assetFragment = new AssetsFragment();
                return assetFragment;
            case 1:
                CompetitorAssetsFragment competitorAssetFragment = new CompetitorAssetsFragment();
                return competitorAssetFragment;
        }
        return null;
    }

    @Override
    public int getCount() {

        return mNumOfTabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from saved state rather than one from
        // getItem, so the live instance is recorded here and not in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container,position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass destroys the page, so getRegisteredFragment
        // returns null for pages the pager has released.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
