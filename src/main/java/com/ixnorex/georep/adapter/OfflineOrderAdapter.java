/*
 * Lists offline Order entries, one row per order, reusing the offline_calander_row layout and its
 * cancel button. Each row is labelled with a sentence ending in the order id. Confirming Delete
 * calls OrderItemsModel.CancelOrderItems and then OrdersModel.cancelOrders with the same order id,
 * then opens OfflineCheckInActivity and finishes the current activity. Cancel only dismisses the
 * dialog. Both model objects and the user id from shared preferences are set up once in the
 * constructor.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnorex.georep.OfflineCheckInActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.ImageLoader;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;

import java.util.ArrayList;

public class OfflineOrderAdapter extends BaseAdapter {
    Context context;
    ArrayList<Order> cartarray;
    ImageLoader imageLoader;
    /**
     * Per instance, so each adapter uses the inflater from its own context.
     */
    private LayoutInflater inflater = null;
    int user_id;
    OrderItemsModel orderItemsModel;
    OrdersModel ordersModel;
    public OfflineOrderAdapter(Activity context, ArrayList<Order> cartarray) {
        this.context = context;
        this.cartarray=cartarray;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        orderItemsModel=new OrderItemsModel(this.context);
        ordersModel=new OrdersModel(this.context);
        SharedPreferences sp = this.context.getSharedPreferences(Constants.appName, 0);
        // user_id is 0 when nothing is stored under "id".
        user_id  = sp.getInt("id", 0);
    }

    @Override
    public int getCount() {

        return cartarray.size();
    }
    @Override
    public Object getItem(int position) {
        // The position is returned as the item and as the id, not the Order; getView indexes
        // cartarray itself.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final Order cartItem = cartarray.get(position);
        // A new ImageLoader is built on each getView call and overwrites the field.
        imageLoader=new ImageLoader(context);
        // A fresh row is inflated per call without reusing convertView, so each cancel listener
        // captures its own Order.
        View rowView = inflater.inflate(R.layout.offline_calander_row, null);
        Holder holder = new Holder();
        holder.order_id =(TextView) rowView.findViewById(R.id.offline_location_name);
        holder.cancel = (ImageButton)rowView.findViewById(R.id.cancel_in_row);
        holder.cancel.setVisibility(View.VISIBLE);
        Typeface source =Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
        holder.order_id.setTypeface(source);
        rowView.setTag(holder);
        // For example, order id 42 produces "You did an order with order number 42".
        holder.order_id.setText("You did an order with order number "+String.valueOf(cartItem.getOrder_id()));
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("Are you sure you want to delete ");
                dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Order items are cancelled before the order itself, and both calls use
                        // the order id captured for this row.
                        orderItemsModel.CancelOrderItems(cartItem.getOrder_id());

                        ordersModel.cancelOrders(cartItem.getOrder_id());
                        // cartarray is unchanged at this point, so the rows stay the same until
                        // OfflineCheckInActivity is restarted below.
                        notifyDataSetChanged();
                        Intent i= new Intent(context,OfflineCheckInActivity.class);
                        context.startActivity(i);
                        ((Activity) context).finish();

                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog adialog = dialog.create();
                adialog.show();
                // getButton works only once the dialog is showing, hence colouring after show().
                adialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                adialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
            }
        });
        return rowView;
    }

    /**
     * order_id is the TextView that holds the order label, not a number.
     */
    public class Holder
    {
        TextView order_id;
        ImageButton cancel;
    }

}
