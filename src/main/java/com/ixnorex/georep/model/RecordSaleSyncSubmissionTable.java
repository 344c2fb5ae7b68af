/*
 * Keeps a local SQLite queue of sale records, one row per RecordAletSyncmodel, in a table created
 * by the nested helper. insert_records adds a row, and getAllProducts or
 * getRecordByProductIdInSync read rows back. cancelRecordSyncSubmission removes rows by product
 * id, and clearTable empties the table. Every method first sets the shared static handle through
 * OpenDataBase. Readers map columns by position, so the field order in create_table and the
 * indexes in the readers must change together. Ints such as quantity and the user, location and
 * client ids are stored in Text columns and parsed back on read.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.RecordAletSyncmodel;

import java.util.ArrayList;

public class RecordSaleSyncSubmissionTable {
	String client_url;
	public static final String WEEK_DATABASE_NAME = "weekDatabase";
	/**
	 * Used both as the table name and, through the helper, as the database file name.
	 */
	public static final String RECORDSALES = "RecordsalesSyncTable";
	public static final String PRODUCT_ID="product_id";
	public static final String PRODUCT_INVOICE = "product_type";
	public static final String PRODUCT_NAME = "product_name";
	public static final String PRODUCT_QTY = "product_qty";
	public static final String PRICE = "price";
	public static final String PRODUCT_DETAILS = "product_details";
	public static final String PRODUCT_DATE="date";
	public static final String PRODUCT_PIC="pic";
	public static final String USER_ID="user_id";
	public static final String LOC_ID="loc_id";
	public static final String CLIENT_ID="client_id";
	public static final String PRODUCT_COMMENT="comment";
	/**
	 * Column 7 of the table, placed right after date in create_table; readers depend on that
	 * position.
	 */
	public static final String UNIT_VALUE="unitvalue";


	/**
	 * Shared by all instances: each OpenDataBase call replaces it, and any instance's
	 * CloseDataBase closes the handle held here.
	 */
	private static SQLiteDatabase db;


	private DataBase databasehelper;

	public RecordSaleSyncSubmissionTable(Context c)
	{
		
		databasehelper = new DataBase(c);
	}
	/**
	 * Every read and write method calls this first, so db is never used before a handle is set.
	 */
	public void OpenDataBase()
	{
		db = databasehelper.getWritableDatabase();
	}

	public void clearTable()
	{
		String query = "delete from " + RECORDSALES;
		OpenDataBase();
		db.execSQL(query);
	}

	/**
	 * Writes one queued record and closes the handle. The ContentValues keys only name columns, so
	 * the order of these puts does not matter. Rows are not unique by product_id, so repeated
	 * calls queue duplicates.
	 */
	public void insert_records(RecordAletSyncmodel record_sales)
	{

		OpenDataBase();
		ContentValues cv = new ContentValues();
		cv.put(PRODUCT_ID, record_sales.getProduct_id());
		cv.put(PRODUCT_INVOICE, record_sales.getInvocie());
		cv.put(PRODUCT_QTY, record_sales.getQty());
		cv.put(PRODUCT_NAME, record_sales.getProduct());
		cv.put(PRICE, record_sales.getTotalVal());
		cv.put(PRODUCT_DETAILS, record_sales.getDetail());
		cv.put(PRODUCT_DATE, record_sales.getDate());
		cv.put(UNIT_VALUE, record_sales.getUnitVal());
		cv.put(PRODUCT_PIC, record_sales.getPic());
		cv.put(PRODUCT_COMMENT, record_sales.getComment());
		cv.put(USER_ID, record_sales.getUserID());
		cv.put(LOC_ID , record_sales.getLocID());
		cv.put(CLIENT_ID, record_sales.getClientID());

		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the value is
		// only logged.
		long temp = db.insert(RECORDSALES, null, cv);
		Log.e("Database task","insert_records: "+ temp);
		
		CloseDataBase();
		
		
	}
	public void CloseDataBase()
	{
		db.close();
	}
	public ArrayList<RecordAletSyncmodel> getRecordByProductIdInSync(int productId) {
		ArrayList<RecordAletSyncmodel> records = new ArrayList<>();
		RecordAletSyncmodel record ;
		OpenDataBase();
		String selection = PRODUCT_ID+" = ?";
		String[] selectionArgs = {String.valueOf(productId)};
		// Binds productId as a "?" argument, so every row with that product id is returned,
		// duplicates included.
		Cursor cursor = db.query(RECORDSALES, null, selection, selectionArgs, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					record = new RecordAletSyncmodel();
					// Indexes 0 to 12 follow create_table: product_id, product_type, product_qty,
					// product_name, price, product_details, date, unitvalue, pic, comment,
					// user_id, loc_id, client_id.
					record.setProduct_id(Integer.parseInt(cursor.getString(0)));
					record.setInvocie(cursor.getString(1));
					// Quantity sits in a Text column, so it is parsed back; a null or non-numeric
					// value makes parseInt throw, and nothing in this method catches it.
					record.setQty(Integer.parseInt(cursor.getString(2)));
					record.setProduct(cursor.getString(3));
					record.setTotalVal(cursor.getString(4));
					record.setDetail(cursor.getString(5));
					record.setDate(cursor.getString(6));
					record.setUnitVal(cursor.getString(7));
					record.setPic(cursor.getString(8));
					record.setComment(cursor.getString(9));
					record.setUserID(Integer.parseInt(cursor.getString(10)));
					record.setLocID(Integer.parseInt(cursor.getString(11)));
					record.setClientID(Integer.parseInt(cursor.getString(12)));


					records.add(record);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();

		CloseDataBase();
		return records;
	}
	
	/**
	 * Same column mapping as getRecordByProductIdInSync, but over all rows; any exception is
	 * caught.
	 */
	public ArrayList<RecordAletSyncmodel> getAllProducts() {
		ArrayList<RecordAletSyncmodel> records = new ArrayList<>();
		RecordAletSyncmodel record ;
		OpenDataBase();
		String selectQuery = "SELECT  * FROM " + RECORDSALES ;
		try {
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						record = new RecordAletSyncmodel();
						record.setProduct_id(Integer.parseInt(cursor.getString(0)));
						record.setInvocie(cursor.getString(1));
						record.setQty(Integer.parseInt(cursor.getString(2)));
						record.setProduct(cursor.getString(3));
						record.setTotalVal(cursor.getString(4));
						record.setDetail(cursor.getString(5));
						record.setDate(cursor.getString(6));
						record.setUnitVal(cursor.getString(7));
						record.setPic(cursor.getString(8));
						record.setComment(cursor.getString(9));
						record.setUserID(Integer.parseInt(cursor.getString(10)));
						record.setLocID(Integer.parseInt(cursor.getString(11)));
						record.setClientID(Integer.parseInt(cursor.getString(12)));

						records.add(record);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
			CloseDataBase();
			return records;
		} catch (Exception e) {
			Log.e("locccccccccc", "" + e);
			return records;
		}
	}

	/**
	 * The id is joined into the SQL text, and every row with that product_id is deleted.
	 */
	public void cancelRecordSyncSubmission(int productId)
	{
		String selectQuery = "DELETE FROM "+ RECORDSALES +" where " + PRODUCT_ID+"= "+productId;
		OpenDataBase();
		db.execSQL(selectQuery);
	}
	/**
	 * COUNT(*) gives one row, so size takes its single value; 0 is returned when a query step
	 * throws.
	 */
	public int getRowCountInRecordSales() {
		OpenDataBase();
		String countQuery = "SELECT COUNT(*) FROM "+ RECORDSALES ;
		int size = 0;
		try {

			Cursor cursor = db.rawQuery(countQuery, null);
			if (cursor.moveToFirst()) {
				do {
					size = Integer.parseInt(cursor.getString(0));
				} while (cursor.moveToNext());


			}
			cursor.close();
			db.close();
			CloseDataBase();
			return size;
		} catch (Exception e) {
			Log.e("idddd", "" + e);
			return size;
		}
	}

	static class DataBase extends SQLiteOpenHelper
	{
		public DataBase(Context c)
		{
			// A separate file from RecordSalesModel's, since each helper is named after its own
			// table.
			super(c, RECORDSALES, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int arg1, int arg2)
		{
			// Drops RecordsalesSyncTable so a version bump lets onCreate recreate it.
			db.execSQL("DROP TABLE IF EXISTS " + RECORDSALES);
			onCreate(db);
		}
	}

	/**
	 * Several int values go into Text columns, and price is the only value column typed integer,
	 * while the reader takes it back with getString.
	 */
	private static String create_table = "create table "+RECORDSALES+"("+PRODUCT_ID+" integer,"+PRODUCT_INVOICE+" Text,"+PRODUCT_QTY+" Text,"+PRODUCT_NAME+" Text,"+PRICE+" integer,"+PRODUCT_DETAILS+" Text, "+PRODUCT_DATE+" Text,"+UNIT_VALUE+" Text,"+PRODUCT_PIC+" Text,"+PRODUCT_COMMENT+" Text,"+USER_ID+" Text,"+LOC_ID+" Text,"+CLIENT_ID+" Text);";

}
