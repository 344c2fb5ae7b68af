/*
 * Shows one row per category, with its name and how many content entries belong to it. The count
 * comes from ContentModel.getContentByCategoryId, queried for each row every time getView runs, so
 * it reflects the model at drawing time rather than a stored value.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.CategoryDataObject;
import com.ixnorex.georep.model.ContentModel;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	ArrayList<CategoryDataObject> catarray;
	Context context;
	ContentModel contentModel;

	public CategoryAdapter(Activity context,
			ArrayList<CategoryDataObject> catarray) {
		super();
		this.context = context;
		this.catarray = catarray;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentModel = new ContentModel(context);
	}

	@Override
	public int getCount() {
		return catarray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the CategoryDataObject, so callers look the item up in
		// catarray themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final CategoryDataObject item = catarray.get(position);
		// Only the size of this list is used, shown as text in tcount: for example, 4 matching
		// entries display "4".
		ArrayList content = contentModel.getContentByCategoryId(item
				.getCategory_id());
		// A new row is inflated on every call, and the recycled view argument is not used.
		View vi = inflater.inflate(R.layout.category_row, null);
		final Holder holder = new Holder();
		holder.tname = (TextView) vi.findViewById(R.id.category_name);
		holder.tcount = (TextView) vi.findViewById(R.id.categorycount);

		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Semibold.ttf");
		holder.tname.setTypeface(tf);

		vi.setTag(holder);

		holder.tname.setText(item.getCategory_name());

		holder.tcount.setText("" + content.size());

		return vi;
	}

	public class Holder {
		TextView tname;
		TextView tcount;

		Button checkin;
	}
}
