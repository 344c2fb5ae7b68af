/*
 * Combines a per-answer record with static helpers that keep user and session strings in private
 * SharedPreferences. The record holds the form and form-detail ids, the answer text and an
 * optional image as raw bytes. The static helpers use the same preferences file name and service
 * key as GeoTagUtils, so a service key saved through one class is read back through the other.
 * Each static getter returns null when its key has never been written.
 */
package com.ixnorex.georep.DataObject;

import android.content.Context;
import android.content.SharedPreferences;

public class FormAnswers {

    int form_id;
    /**
     * id and yid start at 0, so a stored 0 cannot be told apart from a value that was never set.
     */
    int formdetail_id,id,yid;
    String answer;
    /**
     * The setter stores the caller's array reference as is, so later changes the caller makes to
     * that array show up through getBitmapImages.
     */
    byte[] bitmapImages;

    /**
     * Lookups go by exact file name and key, so changing any of these strings leaves values saved
     * under the old one unreachable.
     */
    private static String sharedPrefTable = "com_nextwin_geotag";
    private static String SERVICE_KEY = "service_key";
    private static String YEAR = "year";
    private static String Uname = "name";
    private static String USER_ID="user_id";

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public int getFormdetail_id() {
        return formdetail_id;
    }

    public void setFormdetail_id(int formdetail_id) {
        this.formdetail_id = formdetail_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public byte[] getBitmapImages() {
        return bitmapImages;
    }

    public void setBitmapImages(byte[] bitmapImages) {
        this.bitmapImages = bitmapImages;
    }





    /**
     * Returns the stored year string, or null if setYear has never run.
     */
    public static String getYear(Context context) {
        SharedPreferences editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE);
        if (editor != null) {
            return editor.getString(YEAR, null);
        }
        return null;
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
        // commit writes before returning, so a getter called right after sees the new value.
        editor.commit();
    }

    public static void setYear(Context context, String key1) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE).edit();
        editor.putString(YEAR, key1);
        editor.commit();
    }

    public static String getUsername(Context context) {
        SharedPreferences editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE);
        if (editor != null) {
            return editor.getString(Uname, null);
        }
        return null;
    }

    public static void setUsername(Context context, String key1) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE).edit();
        editor.putString(Uname, key1);
        editor.commit();
    }
    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public int getyid() {
        return yid;
    }

    public void setyid(int id) {
        this.yid = id;
    }







    public static String getUserid(Context context) {
        SharedPreferences editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE);
        if (editor != null) {
            return editor.getString(USER_ID, null);
        }
        return null;
    }

    public static void setUserid(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefTable, Context.MODE_PRIVATE).edit();
        editor.putString(USER_ID, key);
        editor.commit();
    }}
