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
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;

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

/**
 * Screen that uploads locations stored offline. It implements
 * NetworkStateReceiver.NetworkStateReceiverListener, so it can react to changes in network state.
 */
public class DashBoardActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {


    /**
     * Local store for the offline rows. The whole table is cleared only after the server answers
     * without a "fail" status.
     */
    AddLocationSyncModel addLocationSyncModel;

    /**
     * Shared by the sync task's background error path and onPostExecute. Each dismisses it and
     * sets it to null, so the other's null check skips it.
     */
    ProgressDialog addLocationProgressDialog;

    /**
     * Static, so one value is shared by every instance. The value 23 adds the "quote" and
     * "location_type" pairs to every row.
     */
    static int client_id;

    private GoogleApiClient client;

    SharedPreferences.Editor editor;

    /**
     * Rows waiting to be uploaded. The sync task reads this list and clears it only after a
     * successful, non-"fail" response.
     */
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();

    /**
     * Keeps the body of the most recent successful POST. It is not reset, so when every request
     * fails or the list is empty, the task returns whatever was stored before, which is null on
     * the first run.
     */
    String result;

    /**
     * Posts each pending row to Constants.Koffline_addLocationSubmission. onPostExecute then
     * decides, from the last response, whether to wipe the local copy.
     */
    class SyncAllAddLocationSync extends AsyncTask<Void,Void,String> {


        @Override
        protected String doInBackground(Void... voids) {


            // Built once before the loop and never cleared. Each row's pairs are appended after
            // those of earlier rows, so request n carries the pairs of rows 1 to n. For example,
            // with three rows the third POST holds three "loc_name" pairs.
            ArrayList<NameValuePair> addlocationparams = new ArrayList<NameValuePair>();

            // One HTTP request per row, sent in list order.
            for(int i =0; i<add_location_array_list.size();i++){


                // Rows marked "1" are the only ones that send "latitude" and "langitude". The
                // server-side spelling "langitude" must match exactly.
                if(add_location_array_list.get(i).getUse_current_location() == "1"|| add_location_array_list.get(i).getUse_current_location().equals("1")){

                    // String.valueOf on a null object gives the text "null", so missing fields
                    // reach the server as the literal word "null".
                    addlocationparams.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));

                    addlocationparams.add(new BasicNameValuePair("use_current_location", String.valueOf(add_location_array_list.get(i).getUse_current_location())));


                    addlocationparams.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));

                    addlocationparams.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));

                    addlocationparams.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));

                    addlocationparams.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));//same as the db street address


                    addlocationparams.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));

                    addlocationparams.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));

                    addlocationparams.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    addlocationparams.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));

                    addlocationparams.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));

                    addlocationparams.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));

                    addlocationparams.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));

                    addlocationparams.add(new BasicNameValuePair("latitude", String.valueOf(add_location_array_list.get(i).getLatitude())));

                    addlocationparams.add(new BasicNameValuePair("langitude", String.valueOf(add_location_array_list.get(i).getLongitude())));

                    addlocationparams.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));

                    addlocationparams.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    addlocationparams.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));


                    addlocationparams.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));

                    addlocationparams.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));

                    addlocationparams.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));

                    addlocationparams.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));

                    addlocationparams.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));

                    addlocationparams.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));

                    addlocationparams.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));

                    addlocationparams.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));


                    // Extra pairs sent only for client 23. The same check appears in all three
                    // branches and must be kept in step with them.
                    if(client_id==23){
                        addlocationparams.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        addlocationparams.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));
                    }

                    addlocationparams.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));

                    addlocationparams.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));

                }else if(add_location_array_list.get(i).getUse_current_location() == "2" || add_location_array_list.get(i).getUse_current_location().equals("2")) {


                    // A literal is used here because this branch is reached only when the value
                    // equals "2".
                    addlocationparams.add(new BasicNameValuePair("use_current_location", "2"));

                    if(add_location_array_list.get(i).getLocation_image() != null) {
                        addlocationparams.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                    }
                    else
                    {
                        addlocationparams.add(new BasicNameValuePair("location_image", String.valueOf("NA")));
                    }

                    if(add_location_array_list.get(i).getAdditional_image() != null)
                    {

                        addlocationparams.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                    }
                    else
                    {
                        addlocationparams.add(new BasicNameValuePair("additional_image", String.valueOf("NA")));
                    }
                    addlocationparams.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
                    addlocationparams.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));

                    addlocationparams.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));//same as the db street address


                    addlocationparams.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                    addlocationparams.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                    addlocationparams.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    addlocationparams.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));


                    addlocationparams.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));

                    addlocationparams.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));

                    addlocationparams.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));


                    addlocationparams.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));

                    addlocationparams.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    addlocationparams.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));


                    addlocationparams.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));

                    addlocationparams.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));

                    addlocationparams.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));

                    addlocationparams.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));

                    addlocationparams.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));

                    addlocationparams.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));

                    addlocationparams.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));

                    addlocationparams.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));


                    if(client_id==23){
                        addlocationparams.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        addlocationparams.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));
                    }

                    addlocationparams.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                    addlocationparams.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));

                }
                else
                {
                    addlocationparams.add(new BasicNameValuePair("use_current_location", ""));


                    addlocationparams.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));

                    addlocationparams.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));

                    addlocationparams.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));

                    addlocationparams.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));//same as the db street address


                    addlocationparams.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                    addlocationparams.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                    addlocationparams.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    addlocationparams.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));



                    addlocationparams.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));

                    addlocationparams.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));

                    addlocationparams.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));

                    addlocationparams.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));

                    addlocationparams.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    addlocationparams.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));


                    addlocationparams.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));

                    addlocationparams.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));

                    addlocationparams.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));

                    addlocationparams.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));

                    addlocationparams.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));

                    addlocationparams.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));

                    addlocationparams.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));

                    addlocationparams.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));

                    if(client_id==23){
                        addlocationparams.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        addlocationparams.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));
                    }

                    addlocationparams.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));

                    addlocationparams.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));
                }

                // Added for every row, whichever branch ran, so the timestamp always follows that
                // row's other pairs.
                addlocationparams.add(new BasicNameValuePair("date_and_time", String.valueOf(add_location_array_list.get(i).getDate_and_time())));


                // Network errors are caught per row, so one failed request does not stop the
                // remaining rows from being sent.
                try {

                    // A new client is created for each request.
                    HttpClient httpClient = new DefaultHttpClient();

                    HttpPost httpPost = new HttpPost(Constants.Koffline_addLocationSubmission);

                    // The pairs are form-encoded as the POST body, in the order they were added.
                    httpPost.setEntity(new UrlEncodedFormEntity(addlocationparams));

                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    HttpEntity httpEntity = httpResponse.getEntity();

                    // Overwrites the previous row's response. Only the last successful body
                    // reaches onPostExecute.
                    result = EntityUtils.toString(httpEntity);

                    System.out.println("resonse     " + result);

                } catch (Exception e) {

                    // dialogs and toasts must be touched on the UI thread
                    runOnUiThread(new Runnable() {
                        // Runs once for each failed row, so several failures show several toasts.
                        // The dialog is dismissed only on the first failure, because it is set to
                        // null afterwards.
                        @Override
                        public void run() {
                            if (addLocationProgressDialog != null) {
                                if (addLocationProgressDialog.isShowing()) {
                                    addLocationProgressDialog.dismiss();
                                    addLocationProgressDialog = null;
                                }
                            }


                            Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });


                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            try {

                // A null or non-JSON result throws here, which leads to the "Please Enter Valid
                // Address!" dialog in the catch below.
                JSONObject obj = new JSONObject(s);

                // A missing status key also throws and takes the same catch path.
                String status = obj.getString(Constants.RESPONSE_STATUS);
                Log.e("status", s);


                // The dialog is dismissed before any alert is shown, whatever the outcome.
                if (addLocationProgressDialog != null) {
                    if (addLocationProgressDialog.isShowing()) {
                        addLocationProgressDialog.dismiss();
                        addLocationProgressDialog = null;
                    }
                }
                // The comparison ignores case, so "FAIL" counts too. On failure the table, list
                // and preferences stay as they are, so the rows remain for a later sync.
                if (status.equalsIgnoreCase("fail")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Failed!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();

                    // getButton returns the button only after show() has run, which is why this
                    // step comes after alert.show().
                    final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

                else {
                    // Any status other than "fail" counts as success. The table is cleared before
                    // the in-memory list, and both are emptied.
                    addLocationSyncModel.clearTable();
                    add_location_array_list.clear();
                    // Clears everything in the "add" preferences file, not just a single key.
                    SharedPreferences addLocationsharedPreferences = getSharedPreferences("add",MODE_PRIVATE);

                    SharedPreferences.Editor editor1 = addLocationsharedPreferences.edit();

                    editor1.clear();

                    // commit() writes synchronously on the UI thread and returns before the next
                    // line runs.
                    editor1.commit();

                }

            } catch (Exception e) {


                // Reached for unparsable responses as well as for null results after total network
                // failure. Both show the same address message.
                if (addLocationProgressDialog != null) {
                    if (addLocationProgressDialog.isShowing()) {
                        addLocationProgressDialog.dismiss();
                        addLocationProgressDialog = null;
                    }
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                builder.setMessage("Please Enter Valid Address!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();

                // This has the same ordering rule as above: the button can only be styled after
                // the dialog has been shown.
                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

}
