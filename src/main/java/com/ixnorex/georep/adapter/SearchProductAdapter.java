/*
 * Drives an auto-complete list of products. getView shows the names in data, while nameFilter
 * searches itemsAll, a snapshot taken at construction. Filtering runs on the Filter's worker
 * thread, and publishResults replaces the contents of data on the UI thread. data is the same list
 * handed to the ArrayAdapter superclass, so clearing and refilling it changes what the adapter
 * counts and shows.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;

public class SearchProductAdapter extends ArrayAdapter<Product> {
	String str = "";
	Activity activity;
	int layoutResourceId;
	private ArrayList<Product> itemsAll;
	private ArrayList<Product> suggestions;
	private ArrayList<Product> data = new ArrayList<Product>();

	public SearchProductAdapter(Activity activity, int layoutResourceId,
			ArrayList<Product> data) {
		super(activity, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.activity = activity;
		this.data = data;
		// Shallow copy: products added to data later are not searched, but the Product objects
		// themselves are shared.
		itemsAll = (ArrayList<Product>) data.clone();
		suggestions = new ArrayList<Product>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResourceId, null, false);
		}
		Product item = data.get(position);
		if (item != null) {
			TextView customerNameLabel = (TextView) row
					.findViewById(R.id.product);
			customerNameLabel.setTypeface(Typeface.createFromAsset(
					activity.getAssets(), "OpenSans-Light.ttf"));
			if (customerNameLabel != null) {
				customerNameLabel.setText(item.getName());
			}
		}
		return row;
	}

	@Override
	public Filter getFilter() {
		return nameFilter;
	}

	Filter nameFilter = new Filter() {
		@Override
		public String convertResultToString(Object resultValue) {
			// Falls back to the empty str when the result value is not a Product.
			try {
				Product item = (Product) resultValue;
				return item.getName();
			} catch (Exception e) {
				return str;
			}
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// A null constraint yields empty results with count 0, so publishResults leaves data
			// unchanged.
			if (constraint != null) {
				// A new list is built on each pass, so results already published are not changed
				// by a later pass.
				suggestions = new ArrayList<Product>();
				for (Product product : itemsAll) {

					// Case-insensitive, and contains also covers startsWith, so the query can
					// appear anywhere: "milk" matches "Fresh Milk" and "Milkshake".
					if (product.getName()
							.toLowerCase()
							.startsWith(constraint.toString().toLowerCase())
							|| product
									.getName()
									.toLowerCase()
									.contains(
											constraint.toString().toLowerCase())) {
						suggestions.add(product);
					} else {
						// Fall back to matching individual words of the name
						String text = product.getName();
						String[] words = text.split(" ");
						for (String item : words) {
							if (item.startsWith(constraint.toString()
									.toLowerCase())
									|| item.contains(constraint.toString()
											.toLowerCase())) {
								suggestions.add(product);
								break;
							}
						}
					}
				}
				FilterResults filterResults = new FilterResults();
				filterResults.values = suggestions;
				filterResults.count = suggestions.size();
				return filterResults;
			} else {
				return new FilterResults();
			}
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// When nothing matches, data keeps the previous matches and the view is only
			// invalidated, so an empty result never clears the list.
			if (results.count > 0) {
				data.clear();
				data.addAll((ArrayList<Product>) results.values);
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	};
}
