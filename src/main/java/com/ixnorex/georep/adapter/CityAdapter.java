/*
 * Supplies one text row per city using the spinner drop-down row layout, so each city's name
 * appears in the list. getView inflates a new row on every call and fills only the drop_down text
 * view.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.CityModel;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	ArrayList<CityModel> citiesArray;
	Context context;

	public CityAdapter(Activity context, ArrayList<CityModel> citiesArray) {
		super();
		this.context = context;
		this.citiesArray = citiesArray;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return citiesArray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the CityModel; the city is found in citiesArray by that
		// index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final CityModel item = citiesArray.get(position);
		// The recycled view is ignored, so every call pays for a fresh inflate.
		View vi = inflater.inflate(R.layout.product_type_spinner_row_layout, null);
		final Holder holder = new Holder();
		holder.tname = (TextView) vi.findViewById(R.id.drop_down);


		vi.setTag(holder);

		holder.tname.setText(item.getCityName());

		return vi;
	}

	public class Holder {
		TextView tname;
		TextView tcount;


	}
	
}
