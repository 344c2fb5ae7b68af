package com.ixnorex.georep.geo_rep_applevel;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.TodayModel;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared static state for the three sync tasks below. Each task reads user_id, context and
 * client_url from here and writes back its own timestamp, flag and counters, so every task touches
 * the same fields.
 */
public class Singleton
{
	

	public static Context context;
	static int user_id;
	static ProgressDialog progressDialog;
	/**
	 * failedServices collects the names of tasks that hit a network error, joined by commas, e.g.
	 * "TodayList,Products". Only the timeout and IOException paths append to it, not parse or
	 * server "fail" paths.
	 */
	public static String client_url, failedServices="";
	/**
	 * count and flagCount are bumped once per task, only when the server reply is not "fail". They
	 * are never reset here, so they keep counting across runs.
	 */
	public static int count = 0, flagCount =0;
	/**
	 * Each *_ts holds the timestamp to send on the next sync of that list. It is set to the
	 * current time after a successful pass, otherwise reloaded from LastSyncDbModel so the next
	 * request asks again from the last saved point.
	 */
	public static String TodayList_ts, GetProductType_ts, GetAllProducts_ts ;

	public static boolean requestInProgress, isTodayList = false, isGetAllProducts = false, isGetProductType = false;

	/**
	 * Fetches the user's schedule changes since timeStamp with a GET and applies them row by row
	 * to TodayModel. It always returns "success", so callers must read the static flags and
	 * timestamps for the real outcome.
	 */
	public static class todayListSync extends AsyncTask<Void, Void, String>
	{
		String timeStamp = "";

		public todayListSync(String time_stamp) {
			this.timeStamp = time_stamp;

		}

		@Override
		protected String doInBackground(Void... params) {
			try {

				// The timestamp goes into the URL path, not a query, so its spaces must be escaped
				// by hand, e.g. "a b" becomes "a%20b". Other reserved characters are passed
				// through as they are.
				timeStamp = timeStamp.replaceAll(" ","%20");

				URL url = new URL(Constants.KTodayCalendar_test+"/"+String.valueOf(user_id)+"/"+timeStamp);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Only the connect phase is bounded at 10 seconds. No read timeout is set, so a
				// stalled response can block this task until the socket gives up.
				conn.setConnectTimeout(10 * 1000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.close();
				conn.connect();
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

				StringBuffer result = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null)
				{
					result.append(line);
				}
				reader.close();
				conn.disconnect();
				// This inner try covers JSON parsing and the Integer.parseInt calls on row fields.
				// One bad row stops the loop, leaving earlier rows already written, and skips the
				// success bookkeeping.
				try {
					JSONObject json_data = new JSONObject(result.toString());
					String status = json_data.getString(Constants.RESPONSE_STATUS);

					if(status.equalsIgnoreCase("fail"))
					{
						isTodayList = false;
						LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
						if (lastSyncDbModel.getLastSyncTodayList().equals("") && lastSyncDbModel.getLastSyncTodayList() == null) {
							TodayList_ts = "0000-00-00 00:00:00";
						} else {
							TodayList_ts = lastSyncDbModel.getLastSyncTodayList();
						}
					}
					else
					{
						TodayModel todayModel = new TodayModel(context);

						JSONArray today = json_data.getJSONArray("today");


						// Counted before the loop, so a reply that parses but then fails on a row
						// still advances count and flagCount.
						count++;
						flagCount++;
						Log.d("VolleyPatterns", "doInBackground: today : "+"1111 : "+today.length());
						for(int i = 0;i < today.length();i++)
						{
							JSONObject todayJSONObject = today.getJSONObject(i);
							Today_Week_DataObject todayweek = new Today_Week_DataObject();

							todayweek.setLocation_id(Integer.parseInt(todayJSONObject.getString("location_id")));
							todayweek.setSchedule_id(Integer.parseInt(todayJSONObject.getString("schedule_id")));
							todayweek.setLocation_name(todayJSONObject.getString("location_name"));
							todayweek.setStreet_address(todayJSONObject.getString("street_address"));
							todayweek.setCity(todayJSONObject.getString("city"));
							todayweek.setState(todayJSONObject.getString("state"));
							todayweek.setCountry(todayJSONObject.getString("country"));
							todayweek.setPincode(todayJSONObject.getString("pincode"));
							todayweek.setSchedule_date(todayJSONObject.getString("schedule_date"));
							todayweek.setSchedule_time(todayJSONObject.getString("schedule_time"));
							todayweek.setEnd_time(todayJSONObject.getString("end_time"));
							todayweek.setLatitude(todayJSONObject.getString("Lat"));
							todayweek.setLongitude(todayJSONObject.getString("Lan"));
							todayweek.setLocation_image(todayJSONObject.getString("location_image"));
							todayweek.setCustom_field(todayJSONObject.getString("custom_field"));
							todayweek.setCustom_field1(todayJSONObject.getString("custom_field1"));
							todayweek.setCustom_field2(todayJSONObject.getString("custom_field2"));
							// JSONObject.getString turns a JSON null into the text "null".
							// Skipping that value leaves group at whatever default
							// Today_Week_DataObject holds.
							if (!todayJSONObject.getString("group").equals("null")) {
								todayweek.setGroup(todayJSONObject.getString("group"));
							}
							if (!todayJSONObject.getString("group_split").equals("null")) {
								todayweek.setGroup_split(todayJSONObject.getString("group_split"));
							}
							todayweek.setPrice_list(todayJSONObject.getString("price_list"));

							// Existing schedule: delete_status "1" removes it, anything else
							// overwrites it. New schedule: only delete_status "0" inserts it, so a
							// row that is new and already deleted is ignored.
							if (todayModel.isTodayExist(Integer.parseInt(todayJSONObject.getString("schedule_id"))))
							{
								Log.d("VolleyPatterns", "doInBackground: today : exist : "+i);
								//if schedule is deleted
								if (todayJSONObject.getString("delete_status").equals("1"))
								{
									todayModel.deleteRow(Integer.parseInt(todayJSONObject.getString("schedule_id")));
									Log.d("VolleyPatterns", "doInBackground: today : deleted : "+i);
								}
								else//else update
								{
									todayModel.update_today(todayweek,Integer.parseInt(todayJSONObject.getString("schedule_id")));
									Log.d("VolleyPatterns", "doInBackground: today : updated : "+i);
								}

							}
							else
							{
								//insert if new schedule has been assigned to user
								if (todayJSONObject.getString("delete_status").equals("0"))
								{
									todayModel.insert_today(todayweek);
								}
								Log.d("VolleyPatterns", "doInBackground: today : inserted : "+i);
							}

						}
						// requestInProgress is cleared only on this success path. Failure paths
						// leave it as it was.
						requestInProgress = false;
						isTodayList = false;
						TodayList_ts = TimeManager.getCurrentTimeStamp();
						DashBoardActivity.progressDissmissMethod(count, "CalendarTodayData");
						showDownloadCompleteAlert();
					}
				} catch (Exception e) {
					isTodayList = false;
					LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

					if (lastSyncDbModel.getLastSyncTodayList().equals("") && lastSyncDbModel.getLastSyncTodayList() == null) {
						TodayList_ts = "0000-00-00 00:00:00";
					} else {
						TodayList_ts = lastSyncDbModel.getLastSyncTodayList();
					}
					showDownloadCompleteAlert();
				}

			}
			catch (SocketTimeoutException e)
			{
				e.printStackTrace();
				Log.e("VolleyPatterns","doInBackground:locations: timeout "+e.toString());
				isTodayList = false;
				LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
				if (lastSyncDbModel.getLastSyncTodayList().equals("") && lastSyncDbModel.getLastSyncTodayList() == null) {
					TodayList_ts = "0000-00-00 00:00:00";
				} else {
					TodayList_ts = lastSyncDbModel.getLastSyncTodayList();
				}
				if (failedServices.equals("")) {
					failedServices = "TodayList";
				} else {
					failedServices += ","+"TodayList";
				}
				showDownloadCompleteAlert();
			}

			catch (IOException e)
			{
				e.printStackTrace();
				isTodayList = false;
				LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
				if (lastSyncDbModel.getLastSyncTodayList().equals("") && lastSyncDbModel.getLastSyncTodayList() == null) {
					TodayList_ts = "0000-00-00 00:00:00";
				} else {
					TodayList_ts = lastSyncDbModel.getLastSyncTodayList();
				}
				if (failedServices.equals("")) {
					failedServices = "TodayList";
				} else {
					failedServices += ","+"TodayList";
				}
				showDownloadCompleteAlert();
			}
			return "success";
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
		}

	}

	/**
	 * POSTs user_id and the last sync time, then mirrors the returned product types into
	 * ProductTypeModel. It follows the same success and failure bookkeeping as todayListSync.
	 */
	public static class getProductTypeSync extends AsyncTask<Void, Void, String>
	{

		String lastSyncTimeStamp ="";

		public getProductTypeSync(String lastSyncTimeStamp)
		{
			this.lastSyncTimeStamp = lastSyncTimeStamp;
		}

		@Override
		protected String doInBackground(Void... params) {

			// This list is filled but never sent. The request body is built separately from the
			// Uri.Builder below.
			List<NameValuePair> data = new ArrayList<NameValuePair>();

			data.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			data.add(new BasicNameValuePair("time_stamp", lastSyncTimeStamp));

			try
			{
				URL url = new URL(Constants.KprodctType_test);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				Uri.Builder builder = new Uri.Builder()
						.appendQueryParameter("user_id",String.valueOf(user_id))
						.appendQueryParameter("time_stamp", lastSyncTimeStamp);
				// getEncodedQuery yields form-encoded "user_id=..&time_stamp=..", which is written
				// as the POST body.
				String query = builder.build().getEncodedQuery();

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(query);
				writer.flush();
				writer.close();
				os.close();
				conn.connect();
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

				StringBuffer result = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null)
				{
					result.append(line);
				}
				reader.close();
				conn.disconnect();
				try
				{
					JSONObject json_data = new JSONObject(result.toString());
					String status = json_data.getString(Constants.RESPONSE_STATUS);

					if (status.equalsIgnoreCase("fail"))
					{
						Toast.makeText(context,status,Toast.LENGTH_SHORT).show();
						isGetProductType = false;
						LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

						if (lastSyncDbModel.getLastSyncProductType().equals("") && lastSyncDbModel.getLastSyncProductType() == null) {
							GetProductType_ts = "0000-00-00 00:00:00";
						} else {
							GetProductType_ts = lastSyncDbModel.getLastSyncProductType();
						}
					}
					else
					{

						ProductTypeModel productTypeModel = new ProductTypeModel(context);
						JSONArray product_type = json_data.getJSONArray("product_type");

						count ++;
						flagCount++;

						Log.d("VolleyPatterns", "doInBackground: product type: "+product_type.length());
						for(int i= 0; i < product_type.length(); i++)
						{

							JSONObject productTypeJSONObject = product_type.getJSONObject(i);

							ProductType PT = new ProductType();

							PT.setProduct_type_id(productTypeJSONObject.getString("product_type_id"));
							PT.setProduct_type(productTypeJSONObject.getString("product_type"));
							Log.d("VolleyPatterns", "doInBackground: product type: "+"1111");
							// Here "status" is inverted relative to delete_status. An existing
							// type with "0" is deleted, otherwise updated. A new type is inserted
							// only with "1".
							if (productTypeModel.isProductTypeExist(productTypeJSONObject.getString("product_type_id")))
							{
								Log.d("VolleyPatterns", "doInBackground: product type: isExist");
								if(productTypeJSONObject.getString("status").equals("0"))
								{
									productTypeModel.deleteRow(productTypeJSONObject.getString("product_type_id"));
									Log.d("VolleyPatterns", "doInBackground: product type: deleted");
								}
								else
								{
									productTypeModel.update_product_type(PT,productTypeJSONObject.getString("product_type_id"));
									Log.d("VolleyPatterns", "doInBackground: product type: updated");
								}
							}
							else
							{
								if(productTypeJSONObject.getString("status").equals("1"))
								{
									productTypeModel.insert_product_type(PT);
									Log.d("VolleyPatterns", "doInBackground: product type: inserted");
								}
							}
						}
						requestInProgress = false;
						isGetProductType = false;
						GetProductType_ts = TimeManager.getCurrentTimeStamp();
						DashBoardActivity.progressDissmissMethod(count, "ProductType");
						showDownloadCompleteAlert();
					}

				}
				catch (Exception e)
				{
					isGetProductType = false;
					LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

					if (lastSyncDbModel.getLastSyncProductType().equals("") && lastSyncDbModel.getLastSyncProductType() == null) {
						GetProductType_ts = "0000-00-00 00:00:00";
					} else {
						GetProductType_ts = lastSyncDbModel.getLastSyncProductType();
					}
					showDownloadCompleteAlert();
				}

			}

			catch (SocketTimeoutException e)
			{
				e.printStackTrace();
				isGetProductType = false;
				LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

				if (lastSyncDbModel.getLastSyncProductType().equals("") && lastSyncDbModel.getLastSyncProductType() == null) {
					GetProductType_ts = "0000-00-00 00:00:00";
				} else {
					GetProductType_ts = lastSyncDbModel.getLastSyncProductType();
				}
				if (failedServices.equals("")) {
					failedServices = "Product Type";
				} else {
					failedServices += ","+"Product Type";
				}
				showDownloadCompleteAlert();

			}

			catch (IOException e)
			{
				e.printStackTrace();
				isGetProductType = false;
				LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

				if (lastSyncDbModel.getLastSyncProductType().equals("") && lastSyncDbModel.getLastSyncProductType() == null) {
					GetProductType_ts = "0000-00-00 00:00:00";
				} else {
					GetProductType_ts = lastSyncDbModel.getLastSyncProductType();
				}
				if (failedServices.equals("")) {
					failedServices = "Product Type";
				} else {
					failedServices += ","+"Product Type";
				}
				showDownloadCompleteAlert();
			}



			return "success";
		}
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
		}
	}
	/**
	 * POSTs user_id and the last sync time, then mirrors the returned products into ProductModel.
	 * Unlike the other two tasks, it also dismisses progressDialog once a reply has been read.
	 */
	public static class getAllProductsSync extends AsyncTask<Void, Void, String>
	{
		String timeStamp = "";

		public  getAllProductsSync(String time_stamp)
		{
			this.timeStamp = time_stamp;
		}

		@Override
		protected String doInBackground(Void... params)
		{

			List<NameValuePair> data = new ArrayList<>();

			data.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			data.add(new BasicNameValuePair("time_stamp", timeStamp));

			try
			{

				Log.d("VolleyPatterns", "doInBackground: url: "+timeStamp+" : "+String.valueOf(user_id));
				URL url = new URL(Constants.Kprodcts_list_test);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				Uri.Builder builder = new Uri.Builder()
						.appendQueryParameter("user_id",String.valueOf(user_id))
						.appendQueryParameter("time_stamp", timeStamp);
				String query = builder.build().getEncodedQuery();

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(query);
				writer.flush();
				writer.close();
				os.close();
				conn.connect();
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

				StringBuffer result = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null)
				{
					result.append(line);
				}
				reader.close();
				conn.disconnect();

				try
				{
					JSONObject json_data = new JSONObject(result.toString());
					String status = json_data.getString(Constants.RESPONSE_STATUS);
					// Dismissed right after the status field parses, before the fail check. A
					// reply that is not valid JSON skips this and leaves the dialog showing.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					if(status.equalsIgnoreCase("fail"))
					{
						isGetAllProducts = false;
						LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

						if (lastSyncDbModel.getLastSyncAllProducts().equals("") && lastSyncDbModel.getLastSyncAllProducts() == null) {
							GetAllProducts_ts = "0000-00-00 00:00:00";
						} else {
							GetAllProducts_ts = lastSyncDbModel.getLastSyncAllProducts();
						}
					}
					else
					{
						ProductModel productModel = new ProductModel(context);

						JSONArray products = json_data.getJSONArray("products");
						Log.d("VolleyPatterns", "doInBackground: products:"+products.length());
						count++;
						flagCount++;
						for(int i=0; i < products.length(); i++)
						{
							JSONObject productsJSONObject = products.getJSONObject(i);

							Product product = new Product();
							product.setProduct_id(Integer.parseInt(productsJSONObject.getString("product_id")));
							product.setProduct_type(productsJSONObject.getString("product_type"));
							product.setProduct_type_id(productsJSONObject.getString("product_type_id"));
							product.setName(productsJSONObject.getString("product_name"));
							// getString never returns null, so this branch is not taken. A JSON
							// null brand arrives as the text "null" and is stored.
							if (productsJSONObject.getString("brand") == null){
								product.setBrand("");
							}else {
								product.setBrand(productsJSONObject.getString("brand"));
								Log.e("brandsingel..",productsJSONObject.getString("brand"));
							}
							product.setPrice(Double.parseDouble(productsJSONObject.getString("price")));
							// Product images are stored as full URLs built from the host in
							// client_url. If client_url changes, rows synced earlier keep the old
							// host.
							product.setProduct_image("http://"+client_url+"/assets/images/products/"+productsJSONObject.getString("product_image"));
							product.setProduct_Rating(productsJSONObject.getString("Product_Rating"));
							product.setProduct_sku_code(productsJSONObject.getString("product_sku_code"));
							product.setProduct_details(productsJSONObject.getString("product_details"));
							product.setCurrency_type(productsJSONObject.getString("currency_type"));
							product.setTaxable(Integer.parseInt(productsJSONObject.getString("taxable")));
							// An empty SOH or warning limit is stored as 0. A non-numeric value
							// throws and ends the sync in the catch below.
							if (productsJSONObject.getString("SOH")!=null && !productsJSONObject.getString("SOH").equals(""))
								product.setSohValue(Integer.parseInt(productsJSONObject.getString("SOH")));
							else
								product.setSohValue(0);
							if (productsJSONObject.getString("soh_warning_limt")!=null && !productsJSONObject.getString("soh_warning_limt").equals(""))
								product.setSohWarningLimit(Integer.parseInt(productsJSONObject.getString("soh_warning_limt")));
							else
								product.setSohWarningLimit(0);

							// Same rule as schedules. Existing products are deleted on
							// delete_status "1" and updated otherwise. New products are inserted
							// only on "0".
							if (productModel.isProductExist(product.getProduct_id()))
							{
								if (productsJSONObject.getString("delete_status").equals("1"))
								{
									productModel.deleteRow(Integer.parseInt(productsJSONObject.getString("product_id")));
									Log.d("VolleyPatterns", "doInBackground: lastSync deleted product "+(i+1));
								}
								else
								{
									productModel.updateProducts(product,product.getProduct_id());
									Log.d("VolleyPatterns", "doInBackground: lastSync updated product "+(i+1));
								}

							}
							else
							{
								if (productsJSONObject.getString("delete_status").equals("0"))
								{
									productModel.insert_product(product);
									Log.d("VolleyPatterns", "doInBackground: lastSync inserted product "+(i+1));
								}

							}


						}

						requestInProgress = false;
						isGetAllProducts = false;
						// The new sync point is the device's current time after the loop, not a
						// time from the server. Rows changed on the server while this ran may fall
						// before it.
						GetAllProducts_ts = TimeManager.getCurrentTimeStamp();
						DashBoardActivity.progressDissmissMethod(count, "Products");
						showDownloadCompleteAlert();
					}

				}
				catch (Exception e)
				{
					isGetAllProducts = false;
					LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

					if (lastSyncDbModel.getLastSyncAllProducts().equals("") && lastSyncDbModel.getLastSyncAllProducts() == null) {
						GetAllProducts_ts = "0000-00-00 00:00:00";
					} else {
						GetAllProducts_ts = lastSyncDbModel.getLastSyncAllProducts();
					}
					showDownloadCompleteAlert();
				}
			}

			catch (SocketTimeoutException e)
			{
				e.printStackTrace();
				isGetAllProducts = false;
				LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

				if (lastSyncDbModel.getLastSyncAllProducts().equals("") && lastSyncDbModel.getLastSyncAllProducts() == null) {
					GetAllProducts_ts = "0000-00-00 00:00:00";
				} else {
					GetAllProducts_ts = lastSyncDbModel.getLastSyncAllProducts();
				}
				if (failedServices.equals("")) {
					failedServices = "Products";
				} else {
					failedServices += ","+"Products";
				}
				showDownloadCompleteAlert();

			}

			catch (IOException e)
			{
				e.printStackTrace();
				isGetAllProducts = false;
				LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

				if (lastSyncDbModel.getLastSyncAllProducts().equals("") && lastSyncDbModel.getLastSyncAllProducts() == null) {
					GetAllProducts_ts = "0000-00-00 00:00:00";
				} else {
					GetAllProducts_ts = lastSyncDbModel.getLastSyncAllProducts();
				}
				if (failedServices.equals("")) {
					failedServices = "Products";
				} else {
					failedServices += ","+"Products";
				}
				showDownloadCompleteAlert();
			}

			return "success";
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
		}

	}



}
