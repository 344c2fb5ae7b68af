/*
 * Shows today's schedule as a list, with one button that starts or ends the user's working day.
 * The button label ("Start My Day" or "End My Day") is stored under "key" in the "PREFS_NAME"
 * preferences, and onCreateView restores it from there. A click flips the label, saves it, and
 * calls startMyDay or endMyDay. Each of those POSTs the user id and a location through the shared
 * Volley queue, and shows a progress dialog that the response and error listeners close again.
 * Starting the day also calls setAlarm, which schedules a daily repeating broadcast.
 * onActivityCreated loads today's entries and drops those whose day is over.
 */
package com.ixnorex.georep;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.adapter.TodayCalendarAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.TodayModel;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayFragment extends ListFragment{
    /**
     * Static, so it is shared by every instance; it is reassigned each time a progress dialog is
     * built.
     */
    static Button dialogButton;
    /**
     * Replaced in onActivityCreated with the unfiltered list from TodayModel; the adapter gets a
     * filtered copy instead.
     */
    ArrayList<Today_Week_DataObject> todayWeekDataObjectArrayList = new ArrayList<>();

    Today_Week_DataObject dataObject ;
    OrdersModel ordersModel;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    CalanderSyncModel calanderSyncModel;
    AddLocationSyncModel addLocationSyncModel;
    LinearLayout linearLayout;
    /**
     * Written by setAlarm and read by cancelAlarm, so both calls address the same alarm.
     */
    private PendingIntent pendingIntent;
    /**
     * Has the same value, 0, as Context.MODE_PRIVATE, which it hides inside this class.
     */
    public static final int MODE_PRIVATE = 0;
    String val=null;

      /**
       * Read in onActivityCreated (default 0 when no "id" is stored) and sent as "user_id" by both
       * day requests.
       */
      int user_id;

    Button StartMyDay;
    GPSTracker gps;
    Double currentlat, currentlangitude;

    /**
     * Shared by startMyDay and endMyDay; null means no dialog has been built, and the listeners
     * set it back to null after dismissing it.
     */
    ProgressDialog progressDialog;
    /**
     * Seeded from preferences and possibly overwritten by GPS; getParams reads these fields when
     * Volley builds the request body.
     */
    Double latitude,longitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_today, container,false);

            StartMyDay = (Button) view.findViewById(R.id.start_my_day);

        settings = getActivity().getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
            editor = settings.edit();
        // This test sees the label the layout inflates with, before the saved label is applied
        // below. Only if that default is "End My Day" is the "time" flag read and the alarm
        // rescheduled.
        if (StartMyDay.getText().toString().equals("End My Day")){
            String check=settings.getString("time","no");
            editor.commit();
            if("yes".equals(check)){
                StartMyDay.setText("Start My Day");
            }
            setAlarm();

        }
        // With no "key" saved yet, the button keeps its layout label and background.
        if(settings.contains("key"))
        {
            try {
                val = settings.getString("key","not defined");
                editor.putString("key", val);
                editor.commit();

            }catch (NullPointerException e){
                e.printStackTrace();
            }

           // A stored "Start My Day" or "End My Day" gets its matching background; any other
           // stored text is shown as is and keeps the current background.
           if(val!=null) {
               if (val.equals("not defined")) {
                   StartMyDay.setText("Start My Day");
                   StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
               } else {

                   StartMyDay.setText(val);
                   if(val.equals("Start My Day"))
                   {
                       StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                   }
                   else if (val.equals("End My Day"))
                   {
                       StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                   }
               }
           }
           else {
               StartMyDay.setText("Start My Day");
               StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
           }
        }

            // The label itself is the state machine: each click reads the current text to decide
            // which request to send.
            StartMyDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only the network toggle is checked here; the stricter connection-speed check
                    // happens inside startMyDay and endMyDay.
                    if (NetworkHandler.isNetworkToggleOn(getContext()) ) {
                        // The label and the saved "key" change at once, whatever the server later
                        // answers. A request refused for a slow connection still leaves the new
                        // label in place.
                        if (StartMyDay.getText().toString().equals("Start My Day")) {
                          StartMyDay.setText("End My Day");
                            startMyDay();
                            setAlarm();
                            StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                            editor.putString("key", "End My Day");
                            editor.commit();
                            Log.e("startmyday","........");

                        } else if (StartMyDay.getText().toString().equals("End My Day")) {
                           StartMyDay.setText("Start My Day");
                            endMyDay();
                            StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                            editor.putString("key", "Start My Day");
                            editor.commit();
                            Log.e("endmyday","........");
                        }

                        if (StartMyDay.getText().toString().equals("Start My Day")){
                            StartMyDay.setBackgroundResource(R.drawable.daybuttonshape);
                        }else if(StartMyDay.getText().toString().equals("End My Day")){
                            StartMyDay.setBackgroundResource(R.drawable.enddaybuttonshape);
                        }

                    } else {

                        // The offline alert's OK button only closes the dialog; the label and the
                        // saved state stay unchanged.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("You are in offline mode.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        // getButton is called after show() because an AlertDialog creates its
                        // buttons only when it is shown.
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }


                }
            });


        return view;
}
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is a different preferences file from "PREFS_NAME", which holds the button state and
        // the coordinates.
        user_id = getActivity().getSharedPreferences(Constants.appName, MODE_PRIVATE).getInt("id", 0);
        getListView().setDivider(null);
        TodayModel todayModel = new TodayModel(getActivity());
        todayWeekDataObjectArrayList = todayModel.getTodayData();
        ArrayList<Today_Week_DataObject> filteredTodayWeekDataObjectArrayList = new ArrayList<>();
        for (int i = 0; i<todayWeekDataObjectArrayList.size();i++){
            // Each entry is kept unless TimeManager.isDayOver judges its schedule date over
            // relative to the current date; the order from getTodayData is preserved.
            if (!TimeManager.isDayOver(TimeManager.getCurrentDate(), todayWeekDataObjectArrayList.get(i).getSchedule_date())) {
                filteredTodayWeekDataObjectArrayList.add(todayWeekDataObjectArrayList.get(i));
            }
        }
        setListAdapter(new TodayCalendarAdapter(getActivity(), filteredTodayWeekDataObjectArrayList));
    }

    /**
     * The request is sent even while the permission prompt is open or GPS is off; in those cases
     * it carries the coordinates stored in preferences.
     */
    public void startMyDay() {
       // Stored coordinates come first, with "0.0" when the key is absent; stored text that is not
       // a number makes parseDouble throw NumberFormatException.
       latitude = Double.parseDouble(settings.getString("lat", "0.0"));
       longitude = Double.parseDouble(settings.getString("longi", "0.0"));
        if (NetworkConnectivity.isConnectedFast(getContext())) {
            // A dialog that already exists is reused rather than stacked, so a second click before
            // a reply shows no new one.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                // Back and outside taps cannot close the dialog. The Cancel button has a null
                // listener, so it only dismisses the dialog and does not stop the queued request.
                progressDialog.setCancelable(false);
                progressDialog.setButton(progressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }

            // Without fine-location permission the prompt is raised with request code 10. The code
            // does not wait for the answer and goes on with the stored coordinates.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        10);
            } else {
                // GPS values replace the stored ones only when a location can be obtained;
                // otherwise the settings prompt is shown and the stored values stay.
                gps = new GPSTracker(getContext(), getActivity());
                // Check if GPS enabled
                if (gps.canGetLocation() ) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e("latLong in LocInfo: ", "" + String.valueOf(latitude) + String.valueOf(longitude));
                } else {
                    gps.showSettingsAlert();
                }
            }
            // Volley form-encodes the map from getParams into the POST body.
            StringRequest request = new StringRequest(Request.Method.POST, Constants.KStart_my_day,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {


                            System.out.println(response);
                            Log.e("Start........hjjjjjjjj:", response);

                            try {

                                // getString throws when a key is missing. A reply without the
                                // status, CHECKIN_LAT or "type" therefore goes to the catch block,
                                // which closes the dialog and shows nothing.
                                JSONObject responsOBJ = new JSONObject(response);
                                //Getting response message
                                String responseStatus = responsOBJ.getString(Constants.RESPONSE_STATUS);
                                String lat = responsOBJ.getString(Constants.CHECKIN_LAT);
                                String lat1 = responsOBJ.getString(Constants.CHECKIN_LAT);
                                String typee = responsOBJ.getString("type");

                                // The dialog is closed before any alert so the two are never on
                                // screen together.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // The match ignores case, so both "FAIL" and "fail" show the
                                // message. Any other status closes the dialog silently, and so
                                // does a reply that comes after the user has left the screen.
                                if (responseStatus.equalsIgnoreCase("fail") && getActivity() != null) {
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("Failed to get current location Please try again later!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            })
                                            .show();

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


                    // The dialog is closed before the activity check, so it is dismissed even if
                    // the screen is gone.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // The user may have left the screen before the error came.
                    if (getActivity() == null) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Could not connect to server. This is likely due to weak internet connection")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                            .show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    // The server receives the keys "user_id", "lat" and "lan", with the
                    // coordinates as Double.toString text, e.g. "12.97" or "0.0".
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));

                    return params;
                }
            };

            // Volley delivers the listener callbacks on the main thread, which the dialog calls in
            // them require.
            ApplicationController.getInstance().addToRequestQueue(request);

        } else {
            // No request is sent on a slow connection, but the click handler has already switched
            // the label.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("NetWork Connection Slow")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();

            alert.show();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Works the same way as startMyDay with three differences: it posts to KEnd_my_day, adds
     * "type" = "End My Day" to the body, and also requires "total_distance" in the reply. It
     * leaves the alarm set by setAlarm in place.
     */
    public void endMyDay() {
        // The same fallback applies as in startMyDay: stored coordinates, or "0.0" when absent.
        latitude = Double.parseDouble(settings.getString("lat", "0.0"));
        longitude = Double.parseDouble(settings.getString("longi", "0.0"));
        if (NetworkConnectivity.isConnectedFast(getContext())) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(progressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        10);
            } else {
                gps = new GPSTracker(getContext(), getActivity());
                // Check if GPS enabled
                if (gps.canGetLocation() ) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e("latLong in LocInfo: ", "" + String.valueOf(latitude) + String.valueOf(longitude));
                } else {
                    gps.showSettingsAlert();
                }
            }
            StringRequest request = new StringRequest(Request.Method.POST, Constants.KEnd_my_day,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {


                            System.out.println(response);
                            Log.e("EndMyDay frag.:", response);

                            try {

                                JSONObject responsOBJ = new JSONObject(response);
                                //Getting response message
                                String responseStatus = responsOBJ.getString(Constants.RESPONSE_STATUS);
                                String lat = responsOBJ.getString(Constants.CHECKIN_LAT);
                                String lat1 = responsOBJ.getString(Constants.CHECKIN_LAT);
                                String typee = responsOBJ.getString("type");
                                // This key is required too: a reply without "total_distance" falls
                                // into the catch block even when its status is "fail".
                                String totalDistance = responsOBJ.getString("total_distance");

                                Log.e("Total Distance: ", "total_distance");



                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // The same case-insensitive "fail" rule applies here as for the
                                // start reply.
                                if (responseStatus.equalsIgnoreCase("fail") && getActivity() != null) {
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("Failed to get current location Please try again later!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            })
                                            .show();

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


                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // The user may have left the screen before the error came.
                    if (getActivity() == null) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Could not connect to server. This is likely due to weak internet connection")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                            .show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("lat", String.valueOf(latitude));
                    params.put("lan", String.valueOf(longitude));
                    // This is the only extra body field compared with the start request.
                    params.put("type", "End My Day");

                    Log.e("latlong:",latitude+"......"+longitude);

                    return params;
                }
            };

            ApplicationController.getInstance().addToRequestQueue(request);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("NetWork Connection Slow")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * setAlarm registers it for the "INTERNET_LOST" action; onReceive does nothing with the
     * broadcast.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent)
        {



        }
    };


    private void setAlarm() {

        // Registration happens on every setAlarm call, through the fragment's context.
        getContext().registerReceiver(broadcastReceiver, new IntentFilter("INTERNET_LOST"));
        Intent intent = new Intent(getContext(), AlarmReciever.class);
        // Request code 0 and the same explicit intent give an equal PendingIntent each time, so
        // the cancel below and later calls all act on one alarm.
        pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, 0);
        AlarmManager am = (AlarmManager) getContext().getSystemService(getContext().ALARM_SERVICE);

        // Any alarm already set for this PendingIntent is cleared before the new time is
        // scheduled.
        cancelAlarm();

        // Daily alarm at 23:58, pushed to tomorrow if that time has already passed
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        updateTime.set(Calendar.HOUR_OF_DAY, 23);
        updateTime.set(Calendar.MINUTE, 58);
        updateTime.set(Calendar.SECOND, 0);
        updateTime.set(Calendar.MILLISECOND, 0);


        Calendar now = Calendar.getInstance();
        Calendar currentTime = (Calendar) now.clone();
        String timeHome = new SimpleDateFormat("HH:mm:ss").format(currentTime.getTime());
        // At 23:59 today's 23:58 is not after now, so the alarm moves to 23:58 tomorrow; at 10:00
        // it stays today. An exact tie also moves it, because of <=.
        if (updateTime.compareTo(now) <= 0) {
            updateTime.add(Calendar.DATE, 1);
        }
        Log.e("yes calling","yfie");
        // RTC_WAKEUP fires even while the device sleeps, and INTERVAL_DAY repeats it every 24
        // hours; from Android 4.4 on, the system may deliver setRepeating alarms late.
        am.setRepeating(AlarmManager.RTC_WAKEUP,updateTime.getTimeInMillis(),AlarmManager.INTERVAL_DAY,pendingIntent);
        WakeLocker.release();
    }
    /**
     * Cancels whatever alarm matches the stored pendingIntent.
     */
    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(getContext().ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }


}
