/*
 * Shows a read-only list of Today_Week_DataObject entries, each row giving only the location name
 * in the OpenSans-Semibold asset font. Unlike the other offline adapters, it reuses recycled rows
 * through ListRowHolder and wires no cancel action. The constructor also builds a
 * CalanderSyncModel and reads the user id and ring reference distance from the app's shared
 * preferences.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineCalanderAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<Today_Week_DataObject> todayArray;
    String ringfence,check_out_time,check_in_time;
    int location_id,location_id_sharedprefernce,user_id,ring_reference_distance;
    Double currentlat,currentlangitude;
    String ringfrence="";
    HashMap<String,String> latlonarray;
    CalanderSyncModel calanderSyncModel;

    //constructor
    public OfflineCalanderAdapter(Context context, ArrayList<Today_Week_DataObject> todayArray)
    {
        this.context = context;
        this.todayArray = todayArray;
        calanderSyncModel =new CalanderSyncModel(this.context);
        // Mode 0 is MODE_PRIVATE; if a key is missing, both user_id and ring_reference_distance
        // fall back to 0.
        SharedPreferences sp = context.getSharedPreferences(Constants.appName, 0);
        user_id  = sp.getInt("id", 0);
        ring_reference_distance = sp.getInt("ring_reference_distance",0);
    }
    public int getCount()
    {
        return todayArray.size();
    }
    public Object getItem(int pos)
    {
        // getItem returns null and getItemId returns 0 for every position, so callers must read
        // entries from todayArray directly.
        return null;
    }
    public long getItemId(int position)
    {
        return 0;
    }
    public class ListRowHolder
    {
        TextView locationNameTextView;
        ImageButton cancel;
    }
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        final Today_Week_DataObject tdwData =  todayArray.get(position);
        final ListRowHolder holder;
        // A row is inflated only when no recycled view is offered. Otherwise the holder stored in
        // the view's tag is reused, so the font is set once per view and only the text is rebound.
        if(convertView==null)
        {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.offline_calander_row, null);
            holder = new ListRowHolder();
            holder.locationNameTextView = (TextView) convertView.findViewById(R.id.offline_location_name);
            Typeface source = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
            holder.locationNameTextView.setTypeface(source);
            convertView.setTag(holder);

        }
        else
        {
            holder = (ListRowHolder) convertView.getTag();
        }
        // The text is set on both paths because a recycled row still shows the name of the entry
        // it last held.
        holder.locationNameTextView.setText(tdwData.getLocation_name());

        return convertView;
    }
}
