/*
 * Displays the schedule rows being built, one per location, each with a frequency spinner, a
 * delete icon and a tap action. The adapter works through the two hosts it receives at
 * construction. The activity, cast to AddScheduleActivity, opens the edit dialog for a tapped row.
 * The fragment, cast to AddCalendarFragment, removes a row when its delete icon is pressed.
 * Spinner choices are written straight into the schedule object and the shared list, so the hosts
 * see the chosen frequency without a separate save step.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnorex.georep.AddScheduleActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.fragments.AddCalendarFragment;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.util.ArrayList;

public class AddScheduleAdapter extends BaseAdapter {
    Context context;
    ArrayList<Today_Week_DataObject> schedulesArray;
    private LayoutInflater inflater;
    AddScheduleActivity addScheduleActivity;
    AddCalendarFragment addCalendarFragment;

    /**
     * Both casts happen here, so passing any other activity or fragment type throws
     * ClassCastException at construction rather than on the first tap.
     */
    public AddScheduleAdapter(Activity context, ArrayList<Today_Week_DataObject> schedulesArray, Fragment fragment) {
        this.context = context;
        this.schedulesArray = schedulesArray;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addScheduleActivity = (AddScheduleActivity) context;
        addCalendarFragment = (AddCalendarFragment) fragment;
    }

    @Override
    public int getCount() {
        return schedulesArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the schedule object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Today_Week_DataObject op = schedulesArray.get(position);


        // A new row is inflated on every call and convertView is not used, so no row keeps
        // listeners bound to an earlier position.
        View rowView = inflater.inflate(R.layout.add_schedule_row, null);
        final Holder holder = new Holder();

        holder.tv_id_location_name = (TextView) rowView.findViewById(R.id.tv_id_location_name);
        holder.sp_frequency = (Spinner) rowView.findViewById(R.id.sp_frequency);
        holder.iv_id_delete_schedule = (ImageView) rowView.findViewById(R.id.iv_id_delete_schedule);

        rowView.setTag(holder);

        holder.tv_id_location_name.setText(op.getLocation_name());

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
                R.layout.frequency_type_spinner_item, Constants.FREQUENCY_VALUE);
        holder.sp_frequency.setAdapter(adapter);
        // The stored frequencyId is used directly as the spinner index, so it must lie within
        // Constants.FREQUENCY_VALUE; an id of 2 selects FREQUENCY_VALUE[2].
        holder.sp_frequency.setSelection(op.getFrequencyId());
        holder.sp_frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                // Type text and id are set together so they stay consistent: picking index 1 sets
                // frequencyType to FREQUENCY_VALUE[1] and frequencyId to 1.
                op.setFrequencyType(Constants.FREQUENCY_VALUE[position1]);
                op.setFrequencyId(position1);
                // op came from this list at the same position, so this stores the just-updated
                // object back into its own slot.
                schedulesArray.set(position, op);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        holder.iv_id_delete_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal goes to the fragment with the position captured when this row was bound.
                addCalendarFragment.removeRow(position);
            }
        });

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the live schedule object and its position to the activity, so an edit
                // there can target the same list slot.
                addScheduleActivity.updateDialog(op, position);
            }
        });


        return rowView;
    }

    public class Holder {
        TextView tv_id_location_name;
        Spinner sp_frequency;
        ImageView iv_id_delete_schedule;
    }
}
