package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;
import com.ixnorex.georep.adapter.OfflineAddLocationAdapter;
import com.ixnorex.georep.adapter.OfflineOrderAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class OfflineCheckInActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private GoogleApiClient client;

    /**
     * Pending locations shown by offlineAddLocationAdapter; emptied only after a successful
     * add-location sync.
     */
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<AddLocationDataObject>();
    /**
     * Pending orders to upload; doInBackground reads this list off the UI thread.
     */
    ArrayList<Order> orderArrayList = new ArrayList<Order>();
    ArrayList<CartItem> getEachOrderItem = new ArrayList<CartItem>();


    /**
     * Shared by the order upload and both mail tasks; whichever writes last decides what is
     * returned.
     */
    String result;

    OfflineAddLocationAdapter offlineAddLocationAdapter;
    AddLocationSyncModel addLocationSyncModel;
    OfflineOrderAdapter offlineOrderAdapter;
 ProgressDialog progressDialog;
    OrderItemsModel orderItemsModel;
    OrdersModel ordersModel;
    /**
     * The value 8 enables the extra payment and price-list fields in the order upload.
     */
    int client_id;

    SharedPreferences.Editor editor;
    ProgressDialog addLocationProgressDialog,orderProgressDialog;
    public Button syncAllButton;

    class SyncAllAddLocationSync extends AsyncTask<Void, Void, String> {

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // A null or non-JSON response throws here and falls into the catch. That catch
                // shows the address message and re-enables the sync button, so the user can retry.
                JSONObject object = new JSONObject(response);
                String status = object.getString(Constants.RESPONSE_STATUS);
                Log.e("status", response);
                if (addLocationProgressDialog != null) {
                    if (addLocationProgressDialog.isShowing()) {
                        addLocationProgressDialog.dismiss();
                        addLocationProgressDialog = null;
                    }
                }
                // Only a "fail" status re-enables the sync button; on success it stays disabled.
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Failed!").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
// do nothing

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    syncAllButton.setEnabled(true);
                } else {

                    // On success the local table, the in-memory list and the "add" preferences are
                    // all cleared together, so the screen and storage agree that nothing remains
                    // to sync.
                    addLocationSyncModel.clearTable();
                    add_location_array_list.clear();
                    offlineAddLocationAdapter.notifyDataSetChanged();
                    SharedPreferences preferences = OfflineCheckInActivity.this.getSharedPreferences("add", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.commit();


                }


            } catch (Exception e) {
                if (addLocationProgressDialog != null) {
                    if (addLocationProgressDialog.isShowing()) {
                        addLocationProgressDialog.dismiss();
                        addLocationProgressDialog = null;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder.setMessage("Please Enter Valid Address!").setCancelable(
                        false).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
// do nothing

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
                syncAllButton.setEnabled(true);
            }
        }
    }

    class SyncAllOrderMethod extends AsyncTask<Void, Void, String> {

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                Log.e("offline respnse       ", response);
                // A null response, such as when every request failed, throws before the dialog
                // check, so the catch below is what dismisses orderProgressDialog.
                JSONObject object = new JSONObject(response);
                String status = object.getString(Constants.RESPONSE_STATUS);
                if (orderProgressDialog != null) {
                    if (orderProgressDialog.isShowing()) {
                        orderProgressDialog.dismiss();
                        orderProgressDialog = null;
                    }
                }
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Failed to Upload!").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
// do nothing

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    syncAllButton.setEnabled(true);
                } else {
                    // The global discount is reset only after the server accepts the orders.
                    Singleton.main_discount_percentage = 0;
                    // Order items are cleared before orders, and both go before the list is
                    // emptied. A missing key in the lookups below then throws after the data is
                    // already gone and shows the server-problem dialog.
                    orderItemsModel.clearTable();
                    ordersModel.clearTable();
                    orderArrayList.clear();
                    offlineOrderAdapter.notifyDataSetChanged();

                    // These values are read but not used here. A missing key throws, and the
                    // response is then reported as a server problem.
                    String location_name = object.getString("location_name");
                    String user_name = object.getString("user_name");
                    String order_id = object.getString("order_id");
                    String client_id = object.getString("client_id");

                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Order Submitted Successfully!").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
// do nothing

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

            } catch (Exception e) {
                if (orderProgressDialog != null) {
                    if (orderProgressDialog.isShowing()) {
                        orderProgressDialog.dismiss();
                        orderProgressDialog = null;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder.setMessage(String.valueOf("Server side problem.Please try again later.")).setCancelable(
                        false).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
// do nothing

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
                syncAllButton.setEnabled(true);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // All orders go into one shared form list that is never cleared between iterations, so
            // the second POST carries the first order's fields as well; each request holds every
            // pair added so far. Keys such as "user_id" and "location_id" therefore repeat within
            // one body.
            for (int i = 0; i < orderArrayList.size(); i++) {

                // This replaces the activity-level getEachOrderItem field with the items of the
                // current order.
                getEachOrderItem = orderItemsModel.getAllOrderItemsById(orderArrayList.get(i).getOrder_id());
                String pids = "";
                for (int j = 0; j < getEachOrderItem.size(); j++) {
                    // Each product becomes a pair keyed by its product id with value
                    // "price,quantity,discount," including the trailing comma, e.g. id 17, price
                    // 2.5, quantity 4, discount 0 gives 17=2.5,4,0,.
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(getEachOrderItem.get(j).getProduct_id()), String.valueOf(getEachOrderItem.get(j).getPrice() + "," + getEachOrderItem.get(j).getQuantity() + "," + getEachOrderItem.get(j).getDiscount_for_each_product() + ",")));
                    // Builds a comma-terminated id list in cart order; two items yield "17,23,".
                    // It is empty for an order with no items, and then no user, signature or
                    // order-number pairs are added for that order.
                    pids = pids + getEachOrderItem.get(j).getProduct_id() + ",";
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(getEachOrderItem.get(j).getUser_id())));
                    nameValuePairs.add(new BasicNameValuePair("signature_name", String.valueOf(getEachOrderItem.get(j).getSignature_name())));
                    // A null sale order number is sent as an empty value; String.valueOf on null
                    // would send the text "null" instead.
                    if(getEachOrderItem.get(j).getSaleOrderNumber()==null){
                        nameValuePairs.add(new BasicNameValuePair("custome_ordernumber", ""));
                    }
                    else {
                        nameValuePairs.add(new BasicNameValuePair("custome_ordernumber", String.valueOf(getEachOrderItem.get(j).getSaleOrderNumber())));
                    }
                    nameValuePairs.add(new BasicNameValuePair("signature_image", String.valueOf(getEachOrderItem.get(j).getSignature_image())));

                }
                nameValuePairs.add(new BasicNameValuePair("product_ids", pids));
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(orderArrayList.get(i).getLocation_id())));
                nameValuePairs.add(new BasicNameValuePair("amount", String.valueOf(orderArrayList.get(i).getTotal_amount())));
                nameValuePairs.add(new BasicNameValuePair("comment", String.valueOf(orderArrayList.get(i).getComment())));
                nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(orderArrayList.get(i).getDate_and_time())));
                nameValuePairs.add(new BasicNameValuePair("cart_location_type", String.valueOf(orderArrayList.get(i).getCart_location_type())));
                nameValuePairs.add(new BasicNameValuePair("discount_percentage", String.valueOf(orderArrayList.get(i).getDiscount())));
                nameValuePairs.add(new BasicNameValuePair("discount_amount", String.valueOf(orderArrayList.get(i).getDiscount_amount())));
                nameValuePairs.add(new BasicNameValuePair("tax_amount", String.valueOf(orderArrayList.get(i).getTax_amoount())));
                nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(orderArrayList.get(i).getDelivery_instructions())));
                nameValuePairs.add(new BasicNameValuePair("delivery_period",String.valueOf(orderArrayList.get(i).getDelivery_period())));
                // The payment terms and price list fields are sent only when the activity's
                // client_id field equals 8. The String client_id declared inside the try block
                // below is a separate local and does not affect this check.
                if (client_id==8){
                    nameValuePairs.add(new BasicNameValuePair("payment_terms_order",String.valueOf(orderArrayList.get(i).getPayment_terms_order())));
                    nameValuePairs.add(new BasicNameValuePair("price_list_order",String.valueOf(orderArrayList.get(i).getPrice_list_order())));

                }

                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpPost post = new HttpPost(Constants.Koffline_orderSubmission);
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = client.execute(post);
                    HttpEntity httpEntity = response.getEntity();
                    // The response is stored in the shared field result, so only the last order's
                    // reply reaches onPostExecute. If every request throws, result keeps whatever
                    // it held before, possibly null.
                    result = EntityUtils.toString(httpEntity);
                    System.out.println("resonse     " + result);
                    JSONObject object = new JSONObject(result);
                    String status = object.getString(Constants.RESPONSE_STATUS);
                    String location_name = object.getString("location_name");
                    String user_name = object.getString("user_name");
                    String order_id = object.getString("order_id");
                    String client_id = object.getString("client_id");
                    // A "fail" status skips the mail request for that order only; the loop
                    // continues with the next order.
                    if (status.equalsIgnoreCase("fail")) {

                    } else {
                        // The mail task is started from this background thread once for each order
                        // that succeeds. Its onPostExecute then reads and clears progressDialog,
                        // not orderProgressDialog.
                        new SendMailMethod(location_name,user_name,order_id,client_id).execute();

                    }
                } catch (Exception e) {
                    // Dismissing a dialog here runs on the background thread, unlike the toast
                    // below, which is posted to the UI thread.
                    if (orderProgressDialog != null) {
                        if (orderProgressDialog.isShowing()) {
                            orderProgressDialog.dismiss();
                            orderProgressDialog = null;
                        }
                    }

                    // Toast must be shown on the UI thread; doInBackground runs off it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(
                                    OfflineCheckInActivity.this,
                                    "You may be experiencing low internet connectivity. This can effect device online functionality waiting times",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }

            return result;
        }
    }



    /**
     * Sends the mail request for one submitted order, using the values the server returned for it.
     */
    class SendMailMethod extends AsyncTask<Void, Void, String> {
       String location_name_response,user_name,order_id,client_id_response;
        public SendMailMethod( String response_location ,String response_user,String response_order,String response_client) {
            this.location_name_response=response_location;
            this.user_name=response_user;
            this.order_id=response_order;
            this.client_id_response=response_client;
        }

        @Override
        protected void onPostExecute(String result) {
            try {



                // Log.e throws on a null message, so a failed request ends up in the catch, which
                // still dismisses the dialog.
                Log.e("order responsee", result);
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }

            catch (Exception e) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;

                    }
                }
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> id = new ArrayList<NameValuePair>();
              // String.valueOf turns a null field into the text "null" rather than omitting the
              // pair.
              id.add(new BasicNameValuePair("order_id", String.valueOf(order_id)));
            id.add(new BasicNameValuePair("client_id", String.valueOf(client_id_response)));
            id.add(new BasicNameValuePair("locationname", String.valueOf(location_name_response)));
            id.add(new BasicNameValuePair("user_name", String.valueOf(user_name)));

            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(Constants.KSend_autoemail);
                post.setEntity(new UrlEncodedFormEntity(id));
                HttpResponse response = client.execute(post);
                HttpEntity httpEntity = response.getEntity();
                // This writes the activity's shared result field, which SyncAllOrderMethod also
                // uses for its own reply.
                result = EntityUtils.toString(httpEntity);
            }
            catch (Exception e) {
                // Both paths only dismiss progressDialog; no message is shown if the mail request
                // fails.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;

                    }
                }
            }
            return result;
        }

    }

    /**
     * Sends the task mail request; the five ids are posted as given, with no null handling.
     */
    class SendAutoMailMethod extends AsyncTask<Void, Void, String> {
        String taskSubmissionId, locationId, userId, clientId, taskId;

        public SendAutoMailMethod(String taskSubmissionId, String locationId, String userId, String clientId, String taskId) {
            this.taskSubmissionId = taskSubmissionId;
            this.locationId = locationId;
            this.userId = userId;
            this.clientId = clientId;
            this.taskId = taskId;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // A null result from a failed request throws here, and the catch still dismisses
                // the dialog.
                Log.e("tasks responsee", result);
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            } catch (Exception e) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;

                    }
                }
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> id = new ArrayList<NameValuePair>();
            id.add(new BasicNameValuePair("tasksubmission_id", taskSubmissionId));
            id.add(new BasicNameValuePair("location_id", locationId));
            id.add(new BasicNameValuePair("user_id", userId));
            id.add(new BasicNameValuePair("client_id", clientId));
            id.add(new BasicNameValuePair("task_id", taskId));

            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(Constants.KSend_taskemail);
                post.setEntity(new UrlEncodedFormEntity(id));
                HttpResponse response = client.execute(post);
                HttpEntity httpEntity = response.getEntity();
                result = EntityUtils.toString(httpEntity);
            }
            catch (Exception e) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
            return result;
        }
    }

}
