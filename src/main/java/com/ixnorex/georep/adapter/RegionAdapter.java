/*
 * Supplies rows for a region drop-down. Each position inflates product_type_spinner_row_layout and
 * puts the RegionModel's region name into its drop_down text view. getItem and getItemId both
 * return the position rather than the region.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.RegionModel;

import java.util.ArrayList;

public class RegionAdapter extends BaseAdapter{
	Context context;
	ArrayList<RegionModel> regionsArray;
		
	private LayoutInflater inflater = null;
	public RegionAdapter(Activity context,
			ArrayList<RegionModel> regionsArray) {
		this.context = context;
		this.regionsArray = regionsArray;
		inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return regionsArray.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		final RegionModel tmp = regionsArray.get(position);
		// The product-type row layout is shared with ProductTypeAdapter. A new view is inflated on
		// every call, convertview is ignored, and only the name view is looked up.
		convertview = inflater.inflate(R.layout.product_type_spinner_row_layout, null);
		final Holder holder;
		holder = new Holder();
		holder.tname = (TextView) convertview.findViewById(R.id.drop_down);
		convertview.setTag(holder);
		holder.tname.setText(tmp.getRegionName());

		
		return convertview;
	}

	/**
	 * Per-row view references kept as the row's tag.
	 */
	public class Holder {
		TextView tname;
		TextView tcount;
		Button checkin;

	}

}
