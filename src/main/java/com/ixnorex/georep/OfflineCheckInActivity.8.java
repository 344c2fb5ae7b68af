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
import com.ixnorex.georep.adapter.OfflineCalanderAdapter;
import com.ixnorex.georep.adapter.OfflineTaskAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;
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
import org.json.JSONObject;

public class OfflineCheckInActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    SharedPreferences.Editor editor;
    CalanderSyncModel calanderSyncModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    TaskQuestionsSyncTable taskQuestionsSyncTable;
    StoreTaskAnswerModel storeTaskAnswerModel;
    String result;
    public Map<String, String> hashMap;
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
    OfflineCalanderAdapter offlineCalanderAdapter;
    OfflineTaskAdapter offlineTaskAdapter;

    public Button syncAllButton;

    private GoogleApiClient client;

    // Uploads the stored offline task submissions and clears the local tables on success.
    class SyncAllTaskSync extends AsyncTask<Void, Void, String> {
        /**
         * This method is never triggered because publishProgress is not called.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // This list is created once, outside the loop, so each request carries the pairs of
            // every earlier submission in the batch as well as the current one.
            List<NameValuePair> namevalue = new ArrayList<NameValuePair>();
            hashMap = new HashMap<>();
            int i;
            int j;
            for (i = 0; i < gettaskidarray.size(); i++) {
                ArrayList<Question> queArray;
                ArrayList<Question> arraylist = new ArrayList<Question>();
                // The full question table is read again for each submission, and only the rows
                // whose submission id matches the current one are kept.
                queArray = taskQuestionsSyncTable.getAllTaskQuestionsSyncTable();
                for (j = 0; j < queArray.size(); j++) {
                    if (gettaskidarray.get(i).getTask_submission_id() == queArray.get(j).getTask_submission_id()) {
                        arraylist.add(queArray.get(j));
                    }
                }
                for (j = 0; j < arraylist.size(); j++) {
                    // Each answer is sent under its question id as the form key, so the server
                    // receives one field per question next to the fixed task fields below.
                    namevalue.add(new BasicNameValuePair(String.valueOf(arraylist.get(j).getTask_question_id()), String.valueOf(arraylist.get(j).getAnswer())));
                }
                namevalue.add(new BasicNameValuePair("task_id", String.valueOf(gettaskidarray.get(i).getTask_id())));
                namevalue.add(new BasicNameValuePair("location_id", String.valueOf(gettaskidarray.get(i).getLocation_id())));
                namevalue.add(new BasicNameValuePair("date_and_time", String.valueOf(gettaskidarray.get(i).getTask_submission_date_and_time())));
                namevalue.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                namevalue.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                try {

                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Constants.Koffline_tasksubmissionn_test);
                    httppost.setEntity(new UrlEncodedFormEntity(namevalue));
                    HttpResponse response1 = httpclient.execute(httppost);
                    HttpEntity entity = response1.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("response     " + result);

                } catch (Exception e) {
                    // The dialog is cleared to null after dismissing so later checks in
                    // onPostExecute skip it.
                    if (taskProgressDialog != null) {
                        if (taskProgressDialog.isShowing()) {
                            taskProgressDialog.dismiss();
                            taskProgressDialog = null;
                        }
                    }
                    // Toasts and view changes have to run on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OfflineCheckInActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                            syncAllButton.setEnabled(true);
                        }
                    });
                }
            }

            // Only the body of the last request is returned, so onPostExecute decides success or
            // failure for the whole batch from that one response.
            return result;
        }


        @Override
        protected void onPostExecute(String output) {
            try {
                // This throws if output is null, which happens when no request got a response. The
                // catch below then shows the server error dialog.
                JSONObject jObject = new JSONObject(output);
                String st = jObject.getString(Constants.RESPONSE_STATUS);
                String tasksubmission_id = jObject.getString("tasksubmission_id");
                String location_id = jObject.getString("location_id");
                String user_id = jObject.getString("user_id");
                String client_id = jObject.getString("client_id");
                String task_id = jObject.getString("task_id");

                if (taskProgressDialog != null) {
                    if (taskProgressDialog.isShowing()) {
                        taskProgressDialog.dismiss();
                        taskProgressDialog = null;
                    }
                }
                if (st.equalsIgnoreCase("fail")) {
                    String dialogMessage = "Failed to Upload!";
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage(dialogMessage).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    syncAllButton.setEnabled(true);
                } else {
                    // The local tables are cleared only when the last response is not "fail", so a
                    // successful reply to the final request clears every stored submission.
                    taskQuestionsSyncTable.clearTable();
                    taskSyncSubmissionTable.clearTable();
                    gettaskidarray.clear();
                    offlineTaskAdapter.notifyDataSetChanged();

                    // These flags are reset only after a successful upload. Each commit writes
                    // synchronously on the UI thread.
                    editor.putString("radioStored", "no");
                    editor.commit();
                    editor.putString("photo", "no");
                    editor.commit();

                    // The mail request uses the ids echoed by the server for the last submission
                    // only.
                    new SendAutoMailMethod(tasksubmission_id, location_id, user_id, client_id, task_id).execute();

                    String dialogMessage = "Task Submitted Successfully!";
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage(dialogMessage).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The stored answers are cleared only when the user taps OK, not when
                            // the upload succeeds.
                            storeTaskAnswerModel.clearTable();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            } catch (Exception e) {

                if (taskProgressDialog != null) {
                    if (taskProgressDialog.isShowing()) {
                        taskProgressDialog.dismiss();
                        taskProgressDialog = null;
                    }
                }
                String dialogMessage = "Server side problem.Please try again later.";
                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder.setMessage(dialogMessage).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                syncAllButton.setEnabled(true);
            }
        }
    }

    ProgressDialog taskProgressDialog;

    // Uploads the offline check-in records and removes the checked-out ones locally.
    class SyncAllCheckInSyncLocation extends AsyncTask<Void, Void, String> {
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // As with task sync, this list is built once and grows with every record, so each
            // request also resends all earlier check-ins.
            List<NameValuePair> namevalue = new ArrayList<NameValuePair>();
            int i = 0;
            for (i = 0; i < offline_check_in_arrayList.size(); i++) {
                namevalue.add(new BasicNameValuePair("location_id", String.valueOf(offline_check_in_arrayList.get(i).getLocation_id())));
                namevalue.add(new BasicNameValuePair("checkin_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_in_time())));
                namevalue.add(new BasicNameValuePair("check_out_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_out_time())));
                namevalue.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                namevalue.add(new BasicNameValuePair("ringfrence", String.valueOf(offline_check_in_arrayList.get(i).getRingfence())));
                namevalue.add(new BasicNameValuePair("paused_time1", String.valueOf(offline_check_in_arrayList.get(i).getPause_time())));
                namevalue.add(new BasicNameValuePair("paused_time2", String.valueOf(offline_check_in_arrayList.get(i).getPause_time1())));
                namevalue.add(new BasicNameValuePair("resume_time1", String.valueOf(offline_check_in_arrayList.get(i).getResume_time())));
                namevalue.add(new BasicNameValuePair("resume_time2", String.valueOf(offline_check_in_arrayList.get(i).getResume_time1())));
                namevalue.add(new BasicNameValuePair("rf_checkout", String.valueOf(offline_check_in_arrayList.get(i).getRfCheckOut())));
                namevalue.add(new BasicNameValuePair("actvityid", String.valueOf(offline_check_in_arrayList.get(i).getActivity_id())));
                namevalue.add(new BasicNameValuePair("schedule_id", String.valueOf(offline_check_in_arrayList.get(i).getSchedule_id())));
                namevalue.add(new BasicNameValuePair("inputfield", String.valueOf(offline_check_in_arrayList.get(i).getInput_feild_check_out_setting())));
                namevalue.add(new BasicNameValuePair("dropdownval", String.valueOf(offline_check_in_arrayList.get(i).getCustom_feild_spinner_string_check_out_setting())));
                namevalue.add(new BasicNameValuePair("comments", String.valueOf(offline_check_in_arrayList.get(i).getComments_check_out_setting())));
                namevalue.add(new BasicNameValuePair("lat", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_latitude())));
                namevalue.add(new BasicNameValuePair("lan", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_longitude())));
                namevalue.add(new BasicNameValuePair("checkout_lat", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_latitude())));
                namevalue.add(new BasicNameValuePair("checkout_lan", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_longitude())));
                namevalue.add(new BasicNameValuePair("user_comment", String.valueOf(offline_check_in_arrayList.get(i).getEnable_comment())));
                try {

                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Constants.Koffline_checkin_location);
                    httppost.setEntity(new UrlEncodedFormEntity(namevalue));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    JSONObject jObject = new JSONObject(result);
                    jObject.getString(Constants.RESPONSE_STATUS);
                    int activity_id = jObject.getInt("activity_id");
                    // Each record is marked as synced with the server's activity id right after
                    // its own request, so records that succeed stay marked even if a later one
                    // fails.
                    calanderSyncModel.doInBackgroundResult(offline_check_in_arrayList.get(i).getCheck_in_id(), activity_id, "YES");
                } catch (Exception e) {
                    Log.v("log_tag", "Error in http connection " + e.toString());
                    if (checkInprogressDialog != null) {
                        if (checkInprogressDialog.isShowing()) {
                            checkInprogressDialog.dismiss();
                            checkInprogressDialog = null;
                        }
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String output) {
            try {

                JSONObject jObject = new JSONObject(output);
                String st = jObject.getString(Constants.RESPONSE_STATUS);
                // getString throws if the last response has no activity_id, which sends control to
                // the server error dialog.
                String activity_id = jObject.getString("activity_id");

                if (checkInprogressDialog != null) {
                    if (checkInprogressDialog.isShowing()) {
                        checkInprogressDialog.dismiss();
                        checkInprogressDialog = null;
                    }
                }
                if (st.equalsIgnoreCase("fail")) {
                    String dialogMessage = "Failed to Upload!";
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                    builder.setMessage(dialogMessage).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    SharedPreferences pref = getSharedPreferences(Constants.check_out, 0);
                    SharedPreferences.Editor editorr = pref.edit();
                    // The check-out preference is switched to online only if a type was already
                    // stored. The activity id is saved only when the server returned a non-empty
                    // value.
                    if (pref.contains("type")) {
                        editorr.putString("type", "online");
                        if (activity_id != "" & !activity_id.equals("")) {
                            // parseInt throws on a non-numeric id, which is handled by the catch
                            // below.
                            int aid = Integer.parseInt(activity_id);
                            editorr.putInt("activity_id", aid);
                        }
                        editorr.apply();
                    }

                    for (int i = 0; i < offline_check_in_arrayList.size(); i++) {
                        // A check-out time of all zeros marks a visit that is still open. Those
                        // rows are kept locally, and rows with a real check-out time are deleted.
                        if (!(offline_check_in_arrayList.get(i).getCheck_out_time()).equals("0000-00-00 00:00:00")) {
                            calanderSyncModel.deleteCheckinCheckOutRows(offline_check_in_arrayList.get(i).getCheck_in_id());
                        }
                    }
                    // The in-memory list is cleared even for the open visits kept in the table, so
                    // the adapter shows nothing until it is reloaded.
                    offline_check_in_arrayList.clear();
                    offlineCalanderAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.e("OfflineCheckInAc", "onPostExecute: " + e.toString());
                if (checkInprogressDialog != null) {
                    if (checkInprogressDialog.isShowing()) {
                        checkInprogressDialog.dismiss();
                        checkInprogressDialog = null;
                    }
                }
                String dialogMessage = "Server side problem.Please try again later.";
                AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder.setMessage(dialogMessage).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }

    }

    ProgressDialog checkInprogressDialog;
    int user_id;
    int client_id;

}
