/*
 * Stores and reads app-wide values in one private SharedPreferences file through static getter and
 * setter pairs, each pair bound to one fixed key. Setters write with commit, so the value is saved
 * when the call returns. Getters open the same file and return a default when the key is missing.
 * The default is null for the unique id, service key and instance id, an empty string for the user
 * and player data, and false for the two flags. The file name and service key match those in
 * FormAnswers, so both classes share that stored value.
 */
package com.ixnorex.georep.DataObject;

import android.content.Context;
import android.content.SharedPreferences;

public class GeoTagUtils {

    /**
     * Every key lives in this one file, so renaming a key or the file leaves old values under the
     * previous name, where no getter finds them.
     */
    private static String sharedPrefTable = "com_nextwin_geotag";
    private static String PREF_UNIQUE_ID_KEY = "pref_unique_id_key";
    private static String SERVICE_KEY = "service_key";
    private static String INSTANCE_ID_KEY = "instance_id_key";
    private static String IS_EXISTING_USER_KEY = "is_existing_user_key";
    private static String USER_DATA_KEY = "user_data_key";
    private static String PLAYER_DATA_KEY = "player_data_key";
    private static String IS_USER_PROFILE_UPDATED = "is_user_profile_updated";


    public static String getPrefUniqueIdKey(Context context) {
        SharedPreferences editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE);
        if (editor != null) {
            return editor.getString(PREF_UNIQUE_ID_KEY, null);
        }
        return null;
    }

    public static void setPrefUniqueId(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_UNIQUE_ID_KEY, key);
        // commit runs the write on the calling thread and returns only after it finishes.
        editor.commit();
    }


    public static String getServiceKey(Context context) {
        SharedPreferences editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE);
        if (editor != null) {
            return editor.getString(SERVICE_KEY, null);
        }
        return null;
    }

    public static void setServiceKey(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE).edit();
        editor.putString(SERVICE_KEY, key);
        editor.commit();
    }

    public static String getInstanceIdKey(Context context) {
        SharedPreferences editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE);
        if (editor != null) {
            return editor.getString(INSTANCE_ID_KEY, null);
        }
        return null;
    }

    public static void setInstanceIdKey(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE).edit();
        editor.putString(INSTANCE_ID_KEY, key);
        editor.commit();
    }

    /**
     * Returns false both when the flag was saved as false and when it was never saved, so the two
     * cases cannot be told apart.
     */
    public static boolean getIsExistingUserKey(Context context) {
        SharedPreferences editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE);
        if (editor != null) {
            return editor.getBoolean(IS_EXISTING_USER_KEY, false);
        }
        return false;
    }

    public static void setIsExistingUserKey(Context context, boolean key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_EXISTING_USER_KEY, key);
        editor.commit();
    }


    /**
     * Unlike the id getters, this returns an empty string rather than null when no user data has
     * been saved, so a null check alone does not detect a missing value; check for empty as well.
     */
    public static String getUser(Context context) {
        SharedPreferences editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE);
        if (editor != null) {
            return editor.getString(USER_DATA_KEY, "");
        }
        return null;
    }

    public static void setUser(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE).edit();
        editor.putString(USER_DATA_KEY, key);
        editor.commit();
    }


    public static String getPlayerDataKey(Context context) {
        SharedPreferences editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE);
        if (editor != null) {
            return editor.getString(PLAYER_DATA_KEY, "");
        }
        return null;
    }

    public static void setPlayerDataKey(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE).edit();
        editor.putString(PLAYER_DATA_KEY, key);
        editor.commit();
    }

    public static boolean getIsProfileUpdatedKey(Context context) {
        SharedPreferences editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE);
        if (editor != null) {
            return editor.getBoolean(IS_USER_PROFILE_UPDATED, false);
        }
        return false;
    }

    public static void setIsProfileUpdatedkey(Context context, boolean key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_USER_PROFILE_UPDATED, key);
        editor.commit();
    }

}
