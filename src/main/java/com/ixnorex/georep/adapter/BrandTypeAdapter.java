/*
 * Fills a spinner with brand types: each call inflates product_type_spinner_row_layout and shows
 * the brand type name of the entry at that position in its drop_down text view. The list is held
 * by reference, and getItem and getItemId both return the position rather than the BrandType.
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
import com.ixnorex.georep.model.BrandType;

import java.util.ArrayList;

public class BrandTypeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    ArrayList<BrandType> brandtypeArray;

    public BrandTypeAdapter(Activity context, ArrayList<BrandType> brandtypeArray) {
        this.context=context;
        this.brandtypeArray = brandtypeArray;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }
    public int getCount() {

        return brandtypeArray.size();
    }

    public Object getItem(int i) {
        // Returns the position, so callers look up the BrandType in their own list.
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        BrandType brandType = brandtypeArray.get(i);
        // convertView is ignored, so a new row is inflated on every call, for both the closed
        // spinner and its dropdown.
        View rowView=inflater.inflate(R.layout.product_type_spinner_row_layout, null);
        Holder holder = new Holder();



        holder.tname = (TextView)rowView.findViewById(R.id.drop_down);


        rowView.setTag(holder);

        holder.tname.setText(brandType.getBrand_type());

        return rowView;
    }





    public class Holder
    {
        TextView tname,tcount;
        Button checkin;
    }
}
