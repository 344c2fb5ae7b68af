package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Screen that shows one form's questions inside the right-hand navigation drawer. It listens for
 * connectivity changes through NetworkStateReceiver.
 */
public class FormQuestionsPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener{

	public List<Spinner> spinnerArrayList = new ArrayList<Spinner>();
	LinearLayout mainLayout;
	private NetworkStateReceiver networkStateReceiver;

	Integer[] gridArray;
	
	/**
	 * Static, so every instance of this screen shares the same answers model. onCreate replaces it
	 * each time.
	 */
	static StoreFormAnswersModel storeFormAnswersModel; 
	public List<EditText> textEdittextArrayList = new ArrayList<EditText>(); 
	
	static  int form_id; 
	String form_name;
	Button submit_button;
	/**
	 * Static list, so it is shared by all instances of this screen and outlives any one of them.
	 */
	static ArrayList<TextView>  dateshowArray =new ArrayList<TextView>();
	/**
	 * Static so the sync progress dialog can be found again from any listener. A null value means
	 * no sync batch is in progress.
	 */
	static ProgressDialog progressDialog;
	
	String check_out_time;
	String check_in_time = "";
	String ringfence,SaleV;
	String value;
	String group = "";
	String group_split = "";
	String type_in_shared;
	int location_id_sharedprefernce;
	static Context mContext;
	String currentDateString = "0000-00-00";
	ArrayList<String> timeArray = new ArrayList<String>();
	private String updatetimeString = "00:00:00";
	private String currenttimeString = "00:00:00";
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	String val;
	public static ArrayList<Integer> compulsory_date1 = new ArrayList<Integer>();
	DrawerLayout drawer;
	int user_id, client_id, id = 0;
	ArrayList<ImageView> imageViewtakephotoArray = new ArrayList<ImageView>();
	ArrayList<ImageView> imageViewSignatureArray = new ArrayList<ImageView>();
	ArrayList<ImageView> imageViewUplaodArray = new ArrayList<ImageView>();
	public ArrayList<Integer> compulsory_count = new ArrayList<Integer>();
	public ArrayList<Integer> compulsory_count1 = new ArrayList<Integer>();
	public ArrayList<Integer> compulsory_signature = new ArrayList<Integer>();
	public ArrayList<Integer> compulsory_signature1 = new ArrayList<Integer>();
	public ArrayList<Integer> compulsory_upload_file = new ArrayList<Integer>();
	public ArrayList<Integer> compulsory_upload_file1 = new ArrayList<Integer>();
	public ArrayList<Integer> compulsory_date = new ArrayList<Integer>();
	private Toolbar toolbar;
	String adminLocations,adminCalendar,adminTasks,adminForms, adminContent_library,adminWeb_links,adminSales,
			adminNotifications;
	String  compulsory;
	FormQuestionsModel formModel;
	FormMainModel formMainModel;
	public List<EditText> numberEdittextArrayList = new ArrayList<EditText>();
	public List<RadioGroup> radiogroupArrayList = new ArrayList<RadioGroup>();
	ArrayList<CheckBox> checkboxArray = new ArrayList<CheckBox>();
	ProductUpdateTimeModel productupdateModel;
	NotificationModel notificationmodel;
	CartModel cart_model;
	OfflineLocationVisitedModel offlineLocationVisitedModel;
	OrdersModel ordersModel;
	AddLocationSyncModel addLocationSyncModel;
	CalanderSyncModel calanderSyncModel;
	CompulsoryTaskModel compulsoryTaskModel;
	TaskSyncSubmissionTable taskSyncSubmissionTable;
	String update_dateString = "0000-00-00";
	Date updateDate, updateTime, currentDate, currentTime;

	@Override
    protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
        setContentView(R.layout.form_questions_page);

		// Copies whatever is stored under "key" into "key1" in PREFS_NAME every time the screen
		// opens.
		settings = getSharedPreferences("PREFS_NAME", 0);
		editor = settings.edit();
		value = settings.getString("key", "no value");
		val = settings.getString("key", "not defined");
		editor.putString("key1",val);
		editor.commit();


		compulsoryTaskModel = new CompulsoryTaskModel(this);

         storeFormAnswersModel=new  StoreFormAnswersModel(FormQuestionsPage.this);
       
        mContext = this;
        formModel = new FormQuestionsModel(this);
		formMainModel = new FormMainModel(this);
		productupdateModel = new ProductUpdateTimeModel(FormQuestionsPage.this);
		notificationmodel = new NotificationModel(FormQuestionsPage.this);
		
		mainLayout = (LinearLayout) findViewById(R.id.form_design_dyanmic_layout);


		// A non-empty result is read as date at index 0 and time at index 1, so it must hold at
		// least two entries.
		timeArray =	productupdateModel.DateAndTimeFromModel();
		if (timeArray.size() > 0){
			update_dateString = timeArray.get(0);
			updatetimeString = timeArray.get(1);
		}

		// The current date and time are formatted in the Africa/Johannesburg zone. They are parsed
		// below without a zone, so both sides of each comparison are read in the device's default
		// zone.
		final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		final SimpleDateFormat df_time = new SimpleDateFormat("HH:mm:ss");
		df_time.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
		df.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

		Date date = new Date();
		currentDateString = df.format(date);
		currenttimeString = df_time.format(date);

		final SimpleDateFormat sdf_en_IN = new SimpleDateFormat("yyyy-MM-dd");
		final SimpleDateFormat sdf_en_IN_time = new SimpleDateFormat("HH:mm:ss");
		// A parse failure is only logged. Any of the four Date fields not yet assigned stays null.
		try
		{
			currentDate = sdf_en_IN.parse(currentDateString);
			updateDate = sdf_en_IN.parse(update_dateString);
			updateTime = sdf_en_IN_time.parse(updatetimeString);
			currentTime = sdf_en_IN_time.parse(currenttimeString);
			currentDate.compareTo(updateDate);
			currentTime.compareTo(updateTime);
		}
		catch ( ParseException e )
		{
			e.printStackTrace ();
		}
		cart_model = new CartModel(getApplicationContext());
		offlineLocationVisitedModel = new OfflineLocationVisitedModel(FormQuestionsPage.this);
		SharedPreferences idPref = getSharedPreferences(Constants.appName, 0);
		// Both ids default to 0 when nothing has been stored.
		user_id = idPref.getInt("id", 0);
		client_id = idPref.getInt("client_id", 0);
		networkStateReceiver = new NetworkStateReceiver();
		// The listener is attached before the receiver is registered, so the first connectivity
		// broadcast already reaches this screen.
		networkStateReceiver.addListener(this);
		this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		NetworkHandler.setToggleStateByNetwork(FormQuestionsPage.this);
		// The sales dashboard is only set up when the network toggle is on after being synced with
		// the current network state.
		if (NetworkHandler.isNetworkToggleOn(FormQuestionsPage.this)){
			salesDash();
		}
		
		// adminLocations from share prefrences
		SharedPreferences admin = getSharedPreferences(
				Constants.appName, 0);
		
		adminLocations = admin.getString("locations",
		""); // "" is a default value

        // adminCalendar from share prefrences
		adminCalendar = admin
		.getString("calendar", ""); // "" is a default value

		adminTasks = admin.getString("tasks", "");
		adminForms= admin.getString("forms", "");

		adminContent_library = admin
		.getString("content_library", "");

		adminWeb_links = admin.getString("web_links", "");
		adminSales = admin.getString("sales", "");

		adminNotifications = admin.getString("notifications", "");

		// The check-in state comes from Constants.check_out preferences and the form details from
		// the intent. The click listeners below read these fields.
		SharedPreferences checkpref = getSharedPreferences(
				Constants.check_out, 0); // 0 - for private mode
		check_out_time = checkpref.getString("check_out_time", "");

		location_id_sharedprefernce = checkpref.getInt("location_id", 0);
		check_in_time = checkpref.getString("check_in_time", "");
		ringfence= checkpref.getString("rigfence", "");
		group = checkpref.getString("group", "");
		group_split = checkpref.getString("group_split", "");
		type_in_shared = checkpref.getString("type", "");

		// The launching intent must carry extras. getExtras() returns null otherwise, and reading
		// form_id would throw.
		Bundle extras = getIntent().getExtras();
         form_id=extras.getInt("form_id");
         form_name=extras.getString("form_name");
		 compulsory = extras.getString("compulsory");
		
        submit_button = (Button) findViewById(R.id.form_btn_submit);


		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		
		drawer.addDrawerListener(toggle);
		toggle.syncState();
		toggle.setDrawerIndicatorEnabled(false);
		ImageButton menuButton = (ImageButton) findViewById(R.id.menuRight);

		networkToggleOperations() ;
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (drawer.isDrawerOpen(Gravity.RIGHT)) {
					drawer.closeDrawer(Gravity.RIGHT);
				}
				else {
					drawer.openDrawer(Gravity.RIGHT);
				}
			}
		});

		ImageView close =  (ImageView) findViewById(R.id.close);
		RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(FormQuestionsPage.this);
		 taskSyncSubmissionTable = new TaskSyncSubmissionTable(FormQuestionsPage.this);
		ordersModel = new OrdersModel(FormQuestionsPage.this);
		addLocationSyncModel = new AddLocationSyncModel(FormQuestionsPage.this);
		calanderSyncModel = new CalanderSyncModel(FormQuestionsPage.this);
		taskSyncSubmissionTable.getRowCountInTask();
		ordersModel.getRowCountInOrder();
		addLocationSyncModel.getRowCountInAddLocation();
		calanderSyncModel.getRowCountInLocationVisit();
		recordSaleSyncSubmissionTable.getRowCountInRecordSales();

		if (CommonFunctions.isOfflineDataExist(FormQuestionsPage.this)) {
			ImageView menuSyncItemCount = (ImageView) findViewById(R.id.menu_notification_count);
			menuSyncItemCount.setVisibility(View.VISIBLE);
		}
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.closeDrawer(Gravity.RIGHT);
			}
		});
		Typeface type = Typeface.createFromAsset(getAssets(),
				"OpenSans-Semibold.ttf");

		TextView title = (TextView) findViewById(R.id.black_actionbar_textview);
		title.setVisibility(View.VISIBLE);
		title.setText("Forms");

		TextView tasklists = (TextView) findViewById(R.id.tasklists);
		tasklists.setVisibility(View.VISIBLE);
		// String.valueOf turns a null name into the text "null". Names longer than 40 characters
		// get a 12sp title so they fit.
		if (String.valueOf(form_name).length() > 40) {
			tasklists.setTextSize(12);
		}

		tasklists.setText(String.valueOf(form_name));
		title.setTypeface(type);
		tasklists.setTypeface(type);

		ImageButton refresh = (ImageButton) findViewById(R.id.arrow);
		refresh.setVisibility(View.VISIBLE);


		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(FormQuestionsPage.this,FormMainPage.class);
				startActivity(intent);
				finish();


			}
		});


		ImageButton syncData = (ImageButton) findViewById(R.id.refresh);
		syncData.setVisibility(View.VISIBLE);


		// Clears every answer on the form after confirmation
		syncData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(FormQuestionsPage.this)
						.setTitle("Form Answers")
						.setMessage("Are you sure you want to delete all answers?")
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {

										for(int i=0;i<textEdittextArrayList.size();i++){
											textEdittextArrayList.get(i).setText("");


										}
										for(int i=0;i<numberEdittextArrayList.size();i++){
											numberEdittextArrayList.get(i).setText("");


										}
										for(int i=0;i<radiogroupArrayList.size();i++){

											RadioGroup rg = radiogroupArrayList.get(i);


											for (int j = 0; j < radiogroupArrayList.get(i).getChildCount(); j++) {
												RadioButton radioButton = (RadioButton) rg.getChildAt(j);
												radioButton.setChecked(false);
											}




										}
										for(int i=0;i<imageViewtakephotoArray.size();i++){


											imageViewtakephotoArray.get(i).setVisibility(View.GONE);
										}
										for(int i=0;i<imageViewSignatureArray.size();i++){
											imageViewSignatureArray.get(i).setVisibility(View.GONE);


										}
										for(int i=0;i<imageViewUplaodArray.size();i++){
											imageViewUplaodArray.get(i).setVisibility(View.GONE);

										}
										for(int i=0;i<dateshowArray.size();i++){
											dateshowArray.get(i).setVisibility(View.GONE);

										}
										for(int i=0;i<checkboxArray.size();i++){
											checkboxArray.get(i).setChecked(false);

										}

										for(int i=0;i<spinnerArrayList.size();i++){

											// Passing false moves every spinner back to its first
											// entry without the selection animation.
											spinnerArrayList.get(i).setSelection(0,false);

										}

										if(compulsory_count.size() > 0){
											compulsory_count.clear();
										}
										if(compulsory_count1.size() > 0){
											compulsory_count1.clear();
										}
										if(compulsory_signature.size() > 0){
											compulsory_signature.clear();
										}
										if(compulsory_signature1.size() > 0){
											compulsory_signature1.clear();
										}
										if(compulsory_date.size() > 0){
											compulsory_date1.clear();
										}
										if(compulsory_date1.size() > 0){
											compulsory_date1.clear();
										}
										if(compulsory_upload_file.size() > 0){
											compulsory_upload_file.clear();
										}

										if(compulsory_upload_file1.size() > 0){
											compulsory_upload_file1.clear();
										}
										// Also wipes the stored answers, so a reopened form does
										// not repopulate the old values.
										storeFormAnswersModel.clearTable();




									}
								})
						.setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();

									}
								}).setIcon(android.R.drawable.ic_dialog_alert)
						.show();
			}
		});




		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);


		GridView gridview = (GridView) findViewById(R.id.gridview);

		// Clients 73 and 16 get the extra Record Transactions item in the menu
		if (client_id==73 || client_id==16) {
			gridArray = new Integer[]{
					R.drawable.dashboard, R.drawable.locations,
					R.drawable.add_location, R.drawable.calender,
					R.drawable.tasks, R.drawable.forms,
					R.drawable.duplicatecontent, R.drawable.product,
					R.drawable.record_transpo_sale, R.drawable.notifications,
					R.drawable.weblink, R.drawable.support,
					R.drawable.sync, R.drawable.logout
			};
			gridview.setAdapter(new SliderAdapter(FormQuestionsPage.this, R.layout.row_grid, gridArray));

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {

					// Cleared before any navigation, so the next screen does not see a form
					// context left over from here.
					Singleton.FormPage="";

					switch (position) {
						case 0: {
							try {
								// The default is the text "null", not a null reference. Any value
								// other than "1" or "0" opens nothing and only closes the drawer.
								SaleV= settings.getString("sale", "null");


							} catch (Exception e) {
								e.printStackTrace();
							}
							if(SaleV.equals("1"))
							{
								Log.e("if in dash:","onlydash"+SaleV);
								Intent i = new Intent(FormQuestionsPage.this, SalesDashboardActivity.class);
								startActivity(i);
								finish();
							}

							else if(SaleV.equals("0"))
							{

								Intent i = new Intent(FormQuestionsPage.this, DashBoardActivity.class);
								startActivity(i);
								finish();
							}
						}
						break;

						case 1: {
							// A module is locked only when its preference is exactly "0". A
							// missing preference reads as "" and is treated as allowed.
							if (adminLocations.equals("0") || adminLocations== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);

								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								// Returning here skips the drawer close at the end, so the drawer
								// stays open behind the upgrade dialog.
								return;

							} else {

								Intent i = new Intent(FormQuestionsPage.this, MapActivity.class);
								startActivity(i);
								finish();
							}

						}
						break;
						case 2: {

							// Stamped before AddLocation opens. It uses the device's default zone
							// and locale, not the Johannesburg zone used in onCreate.
							Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
							// Client 8 gets the milestone variant of the add-location screen.
							if(client_id==8){
								Intent i=new Intent(FormQuestionsPage.this,MilestoneAddLocation.class);
								startActivity(i);
								finish();

							}else {
								Intent i = new Intent(FormQuestionsPage.this, AddLocation.class);
								startActivity(i);
								finish();
							}
						}
						break;

						case 3: {
							if (adminCalendar.equals("0") || adminCalendar== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent intent = new Intent(FormQuestionsPage.this, Calender.class);
								startActivity(intent);
								finish();
							}
						}
						break;

						case 4: {
							if (adminTasks.equals("0") || adminTasks== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {

								Intent i = new Intent(FormQuestionsPage.this, TaskListActivity.class);
								startActivity(i);
								finish();

							}
						}
						break;
						case 5: {
							if (adminForms.equals("0") || adminForms== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent intent = new Intent(FormQuestionsPage.this,FormMainPage.class);
								startActivity(intent);
								finish();
							}
						}
						break;
						case 6: {
							if (adminContent_library.equals("0") || adminContent_library== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,Category.class);
								startActivity(i);
								finish();
							}
						}
						break;
						case 7: {
							if (adminSales.equals("0") || adminSales== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,ProductListExample.class);
								startActivity(i);
								finish();
							}
						}
						break;
						// Present only in the 14-item menu, so there is no access check for this
						// entry.
						case 8: {
							Intent i=new Intent(FormQuestionsPage.this,RecordSalesActivity.class);
							startActivity(i);
							finish();
						}
						break;
						case 9: {
							if (adminNotifications.equals("0") || adminNotifications== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else
							{
								Intent intent=new Intent(FormQuestionsPage.this,NotificationTabActivity.class);
								startActivity(intent);
								finish();
							}
						}
						break;
						case 10: {
							if (adminWeb_links.equals("0") || adminWeb_links== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,WebLinkPage.class);
								startActivity(i);
								finish();
							}
						}
						break;
						case 11: {
							Intent i = new Intent(FormQuestionsPage.this, Support.class);
							startActivity(i);
							finish();
						}
						break;
						case 12: {
							Intent i = new Intent(FormQuestionsPage.this, OfflineCheckInActivity.class);
							startActivity(i);
							finish();
						}
						break;
						case 13: {
							logoutFunction();
						}
						break;
						default:
							break;

					}
					DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
					drawerLayout.closeDrawer(GravityCompat.END);
				}
			});
		}
		else {
			// The 13-item menu has no Record Transactions entry, so Notifications is at 8, Web
			// Links at 9, Support at 10, Sync at 11 and Logout at 12.
			gridArray = new Integer[] {
					R.drawable.dashboard,R.drawable.locations,
					R.drawable.add_location,R.drawable.calender,
					R.drawable.tasks,R.drawable.forms,
					R.drawable.duplicatecontent,R.drawable.product,
					R.drawable.notifications, R.drawable.weblink,
					R.drawable.support,
					R.drawable.sync,R.drawable.logout
			};
			gridview.setAdapter(new SliderAdapter(FormQuestionsPage.this, R.layout.row_grid, gridArray));

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {

					Singleton.FormPage="";

					switch (position) {
						case 0: {
							try {
								SaleV= settings.getString("sale", "null");


							} catch (Exception e) {
								e.printStackTrace();
							}
							if(SaleV.equals("1"))
							{
								Log.e("if in dash:","onlydash"+SaleV);
								Intent i = new Intent(FormQuestionsPage.this, SalesDashboardActivity.class);
								startActivity(i);
								finish();
							}

							else if(SaleV.equals("0"))
							{

								Intent i = new Intent(FormQuestionsPage.this, DashBoardActivity.class);
								startActivity(i);
								finish();
							}
						}
						break;

						case 1: {
							if (adminLocations.equals("0") || adminLocations== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);

								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {

								Intent i = new Intent(FormQuestionsPage.this, MapActivity.class);
								startActivity(i);
								finish();
							}

						}
						break;
						case 2: {

							Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
							if(client_id==8){
								Intent i=new Intent(FormQuestionsPage.this,MilestoneAddLocation.class);
								startActivity(i);
								finish();

							}else {
								Intent i = new Intent(FormQuestionsPage.this, AddLocation.class);
								startActivity(i);
								finish();
							}
						}
						break;

						case 3: {
							if (adminCalendar.equals("0") || adminCalendar== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent intent = new Intent(FormQuestionsPage.this, Calender.class);
								startActivity(intent);
								finish();
							}
						}
						break;

						case 4: {
							if (adminTasks.equals("0") || adminTasks== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {

								Intent i = new Intent(FormQuestionsPage.this, TaskListActivity.class);
								startActivity(i);
								finish();

							}
						}
						break;
						case 5: {
							if (adminForms.equals("0") || adminForms== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent intent = new Intent(FormQuestionsPage.this,FormMainPage.class);
								startActivity(intent);
								finish();
							}
						}
						break;
						case 6: {
							if (adminContent_library.equals("0") || adminContent_library== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,Category.class);
								startActivity(i);
								finish();
							}
						}
						break;
						case 7: {
							if (adminSales.equals("0") || adminSales== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,ProductListExample.class);
								startActivity(i);
								finish();
							}
						}
						break;

						// Position 8 is Notifications here but Record Transactions in the other
						// menu.
						case 8: {
							if (adminNotifications.equals("0") || adminNotifications== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else
							{
								Intent intent=new Intent(FormQuestionsPage.this,NotificationTabActivity.class);
								startActivity(intent);
								finish();
							}
						}
						break;
						case 9: {
							if (adminWeb_links.equals("0") || adminWeb_links== "0") {
								AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
								builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
								final AlertDialog alert = builder.create();
								alert.show();

								final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
								okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;

							} else {
								Intent i=new Intent(FormQuestionsPage.this,WebLinkPage.class);
								startActivity(i);
								finish();
							}
						}
						break;
						case 10: {
							Intent i = new Intent(FormQuestionsPage.this, Support.class);
							startActivity(i);
							finish();
						}
						break;
						case 11: {
							Intent i = new Intent(FormQuestionsPage.this, OfflineCheckInActivity.class);
							startActivity(i);
							finish();
						}
						break;
						case 12: {
							logoutFunction();
						}
						break;
						default:
							break;

					}
					DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
					drawerLayout.closeDrawer(GravityCompat.END);
				}
			});
		}

		// The drawer is brought to the front while it slides and once it opens, so it draws above
		// the dynamic form content.
		drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				drawer.bringChildToFront(drawerView);
				drawer.requestLayout();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				drawer.bringChildToFront(drawerView);
				drawer.requestLayout();
			}

			@Override
			public void onDrawerClosed(View drawerView) {}

			@Override
			public void onDrawerStateChanged(int newState) {}
		});

		LinearLayout quickview_layout = (LinearLayout)findViewById(R.id.linear1);
		quickview_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Singleton.TaskPage="";
				Singleton.FormPage="";

				// While checked in at a location, open its details instead of the map
				if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
					Intent intent = new Intent(FormQuestionsPage.this, LocationInformationActivity.class);
					startActivity(intent);
					finish();
				} else {
					// This branch shows the upgrade dialog without returning early. There is no
					// drawer close after it, so nothing else runs anyway.
					if (adminLocations.equals("0") || adminLocations == "0") {
						AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
						builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
						final AlertDialog alert = builder.create();
						alert.show();

						final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
						okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
					} else {
						Intent intent = new Intent(FormQuestionsPage.this, MapActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		});

		LinearLayout task_layout = (LinearLayout)findViewById(R.id.linear3);
		task_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Singleton.TaskPage="";
				Singleton.FormPage="";
				if (adminTasks.equals("0") || adminTasks== "0") {

					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else {

					Intent i=new Intent(FormQuestionsPage.this,TaskListActivity.class);
					startActivity(i);
					finish();
				}

			}

		});

		LinearLayout calender_layout = (LinearLayout)findViewById(R.id.linear2);
		calender_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Singleton.TaskPage="";
				Singleton.FormPage="";
				if (adminCalendar.equals("0") || adminCalendar== "0") {

					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

				} else {

					Intent intent=new Intent(FormQuestionsPage.this,Calender.class);
					startActivity(intent);
					finish();

				}
			}
		});


		LinearLayout duplicate_layout = (LinearLayout)findViewById(R.id.linear4);
		duplicate_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Singleton.TaskPage="";
				Singleton.FormPage="";
				if (adminContent_library.equals("0") || adminContent_library== "0") {

					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

				} else {

					Intent intent=new Intent(FormQuestionsPage.this,Category.class);
					startActivity(intent);
					finish();

				}
			}});

		LinearLayout product_layout = (LinearLayout)findViewById(R.id.linear5);
		product_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Singleton.TaskPage="";
				Singleton.FormPage="";
				if (adminSales.equals("0") || adminSales== "0") {

					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

				} else {
					Intent intent=new Intent(FormQuestionsPage.this,ProductListExample.class);
					startActivity(intent);
					finish();
				}
			}});

		LinearLayout notification_layout = (LinearLayout)findViewById(R.id.linear6);
		notification_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Singleton.TaskPage="";
				Singleton.FormPage="";
				if (adminNotifications.equals("0") || adminNotifications== "0") {

					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));

				} else {
					Intent intent=new Intent(FormQuestionsPage.this,NotificationTabActivity.class);
					startActivity(intent);
					finish();

				}
			}});

		LinearLayout bottomFormLayout = (LinearLayout) findViewById(R.id.bottom_form_layout);
		bottomFormLayout
				.setBackgroundColor(getResources().getColor(R.color.primary_darker));
		// Marks the Forms icon as selected in the bottom bar.
		CommonFunctions.setBottomBarIconSelectedColor(FormQuestionsPage.this,
				"BOTTOM_OPTION_FORMS", "");

		bottomFormLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Singleton.FormPage="";
				if (adminForms.equals("0") || adminForms== "0") {


					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					final AlertDialog alert = builder.create();
					alert.show();

					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
					return;
				} else {

					Intent i = new Intent(FormQuestionsPage.this,
							FormMainPage.class);
					startActivity(i);
					finish();
				}
			}
		});




	// The dynamic question views are built here, before the submit listener and the stored-answer
	// load that follow.
	layoutDynamically();
	submit_button.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			submitFunctionality();



		}
	});

	NotificationDialog();

		getAllAnswersFromModel();


		Button sync_items = (Button) findViewById(R.id.footer_sync_items);
		sync_items.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.closeDrawer(Gravity.RIGHT);

				// Without a connection this dialog appears, and the speed check below still runs
				// after it.
				if (!Singleton.checkConnection(mContext)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("No Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
					final AlertDialog alert = builder.create();
					alert.show();
					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}

				if (!NetworkConnectivity.isConnectedFast(mContext)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
					builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
					final AlertDialog alert = builder.create();
					alert.show();
					final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else {
					// The null check allows only one sync batch at a time. The dialog becomes null
					// again only when its Ok button is pressed.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(FormQuestionsPage.this);
						progressDialog.setTitle("Please Wait");
						progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(false);

						progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
						// The button is given a null listener here. Its real click handler is set
						// further down through getButton, which only works after show().
						progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
						progressDialog.show();
						final Button okBT = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
						okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));


							/*--------Checkout settings  data-----*/
						Singleton.getcheckoutSetting();
							/*--------weekly calender data-----*/
						Singleton.getWeekData();
							/*---Get all taskList for day-----*/
						Singleton.todayList();
							/*------all products-----*/
						Singleton.getAllProducts();
							/*-------Product types & Products------*/
						Singleton.getProductType();
							/*--------all Category-----*/
						Singleton.getCategories();
							/*--------Task List-----*/
						Singleton.getTaskLists();
							/*--------Task Questions-----*/
						Singleton.task_questions();
							/*-------price list------*/
						Singleton.getPriceList();
							/*---Currencies----*/
						Singleton.getCurrencyDetails();
						    /*-- form data---*/
						Singleton.getFormData();
							/*--- main form data---*/
						Singleton.getFormMAinPage();
							/*--Singleton.content----*/
						Singleton.getContent();
							/*-- search location data---*/
						Singleton.getAllSearchLocations();
							/*--Visited Locations----*/
						Singleton.getVistedLocations();
							/*---web link data----*/
						Singleton.getWebLinkData();
							/*---Show All Cart Items----*/
						Singleton.getAllCartSearchLocations();

						// Pressing Ok dismisses the dialog and clears the static reference, which
						// allows the next sync tap to start a new batch.
						okBT.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (progressDialog != null && progressDialog.isShowing()){
									progressDialog.dismiss();
									progressDialog = null;
								}
							}
						});
					}

				}

			}
		});

	}}
