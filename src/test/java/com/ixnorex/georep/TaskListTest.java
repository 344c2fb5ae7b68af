package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;


import com.ixnorex.georep.geo_rep_applevel.Singleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Before
    public void setUp() {
        Portal.start();
        Portal.online();
    }

    @Test
    public void drawerItemFourListsTheGeneralTasks() {
        Intent dash = Portal.signIn(Portal.USER, Portal.PASSWORD);
        Portal.upgradeAccount();
        DashBoardActivity d = Robolectric.buildActivity(DashBoardActivity.class, dash).setup().get();
        Portal.waitFor(() -> DashBoardActivity.progressDialog == null && Portal.downloadsDone());
        GridView grid = d.findViewById(R.id.gridview);
        grid.performItemClick(null, 4, 4);
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), next.getComponent().getClassName());
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, next).setup().get();
        ListView lv = list.findViewById(R.id.task_list_view);
        assertEquals(java.util.Arrays.asList("Pharmacy Check", "Store Audit"), TaskFlow.names(lv));
    }

    @Test
    public void fromALocationOnlyItsAssignedAndUnassignedTasks() {
        TaskFlow.checkedIn(1, "Retail");
        TaskFlow.openTaskList();
        Singleton.TaskPage = "TaskPage";
        TaskListActivity atCafe = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        assertEquals(java.util.Arrays.asList("Store Audit"), TaskFlow.names(atCafe.findViewById(R.id.task_list_view)));
        TaskFlow.checkedIn(3, "Pharmacy");
        TaskListActivity atPharmacy = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        assertEquals(java.util.Arrays.asList("Pharmacy Check", "Store Audit"), TaskFlow.names(atPharmacy.findViewById(R.id.task_list_view)));
        Singleton.TaskPage = "";
    }
}
