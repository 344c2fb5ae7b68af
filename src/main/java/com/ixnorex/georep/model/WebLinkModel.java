/*
 * Stores WebLink records in a local SQLite table and reads, updates, checks and deletes them by
 * weblink_id. The nested DataBase helper names the database file after the table, creates the
 * five-column table on first open and recreates it when its version is raised. Each data method
 * opens a writable connection through OpenDataBase, runs its statement and closes the connection
 * with CloseDataBase before returning. The connection lives in a static field, so every
 * WebLinkModel instance reads and replaces the same reference.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.WebLink;

import java.util.ArrayList;

public class WebLinkModel {

    public static final String WEBLINKMODEL   = "weblinkmodel";
    public static final String WEBLINK_ID     = "weblink_id";
    public static final String WEB_LINK_NAME  = "web_link_name";
    public static final String WEB_URL        = "web_url";
    public static final String IMAGE          = "image";
    public static final String CLIENT_ID_IN_WEBLINK = "client_id_weblink";


    /**
     * Columns are created in this order, and getAllWeblinks reads them by position 0 to 4, so any
     * reordering here must be matched there. There is no primary key or unique constraint, so
     * inserting the same weblink_id twice keeps both rows.
     */
    private static String create_table = "create table " + WEBLINKMODEL + "(" + WEBLINK_ID + " integer,"
            + CLIENT_ID_IN_WEBLINK + " integer,"
            + WEB_LINK_NAME + " Text,"
            + WEB_URL + "" +
            " Text,"
            + IMAGE +" Text);" ;

    /**
     * Null until OpenDataBase first runs; each open reassigns it, and CloseDataBase closes
     * whatever it currently points to.
     */
    private static SQLiteDatabase db;
    private DataBase databasehelper;

    public WebLinkModel(Context context) {
        this.databasehelper = new DataBase(context);

    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Deletes every row but keeps the table; unlike the other data methods it does not call
     * CloseDataBase afterwards.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from "+WEBLINKMODEL);
    }



    /**
     * Always appends a new row with no existence check; to keep one row per id, a caller checks
     * isWebLinkExist and uses update_weblink when it returns true.
     */
    public void insert_weblink(WebLink weblinkDataObject) {
        OpenDataBase();

        ContentValues c = new ContentValues();

        c.put(WEBLINK_ID, weblinkDataObject.getWeblink_id());
        c.put(CLIENT_ID_IN_WEBLINK, weblinkDataObject.getClient_id());
        c.put(WEB_LINK_NAME, weblinkDataObject.getWeblink_name());
        c.put(WEB_URL, weblinkDataObject.getWeb_url());
        c.put(IMAGE, weblinkDataObject.getImage());

   // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is not read
   // here.
   db.insert(WEBLINKMODEL,null,c);

        CloseDataBase();

    }



    public void CloseDataBase() {
        db.close();
    }



    // Getting All weblink

    public ArrayList<WebLink> getAllWeblinks() {
        ArrayList<WebLink> weblinklist = new ArrayList<WebLink>();
        // Select All Query
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + WEBLINKMODEL;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {

            do {
                WebLink weblink = new WebLink();
                // Ids are read as strings and parsed, so a NULL weblink_id or client id makes
                // getString return null and parseInt throw NumberFormatException.
                weblink.setWeblink_id(Integer.parseInt(cursor.getString(0)));
                weblink.setClient_id(Integer.parseInt(cursor.getString(1)));
                weblink.setWeblink_name(cursor.getString(2));
                weblink.setWeb_url(cursor.getString(3));
                weblink.setImage(cursor.getString(4));
                weblinklist.add(weblink);
            } while (cursor.moveToNext());
        }

        // return weblinklist
        cursor.close();
        CloseDataBase();
        return weblinklist;
    }

    //update weblink

    public void update_weblink(WebLink weblinkDataObject,int id) {
        OpenDataBase();

        ContentValues c = new ContentValues();

        c.put(WEBLINK_ID, weblinkDataObject.getWeblink_id());
        c.put(CLIENT_ID_IN_WEBLINK, weblinkDataObject.getClient_id());
        c.put(WEB_LINK_NAME, weblinkDataObject.getWeblink_name());
        c.put(WEB_URL, weblinkDataObject.getWeb_url());
        c.put(IMAGE, weblinkDataObject.getImage());

        // Rows are matched on weblink_id equal to id, yet weblink_id is also rewritten from the
        // object, so passing id 5 with an object whose id is 7 moves every row with id 5 to id 7.
        // If nothing matches, the table is unchanged.
        db.update(WEBLINKMODEL, c, WEBLINK_ID + "= " + id, null);


        CloseDataBase();
    }



    public boolean isWebLinkExist(int id) {

        OpenDataBase();
        boolean result;

        String selectQuery = "SELECT * FROM " + WEBLINKMODEL + " WHERE " + WEBLINK_ID + " = " + id + " ;";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Only the row count matters; both branches close the cursor and the connection before the
        // result is returned.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();
            result = true;
        } else {
            cursor.close();
            CloseDataBase();
            result = false;
        }
        return result;
    }



    public void deleteRow(int id) {
        OpenDataBase();
        // Removes every row carrying that weblink_id, including duplicates left by repeated
        // inserts.
        db.delete(WEBLINKMODEL, WEBLINK_ID + " = " + id, null);
        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {


        public DataBase(Context context) {
            // The table name doubles as the database name; at version 1, onUpgrade runs only if
            // this number is raised, and it then drops all stored links.
            super(context, WEBLINKMODEL, null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase arg0) {
            arg0.execSQL(create_table);

            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
            arg0.execSQL("DROP TABLE IF EXISTS " + WEBLINKMODEL);
            onCreate(arg0);

        }
    }
}
