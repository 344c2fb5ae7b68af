package com.ixnorex.georep;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Test support: one sales-portal replacement (stubs/server) per test JVM, on a free loopback port,
 * with the app pointed at it through the georep.host setting before Constants is first read.
 */
final class Portal {
    static final String USER = "rep";
    static final String PASSWORD = "rep123";

    private Portal() {
    }

    static void start() {
        endEarlierProcess();
        if (System.getProperty("georep.host") == null) {
            try {
                // loaded outside Robolectric's sandbox, so the server runs as plain (uninstrumented) Java
                Class<?> server = ClassLoader.getSystemClassLoader().loadClass("portalserver.PortalServer");
                Object running = server.getMethod("start", int.class).invoke(null, 0);
                System.setProperty("georep.host", "http://127.0.0.1:" + server.getMethod("port").invoke(running));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The device is on Wi-Fi (Robolectric's default network is a slow mobile one, which the app treats as offline). */
    static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The app of the test before: its process ends when the next test's starts. */
    private static ApplicationController previousApp;

    /**
     * Each test stands for a new install and start of the app, but an earlier test's downloads can
     * still be running: they write through Singleton's static context, which is already this test's
     * app. Once per test, before it sets anything up (start() calls this first), that work ends and
     * what it wrote goes.
     */
    private static void endEarlierProcess() {
        Application app = RuntimeEnvironment.getApplication();
        if (previousApp == app) {
            return;
        }
        if (previousApp != null) {
            // a Volley request cancelled now is not delivered, even when its reply is already queued
            previousApp.getRequestQueue().cancelAll(request -> true);
            previousApp.getRequestQueue().stop();
        }
        previousApp = (ApplicationController) app;
        waitFor(Portal::tasksIdle);
        // a new install has no databases or preferences yet
        for (String database : app.databaseList()) {
            app.deleteDatabase(database);
        }
        String[] preferences = new File(app.getDataDir(), "shared_prefs").list();
        for (String file : preferences == null ? new String[0] : preferences) {
            app.deleteSharedPreferences(file.replace(".xml", ""));
        }
    }

    /**
     * Each test stands for a new start of the app, but Robolectric keeps the app's static fields
     * between tests of one run: put back the ones a new process starts with.
     */
    static void freshProcess() {
        endEarlierProcess();
        // a download whose reply went to an earlier test's (reset) main looper never clears its flag;
        // the sync times a batch gathers are written when it ends
        for (java.lang.reflect.Field field : Singleton.class.getFields()) {
            try {
                if (field.getType() == boolean.class && Modifier.isStatic(field.getModifiers())
                        && field.getName().startsWith("is")) {
                    field.setBoolean(null, false);
                } else if (field.getType() == String.class && Modifier.isStatic(field.getModifiers())
                        && field.getName().endsWith("_ts")) {
                    field.set(null, null);
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        Singleton.failedServices = "";
        Singleton.requestBy = "";
        Singleton.TaskPage = "";
        Singleton.FormPage = "";
        Singleton.main_discount_percentage = 0;
        FormQuestionsPage.getFormDataHashmap.clear();
        // a dialog an earlier test left showing belongs to that test's (reset) main looper: a new
        // process has none, so a screen's reply finds nothing to dismiss
        for (Class<?> holder : new Class<?>[] {Singleton.class, DashBoardActivity.class, DashFragment.class,
                SalesDashboardActivity.class, FormMainPage.class, FormQuestionsPage.class, TaskListActivity.class,
                WebLinkPage.class, Webview.class, AlarmReciever.class}) {
            for (java.lang.reflect.Field field : holder.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && (Dialog.class.isAssignableFrom(field.getType())
                        || field.getType() == AlertDialog.Builder.class)) {
                    field.setAccessible(true);
                    try {
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /** Signs in on the launcher screen as the user does; returns the intent of the screen it opens. */
    static Intent signIn(String user, String password) {
        start();
        online();
        freshProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.user_name)).setText(user);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        main.findViewById(R.id.login).performClick();
        waitFor(() -> main.isFinishing() || main.findViewById(R.id.login).isEnabled());
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next != null) {
            // the portal keeps its visits for the whole run: one a test left open there is closed
            closeOpenVisit(RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0).getInt("id", 0));
        }
        return next;
    }

    /** A POST to the portal as a location screen sends it (the location type in the form body). */
    static String post(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("location_type=main_location".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Closes the user's open visit at the portal, as a check-out from another device would. */
    static void closeOpenVisit(int userId) {
        try {
            JSONObject open = new JSONObject(post(Constants.Kdashboard + "/" + userId)).getJSONObject("location_id");
            if (!"0".equals(open.optString("activity_id", "0")) && !open.optString("activity_id").isEmpty()) {
                post(Constants.KCheckout + "/" + userId + "/" + open.getString("location_id") + "/NO/Check_Out/"
                        + open.getString("activity_id"));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The account upgrade that turns every feature on, which the portal sells and the seed leaves off:
     * set here, in test code only, to reach the gated screens.
     */
    static void upgradeAccount() {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences(com.ixnorex.georep.geo_rep_applevel.Constants.appName, 0).edit();
        for (String flag : MainActivity.FEATURE_FLAGS) {
            editor.putString(flag, "1");
        }
        editor.commit();
    }

    /**
     * True when no AsyncTask runs or waits and the main looper has nothing left: a task that has
     * cleared its flag may still post its "download completed" notice, which must not reach the
     * next test's setup.
     */
    static boolean tasksIdle() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** True when none of the download batch's requests (geo_rep_applevel.Singleton) is running. */
    static boolean downloadsDone() {
        return tasksIdle() && !Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData && !Singleton.isGetVistedLocations
                && !Singleton.isGetContent && !Singleton.isGetFormMAinPage && !Singleton.isGetFormData
                && !Singleton.isGetCurrencyDetails && !Singleton.isGetPriceList && !Singleton.isTask_questions
                && !Singleton.isGetTaskLists && !Singleton.isGetCategories && !Singleton.isGetProductType
                && !Singleton.isGetAllProducts && !Singleton.isGetRecordSales && !Singleton.isGetBrand
                && !Singleton.isGetDeliveryInstructions && !Singleton.isGetcheckoutSetting
                && !Singleton.isGetAllSearchLocations && !Singleton.isGetWeekData && !Singleton.isTodayList;
    }

    /** Runs the main looper until the condition holds; Volley and AsyncTask results arrive there. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
