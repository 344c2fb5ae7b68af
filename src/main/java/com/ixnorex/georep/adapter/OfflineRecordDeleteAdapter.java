/*
 * Lists pending RecordDelete entries, each row labelled with String.valueOf of what
 * RecordDeleteModel.GeFormName returns for the entry's sale id. It uses the offline_calander_row
 * layout with its cancel button shown. Confirming Delete passes the same sale id to
 * RecordDeleteModel.cancelFormSyncSubmission, then starts OfflineCheckInActivity and finishes the
 * current activity; Cancel only dismisses the dialog. The constructor builds two separate
 * RecordDeleteModel instances, one used for row labels and the other for deletion.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.RecordDelete;
import com.ixnorex.georep.OfflineCheckInActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.RecordDeleteModel;

import java.util.ArrayList;

public class OfflineRecordDeleteAdapter  extends BaseAdapter {
    Context context;
    ArrayList<RecordDelete> recordDeleteArrayList;
    /**
     * Per instance, obtained from this adapter's own context.
     */
    private LayoutInflater inflater = null;
    /**
     * Although named formMainModel, this field holds a RecordDeleteModel and is used only to look
     * up row labels.
     */
    RecordDeleteModel formMainModel;
    FormQuestionsSyncTable formQuestionsSyncTable;
    RecordDeleteModel recordDeleteModel;

    /**
     * An Activity is required because the delete handler casts the context back to finish it.
     */
    public OfflineRecordDeleteAdapter(Activity context, ArrayList<RecordDelete> recordDeleteArrayList) {
        this.context = context;
        this.recordDeleteArrayList=recordDeleteArrayList;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        formMainModel =new RecordDeleteModel(this.context);
        recordDeleteModel=new RecordDeleteModel(this.context);
    }

    @Override
    public int getCount() {

        return recordDeleteArrayList.size();
    }
    @Override
    public Object getItem(int position) {
        // The position is returned in place of the RecordDelete; getView reads the entry from the
        // list by index.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final RecordDelete tasks = recordDeleteArrayList.get(position);
        // A new row is inflated for each call, so each cancel listener is bound to its own
        // RecordDelete.
        View rowView = inflater.inflate(R.layout.offline_calander_row, null);
        Holder holder = new Holder();
        holder.tname =(TextView) rowView.findViewById(R.id.offline_location_name);
        holder.cancel = (ImageButton)rowView.findViewById(R.id.cancel_in_row);
        holder.cancel.setVisibility(View.VISIBLE);
        Typeface source =Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
        holder.tname.setTypeface(source);
        rowView.setTag(holder);
        // The label is keyed by sale id; a null result from GeFormName would display as "null".
        holder.tname.setText(String.valueOf(formMainModel.GeFormName(tasks.getSale_id())));
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("Are you sure you want to delete ");
                dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion goes through recordDeleteModel, not the instance used for
                        // labels, keyed by the same sale id.
                        recordDeleteModel.cancelFormSyncSubmission(tasks.getSale_id());
                        // The list is not edited, so this redraw keeps the same rows until the
                        // activity switch below.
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
                // The buttons exist only once the dialog is shown, so they are coloured after
                // show().
                adialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                adialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
            }
        });
        return rowView;
    }

    /**
     * Only tname and cancel are assigned; tcount stays null.
     */
    public class Holder
    {
        TextView tname,tcount;
        ImageButton cancel;
    }

}
