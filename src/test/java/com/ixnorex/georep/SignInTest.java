/*
 * Robolectric tests of signing in and of the location downloads that follow it. Sign-in is driven
 * through Portal, either directly or through the MainActivity form, and the tests check the next
 * screen and the preferences it writes. The sync tests call Singleton's static methods after
 * handing it the application, then wait on Portal.downloadsDone. The last test sets Singleton's
 * static all-locations flag and timestamp by hand to control when the download is reported
 * complete.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Runs before each test, so each one begins from Portal.start followed by Portal.online.
     */
    @Before
    public void setUp() {
        Portal.start();
        Portal.online();
    }

    @Test
    public void signInWritesTheSessionAndOpensTheDashboard() {
        // The intent returned is the screen that sign-in goes on to start; its component names the
        // activity class.
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0);
        assertEquals(1, prefs.getInt("id", 0));
        assertEquals(1, prefs.getInt("client_id", 0));
        assertEquals(System.getProperty("georep.host"), "http://" + prefs.getString("client_url", ""));
        // The task count is stored as the string "0", not as an int.
        assertEquals("0", prefs.getString("tasks", ""));
    }

    @Test
    public void salesDashboardUserLandsOnTheSalesDashboard() {
        Intent next = Portal.signIn("sales", "sales123");
        assertEquals(SalesDashboardActivity.class.getName(), next.getComponent().getClassName());
        // The sales flag lives in a separate preferences file named "PREFS_NAME", not in the
        // Constants.appName file read above.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_NAME", 0)
                .getString("sale", ""));
    }

    @Test
    public void wrongPasswordIsRefusedOnScreen() {
        // setup() drives the activity to resumed, so its views exist and the login click listener
        // is attached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.user_name)).setText(Portal.USER);
        ((EditText) main.findViewById(R.id.password)).setText("wrong");
        main.findViewById(R.id.login).performClick();
        TextView message = (TextView) main.findViewById(R.id.login_message);
        // The refusal arrives after the click rather than inside it, so the test polls until the
        // message starts with "Invalid".
        Portal.waitFor(() -> message.getText().toString().startsWith("Invalid"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsToldWithoutAsking() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.user_name)).setText(Portal.USER);
        // The password is left empty, and the message is read straight after the click with no
        // wait, so it is set before any reply could come back.
        main.findViewById(R.id.login).performClick();
        assertEquals("Please enter your user name and password",
                ((TextView) main.findViewById(R.id.login_message)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cartSearchLocationsSyncStoresTheLocations() {
        Portal.signIn(Portal.USER, Portal.PASSWORD);
        // Singleton gets the application before its static sync call runs.
        Singleton.getInstance(RuntimeEnvironment.getApplication());
        Singleton.getCartSearchLocations();
        Portal.waitFor(Portal::downloadsDone);
        // Location 1 must now be stored locally.
        assertTrue(new MapAndCartLocationsModel(RuntimeEnvironment.getApplication()).isLocationQExist(1));
    }

    @Test
    public void pagedLocationsFetchThatIsRefusedOrCannotConnectEnds() {
        // not signed in, the portal refuses the request
        Portal.freshProcess();
        Singleton.getInstance(RuntimeEnvironment.getApplication());
        // No assertion follows: the test passes when the refused fetch ends and downloadsDone
        // turns true, rather than the wait running out.
        Singleton.getAllSLocationsTest();
        Portal.waitFor(Portal::downloadsDone);

        String url = Constants.KgetAllLocations_temp;
        // Port 1 on the loopback address refuses connections, so this second fetch fails at
        // connect time.
        Constants.KgetAllLocations_temp = "http://127.0.0.1:1/get_locations";
        try {
            Singleton.getAllSLocationsTest();
            Portal.waitFor(Portal::downloadsDone);
        } finally {
            // The static URL is restored even if the wait throws, so later tests see the normal
            // endpoint.
            Constants.KgetAllLocations_temp = url;
        }
    }

    @Test
    public void downloadEndsOnlyOnceTheAllLocationsSyncHasEndedToo() {
        Portal.signIn(Portal.USER, Portal.PASSWORD);
        Singleton.getInstance(RuntimeEnvironment.getApplication());
        LastSyncDbModel stamps = new LastSyncDbModel(RuntimeEnvironment.getApplication());
        // the all-locations sync is still running while the other downloads end
        Singleton.isGetAllLocations = true;
        // The all-locations flag is set before syncServices, so the other downloads end while that
        // sync still counts as running.
        CommonFunctions.syncServices();
        Portal.waitFor(Portal::downloadsDone);
        // An empty products stamp shows that completion was not recorded while the flag was still
        // true.
        assertEquals("", stamps.getLastSyncAllProducts());

        // as the all-locations sync ends
        Singleton.GetAllLocations_ts = TimeManager.getCurrentTimeStamp();
        Singleton.isGetAllLocations = false;
        // With the flag now false, the completion check passes and, as the next line shows, writes
        // the products stamp.
        assertTrue(Singleton.showDownloadCompleteAlert());
        assertFalse(stamps.getLastSyncAllProducts().isEmpty());
    }
}
