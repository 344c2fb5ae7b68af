/*
 * Drives the rep's dashboard and the sales dashboard under Robolectric: the first content
 * download, the start and end my day button, manual sync of each offline queue, feature routing by
 * account level, and logout. Most tests sign in through Portal, keep the Intent that sign-in leads
 * to, and build a dashboard from it. They then wait with Portal.waitFor until the screen's static
 * progress dialog is cleared and Portal reports its downloads done. Offline items are written to
 * the local tables before the dashboard opens, and each sync outcome is read back from those
 * tables and from portalserver.Stored. A listener installed before each test counts finished
 * Volley requests, so a test can wait for the next round trip.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Application context shared by the helpers and assertions; system services and shared
     * preferences are all read through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Running count of requests that reported REQUEST_FINISHED since setup. Tests take a snapshot
     * of it and wait for it to grow, which shows that some request has come back without saying
     * which one.
     */
    private final AtomicInteger finished = new AtomicInteger();

    @Before
    public void countFinishedRequests() {
        // Portal is started before the listener is attached. The listener goes on the queue that
        // ApplicationController.getInstance() returns, so it counts requests from any screen that
        // uses that queue.
        Portal.start();
        ApplicationController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            // Only the finished event moves the count; queued and started events are ignored.
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished.incrementAndGet();
            }
        });
    }

    /** Signs in as the rep, opens the dashboard it leads to and lets its first download finish. */
    private DashBoardActivity openDashboard() {
        // The Intent that sign-in returns is passed on, so the dashboard receives the extras the
        // sign-in screen would give it.
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        return openDashboard(next);
    }

    private static DashBoardActivity openDashboard(Intent next) {
        // setup() runs create, start and resume, so the first download is already under way when
        // the wait begins. The wait ends only when the static dialog is null and Portal also
        // reports its downloads done.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        Portal.waitFor(() -> DashBoardActivity.progressDialog == null && Portal.downloadsDone());
        return dashboard;
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert has been shown, so callers can compare it with equals or wrap
        // it in String.valueOf without a null check.
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    private void atTheOffice() {
        // Grants fine location and plants a GPS fix at fixed coordinates as the last known
        // location. The fix is stamped with the current time, so any age check on it sees a fix
        // that is almost new.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-26.2041);
        here.setLongitude(28.0473);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void firstRunDownloadsTheContentAndShowsTheCounts() {
        DashBoardActivity dashboard = openDashboard();
        TextView schedules = (TextView) dashboard.findViewById(R.id.location_shedule_count);
        // The schedule count is written after the download. The test waits for non-empty text
        // first, because parseInt on an empty string would throw NumberFormatException.
        Portal.waitFor(() -> !schedules.getText().toString().isEmpty());
        assertTrue(Integer.parseInt(schedules.getText().toString()) > 0);
        // The product table is expected to be filled by the same first download.
        assertFalse(new ProductModel(app).getAllProducts().isEmpty());
    }

    @Test
    public void startAndEndMyDaySetTheDailyAlarmAndReachThePortal() {
        atTheOffice();
        DashBoardActivity dashboard = openDashboard();
        Button day = (Button) dashboard.findViewById(R.id.start_my_day);
        assertEquals("Start My Day", day.getText().toString());

        // The snapshot is taken before the click, so the wait below ends only on a request that
        // finished after start my day.
        int before = finished.get();
        day.performClick();
        assertEquals("End My Day", day.getText().toString());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Starting the day must leave an alarm scheduled on the AlarmManager shadow.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        Portal.waitFor(() -> finished.get() > before);
        // String.valueOf turns a missing alert into "null", so having no alert passes. Only an
        // alert whose message begins with Failed fails the test.
        assertFalse(String.valueOf(alertMessage()).startsWith("Failed"));

        day.performClick();
        assertEquals("Start My Day", day.getText().toString());
        // The label is also persisted under key in PREFS_NAME. This checks that store as well as
        // the view.
        assertEquals("Start My Day", app.getSharedPreferences("PREFS_NAME", 0).getString("key", ""));
    }

    @Test
    public void startMyDayWithoutAPositionIsRefusedByThePortal() {
        // No call to atTheOffice here, so there is neither a permission nor a last known location,
        // and the refusal alert is expected instead of the day starting.
        DashBoardActivity dashboard = openDashboard();
        dashboard.findViewById(R.id.start_my_day).performClick();
        Portal.waitFor(() -> "Failed to get current location Please try again later!".equals(alertMessage()));
    }

    @Test
    public void syncFromEitherDashboardUploadsTheOfflineOrdersQueue() {
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        // Queued after sign-in and before the dashboard is built, so the order is already in the
        // offline table when the sync runs.
        OfflineSyncTest.storeOrder(1, "Corner Cafe", 1, 12.0, 10.0);

        DashBoardActivity dashboard = openDashboard(next);
        // the first download stamped the content as fresh; the manual sync runs after five hours
        Singleton.resetTimeStamp();
        dashboard.findViewById(R.id.dashboard_sync).performClick();
        // Success is read from the local table: the queued order must be gone from OrdersModel.
        Portal.waitFor(() -> new OrdersModel(app).getRowCountInOrder() == 0);

        // The same order is queued again and the same Intent opens the sales dashboard. Its sync
        // button shares the dashboard_sync id and must empty the queue the same way.
        OfflineSyncTest.storeOrder(1, "Corner Cafe", 1, 12.0, 10.0);
        SalesDashboardActivity dash = openSalesDashboard(next);
        Singleton.resetTimeStamp();
        dash.findViewById(R.id.dashboard_sync).performClick();
        Portal.waitFor(() -> new OrdersModel(app).getRowCountInOrder() == 0);
    }

    /** A location the add-location screen queued offline, as AddLocation stores it. */
    private void queueAddedLocation(int addLocationId, String useCurrentLocation, String name, String street, String status) {
        // Every row gets the same coordinates (-26.15, 28.15), user, client, city, type and
        // check-in time. Only the id, the use-current-location flag, the name, the street and the
        // status vary, so assertions tell rows apart by name.
        AddLocationDataObject o = new AddLocationDataObject();
        o.setAdd_location_id(addLocationId);
        o.setUse_current_location(useCurrentLocation);
        // Both image fields hold the literal NA, so no picture is queued with the row.
        o.setLocation_image("NA");
        o.setAdditional_image("NA");
        o.setStatus(status);
        o.setLatitude(-26.1500);
        o.setLongitude(28.1500);
        o.setUser_id(1);
        o.setClient_id(1);
        o.setAddvisit_checkin("2024-05-02 09:00:00");
        o.setDate_and_time("2024-05-02 09:00:00");
        o.setLocation_name(name);
        o.setStret_address(street);
        o.setCity("Johannesburg");
        o.setLocation_type("Deli");
        new AddLocationSyncModel(app).insert_add_locations(o);
    }

    @Test
    public void syncUploadsEachQueuedAddedLocationWithOnlyItsOwnFields() throws Exception {
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        // a new location at the rep's position, then the portal's Approved Deli picked in the search and completed
        queueAddedLocation(0, "1", "Queued Corner Deli", "6 New Street", "");
        queueAddedLocation(1002, "2", "Approved Deli", "2 Deli Lane", "Approved");

        DashBoardActivity dashboard = openDashboard(next);
        Singleton.resetTimeStamp();
        dashboard.findViewById(R.id.dashboard_sync).performClick();
        // The wait ends once every queued location has left AddLocationSyncModel.
        Portal.waitFor(() -> new AddLocationSyncModel(app).getAllLocations().isEmpty());

        // Reads back the locations the portal recorded through AddLocationTest.addedOnPortal, then
        // finds each one by name.
        JSONArray added = AddLocationTest.addedOnPortal(1);
        // The new location keeps the queued latitude -26.15 from queueAddedLocation.
        assertEquals(-26.1500, AddLocationTest.find(added, "Queued Corner Deli").getDouble("latitude"), 1e-6);
        // the completed location keeps its own position, not the new location's
        assertEquals(-26.2030, AddLocationTest.find(added, "Approved Deli").getDouble("latitude"), 1e-6);
    }

    @Test
    public void dashboardSyncKeepsEachRefusedItemQueued() throws Exception {
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        // of each kind, one the portal refuses and then one it takes
        OfflineSyncTest.storeTask(1, 999, 101, "42");
        OfflineSyncTest.storeTask(3, 3, 301, "42");
        OfflineSyncTest.storeForm(2, 999, 521, "42");
        OfflineSyncTest.storeForm(2, 4, 521, "42");
        OfflineSyncTest.storeOrder(999, "Station Kiosk", 3, 18.0, 5.0);
        OfflineSyncTest.storeOrder(4, "Station Kiosk", 3, 18.0, 5.0);
        OfflineSyncTest.storeRecordSale("", "INV-REFUSED");
        OfflineSyncTest.storeRecordSale("Orange Juice 1L", "INV-TAKEN");
        OfflineSyncTest.storeStockTake(999, 1, "3.0");
        OfflineSyncTest.storeStockTake(4, 1, "5.0");
        queueAddedLocation(0, "1", "", "7 Nameless Street", "");
        queueAddedLocation(0, "1", "Queued Corner Deli", "6 New Street", "");

        DashBoardActivity dashboard = openDashboard(next);
        Singleton.resetTimeStamp();
        dashboard.findViewById(R.id.dashboard_sync).performClick();
        // No single queue can be waited on here because the refused items stay queued, so the wait
        // watches the dialog and the downloads instead.
        Portal.waitFor(() -> DashBoardActivity.progressDialog == null && Portal.downloadsDone());
        // Each check looks for the refused item still in its local queue; whether the taken items
        // left is not checked here.
        assertTrue(new TaskSyncSubmissionTable(app).getAllTaskQSubmissionSyncTable().stream().anyMatch(s -> s.getLocation_id() == 999));
        assertTrue(new FormSyncSubmissionTable(app).getAllFormQSubmissionSyncTable().stream().anyMatch(s -> s.getLocation_id() == 999));
        assertTrue(new OrdersModel(app).getAllOrders().stream().anyMatch(o -> o.getLocation_id() == 999));
        assertTrue(new RecordSaleSyncSubmissionTable(app).getAllProducts().stream().anyMatch(r -> r.getProduct().isEmpty()));
        assertTrue(new StockSubmitOfflineDb(app).getAllStockOffline().stream().anyMatch(t -> t.getLocation_id() == 999));
        assertTrue(new AddLocationSyncModel(app).getAllLocations().stream().anyMatch(l -> l.getLocation_name().isEmpty()));

        // another sync from the same screen does not send the stock take the portal took again
        int taken = portalserver.Stored.rows("stock", "location_id", "4").size();
        Singleton.resetTimeStamp();
        dashboard.findViewById(R.id.dashboard_sync).performClick();
        Portal.waitFor(() -> DashBoardActivity.progressDialog == null && Portal.downloadsDone());
        assertEquals(taken, portalserver.Stored.rows("stock", "location_id", "4").size());
    }

    @Test
    public void drawerAndBottomBarRouteEachFeatureOnlyWhenTheAccountHasIt() {
        DashBoardActivity locked = openDashboard();
        GridView drawer = (GridView) locked.findViewById(R.id.gridview);
        // Before upgradeAccount the account lacks the feature, so drawer position 1 shows the
        // upgrade alert and starts no activity.
        drawer.performItemClick(null, 1, 0);
        assertEquals("Upgrade Account to gain access!", alertMessage());
        assertEquals(null, shadowOf(locked).getNextStartedActivity());

        Portal.upgradeAccount();
        // Indexed by drawer position. Slot 0 is null because the loop starts at 1. Position 12,
        // which is logout, is outside the array and is tested separately.
        Class<?>[] drawerTargets = {null, MapActivity.class, AddLocation.class, Calender.class, TaskListActivity.class,
                FormMainPage.class, Category.class, ProductListExample.class, NotificationTabActivity.class,
                WebLinkPage.class, Support.class, OfflineCheckInActivity.class};
        for (int position = 1; position < drawerTargets.length; position++) {
            // A fresh dashboard for each position, so each click is checked against that
            // activity's own queue of started intents.
            DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
            ((GridView) dashboard.findViewById(R.id.gridview)).performItemClick(null, position, 0);
            assertEquals("drawer " + position, drawerTargets[position].getName(),
                    shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        // bottom[i] must start bottomTargets[i], so the two arrays have to keep the same length
        // and order. After the preferences are cleared, linear1 leads to MapActivity.
        int[] bottom = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5, R.id.linear6, R.id.bottom_form_layout};
        Class<?>[] bottomTargets = {MapActivity.class, Calender.class, TaskListActivity.class, Category.class,
                ProductListExample.class, NotificationTabActivity.class, FormMainPage.class};
        for (int i = 0; i < bottom.length; i++) {
            DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
            // not checked in (the portal may hold an open visit of this rep from another test)
            app.getSharedPreferences(Constants.check_out, 0).edit().clear().commit();
            dashboard.findViewById(bottom[i]).performClick();
            assertEquals("bottom " + i, bottomTargets[i].getName(),
                    shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        // Writing a check-in time and this check-out value puts the app in the checked-in state.
        // The same first bottom button then opens LocationInformationActivity instead of
        // MapActivity.
        DashBoardActivity checkedIn = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        app.getSharedPreferences(Constants.check_out, 0).edit()
                .putString("check_in_time", "2026-12-18 09:00:00").putString("check_out_time", "0000-00-00 00:00:00").commit();
        checkedIn.findViewById(R.id.linear1).performClick();
        assertEquals(LocationInformationActivity.class.getName(),
                shadowOf(checkedIn).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs in as the sales rep and opens the sales dashboard, whose first tab is DashFragment. */
    private static SalesDashboardActivity openSalesDashboard(Intent next) {
        SalesDashboardActivity dash = Robolectric.buildActivity(SalesDashboardActivity.class, next).setup().get();
        // The sales dashboard has its own static progressDialog, and the wait watches that one
        // rather than DashBoardActivity's.
        Portal.waitFor(() -> SalesDashboardActivity.progressDialog == null && Portal.downloadsDone());
        return dash;
    }

    @Test
    public void dashboardTabSyncKeepsARefusedTaskQueued() {
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        TaskSyncSubmissionTable table = new TaskSyncSubmissionTable(app);
        OfflineSyncTest.storeTask(1, 999, 101, "42");
        OfflineSyncTest.storeTask(3, 3, 301, "42");

        SalesDashboardActivity dash = openSalesDashboard(next);
        Singleton.resetTimeStamp();
        dash.findViewById(R.id.dashboard_sync).performClick();
        // This sync runs inside DashFragment, so the wait watches DashFragment.progressDialog.
        Portal.waitFor(() -> DashFragment.progressDialog == null && Portal.downloadsDone());
        assertTrue(table.getAllTaskQSubmissionSyncTable().stream().anyMatch(s -> s.getLocation_id() == 999));
    }

    @Test
    public void twoQueuedFillsOfOneFormOrTaskEachSendTheirOwnAnswersFromEitherDashboard() {
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        FormSyncSubmissionTable forms = new FormSyncSubmissionTable(app);
        TaskSyncSubmissionTable tasks = new TaskSyncSubmissionTable(app);
        // For each screen, two fills of the same form and task are queued at the same location.
        // They differ only in the answer text, which names the screen and the fill, so each stored
        // portal row can be traced to its fill.
        for (String screen : new String[]{"Dashboard", "Tab"}) {
            for (String fill : new String[]{screen + " first fill", screen + " second fill"}) {
                OfflineSyncTest.storeForm(2, 4, 521, fill);
                OfflineSyncTest.storeTask(3, 3, 301, fill);
            }
            // Dashboard means DashBoardActivity and Tab means the sales dashboard; both opened
            // from the same sign-in Intent.
            android.app.Activity dashboard = screen.equals("Dashboard") ? openDashboard(next) : openSalesDashboard(next);
            Singleton.resetTimeStamp();
            dashboard.findViewById(R.id.dashboard_sync).performClick();
            // Both local queues must be empty and the downloads done before the next screen's
            // fills are queued.
            Portal.waitFor(() -> forms.getAllFormQSubmissionSyncTable().isEmpty()
                    && tasks.getAllTaskQSubmissionSyncTable().isEmpty() && Portal.downloadsDone());
        }
        for (String answer : new String[]{"Dashboard first fill", "Dashboard second fill", "Tab first fill", "Tab second fill"}) {
            // Exactly one row per answer. A count of 2 would mean a fill was sent twice, and a
            // count of 0 would mean its answer was overwritten by the other fill's.
            assertEquals(answer, 1, portalserver.Stored.rows("form_submissions", "answer_521", answer).size());
            assertEquals(answer, 1, portalserver.Stored.rows("task_submissions", "answer_301", answer).size());
        }
    }

    @Test
    public void dashboardTabSyncKeepsARefusedFormOrderAndLocationQueued() {
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        FormSyncSubmissionTable forms = new FormSyncSubmissionTable(app);
        OrdersModel orders = new OrdersModel(app);
        queueAddedLocation(0, "1", "", "7 Nameless Street", "");
        queueAddedLocation(0, "1", "Queued Corner Deli", "6 New Street", "");
        // Location 999 is the one the portal refuses and 4 is the one it takes; both forms and
        // orders are stored in that order.
        for (int location : new int[]{999, 4}) {
            OfflineSyncTest.storeForm(2, location, 521, "42");
            OfflineSyncTest.storeOrder(location, "Station Kiosk", 3, 18.0, 5.0);
        }

        SalesDashboardActivity dash = openSalesDashboard(next);
        Singleton.resetTimeStamp();
        dash.findViewById(R.id.dashboard_sync).performClick();
        Portal.waitFor(() -> DashFragment.progressDialog == null && Portal.downloadsDone());
        assertTrue(forms.getAllFormQSubmissionSyncTable().stream().anyMatch(s -> s.getLocation_id() == 999));
        assertTrue(orders.getAllOrders().stream().anyMatch(o -> o.getLocation_id() == 999));
        assertTrue(new AddLocationSyncModel(app).getAllLocations().stream().anyMatch(l -> l.getLocation_name().isEmpty()));
    }

    @Test
    public void salesDashboardLogoutClearsTheSessionAndReturnsToSignIn() {
        // Signs in with a second set of credentials rather than Portal.USER.
        SalesDashboardActivity dash = openSalesDashboard(Portal.signIn("sam", "sam123"));
        // Logout is called directly on the DashFragment found among the attached fragments, not
        // through a view click.
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            if (f instanceof DashFragment) {
                ((DashFragment) f).logoutFunction();
            }
        }
        // peek leaves the started intent in place, so the assertion below can still take it with
        // getNextStartedActivity.
        Portal.waitFor(() -> shadowOf(dash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        // An id of 0 means the stored user id is gone or was reset to 0, and the empty product
        // table shows that the local content was wiped as well.
        assertEquals(0, app.getSharedPreferences(Constants.appName, 0).getInt("id", 0));
        assertTrue(new ProductModel(app).getAllProducts().isEmpty());
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToSignIn() {
        DashBoardActivity dashboard = openDashboard();
        ((GridView) dashboard.findViewById(R.id.gridview)).performItemClick(null, 12, 0);
        Portal.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, app.getSharedPreferences(Constants.appName, 0).getInt("id", 0));
        assertTrue(new ProductModel(app).getAllProducts().isEmpty());
    }
}
