/*
 * Keeps app-wide sync state in static fields and downloads reference data from the server into
 * local database models. Each starter method tests and sets its own busy flag, loads ids from
 * shared preferences and the stored last-sync stamp, then starts an AsyncTask or a Volley request.
 * Most tasks upsert rows by id using a delete_status field, put a new stamp in a static _ts field,
 * clear their flag and call showDownloadCompleteAlert, which saves the collected stamps once every
 * flag is false and notifies the dashboard screens. Smaller fetchers copy single server settings
 * into preferences. getInstance must set context before any of this runs.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.DashFragment;
import com.ixnorex.georep.DataObject.AdditionalDeviceModel;
import com.ixnorex.georep.DataObject.CartLocationsResponseObject;
import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.DataObject.FormQuestions;
import com.ixnorex.georep.DataObject.PriceList;
import com.ixnorex.georep.DataObject.RegionMap;
import com.ixnorex.georep.DataObject.SaleViewmodel;
import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.SalesDashboardActivity;
import com.ixnorex.georep.TaskListActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.AdditionalDevicesDatabase;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.CategoryDataObject;
import com.ixnorex.georep.model.CategoryModel;
import com.ixnorex.georep.model.CheckOutSetting;
import com.ixnorex.georep.model.CheckOutSettingModel;
import com.ixnorex.georep.model.ContentModel;
import com.ixnorex.georep.model.Currency;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.LastSyncModel;
import com.ixnorex.georep.model.LocationVisited;
import com.ixnorex.georep.model.LocationVisitedModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.PriceListModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSalesModel;
import com.ixnorex.georep.model.RegionMappingModel;
import com.ixnorex.georep.model.StockModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskGroup;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TodayModel;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.model.WebLinkModel;
import com.ixnorex.georep.model.WeekModel;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the app-wide shared state and starts the sync requests. Each sync passes the last
 * stored sync time stamp, or "0000-00-00 00:00:00" when none is stored, and is started only
 * once while its flag is set.
 */
@SuppressWarnings("deprecation")
public class Singleton {
	/**
	 * Log tag for most messages here, and the tag refreshData passes to cancelAll, so that call
	 * cancels only the Volley requests in the shared queue that carry this tag.
	 */
	public static final String TAG = "VolleyPatterns";

	public static String TaskPage = "";
	public static String FormPage = "";
	public static String TASK_LOCATION_TYPE = "";
	public static String TASK_LOCATION_GROUP = "";
	public static String TASK_LOCATION_GROUP_SPLIT = "";

	/**
	 * Shared dialog that the visited-locations, task-list and product tasks dismiss and set to
	 * null once a reply has been parsed; each of them first checks that it is non-null and
	 * showing.
	 */
	static ProgressDialog progressDialog;
	public static boolean ADD_LOC_COMPULSARY = false;
	public static int ADD_LOCATION_ID = -1;
	public static String client_url;

	/**
	 * count is incremented on each successful delivery instruction sync and handed to
	 * DashBoardActivity.
	 *
	 * count and flagCount go up by one only when a service answers with a status other than
	 * "fail". This happens before the rows are processed, so a later parse error still leaves the
	 * count raised.
	 *
	 * count and flagCount are bumped once per task, only when the server reply is not "fail". They
	 * are never reset here, so they keep counting across runs.
	 */
	//flag counter
	public static int count = 0;
	public static int end_count = 100;
	public static String use_current_geolocation = "";
	public static String searchLocation = "";
	public static String addLocationTimeStamp = "";
	public static String datetext = "";

	/**
	 * Raw reply body of the last getAllAsyncLocations request. getCartSearchLocationsSync logs
	 * this field as well, so the text logged there comes from whichever locations request last set
	 * it, not from its own reply.
	 */
	public static String result = "";
	/**
	 * Set on every getInstance call and used by all starters and tasks for preferences, database
	 * models and toasts, so getInstance must have run at least once before any sync or setting
	 * fetch starts.
	 */
	public static Context context;


	public static int datepicId;
	public static int tasksubmissionlocationid;
	public static int formtakepicId;
	public static int formuploadpicId;
	public static int signatureId;
	public static int takePhotoId;


	static AlertDialog alert;
	static AlertDialog.Builder builder;

	ArrayList<String> cartlist;
	SharedPreferences.Editor editor;
	SharedPreferences settings;



	public static String getSearchLocation() {
		return searchLocation;
	}

	public static void setSearchLocation(String searchLocation) {
		Singleton.searchLocation = searchLocation;
	}

	public static String getUse_current_geolocation() {
		return use_current_geolocation;
	}

	public static void setUse_current_geolocation(
			String use_current_geolocation) {
		Singleton.use_current_geolocation = use_current_geolocation;
	}




	/**
	 * Each sync method sets this to true when it starts its task. Nothing in this class sets it
	 * back to false.
	 *
	 * Cleared on successful brand, stock or record-sales downloads. It is never set to true in
	 * this class.
	 *
	 * These are static state shared by every task and screen. The fields are plain statics, not
	 * volatile, and are written from background threads.
	 *
	 * requestInProgress is shared by all tasks. Each task clears it only on success.
	 *
	 * Only the success paths set this back to false.
	 */
	public static boolean requestInProgress = false;
	public static boolean isRequestInProgress() {
		return requestInProgress;
	}

	public static void setRequestInProgress(boolean requestInProgress) {
		Singleton.requestInProgress = requestInProgress;
	}

	/**
	 * Created on the first getInstance call and returned by later ones; the sync methods are all
	 * static and do not go through it.
	 */
	public static Singleton mInstance;

	
	/**
	 * Overwrites the static context on every call, even when the instance already exists, so later
	 * preference reads and database models use the context of the most recent caller. Example: an
	 * activity calling getInstance(this) and then a fragment calling it with its own context
	 * leaves the fragment's context in place for every later sync.
	 */
	public static Singleton getInstance(Context c) {
		context = c;
		if (mInstance == null) {
			mInstance = new Singleton();

		}

		return mInstance;
	}
	


	/**
	 * Connect timeout in milliseconds for the HttpURLConnection tasks. It bounds only the
	 * connection step; a timeout there raises SocketTimeoutException, which those tasks add to
	 * failedServices. The form data task sets its own literal 20000 instead of this value.
	 */
	private static final int CONNECT_TIMEOUT = 10000; // timeout for connections
	private static final int READ_TIMEOUT = 15000;



	@SuppressLint("ShowToast")
	public static boolean checkConnection(Context _context) {
		ConnectivityManager connMgr = (ConnectivityManager)(_context.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * These are shared by every sync method and overwritten by each call before its task starts.
	 * If the preference is not stored, the value is 0.
	 *
	 * These are loaded from shared preferences by the getter methods and then reused by request
	 * parameters built later, including stockDetailsBasedOnLocationId.
	 *
	 * The id fields are static and never set here. Any code that starts these tasks must set them
	 * first.
	 *
	 * client_id and user_id are path segments in the request URLs, so they must be set before
	 * either task runs.
	 */
	static int user_id, client_id;


	/**
	 * Starts the product download at most once at a time: the flag is tested and then set before
	 * the task starts, so another call while it runs does nothing. It loads the user id and
	 * client_url from preferences, then the product stamp from the last-sync table. Both are
	 * statics that getAllProductsSync reads later on its background thread, so they must be set
	 * here first.
	 */
	public static void getAllProducts(){

		if(isGetAllProducts==false){
			// Set before any other work so showDownloadCompleteAlert treats this service as
			// running until getAllProductsSync clears it on its success, fail or catch path.
			isGetAllProducts = true;
			// Shared busy marker; the product task clears it only on success, so a failed download
			// leaves it true until some other task succeeds.
			requestInProgress = true;

			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			client_url = figePreferences.getString("client_url", "");

			// A fresh LastSyncDbModel is built for each read; the value comes from the products
			// column of the last-sync table.
			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncAllProducts();
			Log.d(TAG, "getAllProducts: "+lastSyncTimeStamp);
			// Null and empty both mean no stored stamp. Example: on a device that has never
			// synced, the column is empty and the request carries 0000-00-00 00:00:00.
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}


			getAllProductsSync getAllProductsSync = new getAllProductsSync(lastSyncTimeStamp);
			// execute() hands the work to AsyncTask, so doInBackground runs on a background thread
			// and this method returns at once without waiting for the reply.
			getAllProductsSync.execute();
		}


	}

	/**
	 * Busy flag for the map locations download; getAllAsyncLocations clears it on its success,
	 * fail and catch paths.
	 */
	public static boolean isGetAllLocations = false;

	/**
	 * Same guard as getAllProducts, but only the user id is loaded, because the locations request
	 * sends just user_id and time_stamp. client_id and client_url keep whatever values they
	 * already hold.
	 */
	public static void getAllLocations(){

		if(isGetAllLocations==false){
			isGetAllLocations = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			requestInProgress = true;

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncAllLocationsDb();
			Log.d(TAG, "getAllLocations: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}
			// The stamp is handed to the task constructor, so the value read here is the one sent,
			// even if the last-sync table changes before the task runs.
			getAllAsyncLocations  getAllAsyncLocations = new getAllAsyncLocations(lastSyncTimeStamp);
			getAllAsyncLocations.execute();
		}

	}

	/**
	 * Busy flag for the delivery-instruction download; getDeliveryInstructionsSync clears it on
	 * its success, fail and catch paths.
	 */
	public static boolean isGetDeliveryInstructions = false;

	/**
	 * Loads client_id, the only id the delivery-instruction request sends, and the
	 * delivery-instruction stamp, then starts the task.
	 */
	public static void getDeliveryInstructions(){

		if(isGetDeliveryInstructions==false){
			isGetDeliveryInstructions = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			client_id = figePreferences.getInt("client_id", 0);
			requestInProgress = true;

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncDeliveryInst();
			Log.d(TAG, "getAllProducts: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			getDeliveryInstructionsSync getDeliveryInstructionsSync = new getDeliveryInstructionsSync(lastSyncTimeStamp);
			getDeliveryInstructionsSync.execute();
		}


	}
	/**
	 * Busy flag for the form list download; getFormMainPageSync clears it on its success, fail and
	 * catch paths.
	 */
	public static boolean isGetFormMAinPage = false;

	/**
	 * Starts the form list download with client_id and the form-main stamp, under the same
	 * once-at-a-time guard as the other starters.
	 */
	public static void getFormMAinPage(){
		if(isGetFormMAinPage==false){
			isGetFormMAinPage = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			client_id = figePreferences.getInt("client_id", 0);
			requestInProgress = true;
			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncFormMainPage();
			Log.d(TAG, "getFormMAinPage: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}
			// Logged after the fallback, so this line shows the stamp actually handed to the task.
			Log.d(TAG, "getFormMAinPage: 1111"+lastSyncTimeStamp);

			getFormMainPageSync getFormMainPageSync = new getFormMainPageSync(lastSyncTimeStamp);
			getFormMainPageSync.execute();

		}
	}
	/**
	 * Busy flag for the form question download; getFormDataSync clears it on its success, fail and
	 * catch paths.
	 */
	public static boolean isGetFormData = false;

	/**
	 * Starts the form question download with client_id and the form-data stamp; the task then uses
	 * a longer connect timeout than the other downloads.
	 */
	public static void getFormData(){
		if(isGetFormData==false){
			isGetFormData = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			client_id = figePreferences.getInt("client_id", 0);
			requestInProgress = true;

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncFormData();
			Log.d(TAG, "getBrand: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			getFormDataSync getFormDataSync = new getFormDataSync(lastSyncTimeStamp);
			getFormDataSync.execute();
		}

	}

	/**
	 * Busy flag for the web link download; getWebLinkDataSync clears it on its success, fail and
	 * catch paths.
	 */
	public static boolean isGetWebLinkData = false;

	/**
	 * Starts the web link download with client_id and the web-link stamp.
	 */
	public static void getWebLinkData(){

		if(isGetWebLinkData==false){

			isGetWebLinkData = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			client_id = figePreferences.getInt("client_id", 0);
			requestInProgress = true;

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncWeblinkData();
			Log.d(TAG, "getAllProducts: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			getWebLinkDataSync getWebLinkDataSync = new getWebLinkDataSync(lastSyncTimeStamp);
			getWebLinkDataSync.execute();
		}


	}




	/**
	 * Cancels the Volley requests in the shared queue whose tag is TAG. Volley delivers neither a
	 * response nor an error to a cancelled request, so any busy flag its listeners would clear
	 * stays as it is, and the AsyncTask downloads are not affected at all.
	 */
	public static void refreshData() {

		ApplicationController.getInstance().getRequestQueue().cancelAll(TAG);

	}

	/**
	 * Busy flag for the price list download; getPriceListSync clears it on its success, fail and
	 * catch paths.
	 */
	public static boolean isGetPriceList = false;

	/**
	 * Starts the price list download with client_id and the price-list stamp.
	 */
	public static void getPriceList(){

		if(isGetPriceList==false){
			isGetPriceList = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			client_id = figePreferences.getInt("client_id", 0);
			requestInProgress = true;

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncPriceList();
			Log.d(TAG, "getBrand: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			getPriceListSync getPriceListSync = new getPriceListSync(lastSyncTimeStamp);
			getPriceListSync.execute();
		}



	}

	/**
	 * The completion check treats the sync as finished only when every one of these flags is
	 * false. A flag that stays true holds back the last-sync write and the completion alert.
	 *
	 * These flags are set while the matching download is running and cleared when it ends, whether
	 * it succeeds or fails.
	 */
	public static boolean isGetcheckoutSetting = false;
	/**
	 * No stamp is read here: getcheckoutSettingSync sends only user_id and rebuilds the whole
	 * local settings table on each successful reply.
	 */
	public static void getcheckoutSetting(){
		if(!isGetcheckoutSetting){
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			requestInProgress = true;
			isGetcheckoutSetting = true;

			getcheckoutSettingSync getcheckoutSettingSync = new getcheckoutSettingSync();
			getcheckoutSettingSync.execute();
		}

	}

	public static boolean isGetAllSearchLocations = false ;
	/**
	 * Stamp for the added-location search service, saved through setLastSyncAllSearchLocations in
	 * the full last-sync write.
	 */
	public static String GetAllSearchLocations_ts;
	/**
	 * Starts the added-location search download; getAllSearchLocationsSync puts user_id and the
	 * encoded stamp into the URL path.
	 */
	public static void getAllSearchLocations(){

		if(isGetAllSearchLocations==false){
			isGetAllSearchLocations = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			requestInProgress = true;

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncAllSearchLocations();
			Log.d(TAG, "getBrand: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			getAllSearchLocationsSync getAllSearchLocationsSync = new getAllSearchLocationsSync(lastSyncTimeStamp);
			getAllSearchLocationsSync.execute();
		}



	}
	public static boolean isGetVistedLocations = false;

	/**
	 * Stamp for visited locations; when requestBy is the today-calendar type,
	 * showDownloadCompleteAlert saves only this value, through updateLastVisitedLocations.
	 */
	public static String GetVistedLocations_ts ;

	/**
	 * Loads both ids, but only user_id goes into the visited-locations URL; the stamp comes from
	 * the visited-locations column.
	 */
	public static void getVistedLocations(){
		if(isGetVistedLocations==false){
			isGetVistedLocations = true;
			requestInProgress = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			client_id = figePreferences.getInt("client_id", 0);

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncVisitedLocations();
			Log.d(TAG, "getBrand: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}
			getVistedLocationsSync getVistedLocationsSync = new getVistedLocationsSync(lastSyncTimeStamp);
			getVistedLocationsSync.execute();
		}

	}



	public static boolean isGetCurrencyDetails = false;

	/**
	 * No stamp is read: getCurrencyDetailsSync fetches the full currency list for client_id and
	 * clears the table before inserting it.
	 */
	public static void getCurrencyDetails(){
		if(isGetCurrencyDetails==false){
			isGetCurrencyDetails = true;
			requestInProgress = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			client_id = figePreferences.getInt("client_id", 0);

			getCurrencyDetailsSync getCurrencyDetailsSync = new getCurrencyDetailsSync();
			getCurrencyDetailsSync.execute();
		}
	}



	/**
	 * Get All Locations related to user id (up sync async task)
	 */
	public static boolean isGetAllCartSearchLocations = false ;
	/**
	 * Starts the incremental cart-locations download. The two reset preferences are written by the
	 * cart-location tasks after a successful download, so until that has happened once the zero
	 * stamp is sent whatever the last-sync table holds.
	 */
	public static void getAllCartSearchLocations(){
		if(isGetAllCartSearchLocations==false){
			isGetAllCartSearchLocations = true;

			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			client_id = figePreferences.getInt("client_id", 0);
			String reset_timeestamp = "";
			int whatFlag = 0;
			SharedPreferences prefs = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			// An empty default means the key has never been written to this preferences file.
			reset_timeestamp = prefs.getString(Constants.RESET_TIME_STAMP, "");
			whatFlag = prefs.getInt(Constants.CURRENT_LOCATION_RESET_TIME, 0);

			// The stored time stamp is used only when a reset time stamp exists and the reset flag is set
			LastSyncDbModel lastSyncDbModel;
			String lastSyncTimeStamp="";
			if(reset_timeestamp!=null&&!reset_timeestamp.equals("")){
				lastSyncDbModel = getLastSyncDbModel();
				lastSyncTimeStamp = lastSyncDbModel.getLastSyncAllCartLocationsDb();
				Log.d(TAG, "getAllCartSearchLocations: "+lastSyncTimeStamp);
				if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
					lastSyncTimeStamp="0000-00-00 00:00:00";
				}
			}else {
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			// Tested after the branch above, so a zero reset flag overrides a stored stamp.
			// Example: RESET_TIME_STAMP holds yes but the flag is 0, so the zero stamp is sent
			// anyway.
			if(whatFlag==0){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}
			getAllCartSearchLocationsSync getAllCartSearchLocationsSync = new getAllCartSearchLocationsSync(lastSyncTimeStamp);
			// getAllCartSearchLocationsSync replaces the space with %20 and sends the stamp as a
			// URL path segment; the encoded zero stamp makes it take its bulk first-sync insert.
			getAllCartSearchLocationsSync.execute();
		}

	}

	/**
	 * Shares isGetAllCartSearchLocations with getAllCartSearchLocations and getAllSLocationsTest,
	 * so while any one of the three runs none of them can start. No stamp is passed:
	 * getCartSearchLocationsSync builds its request from the stamps kept per region in the region
	 * table. requestInProgress is not set here.
	 */
	public static void getCartSearchLocations(){
		if(isGetAllCartSearchLocations==false){
			isGetAllCartSearchLocations = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			client_id = figePreferences.getInt("client_id", 0);

			getCartSearchLocationsSync getCartSearchLocationsSync = new getCartSearchLocationsSync();
			getCartSearchLocationsSync.execute();
		}

	}

	/**
	 * Starts the paged location download for rows 0 to 1000. Further pages start from
	 * onPostExecute while a page comes back with exactly 1000 rows, and the shared cart flag stays
	 * set until a shorter page or a failure.
	 */
	public static void getAllSLocationsTest(){

		if(isGetAllCartSearchLocations==false){
			isGetAllCartSearchLocations = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			client_id = figePreferences.getInt("client_id", 0);
			// The limits are strings because getAllLocationsSyncTest puts them into the JSON body
			// as text and returns the upper one from doInBackground.
			String startPage = "0";
			String endPage = "1000";

			getAllLocationsSyncTest getAllLocationsSyncTest = new getAllLocationsSyncTest(startPage, endPage);
			getAllLocationsSyncTest.execute();
		}

	}






	/**
	 * These percentages start at 0.0. each_product_discount_percentage is a boxed Double, so it can
	 * be set to null, and unboxing a null throws.
	 */
	public static double main_discount_percentage = 0.0;
	public static Double each_product_discount_percentage = 0.0;


	public final static String RINGFENCE = "rigfence";

	public static Double longitude = 0.0;
	public static Double latitude = 0.0;

	static LocationListener locationListener;
	static Context mcontext;


	/**
	 * Bumped once per successful reply by the tasks that bump count, and also by the web-link,
	 * visited-location, search-location and cart-location tasks, which leave count alone, so it
	 * can end up higher than count.
	 */
	public static int flagCount = 0;

	public static Location location;

	public static String singleton_cart_search_loc_address = "";
	public static String singleton_cart_search_loc_name = "";

	public static MapDataObject singleton_selected_location_obj = null;



	/**
	 * Equal to the value of Context.MODE_PRIVATE; the methods here that pass a literal 0 to
	 * getSharedPreferences open the file in that same private mode.
	 */
	public static final int MODE_PRIVATE = 0;
	public static final String LOCATION_ID = "location_id";



	public static int singleton_cart_location_id = 0;



	public static final String CHECK_IN_TIME = "check_in_time";
	public static final String CHECK_OUT_TIME = "check_out_time";





	/**
	 * Stamp for task questions and groups, saved through setLastSyncTaskQuestions in the full
	 * last-sync write.
	 */
	public static String Task_questions_ts;
	public static boolean isTask_questions = false;
	/**
	 * Loads both ids; only client_id goes into the task-questions URL path, together with the
	 * encoded task-questions stamp.
	 */
	public static void task_questions(){
		if(!isTask_questions){
			isTask_questions = true;
			requestInProgress = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			client_id = figePreferences.getInt("client_id", 0);

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncTaskQuestions();
			Log.d(TAG, "getTaskQuestions: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			task_questionsSync task_questionsSync = new task_questionsSync(lastSyncTimeStamp);
			task_questionsSync.execute();

		}
	}
	/**
	 * Stamp for the task list, saved through setLastSyncAllTaskList in the full last-sync write.
	 */
	public static String GetTaskLists_ts;

	public static boolean isGetTaskLists = false;

	/**
	 * Starts the task list download; getTaskListsSync puts user_id and the encoded task-list stamp
	 * into the URL path.
	 */
	public static void getTaskLists(){
		if(isGetTaskLists==false){
			isGetTaskLists = true;
			requestInProgress = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			client_id = figePreferences.getInt("client_id", 0);


			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncAllTaskList();
			Log.d(TAG, "getBrand: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			getTaskListsSync getTaskListsSync = new getTaskListsSync(lastSyncTimeStamp);
			getTaskListsSync.execute();
		}

	}
	public static String GetContent_ts;

	public static boolean isGetContent = false;

	/**
	 * Starts the content file download; getContentSync puts client_id and the encoded content
	 * stamp into the URL path.
	 */
	public static void getContent(){


		if(isGetContent==false){
			isGetContent = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			client_id = figePreferences.getInt("client_id", 0);
			requestInProgress = true;

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncContent();
			Log.d(TAG, "getBrand: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			getContentSync getContentSync = new getContentSync(lastSyncTimeStamp);
			getContentSync.execute();
		}

	}
	/**
	 * One of the flags showDownloadCompleteAlert requires to be false.
	 * stockDetailsBasedOnLocationId clears it on success and on a Volley error, but not when the
	 * reply reports fail or cannot be parsed.
	 */
	public static boolean isStockTake = false;
	/**
	 * Set when stock rows have been stored; showDownloadCompleteAlert does not write it to the
	 * last-sync table.
	 */
	public static String isStockTake_ts;

	public static String GetRecordSales_ts;
	public static boolean isGetRecordSales = false;
	public static String GetBrand_ts;
	/**
	 * Set by getBrand before its request is queued and cleared in both listeners; the brand fail
	 * branch clears it without calling showDownloadCompleteAlert.
	 */
	public static boolean isGetBrand = false;
	public static String GetCategories_ts;

	public static boolean isGetCategories = false;

	/**
	 * Starts the category download; getCategoriesSync puts client_id and the encoded category
	 * stamp into the URL path.
	 */
	public static void getCategories(){
		if(isGetCategories==false){
			isGetCategories = true;
			requestInProgress = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			client_id = figePreferences.getInt("client_id", 0);

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncCategories();
			Log.d(TAG, "getBrand: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			getCategoriesSync getCategoriesSync = new getCategoriesSync(lastSyncTimeStamp);
			getCategoriesSync.execute();
		}

	}
	public static String TodayList_ts;

	public static boolean isTodayList = false;
	/**
	 * Starts the download of today's schedule; todayListSync puts user_id and the encoded
	 * today-list stamp into the URL path.
	 */
	public static void todayList(){
		if(isTodayList==false){
			isTodayList = true;
			requestInProgress = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);


			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncTodayList();
			Log.d(TAG, "getAllProducts: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			todayListSync todayListSync = new todayListSync(lastSyncTimeStamp);
			todayListSync.execute();
		}

	}

	public static String GetProductType_ts;

	public static boolean isGetProductType = false;

	/**
	 * Starts the product type download, which posts user_id and the product-type stamp as form
	 * fields.
	 */
	public static void getProductType(){
		if(isGetProductType==false){
			isGetProductType = true;
			requestInProgress = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);


			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncProductType();
			Log.d(TAG, "getBrand: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			getProductTypeSync getProductTypeSync = new getProductTypeSync(lastSyncTimeStamp);
			getProductTypeSync.execute();
		}

	}
	/**
	 * Busy flag for the product download; getAllProductsSync clears it on its success, fail and
	 * catch paths.
	 */
	public static boolean isGetAllProducts=false;
	public static String GetAllProducts_ts;

	/**
	 * This holds the last sync time for locations. It is set to the completion time on success,
	 * and to the stored or all-zero value on failure.
	 *
	 * Holds the stamp for the next locations sync: the current time after a successful sync,
	 * otherwise the last recorded sync time, or the all-zero stamp.
	 *
	 * This is the timestamp that the next locations request resumes from. It is either a
	 * "yyyy-MM-dd HH:mm:ss" value or the zero timestamp.
	 */
	public static String GetAllCartSearchLocations_ts;
	/**
	 * Stamp for the map locations download, set by getAllAsyncLocations and saved through
	 * setLastSyncAllLocations in the full last-sync write.
	 */
	public static String GetAllLocations_ts;
	/**
	 * Stamp for the week calendar; together with TodayList_ts it is the only value saved when
	 * requestBy is the schedule type.
	 */
	public static String GetWeekData_ts;
	public static boolean isGetWeekData = false;
	/**
	 * Starts the week calendar download; getWeekDataSync puts user_id and the encoded week stamp
	 * into the URL path.
	 */
	public static void getWeekData(){

		if(isGetWeekData==false){

			isGetWeekData = true;
			requestInProgress = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncWeekData();
			Log.d(TAG, "getAllProducts: "+lastSyncTimeStamp);
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}

			getWeekDataSync getWeekDataSync = new getWeekDataSync(lastSyncTimeStamp);
			getWeekDataSync.execute();
		}

	}
	public static String GetDeliveryInstructions_ts;
	public static String GetFormMAinPage_ts;
	public static String GetFormData_ts;
	public static String GetWebLinkData_ts;
	public static String GetPriceList_ts;
	/**
	 * This starts empty and is never changed within this class.
	 *
	 * Any non-empty value makes the completion alert show the "not downloaded" message. It is
	 * cleared only after that alert has been shown.
	 *
	 * A comma-separated list of service names that failed on a network error.
	 *
	 * Comma-joined names of the services that hit a network error, for example "TaskList,content".
	 * Parse errors and "fail" statuses are never added here.
	 *
	 * failedServices collects the names of tasks that hit a network error, joined by commas, e.g.
	 * "TodayList,Products". Only the timeout and IOException paths append to it, not parse or
	 * server "fail" paths.
	 *
	 * A comma-separated list of the names of services that hit a network error. Both tasks append
	 * to it and neither task clears it.
	 */
	// Downloading sync failed services with , separated
	public static String failedServices= "";

	/**
	 * Selects which stamps showDownloadCompleteAlert saves: the today-calendar type saves only
	 * visited locations, the schedule type only today and week, any other value the full set. That
	 * method resets it to empty after each completed round.
	 */
	public static String requestBy = "";


    /**
     * Downloads brands with a Volley POST instead of an AsyncTask, so its listeners run on the
     * main thread, where Volley delivers by default. It reads client_id and the brand stamp, sets
     * isGetBrand after computing finalTimeStamp and does not set requestInProgress. finalTimeStamp
     * is assigned exactly once on each branch, which lets the anonymous getParams capture it.
     */
    public static void getBrand() {
        if (!isGetBrand) {
            SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            client_id = preferences.getInt("client_id", 0);
            String finalTimeStamp;
            LastSyncDbModel lastSyncDbModel = Singleton.getLastSyncDbModel();
            String time_stamp = lastSyncDbModel.getLastSyncBrand();
            Log.d("VolleyPatterns", "getBrand: " + time_stamp);
            if (time_stamp == null || time_stamp.equals("")) {
                finalTimeStamp = "0000-00-00 00:00:00";
            } else {
                finalTimeStamp = time_stamp;
            }
            Log.d("VolleyPatterns", "getBrand: " + client_id);
            isGetBrand = true;
            StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_brand_test,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            System.out.println(response);
                            Log.e("getBrand:", response);

                            JSONObject rootObject = null;
                            try {
                                rootObject = new JSONObject(response);
                                String status = rootObject.getString(Constants.RESPONSE_STATUS);
                                Log.e("status... ", status);

                                // Compared ignoring case, so FAIL also lands here. This branch
                                // restores the stored stamp and clears the flag but does not call
                                // showDownloadCompleteAlert.
                                if(status.equalsIgnoreCase("fail")) {
                                    isGetBrand = false;
                                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                                    if(lastSyncDbModel.getLastSyncBrand()==null || lastSyncDbModel.getLastSyncBrand().equals("")) {
                                        GetBrand_ts = "0000-00-00 00:00:00";
                                    } else {
                                        GetBrand_ts = lastSyncDbModel.getLastSyncBrand();
                                    }
                                }  else {
                                    BrandTypeModel brandTypeModel = new BrandTypeModel(context);

                                    // A reply without a Brands array throws JSONException and goes
                                    // to the catch below, which restores the stored stamp.
                                    JSONArray brandArray = rootObject.getJSONArray("Brands");


                                    count++;
                                    flagCount++;
                                    Log.e("brands...", "" + brandArray);
                                    Log.d("VolleyPatterns", "doInBackground: brand 1111: " + brandArray.length());
                                    // Brands are keyed by their detail_Level_1 text. A stored
                                    // brand with delete_status 1 is deleted and with any other
                                    // status updated; an unknown brand is inserted only when its
                                    // status is 0. Example: an unknown brand sent with status 1 is
                                    // skipped.
                                    for (int i = 0; i < brandArray.length(); i++) {
                                        JSONObject oneObject = brandArray.getJSONObject(i);
                                        BrandType brandType = new BrandType();
                                        brandType.setBrand_type(oneObject.getString("detail_Level_1"));
                                        if (brandTypeModel.isBrandTypeExist(oneObject.getString("detail_Level_1"))) {
                                            Log.d("VolleyPatterns", "doInBackground: brand exist: " + i);
                                            if (oneObject.getString("delete_status").equals("1")) {
                                                brandTypeModel.deleteRow(oneObject.getString("detail_Level_1"));
                                                Log.d("VolleyPatterns", "doInBackground: brand deleted: " + i);
                                            } else {
                                                brandTypeModel.update_product_type(brandType, oneObject.getString("detail_Level_1"));
                                                Log.d("VolleyPatterns", "doInBackground: brand updated: " + i);
                                            }
                                        } else {
                                            if (oneObject.getString("delete_status").equals("0")) {
                                                brandTypeModel.insert_product_type(brandType);

                                                Log.d("VolleyPatterns", "doInBackground: brand inserted: " + i);
                                            }
                                        }
                                        Log.e("detaillevel...", oneObject.getString("detail_Level_1"));

                                    }
                                    // Success order: busy markers cleared, stamp set to now, the
                                    // dashboard told the new count, then the completion check,
                                    // which needs isGetBrand already false to pass.
                                    requestInProgress = false;
                                    isGetBrand = false;
                                    GetBrand_ts = TimeManager.getCurrentTimeStamp();
                                    DashBoardActivity.progressDissmissMethod(count,"BrandType");
                                    showDownloadCompleteAlert();
                                }

                            } catch (JSONException e) {
                                // A parse error restores the stored or zero stamp, clears the flag
                                // and runs the completion check; brand is not added to
                                // failedServices.
                                e.printStackTrace();
                                isGetBrand = false;
                                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                                if(lastSyncDbModel.getLastSyncBrand()==null || lastSyncDbModel.getLastSyncBrand().equals("")) {
                                    GetBrand_ts = "0000-00-00 00:00:00";
                                } else {
                                    GetBrand_ts = lastSyncDbModel.getLastSyncBrand();
                                }
                                showDownloadCompleteAlert();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley sends both network failures and HTTP error statuses here.
                            // Either way the stored stamp is kept, the flag cleared and the
                            // completion check run, without adding to failedServices.
                            try {

                                isGetBrand = false;
                                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                                if(lastSyncDbModel.getLastSyncBrand()==null || lastSyncDbModel.getLastSyncBrand().equals("")) {
                                    GetBrand_ts = "0000-00-00 00:00:00";
                                } else {
                                    GetBrand_ts = lastSyncDbModel.getLastSyncBrand();
                                }

                                showDownloadCompleteAlert();
                            } catch (Exception e) {
                                e.printStackTrace();
                                isGetBrand = false;
                                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                                if(lastSyncDbModel.getLastSyncBrand()==null || lastSyncDbModel.getLastSyncBrand().equals("")) {
                                    GetBrand_ts = "0000-00-00 00:00:00";
                                } else {
                                    GetBrand_ts = lastSyncDbModel.getLastSyncBrand();
                                }
                                showDownloadCompleteAlert();


                            }
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));
                    params.put("time_stamp", finalTimeStamp);
                    return params;
                }
            };
            // Added to the shared ApplicationController queue, where it runs alongside any
            // AsyncTask downloads already started.
            ApplicationController.getInstance().addToRequestQueue(postRequest);
        }
    }


    /**
     * Downloads suggested stock for the current user with a fixed all-zero stamp, so every call
     * asks for the whole set, and adds each row through AddToStock without checking for an
     * existing row. It reads no preferences: user_id and client_id must already hold values from
     * an earlier starter. No flag is tested, so two calls send two requests.
     */
    public static void stockDetailsBasedOnLocationId()
    {


        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_stocktake_test,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("task resp", response);
                        JSONObject rootObject = null;
                        try {

                            rootObject = new JSONObject(response);
                            String status = rootObject.getString(Constants.RESPONSE_STATUS);
                            // A fail status changes nothing: isStockTake, the stamp and the
                            // completion check are all left alone.
                            if(status.equalsIgnoreCase("fail")) {

                            } else {
                                StockModel stockModel;
                                JSONArray stockArray = rootObject.getJSONArray("stockarray");
                                for (int i = 0; i < stockArray.length(); i++) {
                                    JSONObject stockObject = stockArray.getJSONObject(i);

                                    // A new StockModel is built for every row of the array.
                                    stockModel = new StockModel(context);

                                    // For client id 8 the quantity comes from
                                    // suggested_stock_milestone, for every other client from
                                    // suggested_stock; both branches pass 0.0 as the fourth
                                    // argument plus the row's location id and product type id.
                                    if(client_id==8) {

                                        stockModel.AddToStock(Integer.parseInt(stockObject.getString("product_id")), user_id,
                                                Double.parseDouble(stockObject.getString("suggested_stock_milestone")),
                                                0.0, Integer.parseInt(stockObject.getString("location_id")),
                                                stockObject.getString("product_type_id"), client_id);

                                    } else {
                                        stockModel.AddToStock(Integer.parseInt(stockObject.getString("product_id")), user_id,
                                                Double.parseDouble(stockObject.getString("suggested_stock")),
                                                0.0, Integer.parseInt(stockObject.getString("location_id")),
                                    stockObject.getString("product_type_id"), client_id);
                                    }

                                }

                                // Reached only after every row was added, so an exception partway
                                // through leaves isStockTake as it was.
                                isStockTake = false;
                                isStockTake_ts = TimeManager.getCurrentTimeStamp();

                                requestInProgress = false;
                                showDownloadCompleteAlert();
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On a Volley error the flag is cleared and the completion check runs, but
                        // requestInProgress keeps its value.
                        isStockTake = false;
                        showDownloadCompleteAlert();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                // Always the zero stamp, unlike the other downloads, which send their stored
                // stamp.
                params.put("time_stamp", "0000-00-00 00:00:00");
                return params;
            }
        };
        // The first attempt gets a 30000 ms timeout and one retry is allowed; with a backoff
        // multiplier of 1.0 Volley grows the timeout by its own size, so the retry gets 60000 ms
        // and the call can take about 90 seconds before the error listener runs.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1.0f));

        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }


    /**
     * Downloads recorded sales with a Volley POST of user_id and the record-sales stamp. Unlike
     * the brand download, the reply's status field is not checked: it must hold a Record_sales
     * array, otherwise the JSONException path keeps the stored stamp.
     */
    public static void getRecordSales() {
        if (!isGetRecordSales) {

            SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            user_id = preferences.getInt("id", 0);
            // Set before the request is queued; both listeners clear it on every path.
            isGetRecordSales = true;
            String finalTimeStamp;
            LastSyncDbModel lastSyncDbModel = Singleton.getLastSyncDbModel();
            String time_stamp = lastSyncDbModel.getLastSyncRecordSales();
            Log.d("VolleyPatterns", "getBrand: " + time_stamp);
            if (time_stamp == null || time_stamp.equals("")) {

                finalTimeStamp = "0000-00-00 00:00:00";
            } else {
                finalTimeStamp = time_stamp;
            }
            Log.d("VolleyPatterns", "getRecordSales: " + user_id);
            StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_record_sales_test,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            System.out.println(response);
                            Log.e("getRecord11:", response);

                            JSONObject rootObject = null;
                            try {
                                rootObject = new JSONObject(response);
                                // The log line already reads Record_sales, so a reply without it
                                // fails right here and takes the catch.
                                Log.e("rootObject11... ", "" + rootObject.getString("Record_sales"));
                                RecordSalesModel recordSalesModel = new RecordSalesModel(context);

                                JSONArray brandArray = rootObject.getJSONArray("Record_sales");

                                count++;
                                flagCount++;


                                Log.d("VolleyPatterns", "doInBackground: record sales 1111: " + brandArray.length());
                                Log.e("Record_salesdas...", "" + brandArray);
                                // Rows are keyed by resocrdsales_id. A stored row with
                                // delete_status 1 is deleted and otherwise updated; an unknown row
                                // is inserted only with status 0. qty must be an integer string,
                                // since Integer.parseInt reads it.
                                for (int i = 0; i < brandArray.length(); i++) {
                                    JSONObject oneObject = brandArray.getJSONObject(i);
                                    SaleViewmodel saleViewmodel = new SaleViewmodel();
                                    saleViewmodel.setProduct(oneObject.getString("product_name"));
                                    Log.e("saleViewmodel11...", oneObject.getString("product_name"));
                                    saleViewmodel.setDetail(oneObject.getString("details"));
                                    saleViewmodel.setQty(Integer.parseInt(oneObject.getString("qty")));
                                    saleViewmodel.setTotalVal(oneObject.getString("total_value"));
                                    saleViewmodel.setInvocie(oneObject.getString("invoice"));
                                    // setProduct_id receives the resocrdsales_id value, the same
                                    // id the existence check below uses.
                                    saleViewmodel.setProduct_id(Integer.parseInt(oneObject.getString("resocrdsales_id")));
                                    if (recordSalesModel.isRecordSaleExist(Integer.parseInt(oneObject.getString("resocrdsales_id")))) {
                                        Log.d("VolleyPatterns", "doInBackground: record sales exist: " + i);
                                        if (oneObject.getString("delete_status").equals("1")) {
                                            recordSalesModel.deleteRow(Integer.parseInt(oneObject.getString("resocrdsales_id")));
                                            Log.d("VolleyPatterns", "doInBackground: record sales deleted: " + i);
                                        } else {
                                            recordSalesModel.update_records(saleViewmodel, Integer.parseInt(oneObject.getString("resocrdsales_id")));
                                            Log.d("VolleyPatterns", "doInBackground: record sales updated: " + i);
                                        }
                                    } else {
                                        if (oneObject.getString("delete_status").equals("0")) {
                                            recordSalesModel.insert_records(saleViewmodel);
                                            Log.d("VolleyPatterns", "doInBackground: record sales inserted: " + i);
                                        }
                                    }


                                }
                                // Success clears both busy markers, stamps now, reports the count
                                // to the dashboard and runs the completion check.
                                requestInProgress = false;
                                isGetRecordSales = false;
                                GetRecordSales_ts = TimeManager.getCurrentTimeStamp();
                                DashBoardActivity.progressDissmissMethod(count,"recordSalesModel");
                                showDownloadCompleteAlert();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                isGetRecordSales = false;
                                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                                if(lastSyncDbModel.getLastSyncRecordSales()==null || lastSyncDbModel.getLastSyncRecordSales().equals("")) {
                                    GetRecordSales_ts = "0000-00-00 00:00:00";
                                } else {
                                    GetRecordSales_ts = lastSyncDbModel.getLastSyncRecordSales();
                                }
                                showDownloadCompleteAlert();

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // On a Volley error the stored or zero stamp is set before the flag is
                            // cleared; record sales is not added to failedServices.
                            LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                            if(lastSyncDbModel.getLastSyncRecordSales()==null || lastSyncDbModel.getLastSyncRecordSales().equals("")) {
                                GetRecordSales_ts = "0000-00-00 00:00:00";
                            } else {
                                GetRecordSales_ts = lastSyncDbModel.getLastSyncRecordSales();
                            }

                            try {
                                isGetRecordSales = false;

                            } catch (Exception e) {
                                e.printStackTrace();
                                isGetRecordSales = false;
                            }

                            showDownloadCompleteAlert();
                            VolleyLog.e("Error.Response", error.getMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    params.put("time_stamp", finalTimeStamp);
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(postRequest);
        }
    }


    /**
     * Fetches per-client device settings from the currency endpoint with client_id as a URL path
     * segment. getParams is not overridden, so the POST carries no form fields. Only the first
     * currency_details entry is read.
     */
    public static void getCurrencyStatusDetails()
    {

        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_clientcurrency+"/"+String.valueOf(client_id),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_clientcurrency : " + response);
                        JSONObject rootObject = null;
                        JSONObject productObject = null;
                        JSONArray productArray = null;

                        try {

                            rootObject = new JSONObject(response);

                            // A reply without currency_details throws JSONException, which is only
                            // printed, so the stored settings stay as they were.
                            productArray = rootObject.getJSONArray("currency_details");
                            // the array may be empty for some clients
                            if(productArray.length()>0){
                                productObject = productArray.getJSONObject(0);

                                int allow_priceedit_ondevice,custom_order_number, show_soh_ondevice;
                                // Each setting is kept only when it is exactly 0 or 1; any other
                                // text, such as 2, true or an empty string, is stored as 0, and
                                // because parseInt runs only after that test it cannot throw here.
                                String pricEdit = productObject.getString("allow_priceedit_ondevice");
                                if (pricEdit.equals("0") || pricEdit.equals("1")){
                                    allow_priceedit_ondevice = Integer.parseInt(productObject.getString("allow_priceedit_ondevice"));
                                }
                                else {
                                    allow_priceedit_ondevice = 0;
                                }
                                String custom = productObject.getString("custom_order_number");
                                if (custom.equals("0") || custom.equals("1")){
                                    custom_order_number = Integer.parseInt(productObject.getString("custom_order_number"));
                                }else {
                                    custom_order_number = 0;
                                }
                                String ondevice = productObject.getString("show_soh_ondevice");
                                if (ondevice.equals("0") || ondevice.equals("1")){
                                    show_soh_ondevice = Integer.parseInt(productObject.getString("show_soh_ondevice"));
                                }else {
                                    show_soh_ondevice = 0;
                                }

                                // commit writes synchronously on the calling thread, the main
                                // thread since Volley delivers there, and the three keys are saved
                                // together in one commit.
                                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("price_edit_status",allow_priceedit_ondevice);
                                editor.putInt("custom_order_status",custom_order_number);
                                editor.putInt("show_soh_ondevice",show_soh_ondevice);
                                editor.commit();


                            }


                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; the previously stored settings stay in
                        // preferences.
                        Log.d("ProductListExample", "onErrorResponse: " + error.toString());
                    }
                }
        );
        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }


    // Fetches whether calendar editing is allowed on the device
    public static void getReqCalendarEditStatus()
    {
        // Loads both ids but sends only client_id. The reply's status must equal success exactly,
        // case included, unlike the sync tasks, which look for fail ignoring case; any other
        // status leaves the stored value unchanged.
        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_calendar_edit_status,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_calendar_edit_status : " + response);
                        JSONObject rootObject = null;

                        try {

                            rootObject = new JSONObject(response);

                            String resp=rootObject.getString("status");
                            if (resp.equals("success")){
                                int calendar_edit;
                                String calendar = rootObject.getString("calendar_edit");
                                // Example: calendar_edit 1 is stored as 1, while yes or an empty
                                // string is stored as 0; parseInt only ever sees 0 or 1.
                                if (calendar.equals("0") || calendar.equals("1")){
                                    calendar_edit = Integer.parseInt(rootObject.getString("calendar_edit"));
                                }else {
                                    calendar_edit = 0;
                                }

                                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("show_calendar_edit_ondevice",calendar_edit);
                                editor.commit();
                            }



                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only logged; the stored calendar setting is kept.
                        Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }

    // Fetches whether adding a location type task is enabled
    public static void getAddLocationTypeTaskStatus()
    {
        // Reads the add-location task setting for client_id; a success reply whose
        // Add_locationtask is not 0 or 1 is stored as 0.
        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_add_location_type_task_status,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_add_location_type_task_status : " + response);
                        JSONObject rootObject = null;

                        try {

                            rootObject = new JSONObject(response);

                            String resp=rootObject.getString("status");
                            if (resp.equals("success")){
                                int add_location_task;
                                String locationTask = rootObject.getString("Add_locationtask");
                                if (locationTask.equals("0") || locationTask.equals("1")){
                                    add_location_task = Integer.parseInt(rootObject.getString("Add_locationtask"));
                                }else {
                                    add_location_task = 0;
                                }

                                // The value goes both to the in-memory AppController and to
                                // preferences, so code reading either sees the same result after
                                // this reply.
                                AppController.getInstance().setAddLocationTaskStatus(add_location_task);
                                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("add_location_type_task_status",add_location_task);
                                editor.commit();
                            }



                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }

    // Fetches whether adding a location type form is enabled
    public static void getAddLocationTypeFormStatus()
    {
        // Reads the add-location form setting for client_id and stores it under its own preference
        // key.
        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_add_location_type_form_status,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_add_location_type_form_status : " + response);
                        JSONObject rootObject = null;

                        try {

                            rootObject = new JSONObject(response);

                            String resp=rootObject.getString("status");
                            if (resp.equals("success")){
                                int add_location_task;
                                String locationTask = rootObject.getString("Add_locationformtask");
                                if (locationTask.equals("0") || locationTask.equals("1")){
                                    add_location_task = Integer.parseInt(rootObject.getString("Add_locationformtask"));
                                }else {
                                    add_location_task = 0;
                                }

                                // This reply also calls setAddLocationTaskStatus, the same setter
                                // the task-status reply uses, so the in-memory value holds
                                // whichever of the two replies was handled last, while the two
                                // preference keys stay separate.
                                AppController.getInstance().setAddLocationTaskStatus(add_location_task);
                                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("add_location_type_form_status",add_location_task);
                                editor.commit();
                            }



                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }

    // Fetches the product quote setting
    public static void getQuoteSetting()
    {
        // Reads the product quote setting for client_id and stores it as quote_setting; any value
        // other than 0 or 1 is stored as 0.
        SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = preferences.getInt("id", 0);
        client_id = preferences.getInt("client_id", 0);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kget_quote_setting,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VolleyPatterns", "doInBackground: Kget_quote_setting : " + response);
                        JSONObject rootObject = null;

                        try {

                            rootObject = new JSONObject(response);

                            String resp=rootObject.getString("status");
                            if (resp.equals("success")){
                                int add_location_task;
                                String locationTask = rootObject.getString("productQuoteSettings");
                                if (locationTask.equals("0") || locationTask.equals("1")){
                                    add_location_task = Integer.parseInt(rootObject.getString("productQuoteSettings"));
                                }else {
                                    add_location_task = 0;
                                }

                                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("quote_setting",add_location_task);
                                editor.commit();
                            }



                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("SalesDashboard", "onErrorResponse: " + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }


    /**
     * Reads the add-product-on-device setting. The 0 passed as mode has the value of
     * Context.MODE_PRIVATE, so the same preferences file as elsewhere is opened.
     */
    public static void  getAddProductOnDeviceSetting(){
        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
        user_id = myPref.getInt("id",0);
        client_id = myPref.getInt("client_id",0);
        StringRequest sr = new StringRequest(Request.Method.POST, Constants.Kget_add_product_on_device_setting, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("VolleyPatterns", "doInBackground: Kget_add_product_on_device_setting : "  + s);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    String status = jsonObj.getString("status");
                    if (status.equals("success")) {
                        // The reply key is spelled add_prodcut_ondevice while the stored key is
                        // add_product_on_device; renaming either side changes which value is read
                        // or where it lands.
                        String add_product_on_device = jsonObj.getString("add_prodcut_ondevice");
                        // Example: 1 is stored as 1, while 2 or an empty string is stored as 0.
                        int add_product_on_device_setting = (add_product_on_device.equals("0") || add_product_on_device.equals("1")) ? Integer.parseInt(add_product_on_device) : 0;
                        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
                        SharedPreferences.Editor editor = myPref.edit();
                        editor.putInt("add_product_on_device",add_product_on_device_setting);
                        editor.commit();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("SalesDashboard", "onErrorResponse: "+volleyError.toString());

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(sr);
    }


    /**
     * Fetches optional location field settings for client_id and, only on a success status, passes
     * the whole reply to CommonFunctions.setLocationFieldsStatus.
     */
    public static void getExtraLocationFields() {
        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
        user_id = myPref.getInt("id",0);
        client_id = myPref.getInt("client_id",0);
        StringRequest srr = new StringRequest(Request.Method.POST, Constants.KgetlocationFields, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.d("VolleyPatterns", "doInBackground: KgetlocationFields : "  + s);

                Log.e("Dash resp ",s);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    String status = jsonObj.getString("status");
                    if (status.equals("success")) {
                        CommonFunctions.setLocationFieldsStatus(context, jsonObj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("SalesDashboard", "onErrorResponse: "+volleyError.toString());

            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(srr);
    }

    /**
     * Fetches client-wide switches for client_id and stores each as 0 or 1 in preferences, also
     * handing the region pin limit to AppController.
     */
    public static void getClientData() {
        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
        user_id = myPref.getInt("id", 0);
        client_id = myPref.getInt("client_id", 0);
        StringRequest srr = new StringRequest(Request.Method.POST, Constants.KgetClientData, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                System.out.println(s);
                Log.d("VolleyPatterns", "doInBackground: KgetClientData : Client data: "  + s);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    String status = jsonObj.getString("status");
                    if (status.equals("success")) {
                        JSONArray clienData = jsonObj.getJSONArray("client_data");
                        // The bound is 1 when client_data has any entry and 0 otherwise, so only
                        // the first entry is ever read. Example: three entries still give a bound
                        // of 1.
                        for(int i=0;i<(clienData.length()>0 ?1:0);i++) {
                            JSONObject obj = clienData.getJSONObject(i);
                            int limit_pins_regionmapping = 0;
                            // A reply without this key leaves the default 0 for that switch, and
                            // the same holds for the three keys below.
                            if(obj.has("limit_pins_regionmapping")) {
                                String limit_pins = obj.getString("limit_pins_regionmapping");
                                limit_pins_regionmapping = (limit_pins.equals("0") || limit_pins.equals("1")) ? Integer.parseInt(limit_pins) : 0;
                            }

                            int delivery_period=0;
                            if(obj.has("delivery_period")) {
                                String getDelivery_period = obj.getString("delivery_period");
                                delivery_period = (getDelivery_period.equals("0") || getDelivery_period.equals("1")) ? Integer.parseInt(getDelivery_period) : 0;
                            }

                            int show_customer_history =0;
                            if(obj.has("show_customer_history")) {
                                String show_customer_history_status =obj.getString("show_customer_history");
                                show_customer_history = (show_customer_history_status.equals("0") || show_customer_history_status.equals("1")) ? Integer.parseInt(show_customer_history_status) : 0;
                            }

                            int assets=0;
                            if (obj.has("assets")){
                                String assetsEnableDisable = obj.getString("assets");
                                assets = (assetsEnableDisable.equals("0") || assetsEnableDisable.equals("1")) ? Integer.parseInt(assetsEnableDisable) : 0;
                            }
                            // The pin limit is stored in memory and in preferences; the other
                            // three switches go only to preferences.
                            AppController.getInstance().setLimitRegionPins(limit_pins_regionmapping);
                            SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
                            SharedPreferences.Editor editor = myPref.edit();
                            editor.putInt("limit_pins_regionmapping",limit_pins_regionmapping);
                            editor.putInt("SP_DELIVERY_PERIOD_STATUS",delivery_period);
                            editor.putInt("SP_CUSTOMER_SALES_HISTORY_STATUS", show_customer_history);
                            editor.putInt("SP_ASSET_STATUS", assets);
                            editor.commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("SalesDashboardActivity", "onErrorResponse: "+volleyError.toString());

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(srr);
    }

    /**
     * Fetches the delivery period options for client_id and stores them as one comma-joined
     * string.
     */
    public static void getDeliveryPeriodOptions() {
        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
        user_id = myPref.getInt("id",0);
        client_id = myPref.getInt("client_id",0);
        StringRequest srr = new StringRequest(Request.Method.POST, Constants.KgetDeliveryPeriodOptions, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                System.out.println(s);
                Log.d("VolleyPatterns", "doInBackground: KgetDeliveryPeriodOptions : "  + s);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    String status = jsonObj.getString("status");
                    if (status.equals("success")) {
                        JSONArray deliveryPeriod = jsonObj.getJSONArray("delivery_period");
                        String delivery_option="";
                        // Joins deliver_option values with commas and no trailing comma. Example:
                        // entries Morning and Evening give Morning,Evening; an empty array stores
                        // an empty string.
                        for(int i=0;i<deliveryPeriod.length();i++) {
                            JSONObject obj = deliveryPeriod.getJSONObject(i);
                            if (i < deliveryPeriod.length()-1){
                                delivery_option =  delivery_option + obj.getString("deliver_option") +",";
                            }else {
                                delivery_option =  delivery_option + obj.getString("deliver_option");
                            }
                        }
                        SharedPreferences myPref = context.getSharedPreferences(Constants.appName,0);
                        SharedPreferences.Editor editor = myPref.edit();
                        editor.putString("SP_DELIVERY_PERIOD_VALUE",delivery_option);
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("SalesDashboardActivity", "onErrorResponse: "+volleyError.toString());

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(srr);
    }


    /**
     * Fetches the user's regions, sending only user_id, and makes the local region table match the
     * comma list: missing regions are inserted with the zero stamp and regions no longer listed
     * are deleted.
     */
    public static void getUserData() {
        SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
        user_id = myPref.getInt("id", 0);
        StringRequest srr = new StringRequest(Request.Method.POST, Constants.KgetUserData, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                System.out.println(s);
                Log.d("VolleyPatterns", "doInBackground: KgetUserData : "  + s);
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    String status = jsonObj.getString("status");
                    if (status.equals("success")) {
                        JSONArray userData = jsonObj.getJSONArray("user_data");
                        // Only the first user_data entry is read, through the same 0-or-1 bound as
                        // getClientData.
                        for(int i=0;i<(userData.length()>0 ?1:0);i++) {
                            JSONObject obj = userData.getJSONObject(i);

                            String user_region = obj.getString("region");

                            Log.d("VolleyPatterns", "onResponse:userdata:  "+user_region);
                            RegionMappingModel regionMappingModel = new RegionMappingModel(context);

                            ArrayList<RegionMap> regionList = new ArrayList<RegionMap>();
                            // The stored list is read before the inserts below, so regions
                            // inserted in this call are never candidates for the deletion pass.
                            regionList = regionMappingModel.getAllRegions();

                            if((user_region!=null)&&(!user_region.isEmpty())) {
                                // Split on commas without trimming. Example: stored A and B with
                                // reply B,C inserts C and deletes A; a reply of B, C would store a
                                // region whose name starts with a space.
                                String[] separated = user_region.split(",");
                                for (int k = 0; k < separated.length; k++) {
                                    if (!regionMappingModel.isRegionExist(separated[k])) {
                                        RegionMap regionMap = new RegionMap();
                                        regionMap.setRegion_name(separated[k]);
                                        // A new region gets the zero stamp, which
                                        // getCartSearchLocationsSync treats as a region to fetch
                                        // in full.
                                        regionMap.setTime_stamp("0000-00-00 00:00:00");
                                        regionMappingModel.insert_region(regionMap);
                                    }
                                }

                                // Each stored region is kept only if some split name equals it
                                // exactly, case included.
                                for (int k = 0; k < regionList.size(); k++) {
                                    boolean flag = false;
                                    for (int j = 0; j < separated.length; j++) {
                                        if (regionList.get(k).getRegion_name().equals(separated[j])) {
                                            flag = true;
                                        }
                                    }
                                    if(!flag){
                                        regionMappingModel.deleteRow(regionList.get(k).getRegion_name());
                                    }
                                }


                            }
                            if(user_region != null)
                                AppController.getInstance().setUserRegions(user_region);
                            SharedPreferences myPref = context.getSharedPreferences(Constants.appName, 0);
                            SharedPreferences.Editor editor = myPref.edit();
                            // The raw region text is saved even when it is empty, in which case
                            // the region table was left untouched above.
                            editor.putString("sp_user_regions",user_region);
                            editor.commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("SalesDashboardActivity", "onErrorResponse: "+volleyError.toString());

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(srr);
    }


        /**
         * Completion check called at the end of most download paths. When no busy flag is set it
         * saves the collected stamps, clears them and the failure list, and notifies the dashboard
         * screens; otherwise it may only hide the progress bars. The fail-status branches of the
         * tasks clear their flag without calling it, so such a round completes on a later call.
         * Returns true only on completion.
         */
        public static boolean showDownloadCompleteAlert(){
            // All 22 flags must be false. A service that was not started this round already has
            // its flag false, so it never holds the round back.
            if(!isGetAllCartSearchLocations && !isGetWebLinkData && !isGetVistedLocations &&  !isGetContent &&  !isGetFormMAinPage && !isGetFormData &&
                    !isGetCurrencyDetails && !isGetPriceList && !isTask_questions && !isGetTaskLists && !isGetCategories &&
                    !isGetProductType && !isGetAllProducts && !isGetRecordSales && !isGetBrand && !isGetDeliveryInstructions
                    && !isGetcheckoutSetting && !isGetAllSearchLocations && !isGetWeekData && !isTodayList && !isStockTake && !isGetAllLocations ){

                Log.d("VolleyPatterns", "showDownloadCompleteAlert: 1111: " + GetFormMAinPage_ts);
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                // requestBy decides how much is saved: a calendar-only round updates only its own
                // stamps, so it does not write the fields of services it did not run.
                if (requestBy.equals(Constants.REQUEST_TYPE_TODAY_CALENDAR)){
                    lastSyncDbModel.updateLastVisitedLocations(GetVistedLocations_ts);
                    requestBy = "";
                }else if (requestBy.equals(Constants.REQUEST_TYPE_SCHEDULE)){
                    lastSyncDbModel.updateScheduleCalender(TodayList_ts, GetWeekData_ts);
                    requestBy ="";
                } else{
                    // Full write: the overall stamp is now, and each of the 19 service stamps is
                    // whatever its field holds, the new time after a success or the kept stamp
                    // after a failure.
                    LastSyncModel lastsync = new LastSyncModel();
                    lastsync.setLastSyncTimeStamp(TimeManager.getCurrentTimeStamp());
                    lastsync.setLastSyncAllLocations(GetAllLocations_ts);
                    lastsync.setLastSyncAllCartLocations(GetAllCartSearchLocations_ts);
                    lastsync.setLastSyncAllProducts(GetAllProducts_ts);
                    lastsync.setLastSyncWeblinkData(GetWebLinkData_ts);
                    lastsync.setLastSyncDeliveryInst(GetDeliveryInstructions_ts);
                    lastsync.setLastSyncWeekData(GetWeekData_ts);
                    lastsync.setLastSyncTodayList(TodayList_ts);
                    lastsync.setLastSyncBrand(GetBrand_ts);
                    lastsync.setLastSyncRecordSales(GetRecordSales_ts);
                    lastsync.setLastSyncProductType(GetProductType_ts);
                    lastsync.setLastSyncCategories(GetCategories_ts);
                    lastsync.setLastSyncAllTaskList(GetTaskLists_ts);
                    lastsync.setLastSyncTaskQuestions(Task_questions_ts);
                    lastsync.setLastSyncPriceList(GetPriceList_ts);
                    lastsync.setLastSyncFormData(GetFormData_ts);
                    lastsync.setLastSyncFormMainPage(GetFormMAinPage_ts);
                    lastsync.setLastSyncContent(GetContent_ts);
                    lastsync.setLastSyncVisitedLocations(GetVistedLocations_ts);
                    lastsync.setLastSyncAllSearchLocations(GetAllSearchLocations_ts);
                    lastSyncDbModel.insert_lastsync(lastsync);

                    Log.d("VolleyPatterns", "showDownloadCompleteAlert: 2222");
                }
                LastSyncModel lastSyncModel = new LastSyncModel();
                lastSyncModel = lastSyncDbModel.getLastSync();

                Log.d("VolleyPatterns", "doInBackground: lastSync" + getLastSyncDbModel().getLastSyncVisitedLocations());

                // Every per-service stamp field is cleared so the values from this round are not
                // saved again in the next one.
                requestBy="";
                GetDeliveryInstructions_ts = "";
                GetWeekData_ts = "";
                TodayList_ts = "";
                GetBrand_ts = "";
                GetRecordSales_ts = "";
                GetAllProducts_ts = "";
                GetProductType_ts = "";
                GetCategories_ts = "";
                GetTaskLists_ts = "";
                Task_questions_ts = "";
                GetPriceList_ts = "";
                GetFormData_ts = "";
                GetFormMAinPage_ts = "";
                GetContent_ts = "";
                GetAllSearchLocations_ts = "";
                GetVistedLocations_ts = "";
                GetWebLinkData_ts  = "";
                GetAllCartSearchLocations_ts = "";
                GetAllLocations_ts = "";


                // The message depends only on whether failedServices is empty; the service names
                // themselves are not shown to the user.
                String failure = "";
                if(!failedServices.equals("")){
                    failure = "Some Content not downloaded, due to network change, Please sync again.";
                }

                // Every screen is notified, because any one may be showing sync progress.
                DashFragment.hideProgressBar(failure);
                DashBoardActivity.showDownloadCompletedAlert(failure);
                SalesDashboardActivity.progressDissmissMethod(0, "");
                // Cleared only after the screens were told, so the next round starts with an empty
                // failure list.
                failedServices = "";
                return true;
            }else{
                // When these nine downloads are done but others still run, the progress bars are
                // hidden early and nothing is saved; the save happens on a later call once every
                // flag is false.
                if(!isGetAllCartSearchLocations &&!isGetWeekData && !isTodayList && !isGetTaskLists && !isTask_questions && !isGetFormData && !isGetFormMAinPage && !isGetAllProducts && !isGetWebLinkData ) {
                    DashFragment.hideProgress();
                    SalesDashboardActivity.progressDissmissMethod(0, "");
                }
            }
            return false;
        }

        /**
         * Returns the overall last-sync stamp. Only null becomes the zero stamp; an empty stored
         * value is returned as the empty string.
         */
        public static String getLastSyncTimeStamp(){
        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
        LastSyncModel lastsync = new LastSyncModel();
        lastsync = lastSyncDbModel.getLastSync();
        String getAllProductsTS = lastsync.getLastSyncTimeStamp();
        if(getAllProductsTS==null) {
            getAllProductsTS="0000-00-00 00:00:00";
        }
        Log.d("VolleyPatterns", "getAllProducts: " +getAllProductsTS);
        return getAllProductsTS;
    }

    /**
     * Builds a new LastSyncDbModel on each call with the shared context, so getInstance must have
     * run first.
     */
    public static LastSyncDbModel getLastSyncDbModel(){
        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
        return lastSyncDbModel;
    }

    /**
     * Writes the zero stamp to the overall column and all 19 service columns, so the next run of
     * each starter sends the zero stamp. The cart-location reset preferences are not touched, so
     * getAllCartSearchLocations still picks its stamp from those.
     */
    public static void resetTimeStamp(){
        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
        LastSyncModel lastsync = new LastSyncModel();
        String getAllProductsTS="";
        getAllProductsTS="0000-00-00 00:00:00";
        lastsync.setLastSyncTimeStamp(getAllProductsTS);
        lastsync.setLastSyncAllLocations(getAllProductsTS);
        lastsync.setLastSyncAllCartLocations(getAllProductsTS);
        lastsync.setLastSyncAllProducts(getAllProductsTS);
        lastsync.setLastSyncWeblinkData(getAllProductsTS);
        lastsync.setLastSyncDeliveryInst(getAllProductsTS);
        lastsync.setLastSyncWeekData(getAllProductsTS);
        lastsync.setLastSyncTodayList(getAllProductsTS);
        lastsync.setLastSyncBrand(getAllProductsTS);
        lastsync.setLastSyncRecordSales(getAllProductsTS);
        lastsync.setLastSyncProductType(getAllProductsTS);
        lastsync.setLastSyncCategories(getAllProductsTS);
        lastsync.setLastSyncAllTaskList(getAllProductsTS);
        lastsync.setLastSyncTaskQuestions(getAllProductsTS);
        lastsync.setLastSyncPriceList(getAllProductsTS);
        lastsync.setLastSyncFormData(getAllProductsTS);
        lastsync.setLastSyncFormMainPage(getAllProductsTS);
        lastsync.setLastSyncContent(getAllProductsTS);
        lastsync.setLastSyncVisitedLocations(getAllProductsTS);
        lastsync.setLastSyncAllSearchLocations(getAllProductsTS);
        lastSyncDbModel.insert_lastsync(lastsync);
    }

    /*
     * Shared sync state and the background tasks that download location and delivery
     * instruction data and store it locally.
     */

    /**
     * Gets all locations, schedule locations and added locations and stores them locally.
     * If an error occurs the stored data is not deleted and the last sync time stamp is kept.
     */
    public static class getAllAsyncLocations extends AsyncTask<Void, Void, String> {
        /**
         * Set by the constructor and sent as a form field; UrlEncodedFormEntity encodes the space
         * itself, so no %20 replacement is done here.
         */
        String timeStamp = "";

        public getAllAsyncLocations(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
            Log.e("useid..", "" + user_id);
            nameValue.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValue.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                // A new client is created for each run, and no timeouts are set on it here.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost post = new HttpPost(Constants.Kmaps_offline);
                    post.setEntity(new UrlEncodedFormEntity(nameValue));
                    HttpResponse resp = httpClient.execute(post);
                    // The whole body is read into the shared result field before it is parsed.
                    result = EntityUtils.toString(resp.getEntity());
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String message = jsonObject.getString(Constants.RESPONSE_STATUS);
                        // A fail status shows the status text as a toast, keeps the stored stamp,
                        // or the zero stamp when the column is empty, and does not run the
                        // completion check.
                        if (message.equalsIgnoreCase("fail")) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            isGetAllLocations = false;
                            LastSyncDbModel modeSync = new LastSyncDbModel(context);
                            if (!modeSync.getLastSyncAllLocationsDb().equals("")) {
                                GetAllLocations_ts = modeSync.getLastSyncAllLocationsDb();
                            } else {
                                GetAllLocations_ts = "0000-00-00 00:00:00";
                            }
                        } else {
                            MapAndCartLocationsModel mapModel = new MapAndCartLocationsModel(context);
                            // Main map locations come from the loc array; a reply without it
                            // throws and lands in the JSONException catch.
                            JSONArray list = jsonObject.getJSONArray("loc");
                            Log.d("TaskMapActivity", "doInBackground: "+list.length());
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject date1 = list.getJSONObject(i);
                                MapDataObject obj = new MapDataObject();
                                // location_id is parsed as int; in this array the coordinates are
                                // read from the keys Lat and Lan.
                                obj.setLocation_id(Integer.parseInt(date1.getString("location_id")));
                                obj.setLocation_name(date1.getString("location_name"));
                                obj.setStreet_address(date1.getString("street_address"));
                                obj.setCity(date1.getString("city"));
                                obj.setState(date1.getString("state"));
                                obj.setCountry(date1.getString("country"));
                                obj.setPincode(date1.getString("pincode"));
                                obj.setLatitude(date1.getString("Lat"));
                                obj.setLongitude(date1.getString("Lan"));
                                obj.setLocation_image(date1.getString("location_image"));
                                obj.setCustom_field(date1.getString("custom_field"));
                                obj.setCustom_field1(date1.getString("custom_field1"));
                                obj.setCustom_field2(date1.getString("custom_field2"));
                                // org.json getString returns the text null for a JSON null, so
                                // this test keeps that word out of the stored group and group
                                // split.
                                if (!date1.getString("group").equals("null")) {
                                    obj.setGroup(date1.getString("group"));
                                }
                                if (!date1.getString("group_split").equals("null")) {
                                    obj.setGroup_split(date1.getString("group_split"));
                                }
                                obj.setPrice_list(date1.getString("price_list"));

                                // Each row stores the length of its own array. Example: a reply
                                // with 250 loc rows gives every one of them a count of 250.
                                obj.setCount(list.length());
                                obj.setAllLocations("all_locations");

                                // Upsert rule: a stored id with delete_status 1 is deleted,
                                // otherwise updated; an unknown id is inserted only with status 0.
                                // All three arrays share this one existence check, so equal ids
                                // across arrays refer to the same stored row.
                                if (mapModel.isLocationQExist(obj.getLocation_id())) {
                                    if (date1.getString("delete_status").equals("1")) {
                                        mapModel.deleteRow(obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync deleted product " +
                                                (i + 1));
                                    } else {
                                        mapModel.update_locations(obj, obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync updated product " +
                                                (i + 1));
                                    }
                                } else {
                                    if (date1.getString("delete_status").equals("0")) {
                                        mapModel.insert_locations(obj);
                                        Log.d("VolleyPatterns", "doInBackground: lastSync inserted product " +
                                                (i + 1));
                                    }
                                }
                                Log.d("TaskMapActivity", "doInBackground:1111 "+i);
                            }

                            // Schedule locations come from the key schdeule_locations, spelled
                            // that way, with the same fields as loc, and are tagged
                            // schdeule_locations.
                            JSONArray listSchdeule = jsonObject.getJSONArray("schdeule_locations");
                            Log.d("VolleyPatterns", "doInBackground: sched" + listSchdeule.length());
                            for (int i = 0; i < listSchdeule.length(); i++) {
                                JSONObject date1 = listSchdeule.getJSONObject(i);
                                MapDataObject obj = new MapDataObject();
                                obj.setLocation_id(Integer.parseInt(date1.getString("location_id")));
                                obj.setLocation_name(date1.getString("location_name"));
                                Log.e("locationname2", "" + date1.getString("location_name"));
                                obj.setStreet_address(date1.getString("street_address"));
                                obj.setCity(date1.getString("city"));
                                obj.setState(date1.getString("state"));
                                obj.setCountry(date1.getString("country"));
                                obj.setPincode(date1.getString("pincode"));
                                obj.setLatitude(date1.getString("Lat"));
                                obj.setLongitude(date1.getString("Lan"));
                                obj.setLocation_image(date1.getString("location_image"));
                                obj.setCustom_field(date1.getString("custom_field"));
                                obj.setCustom_field1(date1.getString("custom_field1"));
                                obj.setCustom_field2(date1.getString("custom_field2"));
                                if (!date1.getString("group").equals("null")) {
                                    obj.setGroup(date1.getString("group"));
                                }
                                if (!date1.getString("group_split").equals("null")) {
                                    obj.setGroup_split(date1.getString("group_split"));
                                }
                                obj.setPrice_list(date1.getString("price_list"));
                                obj.setAllLocations("schdeule_locations");
                                obj.setCount(listSchdeule.length());

                                if (mapModel.isLocationQExist(obj.getLocation_id())) {
                                    if (date1.getString("delete_status").equals("1")) {
                                        mapModel.deleteRow(obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync deleted product " +
                                                (i + 1));
                                    } else {
                                        mapModel.update_locations(obj, obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync updated product " +
                                                (i + 1));
                                    }
                                } else {
                                    if (date1.getString("delete_status").equals("0")) {
                                        mapModel.insert_locations(obj);
                                        Log.d("VolleyPatterns", "doInBackground: lastSync inserted product " +
                                                (i + 1));
                                    }
                                }
                                Log.d("TaskMapActivity", "doInBackground:2222 "+i);
                            }

                            // Added locations use add_location_id as the location id and the keys
                            // latitude, langitude and Location_image; custom_field2 is not read
                            // for them.
                            JSONArray listAddLocation = jsonObject.getJSONArray("add_locations");
                            Log.d("VolleyPatterns", "doInBackground: addLoc" + listAddLocation.length());
                            for (int i = 0; i < listAddLocation.length(); i++) {
                                JSONObject date1 = listAddLocation.getJSONObject(i);
                                MapDataObject obj = new MapDataObject();
                                obj.setLocation_id(Integer.parseInt(date1.getString("add_location_id")));
                                obj.setLocation_name(date1.getString("location_name"));
                                obj.setStreet_address(date1.getString("street_address"));
                                obj.setCity(date1.getString("city"));
                                obj.setState(date1.getString("state"));
                                obj.setCountry(date1.getString("country"));
                                obj.setPincode(date1.getString("pincode"));
                                obj.setLatitude(date1.getString("latitude"));
                                obj.setLongitude(date1.getString("langitude"));
                                obj.setLocation_image(date1.getString("Location_image"));
                                obj.setCustom_field(date1.getString("custom_field"));
                                obj.setCustom_field1(date1.getString("custom_field1"));
                                if (!date1.getString("group").equals("null")) {
                                    obj.setGroup(date1.getString("group"));
                                }
                                Log.e("group", date1.getString("group"));
                                if (!date1.getString("group_split").equals("null")) {
                                    obj.setGroup_split(date1.getString("group_split"));
                                }
                                obj.setPrice_list(date1.getString("price_list"));
                                obj.setCount(listAddLocation.length());
                                obj.setAllLocations("add_locations");

                                if (mapModel.isLocationQExist(obj.getLocation_id())) {
                                    if (date1.getString("delete_status").equals("1")) {
                                        mapModel.deleteRow(obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync deleted product " +
                                                (i + 1));
                                    } else {
                                        mapModel.update_locations(obj, obj.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: lastSync updated product " +
                                                (i + 1));
                                    }
                                } else {
                                    if (date1.getString("delete_status").equals("0")) {
                                        mapModel.insert_locations(obj);
                                        Log.d("VolleyPatterns", "doInBackground: lastSync inserted product " +
                                                (i + 1));
                                    }
                                }

                                Log.d("TaskMapActivity", "doInBackground:3333 "+i);
                            }
                            // The flag must be false before the completion check, or that check
                            // would still count this service as running.
                            isGetAllLocations = false;
                            GetAllLocations_ts = TimeManager.getCurrentTimeStamp();
                            requestInProgress = false;

                            showDownloadCompleteAlert();
                        }
                    } catch (final JSONException e) {
                        // Parse errors keep the stored stamp, or the zero stamp when none, and
                        // still run the completion check.
                        e.printStackTrace();
                        isGetAllLocations = false;
                        LastSyncDbModel modeSync = new LastSyncDbModel(context);
                        if (!modeSync.getLastSyncAllLocationsDb().equals("")) {
                            GetAllLocations_ts = modeSync.getLastSyncAllLocationsDb();
                        } else {
                            GetAllLocations_ts = "0000-00-00 00:00:00";
                        }
                        Log.d("TaskMapActivity", "doInBackground:4444 error"+e.toString());
                        showDownloadCompleteAlert();
                    }

                } catch (Exception e) {
                    // Request failures, timeouts included, take this generic path with the same
                    // stamp handling as parse errors.
                    isGetAllLocations = false;
                    LastSyncDbModel modeSync = new LastSyncDbModel(context);
                    if (!modeSync.getLastSyncAllLocationsDb().equals("")) {
                        GetAllLocations_ts = modeSync.getLastSyncAllLocationsDb();
                    } else {
                        GetAllLocations_ts = "0000-00-00 00:00:00";
                    }
                    showDownloadCompleteAlert();
                }
            } catch (Exception e) {
                isGetAllLocations = false;
                LastSyncDbModel modeSync = new LastSyncDbModel(context);
                if (!modeSync.getLastSyncAllLocationsDb().equals("")) {
                    GetAllLocations_ts = modeSync.getLastSyncAllLocationsDb();
                } else {
                    GetAllLocations_ts = "0000-00-00 00:00:00";
                }
                Log.d("TaskMapActivity", "doInBackground:5555 error"+e.toString());
                showDownloadCompleteAlert();
            }

            return "success";
        }

        @Override
        protected void onPostExecute(String result) {

        }


    }

    /**
     * Gets all delivery instruction dropdown options and stores them locally.
     * If an error occurs the last sync time stamp is kept.
     */
    public static class getDeliveryInstructionsSync extends AsyncTask<Void , Void, String> {
        /**
         * Stamp from the starter, written into the form body by Uri.Builder.
         */
        String timeStamp = "";

        public getDeliveryInstructionsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... params) {

            List<NameValuePair> nameValue = new ArrayList<>();
            nameValue.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValue.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                URL url = new URL(Constants.Kget_locationdropdowndata_test);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect step is bounded; a slow reply after the connection is made is
                // not limited by this value.
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // appendQueryParameter percent-encodes each value. Example: the zero stamp becomes
                // 0000-00-00%2000%3A00%3A00 in the body.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id",String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);

                String query = builder.build().getEncodedQuery();

                // getOutputStream opens the connection, so the later connect() call has no further
                // effect; the body must be fully written and closed before getInputStream reads
                // the reply.
                OutputStream os = conn.getOutputStream();

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();
                // readLine drops line breaks, so the reply is joined into one line before parsing.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer stringBuffer = new StringBuffer();
                String line="";
                while ((line= reader.readLine()) != null){
                    stringBuffer.append(line);
                }

                reader.close();
                conn.disconnect();

                try {
                    System.out.println(stringBuffer.toString());

                    JSONObject jsonObject = new JSONObject(stringBuffer.toString());

                    String message = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // A fail status keeps the stored or zero stamp and does not run the completion
                    // check.
                    if (message.equalsIgnoreCase("fail")){
                        isGetDeliveryInstructions = false;

                        LastSyncDbModel modeSync = new LastSyncDbModel(context);
                        if (!modeSync.getLastSyncDeliveryInst().equals("")){
                            GetDeliveryInstructions_ts = modeSync.getLastSyncDeliveryInst();
                        } else {
                            GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                        }

                    } else {
                        Log.e("else", message);
                        DeliveryInstructionsModel model = new DeliveryInstructionsModel(context);
                        Log.e("VolleyPatterns","doInBackground:delivery " + stringBuffer.toString());
                        JSONArray list = jsonObject.getJSONArray("options");
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: delivery inst: "+list.length());
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject data1 = list.getJSONObject(i);
                            DeliveryInstruction ins = new DeliveryInstruction();

                            // Options are keyed by location_dropsmain_id, parsed as int.
                            ins.setLocation_dropsmain_id(Integer.parseInt(data1.getString("location_dropsmain_id")));
                            ins.setLocation_dropdownoption(data1.getString("location_dropdownoption"));
                            ins.setAnswers(data1.getString("answers"));

                            Log.d("VolleyPatterns", "doInBackground: delivery inst: 1111: index: " + i +
                                    " data: " + ins.toString());

                            // Stored option: deleted when delete_status is 1, otherwise updated.
                            // New option: inserted only when its status is 0.
                            if (model.isDeliveryInstructionExist(Integer.parseInt(data1.getString("location_dropsmain_id")))){
                                Log.d("VolleyPatterns", "doInBackground: delivery inst: test");
                                if (data1.getString("delete_status").equals("1")){
                                    model.deleteRow(Integer.parseInt(data1.getString("location_dropsmain_id")));
                                    Log.d("VolleyPatterns", "doInBackground: delivery inst: deleted");
                                } else {
                                    model.update_delivery_instructions(ins,
                                            Integer.parseInt(data1.getString("location_dropsmain_id")));
                                    Log.d("VolleyPatterns", "doInBackground: delivery inst: updated");
                                }

                            } else {
                                if (data1.getString("delete_status").equals("0")){
                                    model.insert_delivery_instructions(ins);
                                }
                                Log.d("VolleyPatterns", "doInBackground: delivery inst: inserted");
                            }
                        }

                        // Success clears both busy markers, stamps now, reports the count and runs
                        // the completion check.
                        requestInProgress = false;
                        isGetDeliveryInstructions = false;
                        GetDeliveryInstructions_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "options");
                        showDownloadCompleteAlert();
                    }

                } catch (Exception e){
                    // Parse and database errors keep the stored or zero stamp and run the
                    // completion check without naming a failed service.
                    Log.e("error", e.toString());
                    isGetDeliveryInstructions = false;
                    LastSyncDbModel modeSync = new LastSyncDbModel(context);
                    if (!modeSync.getLastSyncDeliveryInst().equals("")){
                        GetDeliveryInstructions_ts = modeSync.getLastSyncDeliveryInst();
                    } else {
                        GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                    }
                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e){
                // SocketTimeoutException extends IOException, so this catch must stay before the
                // IOException one, or the code would not compile.
                e.printStackTrace();
                isGetDeliveryInstructions = false;

                LastSyncDbModel modeSync = new LastSyncDbModel(context);
                if (modeSync.getLastSyncDeliveryInst() == null || modeSync.getLastSyncDeliveryInst().equals("")) {
                    GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                } else {
                    GetDeliveryInstructions_ts = modeSync.getLastSyncDeliveryInst();
                }
                // Names are joined with commas: the first failure sets the text and each later one
                // appends. Example: a delivery timeout after a form list failure gives
                // FormList,Delivery Instructions.
                if (failedServices.equals("")){
                    failedServices = "Delivery Instructions";
                } else {
                    failedServices += ",Delivery Instructions";
                }

                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetDeliveryInstructions = false;

                LastSyncDbModel modeSync = new LastSyncDbModel(context);
                if (modeSync.getLastSyncDeliveryInst() == null || modeSync.getLastSyncDeliveryInst().equals("")) {
                    GetDeliveryInstructions_ts = "0000-00-00 00:00:00";
                } else {
                    GetDeliveryInstructions_ts = modeSync.getLastSyncDeliveryInst();
                }
                if (failedServices.equals("")){
                    failedServices = "Delivery Instructions";
                } else {
                    failedServices += ",Delivery Instructions";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {

        }

    }

    /*
     * Shared sync state and background tasks that fetch form main pages, form data and
     * web links from the server and store them locally.
     */

public static class getFormMainPageSync extends AsyncTask<Void, Void, String> {
    /**
     * Stamp from the starter, sent in the form body.
     */
    String timeStamp="";
    public getFormMainPageSync(String timeStamp){
        this.timeStamp=timeStamp;
    }
    @Override
    protected void onProgressUpdate(Void... values) {
    }

    @Override
    protected String doInBackground(Void... params) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
        parameters.add(new BasicNameValuePair("time_stamp",timeStamp));

        try {
            URL url = new URL(Constants.KFormMainPage_test);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("client_id", String.valueOf(client_id))
                    .appendQueryParameter("time_stamp", timeStamp);
            String query = builder.build().getEncodedQuery();

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(query);
            writer.flush();
            writer.close();
            os.close();

            conn.connect();

            BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

            StringBuffer sb = new StringBuffer();
            String output;
            while ((output = br.readLine()) != null) {
                sb.append(output);
            }
            br.close();
            conn.disconnect();

            try {
                System.out.println(sb.toString());
                JSONObject jsonObject = new JSONObject(sb.toString());
                String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                // Fail keeps the stored or zero stamp without running the completion check.
                if (status.equalsIgnoreCase("fail")) {
                    isGetFormMAinPage = false;
                    LastSyncDbModel model_last=new LastSyncDbModel(context);
                    if(model_last.getLastSyncFormMainPage()==null || model_last.getLastSyncFormMainPage().equals("")){
                        GetFormMAinPage_ts="0000-00-00 00:00:00";
                    }else {
                        GetFormMAinPage_ts=model_last.getLastSyncFormMainPage();
                    }
                } else {
                    Log.e("else", status);
                    FormMainModel model=new FormMainModel(context);
                    JSONArray array = jsonObject.getJSONArray("forms");
                    count++;
                    flagCount++;
                    Log.d("VolleyPatterns", "doInBackground: formmain: 1111 "+array.length());
                    for(int i=0; i<array.length(); i++){
                        JSONObject jsonObject_new = array.getJSONObject(i);
                        FormMain formMain=new FormMain();
                        // form_id must be an integer string; a non-numeric id throws and the
                        // generic catch keeps the old stamp for the whole reply.
                        formMain.setForm_id(Integer.parseInt(jsonObject_new.getString("form_id")));
                        formMain.setForm_name(jsonObject_new.getString("form_name"));
                        // The text null, which getString returns for a JSON null, leaves the
                        // assignment, group and split unset.
                        if(!jsonObject_new.getString("locations").equals("null")){
                            formMain.setAssignment(jsonObject_new.getString("locations"));
                        }
                        if(!jsonObject_new.getString("group").equals("null")){
                            formMain.setGroup(jsonObject_new.getString("group"));
                        }
                        if(!jsonObject_new.getString("group_split").equals("null")){
                            formMain.setGroup_split(jsonObject_new.getString("group_split"));
                        }
                        formMain.setCompulsory(jsonObject_new.getString("compulsory"));
                        formMain.setLocationType(jsonObject_new.getString("location_type"));
                        // getInt accepts a JSON number or a numeric string; other text throws
                        // JSONException and aborts the whole reply.
                        formMain.setAddLocationForm(jsonObject_new.getInt("add_locationformtask"));
                        // Every downloaded form is stored with status 1.
                        formMain.setStatus(1);

                        // Stored form: deleted on delete_status 1, otherwise updated. Unknown
                        // form: inserted only on 0.
                        if(model.isFormMainExist(Integer.parseInt(jsonObject_new.getString("form_id")))){
                            Log.d("VolleyPatterns", "doInBackground: formmain: exist "+i);
                            if(jsonObject_new.getString("delete_status").equals("1")){
                                model.deleteRow(Integer.parseInt(jsonObject_new.getString("form_id")));
                                Log.d("VolleyPatterns", "doInBackground: formmain: deleted "+i);
                            }
                            else {
                                model.update_formmain(formMain, Integer.parseInt(jsonObject_new.getString("form_id")));
                                Log.d("VolleyPatterns", "doInBackground: formmain: updated "+i);
                            }
                        }
                        else {
                            if(jsonObject_new.getString("delete_status").equals("0")){
                                model.insert_formmain(formMain);
                                Log.d("VolleyPatterns", "doInBackground: formmain: inserted "+i);
                            }
                        }
                    }

                    // Success clears both markers, stamps now, reports the count and runs the
                    // completion check.
                    requestInProgress=false;
                    isGetFormMAinPage=false;
                    GetFormMAinPage_ts=TimeManager.getCurrentTimeStamp();

                    DashBoardActivity.progressDissmissMethod(count,"form main data");
                    showDownloadCompleteAlert();

                }
            } catch (Exception e) {
                Log.e("error", e.toString());
                isGetFormMAinPage = false;
                LastSyncDbModel model_last=new LastSyncDbModel(context);
                if(model_last.getLastSyncFormMainPage()==null || model_last.getLastSyncFormMainPage().equals("")){
                    GetFormMAinPage_ts="0000-00-00 00:00:00";
                }else {
                    GetFormMAinPage_ts=model_last.getLastSyncFormMainPage();
                }
                showDownloadCompleteAlert();
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            isGetFormMAinPage=false;
            LastSyncDbModel model_last=new LastSyncDbModel(context);
            if(model_last.getLastSyncFormMainPage()==null || model_last.getLastSyncFormMainPage().equals("")){
                GetFormMAinPage_ts="0000-00-00 00:00:00";
            }else {
                GetFormMAinPage_ts=model_last.getLastSyncFormMainPage();
            }
            if(failedServices.equals("")){
                failedServices="FormList";
            }
            else{
                failedServices=failedServices+",FormList";
            }
            showDownloadCompleteAlert();
        } catch (IOException e) {
            e.printStackTrace();
            isGetFormMAinPage = false;
            LastSyncDbModel model_last=new LastSyncDbModel(context);
            if(model_last.getLastSyncFormMainPage()==null || model_last.getLastSyncFormMainPage().equals("")){
                GetFormMAinPage_ts="0000-00-00 00:00:00";
            }else {
                GetFormMAinPage_ts=model_last.getLastSyncFormMainPage();
            }
            if(failedServices.equals("")){
                failedServices="FormList";
            }
            else{
                failedServices=failedServices+",FormList";
            }
            showDownloadCompleteAlert();
        }


        return "success";
    }
    @Override
    protected void onPostExecute(String result) {
    }

}

    public static class getFormDataSync extends AsyncTask<Void, Void, String> {
        /**
         * Stamp from the starter, sent in the form body.
         */
        String timeStamp="";
        public getFormDataSync(String timeStamp){
            this.timeStamp=timeStamp;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected String doInBackground(Void... params) {
            List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            parameters.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            parameters.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                URL url = new URL(Constants.KFormData_test);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A literal 20000 ms, twice CONNECT_TIMEOUT; changing that constant does not
                // change this task.
                conn.setConnectTimeout(20000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                StringBuffer sb = new StringBuffer();
                // The finally block disconnects even when reading fails; the IOException still
                // reaches the outer catches.
                try {
                    InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                    BufferedReader br = new BufferedReader(isr);

                    String line = "";
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();

                } finally {
                    conn.disconnect();
                }



                try {
                    System.out.println(sb.toString());
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {
                        isGetFormData = false;
                        LastSyncDbModel model_last=new LastSyncDbModel(context);
                        if(model_last.getLastSyncFormData()==null || model_last.getLastSyncFormData().equals("")){
                            GetFormData_ts="0000-00-00 00:00:00";
                        }else {
                            GetFormData_ts=model_last.getLastSyncFormData();
                        }
                    } else {
                        FormQuestionsModel model = new FormQuestionsModel(context);
                        // Each row becomes one form question; client_id is taken from the row, not
                        // from the static field.
                        JSONArray array = jsonObject.getJSONArray("formdata");
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: formdata: 1111: "+array.length());
                        for(int i=0; i<array.length(); i++) {
                            JSONObject jsonObject_new = array.getJSONObject(i);
                            FormQuestions questions = new FormQuestions();
                            questions.setForm_id(Integer.parseInt(jsonObject_new.getString("form_id")));
                            questions.setClient_id(Integer.parseInt(jsonObject_new.getString("client_id")));
                            questions.setForm_detail_id(jsonObject_new.getString("form_detail_id"));
                            questions.setForm_answertype(jsonObject_new.getString("form_answertype"));

                            // Only select, checkbox-group and radio-group questions take answers
                            // and multiple_ids. Example: a text question leaves both unset.
                            if(jsonObject_new.get("form_answertype").equals("select")){
                                questions.setAnswer(jsonObject_new.getString("answers"));
                                questions.setForm_multipleid(jsonObject_new.getString("multiple_ids"));
                            }
                            if(jsonObject_new.get("form_answertype").equals("checkbox-group")){
                                questions.setAnswer(jsonObject_new.getString("answers"));
                                questions.setForm_multipleid(jsonObject_new.getString("multiple_ids"));
                            }
                            if(jsonObject_new.get("form_answertype").equals("radio-group")){
                                questions.setAnswer(jsonObject_new.getString("answers"));
                                questions.setForm_multipleid(jsonObject_new.getString("multiple_ids"));
                            }
                            questions.setForm_answertext(jsonObject_new.getString("form_answertext"));
                            questions.setForm_fieldlabel(jsonObject_new.getString("form_fieldlabel"));
                            questions.setCompulsory(jsonObject_new.getString("required"));

                            // Rows are keyed by the form_detail_id string. A stored row is deleted
                            // on delete_status 1, otherwise updated; a new row is inserted only on
                            // 0.
                            if(model.isFormQExist(jsonObject_new.getString("form_detail_id"))) {
                                    Log.d("VolleyPatterns", "doInBackground: formdata: exist "+i);
                                    if (jsonObject_new.getString("delete_status").equals("1")) {
                                        model.deleteRow(jsonObject_new.getString("form_detail_id"));
                                        Log.d("VolleyPatterns", "doInBackground: formdata: delted "+i);
                                    } else {
                                        model.update_form(questions, jsonObject_new.getString("form_detail_id"));
                                        Log.d("VolleyPatterns", "doInBackground: formdata: updated "+i);
                                    }
                            } else {
                                if (jsonObject_new.getString("delete_status").equals("0")) {
                                    model.insert_form(questions);
                                    Log.d("VolleyPatterns", "doInBackground: formdata: inserted "+i);
                                }
                            }
                        }

                        // Success clears both markers, stamps now, reports the count and runs the
                        // completion check.
                        requestInProgress=false;
                        isGetFormData=false;
                        GetFormData_ts=TimeManager.getCurrentTimeStamp();

                        DashBoardActivity.progressDissmissMethod(count,"form data");
                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    isGetFormData = false;
                    LastSyncDbModel model_last=new LastSyncDbModel(context);
                    if(model_last.getLastSyncFormData()==null || model_last.getLastSyncFormData().equals("")){
                        GetFormData_ts="0000-00-00 00:00:00";
                    }else {
                        GetFormData_ts=model_last.getLastSyncFormData();
                    }
                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetFormData=false;
                LastSyncDbModel model_last=new LastSyncDbModel(context);
                // && binds tighter than ||, so this reads as empty-or-null, the same test as in
                // the other branches.
                if(model_last.getLastSyncFormData()!=null && model_last.getLastSyncFormData().equals("") || model_last.getLastSyncFormData()==null){
                    GetFormData_ts="0000-00-00 00:00:00";
                }else {
                    GetFormData_ts=model_last.getLastSyncFormData();
                }
                if(failedServices.equals("")){
                    failedServices="FormData";
                }
                else{
                    failedServices=failedServices+",FormData";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetFormData = false;
                LastSyncDbModel model_last=new LastSyncDbModel(context);
                if(model_last.getLastSyncFormData()==null || model_last.getLastSyncFormData().equals("")){
                    GetFormData_ts="0000-00-00 00:00:00";
                }else {
                    GetFormData_ts=model_last.getLastSyncFormData();
                }
                if(failedServices.equals("")){
                    failedServices="FormData";
                    failedServices="FormData";
                }
                else{
                    failedServices=failedServices+",FormData";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }
        @Override
        protected void onPostExecute(String result) {
        }
    }

    public static class getWebLinkDataSync extends AsyncTask<Void, Void, String> {
        /**
         * Stamp from the starter, sent in the form body.
         */
        String timeStamp="";
        public getWebLinkDataSync(String timeStamp){
            this.timeStamp=timeStamp;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected String doInBackground(Void... params) {
            List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            parameters.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            parameters.add(new BasicNameValuePair("time_stamp", timeStamp));

            try {
                URL url = new URL(Constants.Kweblinks_test);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

                StringBuffer sb = new StringBuffer();
                String output;
                while ((output = br.readLine()) != null) {
                    sb.append(output);
                }
                br.close();
                conn.disconnect();

                try {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {
                        isGetWebLinkData = false;
                        LastSyncDbModel model_last=new LastSyncDbModel(context);
                        if(model_last.getLastSyncWeblinkData()==null || model_last.getLastSyncWeblinkData().equals("")){
                            GetWebLinkData_ts="0000-00-00 00:00:00";
                        }else {
                            GetWebLinkData_ts=model_last.getLastSyncWeblinkData();
                        }
                    } else {
                        WebLinkModel model = new WebLinkModel(context);
                        JSONArray array = jsonObject.getJSONArray("weblinks");
                        // Only flagCount is bumped; count and the dashboard progress call are not
                        // used for web links.
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: weblink: 1111: "+array.length());
                        for(int i=0; i<array.length(); i++) {
                            JSONObject jsonObject_new = array.getJSONObject(i);
                            WebLink weblink=new WebLink();
                            // weblink_id and client_id are parsed as int; a non-numeric id aborts
                            // the reply through the generic catch.
                            weblink.setWeblink_id(Integer.parseInt(jsonObject_new.getString("weblink_id")));
                            weblink.setClient_id(Integer.parseInt(jsonObject_new.getString("client_id")));
                            weblink.setWeblink_name(jsonObject_new.getString("weblink_name"));
                            weblink.setWeb_url(jsonObject_new.getString("web_url"));
                            weblink.setImage(jsonObject_new.getString("image"));

                            // Stored link: deleted on delete_status 1, otherwise updated. Unknown
                            // link: inserted only on 0.
                            if(model.isWebLinkExist(Integer.parseInt(jsonObject_new.getString("weblink_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: weblink: exist: "+i);
                                    if (jsonObject_new.getString("delete_status").equals("1")) {
                                        model.deleteRow(Integer.parseInt(jsonObject_new.getString("weblink_id")));
                                        Log.d("VolleyPatterns", "doInBackground: weblink: deleted: "+i);
                                    } else {
                                        model.update_weblink(weblink, Integer.parseInt(jsonObject_new.getString("weblink_id")));
                                        Log.d("VolleyPatterns", "doInBackground: weblink: updated: "+i);
                                    }
                            } else {
                                if (jsonObject_new.getString("delete_status").equals("0")) {
                                    model.insert_weblink(weblink);
                                    Log.d("VolleyPatterns", "doInBackground: weblink: inserted: "+i);
                                }
                            }
                        }
                        // Success clears both markers, stamps now and runs the completion check.
                        requestInProgress=false;
                        isGetWebLinkData=false;
                        GetWebLinkData_ts=TimeManager.getCurrentTimeStamp();

                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    isGetWebLinkData = false;
                    LastSyncDbModel model_last=new LastSyncDbModel(context);
                    if(model_last.getLastSyncWeblinkData()==null || model_last.getLastSyncWeblinkData().equals("")){
                        GetWebLinkData_ts="0000-00-00 00:00:00";
                    }else {

                        GetWebLinkData_ts=model_last.getLastSyncWeblinkData();
                    }

                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetWebLinkData=false;
                LastSyncDbModel model_last=new LastSyncDbModel(context);
                if(model_last.getLastSyncWeblinkData()==null || model_last.getLastSyncWeblinkData().equals("")){
                    GetWebLinkData_ts="0000-00-00 00:00:00";
                }else {
                    GetWebLinkData_ts=model_last.getLastSyncWeblinkData();
                }
                if(failedServices.equals("")){
                    failedServices="WeblinkData";
                }
                else{
                    failedServices=failedServices+",WeblinkData";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetWebLinkData = false;
                LastSyncDbModel model_last=new LastSyncDbModel(context);
                if(model_last.getLastSyncWeblinkData()==null || model_last.getLastSyncWeblinkData().equals("")){
                    GetWebLinkData_ts="0000-00-00 00:00:00";
                }else {
                    GetWebLinkData_ts=model_last.getLastSyncWeblinkData();
                }
                if(failedServices.equals("")){
                    failedServices="WeblinkData";
                }
                else{
                    failedServices=failedServices+",WeblinkData";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }
        @Override
        protected void onPostExecute(String result) {
        }
    }

    // Shared state and the background sync tasks that download price lists, checkout settings and locations.

    public static class getAllLocationsSyncTest extends AsyncTask<Void, Void, String> {
        String timeStamp = "0000-00-00%2000:00:00";
        /**
         * Row range for this page, sent as limit_from and limit_to; the constructor replaces both
         * defaults.
         */
        String limitFrom = "0";
        String limitTo = "1000";

        public getAllLocationsSyncTest(String limitfrom, String limitto) {
            this.limitFrom = limitfrom;
            this.limitTo = limitto;
        }

        /**
         * Parsed page kept on the task so onPostExecute can decide whether to fetch another page;
         * onPostExecute clears it at the end.
         */
        CartLocationsResponseObject cartLocationsResponseObject = null;

        @Override
        protected String doInBackground(Void... params) {
            try {
                RegionMappingModel regionModel = new RegionMappingModel(context);
                ArrayList<String> parameterMap = new ArrayList<String>();
                ArrayList<RegionMap> regionList = regionModel.getAllRegions();
                ArrayList<String> emptyRegions = new ArrayList<String>();
                ArrayList<String> remainingRegions = new ArrayList<String>();
                for (int i = 0; i < regionList.size(); i++) {
                    if (regionList.get(i).getTime_stamp().equals("0000-00-00 00:00:00")) {
                        emptyRegions.add(regionList.get(i).getRegion_name());
                    } else {
                        remainingRegions.add(regionList.get(i).getRegion_name());
                        String regionTimeStamp = regionList.get(i).getTime_stamp();

                    }

                }


                URL fileUrl = new URL(Constants.KgetAllLocations_temp);
                HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                // The body is JSON rather than form fields, so the content type is set to match.
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                JSONObject jsonreqObj = new JSONObject();
                JSONObject JsonExistObj = new JSONObject();
                JSONObject JsonNotExistObj = new JSONObject();

                String notExistRegions = "";
                for (String s : emptyRegions) {
                    notExistRegions += s + ",";

                }

                String existRegions = "";
                for (String s : remainingRegions) {
                    existRegions += s + ",";

                }
                try {
                    // The existed block carries the zero stamp and no regions and the new block is
                    // empty; for the first page the body is user_id, limit_from 0, limit_to 1000
                    // and those two blocks.
                    JsonExistObj.put("time_stamp", "0000-00-00 00:00:00");
                    JsonExistObj.put("regions", "");

                    JsonNotExistObj.put("time_stamp", "");
                    JsonNotExistObj.put("regions", "");
                    jsonreqObj.put("user_id", user_id);
                    jsonreqObj.put("limit_from", limitFrom);
                    jsonreqObj.put("limit_to", limitTo);
                    jsonreqObj.put("existed", JsonExistObj);
                    jsonreqObj.put("new", JsonNotExistObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OutputStream os = conn.getOutputStream();
                os.write(jsonreqObj.toString().getBytes("UTF-8"));
                os.close();
                conn.connect();

                // Gson reads straight from the connection stream into the response object instead
                // of first building the whole reply as a string.
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new InputStreamReader(conn.getInputStream()));


                try {

                    cartLocationsResponseObject =
                            gson.fromJson(reader, CartLocationsResponseObject.class);
                    reader.close();

                } catch (Exception e) {
                    // A parse error keeps the stored or zero cart stamp and runs the completion
                    // check; the object stays null, so the processing block below does nothing.
                    e.printStackTrace();
                    reader.close();
                    isGetAllCartSearchLocations = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                    if (lastSyncDbModel.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                        GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                    }
                    showDownloadCompleteAlert();
                }

                if (conn != null) {

                    conn.disconnect();
                }
                try {
                    MapAndCartLocationsModel mapAndCartLocModel = new MapAndCartLocationsModel(context);
                    if (cartLocationsResponseObject != null) {
                        // A fail reply keeps the stored stamp and clears the flag; onPostExecute
                        // then returns early.
                        if (cartLocationsResponseObject.status.equals("fail")) {
                            isGetAllCartSearchLocations = false;
                            LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                            if (lastSyncDbModel.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                                GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                            } else {
                                GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                            }
                        } else {
                            flagCount++;
                            Log.d("VolleyPatterns", "doInBackground: 121212: " + cartLocationsResponseObject.checkinloc.size());
                            // Every page goes through syncAllLocationsFromServer with the
                            // main_location type; this task has no first-sync bulk insert.
                            mapAndCartLocModel.syncAllLocationsFromServer(cartLocationsResponseObject.checkinloc, "main_location");
                        }
                    }
                } catch (Exception e) {
                    // An exception here is only logged; the flag stays set and onPostExecute still
                    // runs with the parsed page.
                    Log.d("VolleyPatterns", "doInBackground: catch1: " + e.toString());
                }

            } catch (SocketTimeoutException e) {
                // Network failures clear the flag only: the stamp field, failedServices and the
                // completion check are left alone, and onPostExecute returns because the page is
                // null.
                e.printStackTrace();
                isGetAllCartSearchLocations = false;
            } catch (IOException e) {
                e.printStackTrace();
                isGetAllCartSearchLocations = false;
            }
            // The returned upper limit reaches onPostExecute as its parameter.
            return limitTo;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        // Fetches the next page of 1000 locations while full pages keep coming back
        @Override
        protected void onPostExecute(String param) {
            // No reply, an unreadable one or a refusal was already handled in doInBackground.
            if (cartLocationsResponseObject == null || cartLocationsResponseObject.status.equals("fail")) {
                return;
            }
            // A page of exactly 1000 rows is taken to mean more rows follow; any other size ends
            // the download.
            if (cartLocationsResponseObject.checkinloc.size() == 1000) {
                // Next range: the new upper limit is the returned one plus 1000 and the lower
                // limit is always 1000. Example: pages (0,1000), then (1000,2000), then
                // (1000,3000) while each comes back full.
                int totLimit = Integer.parseInt(param) + 1000;
                new getAllLocationsSyncTest(String.valueOf(1000), String.valueOf(totLimit)).execute();

            } else {
                SharedPreferences preferences = context.getSharedPreferences(Constants.appName, 0);
                SharedPreferences.Editor editor = preferences.edit();
                // These two preferences let getAllCartSearchLocations send the stored stamp next
                // time instead of the zero stamp.
                editor.putString(Constants.RESET_TIME_STAMP, "yes");
                editor.putInt(Constants.CURRENT_LOCATION_RESET_TIME, 1);
                editor.commit();

                // Only the last page clears the busy markers and sets the stamp, so the whole
                // paged run counts as one service in the completion check.
                requestInProgress = false;
                isGetAllCartSearchLocations = false;

                GetAllCartSearchLocations_ts = TimeManager.getCurrentTimeStamp();
                showDownloadCompleteAlert();
            }
            // The page is emptied and the field dropped so the rows held by this finished task can
            // be freed.
            cartLocationsResponseObject.checkinloc.clear();
            cartLocationsResponseObject.status = "";
            cartLocationsResponseObject = null;
        }

    }

    public static class getPriceListSync extends AsyncTask<Void, Void, String> {
        /**
         * Stamp from the starter, sent in the form body.
         */
        String timeStamp = "";

        public getPriceListSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }


        @Override
        protected String doInBackground(Void... params) {
            List<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
            params1.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            params1.add(new BasicNameValuePair("time_stamp", timeStamp));
            URL fileUrl = null;

            try {
                fileUrl = new URL(Constants.KgetPriceList_test);
                HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("time_stamp", timeStamp);
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                String line = "";

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                in.close();

                conn.disconnect();

                try {
                    System.out.print("pricelist: " + sb.toString());
                    JSONObject root = new JSONObject(sb.toString());
                    String status = root.getString(Constants.RESPONSE_STATUS);
                    // Fail shows the status as a toast, keeps the stored or zero stamp and does
                    // not run the completion check.
                    if (status.equalsIgnoreCase("fail")) {

                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isGetPriceList = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                        if (lastSyncDbModel.getLastSyncPriceList() == null || lastSyncDbModel.getLastSyncPriceList().equals("")) {
                            GetPriceList_ts = "0000-00-00 00:00:00";
                        } else {
                            GetPriceList_ts = lastSyncDbModel.getLastSyncPriceList();
                        }



                    } else {
                        PriceListModel priceListModel = new PriceListModel(context);
                        JSONArray jPriceListArray = root.getJSONArray("multiprices");
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: pricelist: 1111: " + jPriceListArray.length());
                        for (int i = 0; i < jPriceListArray.length(); i++) {


                            JSONObject jPriceList = jPriceListArray.getJSONObject(i);
                            PriceList priceList = new PriceList();
                            priceList.setMultiprice_id(Integer.parseInt(jPriceList.getString("multiprice_id")));
                            priceList.setPrice_list(jPriceList.getString("price_list"));
                            // Price is parsed only when the text is non-empty. Example: 12.50 sets
                            // 12.5, an empty price leaves the field unset, and other text throws
                            // NumberFormatException into the generic catch.
                            if (jPriceList.getString("price") != "" && !jPriceList.getString("price").equals("")) {
                                double price = Double.parseDouble(jPriceList.getString("price"));
                                priceList.setPrice(price);
                            }
                            priceList.setProduct_name(jPriceList.getString("product_name"));
                            priceList.setProduct_skucode(jPriceList.getString("product_skucode"));
                            // Existing rows are deleted or updated; new rows are inserted unless marked deleted
                            if (priceListModel.isPriceListExist(
                                    Integer.parseInt(jPriceList.getString("multiprice_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: pricelist: exist " + i);
                                if (jPriceList.getString("delete_status").equals("1")) {
                                    priceListModel.deleteRow(Integer.parseInt(jPriceList.getString("multiprice_id")));
                                    Log.d("VolleyPatterns", "doInBackground: pricelist: deleted " + i);
                                } else {
                                    priceListModel.update_price_list(priceList,
                                            Integer.parseInt(jPriceList.getString("multiprice_id")));
                                    Log.d("VolleyPatterns", "doInBackground: pricelist: updated " + i);
                                }

                            } else if (jPriceList.getString("delete_status").equals("0")) {
                                priceListModel.insert_price_list(priceList);
                                Log.d("VolleyPatterns", "doInBackground: pricelist: inserted " + i);
                            }

                        }

                        // Success clears both markers, stamps now, reports the count and runs the
                        // completion check.
                        requestInProgress = false;
                        isGetPriceList = false;

                        GetPriceList_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Price List");

                        showDownloadCompleteAlert();

                    }

                } catch (Exception e) {
                    Log.d("VolleyPatterns", "doInBackground: pricelist:" + e.toString());
                    isGetPriceList = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                    if (lastSyncDbModel.getLastSyncPriceList() == null || lastSyncDbModel.getLastSyncPriceList().equals("")) {
                        GetPriceList_ts = "0000-00-00 00:00:00";
                    } else {
                        GetPriceList_ts = lastSyncDbModel.getLastSyncPriceList();
                    }
                    showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Log.d("VolleyPatterns", "doInBackground: getPriceList" + e.toString());
                isGetPriceList = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                if (lastSyncDbModel.getLastSyncPriceList() == null || lastSyncDbModel.getLastSyncPriceList().equals("")) {
                    GetPriceList_ts = "0000-00-00 00:00:00";
                } else {
                    GetPriceList_ts = lastSyncDbModel.getLastSyncPriceList();
                }
                if (failedServices.equals("")) {
                    failedServices = "Price List";
                } else {
                    failedServices = failedServices + "," + "Price List";
                }

                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetPriceList = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);

                if (lastSyncDbModel.getLastSyncPriceList() == null || lastSyncDbModel.getLastSyncPriceList().equals("")) {
                    GetPriceList_ts = "0000-00-00 00:00:00";
                } else {
                    GetPriceList_ts = lastSyncDbModel.getLastSyncPriceList();
                }
                if (failedServices.equals("")) {
                    failedServices = "Price List";
                } else {
                    failedServices = failedServices + "," + "Price List";
                }

                showDownloadCompleteAlert();
            }

            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

    /**
     * Downloads checkout task settings for the user and replaces the local table; no stamp is read
     * or stored for this service.
     */
    public static class getcheckoutSettingSync extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            List<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
            params1.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            URL fileUrl = null;
            try {

                fileUrl = new URL(Constants.Kget_check_out_task_settings);
                HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder()

                        .appendQueryParameter("user_id", String.valueOf(user_id));
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                String line = "";

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                in.close();

                conn.disconnect();
                try {
                    JSONObject root = new JSONObject(sb.toString());
                    String status = root.getString(Constants.RESPONSE_STATUS);
                    // Fail clears the flag without running the completion check; there is no stamp
                    // to restore.
                    if (status.equalsIgnoreCase("fail")) {

                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                        isGetcheckoutSetting = false;

                    } else {
                        CheckOutSettingModel checkOutSettingModel = new CheckOutSettingModel(context);
                        // The table is opened and cleared before any row is parsed, so afterwards
                        // it holds only the rows inserted in this run.
                        checkOutSettingModel.OpenDataBase();
                        checkOutSettingModel.clearTable();
                        JSONArray jCheckoutSettingArray = root.getJSONArray("task_settings");
                        count++;
                        flagCount++;


                        Log.d("VolleyPatterns", "doInBackground: task_settings " + jCheckoutSettingArray.length());
                        for (int i = 0; i < jCheckoutSettingArray.length(); i++) {


                            JSONObject jCheckoutSetting = jCheckoutSettingArray.getJSONObject(i);
                            CheckOutSetting checkOutSetting = new CheckOutSetting();
                            // Every numeric field is parsed from a string; enable_comment maps to
                            // the comment-in-checkout switch.
                            checkOutSetting.setTask_settings_id(Integer.parseInt(jCheckoutSetting.getString("task_settings_id")));
                            checkOutSetting.setEnable_location(Integer.parseInt(jCheckoutSetting.getString("enable_location")));
                            checkOutSetting.setClient_id(Integer.parseInt(jCheckoutSetting.getString("client_id")));
                            checkOutSetting.setCheckout_question_text(jCheckoutSetting.getString("checkout_question_text"));
                            checkOutSetting.setEnable_comment_in_checkout(Integer.parseInt(jCheckoutSetting.getString("enable_comment")));
                            checkOutSettingModel.insert_check_out_setting(checkOutSetting);

                        }
                        // The database is closed after the loop, then the markers cleared and the
                        // completion check run.
                        checkOutSettingModel.CloseDataBase();
                        requestInProgress = false;
                        isGetcheckoutSetting = false;
                        DashBoardActivity.progressDissmissMethod(count, "Checkout Setting");

                        showDownloadCompleteAlert();


                    }

                } catch (Exception e) {

                    // A parse or database failure clears the flag without naming a failed
                    // service, and the sync can still end with its alert.
                    Log.d("VolleyPatterns", "doInBackground: checkout settings: " + e.toString());
                    isGetcheckoutSetting = false;
                    showDownloadCompleteAlert();

                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();


                isGetcheckoutSetting = false;
                if (failedServices.equals("")) {
                    failedServices = "checkout Settings";
                } else {
                    failedServices = failedServices + "," + "Checkout Settings";
                }
                showDownloadCompleteAlert();

            } catch (IOException e) {
                e.printStackTrace();
                isGetcheckoutSetting = false;
                if (failedServices.equals("")) {
                    failedServices = "checkout Settings";
                } else {
                    failedServices = failedServices + "," + "Checkout Settings";
                }

                showDownloadCompleteAlert();

            }

            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String s) {
        }

    }

   /**
    * Downloads cart locations for the user's regions in one JSON request and stores them with the
    * added locations; it is the task started by getCartSearchLocations.
    */
   public static class getCartSearchLocationsSync extends AsyncTask<Void, Void, String> {
        /**
         * Never assigned, so it stays empty and the first-sync bulk branch below is not taken by
         * this task.
         */
        String timeStamp = "";

        @Override
        protected String doInBackground(Void... params) {

            try {

                RegionMappingModel obj = new RegionMappingModel(context);
                ArrayList<RegionMap> regions = new ArrayList<RegionMap>();
                regions = obj.getAllRegions();
                ArrayList newRegions = new ArrayList<>();
                ArrayList existRegions = new ArrayList<>();
                String ntp_ts = "";
                for (int mi = 0; mi < regions.size(); mi++) {

                    // A region with the zero stamp has never been fetched. For existing regions
                    // ntp_ts ends up as the stamp of the last one in table order.
                    if (regions.get(mi).getTime_stamp().equals("0000-00-00 00:00:00")) {

                        newRegions.add(regions.get(mi).getRegion_name());
                    } else {
                        existRegions.add(regions.get(mi).getRegion_name());
                        ntp_ts = regions.get(mi).getTime_stamp();
                    }
                }


                URL url = new URL(Constants.KgetAllLocations);

                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

                urlConn.setConnectTimeout(CONNECT_TIMEOUT);
                urlConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConn.setRequestMethod("POST");
                urlConn.setDoInput(true);
                urlConn.setDoOutput(true);

                JSONObject object = new JSONObject();
                JSONObject object1 = new JSONObject();
                JSONObject object2 = new JSONObject();
                String new_regions = "", exist_regions = "";

                // Names are joined with a trailing comma. Example: new regions A and B give A,B,
                // and an empty list gives an empty string.
                for (int mi = 0; mi < newRegions.size(); mi++) {
                    new_regions = new_regions + newRegions.get(mi) + ",";
                }
                for (int ei = 0; ei < existRegions.size(); ei++) {
                    exist_regions = exist_regions + existRegions.get(ei) + ",";
                }

                try {

                    // The "existed" block pairs the last synced stamp with the comma-joined
                    // existing-region names.
                    object1.put("time_stamp", ntp_ts);
                    object1.put("regions", exist_regions);
                    // New regions are always sent with the zero stamp.
                    object2.put("time_stamp", "0000-00-00 00:00:00");
                    object2.put("regions", new_regions);
                    object.put("user_id", user_id);
                    object.put("existed", object1);
                    object.put("new", object2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OutputStream os = urlConn.getOutputStream();
                os.write(object.toString().getBytes("UTF-8"));
                os.close();

                urlConn.connect();

                BufferedReader is = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                StringBuffer buffer = new StringBuffer();

                String inputLine;
                while ((inputLine = is.readLine()) != null) {
                    buffer.append(inputLine);
                }
                is.close();

                urlConn.disconnect();

                try {
                    JSONObject object_ = new JSONObject(buffer.toString());
                    String str_status = object_.getString(Constants.RESPONSE_STATUS);
                    Log.d("VolleyPatterns", "doInBackground: test : time: " + new Date());


                    // This logs the shared result field, not this reply.
                    Log.e("ca   rt", result);
                    // Fail shows a toast and keeps the stored or zero cart stamp without running
                    // the completion check.
                    if (str_status.equalsIgnoreCase("fail")) {

                        Toast.makeText(context, str_status, Toast.LENGTH_SHORT).show();
                        isGetAllCartSearchLocations = false;
                        LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);

                        if (lastSyncDbModel.getLastSyncAllCartLocationsDb() != null && !lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                            GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                        } else {
                            GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                        }


                    } else {

                        JSONArray locationarray = object_.getJSONArray("checkinloc");

                        MapAndCartLocationsModel locationModel = new MapAndCartLocationsModel(context);
                        flagCount +=1;
                        Log.d("VolleyPatterns", "doInBackground: all search: 1111: "+locationarray.length());


                        Gson gsonObj = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds
                        // MapDataModel items instead of plain maps.
                        Type type1 = new TypeToken<List<MapDataModel>>() {
                        }.getType();
                        ArrayList<MapDataModel> gsonObjList = gsonObj.fromJson(String.valueOf(locationarray), type1);
                        Log.d("VolleyPatterns", "doInBackground: 121212: "+gsonObjList.size());
                        // The bulk insert runs only when the encoded zero stamp is held; with
                        // timeStamp always empty here, the sync method is used.
                        if (timeStamp.equals("0000-00-00%2000:00:00"))
                            locationModel.insert_locations_fistsync(gsonObjList, "main_location");
                        else
                            locationModel.syncAllLocationsFromServer(gsonObjList, "main_location");
                        Log.d("VolleyPatterns", "doInBackground: 121212: insertion done: ");


                        // Added locations are mapped field by field, including region, and tagged
                        // add_location.
                        JSONArray addlocationarray = object_.getJSONArray("add_locations");
                        Log.d("VolleyPatterns", "doInBackground: all search: 2222: "+addlocationarray.length());
                        for (int k = 0; k < addlocationarray.length(); k++) {
                            JSONObject jobj = addlocationarray.getJSONObject(k);
                            MapDataObject add_loc_arr = new MapDataObject();


                            add_loc_arr.setLocation_id(Integer.parseInt(jobj.getString("add_location_id")));
                            add_loc_arr.setLocation_name(jobj.getString("location_name"));
                            add_loc_arr.setStreet_address(jobj.getString("street_address"));
                            add_loc_arr.setCity(jobj.getString("city"));
                            add_loc_arr.setState(jobj.getString("state"));
                            add_loc_arr.setCountry(jobj.getString("country"));
                            add_loc_arr.setPincode(jobj.getString("pincode"));
                            add_loc_arr.setLatitude(jobj.getString("latitude"));
                            add_loc_arr.setLongitude(jobj.getString("langitude"));
                            add_loc_arr.setRegion(jobj.getString("region"));
                            add_loc_arr.setLocation_image(jobj.getString("Location_image"));
                            add_loc_arr.setCustom_field(jobj.getString("custom_field"));
                            add_loc_arr.setCustom_field1(jobj.getString("custom_field1"));
                            add_loc_arr.setCustom_field2(jobj.getString("custom_field2"));
                            if (!jobj.getString("group").equals("null"))
                                add_loc_arr.setGroup(jobj.getString("group"));
                            if (!jobj.getString("group_split").equals("null"))
                                add_loc_arr.setGroup_split(jobj.getString("group_split"));
                            add_loc_arr.setPrice_list(jobj.getString("price_list"));
                            // unique_code and MSISDN are optional keys and default to empty text.
                            if (jobj.has("unique_code")) {
                                add_loc_arr.setUnique_code(jobj.getString("unique_code"));
                            } else {
                                add_loc_arr.setUnique_code("");
                            }
                            if (jobj.has("MSISDN")) {
                                add_loc_arr.setMSISDN(jobj.getString("MSISDN"));
                            } else {
                                add_loc_arr.setMSISDN("");
                            }
                            add_loc_arr.setCart_location_type("add_location");
                            if (locationModel.isLocationQExist(add_loc_arr.getLocation_id())) {
                                Log.d("VolleyPatterns", "doInBackground: all search12: exist: "+k);
                                // Stored location: deleted on delete_status 1, otherwise updated,
                                // whatever its type.
                                if (jobj.getString("delete_status").equals("1")) {
                                    locationModel.deleteRow(add_loc_arr.getLocation_id());
                                    Log.d("VolleyPatterns", "doInBackground: all search12: deleted: "+k);
                                } else {
                                    locationModel.update_locations(add_loc_arr, add_loc_arr.getLocation_id());
                                    Log.d("VolleyPatterns", "doInBackground: all search12: updated: "+k);
                                }
                            } else {

                                // A new added location is stored only when it is not deleted and
                                // its type is not Approved, compared ignoring case. Example: type
                                // approved with status 0 is skipped.
                                if (jobj.getString("delete_status").equals("0") && !jobj.getString("type").equalsIgnoreCase("Approved")) {
                                    locationModel.insert_locations(add_loc_arr);
                                    Log.d("VolleyPatterns", "doInBackground: all search12: inserted: "+k);
                                }
                            }
                        }

                        // Marks that a cart-location download has completed, which lets
                        // getAllCartSearchLocations send the stored stamp next time.
                        SharedPreferences.Editor sp = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                        sp.putString(Constants.RESET_TIME_STAMP, "yes");
                        sp.putInt(Constants.CURRENT_LOCATION_RESET_TIME, 1);

                        sp.commit();

                        requestInProgress = false;

                        isGetAllCartSearchLocations = false;

                        // The same stamp then goes to every region row, so on the next run no
                        // region is sent with the zero stamp.
                        GetAllCartSearchLocations_ts = TimeManager.getCurrentTimeStamp();

                        // update time stamps for all regions
                        obj.updateAllTimeStampRows(GetAllCartSearchLocations_ts);

                        showDownloadCompleteAlert();

                    }

                } catch (Exception e) {
                    // Parse and database errors keep the stored or zero stamp and run the
                    // completion check without adding to failedServices.
                    Log.d("VolleyPatterns", "doInBackground: catch1: "+e.toString());
                    isGetAllCartSearchLocations = false;
                    LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);

                    if (lastSyncDbModel.getLastSyncAllCartLocationsDb() != null && !lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                        GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                    } else {
                        GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                    }
                    showDownloadCompleteAlert();

                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Log.e("VolleyPatterns", "doInBackground:locations: timeout "+e.toString());

                isGetAllCartSearchLocations = false;
                LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);
                Log.d("VolleyPatterns", "doInBackground: syn: "+lastSyncDbModel.getLastSyncAllCartLocationsDb());
                if (lastSyncDbModel.getLastSyncAllCartLocationsDb() != null && !lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                    GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                } else {
                    GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                }

                if (failedServices.equals("")) {
                    failedServices = "Locations";
                } else {
                    failedServices = failedServices + "," + "Locations";
                }

                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("VolleyPatterns", "doInBackground: catch3: "+e.toString());
                isGetAllCartSearchLocations = false;
                LastSyncDbModel lastSyncDbModel=new LastSyncDbModel(context);
                Log.d("VolleyPatterns", "doInBackground: syn: "+lastSyncDbModel.getLastSyncAllCartLocationsDb());
                if (lastSyncDbModel.getLastSyncAllCartLocationsDb() != null && !lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                    GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                } else {
                    GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                }
                if (failedServices.equals("")) {
                    failedServices = "Locations";
                } else {
                    failedServices = failedServices + "," + "Locations";
                }

                showDownloadCompleteAlert();
            }



            return "success";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }

    }

    /*
     * Holds shared download state and the background sync tasks for cart locations and currency details.
     */

    public static class getCurrencyDetailsSync extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                // GET to the currency endpoint with client_id as a path segment, read from the
                // static field the starter set.
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(Constants.Kget_clientcurrency + "/" + String.valueOf(Singleton.client_id)).openConnection();
                urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.getOutputStream().close();
                urlConnection.connect();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer stringBuffer = new StringBuffer();

                // Lines are appended until readLine returns null; the reply is then parsed inside
                // that same branch, which always returns.
                while (true) {
                    String inputLine = bufferedReader.readLine();
                    if (inputLine != null) {
                        stringBuffer.append(inputLine);
                    } else {
                        bufferedReader.close();
                        urlConnection.disconnect();
                        try {
                            JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                            String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                            // A "fail" status returns before clearTable, so the stored currency
                            // rows are kept. Nothing is added to failedServices.
                            if (status.equalsIgnoreCase("fail")) {
                                Toast.makeText(Singleton.context, status, Toast.LENGTH_SHORT).show();
                                Singleton.isGetCurrencyDetails = false;
                                return "success";
                            }
                            CurrencyModel currencyModel = new CurrencyModel(Singleton.context);
                            currencyModel.OpenDataBase();
                            currencyModel.clearTable();
                            JSONArray jsonArray = jsonObject.getJSONArray("currency_details");
                            // Both counters rise before the rows are read, after the table has
                            // already been cleared.
                            Singleton.count++;
                            Singleton.flagCount++;
                            Log.d("VolleyPatterns", "doInBackground: currency: " + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                Currency currency = new Currency();
                                // The ids arrive as strings and are parsed to int. A non-numeric
                                // value throws and lands in the catch below.
                                currency.setClient_currency_id(Integer.parseInt(jsonObject2.getString("client_currency_id")));
                                currency.setClient_currency(jsonObject2.getString("client_currency"));
                                currency.setClient_id(Integer.parseInt(jsonObject2.getString("client_id")));
                                currency.setTax_percentage(jsonObject2.getString("tax_percentage"));
                                currency.setPrice_default(jsonObject2.getString("price_default"));
                                currencyModel.insert_currency(currency);
                            }
                            // Success closes the database, clears both markers, reports the count
                            // and runs the completion check; no stamp is kept for currency.
                            currencyModel.CloseDataBase();
                            Singleton.requestInProgress = false;
                            Singleton.isGetCurrencyDetails = false;
                            DashBoardActivity.progressDissmissMethod(Singleton.count, "Currency");
                            Singleton.showDownloadCompleteAlert();
                            return "success";
                        } catch (Exception e) {
                            // A parse or database error clears the flag and runs the completion
                            // check; the table has already been cleared at that point if
                            // clearTable ran.
                            Log.d("VolleyPatterns", "doInBackground: currency: " + e.toString());
                            Singleton.isGetCurrencyDetails = false;
                            Singleton.showDownloadCompleteAlert();
                            return "success";
                        }
                    }
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                // Network failures add Currency Details to failedServices.
                Singleton.isGetCurrencyDetails = false;
                if (Singleton.failedServices.equals("")) {
                    Singleton.failedServices = "Currency Details";
                } else {
                    Singleton.failedServices += ",Currency Details";
                }
                Singleton.showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                Singleton.isGetCurrencyDetails = false;
                if (Singleton.failedServices.equals("")) {
                    Singleton.failedServices = "Currency Details";
                } else {
                    Singleton.failedServices += ",Currency Details";
                }
                Singleton.showDownloadCompleteAlert();
            }
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Downloads cart locations, added locations and additional devices for the user since the
     * stored cart stamp; it is the task started by getAllCartSearchLocations.
     */
    public static class getAllCartSearchLocationsSync extends AsyncTask<Void, Void, String> {
        /**
         * Stamp from the starter; it is encoded in place before use, so the later first-sync check
         * compares the encoded form.
         */
        String timeStamp = "";

        public getAllCartSearchLocationsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The timestamp is a URL path segment, so its space is encoded.
                this.timeStamp = this.timeStamp.replaceAll(" ", "%20");
                // Example: for user 12 and the zero stamp the path ends in
                // /12/0000-00-00%2000:00:00.
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(Constants.Kcart_locations_test_12032019 + "/" + String.valueOf(Singleton.user_id) + "/" + this.timeStamp).openConnection();
                urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.getOutputStream().close();
                urlConnection.connect();
                StringBuffer stringBuffer = new StringBuffer();
                CartLocationsResponseObject cartLocationsResponseObject = null;
                Gson responseBody = new Gson();
                JsonReader jsonReader = new JsonReader(new InputStreamReader(urlConnection.getInputStream()));
                try {
                    CartLocationsResponseObject cartLocationsResponseObject2 = responseBody.fromJson(jsonReader, CartLocationsResponseObject.class);
                    jsonReader.close();
                    cartLocationsResponseObject = cartLocationsResponseObject2;
                } catch (Exception e) {
                    e.printStackTrace();
                    jsonReader.close();
                    Singleton.isGetAllCartSearchLocations = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(Singleton.context);
                    if (lastSyncDbModel.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                        Singleton.GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        Singleton.GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                    }
                    if (Singleton.failedServices.equals("")) {
                        Singleton.failedServices = "Locations";
                    } else {
                        Singleton.failedServices += ",Locations";
                    }
                    Singleton.showDownloadCompleteAlert();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(Singleton.context);
                    AdditionalDevicesDatabase additionalDevicesDatabase = new AdditionalDevicesDatabase(Singleton.context);
                    if (cartLocationsResponseObject != null) {
                        // Fail keeps the stored or zero stamp without running the completion
                        // check.
                        if (cartLocationsResponseObject.status.equals("fail")) {
                            Singleton.isGetAllCartSearchLocations = false;
                            LastSyncDbModel lastSyncDbModel2 = new LastSyncDbModel(Singleton.context);
                            if (lastSyncDbModel2.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel2.getLastSyncAllCartLocationsDb().equals("")) {
                                Singleton.GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                            } else {
                                Singleton.GetAllCartSearchLocations_ts = lastSyncDbModel2.getLastSyncAllCartLocationsDb();
                            }
                        } else {
                            Singleton.flagCount++;
                            Log.d("VolleyPatterns", "doInBackground: 121212: " + cartLocationsResponseObject.checkinloc.size());
                            // Example: a first sync passes 0000-00-00 00:00:00, which the encoding
                            // turned into this text, so the rows are bulk inserted; any other
                            // stamp goes through syncAllLocationsFromServer.
                            if (this.timeStamp.equals("0000-00-00%2000:00:00")) {
                                mapAndCartLocationsModel.insert_locations_fistsync(cartLocationsResponseObject.checkinloc, "main_location");
                            } else {
                                mapAndCartLocationsModel.syncAllLocationsFromServer(cartLocationsResponseObject.checkinloc, "main_location");
                            }
                            for (int i = 0; i < cartLocationsResponseObject.add_locations.size(); i++) {
                                MapDataObject mapDataObject = new MapDataObject();
                                // Gson has already typed these fields, so add_location_id is used
                                // as the location id directly.
                                mapDataObject.setLocation_id(cartLocationsResponseObject.add_locations.get(i).add_location_id);
                                mapDataObject.setLocation_name(cartLocationsResponseObject.add_locations.get(i).location_name);
                                mapDataObject.setStreet_address(cartLocationsResponseObject.add_locations.get(i).street_address);
                                mapDataObject.setCity(cartLocationsResponseObject.add_locations.get(i).city);
                                mapDataObject.setState(cartLocationsResponseObject.add_locations.get(i).state);
                                mapDataObject.setCountry(cartLocationsResponseObject.add_locations.get(i).country);
                                mapDataObject.setPincode(cartLocationsResponseObject.add_locations.get(i).pincode);
                                mapDataObject.setLatitude(cartLocationsResponseObject.add_locations.get(i).latitude);
                                mapDataObject.setLongitude(cartLocationsResponseObject.add_locations.get(i).langitude);
                                mapDataObject.setRegion(cartLocationsResponseObject.add_locations.get(i).region);
                                mapDataObject.setLocation_image(cartLocationsResponseObject.add_locations.get(i).location_image);
                                mapDataObject.setCustom_field(cartLocationsResponseObject.add_locations.get(i).custom_field);
                                mapDataObject.setCustom_field1(cartLocationsResponseObject.add_locations.get(i).custom_field1);
                                mapDataObject.setCustom_field2(cartLocationsResponseObject.add_locations.get(i).custom_field2);
                                if (!cartLocationsResponseObject.add_locations.get(i).group.equals("null")) {
                                    mapDataObject.setGroup(cartLocationsResponseObject.add_locations.get(i).group);
                                }
                                if (!cartLocationsResponseObject.add_locations.get(i).group_split.equals("null")) {
                                    mapDataObject.setGroup_split(cartLocationsResponseObject.add_locations.get(i).group_split);
                                }
                                mapDataObject.setPrice_list(cartLocationsResponseObject.add_locations.get(i).price_list);
                                // Optional fields missing from the reply arrive as null from Gson
                                // and are stored as empty text.
                                if (cartLocationsResponseObject.add_locations.get(i).unique_code != null) {
                                    mapDataObject.setUnique_code(cartLocationsResponseObject.add_locations.get(i).unique_code);
                                } else {
                                    mapDataObject.setUnique_code("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).MSISDN != null) {
                                    mapDataObject.setMSISDN(cartLocationsResponseObject.add_locations.get(i).MSISDN);
                                } else {
                                    mapDataObject.setMSISDN("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).onf_trader != null) {
                                    mapDataObject.setOnf_trader(cartLocationsResponseObject.add_locations.get(i).onf_trader);
                                } else {
                                    mapDataObject.setOnf_trader("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).last_activity != null) {
                                    mapDataObject.setLast_activity(cartLocationsResponseObject.add_locations.get(i).last_activity);
                                } else {
                                    mapDataObject.setLast_activity("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).device_type != null) {
                                    mapDataObject.setDevice_type(cartLocationsResponseObject.add_locations.get(i).device_type);
                                } else {
                                    mapDataObject.setDevice_type("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_name != null) {
                                    mapDataObject.setTrader_name(cartLocationsResponseObject.add_locations.get(i).trader_name);
                                } else {
                                    mapDataObject.setTrader_name("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_id_number != null) {
                                    mapDataObject.setTrader_id_number(cartLocationsResponseObject.add_locations.get(i).trader_id_number);
                                } else {
                                    mapDataObject.setTrader_id_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_cell_number != null) {
                                    mapDataObject.setTrader_cell_number(cartLocationsResponseObject.add_locations.get(i).trader_cell_number);
                                } else {
                                    mapDataObject.setTrader_cell_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_alternate_number != null) {
                                    mapDataObject.setTrader_alternate_number(cartLocationsResponseObject.add_locations.get(i).trader_alternate_number);
                                } else {
                                    mapDataObject.setTrader_alternate_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_gender != null) {
                                    mapDataObject.setTrader_gender(cartLocationsResponseObject.add_locations.get(i).trader_gender);
                                } else {
                                    mapDataObject.setTrader_gender("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_ethnicity != null) {
                                    mapDataObject.setTrader_ethnicity(cartLocationsResponseObject.add_locations.get(i).trader_ethnicity);
                                } else {
                                    mapDataObject.setTrader_ethnicity("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_nationality != null) {
                                    mapDataObject.setTrader_nationality(cartLocationsResponseObject.add_locations.get(i).trader_nationality);
                                } else {
                                    mapDataObject.setTrader_nationality("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_language_home != null) {
                                    mapDataObject.setTrader_language_home(cartLocationsResponseObject.add_locations.get(i).trader_language_home);
                                } else {
                                    mapDataObject.setTrader_language_home("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_language_preferred != null) {
                                    mapDataObject.setTrader_language_preferred(cartLocationsResponseObject.add_locations.get(i).trader_language_preferred);
                                } else {
                                    mapDataObject.setTrader_language_preferred("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).contact_method_preferred != null) {
                                    mapDataObject.setContact_method_preferred(cartLocationsResponseObject.add_locations.get(i).contact_method_preferred);
                                } else {
                                    mapDataObject.setContact_method_preferred("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).social_media != null) {
                                    mapDataObject.setSocial_media(cartLocationsResponseObject.add_locations.get(i).social_media);
                                } else {
                                    mapDataObject.setSocial_media("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).assistant_name != null) {
                                    mapDataObject.setAssistant_name(cartLocationsResponseObject.add_locations.get(i).assistant_name);
                                } else {
                                    mapDataObject.setAssistant_name("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).assistant_contact_number != null) {
                                    mapDataObject.setAssistant_contact_number(cartLocationsResponseObject.add_locations.get(i).assistant_contact_number);
                                } else {
                                    mapDataObject.setAssistant_contact_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).pwf_trader != null) {
                                    mapDataObject.setPwf_trader(cartLocationsResponseObject.add_locations.get(i).pwf_trader);
                                } else {
                                    mapDataObject.setPwf_trader("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).pwf_account_number != null) {
                                    mapDataObject.setPwf_account_number(cartLocationsResponseObject.add_locations.get(i).pwf_account_number);
                                } else {
                                    mapDataObject.setPwf_account_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).gaming_allowed != null) {
                                    mapDataObject.setGaming_allowed(cartLocationsResponseObject.add_locations.get(i).gaming_allowed);
                                } else {
                                    mapDataObject.setGaming_allowed("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).assistant_nationality != null) {
                                    mapDataObject.setAssistant_nationality(cartLocationsResponseObject.add_locations.get(i).assistant_nationality);
                                } else {
                                    mapDataObject.setAssistant_nationality("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).assistant_language != null) {
                                    mapDataObject.setAssistant_language(cartLocationsResponseObject.add_locations.get(i).assistant_language);
                                } else {
                                    mapDataObject.setAssistant_language("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).location_code != null) {
                                    mapDataObject.setLocation_code(cartLocationsResponseObject.add_locations.get(i).location_code);
                                } else {
                                    mapDataObject.setLocation_code("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).IMEI != null) {
                                    mapDataObject.setIMEI(cartLocationsResponseObject.add_locations.get(i).IMEI);
                                } else {
                                    mapDataObject.setIMEI("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).asylum_permit_number != null) {
                                    mapDataObject.setAsylum_permit_number(cartLocationsResponseObject.add_locations.get(i).asylum_permit_number);
                                } else {
                                    mapDataObject.setAsylum_permit_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_email != null) {
                                    mapDataObject.setTrader_email(cartLocationsResponseObject.add_locations.get(i).trader_email);
                                } else {
                                    mapDataObject.setTrader_email("");
                                }
                                // These last optional fields are set only when present; when null,
                                // the object keeps its own default.
                                if (cartLocationsResponseObject.add_locations.get(i).trader_whatsapp_number != null) {
                                    mapDataObject.setTrader_whatsapp_number(cartLocationsResponseObject.add_locations.get(i).trader_whatsapp_number);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).type_of_id != null) {
                                    mapDataObject.setType_of_id(cartLocationsResponseObject.add_locations.get(i).type_of_id);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).type_of_id_number != null) {
                                    mapDataObject.setType_of_id_number(cartLocationsResponseObject.add_locations.get(i).type_of_id_number);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).competitor_device != null) {
                                    mapDataObject.setCompetitor_device(cartLocationsResponseObject.add_locations.get(i).competitor_device);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).supplier != null) {
                                    mapDataObject.setSupplier(cartLocationsResponseObject.add_locations.get(i).supplier);
                                }
                                mapDataObject.setCart_location_type("add_location");
                                // Stored location: deleted on delete_status 1 or when its type is
                                // Approved in any case, otherwise updated. Unknown location:
                                // inserted only when status is 0 and the type is not Approved.
                                if (mapAndCartLocationsModel.isLocationQExist(mapDataObject.getLocation_id())) {
                                    Log.d("VolleyPatterns", "doInBackground: all search12: exist: " + i);
                                    if (cartLocationsResponseObject.add_locations.get(i).delete_status.equals("1")) {
                                        mapAndCartLocationsModel.deleteRow(mapDataObject.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: all search12: deleted: " + i);
                                    } else if (cartLocationsResponseObject.add_locations.get(i).type.equalsIgnoreCase("Approved")) {
                                        mapAndCartLocationsModel.deleteRow(mapDataObject.getLocation_id());
                                    } else {
                                        mapAndCartLocationsModel.update_locations(mapDataObject, mapDataObject.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: all search12: updated: " + i);
                                    }
                                } else if (cartLocationsResponseObject.add_locations.get(i).delete_status.equals("0") && !cartLocationsResponseObject.add_locations.get(i).type.equalsIgnoreCase("Approved")) {
                                    mapAndCartLocationsModel.insert_locations(mapDataObject);
                                    Log.d("VolleyPatterns", "doInBackground: all search12: inserted: " + i);
                                }
                            }
                            // additional_devices may be absent; when present, rows are keyed by
                            // location_additionaldevice_id and follow the usual delete, update or
                            // insert-on-0 rule.
                            if (cartLocationsResponseObject.additional_devices != null) {
                                for (int i = 0; i < cartLocationsResponseObject.additional_devices.size(); i++) {
                                    AdditionalDeviceModel additionalDeviceModel = new AdditionalDeviceModel();
                                    additionalDeviceModel.setLocation_additionaldevice_id(cartLocationsResponseObject.additional_devices.get(i).location_additionaldevice_id);
                                    additionalDeviceModel.setMSISDN(cartLocationsResponseObject.additional_devices.get(i).MSISDN);
                                    additionalDeviceModel.setIMEI(cartLocationsResponseObject.additional_devices.get(i).IMEI);
                                    additionalDeviceModel.setDevice_type(cartLocationsResponseObject.additional_devices.get(i).device_type);
                                    additionalDeviceModel.setLocation_id(cartLocationsResponseObject.additional_devices.get(i).location_id);
                                    additionalDeviceModel.setDelete_status(cartLocationsResponseObject.additional_devices.get(i).delete_status);
                                    if (additionalDevicesDatabase.isAdditionalDeviceExist(additionalDeviceModel.getLocation_additionaldevice_id())) {
                                        Log.d("VolleyPatterns", "doInBackground: all additional device: exist: " + i);
                                        if (additionalDeviceModel.getDelete_status().equals("1")) {
                                            additionalDevicesDatabase.deleteRow(additionalDeviceModel.getLocation_additionaldevice_id());
                                            Log.d("VolleyPatterns", "doInBackground: all additional device: deleted: " + i);
                                        } else {
                                            additionalDevicesDatabase.update_additional_device(additionalDeviceModel, additionalDeviceModel.getLocation_additionaldevice_id());
                                            Log.d("VolleyPatterns", "doInBackground: all additional device: updated: " + i);
                                        }
                                    } else if (additionalDeviceModel.getDelete_status().equals("0")) {
                                        additionalDevicesDatabase.insert_additional_device(additionalDeviceModel);
                                        Log.d("VolleyPatterns", "doInBackground: all additional device: inserted: " + i);
                                    }
                                }
                            }
                            // After a successful round the reset preferences let
                            // getAllCartSearchLocations send the stored stamp next time.
                            SharedPreferences commonPrefs = Singleton.context.getSharedPreferences(Constants.appName, 0);
                            SharedPreferences.Editor editor = commonPrefs.edit();
                            editor.putString(Constants.RESET_TIME_STAMP, "yes");
                            editor.putInt(Constants.CURRENT_LOCATION_RESET_TIME, 1);
                            editor.commit();
                            // Markers cleared and stamp set to now before the completion check,
                            // which needs this flag false.
                            Singleton.requestInProgress = false;
                            Singleton.isGetAllCartSearchLocations = false;
                            Singleton.GetAllCartSearchLocations_ts = TimeManager.getCurrentTimeStamp();
                            Singleton.showDownloadCompleteAlert();
                        }
                    }
                } catch (Exception e) {
                    // Processing errors keep the stored or zero stamp and record Locations; rows
                    // already written stay in the tables.
                    Log.d("VolleyPatterns", "doInBackground: catch1: " + e.toString());
                    Singleton.isGetAllCartSearchLocations = false;
                    LastSyncDbModel lastSyncDbModel3 = new LastSyncDbModel(Singleton.context);
                    if (lastSyncDbModel3.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel3.getLastSyncAllCartLocationsDb().equals("")) {
                        Singleton.GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        Singleton.GetAllCartSearchLocations_ts = lastSyncDbModel3.getLastSyncAllCartLocationsDb();
                    }
                    if (Singleton.failedServices.equals("")) {
                        Singleton.failedServices = "Locations";
                    } else {
                        Singleton.failedServices += ",Locations";
                    }
                    Singleton.showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Log.e("VolleyPatterns", "doInBackground:locations: timeout " + e.toString());
                Singleton.isGetAllCartSearchLocations = false;
                LastSyncDbModel lastSyncDbModel4 = new LastSyncDbModel(Singleton.context);
                Log.d("VolleyPatterns", "doInBackground: syn: " + lastSyncDbModel4.getLastSyncAllCartLocationsDb());
                if (lastSyncDbModel4.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel4.getLastSyncAllCartLocationsDb().equals("")) {
                    Singleton.GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                } else {
                    Singleton.GetAllCartSearchLocations_ts = lastSyncDbModel4.getLastSyncAllCartLocationsDb();
                }
                if (Singleton.failedServices.equals("")) {
                    Singleton.failedServices = "Locations";
                } else {
                    Singleton.failedServices += ",Locations";
                }
                Singleton.showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("VolleyPatterns", "doInBackground: catch3: " + e.toString());
                Singleton.isGetAllCartSearchLocations = false;
                LastSyncDbModel lastSyncDbModel5 = new LastSyncDbModel(Singleton.context);
                Log.d("VolleyPatterns", "doInBackground: syn: " + lastSyncDbModel5.getLastSyncAllCartLocationsDb());
                if (lastSyncDbModel5.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel5.getLastSyncAllCartLocationsDb().equals("")) {
                    Singleton.GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                } else {
                    Singleton.GetAllCartSearchLocations_ts = lastSyncDbModel5.getLastSyncAllCartLocationsDb();
                }
                if (Singleton.failedServices.equals("")) {
                    Singleton.failedServices = "Locations";
                } else {
                    Singleton.failedServices += ",Locations";
                }
                Singleton.showDownloadCompleteAlert();
            }
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    public static class getVistedLocationsSync extends AsyncTask<Void, Void, String> {
        /**
         * Stamp from the starter; spaces are replaced with %20 before it goes into the URL.
         */
        String timeStamp = "";

        public getVistedLocationsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        /**
         * GETs visited locations for user_id since the stamp and inserts every schedulelocations
         * row. Timeouts and I/O errors add Visited Locations to failedServices.
         */
        protected String doInBackground(Void... urls) {

            String response_str = "";
            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");
                URL url = new URL(Constants.KLocationsVisited_test + "/" + String.valueOf(Singleton.user_id) + "/" + timeStamp);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer response = new StringBuffer();
                String responseSingle = null;
                while ((responseSingle = br.readLine()) != null) {
                    response.append(responseSingle);
                }
                br.close();
                conn.disconnect();
                try {
                    JSONObject jobj = new JSONObject(response.toString());
                    response_str = jobj.getString(Constants.RESPONSE_STATUS);
                    // A parsed reply first dismisses the shared dialog if it is showing.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                    // Fail shows a toast and keeps the stored or zero stamp without running the
                    // completion check.
                    if (response_str.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, response_str, Toast.LENGTH_SHORT).show();
                        isGetVistedLocations = false;
                        LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                        if (lastSyncModel.getLastSyncVisitedLocations() == null || lastSyncModel.getLastSyncVisitedLocations().equals("")) {
                            GetVistedLocations_ts = "0000-00-00 00:00:00";
                        } else {
                            GetVistedLocations_ts = lastSyncModel.getLastSyncVisitedLocations();
                        }
                    } else {

                        LocationVisitedModel locationVisitedmodel = new LocationVisitedModel(context);
                        JSONArray schedulelocations = jobj.getJSONArray("schedulelocations");
                        // Only flagCount rises here; count and the dashboard progress call are not
                        // used for this service.
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: visited locations: 1111: " + schedulelocations.length());
                        for (int j = 0; j < schedulelocations.length(); j++) {
                            JSONObject schedulelocationsobj = schedulelocations.getJSONObject(j);
                            LocationVisited LocationVisitedModel = new LocationVisited();
                            // activity_id becomes the row id; every id is parsed as int, so a
                            // non-numeric id sends the reply to the catch.
                            LocationVisitedModel.setId(Integer.parseInt(schedulelocationsobj.getString("activity_id")));
                            LocationVisitedModel.setSchedule_id(Integer.parseInt(schedulelocationsobj.getString("schedule_id")));
                            LocationVisitedModel.setLocation_id(Integer.parseInt(schedulelocationsobj.getString("location_id")));
                            LocationVisitedModel.setCheck_in_time(schedulelocationsobj.getString("checkin_time"));
                            LocationVisitedModel.setCheck_out_time(schedulelocationsobj.getString("checkout_time"));
                            LocationVisitedModel.setUser_id(Integer.parseInt(schedulelocationsobj.getString("user_id")));
                            // Rows are inserted without an existence or delete_status check.
                            locationVisitedmodel.insert_location_visited(LocationVisitedModel);

                        }
                        requestInProgress = false;
                        isGetVistedLocations = false;
                        GetVistedLocations_ts = TimeManager.getCurrentTimeStamp();
                        showDownloadCompleteAlert();
                    }
                    // requestInProgress is cleared after either branch, so a fail reply also
                    // clears it here.
                    requestInProgress = false;
                    return "success";
                } catch (Exception e) {
                    isGetVistedLocations = false;
                    LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                    if (lastSyncModel.getLastSyncVisitedLocations() == null || lastSyncModel.getLastSyncVisitedLocations().equals("")) {
                        GetVistedLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        GetVistedLocations_ts = lastSyncModel.getLastSyncVisitedLocations();
                    }
                    showDownloadCompleteAlert();
                    return "success";
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetVistedLocations = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncVisitedLocations() == null || lastSyncModel.getLastSyncVisitedLocations().equals("")) {
                    GetVistedLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetVistedLocations_ts = lastSyncModel.getLastSyncVisitedLocations();
                }
                if (failedServices.equals("")) {
                    failedServices = "Visited Locations";
                } else {
                    failedServices = failedServices + "," + "Visited Locations";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetVistedLocations = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncVisitedLocations() == null || lastSyncModel.getLastSyncVisitedLocations().equals("")) {
                    GetVistedLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetVistedLocations_ts = lastSyncModel.getLastSyncVisitedLocations();
                }
                if (failedServices.equals("")) {
                    failedServices = "Visited Locations";
                } else {
                    failedServices = failedServices + "," + "Visited Locations";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }

        protected void onProgressUpdate(Void... progress) {

        }

        protected void onPostExecute(String result) {

        }
    }

    public static class task_questionsSync extends AsyncTask<Void, Void, String> {
        /**
         * Stamp from the starter, encoded in place before use.
         */
        String timeStamp = "";

        public task_questionsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        /**
         * GETs task questions and task groups for client_id since the stamp and upserts both
         * arrays. Timeouts and I/O errors add TaskQuestions to failedServices.
         */
        protected String doInBackground(Void... urls) {

            String response_str = "";
            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");

                URL url = new URL(Constants.KTaskQuestions_test + "/" + String.valueOf(Singleton.client_id) + "/" + timeStamp);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer response = new StringBuffer();
                String responseSingle = null;
                while ((responseSingle = br.readLine()) != null) {
                    response.append(responseSingle);
                }
                br.close();
                conn.disconnect();
                try {
                    JSONObject jobj = new JSONObject(response.toString());
                    response_str = jobj.getString(Constants.RESPONSE_STATUS);
                    if (response_str.equalsIgnoreCase("fail")) {
                        Toast.makeText(context, response_str, Toast.LENGTH_SHORT).show();
                        isTask_questions = false;
                        LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                        if (lastSyncModel.getLastSyncTaskQuestions() == null || lastSyncModel.getLastSyncTaskQuestions().equals("")) {
                            Task_questions_ts = "0000-00-00 00:00:00";
                        } else {
                            Task_questions_ts = lastSyncModel.getLastSyncTaskQuestions();
                        }
                    } else {
                        TaskQuestionsModel taskquemodel = new TaskQuestionsModel(context);
                        TaskGroupModel taskgroupsmodel = new TaskGroupModel(context);

                        JSONArray task_question = jobj.getJSONArray("task_questions");
                        JSONArray task_groups = jobj.getJSONArray("task_groups");
                        // count always rises; flagCount rises only when the task list screen is
                        // not on its task-questions page.
                        count++;
                        if (TaskListActivity.page != "TaskQuestions" || !TaskListActivity.page.equals("TaskQuestions")) {
                            flagCount++;
                        }
                        Log.d("VolleyPatterns", "doInBackground: taskQue: 1111" + task_question.length());
                        for (int j = 0; j < task_question.length(); j++) {
                            JSONObject task_questionobj = task_question.getJSONObject(j);
                            Log.e("QuestionSync", task_questionobj.getString("dependent") + "........." + task_questionobj.getString("trigger_answer"));
                            Question problemmodel = new Question();
                            problemmodel.setTask_question_id(Integer.parseInt(task_questionobj.getString("task_question_id")));
                            problemmodel.setTask_id(Integer.parseInt(task_questionobj.getString("task_id")));
                            // dependent is stored through setOption and order through setOrder,
                            // both parsed as int.
                            problemmodel.setOption(Integer.parseInt(task_questionobj.getString("dependent")));
                            problemmodel.setOrder(Integer.parseInt(task_questionobj.getString("order")));
                            if (!task_questionobj.getString("trigger_answer").equals("")) {
                                problemmodel.setAnwer_details(task_questionobj.getString("trigger_answer"));
                            } else {
                                problemmodel.setAnwer_details(task_questionobj.getString("trigger_answer"));
                            }

                            Log.e("if oh hani", task_questionobj.getString("dependent") + "...");

                            // The text null, which getString gives for a JSON null, leaves the
                            // question without a group id.
                            if (!task_questionobj.getString("task_group_id").equals("null")) {
                                problemmodel.setTask_qusetion_group_id(Integer.parseInt(task_questionobj.getString("task_group_id")));
                            }

                            problemmodel.setQuestion_text(task_questionobj.getString("question_text"));
                            problemmodel.setType_of_answer(task_questionobj.getString("type_of_answer"));
                            problemmodel.setCompulsory(task_questionobj.getString("compulsory"));
                            // Only multiple and multi_select answer types store answers. Example:
                            // a text question keeps answers unset.
                            if (task_questionobj.get("type_of_answer").equals("multiple")) {
                                problemmodel.setAnswer(task_questionobj.getString("answers"));
                            }
                            if (task_questionobj.get("type_of_answer").equals("multi_select")) {
                                problemmodel.setAnswer(task_questionobj.getString("answers"));
                            }

                            // Stored question: deleted on delete_status 1, otherwise updated; an
                            // unknown question is inserted only on 0.
                            if (taskquemodel.isTaskQuestionExist(Integer.parseInt(task_questionobj.getString("task_question_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: taskQue: exist" + j);
                                if (task_questionobj.getString("delete_status").equals("1")) {
                                    taskquemodel.deleteRow(Integer.parseInt(task_questionobj.getString("task_question_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: deleted " + j);
                                } else {
                                    taskquemodel.update_task_question(problemmodel, Integer.parseInt(task_questionobj.getString("task_question_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: udpated " + j);
                                }
                            } else {
                                if (task_questionobj.getString("delete_status").equals("0")) {
                                    taskquemodel.insert_task_question(problemmodel);
                                    Log.d("VolleyPatterns", "doInBackground: taskQue: inserted" + j);
                                }
                            }
                        }
                        Log.d("VolleyPatterns", "doInBackground: taskqrps: 2222: " + task_groups.length());
                        // Groups are keyed by task_group_id and follow the same upsert rule.
                        for (int j = 0; j < task_groups.length(); j++) {
                            JSONObject task_groupobj = task_groups.getJSONObject(j);
                            TaskGroup taskgroup = new TaskGroup();
                            taskgroup.setTask_group_id(Integer.parseInt(task_groupobj.getString("task_group_id")));
                            taskgroup.setTaskGroupName(task_groupobj.getString("task_group"));
                            taskgroup.setTask_id(Integer.parseInt(task_groupobj.getString("task_id")));
                            taskgroup.setDependent(Integer.parseInt(task_groupobj.getString("dependent")));
                            if (taskgroupsmodel.isTaskGroupExist(Integer.parseInt(task_groupobj.getString("task_group_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: taskqrps: exist " + j);
                                if (task_groupobj.getString("delete_status").equals("1")) {
                                    taskgroupsmodel.deleteRow(Integer.parseInt(task_groupobj.getString("task_group_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: deleted " + j);
                                } else {
                                    taskgroupsmodel.update_task_group(taskgroup, Integer.parseInt(task_groupobj.getString("task_group_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: updated " + j);
                                }
                            } else {
                                if (task_groupobj.getString("delete_status").equals("0")) {
                                    taskgroupsmodel.insert_task_group(taskgroup);
                                    Log.d("VolleyPatterns", "doInBackground: taskqrps: inserted " + j);
                                }
                            }
                        }
                        // Success clears both markers, stamps now, reports the count and runs the
                        // completion check.
                        requestInProgress = false;
                        isTask_questions = false;
                        Task_questions_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Task Questions");
                        showDownloadCompleteAlert();

                        // Only refresh the task list when it is showing the task questions page
                        if (TaskListActivity.page != "TaskQuestions" && !TaskListActivity.page.equals("TaskQuestions")) {

                        } else {
                            TaskListActivity.refreshTaskQuestions(count, "Task Questions");
                        }
                    }
                    return "success";
                } catch (Exception e) {
                    isTask_questions = false;
                    LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                    if (lastSyncModel.getLastSyncTaskQuestions() == null || lastSyncModel.getLastSyncTaskQuestions().equals("")) {
                        Task_questions_ts = "0000-00-00 00:00:00";
                    } else {
                        Task_questions_ts = lastSyncModel.getLastSyncTaskQuestions();
                    }
                    showDownloadCompleteAlert();
                    return "success";
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isTask_questions = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncTaskQuestions() == null || lastSyncModel.getLastSyncTaskQuestions().equals("")) {
                    Task_questions_ts = "0000-00-00 00:00:00";
                } else {
                    Task_questions_ts = lastSyncModel.getLastSyncTaskQuestions();
                }
                if (failedServices.equals("")) {
                    failedServices = "TaskQuestions";
                } else {
                    failedServices = failedServices + "," + "TaskQuestions";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isTask_questions = false;
                LastSyncDbModel lastSyncModel = new LastSyncDbModel(context);
                if (lastSyncModel.getLastSyncTaskQuestions() == null || lastSyncModel.getLastSyncTaskQuestions().equals("")) {
                    Task_questions_ts = "0000-00-00 00:00:00";
                } else {
                    Task_questions_ts = lastSyncModel.getLastSyncTaskQuestions();
                }
                if (failedServices.equals("")) {
                    failedServices = "TaskQuestions";
                } else {
                    failedServices = failedServices + "," + "TaskQuestions";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }

        protected void onProgressUpdate(Void... progress) {

        }

        protected void onPostExecute(String result) {

        }
    }


    public static class getTaskListsSync extends AsyncTask<Void, Void, String> {
        /**
         * Stamp from the starter, encoded in place before use.
         */
        String timeStamp = "";

        public getTaskListsSync(String updatedTimeStamp) {
            this.timeStamp = updatedTimeStamp;

        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                timeStamp = timeStamp.replaceAll(" ", "%20");
                URL url = new URL(Constants.KTasks_test + "/" + String.valueOf(user_id) + "/" + timeStamp);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.getOutputStream().close();

                connection.connect();
                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                connection.disconnect();
                try {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    // Fail shows a toast, clears the flag, keeps the stored stamp and returns
                    // without the completion check.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast toast = Toast.makeText(context, status, Toast.LENGTH_SHORT);
                        toast.show();
                        Singleton.isGetTaskLists = false;

                        LastSyncDbModel model = new LastSyncDbModel(context);
                        if (model.getLastSyncAllTaskList().equals("") && model.getLastSyncAllTaskList() == null) {
                            GetTaskLists_ts = "0000-00-00 00:00:00";
                        } else {
                            GetTaskLists_ts = model.getLastSyncAllTaskList();
                        }

                        return "success";


                    } else {

                        TaskModel taskModel = new TaskModel(context);
                        JSONArray taskList = jsonObject.getJSONArray("tasks");
                        count += 1;
                        flagCount += 1;

                        Log.d("VolleyPatterns", "doInBackground: taskList: 1111" + taskList.length());
                        for (int i = 0; i < taskList.length(); i++) {
                            JSONObject task = taskList.getJSONObject(i);
                            Task task_data = new Task();


                            task_data.setTask_id(Integer.parseInt(task.getString("task_id")));
                            task_data.setTask_name(task.getString("task_name"));
                            // qcount is stored as text through setTask_count.
                            task_data.setTask_count(task.getString("qcount"));

                            // The text null, from a JSON null, leaves assignment, group or split
                            // unset.
                            if (!task.getString("assignment").equals("null")) {
                                task_data.setAssignment(task.getString("assignment"));
                            }
                            if (!task.getString("group").equals("null")) {
                                task_data.setGroup(task.getString("group"));
                            }
                            if (!task.getString("group_split").equals("null")) {
                                task_data.setGroup_split(task.getString("group_split"));
                            }

                            task_data.setCompulsory(task.getString("compulsory"));
                            task_data.setLocationType(task.getString("location_type"));
                            // getInt takes a number or a numeric string; other text aborts the
                            // reply through the generic catch.
                            task_data.setAddLocationTask(task.getInt("add_locationtask"));
                            // Every stored task gets status 1.
                            task_data.setStatus(1);

                            if (taskModel.isTaskExist(Integer.parseInt(task.getString("task_id")))) { // task already existing in tasks table

                                Log.d("VolleyPatterns", "doInBackground: taskList: exist" + i);
                                if (task.getString("delete_status").equals("1")) {
                                    taskModel.deleteRow(Integer.parseInt(task.getString("task_id")));
                                    Log.d("VolleyPatterns", "doInBackground: taskList: deleted" + i);
                                } else {
                                    // A stored task that is not deleted is still removed when its
                                    // status is exactly Inactive; any other status updates it.
                                    if (task.getString("status").equals("Inactive")) {
                                        taskModel.deleteRow(Integer.parseInt(task.getString("task_id")));
                                        Log.d("VolleyPatterns", "doInBackground: taskList: deactivated" + i);
                                    } else {
                                        taskModel.update_task(task_data, Integer.parseInt(task.getString("task_id")));
                                        Log.d("VolleyPatterns", "doInBackground: taskList: updated" + i);

                                    }
                                }
                            } else {
                                // Example: an unknown task with status Inactive, or with
                                // delete_status 1, is not stored.
                                if (task.getString("delete_status").equals("0") && task.getString("status").equals("Active")) { // inserting new tasks
                                    taskModel.insert_task(task_data);
                                    Log.d("VolleyPatterns", "doInBackground: taskList: inserted" + i);
                                }

                            }
                        }

                        // Success clears both markers, stamps now, reports the count and runs the
                        // completion check.
                        requestInProgress = false;
                        isGetTaskLists = false;
                        GetTaskLists_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Tasks");
                        showDownloadCompleteAlert();

                        return "success";
                    }
                } catch (Exception e) {

                    isGetTaskLists = false;
                    LastSyncDbModel model = new LastSyncDbModel(context);
                    if (model.getLastSyncAllTaskList() == null || model.getLastSyncAllTaskList().equals("")) {
                        GetTaskLists_ts = "0000-00-00 00:00:00";
                    } else {
                        GetTaskLists_ts = model.getLastSyncAllTaskList();
                    }
                    showDownloadCompleteAlert();
                    return "success";

                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetTaskLists = false;
                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncAllTaskList().equals("") && model.getLastSyncAllTaskList() == null) {
                    GetTaskLists_ts = "0000-00-00 00:00:00";
                } else {
                    GetTaskLists_ts = model.getLastSyncAllTaskList();
                }

                if (failedServices.equals("")) {
                    failedServices = "TaskList";
                } else {
                    failedServices += ",TaskList";
                }

                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();

                isGetTaskLists = false;
                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncAllTaskList().equals("") && model.getLastSyncAllTaskList() == null) {
                    GetTaskLists_ts = "0000-00-00 00:00:00";
                } else {
                    GetTaskLists_ts = model.getLastSyncAllTaskList();
                }

                if (failedServices.equals("")) {
                    failedServices = "TaskList";
                } else {
                    failedServices += ",TaskList";
                }
                showDownloadCompleteAlert();

            }

            return "success";

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    public static class getContentSync extends AsyncTask<Void, Void, String> {
        /**
         * Stamp from the starter, encoded in place before use.
         */
        String timeStamp = "";

        public getContentSync(String updatedTimeStamp) {
            this.timeStamp = updatedTimeStamp;

        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                timeStamp = timeStamp.replaceAll(" ", "%20");
                URL url = new URL(Constants.KGet_content_view_test + "/" + String.valueOf(client_id) + "/" + timeStamp);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.getOutputStream().close();
                connection.connect();
                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                connection.disconnect();
                try {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // Fail shows a toast, clears the flag and returns without the completion
                    // check.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast toast = Toast.makeText(context, status, Toast.LENGTH_SHORT);
                        toast.show();
                        isGetContent = false;
                        LastSyncDbModel model = new LastSyncDbModel(context);
                        if (model.getLastSyncContent().equals("") && model.getLastSyncContent() == null) {
                            GetContent_ts = "0000-00-00 00:00:00";
                        } else {
                            GetContent_ts = model.getLastSyncContent();
                        }
                        return "success";
                    } else {

                        ContentModel contentModel = new ContentModel(context);
                        JSONArray taskList = jsonObject.getJSONArray("files");
                        count += 1;
                        flagCount += 1;

                        Log.d("VolleyPatterns", "doInBackground: content: 1111: " + taskList.length());
                        for (int i = 0; i < taskList.length(); i++) {
                            JSONObject task = taskList.getJSONObject(i);
                            CategoryDataObject categoryData = new CategoryDataObject();
                            categoryData.setContent_id(Integer.parseInt(task.getString("content_id")));
                            categoryData.setCategory_id(Integer.parseInt(task.getString("category_id")));
                            categoryData.setFilename(task.getString("filename"));
                            // file_size is parsed as long, so sizes above the int range are kept.
                            categoryData.setFile_size(Long.parseLong(task.getString("file_size")));
                            categoryData.setCategory_name(task.getString("category_name"));

                            // Stored file: deleted on delete_status 1, otherwise updated; unknown
                            // file inserted only on 0.
                            if (contentModel.isContentExist(Integer.parseInt(task.getString("content_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: content: exist: " + i);
                                if (task.getString("delete_status").equals("1")) {
                                    contentModel.deleteRow(Integer.parseInt(task.getString("content_id")));
                                    Log.d("VolleyPatterns", "doInBackground: content: deleted: " + i);
                                } else {
                                    contentModel.update_content(categoryData, Integer.parseInt(task.getString("content_id")));
                                    Log.d("VolleyPatterns", "doInBackground: content: updated: " + i);
                                }
                            } else {
                                if (task.getString("delete_status").equals("0")) {
                                    contentModel.insert_content(categoryData);
                                    Log.d("VolleyPatterns", "doInBackground: content: inserted: " + i);
                                }

                            }

                        }
                        // Success clears both markers, stamps now, reports the count and runs the
                        // completion check.
                        requestInProgress = false;
                        isGetContent = false;
                        GetContent_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Content");
                        showDownloadCompleteAlert();
                        return "success";
                    }

                } catch (Exception e) {
                    isGetContent = false;
                    LastSyncDbModel model = new LastSyncDbModel(context);
                    if (model.getLastSyncContent().equals("") && model.getLastSyncContent() == null) {
                        GetContent_ts = "0000-00-00 00:00:00";
                    } else {
                        GetContent_ts = model.getLastSyncContent();
                    }
                    showDownloadCompleteAlert();
                    return "success";

                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetContent = false;
                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncContent().equals("") && model.getLastSyncContent() == null) {
                    GetContent_ts = "0000-00-00 00:00:00";
                } else {
                    GetContent_ts = model.getLastSyncContent();
                }

                if (failedServices.equals("")) {
                    failedServices = "Content";
                } else {
                    failedServices += ",content";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetContent = false;

                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncContent().equals("") && model.getLastSyncContent() == null) {
                    GetContent_ts = "0000-00-00 00:00:00";
                } else {
                    GetContent_ts = model.getLastSyncContent();
                }

                if (failedServices.equals("")) {
                    failedServices = "Content";
                } else {
                    failedServices += ",content";
                }

                showDownloadCompleteAlert();

            }

            return "success";

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    public static class getCategoriesSync extends AsyncTask<Void, Void, String> {
        /**
         * Stamp from the starter, encoded in place before use.
         */
        String timeStamp = "";

        public getCategoriesSync(String updatedTimeStamp) {
            this.timeStamp = updatedTimeStamp;

        }


        @Override
        protected String doInBackground(Void... params) {
            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");
                URL url = new URL(Constants.KCategories_test + "/" + String.valueOf(client_id) + "/" + timeStamp);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.getOutputStream().close();
                connection.connect();
                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                connection.disconnect();
                try {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // Fail clears the flag and returns without the completion check.
                    if (status.equalsIgnoreCase("fail")) {
                        isGetCategories = false;
                        LastSyncDbModel model = new LastSyncDbModel(context);
                        if (model.getLastSyncCategories().equals("") && model.getLastSyncCategories() == null) {
                            GetCategories_ts = "0000-00-00 00:00:00";
                        } else {
                            GetCategories_ts = model.getLastSyncCategories();
                        }
                        return "success";
                    } else {

                        CategoryModel categoryModel = new CategoryModel(context);
                        JSONArray taskList = jsonObject.getJSONArray("content");
                        count += 1;
                        flagCount += 1;
                        Log.d("VolleyPatterns", "doInBackground: categories: " + taskList.length());
                        for (int i = 0; i < taskList.length(); i++) {
                            JSONObject task = taskList.getJSONObject(i);
                            CategoryDataObject category_data = new CategoryDataObject();
                            category_data.setCategory_id(Integer.parseInt(task.getString("category_id")));
                            category_data.setCategory_name(task.getString("category_name"));
                            // count is kept as the server's text.
                            category_data.setCount(task.getString("count"));
                            // Stored category: deleted on delete_status 1, otherwise updated;
                            // unknown category inserted only on 0.
                            if (categoryModel.isCategoryExist(Integer.parseInt(task.getString("category_id")))) {
                                Log.d("VolleyPatterns", "doInBackground: categories: exist" + i);
                                if (task.getString("delete_status").equals("1")) {
                                    categoryModel.deleteRow(Integer.parseInt(task.getString("category_id")));
                                    Log.d("VolleyPatterns", "doInBackground: categories: deleted" + i);
                                } else {
                                    categoryModel.update_category(category_data, Integer.parseInt(task.getString("category_id")));
                                    Log.d("VolleyPatterns", "doInBackground: categories: updated" + i);
                                }
                            } else {
                                if (task.getString("delete_status").equals("0")) {
                                    categoryModel.insert_category(category_data);
                                    Log.d("VolleyPatterns", "doInBackground: categories: inserted" + i);
                                }

                            }

                        }
                        // Success clears both markers, stamps now, reports the count and runs the
                        // completion check.
                        requestInProgress = false;
                        isGetCategories = false;
                        GetCategories_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "Categories");
                        showDownloadCompleteAlert();
                        return "success";
                    }

                } catch (Exception e) {
                    isGetCategories = false;
                    LastSyncDbModel model = new LastSyncDbModel(context);
                    if (model.getLastSyncCategories().equals("") && model.getLastSyncCategories() == null) {
                        GetCategories_ts = "0000-00-00 00:00:00";
                    } else {
                        GetCategories_ts = model.getLastSyncCategories();
                    }
                    showDownloadCompleteAlert();
                    return "success";

                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetCategories = false;

                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncCategories().equals("") && model.getLastSyncCategories() == null) {
                    GetCategories_ts = "0000-00-00 00:00:00";
                } else {
                    GetCategories_ts = model.getLastSyncCategories();
                }

                if (failedServices.equals("")) {
                    failedServices = "Categories";
                } else {
                    failedServices += ",Categries";
                }

                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetCategories = false;
                LastSyncDbModel model = new LastSyncDbModel(context);
                if (model.getLastSyncCategories().equals("") && model.getLastSyncCategories() == null) {
                    GetCategories_ts = "0000-00-00 00:00:00";
                } else {
                    GetCategories_ts = model.getLastSyncCategories();
                }

                if (failedServices.equals("")) {
                    failedServices = "Categories";
                } else {
                    failedServices += ",Categries";
                }

                showDownloadCompleteAlert();

            }

            return "success";

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }


	public static class todayListSync extends AsyncTask<Void, Void, String>
	{
		/**
		 * Stamp from the starter, encoded in place before use.
		 */
		String timeStamp = "";

		public todayListSync(String time_stamp) {
			this.timeStamp = time_stamp;

		}

		@Override
		protected String doInBackground(Void... params) {
			try {

				timeStamp = timeStamp.replaceAll(" ","%20");

				URL url = new URL(Constants.KTodayCalendar_test+"/"+String.valueOf(user_id)+"/"+timeStamp);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				// The output stream is opened and closed at once, so no body content is written
				// before connecting.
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
				try {
					JSONObject json_data = new JSONObject(result.toString());
					String status = json_data.getString(Constants.RESPONSE_STATUS);

					// Fail clears the flag and keeps the stored stamp without running the
					// completion check.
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


						count++;
						flagCount++;
						Log.d("VolleyPatterns", "doInBackground: today : "+"1111 : "+today.length());
						for(int i = 0;i < today.length();i++)
						{
							JSONObject todayJSONObject = today.getJSONObject(i);
							Today_Week_DataObject todayweek = new Today_Week_DataObject();

							// location_id and schedule_id are parsed as int; the other fields are
							// kept as text.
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
							if (!todayJSONObject.getString("group").equals("null")) {
								todayweek.setGroup(todayJSONObject.getString("group"));
							}
							if (!todayJSONObject.getString("group_split").equals("null")) {
								todayweek.setGroup_split(todayJSONObject.getString("group_split"));
							}
							todayweek.setPrice_list(todayJSONObject.getString("price_list"));

							// Rows are matched by schedule_id, not location_id.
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
						// Success clears both markers, stamps now, reports the count and runs the
						// completion check.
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

	public static class getProductTypeSync extends AsyncTask<Void, Void, String>
	{

		/**
		 * Stamp from the starter, sent in the form body.
		 */
		String lastSyncTimeStamp ="";

		public getProductTypeSync(String lastSyncTimeStamp)
		{
			this.lastSyncTimeStamp = lastSyncTimeStamp;
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> data = new ArrayList<NameValuePair>();

			data.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			data.add(new BasicNameValuePair("time_stamp", lastSyncTimeStamp));

			try
			{
				URL url = new URL(Constants.KprodctType_test);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				Uri.Builder builder = new Uri.Builder()
						.appendQueryParameter("user_id",String.valueOf(user_id))
						.appendQueryParameter("time_stamp", lastSyncTimeStamp);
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

					// Fail shows a toast, keeps the stored stamp and does not run the completion
					// check.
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
							// Stored type: deleted when status is 0, otherwise updated. Unknown
							// type: inserted only when status is 1. Example: an unknown type with
							// status 2 is skipped, while a stored one with status 2 is updated.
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
						// Success clears both markers, stamps now, reports the count and runs the
						// completion check.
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
	public static class getAllProductsSync extends AsyncTask<Void, Void, String>
	{
		/**
		 * Stamp from the starter, sent in the form body.
		 */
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
				conn.setConnectTimeout(CONNECT_TIMEOUT);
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
					// A parsed reply first dismisses the shared dialog if it is showing.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					// Fail keeps the stored stamp without running the completion check.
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
							// product_id, price and taxable must be numeric; a bad value aborts
							// the whole reply through the generic catch.
							product.setProduct_id(Integer.parseInt(productsJSONObject.getString("product_id")));
							product.setProduct_type(productsJSONObject.getString("product_type"));
							product.setProduct_type_id(productsJSONObject.getString("product_type_id"));
							product.setName(productsJSONObject.getString("product_name"));
							if (productsJSONObject.getString("brand") == null){
								product.setBrand("");
							}else {
								product.setBrand(productsJSONObject.getString("brand"));
								Log.e("brandsingel..",productsJSONObject.getString("brand"));
							}
							product.setPrice(Double.parseDouble(productsJSONObject.getString("price")));
							product.setProduct_image("http://"+client_url+"/assets/images/products/"+productsJSONObject.getString("product_image"));
							product.setProduct_Rating(productsJSONObject.getString("Product_Rating"));
							product.setProduct_sku_code(productsJSONObject.getString("product_sku_code"));
							product.setProduct_details(productsJSONObject.getString("product_details"));
							product.setCurrency_type(productsJSONObject.getString("currency_type"));
							product.setTaxable(Integer.parseInt(productsJSONObject.getString("taxable")));
							// SOH and soh_warning_limt default to 0 when empty; other non-numeric
							// text throws.
							if (productsJSONObject.getString("SOH")!=null && !productsJSONObject.getString("SOH").equals(""))
								product.setSohValue(Integer.parseInt(productsJSONObject.getString("SOH")));
							else
								product.setSohValue(0);
							if (productsJSONObject.getString("soh_warning_limt")!=null && !productsJSONObject.getString("soh_warning_limt").equals(""))
								product.setSohWarningLimit(Integer.parseInt(productsJSONObject.getString("soh_warning_limt")));
							else
								product.setSohWarningLimit(0);

							// Stored product: deleted on delete_status 1, otherwise updated;
							// unknown product inserted only on 0.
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

						// Success clears both markers, stamps now, reports the count and runs the
						// completion check.
						requestInProgress = false;
						isGetAllProducts = false;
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


    public static class getWeekDataSync extends AsyncTask<Void, Void, String> {
        /**
         * Stamp from the starter, encoded in place before use.
         */
        String timeStamp = "";
        public getWeekDataSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");
                Log.d("VolleyPatterns", "doInBackground: url: " + Constants.KWeekCalendar_test + "/" + String.valueOf(user_id) + "/" + timeStamp);
                URL url1 = new URL(Constants.KWeekCalendar_test + "/" + String.valueOf(user_id) + "/" + timeStamp);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    String next = bufferedReader.readLine();
                    if (next == null) {
                        break;
                    }
                    buffer.append(next);
                }
                bufferedReader.close();
                conn.disconnect();

                try {
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    // Fail keeps the stored or zero stamp without running the completion check.
                    if(jsonObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")){
                        isGetWeekData = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncWeekData() == null || lastSyncDbModel.getLastSyncWeekData().equals("")) {
                            GetWeekData_ts = "0000-00-00 00:00:00";
                        } else {
                            GetWeekData_ts = lastSyncDbModel.getLastSyncWeekData();
                        }
                    }else {
                        WeekModel dbWeekData = new WeekModel(context);
                        JSONArray response = jsonObject.getJSONArray("week");
                        count++;
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: week: " + response.length());
                        for (int i = 0; i < response.length(); i++) {
                            Log.d("VolleyPatterns", "doInBackground: week_test: 1111: " + i);
                            JSONObject jObject = response.getJSONObject(i);
                            Log.d("VolleyPatterns", "doInBackground: week_test: 2222: " + i);
                            Today_Week_DataObject wk_object = new Today_Week_DataObject();
                            Log.d("VolleyPatterns", "doInBackground: week_test: 3333 : " + i);
                            // location_id and schedule_id are parsed as int; a non-numeric id
                            // aborts the reply.
                            wk_object.setLocation_id(Integer.parseInt(jObject.getString("location_id")));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 4444 : " + i);
                            wk_object.setSchedule_id(Integer.parseInt(jObject.getString("schedule_id")));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 5555 : " + i);
                            wk_object.setLocation_name(jObject.getString("location_name"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 5555 : " + i);
                            wk_object.setStreet_address(jObject.getString("street_address"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 6666 : " + i);
                            wk_object.setCity(jObject.getString("city"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 7777 : " + i);
                            wk_object.setSchedule_date(jObject.getString("schedule_date"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 8888 : " + i);
                            wk_object.setSchedule_time(jObject.getString("schedule_time"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 9999 : " + i);
                            wk_object.setEnd_time(jObject.getString("end_time"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 1010 : " + i);

                            wk_object.setLatitude(jObject.getString("Lat"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 2020 : " + i);
                            wk_object.setLongitude(jObject.getString("Lan"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 3030 : " + i);
                            wk_object.setLocation_image(jObject.getString("location_image"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 4040 : " + i);
                            wk_object.setCustom_field(jObject.getString("custom_field"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 5050 : " + i);
                            wk_object.setCustom_field1(jObject.getString("custom_field1"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 6060 : " + i);
                            wk_object.setCustom_field2(jObject.getString("custom_field2"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 7070 : " + i);
                            if(! jObject.getString("group").equals("null")){
                                wk_object.setGroup(jObject.getString("group"));
                            }

                            Log.d("VolleyPatterns", "doInBackground: week_test: 8080 : " + i);
                            if(! jObject.getString("group_split").equals("null")){
                                wk_object.setGroup_split(jObject.getString("group_split"));
                            }
                            Log.d("VolleyPatterns", "doInBackground: week_test: 9090 : " + i);
                            wk_object.setPrice_list(jObject.getString("price_list"));
                            Log.d("VolleyPatterns", "doInBackground: week_test: 1111");
                            Log.d("VolleyPatterns", "doInBackground: week_test: " + dbWeekData.isWeekExist(Integer.parseInt(jObject.getString("location_id"))));
                            // The existence check uses schedule_id; a new row is inserted only on
                            // delete_status 0, a stored one deleted on 1 or otherwise updated.
                            if(!dbWeekData.isWeekExist(Integer.parseInt(jObject.getString("schedule_id")))) {
                                if(jObject.getString("delete_status").equals("0")) {
                                    dbWeekData.insert(wk_object);
                                    Log.d("VolleyPatterns", "doInBackground: week inst: inserted :" + i);
                                }
                            } else{
                                Log.d("VolleyPatterns", "doInBackground: week : exist :" + i);
                                if(jObject.getString("delete_status").equals("1")) {
                                    dbWeekData.deleteRow(Integer.parseInt(jObject.getString("schedule_id")));
                                    Log.d("VolleyPatterns", "doInBackground: week : deleted : " + i);
                                } else{
                                    dbWeekData.update(wk_object,Integer.parseInt(jObject.getString("schedule_id")));
                                    Log.d("VolleyPatterns", "doInBackground: week : updated : " + i);
                                }
                            }
                        }
                        // Success clears both markers, stamps now, reports the count and runs the
                        // completion check.
                        requestInProgress = false;
                        isGetWeekData = false;
                        GetWeekData_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "CalendarWeekData");
                        showDownloadCompleteAlert();
                    }

                } catch (Exception e) {
                    isGetWeekData = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncWeekData() == null || lastSyncDbModel.getLastSyncWeekData().equals("")) {
                        GetWeekData_ts = "0000-00-00 00:00:00";
                    } else {
                        GetWeekData_ts = lastSyncDbModel.getLastSyncWeekData();
                    }
                    showDownloadCompleteAlert();

                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetWeekData = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncWeekData() == null || lastSyncDbModel.getLastSyncWeekData().equals("")) {
                    GetWeekData_ts = "0000-00-00 00:00:00";
                } else {
                    GetWeekData_ts = lastSyncDbModel.getLastSyncWeekData();
                }
                if (failedServices.equals("")) {
                    failedServices = "WeekData";
                } else {
                    failedServices = failedServices + ",WeekData";
                }
                showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                isGetWeekData = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncWeekData() == null || lastSyncDbModel.getLastSyncWeekData().equals("")) {
                    GetWeekData_ts = "0000-00-00 00:00:00";
                } else {
                    GetWeekData_ts = lastSyncDbModel.getLastSyncWeekData();
                }
                if (failedServices.equals("")) {
                    failedServices = "WeekData";
                } else {
                    failedServices = failedServices + ",WeekData";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {

        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    public static class getAllSearchLocationsSync extends AsyncTask<Void, Void, String> {
        /**
         * Stamp from the starter, encoded in place before use.
         */
        String timeStamp = "";
        public getAllSearchLocationsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                timeStamp = timeStamp.replaceAll(" ", "%20");
                Log.d("VolleyPatterns", "doInBackground: search all: " + timeStamp);
                URL url1 = new URL(Constants.KAdd_location_search_test + "/" + String.valueOf(user_id) + "/" + timeStamp);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.getOutputStream().close();
                conn.connect();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    String next = bufferedReader.readLine();
                    if (next == null) {
                        break;
                    }
                    buffer.append(next);
                }
                bufferedReader.close();
                conn.disconnect();

                try {
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    // Fail keeps the stored or zero stamp without running the completion check.
                    if(jsonObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")){
                        isGetAllSearchLocations = false;
                        LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                        if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
                            GetAllSearchLocations_ts = "0000-00-00 00:00:00";
                        } else {
                            GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
                        }
                    }else {
                        JSONArray response = jsonObject.getJSONArray("locations");
                        AddLocationSearchModel addLocationSearchModel = new AddLocationSearchModel(context);

                        // Only flagCount rises; the progress call below passes the current count
                        // unchanged.
                        flagCount++;
                        Log.d("VolleyPatterns", "doInBackground: search locations: exist: " + response.length());
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jObject = response.getJSONObject(i);
                            AddLocationDataObject object = new AddLocationDataObject();
                            object.setAdd_location_id(Integer.parseInt(jObject.getString("add_location_id")));
                            object.setLocation_name(jObject.getString("location_name"));
                            object.setStret_address(jObject.getString("street_address"));
                            object.setCity(jObject.getString("city"));
                            object.setState(jObject.getString("state"));
                            object.setCountry(jObject.getString("country"));
                            object.setPincode(jObject.getString("pincode"));
                            // Coordinates are parsed only when non-empty. Example: an empty
                            // latitude leaves the field unset, while text that is not a number
                            // throws into the generic catch.
                            if (! jObject.getString("latitude").equals("") && jObject.getString("latitude") != "") {
                                object.setLatitude(Double.parseDouble(jObject.getString("latitude")));
                            }
                            if (! jObject.getString("langitude").equals("") && jObject.getString("langitude") != "") {
                                object.setLongitude(Double.parseDouble(jObject.getString("langitude")));
                            }
                            object.setLocation_type(jObject.getString("location_type"));
                            object.setLocation_group(jObject.getString("group"));
                            object.setLocation_image(jObject.getString("Location_image"));
                            object.setAdditional_image(jObject.getString("Additional_image"));
                            object.setStatus(jObject.getString("type"));
                            object.setGroup_split(jObject.getString("group_split"));
                            object.setRegion(jObject.getString("region"));
                            object.setContact_person(jObject.getString("contact_person"));
                            object.setContact_email(jObject.getString("contact_email"));
                            object.setContact_number(jObject.getString("contact_number"));
                            object.setCustom_field(jObject.getString("custom_field"));
                            object.setCustom_field1(jObject.getString("custom_field1"));
                            object.setOwner_name(jObject.getString("owners_name"));
                            object.setOwner_cell(jObject.getString("owners_cell"));
                            object.setOwner_email(jObject.getString("owners_email"));
                            object.setManager_name(jObject.getString("managers_name"));
                            object.setManager_cell(jObject.getString("managers_cell"));
                            object.setManager_email(jObject.getString("managers_email"));
                            object.setDelivery_instructions(jObject.getString("delivery_instructions"));
                            object.setPricelist(jObject.getString("price_list"));
                            // has() guards each optional key, so a reply without it leaves the
                            // object's own default.
                            if(jObject.has("onf_trader")){
                                object.setOnf_trader(jObject.getString("onf_trader"));
                            }
                            if(jObject.has("last_activity")){
                                object.setLast_activity(jObject.getString("last_activity"));
                            }
                            if(jObject.has("device_type")){
                                object.setDevice_type(jObject.getString("device_type"));
                            }
                            if(jObject.has("trader_name")){
                                object.setTrader_name(jObject.getString("trader_name"));
                            }
                            if(jObject.has("trader_id_number")){
                                object.setTrader_id_number(jObject.getString("trader_id_number"));
                            }
                            if(jObject.has("trader_cell_number")){
                                object.setTrader_cell_number(jObject.getString("trader_cell_number"));
                            }
                            if(jObject.has("trader_alternate_number")){
                                object.setTrader_alternate_number(jObject.getString("trader_alternate_number"));
                            }
                            if(jObject.has("trader_gender")){
                                object.setTrader_gender(jObject.getString("trader_gender"));
                            }
                            if(jObject.has("trader_ethnicity")){
                                object.setTrader_ethnicity(jObject.getString("trader_ethnicity"));
                            }
                            if(jObject.has("trader_nationality")){
                                object.setTrader_nationality(jObject.getString("trader_nationality"));
                            }
                            if(jObject.has("trader_language_home")){
                                object.setTrader_language_home(jObject.getString("trader_language_home"));
                            }
                            if(jObject.has("trader_language_preferred")){
                                object.setTrader_language_preferred(jObject.getString("trader_language_preferred"));
                            }
                            if(jObject.has("contact_method_preferred")){
                                object.setContact_method_preferred(jObject.getString("contact_method_preferred"));
                            }
                            if(jObject.has("social_media")){
                                object.setSocial_media(jObject.getString("social_media"));
                            }
                            if(jObject.has("assistant_name")){
                                object.setAssistant_name(jObject.getString("assistant_name"));
                            }
                            if(jObject.has("assistant_contact_number")){
                                object.setAssistant_contact_number(jObject.getString("assistant_contact_number"));
                            }
                            if(jObject.has("pwf_trader")){
                                object.setPwf_trader(jObject.getString("pwf_trader"));
                            }
                            if(jObject.has("pwf_account_number")){
                                object.setPwf_account_number(jObject.getString("pwf_account_number"));
                            }
                            if(jObject.has("gaming_allowed")){
                                object.setGaming_allowed(jObject.getString("gaming_allowed"));
                            }
                            if(jObject.has("assistant_nationality")){
                                object.setAssistant_nationality(jObject.getString("assistant_nationality"));
                            }
                            if(jObject.has("assistant_language")){
                                object.setAssistant_language(jObject.getString("assistant_language"));
                            }
                            if(jObject.has("location_code")){
                                // A JSON null arrives as the text null and is stored as empty
                                // text.
                                if(jObject.getString("location_code").equals("null") || jObject.getString("location_code") == null){
                                    object.setLocation_code("");
                                }else {
                                    object.setLocation_code(jObject.getString("location_code"));
                                }
                            }
                            if(jObject.has("unique_code")){
                                if(jObject.getString("unique_code").equals("null") || jObject.getString("unique_code") == null){
                                    object.setUnique_code("");
                                }else {
                                    object.setUnique_code(jObject.getString("unique_code"));
                                }
                            }
                            if(jObject.has("MSISDN")){
                                object.setMsisdn(jObject.getString("MSISDN"));
                            }
                            if(jObject.has("asylum_permit_number")){
                                object.setAsylum_permit_number(jObject.getString("asylum_permit_number"));
                            }
                            if(jObject.has("trader_email")){
                                object.setTrader_email(jObject.getString("trader_email"));
                            }
                            if(jObject.has("trader_whatsapp_number")){
                                object.setTrader_whatsapp_no(jObject.getString("trader_whatsapp_number"));
                            }
                            if(jObject.has("type_of_id")){
                                object.setType_of_id(jObject.getString("type_of_id"));
                            }
                            if(jObject.has("type_of_id_number")){
                                object.setId_field_new(jObject.getString("type_of_id_number"));
                            }
                            if(jObject.has("competitor_device")){
                                object.setCompetitor_device(jObject.getString("competitor_device"));
                            }
                            // Unknown location: inserted only on delete_status 0. Stored location:
                            // deleted on 1, otherwise updated.
                            if(!addLocationSearchModel.isAddLocationExist(Integer.parseInt(jObject.getString("add_location_id")))) {
                                if(jObject.getString("delete_status").equals("0")) {
                                    addLocationSearchModel.insert_add_search(object);
                                    Log.d("VolleyPatterns", "doInBackground: search locations: inserted: " + i);
                                }
                            } else{
                                Log.d("VolleyPatterns", "doInBackground: search locations: exist: " + i);
                                if(jObject.getString("delete_status").equals("1")) {
                                    addLocationSearchModel.deleteRow(Integer.parseInt(jObject.getString("add_location_id")));
                                    Log.d("VolleyPatterns", "doInBackground: search locations: deleted: " + i);
                                } else{
                                    addLocationSearchModel.update_add_search(object,Integer.parseInt(jObject.getString("add_location_id")));
                                    Log.d("VolleyPatterns", "doInBackground: search locations: updated: " + i);
                                }
                            }
                        }
                        // Success clears both markers, stamps now, reports the count and runs the
                        // completion check.
                        requestInProgress = false;
                        isGetAllSearchLocations = false;
                        GetAllSearchLocations_ts = TimeManager.getCurrentTimeStamp();
                        DashBoardActivity.progressDissmissMethod(count, "AddLocations");
                        showDownloadCompleteAlert();
                    }
                } catch (Exception e) {
                    isGetAllSearchLocations = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                    if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
                        GetAllSearchLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
                    }
                    showDownloadCompleteAlert();

                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                isGetAllSearchLocations = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
                    GetAllSearchLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
                }
                if(failedServices.equals("")) {
                    failedServices = "Searched Locations";
                }else{
                    failedServices = failedServices + ",Searched Locations";
                }
                showDownloadCompleteAlert();

            } catch (IOException e) {
                e.printStackTrace();
                isGetAllSearchLocations = false;
                LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(context);
                if (lastSyncDbModel.getLastSyncAllSearchLocations() == null || lastSyncDbModel.getLastSyncAllSearchLocations().equals("")) {
                    GetAllSearchLocations_ts = "0000-00-00 00:00:00";
                } else {
                    GetAllSearchLocations_ts = lastSyncDbModel.getLastSyncAllSearchLocations();
                }
                if(failedServices.equals("")) {
                    failedServices = "Searched Locations";
                }else{
                    failedServices = failedServices + ",Searched Locations";
                }
                showDownloadCompleteAlert();
            }
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {

        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
