/*
 * Feeds a dropdown of asset descriptions: each row inflates layout_spinner_item_black and shows
 * the description of the Assets entry at that position.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.Assets;

import java.util.ArrayList;

public class AssetDescriptionAdapter extends BaseAdapter {

    ArrayList<Assets> assetsArrayList = new ArrayList<>();
    Context mContext;
    private LayoutInflater inflater;

    public AssetDescriptionAdapter(Context context, ArrayList<Assets> brandtypeArray) {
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
        // Returns the whole Assets entry, so a caller gets the record behind a chosen description
        // and not just its text.
        return assetsArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on each call, and BaseAdapter's default getDropDownView reuses
        // this method, so the closed spinner and its open list share this layout.
        View rowView = inflater.inflate(R.layout.layout_spinner_item_black, null);
        Holder holder = new Holder();

        holder.drop_down = (TextView)rowView.findViewById(R.id.drop_down);


        rowView.setTag(holder);

        holder.drop_down.setText(assetsArrayList.get(i).getDescription());

        return rowView;
    }


    public class Holder{
        TextView drop_down;
    }
}
