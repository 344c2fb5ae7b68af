/*
 * Lists brand records, each row showing a category and a brand name from category_lv_layout. This
 * adapter recycles rows. A new view and ViewHolder are made only when convertView is null;
 * otherwise the holder stored in the view's tag is reused. So getView must set every shown field
 * on each call.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.Brandmodel;
import com.ixnorex.georep.R;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter {

    private List<Brandmodel> mList = new ArrayList<Brandmodel>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private String mType = null;

    /**
     * The raw List is kept by reference and must hold Brandmodel entries, since getView casts each
     * element and any other type throws ClassCastException there.
     */
    public BrandAdapter(Context context, List data) {
        mContext = context;
        mList = data;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {

        // Returns the position, not the Brandmodel.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    static class ViewHolder {
        TextView Category;
        TextView Brand;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Brandmodel brandmodel = mList.get(position);

        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.category_lv_layout, null);
            holder = new ViewHolder();
            holder.Category = (TextView) view.findViewById(R.id.category);

            holder.Brand = (TextView) view.findViewById(R.id.brand);
            view.setTag(holder);
        }
        else
        {
            // A recycled view carries the holder attached on its first inflation, so this cast
            // holds as long as only this adapter's rows are passed back in.
            holder = (ViewHolder) view.getTag();
        }

        holder.Category.setTextColor(mContext.getResources().getColor(R.color.black));

        holder.Category.setTextColor(mContext.getResources().getColor(R.color.black));
        // Text is reset on every bind because a recycled row still shows the previous item's
        // values.
        holder.Category.setText(brandmodel.getCategory());
        holder.Brand.setText(brandmodel.getBrand());

        return view;
    }
}
