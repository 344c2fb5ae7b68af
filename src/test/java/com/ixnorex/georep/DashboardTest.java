package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.TaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    static DashBoardActivity openDashboard() {
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        return Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
    }

    @Test
    public void firstRunDownloadsTheContentAndShowsTheCounts() {
        long t0=System.currentTimeMillis();
        DashBoardActivity dashboard = openDashboard();
        System.out.println("TIMING open " + (System.currentTimeMillis()-t0));
        TextView schedules = (TextView) dashboard.findViewById(R.id.location_shedule_count);
        Portal.waitFor(() -> !schedules.getText().toString().isEmpty());
        System.out.println("TIMING counts " + (System.currentTimeMillis()-t0));
        Portal.waitFor(() -> !new ProductModel(RuntimeEnvironment.getApplication()).getAllProducts().isEmpty());
        System.out.println("TIMING products " + (System.currentTimeMillis()-t0));
        assertTrue(Integer.parseInt(schedules.getText().toString()) > 0);
    }
}
