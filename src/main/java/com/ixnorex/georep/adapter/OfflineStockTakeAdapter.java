/*
 * Lists offline stock-take entries as rows with a delete button. The row count follows the list
 * given to the constructor, and every row shows the same "Stock Take" label. Tapping the button
 * asks for confirmation. Confirming deletes that entry through StockSubmitOfflineDb by its id,
 * then replaces the current activity with a new OfflineCheckInActivity.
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
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;

import java.util.ArrayList;

public class OfflineStockTakeAdapter extends BaseAdapter{
	Context context;
	private LayoutInflater inflater = null;

	ArrayList<StockTake> stockTakearray;

	StockSubmitOfflineDb stockSubmitOfflineDb;
	
	/**
	 * The Activity doubles as the context; the delete handler later casts it back to finish the
	 * screen. The database helper is created once and shared by all rows.
	 */
	public OfflineStockTakeAdapter(Activity superv_activity,ArrayList<StockTake> t1) {
		context = superv_activity;
		stockTakearray = t1;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		stockSubmitOfflineDb = new StockSubmitOfflineDb(context);
	}

	/**
	 * Row count is the list size; an empty list yields no rows.
	 */
	public int getCount() {
		return stockTakearray.size();
	}

	/**
	 * Gives back the position itself, not the StockTake; callers must read stockTakearray for the
	 * entry.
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
		final Holder holder = new Holder();
		// The entry is captured here so the click listener below deletes the one at this position.
		final StockTake stockTake = stockTakearray.get(position);
		View rowView;
		// Each call inflates a new row, so no listener from an earlier position carries over.
		rowView = inflater.inflate(R.layout.offline_calander_row, null);

		holder.tname = (TextView) rowView.findViewById(R.id.offline_location_name);
		
		holder.cancel = (ImageButton) rowView.findViewById(R.id.cancel_in_row);
		holder.cancel.setVisibility(View.VISIBLE);
		// Loaded from the assets per row; a missing font file makes createFromAsset throw.
		Typeface faceeblack = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Semibold.ttf");

		holder.tname.setTypeface(faceeblack);
		rowView.setTag(holder);

		
		holder.tname.setText("Stock Take");
		
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage("Are you sure you want to delete ");
				dialog.setPositiveButton("Delete",
						new DialogInterface.OnClickListener() {
					
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								
								// Uses the entry's own id, not the list position.
								stockSubmitOfflineDb.deleteStockTakeById(stockTake.getId());
								// The adapter's list is not changed here. The new
								// OfflineCheckInActivity started next builds its own screen, and
								// finishing this one drops the old rows.
								notifyDataSetChanged();
								Intent i = new Intent(context,
										OfflineCheckInActivity.class);
								context.startActivity(i);
								((Activity) context).finish();
								
							}
						});
				dialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								dialogInterface.dismiss();
							}
						});
				AlertDialog alert = dialog.create();
				alert.show();
				// Buttons are only available after show(), which is why they are looked up and
				// recoloured after it.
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
