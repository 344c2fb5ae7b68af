/*
 * Lets a user browse and edit their schedules. On open it loads today's schedules; after that it
 * reloads them for a date picked in a date picker or a location picked in the search box, and a
 * row's dialog can update or delete that schedule. Every server call is a Volley POST queued on
 * ApplicationController and carries the user_id read from shared preferences when the view is
 * created. The fields schedulesRequestedType, selectedDate and selectedLocationId hold the current
 * query, and getSchedules reads them both to choose the endpoint and later when Volley calls
 * getParams. After a successful update or delete, the list is fetched again with that same query.
 * Schedule loads, updates and deletes share one progress dialog, which every response and error
 * path closes.
 */
package com.ixnorex.georep.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.AddScheduleActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.EditScheduleAdapter;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment behind the edit-schedule screen; the adapter is handed this fragment when it is built,
 * and updateRow, removeRow, updateDialogInEdit and updateSelectedSchedule are public.
 */
public class EditCalendarFragment extends Fragment {
    AutoCompleteTextView actionbar_search_autocomplete;
    LinearLayout dateContainer;
    TextView dateTextView;
    ListView schedulesListView;
    EditScheduleAdapter editScheduleAdapter;
    /**
     * Backing list for the location suggestions; each LocationSearchAdapter built here is given
     * this same instance, and onItemClick reads it by the clicked position.
     */
    ArrayList<MapDataObject> location_search_array = new ArrayList<>();
    LocationSearchAdapter locationSearchAdapter;
    /**
     * Rows shown by editScheduleAdapter; parseScheduleList clears and refills this instance in
     * place and updateRow and removeRow edit it by index, so the adapter always sees the same list
     * object.
     */
    ArrayList<Today_Week_DataObject> schedulesList = new ArrayList<>();
    TextView headerLocationNameTextView,headerScheduleDateTextView;

    DatePickerDialog datePickerDialog;
    /**
     * Date chosen in the screen's date picker; each click on the date container first resets it to
     * today.
     */
    int mYear,mMonth,mDay;
    /**
     * Date of the schedule open in the edit dialog, seeded from its schedule_date and changed by
     * that dialog's own date picker.
     */
    int dYear,dMonth,dDay;
    /**
     * Shared progress dialog; dismissProgressDialog sets it back to null, and setProgressDialog
     * only builds a new one while it is null.
     */
    ProgressDialog progressDialog;

    /**
     * Stays -1 until a suggestion is picked; it is sent only when schedulesRequestedType is
     * LOCATION.
     */
    int selectedLocationId = -1;
    /**
     * Sent as schedule_date for DATE queries as day, month and year joined by hyphens;
     * initialSchedulesRequest leaves day and month unpadded, while the picker pads both to two
     * digits.
     */
    String selectedDate = "";
    /**
     * Read once from shared preferences; either one is 0 when its key is absent.
     */
    int user_id,client_id;
    /**
     * Either DATE or LOCATION; getSchedules uses it to pick both the endpoint and the parameters
     * it sends.
     */
    String schedulesRequestedType = "";
    /**
     * Runs setup in the order the later steps rely on: the ids are loaded before any request, and
     * the views and adapters exist before the search wiring and the first schedule request use
     * them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_schedule,container,false);
        getSharedPrefs(); //Get User id
        initViews(view); //initilising views
        autoCompleteSearchLocation(); //Adding List of locations to autocompletetextview
        setDateContainer(); //Set Todays Date on date container
        initialSchedulesRequest(); //get list of schedules initially with todays date
        return view;
    }

    /**
     * Reads the stored ids from the preferences file named by Constants.appName, opened in private
     * mode.
     */
    private void getSharedPrefs() {
        SharedPreferences userDataSharedPrefs = getActivity().getSharedPreferences(Constants.appName, 0);
        user_id = userDataSharedPrefs.getInt("id",0);
        client_id = userDataSharedPrefs.getInt("client_id",0);
    }

    /**
     * Creates the adapter over schedulesList before attaching it, so later in-place changes to
     * that list are what the list view shows.
     */
    private void initViews(View view) {
        editScheduleAdapter = new EditScheduleAdapter(getActivity(),schedulesList,this);
        actionbar_search_autocomplete = (AutoCompleteTextView)view.findViewById(R.id.actionbar_search_edittext);
        actionbar_search_autocomplete.setVisibility(View.VISIBLE);
        dateContainer = (LinearLayout)view.findViewById(R.id.ll_id_date_container);
        dateTextView = (TextView)view.findViewById(R.id.tv_id_date);
        schedulesListView = (ListView)view.findViewById(R.id.lv_id_schedules);
        schedulesListView.setAdapter(editScheduleAdapter);
        // Loads the bold font from assets once and applies it to both column headers.
        final Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"OpenSans-Bold.ttf");
        headerLocationNameTextView = (TextView)view.findViewById(R.id.tv_id_text_location);
        headerScheduleDateTextView = (TextView)view.findViewById(R.id.tv_id_text_scheduledate);
        headerLocationNameTextView.setTypeface(type);
        headerScheduleDateTextView.setTypeface(type);
    }
    /**
     * First load uses today's date; Calendar months are zero-based, so one is added, and day and
     * month are not zero-padded here.
     */
    private void initialSchedulesRequest() {
        Calendar c = Calendar.getInstance();
        selectedDate = (c.get(Calendar.DATE)) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + (c.get(Calendar.YEAR));
        schedulesRequestedType = "DATE";
        getSchedules();
    }
    /**
     * Wires the location search box: typing filters the suggestions, focusing clears the text, and
     * choosing a suggestion switches the list to that location's schedules.
     */
    private void autoCompleteSearchLocation() {
        locationSearchAdapter = new LocationSearchAdapter(getActivity(),R.layout.location_search_row,location_search_array);
        actionbar_search_autocomplete.setAdapter(locationSearchAdapter);
        // Suggestions start after a single typed character.
        actionbar_search_autocomplete.setThreshold(1);
        actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the soft keyboard through whichever view holds focus, then clears focus
                // from the search box.
                View v = getActivity().getCurrentFocus();
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                actionbar_search_autocomplete.clearFocus();
                // The clicked position indexes location_search_array directly.
                MapDataObject mapDataObject = location_search_array.get(position);
                // The query state is set before getSchedules, so both the endpoint choice and the
                // later getParams call see LOCATION.
                schedulesRequestedType = "LOCATION";
                selectedLocationId = mapDataObject.getLocation_id();
                getSchedules();
            }
        });
        actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change re-runs the adapter's filter with the full current text.
                locationSearchAdapter.getFilter().filter(s);
            }
        });
        actionbar_search_autocomplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus wipes any earlier location text, so each new search starts empty.
                if(hasFocus) {
                    actionbar_search_autocomplete.setText("");
                }

            }
        });
        // The location fetch runs last, after the adapter and all listeners are attached to the
        // box.
        getSchedulesLocations(); //get list of Locations
    }
    /**
     * Shows today's date as dd/MM/yyyy and makes the date container open a picker; a picked date
     * starts a DATE query.
     */
    private void setDateContainer() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c);
        dateTextView.setText(formattedDate);
        dateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker always opens on today rather than on the last picked date, because
                // these fields are refreshed on each click.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                mYear = year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;
                                // Day and month are padded to two digits, and the picker's month
                                // is zero-based, so a picked month of 2 becomes 03.
                                String formattedDay = String.format("%02d", mDay);
                                String formattedMonth = String.format("%02d", (mMonth+1));
                                dateTextView.setText(formattedDay + "/" +formattedMonth+"/"+ mYear);
                                // Clears the location search text, because the list now follows
                                // the date instead of a location.
                                actionbar_search_autocomplete.setText("");
                                // Stored with hyphens, while the label above uses slashes.
                                selectedDate = formattedDay + "-" + formattedMonth + "-" + year;
                                schedulesRequestedType = "DATE";
                                getSchedules();
                            }
                        }, mYear, mMonth, mDay);
                // Dates before the current moment cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });
    }
    /**
     * Replaces the row at the given index and refreshes the list; the index must be inside
     * schedulesList, or ArrayList.set throws.
     */
    public void updateRow(Today_Week_DataObject listUserInfoObj, int cinNo){
        schedulesList.set(cinNo, listUserInfoObj);
        //notify change
        editScheduleAdapter.notifyDataSetChanged();
    }
    /**
     * Removes the row at the given index through the int overload of remove, shifting later rows
     * up by one; the index must be inside schedulesList.
     */
    public void removeRow(int cinNo){
        //remove row at cinNo
        schedulesList.remove(cinNo);
        //notify change
        editScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the user's schedule locations for the suggestions; the list is cleared before
     * sending, so no suggestions appear until the response arrives.
     */
    private void getSchedulesLocations() {
        location_search_array.clear();
        StringRequest schedulesLocationsRequest = new StringRequest(Request.Method.POST, Constants.Kget_schedule_locations,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("schedule locations: ", response);
                        try {
                            JSONObject mainJson = new JSONObject(response);
                            String response_status = mainJson.getString(Constants.RESPONSE_STATUS);
                            // If the fragment is detached when the response arrives, getActivity
                            // is null and the response is ignored.
                            if (getActivity() == null) return;
                            // Only a status equal to fail, ignoring case, counts as failure; any
                            // other status is parsed as data.
                            if(response_status.equalsIgnoreCase("fail")){
                                Toast.makeText(getActivity(), response_status,Toast.LENGTH_SHORT).show();
                            }else {
                                JSONArray jsonArray = mainJson.getJSONArray("schedule_data");
                                    // Each entry's ids arrive as JSON strings and are turned into
                                    // ints with Integer.parseInt.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject childJson = jsonArray.getJSONObject(i);
                                        MapDataObject mapDataObject = new MapDataObject();
                                        mapDataObject.setScheduleId(Integer.parseInt(childJson.getString("schedule_id")));
                                        mapDataObject.setLocation_id(Integer.parseInt(childJson.getString("location_id")));
                                        mapDataObject.setLocation_name(childJson.getString("location_name"));
                                        location_search_array.add(mapDataObject);
                                    }
                                    // A fresh adapter is built over the refilled list and set on
                                    // the box, and the one-character threshold is applied again.
                                    locationSearchAdapter = new LocationSearchAdapter(getActivity(), R.layout.location_search_row, location_search_array);
                                    actionbar_search_autocomplete.setAdapter(locationSearchAdapter);
                                    actionbar_search_autocomplete.setThreshold(1);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; entries added before the error remain
                            // in the list.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
            // Volley calls this when it builds the request body and sends user_id as a form field.
            @Override
            protected Map<String, String> getParams() {
                final HashMap<String, String> HeadersData = new HashMap<String, String>();
                HeadersData.put("user_id", String.valueOf(user_id));
                return HeadersData;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(schedulesLocationsRequest);
    }
    /**
     * Shows the progress dialog and posts the current query: LOCATION sends location_id and any
     * other type sends schedule_date. The response replaces the rows through parseScheduleList.
     */
    private void getSchedules() {
        setProgressDialog("");
        // schedulesRequestedType must already hold DATE or LOCATION, or no endpoint is chosen.
        String endPoint = "";
        if (schedulesRequestedType.equals("LOCATION")) {
            endPoint = Constants.Kget_schedule_with_locationid;
        } else if (schedulesRequestedType.equals("DATE")) {
            endPoint = Constants.Kget_schedule_with_date;
        }
        StringRequest schedulesRequest = new StringRequest(Request.Method.POST, endPoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Schedules list: ", response);
                        try {
                            JSONObject mainJson = new JSONObject(response);
                            String response_status = mainJson.getString(Constants.RESPONSE_STATUS);
                            // The dialog is closed before the detached check, so it closes even
                            // when the fragment is gone.
                            dismissProgressDialog();
                            if (getActivity() == null) return;
                            if (response_status.equalsIgnoreCase("fail")) {
                                Toast.makeText(getActivity(), response_status, Toast.LENGTH_SHORT).show();
                            } else {
                                parseScheduleList(mainJson);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or has no status key, lands here; the
                            // dialog is still closed.
                            e.printStackTrace();
                            dismissProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
            }
        }) {
            // Volley runs this when it sends the request, so it reads the query fields as they
            // stand at that moment.
            @Override
            protected Map<String, String> getParams() {
                final HashMap<String, String> HeadersData = new HashMap<String, String>();
                HeadersData.put("user_id", String.valueOf(user_id));
                // Any type other than LOCATION falls back to sending the date.
                if (schedulesRequestedType.equals("LOCATION")) {
                    HeadersData.put("location_id", String.valueOf(selectedLocationId));
                } else {
                    HeadersData.put("schedule_date", selectedDate);
                }
                return HeadersData;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(schedulesRequest);
    }
    /**
     * Rebuilds schedulesList from schedule_data; the list is cleared only after that array is
     * found, so a response without it leaves the old rows on screen.
     */
    private void parseScheduleList(JSONObject mainJson) {
        try {
            JSONArray jsonArray = mainJson.getJSONArray("schedule_data");
            schedulesList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject childJson = jsonArray.getJSONObject(i);
                Today_Week_DataObject dataObject = new Today_Week_DataObject();
                dataObject.setLocation_id(Integer.parseInt(childJson.getString("location_id")));
                dataObject.setSchedule_id(Integer.parseInt(childJson.getString("schedule_id")));
                dataObject.setLocation_name(childJson.getString("location_name"));
                // Every loaded row starts on the first frequency option with id 0, which is where
                // the edit dialog's spinner then opens.
                dataObject.setFrequencyType(Constants.FREQUENCY_VALUE[0]);
                dataObject.setFrequencyId(0);
                dataObject.setSchedule_time(childJson.getString("schedule_time"));
                dataObject.setEnd_time(childJson.getString("end_time"));
                dataObject.setSchedule_date(childJson.getString("schedule_date"));
                schedulesList.add(dataObject);
            }
            // A single refresh after the loop covers all added rows.
            editScheduleAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds and shows the dialog only when none exists, so overlapping requests share one dialog;
     * it ignores back presses and outside touches and closes only through Cancel or a response.
     */
    private void setProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please Wait");
            // The message is appended after the fixed text; both callers here pass an empty
            // string.
            progressDialog.setMessage("Please Wait." + message);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // Registered with no listener; the real handler is attached to the button after show,
            // because an AlertDialog only returns its buttons once it has been shown.
            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
            progressDialog.show();
            Button cancelDialogButton = (progressDialog).getButton(DialogInterface.BUTTON_NEUTRAL);
            cancelDialogButton.setTextColor(getActivity().getResources().getColor(R.color.dialog_button_color));
            cancelDialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissProgressDialog();
                }
            });
        }
    }
    /**
     * Closes the dialog and clears the reference, so the next request builds a fresh one; it does
     * nothing when no dialog is showing.
     */
    private void dismissProgressDialog(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Opens a dialog prefilled from one row for changing start time, end time, date and frequency,
     * then updating or deleting; position is the row's index in schedulesList.
     */
    public void updateDialogInEdit(final Today_Week_DataObject dataObject,final int position) {
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
        final Dialog alertDialog = new Dialog(getActivity());
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(R.layout.layout_update_schedule_dialog);
        TextView textViewClose = (TextView)alertDialog.findViewById(R.id.tv_id_close);
        textViewClose.setTypeface(type);
        Button btn_create = (Button)alertDialog.findViewById(R.id.btn_id_update_schedule);
        Button btn_cancel = (Button)alertDialog.findViewById(R.id.btn_id_delete_schedule);
        final TextView startTimeTextView = (TextView)alertDialog.findViewById(R.id.tv_id_start_time);
        final TextView endTimeTextView = (TextView)alertDialog.findViewById(R.id.tv_id_end_time);
        final TextView scheduleDateTextView = (TextView)alertDialog.findViewById(R.id.tv_id_schedule_date);
        final Spinner frequencySpinner = (Spinner) alertDialog.findViewById(R.id.sp_frequency);
        // Times are expected as HH:mm or HH:mm:ss and the date as yyyy-MM-dd, matching the parsers
        // below.
        String startTimeString = dataObject.getSchedule_time();
        String endTimeString = dataObject.getEnd_time();
        String scheduleDateString = dataObject.getSchedule_date();
        // Drop the seconds of an HH:mm:ss time
        if (startTimeString.length()==8) {
            // For example, 09:30:00 has length 8 and becomes 09:30 once the last three characters
            // are cut.
            startTimeString = startTimeString.substring(0,startTimeString.length()-3);
            startTimeTextView.setText(startTimeString);
        }else {
            startTimeTextView.setText(startTimeString);
        }
        if (endTimeString.length()==8) {
            endTimeString = endTimeString.substring(0,endTimeString.length()-3);
            endTimeTextView.setText(endTimeString);
        }else {
            endTimeTextView.setText(endTimeString);
        }
        scheduleDateTextView.setText(scheduleDateString);
        Calendar c = Calendar.getInstance();
        Date startTime = null,endTime = null;
        try {
            // The parsed times only seed the time pickers' starting hour and minute, and c takes
            // the schedule date to seed the date picker.
            startTime = new SimpleDateFormat("HH:mm").parse(startTimeString);
            endTime = new SimpleDateFormat("HH:mm").parse(endTimeString);
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(scheduleDateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // One-element arrays let the anonymous listeners below change these values, because
        // captured locals must be final.
        final String[] selectedFrequency = {""};
        final int[] frequencyId = {-1};
        // Starting hour and minute for the two time pickers; the start listener writes each new
        // pick back into its pair.
        final int[] mHourStart = {startTime.getHours()};final int[] mMinuteStart = {startTime.getMinutes()};
        final int[] mHourEnd = {endTime.getHours()};final int[] mMinuteEnd = {endTime.getMinutes()};
        startTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog mTimePicker;
                // The final true asks for a 24-hour clock, matching the two-digit HH:mm label
                // text.
                mTimePicker = new TimePickerDialog(getActivity(),3, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        mHourStart[0] = selectedHour;mMinuteStart[0] = selectedMinute;
                        // Zero-padded, so hour 9 and minute 5 show as 09:05; btn_create saves this
                        // label text as the start time.
                        startTimeTextView.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                    }
                }, mHourStart[0], mMinuteStart[0], true);
                mTimePicker.show();
            }
        });
        endTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getContext(),3, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Like the start picker, this listener writes back into mHourEnd, so
                        // opening the picker again starts from the last pick.
                        mHourEnd[0] = selectedHour;mMinuteEnd[0] = selectedMinute;
                        endTimeTextView.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                    }
                 }, mHourEnd[0], mMinuteEnd[0], true);
                mTimePicker.show();
            }
        });
        // Date of the schedule being edited
        dYear = c.get(Calendar.YEAR);
        dMonth = c.get(Calendar.MONTH);
        dDay = c.get(Calendar.DAY_OF_MONTH);
        scheduleDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                dYear = year;
                                dMonth = monthOfYear;
                                dDay = dayOfMonth;
                                // Written as yyyy-MM-dd, the form the row already holds and
                                // dateFormat later parses; the zero-based month gets one added
                                // before padding.
                                String updatedDate = dYear + "-" + String.format("%02d", (dMonth+1)) + "-" +String.format("%02d", dDay);
                                scheduleDateTextView.setText(updatedDate);
                            }
                        }, dYear, dMonth, dDay);
                datePickerDialog.show();
            }
        });
        // Only when the network toggle is on: copies any spinner choice and the three label texts
        // into the row, updates the list at once, then posts the update. Without network, the
        // hosting AddScheduleActivity shows its alert and the dialog stays open.
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasNetwork = NetworkHandler.isNetworkToggleOn(getActivity());
                if(hasNetwork){
                    // An empty frequency or an id of -1 means the spinner listener has not run, so
                    // the row keeps its current values.
                    if (!selectedFrequency[0].isEmpty()) {
                        dataObject.setFrequencyType(selectedFrequency[0]);
                    }if (frequencyId[0] != -1) {
                        dataObject.setFrequencyId(frequencyId[0]);
                    }
                    dataObject.setSchedule_date(scheduleDateTextView.getText().toString());
                    dataObject.setSchedule_time(startTimeTextView.getText().toString());
                    dataObject.setEnd_time(endTimeTextView.getText().toString());
                    updateRow(dataObject, position);
                    updateSelectedSchedule(dataObject, "UPDATE_SCHEDULE");
                    alertDialog.dismiss();
                }else {
                    ((AddScheduleActivity)getActivity()).showNetworkAlertDialog();
                }
            }
        });
        // Deletes the schedule: the row leaves the list before the server replies, and a
        // successful reply reloads the list from the server.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasNetwork = NetworkHandler.isNetworkToggleOn(getActivity());
                if(hasNetwork){
                    removeRow(position);
                    updateSelectedSchedule(dataObject, "DELETE_SCHEDULE");
                    alertDialog.dismiss();
                }else {
                    ((AddScheduleActivity)getActivity()).showNetworkAlertDialog();
                }
            }
        });
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The spinner lists Constants.FREQUENCY_VALUE and opens on the row's frequency id, which
        // is 0 for rows loaded by parseScheduleList.
        ArrayAdapter<String> frequencySpinnerAdapter = new ArrayAdapter<String>(getActivity(),R.layout.frequency_type_spinner_item,Constants.FREQUENCY_VALUE);
        frequencySpinner.setAdapter(frequencySpinnerAdapter);
        frequencySpinner.setSelection(dataObject.getFrequencyId());
        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The spinner position doubles as the frequency id that btn_create stores in the
                // row.
                selectedFrequency[0] = Constants.FREQUENCY_VALUE[position];
                frequencyId[0] = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Width and height are set on the window's attributes object before show, at 90% and 85%
        // of the screen; for example, a 1080-pixel-wide screen gives 972 pixels.
        final WindowManager.LayoutParams l_params = alertDialog.getWindow().getAttributes();
        l_params.width = (int) (CommonFunctions.getDeviceMetrics(getActivity()).widthPixels * 0.90);
        l_params.height = (int) (CommonFunctions.getDeviceMetrics(getActivity()).heightPixels * 0.85);
        alertDialog.show();
    }
    /**
     * Posts an update or a delete for one schedule, chosen by type; on success it asks Singleton
     * to reload its today and week data and then reloads this screen's list.
     */
    public void updateSelectedSchedule(final Today_Week_DataObject dataObject,final String type) {
        setProgressDialog("");
        String endPoint = "";
        if (type.equals("DELETE_SCHEDULE")) {
            endPoint = Constants.Kpost_delete_schedule;
        }else if (type.equals("UPDATE_SCHEDULE")){
            endPoint = Constants.Kpost_update_schedule;
        }
        StringRequest updateSchedule = new StringRequest(Request.Method.POST, endPoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Update Schedule", response);
                        try {
                            JSONObject mainJson = new JSONObject(response);
                            String response_status = mainJson.getString(Constants.RESPONSE_STATUS);
                            // The dialog is closed before the status is acted on, so failures and
                            // successes both close it.
                            dismissProgressDialog();
                            if (response_status.equalsIgnoreCase("fail")) {
                                // The toast shows the raw status text.
                                if (getActivity() != null) Toast.makeText(getActivity(), response_status, Toast.LENGTH_SHORT).show();
                            } else {
                                // getSchedules reloads the rows with the last query type, which is
                                // either date or location; parseScheduleList replaces them.
                                Singleton.requestBy = Constants.REQUEST_TYPE_SCHEDULE;
                                Singleton.todayList();
                                Singleton.getWeekData();
                                // Reloads only while the fragment is still attached.
                                if (getActivity() != null) getSchedules();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                final HashMap<String, String> HeadersData = new HashMap<String, String>();
                HeadersData.put("user_id", String.valueOf(user_id));
                if (type.equals("UPDATE_SCHEDULE")) {
                    // Packs the id, the date converted to dd-MM-yyyy, the start and end times and
                    // the frequency into one comma-joined string; for example, id 12 with times
                    // 09:00 and 10:30 gives 12, then the date, then 09:00,10:30 and the frequency.
                    HeadersData.put("schedule_details", dataObject.getSchedule_id() + "," + dateFormat(dataObject.getSchedule_date()) + "," + dataObject.getSchedule_time() + "," + dataObject.getEnd_time() + "," + dataObject.getFrequencyType());
                    // client_id is sent only with updates.
                    HeadersData.put("client_id", String.valueOf(client_id));
                }else if (type.equals("DELETE_SCHEDULE")){
                    // A delete sends only the schedule id besides user_id.
                    HeadersData.put("schedule_id", String.valueOf(dataObject.getSchedule_id()));
                }
                return HeadersData;

            }
        };
        ApplicationController.getInstance().addToRequestQueue(updateSchedule);
    }
    /**
     * Converts yyyy-MM-dd into zero-padded dd-MM-yyyy, so day 7 of month 5 comes out as 07-05
     * followed by the year; if parsing fails, the calendar keeps the current time and today's date
     * is returned.
     */
    private String dateFormat(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.format("%02d", c.get(Calendar.DATE)) + "-" + String.format("%02d", c.get(Calendar.MONTH) + 1) + "-" + (c.get(Calendar.YEAR));
    }
}
