/*
 * Adapts a list of Product objects into editable rows of a ListView in the hosting
 * ProductListExample activity. Each row shows the product's name, image, price and quantity. The
 * plus and minus buttons, and typing in the quantity field, change the Product and write it to the
 * cart through CartModel, then call ProductListExample.refresh(). User id, client id and the
 * price-edit and stock flags are read once from shared preferences in the constructor. The
 * currency symbol is looked up again for every row drawn, and tapping the image or the name opens
 * a detail dialog.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnorex.georep.ProductListExample;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {
    ArrayList<String> currencyArray = new ArrayList<String>();
    String currency_symbol = "R";
    String tax_percentage = "0";
    String defaultImageUrl = "http://catalog.example/assets/images/products/sample-icon.jpg";
    Context context;
    ArrayList<Product> productarray;
    String dimage;
    /**
     * Values come from shared preferences and default to 0 when absent; priceEditableStatus must
     * be 1 for a price tap to open the edit dialog, and showSohOnDevice must be 1 for
     * stock-on-hand to be shown or checked.
     */
    int user_id, client_id, priceEditableStatus, showSohOnDevice;
    private LayoutInflater inflater = null;
    CartModel model;
    CurrencyModel currencyModel;
    ProductListExample productListExample;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    Application application;
    public boolean isScrolling;

    public ProductListAdapter(Activity context, ArrayList<Product> array_pro) {
        this.context = context;
        this.productarray = array_pro;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        model = new CartModel(context);
        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        dimage = preferences.getString("default_image", "");
        priceEditableStatus = preferences.getInt("price_edit_status", 0);
        showSohOnDevice = preferences.getInt("show_soh_ondevice", 0);
        currencyModel = new CurrencyModel(context);

        // The context passed in must be a ProductListExample, or this cast throws
        // ClassCastException; price taps are forwarded to that activity.
        productListExample = (ProductListExample) context;
        // showImageForEmptyUri shows the black color resource when a product's image URL is empty;
        // memory and disk caching let rows drawn again reuse already loaded images.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.color.black)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration loaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(options)
                .build();
        // Configures the process-wide ImageLoader singleton each time an adapter is built, so
        // every row and dialog below uses these options.
        ImageLoader.getInstance().init(loaderConfiguration);
    }


    @Override
    public int getCount() {
        return productarray.size();
    }

    @Override
    public Object getItem(int arg0) {
        return productarray.get(arg0);
    }

    /**
     * Every row reports id 0, so ids cannot tell items apart; callers must use the position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Each position is its own view type (see getItemViewType), so the count equals the list size;
     * an empty list still returns 1, because the framework expects at least one type.
     */
    @Override
    public int getViewTypeCount() {
        if (productarray.size() == 0) {
            return 1;
        }
        return productarray.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Product product = productarray.get(position);
        // The row is always inflated fresh and convertView is ignored, so listeners and text are
        // bound to a new view for this position each time.
        View rowView = inflater.inflate(R.layout.product_list_row, null);
        final Holder holder = new Holder();

        holder.produt_name = (TextView) rowView.findViewById(R.id.product_name_product_list_row);
        holder.price = (TextView) rowView.findViewById(R.id.price_product_list_row);
        holder.prodct_image = (ImageView) rowView.findViewById(R.id.image_product_list_row);
        holder.quantity_textview = (EditText) rowView.findViewById(R.id.quantity_product_list_row);
        holder.plusImageview = (ImageView) rowView.findViewById(R.id.plus_product_list_row);
        holder.minusImageview = (ImageView) rowView.findViewById(R.id.minus_product_list_row);
        holder.price_edit_textview = (EditText) rowView.findViewById(R.id.et_price_product_list_row);
        holder.editPriceLayout = (LinearLayout) rowView.findViewById(R.id.ll_id_price_edit_layout);
        holder.symbolText = (TextView) rowView.findViewById(R.id.symbol);

        // The font is loaded from assets on every getView call and applied to the name, price and
        // symbol texts.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
        holder.produt_name.setTypeface(tf);
        holder.price.setTypeface(tf);
        holder.symbolText.setTypeface(tf);

        Log.d("ProductListAdapter", "getView: IMAGE URL: " + product.getProduct_image().replaceAll(" ", "%20") + "/" + holder.prodct_image);
        // Spaces in the image path are escaped before loading, e.g. "a b.jpg" becomes "a%20b.jpg".
        ImageLoader.getInstance().displayImage(product.getProduct_image().replaceAll(" ", "%20"), holder.prodct_image, options);

        rowView.setTag(holder);

        holder.produt_name.setText(product.getName());
        // A quantity of exactly 0 leaves the field empty; otherwise the double is shown as is,
        // e.g. 2.0 shows as "2.0".
        if ((product.getQuantity()) == 0) {
            holder.quantity_textview.setText(String.valueOf(""));

        } else {
            holder.quantity_textview.setText(String.valueOf(product.getQuantity()));
        }


        // Index 0 must be the currency symbol and index 1 the tax percentage, so a non-empty
        // result needs at least two entries. When it is empty, the values from the last row drawn
        // (at first "R" and "0") stay in use.
        currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
        if (currencyArray.size() > 0) {
            currency_symbol = currencyArray.get(0);
            tax_percentage = currencyArray.get(1);
        }

        // Prices show two decimals after the symbol, e.g. 12.5 with "R" gives "R12.50"; this text
        // is what the price-tap handler strips back to a number.
        holder.price.setText(currency_symbol + String.format("%.2f", product.getPrice()));
        holder.price.setVisibility(View.VISIBLE);
        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (priceEditableStatus == 1) {
                    // Removing the currency symbol turns the shown text into a number string for
                    // the dialog. For example, "R12.50" becomes "12.50".
                    String balance = holder.price.getText().toString().replace(currency_symbol, "");
                    productListExample.editPriceDialog(balance, position, product);
                }
            }
        });
        // The inline price editor stays hidden, but it is filled with the two-decimal price; price
        // changes go through the activity's dialog instead.
        holder.editPriceLayout.setVisibility(View.GONE);
        holder.price_edit_textview.setText(String.format("%.2f", product.getPrice()));

        // The watcher also fires when the plus and minus handlers call setText, so those changes
        // pass through here too.
        holder.quantity_textview.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field, or a lone ".", counts as a quantity of 0. Any
                // other text is parsed as a Double.
                if (s.length() != 0) {
                    if (!holder.quantity_textview.getText().toString().equals(".")) {
                        // Parses the whole field as a Double, e.g. "2.5" sets quantity 2.5.
                        Double val = Double.valueOf(holder.quantity_textview.getText().toString());
                        product.setQuantity(val);
                    } else {
                        product.setQuantity(0.0);
                    }
                } else {
                    product.setQuantity(0.0);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every text change, including clearing the field, so the cart entry is
                // rewritten with the current quantity (0.0 when empty), and the activity is then
                // refreshed.
                model.AddToCart(product.getProduct_id(), user_id, product.getPrice(), product.getQuantity(), product.getName(), product.getProduct_image(), product.getDiscount_for_each_product(), product.getTaxable(), "");
                ProductListExample.refresh();
            }
        });

        holder.plusImageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // An empty field or a lone point is treated as 0, so the first tap gives 1. For example, "2.0"
                // becomes 3.0.
                if (holder.quantity_textview.getText().toString().equals("")
                        || holder.quantity_textview.getText().toString().equals(".")) {
                    holder.quantity_textview.setText("0");
                }
                // After the reset above, the text is at least "0", so the parse sees a number.
                Double val = Double.valueOf(holder.quantity_textview.getText().toString());
                Double q = val + 1;
                product.setQuantity(q);

                // setText fires the quantity watcher, which re-parses this value and saves it to
                // the cart before the explicit AddToCart below runs.
                holder.quantity_textview.setText("" + product.getQuantity());
                model.AddToCart(product.getProduct_id(), user_id, product.getPrice(), product.getQuantity(), product.getName(), product.getProduct_image(), product.getDiscount_for_each_product(), product.getTaxable(), "");
                ProductListExample.refresh();

                // Only a new quantity of exactly 1 counts as the first unit, e.g. from 0 or an
                // empty field; going from "0.5" to 1.5 skips the check.
                if (q == 1) {
                    // only check SOH when the first unit is added
                    if (showSohOnDevice == 1) {
                        // Warns when stock is below the product's warning limit, e.g. limit 10
                        // with 4 on hand shows the dialog, while limit 4 with 10 on hand does not.
                        if (product.getSohWarningLimit() > product.getSohValue()) {
                            // warn about low stock
                            showAlertDialog();
                        }
                    }
                }

            }
        });

        holder.minusImageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // An empty field or a lone point is treated as 0.0, and that subtraction falls into the clamp
                // branch below.
                if (holder.quantity_textview.getText().toString().equals("")
                        || holder.quantity_textview.getText().toString().equals(".")) {
                    holder.quantity_textview.setText("0.0");
                }

                Double val = Double.valueOf(holder.quantity_textview.getText().toString());

                Double q = val - 1;
                // A result of 0 is still stored and saved, e.g. "1.0" becomes 0.0; only a negative
                // result, such as "0.5" giving -0.5, goes to the clamp.
                if (q >= 0) {

                    product.setQuantity(q);
                    holder.quantity_textview.setText("" + product.getQuantity());
                    model.AddToCart(product.getProduct_id(), user_id, product.getPrice(), product.getQuantity(), product.getName(), product.getProduct_image(), product.getDiscount_for_each_product(), product.getTaxable(), "");
                    ProductListExample.refresh();
                } else {
                    product.setQuantity(0.0);
                    // No explicit cart write happens here, but this setText triggers the quantity
                    // watcher, which stores 0.0 and calls AddToCart and refresh.
                    holder.quantity_textview.setText("0.0");
                }

            }
        });


        holder.prodct_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the product detail dialog from its own inflated layout with the
                // question_dialog style; the tap on the name below builds the same dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.question_dialog);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.product_image_alert_dialog, null);
                builder.setView(view);

                ImageView product_image = (ImageView) view.findViewById(R.id.imgv_product_image_alert);
                TextView product_name = (TextView) view.findViewById(R.id.product_name_image_alert);
                TextView product_price = (TextView) view.findViewById(R.id.price_image_alert);
                TextView product_description = (TextView) view.findViewById(R.id.description_image_alert);
                Button close_product_alert = (Button) view.findViewById(R.id.close_product_alert);
                TextView SohTextview = (TextView) view.findViewById(R.id.tv_id_soh);
                ImageLoader.getInstance().displayImage(product.getProduct_image().replaceAll(" ", "%20"), product_image, options);
                product_price.setText(currency_symbol + String.format("%.2f", product.getPrice()));
                // The stock text is always set, but it is only visible when showSohOnDevice is 1.
                SohTextview.setText("SOH " + product.getSohValue());
                if (showSohOnDevice == 1) {
                    SohTextview.setVisibility(View.VISIBLE);
                } else {
                    SohTextview.setVisibility(View.GONE);
                }
                Log.d("ProductList", "onClick: " + product.getSohWarningLimit());
                product_name.setText(product.getName());
                product_description.setText(product.getProduct_details());

                // builder.show() creates and displays the dialog; the close button's listener is
                // attached after that, using the returned dialog so it can dismiss it.
                final AlertDialog dialog = builder.show();
                close_product_alert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Same detail dialog as the image tap, so that tapping either the picture or the name
        // shows the product details.
        holder.produt_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.question_dialog);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.product_image_alert_dialog, null);
                builder.setView(view);

                ImageView product_image = (ImageView) view.findViewById(R.id.imgv_product_image_alert);
                TextView product_name = (TextView) view.findViewById(R.id.product_name_image_alert);
                TextView product_price = (TextView) view.findViewById(R.id.price_image_alert);
                TextView product_description = (TextView) view.findViewById(R.id.description_image_alert);
                Button close_product_alert = (Button) view.findViewById(R.id.close_product_alert);
                TextView SohTextview = (TextView) view.findViewById(R.id.tv_id_soh);
                ImageLoader.getInstance().displayImage(product.getProduct_image().replaceAll(" ", "%20"), product_image, options);
                product_price.setText(currency_symbol + String.format("%.2f", product.getPrice()));
                SohTextview.setText("SOH " + product.getSohValue());
                if (showSohOnDevice == 1) {
                    SohTextview.setVisibility(View.VISIBLE);
                } else {
                    SohTextview.setVisibility(View.GONE);
                }
                product_name.setText(product.getName());
                product_description.setText(product.getProduct_details());

                final AlertDialog dialog = builder.show();
                close_product_alert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        return rowView;
    }


    /**
     * Shows a modal low-stock warning that cannot be cancelled by tapping outside it; OK only
     * closes it.
     */
    private void showAlertDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage("Warning low stock levels. Please confirm with warehouse.").setCancelable(false)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        // getButton is called after show() because AlertDialog creates its buttons only when
        // shown; the button text is then recolored from resources.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Halves both dimensions without filtering, e.g. 200x120 becomes 100x60; the drawable must be
     * a BitmapDrawable, or the cast throws ClassCastException.
     */
    private Drawable resize(Drawable image) {
        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.5), (int) (bitmap.getHeight() * 0.5), false);
        return new BitmapDrawable(context.getResources(), bitmapResized);
    }

    /**
     * Sends a HEAD request and reports true only on HTTP 200; any exception, such as a malformed
     * URL or a network error, gives false.
     */
    public static boolean exists(String URLName) {
        try {
            // setFollowRedirects is static, so this turns off redirect following for every
            // HttpURLConnection in the process; a redirect status such as 301 is then returned
            // directly and counts as false.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Holds the views of one row; getView fills it and stores it as the row's tag, and the row's
     * listeners capture it to read and write the quantity field.
     */
    public class Holder {
        TextView produt_name, symbolText;
        TextView price;
        EditText quantity_textview;
        ImageView plusImageview;
        ImageView minusImageview;
        EditText price_edit_textview;
        ImageView prodct_image;
        LinearLayout editPriceLayout;
    }
}
