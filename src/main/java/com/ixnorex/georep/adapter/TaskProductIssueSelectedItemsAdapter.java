/*
 * Lists the recorded product issues, each row showing the product type, the name, a short label
 * for the issue type and a remove button. removeSelectedItem deletes the clicked entry from this
 * adapter's list and from the three static lists of TaskProductIssueAdapter, matching each list in
 * its own way. It then refreshes this list and the product list held in TaskActivity.RecordList,
 * so the product's tick there is cleared as well.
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

import com.ixnorex.georep.DataObject.Recordmodel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.TaskActivity;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.TaskProductIssueModel;

import java.util.ArrayList;
import java.util.List;

public class TaskProductIssueSelectedItemsAdapter extends BaseAdapter {

    Context mContext;
    View view;
    ArrayList<TaskProductIssueModel> productarray;
    private List<Recordmodel> mList = new ArrayList<Recordmodel>();
    private String mType = null;
    private LayoutInflater mLayoutInflater;


    public TaskProductIssueSelectedItemsAdapter(Activity applicationDashboard, ArrayList<TaskProductIssueModel> productlist) {

        productarray = productlist;
        mContext = applicationDashboard;

    }

    public int getCount() {

        return productarray.size();
    }

    public Object getItem(int position) {

        return productarray.get(position);
    }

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

        final Product recordmodel = productarray.get(position).getProducts();

         if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.task_issue_selected_product_lv_layout, null);
        } else {
            view = convertView;
        }

        TextView category=(TextView) view.findViewById(R.id.category);
        TextView product=(TextView) view.findViewById(R.id.product);
        TextView tvIssueType=(TextView) view.findViewById(R.id.tv_issue_type);
        ImageView ibRemove=(ImageView) view.findViewById(R.id.ib_id_remove_item);

         category.setText(recordmodel.getProduct_type());
         product.setText(recordmodel.getName());



        // Maps the three known issue types to short labels; any other value leaves the label's
        // text unchanged, which on a reused row is the previous bind's text.
        if(productarray.get(position).getIssueType().equals("Out of Stock"))
        {
            tvIssueType.setText("OOS");
        }
        else if(productarray.get(position).getIssueType().equals("No Price Label"))
        {
            tvIssueType.setText("PL");
        }
        else if(productarray.get(position).getIssueType().equals("Expired Stock"))
        {
            tvIssueType.setText("Expired");
        }

        // Each bind replaces the listener, so after notifyDataSetChanged rebinds the rows the
        // captured position matches the current row.
        ibRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelectedItem(position);
            }
        });

        return view;
    }

   public void removeSelectedItem(int position) {

       TaskProductIssueModel product = productarray.get(position);
       Product products=product.getProducts();

       // Must run before the entry leaves productarray, because the lookup reads
       // productarray.get(position). It takes the first select1 entry with the same product name,
       // whatever its issue type.
       int itemPosition=getTempItemPosition(position);

       if(itemPosition!=-1) {
           TaskProductIssueAdapter.select1.remove(itemPosition);          //remove from temp array
       }

       // List.remove(Object) drops the first element equal to the entry; the next line removes the
       // same entry from selectedProductIssues by equality rather than by index.
       productarray.remove(productarray.get(position));
       TaskProductIssueAdapter.selectedProductIssues.remove(product);    //remove from actual array

       // scannedProductIssues is matched by product name and issue type, not by object.
       boolean isPresent=false;
       int index=-1;

       // Keeps the last match by name and issue type, so with duplicates the later entry is removed.
       for(int i=0;i<TaskProductIssueAdapter.scannedProductIssues.size();i++)
       {
           if(TaskProductIssueAdapter.scannedProductIssues.get(i).getProducts().getName().equals(products.getName())
                   && product.getIssueType().equals(TaskProductIssueAdapter.scannedProductIssues.get(i).getIssueType()))
           {
               isPresent=true;
               index=i;
           }
       }

        if (isPresent)
        {
            TaskProductIssueAdapter.scannedProductIssues.remove(index);
        }

        // Redraws this list, then the main product list, whose ticks are read from select1, so
        // they reflect the removal. The cast requires RecordList's adapter to be a
        // TaskProductIssueAdapter.
        notifyDataSetChanged();

        if(TaskActivity.RecordList!=null)
        {
            TaskProductIssueAdapter adapter=(TaskProductIssueAdapter) TaskActivity.RecordList.getAdapter();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the first select1 index whose product name equals that of the entry at position, or
     * -1.
     */
    private int getTempItemPosition(int position) {
        int itemPosition=-1;

        for(int i=0;i<TaskProductIssueAdapter.select1.size();i++)
        {
            if(TaskProductIssueAdapter.select1.get(i).getProducts().getName().equals(productarray.get(position).getProducts().getName()))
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
