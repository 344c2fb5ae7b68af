/*
 * Robolectric tests cover notifications end to end, starting from the sign-in that starts
 * NotificationServices. runService runs that service by hand and waits until NotificationModel has
 * stored its fetch. The tests then inspect the system tray through the shadow NotificationManager,
 * the alarm scheduled for the next fetch, the notification list screen, the dashboard's pop-ups
 * for pending general notifications, and the notifications raised by a calendar check-in.
 * Portal.start runs before each test, and each test ends by waiting for Portal.downloadsDone so no
 * download spills into the next one.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NotificationServices;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.NotificationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Notifications, from the sign-in that starts the notification service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Both are taken per test instance from Robolectric's application; tray is read through its
     * shadow.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        Portal.start();
    }

    @After
    public void letDownloadsFinish() {
        Portal.waitFor(Portal::downloadsDone);
    }

    /** Runs the service the sign-in started, as the system does, until its fetch is stored. */
    private static void runService(Intent started) {
        // Checks the intent targets NotificationServices, then does what the system would: create,
        // then startCommand with flags 0 and startId 1, and waits until a row is stored and the
        // first one has an added date.
        assertEquals(NotificationServices.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationServices.class, started).create().startCommand(0, 1);
        Portal.waitFor(() -> !stored().isEmpty() && stored().get(0).getAdded_date() != null);
    }

    private static List<NotificationDataObject> stored() {
        // A new NotificationModel on each call, so every read goes back to storage.
        return new NotificationModel(RuntimeEnvironment.getApplication()).getAllNotifications();
    }

    /** Signs in as the rep with the account upgraded and lets the service fetch; returns the dashboard's intent. */
    private Intent signInAndFetch() {
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        Portal.upgradeAccount();
        // The sign-in's started-service intent is taken off the queue and run.
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        return next;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The notification pop-up showing last (a sync's progress dialog may open after it). */
    private static Dialog popUp() {
        // Keeps the last dialog that is showing and has an ok_button, so dialogs without that
        // button, such as a progress dialog opened later, are passed over; null when none
        // qualifies.
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            last = d.isShowing() && d.findViewById(R.id.ok_button) != null ? d : last;
        }
        return last;
    }

    private static boolean shown(Dialog dialog, int id) {
        // True only for VISIBLE, so GONE and INVISIBLE both count as hidden.
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // ---- job 4: the service fetching new notifications ----

    @Test
    public void theServiceFetchesTheNotificationsAndRaisesOneEach() {
        // The expected order runs from id 5 down to 1, and two rows share the name "Account
        // overdue"; one tray notification is required per stored row.
        signInAndFetch();
        List<String> names = new ArrayList<>();
        for (NotificationDataObject n : stored()) {
            names.add(n.getNotification_id() + " " + n.getNotification_name());
        }
        assertEquals(List.of("5 Stock count", "4 Account overdue", "3 Account overdue", "2 Summer promotion", "1 Team meeting"), names);
        List<Notification> raised = shadowOf(tray).getAllNotifications();
        assertEquals(stored().size(), raised.size());
        // The first notification's content intent must open NotificationTabActivity; writing it
        // into a Parcel fails the test by exception if its contents cannot be parcelled.
        Intent open = shadowOf(raised.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationTabActivity.class.getName(), open.getComponent().getClassName());
        // the system parcels the intent of a PendingIntent
        Parcel parcel = Parcel.obtain();
        open.writeToParcel(parcel, 0);
        parcel.recycle();
        // it fetches again a minute later
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's PendingIntent must start NotificationServices again.
        Intent again = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificationServices.class.getName(), again.getComponent().getClassName());
    }

    // ---- job 1: the notification list ----

    @Test
    public void theListShowsGeneralPromotionAndOverdueNotifications() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, signInAndFetch()).setup().get();
        // linear6 opens the notification screen; if several NotificationFragments are attached,
        // the loop keeps the last one.
        dashboard.findViewById(R.id.linear6).performClick();
        NotificationTabActivity screen = Robolectric.buildActivity(NotificationTabActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ListFragment page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationFragment) {
                page = (ListFragment) f;
            }
        }
        ListAdapter rows = page.getListAdapter();
        List<String> names = new ArrayList<>();
        View overdue = null, promotion = null, general = null;
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, page.getListView());
            String name = ((TextView) row.findViewById(R.id.task)).getText().toString();
            names.add(name);
            // Two rows share "Account overdue", so overdue keeps the first; promotion and general
            // keep the last match.
            overdue = overdue == null && name.equals("Account overdue") ? row : overdue;
            promotion = name.equals("Summer promotion") ? row : promotion;
            general = name.equals("Team meeting") ? row : general;
        }
        assertTrue(names.toString(), names.containsAll(List.of("Account overdue", "Summer promotion", "Team meeting")));
        // The general row's count text must be exactly 10 characters long.
        assertEquals(10, ((TextView) general.findViewById(R.id.taskquestioncount)).getText().length());

        // Each task click opens a detail dialog that must show only its type's section: balance
        // with invoice and amount, promotion with its text and POS flag, or general with its text.
        overdue.findViewById(R.id.task).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(shown(d, R.id.account_balance));
        assertEquals("INV-1002", text(d, R.id.invoice_number_textview));
        assertEquals("R880.50", text(d, R.id.amount_outstanding_textview));

        promotion.findViewById(R.id.task).performClick();
        d = ShadowDialog.getLatestDialog();
        assertTrue(shown(d, R.id.promotion));
        assertEquals("Buy 2, get 1 free on Cola", text(d, R.id.promotion_textview));
        assertEquals("Yes", text(d, R.id.pos_reqired_textview));

        general.findViewById(R.id.task).performClick();
        d = ShadowDialog.getLatestDialog();
        assertTrue(shown(d, R.id.general));
        assertEquals("All reps meet at head office at 08:00.", text(d, R.id.working_times_textview));
    }

    // ---- job 2: the pop-ups for pending notifications ----

    @Test
    public void pendingGeneralNotificationsPopUpOneAfterAnother() {
        // Building the dashboard shows the first pending pop-up; OK must close it and open the
        // next one, and after the second no pop-up is left and getGenearalNotification returns
        // empty.
        Robolectric.buildActivity(DashBoardActivity.class, signInAndFetch()).setup();
        Dialog first = popUp();
        assertEquals("Team meeting on Friday", text(first, R.id.general_textview));
        first.findViewById(R.id.ok_button).performClick();
        Dialog second = popUp();
        assertTrue(second != first && !first.isShowing());
        assertEquals("Stock count on the 25th", text(second, R.id.general_textview));
        second.findViewById(R.id.ok_button).performClick();
        assertNull(popUp());
        assertTrue(new NotificationModel(app).getGenearalNotification().isEmpty());
    }

    @Test
    public void aNotificationOnceSeenDoesNotPopUpAgainAfterTheNextFetch() {
        Robolectric.buildActivity(DashBoardActivity.class, signInAndFetch()).setup();
        popUp().findViewById(R.id.ok_button).performClick();
        popUp().findViewById(R.id.ok_button).performClick();

        // A second fetch with startId 2 runs after both pop-ups were dismissed; another activity
        // built afterwards must show no pop-up, and the store must still hold five rows.
        Robolectric.buildService(NotificationServices.class, new Intent(app, NotificationServices.class)).create().startCommand(0, 2);
        Portal.waitFor(() -> shadowOf(tray).size() > 0);
        Robolectric.buildActivity(Category.class).setup();
        assertNull(popUp());
        assertEquals(5, stored().size());
    }

    // ---- job 3: check-in raises system notifications that open the location hub ----

    /** The bottom calendar button restarts the calendar, which then lists the downloaded day. */
    private static Calender reopen(Calender calendar) {
        // linear2 only records an intent; Calender is built from it.
        calendar.findViewById(R.id.linear2).performClick();
        return Robolectric.buildActivity(Calender.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
    }

    /** The check-in / check-out button of a location on the calendar's today page. */
    private static View checkInButton(Calender calendar, String location) {
        // Searches the rows of every TodayFragment for the location name, skipping rows without a
        // location_name view, and returns that row's check_in view.
        for (Fragment f : calendar.getSupportFragmentManager().getFragments()) {
            if (f instanceof TodayFragment) {
                ListFragment today = (ListFragment) f;
                for (int i = 0; i < today.getListAdapter().getCount(); i++) {
                    View row = today.getListAdapter().getView(i, null, today.getListView());
                    TextView name = (TextView) row.findViewById(R.id.location_name);
                    if (name != null && name.getText().toString().equals(location)) {
                        return row.findViewById(R.id.check_in);
                    }
                }
            }
        }
        throw new AssertionError("no " + location + " today");
    }

    @Test
    public void checkInRaisesTheLocationsNotificationsWhichOpenTheLocationHub() {
        // Both location permissions are granted, and an enabled GPS provider reports a fix near
        // Corner Cafe, stamped now, before sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location atTheCafe = new Location(LocationManager.GPS_PROVIDER);
        atTheCafe.setLatitude(-26.2041);
        atTheCafe.setLongitude(28.0473);
        atTheCafe.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, atTheCafe);
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        Portal.upgradeAccount();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        dashboard.findViewById(R.id.linear2).performClick();
        Calender first = Robolectric.buildActivity(Calender.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The wait needs the downloads finished and the checkin_comment_status key stored; only
        // then does the calendar get rebuilt, so today's page lists the downloaded locations.
        Portal.waitFor(() -> Portal.downloadsDone()
                && app.getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, 0).contains("checkin_comment_status"));
        Calender calendar = reopen(first);
        checkInButton(calendar, "Corner Cafe").performClick();
        // At least two notifications must be raised by the check-in.
        Portal.waitFor(() -> shadowOf(tray).size() >= 2);

        List<String> titles = new ArrayList<>();
        // Every raised notification must open the location hub, and the titles must include the
        // account and the promotion ones.
        for (Notification n : shadowOf(tray).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(LocationInformationActivity.class.getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(titles.toString(), titles.containsAll(List.of("Account Overdue", "Buy 2, get 1 free on Cola")));
        // Opening the hub from the first notification's intent must show the checked-in location.
        Intent hub = shadowOf(shadowOf(tray).getAllNotifications().get(0).contentIntent).getSavedIntent();
        LocationInformationActivity opened = Robolectric.buildActivity(LocationInformationActivity.class, hub).setup().get();
        assertEquals("Corner Cafe", ((TextView) opened.findViewById(R.id.location_name_information)).getText().toString());

        // checks out again: the server's visits are shared by every test
        checkInButton(reopen(calendar), "Corner Cafe").performClick();
        Portal.waitFor(() -> app.getSharedPreferences(Constants.check_out, 0).getString("check_in_time", "").isEmpty());
    }
}
