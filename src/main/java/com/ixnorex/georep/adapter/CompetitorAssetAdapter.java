/*
 * Shows one row per competitor asset, with its description, type and age in three text views, all
 * in the bundled semibold font. The constructor keeps the given list by reference, replacing the
 * empty list the field starts with. The adapter therefore counts and reads whatever that list
 * holds when the rows are drawn.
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
import com.ixnorex.georep.model.CompetitorAsset;

import java.util.ArrayList;

public class CompetitorAssetAdapter extends BaseAdapter {
    /**
     * Per instance, obtained from this adapter's own context.
     */
    private LayoutInflater inflater = null;
    Context mContext;
    ArrayList<CompetitorAsset> competitorAssetArrayList = new ArrayList<CompetitorAsset>();

    public CompetitorAssetAdapter(Context con, ArrayList<CompetitorAsset> array) {
        mContext = con;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        competitorAssetArrayList = array;
    }

    @Override
    public int getCount() {
        return competitorAssetArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the CompetitorAsset.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {

        TextView tv_id_row_description;
        TextView tv_id_row_type;
        TextView tv_id_row_age;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, then reads the asset at this
        // position three times to fill in the description, type and age.
        View vi = inflater.inflate(R.layout.competitor_asset_lv_layout, null);
        Holder holder = new Holder();
        holder.tv_id_row_description = (TextView) vi.findViewById(R.id.tv_id_row_description);
        holder.tv_id_row_type = (TextView) vi.findViewById(R.id.tv_id_row_type);
        holder.tv_id_row_age = (TextView) vi.findViewById(R.id.tv_id_row_age);


        // Loaded from assets once per row; all three text views share this one Typeface.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(),
                "OpenSans-Semibold.ttf");
        holder.tv_id_row_description.setTypeface(tf);
        holder.tv_id_row_type.setTypeface(tf);
        holder.tv_id_row_age.setTypeface(tf);


        vi.setTag(holder);




        holder.tv_id_row_description.setText(competitorAssetArrayList.get(position).getAsset_description());
        holder.tv_id_row_type.setText(competitorAssetArrayList.get(position).getAsset_type());
        holder.tv_id_row_age.setText(competitorAssetArrayList.get(position).getAsset_age());

        return vi;
    }

}
