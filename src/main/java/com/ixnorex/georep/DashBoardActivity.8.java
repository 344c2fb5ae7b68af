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
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Dashboard screen. The background sync tasks upload locally stored orders, tasks or
 * check-in records to the server and then update the local tables from the response.
 */
public class DashBoardActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {


    private GoogleApiClient client;
    CalanderSyncModel calanderSyncModel;

    OrdersModel ordersModel;
    ArrayList<Order> orderArrayList = new ArrayList<>();

    OrderItemsModel orderItemsModel;
    ArrayList<CartItem> getEachOrderItem = new ArrayList<>();

    TaskQuestionsSyncTable taskQuestionsSyncTable;
    StoreTaskAnswerModel storeTaskAnswerModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
    ArrayList<Question> task_questions_array = new ArrayList<>();

    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();

    SharedPreferences.Editor editor;
    String result;

    int user_id;
    static int client_id;

    ProgressDialog orderProgressDialog,taskProgressDialog,checkInprogressDialog;

    class SyncAllOrderMethod extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... unused) {

                List<BasicNameValuePair> listParams = new ArrayList<BasicNameValuePair>();

                // listParams is created once, before this loop, so each order's POST also carries
                // every pair added for the orders before it. For the third order, the request
                // holds the pairs of orders one, two and three.
                for (int j = 0; j < orderArrayList.size(); j++) {

                    getEachOrderItem = orderItemsModel.getAllOrderItemsById(orderArrayList.get(j).getOrder_id());
                    String product_id = "";

                    for (int i = 0; i < getEachOrderItem.size(); i++) {

                        // Each cart item is sent under its own product id as the key. The value is
                        // "price,quantity,discount," and always ends with a comma. For example,
                        // price 10.5, quantity 3 and discount 2 give "10.5,3,2,".
                        listParams.add(new BasicNameValuePair(String.valueOf(getEachOrderItem.get(i).getProduct_id()),
                                String.valueOf(getEachOrderItem.get(i).getPrice()+ "," + getEachOrderItem.get(i).getQuantity()+
                                    "," + getEachOrderItem.get(i).getDiscount_for_each_product()+","
                                    )));

                        // product_ids builds the same trailing-comma list, for example "4,9,". An
                        // order with no items sends an empty string here.
                        product_id = product_id + getEachOrderItem.get(i).getProduct_id() + ",";
                        // These three pairs are added once per item, not once per order. An order
                        // with several items therefore repeats user_id, signature_name and
                        // signature_image.
                        listParams.add(new BasicNameValuePair("user_id", String.valueOf(getEachOrderItem.get(i).getUser_id())));
                        listParams.add(new BasicNameValuePair("signature_name", String.valueOf(getEachOrderItem.get(i).getSignature_name())));
                        listParams.add(new BasicNameValuePair("signature_image", String.valueOf(getEachOrderItem.get(i).getSignature_image())));

                    }

                    listParams.add(new BasicNameValuePair("product_ids", product_id));

                    listParams.add(new BasicNameValuePair("location_id", String.valueOf(orderArrayList.get(j).getLocation_id())));
                    listParams.add(new BasicNameValuePair("amount", String.valueOf(orderArrayList.get(j).getTotal_amount())));
                    listParams.add(new BasicNameValuePair("comment", String.valueOf(orderArrayList.get(j).getComment())));
                    listParams.add(new BasicNameValuePair("date_and_time", String.valueOf(orderArrayList.get(j).getDate_and_time())));
                    listParams.add(new BasicNameValuePair("cart_location_type", String.valueOf(orderArrayList.get(j).getCart_location_type())));
                    listParams.add(new BasicNameValuePair("discount_percentage", String.valueOf(orderArrayList.get(j).getDiscount())));
                    listParams.add(new BasicNameValuePair("discount_amount", String.valueOf(orderArrayList.get(j).getDiscount_amount())));
                    listParams.add(new BasicNameValuePair("tax_amount", String.valueOf(orderArrayList.get(j).getTax_amoount())));
                    listParams.add(new BasicNameValuePair("delivery_instructions", String.valueOf(orderArrayList.get(j).getDelivery_instructions())));

                    // The two extra order fields are sent only when the static client_id is 8.
                    if(client_id == 8) {

                        listParams.add(new BasicNameValuePair("payment_terms_order", String.valueOf(orderArrayList.get(j).getPayment_terms_order())));
                        listParams.add(new BasicNameValuePair("price_list_order", String.valueOf(orderArrayList.get(j).getPrice_list_order())));
                    }

                    // A failed request does not stop the loop. The remaining orders are still
                    // posted, and result keeps the last body that arrived, or null if none did.
                    try {
                        HttpClient httpClient = new DefaultHttpClient();
                        HttpPost httpPost = new HttpPost(Constants.Koffline_orderSubmission);
                        httpPost.setEntity(new UrlEncodedFormEntity(listParams));
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        HttpEntity httpEntity = httpResponse.getEntity();
                        // result is a field shared by all three sync tasks. Only the last response
                        // read in this loop reaches onPostExecute.
                        result = EntityUtils.toString(httpEntity);
                        System.out.println("resonse     " + result);
                    } catch (Exception e1) {

                        if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                            orderProgressDialog.dismiss();
                            orderProgressDialog = null;
                        }
                        // Toasts must be shown from the UI thread
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }

            // Only this one response is judged below. One success clears every local order, even
            // when an earlier request in the loop failed.
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... unused) { }

        @Override
        protected void onPostExecute(String sResponse) {
            try {
                Log.e("offline respnse       ", sResponse);
                JSONObject jsonObject = new JSONObject(sResponse);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);


                if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                    orderProgressDialog.dismiss();
                    orderProgressDialog = null;
                }


                // Only a status equal to "fail", ignoring case, keeps the local tables. Any other
                // status value counts as success.
                if (status.equalsIgnoreCase("fail")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // Resets the shared discount, because the cart it applied to is being cleared.
                    Singleton.main_discount_percentage = 0;


                    // The item rows are cleared before the order rows. orderArrayList is cleared
                    // as well, so a later run does not post the same orders again.
                    orderItemsModel.clearTable();
                    ordersModel.clearTable();
                    orderArrayList.clear();


                }

            } catch (Exception e) {



                     if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                    orderProgressDialog.dismiss();
                    orderProgressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                builder.setMessage("" + "Server side problem.Please try again later.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }


        }

    }

    /**
     * Uploads the answers to stored task submissions. It works like SyncAllOrderMethod: pairs
     * build up across submissions, and only the last response is checked.
     */
    class SyncAllTaskSync extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... unused) {

            List<BasicNameValuePair> listParams = new ArrayList<BasicNameValuePair>();

            // listParams is shared across every submission. Each later POST therefore also repeats
            // the answers and the task_id of the submissions before it.
            for (int j = 0; j < gettaskidarray.size(); j++) {

                task_questions_array = taskQuestionsSyncTable.getQuestionByTaskIdInSync(gettaskidarray.get(j).getTask_id());


                for (int i = 0; i < task_questions_array.size(); i++) {

                    // Each answer is keyed by its task question id. Two questions with the same id
                    // produce two pairs with the same name.
                    listParams.add(new BasicNameValuePair(String.valueOf(task_questions_array.get(i).getTask_question_id()), String.valueOf(task_questions_array.get(i).getAnswer())));

                }

                listParams.add(new BasicNameValuePair("task_id", String.valueOf(gettaskidarray.get(j).getTask_id())));

                listParams.add(new BasicNameValuePair("location_id", String.valueOf(gettaskidarray.get(j).getLocation_id())));
                listParams.add(new BasicNameValuePair("date_and_time", String.valueOf(gettaskidarray.get(j).getTask_submission_date_and_time())));
                listParams.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                // Unlike the order upload, user_id and client_id come from this activity's fields,
                // not from the stored rows.
                listParams.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));



                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_tasksubmissionn);
                    httpPost.setEntity(new UrlEncodedFormEntity(listParams));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    result = EntityUtils.toString(httpEntity);
                    System.out.println("resonse     " + result);
                } catch (Exception e1) {


                    if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
                        taskProgressDialog.dismiss();
                        taskProgressDialog = null;
                    }

                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Void... unused) {

        }

        @Override
        protected void onPostExecute(String sResponse) {
            try {
                JSONObject jsonObject = new JSONObject(sResponse);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);




                if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
                    taskProgressDialog.dismiss();
                    taskProgressDialog = null;
                }

                if (status.equalsIgnoreCase("fail")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    // On success, all four task stores are cleared together, so no submission
                    // stays behind without its questions or answers.
                    taskQuestionsSyncTable.clearTable();
                    taskSyncSubmissionTable.clearTable();
                    gettaskidarray.clear();
                    storeTaskAnswerModel.clearTable();

                }

            } catch (Exception e) {


                if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
                    taskProgressDialog.dismiss();
                    taskProgressDialog = null;
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                builder.setMessage("" + "Server side problem.Please try again later.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }


        }

    }

    /**
     * Uploads offline check-in and check-out records. Each record that succeeds is marked "YES" at
     * once, inside the loop, not at the end.
     */
    class SyncAllCheckInSyncLocation extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... unused) {

            // Pairs are again gathered across records, so each POST also repeats the fields of
            // every record sent before it.
            List<BasicNameValuePair> listParams = new ArrayList<BasicNameValuePair>();

            for (int i = 0; i < offline_check_in_arrayList.size(); i++) {


                listParams.add(new BasicNameValuePair("location_id", String.valueOf(offline_check_in_arrayList.get(i).getLocation_id())));
                listParams.add(new BasicNameValuePair("checkin_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_in_time())));
                listParams.add(new BasicNameValuePair("check_out_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_out_time())));
                listParams.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                listParams.add(new BasicNameValuePair("ringfrence", String.valueOf(offline_check_in_arrayList.get(i).getRingfence())));
                listParams.add(new BasicNameValuePair("paused_time1", String.valueOf(offline_check_in_arrayList.get(i).getPause_time())));
                listParams.add(new BasicNameValuePair("paused_time2", String.valueOf(offline_check_in_arrayList.get(i).getPause_time1())));
                listParams.add(new BasicNameValuePair("resume_time1", String.valueOf(offline_check_in_arrayList.get(i).getResume_time())));
                listParams.add(new BasicNameValuePair("resume_time2", String.valueOf(offline_check_in_arrayList.get(i).getResume_time1())));
                listParams.add(new BasicNameValuePair("rf_checkout", String.valueOf(offline_check_in_arrayList.get(i).getRfCheckOut())));

                listParams.add(new BasicNameValuePair("actvityid", String.valueOf(offline_check_in_arrayList.get(i).getActivity_id())));
                listParams.add(new BasicNameValuePair("schedule_id", String.valueOf(offline_check_in_arrayList.get(i).getSchedule_id())));
                listParams.add(new BasicNameValuePair("inputfield", String.valueOf(offline_check_in_arrayList.get(i).getInput_feild_check_out_setting())));
                listParams.add(new BasicNameValuePair("dropdownval", String.valueOf(offline_check_in_arrayList.get(i).getCustom_feild_spinner_string_check_out_setting())));
                listParams.add(new BasicNameValuePair("comments", String.valueOf(offline_check_in_arrayList.get(i).getComments_check_out_setting())));
                listParams.add(new BasicNameValuePair("lat", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_latitude())));
                listParams.add(new BasicNameValuePair("lan", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_longitude())));
                listParams.add(new BasicNameValuePair("checkout_lat", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_latitude())));
                listParams.add(new BasicNameValuePair("checkout_lan", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_longitude())));
                listParams.add(new BasicNameValuePair("user_comment", String.valueOf(offline_check_in_arrayList.get(i).getEnable_comment())));



                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_checkin_location);
                    httpPost.setEntity(new UrlEncodedFormEntity(listParams));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    result = EntityUtils.toString(httpEntity);
                    System.out.println("resonse     " + result);

                    // The response must hold an integer "activity_id". If it is missing or not an
                    // int, an exception skips the mark for this record, and the loop moves on to
                    // the next one.
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString(Constants.RESPONSE_STATUS);

                    // Links the local check-in id to the activity id from the server. The "YES"
                    // flag is written only after a response that parses.
                    calanderSyncModel.doInBackgroundResult(offline_check_in_arrayList.get(i).getCheck_in_id(),jsonObject.getInt("activity_id"),"YES");

                } catch (Exception e1) {


                    if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                        checkInprogressDialog.dismiss();
                        checkInprogressDialog = null;
                    }

                }
            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Void... unused) {

        }

        @Override
        protected void onPostExecute(String sResponse) {
            try {
                // onPostExecute reads "activity_id" from the last response only. If that key is
                // missing, getString throws and the error dialog appears, even when earlier
                // records uploaded.
                JSONObject jsonObject = new JSONObject(sResponse);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);

                String activity_id = jsonObject.getString("activity_id");

                if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                    checkInprogressDialog.dismiss();
                    checkInprogressDialog = null;
                }

                if (status.equalsIgnoreCase("fail")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    // The check_out preferences change only when a "type" entry already exists. It
                    // is then set to "online".
                    SharedPreferences preferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    if (preferences.contains("type")) {
                        editor.putString("type", "online");
                        // An empty activity_id leaves the stored value as it was. A value that is
                        // not numeric makes parseInt throw, so the error dialog is shown.
                        if (activity_id != "" & !activity_id.equals("")) {
                            editor.putInt("activity_id", Integer.parseInt(activity_id));
                        }
                        editor.apply();
                    }
                    // A row is deleted only if its check-out time is not "0000-00-00 00:00:00".
                    // Rows that still hold that value stay in the table for a later sync, while
                    // the list itself is cleared.
                    for (int i = 0; i < offline_check_in_arrayList.size(); i++) {
                        // getCheck_out_time() must not be null here, or the NullPointerException
                        // ends the loop. The remaining rows are then left in place and the error
                        // dialog is shown.
                        if (!offline_check_in_arrayList.get(i).getCheck_out_time().equals("0000-00-00 00:00:00")) {
                            calanderSyncModel.deleteCheckinCheckOutRows(offline_check_in_arrayList.get(i).getCheck_in_id());
                        }
                    }

                    offline_check_in_arrayList.clear();

                }

            } catch (Exception e) {


                if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                    checkInprogressDialog.dismiss();
                    checkInprogressDialog = null;
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                // This message adds the exception text straight after "later.", with no space
                // between them.
                builder.setMessage("" + "Server side problem.Please try again later." + e.getMessage())
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                Button buttonbackground = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }


        }

    }

    /**
     * Refreshes the local database off the UI thread. onPostExecute only logs how many locations
     * AppController now holds.
     */
    private class LoadLocationsAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            CommonFunctions.updatingDatabase(DashBoardActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d("SalesDash", "onPostExecute: " + AppController.getInstance().getAllLocationsList().size());
            super.onPostExecute(aVoid);
        }
    }

}
