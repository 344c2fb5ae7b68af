package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.adapter.OfflineRecordSaleAdapter;
import com.ixnorex.georep.adapter.OfflineStockTakeAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that uploads check-in data stored while offline and then updates the lists shown for
 * those records. The three AsyncTask inner classes share the activity's result, progressDialog and
 * stockTakeProgressDialog fields rather than keeping their own.
 */
public class OfflineCheckInActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private GoogleApiClient client;
    public Map<String, String> hashMap;
    OfflineRecordSaleAdapter offlineRecordSaleAdapter;
    OfflineStockTakeAdapter offlineStockTakeAdapter;
    ProgressDialog progressDialog;
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    String result;
    StockSubmitOfflineDb stockSubmitOfflineDb;
    ProgressDialog stockTakeProgressDialog;
    public Button syncAllButton;
    ArrayList<RecordAletSyncmodel> recordSaleOfflinelArray = new ArrayList<>();
    ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();

    /*
     * Uploads the offline record sales, one request per stored record.
     */
    class RecordSalesMethod extends AsyncTask<Void, Void, String> {

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs off the UI thread and returns the body of the last response received. If every
         * request fails, it returns whatever result held before, which is null when no earlier
         * task has set it.
         */
        @Override
        protected String doInBackground(Void... voidarg) {
            List<NameValuePair> mItems = new ArrayList<>();
            hashMap = new HashMap<>();
            // Each pass sends one HTTP POST. The form fields are added to a list created once,
            // outside the loop.
            for (int i = 0; i < recordSaleOfflinelArray.size(); i++) {
                mItems.add(new BasicNameValuePair("client_id", String.valueOf(recordSaleOfflinelArray.get(i).getClientID())));
                mItems.add(new BasicNameValuePair("user_id", String.valueOf(recordSaleOfflinelArray.get(i).getUserID())));
                mItems.add(new BasicNameValuePair("product_name", String.valueOf(recordSaleOfflinelArray.get(i).getProduct())));
                mItems.add(new BasicNameValuePair("details", recordSaleOfflinelArray.get(i).getDetail()));
                mItems.add(new BasicNameValuePair("qty", String.valueOf(recordSaleOfflinelArray.get(i).getQty())));
                mItems.add(new BasicNameValuePair("unit_vales", recordSaleOfflinelArray.get(i).getUnitVal()));
                mItems.add(new BasicNameValuePair("total_value", recordSaleOfflinelArray.get(i).getTotalVal()));
                mItems.add(new BasicNameValuePair("invoice", recordSaleOfflinelArray.get(i).getInvocie()));
                mItems.add(new BasicNameValuePair("photo", recordSaleOfflinelArray.get(i).getPic()));
                mItems.add(new BasicNameValuePair("record_date", recordSaleOfflinelArray.get(i).getDate()));
                mItems.add(new BasicNameValuePair("comments", recordSaleOfflinelArray.get(i).getComment()));
                mItems.add(new BasicNameValuePair("location_id", String.valueOf(recordSaleOfflinelArray.get(i).getLocID())));

                // A failed request does not stop the loop. The remaining records are still
                // attempted, and each failure shows its own toast.
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.KRecord_sales);
                    httpPost.setEntity(new UrlEncodedFormEntity(mItems));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    // This is overwritten on every pass, so onPostExecute judges the whole batch
                    // only by the server's answer to the final request.
                    result = EntityUtils.toString(httpEntity);
                    System.out.println("resonse     " + result);

                } catch (final Exception ex) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // a Toast has to be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OfflineCheckInActivity.this, "You may be experiencing low internet " +
                                    "connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
            // If the list is empty, the loop never runs and this returns the shared field
            // unchanged.
            return result;
        }

        @Override
        protected void onPostExecute(String resp) {
            // A null or non-JSON response makes the JSONObject constructor or getString throw.
            // Control then falls to the catch, which shows the generic server-problem dialog.
            try {
                JSONObject jsonObj = new JSONObject(resp);
                // The key is spelled "responce" here, while SaveStock reads
                // Constants.RESPONSE_STATUS. Keep this spelling matched to what the record-sales
                // endpoint actually returns.
                String status = jsonObj.getString("responce");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Only the literal "fail", in any letter case, counts as failure. Any other status
                // value is treated as success.
                if (status.equalsIgnoreCase("fail")) {
                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog,
                                                            final int id) {
                                        }
                                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    Button okbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Record Daily Sale Submitted Successfully!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog,
                                                            final int id) {

                                            // The local table and the in-memory list are cleared
                                            // only after the user confirms the success dialog.
                                            // Dismissing the activity some other way first leaves
                                            // the records stored for another attempt.
                                            recordSaleSyncSubmissionTable.clearTable();
                                            recordSaleOfflinelArray.clear();
                                            // The adapter is notified after clearing, so the list
                                            // view stops showing records that no longer exist.
                                            offlineRecordSaleAdapter.notifyDataSetChanged();

                                            // NEW_TASK is set because the intent is built from the
                                            // application context rather than the activity.
                                            Intent intent = new Intent(getApplicationContext(), ViewSalesActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    Button okbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

            } catch (final Exception ex) {
                // Reached on a null response, malformed JSON or a missing status key. Nothing is
                // cleared on this path, so the stored sales stay queued.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                final AlertDialog.Builder builder =
                        new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder.setMessage(String.valueOf("Server side problem.Please try again later."))
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                final AlertDialog alert = builder.create();
                alert.show();
                Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Uploads each saved stock take as its own POST to the stock-insert endpoint. isSyncAll
     * chooses which progress dialog this run owns and must close.
     */
    class SaveStock extends AsyncTask<Void, Void, String> {

        /**
         * When true, stockTakeProgressDialog is the one to dismiss. When false, progressDialog is.
         */
        boolean isSyncAll;

        public SaveStock(boolean isSyncAll) {
            this.isSyncAll = isSyncAll;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(Void... voidarg) {

            List<NameValuePair> mItems = new ArrayList<>();

            // Each stored entry holds its stock as a JSON string. That string is expanded into one
            // form field per product, plus the productids field.
            for (int i = 0; i < stockTakeArrayList.size(); i++) {
                try {

                    // If the JSON is malformed, the exception is only printed. The location, user
                    // and client fields are still added and the POST is still sent.
                    JSONObject objStock = new JSONObject(stockTakeArrayList.get(i).getStockData());

                    mItems.add(new BasicNameValuePair("productids", objStock.getString("productids")));
                    JSONArray arrStock = objStock.getJSONArray("stock_list");
                    for (int k = 0; k < arrStock.length(); k++) {
                        JSONObject stockObj = arrStock.getJSONObject(k);

                        // Each product id becomes the field name and its value the field value.
                        // For example, {"product_id":"12","value":"5"} is sent as 12=5.
                        mItems.add(new BasicNameValuePair(stockObj.getString("product_id"),
                                stockObj.getString("value")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mItems.add(new BasicNameValuePair("location_id", String.valueOf(stockTakeArrayList.get(i).getLocation_id())));
                mItems.add(new BasicNameValuePair("user_id", String.valueOf(stockTakeArrayList.get(i).getUser_id())));
                mItems.add(new BasicNameValuePair("client_id", String.valueOf(stockTakeArrayList.get(i).getClient_id())));

                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.KStockInsert);
                    httpPost.setEntity(new UrlEncodedFormEntity(mItems));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    result = EntityUtils.toString(httpEntity);

                    System.out.println("resonse stock take offline:     " + result);

                    //delete from local db
                    stockSubmitOfflineDb.deleteStockTakeById(stockTakeArrayList.get(i).getId());
                } catch (final Exception e) {
                    syncAllButton.setEnabled(true);
                    Log.v("log_tag", "Error in http connection " + e.toString());
                    if (!isSyncAll) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    } else {

                        if (stockTakeProgressDialog != null && stockTakeProgressDialog.isShowing()) {
                            stockTakeProgressDialog.dismiss();
                            stockTakeProgressDialog = null;
                        }
                    }
                }
            }
            // As with the sales upload, this returns only the last response body, or the earlier
            // field value if every request failed.
            return result;
        }

        @Override
        protected void onPostExecute(String resp) {
            try {
                // Only one of the two progress dialogs is closed here, and which one depends on
                // isSyncAll.
                JSONObject jsonObj = new JSONObject(resp);
                String status = jsonObj.getString(Constants.RESPONSE_STATUS);
                if (!isSyncAll) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } else {

                    if (stockTakeProgressDialog != null && stockTakeProgressDialog.isShowing()) {
                        stockTakeProgressDialog.dismiss();
                        stockTakeProgressDialog = null;
                    }
                }
                // "fail" in any letter case is treated as failure. Everything else shows success.
                if (status.equalsIgnoreCase("fail")) {
                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog,
                                                            final int id) {
                                        }
                                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    Button okbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Stock Take Submitted Successfully!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog,
                                                            final int id) {
                                            // Only the in-memory list is cleared here. The
                                            // database rows were already deleted one by one as
                                            // each upload completed.
                                            stockTakeArrayList.clear();
                                            offlineStockTakeAdapter.notifyDataSetChanged();
                                        }
                                    });

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    Button okbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    okbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                // The sync button is re-enabled on both the success and fail paths, and again in
                // the catch below, so any parse outcome unlocks it.
                syncAllButton.setEnabled(true);
            } catch (Exception e) {
                if (!isSyncAll) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } else {
                    if (stockTakeProgressDialog != null && stockTakeProgressDialog.isShowing()) {
                        stockTakeProgressDialog.dismiss();
                        stockTakeProgressDialog = null;
                    }
                }
                final AlertDialog.Builder builder =
                        new AlertDialog.Builder(OfflineCheckInActivity.this);
                // The exception's own message is shown. String.valueOf turns a null message into
                // the text "null" instead of throwing.
                builder.setMessage(String.valueOf(e.getMessage()))
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog,
                                                        final int id) {
                                    }
                                });
                final AlertDialog alert = builder.create();
                alert.show();
                Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                syncAllButton.setEnabled(true);
            }
        }
    }

    /**
     * Sends a single POST asking the server to email a submitted form. The response is only
     * logged, and no dialog is shown to the user.
     */
    class SendFormAutoMailMethod extends AsyncTask<Void, Void, String> {

        String get_location_id, get_user_id, get_client_id, get_form_id, get_cart_location_type, get_form_submissionId;

        public SendFormAutoMailMethod(String get_location_id,
                                      String get_user_id, String get_client_id,
                                      String get_form_id, String get_cart_location_type,
                                      String get_form_submissionId) {

            this.get_location_id = get_location_id;
            this.get_user_id = get_user_id;
            this.get_client_id = get_client_id;
            this.get_form_id = get_form_id;
            this.get_cart_location_type = get_cart_location_type;
            this.get_form_submissionId = get_form_submissionId;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Exactly one request is made, built from the six values given to the constructor.
         */
        @Override
        protected String doInBackground(Void... voidarg) {
            List<NameValuePair> mItems = new ArrayList<>();
            mItems.add(new BasicNameValuePair("form_id", get_form_id));
            mItems.add(new BasicNameValuePair("location_id", get_location_id));
            mItems.add(new BasicNameValuePair("user_id", get_user_id));
            mItems.add(new BasicNameValuePair("client_id", get_client_id));
            mItems.add(new BasicNameValuePair("cart_location_type", get_cart_location_type));
            // The field name "formsubmittion_id" is spelled to match the server's parameter and
            // must not be corrected on this side alone.
            mItems.add(new BasicNameValuePair("formsubmittion_id", get_form_submissionId));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(Constants.KSend_formemail);
                httpPost.setEntity(new UrlEncodedFormEntity(mItems));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity);
            } catch (final Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            return result;
        }

        /**
         * The progress dialog is closed on both paths. A null response makes Log.e throw, which is
         * caught, so the dialog still closes.
         */
        @Override
        protected void onPostExecute(String resp) {
            try {
                Log.e("Forms responsee", resp);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (final Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
    }

}
