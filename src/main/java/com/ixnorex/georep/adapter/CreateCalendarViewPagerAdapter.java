package com.ixnorex.georep.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.ixnorex.georep.fragments.AddCalendarFragment;
import com.ixnorex.georep.fragments.EditCalendarFragment;

/**
 * Two-page pager with add-calendar and edit-calendar pages; it tracks live fragments so callers
 * can reach them.
 */
public class CreateCalendarViewPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;


    // Constructor to the class
    public CreateCalendarViewPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        // Initializing tab Count
        this.mNumOfTabs = tabCount;
    }


    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs

        switch (position) {
            case 0:
                AddCalendarFragment addCalendarFragment = new AddCalendarFragment();
                return addCalendarFragment;
            case 1:
                EditCalendarFragment editCalendarFragment = new EditCalendarFragment();
                return editCalendarFragment;
            // Any tabCount above 2 gives a null fragment for positions 2 and above, which the
            // pager cannot show.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        //  Returning the total number of Tabs
        return mNumOfTabs;
    }

    // Keep track of the registered fragments in the array,
    // using its position as the key.
    private SparseArray<Fragment> registeredFragments =
            new SparseArray<Fragment>();

    // The instantiateItem method is called to create the page:
    // Add the newly created page to your tracking array:
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The instantiateItem finds the correct page
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Recorded here, not in getItem, so fragments that FragmentStatePagerAdapter restores
        // after a state restore are tracked too.
        registeredFragments.put(position, fragment);

        return fragment;
    }

    // The destroyItem method is called to remove a page:
    // Remove an old page from your tracking array:
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removed before the superclass destroys it, so getRegisteredFragment returns null for
        // pages that are off screen.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);

    }

    // Returns the fragment currently registered at the given position.
    public Fragment getRegisteredFragment(int position) {
        // Null for a page that is not currently instantiated.
        return registeredFragments.get(position);
    }

}
