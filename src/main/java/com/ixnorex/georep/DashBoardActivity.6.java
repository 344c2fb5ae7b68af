package com.ixnorex.georep;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

public class DashBoardActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    static int client_id;
    int user_id;
    private GoogleApiClient client;
    ProgressDialog formProgressDialog;
    String result;
    FormSyncSubmissionTable formSyncSubmissionTable;
    FormQuestionsSyncTable formQuestionsSyncTable;
    StoreFormAnswersModel storeFormAnswersModel;
    ArrayList<FormSubmission> getformsubmissionarray=new ArrayList<>();
    ArrayList<FormQuestionsSync> form_questions_array=new ArrayList<>();



    /**
     * Uploads every stored offline form submission with its answers, then decides from the reply
     * whether to clear local storage.
     */
    class SyncAllFormMethod extends AsyncTask<Void, Void, String> {

        protected String doInBackground(Void... arg0) {

            List<NameValuePair> namevaluepair = new ArrayList<>();


            // Sends one POST per stored submission. A failed request does not stop the loop, so
            // later forms are still tried.
            for (int i = 0; i < getformsubmissionarray.size(); i++) {
                // Replaces the shared field with the questions for this submission's form. After
                // the task, it holds only the last form's questions.
                form_questions_array = formQuestionsSyncTable.getQuestionByFormIdInSync(getformsubmissionarray.get(i).getForm_id());

                for (int j = 0; j < form_questions_array.size(); j++) {
                    // Each answer is sent under its form_detailed_id as the key, so the server
                    // tells questions apart by that id, not by a name.
                    namevaluepair.add(new BasicNameValuePair(String.valueOf(form_questions_array.get(j).getForm_detailed_id()), String.valueOf(form_questions_array.get(j).getAnswer())));
                }
                namevaluepair.add(new BasicNameValuePair("form_id", String.valueOf(getformsubmissionarray.get(i).getForm_id())));
                namevaluepair.add(new BasicNameValuePair("location_id", String.valueOf(getformsubmissionarray.get(i).getLocation_id())));
                namevaluepair.add(new BasicNameValuePair("date_and_time", String.valueOf(getformsubmissionarray.get(i).getForm_submission_date_and_time())));
                // user_id and client_id come from the activity, not from the stored submission, so
                // every form goes out under the current user and client.
                namevaluepair.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                namevaluepair.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                namevaluepair.add(new BasicNameValuePair("cart_location_type", String.valueOf(getformsubmissionarray.get(i).getLocation_type())));

                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_formSubmission);
                    httpPost.setEntity(new UrlEncodedFormEntity(namevaluepair));

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    // Overwritten on every successful request. A later failed request leaves the
                    // previous reply in place.
                    result = EntityUtils.toString(httpEntity);
                    System.out.println("resonse" + "     " + result);
                } catch (Exception e) {

                    // Drops the reference after dismissing, so the null check makes later dismiss
                    // attempts, here or in onPostExecute, do nothing.
                    if (formProgressDialog != null && formProgressDialog.isShowing()) {
                        formProgressDialog.dismiss();
                        formProgressDialog = null;
                    }
                    // Toasts need a Looper, so show it on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DashBoardActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            return result;

        }


        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Only the last request's reply reaches this point, so that one status decides the
                // outcome for the whole batch. If no request ever succeeded, result is null, the
                // constructor throws, and the server-problem dialog below is shown.
                JSONObject json = new JSONObject(result);
                String resonse_status = json.getString(Constants.RESPONSE_STATUS);

                Log.e("formm subbbb", "success");

                // The progress dialog is closed before either branch, so it never stays on screen
                // behind the fail alert.
                if (formProgressDialog != null && formProgressDialog.isShowing()) {
                    formProgressDialog.dismiss();
                    formProgressDialog = null;
                }
                // Only the exact word "fail", in any letter case, counts as rejection. Every other
                // status is treated as success.
                if (resonse_status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    // getButton returns the button only after show() has run, so the colour is set
                    // after the dialog is shown.
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    // Any status other than "fail" clears all three local tables and the in-memory
                    // list, so those submissions are not sent again on the next sync.
                    formQuestionsSyncTable.clearTable();
                    formSyncSubmissionTable.clearTable();
                    storeFormAnswersModel.clearTable();
                    getformsubmissionarray.clear();
                }

            } catch (Exception e) {

                // Reached when the reply is missing, is not JSON, or has no status key. The local
                // tables stay as they are, so the data can be sent again later.
                if (formProgressDialog != null && formProgressDialog.isShowing()) {
                    formProgressDialog.dismiss();
                    formProgressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
                builder.setMessage("" + "Server side problem." + "Please try again later.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        }
    }
}
