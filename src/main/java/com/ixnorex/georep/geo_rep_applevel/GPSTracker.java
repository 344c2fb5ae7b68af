/*
 * Reads a latitude and longitude from the platform location service in two modes that share the
 * same fields. The two-argument constructor stores the context and activity and calls getLocation
 * once; that path requests no updates, so its getters keep the values read at construction. In
 * service mode onCreate makes the service its own context, reads the same values, then registers
 * the instance as a listener on each enabled provider, so onLocationChanged overwrites the fields
 * until onDestroy unregisters it. showSettingsAlert builds its dialog on the activity passed to
 * the constructor.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Button;

import com.ixnorex.georep.R;

/**
 * Device position from the platform LocationManager (GPS and network providers).
 *
 * new GPSTracker(context, activity) reads the newest last known fix once. Started as a service
 * (startService), it listens to both providers while it runs, which keeps the last known fix that
 * the other instances read up to date.
 */
public class GPSTracker extends Service implements LocationListener {

    // The minimum distance (meters) and time (milliseconds) between updates while running as a
    // service.
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * 1000 * 60 = 60,000 ms, so each provider is asked for an update at most about once a minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;

    /**
     * getLocation calls getSystemService on this, so it must be set before that call: by the
     * constructor, or by onCreate in service mode.
     */
    private Context mContext;
    /**
     * Only showSettingsAlert uses this; the no-argument constructor leaves it unset.
     */
    private Activity mActivity;
    /**
     * Assigned inside getLocation; onCreate and onDestroy use it, which relies on getLocation
     * having run first.
     */
    private LocationManager locationManager;
    private boolean canGetLocation = false;
    /**
     * Stays 0.0 until a fix is read or delivered.
     */
    private double latitude;
    private double longitude;

    /**
     * The platform creates a started service through a public no-argument constructor; mContext
     * stays unset until onCreate.
     */
    public GPSTracker() {
    }

    public GPSTracker(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
        // Runs in the constructor so the getters already hold a position when the object is
        // returned.
        getLocation();
    }

    /**
     * Takes the newer of the two providers' last known fixes. canGetLocation only says whether a
     * provider is enabled; without a fix, or without the location permission, the position stays
     * 0.0, 0.0.
     */
    private void getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Set before the try block, so an enabled provider still reports true even when the
        // permission check throws below.
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        try {
            Location location = null;
            // The network fix is taken first as the baseline that the GPS fix must match or beat.
            if (isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (isGPSEnabled) {
                Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // getTime is the fix time in milliseconds; for example, network at 5000 and GPS at
                // 5000 picks GPS because of >=, while GPS at 4000 keeps the network fix.
                if (gpsLocation != null && (location == null || gpsLocation.getTime() >= location.getTime())) {
                    location = gpsLocation;
                }
            }
            // With no fix from either provider, the fields keep their previous values.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            // The exception is only printed; canGetLocation and the position keep what they held.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A service is itself a Context, so it takes the constructor's place before getLocation
        // uses mContext.
        mContext = this;
        // Seeds the fields from the last known fix so the getters have a value before the first
        // callback arrives.
        getLocation();
        try {
            // Only providers enabled right now are registered; onProviderEnabled is empty, so a
            // provider switched on later is not added while this instance runs.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters this listener from every provider it was registered with, so no callbacks
        // reach the service after it is destroyed.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn location on; "Settings" opens the system location settings.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        // The back key cannot dismiss the dialog; the user has to tap one of the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mActivity.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
        // getButton is called after show(), because the dialog's buttons exist only once it has
        // been shown.
        Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setTextColor(mActivity.getResources().getColor(R.color.dialog_button_color));
        Button negative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setTextColor(mActivity.getResources().getColor(R.color.dialog_button_color));
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each callback overwrites both fields, whichever provider sent it; no accuracy or age
        // comparison is made here.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start and stop the service but cannot bind to it.
        return null;
    }
}
