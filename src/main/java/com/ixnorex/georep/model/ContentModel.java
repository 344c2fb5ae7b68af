/*
 * Keeps a local SQLite list of downloadable content items and fetches each item's file into
 * external storage whenever an item is inserted or updated. Every method except clearTable opens
 * the writable database through the nested helper into the static db field, works on it, and
 * closes it before returning. Inserts and updates build a URL from the client_url preference and
 * hand it to a background DownloadFile task, which writes into a contentlibrary folder and can
 * still be running after the method returns. Reads map columns back by position, in the order
 * create_table declares them.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Environment;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ContentModel {
    public static final String CONTENT = "content";
    public static final String CONTENT_ID= "content_id";
    public static final String CATEGORY_ID = "category_id";
    /**
     * FILE_NAME and FILE_SIZE are stored in columns named city and sdate; the reads ignore names
     * and rely only on column position.
     */
    public static final String FILE_NAME = "city";
    public static final String FILE_SIZE = "sdate";
    public static final String CATEGORY_NAME = "category_name";
    /**
     * Column order here fixes the indexes 0 to 4 read by getAllContent and getContentByCategoryId;
     * no column is a key or unique, so nothing stops two rows sharing a content_id.
     */
    private static String create_table = "create table " + CONTENT + "(" + CONTENT_ID + " integer," + CATEGORY_ID
            + " integer," + FILE_NAME + " Text," + FILE_SIZE + " integer," + CATEGORY_NAME + " Text);";
    private DataBase databasehelper;
    /**
     * Static, so every ContentModel shares one handle: each OpenDataBase replaces it and each
     * CloseDataBase closes whichever handle was stored last.
     */
    private static SQLiteDatabase db;
    String client_url;

    public ContentModel(Context cx) {
        databasehelper = new DataBase(cx);
        SharedPreferences mpref = cx.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        client_url = mpref.getString("client_url", "");
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    static class DataBase extends SQLiteOpenHelper {

        public DataBase(Context context) {
            // Database file and table are both named content, at schema version 1.
            super(context, "content", null, 1);
        }

        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            // Drops CONTENT so onCreate can run create table again.
            db.execSQL("DROP TABLE IF EXISTS " + CONTENT);

            onCreate(db);
        }
    }

    /**
     * Runs on whatever handle db already holds; unlike the other methods it neither opens nor
     * closes the database, so the caller must have it open.
     */
    public void clearTable() {
        db.execSQL("delete from " + CONTENT);
    }

    public void insert_content(CategoryDataObject cd) {
        OpenDataBase();
        ContentValues cv1 = new ContentValues();
        cv1.put(CONTENT_ID, cd.getContent_id());
        cv1.put(CATEGORY_ID, cd.getCategory_id());
        cv1.put(FILE_NAME, cd.getFilename());
        cv1.put(FILE_SIZE, cd.getFile_size());
        cv1.put(CATEGORY_NAME,cd.getCategory_name());

        // The download is started asynchronously before the row is written, so the row can exist
        // while its file is still downloading or after the download failed.
        FileInsertInSDCaerd(cd.getFilename());

        db.insert(CONTENT, null, cv1);
        CloseDataBase();
    }

    public void FileInsertInSDCaerd(String File_Name){
        File_Name=File_Name.replaceAll(" ","%20");
        String FullURL = "http://"+client_url+"/assets/content/"+File_Name;
        new DownloadFile().execute(FullURL,File_Name);
    }
    public void CloseDataBase(){
        db.close();
    }

    public ArrayList<CategoryDataObject> getAllContent() {
        ArrayList<CategoryDataObject> categoryGetSet = new ArrayList<CategoryDataObject>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + CONTENT;

        Cursor c1 = db.rawQuery(selectQuery, null);

        if (c1 != null)
            if (c1.moveToFirst()) {
                do {
                    CategoryDataObject itemData = new CategoryDataObject();
                    // Integer columns are read as text and parsed, so a NULL in any of them throws
                    // NumberFormatException and aborts the whole read.
                    itemData.setContent_id(Integer.parseInt(c1.getString(0)));
                    itemData.setCategory_id(Integer.parseInt(c1.getString(1)));
                    itemData.setFilename(c1.getString(2));
                    itemData.setFile_size(Integer.parseInt(c1.getString(3)));
                    itemData.setCategory_name(c1.getString(4));
                    categoryGetSet.add(itemData);
                } while (c1.moveToNext());
            }
        c1.close();
        CloseDataBase();
        return categoryGetSet;
    }

    public ArrayList<CategoryDataObject> getContentByCategoryId(int category_ID) {
        ArrayList<CategoryDataObject> categoryGetSet = new ArrayList<CategoryDataObject>();
        OpenDataBase();

        // category_ID is bound as a selection argument; no match gives an empty list.
        Cursor c1 = db.query(CONTENT,null, CATEGORY_ID + " = ?", new String[] { String.valueOf(category_ID) }, null, null, null,null);

        if (c1 != null)
            if (c1.moveToFirst()) {
                do {
                    CategoryDataObject itemData = new CategoryDataObject();
                    itemData.setContent_id(Integer.parseInt(c1.getString(0)));
                    itemData.setCategory_id(Integer.parseInt(c1.getString(1)));
                    itemData.setFilename(c1.getString(2));
                    itemData.setFile_size(Integer.parseInt(c1.getString(3)));
                    itemData.setCategory_name(c1.getString(4));
                    categoryGetSet.add(itemData);
                } while (c1.moveToNext());
            }
        c1.close();
        CloseDataBase();
        return categoryGetSet;
    }

    public void update_content(CategoryDataObject cd, int content_Id) {
        OpenDataBase();
        ContentValues cv = new ContentValues();
        cv.put(CONTENT_ID, cd.getContent_id());
        cv.put(CATEGORY_ID, cd.getCategory_id());
        cv.put(FILE_NAME, cd.getFilename());
        cv.put(FILE_SIZE, cd.getFile_size());
        cv.put(CATEGORY_NAME,cd.getCategory_name());

        FileInsertInSDCaerd(cd.getFilename());
        // Rows are matched by the content_Id argument but receive cd's own content_id, so an
        // update can renumber them; every row sharing the old id is overwritten and the file is
        // downloaded again.
        db.update(CONTENT, cv, CONTENT_ID + "= " + content_Id, null);
        CloseDataBase();
    }

    public boolean isContentExist(int content_Id) {

        OpenDataBase();
        String Query = "SELECT * FROM " + CONTENT + " WHERE " + CONTENT_ID + " = " + content_Id + " ;";
        Cursor cursor = db.rawQuery(Query, null);
        // True when one or more rows carry this id.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            CloseDataBase();
            return true;
        }

        cursor.close();
        CloseDataBase();
        return false;
    }

    public void deleteRow(int content_id) {
        OpenDataBase();
        db.delete(CONTENT, CONTENT_ID + " = " + content_id, null);
        CloseDataBase();
    }

    public class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            File extStorageDir = Environment.getExternalStorageDirectory();
            File folder = new File(extStorageDir.getAbsolutePath(), "contentlibrary");
            // The result of mkdir is not checked; if the folder cannot be made, the later file
            // steps decide what happens.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);
            // Names whose canonical path leaves contentlibrary, such as one containing ../, stop
            // the task before any file is created.
            if (!isInsideFolder(folder, pdfFile)) {
                return null;
            }

            try{
                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        private boolean isInsideFolder(File folder, File file) {
            try {
                // The trailing separator keeps a sibling such as contentlibrary2/x from passing
                // the prefix test; an IOException while resolving paths counts as outside.
                String base = folder.getCanonicalPath() + File.separator;
                return file.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }
    }

}
