package com.ixnorex.georep.new_notification_package;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ixnorex.georep.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Posts the server's notifications (account overdue, promotion) as system notifications.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "georep_notifications";

    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Shows title and message; a tap opens resultIntent. timeStamp is the server's added_date
     * ("yyyy-MM-dd HH:mm:ss") and is shown as the notification time, or now when it does not
     * parse. The same title, message and time stamp replace an earlier notification rather than
     * adding a second one.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent resultIntent) {
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (title + message + timeStamp).hashCode(), resultIntent, flags);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.footer_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(getTimeMilliSec(timeStamp))
                .setShowWhen(true)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        notificationManager.notify((title + message + timeStamp).hashCode(), builder.build());
    }

    private static long getTimeMilliSec(String timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            return format.parse(timeStamp).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
