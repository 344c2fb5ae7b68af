/*
 * Shows a calendar list that mixes schedule rows with date headings, and runs location check-in
 * and check-out from the button on each row. The constructor copies the current check-in state out
 * of the check_out preferences file into fields. Each tap compares that snapshot, chiefly the
 * stored location id and check-in time, with the tapped row. A check-in is either recorded locally
 * with sync "NO", or posted to the check-in endpoint; the server's answer is then mirrored into
 * the local sync table, the preferences and the notification store. A check-out runs
 * checkOutSubmit and then checkOut, which stops at applicable compulsory tasks and otherwise
 * writes the end of the visit locally and, when online, calls UpdateStatus to post it. Nearly
 * every path ends by starting another activity and finishing the host, so the next screen rebuilds
 * the snapshot rather than this adapter keeping it current.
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.Calender;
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

import java.text.ParseException;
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
 * Adapter with two row types. The click listeners it installs hold most of the check-in and
 * check-out logic. They work from fields loaded once at construction, and from the shared
 * progressDialog, ringfrence and comment-form fields, which later callbacks read and reset.
 */
public class WeekListAdapter extends BaseAdapter {
    /**
     * Backing list, held by reference. A Today_Week_DataObject entry is a schedule row. Any other
     * entry is a heading, and its toString() must give a yyyy-MM-dd date for the heading binding
     * to parse.
     */
    private ArrayList<Object> personArray;
    private LayoutInflater inflater;
    /**
     * Must be an Activity of type Calender. The constructor casts it to Calender, and the click
     * handlers cast it to Activity so they can call finish() after starting the next screen.
     */
    Context context;
    Calender calenderActivity;
    ArrayList<String> locArray = new ArrayList<String>();
    /**
     * Collects previous-comment entries from a successful check-in response, in the order user
     * comments, latest history, general history. It feeds the CommentAdapter list in the dialog
     * shown before the location screen opens.
     */
    ArrayList<PreviousComment> prevoius_array = new ArrayList<>();
    /**
     * Ring-fence verdict, "YES" or "NO", for the pending check-in. The tap handler sets it before
     * the request is built, and the Just_checkin response handler reads it again. It is separate
     * from ringfence, which holds the value saved at an earlier check-in and is sent with the
     * check-out.
     */
    String ringfrence = "";
    /**
     * View type ids returned by getItemViewType. They must stay between 0 and getViewTypeCount()
     * minus one, because ListView uses them to index its pools of recycled views.
     */
    private static final int TYPE_PERSON = 0;
    private static final int TYPE_DIVIDER = 1;
    int schedule_id = 0;
    int offline_schedule_id = 0;
    ArrayList<String> offlineLocArray = new ArrayList<String>();
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    /**
     * Read from the TOTAL_LOCATIONS_COUNT preferences. Only the value 1 lets a successful check-in
     * show the previous-comment dialog; any other value, including the missing-key default 0, goes
     * straight to the location screen.
     */
    int checkin_comment_status = 0;
    /**
     * Shared by checkOutSubmit and UpdateStatus. Null means no dialog is up. Both methods create
     * one only when the field is null, and each dismissal path sets it back to null so that the
     * next check-out can show a fresh dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Filled by checkOutSubmit only when permission is granted and the tracker can get a fix.
     * Otherwise the previous values, 0.0 for a new adapter, are stored and posted as the check-out
     * position.
     */
    GPSTracker gps;
    double latitude;
    double longitude;
    /**
     * Runs parallel to personArray and is built in the constructor: the row's location id for
     * schedule rows and 0 for headings. locationIds.get(position) gives the tapped row's location
     * without a cast.
     */
    ArrayList<Integer> locationIds = new ArrayList<Integer>();
    /**
     * Snapshot of the check_out preferences taken in the constructor. An empty check_in_time means
     * no check-in is active, and type_in_shared records whether the active one was made "online"
     * or "offline".
     */
    String check_out_time, check_in_time, ringfence, type_in_shared, location_name, street_address, pincode, city, state, country;
    /**
     * user_id and ring_reference_distance come from the app preferences, and the rest from
     * check_out. A missing key reads as 0. With a missing distance, any position more than 0
     * metres away counts as outside the fence.
     */
    int user_id, ring_reference_distance, location_id_sharedprefernce, activity_id;
    /**
     * The first row of the check-out settings supplies enable_location and enable_comment inside
     * checkOut. With no rows, both keep their initial 0.
     */
    ArrayList<CheckOutSetting> checkOutSettingArrayList = new ArrayList<>();
    int enable_location = 0;
    int enable_comment = 0;
    CalanderSyncModel todaySyncModel;
    int location_id;
    LocationVisitedModel locationVisitedModel;
    CompulsoryTaskModel compulsoryTaskModel;
    CheckOutSettingModel checkOutSettingModel;
    TaskModel taskModel;
    /**
     * Path segment sent by UpdateStatus. checkOut sets it to "Check_Out" just before the call. The
     * condition value in the response, not this one, decides which dialog follows.
     */
    String condition;
    /**
     * The pause and resume values are passed unchanged to updateCheckOut, as the all-zero
     * timestamp text this class writes for unset times. check_out_time_offline is overwritten with
     * the current time by each check-out branch.
     */
    String check_out_time_offline = "0000-00-00 00:00:00";
    String pause_time = "0000-00-00 00:00:00";
    String pause_time1 = "0000-00-00 00:00:00";
    String resume_time = "0000-00-00 00:00:00";
    String resume_time1 = "0000-00-00 00:00:00";
    /**
     * Set to "NO" by each check-out branch before the row is written, and stored as the check-out
     * fence value.
     */
    String rfCheckOut = "";
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * Group and group split of the checked-in location, from the preferences. checkOut matches
     * them against the comma-separated group lists of the compulsory tasks.
     */
    String group = "";
    String group_split = "";
    /**
     * Check-out form values. UpdateStatus posts them, and they are stored with the check-out row.
     * They start as the text "null" and are put back to it after a confirmed check-out or after
     * the local fallback.
     */
    String comments_check_out_setting = "null";
    String custom_feild_spinner_string_check_out_setting = "null";
    String input_feild_check_out_setting = "null";
    String spinner_text = "null";
    String enable_comment_string = "null";
    /**
     * Handle on the "PREFS_NAME" preferences. checkOutSubmit stores a "checkout" marker through
     * editor, and the click handlers read location_type from settings just before checking out.
     */
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    /**
     * Value of location_type, read just before checkOutSubmit and posted by UpdateStatus. If the
     * read throws, the previous value is sent; for a new adapter that is the text "null".
     */
    String locType = "null";


    /**
     * Caches the list, derives locationIds, snapshots the stored check-in and user settings, and
     * creates the database models that the click handlers use. Nothing here touches the network.
     */
    public WeekListAdapter(Context context, ArrayList<Object> personArray) {

        this.personArray = personArray;
        this.context = context;
        // Throws ClassCastException unless the context is the Calender activity. The edit dialog
        // opened by a row tap goes through this reference.
        calenderActivity = (Calender) context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Walks the list once so that locationIds lines up index for index with personArray.
        // Example: a heading, a row for location 42 and a row for location 17 give 0, 42, 17.
        for (int i = 0; i < personArray.size(); i++) {
            switch (getItemViewType(i)) {
                case TYPE_PERSON:
                    Today_Week_DataObject data = (Today_Week_DataObject) getItem(i);
                    locationIds.add(data.getLocation_id());
                    break;
                case TYPE_DIVIDER:
                    locationIds.add(0);
                    break;
            }
        }

        // The check-in paths below write these keys and the check-out paths clear them. An empty
        // check_in_time here means no check-in happened or the last check-out cleared the file.
        SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        check_out_time = shared_pref_checkout.getString("check_out_time", "");
        location_id_sharedprefernce = shared_pref_checkout.getInt("location_id", 0);
        check_in_time = shared_pref_checkout.getString("check_in_time", "");
        // Key names must match the writers exactly, including "rigfence" and "adddress"; otherwise
        // the read silently falls back to the empty default.
        ringfence = shared_pref_checkout.getString("rigfence", "");
        type_in_shared = shared_pref_checkout.getString("type", "");
        activity_id = shared_pref_checkout.getInt("activity_id", 0);
        location_name = shared_pref_checkout.getString("location_name", "");
        street_address = shared_pref_checkout.getString("adddress", "");
        pincode = shared_pref_checkout.getString("pincode", "");
        city = shared_pref_checkout.getString("city", "");
        state = shared_pref_checkout.getString("state", "");
        country = shared_pref_checkout.getString("country", "");
        group = shared_pref_checkout.getString("group", "");
        group_split = shared_pref_checkout.getString("group_split", "");

        // user_id becomes a path segment of both endpoints. ring_reference_distance is compared
        // directly with the metre distance from Location.distanceTo.
        SharedPreferences pref = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = pref.getInt("id", 0);
        ring_reference_distance = pref.getInt("ring_reference_distance", 0);

        // One instance of each model serves every row and callback of this adapter for its
        // lifetime.
        todaySyncModel = new CalanderSyncModel(context);
        locationVisitedModel = new LocationVisitedModel(context);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(context);
        compulsoryTaskModel = new CompulsoryTaskModel(context);
        checkOutSettingModel = new CheckOutSettingModel(context);
        taskModel = new TaskModel(context);
        // Read once here, so a change to the setting takes effect only when the adapter is created
        // again.
        SharedPreferences shred = context.getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, Context.MODE_PRIVATE);
        checkin_comment_status = shred.getInt("checkin_comment_status", 0);

        // Mode 0 is Context.MODE_PRIVATE. The editor is created once and reused by each
        // checkOutSubmit call.
        settings = context.getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();


    }


    /**
     * Counts headings and schedule rows alike, so positions line up with personArray and
     * locationIds.
     */
    @Override
    public int getCount() {
        return personArray.size();


    }

    /**
     * Returns the raw entry. Callers cast it only after getItemViewType says it is a schedule row.
     */
    @Override
    public Object getItem(int position) {
        return personArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The type is decided only by the runtime class. Any entry that is not a Today_Week_DataObject
     * is treated as a heading, not only a date string.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Today_Week_DataObject) {
            return TYPE_PERSON;
        } else {
            return TYPE_DIVIDER;
        }
    }

    /**
     * Headings report disabled so the ListView does not treat them as tappable. Only schedule rows
     * get click handling.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_PERSON;
    }

    /**
     * Must equal the number of distinct types, so that ListView keeps separate recycle pools for
     * the row layout and the heading layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2; // PERSON and DIVIDER
    }

    /**
     * Inflates the layout for the position's type when no recycled view is passed in, then binds
     * either a schedule row with its click handlers or a formatted date heading. A recycled view
     * is assumed to be of the same type, which holds because getViewTypeCount reports both types.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
                case TYPE_PERSON:
                    convertView = inflater.inflate(R.layout.week_row_layout, parent, false);
                    break;
                case TYPE_DIVIDER:
                    convertView = inflater.inflate(R.layout.week_textview_layout, parent, false);
                    break;
            }
        }

        switch (type) {
            case TYPE_PERSON:
                final Today_Week_DataObject person = (Today_Week_DataObject) getItem(position);
                TextView loc_name = (TextView) convertView.findViewById(R.id.location_name);
                TextView location_address = (TextView) convertView.findViewById(R.id.address);
                TextView start_time = (TextView) convertView.findViewById(R.id.start_time);
                TextView end_time = (TextView) convertView.findViewById(R.id.end_time);
                final Button checkin = (Button) convertView.findViewById(R.id.check_in);
                // Typefaces are loaded from assets on each bind. The font files must exist in
                // assets, or createFromAsset throws.
                Typeface font2 = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
                loc_name.setTypeface(font2);
                checkin.setTypeface(font2);
                Typeface font1 = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
                location_address.setTypeface(font1);


                String stat_time = person.getSchedule_time();
                String en_time = person.getEnd_time();
                start_time.setTextColor(context.getResources().getColor(R.color.text_color_like_auto_search_complete));
                end_time.setTextColor(context.getResources().getColor(R.color.text_color_like_auto_search_complete));
                // Times are expected as "HH:mm:ss" text, and substring(0, 5) keeps "HH:mm":
                // "09:30:00" shows "09:30". A value shorter than five characters throws
                // StringIndexOutOfBoundsException.
                start_time.setText(String.valueOf(stat_time.substring(0, 5)));
                end_time.setText(String.valueOf(en_time.substring(0, 5)));

                loc_name.setText(person.getLocation_name());
                // The address line joins street and city with ", ". A null part shows as the text
                // "null".
                location_address.setText(person.getStreet_address() + ", " + person.getCity());

                // Tapping the row body, not the button, hands this row and its position to the
                // Calender activity's edit dialog.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An edit status of 0 turns editing off, and the tap does nothing.
                        if (CommonFunctions.getCalendarEditStatus(context) == 0) {
                            return;
                        } else if (NetworkHandler.isNetworkToggleOn(context)) {
                            calenderActivity.updateDialogInEdit(person, position);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("You are in offline mode.").setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // getButton returns a button only after show(), so the colour is
                            // applied after showing. Every dialog in this class keeps this order.
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                        }

                    }
                });

                // Read at bind time and captured by the button handler. When it is above zero, an
                // online check-in is refused with a prompt to sync first.
                final int calendarCount = todaySyncModel.getRowCountInLocationVisit();

                // Looks up this row's schedule in the offline visit store. A value above zero
                // means a visit was recorded offline for it, and locOfflineVisitId is the location
                // id stored with that visit.
                int schedule_id = offlineLocationVisitedModel.getOfflineSceduleId1(person.getSchedule_id());
                int locOfflineVisitId = offlineLocationVisitedModel.getLocationIdWithScheduleId(person.getSchedule_id());
                // Text, background and enabled state are set on each bind, because a recycled row
                // view may still show another row's check-out state.
                checkin.setText("Check in");
                checkin.setEnabled(true);

                // A visited schedule turns gray, and the one whose location matches the stored
                // check-in location turns red and reads "Check Out". Example: stored location 42
                // and an offline visit at location 42 give "Check Out"; a visit at location 17
                // stays gray with "Check In".
                if (schedule_id > 0) {
                    if (schedule_id != 0) {
                        checkin.setBackgroundResource(R.drawable.gray_button_background);
                        if (location_id_sharedprefernce == locOfflineVisitId) {
                            checkin.setBackgroundResource(R.drawable.enddaybuttonshape);
                            checkin.setText("Check Out");
                        } else {
                            checkin.setText("Check In");
                        }
                    } else {
                        checkin.setBackgroundResource(R.drawable.buttonshape);
                    }
                } else {
                    checkin.setBackgroundResource(R.drawable.buttonshape);
                }
                // The online visit store is checked second. When both stores know the schedule,
                // its result sets the final background and text.
                int locId = locationVisitedModel.getLocationIdWithScheduleId(person.getSchedule_id());
                int sch_id = locationVisitedModel.getSceduleId1(person.getSchedule_id());
                if (sch_id > 0) {
                    if (sch_id != 0) {
                        checkin.setBackgroundResource(R.drawable.gray_button_background);
                        if (location_id_sharedprefernce == locId) {
                            checkin.setBackgroundResource(R.drawable.enddaybuttonshape);
                            checkin.setText("Check Out");
                        } else {
                            checkin.setText("Check In");
                        }
                    } else {
                        checkin.setBackgroundResource(R.drawable.buttonshape);
                    }
                }

                // Chooses between check-in and check-out from the network toggle, the stored
                // check-in snapshot and the row's location. Check-out paths run checkOutSubmit;
                // check-in paths either write locally or post to the server.
                checkin.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v1) {
                        // The button is disabled on the first tap so that a double tap cannot send
                        // two check-ins. It is enabled again when the row is bound; the screen is
                        // usually finished and rebuilt.
                        checkin.setEnabled(false);
                        // There are three outer branches: the toggle reported off, the toggle
                        // reported on, and a last chain reached when neither test returns true.
                        if (NetworkHandler.isNetworkToggleOff(context)) {
                            // A non-empty stored check-in time means a location is checked in, so
                            // this tap can only check out or redirect.
                            if (!check_in_time.equals("")) {
                                // Compares the stored location id with this row's. Example: with
                                // stored 42, tapping a row for 42 checks out, and tapping a row
                                // for 17 shows the other-location dialog.
                                if (location_id_sharedprefernce == locationIds.get(position)) {
                                    try {
                                        // getString throws ClassCastException if location_type was
                                        // stored as something other than a string. The catch
                                        // prints it, and locType keeps its previous value.
                                        locType = settings.getString("location_type", "null");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Inside the offline branch the toggle test is already true,
                                    // so a check-in made online is checked out here as well.
                                    if (type_in_shared == "offline" || type_in_shared.equals("offline") || NetworkHandler.isNetworkToggleOff(context)) {
                                        // Check-out for the row that holds the active check-in.
                                        checkOutSubmit();
                                    }
                                } else {
                                    // Sends the user to the location screen of the active check-in
                                    // instead of checking in here. setCancelable(false) leaves OK
                                    // as the only way out.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent intent = new Intent(context, LocationInformationActivity.class);
                                                    context.startActivity(intent);
                                                    ((Activity) context).finish();
                                                }
                                            });
                                    AlertDialog builder_alert = builder.create();
                                    builder_alert.show();
                                    builder_alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                }
                            } else {
                                // With no stored check-in time, an "online" type still counts as
                                // checked in. It is handled like the branch above, without the
                                // extra offline test.
                                if (type_in_shared.equals("online")) {
                                    if (location_id_sharedprefernce == locationIds.get(position)) {
                                        try {
                                            locType = settings.getString("location_type", "null");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Same check-out as for a stored check-in time; locType is
                                        // refreshed first so UpdateStatus posts the current type.
                                        checkOutSubmit();
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        Intent intent = new Intent(context, LocationInformationActivity.class);
                                                        context.startActivity(intent);
                                                        ((Activity) context).finish();
                                                    }
                                                });
                                        AlertDialog builder_alert = builder.create();
                                        builder_alert.show();
                                        builder_alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                    }

                                } else {
                                    // Offline check-in. The row is stored with sync "NO", an
                                    // offline visit row is added, and the preferences are written
                                    // with type "offline" so a later check-out knows how the visit
                                    // was made.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                    // The timestamp uses the fixed zone Africa/Johannesburg rather
                                    // than the device zone, like the other timestamps this class
                                    // writes.
                                    final String date = sdf.format(new Date());
                                    person.setCheck_in_time(date);
                                    person.setCheck_out_time("0000-00-00 00:00:00");
                                    // With the network toggle off, the fence is not measured, and
                                    // the visit is recorded as outside it.
                                    person.setRingfence("NO");
                                    person.setPause_time("0000-00-00 00:00:00");
                                    person.setPause_time1("0000-00-00 00:00:00");
                                    person.setResume_time("0000-00-00 00:00:00");
                                    person.setResume_time1("0000-00-00 00:00:00");
                                    person.setRfCheckOut("");
                                    // Unsynced, so the check-in is left for a later sync to post.
                                    person.setSync("NO");
                                    // The current position comes from static fields on Calender
                                    // and is stored with the row as the check-in position.
                                    person.setCurrent_latitude(Calender.callatitude);
                                    person.setCurrent_longitude(Calender.callongitude);
                                    // Mutates the list's own object before the insert, so the
                                    // entry in personArray also carries the new check-in fields
                                    // afterwards.
                                    todaySyncModel.insert_today_sync(person);



                                    // The visit row keeps only the date part as its check-in time,
                                    // while the sync row keeps full date and time.
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                    sdf1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                    String date2 = sdf1.format(new Date());

                                    LocationVisited visited = new LocationVisited();
                                    visited.setCheck_in_time(date2);
                                    visited.setLocation_id(person.getLocation_id());
                                    visited.setUser_id(user_id);
                                    visited.setCheck_out_time("0000-00-00 00:00:00");
                                    visited.setSchedule_id(person.getSchedule_id());
                                    // This offline visit row is what getOfflineSceduleId1 finds on
                                    // the next bind, and it turns this row's button into "Check
                                    // Out".
                                    offlineLocationVisitedModel.insert_offline_location_visited(visited);


                                    // The constructor reads these keys, so the next screen sees
                                    // this location as checked in. commit() writes synchronously,
                                    // before the activity switch.
                                    SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                    edit_checkout.putString("check_out_time", "0000-00-00 00:00:00");
                                    edit_checkout.putString("check_in_time", date);
                                    edit_checkout.putInt("location_id", person.getLocation_id());
                                    edit_checkout.putString("rigfence", "NO");
                                    // Type "offline" makes later taps take the offline-aware
                                    // check-out conditions.
                                    edit_checkout.putString("type", "offline");
                                    // An offline check-in has no server activity, so 0 is stored.
                                    // Check-out later posts this value as the last URL segment.
                                    edit_checkout.putInt("activity_id", 0);
                                    edit_checkout.putString("location_name", person.getLocation_name());
                                    edit_checkout.putString("adddress", person.getStreet_address());
                                    edit_checkout.putString("pincode", person.getPincode());
                                    edit_checkout.putString("city", person.getCity());
                                    edit_checkout.putString("state", person.getState());
                                    edit_checkout.putString("country", person.getCountry());
                                    // location_image, custom_feild and price_list are written for
                                    // other screens; this adapter does not read them back.
                                    edit_checkout.putString("location_image", person.getLocation_image());
                                    edit_checkout.putString("group", person.getGroup());
                                    edit_checkout.putString("group_split", person.getGroup_split());
                                    edit_checkout.putString("custom_feild", person.getCustom_field());
                                    edit_checkout.putString("price_list", person.getPrice_list());
                                    // All keys are written in one commit, so a reader never sees a
                                    // half-written check-in.
                                    edit_checkout.commit();

                                    // Starting the location screen and finishing this one discards
                                    // the adapter's snapshot instead of updating it.
                                    Intent intent = new Intent(context, LocationInformationActivity.class);
                                    context.startActivity(intent);
                                    ((Activity) context).finish();

                                }
                            }
                        } else if (NetworkHandler.isNetworkToggleOn(context)) {
                            // Any pending count sends the user to the offline check-in screen to
                            // sync, and nothing is written for this row.
                            if (calendarCount > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("Please sync location before checkin")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Both the new screen and finish() run only after
                                                // OK, because the dialog cannot be cancelled.
                                                Intent intent = new Intent(context, OfflineCheckInActivity.class);
                                                context.startActivity(intent);
                                                ((Activity) context).finish();
                                            }
                                        });
                                AlertDialog builder_alert = builder.create();
                                builder_alert.show();
                                builder_alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                            } else if (!check_in_time.equals("")) {
                                if (location_id_sharedprefernce == locationIds.get(position)) {
                                    try {
                                        locType = settings.getString("location_type", "null");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Online check-out of the active location; the progress dialog
                                    // shown by checkOutSubmit stays up until UpdateStatus gets an
                                    // answer.
                                    checkOutSubmit();
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent intent = new Intent(context, LocationInformationActivity.class);
                                                    context.startActivity(intent);
                                                    ((Activity) context).finish();
                                                }
                                            });
                                    AlertDialog builder_alert = builder.create();
                                    builder_alert.show();
                                    builder_alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                }

                            } else {
                                // With no stored check-in time, a leftover "offline" type is still
                                // treated as checked in, so the user either checks out or is
                                // redirected.
                                if (type_in_shared.equals("offline")) {
                                    if (location_id_sharedprefernce == locationIds.get(position)) {
                                        try {
                                            locType = settings.getString("location_type", "null");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Offline-made check-in, checked out while online;
                                        // UpdateStatus will post it with activity id 0.
                                        checkOutSubmit();
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        Intent intent = new Intent(context, LocationInformationActivity.class);
                                                        context.startActivity(intent);
                                                        ((Activity) context).finish();
                                                    }
                                                });
                                        AlertDialog builder_alert = builder.create();
                                        builder_alert.show();
                                        builder_alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                    }

                                } else {
                                    // The device position from Calender is the origin of the fence
                                    // test. The location's own coordinates are parsed only when
                                    // both are non-empty.
                                    Double check_in_lat_double = Calender.callatitude;
                                    Double check_in_long_double = Calender.callongitude;
                                    // The provider name is only a label; these Location objects
                                    // exist to call distanceTo.
                                    Location location3 = new Location("");
                                    location3.setLatitude(check_in_lat_double);
                                    location3.setLongitude(check_in_long_double);
                                    // When the location lacks either coordinate, distance cannot
                                    // be measured, so the check-in is treated as outside the fence
                                    // after the user confirms.
                                    if (person.getLatitude().equals("") || person.getLongitude().equals("")) {
                                        // Set before the dialog so that the URL built when "Ok" is
                                        // pressed carries "NO".
                                        ringfrence = "NO";
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setMessage("You are not in the Ring Fence. Do you want to continue?");
                                        // Confirming posts the check-in even though the fence test
                                        // failed; cancelling restarts the Calender screen.
                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The path is
                                                // Kcheck_in/user/location/fence/schedule/latitude/longitude.
                                                // Example: user 5, location 42, outside the fence
                                                // and schedule 300 give .../5/42/NO/300/, followed
                                                // by the two coordinates as Java prints doubles.
                                                StringRequest request = new StringRequest(Request.Method.POST, Constants.Kcheck_in + "/" + String.valueOf(user_id) +
                                                        "/" + String.valueOf(person.getLocation_id()) + "/" + ringfrence + "/" + String.valueOf(person.getSchedule_id()) +
                                                        "/" + Calender.callatitude + "/" + Calender.callongitude,
                                                        new Response.Listener<String>() {

                                                            // Volley delivers this on the main thread, so the
                                                            // dialogs and navigation below run directly. A
                                                            // JSONException from a missing key or a bad body
                                                            // jumps to the catch at the end, and nothing after
                                                            // the failing line runs.
                                                            @Override
                                                            public void onResponse(String response) {
                                                                System.out.println(response);
                                                                Log.e("Response:", response);
                                                                try {
                                                                    // The body must be a JSON object; a plain-text or
                                                                    // array reply throws here and only a stack trace is
                                                                    // printed.
                                                                    JSONObject obj = new JSONObject(response);

                                                                    String status = obj.getString(Constants.RESPONSE_STATUS);

                                                                    // checkin_status is read before the status test, so
                                                                    // a "fail" body without that key throws and the
                                                                    // toast never shows.
                                                                    String condition = obj.getString("checkin_status");
                                                                    // A "fail" status, in any letter case, shows a short
                                                                    // toast and leaves the user on this screen with
                                                                    // nothing stored.
                                                                    if (status.equalsIgnoreCase("fail")) {
                                                                        Toast.makeText(context, "fail", Toast.LENGTH_LONG).show();

                                                                    } else {
                                                                        // The server reports an existing check-in elsewhere.
                                                                        // Its details, not this row's, become the local sync
                                                                        // row and the check_out preferences, and the user is
                                                                        // told to check out first.
                                                                        if (condition.equals("already_checkin")) {
                                                                            Today_Week_DataObject object = new Today_Week_DataObject();
                                                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                            sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                            sdf.format(new Date());
                                                                            // Check-in and check-out times come from the
                                                                            // server's record, so the stored check-in reflects
                                                                            // when it really started.
                                                                            object.setCheck_in_time(obj.getString("check_in"));
                                                                            object.setCheck_out_time(obj.getString("check_out"));
                                                                            object.setRingfence(obj.getString("Ringfence"));
                                                                            object.setPause_time("0000-00-00 00:00:00");
                                                                            object.setPause_time1("0000-00-00 00:00:00");
                                                                            object.setResume_time("0000-00-00 00:00:00");
                                                                            object.setResume_time1("0000-00-00 00:00:00");
                                                                            object.setRfCheckOut("");
                                                                            // Marked synced because the server already holds
                                                                            // this check-in.
                                                                            object.setSync("YES");
                                                                            // The server's activity id is kept so that the later
                                                                            // check-out URL refers to the same activity.
                                                                            object.setActivity_id(obj.getInt("activity_id"));
                                                                            object.setLocation_id(obj.getInt("location_id"));
                                                                            object.setLocation_name(obj.getString("location_name"));
                                                                            object.setStreet_address(obj.getString("street_address"));
                                                                            object.setCity(obj.getString("city"));
                                                                            object.setCurrent_latitude(Calender.callatitude);
                                                                            object.setCurrent_longitude(Calender.callongitude);
                                                                            object.setPrice_list(obj.getString("price_list"));

                                                                            todaySyncModel.insert_today_sync(object);

                                                                            // The application context opens the same named
                                                                            // preferences file as the activity context.
                                                                            SharedPreferences shared_pref_checkout = context.getApplicationContext().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                                                            SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                                                            edit_checkout.putString("check_out_time", obj.getString("check_out"));
                                                                            edit_checkout.putString("check_in_time", obj.getString("check_in"));
                                                                            // location_id and activity_id are read as strings
                                                                            // and parsed, so numeric text and plain JSON numbers
                                                                            // both work.
                                                                            edit_checkout.putInt("location_id", Integer.parseInt(obj.getString("location_id")));
                                                                            edit_checkout.putString("rigfence", obj.getString("Ringfence"));
                                                                            // Type "online" tells later taps to treat this as a
                                                                            // server-side check-in.
                                                                            edit_checkout.putString("type", "online");
                                                                            edit_checkout.putInt("activity_id", Integer.parseInt(obj.getString("activity_id")));
                                                                            edit_checkout.putString("location_name", obj.getString("location_name"));
                                                                            edit_checkout.putString("adddress", obj.getString("street_address"));
                                                                            edit_checkout.putString("pincode", obj.getString("pincode"));
                                                                            edit_checkout.putString("city", obj.getString("city"));
                                                                            edit_checkout.putString("state", obj.getString("state"));
                                                                            edit_checkout.putString("country", obj.getString("country"));
                                                                            edit_checkout.putString("location_image", obj.getString("location_image"));
                                                                            edit_checkout.putString("group", obj.getString("group"));
                                                                            edit_checkout.putString("group_split", obj.getString("group_split"));
                                                                            edit_checkout.putString("custom_feild", obj.getString("check_out"));
                                                                            edit_checkout.putString("price_list", obj.getString("price_list"));
                                                                            edit_checkout.commit();

                                                                            // OK opens the location screen, which now reads the
                                                                            // server's check-in from the preferences just
                                                                            // written.
                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                                            builder.setMessage("Please Checkout Existing Location Before Checkin Into Another Location")
                                                                                    .setCancelable(false)
                                                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                            Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                                            context.startActivity(intent);
                                                                                            ((Activity) context).finish();
                                                                                        }
                                                                                    });
                                                                            AlertDialog alert = builder.create();
                                                                            alert.show();
                                                                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                                                                        } else if (condition.equals("Just_checkin")) {
                                                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                            sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                            final String date = sdf.format(new Date());
                                                                            // The local row uses the device clock in the fixed
                                                                            // zone, while the preferences below take check_in
                                                                            // and check_out from the server, so the two times
                                                                            // can differ.
                                                                            person.setCheck_in_time(date);
                                                                            person.setCheck_out_time("0000-00-00 00:00:00");
                                                                            // Carries the fence verdict that was also sent in
                                                                            // the URL, so local and server records agree.
                                                                            person.setRingfence(ringfrence);
                                                                            person.setPause_time("0000-00-00 00:00:00");
                                                                            person.setPause_time1("0000-00-00 00:00:00");
                                                                            person.setResume_time("0000-00-00 00:00:00");
                                                                            person.setResume_time1("0000-00-00 00:00:00");
                                                                            person.setRfCheckOut("");
                                                                            // The server accepted the check-in, so the row is
                                                                            // flagged synced.
                                                                            person.setSync("YES");
                                                                            // The server's activity id. It is later read back
                                                                            // from the preferences as activity_id and sent as
                                                                            // the last segment of the check-out URL.
                                                                            person.setActivity_id(obj.getInt("activity_id"));
                                                                            person.setCurrent_latitude(Calender.callatitude);
                                                                            person.setCurrent_longitude(Calender.callongitude);

                                                                            // The row object from personArray is inserted with
                                                                            // the fields just set, so it also carries them in
                                                                            // memory afterwards.
                                                                            todaySyncModel.insert_today_sync(person);
                                                                            // Called right after the insert; its return value is
                                                                            // not used here.
                                                                            Singleton.getVistedLocations();

                                                                            // Overwrites the snapshot keys. location_id and the
                                                                            // times come from the response; the address fields
                                                                            // come from the row.
                                                                            SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                                                            SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                                                            edit_checkout.putString("check_out_time", obj.getString("check_out"));
                                                                            // check_in is the server's time string and becomes
                                                                            // check_in_time, which later taps test for
                                                                            // emptiness.
                                                                            edit_checkout.putString("check_in_time", obj.getString("check_in"));
                                                                            edit_checkout.putInt("location_id", Integer.parseInt(obj.getString("location_id")));
                                                                            edit_checkout.putString("rigfence", obj.getString("Ringfence"));
                                                                            edit_checkout.putString("type", "online");
                                                                            edit_checkout.putInt("activity_id", Integer.parseInt(obj.getString("activity_id")));
                                                                            // Name and address come from the tapped row here,
                                                                            // unlike the existing-check-in branch, which takes
                                                                            // them from the response.
                                                                            edit_checkout.putString("location_name", person.getLocation_name());
                                                                            edit_checkout.putString("adddress", person.getStreet_address());
                                                                            edit_checkout.putString("pincode", person.getPincode());
                                                                            edit_checkout.putString("city", person.getCity());
                                                                            edit_checkout.putString("state", person.getState());
                                                                            edit_checkout.putString("country", person.getCountry());
                                                                            edit_checkout.putString("location_image", person.getLocation_image());
                                                                            edit_checkout.putString("group", person.getGroup());
                                                                            edit_checkout.putString("group_split", person.getGroup_split());
                                                                            edit_checkout.putString("custom_feild", person.getCustom_field());
                                                                            edit_checkout.putString("price_list", person.getPrice_list());
                                                                            edit_checkout.commit();
                                                                        }

                                                                        // Reached for "already_checkin", "Just_checkin" and
                                                                        // any other status. The overdue accounts and
                                                                        // promotions in the response are stored and shown as
                                                                        // notifications before any navigation. Both arrays
                                                                        // must be present, or getJSONArray throws.
                                                                        JSONArray topup = obj.getJSONArray("account_overdue");
                                                                        JSONArray promotion = obj.getJSONArray("promotion");

                                                                        // The notification database is opened once around
                                                                        // both loops and closed after them.
                                                                        NotificationModel notificationModel = new NotificationModel(context);
                                                                        notificationModel.OpenDataBase();

                                                                        // The formatted date is not kept; only the JSON
                                                                        // dates reach the notifications.
                                                                        SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
                                                                        sdff.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                        sdff.format(new Date());

                                                                        // Each overdue item is upserted with status "1" and
                                                                        // raised as a system notification whose tap opens
                                                                        // the location screen.
                                                                        for (int i = 0; i < topup.length(); i++) {
                                                                            JSONObject insert = topup.getJSONObject(i);
                                                                            NotificationDataObject dataObject = new NotificationDataObject();

                                                                            // notification_id and location_id arrive as strings
                                                                            // and go through Integer.parseInt.
                                                                            dataObject.setNotification_id(Integer.parseInt(insert.getString("notification_id")));
                                                                            dataObject.setNotification_name(insert.getString("notification_name"));
                                                                            dataObject.setNotification_type(insert.getString("notification_type"));
                                                                            dataObject.setComments(insert.getString("comments"));
                                                                            dataObject.setInvoice_number(insert.getString("invoice_number"));
                                                                            dataObject.setLocation_id(Integer.parseInt(insert.getString("location_id")));
                                                                            dataObject.setDelivery_date(insert.getString("delivery_date"));
                                                                            dataObject.setAmount_outstanding(insert.getString("amount_outstanding"));
                                                                            dataObject.setLocation_name(insert.getString("location_name"));
                                                                            dataObject.setAdded_date(insert.getString("added_date"));
                                                                            dataObject.setStatus("1");

                                                                            // insertUpdateNotificationTable decides between
                                                                            // inserting and updating; this loop only builds the
                                                                            // object.
                                                                            notificationModel.insertUpdateNotificationTable(dataObject);

                                                                            // Each notification gets its own intent to the
                                                                            // location screen; the intent carries no extras.
                                                                            Intent intent_topup = new Intent(context, LocationInformationActivity.class);

                                                                            NotificationUtils notificationUtils = new NotificationUtils(context);
                                                                            // The title is the notification type and the body is
                                                                            // the name; the added date is passed along. A new
                                                                            // NotificationUtils is made for each item.
                                                                            notificationUtils.showNotificationMessage(insert.getString("notification_type"), insert.getString("notification_name"), insert.getString("added_date"), intent_topup);


                                                                        }

                                                                        // Promotions carry a headline, a date range, a POS
                                                                        // flag and a group; the headline becomes the
                                                                        // notification title.
                                                                        for (int a = 0; a < promotion.length(); a++) {
                                                                            JSONObject promotion_obj = promotion.getJSONObject(a);
                                                                            NotificationDataObject object = new NotificationDataObject();
                                                                            object.setNotification_id(Integer.parseInt(promotion_obj.getString("notification_id")));
                                                                            object.setNotification_name(promotion_obj.getString("notification_name"));
                                                                            object.setNotification_type(promotion_obj.getString("notification_type"));
                                                                            object.setComments(promotion_obj.getString("comments"));
                                                                            // headline is required for promotions but not read
                                                                            // for overdue items, so each array has its own key
                                                                            // set.
                                                                            object.setHeadline(promotion_obj.getString("headline"));
                                                                            object.setStart_date(promotion_obj.getString("start_date"));
                                                                            object.setEnd_date(promotion_obj.getString("end_date"));
                                                                            object.setPos_required(promotion_obj.getString("pos_required"));
                                                                            object.setGroup(promotion_obj.getString("group"));
                                                                            object.setLocation_id(Integer.parseInt(promotion_obj.getString("location_id")));
                                                                            object.setDelivery_date(promotion_obj.getString("delivery_date"));
                                                                            object.setLocation_name(promotion_obj.getString("location_name"));
                                                                            object.setAdded_date(promotion_obj.getString("added_date"));
                                                                            object.setStatus("1");

                                                                            // Stored with status "1", like the overdue items,
                                                                            // before the notification is raised.
                                                                            notificationModel.insertUpdateNotificationTable(object);
                                                                            Intent intent_promotion = new Intent(context, LocationInformationActivity.class);

                                                                            NotificationUtils notificationUtils = new NotificationUtils(context);
                                                                            // The headline is the title; the name and the added
                                                                            // date follow, as for overdue items.
                                                                            notificationUtils.showNotificationMessage(promotion_obj.getString("headline"), promotion_obj.getString("notification_name"), promotion_obj.getString("added_date"), intent_promotion);

                                                                        }

                                                                        // Closed once both loops finish and before any early
                                                                        // return, so the existing-check-in case also
                                                                        // releases it.
                                                                        notificationModel.CloseDataBase();
                                                                        // The existing-check-in case stops here. Its "check
                                                                        // out first" dialog stays as the next step, and no
                                                                        // comment history is read.
                                                                        if (condition.equals("already_checkin")) return;

                                                                        // The three comment arrays are appended in this
                                                                        // order. All three keys must be present, even when
                                                                        // empty.
                                                                        JSONArray previousComment = obj.getJSONArray("user_commentdata");

                                                                        // User comments use the key "user_comment"; the two
                                                                        // history arrays below use "comment".
                                                                        for (int k = 0; k < previousComment.length(); k++) {
                                                                            JSONObject comment = previousComment.getJSONObject(k);
                                                                            PreviousComment previousComment1 = new PreviousComment();
                                                                            previousComment1.setUser(comment.getString("user_name"));
                                                                            previousComment1.setPrevious_comment(comment.getString("user_comment"));
                                                                            prevoius_array.add(previousComment1);
                                                                        }

                                                                        // Latest history entries follow the user's own
                                                                        // comments in the dialog list.
                                                                        JSONArray latestCommentHistory = obj.getJSONArray("latest_history");

                                                                        for (int m = 0; m < latestCommentHistory.length(); m++) {
                                                                            JSONObject commentHistory = latestCommentHistory.getJSONObject(m);
                                                                            PreviousComment previousComment1 = new PreviousComment();
                                                                            previousComment1.setUser(commentHistory.getString("user_name"));
                                                                            previousComment1.setPrevious_comment(commentHistory.getString("comment"));
                                                                            prevoius_array.add(previousComment1);
                                                                        }


                                                                        // General history entries go last, after the latest
                                                                        // history.
                                                                        JSONArray generalhistory = obj.getJSONArray("general_history");

                                                                        for (int p = 0; p < generalhistory.length(); p++) {
                                                                            JSONObject commentHistory = generalhistory.getJSONObject(p);
                                                                            PreviousComment previousComment1 = new PreviousComment();
                                                                            previousComment1.setUser(commentHistory.getString("user_name"));
                                                                            previousComment1.setPrevious_comment(commentHistory.getString("comment"));
                                                                            prevoius_array.add(previousComment1);
                                                                        }
                                                                        // With the setting on and at least one comment, the
                                                                        // user reads them before going on; otherwise the
                                                                        // location screen opens at once.
                                                                        if (checkin_comment_status == 1) {
                                                                            // An empty combined list skips the dialog even when
                                                                            // the setting is on.
                                                                            if (prevoius_array.size() > 0) {
                                                                                // The question_dialog style and the custom_title
                                                                                // layout frame a list built from
                                                                                // previous_comment_listview.
                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.question_dialog);
                                                                                LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                View custom_title = inflater1.inflate(R.layout.custom_title, null);
                                                                                builder.setCustomTitle(custom_title);

                                                                                // A fresh inflater and a separate view hold the
                                                                                // list; the row's own convertView is not touched.
                                                                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                View convertView = inflater.inflate(R.layout.previous_comment_listview, null);
                                                                                ListView commentlist = (ListView) convertView.findViewById(R.id.comments_list_view);
                                                                                // CommentAdapter receives the list itself, so the
                                                                                // dialog shows every entry collected so far.
                                                                                commentlist.setAdapter(new CommentAdapter(context, prevoius_array));
                                                                                builder.setView(convertView);
                                                                                // Navigation happens only through OK. The builder
                                                                                // leaves the dialog cancelable, so backing out of it
                                                                                // stays on this screen.
                                                                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                                        dialog.dismiss();
                                                                                        Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                                        context.startActivity(intent);
                                                                                        ((Activity) context).finish();
                                                                                    }
                                                                                });
                                                                                AlertDialog builder_alert = builder.create();
                                                                                builder_alert.show();
                                                                                builder_alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                                                            } else {
                                                                                // No comments to show: the location screen of the
                                                                                // new check-in opens directly.
                                                                                Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                                context.startActivity(intent);
                                                                                ((Activity) context).finish();
                                                                            }
                                                                        } else {
                                                                            // Setting off: go straight to the location screen of
                                                                            // the new check-in.
                                                                            Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                            context.startActivity(intent);
                                                                            ((Activity) context).finish();
                                                                        }
                                                                    }
                                                                } catch (JSONException e) {
                                                                    // Parse failures only print a stack trace; the user
                                                                    // sees no message and stays on this screen.
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }, new Response.ErrorListener() {
                                                    // Any request failure, including the 20-second
                                                    // timeout, falls back to a local offline check-in
                                                    // built the same way as the offline branch: sync
                                                    // "NO", an offline visit row, and type "offline" in
                                                    // the preferences.
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        // The time is taken when the failure arrives, not
                                                        // when the user tapped.
                                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                        final String date = sdf.format(new Date());
                                                        person.setCheck_in_time(date);
                                                        person.setCheck_out_time("0000-00-00 00:00:00");
                                                        // Stored as outside the fence, as every offline
                                                        // record in this class is.
                                                        person.setRingfence("NO");
                                                        person.setPause_time("0000-00-00 00:00:00");
                                                        person.setPause_time1("0000-00-00 00:00:00");
                                                        person.setResume_time("0000-00-00 00:00:00");
                                                        person.setResume_time1("0000-00-00 00:00:00");
                                                        person.setRfCheckOut("");
                                                        // Unsynced, so the check-in waits for a later sync
                                                        // to reach the server.
                                                        person.setSync("NO");
                                                        person.setCurrent_latitude(Calender.callatitude);
                                                        person.setCurrent_longitude(Calender.callongitude);
                                                        todaySyncModel.insert_today_sync(person);

                                                        // Date-only check-in for the offline visit row,
                                                        // matching the other offline visit rows.
                                                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                                        sdf1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                        String date2 = sdf1.format(new Date());

                                                        LocationVisited visited = new LocationVisited();
                                                        visited.setCheck_in_time(date2);
                                                        visited.setLocation_id(person.getLocation_id());
                                                        visited.setUser_id(user_id);
                                                        visited.setCheck_out_time("0000-00-00 00:00:00");
                                                        visited.setSchedule_id(person.getSchedule_id());
                                                        // Adds the offline visit that makes this row read
                                                        // "Check Out" when the list is bound again.
                                                        offlineLocationVisitedModel.insert_offline_location_visited(visited);

                                                        // Snapshot keys for the next screen, as on the
                                                        // offline path.
                                                        SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                                        edit_checkout.putString("check_out_time", "0000-00-00 00:00:00");
                                                        edit_checkout.putString("check_in_time", date);
                                                        edit_checkout.putInt("location_id", person.getLocation_id());
                                                        edit_checkout.putString("rigfence", "NO");
                                                        // Type "offline" routes later check-out taps through
                                                        // the offline-aware conditions.
                                                        edit_checkout.putString("type", "offline");
                                                        edit_checkout.putInt("activity_id", 0);
                                                        edit_checkout.putString("location_name", person.getLocation_name());
                                                        edit_checkout.putString("adddress", person.getStreet_address());
                                                        edit_checkout.putString("pincode", person.getPincode());
                                                        edit_checkout.putString("city", person.getCity());
                                                        edit_checkout.putString("state", person.getState());
                                                        edit_checkout.putString("country", person.getCountry());
                                                        edit_checkout.putString("location_image", person.getLocation_image());
                                                        edit_checkout.putString("group", person.getGroup());
                                                        edit_checkout.putString("group_split", person.getGroup_split());
                                                        edit_checkout.putString("custom_feild", person.getCustom_field());
                                                        edit_checkout.putString("price_list", person.getPrice_list());
                                                        edit_checkout.commit();

                                                        // The location screen opens even though the server
                                                        // never confirmed the check-in.
                                                        Intent intent = new Intent(context, LocationInformationActivity.class);
                                                        context.startActivity(intent);
                                                        ((Activity) context).finish();


                                                    }
                                                }) {
                                                    // Form body of the POST. location_type is fixed to
                                                    // "main_location", and location_name repeats the
                                                    // row's name; a null name is sent as the text
                                                    // "null".
                                                    @Override
                                                    protected Map<String, String> getParams() {
                                                        Map<String, String> params = new HashMap<String, String>();
                                                        params.put("location_type", String.valueOf("main_location"));
                                                        params.put("location_name", String.valueOf(String.valueOf(person.getLocation_name())));

                                                        return params;
                                                    }

                                                };
                                                // Added to the application-wide queue; the retry
                                                // policy is set on the same request object right
                                                // after.
                                                ApplicationController.getInstance().addToRequestQueue(request);
                                                // 20000 ms timeout, 0 retries and the default
                                                // backoff multiplier: one attempt only, after which
                                                // onErrorResponse runs the offline fallback.
                                                request.setRetryPolicy(new DefaultRetryPolicy(20000,
                                                        0,
                                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                                ));

                                            }

                                        });
                                        // Cancelling drops the check-in and restarts the Calender
                                        // screen, which builds a new adapter.
                                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Restarting Calender builds a new adapter with a
                                                // fresh snapshot; nothing was written for this row.
                                                Intent intent = new Intent(context, Calender.class);
                                                context.startActivity(intent);
                                                ((Activity) context).finish();
                                            }
                                        });
                                        // The dialog is cancelable by default, so backing out of
                                        // it does nothing, while Cancel restarts the screen.
                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                        // Both buttons are coloured after show(), when getButton
                                        // can return them.
                                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                                    } else {
                                        // The location's coordinates are stored as text; a
                                        // non-numeric value makes parseDouble throw
                                        // NumberFormatException.
                                        Location location2 = new Location("");
                                        location2.setLatitude(Double.parseDouble(person.getLatitude()));
                                        location2.setLongitude(Double.parseDouble(person.getLongitude()));

                                        // Straight-line distance in metres between the device and
                                        // the location.
                                        float distance = location3.distanceTo(location2);

                                        // Example: with a radius of 200, a distance of 350 gives
                                        // "NO" and a confirmation dialog, and 120 gives "YES" and
                                        // the request goes out at once. A distance equal to the
                                        // radius counts as inside.
                                        if (distance > ring_reference_distance) {
                                            ringfrence = "NO";
                                        } else {
                                            ringfrence = "YES";
                                        }
                                        // The same comparison again picks between asking the user
                                        // and posting straight away.
                                        if (distance > ring_reference_distance) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setMessage("You are not in the Ring Fence. Do you want to continue?");
                                            // Confirming posts the check-in with "NO"; the
                                            // handlers match the no-coordinates case.
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Same request and handlers as in the no-coordinates
                                                    // case, with ringfrence already "NO" from the
                                                    // distance test.
                                                    StringRequest request = new StringRequest(Request.Method.POST, Constants.Kcheck_in + "/" + String.valueOf(user_id) +
                                                            "/" + String.valueOf(person.getLocation_id()) + "/" + ringfrence + "/" + String.valueOf(person.getSchedule_id()) +
                                                            "/" + Calender.callatitude + "/" + Calender.callongitude,
                                                            new Response.Listener<String>() {

                                                                // Main-thread delivery, as before; a missing key
                                                                // ends in the JSONException catch with nothing after
                                                                // it done.
                                                                @Override
                                                                public void onResponse(String response) {
                                                                    System.out.println(response);
                                                                    Log.e("Response:", response);
                                                                    try {
                                                                        // The body must parse as a JSON object, or nothing
                                                                        // below runs.
                                                                        JSONObject obj = new JSONObject(response);

                                                                        String status = obj.getString(Constants.RESPONSE_STATUS);

                                                                        // As in the no-coordinates handler, checkin_status
                                                                        // is read before the fail test.
                                                                        String condition = obj.getString("checkin_status");
                                                                        if (status.equalsIgnoreCase("fail")) {
                                                                            Toast.makeText(context, "fail", Toast.LENGTH_LONG).show();

                                                                        } else {
                                                                            // Existing check-in elsewhere: local data is rebuilt
                                                                            // from the server's record, and the user is asked to
                                                                            // check out first.
                                                                            if (condition.equals("already_checkin")) {
                                                                                Today_Week_DataObject object = new Today_Week_DataObject();
                                                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                                sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                                sdf.format(new Date());
                                                                                object.setCheck_in_time(obj.getString("check_in"));
                                                                                object.setCheck_out_time(obj.getString("check_out"));
                                                                                object.setRingfence(obj.getString("Ringfence"));
                                                                                object.setPause_time("0000-00-00 00:00:00");
                                                                                object.setPause_time1("0000-00-00 00:00:00");
                                                                                object.setResume_time("0000-00-00 00:00:00");
                                                                                object.setResume_time1("0000-00-00 00:00:00");
                                                                                object.setRfCheckOut("");
                                                                                object.setSync("YES");
                                                                                object.setActivity_id(obj.getInt("activity_id"));
                                                                                object.setLocation_id(obj.getInt("location_id"));
                                                                                object.setLocation_name(obj.getString("location_name"));
                                                                                object.setStreet_address(obj.getString("street_address"));
                                                                                object.setCity(obj.getString("city"));
                                                                                object.setCurrent_latitude(Calender.callatitude);
                                                                                object.setCurrent_longitude(Calender.callongitude);
                                                                                object.setPrice_list(obj.getString("price_list"));
                                                                                // The inserted row describes the server's active
                                                                                // check-in, not the tapped row.
                                                                                todaySyncModel.insert_today_sync(object);

                                                                                // Same check_out file, opened through the
                                                                                // application context.
                                                                                SharedPreferences shared_pref_checkout = context.getApplicationContext().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                                                                SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                                                                edit_checkout.putString("check_out_time", obj.getString("check_out"));
                                                                                edit_checkout.putString("check_in_time", obj.getString("check_in"));
                                                                                edit_checkout.putInt("location_id", Integer.parseInt(obj.getString("location_id")));
                                                                                edit_checkout.putString("rigfence", obj.getString("Ringfence"));
                                                                                edit_checkout.putString("type", "online");
                                                                                edit_checkout.putInt("activity_id", Integer.parseInt(obj.getString("activity_id")));
                                                                                edit_checkout.putString("location_name", obj.getString("location_name"));
                                                                                edit_checkout.putString("adddress", obj.getString("street_address"));
                                                                                edit_checkout.putString("pincode", obj.getString("pincode"));
                                                                                edit_checkout.putString("city", obj.getString("city"));
                                                                                edit_checkout.putString("state", obj.getString("state"));
                                                                                edit_checkout.putString("country", obj.getString("country"));
                                                                                edit_checkout.putString("location_image", obj.getString("location_image"));
                                                                                edit_checkout.putString("group", obj.getString("group"));
                                                                                edit_checkout.putString("group_split", obj.getString("group_split"));
                                                                                edit_checkout.putString("custom_feild", obj.getString("check_out"));
                                                                                edit_checkout.putString("price_list", obj.getString("price_list"));
                                                                                edit_checkout.commit();

                                                                                // OK leads to the location screen of the server's
                                                                                // active check-in.
                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                                                builder.setMessage("Please Checkout Existing Location Before Checkin Into Another Location")
                                                                                        .setCancelable(false)
                                                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                                Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                                                context.startActivity(intent);
                                                                                                ((Activity) context).finish();
                                                                                            }
                                                                                        });
                                                                                AlertDialog alert = builder.create();
                                                                                alert.show();
                                                                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));


                                                                            } else if (condition.equals("Just_checkin")) {
                                                                                // New check-in accepted outside the fence after
                                                                                // confirmation; the row takes local time and the
                                                                                // server's activity id.
                                                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                                sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                                final String date = sdf.format(new Date());
                                                                                person.setCheck_in_time(date);
                                                                                person.setCheck_out_time("0000-00-00 00:00:00");
                                                                                // Stores ringfrence, which is "NO" on this confirmed
                                                                                // path.
                                                                                person.setRingfence(ringfrence);
                                                                                person.setPause_time("0000-00-00 00:00:00");
                                                                                person.setPause_time1("0000-00-00 00:00:00");
                                                                                person.setResume_time("0000-00-00 00:00:00");
                                                                                person.setResume_time1("0000-00-00 00:00:00");
                                                                                person.setRfCheckOut("");
                                                                                person.setSync("YES");
                                                                                person.setActivity_id(obj.getInt("activity_id"));
                                                                                person.setCurrent_latitude(Calender.callatitude);
                                                                                person.setCurrent_longitude(Calender.callongitude);

                                                                                // The same list object is inserted, so personArray
                                                                                // also sees the new fields.
                                                                                todaySyncModel.insert_today_sync(person);
                                                                                Singleton.getVistedLocations();

                                                                                // The server's times and ids go into the snapshot
                                                                                // keys, and the address comes from the row.
                                                                                SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                                                                SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                                                                edit_checkout.putString("check_out_time", obj.getString("check_out"));
                                                                                edit_checkout.putString("check_in_time", obj.getString("check_in"));
                                                                                edit_checkout.putInt("location_id", Integer.parseInt(obj.getString("location_id")));
                                                                                edit_checkout.putString("rigfence", obj.getString("Ringfence"));
                                                                                edit_checkout.putString("type", "online");
                                                                                edit_checkout.putInt("activity_id", Integer.parseInt(obj.getString("activity_id")));
                                                                                edit_checkout.putString("location_name", person.getLocation_name());
                                                                                edit_checkout.putString("adddress", person.getStreet_address());
                                                                                edit_checkout.putString("pincode", person.getPincode());
                                                                                edit_checkout.putString("city", person.getCity());
                                                                                edit_checkout.putString("state", person.getState());
                                                                                edit_checkout.putString("country", person.getCountry());
                                                                                edit_checkout.putString("location_image", person.getLocation_image());
                                                                                edit_checkout.putString("group", person.getGroup());
                                                                                edit_checkout.putString("group_split", person.getGroup_split());
                                                                                edit_checkout.putString("custom_feild", person.getCustom_field());
                                                                                edit_checkout.putString("price_list", person.getPrice_list());
                                                                                edit_checkout.commit();
                                                                            }

                                                                            // The same notification handling follows for both
                                                                            // statuses; both arrays are required.
                                                                            JSONArray topup = obj.getJSONArray("account_overdue");
                                                                            JSONArray promotion = obj.getJSONArray("promotion");

                                                                            // Opened before both loops and closed after them.
                                                                            NotificationModel notificationModel = new NotificationModel(context);
                                                                            notificationModel.OpenDataBase();

                                                                            SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
                                                                            sdff.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                            sdff.format(new Date());

                                                                            // Overdue items become notifications that open the
                                                                            // location screen.
                                                                            for (int i = 0; i < topup.length(); i++) {
                                                                                JSONObject insert = topup.getJSONObject(i);
                                                                                NotificationDataObject dataObject = new NotificationDataObject();

                                                                                dataObject.setNotification_id(Integer.parseInt(insert.getString("notification_id")));
                                                                                dataObject.setNotification_name(insert.getString("notification_name"));
                                                                                dataObject.setNotification_type(insert.getString("notification_type"));
                                                                                dataObject.setComments(insert.getString("comments"));
                                                                                dataObject.setInvoice_number(insert.getString("invoice_number"));
                                                                                dataObject.setLocation_id(Integer.parseInt(insert.getString("location_id")));
                                                                                dataObject.setDelivery_date(insert.getString("delivery_date"));
                                                                                dataObject.setAmount_outstanding(insert.getString("amount_outstanding"));
                                                                                dataObject.setLocation_name(insert.getString("location_name"));
                                                                                dataObject.setAdded_date(insert.getString("added_date"));
                                                                                dataObject.setStatus("1");

                                                                                notificationModel.insertUpdateNotificationTable(dataObject);

                                                                                Intent intent_topup = new Intent(context, LocationInformationActivity.class);

                                                                                NotificationUtils notificationUtils = new NotificationUtils(context);
                                                                                notificationUtils.showNotificationMessage(insert.getString("notification_type"), insert.getString("notification_name"), insert.getString("added_date"), intent_topup);

                                                                            }

                                                                            // Promotion items use the headline as the
                                                                            // notification title.
                                                                            for (int a = 0; a < promotion.length(); a++) {
                                                                                JSONObject promotion_obj = promotion.getJSONObject(a);
                                                                                NotificationDataObject object = new NotificationDataObject();
                                                                                object.setNotification_id(Integer.parseInt(promotion_obj.getString("notification_id")));
                                                                                object.setNotification_name(promotion_obj.getString("notification_name"));
                                                                                object.setNotification_type(promotion_obj.getString("notification_type"));
                                                                                object.setComments(promotion_obj.getString("comments"));
                                                                                object.setHeadline(promotion_obj.getString("headline"));
                                                                                object.setStart_date(promotion_obj.getString("start_date"));
                                                                                object.setEnd_date(promotion_obj.getString("end_date"));
                                                                                object.setPos_required(promotion_obj.getString("pos_required"));
                                                                                object.setGroup(promotion_obj.getString("group"));
                                                                                object.setLocation_id(Integer.parseInt(promotion_obj.getString("location_id")));
                                                                                object.setDelivery_date(promotion_obj.getString("delivery_date"));
                                                                                object.setLocation_name(promotion_obj.getString("location_name"));
                                                                                object.setAdded_date(promotion_obj.getString("added_date"));
                                                                                object.setStatus("1");

                                                                                notificationModel.insertUpdateNotificationTable(object);
                                                                                Intent intent_promotion = new Intent(context, LocationInformationActivity.class);

                                                                                NotificationUtils notificationUtils = new NotificationUtils(context);
                                                                                notificationUtils.showNotificationMessage(promotion_obj.getString("headline"), promotion_obj.getString("notification_name"), promotion_obj.getString("added_date"), intent_promotion);
                                                                            }

                                                                            // Closed before the early return below.
                                                                            notificationModel.CloseDataBase();
                                                                            // An existing check-in ends here and keeps its
                                                                            // dialog as the next step.
                                                                            if (condition.equals("already_checkin")) return;

                                                                            // The comment arrays are appended in the same order
                                                                            // as in the no-coordinates handler.
                                                                            JSONArray previousComment = obj.getJSONArray("user_commentdata");

                                                                            for (int k = 0; k < previousComment.length(); k++) {
                                                                                JSONObject comment = previousComment.getJSONObject(k);
                                                                                PreviousComment previousComment1 = new PreviousComment();
                                                                                previousComment1.setUser(comment.getString("user_name"));
                                                                                previousComment1.setPrevious_comment(comment.getString("user_comment"));
                                                                                prevoius_array.add(previousComment1);
                                                                            }

                                                                            JSONArray latestCommentHistory = obj.getJSONArray("latest_history");

                                                                            for (int m = 0; m < latestCommentHistory.length(); m++) {
                                                                                JSONObject commentHistory = latestCommentHistory.getJSONObject(m);
                                                                                PreviousComment previousComment1 = new PreviousComment();
                                                                                previousComment1.setUser(commentHistory.getString("user_name"));
                                                                                previousComment1.setPrevious_comment(commentHistory.getString("comment"));
                                                                                prevoius_array.add(previousComment1);
                                                                            }


                                                                            JSONArray generalhistory = obj.getJSONArray("general_history");

                                                                            for (int p = 0; p < generalhistory.length(); p++) {
                                                                                JSONObject commentHistory = generalhistory.getJSONObject(p);
                                                                                PreviousComment previousComment1 = new PreviousComment();
                                                                                previousComment1.setUser(commentHistory.getString("user_name"));
                                                                                previousComment1.setPrevious_comment(commentHistory.getString("comment"));
                                                                                prevoius_array.add(previousComment1);
                                                                            }


                                                                            // The comment dialog appears only with the setting
                                                                            // on and a non-empty list.
                                                                            if (checkin_comment_status == 1) {
                                                                                if (prevoius_array.size() > 0) {
                                                                                    // Same dialog construction as in the no-coordinates
                                                                                    // handler; only the variable names of the inflaters
                                                                                    // differ.
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.question_dialog);
                                                                                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                    View custom_title = inflater.inflate(R.layout.custom_title, null);
                                                                                    builder.setCustomTitle(custom_title);
                                                                                    LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                                    View convertView = inflater1.inflate(R.layout.previous_comment_listview, null);
                                                                                    ListView commentlist = (ListView) convertView.findViewById(R.id.comments_list_view);
                                                                                    // The adapter receives the whole collected list.
                                                                                    commentlist.setAdapter(new CommentAdapter(context, prevoius_array));
                                                                                    builder.setView(convertView);
                                                                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                            dialog.dismiss();
                                                                                            Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                                            context.startActivity(intent);
                                                                                            ((Activity) context).finish();
                                                                                        }
                                                                                    });
                                                                                    AlertDialog builder_alert = builder.create();
                                                                                    builder_alert.show();
                                                                                    builder_alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                                                                                } else {
                                                                                    // Empty list: go straight to the location screen.
                                                                                    Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                                    context.startActivity(intent);
                                                                                    ((Activity) context).finish();
                                                                                }
                                                                            } else {
                                                                                // Setting off: the location screen opens directly.
                                                                                Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                                context.startActivity(intent);
                                                                                ((Activity) context).finish();
                                                                            }

                                                                        }
                                                                    } catch (JSONException e) {
                                                                        // A malformed response leaves the user here with
                                                                        // only a stack trace.
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }, new Response.ErrorListener() {
                                                        // Request failure: the out-of-fence check-in is
                                                        // recorded offline, the same way as in the
                                                        // no-coordinates handler.
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                            sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                            final String date = sdf.format(new Date());
                                                            // Time of failure, not of the tap, becomes the
                                                            // check-in time.
                                                            person.setCheck_in_time(date);
                                                            person.setCheck_out_time("0000-00-00 00:00:00");
                                                            person.setRingfence("NO");
                                                            person.setPause_time("0000-00-00 00:00:00");
                                                            person.setPause_time1("0000-00-00 00:00:00");
                                                            person.setResume_time("0000-00-00 00:00:00");
                                                            person.setResume_time1("0000-00-00 00:00:00");
                                                            person.setRfCheckOut("");
                                                            // Stored unsynced for a later sync.
                                                            person.setSync("NO");
                                                            person.setCurrent_latitude(Calender.callatitude);
                                                            person.setCurrent_longitude(Calender.callongitude);
                                                            todaySyncModel.insert_today_sync(person);

                                                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                                            sdf1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                            String date2 = sdf1.format(new Date());

                                                            LocationVisited visited = new LocationVisited();
                                                            visited.setCheck_in_time(date2);
                                                            visited.setLocation_id(person.getLocation_id());
                                                            visited.setUser_id(user_id);
                                                            visited.setCheck_out_time("0000-00-00 00:00:00");
                                                            visited.setSchedule_id(person.getSchedule_id());
                                                            // The offline visit row makes the button read "Check
                                                            // Out" on the next bind.
                                                            offlineLocationVisitedModel.insert_offline_location_visited(visited);

                                                            // Snapshot keys are written with type "offline" and
                                                            // activity 0.
                                                            SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                                            edit_checkout.putString("check_out_time", "0000-00-00 00:00:00");
                                                            edit_checkout.putString("check_in_time", date);
                                                            edit_checkout.putInt("location_id", person.getLocation_id());
                                                            edit_checkout.putString("rigfence", "NO");
                                                            edit_checkout.putString("type", "offline");
                                                            edit_checkout.putInt("activity_id", 0);
                                                            edit_checkout.putString("location_name", person.getLocation_name());
                                                            edit_checkout.putString("adddress", person.getStreet_address());
                                                            edit_checkout.putString("pincode", person.getPincode());
                                                            edit_checkout.putString("city", person.getCity());
                                                            edit_checkout.putString("state", person.getState());
                                                            edit_checkout.putString("country", person.getCountry());
                                                            edit_checkout.putString("location_image", person.getLocation_image());
                                                            edit_checkout.putString("group", person.getGroup());
                                                            edit_checkout.putString("group_split", person.getGroup_split());
                                                            edit_checkout.putString("custom_feild", person.getCustom_field());
                                                            edit_checkout.putString("price_list", person.getPrice_list());
                                                            edit_checkout.commit();

                                                            // The location screen opens on the locally recorded
                                                            // check-in.
                                                            Intent intent = new Intent(context, LocationInformationActivity.class);
                                                            context.startActivity(intent);
                                                            ((Activity) context).finish();


                                                        }
                                                    }) {
                                                        // Same form body: a fixed location type and the
                                                        // row's name.
                                                        @Override
                                                        protected Map<String, String> getParams() {
                                                            Map<String, String> params = new HashMap<String, String>();
                                                            params.put("location_type", String.valueOf("main_location"));
                                                            params.put("location_name", String.valueOf(String.valueOf(person.getLocation_name())));

                                                            return params;
                                                        }
                                                    };
                                                    // Queued on the shared request queue.
                                                    ApplicationController.getInstance().addToRequestQueue(request);
                                                    // One attempt with a 20-second timeout before the
                                                    // offline fallback.
                                                    request.setRetryPolicy(new DefaultRetryPolicy(20000,
                                                            0,
                                                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                                    ));

                                                }

                                            });
                                            // Cancel restarts Calender without writing anything.
                                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent intent = new Intent(context, Calender.class);
                                                    context.startActivity(intent);
                                                    ((Activity) context).finish();
                                                }
                                            });
                                            // Shown before the button colours are set.
                                            AlertDialog dialog = builder.create();
                                            dialog.show();
                                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                        } else {
                                            // Inside the fence, no dialog is shown and the
                                            // check-in is posted directly with ringfrence "YES".
                                            StringRequest request = new StringRequest(Request.Method.POST, Constants.Kcheck_in + "/" + String.valueOf(user_id) +
                                                    "/" + String.valueOf(person.getLocation_id()) + "/" + ringfrence + "/" + String.valueOf(person.getSchedule_id()) +
                                                    "/" + Calender.callatitude + "/" + Calender.callongitude,
                                                    new Response.Listener<String>() {

                                                        // Main-thread delivery; the UI work runs directly,
                                                        // and a missing key ends in the catch.
                                                        @Override
                                                        public void onResponse(String response) {
                                                            System.out.println(response);
                                                            Log.e("Response:", response);
                                                            try {
                                                                JSONObject obj = new JSONObject(response);

                                                                // The status key name comes from Constants, shared
                                                                // with the other handlers.
                                                                String status = obj.getString(Constants.RESPONSE_STATUS);

                                                                String condition = obj.getString("checkin_status");
                                                                // A "fail" status shows a toast and stores nothing.
                                                                if (status.equalsIgnoreCase("fail")) {
                                                                    Toast.makeText(context, "fail", Toast.LENGTH_LONG).show();

                                                                } else {
                                                                    // Existing check-in elsewhere: the server's record
                                                                    // replaces the local snapshot, and the user is asked
                                                                    // to check out first.
                                                                    if (condition.equals("already_checkin")) {
                                                                        Today_Week_DataObject object = new Today_Week_DataObject();
                                                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                        sdf.format(new Date());
                                                                        object.setCheck_in_time(obj.getString("check_in"));
                                                                        object.setCheck_out_time(obj.getString("check_out"));
                                                                        object.setRingfence(obj.getString("Ringfence"));
                                                                        object.setPause_time("0000-00-00 00:00:00");
                                                                        object.setPause_time1("0000-00-00 00:00:00");
                                                                        object.setResume_time("0000-00-00 00:00:00");
                                                                        object.setResume_time1("0000-00-00 00:00:00");
                                                                        object.setRfCheckOut("");
                                                                        object.setSync("YES");
                                                                        object.setActivity_id(obj.getInt("activity_id"));
                                                                        object.setLocation_id(obj.getInt("location_id"));
                                                                        object.setLocation_name(obj.getString("location_name"));
                                                                        object.setStreet_address(obj.getString("street_address"));
                                                                        object.setCity(obj.getString("city"));
                                                                        object.setCurrent_latitude(Calender.callatitude);
                                                                        object.setCurrent_longitude(Calender.callongitude);
                                                                        object.setPrice_list(obj.getString("price_list"));
                                                                        // Local row for the server's active check-in, marked
                                                                        // synced.
                                                                        todaySyncModel.insert_today_sync(object);

                                                                        // The application context opens the same check_out
                                                                        // file.
                                                                        SharedPreferences shared_pref_checkout = context.getApplicationContext().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                                                        SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                                                        edit_checkout.putString("check_out_time", obj.getString("check_out"));
                                                                        edit_checkout.putString("check_in_time", obj.getString("check_in"));
                                                                        edit_checkout.putInt("location_id", Integer.parseInt(obj.getString("location_id")));
                                                                        edit_checkout.putString("rigfence", obj.getString("Ringfence"));
                                                                        edit_checkout.putString("type", "online");
                                                                        edit_checkout.putInt("activity_id", Integer.parseInt(obj.getString("activity_id")));
                                                                        edit_checkout.putString("location_name", obj.getString("location_name"));
                                                                        edit_checkout.putString("adddress", obj.getString("street_address"));
                                                                        edit_checkout.putString("pincode", obj.getString("pincode"));
                                                                        edit_checkout.putString("city", obj.getString("city"));
                                                                        edit_checkout.putString("state", obj.getString("state"));
                                                                        edit_checkout.putString("country", obj.getString("country"));
                                                                        edit_checkout.putString("location_image", obj.getString("location_image"));
                                                                        edit_checkout.putString("group", obj.getString("group"));
                                                                        edit_checkout.putString("group_split", obj.getString("group_split"));
                                                                        edit_checkout.putString("custom_feild", obj.getString("check_out"));
                                                                        edit_checkout.putString("price_list", obj.getString("price_list"));
                                                                        edit_checkout.commit();

                                                                        // OK opens the location screen of the server's
                                                                        // check-in.
                                                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                                        builder.setMessage("Please Checkout Existing Location Before Checkin Into Another Location")
                                                                                .setCancelable(false)
                                                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                                        Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                                        context.startActivity(intent);
                                                                                        ((Activity) context).finish();
                                                                                    }
                                                                                });
                                                                        AlertDialog alert = builder.create();
                                                                        alert.show();
                                                                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                                                                    } else if (condition.equals("Just_checkin")) {
                                                                        // New check-in accepted inside the fence.
                                                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                        final String date = sdf.format(new Date());
                                                                        person.setCheck_in_time(date);
                                                                        person.setCheck_out_time("0000-00-00 00:00:00");
                                                                        // ringfrence is "YES" on this path and is stored
                                                                        // with the row.
                                                                        person.setRingfence(ringfrence);
                                                                        person.setPause_time("0000-00-00 00:00:00");
                                                                        person.setPause_time1("0000-00-00 00:00:00");
                                                                        person.setResume_time("0000-00-00 00:00:00");
                                                                        person.setResume_time1("0000-00-00 00:00:00");
                                                                        person.setRfCheckOut("");
                                                                        person.setSync("YES");
                                                                        person.setActivity_id(obj.getInt("activity_id"));
                                                                        person.setCurrent_latitude(Calender.callatitude);
                                                                        person.setCurrent_longitude(Calender.callongitude);

                                                                        // Inserts the row from personArray with its new
                                                                        // fields.
                                                                        todaySyncModel.insert_today_sync(person);
                                                                        Singleton.getVistedLocations();

                                                                        // Snapshot keys: server times and ids, row address,
                                                                        // type "online".
                                                                        SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                                                        SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                                                        edit_checkout.putString("check_out_time", obj.getString("check_out"));
                                                                        edit_checkout.putString("check_in_time", obj.getString("check_in"));
                                                                        edit_checkout.putInt("location_id", Integer.parseInt(obj.getString("location_id")));
                                                                        edit_checkout.putString("rigfence", obj.getString("Ringfence"));
                                                                        edit_checkout.putString("type", "online");
                                                                        edit_checkout.putInt("activity_id", Integer.parseInt(obj.getString("activity_id")));
                                                                        edit_checkout.putString("location_name", person.getLocation_name());
                                                                        edit_checkout.putString("adddress", person.getStreet_address());
                                                                        edit_checkout.putString("pincode", person.getPincode());
                                                                        edit_checkout.putString("city", person.getCity());
                                                                        edit_checkout.putString("state", person.getState());
                                                                        edit_checkout.putString("country", person.getCountry());
                                                                        edit_checkout.putString("location_image", person.getLocation_image());
                                                                        edit_checkout.putString("group", person.getGroup());
                                                                        edit_checkout.putString("group_split", person.getGroup_split());
                                                                        edit_checkout.putString("custom_feild", person.getCustom_field());
                                                                        edit_checkout.putString("price_list", person.getPrice_list());
                                                                        edit_checkout.commit();
                                                                    }

                                                                    // Notifications are handled for both statuses; the
                                                                    // arrays must exist.
                                                                    JSONArray topup = obj.getJSONArray("account_overdue");
                                                                    JSONArray promotion = obj.getJSONArray("promotion");

                                                                    // Opened around both loops.
                                                                    NotificationModel notificationModel = new NotificationModel(context);
                                                                    notificationModel.OpenDataBase();

                                                                    SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
                                                                    sdff.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                                    sdff.format(new Date());

                                                                    // Overdue items are upserted and shown, each opening
                                                                    // the location screen.
                                                                    for (int i = 0; i < topup.length(); i++) {
                                                                        JSONObject insert = topup.getJSONObject(i);
                                                                        NotificationDataObject dataObject = new NotificationDataObject();

                                                                        dataObject.setNotification_id(Integer.parseInt(insert.getString("notification_id")));
                                                                        dataObject.setNotification_name(insert.getString("notification_name"));
                                                                        dataObject.setNotification_type(insert.getString("notification_type"));
                                                                        dataObject.setComments(insert.getString("comments"));
                                                                        dataObject.setInvoice_number(insert.getString("invoice_number"));
                                                                        dataObject.setLocation_id(Integer.parseInt(insert.getString("location_id")));
                                                                        dataObject.setDelivery_date(insert.getString("delivery_date"));
                                                                        dataObject.setAmount_outstanding(insert.getString("amount_outstanding"));
                                                                        dataObject.setLocation_name(insert.getString("location_name"));
                                                                        dataObject.setAdded_date(insert.getString("added_date"));
                                                                        dataObject.setStatus("1");

                                                                        notificationModel.insertUpdateNotificationTable(dataObject);

                                                                        Intent intent_topup = new Intent(context, LocationInformationActivity.class);

                                                                        NotificationUtils notificationUtils = new NotificationUtils(context);
                                                                        notificationUtils.showNotificationMessage(insert.getString("notification_type"), insert.getString("notification_name"), insert.getString("added_date"), intent_topup);

                                                                    }

                                                                    // Promotions are upserted and shown with the
                                                                    // headline as title.
                                                                    for (int a = 0; a < promotion.length(); a++) {
                                                                        JSONObject promotion_obj = promotion.getJSONObject(a);
                                                                        NotificationDataObject object = new NotificationDataObject();
                                                                        object.setNotification_id(Integer.parseInt(promotion_obj.getString("notification_id")));
                                                                        object.setNotification_name(promotion_obj.getString("notification_name"));
                                                                        object.setNotification_type(promotion_obj.getString("notification_type"));
                                                                        object.setComments(promotion_obj.getString("comments"));
                                                                        object.setHeadline(promotion_obj.getString("headline"));
                                                                        object.setStart_date(promotion_obj.getString("start_date"));
                                                                        object.setEnd_date(promotion_obj.getString("end_date"));
                                                                        object.setPos_required(promotion_obj.getString("pos_required"));
                                                                        object.setGroup(promotion_obj.getString("group"));
                                                                        object.setLocation_id(Integer.parseInt(promotion_obj.getString("location_id")));
                                                                        object.setDelivery_date(promotion_obj.getString("delivery_date"));
                                                                        object.setLocation_name(promotion_obj.getString("location_name"));
                                                                        object.setAdded_date(promotion_obj.getString("added_date"));
                                                                        object.setStatus("1");

                                                                        notificationModel.insertUpdateNotificationTable(object);
                                                                        Intent intent_promotion = new Intent(context, LocationInformationActivity.class);

                                                                        NotificationUtils notificationUtils = new NotificationUtils(context);
                                                                        notificationUtils.showNotificationMessage(promotion_obj.getString("headline"), promotion_obj.getString("notification_name"), promotion_obj.getString("added_date"), intent_promotion);

                                                                    }

                                                                    // Closed before the early return.
                                                                    notificationModel.CloseDataBase();
                                                                    // An existing check-in stops here with its dialog
                                                                    // showing.
                                                                    if (condition.equals("already_checkin")) return;

                                                                    // The user comments, latest history and general
                                                                    // history are appended in that order.
                                                                    JSONArray previousComment = obj.getJSONArray("user_commentdata");

                                                                    for (int k = 0; k < previousComment.length(); k++) {
                                                                        JSONObject comment = previousComment.getJSONObject(k);
                                                                        PreviousComment previousComment1 = new PreviousComment();
                                                                        previousComment1.setUser(comment.getString("user_name"));
                                                                        previousComment1.setPrevious_comment(comment.getString("user_comment"));
                                                                        prevoius_array.add(previousComment1);
                                                                    }

                                                                    JSONArray latestCommentHistory = obj.getJSONArray("latest_history");

                                                                    // Latest history entries read the "comment" key.
                                                                    for (int m = 0; m < latestCommentHistory.length(); m++) {
                                                                        JSONObject commentHistory = latestCommentHistory.getJSONObject(m);
                                                                        PreviousComment previousComment1 = new PreviousComment();
                                                                        previousComment1.setUser(commentHistory.getString("user_name"));
                                                                        previousComment1.setPrevious_comment(commentHistory.getString("comment"));
                                                                        prevoius_array.add(previousComment1);
                                                                    }

                                                                    // General history entries go last.
                                                                    JSONArray generalhistory = obj.getJSONArray("general_history");

                                                                    for (int p = 0; p < generalhistory.length(); p++) {
                                                                        JSONObject commentHistory = generalhistory.getJSONObject(p);
                                                                        PreviousComment previousComment1 = new PreviousComment();
                                                                        previousComment1.setUser(commentHistory.getString("user_name"));
                                                                        previousComment1.setPrevious_comment(commentHistory.getString("comment"));
                                                                        prevoius_array.add(previousComment1);
                                                                    }


                                                                    // The comment dialog appears only when the setting
                                                                    // is 1 and comments exist.
                                                                    if (checkin_comment_status == 1) {
                                                                        if (prevoius_array.size() > 0) {
                                                                            // Same styled dialog with the previous-comment list.
                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.question_dialog);
                                                                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                            View custom_title = inflater.inflate(R.layout.custom_title, null);
                                                                            builder.setCustomTitle(custom_title);
                                                                            LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                                            View convertView = inflater1.inflate(R.layout.previous_comment_listview, null);
                                                                            ListView commentlist = (ListView) convertView.findViewById(R.id.comments_list_view);
                                                                            commentlist.setAdapter(new CommentAdapter(context, prevoius_array));
                                                                            builder.setView(convertView);
                                                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                    dialog.dismiss();
                                                                                    Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                                    context.startActivity(intent);
                                                                                    ((Activity) context).finish();
                                                                                }
                                                                            });
                                                                            // Shown before its positive button is coloured.
                                                                            AlertDialog builder_alert = builder.create();
                                                                            builder_alert.show();
                                                                            builder_alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                                                                        } else {
                                                                            Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                            context.startActivity(intent);
                                                                            ((Activity) context).finish();
                                                                        }
                                                                    } else {
                                                                        // Setting off: the location screen opens at once.
                                                                        Intent intent = new Intent(context, LocationInformationActivity.class);
                                                                        context.startActivity(intent);
                                                                        ((Activity) context).finish();
                                                                    }
                                                                }
                                                            } catch (JSONException e) {
                                                                // Parse failure: only a stack trace.
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, new Response.ErrorListener() {
                                                // On failure, the inside-fence check-in is still
                                                // recorded offline.
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                    sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                    final String date = sdf.format(new Date());
                                                    person.setCheck_in_time(date);
                                                    person.setCheck_out_time("0000-00-00 00:00:00");
                                                    // The offline record stores "NO" for the fence here,
                                                    // as every offline path does, although this request
                                                    // was sent with "YES".
                                                    person.setRingfence("NO");
                                                    person.setPause_time("0000-00-00 00:00:00");
                                                    person.setPause_time1("0000-00-00 00:00:00");
                                                    person.setResume_time("0000-00-00 00:00:00");
                                                    person.setResume_time1("0000-00-00 00:00:00");
                                                    person.setRfCheckOut("");
                                                    // Unsynced, so a later sync must post it.
                                                    person.setSync("NO");
                                                    person.setCurrent_latitude(Calender.callatitude);
                                                    person.setCurrent_longitude(Calender.callongitude);
                                                    todaySyncModel.insert_today_sync(person);

                                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                                    sdf1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                                    String date2 = sdf1.format(new Date());

                                                    LocationVisited visited = new LocationVisited();
                                                    visited.setCheck_in_time(date2);
                                                    visited.setLocation_id(person.getLocation_id());
                                                    visited.setUser_id(user_id);
                                                    visited.setCheck_out_time("0000-00-00 00:00:00");
                                                    visited.setSchedule_id(person.getSchedule_id());
                                                    // The offline visit row drives the "Check Out"
                                                    // button on the next bind.
                                                    offlineLocationVisitedModel.insert_offline_location_visited(visited);

                                                    // Snapshot keys for an offline check-in.
                                                    SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                                    edit_checkout.putString("check_out_time", "0000-00-00 00:00:00");
                                                    edit_checkout.putString("check_in_time", date);
                                                    edit_checkout.putInt("location_id", person.getLocation_id());
                                                    edit_checkout.putString("rigfence", "NO");
                                                    // Type "offline" for later check-out routing.
                                                    edit_checkout.putString("type", "offline");
                                                    edit_checkout.putInt("activity_id", 0);
                                                    edit_checkout.putString("location_name", person.getLocation_name());
                                                    edit_checkout.putString("adddress", person.getStreet_address());
                                                    edit_checkout.putString("pincode", person.getPincode());
                                                    edit_checkout.putString("city", person.getCity());
                                                    edit_checkout.putString("state", person.getState());
                                                    edit_checkout.putString("country", person.getCountry());
                                                    edit_checkout.putString("location_image", person.getLocation_image());
                                                    edit_checkout.putString("group", person.getGroup());
                                                    edit_checkout.putString("group_split", person.getGroup_split());
                                                    edit_checkout.putString("custom_feild", person.getCustom_field());
                                                    edit_checkout.putString("price_list", person.getPrice_list());
                                                    edit_checkout.commit();

                                                    // Opens the location screen on the local record.
                                                    Intent intent = new Intent(context, LocationInformationActivity.class);
                                                    context.startActivity(intent);
                                                    ((Activity) context).finish();


                                                }
                                            }) {
                                                // Form body: a fixed "main_location" and the row's
                                                // name.
                                                @Override
                                                protected Map<String, String> getParams() {
                                                    Map<String, String> params = new HashMap<String, String>();
                                                    params.put("location_type", String.valueOf("main_location"));
                                                    params.put("location_name", String.valueOf(String.valueOf(person.getLocation_name())));

                                                    return params;
                                                }
                                            };
                                            // Queued on the shared queue, then given the
                                            // single-attempt policy.
                                            ApplicationController.getInstance().addToRequestQueue(request);
                                            // A 20-second single attempt; after that, the error
                                            // handler records the check-in offline.
                                            request.setRetryPolicy(new DefaultRetryPolicy(20000,
                                                    0,
                                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                            ));
                                        }


                                    }

                                }
                            }
                        } else if (!check_in_time.equals("")) {
                            // Reached when neither toggle test is true and a check-in is stored:
                            // the same check-out or redirect as above, with no pending-sync check.
                            if (location_id_sharedprefernce == locationIds.get(position)) {
                                try {
                                    // locType is refreshed before the check-out so that
                                    // UpdateStatus, if reached, posts the current type.
                                    locType = settings.getString("location_type", "null");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // checkOut's own toggle tests then pick the local or posted path.
                                checkOutSubmit();
                            } else {
                                // A check-in at another location blocks this row; OK opens that
                                // location's screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent(context, LocationInformationActivity.class);
                                                context.startActivity(intent);
                                                ((Activity) context).finish();
                                            }
                                        });
                                AlertDialog builder_alert = builder.create();
                                builder_alert.show();
                                builder_alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                            }
                        } else if (type_in_shared.equals("online")) {
                            // An "online" type with no stored time is still treated as checked in.
                            if (location_id_sharedprefernce == locationIds.get(position)) {
                                try {
                                    locType = settings.getString("location_type", "null");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Check-out through the same chain as the other branches.
                                checkOutSubmit();
                            } else {
                                // Same other-location redirect dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("You are currently checked into another location, please click 'OK' to exit that location")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent(context, LocationInformationActivity.class);
                                                context.startActivity(intent);
                                                ((Activity) context).finish();
                                            }
                                        });
                                AlertDialog builder_alert = builder.create();
                                builder_alert.show();
                                builder_alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                            }
                        } else {
                            // Neither toggle test is true and nothing is checked in: the visit is
                            // recorded offline at once, without measuring the fence or contacting
                            // the server.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                            // The fixed-zone timestamp becomes both the row's check-in time and
                            // the stored check_in_time.
                            final String date = sdf.format(new Date());
                            person.setCheck_in_time(date);
                            person.setCheck_out_time("0000-00-00 00:00:00");
                            person.setRingfence("NO");
                            person.setPause_time("0000-00-00 00:00:00");
                            person.setPause_time1("0000-00-00 00:00:00");
                            person.setResume_time("0000-00-00 00:00:00");
                            person.setResume_time1("0000-00-00 00:00:00");
                            person.setRfCheckOut("");
                            // Unsynced, so a later sync posts it.
                            person.setSync("NO");
                            person.setCurrent_latitude(Calender.callatitude);
                            person.setCurrent_longitude(Calender.callongitude);
                            // Inserts the mutated list object as the new check-in row.
                            todaySyncModel.insert_today_sync(person);

                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                            sdf1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                            // Date-only value for the visit row.
                            String date2 = sdf1.format(new Date());

                            LocationVisited visited = new LocationVisited();
                            visited.setCheck_in_time(date2);
                            visited.setLocation_id(person.getLocation_id());
                            visited.setUser_id(user_id);
                            visited.setCheck_out_time("0000-00-00 00:00:00");
                            visited.setSchedule_id(person.getSchedule_id());
                            // The offline visit row turns this button into "Check Out" on the next
                            // bind.
                            offlineLocationVisitedModel.insert_offline_location_visited(visited);

                            // The snapshot keys mark this location as checked in for the next
                            // screen.
                            SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                            edit_checkout.putString("check_out_time", "0000-00-00 00:00:00");
                            edit_checkout.putString("check_in_time", date);
                            edit_checkout.putInt("location_id", person.getLocation_id());
                            edit_checkout.putString("rigfence", "NO");
                            // Type "offline" and activity 0, as on the other offline paths.
                            edit_checkout.putString("type", "offline");
                            edit_checkout.putInt("activity_id", 0);
                            edit_checkout.putString("location_name", person.getLocation_name());
                            edit_checkout.putString("adddress", person.getStreet_address());
                            edit_checkout.putString("pincode", person.getPincode());
                            edit_checkout.putString("city", person.getCity());
                            edit_checkout.putString("state", person.getState());
                            edit_checkout.putString("country", person.getCountry());
                            edit_checkout.putString("location_image", person.getLocation_image());
                            edit_checkout.putString("group", person.getGroup());
                            edit_checkout.putString("group_split", person.getGroup_split());
                            edit_checkout.putString("custom_feild", person.getCustom_field());
                            edit_checkout.putString("price_list", person.getPrice_list());
                            // A synchronous write before the activity switch.
                            edit_checkout.commit();

                            // Opens the location screen and finishes this one.
                            Intent intent = new Intent(context, LocationInformationActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }

                    }

                });
                // Ends the schedule-row binding; the listeners capture this row's object and
                // position.
                break;

            // Heading row: the entry's text is a yyyy-MM-dd date, shown as weekday, day, month
            // name and year.
            case TYPE_DIVIDER:

                // The heading view is looked up on each bind; the heading layout holds only this
                // text view.
                TextView text_view = (TextView) convertView.findViewById(R.id.date_time_textview);
                Typeface font11 = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
                text_view.setTypeface(font11);
                // toString() of the entry is the date text, so the entry may be a String or any
                // object that prints that form.
                String date_val = getItem(position).toString();
                SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
                // Stays null if parsing fails.
                Date fm = null;
                try {
                    // Parsing and the formatting below both use the device's default zone, so the
                    // shown day matches the text.
                    fm = sdff.parse(date_val);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The pattern gives the full weekday name, a two-digit day, the full month name
                // and a four-digit year, in the device locale.
                SimpleDateFormat sdf_week = new SimpleDateFormat("EEEE dd MMMM yyyy");
                String date_month = sdf_week.format(fm);
                text_view.setText(date_month);
                break;

        }

        // Returns the bound view, recycled or new.
        return convertView;
    }

    /**
     * Prepares a check-out: stores a marker, tries to read the device position, shows a waiting
     * dialog when online, then hands over to checkOut.
     */
    private void checkOutSubmit() {
        // Stores the "checkout" marker in the PREFS_NAME file first, even if checkOut later stops
        // at compulsory tasks.
        editor.putString("checkout", "checkout");
        editor.commit();
        // Without permission, the system request dialog is raised with request code 10, and this
        // method carries on at once with the old latitude and longitude; the answer later goes to
        // the activity.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The context is cast to Activity, as the permission request needs one.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else {
            // A new tracker is made on each call; nothing keeps it after this method.
            gps = new GPSTracker(context, ((Activity) context));
            // Only a successful fix replaces the stored coordinates.
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                Log.e("latLong in LocInfo: ", "" + latitude + longitude);
            } else {
                // Without a fix, the tracker's settings dialog is shown, and the check-out still
                // goes ahead with the old coordinates.
                gps.showSettingsAlert();
            }
        }
        // The waiting dialog is shown only online and only when none is up; checkOut's online
        // branch then calls UpdateStatus, which reuses it.
        if (NetworkHandler.isNetworkToggleOn(context)) {
            // A dialog already showing from an earlier tap is kept rather than stacked.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Loading Current Location");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar_states));
                // A null listener makes the neutral button exist. The real handler is attached
                // after show(), because getButton needs a shown dialog.
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                // Shown before getButton, which returns null for an unshown dialog.
                progressDialog.show();
                // The neutral button created above; its colour and handler are set next.
                Button cancelButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                cancelButton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                // Replacing the button's own click listener bypasses the dialog's built-in
                // dismissal, so the handler dismisses it and clears the field itself.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the field lets UpdateStatus create a fresh dialog. The pending
                        // request is not cancelled.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
            }
        }
        // Runs whatever the permission or GPS outcome was.
        checkOut();
    }

    /**
     * Acts only when passed 1: it explains the open compulsory tasks and sends the user to the
     * task list instead of checking out.
     */
    private void enableLocationMethod(int enable_location) {
        // Any other value does nothing.
        if (enable_location == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Please complete all Location Specific Compulsory Tasks marked with a star.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Sets Singleton.TaskPage before opening TaskListActivity.
                            Singleton.TaskPage = "TaskPage";
                            // The task list replaces this screen once OK is pressed.
                            Intent intent = new Intent(context, TaskListActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Decides whether a check-out may happen. Any applicable compulsory task with status 1 diverts
     * the user to the task list. Otherwise the check-out is written locally, and online it is also
     * posted through UpdateStatus.
     */
    public void checkOut() {
        // Settings are loaded on each check-out, so changes made elsewhere apply to the next one.
        checkOutSettingArrayList = checkOutSettingModel.getAllCheckOutSettings();
        // With no settings rows, enable_location and enable_comment keep their earlier values, 0
        // for a new adapter.
        if (checkOutSettingArrayList.size() > 0) {
            enable_location = checkOutSettingArrayList.get(0).getEnable_location();
            enable_comment = checkOutSettingArrayList.get(0).getEnable_comment_in_checkout();
        }
        ArrayList<Task> compulsoryTasksList = new ArrayList<>();

        // getAllCompulsoryTasks supplies the candidates; the loop decides which apply to the
        // checked-in location.
        compulsoryTasksList = taskModel.getAllCompulsoryTasks();
        // Becomes true when at least one applicable task has status 1; once true, nothing resets
        // it.
        boolean compulsoryTasksexists = false;

        // Tasks are checked one after another, with no early exit, even once a match is found.
        for (int r = 0; r < compulsoryTasksList.size(); r++) {
            // Only tasks whose getAddLocationTask() is 0 are considered.
            if (compulsoryTasksList.get(r).getAddLocationTask() == 0) {
                String assignments_string = compulsoryTasksList.get(r).getAssignment();
                // Assignment, group and group split are comma-separated lists. "".split(",")
                // yields a single empty string, which the unassigned test below relies on.
                String[] locations_device_id_strings = assignments_string.split(",");

                // Group ids use the same comma format as assignments.
                String assignments_string1 = compulsoryTasksList.get(r).getGroup();
                String[] locations_group_id_string = assignments_string1.split(",");

                String assignments_string2 = compulsoryTasksList.get(r).getGroup_split();
                String[] locations_group_split_id_string = assignments_string2.split(",");


                // Example: assignment "12,42,7", stored location 42 and status 1 make the task
                // apply. Entries must match exactly, so "12, 42" with a space does not match 42.
                if (location_id_sharedprefernce != 0) {
                    // Arrays.asList wraps the split result so that contains compares whole
                    // entries, not substrings.
                    if (Arrays.asList(locations_device_id_strings).contains(String.valueOf(location_id_sharedprefernce))) {
                        if (compulsoryTasksList.get(r).getStatus() == 1) {
                            compulsoryTasksexists = true;
                        }
                    }
                }

                // An empty stored group skips this test; otherwise the group must appear as a
                // whole entry in the task's group list.
                if (group != "") {
                    if (!group.equals("")) {
                        if (Arrays.asList(locations_group_id_string).contains(String.valueOf(group))) {
                            if (compulsoryTasksList.get(r).getStatus() == 1) {
                                compulsoryTasksexists = true;
                            }
                        }
                    }
                }

                // The same membership test for the stored group split.
                if (group_split != "") {
                    if (!group_split.equals("")) {
                        if (Arrays.asList(locations_group_split_id_string).contains(String.valueOf(group_split))) {
                            if (compulsoryTasksList.get(r).getStatus() == 1) {
                                compulsoryTasksexists = true;
                            }
                        }
                    }
                }

                // A task whose three lists are all empty applies to every location, but only when
                // its compulsory flag is "1" and its status is 1.
                if (locations_device_id_strings.length == 1 && locations_group_id_string.length == 1 && locations_group_split_id_string.length == 1) {
                    // The empty-string check on the first element catches the lone "" that
                    // splitting an empty string produces.
                    if (locations_device_id_strings[0].equals("") && locations_group_id_string[0].equals("") && locations_group_split_id_string[0].equals("")) {
                        // Location and group matches above do not check this flag; only the
                        // unassigned case requires it.
                        if (compulsoryTasksList.get(r).getCompulsory().equals("1")) {
                            if (compulsoryTasksList.get(r).getStatus() == 1) {
                                compulsoryTasksexists = true;
                            }
                        }
                    }
                }
            }
        }

        // With any match, nothing is written and the check_out preferences stay, so the location
        // remains checked in.
        if (compulsoryTasksexists) {
            // Passes 1 so that the task dialog is shown.
            enableLocationMethod(1);
        } else {
            // Offline: the check-out is written locally as unsynced, the check-in state is
            // cleared, and the calendar screen opens.
            if (NetworkHandler.isNetworkToggleOff(context)) {
                // The default locale only affects digit formatting; the zone is fixed, like the
                // check-in timestamps.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                Date date = new Date();
                // This time becomes the check-out time of the latest check-in row.
                check_out_time_offline = sdf.format(date);
                // The fence is recorded as "NO" at check-out.
                rfCheckOut = "NO";
                // 0 means no check-in row exists, so a complete row is built from the stored
                // preference values and the time just formatted instead of updating one.
                int lastId = todaySyncModel.getLastInserted_checkin_id();
                if (lastId == 0) {
                    // Built entirely from the constructor's snapshot, plus the time and position
                    // just gathered.
                    Today_Week_DataObject dataObject = new Today_Week_DataObject();
                    dataObject.setLocation_id(location_id_sharedprefernce);
                    dataObject.setActivity_id(activity_id);
                    dataObject.setLocation_name(location_name);
                    dataObject.setRfCheckOut(rfCheckOut);
                    dataObject.setCity(city);
                    dataObject.setStreet_address(street_address);
                    dataObject.setState(state);
                    dataObject.setCheck_in_time(check_in_time);
                    dataObject.setCheck_out_time(check_out_time_offline);
                    // Unsynced, so a later sync posts it.
                    dataObject.setSync("NO");
                    dataObject.setComments_check_out_setting(comments_check_out_setting);
                    dataObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                    dataObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                    // The coordinates from checkOutSubmit, or the earlier values when no fix was
                    // taken.
                    dataObject.setCheckout_latitude(latitude);
                    dataObject.setCheckout_longitude(longitude);
                    // Inserts a complete visit with both times.
                    todaySyncModel.insert_today_sync(dataObject);

                } else {
                    // Updates the latest check-in row by id with the end time, the unset pause and
                    // resume values, the form values and the position, flagged unsynced.
                    todaySyncModel.updateCheckOut(lastId, check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "NO", custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, comments_check_out_setting, latitude, longitude, enable_comment_string);
                }

                // Clearing the whole check_out file marks that no check-in is active for the next
                // screen.
                SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                // clear() removes every key, including location_image and price_list.
                edit_checkout.clear();
                edit_checkout.commit();

                // The intent is built with the application context but started from the activity.
                Intent intent = new Intent(context.getApplicationContext(), Calender.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                // These run after finish() is requested; finish() does not stop the method, so the
                // compulsory table is emptied and task statuses are updated before it returns.
                compulsoryTaskModel.clearTable();
                // Task statuses are updated for the next visit.
                taskModel.updateStatusOfAllRecords();

            } else if (NetworkHandler.isNetworkToggleOn(context)) {
                // Online: the same timestamp and fence value as offline.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                Date date = new Date();
                check_out_time_offline = sdf.format(date);
                rfCheckOut = "NO";
                int lastId = todaySyncModel.getLastInserted_checkin_id();
                // With no prior row, a new row is built from the snapshot.
                if (lastId == 0) {
                    Today_Week_DataObject dataObject = new Today_Week_DataObject();
                    dataObject.setLocation_id(location_id_sharedprefernce);
                    dataObject.setActivity_id(activity_id);
                    dataObject.setLocation_name(location_name);
                    dataObject.setRfCheckOut(rfCheckOut);
                    dataObject.setCity(city);
                    dataObject.setStreet_address(street_address);
                    dataObject.setState(state);
                    dataObject.setCheck_in_time(check_in_time);
                    dataObject.setCheck_out_time(check_out_time_offline);
                    // Flagged synced before the server answers; the failure dialog in UpdateStatus
                    // rewrites the row as unsynced.
                    dataObject.setSync("YES");
                    dataObject.setComments_check_out_setting(comments_check_out_setting);
                    dataObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                    dataObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                    dataObject.setCheckout_latitude(latitude);
                    dataObject.setCheckout_longitude(longitude);
                    todaySyncModel.insert_today_sync(dataObject);
                } else {
                    // Updates the latest row as synced, with the same values as the offline
                    // update.
                    todaySyncModel.updateCheckOut(lastId, check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "YES", custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, comments_check_out_setting, latitude, longitude, enable_comment_string);
                }
                // This value is the condition segment that UpdateStatus sends.
                condition = "Check_Out";
                // The check_out preferences are cleared only when UpdateStatus gets a confirmed
                // check-out or its failure dialog is acknowledged.
                UpdateStatus();

            } else {
                // Neither toggle test is true: handled exactly like offline.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                Date date = new Date();
                check_out_time_offline = sdf.format(date);
                rfCheckOut = "NO";
                int lastId = todaySyncModel.getLastInserted_checkin_id();
                // Insert or update, as offline.
                if (lastId == 0) {
                    Today_Week_DataObject dataObject = new Today_Week_DataObject();
                    dataObject.setLocation_id(location_id_sharedprefernce);
                    dataObject.setActivity_id(activity_id);
                    dataObject.setLocation_name(location_name);
                    dataObject.setRfCheckOut(rfCheckOut);
                    dataObject.setCity(city);
                    dataObject.setStreet_address(street_address);
                    dataObject.setState(state);
                    dataObject.setCheck_in_time(check_in_time);
                    dataObject.setCheck_out_time(check_out_time_offline);
                    dataObject.setSync("NO");
                    dataObject.setComments_check_out_setting(comments_check_out_setting);
                    dataObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                    dataObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                    dataObject.setCheckout_latitude(latitude);
                    dataObject.setCheckout_longitude(longitude);
                    todaySyncModel.insert_today_sync(dataObject);

                } else {
                    // Unsynced update of the latest row.
                    todaySyncModel.updateCheckOut(lastId, check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "NO", custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, comments_check_out_setting, latitude, longitude, enable_comment_string);
                }


                // Clears the check-in state.
                SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                edit_checkout.clear();
                edit_checkout.commit();

                // Back to the calendar screen.
                Intent intent = new Intent(context.getApplicationContext(), Calender.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                // Clears the compulsory table and updates task statuses after the navigation call,
                // as offline.
                compulsoryTaskModel.clearTable();
                taskModel.updateStatusOfAllRecords();

            }
        }
    }

    /**
     * Posts the check-out of the stored location with the form values and position. A confirmed
     * answer clears the check-in state and returns to Calender. A failed request asks the user,
     * then completes the check-out locally as unsynced.
     */
    public void UpdateStatus() {
        // Usually checkOutSubmit has already shown a dialog; this one is created only when none
        // exists.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            // Shown before the title is set; the dialog shows the title once it is set.
            progressDialog.show();
            progressDialog.setTitle("Please Wait");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar_states));
        }


        // Example URL: KCheckout/5/42/YES/Check_Out/900 for user 5, location 42, check-in fence
        // "YES" and activity 900. ringfence is the value saved at check-in, not a new measurement.
        StringRequest request = new StringRequest(Request.Method.POST,
                Constants.KCheckout + "/" + String.valueOf(user_id) + "/" + String.valueOf(location_id_sharedprefernce) + "/" + ringfence + "/" + condition + "/" + String.valueOf(activity_id),
                new Response.Listener<String>() {

                    // Main-thread delivery. Keys missing from the response end in the catch, which
                    // only dismisses the waiting dialog.
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Checkoutlat Response:", response);
                        try {
                            // The body must be a JSON object; otherwise the catch runs.
                            JSONObject obj = new JSONObject(response);

                            // Read before the dialog is dismissed, so a missing key leaves the
                            // dismissal to the catch.
                            String status = obj.getString(Constants.RESPONSE_STATUS);
                            // The server's condition, not the one sent, picks the dialog below.
                            String condition1 = obj.getString(Constants.RESPONSE_CONDITION);
                            String checkinlatitude = obj.getString(Constants.CHECKIN_LAT);
                            String checkinlongitude = obj.getString(Constants.CHECKIN_LAT);
                            String checkoutlatitude = obj.getString(Constants.CHECKIN_LAT);
                            String checkoutlongitude = obj.getString(Constants.CHECKIN_LAT);
                            obj.getString(Constants.CHECKIN_LAT);
                            // Logged only; these values are not stored.
                            Log.e("checkinlat:", checkinlatitude);
                            Log.e("checkinlong:", checkinlongitude);
                            Log.e("checkoutlat:", checkoutlatitude);
                            Log.e("checkoutlong:", checkoutlongitude);


                            // The dismissal is skipped while the activity is finishing, and the
                            // field then stays set.
                            if (!((Activity) context).isFinishing()) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                            // A server refusal leaves the check_out preferences untouched, so the
                            // location stays checked in and the user can tap again.
                            if (status.equalsIgnoreCase("fail")) {
                                // OK only closes the dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("Failed to Checkout Please try again later!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                            } else {

                                // Confirmed: the check_out preferences are cleared, the compulsory
                                // table emptied, task statuses updated and the form values reset;
                                // OK then returns to Calender.
                                if (condition1.equalsIgnoreCase("Check_Out")) {
                                    // Clearing the file is what later taps see as "not checked
                                    // in".
                                    SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                    edit_checkout.clear();
                                    edit_checkout.commit();

                                    // Compulsory task records for the finished visit are removed.
                                    compulsoryTaskModel.clearTable();

                                    // Task statuses are updated after the table is cleared.
                                    taskModel.updateStatusOfAllRecords();
                                    // Reset so that a later check-out in this adapter posts "null"
                                    // rather than old form values.
                                    comments_check_out_setting = "null";
                                    input_feild_check_out_setting = "null";
                                    custom_feild_spinner_string_check_out_setting = "null";

                                    // Cannot be cancelled; OK opens Calender and finishes this
                                    // screen.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Location Checkout Successfully Completed.").setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // The application context builds the intent; the
                                                    // activity starts it.
                                                    Intent intent = new Intent(context.getApplicationContext(), Calender.class);
                                                    context.startActivity(intent);
                                                    ((Activity) context).finish();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));

                                } else if (condition1.equalsIgnoreCase("Pause")) {

                                    // Pause: a message only, with nothing stored and no
                                    // navigation.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Pause!").setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                } else {

                                    // Any other condition is reported as "Resume!", with nothing
                                    // stored.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Resume!").setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body dismisses the dialog and shows nothing else.
                            e.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // Request failure: dismiss the waiting dialog, show a short toast naming the error
            // class, then a dialog whose OK stores the check-out locally as unsynced.
            @Override
            public void onErrorResponse(VolleyError error) {

                // Dismissed before any toast or dialog, so the waiting dialog never stays under
                // them.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // TimeoutError and NoConnectionError share the "timeout" toast. NoConnectionError
                // is a subclass of NetworkError, so it has to be tested before NetworkError to get
                // this toast.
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

                // Cannot be cancelled; OK is the only way forward, and it completes the check-out
                // locally.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Please Check Internet Connection").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The check-out time is taken when OK is pressed, not when the
                                // request failed.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
                                Date date = new Date();
                                check_out_time_offline = sdf.format(date);
                                rfCheckOut = "NO";

                                // The same insert-or-update as in checkOut, but with sync "NO", so
                                // a later sync can post it.
                                int lastId = todaySyncModel.getLastInserted_checkin_id();
                                if (lastId == 0) {
                                    Today_Week_DataObject dataObject = new Today_Week_DataObject();
                                    dataObject.setLocation_id(location_id_sharedprefernce);
                                    dataObject.setActivity_id(activity_id);
                                    dataObject.setLocation_name(location_name);
                                    dataObject.setRfCheckOut(rfCheckOut);
                                    dataObject.setCity(city);
                                    dataObject.setStreet_address(street_address);
                                    dataObject.setState(state);
                                    dataObject.setCheck_in_time(check_in_time);
                                    dataObject.setCheck_out_time(check_out_time_offline);
                                    // An unsynced flag replaces the synced flag set by checkOut's
                                    // online branch.
                                    dataObject.setSync("NO");
                                    dataObject.setComments_check_out_setting(comments_check_out_setting);
                                    dataObject.setCustom_feild_spinner_string_check_out_setting(custom_feild_spinner_string_check_out_setting);
                                    dataObject.setInput_feild_check_out_setting(input_feild_check_out_setting);
                                    dataObject.setCheckout_latitude(latitude);
                                    dataObject.setCheckout_longitude(longitude);
                                    // Only this fallback copies enable_comment_string onto an
                                    // inserted row.
                                    dataObject.setEnable_comment(enable_comment_string);
                                    todaySyncModel.insert_today_sync(dataObject);
                                } else {
                                    // Rewrites the latest row as unsynced, with the new check-out
                                    // time.
                                    todaySyncModel.updateCheckOut(lastId, check_out_time_offline, pause_time, pause_time1, resume_time, resume_time1, rfCheckOut, "NO", custom_feild_spinner_string_check_out_setting, input_feild_check_out_setting, comments_check_out_setting, latitude, longitude, enable_comment_string);
                                }

                                // The form values are reset after they have been stored.
                                comments_check_out_setting = "null";
                                input_feild_check_out_setting = "null";
                                custom_feild_spinner_string_check_out_setting = "null";

                                // Clearing marks the check-out as complete, although the server
                                // did not confirm it.
                                SharedPreferences shared_pref_checkout = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit_checkout = shared_pref_checkout.edit();
                                edit_checkout.clear();
                                edit_checkout.commit();

                                // Returns to Calender, which builds a new adapter with an empty
                                // snapshot.
                                Intent intent = new Intent(context.getApplicationContext(), Calender.class);
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                            }
                        });
                // Built and shown after the toast.
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                // Logged after the dialog is shown.
                VolleyLog.e("Error.Response", error.getMessage());
            }
        }) {
            // POST form body, built when the request is sent: the check-out form values, the GPS
            // position as Java double text ("0.0" when no fix was ever taken), the comment value
            // and the location type read at tap time.
            @Override
            protected Map<String, String> getParams() {
                // Each value goes through String.valueOf, so a null field is sent as the text
                // "null".
                Map<String, String> params = new HashMap<String, String>();
                params.put("inputfield", String.valueOf(input_feild_check_out_setting));
                params.put("dropdownval", String.valueOf(custom_feild_spinner_string_check_out_setting));
                params.put("comments", String.valueOf(comments_check_out_setting));
                // The keys "lat" and "lan" carry latitude and longitude as written.
                params.put("lat", String.valueOf(latitude));
                params.put("lan", String.valueOf(longitude));
                params.put("user_comment", String.valueOf(enable_comment_string));
                // locType was read from PREFS_NAME just before checkOutSubmit.
                params.put("location_type", String.valueOf(locType));

                return params;
            }

        };
        // Queued with the library's default retry policy, since no policy is set on this request.
        ApplicationController.getInstance().addToRequestQueue(request);
    }
}
