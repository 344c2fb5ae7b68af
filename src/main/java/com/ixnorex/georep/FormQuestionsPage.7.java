package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocFormSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationFormQuestionsSyncTable;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
import org.json.JSONException;
import org.json.JSONObject;

public class FormQuestionsPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
SharedPreferences.Editor editor;
static StoreFormAnswersModel storeFormAnswersModel;
    int client_id, user_id;
    static int form_id;
    static ProgressDialog progressDialog;
    String check_in_time = "";
    int location_id_sharedprefernce;
    /**
     * Maps each question id to its answer text. The map is static, so every instance of this page
     * reads the same answers. Both the online post and the offline tables are built from it.
     */
    public static HashMap<Integer, String> getFormDataHashmap = new HashMap<Integer, String>();
    String result, get_location_id, get_user_id, get_form_id, get_client_id, get_cart_location_type, get_form_submissionId;
    int flag = 1;
    String compulsory, location_type = "main_location";
    FormMainModel formMainModel;
    /*
   * Fetches the sales dashboard value and stores it in the preferences
   */
    public void salesDash() {
        // Nothing happens at all when there is no connection. A slow connection only gets the
        // warning dialog below.
        if (NetworkConnectivity.isConnected(FormQuestionsPage.this)) {
            if (NetworkConnectivity.isConnectedFast(FormQuestionsPage.this)) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("salesdashboard:", response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String responsestatus = jsonObject.getString(Constants.RESPONSE_STATUS);
                                    String salevalue = jsonObject.getString("salesdashboard");
                                    // The editor must already be set before a response arrives.
                                    // The value is stored under "sale" before the status is
                                    // checked, so it is saved even when the status is "fail".
                                    editor.putString("sale", salevalue);
                                    editor.commit();
                                    Log.e("salevalue ", salevalue);
                                    // The dialog is dismissed and nulled on every path, so a later
                                    // null check never dismisses a dialog twice.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    if (responsestatus.equalsIgnoreCase("fail")) {
                                    } else {
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        Toast.makeText(FormQuestionsPage.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // The server receives only the client id for this request.
                        params.put("client_id", String.valueOf(client_id));
                        return params;
                    }
                };
                // Adding request to request queue
                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            } else {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(FormQuestionsPage.this);
                builder2.setMessage("NetWork Connection Slow to Login")
                        .setCancelable(false).
                        setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                AlertDialog alert3 = builder2.create();
                alert3.show();
                Button buttonbackground3 = alert3.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground3.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closing the drawer does not stop the back action. Back always returns to FormMainPage
        // and finishes this page.
        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (layout.isDrawerOpen(Gravity.END)) {
            layout.closeDrawer(Gravity.END);
        }
        Intent backnav = new Intent(getApplicationContext(), FormMainPage.class);
        startActivity(backnav);
        finish();
    }

    /**
     * Posts the answers to the server. If the post throws, the answers are kept in the local sync
     * tables instead.
     */
    class FormSubmit extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... vo) {
            List<NameValuePair> formDataHashmap = new ArrayList<NameValuePair>();
            String keys = "";
            // Each question id becomes a form field name, with its answer as the value. A missing
            // answer is sent as the text "null".
            for (Integer key : getFormDataHashmap.keySet()) {
                String value = getFormDataHashmap.get(key);

                String key1 = String.valueOf(key);
                keys = keys + key1 + ",";
                Log.e("keyvalue", "keyyy" + key1 + "valueee" + value);
                formDataHashmap.add(new BasicNameValuePair(String.valueOf(key1), String.valueOf(value)));
            }

            // These fixed fields are added after the answers. A question id can never equal one of
            // these names, because question ids are always numeric.
            formDataHashmap.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            formDataHashmap.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            formDataHashmap.add(new BasicNameValuePair("form_id", String.valueOf(form_id)));
            formDataHashmap.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            formDataHashmap.add(new BasicNameValuePair("cart_location_type", String.valueOf(location_type)));
            // This stays null when the post throws. onPostExecute then receives null.
            String resultz = null;
            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost1 = new HttpPost(Constants.KFormSubmit);
                httppost1.setEntity(new UrlEncodedFormEntity(formDataHashmap));
                // Any failure here, including a network error, is caught below and takes the
                // offline path.
                HttpResponse response1 = httpclient.execute(httppost1);
                HttpEntity entity1 = response1.getEntity();
                resultz = EntityUtils.toString(entity1);
                Log.e("formRes", response1.toString());
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
// Without a connection the submission is kept offline, but only once a location is checked in
if(check_in_time.equals("0000-00-00 00:00:00") || check_in_time == "") {
    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
    builder.setMessage("Please Check In Location Before Form Submission")
            .setCancelable(false).
            setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
    AlertDialog alert3 = builder.create();
    alert3.show();

}else {
    // The submission date and time is recorded in the device's local time, in the pattern
    // "yyyy-MM-dd HH:mm:ss".
    flag = 1;
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    Date date = new Date();
    String currentTime = dateFormat.format(date);

    FormSubmission formSubmission = new FormSubmission();
    formSubmission.setForm_id(form_id);
    formSubmission.setLocation_id(location_id_sharedprefernce);
    formSubmission.setForm_submission_date_and_time(currentTime);

    // The submission row must be inserted before its id is read. Each answer row below is linked
    // to that id.
    FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormQuestionsPage.this);
    formSyncSubmissionTable.insert_form_submission(formSubmission);
    // This id is read back right after the insert and is shared by every answer of this
    // submission.
    int fsub_id = formSyncSubmissionTable.getFormSubmissionId();


    FormQuestionsSyncTable formQuestionsSyncTable = new FormQuestionsSyncTable(FormQuestionsPage.this);

    // One answer row is written per question id, all under the same submission id and location.
    for (Integer key : getFormDataHashmap.keySet()) {
        String value = getFormDataHashmap.get(key);

        int key2 = key;
        FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
        formQuestionsSync.setForm_detailed_id(key2);
        formQuestionsSync.setAnswer(value);
        formQuestionsSync.setForm_id(form_id);
        formQuestionsSync.setForm_submission_id(fsub_id);
        formQuestionsSync.setLocation_id(location_id_sharedprefernce);


        formQuestionsSyncTable.insert_form_sync_question(formQuestionsSync);

    }
    // After the offline save, the user is sent to the offline check-in screen instead of waiting
    // for a server response.
    Intent intent = new Intent(FormQuestionsPage.this, OfflineCheckInActivity.class);
    startActivity(intent);
    finish();


}
            }
            return resultz;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                Log.e("tas", s);
                // A null result, a body that is not JSON, or any missing key throws here. All of
                // these end in the location message in the catch block.
                JSONObject jsonObject = new JSONObject(s);
                String responsestatus = jsonObject.getString(Constants.RESPONSE_STATUS);
                Log.e("res successs", responsestatus);
                // These values come from the server's reply. SendAutoMailMethod posts them, so
                // they must be set before it is started.
                get_location_id = jsonObject.getString("location_id");
                get_user_id = jsonObject.getString("user_id");
                get_client_id = jsonObject.getString("client_id");
                get_form_id = jsonObject.getString("form_id");
                get_cart_location_type = jsonObject.getString("location_type");
                get_form_submissionId = jsonObject.getString("formsubmittion_id");
                Log.e("loc", get_cart_location_type);
                Log.e("client", get_client_id);
                Log.e("form", get_form_id);
                Log.e("location", get_location_id);
                Log.e("user", get_user_id);
                Log.e("submissionid", get_form_submissionId);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Only a status of "fail", compared without regard to case, counts as a failed
                // upload. Any other status is treated as success.
                if (responsestatus.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder2.setMessage("Failed to Upload!")
                            .setCancelable(false).
                            setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                    AlertDialog alert3 = builder2.create();
                    alert3.show();
                    Button buttonbackground3 = alert3.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground3.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // The mail request is sent before the user confirms the success dialog.
                    new SendAutoMailMethod().execute();
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder2.setMessage("Form Submitted Successfully!")
                            .setCancelable(false).
                            setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Stored answers are cleared only after the user
                                            // confirms a successful submission. A failed upload
                                            // keeps them.
                                            storeFormAnswersModel.clearTable();
                                            Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(i);
                                            finish();
                                        }
                                    });
                    AlertDialog alert3 = builder2.create();
                    alert3.show();
                    Button buttonbackground3 = alert3.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonbackground3.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }


            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                AlertDialog.Builder builder2 = new AlertDialog.Builder(FormQuestionsPage.this);
                builder2.setMessage(String.valueOf("Unable to link location information. Please check-out of the location you are in and then check back in before completing the task."))
                        .setCancelable(false).
                        setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                AlertDialog alert3 = builder2.create();
                alert3.show();
                Button buttonbackground3 = alert3.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground3.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }

        @Override
        protected void onProgressUpdate(Void... v) {

        }
    }


    /**
     * Asks the server to send the mail for the submission just made, using the ids from the submit
     * reply.
     */
    class SendAutoMailMethod extends AsyncTask<Void, Void, String> {

        @Override

        protected String doInBackground(Void... vo) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // If the submit reply failed to parse, these fields keep their earlier values or stay
            // null.
            nameValuePairs.add(new BasicNameValuePair("form_id", get_form_id));
            nameValuePairs.add(new BasicNameValuePair("location_id", get_location_id));
            nameValuePairs.add(new BasicNameValuePair("user_id", get_user_id));
            nameValuePairs.add(new BasicNameValuePair("client_id", get_client_id));
            nameValuePairs.add(new BasicNameValuePair("cart_location_type", get_cart_location_type));
            nameValuePairs.add(new BasicNameValuePair("formsubmittion_id", get_form_submissionId));


            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.KSend_formemail);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                // The body is stored in the shared field. If the post throws, the value from an
                // earlier run is returned, or null.
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            }
            return result;
        }

        @Override
        protected void onPostExecute(String s1) {
            try {

                // Logging a null body throws. The catch below still dismisses the progress dialog.
                Log.e("Forms responsee", s1);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            }
        }

        @Override
        protected void onProgressUpdate(Void... v) {

        }
    }

    /**
     * Removes every occurrence, not just the first. For example, removeWords("a-b-c", "-") gives
     * "abc".
     */
    public static String removeWords(String str, String removeThis) {
        return str.replace(removeThis, "");
    }

    /**
     * Saves the answers into the add-location tables, not the regular sync tables. These rows
     * carry the location type.
     */
    private void storeCompletedForm() {
        // Only a compulsory flag of "1" resets the form status to 0. A null value in compulsory
        // throws at the equals call.
        if(compulsory=="1"||(compulsory.equals("1"))) {
            formMainModel.update_status(form_id, 0);
        }

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        String currentTime = dateFormat.format(date);

        FormSubmission formSubmission = new FormSubmission();
        formSubmission.setForm_id(form_id);
        formSubmission.setLocation_id(location_id_sharedprefernce);
        formSubmission.setLocation_type(location_type);
        formSubmission.setForm_submission_date_and_time(currentTime);

        // As in the offline path, the submission row goes in first so that its id can link each
        // answer row.
        AddLocFormSyncSubmissionTable formSyncSubmissionTable = new AddLocFormSyncSubmissionTable(FormQuestionsPage.this);
        formSyncSubmissionTable.insert_form_submission(formSubmission);
        int fsub_id = formSyncSubmissionTable.getFormSubmissionId();


        AddLocationFormQuestionsSyncTable formQuestionsSyncTable = new AddLocationFormQuestionsSyncTable(FormQuestionsPage.this);

        for (Integer key : getFormDataHashmap.keySet()) {
            String value = getFormDataHashmap.get(key);

            int key2 = key;
            FormQuestionsSync formQuestionsSync = new FormQuestionsSync();
            formQuestionsSync.setForm_detailed_id(key2);
            formQuestionsSync.setAnswer(value);
            formQuestionsSync.setForm_id(form_id);
            formQuestionsSync.setForm_submission_id(fsub_id);
            formQuestionsSync.setLocation_id(location_id_sharedprefernce);


            formQuestionsSyncTable.insert_form_sync_question(formQuestionsSync);

        }
        AlertDialog.Builder builder2 = new AlertDialog.Builder(FormQuestionsPage.this);
        builder2.setMessage("Form Successfully Linked to Add Location!")
                .setCancelable(false).
                setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming the dialog always returns to FormMainPage. The stored
                                // answers are not cleared here.
                                Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                            }
                        });
        AlertDialog alert3 = builder2.create();
        alert3.show();
        Button buttonbackground3 = alert3.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonbackground3.setTextColor(getResources().getColor(R.color.dialog_button_color));

    }
}
