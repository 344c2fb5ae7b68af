/*
 * Lists the shopping cart's items as editable rows, one per CartItem, and writes every change
 * straight back through CartModel. The constructor reads the stored user and client ids from the
 * app's private SharedPreferences. getView then builds a new row for each position, fills in the
 * name, quantity and formatted price, and attaches listeners to the delete, plus and minus buttons
 * and to the quantity field, plus the price field for client id 17. Each edit updates the
 * CartItem, calls CartModel.AddToCart with all its fields, and then calls Cart.setGrandTotalPrice
 * so the screen's total keeps up. Deleting a row, or stepping a quantity down to zero, reloads
 * cartarray from the model and calls notifyDataSetChanged.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.Cart;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.ImageLoader;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CurrencyModel;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {
    /**
     * Per instance, obtained from this adapter's own context.
     */
    private LayoutInflater inflater;
    /**
     * Rows to display. After a delete or a minus to zero, this is replaced by
     * model.getAllCartItems(), so from then on it no longer refers to the list the caller passed
     * in.
     */
    ArrayList<CartItem> cartarray;
    /**
     * Storage that every row listener saves to and reloads from.
     */
    CartModel model;
    /**
     * Read from the "id" preference, or 0 if absent, and passed as the user to every AddToCart
     * call.
     */
    int user_id;

    Context context;
    CurrencyModel currencyModel;
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * These defaults hold until a currency lookup returns a non-empty list. Because they are
     * fields, a value found while drawing one row stays in place for the rows drawn after it.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    /**
     * Read from the "client_id" preference, or 0 if absent. It picks the currency lookup and
     * decides whether the price field is editable (only for 17).
     */
    int client_id;
    ImageLoader imageLoader;

    public CartAdapter(Activity context, ArrayList<CartItem> cartarray) {
        super();
        this.context = context;
        this.cartarray = cartarray;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        model = new CartModel(this.context);

        SharedPreferences prefs = context
                .getSharedPreferences(Constants.appName,
                        Context.MODE_PRIVATE);
        user_id = prefs.getInt("id", 0);

        client_id = prefs.getInt("client_id", 0);

        currencyModel = new CurrencyModel(this.context);

    }

    @Override
    public int getCount() {
        return cartarray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CartItem, so callers must index cartarray
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Each position is its own view type (see getItemViewType), so the count equals the number
        // of items. An empty cart still reports 1, because the framework needs at least one view
        // type.
        return getCount() < 1 ? 1 : getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final CartItem item = cartarray.get(position);

        imageLoader = new ImageLoader(context);


        // The recycled view argument is never used: each call inflates a new row and attaches new
        // listeners, so no listener left over from another item can act on this one.
        View vi = inflater.inflate(R.layout.shopping_cart_row_layout, null);
        final Holder holder = new Holder();
        holder.produt_name = (TextView) vi
                .findViewById(R.id.prodct_in_shoppingcart_list_row);
        holder.price = (EditText) vi.findViewById(R.id.edit_price_in_shoppingcart_list_row);
        holder.prodct_image = (ImageView) vi
                .findViewById(R.id.image_in_shoppingcart_list_row);
        holder.quantity = (EditText) vi
                .findViewById(R.id.quantity_in_shoppingcart_list_row);


        holder.plusImageview = (ImageView) vi.findViewById(R.id.plus_in_shoppingcart_list_row);
        holder.minusImageview = (ImageView) vi.findViewById(R.id.minus_in_shoppingcart_list_row);

        holder.cancel = (ImageView) vi.findViewById(R.id.cancel_in_shoppingcart_list_row);

        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Semibold.ttf");
        holder.produt_name.setTypeface(tf);
        holder.price.setTypeface(tf);

        vi.setTag(holder);

        holder.produt_name.setText(item.getName());

        // A zero quantity is shown as an empty field rather than "0.0".
        if (item.getQuantity() == 0.0)
            holder.quantity.setText(String.valueOf(""));
        else
            holder.quantity.setText(String.valueOf(item.getQuantity()));


        // Runs for every row. Element 0 is the currency symbol and element 1 the tax percentage;
        // an empty result keeps the previous values.
        currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);

        if (currencyArray.size() > 0) {
            currency_symbol = currencyArray.get(0);
            tax_percentage = currencyArray.get(1);

        }


        // The price starts read-only, and only client id 17 re-enables it below. For that client
        // the amount is shown without a symbol, so the price watcher can parse the field text
        // directly.
        holder.price.setEnabled(false);
        if (client_id == 17) {
            holder.price.setText(String.format("%.2f", item.getPrice()));

        } else {
            // For example, symbol "R" and price 12.5 give "R12.50". "%.2f" follows the default
            // locale, so the separator may be a comma, as in "12,50"; the price watcher turns
            // commas into dots before parsing.
            holder.price.setText(currency_symbol + String.format("%.2f", item.getPrice()));

        }


        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to delete ");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Removes the row by its cart id, then reloads the whole list so positions
                        // match the model again before the total and the list are refreshed.
                        model.CancelProduct(item.getCart_id());
                        cartarray = model.getAllCartItems();
                        Cart.setGrandTotalPrice();
                        CartAdapter.this.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // The colours are set after show(), because the dialog's buttons are only created
                // once it is shown.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
            }
        });

        // The price watcher is attached only after the initial setText above, so filling the row
        // does not itself trigger a save.
        if (client_id == 17) {
            holder.price.setEnabled(true);

            TextWatcher priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // An empty value, a lone ".", a non-positive value or
                    // unparseable text all set the price to 0.0.
                    try {
                        if (holder.price.getText().toString().trim().length() >= 1) {
                            if (!holder.price.getText().toString().equals(".")) {

                                // For example, "12,5" becomes 12.5 and is stored, while "0" or
                                // "-3" store 0.0.
                                if (Double.valueOf(holder.price.getText().toString().trim().replace(",", ".")) > 0.0) {

                                    Double price = Double.valueOf(holder.price.getText()
                                            .toString().replace(",", "."));
                                    item.setPrice(price);
                                } else {
                                    item.setPrice(0.0);
                                }

                            } else {
                                item.setPrice(0.0);
                            }

                        } else {
                            item.setPrice(0.0);
                        }

                    } catch (Exception e) {
                        item.setPrice(0.0);
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Saves the whole item with its current quantity and the price just parsed,
                    // then recalculates the cart total.
                    model.AddToCart(
                            item.getProduct_id(),
                            user_id, item.getPrice(),
                            item.getQuantity(),
                            item.getName(), item.getImage(),
                            item.getDiscount_for_each_product(),
                            item.getTaxable(), item.getProductSubDetails());
                    Cart.setGrandTotalPrice();
                }
            };

            holder.price.addTextChangedListener(priceWatcher);

        }

        // This watcher is also added after the quantity text was filled in, so only user edits and
        // the plus and minus buttons reach it. Empty text or a lone "." sets the quantity to 0.0;
        // any other text is parsed as a double with a dot separator.
        holder.quantity.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() != 0) {

                    if (!holder.quantity.getText().toString().equals(".")) {

                        Double quantity = Double.valueOf(holder.quantity.getText()
                                .toString());
                        item.setQuantity(quantity);
                    } else {
                        item.setQuantity(0.0);
                    }


                } else {
                    item.setQuantity(0.0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Saves after every keystroke: typing "12" saves 1.0 and then 12.0.
                model.AddToCart(
                        item.getProduct_id(),
                        user_id, item.getPrice(),
                        item.getQuantity(),
                        item.getName(), item.getImage(),
                        item.getDiscount_for_each_product(),
                        item.getTaxable(), item.getProductSubDetails());
                Cart.setGrandTotalPrice();

            }
        });


        holder.plusImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or "." field is first set to "0.0" so the parse below sees a number.
                // That setText also runs the quantity watcher, which saves 0.0.
                if (holder.quantity.getText().toString().equals("")
                        || holder.quantity.getText().toString().equals(".")) {
                    holder.quantity.setText("0.0");
                }

                double value = Double.parseDouble(holder.quantity.getText().toString());
                value = value + 1;
                item.setQuantity(value);
                // For example, "2.0" becomes 3.0 and is shown as "3.0". This setText fires the
                // quantity watcher, which saves the same value before the AddToCart call below
                // saves it again.
                holder.quantity.setText(item.getQuantity() + "");


                model.AddToCart(
                        item.getProduct_id(),
                        user_id, item.getPrice(),
                        item.getQuantity(),
                        item.getName(), item.getImage(),
                        item.getDiscount_for_each_product(),
                        item.getTaxable(), item.getProductSubDetails());
                Cart.setGrandTotalPrice();


            }
        });

        holder.minusImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.quantity.getText().toString().equals("")
                        || holder.quantity.getText().toString().equals(".")) {
                    holder.quantity.setText("0.0");
                }
                double value = Double.parseDouble(holder.quantity.getText().toString());
                value = value - 1;

                // Only results above zero are kept: "3.0" gives 2.0, while "1.0" or "0.5" fall to
                // the else branch, so the minus button never takes the quantity below 0.0.
                if (value > 0.0) {
                    item.setQuantity(value);
                    holder.quantity.setText(item.getQuantity() + "");


                    model.AddToCart(
                            item.getProduct_id(),
                            user_id, item.getPrice(),
                            item.getQuantity(),
                            item.getName(), item.getImage(),
                            item.getDiscount_for_each_product(),
                            item.getTaxable(), item.getProductSubDetails());
                    Cart.setGrandTotalPrice();
                } else {

                    item.setQuantity(0.0);
                    holder.quantity.setText("0.0");

                    model.AddToCart(
                            item.getProduct_id(),
                            user_id, item.getPrice(),
                            item.getQuantity(),
                            item.getName(), item.getImage(),
                            item.getDiscount_for_each_product(),
                            item.getTaxable(), item.getProductSubDetails());
                    // After a zero quantity is saved, the list is reloaded from the model and
                    // redrawn, so the rows show what the model now holds for this item.
                    cartarray = model.getAllCartItems();
                    CartAdapter.this.notifyDataSetChanged();
                    Cart.setGrandTotalPrice();
                }

            }
        });

        return vi;
    }

    /**
     * View references for one row, stored as the row's tag. getView fills them and uses them
     * within the same call.
     */
    public class Holder {
        TextView produt_name;
        EditText price;
        ImageView prodct_image;


        EditText quantity;
        ImageView plusImageview;
        ImageView minusImageview;

        ImageView cancel;
        TextView totlaPrice;
    }
}
