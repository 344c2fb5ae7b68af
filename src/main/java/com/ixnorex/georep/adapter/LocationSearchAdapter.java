/*
 * Backs an autocomplete list of map locations and narrows it as the user types. The constructor
 * keeps the caller's list as data, which is also the list handed to the base ArrayAdapter. It also
 * keeps a shallow copy in itemsAll, which serves as the unfiltered source for every search. The
 * filter scans itemsAll, and when it finds matches publishResults refills data with them and
 * notifies the view. getView then reads its rows from data.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.MapDataObject;

import java.util.ArrayList;

public class LocationSearchAdapter extends ArrayAdapter<MapDataObject>  {
    private ArrayList<MapDataObject> data = new ArrayList<MapDataObject>();
    int layoutResourceId;
    /**
     * Snapshot taken once in the constructor; every search runs against it, so earlier filtering
     * never shrinks the set that is searched.
     */
    private ArrayList<MapDataObject> itemsAll;
    private ArrayList<MapDataObject> suggestions;
    String emptyString = "";
    Activity activity;

    public LocationSearchAdapter(Activity activity, int layoutResourceId, ArrayList<MapDataObject> data) {
        super(activity, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        this.data = data;
        this.itemsAll = (ArrayList<MapDataObject>) data.clone();
        this.suggestions = new ArrayList<MapDataObject>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // assign the view we are converting to a local variable
        View v = convertView;

        // first check to see if the view is null. if so, we have to inflate it.
        if (v == null) {
            LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            v = inflater.inflate(layoutResourceId, null, false);
        }

        MapDataObject i = null;
        // Guards against a position beyond the current matches; in that case the view is returned
        // with whatever text it already had.
        if (data.size() > position){
            i = data.get(position);
        }

        if (i != null) {
            TextView name = (TextView) v.findViewById(R.id.location_search_name);


            Typeface custom_font = Typeface
                    .createFromAsset(
                            activity.getAssets(),
                            "OpenSans-Light.ttf");
            name.setTypeface(custom_font);

            // check to see if the textview is null.
            // if not, assign some text!
            if (name != null) {
                name.setText(i.getLocation_name());
            }
        }

        return v;

    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            try {
                MapDataObject customer = (MapDataObject) resultValue;
                return customer.getLocation_name();
            }catch (Exception e){
                return emptyString;
            }

        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                suggestions = new ArrayList<MapDataObject>();
                for (MapDataObject item : itemsAll) {
                    if(item.getLocation_name().toLowerCase().startsWith(constraint.toString().toLowerCase()) || item.getLocation_name().toLowerCase().contains(constraint.toString().toLowerCase())){
                        suggestions.add(item);
                    }else if(item.getUnique_code() != null && (item.getUnique_code().toLowerCase().startsWith(constraint.toString().toLowerCase()) || item.getUnique_code().toLowerCase().contains(constraint.toString().toLowerCase()))){
                        suggestions.add(item);
                    }else if(item.getMSISDN() != null && (item.getMSISDN().toLowerCase().startsWith(constraint.toString().toLowerCase()) || item.getMSISDN().toLowerCase().contains(constraint.toString().toLowerCase()))){
                        suggestions.add(item);
                    }else {
                        String names[] = item.getLocation_name().split(" ");
                        for (String name : names) {
                            if (name.startsWith(constraint.toString().toLowerCase()) || name.contains(constraint.toString().toLowerCase())) {
                                suggestions.add(item);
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
            // With no matches, data keeps its previous contents and the view is only invalidated.
            if(results.count > 0){
                data.clear();
                // data is cleared and refilled on each run, so it ends up holding copies of the
                // suggestions entries.
                data.addAll((ArrayList<MapDataObject>) results.values);
                notifyDataSetChanged();
            }else{
                notifyDataSetInvalidated();
            }
        }
    };

    /**
     * Hands out the one shared filter, so the autocomplete widget uses the matching defined above.
     */
    @Override
    public Filter getFilter() {
        return nameFilter;
    }



}
