/*
 * Lists schedule entries for editing, with each row showing a location name and a date in a
 * bundled font. Tapping a row passes that entry and its position to the edit-calendar fragment,
 * which handles the change. The constructor casts its Activity to AddScheduleActivity and its
 * Fragment to EditCalendarFragment, so it throws ClassCastException for any other host.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnorex.georep.AddScheduleActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.fragments.EditCalendarFragment;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.util.ArrayList;

public class EditScheduleAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    ArrayList<Today_Week_DataObject> schedulesArray;
    AddScheduleActivity addScheduleActivity;
    EditCalendarFragment editCalendarFragment;
    public EditScheduleAdapter(Activity context, ArrayList<Today_Week_DataObject> schedulesArray,Fragment fragment) {
        this.context = context;
        this.schedulesArray=schedulesArray;
        // The inflater is obtained once here and used for every row.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addScheduleActivity=(AddScheduleActivity)context;
        editCalendarFragment=(EditCalendarFragment)fragment;
    }

    @Override
    public int getCount() {
        return schedulesArray.size();
    }

    @Override
    public Object getItem(int position) {

        // The position itself is returned here, not the schedule object at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the widget references for one row and is attached to the row as its tag.
     */
    public class Holder {

        TextView tv_id_date_text;
        Spinner sp_frequency;
        TextView tv_id_location_name;
        ImageView iv_id_delete_schedule;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Captured as final so the click listener below can hand this exact entry to the fragment.
        final Today_Week_DataObject op=schedulesArray.get(position);
        // A fresh row is inflated on every call, and convertView is not reused.
        View rowView=inflater.inflate(R.layout.edit_schedule_row, null);
        holder = new Holder();

        holder.tv_id_location_name = (TextView) rowView.findViewById(R.id.tv_id_location_name);
        holder.sp_frequency = (Spinner) rowView.findViewById(R.id.sp_frequency);
        holder.iv_id_delete_schedule = (ImageView) rowView.findViewById(R.id.iv_id_delete_schedule);
        holder.tv_id_date_text = (TextView) rowView.findViewById(R.id.tv_id_date_text);
        rowView.setTag(holder);
        // Loads the font from assets on every getView; the file must exist in assets, or
        // createFromAsset throws.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
        holder.tv_id_location_name.setText(op.getLocation_name());
        holder.tv_id_location_name.setTypeface(myTypeface);
        // The frequency spinner is hidden and the plain date text is shown instead, so rows here
        // are read-only until a row is tapped.
        holder.sp_frequency.setVisibility(View.GONE);
        holder.tv_id_date_text.setVisibility(View.VISIBLE);
        holder.tv_id_date_text.setTypeface(myTypeface);
        holder.tv_id_date_text.setText(op.getSchedule_date());

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the entry and its index to the fragment, which opens the edit dialog for
                // it.
                editCalendarFragment.updateDialogInEdit(op,position);


            }
        });
        return rowView;
    }

}
