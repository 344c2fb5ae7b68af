package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.Toast;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class OfflineCheckInActivity extends AppCompatActivity implements
        NetworkStateReceiver.NetworkStateReceiverListener {

    private GoogleApiClient client;

    int user_id, client_id;
    ProgressDialog progressDialog;
    String result;

    StoreFormAnswersModel storeFormAnswersModel;
    FormQuestionsSyncTable formQuestionsSyncTable;
    FormSyncSubmissionTable formSyncSubmissionTable;
    public Map<String, String> hashMap;
    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<FormSubmission>();
    ArrayList<FormQuestionsSync> form_questions_array = new ArrayList<FormQuestionsSync>();

    /**
     * Uploads every pending offline submission one POST at a time, then reports on the last server
     * reply on the UI thread.
     */
    class FormMethod extends AsyncTask<Void, Void, String> {

        protected String doInBackground(Void... urls) {

            // Created once for the whole run, so each POST carries the pairs of all earlier
            // submissions in the loop as well as its own.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Reset on every run of the task; nothing in this class reads it afterwards.
            hashMap = new HashMap<>();

            for (int i = 0; i < getformsubmissionarray.size(); i++) {

                // Replaces the field with the stored answers of this submission's form; after the
                // loop it holds the last form's questions.
                form_questions_array = formQuestionsSyncTable.getQuestionByFormIdInSync(getformsubmissionarray.get(i).getForm_id());

                for (int j = 0; j < form_questions_array.size(); j++) {

                    // Each answer is sent under its form detail id as the parameter name, so the
                    // server matches answers by question id, not by position.
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(form_questions_array.get(j).getForm_detailed_id()), String.valueOf(form_questions_array.get(j).getAnswer())));
                }

                nameValuePairs.add(new BasicNameValuePair("form_id", String.valueOf(getformsubmissionarray.get(i).getForm_id())));

                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(getformsubmissionarray.get(i).getLocation_id())));

                nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(getformsubmissionarray.get(i).getForm_submission_date_and_time())));

                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));

                nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));

                // The field is named cart_location_type on the wire but takes the submission's
                // location type.
                nameValuePairs.add(new BasicNameValuePair("cart_location_type", String.valueOf(getformsubmissionarray.get(i).getLocation_type())));


                // A failure here does not stop the loop; the remaining submissions are still
                // attempted.
                try {
                    DefaultHttpClient httpclient = new DefaultHttpClient();

                    HttpPost httppost = new HttpPost(Constants.Koffline_formSubmission);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity resEntity = response.getEntity();

                    // Overwritten on each successful reply, so only the last successful response
                    // reaches onPostExecute. If every request fails, the value left from any
                    // earlier run is used, or null on the first run.
                    result = EntityUtils.toString(resEntity);
                    System.out.println("resonse     " + result);
                } catch (Exception e) {

                    // Dismissed on the first failure; later iterations and onPostExecute find it
                    // null and skip it.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OfflineCheckInActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            // With a null or non-JSON result, onPostExecute falls into its catch and shows the
            // server-problem dialog.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            JSONObject jsonObject;
            String response;
            try {
                // Any parse error or missing key, including in the success branch, lands in the
                // catch below.
                jsonObject = new JSONObject(result);
                response = jsonObject.getString(Constants.RESPONSE_STATUS);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Only the exact status "fail" (any case) is treated as a rejection; every other
                // status takes the success path.
                if ((response.equalsIgnoreCase("fail"))) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Failed to Upload!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // The button exists only after show(), so colouring must follow it.
                    Button cb = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    cb.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {

                    // The success reply must echo all six fields; getString throws if one is
                    // absent, so no mail is sent and no tables are cleared.
                    String location_id = jsonObject.getString("location_id");
                    String userId = jsonObject.getString("user_id");
                    String client_id = jsonObject.getString("client_id");
                    String form_id = jsonObject.getString("form_id");
                    String locationType = jsonObject.getString("location_type");
                    String formsubmittionId = jsonObject.getString("formsubmittion_id");

                    // Runs independently of the dialog below; the mail request is started whether
                    // or not the user taps OK.
                    SendFormAutoMailMethod sendFormAutoMailMethod = new SendFormAutoMailMethod(location_id, userId, client_id, form_id, locationType, formsubmittionId);
                    sendFormAutoMailMethod.execute();

                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage("Form Submitted Successfully!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Local offline data is cleared only when the user confirms, not when
                            // the server replies. If the activity goes away first, the rows stay
                            // and would be uploaded again.
                            formQuestionsSyncTable.clearTable();
                            formSyncSubmissionTable.clearTable();
                            storeFormAnswersModel.clearTable();

                            Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                            // Starts the form page and finishes this screen so back navigation
                            // does not return to the upload screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();

                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                    Button cb = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    cb.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }

            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder.setMessage("Server side problem.Please try again later.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                Button cb = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                cb.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

}
