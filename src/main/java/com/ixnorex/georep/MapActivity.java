/*
 * Shows locations on a map and checks the rep in at one of them. onCreate loads the user, client
 * and ring distance from preferences, builds the drawer and bottom bar and takes a GPS fix. Once
 * the map is ready, setUpMap centres it and showLocations adds markers, first for the downloaded
 * list and then for the nearby list from Kmapfiftyradus. Tapping a marker or a search result fills
 * the bottom panel, and its button runs checkIn. checkIn either opens the visit already in
 * progress, checks in locally, sends the rep to sync, or tests the ring fence and calls
 * onlineCheckIn, which falls back to a local check-in on any network error. Both check-in paths
 * write a visit row through visitRow and the check_out preferences through saveCheckIn; latitude,
 * longitude and ringfrence are shared state written before those reads.
 */
package com.ixnorex.georep;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.PreviousComment;
import com.ixnorex.georep.adapter.CommentAdapter;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.components.MapMarker;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.LocationVisited;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.MapOfflineLocationsDbModel;
import com.ixnorex.georep.model.MapOfflineLocationsModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.new_notification_package.NotificationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "Locations" map: the downloaded locations and the nearby ones as markers, the rep's position
 * with the ring-fence circle, search by name, and check-in at the picked location the way the
 * calendar adapters check in at a scheduled one (no schedule here, so schedule id 0). A check-in
 * writes the Constants.check_out preferences and opens LocationInformationActivity.
 */
public class MapActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location request made
     * in getCurrentLocation.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private DrawerLayout drawer;
    private MenuClickOperation menuClickOperation;
    private NotificationDialog notificationDialog;
    private NetworkStateReceiver networkStateReceiver;
    private ImageView toggleOffline, toggleOnline;
    private MapView mMapView;
    private GoogleMap googleMap;
    private AutoCompleteTextView actionbar_search_autocomplete;
    private ProgressDialog progressDialog;

    /**
     * Read once in onCreate; checkin_comment_status comes from the Constants.TOTAL_LOCATIONS_COUNT
     * preferences, and 1 turns on the previous-comments dialog after an online check-in.
     */
    private int user_id, client_id, ring_reference_distance, checkin_comment_status;
    /**
     * Written only by getCurrentLocation; 0.0/0.0 is left in place when there is no fix and is
     * still sent as-is in the server requests and stored visit rows.
     */
    private double latitude = 0.0, longitude = 0.0;
    /**
     * Ring-fence verdict, "YES" or "NO", of the check-in being started; sent in the Kcheck_in path.
     */
    private String ringfrence = "";

    /**
     * Local tables, created in onCreate before initViews and the map callback, both of which use
     * them.
     */
    private MapAndCartLocationsModel mapAndCartLocationsModel;
    private MapOfflineLocationsDbModel mapOfflineLocationsDbModel;
    private CalanderSyncModel todaySyncModel;
    private OfflineLocationVisitedModel offlineLocationVisitedModel;
    private ProductUpdateTimeModel productupdateModel;

    /** Marker → the location it stands for; ids already on the map so no location is drawn twice. */
    private HashMap<Marker, MapMarker> mMarkersHashMap = new HashMap<>();
    /**
     * Only ever added to, so a location stays counted as drawn for the life of this screen.
     */
    private HashSet<Integer> markerLocationIds = new HashSet<>();
    /**
     * Replaced in showLocations; the search adapter is built from it.
     */
    private ArrayList<MapDataObject> allLocations = new ArrayList<>();
    /** The location in the panel under the map, checked in by its button. */
    private MapDataObject selectedLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        ring_reference_distance = prefs.getInt("ring_reference_distance", 0);
        checkin_comment_status = getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, MODE_PRIVATE).getInt("checkin_comment_status", 0);

        mapAndCartLocationsModel = new MapAndCartLocationsModel(this);
        mapOfflineLocationsDbModel = new MapOfflineLocationsDbModel(this);
        todaySyncModel = new CalanderSyncModel(this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        productupdateModel = new ProductUpdateTimeModel(this);

        initViews();
        // The fix is taken before the map loads so that setUpMap can centre on it; when permission
        // is still missing, the permission result repeats setUpMap.
        getCurrentLocation();

        mMapView = (MapView) findViewById(R.id.mapView);
        // A MapView needs its host's lifecycle forwarded; onResume, onPause, onLowMemory and
        // onDestroy below forward the rest.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                // googleMap stays null until this callback, which is why addMarkers, focusLocation
                // and onRequestPermissionsResult check it.
                googleMap = map;
                setUpMap();
                showLocations();
            }
        });
    }

    private void initViews() {
        menuClickOperation = new MenuClickOperation(this);
        notificationDialog = new NotificationDialog(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy; the listener gets networkAvailable and
        // networkUnavailable.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The left hamburger is hidden; the drawer is opened from the right by the menuRight view
        // in onClick.
        toggle.setDrawerIndicatorEnabled(false);
        findViewById(R.id.menuRight).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.location_image).setOnClickListener(this);
        findViewById(R.id.footer_sync_items).setOnClickListener(this);

        NetworkHandler.setToggleStateByNetwork(this);
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, this);
        // The badge shows when offline data waits to be synced.
        if (CommonFunctions.isOfflineDataExist(this)) {
            findViewById(R.id.menu_notification_count).setVisibility(View.VISIBLE);
        }

        TextView title = (TextView) findViewById(R.id.black_actionbar_textview);
        title.setVisibility(View.VISIBLE);
        title.setText("Locations");
        actionbar_search_autocomplete = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
        actionbar_search_autocomplete.setVisibility(View.VISIBLE);
        actionbar_search_autocomplete.setHint("Search Location");

        // Drawer grid: clients 73 and 16 have the record-sales tile at index 8.
        Integer[] gridArray;
        // The two arrays differ only by the record-sales tile at index 8, so every later tile sits
        // one position further on for these clients.
        if (client_id == 73 || client_id == 16) {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
        } else {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
        }
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This test must match the one that chose the array; otherwise a position would
                // map to the wrong tile, for example logout at 13 in the longer grid against 12 in
                // the shorter.
                if (client_id == 73 || client_id == 16) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                } else {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            }
        });

        // Bottom bar: this screen belongs to the location tab.
        int[] bottomIds = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5, R.id.linear6, R.id.bottom_form_layout};
        for (int bottomId : bottomIds) {
            findViewById(bottomId).setOnClickListener(this);
        }
        // Marks linear1 as the selected tab before the shared helper colours the location icon.
        findViewById(R.id.linear1).setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this, Constants.BOTTOM_OPTION_LOCATION, "");

        findViewById(R.id.check_in_out).setOnClickListener(this);
        notificationDialog.NotificationDialog();
    }

    /**
     * The rep's position from GPSTracker; without the location permission it is asked for first
     * and read again in onRequestPermissionsResult.
     */
    private void getCurrentLocation() {
        // The request is made only when neither fine nor coarse location is granted, and only fine
        // location is asked for; returning leaves latitude and longitude at their previous values.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
            return;
        }
        GPSTracker gpsTracker = new GPSTracker(this, this);
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        } else {
            // Without a fix the coordinates keep their earlier values, 0.0 on a first call.
            gpsTracker.showSettingsAlert();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of the result is checked, matching the single permission requested.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getCurrentLocation();
            // When the map is not ready yet, onMapReady calls setUpMap itself once it is.
            if (googleMap != null) {
                setUpMap();
            }
        }
    }

    /**
     * Centres the map on the rep, zoom 15, with the ring-fence circle; 0.0/0.0 means no fix yet.
     */
    private void setUpMap() {
        googleMap.setOnMarkerClickListener(this);
        // The blue my-location dot needs fine permission; coarse alone leaves it off.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        // The camera and ring-fence circle are skipped when there is no fix, so the map keeps its
        // default view.
        if (latitude != 0.0 && longitude != 0.0) {
            LatLng coordinate = new LatLng(latitude, longitude);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 15));
            // The radius is in metres and equals ring_reference_distance, so a stored 0 draws no
            // visible ring; each call adds another circle.
            googleMap.addCircle(new CircleOptions().center(coordinate)
                    .strokeColor(getResources().getColor(R.color.primary_darker_1))
                    .radius(ring_reference_distance).strokeWidth(2));
        }
    }

    /**
     * The downloaded locations (read from the local table when nothing has loaded them into
     * AppController yet) become markers and the search list; then the nearby ones are added.
     */
    private void showLocations() {
        allLocations = AppController.getInstance().getAllLocationsList();
        // An empty in-memory list falls back to the local table.
        if (allLocations.isEmpty()) {
            allLocations = mapAndCartLocationsModel.getAllLocations();
        }
        addMarkers(allLocations);

        // The adapter is given its own copy of the list, not allLocations itself.
        final LocationSearchAdapter adapter = new LocationSearchAdapter(this, R.layout.location_search_row, new ArrayList<>(allLocations));
        actionbar_search_autocomplete.setAdapter(adapter);
        // Suggestions appear from the first typed character.
        actionbar_search_autocomplete.setThreshold(1);
        actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                focusLocation((MapDataObject) parent.getItemAtPosition(position));
            }
        });
        // The keyboard's search/enter key looks the typed name up in the local table.
        actionbar_search_autocomplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchText = v.getText().toString().trim();
                if (searchText.isEmpty()) {
                    // Returning false on an empty box leaves the key to its default handling.
                    return false;
                }
                hideKeyboard();
                ArrayList<MapDataObject> found = mapAndCartLocationsModel.getSearchedLocations(searchText);
                if (found.isEmpty()) {
                    Toast.makeText(MapActivity.this, "No location found", Toast.LENGTH_SHORT).show();
                } else {
                    // Search hits are added as markers (ids already drawn are skipped), and the
                    // camera moves to the first hit.
                    addMarkers(found);
                    focusLocation(found.get(0));
                }
                return true;
            }
        });

        // Called after the main list is drawn, so a nearby location whose id is already on the map
        // is not drawn again.
        getNearbyLocations();
    }

    /**
     * Online: Kmapfiftyradus with the rep's position; the reply's locations become markers and are
     * kept in MapOfflineLocationsDbModel. Offline: the last kept nearby locations are shown.
     */
    private void getNearbyLocations() {
        // Offline: the nearby list saved by the last successful reply is turned back into map
        // objects, all of type "main_location", since the table keeps only these fields.
        if (!NetworkHandler.isNetworkToggleOn(this)) {
            ArrayList<MapDataObject> nearby = new ArrayList<>();
            for (MapOfflineLocationsModel offline : mapOfflineLocationsDbModel.getAllMapOfflineLocations()) {
                MapDataObject object = new MapDataObject();
                object.setLocation_id(offline.getLocation_id());
                object.setLocation_name(offline.getLocation_name());
                object.setStreet_address(offline.getStreet_address());
                object.setCity(offline.getCity());
                object.setState(offline.getState());
                object.setCountry(offline.getCountry());
                object.setPincode(offline.getPincode());
                object.setLatitude(offline.getLatitude());
                object.setLongitude(offline.getLongitude());
                object.setCart_location_type("main_location");
                nearby.add(object);
            }
            addMarkers(nearby);
            return;
        }
        StringRequest strReq = new StringRequest(Request.Method.POST, Constants.Kmapfiftyradus, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A missing status throws into the catch; only "fail" is rejected, so any
                    // other status is treated as success.
                    if (obj.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        Toast.makeText(getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray checkin_locations = obj.getJSONArray("checkinloc");
                    ArrayList<MapDataObject> nearby = new ArrayList<>();
                    // The table is cleared before the rows are inserted, so it holds only the
                    // latest reply; if a row lacks a key, the catch is reached after the earlier
                    // rows are saved and none of this reply's markers are drawn.
                    mapOfflineLocationsDbModel.clearTable();
                    for (int i = 0; i < checkin_locations.length(); i++) {
                        JSONObject location = checkin_locations.getJSONObject(i);
                        MapDataObject object = new MapDataObject();
                        object.setLocation_id(Integer.parseInt(location.getString("location_id")));
                        object.setLocation_name(location.getString("location_name"));
                        object.setStreet_address(location.getString("street_address"));
                        object.setCity(location.getString("city"));
                        object.setState(location.getString("state"));
                        object.setCountry(location.getString("country"));
                        object.setPincode(location.getString("pincode"));
                        // The reply names the coordinate keys "Lat" and "Lan".
                        object.setLatitude(location.getString("Lat"));
                        object.setLongitude(location.getString("Lan"));
                        object.setCart_location_type("main_location");
                        nearby.add(object);

                        MapOfflineLocationsModel offline = new MapOfflineLocationsModel();
                        offline.setLocation_id(object.getLocation_id());
                        offline.setLocation_name(object.getLocation_name());
                        offline.setStreet_address(object.getStreet_address());
                        offline.setCity(object.getCity());
                        offline.setState(object.getState());
                        offline.setCountry(object.getCountry());
                        offline.setPincode(object.getPincode());
                        offline.setLatitude(object.getLatitude());
                        offline.setLongitude(object.getLongitude());
                        // Every saved row carries the size of the whole reply array.
                        offline.setTotalCount(checkin_locations.length());
                        mapOfflineLocationsDbModel.insertMapOfflineLocations(offline);
                    }
                    addMarkers(nearby);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; markers already on the map stay.
                Log.e("MapActivity", "Kmapfiftyradus: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user_id));
                // Sent as the current fix, "0.0" when there is none.
                params.put("clat", String.valueOf(latitude));
                params.put("clan", String.valueOf(longitude));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }

    /** The location's position, or null when it has none (or not a number). */
    private LatLng positionOf(MapDataObject object) {
        // Double.parseDouble throws NullPointerException for a null string and
        // NumberFormatException for text such as "" or "abc"; both become null, which callers read
        // as "no position".
        try {
            return new LatLng(Double.parseDouble(object.getLatitude()), Double.parseDouble(object.getLongitude()));
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /** One marker per location with a position, skipping locations already on the map. */
    private void addMarkers(ArrayList<MapDataObject> locations) {
        // Markers cannot be drawn before the map is ready; such a call draws nothing.
        if (googleMap == null) {
            return;
        }
        for (MapDataObject object : locations) {
            LatLng latLng = positionOf(object);
            // A location with no position, or whose id is already drawn, is skipped; the first
            // list to bring an id decides the marker's data.
            if (latLng == null || markerLocationIds.contains(object.getLocation_id())) {
                continue;
            }
            MapMarker mapMarker = new MapMarker(object, latLng);
            Marker marker = googleMap.addMarker(new MarkerOptions().position(mapMarker.getPosition())
                    .title(mapMarker.getTitle()).snippet(mapMarker.getSnippet()));
            // Kept so onMarkerClick can find the location behind a tapped marker.
            mMarkersHashMap.put(marker, mapMarker);
            markerLocationIds.add(object.getLocation_id());
        }
    }

    private void focusLocation(MapDataObject object) {
        LatLng latLng = positionOf(object);
        // Without a usable position the camera stays put, but the panel still shows the location.
        if (latLng != null && googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
        showSelectedLocation(object);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MapMarker mapMarker = mMarkersHashMap.get(marker);
        if (mapMarker == null) {
            // Markers not drawn by addMarkers get the map's default handling.
            return false;
        }
        marker.showInfoWindow();
        showSelectedLocation(mapMarker.getMapDataObject());
        // Returning true consumes the tap, so the map's own camera move is skipped; the info
        // window is opened explicitly above.
        return true;
    }

    /** The panel under the map: name, address and the check-in button for the picked location. */
    private void showSelectedLocation(MapDataObject object) {
        selectedLocation = object;
        findViewById(R.id.bottom_location_linear_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.location_name_bottom)).setText(object.getLocation_name());
        ((TextView) findViewById(R.id.check_in_address_bottom)).setText(object.getStreet_address() + ", " + object.getCity());
        SharedPreferences pref = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        // The button reads "Checked In" only when a visit is open (non-empty check_in_time) and it
        // is for this same location id.
        boolean here = !pref.getString("check_in_time", "").equals("") && pref.getInt("location_id", 0) == object.getLocation_id();
        ((Button) findViewById(R.id.check_in_out)).setText(here ? "Checked In" : "Check In");
    }

    /**
     * Check-in at the picked location, as the calendar adapters do it: a visit already open goes to
     * LocationInformationActivity; offline toggle → local check-in; online with unsynced visits →
     * OfflineCheckInActivity; otherwise the ring-fence verdict (asking when outside or unknown) and
     * Kcheck_in.
     */
    private void checkIn(final MapDataObject object) {
        SharedPreferences pref = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        // A non-empty check_in_time in the check_out preferences means a visit is open; no new
        // check-in starts until it is checked out.
        if (!pref.getString("check_in_time", "").equals("")) {
            if (pref.getInt("location_id", 0) == object.getLocation_id()) {
                openLocationInformation();
            } else {
                showAlert("You are currently checked into another location, please click 'OK' to exit that location", LocationInformationActivity.class);
            }
            return;
        }
        // The offline toggle goes straight to a local check-in, skipping the ring-fence test.
        if (NetworkHandler.isNetworkToggleOff(this)) {
            offlineCheckIn(object);
            return;
        }
        // Unsynced visit rows must be uploaded first, so the rep is sent to
        // OfflineCheckInActivity.
        if (todaySyncModel.getRowCountInLocationVisit() > 0) {
            showAlert("Please sync location before checkin", OfflineCheckInActivity.class);
            return;
        }
        // A fresh fix is taken so the distance test uses the current position; without permission
        // the old values are used.
        getCurrentLocation();
        LatLng latLng = positionOf(object);
        if (latLng != null) {
            Location startPoint = new Location("");
            startPoint.setLatitude(latitude);
            startPoint.setLongitude(longitude);
            Location endPoint = new Location("");
            endPoint.setLatitude(latLng.latitude);
            endPoint.setLongitude(latLng.longitude);
            // distanceTo gives metres; with a ring of 100, a distance of 80 checks in at once with
            // "YES", while 150 asks first. A location with no position, or no fix (0.0/0.0,
            // usually far away), ends in the question too.
            if (startPoint.distanceTo(endPoint) <= ring_reference_distance) {
                ringfrence = "YES";
                onlineCheckIn(object);
                return;
            }
        }
        // Set before the dialog because onlineCheckIn reads the field when "Ok" is pressed later.
        ringfrence = "NO";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You are not in the Ring Fence. Do you want to continue?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onlineCheckIn(object);
            }
        });
        // Cancel only closes the dialog; nothing is written.
        builder.setNegativeButton("Cancel", null);
        AlertDialog alert = builder.create();
        alert.show();
        // Dialog buttons exist only after show(), so the colouring must follow it.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Kcheck_in/user/location/ringfence/schedule 0/lat/lng. already_checkin stores the server's open
     * visit and sends the rep there; Just_checkin stores the new one. Any Volley error (20 s, no
     * retry) checks in offline instead.
     */
    private void onlineCheckIn(final MapDataObject object) {
        // The check-in data travels in the URL path; for user 12, location 345, "YES", latitude
        // -26.2 and longitude 28.0 the path is Kcheck_in/12/345/YES/0/-26.2/28.0.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kcheck_in + "/" + user_id + "/" + object.getLocation_id()
                + "/" + ringfrence + "/" + 0 + "/" + latitude + "/" + longitude, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    String status = reply.getString(Constants.RESPONSE_STATUS);
                    if (status.equalsIgnoreCase("fail")) {
                        Toast.makeText(MapActivity.this, "fail", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String checkin_status = reply.getString("checkin_status");
                    Today_Week_DataObject row;
                    // The server's open visit, built from the reply fields, is stored in place of
                    // the tapped location, and the rep is then sent to it below.
                    if (checkin_status.equals("already_checkin")) {
                        MapDataObject open = new MapDataObject();
                        open.setLocation_id(Integer.parseInt(reply.getString("location_id")));
                        open.setLocation_name(reply.getString("location_name"));
                        open.setStreet_address(reply.getString("street_address"));
                        open.setPincode(reply.getString("pincode"));
                        open.setCity(reply.getString("city"));
                        open.setState(reply.getString("state"));
                        open.setCountry(reply.getString("country"));
                        open.setLocation_image(reply.getString("location_image"));
                        open.setGroup(reply.getString("group"));
                        open.setGroup_split(reply.getString("group_split"));
                        open.setPrice_list(reply.getString("price_list"));
                        // Stored with sync "YES" because the server already holds this visit.
                        row = visitRow(open, reply.getString("check_in"), reply.getString("check_out"), reply.getString("Ringfence"), "YES");
                        row.setActivity_id(reply.getInt("activity_id"));
                        todaySyncModel.insert_today_sync(row);
                        saveCheckIn(open, reply.getString("check_in"), reply.getString("check_out"), reply.getString("Ringfence"), "online",
                                Integer.parseInt(reply.getString("activity_id")));
                    } else if (checkin_status.equals("Just_checkin")) {
                        row = visitRow(object, now("yyyy-MM-dd HH:mm:ss"), "0000-00-00 00:00:00", ringfrence, "YES");
                        row.setActivity_id(reply.getInt("activity_id"));
                        todaySyncModel.insert_today_sync(row);
                        Singleton.getVistedLocations();
                        saveCheckIn(object, reply.getString("check_in"), reply.getString("check_out"), reply.getString("Ringfence"), "online",
                                Integer.parseInt(reply.getString("activity_id")));
                    }

                    NotificationModel notificationModel = new NotificationModel(MapActivity.this);
                    // Both notice arrays are written within one open and close of the
                    // notifications database.
                    notificationModel.OpenDataBase();
                    storeNotifications(notificationModel, reply.getJSONArray("account_overdue"), false);
                    storeNotifications(notificationModel, reply.getJSONArray("promotion"), true);
                    notificationModel.CloseDataBase();

                    // For an already-open visit, the notices are stored first, then the rep is
                    // sent to that visit, and no comments are shown.
                    if (checkin_status.equals("already_checkin")) {
                        showAlert("Please Checkout Existing Location Before Checkin Into Another Location", LocationInformationActivity.class);
                        return;
                    }
                    ArrayList<PreviousComment> previousComments = new ArrayList<>();
                    // The three arrays are merged in this order; the user's own comments use the
                    // "user_comment" key and the histories use "comment".
                    addComments(previousComments, reply.getJSONArray("user_commentdata"), "user_comment");
                    addComments(previousComments, reply.getJSONArray("latest_history"), "comment");
                    addComments(previousComments, reply.getJSONArray("general_history"), "comment");
                    // The dialog shows only when the account setting is 1 and at least one comment
                    // came back; its Ok also opens the location screen.
                    if (checkin_comment_status == 1 && previousComments.size() > 0) {
                        showPreviousComments(previousComments);
                    } else {
                        openLocationInformation();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MapActivity.this, "fail", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error (timeout, no connection, error status) checks in locally, with
                // type "offline" and sync "NO".
                offlineCheckIn(object);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields in the body in addition to the path values.
                HashMap<String, String> params = new HashMap<>();
                params.put("location_type", "main_location");
                params.put("location_name", String.valueOf(object.getLocation_name()));
                return params;
            }
        };
        // A 20000 ms timeout with 0 retries: a slow server leads to one offline check-in instead
        // of a repeated POST.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Local check-in: an unsynced visit row (uploaded later by the offline check-in sync), a
     * visited row, and the check_out preferences with type "offline" and activity 0.
     */
    private void offlineCheckIn(MapDataObject object) {
        String checkInTime = now("yyyy-MM-dd HH:mm:ss");
        // Sync "NO" marks the row for the later upload; the ring fence is recorded as "NO" because
        // it is not tested offline.
        todaySyncModel.insert_today_sync(visitRow(object, checkInTime, "0000-00-00 00:00:00", "NO", "NO"));
        LocationVisited locationVisited = new LocationVisited();
        // The visited row keeps only the date, unlike the full time in the visit row.
        locationVisited.setCheck_in_time(now("yyyy-MM-dd"));
        locationVisited.setLocation_id(object.getLocation_id());
        locationVisited.setUser_id(user_id);
        locationVisited.setCheck_out_time("0000-00-00 00:00:00");
        locationVisited.setSchedule_id(0);
        offlineLocationVisitedModel.insert_offline_location_visited(locationVisited);
        // Activity id 0 marks a visit that the server has not assigned one to.
        saveCheckIn(object, checkInTime, "0000-00-00 00:00:00", "NO", "offline", 0);
        openLocationInformation();
    }

    /** A TodaySync visit row for the location, with the placeholder pause/resume times. */
    private Today_Week_DataObject visitRow(MapDataObject object, String checkIn, String checkOut, String ringfence, String sync) {
        // The row's current coordinates are the latitude and longitude fields at the time of the
        // call; schedule 0 marks a visit started from the map.
        Today_Week_DataObject row = new Today_Week_DataObject();
        row.setLocation_id(object.getLocation_id());
        row.setSchedule_id(0);
        row.setLocation_name(object.getLocation_name());
        row.setStreet_address(object.getStreet_address());
        row.setCity(object.getCity());
        row.setState(object.getState());
        row.setCountry(object.getCountry());
        row.setPincode(object.getPincode());
        row.setPrice_list(object.getPrice_list());
        row.setCheck_in_time(checkIn);
        row.setCheck_out_time(checkOut);
        row.setRingfence(ringfence);
        row.setPause_time("0000-00-00 00:00:00");
        row.setPause_time1("0000-00-00 00:00:00");
        row.setResume_time("0000-00-00 00:00:00");
        row.setResume_time1("0000-00-00 00:00:00");
        row.setRfCheckOut("");
        row.setSync(sync);
        row.setCurrent_latitude(latitude);
        row.setCurrent_longitude(longitude);
        return row;
    }

    /** The check_out preferences every screen reads for the open visit (keys as the adapters write them). */
    private void saveCheckIn(MapDataObject object, String checkIn, String checkOut, String ringfence, String type, int activity_id) {
        SharedPreferences.Editor editor = getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
        editor.putString("check_out_time", checkOut);
        editor.putString("check_in_time", checkIn);
        editor.putInt("location_id", object.getLocation_id());
        editor.putString("rigfence", ringfence);
        editor.putString("type", type);
        editor.putInt("activity_id", activity_id);
        editor.putString("location_name", object.getLocation_name());
        editor.putString("adddress", object.getStreet_address());
        editor.putString("pincode", object.getPincode());
        editor.putString("city", object.getCity());
        editor.putString("state", object.getState());
        editor.putString("country", object.getCountry());
        editor.putString("location_image", object.getLocation_image());
        editor.putString("group", object.getGroup());
        editor.putString("group_split", object.getGroup_split());
        editor.putString("custom_feild", object.getCustom_field());
        editor.putString("price_list", object.getPrice_list());
        editor.commit();
    }

    /** Overdue-account or promotion notices from the check-in reply: stored and raised. */
    private void storeNotifications(NotificationModel notificationModel, JSONArray array, boolean promotion) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            NotificationDataObject notification = new NotificationDataObject();
            notification.setNotification_id(Integer.parseInt(item.getString("notification_id")));
            notification.setNotification_name(item.getString("notification_name"));
            notification.setNotification_type(item.getString("notification_type"));
            notification.setComments(item.getString("comments"));
            notification.setLocation_id(Integer.parseInt(item.getString("location_id")));
            notification.setDelivery_date(item.getString("delivery_date"));
            notification.setLocation_name(item.getString("location_name"));
            notification.setAdded_date(item.getString("added_date"));
            notification.setStatus("1");
            if (promotion) {
                notification.setHeadline(item.getString("headline"));
                notification.setStart_date(item.getString("start_date"));
                notification.setEnd_date(item.getString("end_date"));
                notification.setPos_required(item.getString("pos_required"));
                notification.setGroup(item.getString("group"));
            } else {
                notification.setInvoice_number(item.getString("invoice_number"));
                notification.setAmount_outstanding(item.getString("amount_outstanding"));
            }
            notificationModel.insertUpdateNotificationTable(notification);
            // The notification title is the headline for promotions and the notification type
            // otherwise; tapping it opens LocationInformationActivity.
            new NotificationUtils(this).showNotificationMessage(item.getString(promotion ? "headline" : "notification_type"),
                    item.getString("notification_name"), item.getString("added_date"), new Intent(this, LocationInformationActivity.class));
        }
    }

    /**
     * Appends one entry per element, pairing "user_name" with the text under commentKey.
     */
    private void addComments(ArrayList<PreviousComment> comments, JSONArray array, String commentKey) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            PreviousComment previousComment = new PreviousComment();
            previousComment.setUser(array.getJSONObject(i).getString("user_name"));
            previousComment.setPrevious_comment(array.getJSONObject(i).getString(commentKey));
            comments.add(previousComment);
        }
    }

    private void showPreviousComments(ArrayList<PreviousComment> comments) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.question_dialog);
        LayoutInflater inflater = getLayoutInflater();
        builder.setCustomTitle(inflater.inflate(R.layout.custom_title, null));
        View view = inflater.inflate(R.layout.previous_comment_listview, null);
        ((ListView) view.findViewById(R.id.comments_list_view)).setAdapter(new CommentAdapter(this, comments));
        builder.setView(view);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The location screen opens only after the comments have been acknowledged.
                dialog.dismiss();
                openLocationInformation();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /** A message whose OK opens the given screen in place of this one. */
    private void showAlert(String message, final Class<?> next) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the only way out is OK, which always replaces this
        // screen with next.
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(MapActivity.this, next));
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    private void openLocationInformation() {
        // Finishing keeps Back on the location screen from returning to the map.
        startActivity(new Intent(this, LocationInformationActivity.class));
        finish();
    }

    /** Now in Africa/Johannesburg, the zone every stored visit time uses. */
    private String now(String pattern) {
        // A new formatter per call; the pattern decides whether the result is a full timestamp or
        // a date only.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        return format.format(new Date());
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(actionbar_search_autocomplete.getWindowToken(), 0);
    }

    /**
     * The content sync, at most once a calendar day (the date kept in ProductUpdateTimeModel row 1),
     * when online and no download is already running.
     */
    private void doSync() {
        ArrayList<String> timeArray = productupdateModel.DateAndTimeFromModel();
        // With no stored date, the placeholder "0000-00-00" stands in for the last sync day.
        String update_dateString = timeArray.size() > 0 ? timeArray.get(0) : "0000-00-00";
        String currentDateString = now("yyyy-MM-dd");
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The stored and current days are compared as parsed dates; the same day, or the
            // offline toggle, skips the sync.
            if (date_format.parse(currentDateString).compareTo(date_format.parse(update_dateString)) == 0
                    || !NetworkHandler.isNetworkToggleOn(this)) {
                return;
            }
        } catch (ParseException e) {
            // A stored date that cannot be parsed skips the sync altogether.
            e.printStackTrace();
            return;
        }
        // If any download flag is still set, a sync is already in progress and none is started.
        if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData || Singleton.isGetVistedLocations || Singleton.isGetContent
                || Singleton.isGetFormMAinPage || Singleton.isGetFormData || Singleton.isGetCurrencyDetails || Singleton.isGetPriceList
                || Singleton.isTask_questions || Singleton.isGetTaskLists || Singleton.isGetCategories || Singleton.isGetProductType
                || Singleton.isGetAllProducts || Singleton.isGetRecordSales || Singleton.isGetBrand || Singleton.isGetDeliveryInstructions
                || Singleton.isGetcheckoutSetting || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList) {
            return;
        }
        // The dialog is created only when none is showing; flagCount is reset for the new run.
        if (progressDialog == null) {
            Singleton.flagCount = 0;
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Synchronizing content");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.show();
            // The dialog closes after 8000 ms whatever the downloads' progress, and clearing the
            // field lets a later sync show it again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }
            }, 8000);
        }
        CommonFunctions.syncServices();
        // Today's date is stored in row 1 as soon as the downloads start, so a failed run is not
        // retried until the next day.
        productupdateModel.update_byID(1, currentDateString, user_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_in_out:
                // With no location picked yet, the button does nothing.
                if (selectedLocation != null) {
                    checkIn(selectedLocation);
                }
                break;
            case R.id.menuRight:
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.close:
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.location_image:
                // The logo acts like drawer tile 0.
                menuClickOperation.clickItemForAllUsers(0);
                break;
            case R.id.footer_sync_items:
                drawer.closeDrawer(Gravity.RIGHT);
                // A manual sync runs whatever the stored date and does not update it.
                if (NetworkHandler.isNetworkToggleOn(this)) {
                    CommonFunctions.syncServices();
                } else {
                    Toast.makeText(this, "You are in offline mode.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Every other registered view is a bottom-bar tab.
                menuClickOperation.bottomBarClick(v.getId());
                break;
        }
    }

    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // The icons follow the network only when the toggle is set by the network; a manual choice
        // is left as it is.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Runs on every resume, the first one included; the date check limits it to once a day.
        doSync();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Undoes the listener and the registration made in initViews.
        networkStateReceiver.removeListener(this);
        unregisterReceiver(networkStateReceiver);
    }

    /** Back goes home (the drawer's first tile: the sales or the plain dashboard). */
    @Override
    public void onBackPressed() {
        // super is not called, so Back never just closes the map.
        menuClickOperation.clickItemForAllUsers(0);
    }
}
