/*
 * Lists products in category_lv_layout rows, showing each one's name and details. Recycled rows
 * are reused through a ViewHolder stored in the view's tag, so the view lookups run only when a
 * row is first inflated. getItem returns the Product itself. openDialog shows the
 * plus_alert_dialog layout in a dialog styled with question_dialog.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.Recordmodel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;
import java.util.List;

public class RecordSalesAdapter extends BaseAdapter {
    View view;
    private LayoutInflater mLayoutInflater;
    private List<Recordmodel> mList = new ArrayList<Recordmodel>();
    private String mType = null;
    Context mContext;
    ArrayList<Product> productarray;

    public RecordSalesAdapter(Activity Context, ArrayList<Product> productArray) {
        this.productarray = productArray;
        this.mContext = Context;

    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The inflater is fetched on every call rather than in the constructor.
        LayoutInflater mInflater = (LayoutInflater)
        mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final Product temp=productarray.get(index);
        // Only a newly inflated row needs its views looked up; a recycled row brings its holder
        // back through getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.category_lv_layout, null);
            holder = new ViewHolder();

            holder.Category = (TextView) convertView.findViewById(R.id.category);

            holder.Brand = (TextView) convertView.findViewById(R.id.brand);
            holder.Plus = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Text is set on every call, so a recycled row always shows the product at the current
        // index.
        holder.Category.setText(temp.getName());
        holder.Brand.setText(temp.getProduct_details());
        // Logs each bound product's id at error level.
        Log.e("adapter....", "..."+temp.getProduct_id());
        return convertView;
    }


    public void openDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.question_dialog);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.plus_alert_dialog, null);
        dialogBuilder.setView(dialogView);

        // show() on the builder both creates and displays the dialog, and returns it.
        AlertDialog alertDialog = dialogBuilder.show();
        alertDialog.show();

    }




    @Override
    public int getCount() {
        return productarray.size();
    }

    @Override
    public Object getItem(int position) {
        return productarray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView Category;
        TextView Brand;
        ImageView Plus;
    }
}
