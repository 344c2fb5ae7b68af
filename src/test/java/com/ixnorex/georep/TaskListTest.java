/*
 * Checks which tasks TaskListActivity lists in three ways: opened from the dashboard grid, opened
 * while checked in at different locations, and reopened after a new location's compulsory task is
 * answered. Each test starts with the portal started and online. The tests also set and check
 * static state on Singleton and DashBoardActivity.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;


import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with the portal first started and then
        // reported online.
        Portal.start();
        Portal.online();
    }

    @Test
    public void drawerItemFourListsTheGeneralTasks() {
        // The Intent returned by the sign-in is the one that launches the dashboard, and the
        // account is upgraded before that dashboard is built.
        Intent dash = Portal.signIn(Portal.USER, Portal.PASSWORD);
        Portal.upgradeAccount();
        DashBoardActivity d = Robolectric.buildActivity(DashBoardActivity.class, dash).setup().get();
        // The grid is clicked only after the dashboard's static progress dialog is cleared and the
        // portal downloads are done.
        Portal.waitFor(() -> DashBoardActivity.progressDialog == null && Portal.downloadsDone());
        GridView grid = d.findViewById(R.id.gridview);
        // Position and id 4 give the fifth grid cell, because positions count from zero.
        grid.performItemClick(null, 4, 4);
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), next.getComponent().getClassName());
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, next).setup().get();
        ListView lv = list.findViewById(R.id.task_list_view);
        // Both task names are expected, in this order.
        assertEquals(java.util.Arrays.asList("Pharmacy Check", "Store Audit"), TaskFlow.names(lv));
    }

    @Test
    public void fromALocationOnlyItsAssignedAndUnassignedTasks() {
        TaskFlow.checkedIn(1, "Retail");
        TaskFlow.openTaskList();
        // The page is set before the activity is built and reset to "" at the end, the same value
        // the last test asserts.
        Singleton.TaskPage = "TaskPage";
        TaskListActivity atCafe = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        assertEquals(java.util.Arrays.asList("Store Audit"), TaskFlow.names(atCafe.findViewById(R.id.task_list_view)));
        TaskFlow.checkedIn(3, "Pharmacy");
        // A fresh activity is built after checking in at location 3, so the list is read again for
        // the new location.
        TaskListActivity atPharmacy = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        assertEquals(java.util.Arrays.asList("Pharmacy Check", "Store Audit"), TaskFlow.names(atPharmacy.findViewById(R.id.task_list_view)));
        Singleton.TaskPage = "";
    }

    @Test
    public void theCompulsoryTaskOfANewSpazaIsLinkedToItThenTheListGivesWay() {
        TaskFlow.gps(AddLocationTest.LAT, AddLocationTest.LAN);
        // This field is static, so a value left behind by another test is cleared before
        // AddLocation is built.
        DashBoardActivity.progressDialog = null;
        AddLocation add = Robolectric.buildActivity(AddLocation.class, AddLocationTest.addLocationFromDrawer(Portal.USER, Portal.PASSWORD)).setup().get();
        AddLocationTest.fill(add, "Spaza Corner", "Spaza");
        add.findViewById(R.id.add_location_submit).performClick();
        // The submit starts the next activity later. peek leaves it in the queue, so
        // getNextStartedActivity can still return it below.
        Portal.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        TaskActivity task = TaskFlow.openTask(list, "New Outlet Survey");
        ((EditText) task.findViewById(201)).setText("Thabo");
        task.findViewById(R.id.btn_submit).performClick();
        AlertDialog linked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Task Successfully Linked to Add Location!", shadowOf(linked).getMessage().toString());
        // Reads back the answer saved in the local sync table: the first row holds "Thabo".
        assertEquals("Thabo", new AddLocationTaskQuestionsSyncTable(task).getAllAddLocTaskQuestionsSyncTable().get(0).getAnswer());
        // Pressing OK starts TaskListActivity again, and the next line builds it from that Intent.
        linked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the list opened again finds the compulsory task done and goes back to the new location
        TaskListActivity again = Robolectric.buildActivity(TaskListActivity.class, shadowOf(task).getNextStartedActivity()).setup().get();
        // The list starts finishing right after setup, without any user action.
        assertTrue(again.isFinishing());
        assertFalse(Singleton.ADD_LOC_COMPULSARY);
        assertEquals("", Singleton.TaskPage);
    }
}
