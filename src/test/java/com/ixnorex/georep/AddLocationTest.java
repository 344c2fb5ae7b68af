/*
 * Drives the add-location screens end to end and checks each outcome in two places: the activity
 * the screen starts next, and the rows the portal's add-location search returns over HTTP. Every
 * test starts from addLocationFromDrawer, which signs in through Portal, waits until the
 * dashboard's download has filled the local tables and settings, and then opens the drawer entry.
 * Fields are found by their label and filled, then submit is clicked. Offline cases flip the
 * screen's toggle, check the local sync tables, and replay the upload through
 * OfflineCheckInActivity. Singleton's static fields, shared preferences and the local tables carry
 * state from one screen to the next.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.MilestoneAddLocationModel;
import com.ixnorex.georep.model.MilestoneAddLocatonDataObject;
import com.ixnorex.georep.geo_rep_applevel.Singleton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs under Robolectric, so activities, dialogs, toasts and the main looper are simulated in the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AddLocationTest {

    /**
     * The position faked in setUp; tests compare the portal's stored coordinates and the screen's
     * position text against these values, with a tolerance of 1e-6.
     */
    static final double LAT = -26.1076, LAN = 28.0567;

    /**
     * Runs before every test, so each screen sees location access granted, GPS enabled and a last
     * known location at LAT, LAN stamped with the current time.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LAN);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Signs in, lets the dashboard fetch the settings and download the content, and picks "Add Location" in its drawer. */
    static Intent addLocationFromDrawer(String user, String password) {
        // setup() takes the dashboard through create, start and resume, which is what starts its
        // settings fetch and download.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, Portal.signIn(user, password)).setup().get();
        // Mode 0 is Context.MODE_PRIVATE; the flags polled below are read from the preferences
        // file named Constants.appName.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0);
        // the local tables are read only once the download batch is done writing them
        Portal.waitFor(() -> DashBoardActivity.progressDialog == null && Portal.downloadsDone()
                && prefs.getInt(Constants.LOC_FIELD_CITY, 0) == 1
                && prefs.getInt(DashBoardActivity.SP_ADD_LOCATION_TYPE_FORM_STATUS, 0) == 1
                && !new TaskModel(RuntimeEnvironment.getApplication()).getAllTasks().isEmpty());
        GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
        // Clicks the third cell (position 2, id 2). For the milestone user the same cell starts
        // MilestoneAddLocation, as milestoneForm asserts.
        grid.performItemClick(null, 2, 2);
        return started(dashboard);
    }

    static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity or null. Waits use peekNextStartedActivity instead, so the intent is
        // still queued for this call.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next;
    }

    /** The input under a field's label ("City", or "Street Address *" when compulsory). */
    static EditText field(AddLocation screen, String label) {
        LinearLayout fields = (LinearLayout) screen.findViewById(R.id.add_location_fields);
        // Stops one short of the end so that getChildAt(i + 1) stays in range; the layout must
        // alternate label and input.
        for (int i = 0; i < fields.getChildCount() - 1; i++) {
            View v = fields.getChildAt(i);
            // EditText is itself a TextView, so it is ruled out first. Stripping " *" lets "Street
            // Address *" match "Street Address".
            if (!(v instanceof EditText) && v instanceof TextView
                    && ((TextView) v).getText().toString().replace(" *", "").equals(label)) {
                // Returns the child right after the label. With children [Location Name *, input,
                // Street Address *, input], field(screen, "Street Address") matches at i = 2 and
                // returns child 3.
                return (EditText) fields.getChildAt(i + 1);
            }
        }
        // An absent label fails the test here rather than returning null.
        throw new AssertionError("no field " + label);
    }

    /**
     * Fills the five fields the add-location tests rely on, with a fixed street and city; only the
     * name and type vary per test.
     */
    static void fill(AddLocation screen, String name, String type) {
        field(screen, "Location Name").setText(name);
        field(screen, "Street Address").setText("7 Market Road");
        field(screen, "City").setText("Johannesburg");
        field(screen, "Location Type").setText(type);
        field(screen, "Contact Person").setText("Lerato");
    }

    /** The rep's added locations as the portal's add-location search returns them. */
    static JSONArray addedOnPortal(int userId) throws Exception {
        // For user 1 the URL is Constants.KAdd_location_search_test + "/1/0". try-with-resources
        // closes the stream, and a body without a locations array throws JSONException.
        try (InputStream in = new URL(Constants.KAdd_location_search_test + "/" + userId + "/0").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("locations");
        }
    }

    /**
     * Returns the first row whose name matches exactly, or null when none does; a row without
     * location_name throws JSONException.
     */
    static JSONObject find(JSONArray rows, String name) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("location_name").equals(name)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void newLocationIsAddedOnlineAtTheRepsPosition() throws Exception {
        AddLocation screen = Robolectric.buildActivity(AddLocation.class, addLocationFromDrawer(Portal.USER, Portal.PASSWORD)).setup().get();
        fill(screen, "Corner Cafe", "Deli");
        screen.findViewById(R.id.add_location_submit).performClick();
        // The test polls instead of asserting at once; peek leaves the intent queued for started()
        // below.
        Portal.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertTrue(ShadowToast.showedToast("Location Submitted"));
        assertEquals(DashBoardActivity.class.getName(), started(screen).getComponent().getClassName());
        // The rows of the Portal.USER sign-in are listed under user id 1 in these tests.
        JSONObject row = find(addedOnPortal(1), "Corner Cafe");
        assertEquals("7 Market Road", row.getString("street_address"));
        assertEquals("Deli", row.getString("location_type"));
        // No latitude field is filled in, so this value comes from the faked location.
        assertEquals(LAT, row.getDouble("latitude"), 1e-6);
        // the search list is refreshed, so the new location can be picked to complete it
        Portal.waitFor(() -> searchHas("Corner Cafe"));
    }

    /**
     * Reads the local search table afresh on each call, so it can be polled until a download or
     * refresh has written the row.
     */
    static boolean searchHas(String name) {
        for (AddLocationDataObject o : new AddLocationSearchModel(RuntimeEnvironment.getApplication()).getAllLocations()) {
            if (o.getLocation_name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void emptyCompulsoryFieldIsRefusedBeforeSending() throws Exception {
        AddLocation screen = Robolectric.buildActivity(AddLocation.class, addLocationFromDrawer(Portal.USER, Portal.PASSWORD)).setup().get();
        fill(screen, "No Street Shop", "Deli");
        // Clears the compulsory Street Address after fill, so only that field is empty.
        field(screen, "Street Address").setText("");
        screen.findViewById(R.id.add_location_submit).performClick();

        assertEquals("Street Address Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused submit starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The portal has no row either, so nothing was sent.
        assertNull(find(addedOnPortal(1), "No Street Shop"));
    }

    static void switchToggle(Activity screen, int toggleId) {
        // The toggle asks for confirmation. clickOk accepts the latest dialog, so this assumes the
        // click raised one.
        screen.findViewById(toggleId).performClick();
        clickOk();
    }

    static void waitForDialog(String message) {
        // String.valueOf turns a null message into "null" instead of throwing, so the poll just
        // keeps waiting.
        Portal.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** The positive button of the latest dialog (its click arrives through the main looper). */
    static void clickOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationStoredOfflineIsUploadedByTheSync() throws Exception {
        AddLocation screen = Robolectric.buildActivity(AddLocation.class, addLocationFromDrawer(Portal.USER, Portal.PASSWORD)).setup().get();
        // Flipping the online toggle makes submit store the location locally and open
        // OfflineCheckInActivity instead of sending it.
        switchToggle(screen, R.id.toggleButton_online);
        fill(screen, "Offline Kiosk", "Deli");
        screen.findViewById(R.id.add_location_submit).performClick();

        // The started intent is read straight after the offline submit, with no wait.
        Intent next = started(screen);
        assertEquals(OfflineCheckInActivity.class.getName(), next.getComponent().getClassName());
        AddLocationSyncModel stored = new AddLocationSyncModel(RuntimeEnvironment.getApplication());
        assertEquals("Offline Kiosk", stored.getAllLocations().get(0).getLocation_name());
        // A new location is stored with use_current_location "1", while a completed search result
        // is stored with "2" (see the offline update test).
        assertEquals("1", stored.getAllLocations().get(0).getUse_current_location());
        assertNull(find(addedOnPortal(1), "Offline Kiosk"));

        OfflineCheckInActivity sync = Robolectric.buildActivity(OfflineCheckInActivity.class, next).setup().get();
        // The sync screen's own toggle is switched before its add-location upload button is
        // clicked; the confirmation dialog comes after the portal answers, hence waitForDialog.
        switchToggle(sync, R.id.toggleButton_offline);
        sync.findViewById(R.id.add_location_in_sync).performClick();
        waitForDialog("Location Update Submitted");
        clickOk();
        // A successful upload empties the local table.
        assertTrue(stored.getAllLocations().isEmpty());
        JSONObject row = find(addedOnPortal(1), "Offline Kiosk");
        assertEquals("7 Market Road", row.getString("street_address"));
        // The portal returns the longitude under the key "langitude", and it equals LAN from the
        // faked location.
        assertEquals(LAN, row.getDouble("langitude"), 1e-6);
    }

    @Test
    public void searchedLocationIsCompletedInPlace() throws Exception {
        Intent intent = addLocationFromDrawer(Portal.USER, Portal.PASSWORD);
        // The search table is filled by the dashboard's download, so the test waits for this row
        // before building the screen whose search adapter reads it.
        Portal.waitFor(() -> searchHas("Pending Tuckshop"));
        AddLocation screen = Robolectric.buildActivity(AddLocation.class, intent).setup().get();
        AutoCompleteTextView search = (AutoCompleteTextView) screen.findViewById(R.id.actionbar_search_edittext);
        search.setText("Pending");
        // Typing filters the suggestions; the poll waits until only one match remains.
        Portal.waitFor(() -> search.getAdapter().getCount() == 1);
        assertEquals("Pending Tuckshop", ((AddLocationDataObject) search.getAdapter().getItem(0)).getLocation_name());
        // Calls the listener directly with position 0 in place of a tap on the single suggestion.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Picking the suggestion fills the form from the stored row.
        assertEquals("20 Side Street", field(screen, "Street Address").getText().toString());
        field(screen, "Contact Person").setText("Thabo Mokoena");
        screen.findViewById(R.id.add_location_submit).performClick();
        Portal.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        JSONArray rows = addedOnPortal(1);
        JSONObject row = find(rows, "Pending Tuckshop");
        // The searched row's id 1001 is kept, so the submit updated that row rather than adding a
        // new one.
        assertEquals(1001, row.getInt("add_location_id"));
        assertEquals("Thabo Mokoena", row.getString("contact_person"));
        // The stored latitude -26.2060 survives instead of LAT, so completing a row keeps its
        // original position.
        assertEquals(-26.2060, row.getDouble("latitude"), 1e-6);
        // Counts the rows with this name; exactly one shows that no duplicate was added.
        int copies = 0;
        for (int i = 0; i < rows.length(); i++) {
            copies += rows.getJSONObject(i).getString("location_name").equals("Pending Tuckshop") ? 1 : 0;
        }
        assertEquals(1, copies);
    }

    static MilestoneAddLocation milestoneForm(String name) {
        // The milestone user's drawer entry opens MilestoneAddLocation, which is checked before
        // the screen is built.
        Intent intent = addLocationFromDrawer("milestone", "mile123");
        assertEquals(MilestoneAddLocation.class.getName(), intent.getComponent().getClassName());
        MilestoneAddLocation screen = Robolectric.buildActivity(MilestoneAddLocation.class, intent).setup().get();
        // ids and values are paired by index, nine of each. The spinner is then set to index 2,
        // because index 0 is refused (see milestoneFormWithoutStatusIsRefused).
        int[] ids = {R.id.milestone_add_location_store_edittext, R.id.milestone_add_location_street_address_edittext,
                R.id.milestone_add_location_city_edittext, R.id.milestone_add_location_province_edittext,
                R.id.milestone_add_location_country_edittext, R.id.milestone_add_location_postal_code_edittext,
                R.id.milestone_add_location_location_type_edittext, R.id.milestone_add_location_group_edittext,
                R.id.milestone_add_location_owners_name__edittext};
        String[] values = {name, "3 Mill Street", "Pretoria", "Gauteng", "South Africa", "0002", "Liquor", "Outlets", "Sipho"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
        ((Spinner) screen.findViewById(R.id.milestone_add_location_spinner)).setSelection(2);
        return screen;
    }

    @Test
    public void milestoneFormIsSubmittedOnline() throws Exception {
        MilestoneAddLocation screen = milestoneForm("Mill Bottle Store");
        screen.findViewById(R.id.milestone_add_location_btn_submit).performClick();
        waitForDialog("Location Update Submitted");
        clickOk();

        assertEquals(DashBoardActivity.class.getName(), started(screen).getComponent().getClassName());
        // Milestone rows are listed under user id 7.
        JSONObject row = find(addedOnPortal(7), "Mill Bottle Store");
        // Spinner index 2 comes back from the portal as type "Pending".
        assertEquals("Pending", row.getString("type"));
        assertEquals("Sipho", row.getString("owners_name"));
        assertEquals("Liquor", row.getString("location_type"));
    }

    @Test
    public void milestoneFormIsStoredOffline() throws Exception {
        MilestoneAddLocation screen = milestoneForm("Offline Bottle Store");
        switchToggle(screen, R.id.toggleButton_online);
        screen.findViewById(R.id.milestone_add_location_btn_submit).performClick();

        assertEquals(OfflineCheckInActivity.class.getName(), started(screen).getComponent().getClassName());
        // get(0) assumes this is the first row in the local milestone table.
        MilestoneAddLocatonDataObject stored = new MilestoneAddLocationModel(RuntimeEnvironment.getApplication()).getAllLocations().get(0);
        assertEquals("Offline Bottle Store", stored.getStore_name());
        assertEquals("Sipho", stored.getOwner_name());
        assertNull(find(addedOnPortal(7), "Offline Bottle Store"));
    }

    @Test
    public void compulsoryAddLocationTaskThenFormFollow() throws Exception {
        // The controller is kept so the screen can be paused and resumed to step through the
        // compulsory flow.
        ActivityController<AddLocation> controller = Robolectric.buildActivity(AddLocation.class, addLocationFromDrawer(Portal.USER, Portal.PASSWORD)).setup();
        AddLocation screen = controller.get();
        fill(screen, "Spaza Express", "Spaza");
        screen.findViewById(R.id.add_location_submit).performClick();
        Portal.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = started(screen);
        assertEquals(TaskListActivity.class.getName(), next.getComponent().getClassName());
        // The submit leaves its state in Singleton's static fields: TaskPage set to
        // FROM_ADDLOCATION, ADD_LOC_COMPULSARY true, and ADD_LOCATION_ID equal to the portal's id
        // for the new row.
        assertEquals(Constants.FROM_ADDLOCATION, Singleton.TaskPage);
        assertTrue(Singleton.ADD_LOC_COMPULSARY);
        assertEquals(find(addedOnPortal(1), "Spaza Express").getInt("add_location_id"), Singleton.ADD_LOCATION_ID);
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, next).setup().get();
        ListView list = (ListView) tasks.findViewById(R.id.task_list_view);
        // Only one task is listed, and its name carries a trailing " *".
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("New Outlet Survey *", ((TextView) row.findViewById(R.id.task)).getText().toString());

        // backing out of an open compulsory task brings the list back
        tasks.onBackPressed();
        // Resuming AddLocation while the task's status is still unchanged starts TaskListActivity
        // again.
        controller.pause().resume();
        assertEquals(TaskListActivity.class.getName(), started(screen).getComponent().getClassName());

        // the task submitted (TaskActivity marks it done), the compulsory form follows, then the dashboard
        new TaskModel(RuntimeEnvironment.getApplication()).update_status(2, 0);
        // Once the task's status is updated, the next resume starts FormMainPage and sets FormPage
        // to FROM_ADDLOCATION_FORM.
        controller.pause().resume();
        assertEquals(FormMainPage.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(Constants.FROM_ADDLOCATION_FORM, Singleton.FormPage);
        assertTrue(Singleton.ADD_LOC_COMPULSARY);
        new FormMainModel(RuntimeEnvironment.getApplication()).update_status(2, 0);
        // After the form's status is updated too, resume starts the dashboard and finishes
        // AddLocation.
        controller.pause().resume();
        assertEquals(DashBoardActivity.class.getName(), started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void formShowsTheClientsFieldsAndMarksTheCompulsoryOnes() {
        AddLocation screen = Robolectric.buildActivity(AddLocation.class, addLocationFromDrawer(Portal.USER, Portal.PASSWORD)).setup().get();
        LinearLayout fields = (LinearLayout) screen.findViewById(R.id.add_location_fields);
        List<String> labels = new ArrayList<>();
        // Labels sit at even child positions and inputs at odd ones; " *" marks the two compulsory
        // fields.
        for (int i = 0; i < fields.getChildCount(); i += 2) {
            labels.add(((TextView) fields.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Location Name *", "Street Address *", "City", "State", "Country", "Postal Code", "Region",
                "Location Type", "Group", "Group Split", "Contact Person", "Contact Number", "Price List", "Comments"), labels);
        // The text is built by string concatenation of the doubles: "Position: -26.1076, 28.0567".
        assertEquals("Position: " + LAT + ", " + LAN, ((TextView) screen.findViewById(R.id.add_location_position)).getText().toString());
    }

    @Test
    public void searchedLocationCompletedOfflineIsUpdatedInPlaceByTheSync() throws Exception {
        Intent intent = addLocationFromDrawer(Portal.USER, Portal.PASSWORD);
        Portal.waitFor(() -> searchHas("Approved Deli"));
        AddLocation screen = Robolectric.buildActivity(AddLocation.class, intent).setup().get();
        switchToggle(screen, R.id.toggleButton_online);
        AutoCompleteTextView search = (AutoCompleteTextView) screen.findViewById(R.id.actionbar_search_edittext);
        search.setText("Approved");
        Portal.waitFor(() -> search.getAdapter().getCount() == 1);
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        field(screen, "Contact Number").setText("0115550000");
        screen.findViewById(R.id.add_location_submit).performClick();

        AddLocationSyncModel stored = new AddLocationSyncModel(RuntimeEnvironment.getApplication());
        // "2" marks a completed search result, and the row keeps its add_location_id of 1002, so
        // the sync updates that row.
        assertEquals("2", stored.getAllLocations().get(0).getUse_current_location());
        assertEquals(1002, stored.getAllLocations().get(0).getAdd_location_id());
        OfflineCheckInActivity sync = Robolectric.buildActivity(OfflineCheckInActivity.class, started(screen)).setup().get();
        switchToggle(sync, R.id.toggleButton_offline);
        sync.findViewById(R.id.add_location_in_sync).performClick();
        waitForDialog("Location Update Submitted");
        clickOk();

        // After the sync the portal holds a single Approved Deli row with id 1002 and the new
        // contact number.
        JSONArray rows = addedOnPortal(1);
        assertEquals(1002, find(rows, "Approved Deli").getInt("add_location_id"));
        assertEquals("0115550000", find(rows, "Approved Deli").getString("contact_number"));
        int copies = 0;
        for (int i = 0; i < rows.length(); i++) {
            copies += rows.getJSONObject(i).getString("location_name").equals("Approved Deli") ? 1 : 0;
        }
        assertEquals(1, copies);
    }

    @Test
    public void milestoneFormWithoutStatusIsRefused() throws Exception {
        MilestoneAddLocation screen = milestoneForm("No Status Store");
        ((Spinner) screen.findViewById(R.id.milestone_add_location_spinner)).setSelection(0);
        screen.findViewById(R.id.milestone_add_location_btn_submit).performClick();

        assertEquals("Status Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The submit button stays enabled after the refusal.
        assertTrue(screen.findViewById(R.id.milestone_add_location_btn_submit).isEnabled());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(find(addedOnPortal(7), "No Status Store"));
    }
}
