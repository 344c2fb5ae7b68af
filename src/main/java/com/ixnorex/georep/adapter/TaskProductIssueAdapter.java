/*
 * Drives a checkbox list for reporting product issues, where each tick pairs the row's product
 * with the issue type currently held in TaskActivity.issueType. clickOperations puts one model
 * object into both selectedProductIssues and scannedProductIssues. It separately adds to select1
 * only when no entry there has that product name, whatever its issue type. getView ticks a row
 * when its product id appears in select1, so a product stays ticked while any issue is recorded
 * for it. TaskProductIssueSelectedItemsAdapter removes entries from these static lists and then
 * asks this adapter to redraw.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnorex.georep.DataObject.Recordmodel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.TaskActivity;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.TaskProductIssueModel;

import java.util.ArrayList;
import java.util.List;

public class TaskProductIssueAdapter extends BaseAdapter {

    Context mContext;
    View view;
    ArrayList<Product> productarray;
    private List<Recordmodel> mList = new ArrayList<Recordmodel>();
    private String mType = null;
    private LayoutInflater mLayoutInflater;
    public static ArrayList<TaskProductIssueModel> selectedProductIssues=new ArrayList<TaskProductIssueModel>();
    public static ArrayList<TaskProductIssueModel> select1=new ArrayList<TaskProductIssueModel>();
    public static ArrayList<TaskProductIssueModel> scannedProductIssues=new ArrayList<TaskProductIssueModel>();
    public static boolean isDataClear=false;

    public TaskProductIssueAdapter(Activity applicationDashboard, ArrayList<Product> productlist) {

        productarray = productlist;
        mContext = applicationDashboard;


    }

    public int getCount() {

        return productarray.size();
    }

    public Object getItem(int position) {

        return productarray.get(position);
    }

    /**
     * One view type per position, as in TaskProductAdapter, so a reused row always belongs to the
     * same position; the floor of 1 keeps an empty list valid.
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

        // Cleared first because a reused row may keep an old tick. Matching here is by product id,
        // while clickOperations matches by name.
        checkBox.setChecked(false);

        for(int i = 0; i< select1.size(); i++) {
            if (productarray.get(position).getProduct_id() == select1.get(i).getProducts().getProduct_id())
            {
                checkBox.setChecked(true);
            }
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOperations(checkBox,position);
                isDataClear=false;
            }
        });


        return view;
    }

   public void clickOperations(CheckBox checkBox,int position){

        int itemPosition=getItemPosition(position);
        int tempItemPosition=getTempItemPosition(position);

        // isChecked already holds the state after the click. Example: product A is recorded with
        // "Out of Stock", then the issue type switches to "Expired Stock". The row still shows
        // ticked through select1, so the first click unticks it, finds no Expired entry to remove
        // and drops A from select1. The next click adds A with "Expired Stock" to all three lists.
        if (checkBox.isChecked()) {

            if(itemPosition==-1) {
                TaskProductIssueModel taskProductIssueModel=new TaskProductIssueModel();
                taskProductIssueModel.setProducts(productarray.get(position));
                taskProductIssueModel.setIssueType(TaskActivity.issueType);
                selectedProductIssues.add(taskProductIssueModel);
                scannedProductIssues.add(taskProductIssueModel);
            }

            else
            {
                // The same name and issue type is already recorded, so the tick is undone and a
                // toast explains why; select1 is still checked below.
                checkBox.setChecked(false);
                Toast.makeText(mContext, "Product already selected with "+TaskActivity.issueType, Toast.LENGTH_SHORT).show();
            }

            // select1 gets its own model object, separate from the one shared by the other two
            // lists.
            if(tempItemPosition==-1)
            {
                TaskProductIssueModel taskProductIssueModel=new TaskProductIssueModel();
                taskProductIssueModel.setProducts(productarray.get(position));
                taskProductIssueModel.setIssueType(TaskActivity.issueType);
                select1.add(taskProductIssueModel);
            }

        } else {

            if(itemPosition!=-1) {
                // Uses one index for both lists, relying on them having been appended together in
                // the same order.
                selectedProductIssues.remove(itemPosition);
                scannedProductIssues.remove(itemPosition);
            }

            if(tempItemPosition!=-1) {
                select1.remove(tempItemPosition);
            }
        }

   }

    /**
     * Finds the first selectedProductIssues entry whose product name and issue type equal the
     * row's product name and the current TaskActivity.issueType, or -1. Two products that share a
     * name therefore count as one.
     */
    private int getItemPosition(int position) {
        int itemPosition=-1;

        for(int i=0;i<selectedProductIssues.size();i++)
        {
            if(selectedProductIssues.get(i).getProducts().getName().equals(productarray.get(position).getName()) && (selectedProductIssues.get(i).getIssueType().equals(TaskActivity.issueType)))
            {
                itemPosition=i;
                return itemPosition;

            }
        }

        return itemPosition;
    }

    /**
     * Same search over select1 but by name only, so it finds the product whatever issue type it
     * was recorded under.
     */
    private int getTempItemPosition(int position) {
        int itemPosition=-1;

        for(int i=0;i<select1.size();i++)
        {
            if(select1.get(i).getProducts().getName().equals(productarray.get(position).getName()))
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
