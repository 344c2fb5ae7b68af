/*
 * Lists the products currently selected, each row with a remove button. removeSelectedItem deletes
 * the clicked product from this adapter's list and from both static selections of
 * TaskProductAdapter. It then asks this list and the product list in TaskActivity.RecordList to
 * redraw, so the matching checkbox there loses its tick. That checkbox list reads its ticks from
 * those same static lists, so all three removals must happen before the redraw.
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

import java.util.ArrayList;
import java.util.List;

public class TaskProductSelectedItemsAdapter extends BaseAdapter {

    Context mContext;
    View view;
    ArrayList<Product> productarray;
    private List<Recordmodel> mList = new ArrayList<Recordmodel>();
    private String mType = null;
    private LayoutInflater mLayoutInflater;


    public TaskProductSelectedItemsAdapter(Activity applicationDashboard, ArrayList<Product> productlist) {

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
     * One view type per position, so a reused row always belongs to the same position; the floor
     * of 1 keeps an empty list valid.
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
            view = layoutInflater.inflate(R.layout.task_selected_product_lv_layout, null);
        } else {
            view = convertView;
        }

        TextView category=(TextView) view.findViewById(R.id.category);
        TextView product=(TextView) view.findViewById(R.id.product);
        ImageView ibRemove=(ImageView) view.findViewById(R.id.ib_id_remove_item);

         category.setText(recordmodel.getProduct_type());
         product.setText(recordmodel.getName());


        // The listener is replaced on every bind, so the captured position stays current after
        // redraws shift rows up.
        ibRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelectedItem(position);
            }
        });

        return view;
    }

   public void removeSelectedItem(int position) {

       // Read before removal. productarray and selectedProducts then each lose their first element
       // equal to it through List.remove(Object), so these use equals rather than the product id.
       Product product = productarray.get(position);
       productarray.remove(productarray.get(position));
       TaskProductAdapter.selectedProducts.remove(product);

        // selectedProductsForBarCode is matched by product id instead, so any entry with the same
        // id is found even if it is a different object.
        boolean isPresent=false;
        int index=-1;

        // No break, so with several matches by id the last one is removed.
        for(int i=0;i<TaskProductAdapter.selectedProductsForBarCode.size();i++)
        {
            if(TaskProductAdapter.selectedProductsForBarCode.get(i).getProduct_id()==product.getProduct_id())
            {
                isPresent=true;
                index=i;
            }
        }

        if (isPresent)
        {
            TaskProductAdapter.selectedProductsForBarCode.remove(index);

        }

        // Redraws this list, then the product checkbox list; the cast requires RecordList to hold
        // a TaskProductAdapter.
        notifyDataSetChanged();

        if(TaskActivity.RecordList!=null)
        {
            TaskProductAdapter adapter=(TaskProductAdapter)TaskActivity.RecordList.getAdapter();
            adapter.notifyDataSetChanged();
        }

    }

    static class ViewHolder {
        TextView Category;
        TextView Brand;
        ImageView Plus;
        CheckBox checkBox;
    }
}
