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
import android.util.Log;
import com.ixnorex.georep.model.MapDataObject;
import java.util.ArrayList;

/**
 * Holds the app-wide shared state and starts the sync requests. Each sync passes the last
 * stored sync time stamp, or "0000-00-00 00:00:00" when none is stored, and is started only
 * once while its flag is set.
 */
@SuppressWarnings("deprecation")
public class Singleton {
	public static final String TAG = "VolleyPatterns";

	public static String TaskPage = "";
	public static String FormPage = "";
	public static String TASK_LOCATION_TYPE = "";
	public static String TASK_LOCATION_GROUP = "";
	public static String TASK_LOCATION_GROUP_SPLIT = "";

	static ProgressDialog progressDialog;
	public static boolean ADD_LOC_COMPULSARY = false;
	public static int ADD_LOCATION_ID = -1;
	public static String client_url;

	public static int count = 0;
	/**
	 * This starts at 100 and is never changed within this class.
	 */
	public static int end_count = 100;
	public static String use_current_geolocation = "";
	public static String searchLocation = "";
	public static String addLocationTimeStamp = "";
	public static String datetext = "";

	public static String result = "";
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
	 */
	public static boolean requestInProgress = false;
	public static boolean isRequestInProgress() {
		return requestInProgress;
	}

	public static void setRequestInProgress(boolean requestInProgress) {
		Singleton.requestInProgress = requestInProgress;
	}

	public static Singleton mInstance;

	
	/**
	 * The context is replaced on every call, even when the instance already exists, and every
	 * static sync method below reads it. So this must have been called with a usable context
	 * before any of them runs.
	 */
	public static Singleton getInstance(Context c) {
		context = c;
		// The instance is created lazily with no locking. Calls from two threads at once could
		// each create their own instance.
		if (mInstance == null) {
			mInstance = new Singleton();

		}

		return mInstance;
	}
	


	/**
	 * The value is in milliseconds: 10000 gives a 10 second connect timeout.
	 */
	private static final int CONNECT_TIMEOUT = 10000; // timeout for connections
	/**
	 * The value is in milliseconds: 15000 gives a 15 second read timeout.
	 */
	private static final int READ_TIMEOUT = 15000;



	@SuppressLint("ShowToast")
	public static boolean checkConnection(Context _context) {
		// The null check below is the only guard. getActiveNetworkInfo returns null when no
		// network is active, and that case reports false.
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
	 */
	static int user_id, client_id;


	/**
	 * Unlike the other sync methods, this one also reloads client_url from preferences. If it is
	 * not stored, client_url becomes the empty string.
	 */
	public static void getAllProducts(){

		// The flag is set before the task is built. A repeated call returns at once until
		// something sets isGetAllProducts back to false.
		if(isGetAllProducts==false){
			isGetAllProducts = true;
			requestInProgress = true;

			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			client_url = figePreferences.getString("client_url", "");

			LastSyncDbModel lastSyncDbModel = getLastSyncDbModel();
			String lastSyncTimeStamp = lastSyncDbModel.getLastSyncAllProducts();
			Log.d(TAG, "getAllProducts: "+lastSyncTimeStamp);
			// A null or empty stored stamp falls back to "0000-00-00 00:00:00", so the request
			// asks for everything since that stamp.
			if(lastSyncTimeStamp==null||lastSyncTimeStamp.equals("")){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}


			getAllProductsSync getAllProductsSync = new getAllProductsSync(lastSyncTimeStamp);
			getAllProductsSync.execute();
		}


	}

	public static boolean isGetAllLocations = false;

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
			getAllAsyncLocations  getAllAsyncLocations = new getAllAsyncLocations(lastSyncTimeStamp);
			getAllAsyncLocations.execute();
		}

	}

	public static boolean isGetDeliveryInstructions = false;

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
	public static boolean isGetFormMAinPage = false;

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
			Log.d(TAG, "getFormMAinPage: 1111"+lastSyncTimeStamp);

			getFormMainPageSync getFormMainPageSync = new getFormMainPageSync(lastSyncTimeStamp);
			getFormMainPageSync.execute();

		}
	}
	public static boolean isGetFormData = false;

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

	public static boolean isGetWebLinkData = false;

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




	public static void refreshData() {

		// This cancels every queued request tagged with TAG. It does not reset any of the is...
		// flags, so a cancelled sync still counts as started.
		ApplicationController.getInstance().getRequestQueue().cancelAll(TAG);

	}

	public static boolean isGetPriceList = false;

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

	public static boolean isGetcheckoutSetting = false;
	/**
	 * This sync sends no time stamp. Here the flag is set only after the preferences are read, but
	 * still before the task starts.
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
	public static String GetAllSearchLocations_ts;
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

	public static String GetVistedLocations_ts ;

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
	 * This sync sends no time stamp and always starts a new task when its flag is clear.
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



	public static boolean isGetAllCartSearchLocations = false ;
	/**
	 * The flag isGetAllCartSearchLocations is shared with getCartSearchLocations and
	 * getAllSLocationsTest. Once any one of the three starts, the other two do nothing until the
	 * flag is cleared.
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
			reset_timeestamp = prefs.getString(Constants.RESET_TIME_STAMP, "");
			// If CURRENT_LOCATION_RESET_TIME is not stored, whatFlag reads as 0. That forces a
			// full sync below.
			whatFlag = prefs.getInt(Constants.CURRENT_LOCATION_RESET_TIME, 0);

			// The stored time stamp is used only when a reset time stamp exists and the reset flag is set
			LastSyncDbModel lastSyncDbModel;
			String lastSyncTimeStamp="";
			// With no reset stamp stored, the stored cart sync time is not read at all.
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

			// This check runs last, so it overrides any stored stamp. For example, with a stored
			// stamp and whatFlag 0, the request still uses "0000-00-00 00:00:00".
			if(whatFlag==0){
				lastSyncTimeStamp="0000-00-00 00:00:00";
			}
			getAllCartSearchLocationsSync getAllCartSearchLocationsSync = new getAllCartSearchLocationsSync(lastSyncTimeStamp);
			getAllCartSearchLocationsSync.execute();
		}

	}

	/**
	 * This shares isGetAllCartSearchLocations with getAllCartSearchLocations, so only one of them
	 * can be running. Unlike the other syncs, it leaves requestInProgress unchanged and sends no
	 * time stamp.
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
	 * This fixes the range to the strings "0" and "1000" and shares the cart search locations
	 * flag. It leaves requestInProgress unchanged.
	 */
	public static void getAllSLocationsTest(){

		if(isGetAllCartSearchLocations==false){
			isGetAllCartSearchLocations = true;
			SharedPreferences figePreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
			user_id = figePreferences.getInt("id", 0);
			client_id = figePreferences.getInt("client_id", 0);
			// The page bounds are passed as strings, not ints.
			String startPage = "0";
			String endPage = "1000";

			getAllLocationsSyncTest getAllLocationsSyncTest = new getAllLocationsSyncTest(startPage, endPage);
			getAllLocationsSyncTest.execute();
		}

	}






	/**
	 * These percentages start at 0.0. Being boxed Doubles, they can be set to null, and unboxing a
	 * null throws.
	 */
	public static Double main_discount_percentage = 0.0;
	public static Double each_product_discount_percentage = 0.0;


	public final static String RINGFENCE = "rigfence";

	public static Double longitude = 0.0;
	public static Double latitude = 0.0;

	static LocationListener locationListener;
	static Context mcontext;


	public static int flagCount = 0;

	public static Location location;

	public static String singleton_cart_search_loc_address = "";
	public static String singleton_cart_search_loc_name = "";

	public static MapDataObject singleton_selected_location_obj = null;



	/**
	 * This equals Context.MODE_PRIVATE, which is 0, for code that reads preferences without a
	 * Context reference.
	 */
	public static final int MODE_PRIVATE = 0;
	public static final String LOCATION_ID = "location_id";



	public static int singleton_cart_location_id = 0;



	public static final String CHECK_IN_TIME = "check_in_time";
	public static final String CHECK_OUT_TIME = "check_out_time";





	public static String Task_questions_ts;
	public static boolean isTask_questions = false;
	/**
	 * Like the other time-stamped syncs, this one starts at most once per flag reset. It falls
	 * back to "0000-00-00 00:00:00" when no stamp is stored.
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
	public static String GetTaskLists_ts;

	public static boolean isGetTaskLists = false;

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
	public static boolean isStockTake = false;
	public static String isStockTake_ts;

	public static String GetRecordSales_ts;
	public static boolean isGetRecordSales = false;
	public static String GetBrand_ts;
	public static boolean isGetBrand = false;
	public static String GetCategories_ts;

	public static boolean isGetCategories = false;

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
	 * Every sync method above reads and sets this flag, so it must stay false at start for the
	 * first products sync to run.
	 */
	public static boolean isGetAllProducts=false;
	public static String GetAllProducts_ts;

	public static String GetAllCartSearchLocations_ts;
	public static String GetAllLocations_ts;
	public static String GetWeekData_ts;
	public static boolean isGetWeekData = false;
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
	 */
	public static String failedServices= "";

	public static String requestBy = "";



}
