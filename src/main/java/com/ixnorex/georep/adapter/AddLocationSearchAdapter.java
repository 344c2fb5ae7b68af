/*
 * Backs an autocomplete list of locations: getView renders each entry's name, and the filter
 * returned by getFilter narrows the list as the user types. The constructor keeps two lists. data
 * is the live list handed to the ArrayAdapter superclass and rewritten on each non-empty filter
 * result. itemsAll is a shallow copy taken once, so every search starts from the full set.
 * performFiltering collects matches from itemsAll, and publishResults copies them into data and
 * notifies the view.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.AddLocationDataObject;

import java.util.ArrayList;

public class AddLocationSearchAdapter extends ArrayAdapter<AddLocationDataObject> {

    int layoutResourceId;
    Activity activity;
    /**
     * This is the same list object given to the superclass, so clearing and refilling it in
     * publishResults also changes what the ArrayAdapter reports as its items.
     */
    private ArrayList<AddLocationDataObject> data = new ArrayList<AddLocationDataObject>();
    /**
     * Last name returned by convertResultToString, returned again when a result value cannot be
     * read as a location.
     */
    String selectedName = "";
    private ArrayList<AddLocationDataObject> itemsAll;
    private ArrayList<AddLocationDataObject> suggestions;

    public AddLocationSearchAdapter(Activity Activity, int resource, ArrayList<AddLocationDataObject> list) {
        super(Activity, resource, list);
        layoutResourceId = resource;
        this.activity = Activity;
        data = list;
        // Snapshot taken before any filtering; each search runs against it, so a second search
        // after a narrowing one still sees every location.
        itemsAll = (ArrayList<AddLocationDataObject>) list.clone();
        suggestions = new ArrayList<AddLocationDataObject>();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list supplies one, and the layout is inflated only
        // otherwise.
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, null);
        }

        // Reads from data, which after filtering holds only the matching locations, so position
        // indexes the filtered list.
        AddLocationDataObject object = data.get(position);

        if (object != null) {
            TextView list_item = (TextView) row.findViewById(R.id.location_search_name);
            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Light.ttf");
            list_item.setTypeface(custom_font);
            if (list_item != null) {
                list_item.setText(object.getLocation_name());
            }

        }
        return row;
    }


    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            try {
                // Stored before returning so the catch branch can fall back to the previous name
                // if the cast or lookup throws.
                selectedName = ((AddLocationDataObject) resultValue).getLocation_name();
                return selectedName;
            } catch (Exception exe) {
                return selectedName;
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint yields empty results with count zero, so publishResults leaves
            // data untouched and only invalidates the view.
            if (constraint != null) {
                // suggestions gets a fresh list on each call, and that list is handed out as
                // results.values.
                suggestions = new ArrayList<AddLocationDataObject>();

                // The whole-name test ignores case: for constraint "ban", "Banks Road" and "Urban
                // Hub" both match, because their lower-cased names contain "ban".
                for (AddLocationDataObject location : itemsAll) {
                    if (location.getLocation_name().toLowerCase()
                            .startsWith(constraint.toString().toLowerCase()) || location.getLocation_name().toLowerCase()
                            .contains(constraint.toString().toLowerCase())) {
                        suggestions.add(location);
                    } else {
                        // fall back to matching the individual words of the name
                        String[] words = location.getLocation_name().split(" ");
                        // The break makes each location go into suggestions at most once, even if
                        // several words match.
                        for (String word : words) {
                            if (word.startsWith(constraint.toString().toLowerCase()) ||
                                    word.contains(constraint.toString().toLowerCase())) {
                                suggestions.add(location);
                                break;
                            }
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();

                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only a non-empty result replaces data; with zero matches the previous entries stay
            // in data and the view is told it is invalid.
            if (results.count > 0) {

                Log.println(Log.INFO, "Results", "FOUND");
                data.clear();
                // The elements of the suggestions list are copied into data, not the list itself,
                // so data stays the object the superclass holds.
                data.addAll((ArrayList<AddLocationDataObject>) results.values);
                notifyDataSetChanged();
            } else {
                Log.println(Log.INFO, "Results", "-");
                notifyDataSetInvalidated();
            }
        }
    };
}
