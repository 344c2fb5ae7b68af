/*
 * Builds a screen where the user picks locations and a date to queue visit schedules, then posts
 * them all to the server in one request. On creation it reads the user and client ids from shared
 * preferences, then loads city and region lists with Volley while one progress dialog stays up
 * until both have reported. Choosing a city or region narrows the location search list. Picking a
 * search result adds a schedule row that AddScheduleAdapter shows and edits through updateRow and
 * removeRow. Submitting sends the rows on an AsyncTask and, on success, waits for Singleton's
 * today and week refresh before confirming.
 */
package com.ixnorex.georep.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.AddScheduleActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.AddScheduleAdapter;
import com.ixnorex.georep.adapter.CityAdapter;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.RegionAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CityModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.RegionModel;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCalendarFragment extends Fragment {
    /**
     * Both ids come from shared preferences in getSharedPrefs and default to 0 when missing;
     * client_id goes with every request and user_id only with the submit.
     */
    int user_id;
    int client_id;
    /**
     * Written by SubmitSchedules on its background thread and returned as the raw response body.
     */
    String result;
    Spinner citySpinner;
    Spinner regionSpinner;
    AutoCompleteTextView actionbar_search_autocomplete;
    LocationSearchAdapter locationSearchAdapter;
    /**
     * Backing list of the search dropdown's adapter; filterLocationsBasedOnSelection clears and
     * refills it in place, so it always holds the currently filtered locations.
     */
    ArrayList<MapDataObject> location_search_array = new ArrayList<>();
    /**
     * Scratch set used once to drop duplicate locations (by MapDataObject's equals and hashCode),
     * then cleared.
     */
    Set<MapDataObject> searchArray = new HashSet<>();
    /**
     * Locations held by AppController, read once in initViews; they are the source for both the
     * search list and tempLocations.
     */
    ArrayList<MapDataObject> getArrayLoc = new ArrayList<>();

    ListView schedulesListView;
    TextView headerLocationNameTextView, headerFrequencyTextView;
    Button buttonAddSchedule;

    /**
     * Rows waiting to be submitted, shared by reference with AddScheduleAdapter, so every change
     * here must be followed by notifyDataSetChanged.
     */
    public ArrayList<Today_Week_DataObject> schedulesList = new ArrayList<>();

    AddScheduleAdapter addScheduleAdapter;

    LinearLayout dateContainer;
    TextView dateTextView;
    int mYear,mMonth,mDay;
    DatePickerDialog datePickerDialog;

    ArrayList<CityModel> cityModelsArray = new ArrayList<>();
    ArrayList<RegionModel> regionModelsArray = new ArrayList<>();
    CityModel cityModelToSend;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    /**
     * An empty string means "all", matching position 0 of each spinner.
     */
    String selectedCity = "", selectedRegion = "";

    ProgressDialog progressDialog;
    /**
     * Each flag is set when its list request finishes in any way; dismissProgressDialog needs both
     * true and then resets them.
     */
    boolean isCitiesLoaded = false, isRegionsLoaded = false;
    /**
     * Unfiltered copy of the deduplicated locations; every filter starts from it because
     * location_search_array is overwritten.
     */
    ArrayList<MapDataObject> tempLocations;

    @Override
    public
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Preferences are read before the spinners start their requests so client_id is already
        // set, and initViews must run before the search setup because it fills getArrayLoc and
        // finds the views.
        View view=inflater.inflate(R.layout.fragment_add_schedule,container,false);

        getSharedPrefs();
        initViews(view);

        citySpinner();
        regionSpinner();

        autoCompleteSearchLocation();

        setDateContainer();

        return view;
    }


    private void getSharedPrefs() {
        // Missing keys give 0 rather than failing.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id",0);
        client_id = sharedPreferences.getInt("client_id",0);
    }

    /**
     * Wires the views, the adapter for queued schedules and the submit button; getArrayLoc is
     * taken here from AppController.
     */
    private void initViews(View view) {
        mapAndCartLocationsModel = new MapAndCartLocationsModel(getActivity());
        getArrayLoc = AppController.getInstance().getMainlocationsList();
        Log.d("AddCalendar", "doInBack: " + getArrayLoc.size());
        // The adapter gets this fragment so its rows can call back into updateRow and removeRow.
        addScheduleAdapter = new AddScheduleAdapter(getActivity(),schedulesList,this);

        buttonAddSchedule = (Button) view.findViewById(R.id.btn_id_add_schedule);

        citySpinner = (Spinner) view.findViewById(R.id.sp_city);
        regionSpinner = (Spinner) view.findViewById(R.id.sp_region);
        actionbar_search_autocomplete = (AutoCompleteTextView) view.findViewById(R.id.actionbar_search_edittext);

        actionbar_search_autocomplete.setVisibility(View.VISIBLE);

        dateContainer = (LinearLayout) view.findViewById(R.id.ll_id_date_container);
        dateTextView = (TextView) view.findViewById(R.id.tv_id_date);

        headerLocationNameTextView = (TextView) view.findViewById(R.id.tv_id_text_location);
        headerFrequencyTextView = (TextView) view.findViewById(R.id.tv_id_text_frequency);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"OpenSans-Bold.ttf");
        headerLocationNameTextView.setTypeface(typeface);
        headerFrequencyTextView.setTypeface(typeface);

        schedulesListView = (ListView) view.findViewById(R.id.lv_id_schedules);
        schedulesListView.setAdapter(addScheduleAdapter);

        buttonAddSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting with no rows is ignored; SubmitSchedules relies on this, since it
                // strips a trailing comma from a non-empty string.
                if (schedulesList.size() > 0) {
                    submitSchedules();
                }
            }
        });
    }

    private void citySpinner() {
        // Position 0 is the "All Cities" entry inserted by getCities, so positions index
        // cityModelsArray directly and 0 clears the city filter.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Selections fired before the cities have loaded are ignored.
                if (cityModelsArray.size() > 0) {
                    if (position == 0) {
                        selectedCity = "";
                    } else {
                        selectedCity = cityModelsArray.get(position).getCityName();
                    }

                    filterLocationsBasedOnSelection();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // getCities runs only when the network toggle is on. Without it, the cities count as
        // loaded at once, so the dialog closes when the regions report.
        setProgressDialog("");
        if (NetworkHandler.isNetworkToggleOn(getActivity())) {
            getCities();
        } else {
            isCitiesLoaded = true;
        }
    }

    /**
     * The progress dialog request here does nothing if citySpinner already created one, because
     * setProgressDialog only builds a dialog when none exists.
     */
    private void regionSpinner() {
        setProgressDialog("");
        // Same scheme as the city spinner: position 0 is "All Regions" and clears the region
        // filter.
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (regionModelsArray.size() > 0) {
                    if (position == 0) {
                        selectedRegion = "";
                    } else {
                        selectedRegion = regionModelsArray.get(position).getRegionName();
                    }

                    filterLocationsBasedOnSelection();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // Regions are requested whatever the network toggle says, unlike cities.
        getRegions();
    }

    private void autoCompleteSearchLocation() {
        Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
        // Duplicates are removed through the set, so the search list's order follows the HashSet's
        // iteration rather than getArrayLoc's.
        location_search_array.clear();
        Log.d("MapActivity", "locationsOffline: " + getArrayLoc.toString());
        searchArray.addAll(getArrayLoc);
        location_search_array.addAll(searchArray);
        // Snapshot taken before any filtering; later filters read from it.
        tempLocations = new ArrayList<>(location_search_array);
        searchArray.clear();
        locationSearchAdapter = new LocationSearchAdapter(getActivity(),R.layout.location_search_row,location_search_array);
        actionbar_search_autocomplete.setAdapter(locationSearchAdapter);
        // A threshold of 1 opens suggestions after the first typed character.
        actionbar_search_autocomplete.setThreshold(1);

        actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the keyboard using whichever view has focus, then drops focus from the
                // search box.
                View view12 = getActivity().getCurrentFocus();
                InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view12.getWindowToken(), 0);
                actionbar_search_autocomplete.clearFocus();

                // The clicked position is looked up in location_search_array, the list this
                // adapter was built on.
                MapDataObject dataObject = location_search_array.get(position);

                List<String> tempOfflineLocations = new ArrayList<>();

                for (Object mapDataObject : getArrayLoc) {
                    tempOfflineLocations.add(mapDataObject != null ? mapDataObject.toString() : null);
                }

                Log.e("dataObject",dataObject+"...."+getArrayLoc);

                saveToSchedules(dataObject);
            }
        });

        // Focusing the search box clears its text, so a new search starts from an empty query.
        actionbar_search_autocomplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    actionbar_search_autocomplete.setText("");
                }
            }
        });

        actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-runs the adapter's filter with the full current text.
                locationSearchAdapter.getFilter().filter(s);
            }
        });
    }

    /**
     * Shows today's date as dd/MM/yyyy and lets the user pick another; new rows copy whatever date
     * is shown at the moment they are added.
     */
    private void setDateContainer() {

        Date cal = Calendar.getInstance().getTime();
        System.out.println("Current time => " + cal);

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(cal);
        dateTextView.setText(formattedDate);
        dateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date each time, not on the date last chosen.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1, and both day and month
                                // are zero-padded: dayOfMonth 5 with monthOfYear 2 gives "05/03/"
                                // followed by the year, the same dd/MM/yyyy form as the default.
                                dateTextView.setText(new StringBuilder().append(String.format("%02d", dayOfMonth)).append("/").append(String.format("%02d",
                                        (monthOfYear + 1))).append("/").append(year));
                            }
                        }, mYear, mMonth, mDay);
                // Days before today cannot be chosen.
                datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });
    }

    /**
     * Turns a chosen location into a schedule row with defaults: the first frequency in
     * Constants.FREQUENCY_VALUE with frequency id 0, 09:00 to 17:00, and the date currently shown.
     * Choosing the same location twice adds two rows.
     */
    private void saveToSchedules(MapDataObject dataObject) {
        Today_Week_DataObject ndataObject = new Today_Week_DataObject();
        ndataObject.setLocation_id(dataObject.getLocation_id());
        ndataObject.setLocation_name(dataObject.getLocation_name());
        ndataObject.setFrequencyType(Constants.FREQUENCY_VALUE[0]);
        ndataObject.setFrequencyId(0);
        ndataObject.setSchedule_time("09:00");
        ndataObject.setEnd_time("17:00");
        ndataObject.setSchedule_date(dateTextView.getText().toString());

        schedulesList.add(ndataObject);
        addScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Called from AddScheduleAdapter; adapterPosition must lie within schedulesList or the list
     * throws.
     */
    public void updateRow(Today_Week_DataObject data, int adapterPosition) {
        schedulesList.set(adapterPosition,data);
        addScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Removing shifts later rows down by one, so positions the adapter held before the call point
     * one row further on afterwards.
     */
    public void removeRow(int adapterPosition) {
        schedulesList.remove(adapterPosition);
        addScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * The list is cleared before the request so a repeated call does not stack entries; the
     * response then rebuilds it and sets a new adapter on the spinner.
     */
    private void getCities() {
        cityModelsArray.clear();

        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_cities, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("redooo resp", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // The loaded flag is set as soon as any JSON with a status arrives, success or
                    // not, so the dialog can close even on a "fail" reply.
                    isCitiesLoaded = true;
                    dismissProgressDialog();

                    // The status comparison ignores case; on failure the raw status text is shown
                    // in the toast and the spinner keeps its old adapter.
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray city = jsonObject.getJSONArray("City");
                        for (int i = 0; i < city.length(); i++) {
                            JSONObject cityObject = city.getJSONObject(i);
                            // Ids are 1-based positions in the reply, e.g. the third city gets
                            // "3"; the placeholder added below has an empty id.
                            CityModel model = new CityModel(i + 1 + "", cityObject.getString("city"));
                            cityModelsArray.add(model);
                        }

                        CityModel model = new CityModel("", "All Cities");
                        // Inserting at index 0 shifts every city up by one, which is what makes
                        // spinner positions match list indexes.
                        cityModelsArray.add(0, model);

                        CityAdapter cityAdapter = new CityAdapter(getActivity(), cityModelsArray);
                        citySpinner.setAdapter(cityAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply or a network error still marks cities as loaded so the
                    // shared dialog is not left waiting.
                    isCitiesLoaded = true;
                    dismissProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isCitiesLoaded = true;
                dismissProgressDialog();
            }
        }) {
            // client_id is sent as a form field of the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("client_id",String.valueOf(client_id));
                return stringMap;

            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Mirrors getCities for regions, reading the "Regions" array and each entry's "region" field,
     * with "All Regions" inserted at index 0.
     */
    private void getRegions() {
        regionModelsArray.clear();

        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_regions, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("redooo resp", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                    // Set before parsing, so "fail" replies and malformed JSON both still count as
                    // loaded.
                    isRegionsLoaded = true;
                    dismissProgressDialog();

                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray regions = jsonObject.getJSONArray("Regions");
                        for (int i = 0; i < regions.length(); i++) {
                            JSONObject regionObject = regions.getJSONObject(i);
                            // Region ids are 1-based positions in the reply, like city ids.
                            RegionModel model = new RegionModel(i + 1 + "", regionObject.getString("region"));
                            regionModelsArray.add(model);
                        }

                        RegionModel model = new RegionModel("", "All Regions");
                        regionModelsArray.add(0, model);

                        RegionAdapter regionAdapter = new RegionAdapter(getActivity(), regionModelsArray);
                        regionSpinner.setAdapter(regionAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    isRegionsLoaded = true;
                    dismissProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors count as loaded so the dialog's two-flag check can still pass.
                isRegionsLoaded = true;
                dismissProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("client_id",String.valueOf(client_id));
                return stringMap;

            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Creates and shows the shared dialog only when none exists, so repeated calls while it is up
     * change nothing, including its message.
     */
    private void setProgressDialog(String progressType){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait."+progressType);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // The null listener creates the button; its click handling is replaced below once the
            // dialog is shown, since the button exists only after show().
            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
            progressDialog.show();
            Button btnNeutral = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            btnNeutral.setTextColor(getActivity().getResources().getColor(R.color.dialog_button_color));
            // A listener set directly on the button takes over from the dialog's own handler, so
            // pressing Cancel goes through dismissProgressDialog and closes the dialog only once
            // both lists have reported.
            btnNeutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Closes the loading dialog only after both lists have reported: if cities answer first
     * nothing happens, and when regions answer both flags are true, so they are reset and the
     * dialog is dismissed and released.
     */
    private void dismissProgressDialog() {
        if (isCitiesLoaded && isRegionsLoaded) {
            isCitiesLoaded = isRegionsLoaded = false;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Rebuilds the search list from tempLocations for the four combinations of city and region
     * filter, each either empty or set.
     */
    private void filterLocationsBasedOnSelection() {
        location_search_array.clear();

        if (selectedCity.isEmpty() && selectedRegion.isEmpty()) {
            location_search_array.addAll(tempLocations);
        } else if (!selectedCity.isEmpty() && selectedRegion.isEmpty()) {
            getCityBasedLocations();
        } else if (selectedCity.isEmpty() && !selectedRegion.isEmpty()) {
            getRegionBasedLocations();
        } else if (!selectedCity.isEmpty() && !selectedRegion.isEmpty()) {
            getCityAndRegionLocations();
        }

        // A new adapter is set, then the search text is cleared, so the dropdown shows only the
        // filtered locations (clearing first let the old adapter refill the shared list).
        locationSearchAdapter = new LocationSearchAdapter(getActivity(),R.layout.location_search_row, location_search_array);
        actionbar_search_autocomplete.setAdapter(locationSearchAdapter);
        actionbar_search_autocomplete.setThreshold(1);
        actionbar_search_autocomplete.setText("");
    }

    /**
     * Matching is a substring test, so a selected city also matches any city name that contains
     * it.
     */
    private void getCityBasedLocations() {

        for (int i = 0; i < tempLocations.size(); i++) {

            if (tempLocations.get(i).getCity().contains(selectedCity)) {
                location_search_array.add(tempLocations.get(i));
            }
        }
    }

    /**
     * Region matching is also a substring test against each location's region.
     */
    private void getRegionBasedLocations() {

        for (int i = 0; i < tempLocations.size(); i++) {

            if (tempLocations.get(i).getRegion().contains(selectedRegion)) {
                location_search_array.add(tempLocations.get(i));
            }
        }
    }

    /**
     * A location is kept only when both its region and its city contain the selected values.
     */
    private void getCityAndRegionLocations() {

        for (int i = 0; i < tempLocations.size(); i++) {

            if (tempLocations.get(i).getRegion().contains(selectedRegion) && tempLocations.get(i).getCity().contains(selectedCity)) {
                location_search_array.add(tempLocations.get(i));
            }
        }
    }

    /**
     * Reuses an existing progress dialog if one is still open; otherwise builds a new one for the
     * submit. With the network toggle off nothing is sent and the host activity shows its alert,
     * which requires the host to be AddScheduleActivity.
     */
    private void submitSchedules() {

        if(NetworkHandler.isNetworkToggleOn(getActivity())) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Submitting Schedules");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCancelable(false);
            }
            new SubmitSchedules().execute();
        } else {
            ((AddScheduleActivity)getActivity()).showNetworkAlertDialog();
        }
    }

    /**
     * Posts all queued rows in one form-encoded request off the main thread and handles the reply
     * on the main thread.
     */
    class SubmitSchedules extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {

            String selectedLocations = "";

            // Each row adds five comma-separated fields: location id, date with "/" turned into
            // "-", start time, end time and frequency; one row gives e.g.
            // "12,dd-MM-yyyy,09:00,17:00," plus the frequency.
            for (Today_Week_DataObject data : schedulesList) {
                selectedLocations += data.getLocation_id() + ",";
                selectedLocations += data.getSchedule_date().replaceAll("/","-") + ",";
                selectedLocations += data.getSchedule_time() + ",";
                selectedLocations += data.getEnd_time() + ",";
                selectedLocations += data.getFrequencyType() + ",";
            }

            // Drops the final trailing comma; this needs at least one row, which the submit
            // button's check ensures.
            selectedLocations = selectedLocations.substring(0,selectedLocations.length()-1);
            result = "";
            try {
                URL url = new URL(Constants.Kadd_schedules);
                HttpURLConnection connection =(HttpURLConnection)url.openConnection();
                // Waits at most 5 seconds to connect and 15 seconds for each read.
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                // Uri.Builder percent-encodes each value, so the commas inside schedule_details
                // travel encoded in the body.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("client_id", String.valueOf(client_id))
                        .appendQueryParameter("user_id", String.valueOf(user_id))
                        .appendQueryParameter("schedule_details",selectedLocations);

                String query = builder.build().getEncodedQuery();

                // The encoded parameters are written as the UTF-8 request body before the response
                // is read.
                OutputStream os = connection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(os,"UTF-8"));
                bufferedWriter.write(query);
                bufferedWriter.flush();
                bufferedWriter.close();
                os.close();
                connection.connect();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;

                // Lines are joined without their line breaks, which a single JSON object
                // tolerates.
                while((line=bufferedReader.readLine())!=null) {
                    buffer.append(line);
                }

                // result is reset before each request, so a failed request returns "", which
                // onPostExecute reports as a failure.
                result = buffer.toString();

                bufferedReader.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                // Only an exact "success" status counts. Anything else closes the dialog and keeps
                // the rows, so they can be sent again.
                String status = jsonObject.getString("status");

                if (status.equals("success")) {

                    // On success the queued rows are cleared so they cannot be sent twice.
                    schedulesList.clear();
                    addScheduleAdapter.notifyDataSetChanged();

                    // Singleton gets the current activity and a request type, then today's and the
                    // week's data are requested.
                    Singleton.context = getActivity();
                    Singleton.requestBy = Constants.REQUEST_TYPE_SCHEDULE;
                    Singleton.todayList();
                    Singleton.getWeekData();

                    // Polls every second, starting at once, on the Timer's own thread until
                    // Singleton.requestBy reads empty; only then is the timer cancelled and the
                    // confirmation run on the UI thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (Singleton.requestBy.isEmpty()) {
                                timer.cancel();

                                // The screen may have been left while the refresh ran; then there
                                // is nothing to confirm on.
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updatingCalendar();
                                    }
                                });
                            }
                        }
                    }, 0, 1000);
                    // Returning here skips the failure handling below; the dialog stays up until
                    // updatingCalendar closes it.
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // The application context is used so the toast can be shown even if the fragment has
            // lost its activity.
            Toast.makeText(ApplicationController.getInstance(), "Schedules could not be added. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the UI thread once the refresh has finished: closes the progress dialog, then shows
     * a confirmation that cannot be cancelled.
     */
    private void updatingCalendar() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Schedules Added Successfully!").setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing OK leaves this screen through the activity's back handling.
                        getActivity().onBackPressed();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The button exists only after show(), so its colour is set after the dialog appears.
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }
}
