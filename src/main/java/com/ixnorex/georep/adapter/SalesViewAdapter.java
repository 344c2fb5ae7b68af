/*
 * Shows one view_sale_lv_layout row per SaleViewmodel, with product, detail, quantity, total value
 * and invoice. Recycled rows are reused through a ViewHolder kept in the view's tag, and every
 * field is rebound on each call. The adapter reads the list it was given directly, with no copy.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.SaleViewmodel;
import com.ixnorex.georep.R;

import java.util.ArrayList;
import java.util.List;

public class SalesViewAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<SaleViewmodel> mList = new ArrayList<SaleViewmodel>();
    private String mType = null;
    private Context mContext;
    /**
     * The raw List replaces the empty default list; each element must be a SaleViewmodel, or
     * getView fails with a ClassCastException.
     */
    public SalesViewAdapter(Context mContext ,List mList) {
        this.mContext=mContext;
        this.mList=mList;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final SaleViewmodel temp=mList.get(index);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_sale_lv_layout, null);
            holder = new ViewHolder();

            holder.Product = (TextView) convertView.findViewById(R.id.product);
            holder.Details = (TextView) convertView.findViewById(R.id.details);
            holder.Qty= (TextView) convertView.findViewById(R.id.qty);
            holder.TotalVal = (TextView) convertView.findViewById(R.id.totalVal);
            holder.Invoice= (TextView) convertView.findViewById(R.id.invoice);
            holder.cancel=(ImageView)convertView.findViewById(R.id.cancel);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Colours are set on each bind, so recycled rows always show black text.
        holder.Product.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.Details.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.Product.setText(temp.getProduct());
        holder.Details.setText(temp.getDetail());
        // String.valueOf makes sure a text value is passed, because setText with an int argument
        // is read as a string resource id.
        holder.Qty.setText(String.valueOf(temp.getQty()));
        // The total is always prefixed with a fixed "R", not the client currency symbol that
        // ProductSalesAdapter reads.
        holder.TotalVal.setText("R"+temp.getTotalVal());
        // The empty-string concatenation turns the invoice value into text for the same reason as
        // the quantity.
        holder.Invoice.setText(""+temp.getInvocie());


        return convertView;
    }



    static class ViewHolder {
        TextView Product;
        TextView Details;
        TextView Qty;
        TextView TotalVal;
        TextView Invoice;
        ImageView cancel;
    }
}
