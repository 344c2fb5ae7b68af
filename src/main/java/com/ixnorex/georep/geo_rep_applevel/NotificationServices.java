/*
 * A started service that fetches the current user's notifications from the server with a Volley
 * POST, replaces the local notification table with the result, and posts a status-bar notification
 * for each entry that opens NotificationTabActivity. Each start reads the user id from shared
 * preferences, schedules a one-shot alarm to start the service again a minute later, and sends the
 * request only when an active network exists. Before the table is cleared, ids whose status is "0"
 * are collected, so notifications dismissed in NotificationDialog stay marked as seen after the
 * refill.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.NotificationTabActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.NotificationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationServices extends Service {


    private Context mContext;
    /**
     * This list is cleared before each response is parsed, so it holds only the latest entries.
     */
    ArrayList<NotificationDataObject> notificationDataObjectArray = new ArrayList<>();

    static final String ACTION = "NotifyServiceAction";
    static final String STOP_SERVICE_BROADCAST_KEY = "StopServiceBroadcastKey";
    static final int RQS_STOP_SERVICE = 1;
    NotificationModel notificationModel;
    int user_id;
    Activity activity;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calling onTaskRemoved here schedules the restart alarm on every start, not only when the
        // task is removed.
        onTaskRemoved(intent);
        Toast.makeText(this, "Notification services started", Toast.LENGTH_LONG).show();
        notificationModel = new NotificationModel(this);
        // The user id is read from key "id", defaulting to 0 when absent, and is sent as the
        // request's user_id.
        user_id = getSharedPreferences(Constants.appName,0).getInt("id",0);

            Log.d("noti","notiiiii");
          if (isNetworkAvailable(this))
          {
            Notification(this,user_id);
          }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        Log.e("task removed","reeeee");
        // schedule a restart of this service one minute from now
        Intent restartServiceIntent = new Intent(getApplicationContext(),this.getClass());
        restartServiceIntent.setPackage(getPackageName());

        // Request code 1 with FLAG_ONE_SHOT means the PendingIntent can be sent only once.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // The ELAPSED_REALTIME alarm fires 60000 ms, one minute, from now but does not wake a
        // sleeping device.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 60000, restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and works only as a started service.
        return null;
    }


    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This checks only that some active network exists, not that it is connected or fast.
        return connectivity.getActiveNetworkInfo() != null;
    }

    public void Notification(final Context context, final int user_id) {
        // The response listener runs on the main thread once Volley completes the request. The
        // user_id form field comes from getParams below.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, Constants.KNotification, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("notification",response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any status other than "fail", in any letter case, is processed. A missing
                    // status key throws JSONException and ends up in the catch below.
                    if (!obj.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {

                        /* notifications already seen (status "0") stay seen after the refill */
                        ArrayList<Integer> seen = new ArrayList<>();
                        // Example: if ids 4 and 7 had status "0" and the server returns 4, 7 and
                        // 9, then 4 and 7 are stored as "0" and 9 as "1".
                        for (NotificationDataObject old : notificationModel.getAllNotifications()) if ("0".equals(old.getStatus())) seen.add(old.getNotification_id());

                        /* clear notification table before inserting fresh data */
                        notificationModel.OpenDataBase();
                        // The table and the in-memory list are emptied before parsing, so stale
                        // rows do not survive a successful response.
                        notificationModel.clearTable();
                        notificationDataObjectArray.clear();

                        /* notification object and details */
                        JSONArray notification_array=obj.getJSONArray("notification_array");
                        for (int i=0;i<notification_array.length();i++)
                        {
                            JSONObject notification_obj=notification_array.getJSONObject(i);
                            NotificationDataObject notificationDataObject = new NotificationDataObject();

                            notificationDataObject.setNotification_id(Integer.parseInt(notification_obj.getString("notification_id")));
                            notificationDataObject.setClient_id(Integer.parseInt(notification_obj.getString("client_id")));
                            // org.json's getString returns the text "null" for a JSON null. These
                            // optional fields are set only when the value is neither that text nor
                            // empty, and otherwise keep the object's default.
                            if (!notification_obj.getString("location_id").equals("null")&& !notification_obj.getString("location_id").equals(""))
                                notificationDataObject.setLocation_id(Integer.parseInt(notification_obj.getString("location_id")));

                            if (!notification_obj.getString("notification_deliveries").equals("null")&& !notification_obj.getString("notification_deliveries").equals(""))
                                notificationDataObject.setNotification_deliveries(Integer.parseInt(notification_obj.getString("notification_deliveries")));
                            notificationDataObject.setNotification_name(notification_obj.getString("notification_name"));
                            if (!notification_obj.getString("headline").equals("null")&& !notification_obj.getString("headline").equals(""))
                                notificationDataObject.setHeadline(notification_obj.getString("headline"));
                            notificationDataObject.setNotification_type(notification_obj.getString("notification_type"));
                            if (!notification_obj.getString("invoice_number").equals("null")&& !notification_obj.getString("invoice_number").equals(""))
                                notificationDataObject.setInvoice_number(notification_obj.getString("invoice_number"));
                            if (!notification_obj.getString("amount_outstanding").equals("null")&& !notification_obj.getString("amount_outstanding").equals(""))
                                notificationDataObject.setAmount_outstanding(notification_obj.getString("amount_outstanding"));
                            if (!notification_obj.getString("pos_required").equals("null")&& !notification_obj.getString("pos_required").equals(""))
                                notificationDataObject.setPos_required(notification_obj.getString("pos_required"));
                            // Name, type, comments and the delivery and added dates are stored
                            // without the null check, so they can hold the text "null".
                            notificationDataObject.setComments(notification_obj.getString("comments"));
                            if (!notification_obj.getString("group").equals("null")&& !notification_obj.getString("group").equals(""))
                                notificationDataObject.setGroup(notification_obj.getString("group"));

                            if (!notification_obj.getString("start_date").equals("null")&& !notification_obj.getString("start_date").equals(""))
                                notificationDataObject.setStart_date(notification_obj.getString("start_date"));
                            if (!notification_obj.getString("end_date").equals("null")&& !notification_obj.getString("end_date").equals(""))
                                notificationDataObject.setEnd_date(notification_obj.getString("end_date"));
                            notificationDataObject.setDelivery_date(notification_obj.getString("delivery_date"));
                            notificationDataObject.setAdded_date(notification_obj.getString("added_date"));
                            // A new notification is pending ("1") until OK is pressed on its pop-up.
                            notificationDataObject.setStatus(seen.contains(notificationDataObject.getNotification_id()) ? "0" : "1");

                            notificationDataObjectArray.add(notificationDataObject);

                            // Each row is inserted as soon as it is parsed, so the table fills in
                            // the same order as the server array.
                            notificationModel.insert_notifications(notificationDataObject);
                        }

                        Log.d("getHeadline", ""+notificationDataObjectArray.size());
                        // One status-bar notification is posted per entry, using the entry's index
                        // as the notification id. A later refresh with the same indexes replaces
                        // the earlier notifications instead of adding new ones.
                        for (int l=0; l<notificationDataObjectArray.size(); l++){
                            Log.d("getHeadline", ""+notificationDataObjectArray.get(l).getHeadline());
                            Intent intent = new Intent(context, NotificationTabActivity.class);
                            intent.putExtra("notification_array",notificationDataObjectArray);
                            // Every entry uses request code 0 with FLAG_UPDATE_CURRENT, so all the
                            // notifications share one PendingIntent whose extras are refreshed
                            // each time. Any of them opens the activity with the full list.
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                            NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
                                    .setSmallIcon(R.mipmap.footer_notification)
                                    .setContentTitle(String.valueOf(notificationDataObjectArray.get(l).getHeadline()))
                                    .setContentText(String.valueOf(notificationDataObjectArray.get(l).getNotification_name()))
                                    .addAction(R.mipmap.ic_launcher, "Action Button", pendingIntent)
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true);

                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // The ids run from 0 to n-1 for this batch.
                            notificationManager.notify(l, notification.build());
                        }

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // The shared in-progress flag is cleared on a parse failure and in the error
                    // listener below.
                    Singleton.requestInProgress = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error.Response", error.getMessage());
                Singleton.requestInProgress = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                return params;
            }
        };
        // The request is queued on the app-wide Volley queue and runs asynchronously, so this
        // method returns before any response arrives.
        ApplicationController.getInstance().addToRequestQueue(request);
    }

}
