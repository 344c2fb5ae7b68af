package com.ixnorex.georep.geo_rep_applevel;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.TaskListActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.LocationVisited;
import com.ixnorex.georep.model.LocationVisitedModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.TaskGroup;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskQuestionsModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sync state shared by both AsyncTasks through static fields. The isX flags, the *_ts timestamps,
 * failedServices and the counters are read and reset outside these tasks, so they must be set
 * before the tasks are started.
 */
public class Singleton {

    public static boolean requestInProgress;
    public static Context context;
    public static String GetVistedLocations_ts, Task_questions_ts;
    public static boolean isGetVistedLocations = false, isTask_questions = false;
    public static String failedServices = "";
    static ProgressDialog progressDialog;
    static int user_id, client_id;
    public static int count = 0;
    public static int flagCount = 0;

    /**
     * Fetches visited locations for Singleton.user_id changed since the given timestamp and
     * inserts each row into the local LocationVisitedModel store. It runs with no parameters and
     * always returns "success"; outcomes are reported only through the static fields and
     * showDownloadCompleteAlert().
     */
    public static class getVistedLocationsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public getVistedLocationsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        protected String doInBackground(Void... urls) {

            String response_str = "";
            try {
                // The timestamp goes into the URL path, so spaces are escaped. For example,
                // "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd%20HH:mm:ss". No other characters are
                // encoded.
                timeStamp = timeStamp.replaceAll(" ", "%20");
                URL url = new URL(Constants.KLocationsVisited_test + "/" + String.valueOf(Singleton.user_id) + "/" + timeStamp);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect phase is limited to 10 seconds. No read timeout is set here, so
                // a stalled response body can block this task.
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                // Lines are joined without their line breaks. This is harmless for a JSON body,
                // but the raw text is not kept as sent.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer response = new StringBuffer();
                String responseSingle = null;
                while ((responseSingle = br.readLine()) != null) {
                    response.append(responseSingle);
                }
                br.close();
                conn.disconnect();
                try {
                    // Any JSON, parse or database error from here on goes to the inner catch. Rows
                    // already inserted before the failure stay in the table, and the timestamp is
                    // not advanced.
                    JSONObject jobj = new JSONObject(response.toString());
                    response_str = jobj.getString(Constants.RESPONSE_STATUS);
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                    // A "fail" status keeps the previous sync timestamp, so the next run asks for
                    // the same range again.
                    if (response_str.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, response_str, Toast.LENGTH_SHORT).show();
                        isGetVistedLocations = false;
                        LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                        // When there is no stored last-sync time, the all-zero placeholder is
                        // used, so the next request asks for everything.
                        if (lastSyncModel.getLastSyncVisitedLocations() == null || lastSyncModel.getLastSyncVisitedLocations().equals("")) {
                            GetVistedLocations_ts = "0000-00-00 00:00:00";
                        } else {
                            GetVistedLocations_ts = lastSyncModel.getLastSyncVisitedLocations();
                        }
                    } else {

                        LocationVisitedModel locationVisitedmodel = new LocationVisitedModel(context);
                        JSONArray schedulelocations = jobj.getJSONArray("schedulelocations");
                        // Counted once per successful response, before any rows are stored.
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: visited locations: 1111: " + schedulelocations.length());
                        for (int j = 0; j < schedulelocations.length(); j++) {
                            JSONObject schedulelocationsobj = schedulelocations.getJSONObject(j);
                            LocationVisited LocationVisitedModel = new LocationVisited();
                            // Numeric fields arrive as strings and are parsed with
                            // Integer.parseInt. A non-numeric value throws and ends the loop
                            // early.
                            LocationVisitedModel.setId(Integer.parseInt(schedulelocationsobj.getString("activity_id")));
                            LocationVisitedModel.setSchedule_id(Integer.parseInt(schedulelocationsobj.getString("schedule_id")));
                            LocationVisitedModel.setLocation_id(Integer.parseInt(schedulelocationsobj.getString("location_id")));
                            LocationVisitedModel.setCheck_in_time(schedulelocationsobj.getString("checkin_time"));
                            LocationVisitedModel.setCheck_out_time(schedulelocationsobj.getString("checkout_time"));
                            LocationVisitedModel.setUser_id(Integer.parseInt(schedulelocationsobj.getString("user_id")));
                            locationVisitedmodel.insert_location_visited(LocationVisitedModel);

                        }
                        requestInProgress = false;
                        isGetVistedLocations = false;
                        // The timestamp is advanced only after every row has been inserted.
                        GetVistedLocations_ts = TimeManager.getCurrentTimeStamp();
                        showDownloadCompleteAlert();
                    }
                    // requestInProgress is cleared on both the success and "fail" paths, but not
                    // in the catch blocks below.
                    requestInProgress = false;
                    return "success";
                } catch (Exception e) {
                    isGetVistedLocations = false;
                    LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                    if (lastSyncModel.getLastSyncVisitedLocations() == null || lastSyncModel.getLastSyncVisitedLocations().equals("")) {
                        GetVistedLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        GetVistedLocations_ts = lastSyncModel.getLastSyncVisitedLocations();
                    }
                    showDownloadCompleteAlert();
                    return "success";
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetVistedLocations = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncVisitedLocations() == null || lastSyncModel.getLastSyncVisitedLocations().equals("")) {
                    GetVistedLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetVistedLocations_ts = lastSyncModel.getLastSyncVisitedLocations();
                }
                // failedServices is a comma-joined list of names. After both tasks time out it
                // reads "Visited Locations,TaskQuestions" in completion order. A name is appended
                // again on every failure, so it can repeat.
                if (failedServices.equals("")) {
                    failedServices = "Visited Locations";
                } else {
                    failedServices = failedServices + "," + "Visited Locations";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetVistedLocations = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncVisitedLocations() == null || lastSyncModel.getLastSyncVisitedLocations().equals("")) {
                    GetVistedLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetVistedLocations_ts = lastSyncModel.getLastSyncVisitedLocations();
                }
                if (failedServices.equals("")) {
                    failedServices = "Visited Locations";
                } else {
                    failedServices = failedServices + "," + "Visited Locations";
                }
                showDownloadCompleteAlert();
            }
            // Reached only after a caught network error. The result is the same "success" value,
            // and onPostExecute ignores it.
            return "success";
        }

        protected void onProgressUpdate(Void... progress) {

        }

        protected void onPostExecute(String result) {

        }
    }

    /**
     * Fetches task questions and task groups for Singleton.client_id changed since the given
     * timestamp. Each row is applied as an insert, update or delete depending on whether it
     * already exists locally and on its delete_status.
     */
    public static class task_questionsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public task_questionsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        protected String doInBackground(Void... urls) {

            String response_str = "";
            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");

                URL url = new URL(Constants.KTaskQuestions_test + "/" + String.valueOf(Singleton.client_id) + "/" + timeStamp);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer response = new StringBuffer();
                String responseSingle = null;
                while ((responseSingle = br.readLine()) != null) {
                    response.append(responseSingle);
                }
                br.close();
                conn.disconnect();
                try {
                    JSONObject jobj = new JSONObject(response.toString());
                    response_str = jobj.getString(Constants.RESPONSE_STATUS);
                    if (response_str.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, response_str, Toast.LENGTH_SHORT).show();
                        isTask_questions = false;
                        LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                        if (lastSyncModel.getLastSyncTaskQuestions() == null || lastSyncModel.getLastSyncTaskQuestions().equals("")) {
                            Task_questions_ts = "0000-00-00 00:00:00";
                        } else {
                            Task_questions_ts = lastSyncModel.getLastSyncTaskQuestions();
                        }
                    } else {
                        TaskQuestionsModel taskquemodel = new TaskQuestionsModel(context);
                        TaskGroupModel taskgroupsmodel = new TaskGroupModel(context);

                        // Both arrays are read before any row is written. A missing "task_groups"
                        // key therefore aborts the whole response without touching the questions
                        // table.
                        JSONArray task_question = jobj.getJSONArray("task_questions");
                        JSONArray task_groups = jobj.getJSONArray("task_groups");
                        // count is passed to DashBoardActivity.progressDissmissMethod and
                        // TaskListActivity.refreshTaskQuestions after this response is stored. It
                        // grows by one per successful response and is never reset here.
                        count++;
                        if (TaskListActivity.page != "TaskQuestions" || !TaskListActivity.page.equals("TaskQuestions")) {
                            flagCount++;
                        }
                        Log.d("VolleyPatterns", "doInBackground: taskQue: 1111" + task_question.length());
                        for (int j = 0; j < task_question.length(); j++) {
                            JSONObject task_questionobj = task_question.getJSONObject(j);
                            Log.e("QuestionSync", task_questionobj.getString("dependent") + "........." + task_questionobj.getString("trigger_answer"));
                            Question problemmodel = new Question();
                            problemmodel.setTask_question_id(Integer.parseInt(task_questionobj.getString("task_question_id")));
                            problemmodel.setTask_id(Integer.parseInt(task_questionobj.getString("task_id")));
                            problemmodel.setOption(Integer.parseInt(task_questionobj.getString("dependent")));
                            problemmodel.setOrder(Integer.parseInt(task_questionobj.getString("order")));
                            if (!task_questionobj.getString("trigger_answer").equals("")) {
                                problemmodel.setAnwer_details(task_questionobj.getString("trigger_answer"));
                            } else {
                                problemmodel.setAnwer_details(task_questionobj.getString("trigger_answer"));
                            }

                            Log.e("if oh hani", task_questionobj.getString("dependent") + "...");

                            // The server sends a missing group as the string "null". Such a
                            // question keeps whatever default group id Question has.
                            if (!task_questionobj.getString("task_group_id").equals("null")) {
                                problemmodel.setTask_qusetion_group_id(Integer.parseInt(task_questionobj.getString("task_group_id")));
                            }

                            problemmodel.setQuestion_text(task_questionobj.getString("question_text"));
                            problemmodel.setType_of_answer(task_questionobj.getString("type_of_answer"));
                            problemmodel.setCompulsory(task_questionobj.getString("compulsory"));
                            // Answer options are stored only for "multiple" and "multi_select"
                            // questions. Other answer types leave the answer field unset.
                            if (task_questionobj.get("type_of_answer").equals("multiple")) {
                                problemmodel.setAnswer(task_questionobj.getString("answers"));
                            }
                            if (task_questionobj.get("type_of_answer").equals("multi_select")) {
                                problemmodel.setAnswer(task_questionobj.getString("answers"));
                            }

                            // Row rules: an existing id with delete_status "1" is deleted, and an
                            // existing id with any other status is updated. A new id is inserted
                            // only when delete_status is "0", so a new row already marked deleted
                            // is never created.
                            if (taskquemodel.isTaskQuestionExist(Integer.parseInt(task_questionobj.getString("task_question_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: taskQue: exist" + j);
                                if (task_questionobj.getString("delete_status").equals("1")) {
                                    taskquemodel.deleteRow(Integer.parseInt(task_questionobj.getString("task_question_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: deleted " + j);
                                } else {
                                    taskquemodel.update_task_question(problemmodel, Integer.parseInt(task_questionobj.getString("task_question_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: udpated " + j);
                                }
                            } else {
                                if (task_questionobj.getString("delete_status").equals("0")) {
                                    taskquemodel.insert_task_question(problemmodel);
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: inserted" + j);
                                }
                            }
                        }
                        Log.d("VolleyPatterns", "doInBackground: taskqrps: 2222: " + task_groups.length());
                        // Groups are applied only after all questions. A failure on any question
                        // skips the group updates for this response.
                        for (int j = 0; j < task_groups.length(); j++) {
                            JSONObject task_groupobj = task_groups.getJSONObject(j);
                            TaskGroup taskgroup = new TaskGroup();
                            taskgroup.setTask_group_id(Integer.parseInt(task_groupobj.getString("task_group_id")));
                            taskgroup.setTaskGroupName(task_groupobj.getString("task_group"));
                            taskgroup.setTask_id(Integer.parseInt(task_groupobj.getString("task_id")));
                            taskgroup.setDependent(Integer.parseInt(task_groupobj.getString("dependent")));
                            // Groups follow the same existence and delete_status rules as
                            // questions, keyed by task_group_id.
                            if (taskgroupsmodel.isTaskGroupExist(Integer.parseInt(task_groupobj.getString("task_group_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: taskqrps: exist " + j);
                                if (task_groupobj.getString("delete_status").equals("1")) {
                                    taskgroupsmodel.deleteRow(Integer.parseInt(task_groupobj.getString("task_group_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: deleted " + j);
                                } else {
                                    taskgroupsmodel.update_task_group(taskgroup, Integer.parseInt(task_groupobj.getString("task_group_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: updated " + j);
                                }
                            } else {
                                if (task_groupobj.getString("delete_status").equals("0")) {
                                    taskgroupsmodel.insert_task_group(taskgroup);
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: inserted " + j);
                                }
                            }
                        }
                        requestInProgress = false;
                        isTask_questions = false;
                        // Task_questions_ts moves forward only after both arrays have been fully
                        // applied.
                        Task_questions_ts = TimeManager.getCurrentTimeStamp();
                        // The dashboard progress is updated with the running count before the
                        // completion alert is shown.
                        DashBoardActivity.progressDissmissMethod(count, "Task Questions");
                        showDownloadCompleteAlert();

                        // Only refresh the task list when it is showing the task questions page
                        if (TaskListActivity.page != "TaskQuestions" && !TaskListActivity.page.equals("TaskQuestions")) {

                        } else {
                            TaskListActivity.refreshTaskQuestions(count, "Task Questions");
                        }
                    }
                    return "success";
                } catch (Exception e) {
                    isTask_questions = false;
                    LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                    if (lastSyncModel.getLastSyncTaskQuestions() == null || lastSyncModel.getLastSyncTaskQuestions().equals("")) {
                        Task_questions_ts = "0000-00-00 00:00:00";
                    } else {
                        Task_questions_ts = lastSyncModel.getLastSyncTaskQuestions();
                    }
                    showDownloadCompleteAlert();
                    return "success";
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isTask_questions = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncTaskQuestions() == null || lastSyncModel.getLastSyncTaskQuestions().equals("")) {
                    Task_questions_ts = "0000-00-00 00:00:00";
                } else {
                    Task_questions_ts = lastSyncModel.getLastSyncTaskQuestions();
                }
                if (failedServices.equals("")) {
                    failedServices = "TaskQuestions";
                } else {
                    failedServices = failedServices + "," + "TaskQuestions";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isTask_questions = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncTaskQuestions() == null || lastSyncModel.getLastSyncTaskQuestions().equals("")) {
                    Task_questions_ts = "0000-00-00 00:00:00";
                } else {
                    Task_questions_ts = lastSyncModel.getLastSyncTaskQuestions();
                }
                if (failedServices.equals("")) {
                    failedServices = "TaskQuestions";
                } else {
                    failedServices = failedServices + "," + "TaskQuestions";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }

        protected void onProgressUpdate(Void... progress) {

        }

        protected void onPostExecute(String result) {

        }
    }

}
