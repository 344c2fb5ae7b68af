/*
 * Feeds a list of AddLocationDataObject entries into a list view, one row per entry showing its
 * location name in the OpenSans-Semibold asset font, with a visible cancel button. Pressing cancel
 * opens a confirmation dialog. Choosing Delete passes the entry's id to
 * AddLocationSyncModel.CancelAddLocation, then starts OfflineCheckInActivity and finishes the
 * current activity. Choosing Cancel only dismisses the dialog. The constructor takes an Activity
 * because the delete path casts the context back to Activity to finish it.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnorex.georep.OfflineCheckInActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;

import java.util.ArrayList;

public class OfflineAddLocationAdapter extends BaseAdapter {
    Context context;
    ArrayList<AddLocationDataObject> addLocation_array;
    /**
     * Per instance, obtained from this adapter's own context.
     */
    private LayoutInflater inflater = null;
    AddLocationSyncModel addLocationSyncModel;
    /**
     * The list is stored by reference, so later changes the caller makes to it are seen by
     * getCount and getView once the view refreshes.
     */
    public OfflineAddLocationAdapter(Activity context, ArrayList<AddLocationDataObject> addLocation_array) {
        this.context = context;
        this.addLocation_array=addLocation_array;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addLocationSyncModel =new AddLocationSyncModel(this.context);
    }

    @Override
    public int getCount() {

        return addLocation_array.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the entry, so a caller wanting the
        // AddLocationDataObject must index the list with it.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final AddLocationDataObject add_location = addLocation_array.get(position);
        // A new row is inflated on every call and convertView is not reused. The Holder set as tag
        // is never read back, and each row gets its own listener bound to its own entry.
        View rowView = inflater.inflate(R.layout.offline_calander_row, null);
        Holder holder = new Holder();
        holder.tname =(TextView) rowView.findViewById(R.id.offline_location_name);
        holder.cancel = (ImageButton)rowView.findViewById(R.id.cancel_in_row);
        holder.cancel.setVisibility(View.VISIBLE);
        // The font is loaded from assets each time a row is built. The name must match a file in
        // the app's assets, or createFromAsset throws.
        Typeface source =Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
        holder.tname.setTypeface(source);
        rowView.setTag(holder);
        holder.tname.setText(add_location.getLocation_name());
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("Are you sure you want to delete ");
                dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        addLocationSyncModel.CancelAddLocation(add_location.getId());
                        // The backing list is not edited here, so this redraw keeps the same
                        // entries until the switch to a fresh OfflineCheckInActivity below.
                        notifyDataSetChanged();
                        Intent i= new Intent(context,OfflineCheckInActivity.class);
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog adialog = dialog.create();
                adialog.show();
                // getButton only returns the buttons after show(), which is why the colours are
                // applied after the dialog is shown.
                adialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                adialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
            }
        });
        return rowView;
    }

    /**
     * Groups the row's views; only tname and cancel are filled in, while tcount and checkin stay
     * null.
     */
    public class Holder
    {
        TextView tname,tcount;
        Button checkin;
        ImageButton cancel;
    }

}
