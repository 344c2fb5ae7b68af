/*
 * Turns taps in the navigation drawer and the bottom bar into screen changes for the host activity
 * it wraps. Both drawer grids go through clickItemForAllUsers, which reads a per-tile feature flag
 * from the user preferences and passes the target to openIfAllowed or open; the 14-tile variant
 * shifts its positions and then delegates. Each navigation starts the target with an explicit
 * intent and finishes the host. Logout instead posts a network request while a blocking progress
 * dialog, held in the progressDialog field, is shown. When the server accepts, local tables,
 * static counters and two preference files are cleared before the sign-in screen opens.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.AddLocation;
import com.ixnorex.georep.Calender;
import com.ixnorex.georep.Category;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.FormMainPage;
import com.ixnorex.georep.LocationInformationActivity;
import com.ixnorex.georep.MainActivity;
import com.ixnorex.georep.MapActivity;
import com.ixnorex.georep.MilestoneAddLocation;
import com.ixnorex.georep.NotificationTabActivity;
import com.ixnorex.georep.OfflineCheckInActivity;
import com.ixnorex.georep.ProductListExample;
import com.ixnorex.georep.R;
import com.ixnorex.georep.RecordSalesActivity;
import com.ixnorex.georep.SalesDashboardActivity;
import com.ixnorex.georep.Support;
import com.ixnorex.georep.TaskListActivity;
import com.ixnorex.georep.WebLinkPage;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The right-hand drawer grid and the bottom bar, for screens that do not repeat them inline.
 * A feature switched off for the client ("0" in the Constants.appName preferences) shows
 * "Upgrade Account to gain access!" instead. Every navigation finishes the host activity.
 */
public class MenuClickOperation {

    /**
     * The host is used for preferences, dialogs, views and starting screens, and open() finishes
     * it.
     */
    private Activity activity;
    /**
     * Non-null while a logout request is pending; dismissProgress sets it back to null, so the
     * next logout builds a new dialog.
     */
    private ProgressDialog progressDialog;

    public MenuClickOperation(Activity activity) {
        this.activity = activity;
    }

    /**
     * The 13-tile grid: dashboard, locations, add location, calendar, tasks, forms, content
     * library, products, notifications, web links, support, sync, logout.
     */
    public void clickItemForAllUsers(int position) {
        // Feature flags are read as strings from this file; client_id is read as an int.
        SharedPreferences userPreference = activity.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        switch (position) {
            case 0:
                // The dashboard flag sits in the "PREFS_NAME" file; with neither "1" nor "0"
                // stored, nothing opens.
                String saleV = activity.getSharedPreferences("PREFS_NAME", 0).getString("sale", "null");
                if (saleV.equals("1")) {
                    open(SalesDashboardActivity.class);
                } else if (saleV.equals("0")) {
                    open(DashBoardActivity.class);
                }
                break;
            case 1:
                // Returning here skips the drawer close at the end, so the upgrade alert appears
                // with the drawer still open.
                if (!openIfAllowed(userPreference.getString("locations", ""), MapActivity.class)) {
                    return;
                }
                break;
            case 2:
                // Records the moment the add-location screen was opened.
                Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                // Client 8 uses its own add-location screen.
                if (userPreference.getInt("client_id", 0) == 8) {
                    open(MilestoneAddLocation.class);
                } else {
                    open(AddLocation.class);
                }
                break;
            case 3:
                if (!openIfAllowed(userPreference.getString("calendar", ""), Calender.class)) {
                    return;
                }
                break;
            case 4:
                if (!openIfAllowed(userPreference.getString("tasks", ""), TaskListActivity.class)) {
                    return;
                }
                break;
            case 5:
                if (!openIfAllowed(userPreference.getString("forms", ""), FormMainPage.class)) {
                    return;
                }
                break;
            case 6:
                if (!openIfAllowed(userPreference.getString("content_library", ""), Category.class)) {
                    return;
                }
                break;
            case 7:
                if (!openIfAllowed(userPreference.getString("sales", ""), ProductListExample.class)) {
                    return;
                }
                break;
            case 8:
                if (!openIfAllowed(userPreference.getString("notifications", ""), NotificationTabActivity.class)) {
                    return;
                }
                break;
            case 9:
                if (!openIfAllowed(userPreference.getString("web_links", ""), WebLinkPage.class)) {
                    return;
                }
                break;
            case 10:
                // Support and offline check-in have no flag check and open for every client.
                open(Support.class);
                break;
            case 11:
                open(OfflineCheckInActivity.class);
                break;
            case 12:
                // Logout does not navigate right away; the drawer closes while the request runs.
                logoutFunction();
                break;
            default:
                break;
        }
        // Reached for every tile except a denied one that returned early, including a dashboard
        // tap that opened nothing; the host layout must contain drawer_layout.
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * The 14-tile grid of clients 73 and 16: record sales is inserted after products, so the
     * tiles from notifications on sit one position further.
     */
    public void clickItemForPerticularUsers(int position) {
        // Worked positions: 8 opens record sales; 9 becomes 8 (notifications); 13 becomes 12
        // (logout); 7 and below pass through unchanged.
        if (position == 8) {
            open(RecordSalesActivity.class);
            // Closed here because this branch does not go through clickItemForAllUsers, which
            // would close it otherwise.
            DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
            drawerLayout.closeDrawer(GravityCompat.END);
        } else if (position > 8) {
            clickItemForAllUsers(position - 1);
        } else {
            clickItemForAllUsers(position);
        }
    }

    /**
     * Routes a tap on one of the bottom bar's tabs (by its view id); false for any other view.
     */
    public boolean bottomBarClick(int viewId) {
        // A true result tells the caller the tap was handled.
        if (viewId == R.id.linear1) {
            bottomLocationNavigation();
        } else if (viewId == R.id.linear2) {
            calendarButton();
        } else if (viewId == R.id.linear3) {
            tasksButton();
        } else if (viewId == R.id.linear4) {
            contentLibraryButton();
        } else if (viewId == R.id.linear5) {
            productButton();
        } else if (viewId == R.id.linear6) {
            notificationsButton();
        } else if (viewId == R.id.bottom_form_layout) {
            formsButton();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Checked in (a check-in time and the zero check-out time) opens the current location's
     * details, otherwise the locations map.
     */
    public void bottomLocationNavigation() {
        SharedPreferences checkOut = activity.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        String check_out_time = checkOut.getString("check_out_time", "");
        String check_in_time = checkOut.getString("check_in_time", "");
        // For example, check_out_time "0000-00-00 00:00:00" with any non-empty check_in_time opens
        // the details; after logout clears this file both read "", so the map is tried instead.
        if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
            open(LocationInformationActivity.class);
        } else {
            // The locations flag is checked only on this path; the details screen opens without
            // it.
            openIfAllowed(getFlag("locations"), MapActivity.class);
        }
    }

    public void calendarButton() {
        openIfAllowed(getFlag("calendar"), Calender.class);
    }

    public void tasksButton() {
        openIfAllowed(getFlag("tasks"), TaskListActivity.class);
    }

    public void contentLibraryButton() {
        openIfAllowed(getFlag("content_library"), Category.class);
    }

    public void productButton() {
        openIfAllowed(getFlag("sales"), ProductListExample.class);
    }

    public void notificationsButton() {
        openIfAllowed(getFlag("notifications"), NotificationTabActivity.class);
    }

    public void formsButton() {
        openIfAllowed(getFlag("forms"), FormMainPage.class);
    }

    private String getFlag(String key) {
        // A missing key yields "", which openIfAllowed treats as allowed, since only "0" blocks.
        return activity.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Opens the screen unless the feature flag is "0"; then shows the upgrade message and
     * returns false.
     */
    private boolean openIfAllowed(String flag, Class<?> screen) {
        // Any other value, such as "1" or "", opens the screen.
        if (flag.equals("0")) {
            showAlert("Upgrade Account to gain access!");
            return false;
        }
        open(screen);
        return true;
    }

    private void open(Class<?> screen) {
        // The intent is built on the application context but started from the host activity.
        Intent intent = new Intent(activity.getApplicationContext(), screen);
        activity.startActivity(intent);
        // The host is finished right after the start, so going back does not return to it.
        activity.finish();
    }

    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The OK handler is empty; the dialog closes through the builder's default dismissal on a
        // button tap.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // Colored after show(), when the button exists.
        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setTextColor(activity.getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Logs out on the server first (online mode only). Only after it accepts are the local tables
     * and the user and check-out preferences cleared and the sign-in screen opened.
     */
    private void logoutFunction() {
        // In offline mode no request is sent and nothing local is cleared.
        if (!NetworkHandler.isNetworkToggleOn(activity)) {
            showAlert("You are in offline mode. Please go to online mode for this operation.");
            return;
        }
        // An existing dialog is reused rather than a second one being stacked on top.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.show();
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait");
            progressDialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        // A missing id falls back to 0 and is sent as "0".
        final int user_id = activity.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).getInt("id", 0);
        StringRequest logoutRequest = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response:", response);
                dismissProgress();
                try {
                    // A missing status key throws JSONException and reports failure; any status
                    // other than "fail", compared case-insensitively, is treated as success.
                    String status = new JSONObject(response).getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {
                        showAlert("Failed to Logout");
                    } else {
                        // These four tables are cleared here because clearDbWhenLogout leaves them
                        // alone.
                        new CompulsoryTaskModel(activity).clearTable();
                        new ProductUpdateTimeModel(activity).clearTable();
                        new CartModel(activity).clearTable();
                        new OfflineLocationVisitedModel(activity).clearTable();
                        // Static values shared across screens are reset so the next user starts
                        // from zero.
                        Singleton.count = 0;
                        Singleton.main_discount_percentage = 0.0;
                        LogoutUtil.clearDbWhenLogout(activity.getApplicationContext());

                        SharedPreferences.Editor editor = activity.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                        // clear() removes every key, including the feature flags and the user id;
                        // commit writes synchronously, so it is done before the sign-in screen
                        // opens.
                        editor.clear();
                        editor.commit();
                        SharedPreferences.Editor checkOutEditor = activity.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                        checkOutEditor.clear();
                        checkOutEditor.commit();

                        // Also finishes the host, through open().
                        open(MainActivity.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is reported the same way as a "fail" status; nothing local
                    // has been cleared on this path.
                    showAlert("Failed to Logout");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the user stays logged in and no local data is touched.
                dismissProgress();
                Toast.makeText(activity, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                VolleyLog.e("Error.Response", error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as a form parameter of the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                return params;
            }
        };
        // The request joins the application-wide queue; the callbacks above run when the reply
        // arrives.
        ApplicationController.getInstance().addToRequestQueue(logoutRequest);
    }

    private void dismissProgress() {
        // The isShowing check avoids dismissing a dialog that is already gone; the field is reset
        // to null either way.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
