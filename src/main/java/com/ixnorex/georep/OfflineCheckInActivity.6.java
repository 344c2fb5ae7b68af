package com.ixnorex.georep;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.Toast;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocationDataObject;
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

/**
 * Holds the offline add-location records and posts them when syncing. The dialog, button and
 * result fields are shared between the UI thread and the background task.
 */
public class OfflineCheckInActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {


    public Button syncAllButton;
    private GoogleApiClient client;

    String result;
    ProgressDialog addLocationProgressDialog;
    int client_id;
    /**
     * Records waiting to be synced. The background task only reads this list by index, so it must
     * not be changed while a sync is running.
     */
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();


    /*
     * Builds the form fields for each offline add-location record and posts
     * them to the server in the background, keeping the last response text.
     */
    class SyncAllAddLocationSync extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            for (int i = 0; i < add_location_array_list.size(); i++) {
                // The == test only matches the very same String instance, so equals does the real
                // comparison. A null use_current_location fails == and then throws on equals. That
                // happens outside the try, so it ends the whole background task instead of
                // skipping the record.
                if (add_location_array_list.get(i).getUse_current_location() == "1" || add_location_array_list.get(i).getUse_current_location().equals("1")) {


                    // In this branch every value goes through String.valueOf, so a null field is
                    // sent as the text "null" rather than being left out.
                    nameValuePairs.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
                    nameValuePairs.add(new BasicNameValuePair("use_current_location", String.valueOf(add_location_array_list.get(i).getUse_current_location())));
                    nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                    nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                    nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                    nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                    nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                    nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                    nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));
                    nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                    nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                    nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));
                    nameValuePairs.add(new BasicNameValuePair("latitude", String.valueOf(add_location_array_list.get(i).getLatitude())));
                    // The key is spelled "langitude" here. Changing it changes the form field name
                    // the request sends.
                    nameValuePairs.add(new BasicNameValuePair("langitude", String.valueOf(add_location_array_list.get(i).getLongitude())));
                    nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                    nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));
                    nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));
                    nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                    nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                    nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                    nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));

                    // Two extra fields are added only when the activity's client_id equals 23.
                    // That is the activity field, not the record's own client id.
                    if (client_id == 23) {
                        nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        // Both keys "location_type" and "l_type" can appear in the same form. They
                        // come from different getters and must not be merged.
                        nameValuePairs.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));

                    }

                    nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                    nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));
                } else if (add_location_array_list.get(i).getUse_current_location() == "2" || add_location_array_list.get(i).getUse_current_location().equals("2")) {

                    // For value "2", the flag is sent as a literal, and the images fall back to
                    // "NA" instead of "null" when missing.
                    nameValuePairs.add(new BasicNameValuePair("use_current_location", "2"));

                    if (add_location_array_list.get(i).getLocation_image() != null) {
                        nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf("NA")));
                    }
                    if (add_location_array_list.get(i).getAdditional_image() != null) {
                        nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                    } else {

                        nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf("NA")));
                    }
                    // Unlike the "1" branch, this branch sends no latitude or langitude fields.
                    // Only the "1" branch posts coordinates.
                    nameValuePairs.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
                    nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                    nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                    nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                    nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                    nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));
                    nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                    nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                    nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));

                    nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                    nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));
                    nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));
                    nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                    nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                    nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                    nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));

                    if (client_id == 23) {
                        nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        nameValuePairs.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));

                    }

                    nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                    nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));
                } else {


                    // Records with any other flag value send an empty use_current_location and no
                    // add_location_id.
                    nameValuePairs.add(new BasicNameValuePair("use_current_location", ""));
                    nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                    nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                    nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                    nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                    nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                    nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                    nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));
                    nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                    nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                    nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));
                    nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                    nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));

                    nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));
                    nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                    nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                    nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                    nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));

                    if (client_id == 23) {
                        nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        nameValuePairs.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));

                    }
                    nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                    nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));
                }

                // These fields are added for every record, whatever branch ran above, so their
                // order always follows the branch-specific fields.
                nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(add_location_array_list.get(i).getDate_and_time())));
                nameValuePairs.add(new BasicNameValuePair("onf_trader", String.valueOf(add_location_array_list.get(i).getOnf_trader())));
                nameValuePairs.add(new BasicNameValuePair("pwf_trader", String.valueOf(add_location_array_list.get(i).getPwf_trader())));
                nameValuePairs.add(new BasicNameValuePair("pwf_account_number", String.valueOf(add_location_array_list.get(i).getPwf_account_number())));
                nameValuePairs.add(new BasicNameValuePair("gaming_allowed", String.valueOf(add_location_array_list.get(i).getGaming_allowed())));
                nameValuePairs.add(new BasicNameValuePair("last_activity", String.valueOf(add_location_array_list.get(i).getLast_activity())));
                nameValuePairs.add(new BasicNameValuePair("device_type", String.valueOf(add_location_array_list.get(i).getDevice_type())));
                nameValuePairs.add(new BasicNameValuePair("trader_name", String.valueOf(add_location_array_list.get(i).getTrader_name())));
                nameValuePairs.add(new BasicNameValuePair("trader_id_number", String.valueOf(add_location_array_list.get(i).getTrader_id_number())));
                nameValuePairs.add(new BasicNameValuePair("trader_cell_number", String.valueOf(add_location_array_list.get(i).getTrader_cell_number())));
                nameValuePairs.add(new BasicNameValuePair("trader_alternate_number", String.valueOf(add_location_array_list.get(i).getTrader_alternate_number())));
                nameValuePairs.add(new BasicNameValuePair("trader_gender", String.valueOf(add_location_array_list.get(i).getTrader_gender())));
                nameValuePairs.add(new BasicNameValuePair("trader_ethnicity", String.valueOf(add_location_array_list.get(i).getTrader_ethnicity())));
                nameValuePairs.add(new BasicNameValuePair("trader_nationality", String.valueOf(add_location_array_list.get(i).getTrader_nationality())));
                nameValuePairs.add(new BasicNameValuePair("trader_language_home", String.valueOf(add_location_array_list.get(i).getTrader_language_home())));
                nameValuePairs.add(new BasicNameValuePair("trader_language_preferred", String.valueOf(add_location_array_list.get(i).getTrader_language_preferred())));
                nameValuePairs.add(new BasicNameValuePair("contact_method_preferred", String.valueOf(add_location_array_list.get(i).getContact_method_preferred())));
                nameValuePairs.add(new BasicNameValuePair("social_media", String.valueOf(add_location_array_list.get(i).getSocial_media())));
                nameValuePairs.add(new BasicNameValuePair("assistant_name", String.valueOf(add_location_array_list.get(i).getAssistant_name())));
                nameValuePairs.add(new BasicNameValuePair("assistant_contact_number", String.valueOf(add_location_array_list.get(i).getAssistant_contact_number())));
                nameValuePairs.add(new BasicNameValuePair("assistant_nationality", String.valueOf(add_location_array_list.get(i).getAssistant_nationality())));
                nameValuePairs.add(new BasicNameValuePair("assistant_language", String.valueOf(add_location_array_list.get(i).getAssistant_language())));
                nameValuePairs.add(new BasicNameValuePair("MSISDN", String.valueOf(add_location_array_list.get(i).getMsisdn())));
                nameValuePairs.add(new BasicNameValuePair("IMEI", String.valueOf(add_location_array_list.get(i).getImei())));
                nameValuePairs.add(new BasicNameValuePair("location_code", String.valueOf(add_location_array_list.get(i).getLocation_code())));
                nameValuePairs.add(new BasicNameValuePair("unique_code", String.valueOf(add_location_array_list.get(i).getUnique_code())));


                nameValuePairs.add(new BasicNameValuePair("asylum_permit_number", String.valueOf(add_location_array_list.get(i).getAsylum_permit_number())));


                // A new client and request are built for each record. One failed post does not
                // stop the loop, and the remaining records are still attempted.
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_addLocationSubmission);
                    // UrlEncodedFormEntity without a charset argument uses the HttpClient default,
                    // ISO-8859-1. Characters outside it are not kept as typed.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse response1 = httpClient.execute(httpPost);
                    HttpEntity entity = response1.getEntity();
                    // Only the most recent successful response survives. For example, with three
                    // records where the third fails, result holds the second record's response.
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);

                } catch (Exception e) {
                    // The dialog reference is set to null after dismissing, so a later failure in
                    // the same loop does not try to dismiss it again.
                    if (addLocationProgressDialog != null && addLocationProgressDialog.isShowing()) {
                        addLocationProgressDialog.dismiss();
                        addLocationProgressDialog = null;
                    }
                    // Toast and view updates must run on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OfflineCheckInActivity.this
                                    , "You may be experiencing low internet connectivity. This can effect device online functionality waiting times"
                                    , Toast.LENGTH_SHORT).show();

                            // The sync button is enabled again only on failure. On success, this
                            // task leaves it as it is.
                            syncAllButton.setEnabled(true);
                        }
                    });
                }

            }


            // The returned value is the last response text received, or whatever result held
            // before the task began if no post succeeded.
            return result;

        }


    }
}
