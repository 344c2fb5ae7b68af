package com.ixnorex.georep.geo_rep_applevel;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.CategoryDataObject;
import com.ixnorex.georep.model.CategoryModel;
import com.ixnorex.georep.model.ContentModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared static state for the three sync tasks below. Each task reads client_id or user_id and
 * context from here and writes back its own timestamp, flag and the shared counters. These fields
 * are changed from background threads.
 */
public class Singleton {
    /**
     * Each isGet flag is set back to false by its own task on every exit path, whether it
     * succeeds, gets a "fail" status or throws.
     */
    public static boolean isGetContent = false;
    static ProgressDialog progressDialog;
    static int client_id;
    static int user_id;
    public static Context context;
    public static String GetTaskLists_ts;
    public static String GetCategories_ts;
    public static String GetContent_ts;

    public static boolean isGetCategories = false;
    public static boolean isGetTaskLists = false;
    /**
     * count and flagCount go up by one only when a service answers with a status other than
     * "fail". This happens before the rows are processed, so a later parse error still leaves the
     * count raised.
     */
    public static int count = 0, flagCount = 0;
    /**
     * Comma-joined names of the services that hit a network error, for example "TaskList,content".
     * Parse errors and "fail" statuses are never added here.
     */
    public static String failedServices = "";
    /**
     * Only the success paths set this back to false.
     */
    public static boolean requestInProgress = false;

    /**
     * Pulls task changes for user_id since timeStamp and applies them row by row to the local
     * tasks table.
     */
    public static class getTaskListsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        /**
         * updatedTimeStamp is the last sync time. It goes into the URL path, so it must not be
         * null.
         */
        public getTaskListsSync(String updatedTimeStamp) {
            this.timeStamp = updatedTimeStamp;

        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // The timestamp sits in a URL path segment, so its space is encoded. For example,
                // "date time" becomes "date%20time".
                timeStamp = timeStamp.replaceAll(" ", "%20");
                URL url = new URL(Constants.KTasks_test + "/" + String.valueOf(user_id) + "/" + timeStamp);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Only the connect phase has a limit. No read timeout is set, so the default of
                // none applies and a stalled response blocks this thread.
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.getOutputStream().close();

                connection.connect();
                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                connection.disconnect();
                try {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    // getString throws if the status key is missing. That lands in the inner
                    // catch, not in the network handlers.
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // Only the task list sync dismisses the shared progress dialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    if (status.equalsIgnoreCase("fail")) {
                        Toast toast = Toast.makeText(context, status, Toast.LENGTH_SHORT);
                        toast.show();
                        Singleton.isGetTaskLists = false;

                        LastSyncDbModel model = new LastSyncDbModel(context);
                        if (model.getLastSyncAllTaskList().equals("") && model.getLastSyncAllTaskList() == null) {
                            GetTaskLists_ts = "0000-00-00 00:00:00";
                        } else {
                            GetTaskLists_ts = model.getLastSyncAllTaskList();
                        }

                        return "success";


                    } else {

                        TaskModel taskModel = new TaskModel(context);
                        JSONArray taskList = jsonObject.getJSONArray("tasks");
                        // Counted before the loop, so count reflects services that answered, not
                        // how many rows were applied.
                        count += 1;
                        flagCount += 1;

                        Log.d("VolleyPatterns", "doInBackground: taskList: 1111" + taskList.length());
                        for (int i = 0; i < taskList.length(); i++) {
                            JSONObject task = taskList.getJSONObject(i);
                            Task task_data = new Task();


                            // task_id comes as a string and is parsed. A non-numeric id throws and
                            // aborts the rest of the batch, and rows already written stay written.
                            task_data.setTask_id(Integer.parseInt(task.getString("task_id")));
                            task_data.setTask_name(task.getString("task_name"));
                            task_data.setTask_count(task.getString("qcount"));

                            // org.json's getString returns the text "null" for a JSON null value.
                            // Comparing against that string keeps the setter from storing the
                            // literal word.
                            if (!task.getString("assignment").equals("null")) {
                                task_data.setAssignment(task.getString("assignment"));
                            }
                            if (!task.getString("group").equals("null")) {
                                task_data.setGroup(task.getString("group"));
                            }
                            if (!task.getString("group_split").equals("null")) {
                                task_data.setGroup_split(task.getString("group_split"));
                            }

                            task_data.setCompulsory(task.getString("compulsory"));
                            task_data.setLocationType(task.getString("location_type"));
                            task_data.setAddLocationTask(task.getInt("add_locationtask"));
                            // Every row written from this response is marked with status 1.
                            // Inactive or deleted rows are removed, not stored with another
                            // status.
                            task_data.setStatus(1);

                            // Rows already stored: delete_status "1" or status "Inactive" removes
                            // the row, and anything else overwrites it.
                            if (taskModel.isTaskExist(Integer.parseInt(task.getString("task_id")))) { // task already existing in tasks table

                                Log.d("VolleyPatterns", "doInBackground: taskList: exist" + i);
                                if (task.getString("delete_status").equals("1")) {
                                    taskModel.deleteRow(Integer.parseInt(task.getString("task_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskList: deleted" + i);
                                } else {
                                    if (task.getString("status").equals("Inactive")) {
                                        taskModel.deleteRow(Integer.parseInt(task.getString("task_id")));
                                        Log.d("VolleyPatterns", "doInBackground: taskList: deactivated" + i);
                                    } else {
                                        taskModel.update_task(task_data, Integer.parseInt(task.getString("task_id")));
                                        Log.d("VolleyPatterns", "doInBackground: taskList: updated" + i);

                                    }
                                }
                            } else {
                                // New rows are inserted only when they are both not deleted ("0")
                                // and "Active". Any other combination is ignored, so an unknown id
                                // is never stored in a deleted or inactive state.
                                if (task.getString("delete_status").equals("0") && task.getString("status").equals("Active")) { // inserting new tasks
                                    taskModel.insert_task(task_data);
                                    Log.d("VolleyPatterns", "doInBackground: taskList: inserted" + i);
                                }

                            }
                        }

                        requestInProgress = false;
                        isGetTaskLists = false;
                        // Taken from the device clock after the batch is applied. The next request
                        // asks only for changes after this moment.
                        GetTaskLists_ts = TimeManager.getCurrentTimeStamp();
                        // The section name tells the dashboard which sync finished. count is the
                        // running total across all three services.
                        DashBoardActivity.progressDissmissMethod(count, "Tasks");
                        showDownloadCompleteAlert();

                        return "success";
                    }
                } catch (Exception e) {

                    isGetTaskLists = false;
                    LastSyncDbModel model = new LastSyncDbModel(context);
                    // When nothing has been stored yet, the zero timestamp asks the server for the
                    // full list.
                    if (model.getLastSyncAllTaskList() == null || model.getLastSyncAllTaskList().equals("")) {
                        GetTaskLists_ts = "0000-00-00 00:00:00";
                    } else {
                        GetTaskLists_ts = model.getLastSyncAllTaskList();
                    }
                    showDownloadCompleteAlert();
                    return "success";

                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetTaskLists = false;
                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncAllTaskList().equals("") && model.getLastSyncAllTaskList() == null) {
                    GetTaskLists_ts = "0000-00-00 00:00:00";
                } else {
                    GetTaskLists_ts = model.getLastSyncAllTaskList();
                }

                // The first failure sets the name, and later ones append with a leading comma, so
                // the list never starts with a separator.
                if (failedServices.equals("")) {
                    failedServices = "TaskList";
                } else {
                    failedServices += ",TaskList";
                }

                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();

                isGetTaskLists = false;
                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncAllTaskList().equals("") && model.getLastSyncAllTaskList() == null) {
                    GetTaskLists_ts = "0000-00-00 00:00:00";
                } else {
                    GetTaskLists_ts = model.getLastSyncAllTaskList();
                }

                if (failedServices.equals("")) {
                    failedServices = "TaskList";
                } else {
                    failedServices += ",TaskList";
                }
                showDownloadCompleteAlert();

            }

            // Reached only after a network error. Every path returns "success", and onPostExecute
            // ignores the result.
            return "success";

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Pulls content-file changes for client_id since timeStamp and applies them to the local
     * content table.
     */
    public static class getContentSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public getContentSync(String updatedTimeStamp) {
            this.timeStamp = updatedTimeStamp;

        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // Same path encoding as the task sync, because the timestamp is a URL segment.
                timeStamp = timeStamp.replaceAll(" ", "%20");
                URL url = new URL(Constants.KGet_content_view_test + "/" + String.valueOf(client_id) + "/" + timeStamp);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.getOutputStream().close();
                connection.connect();
                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                connection.disconnect();
                try {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {
                        Toast toast = Toast.makeText(context, status, Toast.LENGTH_SHORT);
                        toast.show();
                        isGetContent = false;
                        LastSyncDbModel model = new LastSyncDbModel(context);
                        if (model.getLastSyncContent().equals("") && model.getLastSyncContent() == null) {
                            GetContent_ts = "0000-00-00 00:00:00";
                        } else {
                            GetContent_ts = model.getLastSyncContent();
                        }
                        return "success";
                    } else {

                        ContentModel contentModel = new ContentModel(context);
                        // The array is read from the "files" key of the response.
                        JSONArray taskList = jsonObject.getJSONArray("files");
                        count += 1;
                        flagCount += 1;

                        Log.d("VolleyPatterns", "doInBackground: content: 1111: " + taskList.length());
                        for (int i = 0; i < taskList.length(); i++) {
                            JSONObject task = taskList.getJSONObject(i);
                            CategoryDataObject categoryData = new CategoryDataObject();
                            categoryData.setContent_id(Integer.parseInt(task.getString("content_id")));
                            categoryData.setCategory_id(Integer.parseInt(task.getString("category_id")));
                            categoryData.setFilename(task.getString("filename"));
                            // file_size is parsed as a long, so sizes above the int range still
                            // fit.
                            categoryData.setFile_size(Long.parseLong(task.getString("file_size")));
                            categoryData.setCategory_name(task.getString("category_name"));

                            // Stored content is deleted when delete_status is "1" and overwritten
                            // otherwise. Unlike tasks, there is no Active/Inactive check.
                            if (contentModel.isContentExist(Integer.parseInt(task.getString("content_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: content: exist: " + i);
                                if (task.getString("delete_status").equals("1")) {
                                    contentModel.deleteRow(Integer.parseInt(task.getString("content_id")));
                                    Log.d("VolleyPatterns", "doInBackground: content: deleted: " + i);
                                } else {
                                    contentModel.update_content(categoryData, Integer.parseInt(task.getString("content_id")));
                                    Log.d("VolleyPatterns", "doInBackground: content: updated: " + i);
                                }
                            } else {
                                // Unknown content is inserted only when delete_status is "0".
                                if (task.getString("delete_status").equals("0")) {
                                    contentModel.insert_content(categoryData);
                                    Log.d("VolleyPatterns", "doInBackground: content: inserted: " + i);
                                }

                            }

                        }
                        requestInProgress = false;
                        isGetContent = false;
                        // Moves the content sync point forward only after every row in the array
                        // was applied without throwing.
                        GetContent_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Content");
                        showDownloadCompleteAlert();
                        return "success";
                    }

                } catch (Exception e) {
                    isGetContent = false;
                    LastSyncDbModel model = new LastSyncDbModel(context);
                    if (model.getLastSyncContent().equals("") && model.getLastSyncContent() == null) {
                        GetContent_ts = "0000-00-00 00:00:00";
                    } else {
                        GetContent_ts = model.getLastSyncContent();
                    }
                    showDownloadCompleteAlert();
                    return "success";

                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetContent = false;
                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncContent().equals("") && model.getLastSyncContent() == null) {
                    GetContent_ts = "0000-00-00 00:00:00";
                } else {
                    GetContent_ts = model.getLastSyncContent();
                }

                // The first entry is "Content", and appended entries use lowercase "content". Any
                // code that splits or matches this string sees both spellings.
                if (failedServices.equals("")) {
                    failedServices = "Content";
                } else {
                    failedServices += ",content";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetContent = false;

                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncContent().equals("") && model.getLastSyncContent() == null) {
                    GetContent_ts = "0000-00-00 00:00:00";
                } else {
                    GetContent_ts = model.getLastSyncContent();
                }

                if (failedServices.equals("")) {
                    failedServices = "Content";
                } else {
                    failedServices += ",content";
                }

                showDownloadCompleteAlert();

            }

            return "success";

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Pulls category changes for client_id since timeStamp and applies them to the local
     * categories table.
     */
    public static class getCategoriesSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        public getCategoriesSync(String updatedTimeStamp) {
            this.timeStamp = updatedTimeStamp;

        }


        @Override
        protected String doInBackground(Void... params) {
            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");
                URL url = new URL(Constants.KCategories_test + "/" + String.valueOf(client_id) + "/" + timeStamp);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.getOutputStream().close();
                connection.connect();
                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                connection.disconnect();
                try {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // Unlike the other two services, a "fail" status here shows no toast.
                    if (status.equalsIgnoreCase("fail")) {
                        isGetCategories = false;
                        LastSyncDbModel model = new LastSyncDbModel(context);
                        if (model.getLastSyncCategories().equals("") && model.getLastSyncCategories() == null) {
                            GetCategories_ts = "0000-00-00 00:00:00";
                        } else {
                            GetCategories_ts = model.getLastSyncCategories();
                        }
                        return "success";
                    } else {

                        CategoryModel categoryModel = new CategoryModel(context);
                        // Categories come under the "content" key of this response, not "files".
                        JSONArray taskList = jsonObject.getJSONArray("content");
                        count += 1;
                        flagCount += 1;
                        Log.d("VolleyPatterns", "doInBackground: categories: " + taskList.length());
                        for (int i = 0; i < taskList.length(); i++) {
                            JSONObject task = taskList.getJSONObject(i);
                            CategoryDataObject category_data = new CategoryDataObject();
                            category_data.setCategory_id(Integer.parseInt(task.getString("category_id")));
                            category_data.setCategory_name(task.getString("category_name"));
                            // count is kept as the string the server sent.
                            category_data.setCount(task.getString("count"));
                            // Stored categories are deleted when delete_status is "1" and
                            // overwritten otherwise. Unknown ones are inserted only when it is
                            // "0".
                            if (categoryModel.isCategoryExist(Integer.parseInt(task.getString("category_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: categories: exist" + i);
                                if (task.getString("delete_status").equals("1")) {
                                    categoryModel.deleteRow(Integer.parseInt(task.getString("category_id")));
                                    Log.d("VolleyPatterns", "doInBackground: categories: deleted" + i);
                                } else {
                                    categoryModel.update_category(category_data, Integer.parseInt(task.getString("category_id")));
                                    Log.d("VolleyPatterns", "doInBackground: categories: updated" + i);
                                }
                            } else {
                                if (task.getString("delete_status").equals("0")) {
                                    categoryModel.insert_category(category_data);
                                    Log.d("VolleyPatterns", "doInBackground: categories: inserted" + i);
                                }

                            }

                        }
                        requestInProgress = false;
                        isGetCategories = false;
                        // The sync point moves forward only on this success path. Every failure
                        // path restores the stored value.
                        GetCategories_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Categories");
                        showDownloadCompleteAlert();
                        return "success";
                    }

                } catch (Exception e) {
                    isGetCategories = false;
                    LastSyncDbModel model = new LastSyncDbModel(context);
                    if (model.getLastSyncCategories().equals("") && model.getLastSyncCategories() == null) {
                        GetCategories_ts = "0000-00-00 00:00:00";
                    } else {
                        GetCategories_ts = model.getLastSyncCategories();
                    }
                    showDownloadCompleteAlert();
                    return "success";

                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetCategories = false;

                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncCategories().equals("") && model.getLastSyncCategories() == null) {
                    GetCategories_ts = "0000-00-00 00:00:00";
                } else {
                    GetCategories_ts = model.getLastSyncCategories();
                }

                // The first entry is "Categories", and appended entries are written "Categries".
                // Matching on this string has to allow for both.
                if (failedServices.equals("")) {
                    failedServices = "Categories";
                } else {
                    failedServices += ",Categries";
                }

                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetCategories = false;
                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncCategories().equals("") && model.getLastSyncCategories() == null) {
                    GetCategories_ts = "0000-00-00 00:00:00";
                } else {
                    GetCategories_ts = model.getLastSyncCategories();
                }

                if (failedServices.equals("")) {
                    failedServices = "Categories";
                } else {
                    failedServices += ",Categries";
                }

                showDownloadCompleteAlert();

            }

            return "success";

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
