/*
 * Shows a sales dashboard for the signed-in user and uploads records queued on the device.
 * onCreateView reads the user id, client id and user type from shared preferences, inflates one of
 * three layouts by type, finds the shared views, then starts three Volley POSTs whose listeners
 * fill the visit and sales TextViews; the toggle button switches the sales figures between a month
 * request and a year request. The rep row fetches a list and shows a chooser dialog, while the
 * year and division rows replace this fragment through setFragment, and choices travel onward
 * through FormAnswers. The inner AsyncTasks each loop over a list held in a field, POST every
 * entry with Apache HttpClient on a background thread, and in onPostExecute clear their local
 * queue only when the reply handed on parses and is not a fail status. The request methods write
 * into views that onCreateView assigns, so onCreateView must have run before any of them.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleFragment extends Fragment {

    /**
     * Same value, 0, as Context.MODE_PRIVATE, so the preference files opened with it are private
     * to the app; the USER file is opened with Context.MODE_PRIVATE directly and gets the same
     * mode.
     */
    public static final int MODE_PRIVATE = 0;
    /**
     * editor edits the PREFS_NAME file and is the one salesDash writes the sale value through;
     * editor1 edits the file named by Constants.appName, the same file the ids are read from, and
     * editor2 edits the USER file. All three are created in onCreateView.
     */
    SharedPreferences.Editor editor, editor2, editor1;
    /**
     * The USER preferences file, opened in onCreateView only to create editor2.
     */
    SharedPreferences sharedprefs1;
    /**
     * The PREFS_NAME preferences file, kept apart from the file that holds the ids; editor is
     * created from it.
     */
    SharedPreferences settings;
    String Login;
    /**
     * Views filled by the request listeners: the StrikeYtd, MissedYtd and TotalYtd views by
     * grossYtd, the three month views by grossMtd, and Target, Actual, Shortfall, Projected,
     * Percentage, shortText and companySales by whichever of salesdata_mtd and salesdata_ytd
     * answered last. date shows the current year and month name.
     */
    TextView Target, date, Actual, Shortfall, Projected, Percentage, shortText, TextStrikeMtd, TextStrikeYtd, TextmissedYtd, TexttotalYtd, TextmissedMtd, TexttotalMtd, companySales;
    RadioGroup radioGroup;
    /**
     * Rep is looked up only in the Super Admin and Admin branches of onCreateView, so the rep list
     * methods rely on one of those layouts; Division and Year are looked up for every layout
     * inside the shared try block.
     */
    RelativeLayout Division, Rep, Manager, Year;
    TextView YearText;
    /**
     * YEAR holds the current calendar year, read once in onCreateView; it is shown in the date
     * view and handed to AppController as text.
     */
    int MONTH, YEAR;

    ProgressBar Progressbar;
    ToggleButton tbutton;
    /**
     * rep and Userid are overwritten for each row of a rep list response, and year for each row of
     * a year response and again by the year chooser; UserFullname takes the user_name of the
     * latest sales response. UserType, read once from preferences, picks the layout and the
     * companySales label.
     */
    String year, Utype, SaleV, rep, Userid, UserFullname, UserType;
    /**
     * Raw strings from the latest responses: the Strike, missed and total pairs come from grossYtd
     * and grossMtd, and actual through percentage from the sales request that answered last. Only
     * percentage starts as a single space; the others start null until a response sets them.
     */
    String StrikeYtd, missedYtd, totalYtd, StrikeMtd, missedMtd, nulVal, totalMtd, actual, target, shortfal, projected, percentage = " ";
    /**
     * Client id from preferences, 0 when the key is absent; sent by get_rep, get_year and
     * salesDash, and compared with fixed ids in the order and location uploads to decide whether
     * extra fields are added.
     */
    int client_id;
    /**
     * Queued task submissions; SyncAllTaskSync posts one request per entry and empties this list
     * only after a reply that is not a refusal.
     */
    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
    /**
     * Body of the latest HttpClient POST, written by all five sync tasks inside their loops. Each
     * doInBackground may return it to its onPostExecute, so it holds the last reply of whichever
     * upload ran most recently.
     */
    String result;
    /**
     * The signed-in user's id from preferences, 0 when absent; sent with the visit, sales,
     * rep-admin and dashboard requests and with every check-in, form and task upload, and stored
     * through FormAnswers when the All entry of a rep chooser is picked.
     */
    int user_id;
    /**
     * Full month name of the current date, formatted with the MMMM pattern in the default locale;
     * shown after YEAR in the date view and handed to AppController.
     */
    String month_name;
    String username = "";
    /**
     * Parallel to userarrayList: index i here is the name shown at row i of the rep chooser, and
     * index i there is that rep's user id, with the All and ALL pair at index 0. Both lists are
     * cleared together by the rep row click handlers.
     */
    ArrayList<String> repArrayList = new ArrayList<>();
    /**
     * Years offered by the get_year chooser; the Year row click clears it, and get_year removes
     * repeats after filling it.
     */
    ArrayList<String> yearArrayList = new ArrayList<>();
    ArrayList<String> typearrayList = new ArrayList<>();
    ArrayList<String> userarrayList = new ArrayList<>();
    /**
     * Items of the order currently being uploaded; SyncAllOrderMethod replaces it with the items
     * of each order in turn.
     */
    ArrayList<CartItem> getEachOrderItem = new ArrayList<>();
    /**
     * Starts at the all-zero time value; parseData overwrites it, and the check-in fields below,
     * with what the check_out preferences file holds after each dashboard reply.
     */
    String check_out_time = "0000-00-00 00:00:00";
    String check_in_time = "";
    String ringfence = "";
    String type;
    String location_name;
    String street_address;
    String pincode;
    String city;
    String state;
    String country;
    /**
     * Location id of the current check-in, read from the check_out file by parseData; 0 when that
     * key is absent.
     */
    int location_id;
    /**
     * progressDialog and the other dialog fields are dismissed and set to null by the tasks that
     * own them, and each dismiss is guarded by a null and isShowing check so a second dismiss
     * never runs.
     */
    ProgressDialog progressDialog;
    /**
     * Queued orders; SyncAllOrderMethod posts one request per entry and clears this list together
     * with the order and item tables when no reply is a refusal and no POST failed.
     */
    ArrayList<Order> orderArrayList = new ArrayList<>();

    /**
     * Local order table, cleared by SyncAllOrderMethod after a successful upload.
     */
    OrdersModel ordersModel;
    /**
     * Local order item table; SyncAllOrderMethod reads each order's items from it by order id and
     * clears it after a successful upload.
     */
    OrderItemsModel orderItemsModel;
    /**
     * Queued check-ins for SyncAllCheckInSyncLocation. After a successful upload, the rows whose
     * check-out time is not the all-zero value are deleted through calanderSyncModel, and the list
     * is emptied in full.
     */
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    /**
     * Local check-in table: each upload reply's activity id is written into it, rows with a
     * check-out time are deleted after success, and parseData asks it for the check-out time of an
     * activity.
     */
    CalanderSyncModel calanderSyncModel;

    /**
     * Spinner images shown in place of the six visit figures; rotateLoading starts each one and
     * the grossMtd and grossYtd listeners stop and hide their three once values arrive.
     */
    ImageView strikeYtdLoadingImage, strikeMtdLoadingImage;
    ImageView missedYtdLoadingImage, missedMtdLoadingImage;
    ImageView callsYtdLoadingImage, callsMtdLoadingImage;

    /**
     * Local table of locations added on the device; cleared by SyncAllAddLocationSync only after
     * every POST answered and none was refused.
     */
    AddLocationSyncModel addLocationSyncModel;
    /**
     * Queued added locations; each entry becomes one POST whose fields depend on its
     * use_current_location value.
     */
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
    /**
     * Dialogs for the location and order uploads; each is dismissed and nulled both when a POST
     * throws and when onPostExecute runs, and the null checks keep the second dismiss from
     * running.
     */
    ProgressDialog addLocationProgressDialog, orderProgressDialog;

    /**
     * Local table of queued form submissions, cleared after a successful form upload.
     */
    FormSyncSubmissionTable formSyncSubmissionTable;
    /**
     * Queued form submissions; one POST is sent per entry, each carrying only the answers with
     * that entry's submission id.
     */
    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
    /**
     * Local table of form answers; SyncAllFormMethod loads the rows of each form by form id and
     * filters them by submission id.
     */
    FormQuestionsSyncTable formQuestionsSyncTable;
    /**
     * Answer rows for the form being uploaded, reloaded for every submission, so it holds the last
     * form's rows after the loop.
     */
    ArrayList<FormQuestionsSync> form_questions_array = new ArrayList<>();
    /**
     * Stored form answers, cleared with the two form tables after a successful form upload.
     */
    StoreFormAnswersModel storeFormAnswersModel;
    ProgressDialog formProgressDialog;
    /**
     * Local table of queued task submissions, cleared with the question and answer tables after a
     * successful task upload.
     */
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    static Button dialogButton;
    /**
     * Local table of task answers; SyncAllTaskSync loads the rows of each task by task id and
     * keeps only those with the current submission id.
     */
    TaskQuestionsSyncTable taskQuestionsSyncTable;
    /**
     * Answer rows for the task being uploaded, reloaded for each submission in turn.
     */
    ArrayList<Question> task_questions_array = new ArrayList<>();
    ProgressDialog taskProgressDialog;
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * Dialog for the check-in upload; dismissed and nulled on the first failing POST or in
     * onPostExecute.
     */
    ProgressDialog checkInprogressDialog;

    /**
     * Value last put on the sales progress bar; reset to 0 at the start of each sales reply and
     * raised one step at a time by the runnables the animation thread posts.
     */
    int progressBarValue = 0;

    /**
     * Thread animating the bar for the newest sales reply. The posted steps compare their own
     * thread with this field, so only the newest thread's steps reach the views.
     */
    private Thread progressThread;

    private int progressStatus = 0;

    /**
     * Created when the fragment is constructed, so it runs posted work on that thread's looper;
     * the animation thread posts every bar step here, because views may only be changed on the
     * thread that created them.
     */
    private Handler handler = new Handler();

    /**
     * Replaced with a new FormAnswers on each onCreateView; the user name, user id, year and
     * service key written through it are what the rep and year choosers change before switching
     * fragments.
     */
    FormAnswers formAnswers;

    /**
     * These counter views and the ones below are filled by parseData from a dashboard reply that
     * reports success.
     */
    TextView tasks_uploaded_today_count, tasks_uploaded_over_last_seven_days_count;
    TextView sales_orders_today_count, sales_orders_over_seven_days_count;
    /**
     * Schedule, visit and added-location counters; parseData writes the server's strings into them
     * without number formatting.
     */
    TextView location_shedule_count, location_visited_count, locations_visited_over_last_seven_days_count, add_location_over_seven_days_count;

    Button dashboard_sync;
    /**
     * The inflated layout; every findViewById in onCreateView goes through it, and it is the view
     * onCreateView returns.
     */
    View root;
    boolean isMtdSelected = true;
    boolean isYtdSelected = false;

    /**
     * Reads the id, client id, name and user type from the Constants.appName preferences, seeds
     * FormAnswers and AppController, inflates one layout per user type, and then, in one guarded
     * block, finds the shared views, wires the toggle and the rows, and starts grossMtd, grossYtd
     * and salesdata_mtd. The spinner images are found before the first request because those
     * requests start them at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // A fresh FormAnswers is made on every view creation, and the setters below reset the user
        // name, year, user id and service key to the signed-in user before any branch changes
        // them.
        formAnswers = new FormAnswers();
        Context context = getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        sharedprefs1 = getContext().getSharedPreferences("USER", Context.MODE_PRIVATE);
        editor2 = sharedprefs1.edit();
        // Missing keys give 0 for both ids and an empty string for name, login and user type; an
        // empty user type matches none of the layout branches below.
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        username = sharedPreferences.getString("name", "");
        Login = sharedPreferences.getString("login", "");

        Log.e("clent", client_id + "......." + username);
        UserType = sharedPreferences.getString("usertype", "");
        formAnswers.setUsername(getContext(), username);
        formAnswers.setYear(getContext(), "");
        formAnswers.setUserid(getContext(), "" + user_id);
        // The service key defaults to the user's own id: the Mobile branch blanks it, the Admin
        // branch sets it to the id again, and the Super Admin rep row blanks it when tapped.
        formAnswers.setServiceKey(getContext(), "" + user_id);

        Calendar calendar = Calendar.getInstance();
        // SimpleDateFormat built without a locale uses the device default, so the month name
        // follows the device language.
        month_name = new SimpleDateFormat("MMMM").format(calendar.getTime());
        YEAR = calendar.get(Calendar.YEAR);
        // The current year and month name are handed to AppController before any request is sent.
        AppController.getInstance().setSalesYear(String.valueOf(YEAR));
        AppController.getInstance().setSalesMonth(month_name);

        // The user type picks the layout: fragment_salediv for Mobile, fragment_sale for Super
        // Admin and fragment_saleadmin for Admin. Any other value leaves root unassigned in this
        // call; on a first call it is still null, so the first lookup in the try below throws and
        // is caught.
        if (UserType.equals("Mobile") || UserType == "Mobile") {
            root = inflater.inflate(R.layout.fragment_salediv, container, false);

            // A Mobile user's service key and year are blanked; Rep is not looked up in this
            // branch, so the rep row has no click handler here.
            formAnswers.setServiceKey(getContext(), "");
            formAnswers.setYear(getContext(), "");

        } else if (UserType.equals("Super Admin") || UserType == "Super Admin") {
            root = inflater.inflate(R.layout.fragment_sale, container, false);
            // The rep row fetches the reps of the client. It is disabled at once so repeated taps
            // cannot start several fetches, and get_rep enables it again on each path it takes,
            // including errors and a slow connection.
            Rep = (RelativeLayout) root.findViewById(R.id.rep);
            Rep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Rep.setEnabled(false);
                    // Both lists are emptied before get_rep adds the All and ALL pair, so repeated
                    // opens do not stack extra entries and the two lists keep equal indexes.
                    repArrayList.clear();
                    userarrayList.clear();
                    formAnswers.setServiceKey(getContext(), "");
                    get_rep();
                    Log.e("sizeRep", repArrayList.size() + ".....");

                }
            });
        } else if (UserType.equals("Admin") || UserType == "Admin") {
            root = inflater.inflate(R.layout.fragment_saleadmin, container, false);
            // For Admin the rep row calls get_rep_admin, which asks by the user id rather than the
            // client id, and the service key stays the user's own id.
            Rep = (RelativeLayout) root.findViewById(R.id.rep);
            formAnswers.setServiceKey(getContext(), "" + user_id);
            formAnswers.setYear(getContext(), "");
            Rep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Rep.setEnabled(false);
                    repArrayList.clear();
                    userarrayList.clear();
                    get_rep_admin();
                }
            });
        }
        try {

            // Everything from here on is shared by the three layouts, so each must contain these
            // ids; findViewById returns null for a missing one and its first use throws into the
            // catch at the end of this block.
            date = (TextView) root.findViewById(R.id.date);
            // Shows the year, a slash and the full month name of the current date.
            date.setText(YEAR + " / " + month_name);
            companySales = (TextView) root.findViewById(R.id.companySales);
            Year = (RelativeLayout) root.findViewById(R.id.year);
            // The year row clears the cached year list and replaces this fragment with
            // DateFragment.
            Year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    yearArrayList.clear();
                    setFragment(new DateFragment());
                }
            });
            // PREFS_NAME is a different file from the one the ids were read from; the editor made
            // on it is what salesDash writes through.
            settings = getContext().getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
            editor = settings.edit();

            Progressbar = (ProgressBar) root.findViewById(R.id.progressBar1);
            Division = (RelativeLayout) root.findViewById(R.id.division);
            YearText = (TextView) root.findViewById(R.id.YearText);
            shortText = (TextView) root.findViewById(R.id.shorttext);
            // The toggle starts with the month image, matching the month sales request started a
            // few lines below.
            tbutton = (ToggleButton) root.findViewById(R.id.toggleButton1);
            TextStrikeYtd = (TextView) root.findViewById(R.id.StrikeYtd);
            TextStrikeMtd = (TextView) root.findViewById(R.id.StrikeMtd);
            TexttotalYtd = (TextView) root.findViewById(R.id.TotalYtd);
            TextmissedYtd = (TextView) root.findViewById(R.id.MissedYtd);
            TexttotalMtd = (TextView) root.findViewById(R.id.TotalMtd);
            TextmissedMtd = (TextView) root.findViewById(R.id.MissedMtd);
            Target = (TextView) root.findViewById(R.id.target);
            Actual = (TextView) root.findViewById(R.id.actual);
            Shortfall = (TextView) root.findViewById(R.id.shortfall);
            Projected = (TextView) root.findViewById(R.id.projected);
            Percentage = (TextView) root.findViewById(R.id.percentage);
            tbutton.setBackgroundResource(R.drawable.mtdwhite);

            // All six spinner images are found before the first requests, since grossMtd and
            // grossYtd call rotateLoading on them immediately.
            strikeYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_strike_ytd_loading);
            strikeYtdLoadingImage.setVisibility(View.VISIBLE);
            strikeMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_strike_mtd_loading);
            missedYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_missed_ytd_loading);
            missedMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_missed_mtd_loading);
            callsYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_calls_ytd_loading);
            callsMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_calls_mtd_loading);
            // The year strike figure starts hidden; the grossYtd listener shows it again together
            // with its text.
            TextStrikeYtd.setVisibility(View.GONE);
            // Month visits, year visits and month sales start together; their replies can arrive
            // in any order, and each listener writes only its own views, so the first sales
            // figures shown are the month ones.
            grossMtd();
            grossYtd();
            salesdata_mtd();

            tbutton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // A checked toggle means month: it shows the month image and requests month
                    // sales. Unchecked shows the year image and requests year sales. Each reply
                    // restarts the bar animation from 0.
                    if (tbutton.isChecked()) {

                        tbutton.setBackgroundResource(R.drawable.mtdwhite);
                        salesdata_mtd();
                    } else {
                        tbutton.setBackgroundResource(R.drawable.ytdwhite);
                        salesdata_ytd();
                    }

                }
            });
            getResources().getDrawable(R.drawable.progressshape);
            // Shrinks the bar to 70 percent of its laid-out height.
            Progressbar.setScaleY(0.7f);

            // The division row replaces this fragment with DivisionFragment.
            Division.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setFragment(new DivisionFragment());
                }
            });

        } catch (Exception e) {
            // Setup stops at the first failing step; whatever was wired before it keeps working,
            // and root is still returned.
            e.printStackTrace();
        }
        return root;

    }

    /**
     * Replaces the fragment shown in the fragment_frame container with the given one, through the
     * manager that holds this fragment. commit only schedules the change, which runs later on the
     * main thread, and committing after the activity has saved its state throws
     * IllegalStateException.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Fetches year-to-date strike rate, missed visits and total visits for user_id and writes them
     * into the three year views. The spinners start first; with no connection nothing else happens
     * and they keep turning, while a slow connection shows a dialog and sends nothing. On a reply
     * the spinners stop and hide and the figures show before the status is checked.
     */
    public void grossYtd() {
        rotateLoading(strikeYtdLoadingImage, getActivity());
        rotateLoading(missedYtdLoadingImage, getActivity());
        rotateLoading(callsYtdLoadingImage, getActivity());
        if (!NetworkConnectivity.isConnected(getContext())) {

        } else {

            if (NetworkConnectivity.isConnectedFast(getContext())) {
                // The listener and error listener are passed to the request, and the anonymous
                // subclass below supplies the POST body through getParams, which Volley calls when
                // it sends.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KGross_ytd,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("ytd:", response);
                                try {

                                    // All three keys are read before the status is checked, so a
                                    // reply missing any of them throws JSONException here; the
                                    // catch prints it, and neither the figures nor the failure
                                    // dialog appear.
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                                    StrikeYtd = jsonObject.getString("strike_rate_ytd");
                                    missedYtd = jsonObject.getString("missedvisits_ytd");
                                    totalYtd = jsonObject.getString("totalvisits_ytd");
                                    // Keeps only the part before the first dot: "87.5" becomes
                                    // "87" and is shown as "87%", while a value with no dot is
                                    // kept whole.
                                    StrikeYtd = StrikeYtd.split("\\.", 2)[0];
                                    strikeYtdLoadingImage.clearAnimation();
                                    strikeYtdLoadingImage.setVisibility(View.GONE);
                                    missedYtdLoadingImage.clearAnimation();
                                    missedYtdLoadingImage.setVisibility(View.GONE);
                                    callsYtdLoadingImage.clearAnimation();
                                    callsYtdLoadingImage.setVisibility(View.GONE);
                                    TextmissedYtd.setVisibility(View.VISIBLE);
                                    TexttotalYtd.setVisibility(View.VISIBLE);
                                    TextStrikeYtd.setVisibility(View.VISIBLE);
                                    TextStrikeYtd.setText(StrikeYtd + "%");
                                    TextmissedYtd.setText(missedYtd);
                                    TexttotalYtd.setText(totalYtd);
                                    Log.e("ytds:", StrikeYtd + "..." + missedYtd + "..." + totalYtd);
                                    // A fail status still leaves the figures written above on
                                    // screen; the dialog only informs the user.
                                    if (status.equalsIgnoreCase("fail")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setMessage("Failed to load")
                                                .setCancelable(false)

                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                        final AlertDialog alert = builder.create();
                                        alert.show();
                                        final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                        // Colours the OK button; AlertDialog returns its buttons
                                        // only once the dialog has been shown, which is why show
                                        // comes first.
                                        button.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // On a network or server error only a log line is written; the
                                // spinners keep turning and the figures are not filled.
                                VolleyLog.e("Error.Response", error.getMessage());
                            }
                        }


                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Only user_id is sent; Volley form-encodes this map as the POST body.
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("user_id", String.valueOf(user_id));

                        return params;

                    }
                };

                // One retry: Volley's DefaultRetryPolicy adds the current timeout times the
                // multiplier on each retry, so the first try waits 8000 ms and the single retry
                // 16000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1));
                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            } else {
                // A slow link shows a dialog and sends nothing; the spinners started above keep
                // turning.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow")

                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Month-to-date counterpart of grossYtd with the same flow: its own endpoint, keys with the
     * _mtd suffix, its own three views and spinners, and a longer timeout. It also wraps the error
     * log call in a try.
     */
    public void grossMtd() {
        rotateLoading(strikeMtdLoadingImage, getActivity());
        rotateLoading(missedMtdLoadingImage, getActivity());
        rotateLoading(callsMtdLoadingImage, getActivity());
        if (!NetworkConnectivity.isConnected(getContext())) {

        } else {

            if (NetworkConnectivity.isConnectedFast(getContext())) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KGross_mtd,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("mtd:", response);
                                try {

                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                                    StrikeMtd = jsonObject.getString("strike_rate_mtd");
                                    missedMtd = jsonObject.getString("missedvisits_mtd");
                                    totalMtd = jsonObject.getString("totalvisits_mtd");
                                    // Drops any decimal part, as in grossYtd: "60.0" gives "60",
                                    // shown as "60%".
                                    StrikeMtd = StrikeMtd.split("\\.", 2)[0];
                                    strikeMtdLoadingImage.clearAnimation();
                                    strikeMtdLoadingImage.setVisibility(View.GONE);
                                    missedMtdLoadingImage.clearAnimation();
                                    missedMtdLoadingImage.setVisibility(View.GONE);
                                    callsMtdLoadingImage.clearAnimation();
                                    callsMtdLoadingImage.setVisibility(View.GONE);
                                    TextStrikeMtd.setVisibility(View.VISIBLE);
                                    TextmissedMtd.setVisibility(View.VISIBLE);
                                    TexttotalMtd.setVisibility(View.VISIBLE);
                                    TextStrikeMtd.setText(StrikeMtd + "%");
                                    TextmissedMtd.setText(missedMtd);
                                    TexttotalMtd.setText(totalMtd);
                                    Log.e("mtds:", StrikeMtd + "..." + missedMtd + "..." + totalMtd);
                                    if (status.equalsIgnoreCase("fail")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setMessage("Failed to load")
                                                .setCancelable(false)

                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                        final AlertDialog alert = builder.create();
                                        alert.show();
                                        final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                        button.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // Any exception from the log call is printed and kept inside this
                                // listener.
                                try {
                                    VolleyLog.e("Error.Response", error.getMessage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        // Only user_id is sent in the form body, the same as for the year figures.
                        params.put("user_id", String.valueOf(user_id));
                        Log.e("userrrrr:  ", user_id + "...");

                        return params;

                    }
                };
                // 15000 ms on the first try and, by the same backoff rule, 30000 ms on the single
                // retry.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow")

                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Fetches the client's sales dashboard value by client_id and stores it under sale in the
     * PREFS_NAME file through editor; nothing on screen changes. Unlike the other request methods
     * it shows a dialog when there is no connection, and it sets no retry policy, so the request
     * keeps Volley's default one.
     */
    public void salesDash() {
        if (!NetworkConnectivity.isConnected(getContext())) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("No Internet Connection")
                    .setCancelable(false)

                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else {
            if (NetworkConnectivity.isConnectedFast(getContext())) {

                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("salesdashboard:", response);
                                try {

                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                                    String salesdashboard = jsonObject.getString("salesdashboard");
                                    // The value is stored as the server sent it, unparsed; commit
                                    // writes it synchronously on the thread running this listener.
                                    editor.putString("sale", salesdashboard);
                                    editor.commit();
                                    Log.e("salevalue ", salesdashboard);

                                    status.equalsIgnoreCase("fail");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                VolleyLog.e("Error.Response", error.getMessage());
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("client_id", String.valueOf(client_id));

                        return params;

                    }
                };

                // Sent without setRetryPolicy, so Volley's default timeout and retry count apply.
                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow")

                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Loads the reps of the client and offers them in a single-choice dialog headed by All.
     * Choosing an entry stores its name and id through FormAnswers, blanks the year, and opens
     * RepAllFragment for All or Repfragment for a single rep. The Rep row, disabled by the click
     * handler, is enabled again on each path.
     */
    public void get_rep() {
        if (!NetworkConnectivity.isConnected(getContext())) {

            Rep.setEnabled(true);

        } else {
            if (NetworkConnectivity.isConnectedFast(getContext())) {
                // The All and ALL pair is added only on the path that sends the request, so it
                // sits at index 0 of both lists whatever the reply holds; a slow or missing
                // connection leaves both lists empty.
                repArrayList.add("All");
                userarrayList.add("ALL");


                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_rep,

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("Repp:", response);
                                // Enabled before parsing, so a failure further down still leaves
                                // the row usable.
                                Rep.setEnabled(true);

                                try {

                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("Reps");
                                    // getJSONArray throws when Reps is missing or not an array;
                                    // the catch then prints it and enables the row, and no dialog
                                    // appears.
                                    JSONArray jsonArray = jsonObject.getJSONArray("Reps");

                                    Log.e("before for....", "size" + repArrayList + "...." + userarrayList);
                                    // Worked example: rows (A, 5), (B, 5) and (C, 7) leave the
                                    // lists as [All, A, C] and [ALL, 5, 7]; B is dropped because 5
                                    // is already present. As ALL itself sits in userarrayList, a
                                    // row whose user id is the text ALL is dropped too.
                                    for (int k1 = 0; k1 < jsonArray.length(); k1++) {

                                        JSONObject obj3 = jsonArray.getJSONObject(k1);
                                        rep = obj3.getString("rep");
                                        Userid = obj3.getString("user_id");
                                        // A repeated user id is skipped together with its name, so
                                        // the two lists stay in step.
                                        if (!userarrayList.contains(Userid)) {
                                            repArrayList.add(rep);
                                            userarrayList.add(Userid);
                                        }

                                    }

                                    Log.e("repsize....", "size" + repArrayList.size());
                                    Log.e("userarray.", ".." + userarrayList.size() + "....." + userarrayList + ".....");
                                    Log.e("mtds:", StrikeMtd + "..." + missedMtd + "..." + totalMtd);
                                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(getContext());
                                    // An ArrayAdapter given only a layout id needs that layout's
                                    // root to be a TextView; it shows repArrayList by position.
                                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.year_layout, repArrayList);
                                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String strName = arrayAdapter.getItem(which);
                                            // The dialog position indexes both lists, which is why
                                            // they must keep the same length and order.
                                            String Userid = userarrayList.get(which);
                                            formAnswers.setUsername(getContext(), strName);
                                            formAnswers.setYear(getContext(), "");
                                            formAnswers.setUserid(getContext(), Userid);
                                            // The ALL entry stores the signed-in user's own id
                                            // rather than the text ALL; any other entry stores the
                                            // chosen rep's id.
                                            if (Userid.equals("ALL")) {
                                                formAnswers.setUserid(getContext(), "" + user_id);
                                            } else {
                                                formAnswers.setUserid(getContext(), "" + Userid);
                                            }
                                            // The fragment is chosen by the shown name and the id
                                            // by the ALL marker; both sit at index 0, so they
                                            // always agree.
                                            if (strName.equals("All")) {
                                                setFragment(new RepAllFragment());
                                            } else {
                                                setFragment(new Repfragment());
                                            }
                                        }
                                    });
                                    builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                                    final AlertDialog alert = builderSingle.create();
                                    // show is guarded, so an exception from it is printed here and
                                    // the code goes on to colour the Cancel button.
                                    try {
                                        alert.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    final Button button1 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                    button1.setTextColor(getResources().getColor(R.color.dialog_button_color));


                                    if (status.equalsIgnoreCase("fail")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setMessage("Failed to load")
                                                .setCancelable(false)

                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                        final AlertDialog alert1 = builder.create();
                                        alert1.show();
                                        final Button button = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
                                        button.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Rep.setEnabled(true);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Rep.setEnabled(true);
                                VolleyLog.e("Error.Response", error.getMessage());
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        // Reps are asked for by client_id here, while get_rep_admin asks by
                        // user_id.
                        params.put("client_id", String.valueOf(client_id));
                        return params;

                    }
                };
                // 8000 ms on the first try, then one retry at 16000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1));

                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            } else {
                // The row is enabled again before the slow-connection dialog, because no reply
                // will come to do it.
                Rep.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow")

                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Fetches month sales for user_id with blank year, admin_id and month. On a success status it
     * writes target, actual, shortfall, projected and percentage into the sales views, labels
     * companySales and animates the bar; any other status changes nothing on screen. A missing
     * connection does nothing, and a slow one shows a dialog.
     */
    public void salesdata_mtd() {
        if (!NetworkConnectivity.isConnected(getContext())) {

        } else {
            if (NetworkConnectivity.isConnectedFast(getContext()))

            {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Ksalesdata_mtd,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("mtd:", response);
                                try {

                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                                    // Only an exact, case-sensitive success fills the views,
                                    // whereas the visit methods compare fail ignoring case.
                                    if (status.equals("success")) {
                                        actual = jsonObject.getString("Actualvalue");
                                        target = jsonObject.getString("target");
                                        shortfal = jsonObject.getString("shortfall");
                                        projected = jsonObject.getString("Projectedvalue");
                                        percentage = jsonObject.getString("Percentage_value");
                                        UserFullname = jsonObject.getString("user_name");
                                        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
                                        // Integer.parseInt needs whole-number strings in int range
                                        // for target, actual, projected and shortfall.
                                        // NumberFormat adds the default locale's grouping, so
                                        // 1250000 shows as 1,250,000 in an English locale and the
                                        // view reads R1,250,000.
                                        String targetformated = numberFormat.format(Integer.parseInt(target));
                                        String actualformated = numberFormat.format(Integer.parseInt(actual));
                                        String projectedformated = numberFormat.format(Integer.parseInt(projected));


                                        // A Super Admin sees the fixed Company Sales label; other
                                        // users see the user_name sent by the server.
                                        if (UserType.equals("Super Admin") || UserType == "Super Admin") {
                                            companySales.setText("Company Sales");
                                        } else {
                                            companySales.setText(UserFullname);
                                        }
                                        Target.setText("R" + (targetformated));
                                        Actual.setText("R" + (actualformated));
                                        nulVal = "0";

                                        // A shortfall of zero or more counts as Exceeded: 0 and
                                        // 300 read Exceeded, while -300 reads Shortfall and is
                                        // shown as R-300.
                                        if (Integer.valueOf(shortfal) >= 0) {
                                            shortText.setText("Exceeded");
                                        } else {
                                            shortText.setText("Shortfall");
                                        }

                                        Shortfall.setText("R" + numberFormat.format(Integer.parseInt(shortfal)));
                                        Projected.setText("R" + (projectedformated));
                                        // The full string, decimals included, shows first; the
                                        // animation below then overwrites it step by step and ends
                                        // at the whole-number part, so 87.9 ends as 87%.
                                        Percentage.setText(percentage + "%");

                                        Log.d("SaleFragment", "run: " + percentage);
                                        progressBarValue = 0;
                                        // The bar drops to 0 before the new run, so every reply,
                                        // and so every toggle, restarts the fill from empty.
                                        Progressbar.setProgress(progressBarValue);
                                        // The percentage is parsed once here, and a decimal value
                                        // is cut to its whole-number part.
                                        final int percentageTarget = (int) Double.parseDouble(percentage);
                                        // An animation still running from an earlier toggle is
                                        // stopped, so only one thread drives the bar.
                                        if (progressThread != null) {
                                            progressThread.interrupt();
                                        }
                                        // Animate the progress bar up to the received percentage
                                        progressThread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // owner is this animation thread. Each posted step
                                                // compares it with the current progressThread, so
                                                // steps from a replaced thread are skipped even when
                                                // they were already queued.
                                                final Thread owner = Thread.currentThread();
                                                int value = 0;
                                                // One step per 10 ms: a target of 87 takes 87 steps
                                                // and about 870 ms. A target of 0 or less runs no
                                                // step, leaving the bar at 0 and the text as
                                                // received. The interrupt flag is checked before
                                                // each step.
                                                while (value < percentageTarget && !owner.isInterrupted()) {
                                                    value += 1;
                                                    final int step = value;

                                                    // step is a final copy made for this runnable, so
                                                    // each posted runnable keeps its own value while
                                                    // value goes on rising.
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (owner == progressThread) {
                                                                progressBarValue = step;
                                                                Progressbar.setProgress(progressBarValue);
                                                                Percentage.setText(progressBarValue + "%");
                                                            }
                                                        }
                                                    });
                                                    try {
                                                        Thread.sleep(10);
                                                    } catch (InterruptedException e) {
                                                        // An interrupt during the sleep ends the run at
                                                        // once; the flag check above stops one that lands
                                                        // between sleeps.
                                                        return;
                                                    }
                                                }
                                            }
                                        });
                                        progressThread.start();
                                        Log.e("mtds:", StrikeMtd + "..." + missedMtd + "..." + totalMtd);

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                VolleyLog.e("Error.Response", error.getMessage());
                            }
                        }


                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("user_id", String.valueOf(user_id));
                        // Blank year, admin_id and month are sent with the user id, the same as
                        // for the year sales request.
                        params.put("year", "");
                        params.put("admin_id", "");
                        params.put("month", "");

                        return params;

                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1));
                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow")

                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Year counterpart of salesdata_mtd, with its own endpoint and the same parameters, checks and
     * bar animation. It writes the same views and shares progressThread with the month request, so
     * a year reply stops a month animation still running and the other way round.
     */
    public void salesdata_ytd() {
        if (!NetworkConnectivity.isConnected(getContext())) {

        } else {
            if (NetworkConnectivity.isConnectedFast(getContext())) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Ksalesdata_ytd,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("mytd:", response);
                                try {

                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                                    if (status.equals("success")) {
                                        actual = jsonObject.getString("Actualvalue");
                                        target = jsonObject.getString("target");
                                        shortfal = jsonObject.getString("shortfall");
                                        projected = jsonObject.getString("Projectedvalue");
                                        percentage = jsonObject.getString("Percentage_value");
                                        UserFullname = jsonObject.getString("user_name");

                                        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
                                        String targetformated = numberFormat.format(Integer.parseInt(target));
                                        String actualformated = numberFormat.format(Integer.parseInt(actual));
                                        String projectedformated = numberFormat.format(Integer.parseInt(projected));

                                        if (UserType.equals("Super Admin") || UserType == "Super Admin") {
                                            companySales.setText("Company Sales");
                                        } else {
                                            companySales.setText(UserFullname);
                                        }

                                        if (Integer.valueOf(shortfal) >= 0) {
                                            shortText.setText("Exceeded");
                                        } else {
                                            shortText.setText("Shortfall");
                                        }
                                        Shortfall.setText("R" + numberFormat.format(Integer.parseInt(shortfal)));
                                        Target.setText("R" + (targetformated));
                                        Actual.setText("R" + (actualformated));
                                        Projected.setText("R" + (projectedformated));
                                        Percentage.setText(percentage + "%");

                                        Log.d("SaleFragment", "run: " + percentage);
                                        progressBarValue = 0;
                                        Progressbar.setProgress(progressBarValue);
                                        // Parsed as a double and cast, which drops the decimals:
                                        // 64.8 gives 64, so the bar and text stop at 64%.
                                        final int percentageTarget = (int) Double.parseDouble(percentage);
                                        // Shared with salesdata_mtd: whichever sales reply arrives
                                        // last owns the bar.
                                        if (progressThread != null) {
                                            progressThread.interrupt();
                                        }
                                        // Animate the progress bar up to the received percentage
                                        progressThread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final Thread owner = Thread.currentThread();
                                                int value = 0;
                                                while (value < percentageTarget && !owner.isInterrupted()) {
                                                    value += 1;
                                                    final int step = value;

                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (owner == progressThread) {
                                                                progressBarValue = step;
                                                                Progressbar.setProgress(progressBarValue);
                                                                Percentage.setText(progressBarValue + "%");
                                                            }
                                                        }

                                                    });
                                                    try {
                                                        Thread.sleep(10);
                                                    } catch (InterruptedException e) {
                                                        return;
                                                    }
                                                }
                                            }
                                        });
                                        progressThread.start();

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                VolleyLog.e("Error.Response", error.getMessage());
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("user_id", String.valueOf(user_id));
                        params.put("year", "");
                        params.put("admin_id", "");
                        params.put("month", "");

                        return params;

                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1));
                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow")

                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Loads the year list for client_id and shows it in a chooser. Picking a year stores it
     * through FormAnswers and replaces this fragment with a DateFragment that receives the year in
     * its arguments. A missing connection does nothing; a slow one shows a dialog.
     */
    public void get_year() {


        if (!NetworkConnectivity.isConnected(getContext())) {

        } else {
            if (NetworkConnectivity.isConnectedFast(getContext())) {


                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_year,

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("Repp:", response);


                                try {

                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("Year");
                                    JSONArray jsonArray = jsonObject.getJSONArray("Year");

                                    // Each row's data-year is appended; entries from an earlier
                                    // call stay, because nothing in this method clears the list
                                    // first.
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject object2 = jsonArray.getJSONObject(i);
                                        year = object2.getString("data-year");
                                        yearArrayList.add(year);

                                    }
                                    // Duplicates are removed once, with a LinkedHashSet, which
                                    // keeps the order the server sent.
                                    Set s = new LinkedHashSet();
                                    // Worked example: with Y already in the list and rows X and Y
                                    // sent, the list becomes [Y, X, Y] and then [Y, X].
                                    s.addAll(yearArrayList);
                                    yearArrayList.clear();
                                    yearArrayList.addAll(s);
                                    Log.e("yearsize....", "size" + yearArrayList.size());
                                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(getContext());
                                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.year_layout, yearArrayList);
                                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String strName = arrayAdapter.getItem(which);

                                            // The year is read from the deduplicated list at the
                                            // dialog position, which matches the adapter row.
                                            year = yearArrayList.get(which);
                                            formAnswers.setYear(getContext(), year);

                                            DateFragment dateFragment = new DateFragment();
                                            // commit only schedules the replace, so the bundle set
                                            // a few lines below is attached before DateFragment is
                                            // added.
                                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                            fragmentTransaction.replace(R.id.fragment_frame, dateFragment);
                                            fragmentTransaction.commit();

                                            Bundle bundle = new Bundle();
                                            bundle.putString("year", year);
                                            dateFragment.setArguments(bundle);


                                        }
                                    });
                                    builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                                    final AlertDialog alert = builderSingle.create();
                                    alert.show();
                                    Button bq = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                    bq.setTextColor(getResources().getColor(R.color.dialog_button_color));


                                    if (status.equalsIgnoreCase("fail")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setMessage("Failed to load")
                                                .setCancelable(false)

                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                        final AlertDialog alert1 = builder.create();
                                        alert1.show();
                                        final Button button = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
                                        button.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                VolleyLog.e("Error.Response", error.getMessage());
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("client_id", String.valueOf(client_id));
                        return params;

                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1));
                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow")

                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Admin version of get_rep: it asks by user_id, adds the All and ALL pair only after the Reps
     * array has been read, and keeps duplicate user ids. The dialog and the handling of a choice
     * are the same as in get_rep.
     */
    public void get_rep_admin() {
        if (!NetworkConnectivity.isConnected(getContext())) {
            Rep.setEnabled(true);
        } else {
            if (NetworkConnectivity.isConnectedFast(getContext())) {

                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_rep_admin,

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("Repp:", response);
                                Rep.setEnabled(true);

                                try {

                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("Reps");

                                    JSONArray jsonArray = jsonObject.getJSONArray("Reps");
                                    // Added here rather than before the request, so a reply
                                    // without a Reps array leaves both lists empty and shows no
                                    // dialog.
                                    repArrayList.add("All");
                                    userarrayList.add("ALL");
                                    Log.e("before for....", "size" + repArrayList + "...." + userarrayList);
                                    // Every row is added with no duplicate check: rows (A, 5) and
                                    // (B, 5) give [All, A, B] and [ALL, 5, 5], still the same
                                    // length, so the dialog positions still match.
                                    for (int k1 = 0; k1 < jsonArray.length(); k1++) {

                                        JSONObject obj3 = jsonArray.getJSONObject(k1);
                                        rep = obj3.getString("rep");
                                        Userid = obj3.getString("user_id");
                                        repArrayList.add(rep);
                                        userarrayList.add(Userid);
                                    }
                                    Log.e("repsize....", "size" + repArrayList.size());
                                    Log.e("userarray.", ".." + userarrayList.size() + "....." + userarrayList + "....." + repArrayList);
                                    Log.e("mtds:", StrikeMtd + "..." + missedMtd + "..." + totalMtd);
                                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(getContext());
                                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.year_layout, repArrayList);
                                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String strName = arrayAdapter.getItem(which);
                                            String Userid = userarrayList.get(which);
                                            formAnswers.setUsername(getContext(), strName);
                                            formAnswers.setYear(getContext(), "");
                                            formAnswers.setUserid(getContext(), Userid);
                                            if (Userid.equals("ALL")) {
                                                formAnswers.setUserid(getContext(), "" + user_id);
                                            } else {
                                                formAnswers.setUserid(getContext(), "" + Userid);
                                            }
                                            if (strName.equals("All")) {
                                                setFragment(new RepAllFragment());
                                            } else {
                                                setFragment(new Repfragment());
                                            }
                                        }
                                    });
                                    builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                                    final AlertDialog alert = builderSingle.create();
                                    try {
                                        alert.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    final Button button1 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                    button1.setTextColor(getResources().getColor(R.color.dialog_button_color));


                                    if (status.equalsIgnoreCase("fail")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setMessage("Failed to load")
                                                .setCancelable(false)

                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                        final AlertDialog alert1 = builder.create();
                                        alert1.show();
                                        final Button button = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
                                        button.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Rep.setEnabled(true);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Rep.setEnabled(true);
                                VolleyLog.e("Error.Response", error.getMessage());
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        // Reps are asked for by the admin's own user_id.
                        params.put("user_id", String.valueOf(user_id));


                        return params;

                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1));
                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            } else {
                Rep.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Shows the image and spins it with the button_rotate animation, repeated without end until
     * clearAnimation is called. It is static, so the caller passes the context; a fresh Animation
     * is loaded for every image, so each spins on its own.
     */
    public static void rotateLoading(ImageView loadingImage, Context context) {
        loadingImage.setVisibility(View.VISIBLE);
        Animation mLoadingBarRotation = AnimationUtils.loadAnimation(context, R.anim.button_rotate);
        mLoadingBarRotation.setRepeatCount(Animation.INFINITE);
        loadingImage.startAnimation(mLoadingBarRotation);
    }

    /**
     * Uploads each stored order with its items in a separate POST, then clears the local tables if
     * every POST got a response and none was refused.
     */
    class SyncAllOrderMethod extends AsyncTask<Void, Void, String> {
        /**
         * Raw List of NameValuePair for the order being posted; UrlEncodedFormEntity turns it into
         * the form body.
         */
        List nameValuePairs;

        @Override
        protected String doInBackground(Void... params) {
            // A new list is created for each order, so each POST carries only that order's
            // pairs. Only the response to the last POST is kept in result.
            StringBuilder product_ids;
            // Set when any POST throws, including when its reply is not JSON, because the parse of
            // the status runs inside the same try.
            boolean uploadFailed = false;
            // Body of the latest refused reply; a later refusal replaces an earlier one.
            String refused = null;
            for (int i = 0; i < orderArrayList.size(); i++) {
                nameValuePairs = new ArrayList<NameValuePair>(7);
                // The order's items are loaded by its order id for each order in turn.
                getEachOrderItem = orderItemsModel.getAllOrderItemsById(orderArrayList.get(i).getOrder_id());
                product_ids = new StringBuilder();
                for (int j = 0; j < getEachOrderItem.size(); j++) {
                    // Each item becomes a pair keyed by its product id, valued price, quantity and
                    // discount each followed by a comma: product 11 whose getters return 50, 2 and
                    // 5 gives 11 = 50,2,5,. Two items with the same product id give two pairs with
                    // the same key.
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(getEachOrderItem.get(j).getProduct_id()), String.valueOf(getEachOrderItem.get(j).getPrice() + "," + getEachOrderItem.get(j).getQuantity() + "," + getEachOrderItem.get(j).getDiscount_for_each_product() + ",")));
                    // product_ids lists each item's id followed by a comma, so two items 11 and 12
                    // give 11,12, and an order with no items sends an empty value.
                    product_ids.append(getEachOrderItem.get(j).getProduct_id()).append(",");
                    // user_id and both signature fields are added once per item, so an order with
                    // three items sends each of them three times, and an order with no items sends
                    // none of them.
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(getEachOrderItem.get(j).getUser_id())));
                    nameValuePairs.add(new BasicNameValuePair("signature_name", String.valueOf(getEachOrderItem.get(j).getSignature_name())));
                    nameValuePairs.add(new BasicNameValuePair("signature_image", String.valueOf(getEachOrderItem.get(j).getSignature_image())));
                }
                nameValuePairs.add(new BasicNameValuePair("product_ids", product_ids.toString()));

                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(orderArrayList.get(i).getLocation_id())));
                nameValuePairs.add(new BasicNameValuePair("amount", String.valueOf(orderArrayList.get(i).getTotal_amount())));
                nameValuePairs.add(new BasicNameValuePair("comment", String.valueOf(orderArrayList.get(i).getComment())));
                nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(orderArrayList.get(i).getDate_and_time())));
                nameValuePairs.add(new BasicNameValuePair("cart_location_type", String.valueOf(orderArrayList.get(i).getCart_location_type())));
                nameValuePairs.add(new BasicNameValuePair("discount_percentage", String.valueOf(orderArrayList.get(i).getDiscount())));
                nameValuePairs.add(new BasicNameValuePair("discount_amount", String.valueOf(orderArrayList.get(i).getDiscount_amount())));
                nameValuePairs.add(new BasicNameValuePair("tax_amount", String.valueOf(orderArrayList.get(i).getTax_amoount())));
                nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(orderArrayList.get(i).getDelivery_instructions())));
                // Two more order fields, payment terms and price list, are sent only when
                // client_id is 8.
                if (client_id == 8) {
                    nameValuePairs.add(new BasicNameValuePair("payment_terms_order", String.valueOf(orderArrayList.get(i).getPayment_terms_order())));
                    nameValuePairs.add(new BasicNameValuePair("price_list_order", String.valueOf(orderArrayList.get(i).getPrice_list_order())));
                }

                try {
                    // A new DefaultHttpClient is made for every POST, and the form body is
                    // URL-encoded from the pairs.
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_orderSubmission);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    // A refused order's reply is handed on in place of the last one, so the queue is kept.
                    if (new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        refused = result;
                    }
                } catch (Exception e) {
                    // A failed POST closes the dialog and is remembered. The loop goes on to the
                    // next order.
                    uploadFailed = true;
                    if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                        orderProgressDialog.dismiss();
                        orderProgressDialog = null;
                    }
                }

            }
            // If any POST failed, null is handed to onPostExecute so the local orders are kept.
            // Otherwise a refused order's reply, if any, else the last response is handed on.
            return uploadFailed ? null : refused != null ? refused : result;
        }

        /**
         * Empty; doInBackground never publishes progress.
         */
        @Override
        protected void onProgressUpdate(Void... values) {

        }


        /**
         * Runs on the main thread with the value doInBackground returned. It dismisses the dialog,
         * then shows Failed to Upload for a refused reply, or resets the shared discount and
         * clears the orders and their items.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                // If any POST failed, result is null. The lines below then throw, and the catch
                // shows the server-problem dialog.
                Log.e("offline respnse       ", result);
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                    orderProgressDialog.dismiss();
                    orderProgressDialog = null;
                }
                if (status.equalsIgnoreCase("fail")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // Local orders, their items and the shared discount are cleared only when no
                    // response is "fail".
                    Singleton.main_discount_percentage = 0.0;
                    orderItemsModel.clearTable();
                    ordersModel.clearTable();
                    orderArrayList.clear();
                }
            } catch (Exception e) {
                if (orderProgressDialog != null && orderProgressDialog.isShowing()) {
                    orderProgressDialog.dismiss();
                    orderProgressDialog = null;
                }
                // Reached for a null or unparsable result; the order tables are not touched on
                // this path.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(String.valueOf(new StringBuilder().append("Server side problem.")
                        .append("Please try again later.")))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }


    /**
     * Uploads each queued check-in in its own POST and writes the activity id each reply returns
     * into the matching local row. It keeps no failure flag: result holds the body of the last
     * POST that answered, and onPostExecute judges the whole batch by that reply. On success it
     * updates the stored check-out state and deletes the local rows that have a check-out time.
     */
    class SyncAllCheckInSyncLocation extends AsyncTask<Void, Void, String> {
        List nameValuePairs;

        @Override
        protected String doInBackground(Void... params) {
            // A new list is built for each check-in, so each request sends only its own pairs.

            for (int i = 0; i < offline_check_in_arrayList.size(); i++) {
                // Capacity 3 is only a starting size; twenty pairs are added for each check-in.
                nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(offline_check_in_arrayList.get(i).getLocation_id())));
                nameValuePairs.add(new BasicNameValuePair("checkin_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_in_time())));
                nameValuePairs.add(new BasicNameValuePair("check_out_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_out_time())));
                // The signed-in user_id is sent, not a user stored with the check-in.
                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                nameValuePairs.add(new BasicNameValuePair(" ", String.valueOf(offline_check_in_arrayList.get(i).getRingfence())));
                nameValuePairs.add(new BasicNameValuePair("paused_time1", String.valueOf(offline_check_in_arrayList.get(i).getPause_time())));
                nameValuePairs.add(new BasicNameValuePair("paused_time2", String.valueOf(offline_check_in_arrayList.get(i).getPause_time1())));
                nameValuePairs.add(new BasicNameValuePair("resume_time1", String.valueOf(offline_check_in_arrayList.get(i).getResume_time())));
                nameValuePairs.add(new BasicNameValuePair("resume_time2", String.valueOf(offline_check_in_arrayList.get(i).getResume_time1())));
                nameValuePairs.add(new BasicNameValuePair("rf_checkout", String.valueOf(offline_check_in_arrayList.get(i).getRfCheckOut())));
                nameValuePairs.add(new BasicNameValuePair("actvityid", String.valueOf(offline_check_in_arrayList.get(i).getActivity_id())));
                nameValuePairs.add(new BasicNameValuePair("schedule_id", String.valueOf(offline_check_in_arrayList.get(i).getSchedule_id())));
                nameValuePairs.add(new BasicNameValuePair("inputfield", String.valueOf(offline_check_in_arrayList.get(i).getInput_feild_check_out_setting())));
                nameValuePairs.add(new BasicNameValuePair("dropdownval", String.valueOf(offline_check_in_arrayList.get(i).getCustom_feild_spinner_string_check_out_setting())));
                nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(offline_check_in_arrayList.get(i).getComments_check_out_setting())));
                nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_latitude())));
                nameValuePairs.add(new BasicNameValuePair("lan", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_longitude())));
                nameValuePairs.add(new BasicNameValuePair("checkout_lat", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_latitude())));
                nameValuePairs.add(new BasicNameValuePair("checkout_lan", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_longitude())));
                nameValuePairs.add(new BasicNameValuePair("user_comment", String.valueOf(offline_check_in_arrayList.get(i).getEnable_comment())));

                try {

                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_checkin_location);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // Each reply's activity_id is written to its check-in row with the flag YES
                    // through calanderSyncModel; a reply without an integer activity_id throws
                    // here and that row is left unmarked.
                    calanderSyncModel.doInBackgroundResult(offline_check_in_arrayList.get(i).getCheck_in_id(), jsonObject.getInt("activity_id"), "YES");


                } catch (Exception e) {
                    // A failing check-in only closes the dialog; the loop goes on to the next one.
                    if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                        checkInprogressDialog.dismiss();
                        checkInprogressDialog = null;
                    }
                }

            }
            // With an empty list this returns whatever result already held.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {


            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                // The last reply must carry activity_id; when it is missing, the catch shows the
                // server-problem dialog and no rows are deleted.
                String activityId = jsonObject.getString("activity_id");
                if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                    checkInprogressDialog.dismiss();
                    checkInprogressDialog = null;
                }
                if (status.equalsIgnoreCase("fail")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {

                    SharedPreferences prefs = getContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // The check-out file is updated only if it already has a type entry: type
                    // becomes online and, for a non-empty id, activity_id is stored as an int. A
                    // non-numeric id makes parseInt throw before apply, so none of these edits is
                    // saved, nothing is deleted, and the server-problem dialog shows.
                    if (prefs.contains("type")) {
                        editor.putString("type", "online");
                        if (activityId != "" & !activityId.equals("")) {
                            editor.putInt("activity_id", Integer.parseInt(activityId));
                        }
                        editor.apply();
                    }

                    // Only rows with a real check-out time are deleted: of three queued check-ins
                    // with one still at the all-zero time, two rows go and one stays in the table,
                    // while the list itself is emptied of all three.
                    for (int temp = 0; temp < offline_check_in_arrayList.size(); temp++) {
                        if (!offline_check_in_arrayList.get(temp).getCheck_out_time().equals("0000-00-00 00:00:00")) {
                            calanderSyncModel.deleteCheckinCheckOutRows(offline_check_in_arrayList.get(temp).getCheck_in_id());
                        }
                    }
                    offline_check_in_arrayList.clear();
                }
            } catch (Exception e) {
                if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
                    checkInprogressDialog.dismiss();
                    checkInprogressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(String.valueOf(new StringBuilder().append("Server side problem.")
                        .append("Please try again later.")))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Uploads each locally added location in its own POST, choosing the fields by
     * use_current_location, and clears the local table, the list and the add preferences file only
     * when every POST answered and none was refused.
     */
    class SyncAllAddLocationSync extends AsyncTask<Void, Void, String> {
        List nameValuePairs;

        @Override
        protected String doInBackground(Void... params) {

            // A new list is made for each location, so each POST sends only that location.
            boolean uploadFailed = false;
            String refused = null;
            for (int i = 0; i < add_location_array_list.size(); i++) {
                // 93 is only the starting capacity of the list.
                nameValuePairs = new ArrayList<NameValuePair>(93);
                // Three request shapes by use_current_location. With 1, the stored value,
                // add_location_id and coordinates are sent; with 2, the literal 2 and
                // add_location_id are sent, a null image becomes NA, and no coordinates go; any
                // other value sends an empty use_current_location with neither add_location_id nor
                // coordinates.
                if (add_location_array_list.get(i).getUse_current_location() == "1" || add_location_array_list.get(i).getUse_current_location().equals("1")) {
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
                    // The longitude is sent under the key langitude, spelled as it stands.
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
                    // quote and location_type are added only when client_id is 23, and all three
                    // branches repeat this check.
                    if (client_id == 23) {
                        nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        nameValuePairs.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));
                    }
                    nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                    nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));

                } else if (add_location_array_list.get(i).getUse_current_location() == "2" || add_location_array_list.get(i).getUse_current_location().equals("2")) {
                    nameValuePairs.add(new BasicNameValuePair("use_current_location", "2"));
                    // A null image is sent as the text NA in this branch only.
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
                // date_and_time is added after the branches, so every request shape carries it.
                nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(add_location_array_list.get(i).getDate_and_time())));

                try {

                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_addLocationSubmission);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    // A refused location's reply is handed on in place of the last one, so the queue is kept.
                    if (new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        refused = result;
                    }
                } catch (Exception e) {
                    // Any throw, including a reply that is not JSON and fails the parse above,
                    // marks the batch as failed.
                    uploadFailed = true;
                    if (addLocationProgressDialog != null && addLocationProgressDialog.isShowing()) {
                        addLocationProgressDialog.dismiss();
                        addLocationProgressDialog = null;
                    }
                }
            }
            // If any POST failed, null is handed on so the local locations are kept; else a
            // refused location's reply, if any, so they are kept too.
            return uploadFailed ? null : refused != null ? refused : result;
        }

        @Override
        protected void onPostExecute(String result) {


            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                Log.e("status", result);
                if (addLocationProgressDialog != null && addLocationProgressDialog.isShowing()) {
                    addLocationProgressDialog.dismiss();
                    addLocationProgressDialog = null;
                }
                // A refused location shows Failed! and nothing is cleared.
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Failed!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    // On success the table, the list and every key in the add preferences file are
                    // cleared; commit writes the emptied file at once.
                    addLocationSyncModel.clearTable();
                    add_location_array_list.clear();
                    SharedPreferences preferences = getContext().getSharedPreferences("add", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.commit();
                }
            } catch (Exception e) {
                if (addLocationProgressDialog != null && addLocationProgressDialog.isShowing()) {
                    addLocationProgressDialog.dismiss();
                    addLocationProgressDialog = null;
                }
                // Any exception here, including a null result after a POST failed, is reported
                // as an invalid address.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Please Enter Valid Address!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Uploads each queued form submission in its own POST and clears the three form tables once
     * the reply handed on is not a refusal. It also holds dashboardDetails and parseData, which
     * request the dashboard counters for user_id and copy them, together with the current
     * check-in, into views and preference files.
     */
    class SyncAllFormMethod extends AsyncTask<Void, Void, String> {
        List nameValuePairs;

        @Override
        protected String doInBackground(Void... params) {
            // Answers are sent as pairs keyed by the form's detail id. A new list is made for each
            // form, so earlier forms are not resent.
            String refused = null;
            for (int i = 0; i < getformsubmissionarray.size(); i++) {
                // Capacity 4 is only a starting size; a pair is added per answer plus six fixed
                // pairs.
                nameValuePairs = new ArrayList<NameValuePair>(4);
                form_questions_array = formQuestionsSyncTable.getQuestionByFormIdInSync(getformsubmissionarray.get(i).getForm_id());
                for (int j = 0; j < form_questions_array.size(); j++) {
                    // Rows of every queued fill of this form come back; only this fill's are sent.
                    if (form_questions_array.get(j).getForm_submission_id() != getformsubmissionarray.get(i).getForm_submission_id()) {
                        continue;
                    }
                    // Each answer is keyed by its detail id: detail 31 answered Yes sends 31 =
                    // Yes.
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(form_questions_array.get(j).getForm_detailed_id()), String.valueOf(form_questions_array.get(j).getAnswer())));
                }

                nameValuePairs.add(new BasicNameValuePair("form_id", String.valueOf(getformsubmissionarray.get(i).getForm_id())));
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(getformsubmissionarray.get(i).getLocation_id())));
                nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(getformsubmissionarray.get(i).getForm_submission_date_and_time())));
                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                // The location type goes under the key cart_location_type, as in the order upload.
                nameValuePairs.add(new BasicNameValuePair("cart_location_type", String.valueOf(getformsubmissionarray.get(i).getLocation_type())));
                try {

                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_formSubmission);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    // A refused submission's reply is handed on in place of the last one, so the queue is kept.
                    if (new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        refused = result;
                    }
                } catch (Exception e) {

                    // A POST that throws only closes the dialog; the loop moves on to the next
                    // submission.
                    if (formProgressDialog != null && formProgressDialog.isShowing()) {
                        formProgressDialog.dismiss();
                        formProgressDialog = null;
                    }
                }
            }
            // A refusal anywhere in the batch is handed on ahead of the last reply; with none, the
            // last body is returned.
            return refused != null ? refused : result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);

                Log.e("formm subbbb", "success");


                if (formProgressDialog != null && formProgressDialog.isShowing()) {
                    formProgressDialog.dismiss();
                    formProgressDialog = null;
                }
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    // Both form tables, the stored answers and the list are cleared together.
                    formQuestionsSyncTable.clearTable();
                    formSyncSubmissionTable.clearTable();
                    storeFormAnswersModel.clearTable();
                    getformsubmissionarray.clear();
                }
            } catch (Exception e) {
                if (formProgressDialog != null && formProgressDialog.isShowing()) {
                    formProgressDialog.dismiss();
                    formProgressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(String.valueOf(new StringBuilder().append("Server side problem.")
                        .append("Please try again later.")))
                        .setCancelable(false)

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        /**
         * Requests the dashboard counters with user_id both appended to the URL and in the body,
         * so for user 42 the URL ends in /42. The reply goes to parseData, and a network error
         * shows a toast. No retry policy is set, so Volley's default applies.
         */
        public void dashboardDetails() {
            if (!Singleton.checkConnection(getContext())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("No Internet Connection")
                        .setCancelable(false)

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            } else {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kdashboard + "/" + String.valueOf(user_id),

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("dashboard  ", response);

                                parseData(response);


                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                VolleyLog.e("Error.Response", error.getMessage());
                                // A toast rather than a dialog, so nothing waits on the user.
                                Toast.makeText(getContext(), "Unable to access the server,this is likely due to lack of internet connection. Please try again ", Toast.LENGTH_LONG).show();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", String.valueOf(user_id));
                        return params;

                    }
                };

                ApplicationController.getInstance().addToRequestQueue(stringRequest);
            }
        }

        /**
         * Fills the counter views from a success reply, then syncs the check-in state: when the
         * server reports an open check-in whose local check-out time is still the all-zero value,
         * its details are stored in the check_out file. That file is then read back into this
         * fragment's fields, and three client settings are stored as ints. Any exception, such as
         * a missing key or a non-numeric count, is printed and skips the rest.
         */
        protected void parseData(String response) {
            try {
                Log.e("response", response);
                JSONObject jsonRootObject = new JSONObject(response);
                String loginId = jsonRootObject.getString(Constants.RESPONSE_STATUS);

                if (loginId.equals("success")) {

                    location_shedule_count.setText(jsonRootObject.getString("today_schedule_count"));
                    location_visited_count.setText(jsonRootObject.getString("locations_today_count"));
                    locations_visited_over_last_seven_days_count.setText(String.valueOf(jsonRootObject.getString(("locations_week_count"))));


                    tasks_uploaded_today_count.setText(jsonRootObject.getString("today_task_count"));
                    tasks_uploaded_over_last_seven_days_count.setText(jsonRootObject.getString("week_task_count"));

                    sales_orders_today_count.setText(jsonRootObject.getString("today_orders"));

                    sales_orders_over_seven_days_count.setText(jsonRootObject.getString("week_orders"));
                    add_location_over_seven_days_count.setText(jsonRootObject.getString("week_addlocations"));

                    JSONObject object2 = jsonRootObject.getJSONObject("location_id");
                    // Only a checkin status leads to writing, and only when the local row for that
                    // activity still shows the all-zero check-out time.
                    if (object2.getString("checkin_status").equals("checkin")) {
                        int activity_id = Integer.parseInt(object2.getString("activity_id"));
                        if(calanderSyncModel.getCheckOutTimeByActivityId(activity_id).equals("0000-00-00 00:00:00")){
                            SharedPreferences sharedPreferences = getContext().getApplicationContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Keys are written with the spellings rigfence, adddress and
                            // custom_feild and read back with the same spellings below, so any
                            // other reader of this file must use them too.
                            editor.putString("check_out_time", object2.getString("check_out"));
                            editor.putString("check_in_time", object2.getString("check_in"));
                            editor.putInt("location_id", Integer.parseInt(object2.getString("location_id")));
                            editor.putString("rigfence", object2.getString("Ringfence"));
                            editor.putString("type", "online");
                            editor.putInt("activity_id", Integer.parseInt(object2.getString("activity_id")));
                            editor.putString("location_name", object2.getString("location_name"));
                            editor.putString("adddress", object2.getString("street_address"));
                            editor.putString("pincode", object2.getString("pincode"));
                            editor.putString("city", object2.getString("city"));
                            editor.putString("state", object2.getString("state"));
                            editor.putString("country", object2.getString("country"));
                            editor.putString("location_image", object2.getString("location_image"));
                            editor.putString("group", object2.getString("group"));
                            editor.putString("group_split", object2.getString("group_split"));
                            editor.putString("custom_feild", object2.getString("custom_field"));


                            // commit writes before the read-back below, so the fields pick up the
                            // new values.
                            editor.commit();

                        }
                    }
                    // Read back even when nothing was written above, so the fields also take a
                    // check-in stored earlier.
                    SharedPreferences sharedPreferences1 = getContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);

                    check_out_time = sharedPreferences1.getString("check_out_time", "");
                    location_id = sharedPreferences1.getInt("location_id", 0);
                    check_in_time = sharedPreferences1.getString("check_in_time", "");
                    ringfence = sharedPreferences1.getString("rigfence", "");
                    type = sharedPreferences1.getString("type", "");
                    location_name = sharedPreferences1.getString("location_name", "");
                    street_address = sharedPreferences1.getString("adddress", "");

                    pincode = sharedPreferences1.getString("pincode", "");
                    city = sharedPreferences1.getString("city", "");
                    state = sharedPreferences1.getString("state", "");
                    country = sharedPreferences1.getString("country", "");


                    SharedPreferences sharedPreferences = getContext().getApplicationContext().getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Integer.parseInt needs whole-number strings; a non-numeric one throws into
                    // the catch, and since commit comes last, none of the three is saved.
                    editor.putInt("total_client_locations", Integer.parseInt(jsonRootObject.getString("total_client_locations")));
                    editor.putInt("checkin_comment_status", Integer.parseInt(jsonRootObject.getString("checkin_comment_status")));
                    editor.putInt("calendar_triangulation", Integer.parseInt(jsonRootObject.getString("calendar_triangulation")));
                    editor.commit();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads each queued task submission with its answers in its own POST, then clears the task
     * question, submission and answer tables and the list once the reply handed on is not a
     * refusal.
     */
    class SyncAllTaskSync extends AsyncTask<Void, Void, String> {
        List namevaluepair;

        @Override
        protected String doInBackground(Void... params) {
            // A new list is made for each task, so each POST includes only that task.
            String refused = null;
            for (int i = 0; i < gettaskidarray.size(); i++) {
                namevaluepair = new ArrayList<NameValuePair>(4);
                task_questions_array = taskQuestionsSyncTable.getQuestionByTaskIdInSync(gettaskidarray.get(i).getTask_id());
                for (int j = 0; j < task_questions_array.size(); j++) {
                    // Rows of every queued submission of this task come back; only this one's are sent.
                    if (task_questions_array.get(j).getTask_submission_id() != gettaskidarray.get(i).getTask_submission_id()) {
                        continue;
                    }
                    // Each answer is keyed by its question id: question 7 answered 3 sends 7 = 3.
                    namevaluepair.add(new BasicNameValuePair(String.valueOf(task_questions_array.get(j).getTask_question_id()), String.valueOf(task_questions_array.get(j).getAnswer())));
                }
                namevaluepair.add(new BasicNameValuePair("task_id", String.valueOf(gettaskidarray.get(i).getTask_id())));
                namevaluepair.add(new BasicNameValuePair("location_id", String.valueOf(gettaskidarray.get(i).getLocation_id())));
                namevaluepair.add(new BasicNameValuePair("date_and_time", String.valueOf(gettaskidarray.get(i).getTask_submission_date_and_time())));
                namevaluepair.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                // user_id and client_id come from this fragment, not from the stored submission.
                namevaluepair.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                try {

                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Constants.Koffline_tasksubmissionn);
                    httpPost.setEntity(new UrlEncodedFormEntity(namevaluepair));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    // A refused submission's reply is handed on in place of the last one, so the queue is kept.
                    if (new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        refused = result;
                    }
                } catch (Exception e) {

                    // A POST that throws only closes the dialog; the loop goes on to the next
                    // submission.
                    if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
                        taskProgressDialog.dismiss();
                        taskProgressDialog = null;
                    }
                }
            }
            return refused != null ? refused : result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
                    taskProgressDialog.dismiss();
                    taskProgressDialog = null;
                }
                // A refused submission anywhere in the batch shows Failed to Upload and keeps all
                // three tables.
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {
                    // The question and submission tables, the list and the stored answers are
                    // cleared together.
                    taskQuestionsSyncTable.clearTable();
                    taskSyncSubmissionTable.clearTable();

                    gettaskidarray.clear();
                    storeTaskAnswerModel.clearTable();
                }
            } catch (Exception e) {
                if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
                    taskProgressDialog.dismiss();
                    taskProgressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(String.valueOf(new StringBuilder().append("Server side problem.")
                        .append("Please try again later.")))
                        .setCancelable(false)

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                final Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
