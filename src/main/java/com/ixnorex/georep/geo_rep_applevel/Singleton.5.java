package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.DataObject.FormQuestions;
import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.WebLinkModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Shared sync state and background tasks that fetch form main pages, form data and
 * web links from the server and store them locally.
 */
public class Singleton {

    public static boolean requestInProgress;

    public static Context context;

    public static String GetFormMAinPage_ts;
    public static String GetFormData_ts;
    public static String GetWebLinkData_ts;

    public static boolean isGetFormMAinPage=false;
    public static boolean isGetFormData=false;
    public static boolean isGetWebLinkData=false;

    static int client_id;

    public static String failedServices="";
    public static int count=0;
    public static int flagCount=0;


/**
 * Background task that fetches form main pages changed since the given time stamp and merges them
 * into the local form main table. Its shared static state (client_id, context, the time stamps and
 * counters) must be set before it runs.
 */
public static class getFormMainPageSync extends AsyncTask<Void, Void, String> {
    String timeStamp="";
    public getFormMainPageSync(String timeStamp){
        this.timeStamp=timeStamp;
    }
    @Override
    protected void onProgressUpdate(Void... values) {
    }

    @Override
    protected String doInBackground(Void... params) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
        parameters.add(new BasicNameValuePair("time_stamp",timeStamp));

        try {
            URL url = new URL(Constants.KFormMainPage_test);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 10000 ms is 10 s. Only the connect phase is bounded here; no read timeout is set.
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // The POST body is form-url-encoded, for example
            // "client_id=5&time_stamp=0000-00-00+00%3A00%3A00", and written as UTF-8.
            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("client_id", String.valueOf(client_id))
                    .appendQueryParameter("time_stamp", timeStamp);
            String query = builder.build().getEncodedQuery();

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(query);
            writer.flush();
            writer.close();
            os.close();

            conn.connect();

            BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

            StringBuffer sb = new StringBuffer();
            String output;
            // readLine drops line breaks. The joined text is parsed as one JSON value.
            while ((output = br.readLine()) != null) {
                sb.append(output);
            }
            br.close();
            conn.disconnect();

            try {
                System.out.println(sb.toString());
                JSONObject jsonObject = new JSONObject(sb.toString());
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                // A "fail" status, in any letter case, writes nothing. The time stamp falls back
                // to the last saved sync value.
                if (status.equalsIgnoreCase("fail")) {
                    isGetFormMAinPage = false;
                    LastSyncDbModel model_last=new LastSyncDbModel(context);
                    // With no saved sync value, null or empty, the fixed floor "0000-00-00
                    // 00:00:00" is used as the time stamp.
                    if(model_last.getLastSyncFormMainPage()==null || model_last.getLastSyncFormMainPage().equals("")){
                        GetFormMAinPage_ts="0000-00-00 00:00:00";
                    }else {
                        GetFormMAinPage_ts=model_last.getLastSyncFormMainPage();
                    }
                } else {
                    Log.e("else", status);
                    FormMainModel model=new FormMainModel(context);
                    JSONArray array = jsonObject.getJSONArray("forms");
                    // count is raised only by the form main and form data tasks, while flagCount
                    // is raised by all three. progressDissmissMethod receives count.
                    count++;
                    flagCount++;
                    Log.d("VolleyPatterns", "doInBackground: formmain: 1111 "+array.length());
                    for(int i=0; i<array.length(); i++){
                        JSONObject jsonObject_new = array.getJSONObject(i);
                        FormMain formMain=new FormMain();
                        // form_id comes as a string. A non-numeric value throws
                        // NumberFormatException, which the catch below handles. Rows already
                        // written before that point stay written.
                        formMain.setForm_id(Integer.parseInt(jsonObject_new.getString("form_id")));
                        formMain.setForm_name(jsonObject_new.getString("form_name"));
                        // org.json's getString returns the text "null" for a JSON null, so this
                        // check leaves the field unset instead of storing that word.
                        if(!jsonObject_new.getString("locations").equals("null")){
                            formMain.setAssignment(jsonObject_new.getString("locations"));
                        }
                        if(!jsonObject_new.getString("group").equals("null")){
                            formMain.setGroup(jsonObject_new.getString("group"));
                        }
                        if(!jsonObject_new.getString("group_split").equals("null")){
                            formMain.setGroup_split(jsonObject_new.getString("group_split"));
                        }
                        formMain.setCompulsory(jsonObject_new.getString("compulsory"));
                        formMain.setLocationType(jsonObject_new.getString("location_type"));
                        formMain.setAddLocationForm(jsonObject_new.getInt("add_locationformtask"));
                        formMain.setStatus(1);

                        // Merge rule per record: an existing id with delete_status "1" is deleted,
                        // and any other existing id is updated. A new id is inserted only when
                        // delete_status is "0", so a new record with any other status is skipped.
                        if(model.isFormMainExist(Integer.parseInt(jsonObject_new.getString("form_id")))){
                            Log.d("VolleyPatterns", "doInBackground: formmain: exist "+i);
                            if(jsonObject_new.getString("delete_status").equals("1")){
                                model.deleteRow(Integer.parseInt(jsonObject_new.getString("form_id")));
                                Log.d("VolleyPatterns", "doInBackground: formmain: deleted "+i);
                            }
                            else {
                                model.update_formmain(formMain, Integer.parseInt(jsonObject_new.getString("form_id")));
                                Log.d("VolleyPatterns", "doInBackground: formmain: updated "+i);
                            }
                        }
                        else {
                            if(jsonObject_new.getString("delete_status").equals("0")){
                                model.insert_formmain(formMain);
                                Log.d("VolleyPatterns", "doInBackground: formmain: inserted "+i);
                            }
                        }
                    }

                    requestInProgress=false;
                    isGetFormMAinPage=false;
                    // The stored time stamp moves to the current time only after every record has
                    // been merged. A failure partway through leaves it on the last saved sync
                    // value.
                    GetFormMAinPage_ts=TimeManager.getCurrentTimeStamp();

                    DashBoardActivity.progressDissmissMethod(count,"form main data");
                    showDownloadCompleteAlert();

                }
            } catch (Exception e) {
                Log.e("error", e.toString());
                isGetFormMAinPage = false;
                LastSyncDbModel model_last=new LastSyncDbModel(context);
                if(model_last.getLastSyncFormMainPage()==null || model_last.getLastSyncFormMainPage().equals("")){
                    GetFormMAinPage_ts="0000-00-00 00:00:00";
                }else {
                    GetFormMAinPage_ts=model_last.getLastSyncFormMainPage();
                }
                showDownloadCompleteAlert();
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            isGetFormMAinPage=false;
            LastSyncDbModel model_last=new LastSyncDbModel(context);
            if(model_last.getLastSyncFormMainPage()==null || model_last.getLastSyncFormMainPage().equals("")){
                GetFormMAinPage_ts="0000-00-00 00:00:00";
            }else {
                GetFormMAinPage_ts=model_last.getLastSyncFormMainPage();
            }
            // failedServices is a comma-joined list of names. For example, after FormList and then
            // FormData fail, it reads "FormList,FormData".
            if(failedServices.equals("")){
                failedServices="FormList";
            }
            else{
                failedServices=failedServices+",FormList";
            }
            showDownloadCompleteAlert();
        } catch (IOException e) {
            e.printStackTrace();
            isGetFormMAinPage = false;
            LastSyncDbModel model_last=new LastSyncDbModel(context);
            if(model_last.getLastSyncFormMainPage()==null || model_last.getLastSyncFormMainPage().equals("")){
                GetFormMAinPage_ts="0000-00-00 00:00:00";
            }else {
                GetFormMAinPage_ts=model_last.getLastSyncFormMainPage();
            }
            if(failedServices.equals("")){
                failedServices="FormList";
            }
            else{
                failedServices=failedServices+",FormList";
            }
            showDownloadCompleteAlert();
        }


        // Returns "success" on every path, including failures. Outcome is reported only through
        // the static fields.
        return "success";
    }
    @Override
    protected void onPostExecute(String result) {
    }

}

    /**
     * Background task that fetches form questions changed since the given time stamp. It merges
     * them by form_detail_id, using the same delete, update and insert rule as form main.
     */
    public static class getFormDataSync extends AsyncTask<Void, Void, String> {
        String timeStamp="";
        public getFormDataSync(String timeStamp){
            this.timeStamp=timeStamp;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected String doInBackground(Void... params) {
            List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            parameters.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            parameters.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                URL url = new URL(Constants.KFormData_test);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 20000 ms is 20 s, twice the connect timeout of the other two tasks.
                conn.setConnectTimeout(20000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                StringBuffer sb = new StringBuffer();
                try {
                    InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                    BufferedReader br = new BufferedReader(isr);

                    String line = "";
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();

                } finally {
                    conn.disconnect();
                }



                try {
                    System.out.println(sb.toString());
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {
                        isGetFormData = false;
                        LastSyncDbModel model_last=new LastSyncDbModel(context);
                        if(model_last.getLastSyncFormData()==null || model_last.getLastSyncFormData().equals("")){
                            GetFormData_ts="0000-00-00 00:00:00";
                        }else {
                            GetFormData_ts=model_last.getLastSyncFormData();
                        }
                    } else {
                        FormQuestionsModel model = new FormQuestionsModel(context);
                        JSONArray array = jsonObject.getJSONArray("formdata");
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: formdata: 1111: "+array.length());
                        for(int i=0; i<array.length(); i++) {
                            JSONObject jsonObject_new = array.getJSONObject(i);
                            FormQuestions questions = new FormQuestions();
                            questions.setForm_id(Integer.parseInt(jsonObject_new.getString("form_id")));
                            questions.setClient_id(Integer.parseInt(jsonObject_new.getString("client_id")));
                            questions.setForm_detail_id(jsonObject_new.getString("form_detail_id"));
                            questions.setForm_answertype(jsonObject_new.getString("form_answertype"));

                            // answers and multiple_ids are read only for select, checkbox-group
                            // and radio-group. For other answer types those keys may be absent
                            // without causing an error.
                            if(jsonObject_new.get("form_answertype").equals("select")){
                                questions.setAnswer(jsonObject_new.getString("answers"));
                                questions.setForm_multipleid(jsonObject_new.getString("multiple_ids"));
                            }
                            if(jsonObject_new.get("form_answertype").equals("checkbox-group")){
                                questions.setAnswer(jsonObject_new.getString("answers"));
                                questions.setForm_multipleid(jsonObject_new.getString("multiple_ids"));
                            }
                            if(jsonObject_new.get("form_answertype").equals("radio-group")){
                                questions.setAnswer(jsonObject_new.getString("answers"));
                                questions.setForm_multipleid(jsonObject_new.getString("multiple_ids"));
                            }
                            questions.setForm_answertext(jsonObject_new.getString("form_answertext"));
                            questions.setForm_fieldlabel(jsonObject_new.getString("form_fieldlabel"));
                            questions.setCompulsory(jsonObject_new.getString("required"));

                            // Questions are keyed by the form_detail_id string, not by form_id, so
                            // one form can hold many rows.
                            if(model.isFormQExist(jsonObject_new.getString("form_detail_id"))) {
                                    Log.d("VolleyPatterns", "doInBackground: formdata: exist "+i);
                                    if (jsonObject_new.getString("delete_status").equals("1")) {
                                        model.deleteRow(jsonObject_new.getString("form_detail_id"));
                                        Log.d("VolleyPatterns", "doInBackground: formdata: delted "+i);
                                    } else {
                                        model.update_form(questions, jsonObject_new.getString("form_detail_id"));
                                        Log.d("VolleyPatterns", "doInBackground: formdata: updated "+i);
                                    }
                            } else {
                                if (jsonObject_new.getString("delete_status").equals("0")) {
                                    model.insert_form(questions);
                                    Log.d("VolleyPatterns", "doInBackground: formdata: inserted "+i);
                                }
                            }
                        }

                        requestInProgress=false;
                        isGetFormData=false;
                        GetFormData_ts=TimeManager.getCurrentTimeStamp();

                        DashBoardActivity.progressDissmissMethod(count,"form data");
                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    isGetFormData = false;
                    LastSyncDbModel model_last=new LastSyncDbModel(context);
                    if(model_last.getLastSyncFormData()==null || model_last.getLastSyncFormData().equals("")){
                        GetFormData_ts="0000-00-00 00:00:00";
                    }else {
                        GetFormData_ts=model_last.getLastSyncFormData();
                    }
                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetFormData=false;
                LastSyncDbModel model_last=new LastSyncDbModel(context);
                // With && binding tighter than ||, this is true when the saved value is empty or
                // null, the same test as in the other branches.
                if(model_last.getLastSyncFormData()!=null && model_last.getLastSyncFormData().equals("") || model_last.getLastSyncFormData()==null){
                    GetFormData_ts="0000-00-00 00:00:00";
                }else {
                    GetFormData_ts=model_last.getLastSyncFormData();
                }
                if(failedServices.equals("")){
                    failedServices="FormData";
                }
                else{
                    failedServices=failedServices+",FormData";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetFormData = false;
                LastSyncDbModel model_last=new LastSyncDbModel(context);
                if(model_last.getLastSyncFormData()==null || model_last.getLastSyncFormData().equals("")){
                    GetFormData_ts="0000-00-00 00:00:00";
                }else {
                    GetFormData_ts=model_last.getLastSyncFormData();
                }
                if(failedServices.equals("")){
                    failedServices="FormData";
                    failedServices="FormData";
                }
                else{
                    failedServices=failedServices+",FormData";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }
        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Background task that fetches web links changed since the given time stamp. It merges them by
     * weblink_id, using the same delete, update and insert rule.
     */
    public static class getWebLinkDataSync extends AsyncTask<Void, Void, String> {
        String timeStamp="";
        public getWebLinkDataSync(String timeStamp){
            this.timeStamp=timeStamp;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected String doInBackground(Void... params) {
            List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            parameters.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            parameters.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                URL url = new URL(Constants.Kweblinks_test);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

                StringBuffer sb = new StringBuffer();
                String output;
                while ((output = br.readLine()) != null) {
                    sb.append(output);
                }
                br.close();
                conn.disconnect();

                try {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {
                        isGetWebLinkData = false;
                        LastSyncDbModel model_last=new LastSyncDbModel(context);
                        if(model_last.getLastSyncWeblinkData()==null || model_last.getLastSyncWeblinkData().equals("")){
                            GetWebLinkData_ts="0000-00-00 00:00:00";
                        }else {
                            GetWebLinkData_ts=model_last.getLastSyncWeblinkData();
                        }
                    } else {
                        WebLinkModel model = new WebLinkModel(context);
                        JSONArray array = jsonObject.getJSONArray("weblinks");
                        // Only flagCount is raised here. count and the dashboard progress call are
                        // left to the two form tasks.
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: weblink: 1111: "+array.length());
                        for(int i=0; i<array.length(); i++) {
                            JSONObject jsonObject_new = array.getJSONObject(i);
                            WebLink weblink=new WebLink();
                            weblink.setWeblink_id(Integer.parseInt(jsonObject_new.getString("weblink_id")));
                            weblink.setClient_id(Integer.parseInt(jsonObject_new.getString("client_id")));
                            weblink.setWeblink_name(jsonObject_new.getString("weblink_name"));
                            weblink.setWeb_url(jsonObject_new.getString("web_url"));
                            weblink.setImage(jsonObject_new.getString("image"));

                            // weblink_id is parsed again for the lookup. A non-numeric id throws
                            // before any change to that row.
                            if(model.isWebLinkExist(Integer.parseInt(jsonObject_new.getString("weblink_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: weblink: exist: "+i);
                                    if (jsonObject_new.getString("delete_status").equals("1")) {
                                        model.deleteRow(Integer.parseInt(jsonObject_new.getString("weblink_id")));
                                        Log.d("VolleyPatterns", "doInBackground: weblink: deleted: "+i);
                                    } else {
                                        model.update_weblink(weblink, Integer.parseInt(jsonObject_new.getString("weblink_id")));
                                        Log.d("VolleyPatterns", "doInBackground: weblink: updated: "+i);
                                    }
                            } else {
                                if (jsonObject_new.getString("delete_status").equals("0")) {
                                    model.insert_weblink(weblink);
                                    Log.d("VolleyPatterns", "doInBackground: weblink: inserted: "+i);
                                }
                            }
                        }
                        requestInProgress=false;
                        isGetWebLinkData=false;
                        // The time stamp is advanced only after the whole list has been merged.
                        GetWebLinkData_ts=TimeManager.getCurrentTimeStamp();

                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    isGetWebLinkData = false;
                    LastSyncDbModel model_last=new LastSyncDbModel(context);
                    if(model_last.getLastSyncWeblinkData()==null || model_last.getLastSyncWeblinkData().equals("")){
                        GetWebLinkData_ts="0000-00-00 00:00:00";
                    }else {

                        GetWebLinkData_ts=model_last.getLastSyncWeblinkData();
                    }

                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetWebLinkData=false;
                LastSyncDbModel model_last=new LastSyncDbModel(context);
                if(model_last.getLastSyncWeblinkData()==null || model_last.getLastSyncWeblinkData().equals("")){
                    GetWebLinkData_ts="0000-00-00 00:00:00";
                }else {
                    GetWebLinkData_ts=model_last.getLastSyncWeblinkData();
                }
                if(failedServices.equals("")){
                    failedServices="WeblinkData";
                }
                else{
                    failedServices=failedServices+",WeblinkData";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetWebLinkData = false;
                LastSyncDbModel model_last=new LastSyncDbModel(context);
                if(model_last.getLastSyncWeblinkData()==null || model_last.getLastSyncWeblinkData().equals("")){
                    GetWebLinkData_ts="0000-00-00 00:00:00";
                }else {
                    GetWebLinkData_ts=model_last.getLastSyncWeblinkData();
                }
                if(failedServices.equals("")){
                    failedServices="WeblinkData";
                }
                else{
                    failedServices=failedServices+",WeblinkData";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }
        @Override
        protected void onPostExecute(String result) {
        }
    }

}
