package com.ixnorex.georep;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock for the whole process: the day alarm takes it to wake the screen before it
 * opens the dashboard, and the screens that set the alarm let it go. Needs the WAKE_LOCK
 * permission.
 */
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    /**
     * Any lock still held from an earlier call is released first.
     */
    public static void acquire(Context context) {
        if (wakeLock != null) {
            wakeLock.release();
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "georep:WakeLock");
        wakeLock.acquire();
    }

    /**
     * Does nothing when no lock is held.
     */
    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
