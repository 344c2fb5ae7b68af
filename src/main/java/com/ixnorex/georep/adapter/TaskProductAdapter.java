/*
 * Drives a checkbox list of products in which ticking a row records that product in two shared
 * static selections, selectedProducts and selectedProductsForBarCode. getView binds each row and
 * ticks it when the row's product id appears in either list. The checkbox click goes to
 * clickOperations, which adds the product to both lists or removes it from both. Because the lists
 * are static, TaskProductSelectedItemsAdapter edits them directly and then asks this adapter to
 * redraw, so every change must keep the two lists in step.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.Recordmodel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;
import java.util.List;

public class TaskProductAdapter extends BaseAdapter {

    Context mContext;
    View view;
    ArrayList<Product> productarray;
    private List<Recordmodel> mList = new ArrayList<Recordmodel>();
    private String mType = null;
    private LayoutInflater mLayoutInflater;
    /**
     * Static, so the selection outlives any one adapter instance; TaskProductSelectedItemsAdapter
     * removes entries from it when a selected item is deleted.
     */
    public static ArrayList<Product> selectedProducts=new ArrayList<Product>();
    public static ArrayList<Product> tempPorductsArray=new ArrayList<Product>();
    public static ArrayList<Product> selectedProductsForBarCode=new ArrayList<Product>();

    public TaskProductAdapter(Activity applicationDashboard, ArrayList<Product> productlist) {

        productarray = productlist;
        mContext = applicationDashboard;
        // Publishes the same list object as productarray, so later changes to productlist also
        // show through tempPorductsArray.
        tempPorductsArray=productarray;

    }

    public int getCount() {

        return productarray.size();
    }

    public Object getItem(int position) {

        return productarray.get(position);
    }

    /**
     * Gives every position its own view type, so the ListView only hands back a convertView built
     * for that same position. The floor of 1 keeps an empty list valid, since ListView rejects a
     * type count below 1.
     */
    @Override
    public int getViewTypeCount() {
        if (getCount() < 1) {
            return 1;
        }
        else return getCount();
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        final Product recordmodel = productarray.get(position);

         if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.task_product_lv_layout, null);
        } else {
            view = convertView;
        }

        TextView category=(TextView) view.findViewById(R.id.category);
        TextView product=(TextView) view.findViewById(R.id.product);
        final CheckBox checkBox=(CheckBox) view.findViewById(R.id.cb_id_checkbox);
        checkBox.setTag(productarray.get(position).getProduct_id());


         category.setText(recordmodel.getProduct_type());
         product.setText(recordmodel.getName());
        // Cleared first because a reused row may still show its previous tick; the two loops below
        // then tick it when the id is in either selection list.
        checkBox.setChecked(false);

        for(int i = 0; i< selectedProducts.size(); i++) {
            if (productarray.get(position).getProduct_id() == selectedProducts.get(i).getProduct_id())
            {
                checkBox.setChecked(true);
            }
        }

        for(int i = 0; i< selectedProductsForBarCode.size(); i++) {
            if (productarray.get(position).getProduct_id() == selectedProductsForBarCode.get(i).getProduct_id())
            {
                checkBox.setChecked(true);
            }
        }

        // A fresh listener is set on every bind, so the captured position always matches the row
        // being shown.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOperations(checkBox,position);
            }
        });

        return view;
    }

   public void clickOperations(CheckBox checkBox,int position){

        // Selection lookups match by product id, as getView does.
        int itemPosition=getItemPosition(position);
        int comapreItemPosition=getScannedItemPosition(productarray.get(position));

        // Runs after the click has already toggled the box, so isChecked reports the new state.
        // When checked, the product goes into both lists unless its id is already in
        // selectedProducts, so a second tick adds no duplicate.
        if (checkBox.isChecked()) {
            if(itemPosition==-1) {
                selectedProducts.add(productarray.get(position));
                selectedProductsForBarCode.add(productarray.get(position));
                Log.d("", "clickOperations: ");
            }
        } else {
            // The int indexes select List.remove(int), so each list loses the entry at the index
            // its own id search found.
            selectedProducts.remove(itemPosition);
            selectedProductsForBarCode.remove(comapreItemPosition);
            Log.d("", "clickOperations: ");
        }

   }


    /**
     * Returns the first index in selectedProducts whose id equals the row's product id, or -1
     * if none.
     */
    private int getItemPosition(int position) {
        int itemPosition=-1;

        for(int i=0;i<selectedProducts.size();i++)
        {
            if(selectedProducts.get(i).getProduct_id()==productarray.get(position).getProduct_id())
            {
                itemPosition=i;
                return itemPosition;
            }
        }

        return itemPosition;
    }

    /**
     * Same as getItemPosition but searches selectedProductsForBarCode by the given product's id.
     */
    private int getScannedItemPosition(Product scannedproduct) {
        int itemPosition=-1;

        for(int i=0;i<selectedProductsForBarCode.size();i++)
        {
            if(selectedProductsForBarCode.get(i).getProduct_id()==scannedproduct.getProduct_id())
            {
                itemPosition=i;
                return itemPosition;
            }
        }

        return itemPosition;

    }

    static class ViewHolder {
        TextView Category;
        TextView Brand;
        ImageView Plus;
        CheckBox checkBox;
    }
}
