/*
 * Shows today's scheduled location visits on the calendar screen and runs check-in and check-out
 * from each row. getView draws a row, sets its button from two local visit tables, and attaches a
 * click handler. That handler picks a path from the network toggle and a snapshot of the
 * Constants.check_out preferences: check out through checkOutSubmit, redirect to the location
 * already checked into, check in offline by writing local rows, or check in online. An online
 * check-in runs a ring-fence distance test and then a Volley POST, and a failed request falls back
 * to the offline check-in. checkOutSubmit gets a GPS fix and calls checkOut, which blocks on open
 * compulsory tasks, writes the check-out locally and, when online, confirms it through
 * UpdateStatus. Check-in writes the Constants.check_out preferences, every getView reads them into
 * fields, and a finished check-out clears them.
 */
package com.ixnorex.georep.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.Calender;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.PreviousComment;
import com.ixnorex.georep.LocationInformationActivity;
import com.ixnorex.georep.OfflineCheckInActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.TaskListActivity;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CheckOutSetting;
import com.ixnorex.georep.model.CheckOutSettingModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.LocationVisited;
import com.ixnorex.georep.model.LocationVisitedModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.new_notification_package.NotificationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter over a caller-owned list of Today_Week_DataObject rows. Besides drawing rows it
 * holds the whole check-in and check-out workflow, so most of its fields are working state shared
 * between getView, the click handlers and the network callbacks rather than per-row data. Because
 * those fields are shared, a value set for one row can still be present when another row's handler
 * runs later; every handler reads the snapshot fields as they were left by the most recent getView
 * call.
 */
public class TodayCalendarAdapter extends BaseAdapter {
    /**
     * Logged-in user id, read from the Constants.appName preferences under "id", with 0 when the
     * key is absent. It is the first path segment of the check-in URL and the check-out URL, and
     * the user_id body field of the start-of-day and end-of-day posts. It is also stored on each
     * offline LocationVisited row.
     */
    int user_id;
    /**
     * Same value as the platform's private mode, 0, used when the constructor opens the app-level
     * preferences; the later calls pass Context.MODE_PRIVATE or a literal 0 instead, which mean
     * the same thing.
     */
    public static final int MODE_PRIVATE = 0;
    LayoutInflater layoutInflater;
    Context context;
    /**
     * The rows shown, held by reference and never copied. getCount and getView index into it, and
     * the check-in paths write the check-in time, ring-fence verdict, sync flag and coordinates
     * into the row objects themselves, so the caller's list sees those changes after a check-in.
     */
    ArrayList<Today_Week_DataObject> todayArray;
    ArrayList<String> locArray = new ArrayList<>();
    ArrayList<LocationVisited> LocationVisitedArray = new ArrayList<>();
    ArrayList<String> offlineLocArray = new ArrayList<>();
    /**
     * Local store of check-in records. Check-in paths insert rows into it, checkOut closes the
     * last inserted row with updateCheckOut or inserts a full row when none exists, and getView
     * asks it for the pending row count that blocks online check-in.
     */
    CalanderSyncModel todaySyncModel;
    /**
     * Visit table for online visits, queried by schedule id in getView to decide whether a row
     * shows the gray button and whether it reads "Check Out".
     */
    LocationVisitedModel locationVisitedModel;
    /**
     * Visit table for offline check-ins. Every offline check-in and every failed online check-in
     * adds a LocationVisited row here holding the date, location, user and schedule id, and
     * getView consults it the same way as the online table.
     */
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * The "PREFS_NAME" preferences. They supply "location_type" before each check-out and the
     * start-of-day "lat"/"longi" floats, and receive the "checkout" flag written by
     * checkOutSubmit.
     */
    SharedPreferences settings;
    /**
     * Editor opened once in the constructor on settings and reused by checkOutSubmit. The check-in
     * snapshot under Constants.check_out is written through separate editors created where they
     * are needed, so committing this one never touches the snapshot.
     */
    SharedPreferences.Editor editor;
    String spinner_text = "null";
    /**
     * Check-in and check-out times from the snapshot, refreshed on every getView call. An empty
     * check_in_time means no check-in has been recorded and is the first test in the button
     * handler. After a local check-in check_out_time holds the all-zero placeholder; checkOut
     * stamps a new sync row with the current time when no earlier row exists.
     */
    String check_out_time, check_in_time;
    /**
     * Location details of the current check-in from the same snapshot, with street_address read
     * from the key "adddress". checkOut copies them into a new sync row when there is no previous
     * row to update, so they must have been written at check-in time for that row to be complete.
     */
    String location_name, street_address, pincode, city, state, country;
    /**
     * ringfence and type come from the snapshot keys "rigfence" and "type". ringfence is placed in
     * the check-out URL; type is "online" or "offline" depending on how the check-in was recorded,
     * and when no check-in time is set it decides whether a button press checks out or starts a
     * new check-in.
     */
    String ringfence, type, custom_feild;
    /**
     * Location id of the current check-in, 0 when there is none. Comparing it with locationIds at
     * the row's position decides between checking out at this row and sending the user to the
     * location that is actually checked in; getView also compares it with the visit tables to show
     * "Check Out".
     */
    int location_id_sharedprefernce;
    /**
     * activity_id is the server activity from the snapshot; offline and fallback check-ins store 0
     * because no server activity exists. It is the last segment of the check-out URL and is copied
     * into a new sync row by checkOut.
     */
    int location_id, activity_id;
    String val;
    GPSTracker gps;
    /**
     * Coordinates sent with check-out and with start and end of day. startMyDay loads them from
     * settings and checkOutSubmit from GPSTracker; when permission is missing or no fix is
     * available they keep whatever value they last held, which is 0.0 before either has run.
     */
    double latitude;
    double longitude;
    /**
     * Copy of Calender.callatitude and Calender.callongitude taken when an online check-in starts;
     * it becomes the start point of the ring-fence distance test against the row's stored
     * coordinates.
     */
    Double currentlat;
    Double currentlangitude;
    /**
     * Ring-fence radius in metres from the app preferences, default 0. A distance strictly greater
     * than it counts as outside the fence. With the default 0, any non-zero distance is outside,
     * so every online check-in to a row with coordinates asks for confirmation.
     */
    int ring_reference_distance;
    /**
     * One progress dialog shared by all paths. Every path that closes it also sets it to null, and
     * the creators only build a new one when it is null, so this adapter has at most one open at a
     * time and a dialog opened by checkOutSubmit is reused by UpdateStatus.
     */
    ProgressDialog progressDialog;
    /**
     * Ring-fence verdict, "YES" or "NO", for the online check-in being started. Being a field, it
     * is read when the request URL is built inside the confirmation handler and again when a
     * "Just_checkin" reply is stored, so both see the last verdict computed by any row.
     */
    String ringfrence = "";
    HashMap<String, String> latlonarray;
    /**
     * Value of "location_type" read from settings just before each check-out path and posted as
     * location_type by UpdateStatus. Until one of those reads runs it is null, and String.valueOf
     * then sends the text "null".
     */
    String locType;
    /**
     * Comments gathered from a check-in reply's user_commentdata, latest_history and
     * general_history arrays and shown in the previous-comments dialog through CommentAdapter. The
     * shown code only appends to this list.
     */
    ArrayList<PreviousComment> prevoius_array = new ArrayList<>();
    DashBoardActivity dashBoardActivity;
    /**
     * Location id per position, filled once in the constructor from todayArray. The button handler
     * compares locationIds.get(position) with the snapshot's location id, so the list must stay
     * aligned with todayArray; rows added, removed or reordered after construction are not
     * reflected here.
     */
    ArrayList<Integer> locationIds = new ArrayList<>();
    /**
     * Source of the check-out settings read at the start of checkOut; only its first row is used.
     */
    CheckOutSettingModel checkOutSettingModel;
    /**
     * Cleared after every finished check-out, local or confirmed by the server, together with the
     * task status reset in taskModel.
     */
    CompulsoryTaskModel compulsoryTaskModel;
    /**
     * Supplies the compulsory tasks tested by getLocationSpecificTaskStatus; after a check-out
     * updateStatusOfAllRecords is called on it for all records.
     */
    TaskModel taskModel;
    int schedule_id = 0;
    int offline_schedule_id = 0;
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    /**
     * Equals 1 when the previous visit comments should be shown after an online check-in. It is
     * read once in the constructor from the Constants.TOTAL_LOCATIONS_COUNT preferences, so a
     * change made while this adapter exists is not seen; any other value goes straight to
     * LocationInformationActivity.
     */
    int checkin_comment_status = 0;
    ArrayList<CheckOutSetting> checkOutSettingArrayList = new ArrayList<>();
    /**
     * Copied from the first check-out setting row when the table has one; with an empty table both
     * stay at their previous values, which start at 0.
     */
    int enable_location = 0;
    int enable_comment = 0;
    /**
     * Check-out time handed to updateCheckOut, formatted "yyyy-MM-dd HH:mm:ss" in the
     * Africa/Johannesburg zone by every checkOut branch and by UpdateStatus's error path. The
     * initial all-zero text is the same placeholder the check-in code writes for times that have
     * not happened.
     */
    String check_out_time_offline = "0000-00-00 00:00:00";
    String[] options;
    /**
     * Pause and resume times passed to every updateCheckOut call. Nothing in this adapter assigns
     * them, so each check-out written here carries the placeholders for all four.
     */
    String pause_time = "0000-00-00 00:00:00";
    String pause_time1 = "0000-00-00 00:00:00";
    String resume_time = "0000-00-00 00:00:00";
    String resume_time1 = "0000-00-00 00:00:00";
    /**
     * Ring-fence flag for the check-out, set to "NO" by each checkOut branch and by the error
     * fallback before it is stored or sent.
     */
    String rfCheckOut = "";
    /**
     * Group and group split of the checked-in location from the snapshot.
     * getLocationSpecificTaskStatus looks for them in each task's comma-separated group lists;
     * empty values skip those tests.
     */
    String group = "";
    String group_split = "";
    /**
     * Action placed in the check-out URL. checkOut sets it to "Check_Out" just before
     * UpdateStatus, and the reply's condition then chooses between the success dialog, "Pause!"
     * and "Resume!".
     */
    String condition;
    /**
     * The hosting screen, obtained by casting the constructor's context. Row taps hand editing to
     * its updateDialogInEdit, so the adapter works only inside a Calender activity.
     */
    Calender calenderActivity;
    /**
     * Check-out form values sent by UpdateStatus and stored with the local check-out row. They
     * start as the text "null" and are reset to it after a confirmed check-out and after the error
     * fallback, so a later check-out does not resend old values.
     */
    String comments_check_out_setting = "null";
    String custom_feild_spinner_string_check_out_setting = "null";
    String input_feild_check_out_setting = "null";
    String enable_comment_string = "null";

    /**
     * Wires the adapter to its rows, preferences and local stores. It copies each row's location
     * id, reads the user id, ring-fence radius and comment flag, opens the models, and casts
     * context to Calender; constructing it from any other context throws ClassCastException at the
     * cast.
     */
    public TodayCalendarAdapter(Context context, ArrayList<Today_Week_DataObject> todayArray) {
        this.context = context;
        this.todayArray = todayArray;


        // Builds locationIds in row order so position i in the button handler maps to the same
        // location as todayArray.get(i); for an empty list the loop adds nothing and the adapter
        // shows no rows.
        for (int i = 0; i < todayArray.size(); i++) {
            locationIds.add(todayArray.get(i).getLocation_id());
        }
        // App-level preferences named by Constants.appName hold the user id and the ring-fence
        // radius; both fall back to 0 when their keys are missing.
        SharedPreferences info = context.getSharedPreferences(Constants.appName, MODE_PRIVATE);

        this.user_id = info.getInt("id", 0);
        this.ring_reference_distance = info.getInt("ring_reference_distance", 0);
        // Each model is created once for the adapter and shared by every row, click handler and
        // network callback, so all of them read and write the same local tables.
        todaySyncModel = new CalanderSyncModel(this.context);
        locationVisitedModel = new LocationVisitedModel(this.context);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this.context);
        checkOutSettingModel = new CheckOutSettingModel(context);
        compulsoryTaskModel = new CompulsoryTaskModel(context);
        taskModel = new TaskModel(context);
        SharedPreferences overDueDateCount_ = context.getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, Context.MODE_PRIVATE);
        // The comment flag lives in the Constants.TOTAL_LOCATIONS_COUNT preferences, not the
        // app-level ones read above, and defaults to 0, meaning no previous-comments dialog.
        checkin_comment_status = overDueDateCount_.getInt("checkin_comment_status", 0);

        settings = context.getSharedPreferences("PREFS_NAME", 0);
         editor = settings.edit();
        // This cast is the reason the adapter must be created with a Calender context; the row
        // click handler relies on calenderActivity.
        calenderActivity=(Calender)context;
    }


    /**
     * One row per schedule entry; an empty todayArray shows an empty list.
     */
    @Override
    public int getCount() {
        return todayArray.size();
    }

    /**
     * Every position yields null, so the row data is reached through todayArray directly; code
     * that calls getItem on the list view receives null.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0, so the list gets no usable ids and item identity must come from the
     * position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds or recycles a row, refreshes the shared check-in snapshot, sets the button from the
     * visit tables, fills the text and attaches the row and button click handlers. The handlers
     * capture position, the row object and calendarCount as they were in this call, while the
     * snapshot fields they read are whatever the most recent getView call on any row loaded.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The row's schedule entry. The button handler writes the check-in time, ring-fence
        // verdict and sync flag into this same object before inserting it, so the change is
        // visible in the caller's list.
        final Today_Week_DataObject Object = todayArray.get(position);
        ListRowHolder holder;
        // First use of a row view: inflate, look up the child views once, apply the fonts and keep
        // the holder in the view's tag. A recycled view skips all of this and reuses the holder
        // stored on it.
        if (view == null) {
            layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root layout's own layout_width and layout_height
            // attributes are not applied and the list assigns its default row parameters.
            view = layoutInflater.inflate(R.layout.today_week_row_layout, null);

            holder = new ListRowHolder();
            holder.locationNameTextView = (TextView) view.findViewById(R.id.location_name);
            holder.addressTextView = (TextView) view.findViewById(R.id.address);
            holder.startTimeTextView = (TextView) view.findViewById(R.id.start_time);
            holder.endTimeTextView = (TextView) view.findViewById(R.id.end_time);

            holder.checkin = (Button) view.findViewById(R.id.check_in);
            // The semibold face is used for the location name and the button, the light face for
            // the address; both are loaded from the assets folder each time a new row view is
            // inflated.
            Typeface face = Typeface.createFromAsset(this.context.getAssets(), "OpenSans-Semibold.ttf");
            holder.locationNameTextView.setTypeface(face);
            holder.checkin.setTypeface(face);

            Typeface face_ = Typeface.createFromAsset(this.context.getAssets(), "OpenSans-Light.ttf");
            holder.addressTextView.setTypeface(face_);
            // Storing the holder in the tag is what lets the recycled branch and the read just
            // below find the views without searching again.
            view.setTag(holder);
        } else {
            holder = (ListRowHolder) view.getTag();
        }
        // Reads the holder from the tag on both branches; it is final so the click listeners
        // defined below can capture it.
        final ListRowHolder rowHolder = (ListRowHolder) view.getTag();

        // Read the current check-in state saved at check-in time
        final SharedPreferences pref = context.getSharedPreferences(Constants.check_out, 0); // 0 - for private mode


        // The snapshot is reread on every getView call so the button handler sees the latest
        // check-in state. The misspelt keys "rigfence" and "adddress" must match those used by the
        // writers further down, or the values read back empty.
        check_out_time = pref.getString("check_out_time", "");
        location_id_sharedprefernce = pref.getInt("location_id", 0);
        check_in_time = pref.getString("check_in_time", "");
        ringfence = pref.getString("rigfence", "");
        type = pref.getString("type", "");
        custom_feild = pref.getString("custom_feild", "");
        activity_id = pref.getInt("activity_id", 0);


        location_name = pref.getString("location_name", "");
        street_address = pref.getString("adddress", "");
        pincode = pref.getString("pincode", "");
        city = pref.getString("city", "");
        state = pref.getString("state", "");
        country = pref.getString("country", "");
        group = pref.getString("group", "");
        group_split = pref.getString("group_split", "");

        // calendarCount is the row count reported by the sync model after getSyncData. The online
        // button path refuses to check in while it is above 0 and opens OfflineCheckInActivity
        // instead. The value is fixed when the row is bound, so a sync done afterwards is only
        // seen once the row is drawn again.
        todaySyncModel.getSyncData();
        int calendarCount = todaySyncModel.getRowCountInLocationVisit();
        // Looks up an offline visit for this schedule id and that visit's location id; a positive
        // schedule id marks the row as visited offline.
        int offline_schedule_id = offlineLocationVisitedModel.getOfflineSceduleId1(Object.getSchedule_id());
        int offline_location_id= offlineLocationVisitedModel.getLocationIdWithScheduleId(Object.getSchedule_id());
        rowHolder.checkin.setBackgroundResource(R.drawable.buttonshape);
        rowHolder.checkin.setText("Check in");
        rowHolder.checkin.setEnabled(true);
        // Visited offline: the button turns gray with "Check In", unless the snapshot's location
        // is the visited location, in which case it gets the end-day background and "Check Out".
        if (offline_schedule_id > 0) {
            if (offline_schedule_id != 0) {
                rowHolder.checkin.setBackgroundResource(R.drawable.gray_button_background);
                if(location_id_sharedprefernce==offline_location_id){
                    rowHolder.checkin.setBackgroundResource(R.drawable.enddaybuttonshape);
                    rowHolder.checkin.setText("Check Out");
                }
                else{
                    rowHolder.checkin.setText("Check In");
                }

            }
            else {
                rowHolder.checkin.setBackgroundResource(R.drawable.buttonshape);
            }

        }
        // The same test against the online visit table runs after the offline one, so when both
        // tables hold this schedule the online result gives the final look.
        int location_id_offline = locationVisitedModel.getLocationIdWithScheduleId(Object.getSchedule_id());
        int schedule_id2 = locationVisitedModel.getSceduleId1(Object.getSchedule_id());
        if(schedule_id2>0){
            if (schedule_id2 != 0) {
                rowHolder.checkin.setBackgroundResource(R.drawable.gray_button_background);
                if(location_id_sharedprefernce==location_id_offline){
                    rowHolder.checkin.setBackgroundResource(R.drawable.enddaybuttonshape);
                    rowHolder.checkin.setText("Check Out");
                }
                else{
                    rowHolder.checkin.setText("Check In");
                }
            }
            else {
                rowHolder.checkin.setBackgroundResource(R.drawable.buttonshape);
            }
        }

        // Tapping the row itself, not its button, opens the edit dialog on the Calender screen.
        // This happens only while calendar editing is enabled and the network toggle is on; when
        // offline the user gets a non-cancellable "You are in offline mode." message.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An edit status of 0 ignores the tap completely, with no dialog.
                if (CommonFunctions.getCalendarEditStatus(context) == 0) {
                    return;
                }
                if (NetworkHandler.isNetworkToggleOn(context)) {
                    // The row object and its position are handed over so the Calender screen edits
                    // this exact schedule entry.
                    calenderActivity.updateDialogInEdit(Object, position);

                }
                else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("You are in offline mode.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                }
            }
        });
        // Start and end times are shown as their first five characters, so "09:30:00" displays as
        // "09:30"; both strings need at least five characters or substring throws.
        String start_time = Object.getSchedule_time();
        String end_time = Object.getEnd_time();
        rowHolder.startTimeTextView.setTextColor(context.getResources().getColor(R.color.text_color_like_auto_search_complete));
        rowHolder.endTimeTextView.setTextColor(context.getResources().getColor(R.color.text_color_like_auto_search_complete));
        rowHolder.startTimeTextView.setText(String.valueOf(start_time.substring(0, 5)));
        rowHolder.endTimeTextView.setText(String.valueOf(end_time.substring(0, 5)));
        rowHolder.locationNameTextView.setText(Object.getLocation_name());
        // Address line joins street and city with a comma, for example street "1 Long St" and city
        // "Cape Town" give "1 Long St, Cape Town".
        rowHolder.addressTextView.setText(Object.getStreet_address() + ", " + Object.getCity());


        // Chooses between check-out, redirect and check-in. The first split is the network toggle:
        // off means offline mode, on requires a synced calendar and may go online, and any other
        // state follows the offline rules. In each, a recorded check-in at this row's location
        // checks out, a check-in elsewhere redirects to LocationInformationActivity, and otherwise
        // a new check-in starts.
        rowHolder.checkin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Disabled first so a second tap while a dialog or request is pending cannot start
                // another check-in or check-out; it is enabled again when the row is bound or a
                // check-in attempt ends without leaving the screen.
                rowHolder.checkin.setEnabled(false);

                // Offline mode: no request is sent. A new check-in is recorded only locally, and a
                // check-out goes through checkOutSubmit, which then takes checkOut's offline
                // branch.
                if (NetworkHandler.isNetworkToggleOff(context)) {


                    if (!check_in_time.equals("")) { // a check-in already exists

                        // checked in here: check out, otherwise send the user to the other location


                        if (location_id_sharedprefernce == locationIds.get(position)) {
                            // locType is refreshed from settings before check-out so UpdateStatus
                            // posts the current location type; a failing read is only printed and
                            // the old value stays.
                            try {
                                locType = settings.getString("location_type", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Inside the offline branch the toggle test is already true, so a
                            // recorded check-in at this row's location always reaches
                            // checkOutSubmit.
                            if (type == "offline" || type.equals("offline") || NetworkHandler.isNetworkToggleOff(context)) {
                                if (NetworkHandler.isNetworkToggleOff(context)) {
                                    checkOutSubmit();
                                } else {
                                    checkOutSubmit();
                                }
                            }


                        } else {
                            // The snapshot names another location. The dialog cannot be dismissed
                            // by back or outside taps, and OK replaces the calendar with
                            // LocationInformationActivity, which shows the location that is
                            // checked in.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {

                                            Intent i = new Intent(context, LocationInformationActivity.class);
                                            context.startActivity(i);
                                            ((Activity) context).finish();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                        }

                    } else { // it means no checkin is there

                        // No check-in time recorded, but the snapshot type is "online": a row at
                        // the snapshot's location checks out, and any other row is redirected as
                        // above.
                        if (type.equals("online")) {

                            if (location_id_sharedprefernce == locationIds.get(position)) {
                                try {
                                    locType = settings.getString("location_type", "null");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (NetworkHandler.isNetworkToggleOff(context)) {
                                    checkOutSubmit();
                                } else {
                                    checkOutSubmit();
                                }


                            } else {
                                // Same redirect as for a recorded check-in at another location.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                Intent i = new Intent(context, LocationInformationActivity.class);
                                                context.startActivity(i);
                                                ((Activity) context).finish();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                            }
                        } else {


                            // Offline check-in. The time is formatted "yyyy-MM-dd HH:mm:ss" in the
                            // Africa/Johannesburg zone whatever the device zone is, so a moment at
                            // 10:15 UTC is stored as 12:15.
                            SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                            String strCheckTime = gmtDateFormat.format(new Date());
                            Object.setCheck_in_time(strCheckTime);
                            // The placeholders mark check-out, pause and resume as not yet
                            // happened; Sync "NO" leaves the row for a later sync, and the
                            // coordinates come from the static position held by Calender.
                            Object.setCheck_out_time("0000-00-00 00:00:00");
                            Object.setRingfence("NO");
                            Object.setPause_time("0000-00-00 00:00:00");
                            Object.setPause_time1("0000-00-00 00:00:00");
                            Object.setResume_time("0000-00-00 00:00:00");
                            Object.setResume_time1("0000-00-00 00:00:00");
                            Object.setRfCheckOut("");
                            Object.setSync("NO");
                            Object.setCurrent_latitude(Calender.callatitude);
                            Object.setCurrent_longitude(Calender.callongitude);
                            // The row object goes into the sync table first; the LocationVisited
                            // row below then records the visit by schedule id, which is what
                            // getView's offline lookup finds on the next bind.
                            todaySyncModel.insert_today_sync(Object);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                            // The visit row keeps only the "yyyy-MM-dd" part of the time, so it
                            // records which day was visited, not when.
                            String checkInTime = dateFormat.format(new Date());
                            LocationVisited locationVisited = new LocationVisited();
                            locationVisited.setCheck_in_time(checkInTime);
                            locationVisited.setLocation_id(Object.getLocation_id());
                            locationVisited.setUser_id(user_id);
                            locationVisited.setCheck_out_time("0000-00-00 00:00:00");
                            locationVisited.setSchedule_id(Object.getSchedule_id());
                            // After this insert, getView's offline lookup finds the schedule and,
                            // once the snapshot below is committed, shows "Check Out" on this row.
                            offlineLocationVisitedModel.insert_offline_location_visited(locationVisited);

                            // Writes the check-in snapshot that getView and checkOut read: type
                            // "offline", ring fence "NO" and activity 0 because no server activity
                            // exists. commit writes synchronously, so LocationInformationActivity
                            // sees the new values as soon as it starts.
                            SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                            editor.putString("check_out_time", "0000-00-00 00:00:00");
                            editor.putString("check_in_time", strCheckTime);
                            editor.putInt("location_id", Object.getLocation_id());
                            editor.putString("rigfence", "NO");
                            editor.putString("type", "offline");
                            editor.putInt("activity_id", 0);
                            editor.putString("location_name", Object.getLocation_name());
                            editor.putString("adddress", Object.getStreet_address());
                            editor.putString("pincode", Object.getPincode());
                            editor.putString("city", Object.getCity());
                            editor.putString("state", Object.getState());
                            editor.putString("country", Object.getCountry());
                            editor.putString("location_image", Object.getLocation_image());
                            editor.putString("group", Object.getGroup());
                            editor.putString("group_split", Object.getGroup_split());
                            editor.putString("custom_feild", Object.getCustom_field());
                            editor.putString("price_list", Object.getPrice_list());
                            editor.commit();
                            // Leaves the calendar for the location screen; finish removes the
                            // calendar from the back stack, so back does not return to it.
                            Intent i = new Intent(context, LocationInformationActivity.class);
                            context.startActivity(i);
                            ((Activity) context).finish();

                        }

                    }

                } else {


                    // Network on: check-in is refused while the sync model reports pending rows,
                    // and the dialog's only button opens OfflineCheckInActivity.
                    if (NetworkHandler.isNetworkToggleOn(context)) {
                        if (calendarCount > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Please sync location before checkin")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            Intent i = new Intent(context, OfflineCheckInActivity.class);
                                            context.startActivity(i);
                                            ((Activity) context).finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                        } else {

                            // Online with a check-in already recorded: a matching location goes to
                            // checkOutSubmit without a type test, and any other location is
                            // redirected.
                            if (!check_in_time.equals("")) { // a check-in already exists

                                // checked in here: check out, otherwise send the user to the other location


                                if (location_id_sharedprefernce == locationIds.get(position)) {
                                    // Check-out follows directly; with the toggle on, checkOut
                                    // takes its online branch and confirms through UpdateStatus.
                                    try {
                                        locType = settings.getString("location_type", "null");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                        checkOutSubmit();

                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {

                                                    Intent i = new Intent(context, LocationInformationActivity.class);
                                                    context.startActivity(i);
                                                    ((Activity) context).finish();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                }

                            } else { // it means no checkin is there

                                // No check-in time but type "offline": treated like a recorded
                                // check-in, so a matching row checks out and any other row is
                                // redirected.
                                if (type.equals("offline")) {
                                    if (location_id_sharedprefernce == locationIds.get(position)) {
                                        try {
                                            locType = settings.getString("location_type", "null");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                         checkOutSubmit();


                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        Intent i = new Intent(context, LocationInformationActivity.class);
                                                        context.startActivity(i);
                                                        ((Activity) context).finish();
                                                    }
                                                });
                                        final AlertDialog alert = builder.create();
                                        alert.show();
                                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                    }
                                } else {


                                    // Online check-in. The start point is Calender's last known
                                    // position; the ring-fence test compares it with the row's
                                    // stored latitude and longitude.
                                    if (NetworkHandler.isNetworkToggleOn(context)) {
                                        currentlat = Calender.callatitude;
                                        currentlangitude = Calender.callongitude;
                                        // A Location with an empty provider name serves only as a
                                        // holder for coordinates so distanceTo can be used.
                                        Location startPoint = new Location("");
                                        startPoint.setLatitude(currentlat);
                                        startPoint.setLongitude(currentlangitude);

                                        // A row missing either stored coordinate cannot be measured, so
                                        // it counts as outside the fence: ringfrence becomes "NO"
                                        // and the user must confirm before any request is sent.
                                        if (Object.getLatitude().equals("") || Object.getLongitude().equals("")) {
                                            ringfrence = "NO";
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setMessage("You are not in the Ring Fence. Do you want to continue?");
                                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    rowHolder.checkin.setEnabled(true);
                                                }
                                            });
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // POST to Kcheck_in with values in the path: user
                                                    // id, location id, ring-fence verdict, schedule id,
                                                    // latitude and longitude, for example user 7,
                                                    // location 42, "NO", schedule 315 and a position of
                                                    // -29.85, 31.02 give
                                                    // Kcheck_in/7/42/NO/315/-29.85/31.02. getParams adds
                                                    // the body fields.
                                                    StringRequest stringRequest1 = new StringRequest(Request.Method.POST, Constants.Kcheck_in + "/" + String.valueOf(user_id) + "/" + String.valueOf(Object.getLocation_id()) + "/" + ringfrence + "/" + String.valueOf(Object.getSchedule_id()) + "/" + Calender.callatitude + "/" + Calender.callongitude,
                                                            new Response.Listener<String>() {

                                                                @Override
                                                                public void onResponse(String response) {
                                                                    System.out.println(response);
                                                                    Log.e("Response111:", response);
                                                                    JSONObject jsonObject1 = null;
                                                                    try {
                                                                        // A reply that is not JSON, or lacks any key read
                                                                        // with getString, getInt or getJSONArray, throws
                                                                        // JSONException; the catch prints it and re-enables
                                                                        // the button, so no later step of this handler runs
                                                                        // and the user stays on the calendar.
                                                                        jsonObject1 = new JSONObject(response);

                                                                        String status = jsonObject1.getString(Constants.RESPONSE_STATUS);
                                                                        String checkin_status = jsonObject1.getString("checkin_status");
                                                                        // The status comparison ignores case, so "FAIL" and
                                                                        // "Fail" are treated as failure as well.
                                                                        if (status.equalsIgnoreCase("fail")) {
                                                                            Toast.makeText(context, "fail", Toast.LENGTH_LONG).show();
                                                                            rowHolder.checkin.setEnabled(true);
                                                                        }
                                                                        else {
                                                                            // already_checkin: the server holds an open
                                                                            // check-in. A new object built from the reply, which
                                                                            // hides the row object inside this block, is stored
                                                                            // with Sync "YES", the snapshot is replaced with the
                                                                            // server's location, and the dialog sends the user
                                                                            // to that location.
                                                                            if(checkin_status.equals("already_checkin")) {
                                                                                Today_Week_DataObject Object = new Today_Week_DataObject();

                                                                                SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                                gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                                String strCheckTime = gmtDateFormat.format(new Date());

                                                                                Object.setCheck_in_time(jsonObject1.getString("check_in"));
                                                                                Object.setCheck_out_time(jsonObject1.getString("check_out"));
                                                                                Object.setRingfence(jsonObject1.getString("Ringfence"));
                                                                                Object.setPause_time("0000-00-00 00:00:00");
                                                                                Object.setPause_time1("0000-00-00 00:00:00");
                                                                                Object.setResume_time("0000-00-00 00:00:00");
                                                                                Object.setResume_time1("0000-00-00 00:00:00");
                                                                                Object.setRfCheckOut("");
                                                                                Object.setSync("YES");
                                                                                // getInt also accepts numbers sent as JSON strings,
                                                                                // so "42" and 42 both work here.
                                                                                Object.setActivity_id(jsonObject1.getInt("activity_id"));
                                                                                Object.setLocation_id(jsonObject1.getInt("location_id"));
                                                                                Object.setLocation_name(jsonObject1.getString("location_name"));
                                                                                Object.setStreet_address(jsonObject1.getString("street_address"));
                                                                                Object.setCity(jsonObject1.getString("city"));
                                                                                Object.setCurrent_latitude(Calender.callatitude);
                                                                                Object.setCurrent_longitude(Calender.callongitude);
                                                                                Object.setPrice_list(jsonObject1.getString("price_list"));
                                                                                todaySyncModel.insert_today_sync(Object);

                                                                                // The snapshot is rewritten from the reply, with
                                                                                // type "online". location_id and activity_id are
                                                                                // read as strings and passed to Integer.parseInt, so
                                                                                // they must be plain integer text.
                                                                                SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                                                                editor.putString("check_out_time", jsonObject1.getString("check_out"));
                                                                                editor.putString("check_in_time", jsonObject1.getString("check_in"));
                                                                                editor.putInt("location_id", Integer.parseInt(jsonObject1.getString("location_id")));
                                                                                editor.putString("rigfence", jsonObject1.getString("Ringfence"));
                                                                                editor.putString("type", "online");
                                                                                editor.putInt("activity_id", Integer.parseInt(jsonObject1.getString("activity_id")));
                                                                                editor.putString("location_name", jsonObject1.getString("location_name"));
                                                                                editor.putString("adddress", jsonObject1.getString("street_address"));
                                                                                editor.putString("pincode", jsonObject1.getString("pincode"));
                                                                                editor.putString("city", jsonObject1.getString("city"));
                                                                                editor.putString("state", jsonObject1.getString("state"));
                                                                                editor.putString("country", jsonObject1.getString("country"));
                                                                                editor.putString("location_image", jsonObject1.getString("location_image"));
                                                                                editor.putString("group", jsonObject1.getString("group"));
                                                                                editor.putString("group_split", jsonObject1.getString("group_split"));
                                                                                editor.putString("custom_feild", jsonObject1.getString("check_out"));
                                                                                editor.putString("price_list", jsonObject1.getString("price_list"));
                                                                                editor.commit();
                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                                                builder.setMessage("Please Checkout Existing Location Before Checkin Into Another Location")
                                                                                        .setCancelable(false)
                                                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                            public void onClick(final DialogInterface dialog, final int id) {
                                                                                                Intent i = new Intent(context, LocationInformationActivity.class);
                                                                                                context.startActivity(i);
                                                                                                ((Activity) context).finish();
                                                                                            }
                                                                                        });
                                                                                AlertDialog alert = builder.create();
                                                                                alert.show();
                                                                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                                                            } else if(checkin_status.equals("Just_checkin")) {
                                                                                SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                                gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                                String strCheckTime = gmtDateFormat.format(new Date());

                                                                                Object.setCheck_in_time(strCheckTime);
                                                                                Object.setCheck_out_time("0000-00-00 00:00:00");
                                                                                Object.setRingfence(ringfrence);
                                                                                Object.setPause_time("0000-00-00 00:00:00");
                                                                                Object.setPause_time1("0000-00-00 00:00:00");
                                                                                Object.setResume_time("0000-00-00 00:00:00");
                                                                                Object.setResume_time1("0000-00-00 00:00:00");
                                                                                Object.setRfCheckOut("");
                                                                                Object.setSync("YES");
                                                                                Object.setActivity_id(jsonObject1.getInt("activity_id"));
                                                                                Object.setCurrent_latitude(Calender.callatitude);
                                                                                Object.setCurrent_longitude(Calender.callongitude);
                                                                                todaySyncModel.insert_today_sync(Object);
                                                                                Singleton.requestBy = "TODAY_CALENDAR";
                                                                                Singleton.getVistedLocations();


                                                                                // Snapshot for the new check-in: times, ids and
                                                                                // verdict from the reply, type "online", and
                                                                                // address, group and price list copied from the row
                                                                                // object, so later check-out code can rebuild the
                                                                                // record without another request.
                                                                                SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                                                                editor.putString("check_out_time", jsonObject1.getString("check_out"));
                                                                                editor.putString("check_in_time", jsonObject1.getString("check_in"));
                                                                                editor.putInt("location_id", Integer.parseInt(jsonObject1.getString("location_id")));
                                                                                editor.putString("rigfence", jsonObject1.getString("Ringfence"));
                                                                                editor.putString("type", "online");
                                                                                editor.putInt("activity_id", Integer.parseInt(jsonObject1.getString("activity_id")));
                                                                                editor.putString("location_name", Object.getLocation_name());
                                                                                editor.putString("adddress", Object.getStreet_address());
                                                                                editor.putString("pincode", Object.getPincode());
                                                                                editor.putString("city", Object.getCity());
                                                                                editor.putString("state", Object.getState());
                                                                                editor.putString("country", Object.getCountry());
                                                                                editor.putString("location_image", Object.getLocation_image());
                                                                                editor.putString("group", Object.getGroup());
                                                                                editor.putString("group_split", Object.getGroup_split());
                                                                                editor.putString("custom_feild", Object.getCustom_field());
                                                                                editor.putString("price_list", Object.getPrice_list());
                                                                                editor.commit();
                                                                            }

                                                                            // Both arrays must be present in every non-fail
                                                                            // reply, even when empty. Each entry is saved
                                                                            // through NotificationModel and raised as a system
                                                                            // notification whose intent opens
                                                                            // LocationInformationActivity.
                                                                            JSONArray accountOverDueArray = jsonObject1.getJSONArray("account_overdue");
                                                                            JSONArray promotionArray = jsonObject1.getJSONArray("promotion");

                                                                            NotificationModel notificationModel = new NotificationModel(context);
                                                                            // The notification database is opened once for both
                                                                            // loops and closed after them.
                                                                            notificationModel.OpenDataBase();
                                                                            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                                                                            dateFormat1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                            String strCalDate = dateFormat1.format(new Date());


                                                                            // Overdue-account entries: ids are parsed from
                                                                            // strings, the stored status is "1", and
                                                                            // notification_type, notification_name and
                                                                            // added_date are passed to showNotificationMessage
                                                                            // in that order.
                                                                            for (int i = 0; i < accountOverDueArray.length(); i++) {
                                                                                JSONObject accountOverdue = accountOverDueArray.getJSONObject(i);
                                                                                final NotificationDataObject notificationObject = new NotificationDataObject();
                                                                                notificationObject.setNotification_id(Integer.parseInt(accountOverdue.getString("notification_id")));
                                                                                notificationObject.setNotification_name(accountOverdue.getString("notification_name"));
                                                                                notificationObject.setNotification_type(accountOverdue.getString("notification_type"));
                                                                                notificationObject.setComments(accountOverdue.getString("comments"));
                                                                                notificationObject.setInvoice_number(accountOverdue.getString("invoice_number"));
                                                                                notificationObject.setLocation_id(Integer.parseInt(accountOverdue.getString("location_id")));
                                                                                notificationObject.setDelivery_date(accountOverdue.getString("delivery_date"));
                                                                                notificationObject.setAmount_outstanding(accountOverdue.getString("amount_outstanding"));
                                                                                notificationObject.setLocation_name(accountOverdue.getString("location_name"));
                                                                                notificationObject.setAdded_date(accountOverdue.getString("added_date"));
                                                                                notificationObject.setStatus("1");
                                                                                {

                                                                                    // The row is saved before the notification is
                                                                                    // raised; each entry gets its own NotificationUtils
                                                                                    // and intent.
                                                                                    notificationModel.insertUpdateNotificationTable(notificationObject);
                                                                                    Intent resultIntent = new Intent(context, LocationInformationActivity.class);

                                                                                    NotificationUtils notificationUtils = new NotificationUtils(context);

                                                                                    notificationUtils.showNotificationMessage(accountOverdue.getString("notification_type"),
                                                                                            accountOverdue.getString("notification_name"), accountOverdue.getString("added_date"),
                                                                                            resultIntent);
                                                                                }
                                                                            }

                                                                            // Promotion entries also carry headline, start and
                                                                            // end dates, POS flag and group; here the headline,
                                                                            // not the type, is the first argument to
                                                                            // showNotificationMessage.
                                                                            for (int i = 0; i < promotionArray.length(); i++) {
                                                                                JSONObject accountPromotion = promotionArray.getJSONObject(i);
                                                                                final NotificationDataObject notificationObject_promotion = new NotificationDataObject();
                                                                                notificationObject_promotion.setNotification_id(Integer.parseInt(accountPromotion.getString("notification_id")));
                                                                                notificationObject_promotion.setNotification_name(accountPromotion.getString("notification_name"));
                                                                                notificationObject_promotion.setNotification_type(accountPromotion.getString("notification_type"));
                                                                                notificationObject_promotion.setComments(accountPromotion.getString("comments"));
                                                                                notificationObject_promotion.setHeadline(accountPromotion.getString("headline"));
                                                                                notificationObject_promotion.setStart_date(accountPromotion.getString("start_date"));
                                                                                notificationObject_promotion.setEnd_date(accountPromotion.getString("end_date"));
                                                                                notificationObject_promotion.setPos_required(accountPromotion.getString("pos_required"));
                                                                                notificationObject_promotion.setGroup(accountPromotion.getString("group"));
                                                                                notificationObject_promotion.setLocation_id(Integer.parseInt(accountPromotion.getString("location_id")));
                                                                                notificationObject_promotion.setDelivery_date(accountPromotion.getString("delivery_date"));
                                                                                notificationObject_promotion.setLocation_name(accountPromotion.getString("location_name"));
                                                                                notificationObject_promotion.setAdded_date(accountPromotion.getString("added_date"));
                                                                                notificationObject_promotion.setStatus("1");
                                                                                {

                                                                                    notificationModel.insertUpdateNotificationTable(notificationObject_promotion);
                                                                                    Intent resultIntent_promotion = new Intent(context, LocationInformationActivity.class);

                                                                                    NotificationUtils notificationUtils_promotion = new NotificationUtils(context);

                                                                                    notificationUtils_promotion.showNotificationMessage(accountPromotion.getString("headline"),
                                                                                            accountPromotion.getString("notification_name"), accountPromotion.getString("added_date"),
                                                                                            resultIntent_promotion);
                                                                                }
                                                                            }

                                                                            notificationModel.CloseDataBase();
                                                                            if (checkin_status.equals("already_checkin")) return;
                                                                            // Previous comments come from three arrays in this
                                                                            // order: user_commentdata, which uses the key
                                                                            // user_comment, then latest_history and
                                                                            // general_history, which use comment. All three
                                                                            // arrays must exist in the reply.
                                                                            JSONArray user_commentdata = jsonObject1.getJSONArray("user_commentdata");
                                                                            for (int i = 0; i < user_commentdata.length(); i++) {
                                                                                JSONObject accountAlreadyExists = user_commentdata.getJSONObject(i);
                                                                                PreviousComment previousComment = new PreviousComment();
                                                                                previousComment.setUser(accountAlreadyExists.getString("user_name"));
                                                                                previousComment.setPrevious_comment(accountAlreadyExists.getString("user_comment"));
                                                                                prevoius_array.add(previousComment);
                                                                            }


                                                                            JSONArray latest_history = jsonObject1.getJSONArray("latest_history");
                                                                            for (int i = 0; i < latest_history.length(); i++) {
                                                                                JSONObject object = latest_history.getJSONObject(i);
                                                                                PreviousComment previousComment = new PreviousComment();
                                                                                previousComment.setUser(object.getString("user_name"));
                                                                                previousComment.setPrevious_comment(object.getString("comment"));
                                                                                prevoius_array.add(previousComment);
                                                                            }
                                                                            JSONArray general_history = jsonObject1.getJSONArray("general_history");
                                                                            for (int i = 0; i < general_history.length(); i++) {
                                                                                JSONObject object = general_history.getJSONObject(i);
                                                                                PreviousComment previousComment = new PreviousComment();
                                                                                previousComment.setUser(object.getString("user_name"));
                                                                                previousComment.setPrevious_comment(object.getString("comment"));
                                                                                prevoius_array.add(previousComment);
                                                                            }
                                                                            // With the comment flag at 1 and at least one
                                                                            // comment, a custom-titled list dialog using
                                                                            // CommentAdapter is shown and its Ok opens the
                                                                            // location screen; in every other case the location
                                                                            // screen opens at once.
                                                                            if (checkin_comment_status == 1) {
                                                                                if (prevoius_array.size() > 0) {

                                                                                    AlertDialog.Builder previous_builder = new AlertDialog.Builder(context, R.style.question_dialog);
                                                                                    previous_builder.setTitle("Previous Visit Comments");
                                                                                    LayoutInflater titleinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                    View customTitleView = titleinflater.inflate(R.layout.custom_title, null);

                                                                                    previous_builder.setCustomTitle(customTitleView);

                                                                                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                    // The dialog body is inflated from
                                                                                    // previous_comment_listview and must contain
                                                                                    // comments_list_view, which receives the adapter.
                                                                                    View convertView = inflater.inflate(R.layout.previous_comment_listview, null);

                                                                                    ListView lv = (ListView) convertView.findViewById(R.id.comments_list_view);
                                                                                    lv.setAdapter(new CommentAdapter(context, prevoius_array));

                                                                                    previous_builder.setView(convertView);


                                                                                    // Ok dismisses the dialog before leaving so the
                                                                                    // dialog is closed before its window's activity
                                                                                    // finishes.
                                                                                    previous_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                                            dialog.dismiss();
                                                                                            Intent i = new Intent(context, LocationInformationActivity.class);
                                                                                            context.startActivity(i);
                                                                                            ((Activity) context).finish();
                                                                                        }
                                                                                    });
                                                                                    AlertDialog alertDialog = previous_builder.create();
                                                                                    alertDialog.show();
                                                                                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                                                                } else {
                                                                                    Intent i = new Intent(context, LocationInformationActivity.class);
                                                                                    context.startActivity(i);
                                                                                    ((Activity) context).finish();
                                                                                }
                                                                            } else {
                                                                                Intent i = new Intent(context, LocationInformationActivity.class);
                                                                                context.startActivity(i);
                                                                                ((Activity) context).finish();
                                                                            }


                                                                        }

                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                        rowHolder.checkin.setEnabled(true);
                                                                    }

                                                                }
                                                            }, new Response.ErrorListener() {
                                                        // Any Volley error, including the timeout set below,
                                                        // falls back to an offline check-in: local rows with
                                                        // Sync "NO" and ring fence "NO", a visit row for the
                                                        // schedule, type "offline" in the snapshot, then the
                                                        // location screen.
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {


                                                            // The fallback timestamp is taken when the error
                                                            // arrives, not when the user pressed the button.
                                                            SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                            gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                            String strCheckTime = gmtDateFormat.format(new Date());
                                                            Object.setCheck_in_time(strCheckTime);
                                                            Object.setCheck_out_time("0000-00-00 00:00:00");
                                                            Object.setRingfence("NO");
                                                            Object.setPause_time("0000-00-00 00:00:00");
                                                            Object.setPause_time1("0000-00-00 00:00:00");
                                                            Object.setResume_time("0000-00-00 00:00:00");
                                                            Object.setResume_time1("0000-00-00 00:00:00");
                                                            Object.setRfCheckOut("");
                                                            Object.setSync("NO");
                                                            Object.setCurrent_latitude(Calender.callatitude);
                                                            Object.setCurrent_longitude(Calender.callongitude);
                                                            todaySyncModel.insert_today_sync(Object);
                                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                            dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                            String checkInTime = dateFormat.format(new Date());
                                                            LocationVisited locationVisited = new LocationVisited();
                                                            locationVisited.setCheck_in_time(checkInTime);
                                                            locationVisited.setLocation_id(Object.getLocation_id());
                                                            locationVisited.setUser_id(user_id);
                                                            locationVisited.setCheck_out_time("0000-00-00 00:00:00");
                                                            locationVisited.setSchedule_id(Object.getSchedule_id());
                                                            // With this visit row written, getView's offline
                                                            // lookup shows the row as visited on its next bind.
                                                            offlineLocationVisitedModel.insert_offline_location_visited(locationVisited);

                                                            // Activity id 0 here marks that the server never
                                                            // issued one, the same as a plain offline check-in.
                                                            SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                                            editor.putString("check_out_time", "0000-00-00 00:00:00");
                                                            editor.putString("check_in_time", strCheckTime);
                                                            editor.putInt("location_id", Object.getLocation_id());
                                                            editor.putString("rigfence", "NO");
                                                            editor.putString("type", "offline");
                                                            editor.putInt("activity_id", 0);
                                                            editor.putString("location_name", Object.getLocation_name());
                                                            editor.putString("adddress", Object.getStreet_address());
                                                            editor.putString("pincode", Object.getPincode());
                                                            editor.putString("city", Object.getCity());
                                                            editor.putString("state", Object.getState());
                                                            editor.putString("country", Object.getCountry());
                                                            editor.putString("location_image", Object.getLocation_image());
                                                            editor.putString("group", Object.getGroup());
                                                            editor.putString("group_split", Object.getGroup_split());
                                                            editor.putString("custom_feild", Object.getCustom_field());
                                                            editor.putString("price_list", Object.getPrice_list());
                                                            editor.commit();
                                                            Intent i = new Intent(context, LocationInformationActivity.class);
                                                            context.startActivity(i);
                                                            ((Activity) context).finish();
                                                        }
                                                    }
                                                    ) {
                                                        // Body fields sent with the check-in; location_type
                                                        // is always "main_location" and location_name comes
                                                        // from the row.
                                                        @Override
                                                        protected Map<String, String> getParams() {
                                                            HashMap<String, String> params = new HashMap<String, String>();
                                                            params.put("location_type", String.valueOf("main_location"));
                                                            params.put("location_name", String.valueOf(String.valueOf(Object.getLocation_name())));
                                                            return params;
                                                        }
                                                    };
                                                    // The request is queued and given a 20000 ms socket
                                                    // timeout with 0 retries, so a slow or unreachable
                                                    // server goes straight to the error listener and its
                                                    // offline check-in.
                                                    ApplicationController.getInstance().addToRequestQueue(stringRequest1);
                                                    int socketTimeout1 = 20000;
                                                    RetryPolicy policy1 = new DefaultRetryPolicy(socketTimeout1, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                                    stringRequest1.setRetryPolicy(policy1);
                                                }
                                            });
                                            // Cancel drops the out-of-fence check-in and reopens
                                            // the Calender screen.
                                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent i = new Intent(context, Calender.class);
                                                    context.startActivity(i);
                                                    ((Activity) context).finish();

                                                }
                                            });
                                            // Both buttons are recoloured after show, because only
                                            // then does getButton return them.
                                            final AlertDialog alert = builder.create();
                                            alert.show();
                                            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                        } else {
                                            // The row has coordinates: both strings are parsed as
                                            // decimal degrees, and distanceTo returns the
                                            // straight-line distance in metres.
                                            Location endPoint = new Location("");
                                            endPoint.setLatitude(Double.parseDouble(Object.getLatitude()));
                                            endPoint.setLongitude(Double.parseDouble(Object.getLongitude()));
                                            float distance = startPoint.distanceTo(endPoint);

                                            // Example: with a radius of 100, a distance of 150.4
                                            // gives "NO" and the confirmation dialog, while 80.0
                                            // gives "YES" and the request is sent without asking.
                                            // A distance exactly equal to the radius counts as
                                            // inside.
                                            if (distance > ring_reference_distance) {
                                                ringfrence = "NO";
                                            }
                                            else {
                                                ringfrence = "YES";
                                            }
                                            if (distance > ring_reference_distance) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                builder.setMessage("You are not in the Ring Fence. Do you want to continue?");
                                                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {
                                                        rowHolder.checkin.setEnabled(true);
                                                    }
                                                });
                                                // Confirmed out-of-fence check-in: the same request
                                                // and reply handling as for rows without
                                                // coordinates, with ringfrence "NO" from the
                                                // distance test.
                                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, Constants.Kcheck_in + "/" + String.valueOf(user_id) + "/" + String.valueOf(Object.getLocation_id()) + "/" + ringfrence + "/" + String.valueOf(Object.getSchedule_id()) + "/" + Calender.callatitude + "/" + Calender.callongitude,
                                                                new Response.Listener<String>() {

                                                                    @Override
                                                                    public void onResponse(String response) {
                                                                        System.out.println(response);
                                                                        Log.e("Response222:", response);
                                                                        JSONObject jsonObject1 = null;
                                                                        try {
                                                                            // As before, a parse failure or a missing key is printed,
                                                                            // re-enables the button and leaves the user on the calendar.
                                                                            jsonObject1 = new JSONObject(response);

                                                                            String status = jsonObject1.getString(Constants.RESPONSE_STATUS);
                                                                            String checkin_status = jsonObject1.getString("checkin_status");
                                                                            if (status.equalsIgnoreCase("fail")) {
                                                                                Toast.makeText(context, "fail", Toast.LENGTH_LONG).show();
                                                                                rowHolder.checkin.setEnabled(true);
                                                                            }
                                                                            else {
                                                                                // already_checkin reply: replaces the snapshot with
                                                                                // the server's open check-in and points the user to
                                                                                // it, as in the no-coordinates request.
                                                                                if(checkin_status.equals("already_checkin")) {
                                                                                    Today_Week_DataObject Object = new Today_Week_DataObject();

                                                                                    SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                                    gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                                    String strCheckTime = gmtDateFormat.format(new Date());

                                                                                    Object.setCheck_in_time(jsonObject1.getString("check_in"));
                                                                                    Object.setCheck_out_time(jsonObject1.getString("check_out"));
                                                                                    Object.setRingfence(jsonObject1.getString("Ringfence"));
                                                                                    Object.setPause_time("0000-00-00 00:00:00");
                                                                                    Object.setPause_time1("0000-00-00 00:00:00");
                                                                                    Object.setResume_time("0000-00-00 00:00:00");
                                                                                    Object.setResume_time1("0000-00-00 00:00:00");
                                                                                    Object.setRfCheckOut("");
                                                                                    Object.setSync("YES");
                                                                                    Object.setActivity_id(jsonObject1.getInt("activity_id"));
                                                                                    Object.setLocation_id(jsonObject1.getInt("location_id"));
                                                                                    Object.setLocation_name(jsonObject1.getString("location_name"));
                                                                                    Object.setStreet_address(jsonObject1.getString("street_address"));
                                                                                    Object.setCity(jsonObject1.getString("city"));
                                                                                    Object.setCurrent_latitude(Calender.callatitude);
                                                                                    Object.setCurrent_longitude(Calender.callongitude);
                                                                                    Object.setPrice_list(jsonObject1.getString("price_list"));
                                                                                    todaySyncModel.insert_today_sync(Object);

                                                                                    // Snapshot written through the application context,
                                                                                    // then the non-cancellable dialog sends the user to
                                                                                    // the checked-in location.
                                                                                    SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                                                                    editor.putString("check_out_time", jsonObject1.getString("check_out"));
                                                                                    editor.putString("check_in_time", jsonObject1.getString("check_in"));
                                                                                    editor.putInt("location_id", Integer.parseInt(jsonObject1.getString("location_id")));
                                                                                    editor.putString("rigfence", jsonObject1.getString("Ringfence"));
                                                                                    editor.putString("type", "online");
                                                                                    editor.putInt("activity_id", Integer.parseInt(jsonObject1.getString("activity_id")));
                                                                                    editor.putString("location_name", jsonObject1.getString("location_name"));
                                                                                    editor.putString("adddress", jsonObject1.getString("street_address"));
                                                                                    editor.putString("pincode", jsonObject1.getString("pincode"));
                                                                                    editor.putString("city", jsonObject1.getString("city"));
                                                                                    editor.putString("state", jsonObject1.getString("state"));
                                                                                    editor.putString("country", jsonObject1.getString("country"));
                                                                                    editor.putString("location_image", jsonObject1.getString("location_image"));
                                                                                    editor.putString("group", jsonObject1.getString("group"));
                                                                                    editor.putString("group_split", jsonObject1.getString("group_split"));
                                                                                    editor.putString("custom_feild", jsonObject1.getString("check_out"));
                                                                                    editor.putString("price_list", jsonObject1.getString("price_list"));
                                                                                    editor.commit();
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                                                    builder.setMessage("Please Checkout Existing Location Before Checkin Into Another Location")
                                                                                            .setCancelable(false)
                                                                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(final DialogInterface dialog, final int id) {
                                                                                                    Intent i = new Intent(context, LocationInformationActivity.class);
                                                                                                    context.startActivity(i);
                                                                                                    ((Activity) context).finish();
                                                                                                }
                                                                                            });
                                                                                    AlertDialog alert = builder.create();
                                                                                    alert.show();
                                                                                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                                                                } else if(checkin_status.equals("Just_checkin")) {
                                                                                    SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                                    gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                                    String strCheckTime = gmtDateFormat.format(new Date());

                                                                                    Object.setCheck_in_time(strCheckTime);
                                                                                    Object.setCheck_out_time("0000-00-00 00:00:00");
                                                                                    Object.setRingfence(ringfrence);
                                                                                    Object.setPause_time("0000-00-00 00:00:00");
                                                                                    Object.setPause_time1("0000-00-00 00:00:00");
                                                                                    Object.setResume_time("0000-00-00 00:00:00");
                                                                                    Object.setResume_time1("0000-00-00 00:00:00");
                                                                                    Object.setRfCheckOut("");
                                                                                    Object.setSync("YES");
                                                                                    Object.setActivity_id(jsonObject1.getInt("activity_id"));
                                                                                    Object.setCurrent_latitude(Calender.callatitude);
                                                                                    Object.setCurrent_longitude(Calender.callongitude);
                                                                                    todaySyncModel.insert_today_sync(Object);
                                                                                    Singleton.requestBy = "TODAY_CALENDAR";
                                                                                    Singleton.getVistedLocations();


                                                                                    // Snapshot for the accepted check-in, address fields
                                                                                    // taken from the row object.
                                                                                    SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                                                                    editor.putString("check_out_time", jsonObject1.getString("check_out"));
                                                                                    editor.putString("check_in_time", jsonObject1.getString("check_in"));
                                                                                    editor.putInt("location_id", Integer.parseInt(jsonObject1.getString("location_id")));
                                                                                    editor.putString("rigfence", jsonObject1.getString("Ringfence"));
                                                                                    editor.putString("type", "online");
                                                                                    editor.putInt("activity_id", Integer.parseInt(jsonObject1.getString("activity_id")));
                                                                                    editor.putString("location_name", Object.getLocation_name());
                                                                                    editor.putString("adddress", Object.getStreet_address());
                                                                                    editor.putString("pincode", Object.getPincode());
                                                                                    editor.putString("city", Object.getCity());
                                                                                    editor.putString("state", Object.getState());
                                                                                    editor.putString("country", Object.getCountry());
                                                                                    editor.putString("location_image", Object.getLocation_image());
                                                                                    editor.putString("group", Object.getGroup());
                                                                                    editor.putString("group_split", Object.getGroup_split());
                                                                                    editor.putString("custom_feild", Object.getCustom_field());
                                                                                    editor.putString("price_list", Object.getPrice_list());
                                                                                    editor.commit();
                                                                                }

                                                                                // Notification and comment handling repeats the
                                                                                // no-coordinates request, so a change to the reply
                                                                                // format has to be made in all three request blocks.
                                                                                JSONArray accountOverDueArray = jsonObject1.getJSONArray("account_overdue");
                                                                                JSONArray promotionArray = jsonObject1.getJSONArray("promotion");

                                                                                NotificationModel notificationModel = new NotificationModel(context);
                                                                                notificationModel.OpenDataBase();
                                                                                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                                                                                dateFormat1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                                String strCalDate = dateFormat1.format(new Date());


                                                                                // Overdue entries: each is saved, then shown with
                                                                                // its type, name and added date.
                                                                                for (int i = 0; i < accountOverDueArray.length(); i++) {
                                                                                    JSONObject accountOverdue = accountOverDueArray.getJSONObject(i);
                                                                                    final NotificationDataObject notificationObject = new NotificationDataObject();
                                                                                    notificationObject.setNotification_id(Integer.parseInt(accountOverdue.getString("notification_id")));
                                                                                    notificationObject.setNotification_name(accountOverdue.getString("notification_name"));
                                                                                    notificationObject.setNotification_type(accountOverdue.getString("notification_type"));
                                                                                    notificationObject.setComments(accountOverdue.getString("comments"));
                                                                                    notificationObject.setInvoice_number(accountOverdue.getString("invoice_number"));
                                                                                    notificationObject.setLocation_id(Integer.parseInt(accountOverdue.getString("location_id")));
                                                                                    notificationObject.setDelivery_date(accountOverdue.getString("delivery_date"));
                                                                                    notificationObject.setAmount_outstanding(accountOverdue.getString("amount_outstanding"));
                                                                                    notificationObject.setLocation_name(accountOverdue.getString("location_name"));
                                                                                    notificationObject.setAdded_date(accountOverdue.getString("added_date"));
                                                                                    notificationObject.setStatus("1");
                                                                                    {

                                                                                        notificationModel.insertUpdateNotificationTable(notificationObject);
                                                                                        Intent resultIntent = new Intent(context, LocationInformationActivity.class);

                                                                                        NotificationUtils notificationUtils = new NotificationUtils(context);

                                                                                        notificationUtils.showNotificationMessage(accountOverdue.getString("notification_type"),
                                                                                                accountOverdue.getString("notification_name"), accountOverdue.getString("added_date"),
                                                                                                resultIntent);
                                                                                    }
                                                                                }

                                                                                // Promotion entries: each is saved, then shown with
                                                                                // its headline, name and added date.
                                                                                for (int i = 0; i < promotionArray.length(); i++) {
                                                                                    JSONObject accountPromotion = promotionArray.getJSONObject(i);
                                                                                    final NotificationDataObject notificationObject_promotion = new NotificationDataObject();
                                                                                    notificationObject_promotion.setNotification_id(Integer.parseInt(accountPromotion.getString("notification_id")));
                                                                                    notificationObject_promotion.setNotification_name(accountPromotion.getString("notification_name"));
                                                                                    notificationObject_promotion.setNotification_type(accountPromotion.getString("notification_type"));
                                                                                    notificationObject_promotion.setComments(accountPromotion.getString("comments"));
                                                                                    notificationObject_promotion.setHeadline(accountPromotion.getString("headline"));
                                                                                    notificationObject_promotion.setStart_date(accountPromotion.getString("start_date"));
                                                                                    notificationObject_promotion.setEnd_date(accountPromotion.getString("end_date"));
                                                                                    notificationObject_promotion.setPos_required(accountPromotion.getString("pos_required"));
                                                                                    notificationObject_promotion.setGroup(accountPromotion.getString("group"));
                                                                                    notificationObject_promotion.setLocation_id(Integer.parseInt(accountPromotion.getString("location_id")));
                                                                                    notificationObject_promotion.setDelivery_date(accountPromotion.getString("delivery_date"));
                                                                                    notificationObject_promotion.setLocation_name(accountPromotion.getString("location_name"));
                                                                                    notificationObject_promotion.setAdded_date(accountPromotion.getString("added_date"));
                                                                                    notificationObject_promotion.setStatus("1");
                                                                                    {

                                                                                        notificationModel.insertUpdateNotificationTable(notificationObject_promotion);
                                                                                        Intent resultIntent_promotion = new Intent(context, LocationInformationActivity.class);

                                                                                        NotificationUtils notificationUtils_promotion = new NotificationUtils(context);

                                                                                        notificationUtils_promotion.showNotificationMessage(accountPromotion.getString("headline"),
                                                                                                accountPromotion.getString("notification_name"), accountPromotion.getString("added_date"),
                                                                                                resultIntent_promotion);
                                                                                    }
                                                                                }

                                                                                // The database closes only after both loops finish
                                                                                // normally.
                                                                                notificationModel.CloseDataBase();
                                                                                if (checkin_status.equals("already_checkin")) return;
                                                                                // Comments from the three arrays are appended in
                                                                                // order to the shared list.
                                                                                JSONArray user_commentdata = jsonObject1.getJSONArray("user_commentdata");
                                                                                for (int i = 0; i < user_commentdata.length(); i++) {
                                                                                    JSONObject accountAlreadyExists = user_commentdata.getJSONObject(i);
                                                                                    PreviousComment previousComment = new PreviousComment();
                                                                                    previousComment.setUser(accountAlreadyExists.getString("user_name"));
                                                                                    previousComment.setPrevious_comment(accountAlreadyExists.getString("user_comment"));
                                                                                    prevoius_array.add(previousComment);
                                                                                }


                                                                                JSONArray latest_history = jsonObject1.getJSONArray("latest_history");
                                                                                for (int i = 0; i < latest_history.length(); i++) {
                                                                                    JSONObject object = latest_history.getJSONObject(i);
                                                                                    PreviousComment previousComment = new PreviousComment();
                                                                                    previousComment.setUser(object.getString("user_name"));
                                                                                    previousComment.setPrevious_comment(object.getString("comment"));
                                                                                    prevoius_array.add(previousComment);
                                                                                }
                                                                                JSONArray general_history = jsonObject1.getJSONArray("general_history");
                                                                                for (int i = 0; i < general_history.length(); i++) {
                                                                                    JSONObject object = general_history.getJSONObject(i);
                                                                                    PreviousComment previousComment = new PreviousComment();
                                                                                    previousComment.setUser(object.getString("user_name"));
                                                                                    previousComment.setPrevious_comment(object.getString("comment"));
                                                                                    prevoius_array.add(previousComment);
                                                                                }
                                                                                // This copy builds the comment dialog from the
                                                                                // custom title view alone, without a setTitle call.
                                                                                if (checkin_comment_status == 1) {
                                                                                    if (prevoius_array.size() > 0) {

                                                                                        AlertDialog.Builder previous_builder = new AlertDialog.Builder(context, R.style.question_dialog);
                                                                                        LayoutInflater titleinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                        View customTitleView = titleinflater.inflate(R.layout.custom_title, null);

                                                                                        previous_builder.setCustomTitle(customTitleView);

                                                                                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                        View convertView = inflater.inflate(R.layout.previous_comment_listview, null);

                                                                                        ListView lv = (ListView) convertView.findViewById(R.id.comments_list_view);
                                                                                        lv.setAdapter(new CommentAdapter(context, prevoius_array));

                                                                                        previous_builder.setView(convertView);


                                                                                        previous_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                                dialog.dismiss();
                                                                                                Intent i = new Intent(context, LocationInformationActivity.class);
                                                                                                context.startActivity(i);
                                                                                                ((Activity) context).finish();
                                                                                            }
                                                                                        });
                                                                                        AlertDialog alertDialog = previous_builder.create();
                                                                                        alertDialog.show();
                                                                                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                                                                    } else {
                                                                                        // No comments to show: go straight to the location
                                                                                        // screen.
                                                                                        Intent i = new Intent(context, LocationInformationActivity.class);
                                                                                        context.startActivity(i);
                                                                                        ((Activity) context).finish();
                                                                                    }
                                                                                } else {
                                                                                    Intent i = new Intent(context, LocationInformationActivity.class);
                                                                                    context.startActivity(i);
                                                                                    ((Activity) context).finish();
                                                                                }


                                                                            }

                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                            rowHolder.checkin.setEnabled(true);
                                                                        }

                                                                    }
                                                                }, new Response.ErrorListener() {
                                                            // Error fallback identical to the other request
                                                            // blocks: the check-in is kept locally as unsynced
                                                            // and the snapshot type becomes "offline".
                                                            @Override
                                                            public void onErrorResponse(VolleyError error) {


                                                                SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                String strCheckTime = gmtDateFormat.format(new Date());
                                                                Object.setCheck_in_time(strCheckTime);
                                                                Object.setCheck_out_time("0000-00-00 00:00:00");
                                                                Object.setRingfence("NO");
                                                                Object.setPause_time("0000-00-00 00:00:00");
                                                                Object.setPause_time1("0000-00-00 00:00:00");
                                                                Object.setResume_time("0000-00-00 00:00:00");
                                                                Object.setResume_time1("0000-00-00 00:00:00");
                                                                Object.setRfCheckOut("");
                                                                Object.setSync("NO");
                                                                Object.setCurrent_latitude(Calender.callatitude);
                                                                Object.setCurrent_longitude(Calender.callongitude);
                                                                // Stored in the sync table with Sync "NO" before the
                                                                // visit row and snapshot are written.
                                                                todaySyncModel.insert_today_sync(Object);
                                                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                                dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                String checkInTime = dateFormat.format(new Date());
                                                                LocationVisited locationVisited = new LocationVisited();
                                                                locationVisited.setCheck_in_time(checkInTime);
                                                                locationVisited.setLocation_id(Object.getLocation_id());
                                                                locationVisited.setUser_id(user_id);
                                                                locationVisited.setCheck_out_time("0000-00-00 00:00:00");
                                                                locationVisited.setSchedule_id(Object.getSchedule_id());
                                                                offlineLocationVisitedModel.insert_offline_location_visited(locationVisited);

                                                                // Snapshot for the fallback check-in.
                                                                SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                                                editor.putString("check_out_time", "0000-00-00 00:00:00");
                                                                editor.putString("check_in_time", strCheckTime);
                                                                editor.putInt("location_id", Object.getLocation_id());
                                                                editor.putString("rigfence", "NO");
                                                                editor.putString("type", "offline");
                                                                editor.putInt("activity_id", 0);
                                                                editor.putString("location_name", Object.getLocation_name());
                                                                editor.putString("adddress", Object.getStreet_address());
                                                                editor.putString("pincode", Object.getPincode());
                                                                editor.putString("city", Object.getCity());
                                                                editor.putString("state", Object.getState());
                                                                editor.putString("country", Object.getCountry());
                                                                editor.putString("location_image", Object.getLocation_image());
                                                                editor.putString("group", Object.getGroup());
                                                                editor.putString("group_split", Object.getGroup_split());
                                                                editor.putString("custom_feild", Object.getCustom_field());
                                                                editor.putString("price_list", Object.getPrice_list());
                                                                editor.commit();
                                                                Intent i = new Intent(context, LocationInformationActivity.class);
                                                                context.startActivity(i);
                                                                ((Activity) context).finish();
                                                            }
                                                        }
                                                        ) {
                                                            @Override
                                                            protected Map<String, String> getParams() {
                                                                // Same body fields as the other check-in requests.
                                                                HashMap<String, String> params = new HashMap<String, String>();
                                                                params.put("location_type", String.valueOf("main_location"));
                                                                params.put("location_name", String.valueOf(String.valueOf(Object.getLocation_name())));
                                                                return params;
                                                            }
                                                        };
                                                        // Same 20000 ms timeout with no retries.
                                                        ApplicationController.getInstance().addToRequestQueue(stringRequest1);
                                                        int socketTimeout1 = 20000;
                                                        RetryPolicy policy1 = new DefaultRetryPolicy(socketTimeout1, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                                        stringRequest1.setRetryPolicy(policy1);
                                                    }
                                                });
                                                // Cancel abandons the out-of-fence check-in and
                                                // reopens Calender.
                                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent i = new Intent(context, Calender.class);
                                                        context.startActivity(i);
                                                        ((Activity) context).finish();

                                                    }
                                                });
                                                final AlertDialog alert = builder.create();
                                                alert.show();
                                                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                            } else {


                                                // Inside the fence, ringfrence "YES": the request is
                                                // sent at once with no confirmation dialog.
                                                StringRequest stringRequest1 = new StringRequest(Request.Method.POST, Constants.Kcheck_in + "/" + String.valueOf(user_id) + "/" + String.valueOf(Object.getLocation_id()) + "/" + ringfrence + "/" + String.valueOf(Object.getSchedule_id()) + "/" + Calender.callatitude + "/" + Calender.callongitude,
                                                        new Response.Listener<String>() {

                                                            @Override
                                                            public void onResponse(String response) {
                                                                System.out.println(response);
                                                                Log.e("Response333:", response);
                                                                JSONObject jsonObject1 = null;
                                                                try {
                                                                    // Reply parsing follows the other two request blocks
                                                                    // step for step.
                                                                    jsonObject1 = new JSONObject(response);

                                                                    String status = jsonObject1.getString(Constants.RESPONSE_STATUS);
                                                                    String checkin_status = jsonObject1.getString("checkin_status");
                                                                    if (status.equalsIgnoreCase("fail")) {
                                                                        Toast.makeText(context, "fail", Toast.LENGTH_LONG).show();
                                                                        rowHolder.checkin.setEnabled(true);
                                                                    }
                                                                    else {
                                                                        // already_checkin reply: the server's open check-in
                                                                        // replaces the snapshot and the user is pointed to
                                                                        // it.
                                                                        if(checkin_status.equals("already_checkin")) {
                                                                            Today_Week_DataObject Object = new Today_Week_DataObject();

                                                                            SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                            gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                            String strCheckTime = gmtDateFormat.format(new Date());

                                                                            Object.setCheck_in_time(jsonObject1.getString("check_in"));
                                                                            Object.setCheck_out_time(jsonObject1.getString("check_out"));
                                                                            Object.setRingfence(jsonObject1.getString("Ringfence"));
                                                                            Object.setPause_time("0000-00-00 00:00:00");
                                                                            Object.setPause_time1("0000-00-00 00:00:00");
                                                                            Object.setResume_time("0000-00-00 00:00:00");
                                                                            Object.setResume_time1("0000-00-00 00:00:00");
                                                                            Object.setRfCheckOut("");
                                                                            Object.setSync("YES");
                                                                            Object.setActivity_id(jsonObject1.getInt("activity_id"));
                                                                            Object.setLocation_id(jsonObject1.getInt("location_id"));
                                                                            Object.setLocation_name(jsonObject1.getString("location_name"));
                                                                            Object.setStreet_address(jsonObject1.getString("street_address"));
                                                                            Object.setCity(jsonObject1.getString("city"));
                                                                            Object.setCurrent_latitude(Calender.callatitude);
                                                                            Object.setCurrent_longitude(Calender.callongitude);
                                                                            Object.setPrice_list(jsonObject1.getString("price_list"));
                                                                            todaySyncModel.insert_today_sync(Object);

                                                                            // Snapshot from the reply, type "online".
                                                                            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                                                            editor.putString("check_out_time", jsonObject1.getString("check_out"));
                                                                            editor.putString("check_in_time", jsonObject1.getString("check_in"));
                                                                            editor.putInt("location_id", Integer.parseInt(jsonObject1.getString("location_id")));
                                                                            editor.putString("rigfence", jsonObject1.getString("Ringfence"));
                                                                            editor.putString("type", "online");
                                                                            editor.putInt("activity_id", Integer.parseInt(jsonObject1.getString("activity_id")));
                                                                            editor.putString("location_name", jsonObject1.getString("location_name"));
                                                                            editor.putString("adddress", jsonObject1.getString("street_address"));
                                                                            editor.putString("pincode", jsonObject1.getString("pincode"));
                                                                            editor.putString("city", jsonObject1.getString("city"));
                                                                            editor.putString("state", jsonObject1.getString("state"));
                                                                            editor.putString("country", jsonObject1.getString("country"));
                                                                            editor.putString("location_image", jsonObject1.getString("location_image"));
                                                                            editor.putString("group", jsonObject1.getString("group"));
                                                                            editor.putString("group_split", jsonObject1.getString("group_split"));
                                                                            editor.putString("custom_feild", jsonObject1.getString("check_out"));
                                                                            editor.putString("price_list", jsonObject1.getString("price_list"));
                                                                            editor.commit();
                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                                            builder.setMessage("Please Checkout Existing Location Before Checkin Into Another Location")
                                                                                    .setCancelable(false)
                                                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                                                            Intent i = new Intent(context, LocationInformationActivity.class);
                                                                                            context.startActivity(i);
                                                                                            ((Activity) context).finish();
                                                                                        }
                                                                                    });
                                                                            AlertDialog alert = builder.create();
                                                                            alert.show();
                                                                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                                                        } else if(checkin_status.equals("Just_checkin")) {
                                                                            SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                            gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                            String strCheckTime = gmtDateFormat.format(new Date());

                                                                            Object.setCheck_in_time(strCheckTime);
                                                                            Object.setCheck_out_time("0000-00-00 00:00:00");
                                                                            Object.setRingfence(ringfrence);
                                                                            Object.setPause_time("0000-00-00 00:00:00");
                                                                            Object.setPause_time1("0000-00-00 00:00:00");
                                                                            Object.setResume_time("0000-00-00 00:00:00");
                                                                            Object.setResume_time1("0000-00-00 00:00:00");
                                                                            Object.setRfCheckOut("");
                                                                            Object.setSync("YES");
                                                                            Object.setActivity_id(jsonObject1.getInt("activity_id"));
                                                                            Object.setCurrent_latitude(Calender.callatitude);
                                                                            Object.setCurrent_longitude(Calender.callongitude);
                                                                            todaySyncModel.insert_today_sync(Object);
                                                                            Singleton.requestBy = "TODAY_CALENDAR";
                                                                            Singleton.getVistedLocations();


                                                                            // Snapshot for the accepted in-fence check-in.
                                                                            SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                                                            editor.putString("check_out_time", jsonObject1.getString("check_out"));
                                                                            editor.putString("check_in_time", jsonObject1.getString("check_in"));
                                                                            editor.putInt("location_id", Integer.parseInt(jsonObject1.getString("location_id")));
                                                                            editor.putString("rigfence", jsonObject1.getString("Ringfence"));
                                                                            editor.putString("type", "online");
                                                                            editor.putInt("activity_id", Integer.parseInt(jsonObject1.getString("activity_id")));
                                                                            editor.putString("location_name", Object.getLocation_name());
                                                                            editor.putString("adddress", Object.getStreet_address());
                                                                            editor.putString("pincode", Object.getPincode());
                                                                            editor.putString("city", Object.getCity());
                                                                            editor.putString("state", Object.getState());
                                                                            editor.putString("country", Object.getCountry());
                                                                            editor.putString("location_image", Object.getLocation_image());
                                                                            editor.putString("group", Object.getGroup());
                                                                            editor.putString("group_split", Object.getGroup_split());
                                                                            editor.putString("custom_feild", Object.getCustom_field());
                                                                            editor.putString("price_list", Object.getPrice_list());
                                                                            editor.commit();
                                                                        }

                                                                        // Notifications from both arrays, saved and raised
                                                                        // as in the other blocks.
                                                                        JSONArray accountOverDueArray = jsonObject1.getJSONArray("account_overdue");
                                                                        JSONArray promotionArray = jsonObject1.getJSONArray("promotion");

                                                                        NotificationModel notificationModel = new NotificationModel(context);
                                                                        notificationModel.OpenDataBase();
                                                                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                                                                        dateFormat1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                        String strCalDate = dateFormat1.format(new Date());


                                                                        // Overdue entries.
                                                                        for (int i = 0; i < accountOverDueArray.length(); i++) {
                                                                            JSONObject accountOverdue = accountOverDueArray.getJSONObject(i);
                                                                            final NotificationDataObject notificationObject = new NotificationDataObject();
                                                                            notificationObject.setNotification_id(Integer.parseInt(accountOverdue.getString("notification_id")));
                                                                            notificationObject.setNotification_name(accountOverdue.getString("notification_name"));
                                                                            notificationObject.setNotification_type(accountOverdue.getString("notification_type"));
                                                                            notificationObject.setComments(accountOverdue.getString("comments"));
                                                                            notificationObject.setInvoice_number(accountOverdue.getString("invoice_number"));
                                                                            notificationObject.setLocation_id(Integer.parseInt(accountOverdue.getString("location_id")));
                                                                            notificationObject.setDelivery_date(accountOverdue.getString("delivery_date"));
                                                                            notificationObject.setAmount_outstanding(accountOverdue.getString("amount_outstanding"));
                                                                            notificationObject.setLocation_name(accountOverdue.getString("location_name"));
                                                                            notificationObject.setAdded_date(accountOverdue.getString("added_date"));
                                                                            notificationObject.setStatus("1");
                                                                            {

                                                                                notificationModel.insertUpdateNotificationTable(notificationObject);
                                                                                Intent resultIntent = new Intent(context, LocationInformationActivity.class);

                                                                                NotificationUtils notificationUtils = new NotificationUtils(context);

                                                                                notificationUtils.showNotificationMessage(accountOverdue.getString("notification_type"),
                                                                                        accountOverdue.getString("notification_name"), accountOverdue.getString("added_date"),
                                                                                        resultIntent);
                                                                            }
                                                                        }

                                                                        // Promotion entries.
                                                                        for (int i = 0; i < promotionArray.length(); i++) {
                                                                            JSONObject accountPromotion = promotionArray.getJSONObject(i);
                                                                            final NotificationDataObject notificationObject_promotion = new NotificationDataObject();
                                                                            notificationObject_promotion.setNotification_id(Integer.parseInt(accountPromotion.getString("notification_id")));
                                                                            notificationObject_promotion.setNotification_name(accountPromotion.getString("notification_name"));
                                                                            notificationObject_promotion.setNotification_type(accountPromotion.getString("notification_type"));
                                                                            notificationObject_promotion.setComments(accountPromotion.getString("comments"));
                                                                            notificationObject_promotion.setHeadline(accountPromotion.getString("headline"));
                                                                            notificationObject_promotion.setStart_date(accountPromotion.getString("start_date"));
                                                                            notificationObject_promotion.setEnd_date(accountPromotion.getString("end_date"));
                                                                            notificationObject_promotion.setPos_required(accountPromotion.getString("pos_required"));
                                                                            notificationObject_promotion.setGroup(accountPromotion.getString("group"));
                                                                            notificationObject_promotion.setLocation_id(Integer.parseInt(accountPromotion.getString("location_id")));
                                                                            notificationObject_promotion.setDelivery_date(accountPromotion.getString("delivery_date"));
                                                                            notificationObject_promotion.setLocation_name(accountPromotion.getString("location_name"));
                                                                            notificationObject_promotion.setAdded_date(accountPromotion.getString("added_date"));
                                                                            notificationObject_promotion.setStatus("1");
                                                                            {

                                                                                notificationModel.insertUpdateNotificationTable(notificationObject_promotion);
                                                                                Intent resultIntent_promotion = new Intent(context, LocationInformationActivity.class);

                                                                                NotificationUtils notificationUtils_promotion = new NotificationUtils(context);

                                                                                notificationUtils_promotion.showNotificationMessage(accountPromotion.getString("headline"),
                                                                                        accountPromotion.getString("notification_name"), accountPromotion.getString("added_date"),
                                                                                        resultIntent_promotion);
                                                                            }
                                                                        }

                                                                        notificationModel.CloseDataBase();
                                                                        if (checkin_status.equals("already_checkin")) return;
                                                                        // Previous comments, appended to the shared list.
                                                                        JSONArray user_commentdata = jsonObject1.getJSONArray("user_commentdata");
                                                                        for (int i = 0; i < user_commentdata.length(); i++) {
                                                                            JSONObject accountAlreadyExists = user_commentdata.getJSONObject(i);
                                                                            PreviousComment previousComment = new PreviousComment();
                                                                            previousComment.setUser(accountAlreadyExists.getString("user_name"));
                                                                            previousComment.setPrevious_comment(accountAlreadyExists.getString("user_comment"));
                                                                            prevoius_array.add(previousComment);
                                                                        }


                                                                        JSONArray latest_history = jsonObject1.getJSONArray("latest_history");
                                                                        for (int i = 0; i < latest_history.length(); i++) {
                                                                            JSONObject object = latest_history.getJSONObject(i);
                                                                            PreviousComment previousComment = new PreviousComment();
                                                                            previousComment.setUser(object.getString("user_name"));
                                                                            previousComment.setPrevious_comment(object.getString("comment"));
                                                                            prevoius_array.add(previousComment);
                                                                        }
                                                                        JSONArray general_history = jsonObject1.getJSONArray("general_history");
                                                                        for (int i = 0; i < general_history.length(); i++) {
                                                                            JSONObject object = general_history.getJSONObject(i);
                                                                            PreviousComment previousComment = new PreviousComment();
                                                                            previousComment.setUser(object.getString("user_name"));
                                                                            previousComment.setPrevious_comment(object.getString("comment"));
                                                                            prevoius_array.add(previousComment);
                                                                        }
                                                                        // Comment dialog or direct navigation, decided as in
                                                                        // the other blocks.
                                                                        if (checkin_comment_status == 1) {
                                                                            if (prevoius_array.size() > 0) {

                                                                                AlertDialog.Builder previous_builder = new AlertDialog.Builder(context, R.style.question_dialog);
                                                                                LayoutInflater titleinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                View customTitleView = titleinflater.inflate(R.layout.custom_title, null);

                                                                                previous_builder.setCustomTitle(customTitleView);

                                                                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                View convertView = inflater.inflate(R.layout.previous_comment_listview, null);

                                                                                ListView lv = (ListView) convertView.findViewById(R.id.comments_list_view);
                                                                                lv.setAdapter(new CommentAdapter(context, prevoius_array));

                                                                                previous_builder.setView(convertView);


                                                                                previous_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                                        dialog.dismiss();
                                                                                        Intent i = new Intent(context, LocationInformationActivity.class);
                                                                                        context.startActivity(i);
                                                                                        ((Activity) context).finish();
                                                                                    }
                                                                                });
                                                                                AlertDialog alertDialog = previous_builder.create();
                                                                                alertDialog.show();
                                                                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                                                            } else {
                                                                                Intent i = new Intent(context, LocationInformationActivity.class);
                                                                                context.startActivity(i);
                                                                                ((Activity) context).finish();
                                                                            }
                                                                        } else {
                                                                            Intent i = new Intent(context, LocationInformationActivity.class);
                                                                            context.startActivity(i);
                                                                            ((Activity) context).finish();
                                                                        }


                                                                    }

                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                    rowHolder.checkin.setEnabled(true);
                                                                }

                                                            }
                                                        }, new Response.ErrorListener() {
                                                    // Error fallback to an offline check-in, as in the
                                                    // other blocks.
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {


                                                        SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                        gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                        String strCheckTime = gmtDateFormat.format(new Date());
                                                        Object.setCheck_in_time(strCheckTime);
                                                        Object.setCheck_out_time("0000-00-00 00:00:00");
                                                        Object.setRingfence("NO");
                                                        Object.setPause_time("0000-00-00 00:00:00");
                                                        Object.setPause_time1("0000-00-00 00:00:00");
                                                        Object.setResume_time("0000-00-00 00:00:00");
                                                        Object.setResume_time1("0000-00-00 00:00:00");
                                                        Object.setRfCheckOut("");
                                                        Object.setSync("NO");
                                                        Object.setCurrent_latitude(Calender.callatitude);
                                                        Object.setCurrent_longitude(Calender.callongitude);
                                                        // Local sync row marked "NO".
                                                        todaySyncModel.insert_today_sync(Object);
                                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                        String checkInTime = dateFormat.format(new Date());
                                                        LocationVisited locationVisited = new LocationVisited();
                                                        locationVisited.setCheck_in_time(checkInTime);
                                                        locationVisited.setLocation_id(Object.getLocation_id());
                                                        locationVisited.setUser_id(user_id);
                                                        locationVisited.setCheck_out_time("0000-00-00 00:00:00");
                                                        locationVisited.setSchedule_id(Object.getSchedule_id());
                                                        offlineLocationVisitedModel.insert_offline_location_visited(locationVisited);

                                                        // Snapshot with type "offline" and activity 0.
                                                        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                                        editor.putString("check_out_time", "0000-00-00 00:00:00");
                                                        editor.putString("check_in_time", strCheckTime);
                                                        editor.putInt("location_id", Object.getLocation_id());
                                                        editor.putString("rigfence", "NO");
                                                        editor.putString("type", "offline");
                                                        editor.putInt("activity_id", 0);
                                                        editor.putString("location_name", Object.getLocation_name());
                                                        editor.putString("adddress", Object.getStreet_address());
                                                        editor.putString("pincode", Object.getPincode());
                                                        editor.putString("city", Object.getCity());
                                                        editor.putString("state", Object.getState());
                                                        editor.putString("country", Object.getCountry());
                                                        editor.putString("location_image", Object.getLocation_image());
                                                        editor.putString("group", Object.getGroup());
                                                        editor.putString("group_split", Object.getGroup_split());
                                                        editor.putString("custom_feild", Object.getCustom_field());
                                                        editor.putString("price_list", Object.getPrice_list());
                                                        editor.commit();
                                                        Intent i = new Intent(context, LocationInformationActivity.class);
                                                        context.startActivity(i);
                                                        ((Activity) context).finish();
                                                    }
                                                }
                                                ) {
                                                    @Override
                                                    protected Map<String, String> getParams() {
                                                        // Same body fields as the other check-in requests.
                                                        HashMap<String, String> params = new HashMap<String, String>();
                                                        params.put("location_type", String.valueOf("main_location"));
                                                        params.put("location_name", String.valueOf(String.valueOf(Object.getLocation_name())));
                                                        return params;
                                                    }
                                                };
                                                // Same 20000 ms timeout with no retries.
                                                ApplicationController.getInstance().addToRequestQueue(stringRequest1);
                                                int socketTimeout1 = 20000;
                                                RetryPolicy policy1 = new DefaultRetryPolicy(socketTimeout1, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                                stringRequest1.setRetryPolicy(policy1);
                                            }


                                        }
                                    }
                                }
                            }

                        }

                    } else {

                        // Toggle neither on nor off: the offline rules apply, except that a
                        // recorded check-in at this location goes to checkOutSubmit with no type
                        // test; new check-ins are stored only locally.
                        if (!check_in_time.equals("")) { // a check-in already exists

                            // checked in here: check out, otherwise send the user to the other location


                            if (location_id_sharedprefernce == locationIds.get(position)) {
                                // locType is refreshed before check-out, and checkOut then takes
                                // its branch for this toggle state, which records the check-out
                                // locally.
                                try {
                                    locType = settings.getString("location_type", "null");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                    checkOutSubmit();


                            } else {
                                // Check-in elsewhere: redirect to the location screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {

                                                Intent i = new Intent(context, LocationInformationActivity.class);
                                                context.startActivity(i);
                                                ((Activity) context).finish();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                            }

                        } else { // it means no checkin is there

                            // No check-in time but type "online": check out here or redirect.
                            if (type.equals("online")) {

                                if (location_id_sharedprefernce == locationIds.get(position)) {
                                    try {
                                        locType = settings.getString("location_type", "null");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    checkOutSubmit();


                                } else {
                                    // Redirect dialog, the same as in the other branches.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    Intent i = new Intent(context, LocationInformationActivity.class);
                                                    context.startActivity(i);
                                                    ((Activity) context).finish();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                }
                            } else {

                                // New local check-in, written exactly as in offline mode.
                                SimpleDateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                gmtDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                String strCheckTime = gmtDateFormat.format(new Date());
                                Object.setCheck_in_time(strCheckTime);
                                Object.setCheck_out_time("0000-00-00 00:00:00");
                                Object.setRingfence("NO");
                                Object.setPause_time("0000-00-00 00:00:00");
                                Object.setPause_time1("0000-00-00 00:00:00");
                                Object.setResume_time("0000-00-00 00:00:00");
                                Object.setResume_time1("0000-00-00 00:00:00");
                                Object.setRfCheckOut("");
                                Object.setSync("NO");
                                Object.setCurrent_latitude(Calender.callatitude);
                                Object.setCurrent_longitude(Calender.callongitude);
                                // Sync row first, then the dated visit row for getView's offline
                                // lookup.
                                todaySyncModel.insert_today_sync(Object);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                String checkInTime = dateFormat.format(new Date());
                                LocationVisited locationVisited = new LocationVisited();
                                locationVisited.setCheck_in_time(checkInTime);
                                locationVisited.setLocation_id(Object.getLocation_id());
                                locationVisited.setUser_id(user_id);
                                locationVisited.setCheck_out_time("0000-00-00 00:00:00");
                                locationVisited.setSchedule_id(Object.getSchedule_id());
                                offlineLocationVisitedModel.insert_offline_location_visited(locationVisited);

                                // Snapshot with type "offline" and activity 0.
                                SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                editor.putString("check_out_time", "0000-00-00 00:00:00");
                                editor.putString("check_in_time", strCheckTime);
                                editor.putInt("location_id", Object.getLocation_id());
                                editor.putString("rigfence", "NO");
                                editor.putString("type", "offline");
                                editor.putInt("activity_id", 0);
                                editor.putString("location_name", Object.getLocation_name());
                                editor.putString("adddress", Object.getStreet_address());
                                editor.putString("pincode", Object.getPincode());
                                editor.putString("city", Object.getCity());
                                editor.putString("state", Object.getState());
                                editor.putString("country", Object.getCountry());
                                editor.putString("location_image", Object.getLocation_image());
                                editor.putString("group", Object.getGroup());
                                editor.putString("group_split", Object.getGroup_split());
                                editor.putString("custom_feild", Object.getCustom_field());
                                editor.putString("price_list", Object.getPrice_list());
                                editor.commit();
                                // Leave for the location screen and finish the calendar.
                                Intent i = new Intent(context, LocationInformationActivity.class);
                                context.startActivity(i);
                                ((Activity) context).finish();

                            }

                        }

                    }

                }
            }
         });
        // The same view is returned whether it was inflated or recycled.
        return view;
    }


    /**
     * Posts the start-of-day event with the user id and the coordinates saved in settings as "lat"
     * and "longi", which are 0 when missing. The reply closes the shared progress dialog whether
     * or not it parses.
     */
    public void startMyDay() {
        // The stored floats widen to double, so a saved -26.2f is sent as -26.200000762939453.
        latitude = settings.getFloat("lat", 0);
        longitude = settings.getFloat("longi", 0);
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, Constants.KStart_my_day,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Start........hjjjjjjjj:", response);
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = new JSONObject(response);

                            String status = jsonObject1.getString(Constants.RESPONSE_STATUS);

                            // These reads only check for the keys: a reply missing
                            // Constants.CHECKIN_LAT or "type" throws into the catch, which closes
                            // the progress dialog but skips the status test.
                            jsonObject1.getString(Constants.CHECKIN_LAT);
                            jsonObject1.getString(Constants.CHECKIN_LAT);
                            jsonObject1.getString("type");


                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (status.equalsIgnoreCase("fail")) {

                                new AlertDialog.Builder(context)
                                        .setMessage("Failed to get current location Please try again later!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                            }
                                        }).show();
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
            // Network errors close the progress dialog and log the Volley message.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                new AlertDialog.Builder(context)
                        .setMessage("Could Not Connected to Server")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        }).show();
                VolleyLog.e("Error.Response", error.getMessage());
            }
        }
        ) {
            // Body fields: user_id, lat, and longitude under the key "lan".
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                params.put("lat", String.valueOf(latitude));
                params.put("lan", String.valueOf(longitude));
                return params;
            }
        };
        // Queued with the default retry policy, unlike the check-in requests.
        ApplicationController.getInstance().addToRequestQueue(stringRequest1);
    }

    /**
     * View holder kept in each row's tag so getView reaches the row's views without searching
     * again.
     */
    public class ListRowHolder {
        TextView locationNameTextView;
        TextView addressTextView;
        TextView startTimeTextView, endTimeTextView;
        Button checkin;
        Button StartMyDay;
    }

    /**
     * Prepares a check-out: sets "checkout" in settings, refreshes latitude and longitude from
     * GPSTracker when fine location is granted, shows the progress dialog when online, then calls
     * checkOut at once. It does not wait for the permission prompt or the GPS settings, so
     * checkOut may run with the coordinates held from before.
     */
    private void checkOutSubmit() {

        // The editor is the one opened on "PREFS_NAME" in the constructor; commit writes
        // synchronously.
        editor.putString("checkout","checkout");
        editor.commit();
        {

            // Missing permission starts the system prompt with request code 10; the result goes to
            // the hosting activity, and this method carries on without a new fix.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Ask for the location permission first
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        10);
            } else {
                // A new GPSTracker is made for each check-out. When it cannot provide a location
                // it shows its settings prompt, and the previous coordinates remain.
                gps = new GPSTracker(context, (Activity) context);

                // check if GPS enabled
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e("latLong in LocInfo: ", "" + latitude + longitude);
                } else {
                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert();
                }
            }
            // The progress dialog is shown only when online and only if none is open yet. Its
            // Cancel button closes it and clears the field, so a later caller can create a new
            // one.
            if (NetworkHandler.isNetworkToggleOn(context)) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Loading Current Location");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);

                    progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar_states));
                    // A null listener is passed so that the button exists; the real click handler
                    // is attached after show, once getButton can return it.
                    progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                    progressDialog.show();
                    // the Cancel button dismisses the dialog
                    Button dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    dialogButton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            }
        }


        // checkOut always runs, whether or not a location was obtained.
        checkOut();
    }

    /**
     * Returns 1 when any compulsory task with getAddLocationTask() equal to 0 and status 1 applies
     * to the current check-in, else 0. A task applies when its assignment list holds the
     * snapshot's location id, its group list holds the snapshot group, its group-split list holds
     * the snapshot group split, or all three lists are blank and it is marked compulsory "1".
     */
    private int getLocationSpecificTaskStatus() {
        ArrayList<Task> all_location_specific_tasks = new ArrayList<>();
        int task_completed_status = 0;
        all_location_specific_tasks = taskModel.getAllCompulsoryTasks();
        for (int i = 0; i < all_location_specific_tasks.size(); i++) {
            if (all_location_specific_tasks.get(i).getAddLocationTask() == 0) {
                // Splitting on commas turns "12,15" into ["12", "15"] and "" into a single empty
                // element; the all-blank case further down relies on that single empty element.
                String[] assignment_array = all_location_specific_tasks.get(i).getAssignment().split(",");
                String[] group_array = all_location_specific_tasks.get(i).getGroup().split(",");
                String[] group_split_array = all_location_specific_tasks.get(i).getGroup_split().split(",");
                // A location id of 0 means no check-in, so the assignment test is skipped.
                // Example: assignment "12,15", snapshot location 15 and status 1 set the result to
                // 1.
                if (location_id_sharedprefernce != 0) {
                    if (Arrays.asList(assignment_array).contains(String.valueOf(location_id_sharedprefernce))) {
                        if (all_location_specific_tasks.get(i).getStatus() == 1) {
                            task_completed_status = 1;
                        }
                    }

                }
                // Group tests are skipped when the snapshot value is empty, so a blank group never
                // matches the empty element that a task's blank group list produces.
                if (group != "" && !group.equals("")) {
                    if (Arrays.asList(group_array).contains(String.valueOf(group))) {
                        if (all_location_specific_tasks.get(i).getStatus() == 1) {
                            task_completed_status = 1;
                        }
                    }
                }

                if (group_split != "" && !group_split.equals("")) {
                    if (Arrays.asList(group_split_array).contains(String.valueOf(group_split))) {
                        if (all_location_specific_tasks.get(i).getStatus() == 1) {
                            task_completed_status = 1;
                        }
                    }
                }
                // Tasks assigned to nobody: three lists of length 1 holding empty strings mean all
                // three were blank, and such a task counts only when compulsory is "1".
                if (assignment_array.length == 1 && group_array.length == 1 && group_split_array.length == 1) {
                    if (assignment_array[0].equals("") && group_array[0].equals("") && group_split_array[0].equals("")) {
                        if (all_location_specific_tasks.get(i).getCompulsory().equals("1")) {
                            if (all_location_specific_tasks.get(i).getStatus() == 1) {
                                task_completed_status = 1;
                            }
                        }
                    }
                }

            }
        }
        // Once set to 1 the result stays 1; the loop still scans every task.
        return task_completed_status;
    }

    /**
     * Shows the blocking dialog only when the status is 1; OK sets Singleton.TaskPage and replaces
     * this screen with TaskListActivity. Any other status does nothing.
     */
    private void enableLocationMethod(int task_completed_status) {
        if (task_completed_status == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Please complete all Location Specific Compulsory Tasks marked with a star.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            Singleton.TaskPage = "TaskPage";

                            Intent i = new Intent(context, TaskListActivity.class);
                            context.startActivity(i);
                            ((Activity) context).finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Records the check-out. If a blocking compulsory task exists, only the task dialog appears.
     * Otherwise it stamps the time and updates the last inserted sync row, or inserts a row built
     * from the snapshot when there is none. Offline and other toggle states then clear the
     * snapshot and reopen Calender; online marks the row synced and confirms through UpdateStatus,
     * which clears the snapshot on success.
     */
    public void checkOut() {
        // Only the first settings row is read; with no rows, enable_location and enable_comment
        // keep their previous values.
        checkOutSettingArrayList = checkOutSettingModel.getAllCheckOutSettings();
        if (checkOutSettingArrayList.size() > 0) {
            enable_location = checkOutSettingArrayList.get(0).getEnable_location();
            enable_comment = checkOutSettingArrayList.get(0).getEnable_comment_in_checkout();
        }
        int task_completed_location_status = getLocationSpecificTaskStatus();

        // A blocking task ends the check-out here: nothing is written and the snapshot stays, so
        // the user is still checked in.
        if (task_completed_location_status == 1) {
            enableLocationMethod(task_completed_location_status);
        } else {


            // Offline: the row is written with Sync "NO" so it can be sent later, and the check-in
            // is closed locally at once.
            if (NetworkHandler.isNetworkToggleOff(context)) {
                SimpleDateFormat df5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                df5.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                Date currentDate1 = new Date();
                check_out_time_offline = df5.format(currentDate1);
                rfCheckOut = "NO";

                // A last inserted id of 0 means the sync table has no row to close, so a full row
                // is built from the snapshot instead, taking its check-in time from the snapshot
                // and its check-out time from the time just stamped.
                int last_inserted_id = todaySyncModel.getLastInserted_checkin_id();
                if (last_inserted_id == 0) {
                    Today_Week_DataObject Object1 = new Today_Week_DataObject();
                    Object1.setLocation_id(location_id_sharedprefernce);
                    Object1.setActivity_id(activity_id);
                    Object1.setLocation_name(location_name);
                    Object1.setRfCheckOut(rfCheckOut);
                    Object1.setCity(city);
                    Object1.setStreet_address(street_address);
                    Object1.setState(state);
                    Object1.setCheck_in_time(check_in_time);
                    Object1.setCheck_out_time(check_out_time_offline);
                    Object1.setSync("NO");
                    Object1.setComments_check_out_setting(comments_check_out_setting);
                    Object1.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                    Object1.setInput_feild_check_out_setting(input_feild_check_out_setting);
                    Object1.setCheckout_latitude(latitude);
                    Object1.setCheckout_longitude(longitude);
                    todaySyncModel.insert_today_sync(Object1);
                } else {
                    // Closes the existing row with the new time, the placeholder pause and resume
                    // times, ring fence "NO", Sync "NO", the form values and the current
                    // coordinates.
                    todaySyncModel.updateCheckOut(last_inserted_id, check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "NO",
                            custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, comments_check_out_setting,
                            latitude, longitude, enable_comment_string);
                }
                // Clearing the check_out preferences empties check_in_time, so the next getView
                // and the next button press treat the user as not checked in.
                SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();

                // startActivity and finish do not end this method, so the task table clear and
                // status reset below still run.
                Intent i = new Intent(context.getApplicationContext(), Calender.class);
                context.startActivity(i);
                ((Activity) context).finish();
                compulsoryTaskModel.clearTable();
                taskModel.updateStatusOfAllRecords();
            } else if (NetworkHandler.isNetworkToggleOn(context)) {

                // Online: the local row is marked Sync "YES" before the server has answered;
                // UpdateStatus's error path writes it again with "NO".
                SimpleDateFormat df5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                df5.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                Date currentDate1 = new Date();
                check_out_time_offline = df5.format(currentDate1);
                rfCheckOut = "NO";
                int last_inserted_id = todaySyncModel.getLastInserted_checkin_id();
                if (last_inserted_id == 0) {
                    Today_Week_DataObject Object = new Today_Week_DataObject();
                    Object.setLocation_id(location_id_sharedprefernce);
                    Object.setActivity_id(activity_id);
                    Object.setLocation_name(location_name);
                    Object.setRfCheckOut(rfCheckOut);
                    Object.setCity(city);
                    Object.setStreet_address(street_address);
                    Object.setState(state);
                    Object.setCheck_in_time(check_in_time);
                    Object.setCheck_out_time(check_out_time_offline);
                    Object.setSync("YES");
                    Object.setComments_check_out_setting(comments_check_out_setting);
                    Object.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                    Object.setInput_feild_check_out_setting(input_feild_check_out_setting);
                    Object.setCheckout_latitude(latitude);
                    Object.setCheckout_longitude(longitude);
                    todaySyncModel.insert_today_sync(Object);
                } else {
                    todaySyncModel.updateCheckOut(last_inserted_id, check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "YES",
                            custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, comments_check_out_setting, latitude, longitude, enable_comment_string);
                }
                // condition must be set before UpdateStatus because it is read when the URL is
                // built.
                condition = "Check_Out";
                UpdateStatus();
            } else {
                // Any other toggle state is handled as offline: Sync "NO", snapshot cleared,
                // Calender reopened.
                SimpleDateFormat df5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                df5.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                Date currentDate1 = new Date();
                check_out_time_offline = df5.format(currentDate1);
                rfCheckOut = "NO";


                // Same insert-or-update choice as the offline branch.
                int last_inserted_id = todaySyncModel.getLastInserted_checkin_id();
                if (last_inserted_id == 0) {
                    Today_Week_DataObject Object1 = new Today_Week_DataObject();
                    Object1.setLocation_id(location_id_sharedprefernce);
                    Object1.setActivity_id(activity_id);
                    Object1.setLocation_name(location_name);
                    Object1.setRfCheckOut(rfCheckOut);
                    Object1.setCity(city);
                    Object1.setStreet_address(street_address);
                    Object1.setState(state);
                    Object1.setCheck_in_time(check_in_time);
                    Object1.setCheck_out_time(check_out_time_offline);
                    Object1.setSync("NO");
                    Object1.setComments_check_out_setting(comments_check_out_setting);
                    Object1.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                    Object1.setInput_feild_check_out_setting(input_feild_check_out_setting);
                    Object1.setCheckout_latitude(latitude);
                    Object1.setCheckout_longitude(longitude);
                    todaySyncModel.insert_today_sync(Object1);
                } else {
                    todaySyncModel.updateCheckOut(last_inserted_id, check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "NO",
                            custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, comments_check_out_setting, latitude, longitude, enable_comment_string);
                }


                // The snapshot is cleared before leaving the screen.
                SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();

                Intent i = new Intent(context.getApplicationContext(), Calender.class);
                context.startActivity(i);
                ((Activity) context).finish();

                // Compulsory tasks are cleared and task statuses reset after the screen change is
                // started.
                compulsoryTaskModel.clearTable();
                taskModel.updateStatusOfAllRecords();
            }
        }
    }


    /**
     * Sends the check-out to KCheckout and acts on the server's condition. The URL carries user
     * id, snapshot location id, snapshot ring fence, condition and activity id, for example
     * KCheckout/7/42/YES/Check_Out/918; the body carries the form values, coordinates and location
     * type.
     */
    public void UpdateStatus() {
        // Reuses the dialog opened by checkOutSubmit if there is one; otherwise it shows a new one
        // here and sets its title after showing it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();

            progressDialog.setTitle("Please Wait");

            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar_states));

        }

        // ringfence here is the snapshot's "rigfence" value from check-in, not the ringfrence
        // verdict used by check-in requests.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Constants.KCheckout + "/" + user_id + "/" + location_id_sharedprefernce + "/" + ringfence + "/" + condition + "/" + activity_id,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Checkoutlat Response:", response);
                        String checkin_latitude, checkin_longitude, checkout_latitude, checkout_longitude;
                        JSONObject jsonObject = null;
                        try {
                            // A parse failure or a missing key is printed and closes the progress
                            // dialog; the local row keeps Sync "YES" and the snapshot is kept.
                            jsonObject = new JSONObject(response);

                            // The condition is read from Constants.RESPONSE_CONDITION; the
                            // coordinate strings read below are only logged.
                            String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                            String checkin_status = jsonObject.getString(Constants.RESPONSE_CONDITION);
                            checkin_latitude = jsonObject.getString(Constants.CHECKIN_LAT);
                            checkin_longitude = jsonObject.getString(Constants.CHECKIN_LAT);
                            checkout_latitude = jsonObject.getString(Constants.CHECKIN_LAT);
                            checkout_longitude = jsonObject.getString(Constants.CHECKIN_LAT);
                            jsonObject.getString(Constants.CHECKIN_LAT);

                            Log.e("checkinlat:", String.valueOf(checkin_latitude));
                            Log.e("checkinlong:", String.valueOf(checkin_longitude));
                            Log.e("checkoutlat:", String.valueOf(checkout_latitude));
                            Log.e("checkoutlong:", String.valueOf(checkout_longitude));

                            // The dialog is closed only while the activity is not finishing;
                            // otherwise the field keeps its reference.
                            if (!((Activity) context).isFinishing()) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }


                            // fail leaves the snapshot and the local row as they are and only
                            // informs the user.
                            if (status.equalsIgnoreCase("fail")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("Failed to Checkout Please try again later!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                            } else {
                                // Check_Out confirmed: the snapshot and compulsory tasks are
                                // cleared before the success dialog, whose OK reopens Calender;
                                // the form strings go back to "null" for the next check-out.
                                if (checkin_status.equalsIgnoreCase("Check_Out")) {
                                    SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                    editor.clear();
                                    editor.commit();
                                    compulsoryTaskModel.clearTable();
                                    taskModel.updateStatusOfAllRecords();

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Location Checkout Successfully Completed.")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    Intent i = new Intent(context.getApplicationContext(), Calender.class);
                                                    context.startActivity(i);
                                                    ((Activity) context).finish();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                    comments_check_out_setting = "null";
                                    input_feild_check_out_setting = "null";
                                    custom_feild_spinner_string_check_out_setting = "null";
                                } else if (checkin_status.equalsIgnoreCase("Pause")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Pause!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {

                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Resume!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {

                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Every error closes the progress dialog first.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // In Volley, NoConnectionError is a subclass of NetworkError, so testing it
                // together with TimeoutError first makes both show "timeout"; the remaining types
                // get their own toasts.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context.getApplicationContext(), "timeout", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context.getApplicationContext(), "auth fal", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context.getApplicationContext(), "server", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context.getApplicationContext(), "network", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context.getApplicationContext(), "parsser", Toast.LENGTH_LONG).show();
                }

                // After the toast, a dialog with only OK stores the check-out locally as unsynced
                // and leaves the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Please Check Internet Connection")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                SimpleDateFormat df5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                df5.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                Date currentDate1 = new Date();
                                check_out_time_offline = df5.format(currentDate1);
                                rfCheckOut = "NO";
                                // The last row, already marked "YES" by checkOut, is written again
                                // with Sync "NO" so it stays pending for a later sync; with no row
                                // a new one is inserted, which here also carries enable_comment.
                                int last_inserted_id = todaySyncModel.getLastInserted_checkin_id();
                                if (last_inserted_id == 0) {
                                    Today_Week_DataObject Object = new Today_Week_DataObject();


                                    Object.setLocation_id(location_id_sharedprefernce);
                                    Object.setActivity_id(activity_id);
                                    Object.setLocation_name(location_name);
                                    Object.setRfCheckOut(rfCheckOut);
                                    Object.setCity(city);
                                    Object.setStreet_address(street_address);
                                    Object.setState(state);
                                    Object.setCheck_in_time(check_in_time);
                                    Object.setCheck_out_time(check_out_time_offline);
                                    Object.setSync("NO");
                                    Object.setComments_check_out_setting(comments_check_out_setting);
                                    Object.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                                    Object.setInput_feild_check_out_setting(input_feild_check_out_setting);
                                    Object.setCheckout_latitude(latitude);
                                    Object.setCheckout_longitude(longitude);
                                    Object.setEnable_comment(enable_comment_string);
                                    todaySyncModel.insert_today_sync(Object);
                                } else {
                                    todaySyncModel.updateCheckOut(last_inserted_id, check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "NO",
                                            custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting,
                                            comments_check_out_setting, latitude, longitude, enable_comment_string);
                                }
                                // Form strings are reset before the snapshot is cleared, ready for
                                // the next check-out.
                                comments_check_out_setting = "null";
                                input_feild_check_out_setting = "null";
                                custom_feild_spinner_string_check_out_setting = "null";


                                SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                                editor.clear();
                                editor.commit();
                                // Calender is started and this screen finished, so the user
                                // returns to a calendar with no open check-in.
                                Intent i = new Intent(context.getApplicationContext(), Calender.class);
                                ((Activity) context).startActivity(i);
                                ((Activity) context).finish();

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                VolleyLog.e("Error.Response", error.getMessage());
            }
        }
        ) {
            // Form values are sent as text, so an untouched field goes out as "null"; locType is
            // whatever the button handler last read from settings.
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("inputfield", String.valueOf(input_feild_check_out_setting));
                params.put("dropdownval", String.valueOf(custom_feild_spinner_string_check_out_setting));
                params.put("comments", String.valueOf(comments_check_out_setting));
                params.put("lat", String.valueOf(latitude));
                params.put("lan", String.valueOf(longitude));
                params.put("user_comment", String.valueOf(enable_comment_string));
                params.put("location_type", String.valueOf(locType));
                return params;
            }
        };
        // Queued with the default retry policy, unlike the check-in requests.
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

/**
 * Posts the end-of-day event with the user id, the current latitude and longitude and type "End My
 * Day". The coordinates are not refreshed here, so they are those set by startMyDay or the last
 * checkOutSubmit, or 0.0 if neither has run.
 */
public void endMyDay(){

    StringRequest stringRequest1 = new StringRequest(Request.Method.POST, Constants.KEnd_my_day,
            new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("EndMyDay.......kjk:", response);
                    JSONObject jsonObject1 = null;
                    try {
                        jsonObject1 = new JSONObject(response);

                        String status = jsonObject1.getString(Constants.RESPONSE_STATUS);

                        // These reads only check for keys: a missing Constants.CHECKIN_LAT, "type"
                        // or "total_distance" throws into the catch, which only closes the
                        // progress dialog.
                        jsonObject1.getString(Constants.CHECKIN_LAT);
                        jsonObject1.getString(Constants.CHECKIN_LAT);
                        jsonObject1.getString("type");
                        jsonObject1.getString("total_distance");
                        Log.e("Total Distance: ", "total_distance");

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (status.equalsIgnoreCase("fail")) {

                            new AlertDialog.Builder(context)
                                    .setMessage("Failed to get current location Please try again later!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                        }
                                    }).show();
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
            // Errors close the progress dialog and log the Volley message.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            new AlertDialog.Builder(context)
                    .setMessage("Could Not Connected to Server")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    }).show();
            VolleyLog.e("Error.Response", error.getMessage());
        }
    }
    ) {
        @Override
        protected Map<String, String> getParams() {
            // Body fields: user_id, lat, and longitude under "lan", plus the fixed type text.
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("user_id", String.valueOf(user_id));
            params.put("lat", String.valueOf(latitude));
            params.put("lan", String.valueOf(longitude));
            params.put("type", "End My Day");
            return params;
        }
    };
    // Queued with the default retry policy.
    ApplicationController.getInstance().addToRequestQueue(stringRequest1);


}

}
