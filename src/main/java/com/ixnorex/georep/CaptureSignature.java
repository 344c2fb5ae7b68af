/*
 * Collects a drawn signature and a signer name for the cart passed in the intent, then places the
 * order by one of two paths. onCreate reads the user from shared preferences and the order fields
 * from the intent extras into fields. The save button checks the pad and the name, encodes the pad
 * as a Base64 PNG and calls placeOrderOnline or placeOrderOffline. The online path posts the
 * fields and cartdata and, on success, queues the order mail; the offline path writes an order row
 * and one row per cart item. Both end in orderDone, which has to run last because it clears the
 * cart table and finishes the activity.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Takes the customer's signature and name for the cart and places the order: online with Korder,
 * offline into OrdersModel/OrderItemsModel for the order sync. The cart is then cleared and Cart
 * gets RESULT_OK with status "done".
 */
public class CaptureSignature extends AppCompatActivity {

    FormSignature.SignaturePad signaturePad;
    EditText signatureNameEditText;
    TextView signatureMessage;
    ProgressDialog progressDialog;

    /**
     * These fields are set once in onCreate and read again inside getParams and placeOrderOffline,
     * so they must be filled before either order path runs.
     */
    int location_id, user_id, client_id;
    double amount;
    /**
     * This is boxed but filled by getDoubleExtra with a default of 0, so it is not null once
     * onCreate has run; String.valueOf then posts it as text such as "12.5".
     */
    Double total_discount_amount;
    String location_name, comment, price_list_order, payment_terms_order, cart_location_type,
            delivery_instruction, delivery_period;
    /**
     * Maps a product id to its line value as Cart sent it; the online path posts these values
     * unchanged, while the offline path ignores this map and reads the cart table instead.
     */
    HashMap<Integer, String> cartdata;

    CartModel cartModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_signature);

        SharedPreferences sharedprefs = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // Both default to 0 when nothing is stored; client_id later decides whether payment terms
        // and price list are posted.
        user_id = sharedprefs.getInt("id", 0);
        client_id = sharedprefs.getInt("client_id", 0);
        cartModel = new CartModel(this);

        Intent intent = getIntent();
        location_id = intent.getIntExtra("location_id", 0);
        location_name = intent.getStringExtra("location_name");
        amount = intent.getDoubleExtra("amount", 0);
        comment = intent.getStringExtra("comment");
        // The cast is unchecked, so a map with other key types passes here and only fails when
        // getParams iterates the keys as Integer.
        cartdata = (HashMap<Integer, String>) intent.getSerializableExtra("cartdata");
        price_list_order = intent.getStringExtra("price_list_order");
        payment_terms_order = intent.getStringExtra("payment_terms_order");
        cart_location_type = intent.getStringExtra("cart_location_type");
        total_discount_amount = intent.getDoubleExtra("total_discount_amount", 0);
        delivery_instruction = intent.getStringExtra("delivery_instruction");
        delivery_period = intent.getStringExtra("delivery_period");
        // An empty map lets the loop in getParams run when the extra is missing; product_ids is
        // then posted as an empty string.
        if (cartdata == null) {
            cartdata = new HashMap<Integer, String>();
        }

        signatureNameEditText = (EditText) findViewById(R.id.signature_name);
        signatureMessage = (TextView) findViewById(R.id.signature_message);
        // The pad is built in code and added to the frame, so the layout only supplies its
        // container.
        signaturePad = new FormSignature.SignaturePad(this);
        ((FrameLayout) findViewById(R.id.signature_pad_frame)).addView(signaturePad);

        ((Button) findViewById(R.id.signature_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pad also wipes any validation prompt, so a stale message does not
                // stay on screen after the user starts over.
                signaturePad.clear();
                signatureMessage.setText("");
            }
        });

        ((Button) findViewById(R.id.signature_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a name made only of spaces counts as empty.
                String signature_name = signatureNameEditText.getText().toString().trim();
                // The pad is checked before the name, so when both are missing only the signing
                // prompt shows.
                if (signaturePad.isEmpty()) {
                    signatureMessage.setText("Please sign before saving");
                } else if (signature_name.length() == 0) {
                    signatureMessage.setText("Please enter the name of the person signing");
                } else {
                    signatureMessage.setText("");
                    // Base64.DEFAULT inserts line breaks, and this same string is sent to the
                    // server or stored on every offline order line.
                    String signature_image = Base64.encodeToString(signaturePad.getPngBytes(), Base64.DEFAULT);
                    // The path is chosen on each tap, so after a failed online attempt the same
                    // screen can save offline once this check turns false.
                    if (NetworkHandler.isNetworkToggleOn(CaptureSignature.this)) {
                        placeOrderOnline(signature_name, signature_image);
                    } else {
                        placeOrderOffline(signature_name, signature_image);
                    }
                }
            }
        });
    }

    private String currentDateTime() {
        // Both paths use this format and fixed zone, so timestamps do not depend on the device
        // zone; for example 14:00 UTC is written as 16:00:00.
        SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        return gmtDateFormat.format(new Date());
    }

    /**
     * Posts the order with the same fields the offline order sync posts; the product lines are
     * the cartdata values as Cart built them.
     */
    private void placeOrderOnline(final String signature_name, final String signature_image) {
        progressDialog = new ProgressDialog(CaptureSignature.this);
        progressDialog.setMessage("Placing order...");
        // The dialog is not cancelable, so the user cannot dismiss it and tap save again while the
        // post is pending.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The time is taken once when the request is built, so the posted time is the tap time and
        // not the time Volley builds the body.
        final String date_and_time = currentDateTime();
        StringRequest request = new StringRequest(Request.Method.POST, Constants.Korder, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("order response", response);
                // The dialog is dismissed before parsing, so every branch below, including the
                // catch, leaves no dialog behind.
                dismissProgress();
                try {
                    JSONObject o = new JSONObject(response);
                    // getString throws when the status key is missing, which lands in the catch
                    // and shows the connectivity toast instead of finishing.
                    if (o.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CaptureSignature.this);
                        // On fail the cart and the screen stay as they are, so the user can press
                        // save again.
                        builder.setMessage("Failed to Upload!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    } else {
                        // The mail uses ids and names from the server reply; optString sends any
                        // missing key as an empty string.
                        sendAutoEmail(o.optString("order_id"), o.optString("client_id"),
                                o.optString("location_name"), o.optString("user_name"));
                        orderDone();
                    }
                } catch (Exception e) {
                    Toast.makeText(CaptureSignature.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is stored locally on a network error; the cart stays intact so the order
                // can be sent again.
                dismissProgress();
                Toast.makeText(CaptureSignature.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                String product_ids = "";
                // Each product id becomes its own parameter holding its line value, and the ids
                // are joined with a trailing comma: keys 12 and 7 give "12,7," or "7,12,", because
                // HashMap order is not fixed.
                for (Map.Entry<Integer, String> entry : cartdata.entrySet()) {
                    map.put(String.valueOf(entry.getKey()), entry.getValue());
                    product_ids = product_ids + entry.getKey() + ",";
                }
                map.put("product_ids", product_ids);
                map.put("user_id", String.valueOf(user_id));
                map.put("signature_name", signature_name);
                map.put("signature_image", signature_image);
                map.put("location_id", String.valueOf(location_id));
                map.put("amount", String.valueOf(amount));
                // String.valueOf turns a missing extra into the text "null" here instead of
                // leaving the key out; the same holds for the other String.valueOf fields below.
                map.put("comment", String.valueOf(comment));
                map.put("date_and_time", date_and_time);
                map.put("cart_location_type", String.valueOf(cart_location_type));
                // The discount percentage and tax are shared statics, read when Volley builds the
                // body; orderDone resets the discount only after a successful order.
                map.put("discount_percentage", String.valueOf(Singleton.main_discount_percentage));
                map.put("discount_amount", String.valueOf(total_discount_amount));
                map.put("tax_amount", String.valueOf(Cart.total_tax_amount));
                map.put("delivery_instructions", String.valueOf(delivery_instruction));
                map.put("delivery_period", String.valueOf(delivery_period));
                // Payment terms and price list are posted only when client_id is 8, while the
                // offline order stores them for every client.
                if (client_id == 8) {
                    map.put("payment_terms_order", String.valueOf(payment_terms_order));
                    map.put("price_list_order", String.valueOf(price_list_order));
                }
                return map;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends the order mail for a placed order, as the order sync does; its reply is only logged.
     */
    private void sendAutoEmail(final String order_id, final String client_id_response,
                               final String location_name_response, final String user_name) {
        StringRequest request = new StringRequest(Request.Method.POST, Constants.KSend_autoemail, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("order mail response", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("order mail response", String.valueOf(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("order_id", order_id);
                // The client id and location name come from the server reply, not from this
                // activity's fields.
                map.put("client_id", client_id_response);
                map.put("locationname", location_name_response);
                map.put("user_name", user_name);
                return map;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Stores the order and its lines (each with the signature) for the offline order sync.
     */
    private void placeOrderOffline(String signature_name, String signature_image) {
        Order order = new Order();
        order.setLocation_id(location_id);
        order.setTotal_amount(amount);
        order.setDate_and_time(currentDateTime());
        order.setLocation_name(location_name);
        order.setComment(comment);
        order.setCart_location_type(cart_location_type);
        // These values are copied into the order now, before orderDone resets the discount in
        // Singleton.
        order.setDiscount(Singleton.main_discount_percentage);
        order.setPayment_terms_order(payment_terms_order);
        order.setPrice_list_order(price_list_order);
        order.setDiscount_amount(total_discount_amount);
        order.setTax_amoount(Cart.total_tax_amount);
        order.setDelivery_instructions(delivery_instruction);
        order.setDelivery_period(delivery_period);
        OrdersModel ordersModel = new OrdersModel(this);
        // The order is inserted first so getOrderId can supply the id stamped on each line below.
        ordersModel.insert_order(order);
        int order_id = ordersModel.getOrderId();

        OrderItemsModel orderItemsModel = new OrderItemsModel(this);
        // The lines come from the cart table, not from cartdata, so an empty table stores an order
        // with no lines.
        ArrayList<CartItem> cartItems = cartModel.getAllCartItems();
        for (int i = 0; i < cartItems.size(); i++) {
            CartItem item = cartItems.get(i);
            item.setOrder_id(order_id);
            item.setUser_id(user_id);
            // Each line carries the full signature, so an order of n lines stores the image n
            // times.
            item.setSignature_name(signature_name);
            item.setSignature_image(signature_image);
            orderItemsModel.insert_order_items(item);
        }
        Toast.makeText(this, "Order saved offline, it will be uploaded on the next sync", Toast.LENGTH_SHORT).show();
        orderDone();
    }

    /**
     * Clears the cart and the cart location kept in Singleton, then hands "done" back to Cart.
     */
    private void orderDone() {
        // This runs after both paths have read the cart; clearing it any earlier would leave the
        // offline order without lines.
        cartModel.clearTable();
        // Resets the shared cart state so the next order starts with no discount and no chosen
        // location.
        Singleton.main_discount_percentage = 0.0;
        Singleton.singleton_cart_search_loc_address = "";
        Singleton.singleton_cart_location_id = 0;
        Singleton.singleton_cart_search_loc_name = "";

        Intent intent = new Intent();
        // Both paths set the same extra and result code, so Cart cannot tell an offline save from
        // an online one by the result.
        intent.putExtra("status", "done");
        setResult(RESULT_OK, intent);
        finish();
    }

    private void dismissProgress() {
        // Guards against a dialog that is already gone, and setting it to null makes a second call
        // do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
