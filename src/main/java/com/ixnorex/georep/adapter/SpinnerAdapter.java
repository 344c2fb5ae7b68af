/*
 * Array-backed adapter for spinner rows. getView always inflates spinner_row_layout, sets the
 * loaded OpenSans Semibold font on its drop_down text, and reuses rows through a ViewHolder tag;
 * the layout id passed to the constructor goes only to ArrayAdapter.
 */
package com.ixnorex.georep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;

public class SpinnerAdapter extends ArrayAdapter<String> {
	
	 /**
	  * The same array given to super; getView takes each row's text from it by position.
	  */
	 String[] optionarray;
	private LayoutInflater inflater = null;
	Context context;

	public SpinnerAdapter(Context context, int layoutResID, int textViewResourceId, String[] optionarray) {
		super(context, layoutResID, textViewResourceId, optionarray);
		this.context = context;
		this.optionarray = optionarray;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		View view = convertView;

		
        if (view == null) {
        	
        	holder = new ViewHolder();
        	
            view = LayoutInflater.from(getContext()).inflate(R.layout.spinner_row_layout, parent, false);

            holder.name = (TextView) view.findViewById(R.id.drop_down);
            // The font is loaded from assets only when a new row is inflated; recycled rows keep
            // the typeface already set.
            Typeface setfont = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
            // The loaded setfont is applied with NORMAL style.
            holder.name.setTypeface(setfont, Typeface.NORMAL);
            
            
            view.setTag(holder);
        } else {
        	holder =(ViewHolder) view.getTag();
        }
        // Text is set on every bind, new or recycled, so position must lie within optionarray.
        holder.name.setText(optionarray[position]);
		return view;
	}
	
	
	/**
	 * Caches the row's text view between binds.
	 */
	private static class ViewHolder {
        TextView name;
        TextView home;
    }


	
}
