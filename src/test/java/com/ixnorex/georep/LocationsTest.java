/*
 * Robolectric tests drive the rep's map and check-in flow from sign-in onward. Each test signs in
 * through Portal, sets a fake GPS fix, builds the dashboard, waits for its content download and
 * follows the dashboard's bottom-bar intent into MapActivity. From there it taps markers and
 * dialog buttons. Results are read from the check_out shared preferences, the intents each
 * activity starts, the map's markers and circles, and Portal.post calls to the server. The map
 * field is filled by openMap, so openMap must run before marker or tapCheckIn.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CalanderSyncModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationsTest {
    /** At Corner Cafe (location 1), at Hilltop Superette (2) and a point in Pretoria, ~55 km away; the client's ring fence is 500 m. */
    static final double[] AT_CAFE = {-26.2043, 28.0470}, AT_HILLTOP = {-26.2101, 28.0402}, FAR = {-25.7479, 28.2293};

    /**
     * JUnit builds a new instance for each test, so this starts null in every test; the
     * getMapAsync callbacks set it, and marker and tapCheckIn read it.
     */
    private GoogleMap map;

    /** Signs in, lets the dashboard download the content and opens the map from its bottom bar. */
    private MapActivity openMap(double[] position) {
        // Sign-in and the account upgrade come first; then fine location is granted, GPS is
        // enabled and the caller's array is installed as the last known fix, latitude first,
        // stamped with the current time.
        Intent dashboardIntent = Portal.signIn(Portal.USER, Portal.PASSWORD);
        Portal.upgradeAccount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(position[0]);
        fix.setLongitude(position[1]);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // the test before may have ended its own download during sign-in, with its completion toast
        ShadowToast.reset();
        // setup() takes the dashboard through create, start and resume; its download is recognised
        // only by the exact completion toast text, which is why the toast log was reset just
        // before.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, dashboardIntent).setup().get();
        Portal.waitFor(() -> "Content download completed ".equals(ShadowToast.getTextOfLatestToast()));
        // as on the first run: the dashboard loaded the still empty table into AppController before the download
        AppController.getInstance().setAllLocationsList(new ArrayList<>());
        // The bottom-bar click only records an intent; it is checked to target MapActivity before
        // that activity is built from it.
        dashboard.findViewById(R.id.linear1).performClick();
        Intent mapIntent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), mapIntent.getComponent().getClassName());
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(m -> map = m);
        Portal.waitFor(() -> map != null && map.getMarkers().size() > 0);
        return activity;
    }

    /**
     * Linear search by title that returns the first match; with no match the error lists every
     * title, e.g. "no marker X in Corner Cafe, Station Kiosk, ".
     */
    private Marker marker(String name) {
        for (Marker m : map.getMarkers()) {
            if (name.equals(m.getTitle())) {
                return m;
            }
        }
        StringBuilder titles = new StringBuilder();
        for (Marker m : map.getMarkers()) {
            titles.append(m.getTitle()).append(", ");
        }
        throw new AssertionError("no marker " + name + " in " + titles);
    }

    /** Taps the location's marker and the panel's Check In button. */
    private void tapCheckIn(MapActivity activity, String name) {
        // The map's registered click listener is called directly with the marker; the marker
        // passed decides which location the Check In button below acts on.
        map.getOnMarkerClickListener().onMarkerClick(marker(name));
        activity.findViewById(R.id.check_in_out).performClick();
    }

    private static SharedPreferences visit() {
        // Mode 0 is MODE_PRIVATE; the tests read the current visit here (location_id, activity_id,
        // type, rigfence, check_in_time) and treat an empty check_in_time as no open visit.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0);
    }

    /** The showing dialog with this message or title (other screens' dialogs may show after it). */
    private static AlertDialog dialog(String text) {
        // The second lookup returns the dialog the wait found showing.
        Portal.waitFor(() -> find(text) != null);
        return find(text);
    }

    /** By message or title; "Previous Comments" is the check-in's list of earlier comments (a view, no text). */
    private static AlertDialog find(String text) {
        // Scans newest first, so the latest showing match wins and closed dialogs are skipped;
        // String.valueOf turns a null message or title into "null", and since && binds tighter
        // than ||, the view check applies only when the text is "Previous Comments".
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                ShadowAlertDialog d = shadowOf((AlertDialog) shown.get(i));
                if (text.equals(String.valueOf(d.getMessage())) || text.equals(String.valueOf(d.getTitle()))
                        || text.equals("Previous Comments") && d.getView() != null && d.getView().findViewById(R.id.comments_list_view) != null) {
                    return (AlertDialog) shown.get(i);
                }
            }
        }
        return null;
    }

    /** A dialog button's click reaches its listener through the main looper. */
    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idling the looper runs the posted click, so assertions right after press see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent waitForNext(android.app.Activity activity) {
        // peek leaves the intent in place while waiting; get then takes it off the queue for the
        // caller.
        Portal.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Online check-in inside the fence through the map; the previous-comments dialog is closed; returns the hub. */
    private LocationInformationActivity checkInOnline(String name, double[] position) {
        MapActivity activity = openMap(position);
        tapCheckIn(activity, name);
        // A check-in either starts the hub at once or first shows the previous-comments dialog;
        // whichever appears first ends the wait, and the dialog is closed with its positive button
        // only when no activity was started yet.
        Portal.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || find("Previous Comments") != null);
        if (shadowOf(activity).peekNextStartedActivity() == null) {
            press(find("Previous Comments"), DialogInterface.BUTTON_POSITIVE);
        }
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationInformationActivity.class.getName(), hub.getComponent().getClassName());
        return Robolectric.buildActivity(LocationInformationActivity.class, hub).setup().get();
    }

    /** The server keeps its visits for the whole run: the rep's visit a test left open there is closed. */
    @After
    public void closeOpenVisit() throws Exception {
        Portal.closeOpenVisit(1);
    }

    @Test
    public void mapShowsTheDownloadedLocationsAndFindsOneByName() {
        // far from them, so none of them comes as a nearby location
        MapActivity activity = openMap(FAR);
        // marker throws if any of these four titles is missing.
        for (String name : new String[]{"Corner Cafe", "Hilltop Superette", "Riverside Pharmacy", "Station Kiosk"}) {
            marker(name);
        }
        // No marker may carry the title of the deleted location.
        for (Marker m : map.getMarkers()) {
            assertFalse("deleted location on the map", "Closed Store".equals(m.getTitle()));
        }
        assertEquals(1, map.getCircles().size());

        // Setting the text and firing IME_ACTION_SEARCH runs the field's search action; the match
        // must fill the bottom panel and move the camera to its latitude, checked within 1e-6.
        AutoCompleteTextView search = (AutoCompleteTextView) activity.findViewById(R.id.actionbar_search_edittext);
        search.setText("Riverside");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_location_linear_layout).getVisibility());
        assertEquals("Riverside Pharmacy", ((TextView) activity.findViewById(R.id.location_name_bottom)).getText().toString());
        assertEquals(-26.1950, map.getCameraTarget().latitude, 1e-6);
    }

    @Test
    public void checkInInsideTheFenceGoesToTheServerAndOpensTheHub() {
        // After an online check-in inside the fence, the prefs hold location 1, rigfence "YES",
        // type "online" and the all-zero check_out_time; a positive activity_id is required,
        // unlike the offline case where it stays 0.
        LocationInformationActivity hub = checkInOnline("Corner Cafe", AT_CAFE);
        assertEquals(1, visit().getInt("location_id", 0));
        assertEquals("YES", visit().getString("rigfence", ""));
        assertEquals("online", visit().getString("type", ""));
        assertEquals("0000-00-00 00:00:00", visit().getString("check_out_time", ""));
        assertTrue(visit().getInt("activity_id", 0) > 0);
        assertEquals("Corner Cafe", ((TextView) hub.findViewById(R.id.location_name_information)).getText().toString());
    }

    @Test
    public void outsideTheFenceAsksFirstAndChecksInWithNo() {
        // From FAR, the tapped location is outside the fence, so a confirmation appears first;
        // Negative must leave check_in_time empty, and a second tap answered with Positive checks
        // in to location 4 with rigfence "NO".
        MapActivity activity = openMap(FAR);
        tapCheckIn(activity, "Station Kiosk");
        press(dialog("You are not in the Ring Fence. Do you want to continue?"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", visit().getString("check_in_time", ""));

        activity.findViewById(R.id.check_in_out).performClick();
        press(dialog("You are not in the Ring Fence. Do you want to continue?"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LocationInformationActivity.class.getName(), waitForNext(activity).getComponent().getClassName());
        assertEquals(4, visit().getInt("location_id", 0));
        assertEquals("NO", visit().getString("rigfence", ""));
    }

    @Test
    public void visitOpenOnTheServerIsTakenOverInsteadOfANewCheckIn() throws Exception {
        MapActivity activity = openMap(AT_CAFE);
        // the rep is still checked in at Hilltop Superette from another device
        JSONObject open = new JSONObject(Portal.post(Constants.Kcheck_in + "/1/2/YES/0/-26.21/28.04"));
        tapCheckIn(activity, "Corner Cafe");
        AlertDialog told = dialog("Please Checkout Existing Location Before Checkin Into Another Location");
        assertEquals(2, visit().getInt("location_id", 0));
        assertEquals(open.getInt("activity_id"), visit().getInt("activity_id", 0));
        assertEquals("Hilltop Superette", visit().getString("location_name", ""));
        press(told, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LocationInformationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineVisitIsKeptOnTheDeviceAndMustBeSyncedBeforeTheNextCheckIn() {
        MapActivity activity = openMap(AT_CAFE);
        // Switching to offline needs its confirmation; the check-in that follows is kept locally,
        // with activity_id 0 and one row counted by CalanderSyncModel.
        activity.findViewById(R.id.toggleButton_online).performClick();
        press(dialog("You are going to offline mode. All functionality will be in offline only."), DialogInterface.BUTTON_POSITIVE);
        tapCheckIn(activity, "Corner Cafe");
        Intent hubIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationInformationActivity.class.getName(), hubIntent.getComponent().getClassName());
        assertEquals("offline", visit().getString("type", ""));
        assertEquals(1, visit().getInt("location_id", 0));
        assertEquals(0, visit().getInt("activity_id", 0));
        assertEquals(1, new CalanderSyncModel(activity).getRowCountInLocationVisit());

        // check-out offline ends the visit on the device only
        LocationInformationActivity hub = Robolectric.buildActivity(LocationInformationActivity.class, hubIntent).setup().get();
        // Offline check-out clears check_in_time but the visit row stays (count still 1), which is
        // what blocks the next online check-in.
        hub.findViewById(R.id.check_out_information).performClick();
        press(dialog("Check Out"), DialogInterface.BUTTON_POSITIVE);
        Intent mapIntent = shadowOf(hub).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), mapIntent.getComponent().getClassName());
        assertEquals("", visit().getString("check_in_time", ""));
        assertEquals(1, new CalanderSyncModel(activity).getRowCountInLocationVisit());

        // back online, the unsynced visit has to be uploaded first
        MapActivity map2 = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
        map2.findViewById(R.id.toggleButton_offline).performClick();
        press(dialog("You are going to online mode."), DialogInterface.BUTTON_POSITIVE);
        // Cleared so the wait below can pass only on map2's own map, not on the first activity's.
        map = null;
        ((MapView) map2.findViewById(R.id.mapView)).getMapAsync(m -> map = m);
        Portal.waitFor(() -> map != null && map.getMarkers().size() > 0);
        // With the unsynced row present, the check-in is refused with a sync prompt whose OK
        // starts OfflineCheckInActivity.
        tapCheckIn(map2, "Station Kiosk");
        press(dialog("Please sync location before checkin"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(OfflineCheckInActivity.class.getName(), shadowOf(map2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hubShowsTheVisitAndOpensItsScreens() {
        LocationInformationActivity hub = checkInOnline("Corner Cafe", AT_CAFE);
        assertEquals("Corner Cafe", ((TextView) hub.findViewById(R.id.location_name_information)).getText().toString());
        assertTrue(((TextView) hub.findViewById(R.id.location_address_information)).getText().toString().contains("Johannesburg"));
        // Each pair is a hub button id and the activity class it must start;
        // getNextStartedActivity consumes the intent, so every loop pass sees only its own
        // button's.
        Object[][] buttons = {{R.id.tasks_information, TaskListActivity.class}, {R.id.forms_information, FormMainPage.class},
                {R.id.products_information, ProductListExample.class}, {R.id.stock_take_information, StockTakeActivity.class},
                {R.id.assets_information, AssetManagerActivity.class}, {R.id.sales_history_information, CustomerSalesHistoryActivity.class}};
        for (Object[] b : buttons) {
            View button = hub.findViewById((Integer) b[0]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            assertEquals(((Class<?>) b[1]).getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        // Singleton's static TaskPage and FormPage fields must hold these strings once the clicks
        // above have run.
        assertTrue("TaskPage".equals(Singleton.TaskPage));
        assertTrue("FormPage".equals(Singleton.FormPage));
    }

    @Test
    public void checkOutAnswersTheSettingsQuestionAndEndsTheVisit() throws Exception {
        LocationInformationActivity hub = checkInOnline("Corner Cafe", AT_CAFE);
        // Read before check-out so the server can be asked about this same visit afterwards.
        int activityId = visit().getInt("activity_id", 0);
        hub.findViewById(R.id.check_out_information).performClick();
        AlertDialog form = dialog("Check Out");
        // The form's view is a LinearLayout whose first EditText carries the question as its hint
        // and takes the answer, and whose second takes a comment.
        LinearLayout fields = (LinearLayout) shadowOf(form).getView();
        assertEquals("Was an order placed?", ((EditText) fields.getChildAt(0)).getHint().toString());
        ((EditText) fields.getChildAt(0)).setText("Yes");
        ((EditText) fields.getChildAt(1)).setText("Met the owner");
        press(form, DialogInterface.BUTTON_POSITIVE);
        AlertDialog done = dialog("Location Checkout Successfully Completed.");
        assertEquals("", visit().getString("check_in_time", ""));
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MapActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // the server has the visit closed with the answers: a second check-out of it is refused
        JSONObject again = new JSONObject(Portal.post(Constants.KCheckout + "/1/1/YES/Check_Out/" + activityId));
        assertEquals("fail", again.getString("status"));
        JSONArray history = new JSONObject(Portal.post(Constants.KLocationsHistory + "/1")).getJSONArray("history");
        assertTrue(history.toString().contains("Met the owner"));
    }

    @Test
    public void hubListsTheLocationsHistory() {
        // Waits for the history adapter to fill, renders every row with getView and joins its
        // information and information_details texts as "name: details" lines; the whole text is
        // each assertion's failure message.
        LocationInformationActivity hub = checkInOnline("Hilltop Superette", AT_HILLTOP);
        ListView list = (ListView) hub.findViewById(R.id.location_history_list_view);
        Portal.waitFor(() -> list.getAdapter().getCount() > 0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.information)).getText()).append(": ")
                    .append(((TextView) row.findViewById(R.id.information_details)).getText()).append('\n');
        }
        assertTrue(rows.toString(), rows.toString().contains("Rita Rep: checked in Hilltop Superette"));
        assertTrue(rows.toString(), rows.toString().contains("Rita Rep: Shelves restocked"));
        assertTrue(rows.toString(), rows.toString().contains("Rita Rep: Manager asked for the new price list"));
    }
}
