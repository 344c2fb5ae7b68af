/*
 * Stores a network mode (online or offline) and who last set it (user or network) in the app's
 * private shared preferences, and drives a pair of toggle images from that state.
 * setToggleStateByNetwork keeps the stored mode in line with connectivity. Losing the connection
 * forces offline, and regaining it restores online only when the network, not the user, made the
 * last change. toggleOperation shows the image that matches the stored mode and attaches click
 * handlers that ask for confirmation before swapping the images and saving the new mode as set by
 * the user. isNetworkToggleOn and isNetworkToggleOff combine live connectivity checks with the
 * stored mode.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixnorex.georep.R;

/**
 * Network operations based on Toggle handling
 */

public class NetworkHandler {

    /**
     * @param modeValue - online or offline mode
     * @param settingType - Set by User, Set by Network
     */
    public static void setToggleMode(Context context, String modeValue, String settingType){
        // Mode 0 is private mode, so only this app reads these keys.
        SharedPreferences pri = context.getSharedPreferences(Constants.appName, 0);
        SharedPreferences.Editor ed = pri.edit();
        ed.putString(Constants.NETWORK_TOGGLE_MODE, modeValue);
        ed.putString(Constants.NETWORK_TOGGLE_ON_BY, settingType);
        // Both keys go in one commit, which writes synchronously. The getters called right after,
        // such as the Log lines in the dialogs, therefore already see the new values.
        ed.commit();
    }

    public static String getToggleMode(Context context){
        SharedPreferences pri = context.getSharedPreferences(Constants.appName, 0);
        // The default "" means callers get an empty string rather than null when no mode was ever
        // saved, so equals can be called on the result directly.
        String toggleMode = pri.getString(Constants.NETWORK_TOGGLE_MODE, "");
        if (toggleMode == null){
            toggleMode = "";
        }
        return toggleMode;
    }

    public static String getToggleSettingBy(Context context){
        SharedPreferences pri = context.getSharedPreferences(Constants.appName, 0);
        // Returns "" when the key was never written, and setToggleStateByNetwork treats that like
        // a network-set value.
        String settingType = pri.getString(Constants.NETWORK_TOGGLE_ON_BY, "");
        return settingType;
    }

    /**
     * Example: with no connection and a stored mode of online, the mode becomes offline set by
     * network. When the connection returns and the setter is still network, the mode goes back to
     * online.
     */
    public static void setToggleStateByNetwork(Context context){
        if (!Singleton.checkConnection(context)){
            // Only an online mode is flipped. An empty or already offline mode is left untouched,
            // including its setter.
            if (getToggleMode(context).equals(Constants.TOGGLE_ONLINE)){
                setToggleMode(context, Constants.TOGGLE_OFFLINE, Constants.TOGGLE_SET_BY_NETWORK);
            }
        }
        else {
            if (getToggleSettingBy(context) == null){

            }
            else if ((getToggleSettingBy(context).equals(Constants.TOGGLE_SET_BY_NETWORK))
                    || (getToggleSettingBy(context).equals(""))){
                setToggleMode(context, Constants.TOGGLE_ONLINE, Constants.TOGGLE_SET_BY_NETWORK);
            }
        }
    }


    /**
     * The images are swapped with GONE, so only one of the two occupies the layout at a time.
     * Tapping the visible one asks to switch to the other mode.
     */
    public void toggleOperation(final ImageView toggleOffline, final ImageView toggleOnline, final Context context){
        String mode = getToggleMode(context);
        if ((mode != null) && (mode.equals(Constants.TOGGLE_OFFLINE))){
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
        else if ((mode != null) && (mode.equals(Constants.TOGGLE_ONLINE))){
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
        else {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }

        // The offline image is showing, so a tap on it asks to go online.
        toggleOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("You are going to online mode.");
                builder.setCancelable(true);

                // The Yes option is offered only on a fast connection. Otherwise the user just
                // sees an OK-only notice and the mode stays unchanged.
                if (NetworkConnectivity.isConnectedFast(context)) {
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    toggleOffline.setVisibility(View.GONE);
                                    toggleOnline.setVisibility(View.VISIBLE);
                                    // Going online is recorded as set by the user. A later loss of
                                    // connection still forces offline, because that step checks
                                    // only the mode.
                                    setToggleMode(context, Constants.TOGGLE_ONLINE, Constants.TOGGLE_SET_BY_USER);

                                    Log.d("SalesDashBoard", "onClick: 121212: "+getToggleMode(context));
                                    Log.d("SalesDashBoard", "onClick: 131313: "+getToggleSettingBy(context));

                                }
                            });
                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });

                    final AlertDialog alertOne = builder.create();
                    alertOne.show();
                    // getButton returns the dialog's buttons only after show() has built them,
                    // which is why the colours are set after show.
                    Button pbutton = alertOne.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                    Button nbutton = alertOne.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                } else {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    // Not cancelable, so only OK closes this notice.
                    builder1.setMessage("Your device in offline. Please enable network to go online.")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                    AlertDialog alert11 = builder1.create();

                    alert11.show();
                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

            // Going offline is always allowed, with no connectivity check.
            toggleOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("You are going to offline mode. All functionality will be in offline only.");
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    toggleOffline.setVisibility(View.VISIBLE);
                                    toggleOnline.setVisibility(View.GONE);
                                    // Because this is recorded as set by the user,
                                    // setToggleStateByNetwork will not switch back to online when
                                    // the network returns.
                                    setToggleMode(context, Constants.TOGGLE_OFFLINE, Constants.TOGGLE_SET_BY_USER);

                                    Log.d("SalesDashBoard", "onClick: 121212"+getToggleMode(context));
                                    Log.d("SalesDashBoard", "onClick: 131313: "+getToggleSettingBy(context));

                                }
                            });
                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                }
                            });

                    final AlertDialog alertOne = builder.create();
                    alertOne.show();
                    Button pbutton = alertOne.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                    Button nbutton = alertOne.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                }
            });

    }

    public static boolean isNetworkToggleOn(Context context){
        // All three must hold. A stored online mode on a slow connection yields false.
        return Singleton.checkConnection(context) &&
                NetworkConnectivity.isConnectedFast(context) &&
                getToggleMode(context).equals(Constants.TOGGLE_ONLINE);
    }

    public static boolean isNetworkToggleOff(Context context){
        // Not the exact inverse of isNetworkToggleOn. For example, when connected with an empty
        // stored mode, both methods return false.
        return !Singleton.checkConnection(context) ||
                getToggleMode(context).equals(Constants.TOGGLE_OFFLINE);
    }
}
