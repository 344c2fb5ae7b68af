/*
 * Collects answers to a task's questions and either posts them to the server or saves them in
 * local sync tables to be sent later. Answers are kept in getTaskQuestionIdandData, keyed by task
 * question id. Values picked on other screens come back through the static fields percentage,
 * barcodeIndex and issueType, and onResume applies them. ImageGalleryTask posts the answers; a
 * parsed response that is not "fail" resets the preference flags, starts SendAutoMailMethod and
 * leads to TaskListActivity, while a network or parse failure stores the submission locally and
 * leads to OfflineCheckInActivity. storeCompletedTask saves into the add-location sync tables and
 * makes no network call.
 */
package com.ixnorex.georep;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.adapter.TaskProductIssueAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.common.api.GoogleApiClient;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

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

public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Dismissed and set to null by whichever async callback finishes first; the null and isShowing
     * checks let later callbacks skip it.
     */
    ProgressDialog progressDialog;
    TaskModel taskModel;
    /**
     * Every UI change made from the async tasks is posted through this activity reference and is
     * skipped when it is null.
     */
    Activity mTaskActivity;
    int user_id;
    int client_id;
    /**
     * Shared by both AsyncTasks: each doInBackground writes the response body here and returns it.
     * After an exception it still holds whatever it held before.
     */
    String result;
    /**
     * Compared with "1" and "0" to decide whether update_status(task_id, 0) runs before a
     * submission is saved.
     */
    String compulsory;
    /**
     * Used after a submission to set the "radioStored", "spinner" and "photo" flags to "no". Each
     * put is followed by its own commit.
     */
    SharedPreferences.Editor editor;
    String locType;
    /**
     * Location id written into TaskSubmission and Question rows. It is also posted as location_id
     * unless the add-location id from Singleton applies.
     */
    int location_id_sharedprefernce;
    /**
     * setPercentage searches this list for the EditText whose view id equals selectedId.
     */
    public List<EditText> lfsEdittextArrayList = new ArrayList<>();
    /**
     * Answer map from task question id to answer text. Each entry becomes one form pair when
     * posted and one Question row when saved locally.
     */
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();
    /**
     * If this is the all-zero timestamp or empty when the upload fails, the user is asked to check
     * in and nothing is saved.
     */
    String check_in_time = "";
    int task_id;

    /**
     * Chooses which list onResume updates for barcodeIndex: 1 means product issue, 0 means product
     * type, and -1 means neither.
     */
    int isProductIssueTypeSelected = -1;
    /**
     * Id of the question and EditText waiting for a percentage. -1 means nothing is pending, so
     * onResume skips setPercentage.
     */
    int selectedId = -1;
    /**
     * Static so another screen can set it before this activity resumes. setPercentage reads it and
     * resets it.
     */
    public static String percentage = "";
    public static String issueType;

    /**
     * Product position waiting to be applied on resume; -1 means none. onResume only reads it and
     * never clears it.
     */
    public static int barcodeIndex = -1;
    ProductModel productModel;

    private GoogleApiClient client;

    StoreTaskAnswers storeTaskAnswers;
    StoreTaskAnswerModel storeTaskAnswerModel;

    /**
     * Returns the index of the first entry in TaskProductIssueAdapter.scannedProductIssues whose
     * product name equals that of products[position] and whose issue type equals issueType, or -1
     * if none matches. For example, if entries 0 and 3 both match, the result is 0. The position
     * must be valid for productModel's list.
     */
    private int getscannedItemPositionForProductIssue(int position) {
        ArrayList<Product> products = productModel.getAllProducts();
        for (int i = 0; i < TaskProductIssueAdapter.scannedProductIssues.size(); i++) {
            if (TaskProductIssueAdapter.scannedProductIssues.get(i).getProducts().getName().equals(products.get(position).getName()) && TaskProductIssueAdapter.scannedProductIssues.get(i).getIssueType().equals(issueType))
                return i;
        }
        return -1;
    }

    /**
     * Shows the pending percentage with a "%" suffix in the matching EditText, then saves the raw
     * value without the suffix. For example, percentage "40" with selectedId 12 shows "40%" in
     * field 12 and stores "40" for question 12.
     */
    public void setPercentage() {

        // The loop does not break, so every EditText with that id gets the text. If none matches,
        // the answer below is still saved.
        for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
            if (selectedId == lfsEdittextArrayList.get(i).getId())
                lfsEdittextArrayList.get(i).setText(percentage + "%");
        }

        storeTaskAnswers = new StoreTaskAnswers();
        storeTaskAnswers.setTask_id(task_id);
        storeTaskAnswers.setTask_question_id(selectedId);
        storeTaskAnswers.setTaskAnswer(percentage);
        // Writes to the store through StoreTaskAnswerModel. This table is cleared only after a
        // submission finishes or is saved locally.
        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
        // Resetting both values stops the next onResume from applying the same percentage again.
        percentage = "";
        selectedId = -1;
    }

    /**
     * Applies results from screens opened by this activity. The product update runs before the
     * percentage update, and each runs only when its pending value is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (barcodeIndex != -1) {
            if (isProductIssueTypeSelected == 1)
                updateProductIssueList(barcodeIndex);
            else if (isProductIssueTypeSelected == 0)
                updateProductTypeList(barcodeIndex);
        }
        if (selectedId != -1) {
            setPercentage();
        }
    }

    /**
     * Saves the answers for the add-location flow without uploading them. It stores one
     * TaskSubmission stamped with the current time, then one Question row per answer linked to
     * that submission, resets the flags and shows a confirmation dialog.
     */
    private void storeCompletedTask() {
        // Only a compulsory task has its status set to 0 here.
        if (compulsory == "1" || compulsory.equals("1")) {
            taskModel.update_status(task_id, 0);
        }
        // Produces a 24-hour year-month-day timestamp in the device's default locale.
        String date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        TaskSubmission taskSubmission = new TaskSubmission();
        taskSubmission.setTask_id(task_id);
        taskSubmission.setLocation_id(location_id_sharedprefernce);
        taskSubmission.setTask_submission_date_and_time(date_time);

        AddLocTaskSyncSubmissionTable taskSyncSubmissionTable = new AddLocTaskSyncSubmissionTable(TaskActivity.this);
        taskSyncSubmissionTable.insert_task_submission(taskSubmission);
        // Read right after the insert so every question row below links to the submission just
        // written. Inserting the questions first would leave them without that id.
        int submission_id = taskSyncSubmissionTable.getSubmissionId();

        AddLocationTaskQuestionsSyncTable questionsSyncTable = new AddLocationTaskQuestionsSyncTable(TaskActivity.this);
        for (int task_question_id : getTaskQuestionIdandData.keySet()) {
            String completed = getTaskQuestionIdandData.get(task_question_id);
            String question_id = String.valueOf(task_question_id);
            // Converting to a String and back gives the same int as task_question_id.
            int task_question_id_final = Integer.parseInt(question_id);
            Question questions = new Question();
            questions.setTask_question_id(task_question_id_final);
            questions.setAnswer(completed);
            questions.setTask_id(task_id);
            questions.setTask_submission_id(submission_id);
            // These rows store location id 0, while the submission row above carries
            // location_id_sharedprefernce.
            questions.setLocation_id(0);
            questionsSyncTable.insert_add_loc_task_sync_question(questions);
        }
        editor.putString("radioStored", "no");
        editor.commit();


        editor.putString("spinner", "no");
        editor.commit();

        editor.putString("photo", "no");
        editor.commit();

        // The dialog cannot be cancelled, so tapping OK is the only way to clear the answers and
        // leave the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
        builder.setMessage("Task Successfully Linked to Add Location!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Clears the in-memory answers and the stored answer table before leaving,
                        // so a later task starts empty.
                        clearAllAnswers();
                        storeTaskAnswerModel.clearTable();
                        Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
        // getButton returns the button only after show() has run, so the colour is set after
        // alert.show().
        Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Posts five ids as a form to Constants.KSend_taskemail. The response is only logged; the
     * progress dialog is dismissed whether the call succeeds or fails.
     */
    class SendAutoMailMethod extends AsyncTask<Void, Void, String> {
        /**
         * String values taken from the JSON response of ImageGalleryTask and sent as they are.
         */
        String taskSubmissionId, locationId, userId, clientId, taskId;

        public SendAutoMailMethod(String taskSubmissionId, String locationId, String userId, String clientId, String taskId) {
            this.taskSubmissionId = taskSubmissionId;
            this.locationId = locationId;
            this.userId = userId;
            this.clientId = clientId;
            this.taskId = taskId;
        }

        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> pairs_one = new ArrayList<>();
            pairs_one.add(new BasicNameValuePair("tasksubmission_id", taskSubmissionId));
            pairs_one.add(new BasicNameValuePair("location_id", locationId));
            pairs_one.add(new BasicNameValuePair("user_id", userId));
            pairs_one.add(new BasicNameValuePair("client_id", clientId));
            pairs_one.add(new BasicNameValuePair("task_id", taskId));
            try {
                // The request runs synchronously on the AsyncTask's background thread.
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(Constants.KSend_taskemail);
                post.setEntity(new UrlEncodedFormEntity(pairs_one));
                HttpResponse response = client.execute(post);
                HttpEntity entity_new = response.getEntity();
                result = EntityUtils.toString(entity_new);
            } catch (final Exception e) {
                // doInBackground runs off the main thread, so the dialog is dismissed through
                // runOnUiThread.
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            }
            // Returns the shared field even after an exception, so onPostExecute may receive an
            // older value.
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute already runs on the main thread, so runOnUiThread runs the dismissal
            // immediately. Both the try and catch branches dismiss the dialog.
            try {
                Log.e("tasks responsee", result);
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            } catch (final Exception e) {
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            }
        }
    }
    /**
     * Uploads the answer map together with the user, client, task and location ids to
     * Constants.KInsert_task_details_2019. What happens next depends on the result: an exception
     * while posting, a parsed "fail" response, a parsed success, or a response that cannot be
     * parsed.
     */
    class ImageGalleryTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> pairs = new ArrayList<>();
            String TaskQuestionId = "";
            // Each answer is sent as a pair named by its question id. For example, question 7
            // answered "Yes" becomes the form field 7=Yes.
            for (int task_question_id : getTaskQuestionIdandData.keySet()) {
                String completed = getTaskQuestionIdandData.get(task_question_id);
                String question_id = String.valueOf(task_question_id);
                TaskQuestionId = TaskQuestionId + question_id + ",";
                pairs.add(new BasicNameValuePair(String.valueOf(question_id), String.valueOf(completed)));
            }

            pairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));

            pairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));

            pairs.add(new BasicNameValuePair("task_id", String.valueOf(task_id)));
            // The Singleton add-location id is sent only when TaskPage matches
            // Constants.FROM_ADDLOCATION and the id is neither -1 nor 0. For example, with
            // ADD_LOCATION_ID 0 the id from shared preferences is sent.
            if(Singleton.TaskPage == Constants.FROM_ADDLOCATION && Singleton.ADD_LOCATION_ID != -1 && Singleton.ADD_LOCATION_ID != 0)
                pairs.add(new BasicNameValuePair("location_id", String.valueOf(Singleton.ADD_LOCATION_ID)));
            else
                pairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            Log.e("tasklocationid", String.valueOf(location_id_sharedprefernce));
            // locType is sent as location_type. Form entity creation also runs inside the try
            // below, so an encoding failure takes the same path as a network failure.
            pairs.add(new BasicNameValuePair("location_type", locType));

            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(Constants.KInsert_task_details_2019);
                post.setEntity(new UrlEncodedFormEntity(pairs));
                HttpResponse response = client.execute(post);
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
            } catch (final Exception e) {
                // Runs only when the post throws. The fallback is decided on the main thread:
                // either ask for a check-in or save the answers locally.
                Log.v("log_tag", "Error in http connection " + e.toString());
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            // With no check-in recorded, the user sees a prompt and stays on this
                            // screen with the answers still in memory.
                            if (check_in_time.equals("0000-00-00 00:00:00") || check_in_time == "") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Please Check In Location Before Task Submission")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // When compulsory is "1" or "0", the task status is set to 0
                                // before the offline save.
                                if(Singleton.TaskPage == "TaskPage") {
                                    if (compulsory == "1" || compulsory.equals("1")) {
                                        taskModel.update_status(task_id, 0);
                                    }
                                }
                                if (compulsory == "1" || compulsory.equals("1")) {
                                    taskModel.update_status(task_id, 0);
                                }
                                if (compulsory == "0" || compulsory.equals("0")) {
                                    taskModel.update_status(task_id, 0);
                                }
                                String date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                TaskSubmission taskSubmission = new TaskSubmission();
                                taskSubmission.setTask_id(task_id);
                                taskSubmission.setLocation_id(location_id_sharedprefernce);
                                taskSubmission.setTask_submission_date_and_time(date_time);

                                // Unlike storeCompletedTask, this writes to
                                // TaskSyncSubmissionTable and TaskQuestionsSyncTable and gives
                                // each question the real location id.
                                TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                taskSyncSubmissionTable.insert_task_submission(taskSubmission);
                                int submission_id = taskSyncSubmissionTable.getSubmissionId();

                                TaskQuestionsSyncTable questionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                for (int task_question_id : getTaskQuestionIdandData.keySet()) {
                                    String completed = getTaskQuestionIdandData.get(task_question_id);
                                    String question_id = String.valueOf(task_question_id);
                                    int task_question_id_final = Integer.parseInt(question_id);
                                    Question questions = new Question();
                                    questions.setTask_question_id(task_question_id_final);
                                    questions.setAnswer(completed);
                                    questions.setTask_id(task_id);
                                    questions.setTask_submission_id(submission_id);
                                    questions.setLocation_id(location_id_sharedprefernce);
                                    questionsSyncTable.insert_task_sync_question(questions);
                                }
                                // Only "radioStored" is reset on this path; "spinner" and "photo"
                                // keep their values.
                                editor.putString("radioStored", "no");
                                editor.commit();

                                clearAllAnswers();
                                storeTaskAnswerModel.clearTable();
                                // Goes straight to OfflineCheckInActivity without a confirmation
                                // dialog.
                                Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                    });
                }
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Log.e("task res", result);
                JSONObject jsonObject = new JSONObject(result);
                String response = jsonObject.getString(Constants.RESPONSE_STATUS);
                final String taskSubmissionId = jsonObject.getString("tasksubmission_id");
                final String locationId = jsonObject.getString("location_id");
                final String userId = jsonObject.getString("user_id");
                final String clientId = jsonObject.getString("client_id");
                final String taskId = jsonObject.getString("task_id");

                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }

                // Compared without regard to case. The OK button only closes the dialog, so the
                // answers stay in memory and the upload can be tried again.
                if (response.equalsIgnoreCase("fail")) {
                    if (mTaskActivity != null) {
                        mTaskActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Failed to Upload!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        });
                    }
                } else {
                    // On success the three flags are reset before the email request starts, so
                    // they are cleared even if that request later fails.
                    editor.putString("radioStored", "no");
                    editor.commit();

                    editor.putString("spinner", "no");
                    editor.commit();

                    editor.putString("photo", "no");
                    editor.commit();

                    // Started without waiting for it; the success dialog below appears while the
                    // email request is still running.
                    new SendAutoMailMethod(taskSubmissionId, locationId, userId, clientId, taskId).execute();
                    if (mTaskActivity != null) {
                        mTaskActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // As in storeCompletedTask, OK clears the answers and stored
                                // answers, then opens TaskListActivity with FLAG_ACTIVITY_NEW_TASK
                                // and finishes.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                                builder.setMessage("Task Submitted Successfully!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                clearAllAnswers();
                                                storeTaskAnswerModel.clearTable();
                                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        });
                    }
                }
            } catch (final Exception e) {
                // Any failure while parsing or handling the response ends here. The dialog is
                // dismissed and the user is told to check out and back in. OK saves the answers
                // locally whether or not a check-in is recorded.
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                            builder.setMessage("Unable to link location information. Please check-out of the location you are in and then check back in before completing the task.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Keep the submission locally so it can be synced later
                                            String date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                            TaskSubmission taskSubmission = new TaskSubmission();
                                            taskSubmission.setTask_id(task_id);
                                            taskSubmission.setLocation_id(location_id_sharedprefernce);
                                            taskSubmission.setTask_submission_date_and_time(date_time);

                                            TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                            taskSyncSubmissionTable.insert_task_submission(taskSubmission);
                                            int submission_id = taskSyncSubmissionTable.getSubmissionId();

                                            TaskQuestionsSyncTable questionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                            for (int task_question_id : getTaskQuestionIdandData.keySet()) {
                                                String completed = getTaskQuestionIdandData.get(task_question_id);
                                                Question questions = new Question();
                                                // The map key is used directly as the question id,
                                                // with no String round trip.
                                                questions.setTask_question_id(task_question_id);
                                                questions.setAnswer(completed);
                                                questions.setTask_id(task_id);
                                                questions.setTask_submission_id(submission_id);
                                                questions.setLocation_id(location_id_sharedprefernce);
                                                questionsSyncTable.insert_task_sync_question(questions);
                                            }
                                            // As in the doInBackground fallback, only
                                            // "radioStored" is reset here before the answers are
                                            // cleared and OfflineCheckInActivity opens.
                                            editor.putString("radioStored", "no");
                                            editor.commit();

                                            clearAllAnswers();
                                            storeTaskAnswerModel.clearTable();
                                            Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            button.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        }
                    });
                }
            }

        }
    }


}
