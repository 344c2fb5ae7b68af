/*
 * Static helpers that make, parse and compare date strings in "yyyy-MM-dd HH:mm:ss" or
 * "yyyy-MM-dd" form. Each method builds its own SimpleDateFormat per call. Most of them pin the
 * Africa/Johannesburg zone, but getTimeMoreThanFiveHours and getPreviousMonths use the device
 * default zone.
 */
package com.ixnorex.georep.components;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeManager {
    public static final long MILLIS_PER_SECOND = 1000L;

    /**
     * Parses both full timestamps and returns true when they differ in either direction by more
     * than MILLIS_PER_SECOND, which is 1000 milliseconds; two stamps two seconds apart give 2000 >
     * 1000, so true.
     */
    public static boolean getTimeMoreThanFiveHours(String lastSync, String currentTimeStamp) {
        Date startDate = null, endDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            startDate = sdf.parse(lastSync);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endDate = sdf.parse(currentTimeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("TimeManager", "getTimeMoreThanFiveHours: lastSync: "+sdf.format(startDate.getTime())+" current: "+sdf.format(endDate.getTime()));
        Log.d("TimeManager", "getTimeMoreThanFiveHours: m1: "+Math.abs( startDate.getTime() - endDate.getTime() )+" m2: "+MILLIS_PER_SECOND);

        return Math.abs( startDate.getTime() - endDate.getTime() ) > MILLIS_PER_SECOND;
    }

    /**
     * Because SimpleDateFormat.parse reads from the start of the string and ignores trailing text,
     * full timestamps can be passed and only their date parts are compared. Returns true only when
     * lastSync falls on an earlier day, and false on the same day, on a later day, or when parsing
     * fails.
     */
    public static boolean isDayOver(String currentTimeStamp, String lastSync) {
        boolean isOver = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        try {

            Date cDate = sdf.parse(lastSync);
            Date nDate = sdf.parse(currentTimeStamp);
            if(cDate.before(nDate)){
                System.out.println("yesterday is before today");
                isOver = true;
            }else{
                isOver = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isOver;
    }

    /**
     * Formats the current instant as a full timestamp in the Johannesburg zone, so the result does
     * not depend on the device's own zone.
     */
    public static String getCurrentTimeStamp() {
        String current_timeStamp = "";
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        current_timeStamp = sdf.format(cal.getTime());
        return current_timeStamp;
    }
    public static String getCurrentDate() {
        String current_timeStamp = "";
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        current_timeStamp = sdf.format(cal.getTime());
        return current_timeStamp;
    }

    /**
     * Compares only the calendar days of both strings in the Johannesburg zone; true when they
     * match, false otherwise or on a parse error.
     */
    public static boolean isSameDay(String currentTimeStamp, String lastSync) {
        boolean isOver = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        try {

            Date cDate = sdf.parse(lastSync);
            Date nDate = sdf.parse(currentTimeStamp);
            if(cDate.equals(nDate)){
                System.out.println("yesterday is equal to today");
                isOver = true;
            }else{
                isOver = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isOver;
    }

    public static String getPreviousMonths( int count){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and then re-parsing today's date drops the time of day, so the Calendar
        // starts at midnight.
        String currentDate = sdf.format(new Date());

        Date cDate = null;
        try {
            cDate = sdf.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(cDate);
        // Goes back count months; Calendar clamps the day of the month, so day 31 lands on the
        // last day of a shorter month.
        cal.add( Calendar.MONTH, count * -1);
        return sdf.format(cal.getTime());
    }
}
