/*
 * Builds one flat list of upcoming schedule entries from WeekModel. Each distinct date that is
 * neither over nor today goes in as its String, followed by the entries getWeekByDate returns for
 * it, and the mixed list is handed to WeekListAdapter.
 */
package com.ixnorex.georep;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;

import com.ixnorex.georep.adapter.WeekListAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.WeekModel;

import java.util.ArrayList;

public class WeekFragment extends ListFragment {
    int user_id;
    /**
     * This is a field, not a local variable, so it is cleared each time onActivityCreated runs
     * on the same instance.
     */
    ArrayList<Object> locationMatchesArray = new ArrayList<>();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getListView().setDivider(null);
        locationMatchesArray.clear();

        // The same preferences file and "id" key as TodayFragment, with 0 when nothing is stored.
        user_id = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).getInt("id", 0);

        WeekModel weekModel = new WeekModel(getActivity());
        ArrayList<String> distinctDates = weekModel.getDistinctDates();
        ArrayList<Object> filteredLocationsArrayList = new ArrayList<>();
        ArrayList<Object> weekByDateArrayList = new ArrayList<>();

        Log.d("WeekFragment", "onActivityCreated: 1111"+distinctDates.toString());

        // Each upcoming date (not past, not today) is followed by its entries
        for (int i = 0;i < distinctDates.size();i++){
            if (!TimeManager.isDayOver(TimeManager.getCurrentDate(), distinctDates.get(i))) {
                // Today's date is skipped as well, so only later dates reach the list.
                if (!TimeManager.isSameDay(TimeManager.getCurrentDate(),distinctDates.get(i))) {
                    locationMatchesArray.add(distinctDates.get(i));
                    weekByDateArrayList = weekModel.getWeekByDate(distinctDates.get(i));
                    locationMatchesArray.addAll(weekByDateArrayList);
                }

            }
        }

        Log.d("WeekFragment", "onActivityCreated: "+locationMatchesArray.toString()) ;


        // The adapter receives Strings for dates and WeekModel entry objects mixed in a single
        // list.
        setListAdapter(new WeekListAdapter(getActivity(), locationMatchesArray ));
    }
}
