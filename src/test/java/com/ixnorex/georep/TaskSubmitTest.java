package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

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
        TaskListActivity list = TaskFlow.openTaskList();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TaskActivity task = TaskFlow.openTask(list, "Pharmacy Check");
        ((EditText) task.findViewById(301)).setText("12");
        task.findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(task).getNextStartedActivity();
        assertEquals(OfflineCheckInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, new TaskSyncSubmissionTable(task).getRowCountInTask());
    }

    @Test
    public void theTaskEmailIsSentForTheSubmission() {
        TaskFlow.checkedIn(3, "Pharmacy");
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Pharmacy Check");
        ((EditText) task.findViewById(301)).setText("12");
        task.findViewById(R.id.btn_submit).performClick();
        Portal.waitFor(() -> ShadowLog.getLogsForTag("tasks responsee").size() > 0);
        assertTrue(ShadowLog.getLogsForTag("tasks responsee").get(0).msg.contains("Mail sent"));
    }

    @Test
    public void withoutACheckInTheLocationIsChosenOnTheMap() {
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Pharmacy Check");
        task.findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(task).getNextStartedActivity();
        assertEquals(TaskMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("task_id", 0));
    }
}
