/*
 * Renders a list of assets, one row per entry, showing its description, stream and last count in a
 * semibold font. Each getView call inflates a fresh row from asset_lv_layout and fills it from the
 * entry at that position. The list passed in is kept by reference, so changes to it appear once
 * the adapter is notified.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.Assets;

import java.util.ArrayList;

public class AssetAdapter extends BaseAdapter {

    /**
     * This initial empty list is replaced by the constructor argument.
     */
    ArrayList<Assets> assetsArrayList = new ArrayList<>();
    Context mContext;
    private LayoutInflater inflater;

    public AssetAdapter(Context context, ArrayList<Assets> brandtypeArray) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assetsArrayList = brandtypeArray;
    }

    @Override
    public int getCount() {
        return assetsArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Assets object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // convertView is ignored, so every bind inflates and styles a new row.
        View rowView = inflater.inflate(R.layout.asset_lv_layout, null);
        Holder holder = new Holder();

        holder.tv_id_row_description = (TextView)rowView.findViewById(R.id.tv_id_row_description);
        holder.tv_id_row_stream = (TextView)rowView.findViewById(R.id.tv_id_row_stream);
        holder.tv_id_row_last_count = (TextView)rowView.findViewById(R.id.tv_id_row_last_count);

        // The typeface is created from the app's assets on each bind and applied to all three text
        // views.
        Typeface typeface_Medium = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Semibold.ttf");
        holder.tv_id_row_description.setTypeface(typeface_Medium);
        holder.tv_id_row_stream.setTypeface(typeface_Medium);
        holder.tv_id_row_last_count.setTypeface(typeface_Medium);

        rowView.setTag(holder);

        holder.tv_id_row_description.setText(assetsArrayList.get(i).getDescription());
        holder.tv_id_row_stream.setText(assetsArrayList.get(i).getStream());
        holder.tv_id_row_last_count.setText(assetsArrayList.get(i).getLastCount());

        return rowView;
    }


    /**
     * Holds a row's three text views; it is stored as the row's tag but not read back in this
     * adapter.
     */
    public class Holder{
        TextView tv_id_row_description;
        TextView tv_id_row_stream;
        TextView tv_id_row_last_count;
    }
}
