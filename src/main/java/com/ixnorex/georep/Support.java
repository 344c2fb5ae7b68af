/*
 * An activity that shows a support contact form inside the app's shared navigation: a right-hand
 * drawer with a tile grid, bottom-bar shortcuts, an online/offline toggle and a content-sync
 * button. onCreate reads the login, feature-flag and check-in preferences into fields, and every
 * tile, shortcut and dialog later reads those fields. Pending notifications stored locally are
 * shown one after another in a chain of dialogs. onResume runs doSync, which starts a bulk content
 * sync at most once per calendar day. Logout posts the user id to the server and, on success,
 * clears local tables and preferences before returning to MainActivity.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the receiver listener lets the NetworkStateReceiver registered in onCreate call
 * networkAvailable and networkUnavailable; onDestroy detaches it again.
 */
public class Support extends AppCompatActivity implements

		NetworkStateReceiver.NetworkStateReceiverListener{
	/**
	 * The right-hand drawer that holds the tile grid. The menu button, the close image and both
	 * drawer listeners all use it.
	 */
	DrawerLayout drawer;
	Context mContext;
	/**
	 * Held only so a successful logout can clear its table.
	 */
	CartModel cart_model;	
	private Toolbar toolbar;
	/**
	 * Registered for connectivity broadcasts in onCreate and unregistered in onDestroy; the two
	 * calls must stay paired.
	 */
	private NetworkStateReceiver networkStateReceiver;
	/**
	 * Holds the stored date and time of the last content update. Both onCreate and doSync read it,
	 * and doSync writes today's date back after starting a sync.
	 */
	ProductUpdateTimeModel productupdateModel;
    CurrencyModel currencyModel;
	NotificationModel notificationmodel;
	ProgressDialog progressDialog;
	/**
	 * Stays at this value when the update model returns no row. SimpleDateFormat parses leniently
	 * by default, so it still parses, to a date that never equals today, and doSync therefore
	 * treats the content as out of date.
	 */
	String update_dateString = "0000-00-00";
	String currentDateString = "0000-00-00";
	Date currentDate;
	Date updateDate;
	Date currentTime;
	Date updateTime;
	/**
	 * Index 0 holds the stored update date and index 1 the stored time. The readers take both
	 * entries whenever the list is non-empty, so a non-empty result must have at least two
	 * entries.
	 */
	ArrayList<String> timeArray = new ArrayList<String>();
	/**
	 * Read from the check_out preferences. The location shortcut uses check_out_time and
	 * check_in_time to decide whether a visit is still open.
	 */
	String check_out_time, check_in_time, ringfence;
	/**
	 * Chooses which tile grid is built, whether the add-location tile opens the milestone screen,
	 * and which currency row is looked up for account-balance notifications.
	 */
	int client_id;
	private String updatetimeString = "00:00:00";
	private String  currenttimeString = "00:00:00";
	/**
	 * Filled from CurrencyModel with the currency symbol at index 0 and the tax percentage at
	 * index 1.
	 */
	ArrayList<String> currencyArray = new ArrayList<String>();
	/**
	 * Default symbol, kept when the currency lookup returns no row. It is prefixed directly to the
	 * outstanding amount in account-balance notifications.
	 */
	String currency_symbol = "R";
	String tax_percentage = "0";
	/**
	 * Read from the "sale" key of settings when the dashboard tile is tapped. It is separate from
	 * saleVNew, which Back uses.
	 */
	String SaleV;
	// Notification Purpose
	ArrayList<NotificationDataObject> notificationDataObjectArrayList;
	int loop_id;
	/**
	 * Position in nids of the next notification to show. notificationDialog increments it each
	 * time it builds a dialog.
	 */
	int id=0;
	/**
	 * Notification ids, in the order the model returned them, that drive the dialog chain.
	 */
	ArrayList<Integer> nids=new ArrayList<Integer>();
    /**
     * Set in networkToggleOperations. The network callbacks swap which of the two images is
     * visible.
     */
    private ImageView toggleOffline, toggleOnline;
	/**
	 * Held only so a successful logout can clear its table.
	 */
	OfflineLocationVisitedModel offlineLocationVisitedModel;
	/**
	 * Per-feature flags read from the app preferences. The value "0" means the feature is locked
	 * and its tile or shortcut shows an upgrade alert. Any other value, including the empty
	 * default, lets navigation go ahead.
	 */
	String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library,
			adminWeb_links, adminSales, adminNotifications,saleVNew;
	TextView blue_action_bar_textview;
	AppCompatButton send;
	/**
	 * The notification dialog currently on screen. Each call to notificationDialog replaces it
	 * with a new instance.
	 */
	Dialog myDialog;
	ArrayList<NotificationDataObject> mainArray;
	/**
	 * The stored rows for the single notification id being shown. Their type selects which section
	 * of the dialog becomes visible.
	 */
	ArrayList<NotificationDataObject> checkingNotificationArray;
	/**
	 * Views inside the notification dialog layout. They are looked up again from each new dialog
	 * instance, because every instance inflates its own copy.
	 */
	TextView customer_in_account_textview, comments_in_account_textview,
			ammount_out_standing_textview,last_delivery_date_textview,
			invioce_number_textview,promotion_textview, customer_in_promo_textview,
			comments_in_promo_textview,group_textview,start_date_textview,
			end_date_textview,pos_required_textview,working_time_textview,general_textview;
	Button ok_button;
	/**
	 * The three sections of the notification dialog. All start hidden and only the sections
	 * matching a row's type are shown.
	 */
	LinearLayout accountbalance_layout,promotion_layout,general_layout;
	int flag = 1;
	/**
	 * The three form inputs. Send checks them in order and clears them after the mail app is
	 * launched.
	 */
	EditText nameEditText, mailEditText, supportEditText;
	/**
	 * A separate preferences file from Constants.appName. The dashboard tile reads "sale" from
	 * this file, while Back reads "saleLog" from the app preferences.
	 */
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	/**
	 * Setup runs in this order: preferences and models, date strings, toolbar and drawer, the tile
	 * grid, bottom shortcuts, the support form, the notification chain, and then the sync button.
	 * Later steps rely on the fields filled by earlier ones.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support);
		mContext = this;
		// Preferences file named PREFS_NAME. The editor is created here once and kept in a field.
		settings = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
		editor = settings.edit();
		productupdateModel = new ProductUpdateTimeModel(Support.this);
		// The listener must be added before registerReceiver, so that a broadcast delivered right
		// after registration already reaches networkAvailable or networkUnavailable.
		networkStateReceiver = new NetworkStateReceiver();
		networkStateReceiver.addListener(this);

		this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		notificationmodel = new NotificationModel(Support.this);
		currencyModel = new CurrencyModel(Support.this);
		// Assigned here so the logout success path can clear its table.
		compulsoryTaskModel = new CompulsoryTaskModel(this);
		timeArray = productupdateModel.DateAndTimeFromModel();

		// Without a stored row, both strings keep their zero defaults.
		if (timeArray.size() > 0) {
			update_dateString = timeArray.get(0);
			updatetimeString = timeArray.get(1);

		}

        // Sets the toggle state from the current network before networkToggleOperations draws the
        // toggle images further down.
        NetworkHandler.setToggleStateByNetwork(this);

		// Today's date and time are formatted in the Africa/Johannesburg zone, not the device
		// zone. For example, at 23:00 UTC the date string is already the next day's, because that
		// zone is two hours ahead.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
		sdfTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
		sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

		Date c = new Date();

		currentDateString = sdf.format(c);
		currenttimeString = sdfTime.format(c);

		// These formatters use the device zone. The stored strings and the current strings are
		// both parsed with them, so both sides of each comparison are interpreted the same way.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime1 = new SimpleDateFormat("HH:mm:ss");

		try {
			currentDate = sdf1.parse(currentDateString);
			updateDate = sdf1.parse(update_dateString);
			updateTime = sdfTime1.parse(updatetimeString);
			currentTime = sdfTime1.parse(currenttimeString);

			// compareTo returns 0 only when both dates parse to the same instant, meaning the same
			// day. doSync repeats this comparison and acts on the result.
			int value = currentDate.compareTo(updateDate);
			int value_time = currentTime.compareTo(updateTime);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Login data saved under Constants.appName. A missing id or client_id reads as 0, and a
		// missing flag reads as the empty string.
		SharedPreferences prf = getSharedPreferences(Constants.appName, MODE_PRIVATE);
		user_id = prf.getInt("id", 0);
		client_id = prf.getInt("client_id", 0);
		saleVNew = prf.getString("saleLog", "");
		adminLocations = prf.getString("locations", "");
		adminCalendar = prf.getString("calendar", "");
		adminTasks = prf.getString("tasks", "");
		adminForms = prf.getString("forms", "");
		adminContent_library = prf.getString(
				"content_library", "");
		adminWeb_links = prf.getString("web_links",
				"");
		adminSales = prf.getString("sales", "");
		adminNotifications = prf.getString("notifications", "");
		cart_model = new CartModel(getApplicationContext());
		offlineLocationVisitedModel = new OfflineLocationVisitedModel(
				Support.this);
		// The check_out file holds the current visit. The ring-fence value is stored under the key
		// "rigfence", and that key must match whatever code writes it.
		SharedPreferences pref_out = getSharedPreferences(Constants.check_out,
				MODE_PRIVATE);
		check_out_time = pref_out.getString("check_out_time", "");
		location_id_sharedprefernce = pref_out
				.getInt("location_id", 0);
		check_in_time = pref_out.getString("check_in_time", "");
		ringfence = pref_out.getString("rigfence", "");

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		// The drawer indicator is disabled, so the toolbar shows no drawer icon. The right-hand
		// drawer is opened only through the menuRight button below.
		ActionBarDrawerToggle toggle=new ActionBarDrawerToggle(this, drawer,
				toolbar,R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

		NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view2);

        ImageButton menuImageView = (ImageButton)findViewById(R.id.menuRight);

        // Runs after setToggleStateByNetwork, so the toggle images show the state that was just
        // set.
        networkToggleOperations();

        // Toggles the right-hand drawer: it closes when open and opens when closed.
        menuImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (drawer.isDrawerOpen(Gravity.RIGHT)) {
					drawer.closeDrawer(Gravity.RIGHT);
				}else {
					drawer.openDrawer(Gravity.RIGHT);
				}

			}
		});
		ImageView closeImage = (ImageView) findViewById(R.id.close);
		taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
		ordersModel = new OrdersModel(this);
		addLocationSyncModel = new AddLocationSyncModel(this);
		calanderSyncModel = new CalanderSyncModel(this);
		taskSyncSubmissionTable.getRowCountInTask();
		ordersModel.getRowCountInOrder();
		addLocationSyncModel.getRowCountInAddLocation();
		calanderSyncModel.getRowCountInLocationVisit();
		new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();
		// The badge is only made visible here. Nothing in this activity hides it again.
		if (CommonFunctions.isOfflineDataExist(Support.this)) {
			ImageView notificationImageView = (ImageView)findViewById(R.id.menu_notification_count);
			notificationImageView.setVisibility(View.VISIBLE);
		}
		closeImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				drawer.closeDrawer(Gravity.RIGHT);
			}
		});
		ImageView imageView = (ImageView)findViewById(R.id.location_image);
		imageView.setVisibility(View.VISIBLE);

		// Opens DashBoardActivity directly and finishes Support. This does not consult the sale
		// preference that the dashboard tile uses.
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent location_intent = new Intent(Support.this, DashBoardActivity.class);
				startActivity(location_intent);
				finish();
			}
		});

		send = (AppCompatButton)findViewById(R.id.send);
		// syncRotateImage must be found before contentDownloadingAlert on the next line, because
		// that method sets its visibility and animation.
		syncRotateImage = (ImageView)findViewById(R.id.refresh_task_list_top);
		contentDownloadingAlert();
		// The same semibold font is applied to the header, the section title and the Send button.
		Typeface fontType = Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf");
		TextView blackactionbar = (TextView)findViewById(R.id.black_actionbar_textview);

		blackactionbar.setVisibility(View.VISIBLE);
		blackactionbar.setText("Support");

		TextView taskList = (TextView)findViewById(R.id.tasklists);
		taskList.setVisibility(View.VISIBLE);
		taskList.setText("Contact Us");

		blackactionbar.setTypeface(fontType);
		taskList.setTypeface(fontType);
		send.setTypeface(fontType);
		TextView name = (TextView)findViewById(R.id.name);
		TextView contact = (TextView)findViewById(R.id.contact);
		TextView support = (TextView)findViewById(R.id.support);
		Typeface roboto = Typeface.createFromAsset(getAssets(),
				"OpenSans-Semibold.ttf");
		name.setTypeface(roboto);
		contact.setTypeface(roboto);
		support.setTypeface(roboto);

		gridView=(GridView) findViewById(R.id.gridview);
		// Client ids 73 and 16 get a 14-tile grid that includes the record-sale tile at position
		// 8. Every other client gets 13 tiles. In the second layout every tile after product moves
		// up one place, so notifications is position 9 here but 8 in the other grid. Each switch
		// must follow the order of its own array.
		if (client_id == 73 || client_id == 16) {
			gridArray=new Integer[]{
					R.drawable.dashboard,
					R.drawable.locations,
					R.drawable.add_location,
					R.drawable.calender,
					R.drawable.tasks,
					R.drawable.forms,
					R.drawable.duplicatecontent,
					R.drawable.product,
					R.drawable.record_transpo_sale,
					R.drawable.notifications,
					R.drawable.weblink,
					R.drawable.support,
					R.drawable.sync,
					R.drawable.logout
			};
			// SliderAdapter draws one cell per drawable in gridArray, so the click position equals
			// the array index.
			SliderAdapter adapter = new SliderAdapter(
					Support.this, R.layout.row_grid,gridArray);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {

					// position is the index into the 14-entry gridArray above.
					switch (position) {
						case 0:
							try {
								// The default "null" matches neither branch below. A dashboard tap
								// with no stored "sale" value opens nothing and only closes the
								// drawer.
								SaleV =settings.getString("sale","null");
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (SaleV.equals("1"))
							{
								Log.e("if in dash:", "onlydash"+SaleV);
								Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
								startActivity(intent);
								finish();
							}
							else if (SaleV.equals("0"))
							{
								Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
								startActivity(intent);
								finish();
							}
							break;
						case 1:
							// A locked feature shows the upgrade alert and then returns, so the
							// drawer-closing code at the end of this method is skipped and the
							// drawer stays open behind the alert.
							if (adminLocations.equals("0") || adminLocations == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											// The OK handler is empty; the builder's default
											// behavior dismisses the alert.
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								// getButton returns the button only after show, so the color is
								// applied after the dialog is displayed.
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), MapActivity.class);
								startActivity(intent);
								finish();
							}
							break;
						case 2:
							// Records the tap time in the device zone and default locale before
							// the add-location screen opens. The same step in onCreate uses the
							// Johannesburg zone instead.
							Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
							// Client id 8 goes to MilestoneAddLocation; every other client goes to
							// AddLocation.
							if (client_id == 8)
							{
								Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
								startActivity(intent);
								finish();
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), AddLocation.class);
								startActivity(intent);
								finish();
							}
							break;
						case 3:
							if (adminCalendar.equals("0") || adminCalendar == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), Calender.class);
								startActivity(intent);
								finish();
							}
							break;
						case 4:
							if (adminTasks.equals("0") || adminTasks == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
								startActivity(intent);
								finish();
							}
							break;
						case 5:
							if (adminForms.equals("0") || adminForms == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
								startActivity(intent);
								finish();
							}
							break;
						case 6:
							if (adminContent_library.equals("0") || adminContent_library == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), Category.class);
								startActivity(intent);
								finish();
							}
							break;
						case 7:
							if (adminSales.equals("0") || adminSales == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
								startActivity(intent);
								finish();
							}
							break;
						case 8:
							// The record-sale tile has no feature-flag check and always navigates.
							Intent intent = new Intent(getApplicationContext(), RecordSalesActivity.class);
							startActivity(intent);
							finish();
							break;
						case 9:
							if (adminNotifications.equals("0") || adminNotifications == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent notification_intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
								startActivity(notification_intent);
								finish();
							}
							break;
						case 10:
							if (adminWeb_links.equals("0") || adminWeb_links == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent1 = new Intent(getApplicationContext(),WebLinkPage.class);
								startActivity(intent1);
								finish();
							}
							break;
						case 11:
							// Starts a fresh Support instance and finishes the current one, so
							// this screen is rebuilt with its fields emptied.
							Intent intent3 = new Intent(getApplicationContext(), Support.class);
							startActivity(intent3);
							finish();
							break;
						case 12:
							// The sync tile opens OfflineCheckInActivity rather than starting a
							// sync.
							Intent offlineintent = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
							startActivity(offlineintent);
							finish();
							break;
						case 13:
							// Logout does not finish this activity itself. Only the success path
							// of the server response does that.
							logoutFunction();
							break;
						default:
							break;
					}
					// Reached after navigating, or when no case matched. END and RIGHT refer to
					// the same side in a left-to-right layout.
					DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
					mDrawerLayout.closeDrawer(GravityCompat.END);
				}
			});
		} else {
			// A 13-tile grid without the record-sale tile; it needs its own switch with shifted
			// positions.
			gridArray=new Integer[]{
					R.drawable.dashboard,
					R.drawable.locations,
					R.drawable.add_location,
					R.drawable.calender,
					R.drawable.tasks,
					R.drawable.forms,
					R.drawable.duplicatecontent,
					R.drawable.product,
					R.drawable.notifications,
					R.drawable.weblink,
					R.drawable.support,
					R.drawable.sync,
					R.drawable.logout
			};
			SliderAdapter adapter = new SliderAdapter(
					Support.this, R.layout.row_grid,gridArray);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {

					// The cases match the 13-entry array: 8 is notifications, 9 web links, 10
					// support, 11 sync and 12 logout.
					switch (position) {
						case 0:
							try {
								// Reads the same "sale" key with the same "null" default as the
								// other grid's dashboard case.
								SaleV =settings.getString("sale","null");
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (SaleV.equals("1"))
							{

								Log.e("if in dash:", "onlydash"+SaleV);
								Intent intent = new Intent(getApplicationContext(), SalesDashboardActivity.class);
								startActivity(intent);
								finish();
							}
							else if (SaleV.equals("0"))
							{
								Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
								startActivity(intent);
								finish();
							}
							break;
						case 1:
							if (adminLocations.equals("0") || adminLocations == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), MapActivity.class);
								startActivity(intent);
								finish();
							}
							break;
						case 2:
							Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
							if (client_id == 8)
							{
								Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
								startActivity(intent);
								finish();
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), AddLocation.class);
								startActivity(intent);
								finish();
							}
							break;
						case 3:
							if (adminCalendar.equals("0") || adminCalendar == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), Calender.class);
								startActivity(intent);
								finish();
							}
							break;
						case 4:
							if (adminTasks.equals("0") || adminTasks == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
								startActivity(intent);
								finish();
							}
							break;
						case 5:
							if (adminForms.equals("0") || adminForms == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
								startActivity(intent);
								finish();
							}
							break;
						case 6:
							if (adminContent_library.equals("0") || adminContent_library == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), Category.class);
								startActivity(intent);
								finish();
							}
							break;
						case 7:
							if (adminSales.equals("0") || adminSales == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
								startActivity(intent);
								finish();
							}
							break;
						// In this layout position 8 is notifications, gated by adminNotifications.
						case 8:
							if (adminNotifications.equals("0") || adminNotifications == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent notification_intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
								startActivity(notification_intent);
								finish();
							}
							break;
						case 9:
							if (adminWeb_links.equals("0") || adminWeb_links == "0")
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

								// set alert dialog parameters
								alertDialogBuilder
										.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0, int arg1) {
											}
										});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
								pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								return;
							}
							else
							{
								Intent intent1 = new Intent(getApplicationContext(),WebLinkPage.class);
								startActivity(intent1);
								finish();
							}
							break;
						// Rebuilds Support as a new instance, the same as position 11 in the
						// larger grid.
						case 10:
							Intent intent3 = new Intent(getApplicationContext(), Support.class);
							startActivity(intent3);
							finish();
							break;
						case 11:
							Intent intent12 = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
							startActivity(intent12);
							finish();
							break;
						case 12:
							// The drawer still closes below while the logout request is pending.
							logoutFunction();
							break;
						default:
							break;
					}
					DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
					mDrawerLayout.closeDrawer(GravityCompat.END);
				}
			});
		}

        // Moving the sliding drawer to the front and requesting a layout on each slide and open
        // keeps the drawer drawn above the page content.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });

		// Location shortcut. A check-out time equal to the zero sentinel together with a recorded
		// check-in time means a visit is open, and the visit screen opens regardless of
		// adminLocations. Otherwise the locations flag decides between the upgrade alert and the
		// map.
		LinearLayout drawerCordinate = (LinearLayout)findViewById(R.id.linear1);

		drawerCordinate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Open location
				if (check_out_time.equals("0000-00-00 00:00:00")
						&& !check_in_time.equals("")) {
					Intent intent = new Intent(getApplicationContext(),
							LocationInformationActivity.class);
					startActivity(intent);
					finish();

				} else {
					if (adminLocations.equals("0") || adminLocations == "0")
					{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

						// set alert dialog parameters
						alertDialogBuilder
								.setMessage("Upgrade Account to gain access!")
								.setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
									}
								});

						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
						Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
						pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
					}
					else
					{
						Intent intent = new Intent(getApplicationContext(), MapActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		});

		// Tasks shortcut, gated by adminTasks. Unlike the grid, it does not close the drawer.
		LinearLayout drawerCordinate2 = (LinearLayout)findViewById(R.id.linear3);
		drawerCordinate2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (adminTasks.equals("0") || adminTasks == "0")
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

					// set alert dialog parameters
					alertDialogBuilder
							.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
				else
				{
					Intent passwordIntent = new Intent(getApplicationContext(), TaskListActivity.class);
					startActivity(passwordIntent);
					finish();
				}
			}
		});

		// Calendar shortcut, gated by adminCalendar.
		LinearLayout drawerCordinate3 = (LinearLayout)findViewById(R.id.linear2);

		drawerCordinate3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (adminCalendar.equals("0") || adminCalendar == "0")
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

					// set alert dialog parameters
					alertDialogBuilder
							.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
				else
				{
					Intent dashintent = new Intent(getApplicationContext(), Calender.class);
					startActivity(dashintent);
					finish();
				}
			}
		});

		// Content-library shortcut, gated by adminContent_library.
		LinearLayout drawerCordinate4 = (LinearLayout)findViewById(R.id.linear4);

		drawerCordinate4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (adminContent_library.equals("0") || adminContent_library == "0")
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

					// set alert dialog parameters
					alertDialogBuilder
							.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
				else
				{
					Intent passwordIntent = new Intent(getApplicationContext(), Category.class);
					startActivity(passwordIntent);
					finish();
				}
			}
		});

		// Sales shortcut, gated by adminSales. It opens the product list.
		LinearLayout drawerCordinate5 = (LinearLayout)findViewById(R.id.linear5);

		drawerCordinate5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (adminSales.equals("0") || adminSales == "0")
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

					// set alert dialog parameters
					alertDialogBuilder
							.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
				else
				{
					Intent dashintent = new Intent(getApplicationContext(), ProductListExample.class);
					startActivity(dashintent);
					finish();
				}
			}
		});

		// Notifications shortcut, gated by adminNotifications.
		LinearLayout drawerCordinate6 = (LinearLayout)findViewById(R.id.linear6);

		drawerCordinate6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adminNotifications.equals("0") || adminNotifications == "0")
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

					// set alert dialog parameters
					alertDialogBuilder
							.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
				else
				{
					Intent notification_intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
					startActivity(notification_intent);
					finish();
				}
			}
		});

		// Forms shortcut, gated by adminForms.
		LinearLayout formLayout = (LinearLayout)findViewById(R.id.bottom_form_layout);
		formLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (adminForms.equals("0") || adminForms == "0")
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

					// set alert dialog parameters
					alertDialogBuilder
							.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
				else
				{
					Intent passwordIntent = new Intent(getApplicationContext(), FormMainPage.class);
					startActivity(passwordIntent);
					finish();
				}
			}
		});


        // DrawerLayout keeps a list of listeners, so this one runs alongside the one added
        // earlier, and both repeat the same bring-to-front and layout request on each event.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });

		// The light font is used for the three form inputs.
		Typeface roboto2 = Typeface.createFromAsset(getAssets(),
				"OpenSans-Light.ttf");
		nameEditText = (EditText) findViewById(R.id.name_in_support);

        mailEditText = (EditText) findViewById(R.id.contact_in_support);
		supportEditText = (EditText) findViewById(R.id.support_request_in_support);
		nameEditText.setTypeface(roboto2);
		mailEditText.setTypeface(roboto2);
		supportEditText.setTypeface(roboto2);

		send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Disabled at once so repeated taps cannot start several email intents; it is
                // re-enabled on validation failure, after the mail app is launched and in
                // offline mode.
                send.setEnabled(false);
                // Only an exactly empty field fails the check, so a field of spaces passes. The
                // checks run in field order and the first empty one produces the only toast.
                if (nameEditText.getText().toString().equals("")) {
                    send.setEnabled(true);
                    Toast.makeText(Support.this, "Name Required.", Toast.LENGTH_SHORT).show();
                    flag = 0;
                } else if (mailEditText.getText().toString().equals("")) {
                    send.setEnabled(true);
                    Toast.makeText(Support.this, "Contact Required.", Toast.LENGTH_SHORT).show();
                    flag = 0;
                } else if (supportEditText.getText().toString().equals("")) {
                    send.setEnabled(true);
                    Toast.makeText(Support.this, "Support Required.", Toast.LENGTH_SHORT).show();
                    flag = 0;
                } else {
                    flag = 1;
                    // Tests the app's online/offline toggle, not live connectivity. A toggle left
                    // on while the device has no network still builds the mail intent.
                    if (NetworkHandler.isNetworkToggleOn(Support.this)) {
                        // The message is assembled as HTML with the user's text inserted as is.
                        // Html.fromHtml below turns it into styled text for EXTRA_TEXT.
                        String htmlMsgEnd = "<html><body>";
                        htmlMsgEnd += "<h4>" + "Dear Admin," + "</h4>";
                        htmlMsgEnd += "<p>" + supportEditText.getText().toString() + "</p>";
                        htmlMsgEnd += "<br>";
                        htmlMsgEnd += "<p style=float:left;>" + "Warm & Regards,";
                        htmlMsgEnd += "<br>";
                        htmlMsgEnd += "Name:  " + nameEditText.getText().toString() + "";
                        htmlMsgEnd += "<br>";	 //<br> is html formatted notebook style line return
                        htmlMsgEnd += "Contact:  " + mailEditText.getText().toString() + "</p>";
                        htmlMsgEnd += "</body></html>";

                        // ACTION_SENDTO with a mailto Uri restricts the chooser to mail apps.
                        android.content.Intent intent = new android.content.Intent(
                                android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                                "someone@mail.example", null));
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                "Support Request");
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(htmlMsgEnd));
                        // Intent.setData replaces the Uri passed to the constructor and clears the
                        // type set above. The intent is therefore resolved by its mailto data
                        // alone.
                        intent.setData(Uri.parse("mailto:" + "support@helpdesk.example"));
                        startActivity(intent);

                        // The inputs are cleared as soon as the mail app is launched, whether or
                        // not the mail is actually sent.
                        supportEditText.setText("");
                        nameEditText.setText("");
                        mailEditText.setText("");
                        send.setEnabled(true);
                    } else {
                        // The button is re-enabled before the alert is shown, so the user can try
                        // again after switching to online mode.
                        send.setEnabled(true);
                        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(Support.this);

                        // set alert dialog parameters
                        alertDialogBuilder
                                .setMessage("You are in offline mode. Please go to online mode for this operation.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {}
                                });

                        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }
        });

		TextView notification_name_textview = (TextView)findViewById(R.id.bottom_notification_name);
		TextView sales_name_textview = (TextView)findViewById(R.id.bottom_sales_name);
		TextView content_name_textview = (TextView)findViewById(R.id.bottom_content_name);
		TextView task_name_textview = (TextView)findViewById(R.id.bottom_task_name);
		TextView calendar_name_textview = (TextView)findViewById(R.id.bottom_calendar_name);
		TextView location_name_textview = (TextView)findViewById(R.id.bottom_location_name);

		Typeface roboto1 = Typeface.createFromAsset(getAssets(),
				"OpenSans-Light.ttf");
		// The light font is applied to the six bottom-bar labels.
		notification_name_textview.setTypeface(roboto1);
		sales_name_textview.setTypeface(roboto1);
		content_name_textview.setTypeface(roboto1);
		task_name_textview.setTypeface(roboto1);
		calendar_name_textview.setTypeface(roboto1);
		location_name_textview.setTypeface(roboto1);
		// Runs after all views and models are set up, because the dialog chain reads
		// notificationmodel and currencyModel.
		NotificationDialog();
		Button footerSync = (Button)findViewById(R.id.footer_sync_items);
		footerSync.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The drawer closes first, so any alert or progress dialog appears over the page.
				drawer.closeDrawer(Gravity.RIGHT);
				// The no-connection alert returns, so the slow-connection check below does not
				// show a second alert on top of it.
				if (!Singleton.checkConnection(mContext)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

					// set alert dialog parameters
					alertDialogBuilder
							.setMessage("No Internet Connection for Downloading content")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
					return;
				}
				// Reached only with a connection present; a slow connection shows an alert and
				// starts no download.
				if (!NetworkConnectivity.isConnectedFast(mContext)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

					// set alert dialog parameters
					alertDialogBuilder
							.setMessage("Slow Internet Connection for Downloading content")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else {
					// progressDialog is shared with logout and doSync. While any of them holds a
					// dialog, tapping sync does nothing.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(Support.this);
						progressDialog.setTitle("Please Wait");
						progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(false);
						progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
						// The button is added with a null listener. After show, getButton returns
						// it and its click listener is replaced, so the button dismisses only
						// through the handler below, which also nulls the field.
						progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL,"Ok",(DialogInterface.OnClickListener) null);
						progressDialog.show();
						final Button syncCancel_Button = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
						syncCancel_Button.setTextColor(getResources().getColor(R.color.dialog_button_color));

						// The Singleton fetch calls are made one after another in this order. The
						// Ok handler below only dismisses the dialog and clears the field; it
						// makes no call that cancels them.
						Singleton.getcheckoutSetting();
						Singleton.getWeekData();
						Singleton.todayList();
						Singleton.getAllProducts();
						Singleton.getProductType();
						Singleton.getCategories();
						Singleton.getTaskLists();
						Singleton.task_questions();
						Singleton.getPriceList();
						Singleton.getCurrencyDetails();
						Singleton.getFormData();
						Singleton.getFormMAinPage();
						Singleton.getContent();
						Singleton.getAllSearchLocations();
						Singleton.getVistedLocations();
						Singleton.getWebLinkData();
						Singleton.getAllCartSearchLocations();
						syncCancel_Button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Nulling the field lets a later tap create and show a new dialog.
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
									progressDialog = null;
								}

							}
						});
					}
				}
			}
		});

	}
    /**
     * Finds the two toggle images and passes them to NetworkHandler, which manages their state.
     * The network callbacks later swap their visibility.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);

        NetworkHandler networkHandler = new NetworkHandler ();
        networkHandler.toggleOperation(toggleOffline,toggleOnline,this);
    }
	/**
	 * NotificationManager.cancelAll removes every notification this app has posted to the status
	 * bar. The stored general notifications are then loaded, their ids collected in list order,
	 * and the first one shown. With no stored notifications, nids stays empty and no dialog opens.
	 */
	private void NotificationDialog() {
		NotificationManager manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
		notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
		for (int i = 0;i<notificationDataObjectArrayList.size();i++)
		{

			nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
		}

		if (nids.size()>0)
		{
			// id is still 0 here, so the chain starts with the first collected id.
			notificationDialog(nids.get(id));
		}

	}
	/**
	 * Builds and shows one dialog for inner_id, then advances id so the OK button can show the
	 * next one. For example, with ids [5, 9, 12]: the first call shows 5 and sets id to 1, OK
	 * shows 9 and sets id to 2, OK shows 12 and sets id to 3, and the final OK finds size 3 not
	 * greater than 3 and stops.
	 */
	public void notificationDialog(final int inner_id)
	{

		// A fresh Dialog without a title bar is created for every notification, and the view
		// fields are rebound to that instance.
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.notification_alertdialog_layout);

		accountbalance_layout=(LinearLayout)myDialog.findViewById(R.id.account_balance);
		promotion_layout=(LinearLayout)myDialog.findViewById(R.id.promotion);
		general_layout=(LinearLayout)myDialog.findViewById(R.id.general);
		// All three sections start hidden; only the types present in the rows for inner_id are
		// made visible.
		accountbalance_layout.setVisibility(View.GONE);
		promotion_layout.setVisibility(View.GONE);
		general_layout.setVisibility(View.GONE);
		customer_in_account_textview=(TextView)myDialog.findViewById(R.id.customer_textview);
		comments_in_account_textview=(TextView)myDialog.findViewById(R.id.comments_textview);
		last_delivery_date_textview=(TextView)myDialog.findViewById(R.id.last_deliver_date_textview);
		invioce_number_textview=(TextView)myDialog.findViewById(R.id.invoice_number_textview);
		ammount_out_standing_textview=(TextView)myDialog.findViewById(R.id.amount_outstanding_textview);
		customer_in_promo_textview=(TextView)myDialog.findViewById(R.id.customer_promo_textview);
		comments_in_promo_textview=(TextView)myDialog.findViewById(R.id.comments_promo_textview);
		group_textview=(TextView)myDialog.findViewById(R.id.group_textview);
		start_date_textview=(TextView)myDialog.findViewById(R.id.started_date_textview);
		end_date_textview=(TextView)myDialog.findViewById(R.id.end_date_textview);
		pos_required_textview=(TextView)myDialog.findViewById(R.id.pos_reqired_textview);
		promotion_textview=(TextView)myDialog.findViewById(R.id.promotion_textview);
		working_time_textview=(TextView)myDialog.findViewById(R.id.working_times_textview);
		general_textview = (TextView)myDialog.findViewById(R.id.general_textview);
		ok_button = (Button)myDialog.findViewById(R.id.ok_button);
		// When several rows share the same id and type, the later rows overwrite the text of the
		// earlier ones.
		checkingNotificationArray=notificationmodel.getDetailsBasedOnNotificationId(inner_id);
		for (int q=0;q<checkingNotificationArray.size();q++)
		{
			loop_id=checkingNotificationArray.get(q).getNotification_id();
			// The type must be exactly "General" or "Promotion". Any other value, including other
			// capitalization, is shown as an account-balance notice.
			if(checkingNotificationArray.get(q).getNotification_type().equals("General"))
			{
				general_layout.setVisibility(View.VISIBLE);
				general_textview.setText(String.valueOf(checkingNotificationArray.get(q).getHeadline()));
				// In the General section, the comments text goes into the view named
				// working_times_textview.
				working_time_textview.setText(String.valueOf(checkingNotificationArray.get(q).getComments()));
			}
			else if(checkingNotificationArray.get(q).getNotification_type().equals("Promotion"))
			{
				promotion_layout.setVisibility(View.VISIBLE);
				promotion_textview.setText(String.valueOf(checkingNotificationArray.get(q).getHeadline()));
				customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(q).getLocation_name()));
				comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(q).getComments()));
				group_textview.setText(String.valueOf(checkingNotificationArray.get(q).getGroup()));
				// firstTen keeps the yyyy-MM-dd part of a stored date-time string; a value
				// shorter than 10 characters is kept whole, and a missing one shows as empty.
				start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(q).getStart_date())));
				end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(q).getEnd_date())));
				pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(q).getPos_required()));

			}
			else
			{
				accountbalance_layout.setVisibility(View.VISIBLE);

				// currencyModel is assigned in onCreate before any notification dialog is shown.
				currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);

				// Without a currency row for the client, the symbol and tax values from the
				// previous state are kept, which on first use are "R" and "0".
				if (currencyArray.size() > 0)	{

					currency_symbol = currencyArray.get(0);
					tax_percentage = currencyArray.get(1);
				}
				customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(q).getLocation_name()));
				comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(q).getComments()));
				last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(q).getDelivery_date())));
				invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(q).getInvoice_number()));
				// Symbol and amount are joined without a separator; for example, a symbol "R" with
				// amount "150.00" shows "R150.00".
				ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(q).getAmount_outstanding()));
			}
		}
		// Incremented before OK is pressed, so the click handler already points at the next id.
		id++;
		ok_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is closed and the notification's status set to "0" before the next
				// dialog is built, so each shown notification is marked before the chain moves on.
				myDialog.cancel();
				notificationmodel.update_by_status(inner_id,"0");
				// notificationDataObjectArrayList and nids have the same size because nids gets
				// one id per list entry, so this bound keeps nids.get(id) in range.
				if (notificationDataObjectArrayList.size()>id)
				{
					notificationDialog(nids.get(id));
				}
			}
		});
		myDialog.show();

	}


	/**
	 * Built in onCreate and bound to the adapter matching the client's grid.
	 */
	GridView gridView;
	/**
	 * The drawable order here defines the click positions handled by the switch statements.
	 */
	Integer[] gridArray;
	int location_id_sharedprefernce;
	int user_id;
	/**
	 * Cleared on logout together with the other local tables.
	 */
	CompulsoryTaskModel compulsoryTaskModel;
	TaskSyncSubmissionTable taskSyncSubmissionTable;
	OrdersModel ordersModel;
	AddLocationSyncModel addLocationSyncModel;
	CalanderSyncModel calanderSyncModel;
	/**
	 * Spinning sync icon in the top bar; contentDownloadingAlert shows or hides it.
	 */
	ImageView syncRotateImage;

	/**
	 * Back first closes an open drawer and consumes the press. Only a second Back leaves the
	 * screen.
	 */
	@Override
	public void onBackPressed()
	{

		DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
			mDrawerLayout.closeDrawer(GravityCompat.END);
			return;
		}

		// With the drawer closed, Back leaves Support for a dashboard, chosen by the saleLog
		// preference read in onCreate.
		if (saleVNew.equals("1")) {
			// saleLog comes from the app preferences. An empty or any other non-"1" value goes to
			// the regular dashboard.
			startActivity(new Intent(getApplicationContext(), SalesDashboardActivity.class));
			finish();
		}
		else {
			startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
			finish();
		}
	}

	// Server side call for Logout.
	public void logoutFunction() {
		// Tests the app's online/offline toggle. When it is off, no request is made and the
		// offline alert is shown instead.
		if (NetworkHandler.isNetworkToggleOn(this)) {
			// The dialog is created only if none exists, so an open sync dialog is reused. The
			// response handlers dismiss whichever dialog is in the field.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.show();
				progressDialog.setTitle("Please Wait");
				progressDialog.setMessage("Please Wait");
				progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
			}
			// A form-encoded POST to Constants.KLogout. Its body comes from getParams below.
			StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KLogout,

					new Listener<String>() {
						// Volley delivers this callback on the main thread, so dialogs and
						// navigation can run directly here.
						@Override
						public void onResponse(String response) {
							System.out.println(response);
							Log.e("Response:", response);
							try {
								JSONObject responseJson = new JSONObject(response);
								// getString throws JSONException when the status key is missing,
								// which sends the flow to the catch block below.
								String STATUS = responseJson.getString(Constants.RESPONSE_STATUS);

								// The progress dialog is dismissed before either branch, so
								// neither the alert nor the next screen appears behind it.
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
									progressDialog = null;
								}
								// Only the status "fail", in any letter case, counts as failure.
								// Any other status value is treated as a successful logout.
								if (STATUS.equalsIgnoreCase("fail")) {
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

									// set alert dialog parameters
									alertDialogBuilder
											.setMessage("Failed to Logout")
											.setCancelable(false)
											.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface arg0, int arg1) {
												}
											});

									AlertDialog alertDialog = alertDialogBuilder.create();
									alertDialog.show();
									Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
									pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
								}
								else
								{
									// Local tables and in-memory counters are cleared before the
									// preferences, and all of it happens before MainActivity
									// starts.
									compulsoryTaskModel.clearTable();
									productupdateModel.clearTable();
									cart_model.clearTable();
									offlineLocationVisitedModel.clearTable();
									Singleton.count = 0;
									Singleton.main_discount_percentage = 0;
									LogoutUtil.clearDbWhenLogout(Support.this.getApplicationContext());
									SharedPreferences pref = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = pref.edit();
									// commit writes synchronously, so the cleared preferences are
									// already on disk when MainActivity reads them.
									editor.clear();
									editor.commit();

									// The check_out file is cleared as well, so no open visit
									// carries over to the next login.
									SharedPreferences pref_out = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
									SharedPreferences.Editor editor_out = pref_out.edit();
									editor_out.clear();
									editor_out.commit();
									Intent intent = new Intent(getApplicationContext(), MainActivity.class);
									startActivity(intent);
									finish();
								}

							} catch (JSONException e) {
								// A body that is not JSON, or that lacks the status key, ends up
								// here. The dialog is dismissed and the same failure alert is
								// shown.
								e.printStackTrace();
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
									progressDialog = null;
								}
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);
								alertDialogBuilder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", null);
								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
							}
						}
					}, new Response.ErrorListener() {
				// Network errors and server error codes end up here. The dialog is dismissed and
				// only a toast is shown, so the user stays logged in.
				@Override
				public void onErrorResponse(VolleyError error) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					Toast.makeText(Support.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
					VolleyLog.e("Error.Response", error.getMessage());
				}
			}
			) {

				// user_id comes from the app preferences and is 0 when none was stored.
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("user_id", String.valueOf(user_id));
					return params;
				}

			};

			// Queued on the application-wide Volley queue. The response callbacks above reach this
			// activity through Support.this.
			ApplicationController.getInstance().addToRequestQueue(stringRequest);
		}
		else
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

			// set alert dialog parameters
			alertDialogBuilder
					.setMessage("You are in offline mode. Please go to online mode for this operation.")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
		}
	}
	//=====================/start Rotate Loading /===========================
	private void contentDownloadingAlert() {

		// Checked only once, in onCreate. If any Singleton fetch flag is set, the icon spins;
		// otherwise it is hidden and any running animation is cleared.
		if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData ||
				Singleton.isGetVistedLocations || Singleton.isGetContent ||
				Singleton.isGetFormMAinPage || Singleton.isGetFormData ||
				Singleton.isGetCurrencyDetails || Singleton.isGetPriceList ||
				Singleton.isTask_questions || Singleton.isGetTaskLists ||
				Singleton.isGetCategories || Singleton.isGetProductType ||
				Singleton.isGetAllProducts || Singleton.isGetRecordSales ||
				Singleton.isGetBrand || Singleton.isGetDeliveryInstructions ||
				Singleton.isGetcheckoutSetting || Singleton.isGetAllSearchLocations ||
				Singleton.isGetWeekData || Singleton.isTodayList) {

			rotateLoading();
		}
		else
		{
			syncRotateImage.setVisibility(View.GONE);
			syncRotateImage.clearAnimation();

		}

	}

	/**
	 * The rotation repeats indefinitely until contentDownloadingAlert clears it on a later screen
	 * creation.
	 */
	private void rotateLoading() {
		syncRotateImage.setVisibility(View.VISIBLE);
		final Animation rotateAnim = AnimationUtils.loadAnimation(this,
				R.anim.button_rotate);
		rotateAnim.setRepeatCount(Animation.INFINITE);
		syncRotateImage.startAnimation(rotateAnim);
	}
	//=======================/stop Rotate Loading/=========================/
	private void doSync ()
	{
		// The stored date is reread on every resume, so a date written by an earlier sync is seen
		// here. When the stored date differs from today in the Johannesburg zone, the toggle is on
		// and no fetch is running, a sync starts and today's date is saved, so further resumes on
		// the same day do nothing.
		timeArray = productupdateModel.DateAndTimeFromModel();
		if (timeArray.size() > 0) {
			update_dateString = timeArray.get(0);
			updatetimeString = timeArray.get(1);
		}

		// Today's date uses the same zone and format as in onCreate, so the string saved below
		// compares equal on later resumes the same day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
		sdfTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
		sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

		Date c = new Date();

		currentDateString = sdf.format(c);
		currenttimeString = sdfTime.format(c);
		Log.e("Current date and time",currentDateString);

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime1 = new SimpleDateFormat("HH:mm:ss");

		try {
			currentDate = sdf1.parse(currentDateString);
			updateDate = sdf1.parse(update_dateString);
			updateTime = sdfTime1.parse(updatetimeString);
			currentTime = sdfTime1.parse(currenttimeString);

			// Only the dates decide whether to sync; the stored time plays no part in the
			// decision.
			int value = currentDate.compareTo(updateDate);
			Log.d("MapActivity", "doSync: "+value);


			if (value != 0) {
				// While the toggle is off, every resume on a day without a recorded sync shows
				// this alert.
				if (NetworkHandler.isNetworkToggleOn(this)) {
					// Every Singleton fetch flag must be false, so a sync already in progress is
					// not started a second time.
					if (!Singleton.isGetAllCartSearchLocations &&
							!Singleton.isGetWebLinkData &&
							!Singleton.isGetVistedLocations && !Singleton.isGetContent &&
						!Singleton.isGetFormMAinPage && !Singleton.isGetFormData &&
						!Singleton.isGetCurrencyDetails && !Singleton.isGetPriceList &&
						!Singleton.isTask_questions && !Singleton.isGetTaskLists &&
						!Singleton.isGetCategories && !Singleton.isGetProductType &&
						!Singleton.isGetAllProducts && !Singleton.isGetRecordSales &&
						!Singleton.isGetBrand && !Singleton.isGetDeliveryInstructions &&
						!Singleton.isGetcheckoutSetting && !Singleton.isGetAllSearchLocations &&
						!Singleton.isGetWeekData && !Singleton.isTodayList) {


						// The dialog is created only if none is shown, but the sync call and the
						// date update below run in either case.
						if (progressDialog == null) {
							// Singleton.flagCount is reset to 0 before the new sync begins.
							Singleton.flagCount = 0;
							progressDialog = new ProgressDialog(this);
							progressDialog.setTitle("Please Wait");
							progressDialog.setMessage("Synchronizing content");
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.setCancelable(false);
							progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));


							progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel",(DialogInterface.OnClickListener) null);
							progressDialog.show();
							final Button syncCancel_Button = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
							syncCancel_Button.setTextColor(getResources().getColor(R.color.dialog_button_color));
							syncCancel_Button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (progressDialog != null && progressDialog.isShowing()) {
										progressDialog.dismiss();
										progressDialog = null;
									}

								}
							});

							// new Handler() binds to the looper of the calling thread, the main
							// thread here. After 8000 ms, which is eight seconds, it dismisses the
							// dialog if it is still shown.
							Handler handler =new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (progressDialog != null && progressDialog.isShowing()) {
										progressDialog.dismiss();
										progressDialog = null;
									}
								}
							}, 8000);
						}

						CommonFunctions.syncServices();
						// Saves today's date in row 1 for this user, so the next comparison yields
						// 0 until the day changes.
						productupdateModel.update_byID(1, currentDateString, user_id);
					}
				}
				else
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Support.this);

					// set alert dialog parameters
					alertDialogBuilder
							.setMessage("You are in offline mode. Please go to online mode for this operation.")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}


		}

	/**
	 * doSync runs on every resume, including the first one right after onCreate.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		doSync();
	}

	/**
	 * The images change only when the toggle setting is TOGGLE_SET_BY_NETWORK; any other setting
	 * leaves the displayed toggle unchanged.
	 */
	@Override
	public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Mirrors networkAvailable: the offline image is shown only while the toggle setting is
	 * TOGGLE_SET_BY_NETWORK.
	 */
	@Override
	public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
	}
	/**
	 * Removes the listener and unregisters the receiver registered in onCreate. unregisterReceiver
	 * throws IllegalArgumentException for a receiver that is not registered, so the two calls must
	 * stay paired.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		networkStateReceiver.removeListener(this);
		this.unregisterReceiver(networkStateReceiver);
	}}
