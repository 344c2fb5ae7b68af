/*
 * On each broadcast, writes day-state strings to the "PREFS_NAME" preferences, reads the stored
 * user id, calls WakeLocker.acquire, then opens one of two dashboards chosen by the stored "sale"
 * value, and finally sends an "INTERNET_LOST" broadcast.
 */
package com.ixnorex.georep;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;

public class AlarmReciever  extends BroadcastReceiver {

     double latitude ;
     double longitude ;
    SharedPreferences settings;
    public static final int MODE_PRIVATE = 0;
    // GPSTracker class
    GPSTracker gps;
    SharedPreferences.Editor editor;
    Context context;
    static ProgressDialog progressDialog ;
    DashBoardActivity dashBoardActivity;
    String SaleV;
    int user_id ;
    @Override
    public void onReceive(Context context, Intent intent)
    {

        settings = context.getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        SharedPreferences prefs = context.getSharedPreferences(Constants.appName, MODE_PRIVATE);
        SharedPreferences reptyp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor reptypeditor = reptyp.edit();

        // Falls back to 0 when no id is stored.
        user_id = prefs.getInt("id", 0);
        // Each commit writes synchronously before returning, so both values are saved before any
        // activity is started.
        editor.putString("key", "Start My Day");
        editor.commit();
        editor.putString("broad", "End");
        editor.commit();

        WakeLocker.acquire(context);

        // Check salesman activity
        try {
            // The "null" default matches neither "1" nor "0" below, so when no value is stored no
            // dashboard is opened.
            SaleV = settings.getString("sale", "null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SaleV.equals("1")) {
            Intent intent2 = new Intent(context, SalesDashboardActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs this
            // new-task flag.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }else if (SaleV.equals("0")) {
            Intent intent2 = new Intent(context, DashBoardActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }

		// Sent whether or not a dashboard was started.
		context.sendBroadcast(new Intent("INTERNET_LOST"));

    }
}
