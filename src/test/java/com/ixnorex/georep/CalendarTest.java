/*
 * Robolectric tests of the calendar screen: its today and week lists, checking in and out against
 * a ring fence, offline behaviour, adding schedules through a city, region and name search, and
 * editing and deleting a schedule. openCalendar grants the location permissions, sets or omits a
 * GPS fix, signs in, opens the calendar from the dashboard and waits on Singleton's static busy
 * flags and on preference keys. It then writes the calendar-edit setting and rebuilds the screen
 * with reopen, which reads the local tables. Tests share state through the check_out preferences,
 * those Singleton flags, the local SQLite tables and the Volley queue. Many steps wait with
 * Portal.waitFor or idle the main looper because replies and posted work arrive after the click
 * that caused them.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.fragments.AddCalendarFragment;
import com.ixnorex.georep.model.CalanderSyncModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * Latitude and longitude for the GPS fix. With this fix, checking in to the first location
     * records rigfence YES.
     */
    static final double[] CORNER_CAFE = {-26.2041, 28.0473};
    /**
     * A fix outside the locations' fences. Checking in from here brings up the ring-fence question
     * first.
     */
    static final double[] FAR_AWAY = {-26.3000, 28.2000};

    // ---- job 1: today's and the week's schedules ----

    @Test
    public void todayAndWeekSchedulesComeFromTheServer() {
        Calender calendar = openCalendar("rep", "rep123", CORNER_CAFE);
        // Today's list must contain both scheduled locations.
        List<String> today = names(page(calendar, TodayFragment.class));
        assertTrue(today.toString(), today.containsAll(List.of("Corner Cafe", "Hilltop Superette")));
        timesShown(page(calendar, TodayFragment.class), "Corner Cafe");
        List<String> week = names(page(calendar, WeekFragment.class));
        assertTrue(week.toString(), week.contains("Station Kiosk"));
        // A location scheduled for today must not appear in the week list.
        assertFalse(week.toString(), week.contains("Hilltop Superette"));
        timesShown(page(calendar, WeekFragment.class), "Station Kiosk");
    }

    @Test
    public void offlineTheCalendarShowsTheLocalTables() {
        Calender online = openCalendar("rep", "rep123", CORNER_CAFE);
        // Setting no active network makes the next screen build behave as offline.
        offline();
        online.findViewById(R.id.linear2).performClick();
        // Builds the calendar from the intent that the bottom calendar button started, so the
        // screen is created with the network off.
        Calender calendar = Robolectric.buildActivity(Calender.class, shadowOf(online).getNextStartedActivity()).setup().get();
        // With no network the today-list flag stays false, yet the row still appears, because it
        // comes from the local tables.
        assertFalse(Singleton.isTodayList);
        assertTrue(names(page(calendar, TodayFragment.class)).contains("Corner Cafe"));
    }

    // ---- job 2: check in and check out ----

    @Test
    public void checkInInsideTheFenceShowsPreviousCommentsAndChecksOut() {
        Calender calendar = openCalendar("rep", "rep123", CORNER_CAFE);
        checkIn(calendar, "Corner Cafe");
        // This dialog follows the check-in reply. waitForDialog accepts only a dialog newer than
        // the one that was latest when it was called.
        AlertDialog comments = waitForDialog();
        android.widget.ListView list = (android.widget.ListView) comments.findViewById(R.id.comments_list_view);
        List<String> said = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            said.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.comment_textview)).getText().toString());
        }
        assertTrue(said.toString(), said.contains("Prefers morning visits"));
        press(comments, AlertDialog.BUTTON_POSITIVE);
        assertEquals(LocationInformationActivity.class.getName(),
                shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences visit = app().getSharedPreferences(Constants.check_out, 0);
        // The fix is inside the fence, so the stored rigfence flag must be "YES".
        assertEquals("YES", visit.getString("rigfence", ""));
        assertEquals("online", visit.getString("type", ""));
        // An online check-in stores a positive activity_id, unlike the offline case, which stores
        // 0.
        assertTrue(visit.getInt("activity_id", 0) > 0);

        // Rebuilding the screen makes the row reflect the open visit, so its button now reads
        // Check Out.
        Calender again = reopen(calendar);
        View row = row(page(again, TodayFragment.class), "Corner Cafe");
        assertEquals("Check Out", ((Button) row.findViewById(R.id.check_in)).getText().toString());
        row.findViewById(R.id.check_in).performClick();
        AlertDialog done = waitForDialog();
        assertEquals("Location Checkout Successfully Completed.", shadowOf(done).getMessage().toString());
        // Checking out clears check_in_time in the check_out preferences.
        assertEquals("", app().getSharedPreferences(Constants.check_out, 0).getString("check_in_time", ""));
    }

    @Test
    public void outsideTheFenceAsksFirstAndChecksInWithNo() {
        Calender calendar = openCalendar("rep2", "rep2pass", FAR_AWAY);
        checkIn(calendar, "Corner Cafe");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are not in the Ring Fence. Do you want to continue?", shadowOf(ask).getMessage().toString());
        // Pressing the positive button continues with the check-in despite being outside the
        // fence.
        press(ask, AlertDialog.BUTTON_POSITIVE);
        Portal.waitFor(() -> "online".equals(app().getSharedPreferences(Constants.check_out, 0).getString("type", "")));
        // The visit is recorded with rigfence "NO" because the rep checked in from outside.
        assertEquals("NO", app().getSharedPreferences(Constants.check_out, 0).getString("rigfence", ""));
        Portal.waitFor(() -> !Singleton.isGetVistedLocations && Portal.tasksIdle()); // the check-in's refresh ends within this test
    }

    @Test
    public void backingOutOfTheRingFenceQuestionLetsTheRepTapCheckInAgain() {
        Calender calendar = openCalendar("rep2", "rep2pass", FAR_AWAY);
        Button checkIn = (Button) row(page(calendar, TodayFragment.class), "Corner Cafe").findViewById(R.id.check_in);
        checkIn.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are not in the Ring Fence. Do you want to continue?", shadowOf(ask).getMessage().toString());
        // Pressing back dismisses the question without answering it. The check-in button must
        // still be enabled afterwards so the rep can tap it again.
        ask.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(checkIn.isEnabled());
    }

    @Test
    public void withoutAPositionFixTheRepCountsAsOutsideTheFenceAndTheVisitHasNoPosition() {
        // A null position means GPS is enabled but has no last known fix.
        Calender calendar = openCalendar("recorder", "rec123", null);
        checkIn(calendar, "Kasi Spaza");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are not in the Ring Fence. Do you want to continue?", shadowOf(ask).getMessage().toString());
        press(ask, AlertDialog.BUTTON_POSITIVE);
        Portal.waitFor(() -> "online".equals(app().getSharedPreferences(Constants.check_out, 0).getString("type", "")));
        assertEquals("NO", app().getSharedPreferences(Constants.check_out, 0).getString("rigfence", ""));
        List<java.util.Map<String, String>> visits = portalserver.Stored.rows("visits", "user_id", "8");
        java.util.Map<String, String> visit = visits.get(visits.size() - 1);
        // The stored visit carries 0.0 for both coordinates when there was no fix.
        assertEquals("0.0/0.0", visit.get("lat") + "/" + visit.get("lan"));
        assertEquals(LocationInformationActivity.class.getName(),
                shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
        Portal.waitFor(() -> !Singleton.isGetVistedLocations && Portal.tasksIdle());
    }

    @Test
    public void aLocationWithOnlyOneCoordinateCountsAsOutsideTheFence() {
        Calender calendar = openCalendar("rep", "rep123", CORNER_CAFE);
        // Blanks the langi column for two locations in both local tables, leaving each of them
        // with only one coordinate.
        for (String table : new String[] {"weekTable1", "TodayTable1"}) {
            android.database.sqlite.SQLiteDatabase db = app().openOrCreateDatabase(table, 0, null);
            db.execSQL("update " + table + " set langi = ? where lname in (?, ?)", new Object[]{"", "Station Kiosk", "Corner Cafe"});
            db.close();
        }
        // The screen is rebuilt so it reads the edited tables.
        calendar = reopen(calendar);
        row(page(calendar, WeekFragment.class), "Station Kiosk").findViewById(R.id.check_in).performClick();
        AlertDialog week = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are not in the Ring Fence. Do you want to continue?", shadowOf(week).getMessage().toString());
        checkIn(calendar, "Corner Cafe");
        // The second check-in must raise a new dialog of its own, not leave the week row's
        // question as the latest.
        assertNotSame(week, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("You are not in the Ring Fence. Do you want to continue?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void offlineCheckInIsKeptOnTheDeviceAndOpensTheLocation() {
        Calender online = openCalendar("milestone", "mile123", CORNER_CAFE);
        offline();
        Calender calendar = reopen(online);
        checkIn(calendar, "Milestone Tavern");
        SharedPreferences visit = app().getSharedPreferences(Constants.check_out, 0);
        assertEquals("offline", visit.getString("type", ""));
        // The default of -1 proves the key was written. An offline check-in stores 0 because there
        // is no reply from the server.
        assertEquals(0, visit.getInt("activity_id", -1));
        // Exactly one visit is kept in the local visit table, waiting to be sent later.
        assertEquals(1, new CalanderSyncModel(app()).getRowCountInLocationVisit());
        assertEquals(LocationInformationActivity.class.getName(),
                shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheWeekRowChecksOutAVisitOpenedOnline() {
        Calender calendar = openCalendar("rep", "rep123", CORNER_CAFE);
        // Station Kiosk is outside the fence here; no test deletes its schedule at the portal
        row(page(calendar, WeekFragment.class), "Station Kiosk").findViewById(R.id.check_in).performClick();
        // That location is outside the fence for this fix, so the question must be answered yes
        // before the check-in happens.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Waits for the online check-in and its refresh to finish, so the later offline step
        // starts from settled state.
        Portal.waitFor(() -> "online".equals(app().getSharedPreferences(Constants.check_out, 0).getString("type", ""))
                && !Singleton.isGetVistedLocations && Portal.tasksIdle());
        offline();
        Calender again = reopen(calendar);
        row(page(again, WeekFragment.class), "Station Kiosk").findViewById(R.id.check_in).performClick();
        // Offline, tapping the row checks out the visit that was opened online: check_in_time is
        // cleared and the calendar restarts itself.
        assertEquals("", app().getSharedPreferences(Constants.check_out, 0).getString("check_in_time", ""));
        assertEquals(Calender.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheCalendarBeforeTheStartOfDayReplyDoesNotCrash() {
        Calender first = openCalendar("rep", "rep123", null);
        first.findViewById(R.id.linear2).performClick();
        // This screen is built with no GPS fix.
        ActivityController<Calender> screen = Robolectric.buildActivity(Calender.class, shadowOf(first).getNextStartedActivity()).setup();
        com.android.volley.RequestQueue queue = com.ixnorex.georep.geo_rep_applevel.ApplicationController.getInstance().getRequestQueue();
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        // The listener flips the flag to true the first time a finished event arrives for the
        // start-my-day URL. compareAndSet from false to false leaves it unchanged for every other
        // event, and once true it stays true.
        queue.addRequestEventListener((request, event) -> answered.compareAndSet(false,
                event == com.android.volley.RequestQueue.RequestEvent.REQUEST_FINISHED && Constants.KStart_my_day.equals(request.getUrl())));
        // the reply comes only after the rep has left
        queue.stop();
        // With the queue stopped, this request waits in the queue until start() below.
        page(screen.get(), TodayFragment.class).getView().findViewById(R.id.start_my_day).performClick();
        // The activity is torn down while the request is still pending. The test then passes if
        // the reply's arrival after start() does not crash.
        screen.pause().stop().destroy();
        queue.start();
        Portal.waitFor(answered::get);
    }

    // ---- job 3: add a schedule ----

    @Test
    public void addScheduleSendsTheChosenLocationAndItShowsInTheCalendar() {
        Calender calendar = openCalendar("rep", "rep123", CORNER_CAFE);
        AddCalendarFragment add = openAddSchedule(calendar);
        // Choosing a city narrows the search, so typing "s" offers a single location.
        choose(add, R.id.sp_city, "Soweto");
        assertOffered(add, "s", "Station Kiosk");
        // Picks position 0 in the filtered list.
        pick(add, 0);
        add.getView().findViewById(R.id.btn_id_add_schedule).performClick();
        android.support.v7.app.AlertDialog done = waitForSupportDialog();
        assertEquals("Schedules Added Successfully!",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // The new schedule must show in today's list after the screen reloads.
        assertTrue(names(page(reopen(calendar), TodayFragment.class)).contains("Station Kiosk"));
    }

    @Test
    public void cityAndRegionNarrowTheLocationsAndAnEmptyChoiceIsNotSent() {
        Calender calendar = openCalendar("rep", "rep123", CORNER_CAFE);
        AddCalendarFragment add = openAddSchedule(calendar);
        // unfiltered: the client's locations of both regions, not the rep's pending added one (Pending Tuckshop)
        assertOffered(add, "o", "Corner Cafe", "Hilltop Superette", "Station Kiosk");
        // Choosing a city replaces the unfiltered offer with that city's locations.
        choose(add, R.id.sp_city, "Sandton");
        assertOffered(add, "s", "Riverside Pharmacy");
        // The city is reset to all before the region is chosen, so the region filter is checked on
        // its own.
        choose(add, R.id.sp_city, "All Cities");
        choose(add, R.id.sp_region, "South");
        assertOffered(add, "s", "Riverside Pharmacy", "Station Kiosk");

        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        add.getView().findViewById(R.id.btn_id_add_schedule).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no location picked, submitting must show no new dialog: the latest dialog is still
        // the same object.
        assertTrue(before == org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void theFormReopenedInOfflineModeDoesNotStayBehindItsPleaseWaitDialog() {
        Calender calendar = openCalendar("rep", "rep123", CORNER_CAFE);
        // The controller is kept so the activity can be recreated later.
        ActivityController<AddScheduleActivity> screen = addScheduleScreen(calendar);
        addCalendarIn(screen.get());
        offline();
        // turned, the screen is built again while the network toggle is off
        screen.recreate();
        android.widget.Spinner region = (android.widget.Spinner) addCalendar(screen.get()).getView().findViewById(R.id.sp_region);
        // The wait ends once the region list has loaded in the rebuilt form.
        Portal.waitFor(() -> region.getAdapter() != null);
        assertFalse(pleaseWaitShowing());
    }

    @Test
    public void aSubmitThatDoesNotReachThePortalClosesItsDialogAndKeepsTheRows() {
        Calender calendar = openCalendar("rep", "rep123", CORNER_CAFE);
        AddCalendarFragment add = openAddSchedule(calendar);
        assertOffered(add, "Station", "Station Kiosk");
        pick(add, 0);
        // The real URL is saved so the finally block can restore it, and later tests still reach
        // the portal.
        String portal = Constants.Kadd_schedules;
        // Points the add-schedule URL somewhere the request cannot complete, so the submit fails.
        Constants.Kadd_schedules = "http://127.0.0.1:1/add_schedule";
        try {
            add.getView().findViewById(R.id.btn_id_add_schedule).performClick();
            Portal.waitFor(() -> !pleaseWaitShowing());
        } finally {
            Constants.Kadd_schedules = portal;
        }
        // The picked row stays in the list after a failed submit.
        assertEquals(1, add.schedulesList.size());
        assertEquals("Schedules could not be added. Please try again.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A failure must not show the appcompat success dialog.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
    }

    @Test
    public void leavingTheFormWhileTheCalendarRefreshesDoesNotCrash() {
        Calender calendar = openCalendar("rep", "rep123", CORNER_CAFE);
        ActivityController<AddScheduleActivity> screen = addScheduleScreen(calendar);
        AddCalendarFragment add = addCalendarIn(screen.get());
        assertOffered(add, "Station", "Station Kiosk");
        pick(add, 0);
        // Records the threads alive before the submit, so the refresh thread it starts can be told
        // apart.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        add.getView().findViewById(R.id.btn_id_add_schedule).performClick();
        // A successful submit empties the list.
        Portal.waitFor(() -> add.schedulesList.isEmpty());
        Thread refresh = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads starting with "Timer". The last new thread
            // matching that prefix is taken as the refresh thread.
            if (!before.contains(t) && t.getName().startsWith("Timer")) {
                refresh = t;
            }
        }
        java.util.concurrent.atomic.AtomicReference<Throwable> crash = new java.util.concurrent.atomic.AtomicReference<>();
        // Records any exception the refresh thread throws, so the assert below can see a crash
        // that happens off the main thread.
        refresh.setUncaughtExceptionHandler((t, e) -> crash.set(e));
        screen.pause().stop().destroy();
        Thread waiting = refresh;
        // Waits until no requests are left in Singleton.requestBy and the refresh thread has
        // exited.
        Portal.waitFor(() -> Singleton.requestBy.isEmpty() && !waiting.isAlive());
        assertNull(crash.get());
    }

    // ---- job 4: edit and delete a schedule ----

    @Test
    public void editAndDeleteASchedule() {
        Calender calendar = openCalendar("rep", "rep123", CORNER_CAFE);
        // Clicking a row opens the edit dialog only while calendar editing is on.
        row(page(calendar, TodayFragment.class), "Riverside Pharmacy").performClick();
        android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        setTime(edit, R.id.tv_id_start_time, 15, 30);
        setTime(edit, R.id.tv_id_end_time, 16, 45);
        edit.findViewById(R.id.btn_id_update_schedule).performClick();
        // The row shows the new start time once the update reply arrives and the list reloads.
        Portal.waitFor(() -> "15:30".equals(startTime(page(calendar, TodayFragment.class), "Riverside Pharmacy")));

        View week = row(page(calendar, WeekFragment.class), "Corner Cafe");
        week.performClick();
        // The delete button is in the dialog that the week row click opened.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_id_delete_schedule).performClick();
        Portal.waitFor(() -> !names(page(calendar, WeekFragment.class)).contains("Corner Cafe"));
    }

    @Test
    public void withCalendarEditOffTheAddButtonIsHiddenAndRowsDoNotOpen() {
        // The fourth argument, 0, turns the client's calendar-edit setting off.
        Calender calendar = openCalendar("rep", "rep123", CORNER_CAFE, 0);
        assertTrue(calendar.findViewById(R.id.fb_add_schedule).getVisibility() != View.VISIBLE);
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        row(page(calendar, TodayFragment.class), "Hilltop Superette").performClick();
        // Clicking a row opens no dialog: the latest dialog is still the same object.
        assertTrue(before == org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    // ---- helpers ----

    static AddCalendarFragment openAddSchedule(Calender calendar) {
        // Waits for the form's city and region lists before returning, so callers can choose from
        // them.
        return addCalendarIn(addScheduleScreen(calendar).get());
    }

    static ActivityController<AddScheduleActivity> addScheduleScreen(Calender calendar) {
        // The floating add button starts the add-schedule screen, and that screen is built from
        // the started intent.
        calendar.findViewById(R.id.fb_add_schedule).performClick();
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        assertEquals(AddScheduleActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddScheduleActivity.class, intent).setup();
    }

    /** The screen's form, once its city and region lists have loaded. */
    static AddCalendarFragment addCalendarIn(AddScheduleActivity screen) {
        AddCalendarFragment add = addCalendar(screen);
        android.widget.Spinner city = (android.widget.Spinner) add.getView().findViewById(R.id.sp_city);
        android.widget.Spinner region = (android.widget.Spinner) add.getView().findViewById(R.id.sp_region);
        // The form is usable only once both spinners have adapters.
        Portal.waitFor(() -> city.getAdapter() != null && region.getAdapter() != null);
        return add;
    }

    static AddCalendarFragment addCalendar(AddScheduleActivity screen) {
        // Returns the first AddCalendarFragment in the screen's fragment manager. If none exists
        // it throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddCalendarFragment) {
                return (AddCalendarFragment) f;
            }
        }
        throw new AssertionError("no AddCalendarFragment");
    }

    /**
     * True while any ProgressDialog from this run is still showing.
     */
    static boolean pleaseWaitShowing() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static void choose(AddCalendarFragment add, int spinnerId, String label) {
        android.widget.Spinner spinner = (android.widget.Spinner) add.getView().findViewById(spinnerId);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            View v = spinner.getAdapter().getView(i, null, spinner);
            // Plain TextView items must match the label exactly. For layout items it is enough
            // that one child's text equals the label.
            if (v instanceof TextView ? ((TextView) v).getText().toString().equals(label) : textIn(v).contains(label)) {
                spinner.setSelection(i);
                // the spinner reports its selection from a layout pass, which Robolectric doesn't run here
                spinner.getOnItemSelectedListener().onItemSelected(spinner, v, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Lets the search box's filter (its own thread) answer before the user types on. */
    static void settle() {
        // Ten rounds of a 30 ms sleep followed by a main-looper idle, about 300 ms in total.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    static List<String> textIn(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView) {
            l.add(((TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                l.addAll(textIn(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return l;
    }

    /** Types into the search box and checks the locations it offers (the filter answers on the main looper). */
    static void assertOffered(AddCalendarFragment add, String typed, String... expected) {
        android.widget.AutoCompleteTextView search = (android.widget.AutoCompleteTextView) add.getView().findViewById(R.id.actionbar_search_edittext);
        search.setText(typed);
        // Compared as sorted sets, so both order and duplicates are ignored.
        java.util.Set<String> want = new java.util.TreeSet<>(List.of(expected));
        try {
            Portal.waitFor(() -> want.equals(new java.util.TreeSet<>(offered(search))));
        } catch (AssertionError e) {
            // If the wait times out, the assert runs once more so the failure shows the expected
            // and offered sets.
            assertEquals(want, new java.util.TreeSet<>(offered(search)));
        }
    }

    static List<String> offered(android.widget.AutoCompleteTextView search) {
        List<String> l = new ArrayList<>();
        // Each adapter item is a MapDataObject, and only its location name is read.
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            l.add(((com.ixnorex.georep.model.MapDataObject) search.getAdapter().getItem(i)).getLocation_name());
        }
        return l;
    }

    /** Picks an offered location as the search box's drop-down does. */
    static void pick(AddCalendarFragment add, int position) {
        android.widget.AutoCompleteTextView search = (android.widget.AutoCompleteTextView) add.getView().findViewById(R.id.actionbar_search_edittext);
        // the tapped suggestion's text box has the focus on a device
        shadowOf(add.getActivity()).setCurrentFocus(search);
        // Calls the drop-down's click listener directly, with null parent and view. position
        // indexes the currently filtered list.
        search.getOnItemClickListener().onItemClick(null, null, position, 0);
    }

    static void setTime(android.app.Dialog dialog, int field, int hour, int minute) {
        // Clicking the field opens a TimePickerDialog, which becomes the latest dialog.
        dialog.findViewById(field).performClick();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The OK button applies the time, and idling runs the listener that writes it into the
        // field.
        picker.getButton(android.app.TimePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String startTime(ListFragment page, String name) {
        // Reads the start time shown on the named row.
        return ((TextView) row(page, name).findViewById(R.id.start_time)).getText().toString();
    }

    /** The row laid out 480 px wide, as a phone's list lays it out: its start and end times have text and a width. */
    static void timesShown(ListFragment page, String name) {
        View row = row(page, name);
        // The width is fixed at exactly 480 px and the height is left unspecified, so the row
        // takes its natural height.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        for (int id : new int[]{R.id.start_time, R.id.end_time}) {
            TextView time = (TextView) row.findViewById(id);
            assertFalse(name, time.getText().toString().isEmpty());
            // A width of zero would mean the time text was laid out but squeezed out of view.
            assertTrue(name + " " + time.getText(), time.getWidth() > 0);
        }
    }

    static android.support.v7.app.AlertDialog waitForSupportDialog() {
        // Waits for an appcompat AlertDialog, which is a different class from
        // android.app.AlertDialog, to be the latest dialog and showing.
        Portal.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in with a GPS fix (none when at is null: GPS on, no fix yet), opens the dashboard, taps its calendar button; once the sync is in, the calendar button again. */
    static Calender openCalendar(String user, String password, double[] at) {
        // Calendar editing is on by default, matching the seed's clients.
        return openCalendar(user, password, at, 1);
    }

    /** calendarEdit: the client's calendar-edit setting (the seed's clients have it on; 0 stands for a client without it). */
    static Calender openCalendar(String user, String password, double[] at, int calendarEdit) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled even when no fix is given, so a check-in sees a provider without a
        // position.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (at != null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(at[0]);
            fix.setLongitude(at[1]);
            // The fix is stamped with the current time.
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        Intent next = Portal.signIn(user, password);
        Portal.upgradeAccount();
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        dash.findViewById(R.id.linear2).performClick();
        Calender first = Robolectric.buildActivity(Calender.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        // All the busy flags must be clear and both preference keys must have been written before
        // the calendar setting is changed.
        Portal.waitFor(() -> !Singleton.isTodayList && !Singleton.isGetWeekData && !Singleton.isGetVistedLocations
                && !Singleton.isGetcheckoutSetting && !Singleton.isGetTaskLists && !Singleton.isGetAllCartSearchLocations
                && app().getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, 0).contains("checkin_comment_status")
                && app().getSharedPreferences(Constants.appName, 0).contains("show_calendar_edit_ondevice"));
        // as the dashboard stores the client's setting from the portal
        app().getSharedPreferences(Constants.appName, 0).edit().putInt("show_calendar_edit_ondevice", calendarEdit).commit();
        // A fresh screen is built so it reads the setting just written and the local tables.
        return reopen(first);
    }

    /** The bottom calendar button restarts the screen, which then reads the local tables. */
    static Calender reopen(Calender calendar) {
        calendar.findViewById(R.id.linear2).performClick();
        // Built from the intent the button started, so the new screen goes through the full create
        // path.
        return Robolectric.buildActivity(Calender.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app sees as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Returns the first fragment of the requested list type. If none exists it throws naming the
     * type.
     */
    static ListFragment page(Calender calendar, Class<? extends ListFragment> type) {
        for (Fragment f : calendar.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (ListFragment) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<String> names(ListFragment page) {
        List<String> names = new ArrayList<>();
        ListAdapter a = page.getListAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Rows with no location_name view are skipped.
            TextView name = (TextView) a.getView(i, null, page.getListView()).findViewById(R.id.location_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Returns the first row whose location name equals the given name exactly. If no row matches
     * it throws.
     */
    static View row(ListFragment page, String name) {
        ListAdapter a = page.getListAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, page.getListView());
            TextView t = (TextView) v.findViewById(R.id.location_name);
            if (t != null && t.getText().toString().equals(name)) {
                return v;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static void checkIn(Calender calendar, String name) {
        // Only rows in today's list are searched.
        row(page(calendar, TodayFragment.class), name).findViewById(R.id.check_in).performClick();
    }

    /** A dialog button's listener runs from the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static AlertDialog waitForDialog() {
        // Captures the latest dialog before waiting, so a dialog that was already latest at the
        // call is never returned.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Portal.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
