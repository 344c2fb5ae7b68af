/*
 * Shows the CartItem lines of an offline order as read-only rows, each with product name,
 * quantity, a price prefixed by "R" and a product image loaded through ImageLoader. Each getView
 * call inflates view_order_row_layout afresh and fills it from the item at that position; no click
 * handlers are attached. The constructor also creates an OrderItemsModel and reads the user id
 * from shared preferences, defaulting to 0.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.components.ImageLoader;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.OrderItemsModel;

import java.util.ArrayList;

public class OfflineOrderDetailsAdapter extends BaseAdapter {
    Context context;
    ArrayList<CartItem> cartarray;
    ImageLoader imageLoader;
    /**
     * Per instance, obtained from this adapter's own context.
     */
    private LayoutInflater inflater = null;
    int user_id;
    OrderItemsModel model;
    public OfflineOrderDetailsAdapter(Activity context, ArrayList<CartItem> cartarray) {
        this.context = context;
        this.cartarray=cartarray;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          model=new OrderItemsModel(this.context);
        SharedPreferences sp = this.context.getSharedPreferences(Constants.appName, 0);
        user_id  = sp.getInt("id", 0);
    }

    @Override
    public int getCount() {

        return cartarray.size();
    }
    @Override
    public Object getItem(int position) {
        // Position doubles as item and id; the CartItem is taken from cartarray inside getView.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final CartItem cartItem = cartarray.get(position);
        // The ImageLoader field is replaced with a new instance for every row built.
        imageLoader=new ImageLoader(context);
        // convertView is not reused, so every call inflates and binds a complete new row.
        View rowView = inflater.inflate(R.layout.view_order_row_layout, null);
        Holder holder = new Holder();
        holder.produt_name =(TextView) rowView.findViewById(R.id.prodct_in_shoppingcart_list_row);
        holder.price =(TextView) rowView.findViewById(R.id.price_in_shoppingcart_list_row);
        holder.prodct_image =(ImageView) rowView.findViewById(R.id.image_in_shoppingcart_list_row);
        holder.quantity =(TextView) rowView.findViewById(R.id.quantity_in_shoppingcart_list_row);
        holder.cancel =(ImageView)rowView.findViewById(R.id.cancel_in_shoppingcart_list_row);
        Typeface source =Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
        holder.produt_name.setTypeface(source);
        // Only the name and price get the semibold font; quantity keeps the layout's own typeface.
        holder.price.setTypeface(source);
        rowView.setTag(holder);
        //set values
        holder.produt_name.setText(cartItem.getName());
        holder.quantity.setText(String.valueOf(cartItem.getQuantity()));
        // The price is appended in its plain string form directly after "R", with no formatting or
        // rounding.
        holder.price.setText("R"+cartItem.getPrice());
        imageLoader.DisplayImage(cartItem.getImage(), holder.prodct_image);
        return rowView;
    }

    /**
     * Only produt_name, price, quantity, prodct_image and cancel are assigned; totlaPrice,
     * minusImageview and plusImageview stay null.
     */
    public class Holder
    {
        TextView produt_name,price,quantity,totlaPrice;
        ImageView prodct_image,minusImageview,plusImageview,cancel;

    }

}
