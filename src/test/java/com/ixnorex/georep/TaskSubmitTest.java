/*
 * Checks what TaskActivity does when a task is submitted. Offline it saves the answers locally and
 * moves to OfflineCheckInActivity. Online it logs the mail response. Without a check-in it sends
 * the user to TaskMapActivity, where picking a marker stores the submission on the portal. Each
 * test starts with the portal started and online.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import portalserver.Stored;

@RunWith(RobolectricTestRunner.class)
public class TaskSubmitTest {

    @Before
    public void setUp() {
        Portal.start();
        Portal.online();
    }

    @Test
    public void offlineTheAnswersAreStoredForTheSync() {
        TaskFlow.checkedIn(3, "Pharmacy");
        // The task list is opened while still online, and the network is removed only after that.
        TaskListActivity list = TaskFlow.openTaskList();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees no connection when the task is submitted.
        shadowOf(cm).setActiveNetworkInfo(null);
        TaskActivity task = TaskFlow.openTask(list, "Pharmacy Check");
        ((EditText) task.findViewById(301)).setText("12");
        task.findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(task).getNextStartedActivity();
        assertEquals(OfflineCheckInActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one submission row is waiting in the local sync table.
        assertEquals(1, new TaskSyncSubmissionTable(task).getRowCountInTask());
    }

    @Test
    public void theTaskEmailIsSentForTheSubmission() {
        TaskFlow.checkedIn(3, "Pharmacy");
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Pharmacy Check");
        ((EditText) task.findViewById(301)).setText("12");
        task.findViewById(R.id.btn_submit).performClick();
        // The tag must match the app's log tag exactly as written here. The wait ends once at
        // least one entry has arrived.
        Portal.waitFor(() -> ShadowLog.getLogsForTag("tasks responsee").size() > 0);
        assertTrue(ShadowLog.getLogsForTag("tasks responsee").get(0).msg.contains("Mail sent"));
    }

    @Test
    public void withoutACheckInTheLocationIsChosenOnTheMap() {
        // No check-in happens in this test, which is why the submit leads to the map.
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Pharmacy Check");
        task.findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(task).getNextStartedActivity();
        assertEquals(TaskMapActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is missing, so 3 shows that the task id was
        // actually passed.
        assertEquals(3, next.getIntExtra("task_id", 0));
    }

    @Test
    public void theTaskIsSubmittedForTheLocationChosenOnTheMap() throws Exception {
        android.location.Location fix = TaskFlow.gps(-26.1960, 28.0540);
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Pharmacy Check");
        ((EditText) task.findViewById(301)).setText("5");
        task.findViewById(R.id.btn_submit).performClick();
        TaskMapActivity map = Robolectric.buildActivity(TaskMapActivity.class, shadowOf(task).getNextStartedActivity()).setup().get();
        android.location.LocationManager lm = (android.location.LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        // Runs the work posted to the main looper, such as the MapView stub's onMapReady, before
        // the location fix arrives.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(lm).simulateLocation(fix);
        // Reads the activity's private googleMap field, because the test needs the map object to
        // get its markers and click listener.
        GoogleMap google = TaskFlow.field(map, "googleMap");
        // Markers are added later, after the fix, so the test waits for the first one.
        Portal.waitFor(() -> !google.getMarkers().isEmpty());
        // the nearest location comes first: Riverside Pharmacy
        Marker pharmacy = google.getMarkers().get(0);
        // The fix is at -26.1960, and the first marker at -26.1950 is 0.001 degrees north of it.
        assertEquals(-26.1950, pharmacy.getPosition().latitude, 1e-6);
        // The portal may already hold rows for location 3, so only the increase is checked.
        int before = Stored.rows("task_submissions", "location_id", "3").size();
        // Calls the app's own listener directly, standing in for a tap on the marker.
        google.getOnMarkerClickListener().onMarkerClick(pharmacy);
        map.findViewById(R.id.check_in_out).performClick();
        Portal.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("Task Submitted Successfully!"));
        java.util.List<java.util.Map<String, String>> stored = Stored.rows("task_submissions", "location_id", "3");
        assertEquals(before + 1, stored.size());
        // The newest row holds the "5" typed into question 301.
        assertEquals("5", stored.get(stored.size() - 1).get("answer_301"));
    }
}
