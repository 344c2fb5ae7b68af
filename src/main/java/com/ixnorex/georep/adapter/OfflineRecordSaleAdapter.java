/*
 * Shows stored offline sale records as a list of rows, each with a delete button. The list passed
 * to the constructor sets the row count. Every row gets a fixed label, and its button carries the
 * record for that position. Confirming the delete dialog removes the stored sale through
 * RecordSaleSyncSubmissionTable by the record's product id. It then opens a new
 * OfflineCheckInActivity and finishes the current one.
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

import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.OfflineCheckInActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import java.util.ArrayList;

public class OfflineRecordSaleAdapter extends BaseAdapter{
	Context context;
	private LayoutInflater inflater = null;

	ArrayList<RecordAletSyncmodel> tasksarray;
	TaskModel taskModel;
	TaskSyncSubmissionTable taskSyncSubmissionTable;

	RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;

	/**
	 * The activity is stored as the context because the delete handler casts it back to Activity
	 * to call finish(). The inflater and the table helper are built once here and shared by every
	 * row.
	 */
	public OfflineRecordSaleAdapter(Activity superv_activity,
			ArrayList<RecordAletSyncmodel> tasksarray1) {
		context = superv_activity;
		tasksarray = tasksarray1;
	
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(context);


	}

	/**
	 * The row count is the list size, so an empty list shows no rows.
	 */
	public int getCount() {
		return tasksarray.size();
	}

	/**
	 * Returns the boxed position, not the record; code that needs the record must index tasksarray
	 * itself.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		TextView tname;
		TextView tcount;
		ImageButton cancel;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and a freshly inflated row are made on every call, so each row's click
		// listener always holds the record for the position passed in.
		final Holder holder = new Holder();
		final RecordAletSyncmodel tasks = tasksarray.get(position);
		View rowView;
		rowView = inflater.inflate(R.layout.offline_calander_row, null);

		holder.tname = (TextView) rowView.findViewById(R.id.offline_location_name);
		holder.cancel = (ImageButton) rowView.findViewById(R.id.cancel_in_row);
		holder.cancel.setVisibility(View.VISIBLE);
		// The font is loaded from the assets on every call. createFromAsset throws if the file is
		// not in the assets.
		Typeface faceeblack = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Semibold.ttf");

		holder.tname.setTypeface(faceeblack);
		rowView.setTag(holder);

		
		// Every row shows the same label, so rows differ only by position.
		holder.tname.setText("Record Sale");
		
		
		
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage("Are you sure you want to delete ");
				dialog.setPositiveButton("Delete",
						new DialogInterface.OnClickListener() {
					
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								
								
									// Deletes by this row's product id, captured when the row was
									// built.
									recordSaleSyncSubmissionTable.cancelRecordSyncSubmission(tasks.getProduct_id());
								
								// Starting a new check-in screen and finishing this one makes the
								// displayed rows come from a fresh screen rather than from this
								// adapter's list.
								notifyDataSetChanged();
								Intent i = new Intent(context,
										OfflineCheckInActivity.class);
								context.startActivity(i);
								((Activity) context).finish();
								
							}
						});
				// Cancel only closes the dialog; nothing is deleted.
				dialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								dialogInterface.dismiss();
							}
						});
				AlertDialog alert = dialog.create();
				alert.show();
				// AlertDialog returns its buttons only once shown, so the colours are set after
				// show().
				final Button negativeButton = alert
						.getButton(DialogInterface.BUTTON_NEGATIVE);
				negativeButton
				.setTextColor(context
						.getResources()
						.getColor(R.color.dialog_button_color));
				final Button positiveButton = alert
						.getButton(DialogInterface.BUTTON_POSITIVE);
				positiveButton
				.setTextColor(context
						.getResources()
						.getColor(R.color.dialog_button_color));
				
			}
		});

		return rowView;
	}

}
