/*
 * Keeps notifications in a local SQLite table of 21 columns and converts them to and from
 * NotificationDataObject. Every public operation opens the database through the inner
 * SQLiteOpenHelper, runs one statement or query, and closes it again, so callers need no open or
 * close step of their own. Writes go through a plain insert, an insert-or-update keyed on
 * notification id, and a status-only update. Reads return all rows, one id, rows with status 1, or
 * rows with status 1 and type General, and each reader builds objects by reading columns by
 * position in the order create_table declares them. The database handle is a static field, so all
 * instances share it.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.NotificationDataObject;

import java.util.ArrayList;

public class NotificationModel {
    /**
     * Used as the table name and also, by the helper, as the database file name, so the file and
     * the table share this string.
     */
    public static final String NOTIFICATIONTABLE= "notification_table";
    public static final String NOTIFICATION_ID= "notification_id";
    public static final String CLIENTID= "client_id";
    public static final String LOCATIONID= "location_id";
    public static final String NOTIFICATION_DELIVERIES= "notification_deliveries";
    public static final String NOTIFICATION_NAME= "notification_name";
    public static final String NOTIFICATION_TYPE= "notification_type";
    public static final String INVOICE_NUMBER= "invoice_number";
    public static final String AMOUNT_OUTSTANDING = "amount_outstanding";
    public static final String COMMENTS= "comments";
    public static final String HEADLINE= "headline";
    public static final String POS_REQUIRED= "pos_required";
    public static final String GROUP= "groupinnotification";
    public static final String START_DATE= "start_date";
    public static final String END_DATE= "end_date";
    public static final String DELIVERY_DATE = "delivery_date";
    public static final String LOCATION_NAME = "location_name";
    public static final String ADDED_DATE = "added_date";
    public static final String STATUS = "status_of_notification";
    public static final String USERID = "user_id";
    public static final String GENERAL_TYPE = "general_typee";
    public static final String NOTIFICATION_DATAbASE = "notificationdatabase";
    public static final String MANAGER = "manager";
    /**
     * One helper per instance, but db below is static, so every instance works on the same handle
     * and the most recent OpenDataBase call decides which connection CloseDataBase closes.
     */
    private DataBase databasehelper;
    private static SQLiteDatabase db;
    /**
     * Declares 21 columns in a fixed order that the readers depend on, since they fetch fields by
     * position: index 0 is notification_id, 18 is user_id and 20 is manager, so a column added or
     * moved here must be matched in every getString index below. No column is a key, so the table
     * itself does not stop two rows from sharing a notification_id.
     */
    private static String create_table= "create table "+NOTIFICATIONTABLE+"("+ NOTIFICATION_ID+" integer,"+ CLIENTID+" integer,"+
            LOCATIONID+" integer,"+NOTIFICATION_DELIVERIES+" integer," +NOTIFICATION_NAME+" Text,"
            +NOTIFICATION_TYPE+" Text,"+INVOICE_NUMBER+" Text,"+AMOUNT_OUTSTANDING+" Text,"+COMMENTS+" Text,"+HEADLINE+" Text,"
            +POS_REQUIRED +" Text,"+GROUP+" Text,"+START_DATE+" Text,"+END_DATE+" Text,"+DELIVERY_DATE+" Text,"+
            LOCATION_NAME+" Text,"+
            ADDED_DATE+" Text,"+STATUS+ " Text,"+USERID+ " integer," + GENERAL_TYPE+ " Text,"+MANAGER + " Text);";

    /**
     * Only builds the helper; nothing is opened or created until the first OpenDataBase call.
     */
    public NotificationModel(Context context) {

        databasehelper = new DataBase(context);
    }

    /**
     * getWritableDatabase creates the database file on first use, which runs onCreate, and the
     * returned handle replaces whatever the shared static field held.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Plain insert with no check for an existing notification_id, so calling it twice stores
     * duplicate rows. The general type and manager columns stay null here.
     */
    public void insert_notifications(NotificationDataObject noti) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(NOTIFICATION_ID,noti.getNotification_id());
        values.put(CLIENTID,noti.getClient_id());
        values.put(LOCATIONID,noti.getLocation_id());
        values.put(NOTIFICATION_DELIVERIES,noti.getNotification_deliveries());
        values.put(NOTIFICATION_NAME,noti.getNotification_name());
        values.put(NOTIFICATION_TYPE,noti.getNotification_type());
        values.put(INVOICE_NUMBER,noti.getInvoice_number());
        values.put(AMOUNT_OUTSTANDING,noti.getAmount_outstanding());
        values.put(COMMENTS, noti.getComments());
        values.put(HEADLINE, noti.getHeadline());
        values.put(POS_REQUIRED, noti.getPos_required());
        values.put(GROUP, noti.getGroup());
        values.put(START_DATE, noti.getStart_date());
        values.put(END_DATE, noti.getEnd_date());
        values.put(DELIVERY_DATE, noti.getDelivery_date());
        values.put(LOCATION_NAME, noti.getLocation_name());
        values.put(ADDED_DATE, noti.getAdded_date());
        values.put(STATUS, noti.getStatus());
        values.put(USERID, noti.getUser_id());
        db.insert(NOTIFICATIONTABLE, null, values);
        CloseDataBase();
    }

    /**
     * Requires an earlier OpenDataBase on some instance, because db starts out null.
     */
    public void CloseDataBase()
    {
        db.close();
    }

    /**
     * Deletes every row and closes the database.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from "+ NOTIFICATIONTABLE);
        CloseDataBase();

    }
    /**
     * Works as an upsert keyed on notification_id: it selects rows with that id, overwrites them
     * if any exist, and otherwise inserts a new row. Unlike insert_notifications it also writes
     * the general type and manager columns. Example: called twice with id 42, the first call
     * inserts a row and the second overwrites that same row.
     */
    public void insertUpdateNotificationTable(NotificationDataObject ndo) {
        OpenDataBase();
        // The id is an int, so concatenating it yields a plain numeric literal such as
        // notification_id=42.
        String selectQuery = "SELECT  * FROM " + NOTIFICATIONTABLE +" WHERE "+ NOTIFICATION_ID+"=" +ndo.getNotification_id()   ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // A count above zero means at least one row already carries this id, which selects the
        // update branch.
        if(cursor.getCount() > 0) {
            if(cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(NOTIFICATION_ID,ndo.getNotification_id());
                values.put(CLIENTID,ndo.getClient_id());
                values.put(LOCATIONID,ndo.getLocation_id());
                values.put(NOTIFICATION_DELIVERIES,ndo.getNotification_deliveries());
                values.put(NOTIFICATION_NAME,ndo.getNotification_name());
                values.put(NOTIFICATION_TYPE,ndo.getNotification_type());
                values.put(INVOICE_NUMBER,ndo.getInvoice_number());
                values.put(AMOUNT_OUTSTANDING,ndo.getAmount_outstanding());
                values.put(COMMENTS, ndo.getComments());
                values.put(HEADLINE, ndo.getHeadline());
                values.put(POS_REQUIRED, ndo.getPos_required());
                values.put(GROUP, ndo.getGroup());
                values.put(START_DATE, ndo.getStart_date());
                values.put(END_DATE, ndo.getEnd_date());
                values.put(DELIVERY_DATE, ndo.getDelivery_date());
                values.put(LOCATION_NAME, ndo.getLocation_name());
                values.put(ADDED_DATE, ndo.getAdded_date());
                values.put(STATUS,ndo.getStatus());
                values.put(USERID,ndo.getUser_id());
                values.put(GENERAL_TYPE,ndo.getType()) ;
                values.put(MANAGER,ndo.getManager());

                // The where clause reuses the id read back from the first matching row, which
                // equals the requested id, so every row holding that id is overwritten with the
                // same values.
                db.update(NOTIFICATIONTABLE, values, NOTIFICATION_ID + "=" + cursor.getString(cursor.getColumnIndex(NOTIFICATION_ID)),null);
                System.out.println("Updateee notification");

            }
            cursor.close();
        }else{
            // Because db is static, this second open simply replaces the handle in the field
            // before the insert.
            OpenDataBase();
            ContentValues values = new ContentValues();
            values.put(NOTIFICATION_ID,ndo.getNotification_id());
            values.put(CLIENTID,ndo.getClient_id());
            values.put(LOCATIONID,ndo.getLocation_id());
            values.put(NOTIFICATION_DELIVERIES,ndo.getNotification_deliveries());
            values.put(NOTIFICATION_NAME,ndo.getNotification_name());
            values.put(NOTIFICATION_TYPE,ndo.getNotification_type());
            values.put(INVOICE_NUMBER,ndo.getInvoice_number());
            values.put(AMOUNT_OUTSTANDING,ndo.getAmount_outstanding());
            values.put(COMMENTS, ndo.getComments());
            values.put(HEADLINE, ndo.getHeadline());
            values.put(POS_REQUIRED, ndo.getPos_required());
            values.put(GROUP, ndo.getGroup());
            values.put(START_DATE, ndo.getStart_date());
            values.put(END_DATE, ndo.getEnd_date());
            values.put(DELIVERY_DATE, ndo.getDelivery_date());
            values.put(LOCATION_NAME, ndo.getLocation_name());
            values.put(ADDED_DATE, ndo.getAdded_date());
            values.put(STATUS,ndo.getStatus());
            values.put(USERID,ndo.getUser_id());
            values.put(GENERAL_TYPE,ndo.getType()) ;
            values.put(MANAGER,ndo.getManager());

            db.insert(NOTIFICATIONTABLE, null, values);
            CloseDataBase();
            System.out.println("insert notification");
        }
        cursor.close();
        CloseDataBase();
    }
    /**
     * Returns every stored notification sorted by notification_id from highest to lowest, e.g. ids
     * 3, 7, 5 come back as 7, 5, 3. On an exception it logs it and returns the objects built so
     * far, which may be none.
     */
    public ArrayList<NotificationDataObject> getAllNotifications(){

        OpenDataBase();
        ArrayList<NotificationDataObject> list = new ArrayList<NotificationDataObject>();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  * FROM " +NOTIFICATIONTABLE+" ORDER BY " + NOTIFICATION_ID+ " DESC";
            cursor = db.rawQuery(selectQuery, null);


            // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    NotificationDataObject noti = new NotificationDataObject();
                    // Integer columns are read as strings and parsed; a null in notification_id,
                    // client_id, location_id, notification_deliveries or user_id makes parseInt
                    // throw, which ends the loop and leaves out that row and every later one.
                    noti.setNotification_id(Integer.parseInt(cursor.getString(0)));
                    noti.setClient_id(Integer.parseInt(cursor.getString(1)));
                    noti.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    noti.setNotification_deliveries(Integer.parseInt(cursor.getString(3)));
                    noti.setNotification_name(cursor.getString(4));
                    noti.setNotification_type(cursor.getString(5));
                    noti.setInvoice_number(cursor.getString(6));
                    noti.setAmount_outstanding(cursor.getString(7));
                    noti.setComments(cursor.getString(8));
                    noti.setHeadline(cursor.getString(9));
                    noti.setPos_required(cursor.getString(10));
                    noti.setGroup(cursor.getString(11));
                    noti.setStart_date(cursor.getString(12));
                    noti.setEnd_date(cursor.getString(13));
                    noti.setDelivery_date(cursor.getString(14));
                    noti.setLocation_name(cursor.getString(15));
                    noti.setAdded_date(cursor.getString(16));
                    noti.setStatus(cursor.getString(17));
                    noti.setUser_id(Integer.parseInt(cursor.getString(18)));
                    noti.setType(cursor.getString(19));
                    noti.setManager(cursor.getString(20));
                    list.add(noti);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            CloseDataBase();

        } catch (Exception e) {
            Log.e("locccccccccc", ""+e);
            if (cursor != null) cursor.close();
            CloseDataBase();
        }

        return list;
    }
    /**
     * Binds the id as a ? parameter. Returns a list because ids are not unique in the table;
     * usually it holds zero or one element. There is no catch here, so a parse failure reaches the
     * caller after the finally block has run.
     */
    public ArrayList<NotificationDataObject> getDetailsBasedOnNotificationId(int id){
        ArrayList<NotificationDataObject> list = new ArrayList<NotificationDataObject>();
        OpenDataBase();
        Cursor cursor = db.query(NOTIFICATIONTABLE, null, NOTIFICATION_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        try {
        if(cursor != null && cursor.moveToFirst())
        {
            do
            {
                NotificationDataObject noti = new NotificationDataObject();
                noti.setNotification_id(Integer.parseInt(cursor.getString(0)));
                noti.setClient_id(Integer.parseInt(cursor.getString(1)));
                noti.setLocation_id(Integer.parseInt(cursor.getString(2)));
                noti.setNotification_deliveries(Integer.parseInt(cursor.getString(3)));
                noti.setNotification_name(cursor.getString(4));
                noti.setNotification_type(cursor.getString(5));
                noti.setInvoice_number(cursor.getString(6));
                noti.setAmount_outstanding(cursor.getString(7));
                noti.setComments(cursor.getString(8));
                noti.setHeadline(cursor.getString(9));
                noti.setPos_required(cursor.getString(10));
                noti.setGroup(cursor.getString(11));
                noti.setStart_date(cursor.getString(12));
                noti.setEnd_date(cursor.getString(13));
                noti.setDelivery_date(cursor.getString(14));
                noti.setLocation_name(cursor.getString(15));
                noti.setAdded_date(cursor.getString(16));
                noti.setStatus(cursor.getString(17));
                noti.setUser_id(Integer.parseInt(cursor.getString(18)));
                noti.setType(cursor.getString(19));
                noti.setManager(cursor.getString(20));
                list.add(noti);
            } while (cursor.moveToNext());

        }
        } finally {
            // The finally block closes the cursor and the shared handle even when parsing throws.
            cursor.close();

            CloseDataBase();
        }
        return list;
    }
    /**
     * Returns rows whose status equals 1. The column is declared Text, so SQLite gives the literal
     * 1 text affinity and matches rows whose status is stored as the text "1".
     */
    public ArrayList<NotificationDataObject> getNotificationBasedOnStatus(){

        OpenDataBase();
        ArrayList<NotificationDataObject> list = new ArrayList<NotificationDataObject>();
        try {
            String selectQuery = "SELECT * FROM " +NOTIFICATIONTABLE+" WHERE "+STATUS+" = 1";
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    NotificationDataObject noti = new NotificationDataObject();
                    noti.setNotification_id(Integer.parseInt(cursor.getString(0)));
                    noti.setClient_id(Integer.parseInt(cursor.getString(1)));
                    noti.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    noti.setNotification_deliveries(Integer.parseInt(cursor.getString(3)));
                    noti.setNotification_name(cursor.getString(4));
                    noti.setNotification_type(cursor.getString(5));
                    noti.setInvoice_number(cursor.getString(6));
                    noti.setAmount_outstanding(cursor.getString(7));
                    noti.setComments(cursor.getString(8));
                    noti.setHeadline(cursor.getString(9));
                    noti.setPos_required(cursor.getString(10));
                    noti.setGroup(cursor.getString(11));
                    noti.setStart_date(cursor.getString(12));
                    noti.setEnd_date(cursor.getString(13));
                    noti.setDelivery_date(cursor.getString(14));
                    noti.setLocation_name(cursor.getString(15));
                    noti.setAdded_date(cursor.getString(16));
                    noti.setStatus(cursor.getString(17));
                    noti.setUser_id(Integer.parseInt(cursor.getString(18)));
                    noti.setType(cursor.getString(19));
                    noti.setManager(cursor.getString(20));
                    list.add(noti);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            CloseDataBase();

        } catch (Exception e) {
            Log.e("locccccccccc", ""+e);
        }

        return list;
    }
    /**
     * Sets the status of every row with this id. The database is closed afterwards.
     */
    public void update_by_status(int notification_id,String status ) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        // status is stored exactly as given, so a value of "1" is what makes the row appear in the
        // status-based readers.
        values.put(STATUS, status);
        // The id is concatenated as an int literal; if no row has it, update changes nothing and
        // raises no error.
        db.update(NOTIFICATIONTABLE, values, NOTIFICATION_ID + "=" + notification_id,null);
        CloseDataBase();
    }
    /**
     * Adds a filter on notification_type equal to General. SQLite compares text with binary
     * collation by default, so the match is case-sensitive and a row typed general in lower case
     * is not returned.
     */
    public ArrayList<NotificationDataObject> getGenearalNotification(){

        OpenDataBase();
        ArrayList<NotificationDataObject> list = new ArrayList<NotificationDataObject>();
        try {
            String selectQuery = "SELECT * FROM " +NOTIFICATIONTABLE+" WHERE "+STATUS+" = 1 AND "+ NOTIFICATION_TYPE +" = 'General'";
            Cursor cursor = db.rawQuery(selectQuery, null);


            if (cursor.moveToFirst()) {
                do {
                    NotificationDataObject noti = new NotificationDataObject();
                    noti.setNotification_id(Integer.parseInt(cursor.getString(0)));
                    noti.setClient_id(Integer.parseInt(cursor.getString(1)));
                    noti.setLocation_id(Integer.parseInt(cursor.getString(2)));
                    noti.setNotification_deliveries(Integer.parseInt(cursor.getString(3)));
                    noti.setNotification_name(cursor.getString(4));
                    noti.setNotification_type(cursor.getString(5));
                    noti.setInvoice_number(cursor.getString(6));
                    noti.setAmount_outstanding(cursor.getString(7));
                    noti.setComments(cursor.getString(8));
                    noti.setHeadline(cursor.getString(9));
                    noti.setPos_required(cursor.getString(10));
                    noti.setGroup(cursor.getString(11));
                    noti.setStart_date(cursor.getString(12));
                    noti.setEnd_date(cursor.getString(13));
                    noti.setDelivery_date(cursor.getString(14));
                    noti.setLocation_name(cursor.getString(15));
                    noti.setAdded_date(cursor.getString(16));
                    noti.setStatus(cursor.getString(17));
                    noti.setUser_id(Integer.parseInt(cursor.getString(18)));
                    noti.setType(cursor.getString(19));
                    noti.setManager(cursor.getString(20));
                    list.add(noti);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            CloseDataBase();

        } catch (Exception e) {
            Log.e("locccccccccc", ""+e);
        }

        return list;
    }
    /**
     * Opens a database file named after the table at schema version 1. onCreate runs only when
     * that file does not exist yet, so a change to create_table reaches installed databases only
     * if this version number is raised.
     */
    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            super (context, NOTIFICATIONTABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs the same create_table string whose column order the readers assume.
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
            // Drops notification_table, so an upgrade lets the create below rebuild it.
            db.execSQL("DROP TABLE IF EXISTS " + NOTIFICATIONTABLE);
            // Stored notifications do not survive an upgrade, because the table is recreated
            // empty.
            onCreate(db);
        }
    }
}
