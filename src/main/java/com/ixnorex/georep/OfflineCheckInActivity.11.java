package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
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

public class OfflineCheckInActivity extends AppCompatActivity
        implements NetworkStateReceiver.NetworkStateReceiverListener {
    AddLocationSyncModel addLocationSyncModel;
    SharedPreferences.Editor editor;
    int client_id;
    /**
     * Overwritten by each successful request, so after the loop it holds only the last response. A
     * request that throws leaves the previous value in place.
     */
    String result;
    private GoogleApiClient client;
    ProgressDialog progressDialog;
    /**
     * The entries sent by AddLocationSync, one request per entry in list order. When the list is
     * empty, no request is made and doInBackground returns whatever result already holds.
     */
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();

    /**
     * Sends the saved offline locations to the server, one request per entry,
     * and shows the outcome of the last request.
     */
    class AddLocationSync extends AsyncTask<Void, Void, String> {

        @Override
        protected void onProgressUpdate(Void... values) {
        }


        @Override
        protected void onPostExecute(String response) {

            try {
                // A null result (no request made, or none succeeded) or a body that is not JSON
                // throws here and ends in the generic error dialog.
                JSONObject jsonObject = new JSONObject(response);

                // getString throws when the key is absent, so a response without a status field
                // goes to the catch block like malformed JSON.
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                Log.e("status", response);
                // Set to null after dismissing so the later checks here and in doInBackground skip
                // it instead of dismissing twice.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Only the exact word "fail", in any letter case, counts as failure. Every other
                // status is treated as a successful submission.
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Failed!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // The button only exists once the dialog has been shown, so it is recoloured
                    // after show().
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Location Update Submitted")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Local data is cleared only after a non-fail response and the
                                    // user's OK. Until then, the saved entries survive for another
                                    // attempt.
                                    addLocationSyncModel.clearTable();
                                    // Clears the whole "add" preferences file, not single keys.
                                    SharedPreferences sp = getSharedPreferences(
                                            "add", 0);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.clear();
                                    editor.commit();
                                    // finish() follows startActivity, so back navigation does not
                                    // return to this screen.
                                    Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                }

            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Reached for any parse failure, including a missing response, not only a bad
                // address.
                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder.setMessage("Please Enter Valid Address!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

            }


        }

        @Override
        protected String doInBackground(Void... args) {
            // Built once before the loop, so every entry's pairs are appended to this same list.
            List<NameValuePair> params = new ArrayList<>();
            // submit offline check-in
                for (int i = 0; i < add_location_array_list.size(); i++) {
                    // For mode "1", both images are sent as they are, even when null, and latitude
                    // and longitude are included.
                    if ((add_location_array_list.get(i).getUse_current_location() == "1") || add_location_array_list.get(i).getUse_current_location().equals("1")) {

                        // In this branch add_location_id leads the pairs. In mode "2" it follows
                        // the images.
                        params.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
                        params.add(new BasicNameValuePair("use_current_location", String.valueOf(add_location_array_list.get(i).getUse_current_location())));
                        params.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                        params.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                        params.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                        params.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                        params.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));

                        params.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));

                        params.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                        params.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));
                        params.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                        params.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                        params.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));
                        // Only mode "1" sends coordinates. Modes "2" and other values omit
                        // latitude and "langitude" altogether.
                        params.add(new BasicNameValuePair("latitude", String.valueOf(add_location_array_list.get(i).getLatitude())));
                        params.add(new BasicNameValuePair("langitude", String.valueOf(add_location_array_list.get(i).getLongitude())));
                        params.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                        params.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                        params.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                        params.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));
                        params.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));
                        params.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                        params.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                        params.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                        params.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                        params.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                        params.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));
                        // The check uses the activity's client_id field, not the entry's own
                        // client id. For client 23, quote and location_type are added before
                        // delivery_instructions.
                        if (client_id == 23) {
                            params.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                            params.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));

                        }
                        params.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                        params.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));
                    }
                    else if ((add_location_array_list.get(i).getUse_current_location() == "2") || add_location_array_list.get(i).getUse_current_location().equals("2")) {
                        params.add(new BasicNameValuePair("use_current_location", "2"));

                        if (add_location_array_list.get(i).getLocation_image() != null) {
                            params.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                        } else {
                            params.add(new BasicNameValuePair("location_image", String.valueOf("NA")));
                        }
                        if (add_location_array_list.get(i).getAdditional_image() != null) {
                            params.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                        } else {
                            params.add(new BasicNameValuePair("additional_image", String.valueOf("NA")));
                        }
                        params.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
                        params.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                        params.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                        params.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));

                        params.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));

                        params.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                        params.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));
                        params.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                        params.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                        params.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));

                        params.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                        params.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                        params.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                        params.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));
                        params.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));
                        params.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                        params.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                        params.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                        params.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                        params.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                        params.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));
                        if (client_id == 23) {
                            params.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                            params.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));

                        }
                        params.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                        params.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));
                    } else {
                        // Any other mode, including an empty one, is sent as an empty
                        // use_current_location with no add_location_id.
                        params.add(new BasicNameValuePair("use_current_location", ""));

                        // String.valueOf turns a null image here into the text "null".
                        params.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                        params.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                        params.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                        params.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                        params.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));

                        params.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));

                        params.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                        params.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));
                        params.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                        params.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                        params.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));

                        params.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                        params.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                        params.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                        params.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));
                        params.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));
                        params.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                        params.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                        params.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                        params.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                        params.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                        params.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));
                        if (client_id == 23) {
                            params.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                            params.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));

                        }
                        params.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                        params.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));

                    }
                    // Added after every branch, so each entry ends with its timestamp whatever its
                    // mode.
                    params.add(new BasicNameValuePair("date_and_time", String.valueOf(add_location_array_list.get(i).getDate_and_time())));



                try {
                    // A new client is created for each entry, so no connection state carries
                    // between requests.
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_addLocationSubmission);
                    // UrlEncodedFormEntity without a charset argument encodes with ISO-8859-1.
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                    // Each entry's request runs only after the previous one has finished, because
                    // they execute in sequence on this background thread.
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    // Only the body of the latest successful request is kept for onPostExecute.
                    result = EntityUtils.toString(httpEntity);
                    System.out.println("resonse     " + result);
                } catch (Exception e) {
                    // A failed request closes the progress dialog, but the loop still goes on to
                    // the remaining entries.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // a toast can only be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shown once for each failed request, so several failures produce
                            // several toasts.
                            Toast.makeText(OfflineCheckInActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            // onPostExecute judges the whole sync by this single value, which is the last response
            // received.
            return result;
        }
    }

}
