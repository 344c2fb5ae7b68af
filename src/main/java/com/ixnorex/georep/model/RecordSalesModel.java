/*
 * Keeps a local SQLite table of sale lines, one row per SaleViewmodel, created by the nested
 * helper. Methods insert, update, delete by product id, test whether a product id is present, list
 * all rows sorted by product name and clear the table. Each call first sets the shared static
 * handle through OpenDataBase. Most calls close it afterwards; clearTable leaves it open. Rows are
 * mapped to objects by column position, so reads rely on the column order in create_table.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.SaleViewmodel;

import java.util.ArrayList;

public class RecordSalesModel
{
	String client_url;
	public static final String WEEK_DATABASE_NAME = "weekDatabase";
	/**
	 * Table name and, through the helper, database file name; it differs from
	 * RecordSaleSyncSubmissionTable's, so the two tables live in separate files.
	 */
	public static final String RECORDSALES = "RecordsalesTable";
	public static final String PRODUCT_ID="product_id";
	public static final String PRODUCT_INVOICE = "product_type";
	public static final String PRODUCT_NAME = "product_name";
	public static final String PRODUCT_QTY = "product_qty";
	public static final String PRICE = "price";
	public static final String PRODUCT_DETAILS = "product_details";

	/**
	 * Static and shared by all instances; a later OpenDataBase replaces it, and a close from any
	 * instance affects it.
	 */
	private static SQLiteDatabase db;


	private DataBase databasehelper;

	public RecordSalesModel(Context c)
	{
		databasehelper = new DataBase(c);
	}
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
	 * Adds a row even when the product id already exists; callers that want one row per product
	 * can check isRecordSaleExist first and call update_records instead.
	 */
	public void insert_records(SaleViewmodel record_sales)
	{

		OpenDataBase();
		ContentValues cv = new ContentValues();
		cv.put(PRODUCT_ID, record_sales.getProduct_id());
		cv.put(PRODUCT_INVOICE, record_sales.getInvocie());
		cv.put(PRODUCT_QTY, record_sales.getQty());
		cv.put(PRODUCT_NAME, record_sales.getProduct());
		cv.put(PRICE, record_sales.getTotalVal());
		cv.put(PRODUCT_DETAILS, record_sales.getDetail());

		db.insert(RECORDSALES, null, cv);
		CloseDataBase();
		
		
	}
	public void CloseDataBase()
	{
		db.close();
	}
	
	public ArrayList<SaleViewmodel> getAllProducts() {
		OpenDataBase();

		ArrayList<SaleViewmodel> records = new ArrayList<>();
		SaleViewmodel record ;
		// Sorted by product name, so list order does not follow insert order.
		String selectQuery = "SELECT  * FROM " + RECORDSALES + " ORDER BY " + PRODUCT_NAME + " ASC";
		try {
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					record = new SaleViewmodel();
					// Positions follow create_table: 0 id, 1 product_type, 2 qty, 3 name, 4 price,
					// 5 details.
					record.setProduct_id(Integer.parseInt(cursor.getString(0)));
					record.setInvocie(cursor.getString(1));
					record.setQty(Integer.parseInt(cursor.getString(2)));
					record.setProduct(cursor.getString(3));
					record.setTotalVal(cursor.getString(4));
					record.setDetail(cursor.getString(5));

					records.add(record);
				} while (cursor.moveToNext());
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
	 * Rewrites all six columns of every row whose product_id equals productId; because product_id
	 * is among them, a different id in record_sales moves those rows to the new id.
	 */
	public void update_records(SaleViewmodel record_sales,int productId)
	{

		OpenDataBase();
		ContentValues cv = new ContentValues();
		cv.put(PRODUCT_ID, record_sales.getProduct_id());
		cv.put(PRODUCT_INVOICE, record_sales.getInvocie());
		cv.put(PRODUCT_QTY, record_sales.getQty());
		cv.put(PRODUCT_NAME, record_sales.getProduct());
		cv.put(PRICE, record_sales.getTotalVal());
		cv.put(PRODUCT_DETAILS, record_sales.getDetail());

		db.update(RECORDSALES,cv,RecordSalesModel.PRODUCT_ID + "= "+ productId,null);

		CloseDataBase();


	}
	public boolean isRecordSaleExist(int productId)
	{
		boolean flag;
		OpenDataBase();

		String query = "SELECT * FROM "+ RECORDSALES+ " WHERE "+ PRODUCT_ID+" = "+productId+" ;";


		Cursor cursor = db.rawQuery(query, null);
		// True when at least one row has this product id; duplicates still give true.
		if(cursor!=null&&cursor.getCount()>0)
		{
			flag= true;
			cursor.close();
		}
		else
			{
			 flag =false;
				cursor.close();
			}

		CloseDataBase();
		return flag;
	}

	public void deleteRow(int productId)
	{
		OpenDataBase();
		 // Uses the sync table class's PRODUCT_ID constant, whose text is the same "product_id"
		 // column name used here, and removes every row with that id.
		 db.delete(RECORDSALES, RecordSaleSyncSubmissionTable.PRODUCT_ID + " = " + productId, null);
		CloseDataBase();

	}

	static class DataBase extends SQLiteOpenHelper
	{
		public DataBase(Context c)
		{
			// Version 1; raising it runs onUpgrade, which drops the table and its rows.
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
			// Drops RecordsalesTable so onCreate can recreate it.
			db.execSQL("DROP TABLE IF EXISTS " + RECORDSALES);
			onCreate(db);
		}
	}

	/**
	 * Quantity is stored as Text and parsed back on read; no column is a key, so product ids may
	 * repeat.
	 */
	private static String create_table = "create table "+RECORDSALES+"("+PRODUCT_ID+" integer,"+PRODUCT_INVOICE+" Text,"+PRODUCT_QTY+" Text,"+PRODUCT_NAME+" Text,"+PRICE+" integer,"+PRODUCT_DETAILS+" Text);";

}
