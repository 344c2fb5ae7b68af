/*
 * Shows a list of per-rep sales figures for either month-to-date or year-to-date, using the sales
 * year and month held by AppController. onCreateView shows a blocking progress dialog, reads the
 * client id from the app's shared preferences and calls allRep_mtd; the toggle button flips the
 * period and calls it again. allRep_mtd hides the list, starts the loading image and queues a
 * Volley POST; onResponse turns each entry of "array" into a WorldsBillionaires row for the period
 * held in mtd and hands the list to a CustomListAdapterListAll. Parse failures go through
 * showLoadFailed, and network errors show an alert. The progressDialog field is shared by every
 * path that ends a load: each one dismisses it and sets it to null.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.adapter.CustomListAdapterList;
import com.ixnorex.georep.adapter.CustomListAdapterListAll;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.model.WorldsBillionaires;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepAllFragment extends Fragment {
    /**
     * mtd is the period flag that onResponse reads, either "mtd" or "ytd"; the other strings are
     * overwritten for each row while a response is parsed.
     */
    String mtd, ytd, totalMtd, totalYtd, missedMtd, missedYtd, StrikeMtd, StrikeYtd,
            division_ytd, division_mtd, actual_mtd, shortfal_mtd, projected_mtd, target_mtd, progressbar_mtd
            , actual_ytd, shortfal_ytd, projected_ytd, target_ytd, progressbar_ytd,
            User, UserType, Login, strike_rate_mtd, missedvisits_mtd, totalvisits_mtd,
            strike_rate_ytd, missedvisits_ytd, totalvisits_ytd;
    /**
     * Built in onCreateView only while null, and set back to null by every path that dismisses it,
     * so recreating the view shows a fresh dialog.
     */
    ProgressDialog progressDialog;
    WorldsBillionaires worldsBillionaires;
    View root;
    /**
     * client_id comes from shared preferences and is sent with every request; it is 0 when the key
     * is absent.
     */
    int user_id, client_id, mtdV;
    ListView listView;
    CustomListAdapterList adapterList;
    TextView Text, TextStrikeYtd, TextStrikeMtd, TexttotalYtd, TextmissedYtd,
            TexttotalMtd, TextmissedMtd, dateTextview;
    /**
     * Rows backing the list view; cleared both when a request starts and again when its response
     * arrives, so rows never pile up across loads.
     */
    private List<WorldsBillionaires> worldsBillionairesList = new ArrayList<WorldsBillionaires>();
    RelativeLayout rl;
    Button mytd;
    ImageView dataLoadingImage;
    String username = "";
    SharedPreferences.Editor editor1;
    SharedPreferences.Editor editor2;
    FormAnswers formAnswers;
    SharedPreferences sharedprefs1;
    Handler handler = new Handler();
    boolean onOff[] = {true, false};

    /**
     * Exactly one of these two flags is true at a time; the click handler flips both together,
     * starting from the month view.
     */
    boolean isMtdSelected = true;
    boolean isYtdSelected = false;
    /**
     * Static, so the reference outlives this fragment instance until onDestroyView clears it.
     */
    static Button dialogButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rep_all, container, false);

        // The dialog cannot be cancelled by back or outside touch, so it stays up until a
        // response, a parse failure or a network error dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // The neutral Cancel button has no listener of its own, and pressing it only closes
            // the dialog.
            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
            progressDialog.show();
            // getButton returns the button only once the dialog has been shown, which is why its
            // colour is set after show().
            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

        // Missing keys fall back to 0 for the ids and "" for the name.
        SharedPreferences globalVariable = getContext().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);

        editor1 = globalVariable.edit();
        formAnswers = new FormAnswers();
        listView = (ListView) view.findViewById(android.R.id.list);
        Text = (TextView) view.findViewById(R.id.text);
        user_id = globalVariable.getInt("id", 0);
        client_id = globalVariable.getInt("client_id", 0);
        username = globalVariable.getString("name", "");

        mtdV = formAnswers.getid();

        TextStrikeYtd = (TextView) view.findViewById(R.id.StrikeYtd);
        TextStrikeMtd = (TextView) view.findViewById(R.id.StrikeMtd);
        TexttotalYtd = (TextView) view.findViewById(R.id.TotalYtd);
        TextmissedYtd = (TextView) view.findViewById(R.id.MissedYtd);
        TexttotalMtd = (TextView) view.findViewById(R.id.TotalMtd);
        TextmissedMtd = (TextView) view.findViewById(R.id.MissedMtd);
        mytd = (Button) view.findViewById(R.id.mytd);
        worldsBillionaires = new WorldsBillionaires();
        dataLoadingImage = (ImageView) view.findViewById(R.id.iv_id_data_loading);
        // Starts as "mtd" to match isMtdSelected, so the first load parses month-to-date fields.
        mtd = "mtd";
        dateTextview = (TextView) view.findViewById(R.id.date);
        // The label shows "year / month" using the same two values that getParams sends to the
        // server.
        dateTextview.setText(AppController.getInstance().getSalesYear() + " / " + AppController.getInstance().getSalesMonth()
        );
        // The first load starts before the toggle listener exists, so the month view is requested
        // as soon as the view is built.
        allRep_mtd();
        mytd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allRep_mtd is called before mtd changes, but Volley delivers the response later
                // on the main thread, so onResponse reads the new value. For example, a tap in the
                // month view sets mtd to "ytd" and shows the ytdwhite icon, and the pending
                // response then fills year-to-date rows.
                if (isMtdSelected) {
                    isMtdSelected = false;
                    isYtdSelected = true;
                    allRep_mtd();
                    Log.e("pos", "elseif");
                    mtd = "ytd";
                    mytd.setBackgroundResource(R.drawable.ytdwhite);
                } else if (isYtdSelected) {
                    isMtdSelected = true;
                    isYtdSelected = false;
                    allRep_mtd();
                    Log.e("pos", "eelse");
                    mtd = "mtd";
                    mytd.setBackgroundResource(R.drawable.mtdwhite);

                }
            }
        });


        return view;
    }

    /**
     * Loads the rows for the period in mtd. When the connection is judged slow, only an alert is
     * shown and no request is queued.
     */
    public void allRep_mtd() {
        // The list and the empty-state text are both hidden while loading; onResponse or
        // showLoadFailed decides which one reappears.
        listView.setVisibility(View.INVISIBLE);
        Text.setVisibility(View.INVISIBLE);
        SaleFragment.rotateLoading(dataLoadingImage, getContext());
        // Emptying the list here means that any redraw during the request shows no stale rows from
        // the other period.
        worldsBillionairesList.clear();
        // A request is attempted only when a connection exists, and then only when it is also
        // judged fast.
        if (NetworkConnectivity.isConnected(getContext())) {
            if (NetworkConnectivity.isConnectedFast(getContext())) {
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        Constants.Kget_Allrepmtd, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON object holding an "array" key; anything else
                            // throws JSONException and ends in showLoadFailed.
                            JSONObject jObj = new JSONObject(response);
                            JSONArray feedArray = jObj.getJSONArray("array");
                            worldsBillionairesList.clear();
                            // The loading image is stopped and removed before the rows are built,
                            // so it is gone even when the array is empty.
                            dataLoadingImage.clearAnimation();
                            dataLoadingImage.setVisibility(View.GONE);

                            // An empty array shows the Text view in place of the list, and the
                            // dialog is still dismissed after the loop.
                            if (feedArray.length() == 0) {
                                Text.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.INVISIBLE);
                            } else {
                                Text.setVisibility(View.INVISIBLE);
                                listView.setVisibility(View.VISIBLE);
                            }
                            Log.e("nameidtype", User + client_id + UserType);
                            // Equivalent to i < length(), so each entry is visited once, in server
                            // order.
                            for (int i = 0; i <= feedArray.length() - 1; i++) {
                                JSONObject feedObj = feedArray.getJSONObject(i);
                                // The "rep" value becomes the row label for both periods, which is
                                // why the year branch also reuses division_mtd.
                                division_mtd = feedObj.getString("rep");
                                if (mtd.equals("mtd")) {
                                    actual_mtd = feedObj.getString("actual_value_mtd");
                                    shortfal_mtd = feedObj.getString("shortfall_mtd");
                                    projected_mtd = feedObj.getString("Projectedvalue_mtd");
                                    target_mtd = feedObj.getString("target_value_mtd");
                                    progressbar_mtd = feedObj.getString("Percentage_value_mtd");
                                    Log.e("actual_value_mtd", actual_mtd);
                                    Log.e("shortfal_mtd", shortfal_mtd);
                                    Log.e("projected_mtd", projected_mtd);
                                    Log.e("target_mtd", target_mtd);
                                    Log.e("target_mtd", progressbar_mtd);
                                    // Both branches read the visit counts and strike rates for
                                    // both periods, so each row carries all six whatever the
                                    // toggle shows; only the money fields depend on mtd. A missing
                                    // key makes getString throw JSONException.
                                    strike_rate_mtd = feedObj.getString("strike_rate_mtd");
                                    missedvisits_mtd = feedObj.getString("missedvisits_mtd");
                                    totalvisits_mtd = feedObj.getString("totalvisits_mtd");
                                    strike_rate_ytd = feedObj.getString("strike_rate_ytd");
                                    missedvisits_ytd = feedObj.getString("missedvisits_ytd");
                                    totalvisits_ytd = feedObj.getString("totalvisits_ytd");


                                    NumberFormat formatter = NumberFormat.getIntegerInstance();
                                    // Integer.parseInt throws NumberFormatException on decimals,
                                    // blanks or values above 2,147,483,647. The catch below
                                    // treats that exception as a failed load. As
                                    // an example, "1234567" is shown as "1,234,567" in an English
                                    // locale.
                                    String targetValue = formatter.format(Integer.parseInt(target_mtd));
                                    // Actual and projected values are parsed and grouped like the
                                    // target, while shortfall and percentage are stored as the raw
                                    // strings the server sent.
                                    String actualValue = formatter.format(Integer.parseInt(actual_mtd));
                                    String projectedValue = formatter.format(Integer.parseInt(projected_mtd));
                                    WorldsBillionaires ss1 = new WorldsBillionaires();
                                    ss1.setSale(division_mtd);
                                    ss1.setActual(actualValue);
                                    ss1.setShortfall(shortfal_mtd);
                                    ss1.setProject(projectedValue);
                                    ss1.setTarget(targetValue);
                                    ss1.setProgressBar(progressbar_mtd);

                                    ss1.setstrike_rate_mtd(strike_rate_mtd);
                                    ss1.setmissedvisits_mtd(missedvisits_mtd);
                                    ss1.settotalvisits_mtd(totalvisits_mtd);
                                    ss1.setstrike_rate_ytd(strike_rate_ytd);
                                    ss1.setmissedvisits_ytd(missedvisits_ytd);
                                    ss1.settotalvisits_ytd(totalvisits_ytd);

                                    worldsBillionairesList.add(ss1);

                                    // The adapter is rebuilt over the same list after each added
                                    // row, so once the loop ends the list view holds every row.
                                    CustomListAdapterListAll a = new CustomListAdapterListAll(getActivity(), worldsBillionairesList);
                                    listView.setAdapter(a);
                                } else if (mtd.equals("ytd")) {
                                    // Mirrors the month branch but reads the _ytd keys for actual,
                                    // shortfall, projected, target and percentage.
                                    actual_ytd = feedObj.getString("actual_value_ytd");
                                    shortfal_ytd = feedObj.getString("shortfall_ytd");
                                    projected_ytd = feedObj.getString("Projectedvalue_ytd");
                                    target_ytd = feedObj.getString("target_value_ytd");
                                    progressbar_ytd = feedObj.getString("Percentage_value_ytd");
                                    Log.e("actual_value_ytd", actual_ytd);
                                    Log.e("shortfal_ytd", shortfal_ytd);
                                    Log.e("projected_ytd", projected_ytd);
                                    Log.e("target_ytd", target_ytd);
                                    Log.e("target_ytd", progressbar_ytd);
                                    strike_rate_mtd = feedObj.getString("strike_rate_mtd");
                                    missedvisits_mtd = feedObj.getString("missedvisits_mtd");
                                    totalvisits_mtd = feedObj.getString("totalvisits_mtd");
                                    strike_rate_ytd = feedObj.getString("strike_rate_ytd");
                                    missedvisits_ytd = feedObj.getString("missedvisits_ytd");
                                    totalvisits_ytd = feedObj.getString("totalvisits_ytd");
                                    // Parsed the same way as the month figures: a value such as
                                    // "12.5" throws NumberFormatException and the whole load ends
                                    // in showLoadFailed.
                                    NumberFormat format = NumberFormat.getIntegerInstance();
                                    String targetValue = format.format(Integer.parseInt(target_ytd));
                                    String actualValue = format.format(Integer.parseInt(actual_ytd));
                                    String projectedValue = format.format(Integer.parseInt(projected_ytd));
                                    WorldsBillionaires ss2 = new WorldsBillionaires();
                                    ss2.setSale(division_mtd);
                                    ss2.setActual(actualValue);
                                    ss2.setShortfall(shortfal_ytd);
                                    ss2.setProject(projectedValue);
                                    ss2.setTarget(targetValue);
                                    ss2.setProgressBar(progressbar_ytd);

                                    ss2.setstrike_rate_mtd(strike_rate_mtd);
                                    ss2.setmissedvisits_mtd(missedvisits_mtd);
                                    ss2.settotalvisits_mtd(totalvisits_mtd);
                                    ss2.setstrike_rate_ytd(strike_rate_ytd);
                                    ss2.setmissedvisits_ytd(missedvisits_ytd);
                                    ss2.settotalvisits_ytd(totalvisits_ytd);

                                    worldsBillionairesList.add(ss2);

                                    CustomListAdapterListAll a = new CustomListAdapterListAll(getActivity(), worldsBillionairesList);
                                    listView.setAdapter(a);
                                }

                            }


                            // The dialog is dismissed only after the loop has finished. An
                            // exception thrown earlier is handled by showLoadFailed instead.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                        } catch (JSONException e) {
                            // A malformed body or a missing key ends here, and the user sees the
                            // empty-state text in place of the list.
                            e.printStackTrace();
                            showLoadFailed();
                        } catch (NumberFormatException e) {
                            // Reached when a target, actual or projected value is not a plain int;
                            // rows already added stay in the list but the list is hidden.
                            e.printStackTrace();
                            showLoadFailed();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The progress dialog is dismissed first so that it never stays on top of
                        // the error alert shown below.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        // getContext() returns null once the fragment is detached, so a response
                        // that arrives late skips this alert.
                        if (getContext() == null) {
                            VolleyLog.e("Error.Response", error.getMessage());
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                        // The OK button has an empty listener, so pressing it only closes the
                        // alert.
                        builder.setMessage("Could not connect to server. This is likely due to weak internet connection")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        (alert.getButton(AlertDialog.BUTTON_POSITIVE)).setTextColor(getResources().getColor(R.color.dialog_button_color));


                        // The error is logged after the alert is shown; the detached case above
                        // logs it too before returning.
                        VolleyLog.e("Error.Response", error.getMessage());

                    }
                }) {
                    /*
                     * Passing some request clientId parameters
                     * */
                    @Override
                    protected java.util.Map<String, String> getParams() {
                        // Sent as the form fields of the POST body; admin_id is taken from
                        // formAnswers.getServiceKey rather than from the stored user id.
                        java.util.Map<String, String> params = new HashMap<String, String>();
                        params.put("client_id", String.valueOf(client_id));
                        params.put("admin_id", formAnswers.getServiceKey(getContext()));
                        params.put("year", AppController.getInstance().getSalesYear());
                        params.put("month", AppController.getInstance().getSalesMonth());
                        return params;
                    }

                };

                ApplicationController.getInstance().addToRequestQueue(strReq);
                // The arguments are the initial timeout in milliseconds, the retry count and the
                // backoff multiplier.
                strReq.setRetryPolicy(new DefaultRetryPolicy(
                        0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            } else {
                // On a slow link no request is sent; the user only gets this alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setMessage("NetWork Connection is Slow")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                (alert.getButton(AlertDialog.BUTTON_POSITIVE)).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        }
    }


    /**
     * Shared end of both parse failures: it stops the loading image, shows the Text view in place
     * of the list and dismisses the progress dialog if it is still up.
     */
    private void showLoadFailed() {
        dataLoadingImage.clearAnimation();
        dataLoadingImage.setVisibility(View.GONE);
        listView.setVisibility(View.INVISIBLE);
        Text.setVisibility(View.VISIBLE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Clears the static button reference so it no longer points into this fragment's dialog once
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialogButton = null;
    }

    /**
     * Replaces whatever fills fragment_frame with the given fragment; commit() schedules the
     * transaction rather than running it at once.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.fragment_frame, fragment);
        fragmentTransaction.commit();
    }
}
