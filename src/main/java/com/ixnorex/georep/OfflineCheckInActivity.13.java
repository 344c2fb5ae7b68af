package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;
import com.ixnorex.georep.adapter.OfflineCalanderAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.Today_Week_DataObject;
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

/**
 * Screen that lists check-ins recorded without connectivity and uploads them to the server through
 * CheckInSync.
 */
public class OfflineCheckInActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener{

    SharedPreferences.Editor editor;

    private GoogleApiClient client;
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    int user_id;
    CalanderSyncModel calanderSyncModel;
    OfflineCalanderAdapter offlineCalanderAdapter;
    ProgressDialog progressDialog;

 String result;

            /**
             * Background task that posts every stored offline check-in to the server, one request
             * per list entry, then reports the outcome of the last response on the UI thread.
             */
            class CheckInSync extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs =new ArrayList<NameValuePair>();

            // Upload each stored offline check-in; the parameter list keeps growing across iterations
            for (int i = 0; i< offline_check_in_arrayList.size();i++){

                nameValuePairs.add(new BasicNameValuePair("location_id",String.valueOf(offline_check_in_arrayList.get(i).getLocation_id())));
                nameValuePairs.add(new BasicNameValuePair("checkin_time",String.valueOf(offline_check_in_arrayList.get(i).getCheck_in_time())));
                nameValuePairs.add(new BasicNameValuePair("check_out_time",String.valueOf(offline_check_in_arrayList.get(i).getCheck_out_time())));
                nameValuePairs.add(new BasicNameValuePair("user_id",String.valueOf(user_id)));

                nameValuePairs.add(new BasicNameValuePair("ringfrence",String.valueOf(offline_check_in_arrayList.get(i).getRingfence())));
                nameValuePairs.add(new BasicNameValuePair("paused_time1",String.valueOf(offline_check_in_arrayList.get(i).getPause_time())));
                nameValuePairs.add(new BasicNameValuePair("paused_time2",String.valueOf(offline_check_in_arrayList.get(i).getPause_time1())));
                nameValuePairs.add(new BasicNameValuePair("resume_time1",String.valueOf(offline_check_in_arrayList.get(i).getResume_time())));
                nameValuePairs.add(new BasicNameValuePair("resume_time2",String.valueOf(offline_check_in_arrayList.get(i).getResume_time1())));
                nameValuePairs.add(new BasicNameValuePair("rf_checkout",String.valueOf(offline_check_in_arrayList.get(i).getRfCheckOut())));



                nameValuePairs.add(new BasicNameValuePair("schedule_id",String.valueOf(offline_check_in_arrayList.get(i).getSchedule_id())));

                nameValuePairs.add(new BasicNameValuePair("actvityid",String.valueOf(offline_check_in_arrayList.get(i).getActivity_id())));
                nameValuePairs.add(new BasicNameValuePair("inputfield",String.valueOf(offline_check_in_arrayList.get(i).getInput_feild_check_out_setting())));
                nameValuePairs.add(new BasicNameValuePair("dropdownval",String.valueOf(offline_check_in_arrayList.get(i).getCustom_feild_spinner_string_check_out_setting())));
                nameValuePairs.add(new BasicNameValuePair("comments",String.valueOf(offline_check_in_arrayList.get(i).getComments_check_out_setting())));
                nameValuePairs.add(new BasicNameValuePair("lat",String.valueOf(offline_check_in_arrayList.get(i).getCurrent_latitude())));
                nameValuePairs.add(new BasicNameValuePair("lan",String.valueOf(offline_check_in_arrayList.get(i).getCurrent_longitude())));
                nameValuePairs.add(new BasicNameValuePair("checkout_lat",String.valueOf(offline_check_in_arrayList.get(i).getCheckout_latitude())));
                nameValuePairs.add(new BasicNameValuePair("checkout_lan",String.valueOf(offline_check_in_arrayList.get(i).getCheckout_longitude())));

                nameValuePairs.add(new BasicNameValuePair("user_comment",String.valueOf(offline_check_in_arrayList.get(i).getEnable_comment())));

                try
                {
                    HttpClient httpClient=new DefaultHttpClient();
                    HttpPost httpPost=new HttpPost(Constants.Koffline_checkin_location);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse httpResponse=httpClient.execute(httpPost);
                    HttpEntity httpEntity=httpResponse.getEntity();
                    result= EntityUtils.toString(httpEntity);


                    System.out.println("resonse     " + result);






                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // A response without an integer activity_id throws here, before the local row
                    // is updated. The catch shows a toast, and the loop carries on with the next
                    // entry.
                    int activity_id = jsonObject.getInt("activity_id");

                    String no_Internet = "YES";
                    // Links the local check-in id to the activity id the server returned, marking
                    // the row with the "YES" flag.
                    calanderSyncModel.doInBackgroundResult(offline_check_in_arrayList.get(i).getCheck_in_id(),activity_id,no_Internet);

                }

                catch (final Exception e)
                {

                    // The progress dialog is dismissed and nulled on the first failure. The later
                    // null checks then skip it for the remaining entries and in onPostExecute.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OfflineCheckInActivity.this,"You may be experiencing low internet connectivity. This can effect device online functionality waiting times",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            // Returns the body of the most recent successful read, which may belong to an earlier
            // entry if later requests failed.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try
            {

                // Only the last response stored in result decides which dialog is shown. Earlier
                // uploads that succeeded or failed do not change it.
                System.out.println("onPostcheckkkk     " + OfflineCheckInActivity.this.result);
                // If no request returned a body, for example because the list was empty, result is
                // null here and parsing throws. The catch block then shows the server-error
                // dialog.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                String activity_id = jsonObject.getString("activity_id");
                // The dialog is dismissed before either alert is built, so the progress spinner
                // never sits on top of the result message.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Only a status of "fail", in any letter case, counts as failure. Any other status
                // value is treated as success.
                if (status.equalsIgnoreCase("fail"))
                {

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    dialogBuilder.setMessage("Failed to Upload!").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                }
                            });
                    AlertDialog dialog = dialogBuilder.create();
                    dialog.show();

                    // The button colour can be set only after show(), because getButton returns
                    // the button only once the dialog has been created and shown.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                else
                {

                    SharedPreferences sharedPreferences = getSharedPreferences(Constants.check_out,MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sharedPreferences.edit();
                    // The check-out preferences are switched to "online" only when a "type" entry
                    // already exists. Otherwise the preferences are left untouched.
                    if(sharedPreferences.contains("type")){

                        editor2.putString("type","online");

                        // An empty activity_id is skipped. A non-numeric value makes parseInt
                        // throw, which lands in the catch block and shows the server-error dialog
                        // instead of the success one.
                        if(activity_id!="" &!activity_id.equals("")){
                            editor2.putInt("activity_id",Integer.parseInt(activity_id));
                        }

                        editor2.apply();
                    }


                    for (int i = 0; i < offline_check_in_arrayList.size(); i++) {

                        // Only rows that already have a real check-out time are deleted. A
                        // check-in still open, stamped with the zero timestamp, stays stored so it
                        // can be synced again later.
                        if(!offline_check_in_arrayList.get(i).getCheck_out_time().equals("0000-00-00 00:00:00")){
                            calanderSyncModel.deleteCheckinCheckOutRows(offline_check_in_arrayList.get(i).getCheck_in_id());
                        }

                    }
                    // Reloads sync data after the completed rows are deleted. The in-memory list
                    // is cleared only afterwards, so the loop above still sees every uploaded
                    // entry.
                    calanderSyncModel.getSyncData();
                    offline_check_in_arrayList.clear();
                    // The adapter must be told the list was emptied, or it keeps showing the
                    // uploaded rows.
                    offlineCalanderAdapter.notifyDataSetChanged();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    dialogBuilder.setMessage("Locations Sync Successfully!").setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                }
                            });
                    AlertDialog dialog = dialogBuilder.create();
                    dialog.show();

                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

            }
            catch (Exception e)
            {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Any parse, preference or UI exception in onPostExecute ends up here with one
                // generic message.
                String  str_err ="Server side problem.Please try again later.";

                           AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                           builder.setMessage(String.valueOf(str_err)).setCancelable(
                                   false).setPositiveButton("OK",
                                   new DialogInterface.OnClickListener() {
                                       public void onClick(DialogInterface dialog,
                                                           int id) {

                                       }
                                   });
                           AlertDialog alert11 = builder.create();
                           alert11.show();

                           alert11.getButton(DialogInterface.BUTTON_POSITIVE)
                                   .setTextColor(getResources().getColor(R.color.dialog_button_color));



       }

    }


    @Override
    protected void onProgressUpdate(Void... values) {
    }


}

}
