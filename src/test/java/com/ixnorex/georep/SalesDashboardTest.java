/*
 * Tests the sales dashboard that sign-in opens for the rep, admin and company sales users. The
 * Dashboard tab covers its counts, Start/End My Day and sync. The Sales tab covers monthly,
 * year-to-date and division figures and the rep picker for both admin roles. setUp starts the
 * portal and counts every finished request on the app's shared Volley queue, so a test can tell
 * that a request it fired has ended even when nothing on screen changes. Fragment views are found
 * through the support fragment manager, and the waits poll on view text and the Singleton download
 * flags.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.LastSyncModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SalesDashboardTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Incremented by the listener added in setUp for each finished request; tests read it before
     * an action and wait for it to grow.
     */
    private final AtomicInteger finished = new AtomicInteger();

    @Before
    public void setUp() {
        Portal.start();
        // The listener sits on the shared queue, so it also counts the first download's requests;
        // only growth past a value read just before an action tells anything.
        ApplicationController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished.incrementAndGet();
            }
        });
    }

    /** Signs in, opens the screen the sign-in starts and lets its first download finish. */
    private SalesDashboardActivity open(String user, String password) {
        Intent next = Portal.signIn(user, password);
        // Every user in these tests is expected to land on the sales dashboard.
        assertEquals(SalesDashboardActivity.class.getName(), next.getComponent().getClassName());
        SalesDashboardActivity dash = Robolectric.buildActivity(SalesDashboardActivity.class, next).setup().get();
        // Waits until the download dialog is cleared and all four download flags are down.
        Portal.waitFor(() -> SalesDashboardActivity.progressDialog == null && !Singleton.isGetAllProducts
                && !Singleton.isGetWebLinkData && !Singleton.isGetAllCartSearchLocations && !Singleton.isGetWeekData);
        return dash;
    }

    /** Selects the Sales tab and waits for its figures. */
    private View salesTab(SalesDashboardActivity dash) {
        TabLayout tabs = (TabLayout) dash.findViewById(R.id.tabs);
        // Tab 1 must be the Sales tab.
        assertEquals("Sales", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // Idling lets the work posted by the tab selection run, including showing the tab's
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        View sales = dash.findViewById(R.id.fragment_frame);
        TextView actual = (TextView) sales.findViewById(R.id.actual);
        // The actual figure stays empty until the figures arrive, so its text is the ready signal.
        Portal.waitFor(() -> !actual.getText().toString().isEmpty());
        return sales;
    }

    /**
     * Returns the view of the first fragment of that type the manager holds, or throws naming the
     * type when there is none.
     */
    private static View shown(SalesDashboardActivity dash, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // null when there is no alert or it has no message, so String.valueOf(alertMessage()) in
        // the tests never throws.
        return alert == null || shadowOf(alert).getMessage() == null ? null : shadowOf(alert).getMessage().toString();
    }

    /** The rows of a figures list as they are drawn: {name, target, shortfall label, shortfall}. */
    private static List<String[]> rows(View fragment) {
        ListView list = (ListView) fragment.findViewById(android.R.id.list);
        // Holds only once the list is visible, has an adapter and at least one row; a list that
        // stays empty never satisfies it.
        Portal.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Row layouts spell the label id two ways, shorttext and shortText, and whichever one
            // the row has is used.
            TextView label = (TextView) (row.findViewById(R.id.shorttext) != null ? row.findViewById(R.id.shorttext) : row.findViewById(R.id.shortText));
            rows.add(new String[]{text(row, R.id.companySales), text(row, R.id.target), label.getText().toString(), text(row, R.id.shortfall)});
        }
        return rows;
    }

    /** The rep picker's entries, once it is shown. */
    private static AlertDialog repPicker(View sales) {
        // Clearing the recorded alerts first ensures the next non-null latest alert is the picker
        // this click opens, not an earlier one.
        ShadowAlertDialog.reset();
        sales.findViewById(R.id.rep).performClick();
        Portal.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> entries(AlertDialog picker) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < picker.getListView().getAdapter().getCount(); i++) {
            names.add(String.valueOf(picker.getListView().getAdapter().getItem(i)));
        }
        return names;
    }

    @Test
    public void repLandsOnTheDashboardTabWithItsCountsDayButtonAndSync() {
        // Permission and a last known GPS fix are set before sign-in, so they already hold when
        // the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-26.2041);
        here.setLongitude(28.0473);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        SalesDashboardActivity dash = open("sam", "sam123");
        TabLayout tabs = (TabLayout) dash.findViewById(R.id.tabs);
        assertEquals("Dashboard", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(0, ((ViewPager) dash.findViewById(R.id.viewpager)).getCurrentItem());
        TextView schedules = (TextView) dash.findViewById(R.id.location_shedule_count);
        Portal.waitFor(() -> !schedules.getText().toString().isEmpty());
        // Once filled, the schedule count must be a positive integer.
        assertTrue(Integer.parseInt(schedules.getText().toString()) > 0);

        Button day = (Button) dash.findViewById(R.id.start_my_day);
        assertEquals("Start My Day", day.getText().toString());
        // Reading the count before the click lets the wait below see the start-of-day request end.
        int before = finished.get();
        day.performClick();
        // The label changes at once, before the request finishes.
        assertEquals("End My Day", day.getText().toString());
        Portal.waitFor(() -> finished.get() > before);
        // No alert gives "null", which passes; an alert that begins with "Failed" fails the test.
        assertFalse(String.valueOf(alertMessage()).startsWith("Failed"));
        day.performClick();
        assertEquals("Start My Day", day.getText().toString());

        // content stamped as fresh has nothing to download; the check counts one second, so the stamp is renewed first
        LastSyncDbModel stamps = new LastSyncDbModel(app);
        LastSyncModel fresh = stamps.getLastSync();
        fresh.setLastSyncTimeStamp(TimeManager.getCurrentTimeStamp());
        stamps.insert_lastsync(fresh);
        dash.findViewById(R.id.dashboard_sync).performClick();
        assertEquals("Content Up-to-date.", alertMessage());
        // After the reset, the same button downloads instead of reporting up to date, and the
        // finished download leaves "1" under sale in PREFS_NAME.
        Singleton.resetTimeStamp();
        dash.findViewById(R.id.dashboard_sync).performClick();
        Portal.waitFor(() -> "Content download completed.".equals(alertMessage()));
        assertEquals("1", app.getSharedPreferences("PREFS_NAME", 0).getString("sale", ""));
    }

    @Test
    public void leavingTheDashboardBeforeTheStartOfDayErrorArrivesDoesNotCrash() {
        Intent next = Portal.signIn("sam", "sam123");
        org.robolectric.android.controller.ActivityController<SalesDashboardActivity> screen =
                Robolectric.buildActivity(SalesDashboardActivity.class, next).setup();
        Portal.waitFor(() -> SalesDashboardActivity.progressDialog == null && Portal.downloadsDone());
        // The start-of-day URL is a mutable static. It is saved here and restored in finally, so
        // later tests get the original value back.
        String portal = com.ixnorex.georep.geo_rep_applevel.Constants.KStart_my_day;
        // Nothing is expected to answer on port 1 of the loopback address, so the request ends in
        // an error.
        com.ixnorex.georep.geo_rep_applevel.Constants.KStart_my_day = "http://127.0.0.1:1/startmyday";
        RequestQueue queue = ApplicationController.getInstance().getRequestQueue();
        // the error comes only after the rep has left
        queue.stop();
        try {
            int before = finished.get();
            screen.get().findViewById(R.id.start_my_day).performClick();
            // The screen is paused, stopped and destroyed while the queue is stopped. Restarting
            // the queue then delivers the error after the screen is gone, and the test passes if
            // nothing throws.
            screen.pause().stop().destroy();
            queue.start();
            Portal.waitFor(() -> finished.get() > before);
        } finally {
            com.ixnorex.georep.geo_rep_applevel.Constants.KStart_my_day = portal;
        }
    }

    @Test
    public void offlineByTheUsersToggleTheDayButtonAndSyncAskToGoOnline() {
        SalesDashboardActivity dash = open("sam", "sam123");
        dash.findViewById(R.id.toggleButton_online).performClick();
        // The toggle first asks for confirmation, and OK is what switches to offline.
        AlertDialog goOffline = ShadowAlertDialog.getLatestAlertDialog();
        goOffline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Button day = (Button) dash.findViewById(R.id.start_my_day);
        day.performClick();
        assertEquals(app.getString(R.string.message_offline_mode), alertMessage());
        // Offline, the day button keeps its label.
        assertEquals("Start My Day", day.getText().toString());
        dash.findViewById(R.id.dashboard_sync).performClick();
        assertEquals("You are in offline mode. Please go to online mode and sync.", alertMessage());
    }

    @Test
    public void repSeesItsFiguresForAChosenMonthAndYearMonthAndYearToDate() {
        SalesDashboardActivity dash = open("sam", "sam123");
        View sales = salesTab(dash);
        assertEquals("Sam Seller", text(sales, R.id.companySales));
        assertNull(sales.findViewById(R.id.rep));

        // Last month is used so the chosen month is complete; in January, Calendar rolls it back
        // to December of the previous year.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        String year = String.valueOf(lastMonth.get(Calendar.YEAR));
        // Month name in the default locale, to match the child names the list shows.
        String month = new SimpleDateFormat("MMMM").format(lastMonth.getTime());
        sales.findViewById(R.id.year).performClick();
        ExpandableListView years = (ExpandableListView) shown(dash, DateFragment.class).findViewById(R.id.date_year_list);
        // The list fills asynchronously, and indexOf returns null until that year and month
        // appear.
        Portal.waitFor(() -> indexOf(years, year, month) != null);
        int[] at = indexOf(years, year, month);
        years.expandGroup(at[0]);
        // performItemClick takes a flat position, so the packed child position is converted after
        // its group is expanded.
        int flat = years.getFlatListPosition(ExpandableListView.getPackedPositionForChild(at[0], at[1]));
        years.performItemClick(null, flat, 0);

        View figures = shown(dash, DivFragment.class);
        assertEquals(year + " / " + month, text(figures, R.id.date));
        // R6,000 is the monthly target this rep is expected to show.
        Portal.waitFor(() -> text(figures, R.id.target).equals("R6,000"));
        assertEquals("Sam Seller", text(figures, R.id.companySales));
        figures.findViewById(R.id.toggleButton1).performClick();
        int monthsOfTheYear = lastMonth.get(Calendar.MONTH) + 1;
        // The monthly 6000 times the months from January through last month, with grouping
        // separators; if last month is March, 3 × 6000 gives R18,000, and December gives 12
        // months.
        String yearToDate = "R" + java.text.NumberFormat.getIntegerInstance().format(6000 * Math.min(monthsOfTheYear, 12));
        Portal.waitFor(() -> text(figures, R.id.target).equals(yearToDate));
    }

    /**
     * Returns {group, child} for the first year group with that name and its child with the
     * month's name, or null.
     */
    private static int[] indexOf(ExpandableListView years, String year, String month) {
        for (int g = 0; g < years.getExpandableListAdapter().getGroupCount(); g++) {
            if (((com.ixnorex.georep.DataObject.GroupInfo) years.getExpandableListAdapter().getGroup(g)).getName().equals(year)) {
                for (int c = 0; c < years.getExpandableListAdapter().getChildrenCount(g); c++) {
                    if (((com.ixnorex.georep.DataObject.ChildInfo) years.getExpandableListAdapter().getChild(g, c)).getName().equals(month)) {
                        return new int[]{g, c};
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void divisionBreakdownShowsEachDivisionAndExceededWhereTheShortfallIsNotBelowZero() {
        SalesDashboardActivity dash = open("sam", "sam123");
        salesTab(dash).findViewById(R.id.division).performClick();
        View divisions = shown(dash, DivisionFragment.class);
        // Rows are expected in the order Beer, Spirits, Wine.
        List<String[]> mtd = rows(divisions);
        assertEquals("Beer", mtd.get(0)[0]);
        assertEquals("R3,000", mtd.get(0)[1]);
        assertEquals("Spirits", mtd.get(1)[0]);
        assertEquals("Wine", mtd.get(2)[0]);
        // the seed's wine sales this month are above its target
        assertEquals("Exceeded", mtd.get(2)[2]);
        // The label follows the sign of the shortfall text: a value starting "R-" is labelled
        // Shortfall, and anything else, zero included, is labelled Exceeded.
        for (String[] row : mtd) {
            assertEquals(row[3].startsWith("R-") ? "Shortfall" : "Exceeded", row[2]);
        }

        divisions.findViewById(R.id.mytd).performClick();
        // Division year to date is 3000 per month from January through this month; in April that
        // is 4 × 3000 = R12,000.
        String yearToDate = "R" + java.text.NumberFormat.getIntegerInstance().format(3000 * (Calendar.getInstance().get(Calendar.MONTH) + 1));
        // rows() is rebuilt on each poll, so the wait sees the figures that arrive after the
        // toggle.
        Portal.waitFor(() -> rows(divisions).get(0)[1].equals(yearToDate));
    }

    @Test
    public void adminAndSuperAdminPickAllRepsOrOneRepFromTheirOwnLists() {
        SalesDashboardActivity admin = open("admin", "admin123");
        View sales = salesTab(admin);
        assertEquals("Adam Admin", text(sales, R.id.companySales));
        AlertDialog picker = repPicker(sales);
        // The admin's picker lists All followed by the two reps, in this order.
        assertEquals(List.of("All", "Sam Seller", "Sue Seller"), entries(picker));
        // Item 0, All, shows the team breakdown with one row per rep.
        shadowOf(picker).clickOnItem(0);
        List<String[]> team = rows(shown(admin, RepAllFragment.class));
        assertEquals(2, team.size());
        assertEquals("Sam Seller", team.get(0)[0]);
        assertEquals("Sue Seller", team.get(1)[0]);
        assertEquals("R6,000", team.get(0)[1]);

        // A second sign-in in the same test; this user's picker must also start with All.
        SalesDashboardActivity company = open("sales", "sales123");
        sales = salesTab(company);
        assertEquals("Company Sales", text(sales, R.id.companySales));
        picker = repPicker(sales);
        assertEquals("All", entries(picker).get(0));
        // The rep is chosen by name, so the test does not depend on where that rep sits in this
        // picker's list.
        shadowOf(picker).clickOnItem(entries(picker).indexOf("Sue Seller"));
        View rep = shown(company, Repfragment.class);
        assertEquals("Sue Seller", text(rep, R.id.salesDiv));
        List<String[]> divisions = rows(rep);
        assertEquals("Beer", divisions.get(0)[0]);
        assertEquals("R3,000", divisions.get(0)[1]);
        // Picking a single rep must leave the dashboard open.
        assertFalse(company.isFinishing());
    }
}
