package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.TaskModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AddLocationTest {

    static final double LAT = -26.1076, LAN = 28.0567;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LAN);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Signs in, lets the dashboard fetch the settings and the content, and picks "Add Location" in its drawer. */
    static Intent addLocationFromDrawer(String user, String password) {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, Portal.signIn(user, password)).setup().get();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0);
        Portal.waitFor(() -> prefs.getInt(Constants.LOC_FIELD_CITY, 0) == 1
                && prefs.getInt(DashBoardActivity.SP_ADD_LOCATION_TYPE_FORM_STATUS, 0) == 1
                && !new TaskModel(RuntimeEnvironment.getApplication()).getAllTasks().isEmpty()
                && !new AddLocationSearchModel(RuntimeEnvironment.getApplication()).getAllLocations().isEmpty());
        GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
        grid.performItemClick(null, 2, 2);
        return started(dashboard);
    }

    static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next;
    }

    /** The input under a field's label ("City", or "Street Address *" when compulsory). */
    static EditText field(AddLocation screen, String label) {
        LinearLayout fields = (LinearLayout) screen.findViewById(R.id.add_location_fields);
        for (int i = 0; i < fields.getChildCount() - 1; i++) {
            View v = fields.getChildAt(i);
            if (!(v instanceof EditText) && v instanceof TextView
                    && ((TextView) v).getText().toString().replace(" *", "").equals(label)) {
                return (EditText) fields.getChildAt(i + 1);
            }
        }
        throw new AssertionError("no field " + label);
    }

    static void fill(AddLocation screen, String name, String type) {
        field(screen, "Location Name").setText(name);
        field(screen, "Street Address").setText("7 Market Road");
        field(screen, "City").setText("Johannesburg");
        field(screen, "Location Type").setText(type);
        field(screen, "Contact Person").setText("Lerato");
    }

    /** The rep's added locations as the portal's add-location search returns them. */
    static JSONArray addedOnPortal(int userId) throws Exception {
        try (InputStream in = new URL(Constants.KAdd_location_search_test + "/" + userId + "/0").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("locations");
        }
    }

    static JSONObject find(JSONArray rows, String name) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("location_name").equals(name)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void newLocationIsAddedOnlineAtTheRepsPosition() throws Exception {
        AddLocation screen = Robolectric.buildActivity(AddLocation.class, addLocationFromDrawer(Portal.USER, Portal.PASSWORD)).setup().get();
        fill(screen, "Corner Cafe", "Deli");
        screen.findViewById(R.id.add_location_submit).performClick();
        Portal.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals("Location Submitted", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoardActivity.class.getName(), started(screen).getComponent().getClassName());
        JSONObject row = find(addedOnPortal(1), "Corner Cafe");
        assertEquals("7 Market Road", row.getString("street_address"));
        assertEquals("Deli", row.getString("location_type"));
        assertEquals(LAT, row.getDouble("latitude"), 1e-6);
        // the search list is refreshed, so the new location can be picked to complete it
        Portal.waitFor(() -> searchHas("Corner Cafe"));
    }

    static boolean searchHas(String name) {
        for (AddLocationDataObject o : new AddLocationSearchModel(RuntimeEnvironment.getApplication()).getAllLocations()) {
            if (o.getLocation_name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void emptyCompulsoryFieldIsRefusedBeforeSending() throws Exception {
        AddLocation screen = Robolectric.buildActivity(AddLocation.class, addLocationFromDrawer(Portal.USER, Portal.PASSWORD)).setup().get();
        fill(screen, "No Street Shop", "Deli");
        field(screen, "Street Address").setText("");
        screen.findViewById(R.id.add_location_submit).performClick();

        assertEquals("Street Address Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(find(addedOnPortal(1), "No Street Shop"));
    }
}
