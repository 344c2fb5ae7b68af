/*
 * Shows a user's visit statistics and a per-division sales table for the month-to-date (MTD) and
 * year-to-date (YTD) periods. onCreateView binds the views, shows a blocking progress dialog and
 * sends three Volley POST requests: MTD totals, YTD totals and the MTD division list. Every
 * request sends the same user_id, year and month parameters. The responses fill their own text
 * views, and the visit totals are also saved to SharedPreferences through editor1. The mytd button
 * switches the division table between the MTD and YTD endpoints, and a shared sequence counter
 * makes sure only the latest division response updates the table.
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
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.model.WorldsBillionaires;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Repfragment extends Fragment
{
    /**
     * Built at most once per fragment instance, in onCreateView. Because the field outlives a
     * recreated view, a later onCreateView on the same instance reuses it and does not show a new
     * dialog.
     */
    ProgressDialog progressDialog;
    FormAnswers formAnswers;
    /**
     * Static, so every instance of this class shares one value. onDestroyView sets it to null so
     * it stops holding the dialog's button once the view is gone.
     */
    static Button dialogButton;
    int mtdV, client_id, user_id;
    TextView dateTextview;
    String Login, User, UserType;
    String division;
    String StrikeYtd, missedYtd, totalYtd, StrikeMtd, missedMtd, totalMtd;
    String mtd, ytd;
    /**
     * Replaced with a new adapter each time a division row is parsed, so after a response loop it
     * covers every row in worldsBillionairesList.
     */
    CustomListAdapterList adapterList;
    ArrayList<String> list = new ArrayList<String>();
    List<HashMap<String, Object>> aList = new ArrayList<HashMap<String, Object>>();
    public boolean[] status = new boolean[]{true, false, false, false, false, false, false, false, false, false};
    SharedPreferences sharedPreferences;

    TextView Text, SaleDiv, TextStrikeYtd, TextStrikeMtd, TexttotalYtd, TextmissedYtd, TexttotalMtd, TextmissedMtd;
    ListView listView;
    String actual, shortfal, projected, target, progressbar, username = "";
    /**
     * editor1 is assigned in onCreateView from the app-named preferences. Both gross response
     * handlers write their visit figures through it.
     */
    SharedPreferences.Editor editor, editor1, editor2;
    Handler handler = new Handler();
    Button mytd;
    boolean[] onOff = new boolean[]{true, false};
    SharedPreferences sharedprefs1;
    View root;
    RelativeLayout rl;
    /**
     * Holds the rows of the division list that was fetched last. Both division loaders clear it
     * before sending and append one entry for each JSON object in the response.
     */
    private List<WorldsBillionaires> worldsBillionairesList = new ArrayList<WorldsBillionaires>();
    WorldsBillionaires worldsBillionaires;
    /**
     * These two flags are always opposite. They start as true/false and each branch of the toggle
     * handler flips both, so exactly one branch runs per click.
     */
    boolean isMtdSelected = true;
    boolean isYtdSelected = false;
    ImageView strikeYtdLoadingImage,strikeMtdLoadingImage,missedYtdLoadingImage,missedMtdLoadingImage,callsYtdLoadingImage,callsMtdLoadingImage;
    ImageView dataLoadingImage;
    /**
     * Incremented by every division request, which keeps its own copy as seq. Example:
     * onCreateView's division_mtd takes seq 1, and a quick toggle to YTD takes seq 2. If the MTD
     * response then arrives late, 1 != 2 and it is ignored, so it cannot overwrite the YTD rows.
     */
    int divisionRequestSeq;

    /**
     * All three loaders are started only after every view they touch has been looked up, because
     * their callbacks write to those fields. The three requests run at the same time and may
     * finish in any order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Opens the private preferences file named by Constants.appName. The same file supplies
        // the name, client_id and id read below, and editor1 writes back into it.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        formAnswers = new FormAnswers();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_repfragment, container, false);

        // The dialog cannot be cancelled by touch or Back. It closes only through its Cancel
        // button, the delayed dismiss in the MTD division response, or an MTD division error.
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
            // The dialog is shown before its button is fetched, because AlertDialog-based dialogs
            // create their buttons only when first shown. Before that, getButton returns null.
            progressDialog.show();
            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

        // The list is found by the platform id android.R.id.list, so the layout must declare the
        // ListView with that id.
        listView = (ListView) root.findViewById(android.R.id.list);
        Text = (TextView) root.findViewById(R.id.text);
        mtdV = formAnswers.getid();
        dateTextview = (TextView) root.findViewById(R.id.date);
        dateTextview.setText(AppController.getInstance().getSalesYear() + " / " + AppController.getInstance().getSalesMonth());
        // If a key is missing, username becomes "" and client_id and user_id become 0.
        username = sharedPreferences.getString("name", "");
        client_id = sharedPreferences.getInt("client_id", 0);
        user_id = sharedPreferences.getInt("id", 0);
        SaleDiv = (TextView) root.findViewById(R.id.salesDiv);
        TextStrikeYtd = (TextView) root.findViewById(R.id.StrikeYtd);
        TextStrikeMtd = (TextView) root.findViewById(R.id.StrikeMtd);
        TexttotalYtd = (TextView) root.findViewById(R.id.TotalYtd);
        TextmissedYtd = (TextView) root.findViewById(R.id.MissedYtd);
        TexttotalMtd = (TextView) root.findViewById(R.id.TotalMtd);
        TextmissedMtd = (TextView) root.findViewById(R.id.MissedMtd);

        mytd = (Button) root.findViewById(R.id.mytd);

        worldsBillionaires = new WorldsBillionaires();
        mtd = "mtd";
        SaleDiv.setText(formAnswers.getUsername(getContext()));


        strikeYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_strike_ytd_loading);
        strikeYtdLoadingImage.setVisibility(View.VISIBLE);
        strikeMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_strike_mtd_loading);
        missedYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_missed_ytd_loading);
        missedMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_missed_mtd_loading);
        callsYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_calls_ytd_loading);
        callsMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_calls_mtd_loading);
        dataLoadingImage = (ImageView) root.findViewById(R.id.iv_id_data_loading);
        // Each loader starts its own spinners, so the six totals spinners and the table spinner
        // run independently until their responses arrive.
        grossMtd();
        grossYtd();
        division_mtd();

        // Toggles the division list between month-to-date and year-to-date
        mytd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request for the new period is sent before the button background changes.
                // Until the response arrives, the table stays hidden behind the data spinner.
                if(isMtdSelected){
                    isMtdSelected = false;
                    isYtdSelected = true;
                    division_ytd();
                    Log.e("pos", "elseif");
                    mytd.setBackgroundResource(R.drawable.ytdwhite);
                    SaleDiv.setText(formAnswers.getUsername(getContext()));
                }else if(isYtdSelected){
                    isMtdSelected = true;
                    isYtdSelected = false;
                    division_mtd();

                    Log.e("pos", "eelse");
                    mytd.setBackgroundResource(R.drawable.mtdwhite);
                    SaleDiv.setText(formAnswers.getUsername(getContext()));
                }
            }
        });

        return root;
    }


    /**
     * Loads the per-division MTD table. It hides the table, starts the data spinner, claims a new
     * sequence number and, on a fast connection, posts with an 8-second timeout. Only the response
     * for the newest sequence number fills the table. The progress dialog is dismissed whether the
     * response is current or stale.
     */
    public void division_mtd() {

        // Both the list and the empty-state text stay hidden until a response chooses which one to
        // show.
        listView.setVisibility(View.INVISIBLE);
        Text.setVisibility(View.INVISIBLE);
        SaleFragment.rotateLoading(dataLoadingImage, getContext());
        // Clearing before sending drops the rows of the other period, so old rows are never mixed
        // with the new response.
        worldsBillionairesList.clear();
        final int seq = ++divisionRequestSeq;
        // When there is no connection at all, no request is sent and no alert is shown. When the
        // connection is slow, the else branch below shows an alert instead of sending.
        if (NetworkConnectivity.isConnected(getContext())) {
            if (NetworkConnectivity.isConnectedFast(getContext())) {
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        Constants.Ksalesdata_mtddivision, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("valuemtd:", response);
                        JSONObject reader = null;
                        try {
                            final Handler handler = new Handler();

                            // The progress dialog closes two seconds after any MTD division
                            // response. This delay is scheduled before the staleness check, so a
                            // stale response closes it too.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, 2000);

                            // A stale response returns here, after the dismiss was scheduled but
                            // before any view or list is changed.
                            if (seq != divisionRequestSeq) {
                                return;
                            }
                            reader = new JSONObject(response);
                            // If the "array" key is missing or is not an array, getJSONArray
                            // throws a JSONException. The catch below handles it, and no rows are
                            // added.
                            JSONArray array = reader.getJSONArray("array");
                            dataLoadingImage.clearAnimation();
                            dataLoadingImage.setVisibility(View.GONE);

                            // An empty array shows the Text view in place of the list. Any rows at
                            // all show the list and hide the text.
                            if (!(array.length() == 0)) {
                                Text.setVisibility(View.INVISIBLE);
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                Text.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.INVISIBLE);
                            }

                            Log.e("nameidtype", User + client_id + UserType);

                            // Each array element becomes one row object. Division, shortfall and
                            // percentage are stored as received, and the three monetary fields are
                            // reformatted first.
                            for (int i = 0; i <= array.length() - 1; i++) {

                                JSONObject obj = array.getJSONObject(i);
                                division = obj.getString("division");
                                actual = obj.getString("actual_value");
                                shortfal = obj.getString("shortfall");
                                projected = obj.getString("Projectedvalue");
                                target = obj.getString("target_value");
                                progressbar = obj.getString("Percentage_value");
                                Log.v("LocStr", division);
                                Log.v("LocStr", actual);
                                Log.v("LocStr", shortfal);
                                Log.v("LocStr", projected);
                                Log.v("LocStr", target);
                                // Target, actual and projected may be decimal strings. They are
                                // regrouped for the current locale, so "125000" becomes "125,000"
                                // under a comma-grouping locale. Shortfall and percentage are
                                // passed through unchanged.
                                NumberFormat format = NumberFormat.getIntegerInstance();
                                String foo = format.format(Double.parseDouble(target));
                                String bar = format.format(Double.parseDouble(actual));
                                String too = format.format(Double.parseDouble(projected));
                                WorldsBillionaires worldsBillionaires = new WorldsBillionaires();
                                worldsBillionaires.setSale(division);
                                worldsBillionaires.setActual(bar);
                                worldsBillionaires.setShortfall(shortfal);
                                worldsBillionaires.setProject(too);
                                worldsBillionaires.setTarget(foo);
                                worldsBillionaires.setProgressBar(progressbar);
                                worldsBillionairesList.add(worldsBillionaires);

                                // Rebuilding the adapter inside the loop means that, after the
                                // last iteration, the list view shows all rows in server order.
                                adapterList = new CustomListAdapterList(getActivity(), worldsBillionairesList);
                                listView.setAdapter(adapterList);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error.Response", error.getMessage());
                        // The data spinner is stopped only when this error belongs to the newest
                        // request. An older request failing must not hide the spinner of a request
                        // that is still running.
                        if (seq == divisionRequestSeq) {
                            dataLoadingImage.clearAnimation();
                            dataLoadingImage.setVisibility(View.GONE);
                        }
                        try {
                            // The dialog is dismissed on every MTD division error, whether current
                            // or stale. The try block keeps a dismiss failure from escaping the
                            // error callback.
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }) {

                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", formAnswers.getUserid(getContext()));
                        params.put("year", AppController.getInstance().getSalesYear());
                        params.put("month", AppController.getInstance().getSalesMonth());


                        return params;
                    }
                };

                // Adding request to request queue
                strReq.setRetryPolicy(new DefaultRetryPolicy(8000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                ApplicationController.getInstance().addToRequestQueue(strReq);
            } else {
                // The slow-connection alert can only be closed with OK, because
                // setCancelable(false) blocks Back and outside touches. The OK handler does
                // nothing beyond the default close.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // The button is styled after show(), because it only exists once the dialog is
                // shown.
                Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

        }
    }

    /**
     * Loads the per-division YTD list. It follows the same parse and display steps as
     * division_mtd, but skips the connectivity checks, uses the default retry policy, and sends
     * through the app-wide queue.
     */
    public void division_ytd() {

        listView.setVisibility(View.INVISIBLE);
        Text.setVisibility(View.INVISIBLE);
        SaleFragment.rotateLoading(dataLoadingImage, getContext());
        worldsBillionairesList.clear();
        // Shares the counter with division_mtd, so toggling back and forth invalidates whichever
        // division request is still pending, whatever its period.
        final int seq = ++divisionRequestSeq;
        StringRequest s = new StringRequest(Request.Method.POST, Constants.Ksalesdata_ytddivision, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println(response);
                Log.e("ytd:", response);
                JSONObject reader = null;
                try {

                    // A stale YTD response leaves every view untouched. Unlike the MTD handler, it
                    // schedules no dialog dismiss.
                    if (seq != divisionRequestSeq) {
                        return;
                    }
                    reader = new JSONObject(response);


                    JSONArray array = reader.getJSONArray("array");
                    dataLoadingImage.clearAnimation();
                    dataLoadingImage.setVisibility(View.GONE);

                    if (!(array.length() == 0)) {
                        Text.setVisibility(View.INVISIBLE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        Text.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.INVISIBLE);
                    }


                    for (int i = 0; i <= array.length() - 1; i++) {

                        JSONObject obj = array.getJSONObject(i);
                        division = obj.getString("division");
                        actual = obj.getString("actual_value");
                        shortfal = obj.getString("shortfall");
                        projected = obj.getString("Projectedvalue");
                        target = obj.getString("target_value");
                        progressbar = obj.getString("Percentage_value");
                        // getIntegerInstance rounds half-even. For example, "1234.5" becomes
                        // "1,234" and "1235.5" becomes "1,236" under a comma-grouping locale.
                        NumberFormat format = NumberFormat.getIntegerInstance();
                        String foo = format.format(Double.parseDouble(target));
                        String bar = format.format(Double.parseDouble(actual));
                        String too = format.format(Double.parseDouble(projected));
                        WorldsBillionaires worldsBillionaires = new WorldsBillionaires();
                        worldsBillionaires.setSale(division);
                        worldsBillionaires.setActual(bar);
                        worldsBillionaires.setShortfall(shortfal);
                        worldsBillionaires.setProject(too);
                        worldsBillionaires.setTarget(foo);
                        worldsBillionaires.setProgressBar(progressbar);
                        worldsBillionairesList.add(worldsBillionaires);
                        // The adapter is replaced once per row, as in the MTD loader. After the
                        // loop it shows every row that was parsed.
                        adapterList = new CustomListAdapterList(getActivity(), worldsBillionairesList);
                        listView.setAdapter(adapterList);


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error.Response", error.getMessage());
                // As in division_mtd, only the newest request may hide the data spinner. This
                // error callback does not touch the progress dialog.
                if (seq == divisionRequestSeq) {
                    dataLoadingImage.clearAnimation();
                    dataLoadingImage.setVisibility(View.GONE);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // These are the same three parameters as the MTD request, including month, so the
                // server receives the full period selection for YTD as well.
                params.put("user_id", formAnswers.getUserid(getContext()));
                params.put("year", AppController.getInstance().getSalesYear());
                params.put("month", AppController.getInstance().getSalesMonth());


                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(s);
    }

    /**
     * Fetches the YTD strike rate, missed visits and total visits into the YTD text views, and
     * saves them through editor1 under "sy", "ty" and "my".
     */
    public void grossYtd() {

        // All three YTD spinners start together, and both callbacks stop them together. They do
        // not stop one at a time.
        SaleFragment.rotateLoading(strikeYtdLoadingImage, getActivity());
        SaleFragment.rotateLoading(missedYtdLoadingImage, getActivity());
        SaleFragment.rotateLoading(callsYtdLoadingImage, getActivity());
        // No connection: no request and no alert. A slow connection shows the alert in the else
        // branch.
        if (NetworkConnectivity.isConnected(getContext())) {
            if (NetworkConnectivity.isConnectedFast(getContext())) {
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        Constants.KGross_ytd, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("ytd:", response);
                        JSONObject reader = null;
                        try {
                            reader = new JSONObject(response);
                            // The status field is read first. If it or any of the three value keys
                            // is missing, getString throws, and no view or preference is updated
                            // for this response.
                            String status = reader.getString(Constants.RESPONSE_STATUS);

                            StrikeYtd = reader.getString("strike_rate_ytd");
                            missedYtd = reader.getString("missedvisits_ytd");
                            totalYtd = reader.getString("totalvisits_ytd");

                            // Keep only the integer part of the strike rate
                            String[] tokens = StrikeYtd.split("\\.",2);

                            // split with limit 2 keeps everything before the first dot. For
                            // example, "87.5" gives ["87", "5"], so the view shows "87%". A value
                            // with no dot, such as "90", is kept whole.
                            StrikeYtd = tokens[0];
                            strikeYtdLoadingImage.clearAnimation();
                            strikeYtdLoadingImage.setVisibility(View.GONE);
                            missedYtdLoadingImage.clearAnimation();
                            missedYtdLoadingImage.setVisibility(View.GONE);
                            callsYtdLoadingImage.clearAnimation();
                            callsYtdLoadingImage.setVisibility(View.GONE);

                            // The three YTD text views are made visible only once real values are
                            // ready, so they never show their layout placeholders next to a
                            // running spinner.
                            TextmissedYtd.setVisibility(View.VISIBLE);
                            TexttotalYtd.setVisibility(View.VISIBLE);
                            TextStrikeYtd.setVisibility(View.VISIBLE);
                            TextStrikeYtd.setText(StrikeYtd + "%");
                            TextmissedYtd.setText(missedYtd);
                            TexttotalYtd.setText(totalYtd);
                            Log.e("ytds:", StrikeYtd + "..." + missedYtd + "..." + totalYtd);

                            // These values are saved through the editor here.
                            editor1.putString("sy", StrikeYtd);
                            editor1.putString("ty", totalYtd);
                            editor1.putString("my", missedYtd);
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so a later read of "sy", "ty" or "my" sees these
                            // values immediately.
                            editor1.apply();
                            // The status check comes after the values are displayed and saved. A
                            // "fail" status, in any letter case, therefore still shows and stores
                            // whatever the response contained, and then adds the alert.
                            if (status.equalsIgnoreCase("fail")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage("Failed to load").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {


                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                Button nbutton =  alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error.Response", error.getMessage());
                        // On a network error the spinners are hidden, but the text views keep
                        // their previous state and no preferences are written.
                        strikeYtdLoadingImage.clearAnimation();
                        strikeYtdLoadingImage.setVisibility(View.GONE);
                        missedYtdLoadingImage.clearAnimation();
                        missedYtdLoadingImage.setVisibility(View.GONE);
                        callsYtdLoadingImage.clearAnimation();
                        callsYtdLoadingImage.setVisibility(View.GONE);
                    }

                }) {

                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<String, String>();
                        // user_id comes from FormAnswers, and year and month from AppController,
                        // read when Volley builds the body.
                        params.put("user_id", formAnswers.getUserid(getContext()));
                        params.put("year", AppController.getInstance().getSalesYear());
                        params.put("month", AppController.getInstance().getSalesMonth());


                        return params;
                    }
                };

                // Adding request to request queue
                strReq.setRetryPolicy(new DefaultRetryPolicy(8000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                ApplicationController.getInstance().addToRequestQueue(strReq);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                Button nbutton =  alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

        }
    }


    /**
     * The MTD counterpart of grossYtd. It saves its values under "sm", "tm" and "mm".
     */
    public void grossMtd() {

        // The MTD spinners start together here and are stopped together by either callback below.
        SaleFragment.rotateLoading(strikeMtdLoadingImage, getActivity());
        SaleFragment.rotateLoading(missedMtdLoadingImage, getActivity());
        SaleFragment.rotateLoading(callsMtdLoadingImage, getActivity());

        // The connectivity checks work as in grossYtd: nothing is sent offline, and a slow
        // connection shows an alert.
        if (NetworkConnectivity.isConnected(getContext())) {
            if (NetworkConnectivity.isConnectedFast(getContext())) {
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        Constants.KGross_mtd, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("mtd:", response);
                        JSONObject reader = null;
                        try {
                            reader = new JSONObject(response);
                            // The status and the three MTD keys must all be present. One missing
                            // key throws before any view is touched.
                            String status = reader.getString(Constants.RESPONSE_STATUS);

                            StrikeMtd = reader.getString("strike_rate_mtd");
                            missedMtd = reader.getString("missedvisits_mtd");
                            totalMtd = reader.getString("totalvisits_mtd");
                            // Keep only the integer part of the strike rate
                            String[] tokens = StrikeMtd.split("\\.",2);

                            // Trims the fraction as in grossYtd. For example, "66.67" becomes
                            // "66", shown as "66%".
                            StrikeMtd = tokens[0];

                            strikeMtdLoadingImage.clearAnimation();
                            strikeMtdLoadingImage.setVisibility(View.GONE);
                            missedMtdLoadingImage.clearAnimation();
                            missedMtdLoadingImage.setVisibility(View.GONE);
                            callsMtdLoadingImage.clearAnimation();
                            callsMtdLoadingImage.setVisibility(View.GONE);

                            TextStrikeMtd.setVisibility(View.VISIBLE);
                            TextmissedMtd.setVisibility(View.VISIBLE);
                            TexttotalMtd.setVisibility(View.VISIBLE);
                            TextStrikeMtd.setText(StrikeMtd + "%");
                            TextmissedMtd.setText(missedMtd);
                            TexttotalMtd.setText(totalMtd);
                            Log.e("mtds:", StrikeMtd + "..." + missedMtd + "..." + totalMtd);

                            // The MTD figures use keys separate from the YTD ones, so the two
                            // gross loaders never overwrite each other's saved values.
                            editor1.putString("sm", StrikeMtd);
                            editor1.putString("tm", totalMtd);
                            editor1.putString("mm", missedMtd);
                            editor1.apply();
                            // As with YTD, the failure alert appears after the response values
                            // have already been shown and saved.
                            if (status.equalsIgnoreCase("fail")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage("Failed to load").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {


                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                Button nbutton =  alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error.Response", error.getMessage());
                        // Only the spinners are cleared on error. The MTD text views stay in
                        // whatever state they were in before.
                        strikeMtdLoadingImage.clearAnimation();
                        strikeMtdLoadingImage.setVisibility(View.GONE);
                        missedMtdLoadingImage.clearAnimation();
                        missedMtdLoadingImage.setVisibility(View.GONE);
                        callsMtdLoadingImage.clearAnimation();
                        callsMtdLoadingImage.setVisibility(View.GONE);
                    }

                }) {

                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", formAnswers.getUserid(getContext()));
                        params.put("year", AppController.getInstance().getSalesYear());
                        params.put("month", AppController.getInstance().getSalesMonth());


                        return params;
                    }
                };

                // Adding request to request queue
                strReq.setRetryPolicy(new DefaultRetryPolicy(8000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                ApplicationController.getInstance().addToRequestQueue(strReq);
            } else {
                AlertDialog.Builder
                        builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                Button nbutton =  alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

        }
    }

    /**
     * Runs when the view hierarchy is torn down. The fragment instance, including progressDialog,
     * may survive and build a new view later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference so the class does not keep holding a button from a dialog
        // whose view is gone.
        dialogButton = null;
    }

    /**
     * Swaps whatever fragment is in R.id.fragment_frame for the given one. The transaction is not
     * added to the back stack, so Back does not return to the replaced fragment. commit() runs the
     * change asynchronously, not at once.
     */
    protected void setFragment(android.support.v4.app.Fragment fragment) {
        android.support.v4.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, fragment);
        fragmentTransaction.commit();
    }

}
