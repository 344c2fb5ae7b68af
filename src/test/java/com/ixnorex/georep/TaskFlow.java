package com.ixnorex.georep;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Test support for the task tests: the way from sign-in to the task screens, a checked-in visit, the camera's media store. */
final class TaskFlow {
    private TaskFlow() {
    }

    /** Signs in with the account upgraded, lets the dashboard download the day's content, and opens the task list from drawer item 4. */
    static TaskListActivity openTaskList() {
        Intent dash = Portal.signIn(Portal.USER, Portal.PASSWORD);
        Portal.upgradeAccount();
        DashBoardActivity d = Robolectric.buildActivity(DashBoardActivity.class, dash).setup().get();
        Portal.waitFor(() -> DashBoardActivity.progressDialog == null && Portal.downloadsDone());
        ((GridView) d.findViewById(R.id.gridview)).performItemClick(null, 4, 4);
        return Robolectric.buildActivity(TaskListActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
    }

    /** Opens the named task from the list as a tap on its row does. */
    static TaskActivity openTask(TaskListActivity list, String name) {
        return openTaskScreen(list, name).get();
    }

    /** As openTask, keeping the screen's lifecycle (it pauses and resumes around the screens it opens). */
    static org.robolectric.android.controller.ActivityController<TaskActivity> openTaskScreen(TaskListActivity list, String name) {
        ListView lv = list.findViewById(R.id.task_list_view);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (names(lv).get(i).startsWith(name)) {
                lv.performItemClick(null, i, i);
                return Robolectric.buildActivity(TaskActivity.class, shadowOf(list).getNextStartedActivity()).setup();
            }
        }
        throw new AssertionError("no task " + name + " in " + names(lv));
    }

    /** The view of exactly that class with that id (the task screen gives a question's views the question id). */
    @SuppressWarnings("unchecked")
    static <T extends android.view.View> T view(android.view.View root, int id, Class<T> type) {
        if (root.getId() == id && root.getClass() == type) return (T) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = view(((android.view.ViewGroup) root).getChildAt(i), id, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends android.view.View> T view(android.app.Activity a, int id, Class<T> type) {
        return view(a.findViewById(R.id.design_dyanmic_layout), id, type);
    }

    /** The user picks a row of the spinner's drop-down: the spinner selects it and tells its listener with the row's view. */
    static void pick(android.widget.Spinner spinner, int position) {
        android.widget.AdapterView.OnItemSelectedListener l = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(l);
        l.onItemSelected(spinner, spinner.getAdapter().getView(position, null, spinner), position, position);
    }

    /** The dashboard's count of today's task submissions, as the portal answers the app. */
    static int todayTaskCount() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Constants.Kdashboard + "/1").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("user_id=1".getBytes());
        String body = new String(c.getInputStream().readAllBytes());
        return Integer.parseInt(new org.json.JSONObject(body).getString("today_task_count"));
    }

    /** A field of the screen (what it sent). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** Lays the screen out as a device's first frame does. */
    static void layout(android.app.Activity a) {
        layout(a.getWindow());
    }

    /** Lays a window (a screen's or a dialog's) out as a device's first frame does; spinners then report their first item. */
    static void layout(android.view.Window w) {
        android.view.View root = w.getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The task names the list shows, in its order. */
    static java.util.List<String> names(ListView lv) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            names.add(((android.widget.TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.task)).getText().toString());
        }
        return names;
    }

    /** The device's GPS, switched on and allowed, with a fix at that place. */
    static android.location.Location gps(double lat, double lng) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        return fix;
    }

    /** The open visit a check-in leaves in the check_out preferences. */
    static void checkedIn(int locationId, String group) {
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0).edit();
        e.putInt("location_id", locationId).putString("check_in_time", "2024-01-01 09:00:00")
                .putString("check_out_time", "0000-00-00 00:00:00").putString("type", "online")
                .putString("group", group).putString("group_split", "").commit();
    }

    /** The device's media store as the camera uses it: a new row points at a JPEG file the camera has written. */
    static void camera() throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        MediaStoreStandIn.path = jpeg.getAbsolutePath();
    }

    public static class MediaStoreStandIn extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Files.FileColumns.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
