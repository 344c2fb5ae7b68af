/*
 * Supplies the cells of a grid of icons, one cell per drawable resource id in the array, each
 * inflated from the given layout with an icon and a badge image. Every getView hides the badge
 * first. For one position it may show it again: it reads client_id from shared preferences, picks
 * position 12 for client ids 73 and 16 and position 11 for all others, calls five row-count
 * methods on the sync models, and shows the badge when CommonFunctions.isOfflineDataExist returns
 * true. Inflated rows are recycled through a RecordHolder kept as the view's tag.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.RecordDeleteModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

public class SliderAdapter extends BaseAdapter {
	Context context;
	
	/**
	 * Drawable resource ids, one per cell. Its length is the cell count, and each entry is passed
	 * to setImageResource.
	 */
	private final Integer[] grid;
	int layoutResourceId;
	 TaskSyncSubmissionTable taskSyncSubmissionTable;
	 OrdersModel ordersModel;
	 AddLocationSyncModel addLocationSyncModel;
	 CalanderSyncModel calanderSyncModel;
	 RecordDeleteModel recordDeleteModel;
	 RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
	 /**
	  * Overwritten from preferences on every getView call, so it follows the value stored at bind
	  * time rather than at construction.
	  */
	 int client_id;

	public SliderAdapter(Context context, int layoutResourceId, Integer[] grid) {
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.grid = grid;
		// Each model is built once with the context and reused on every bind of the sync cell.
		taskSyncSubmissionTable=new TaskSyncSubmissionTable(context);
		ordersModel=new OrdersModel(context);
		addLocationSyncModel=new AddLocationSyncModel(context);
		calanderSyncModel=new CalanderSyncModel(context);
		recordDeleteModel=new RecordDeleteModel(context);
		recordSaleSyncSubmissionTable=new RecordSaleSyncSubmissionTable(context);
	}

	@Override
	public int getCount() {
		return grid.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects or ids are exposed, so callers can identify a cell only by its position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		RecordHolder holder = null;

		if (row == null) {
			// Requires context to be an Activity; any other Context type throws ClassCastException
			// when the first row is inflated.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new RecordHolder();
			holder.imageItem = (ImageView) row.findViewById(R.id.item_image);
			holder.count =  (ImageView) row.findViewById(R.id.notification_count);
			row.setTag(holder);
		} else {
			// A recycled row carries the holder that was tagged onto it when it was first
			// inflated.
			holder = (RecordHolder) row.getTag();
		}
		holder.imageItem.setImageResource(grid[position]);
		holder.count.setVisibility(View.GONE);
		
		// Mode 0 is MODE_PRIVATE. A missing client_id reads as 0, which takes the else branch and
		// puts the sync cell at position 11.
		SharedPreferences settings = context.getSharedPreferences(Constants.appName, 0);
        client_id = settings.getInt("client_id", 0);
        // The sync item sits at a different grid position for these clients
        if(client_id == 73 || client_id == 16)
        {
        	Log.e("nowclient....","" + client_id);
        	if (position == 12) 
        	{
        		// These counts run before the offline check on every bind of this position.
        		taskSyncSubmissionTable.getRowCountInTask();
        		ordersModel.getRowCountInOrder();
        		addLocationSyncModel.getRowCountInAddLocation();
        		calanderSyncModel.getRowCountInLocationVisit();
        		recordSaleSyncSubmissionTable.getRowCountInRecordSales();
        		if(CommonFunctions.isOfflineDataExist(context))  
        		{
        			// The badge is hidden on every call and shown again only here, so a recycled
        			// row reused at another position does not keep it.
        			holder.count.setVisibility(View.VISIBLE);	
        		}	
        	}
        }
        else
        {
        	// For example, client 5 at position 11 can show the badge, while client 73 at position
        	// 11 never does.
        	if (position == 11) 
        	{
        		taskSyncSubmissionTable.getRowCountInTask();
        		ordersModel.getRowCountInOrder();
        		addLocationSyncModel.getRowCountInAddLocation();
        		calanderSyncModel.getRowCountInLocationVisit();
        		recordSaleSyncSubmissionTable.getRowCountInRecordSales();
        		if(CommonFunctions.isOfflineDataExist(context))  
        		{
        			holder.count.setVisibility(View.VISIBLE);	
        		}	
        }
        }

		return row;
	}

	/**
	 * Caches the two image views so a recycled row skips findViewById.
	 */
	static class RecordHolder {
		ImageView imageItem;
		ImageView count;
	}
}
