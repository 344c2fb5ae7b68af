/*
 * Shows a user's sales summary: month-to-date and year-to-date strike rate, missed visits and
 * total visits. It also shows a list of per-division figures that a button switches between
 * month-to-date and year-to-date. onCreateView reads the user id from shared preferences, starts
 * loading spinners and queues three Volley POST requests, each sending user_id with the sales year
 * and month from AppController. Each response callback parses JSON, stops its spinners and fills
 * its views, and the gross callbacks also save their figures to preferences. The two division
 * requests share one row list, and the isMtdSelected and isYtdSelected flags decide which of their
 * responses may fill it.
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

/**
 * State lives in fields shared by onCreateView and the response callbacks. The views looked up in
 * onCreateView must exist before any request method runs, because each of those methods touches
 * them as soon as it is called.
 */
public class DivisionFragment extends Fragment{
    int client_id;
    CustomListAdapterList adapterList;
    View root;
    TextView Text;
    List<HashMap<String, Object>> aList = new ArrayList<HashMap<String, Object>>();
    ArrayList<String> list=new ArrayList<String>();
    public boolean[] status = new boolean[] { true, false, false, false, false,
            false, false, false, false, false };
    /**
     * Hold the most recently parsed response values. Every callback overwrites them, so they
     * reflect whichever response arrived last rather than a particular mode.
     */
    String division,Login,UserType,User,StrikeMtd,totalMtd,missedMtd,missedYtd,mtd,ytd,StrikeYtd,totalYtd,actual,shortfal,projected,target,progressbar;
    String username="";int mtdV;
    TextView TextStrikeMtd,TexttotalMtd,TextmissedMtd,TextStrikeYtd,TexttotalYtd,TextmissedYtd,dateTextview;
    Button mytd;
    Handler handler = new Handler();
    /**
     * Static, so one reference is shared by every instance of this fragment. It is set when the
     * progress dialog is built and cleared in onDestroy.
     */
    static Button dialogButton;
    RelativeLayout rl;

    boolean[] onOff = new boolean[]{true, false};
    ListView listView;
    /**
     * onCreateView reads through a local variable named sharedPreferences. editor1 is the editor
     * that the gross-figure callbacks later write into.
     */
    SharedPreferences sharedPreferences,sharedprefs1;
    SharedPreferences.Editor editor,editor1,editor2;
    int user_id;
    FormAnswers formAnswers;
    WorldsBillionaires worldsBillionaires;

    ImageView strikeYtdLoadingImage, strikeMtdLoadingImage, missedYtdLoadingImage, missedMtdLoadingImage, callsYtdLoadingImage, callsMtdLoadingImage,dataLoadingImage;
    /**
     * Rows behind the division list. Both division requests clear and refill this same list, and
     * the mode flags decide which response may do so.
     */
    private List<WorldsBillionaires> worldsBillionairesList = new ArrayList<>();

    ProgressDialog progressDialog;

    /**
     * Exactly one of these flags is true at a time: they start in month-to-date mode and the
     * toggle button flips both together. Division responses for the mode that is not selected are
     * discarded.
     */
    boolean isMtdSelected = true;
    boolean isYtdSelected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Preferences come from the private file named by Constants.appName. The editor is kept in
        // editor1 so the gross callbacks can write figures into the same file after this method
        // has returned.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(Constants.appName,Context.MODE_PRIVATE);
        editor1=sharedPreferences.edit();
        formAnswers = new FormAnswers();

        root = inflater.inflate(R.layout.fragment_division, container, false);

        // The progress dialog is created and shown only while this field is null. Because it is a
        // field, a view recreated on the same fragment instance does not show it again. It is
        // dismissed only from the month-to-date division response or its error.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
            progressDialog.show();

            // getButton is called after show() because the dialog's buttons exist only once the
            // dialog has been created. With both cancel options off, the neutral Cancel button,
            // which dismisses the dialog when tapped, is the user's only way to close it before a
            // response arrives.
            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

        listView = (ListView) root.findViewById(android.R.id.list);
        Text=(TextView)root.findViewById(R.id.text);
        dateTextview = (TextView) root.findViewById(R.id.date);

        // Shows the sales year and month from AppController joined by " / ". The same two
        // AppController values are sent as year and month in every request below.
        dateTextview.setText(AppController.getInstance().getSalesYear() + " / " + AppController.getInstance().getSalesMonth());

        mtdV=formAnswers.getid();

        username =sharedPreferences.getString("name","");
        // Missing keys give 0, so without a stored id the requests send user_id "0". Both values
        // are assigned here, before any request is queued.
        client_id = sharedPreferences.getInt("client_id",0);
        user_id=sharedPreferences.getInt("id",0);

        TextStrikeYtd=(TextView)root.findViewById(R.id.StrikeYtd);
        TextStrikeMtd=(TextView)root.findViewById(R.id.StrikeMtd);
        TexttotalYtd=(TextView)root.findViewById(R.id.TotalYtd);
        TextmissedYtd=(TextView)root.findViewById(R.id.MissedYtd);
        TexttotalMtd=(TextView)root.findViewById(R.id.TotalMtd);
        TextmissedMtd=(TextView)root.findViewById(R.id.MissedMtd);

        mytd=(Button)root.findViewById(R.id.mytd);

        strikeYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_strike_ytd_loading);
        // Only the year-to-date strike rate text is hidden here. The other five figure views keep
        // their layout visibility until their responses set them VISIBLE.
        strikeYtdLoadingImage.setVisibility(View.VISIBLE);
        TextStrikeYtd.setVisibility(View.GONE);

        strikeMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_strike_mtd_loading);
        missedYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_missed_ytd_loading);
        missedMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_missed_mtd_loading);
        callsYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_calls_ytd_loading);
        callsMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_calls_mtd_loading);
        dataLoadingImage = (ImageView) root.findViewById(R.id.iv_id_data_loading);

        worldsBillionaires = new WorldsBillionaires();

        mtd = "mtd";

        // All three requests are queued at once and may complete in any order. Only the
        // month-to-date division list loads now; the year-to-date list loads on the first toggle.
        // Each method touches the views found above, so these calls must stay after the
        // findViewById lines.
        grossMtd();
        grossYtd();
        division_mtd();

        // Toggle the division list between month-to-date and year-to-date
        mytd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a fresh request for the new mode even if an earlier one is
                // still running. A late response from the old mode finds its flag false and
                // returns without touching the list. Example: with month-to-date shown, one click
                // sets the flags to false and true, runs division_ytd and switches the button
                // background.
                if (isMtdSelected)
                {
                    isMtdSelected = false;
                    isYtdSelected = true;
                    division_ytd();
                    Log.e("pos","elseif");
                    mytd.setBackgroundResource(R.drawable.ytdwhite);
                }
                else if (isYtdSelected)
                {
                    isMtdSelected = true;
                    isYtdSelected = false;
                    division_mtd();
                    Log.e("pos","eelse");
                    mytd.setBackgroundResource(R.drawable.mtdwhite);
                }
            }
        });

        return root;
    }


    /**
     * Loads the month-to-date division rows. The list and Text views are hidden and the data
     * spinner is started before the connectivity checks. When isConnected is false no request is
     * sent, and nothing here stops the spinner or closes the progress dialog. On a slow connection
     * an alert is shown instead of sending a request.
     */
    public void division_mtd()
    {
        listView.setVisibility(View.INVISIBLE);
        Text.setVisibility(View.INVISIBLE);

        SaleFragment.rotateLoading(dataLoadingImage, getContext());

        /* Clear previous data */
        worldsBillionairesList.clear();

        if (NetworkConnectivity.isConnected(getContext())) {
            if (NetworkConnectivity.isConnectedFast(getContext())) {

                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Ksalesdata_mtddivision,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                System.out.println(response);
                                Log.e("valuemtd:", response);
                                try {
                                    // The dismiss is posted 2000 ms ahead and before any parsing.
                                    // So the progress dialog closes even when the JSON is
                                    // malformed or the response is dropped because year-to-date is
                                    // selected. A dismiss that throws is caught and printed inside
                                    // the runnable.
                                    new android.os.Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    try {
                                                        progressDialog.dismiss();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            },
                                            2000);
                                    JSONObject jsonObject = null;
                                    jsonObject = new JSONObject(response);
                                    JSONArray array = null;
                                    array = jsonObject.getJSONArray("array");
                                    // Checked only after the array is read, so a response without
                                    // "array" throws before reaching this point. If the user has
                                    // switched to year-to-date, the rows are not used and the
                                    // spinner is left for division_ytd to stop.
                                    if (!isMtdSelected) {
                                        return;
                                    }
                                    // Cleared again because two month-to-date responses can both
                                    // pass the flag check after quick toggling (month, year,
                                    // month). Without this, the second response would append its
                                    // rows to the first one's.
                                    worldsBillionairesList.clear();

                                    dataLoadingImage.clearAnimation();
                                    dataLoadingImage.setVisibility(View.GONE);

                                    // An empty array shows the Text view in place of the list, and
                                    // the loop below does not run.
                                    if (array.length() == 0) {
                                        Text.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.INVISIBLE);
                                    } else {
                                        Text.setVisibility(View.INVISIBLE);
                                        listView.setVisibility(View.VISIBLE);
                                    }

                                    Log.e("nameidtype", String.valueOf(client_id));

                                    // A new adapter is built and set on every pass, so after the
                                    // last row the list shows all rows. If row k fails to parse,
                                    // the exception leaves the loop, and the list keeps rows 0 to
                                    // k-1 from the adapter set on the previous pass.
                                    for (int i = 0; i <= array.length() - 1; i++) {
                                        JSONObject jsonObject1 = array.getJSONObject(i);
                                        division = jsonObject1.getString("division");
                                        actual = jsonObject1.getString("actual_value");
                                        shortfal = jsonObject1.getString("shortfall");
                                        projected = jsonObject1.getString("Projectedvalue");
                                        target = jsonObject1.getString("target_value");
                                        progressbar = jsonObject1.getString("Percentage_value");

                                        Log.v("LocStr", division);
                                        Log.v("LocStr", actual);
                                        Log.v("LocStr", shortfal);
                                        Log.v("LocStr", projected);
                                        Log.v("LocStr", target);

                                        // getIntegerInstance uses the default locale, groups
                                        // thousands and rounds half to even. With an English
                                        // locale, 1234567.5 becomes "1,234,568" and 2.5 becomes
                                        // "2".
                                        NumberFormat nf = NumberFormat.getIntegerInstance();

                                        // target, actual and projected are parsed as decimals,
                                        // so a value such as "12.5" is shown rounded. Non-numeric
                                        // text throws NumberFormatException, caught below.
                                        // shortfall and percentage are passed through unchanged.
                                        double minT = Double.parseDouble(target);
                                        String tar = nf.format(minT);

                                        double minA = Double.parseDouble(actual);
                                        String act = nf.format(minA);

                                        double minP = Double.parseDouble(projected);
                                        String pro = nf.format(minP);

                                        // A new local object is created for each row, with the
                                        // same name as the field it shadows, so each list entry is
                                        // a distinct object.
                                        WorldsBillionaires worldsBillionaires = new WorldsBillionaires();
                                        worldsBillionaires.setSale(division);
                                        worldsBillionaires.setActual(act);
                                        worldsBillionaires.setShortfall(shortfal);
                                        worldsBillionaires.setProject(pro);
                                        worldsBillionaires.setTarget(tar);
                                        worldsBillionaires.setProgressBar(progressbar);
                                        worldsBillionairesList.add(worldsBillionaires);

                                        adapterList = new CustomListAdapterList(getActivity(), worldsBillionairesList);
                                        listView.setAdapter(adapterList);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs on a network error, or after the retry times out. The spinner stops
                        // and the dialog is dismissed at once rather than after the delay. The
                        // list and the Text view both stay invisible, so the area is left blank.
                        VolleyLog.e("Error.Response", error.getMessage());
                        dataLoadingImage.clearAnimation();
                        dataLoadingImage.setVisibility(View.GONE);
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();

                        params.put("user_id", String.valueOf(user_id));
                        params.put("year",AppController.getInstance().getSalesYear());
                        params.put("month",AppController.getInstance().getSalesMonth());

                        return params;
                    }
                };

                // 8000 ms timeout, one retry, backoff multiplier 1.0. Volley grows the timeout by
                // itself times the multiplier, so the retry waits 16000 ms, and an unanswered
                // request reaches the error listener after about 24 seconds.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        8000,
                        1,
                        1.0f));

                ApplicationController.getInstance().addToRequestQueue(stringRequest);

            } else{

                // Connected but slow: no request is sent. The OK button only closes the alert, and
                // the spinner and progress dialog are not touched here.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                            }
                        });

                final AlertDialog alert = builder.create();

                alert.show();

                // Read after show() so the button exists. Its text color is set to match the
                // progress dialog's button.
                Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        }

    }

    /**
     * This is the year-to-date version of division_mtd. It uses the same parameters and parsing.
     * It runs without the connectivity checks, and it does not
     * touch the progress dialog.
     */
    public void division_ytd() {

        // The list stays hidden until a year-to-date response arrives while the year-to-date flag
        // is still set.
        listView.setVisibility(View.INVISIBLE);
        Text.setVisibility(View.INVISIBLE);

        SaleFragment.rotateLoading(dataLoadingImage, getContext());

        /* Clear previous data */
        worldsBillionairesList.clear();

        // No retry policy is set, so Volley's default policy applies. The other three requests use
        // 8000 ms with one retry.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Ksalesdata_ytddivision,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        System.out.println(response);
                        Log.e("ytd:", response);
                        try {
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(response);
                            JSONArray array = null;
                            array = jsonObject.getJSONArray("array");
                            // The response is dropped when the user has switched back to
                            // month-to-date. As in division_mtd, the second clear below keeps two
                            // accepted responses from stacking their rows.
                            if (!isYtdSelected) {
                                return;
                            }
                            worldsBillionairesList.clear();

                            dataLoadingImage.clearAnimation();
                            dataLoadingImage.setVisibility(View.GONE);

                            if(array.length()==0){
                                Text.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.INVISIBLE);
                            }else{
                                Text.setVisibility(View.INVISIBLE);
                                listView.setVisibility(View.VISIBLE);
                            }

                            // Same loop as the month-to-date version: a fresh adapter per row, and
                            // a parse failure on row k leaves rows 0 to k-1 on screen.
                            for (int i = 0; i <= array.length() - 1; i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);
                                division = jsonObject1.getString("division");
                                actual = jsonObject1.getString("actual_value");
                                shortfal = jsonObject1.getString("shortfall");
                                projected = jsonObject1.getString("Projectedvalue");
                                target = jsonObject1.getString("target_value");
                                progressbar = jsonObject1.getString("Percentage_value");


                                NumberFormat nf = NumberFormat.getIntegerInstance();

                                // As in the month-to-date version, these three fields parse as
                                // decimals, or parseDouble throws NumberFormatException.
                                double minT = Double.parseDouble(target);
                                String tar = nf.format(minT);

                                double minA = Double.parseDouble(actual);
                                String act = nf.format(minA);

                                double minP = Double.parseDouble(projected);
                                String pro = nf.format(minP);

                                WorldsBillionaires worldsBillionaires = new WorldsBillionaires();
                                worldsBillionaires.setSale(division);
                                worldsBillionaires.setActual(act);
                                worldsBillionaires.setShortfall(shortfal);
                                worldsBillionaires.setProject(pro);
                                worldsBillionaires.setTarget(tar);
                                worldsBillionaires.setProgressBar(progressbar);
                                worldsBillionairesList.add(worldsBillionaires);
                                adapterList = new CustomListAdapterList(getActivity(), worldsBillionairesList);
                                listView.setAdapter(adapterList);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs. The data spinner keeps rotating, and the list and Text view stay
                // invisible until a later division request succeeds.
                VolleyLog.e("Error.Response", error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Same three parameters as the month-to-date call, read when Volley builds the
                // request body.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user_id));
                params.put("year",AppController.getInstance().getSalesYear());
                params.put("month",AppController.getInstance().getSalesMonth());
                return params;
            }

        };

        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads the year-to-date strike rate, missed visits and total visits. The three spinners start
     * before the connectivity checks, so when isConnected is false or the connection is slow they
     * keep rotating. They stop on success or on JSONException, while the error listener only logs.
     */
    public void grossYtd()
    {
        SaleFragment.rotateLoading(strikeYtdLoadingImage, getActivity());
        SaleFragment.rotateLoading(missedYtdLoadingImage, getActivity());
        SaleFragment.rotateLoading(callsYtdLoadingImage, getActivity());

        if (NetworkConnectivity.isConnected(getContext())) {
            if (NetworkConnectivity.isConnectedFast(getContext())) {

                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KGross_ytd,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("ytd:", response);
                                try {
                                    JSONObject jsonObject = null;
                                    jsonObject = new JSONObject(response);

                                    // The status and all three figures are read before any view
                                    // changes. A missing key throws JSONException, and the
                                    // spinners are then stopped.
                                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                                    StrikeYtd = jsonObject.getString("strike_rate_ytd");
                                    missedYtd = jsonObject.getString("missedvisits_ytd");
                                    totalYtd = jsonObject.getString("totalvisits_ytd");

                                    // Keeps the text before the first dot, truncating rather than
                                    // rounding: "87.9" becomes "87" and is shown as "87%". A value
                                    // without a dot is kept whole.
                                    StrikeYtd=StrikeYtd.split("\\.",2)[0];

                                    strikeYtdLoadingImage.clearAnimation();
                                    strikeYtdLoadingImage.setVisibility(View.GONE);

                                    missedYtdLoadingImage.clearAnimation();
                                    missedYtdLoadingImage.setVisibility(View.GONE);
                                    callsYtdLoadingImage.clearAnimation();
                                    callsYtdLoadingImage.setVisibility(View.GONE);

                                    TextmissedYtd.setVisibility(View.VISIBLE);
                                    TexttotalYtd.setVisibility(View.VISIBLE);

                                    TextStrikeYtd.setVisibility(View.VISIBLE);
                                    TextStrikeYtd.setText(StrikeYtd + "%");
                                    TextmissedYtd.setText(missedYtd);
                                    TexttotalYtd.setText(totalYtd);

                                    Log.e("ytds:", StrikeYtd + "..." + missedYtd + "..." + totalYtd);

                                    // Saved under the keys sy, ty and my in the Constants.appName
                                    // file. apply updates the in-memory preferences at once and
                                    // writes to disk in the background.
                                    editor1.putString("sy", StrikeYtd);
                                    editor1.putString("ty", totalYtd);
                                    editor1.putString("my", missedYtd);
                                    editor1.apply();

                                    // Checked only after the figures are shown and saved, so a
                                    // fail response must still carry all three figure keys to
                                    // reach this alert. Without them, JSONException stops the
                                    // spinners and no alert appears. The match ignores case, so
                                    // "FAIL" counts.
                                    if (status.equalsIgnoreCase("fail")) {

                                        AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
                                        builder2.setMessage("Failed to load")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });

                                        final AlertDialog alert1 = builder2.create();

                                        alert1.show();

                                        Button button = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
                                        button.setTextColor(getResources().getColor(R.color.dialog_button_color));

                                    }


                                } catch (JSONException e) {
                                    // Stops the spinners but leaves the strike-rate text hidden,
                                    // since onCreateView set it GONE. The missed and total views
                                    // keep their layout visibility.
                                    e.printStackTrace();
                                    strikeYtdLoadingImage.clearAnimation();
                                    strikeYtdLoadingImage.setVisibility(View.GONE);
                                    missedYtdLoadingImage.clearAnimation();
                                    missedYtdLoadingImage.setVisibility(View.GONE);
                                    callsYtdLoadingImage.clearAnimation();
                                    callsYtdLoadingImage.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only logs. The year-to-date spinners keep rotating after a network error
                        // or timeout.
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();

                        params.put("user_id", String.valueOf(user_id));
                        params.put("year",AppController.getInstance().getSalesYear());
                        params.put("month",AppController.getInstance().getSalesMonth());

                        return params;
                    }

                };

                // Same 8000 ms, one-retry policy as division_mtd, giving about 24 seconds before
                // the error listener runs.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        8000,
                        1,
                        1.0f));

                ApplicationController.getInstance().addToRequestQueue(stringRequest);

        } else {

            // Shown when connected but slow. No request is queued, and the three spinners are not
            // stopped.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("NetWork Connection is Slow")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                        }
                    });

            final AlertDialog alert = builder.create();

            alert.show();

            Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setTextColor(getResources().getColor(R.color.dialog_button_color));

           }

        }

    }

    /**
     * Month-to-date counterpart of grossYtd: it calls Constants.KGross_mtd, reads the _mtd keys
     * and saves to sm, tm and mm. onCreateView hides none of the month-to-date text views, so what
     * they show while loading depends on the layout.
     */
    public void grossMtd()
    {
        SaleFragment.rotateLoading(strikeMtdLoadingImage, getActivity());
        SaleFragment.rotateLoading(missedMtdLoadingImage, getActivity());
        SaleFragment.rotateLoading(callsMtdLoadingImage, getActivity());

        if (NetworkConnectivity.isConnected(getContext())) {
            if (NetworkConnectivity.isConnectedFast(getContext())) {

                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KGross_mtd,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("mtd:", response);
                                try {
                                    JSONObject jsonObject = null;
                                    jsonObject = new JSONObject(response);

                                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                                    StrikeMtd = jsonObject.getString("strike_rate_mtd");
                                    missedMtd = jsonObject.getString("missedvisits_mtd");
                                    totalMtd = jsonObject.getString("totalvisits_mtd");

                                    // Same truncation as the year-to-date strike rate: "72.4" is
                                    // shown as "72%".
                                    StrikeMtd=StrikeMtd.split("\\.",2)[0];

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

                                    // The keys sm, tm and mm sit beside sy, ty and my from
                                    // grossYtd in the same preferences file.
                                    editor1.putString("sm", StrikeMtd);
                                    editor1.putString("tm", totalMtd);
                                    editor1.putString("mm", missedMtd);
                                    editor1.apply();

                                    // Same ordering as grossYtd: the alert comes after the figures
                                    // are displayed and saved, and only if all three figure keys
                                    // were present.
                                    if (status.equalsIgnoreCase("fail")) {

                                        AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
                                        builder2.setMessage("Failed to load")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });

                                        final AlertDialog alert1 = builder2.create();

                                        alert1.show();

                                        Button button = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
                                        button.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                    }

                                } catch (JSONException e) {
                                    // Stops the three month-to-date spinners and leaves the text
                                    // views as they were.
                                    e.printStackTrace();
                                    strikeMtdLoadingImage.clearAnimation();
                                    strikeMtdLoadingImage.setVisibility(View.GONE);
                                    missedMtdLoadingImage.clearAnimation();
                                    missedMtdLoadingImage.setVisibility(View.GONE);
                                    callsMtdLoadingImage.clearAnimation();
                                    callsMtdLoadingImage.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only logs. The month-to-date spinners keep rotating after a network
                        // error or timeout.
                        VolleyLog.e("Error.Response", error.getMessage());
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();

                        params.put("user_id", String.valueOf(user_id));
                        params.put("year",AppController.getInstance().getSalesYear());
                        params.put("month",AppController.getInstance().getSalesMonth());

                        return params;
                    }

                };

                // 8000 ms timeout with one retry at 16000 ms, as in the other gross request.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        8000,
                        1,
                        1.0f));

                ApplicationController.getInstance().addToRequestQueue(stringRequest);

            } else {

                // Connected but slow: no request is queued, and the spinners started above are
                // left running.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("NetWork Connection is Slow")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                            }
                        });

                final AlertDialog alert = builder.create();

                alert.show();

                Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

        }

    }

    /**
     * Replaces whatever is in R.id.fragment_frame with the given fragment through this fragment's
     * FragmentManager. commit schedules the transaction rather than running it at once.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame,fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dialogButton is static and so outlives this instance; nulling it drops the reference to
        // the old dialog's button. progressDialog is an instance field, so a new fragment instance
        // builds and shows a fresh dialog.
        dialogButton = null;
    }

}
