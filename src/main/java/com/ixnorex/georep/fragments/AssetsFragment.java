/*
 * Shows the assets counted at the user's checked-in location in a list, and lets the user add an
 * asset, edit or count an existing one, or move one to another location. getAssetList loads the
 * list with a Volley POST and rebuilds the ListView. Tapping a row opens openAssetDialog, the add
 * button opens addAssetDialog, and the scan button launches a barcode scan whose code
 * onActivityResult matches against the loaded list. The dialogs' spinners write the user's choices
 * into shared fields, which AddAssetAsync reads when it posts the form to Constants.KaddAssets;
 * UpdateScannedAssetAsync posts to the same endpoint from an Assets object. Both tasks end with a
 * dialog whose OK button calls getAssetList again, so every change finishes with a fresh reload.
 * Category, description, stream and age choices come from lists on the hosting
 * AssetManagerActivity, so the fragment only works inside that activity.
 */
package com.ixnorex.georep.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.AssetManagerActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.ScanBarCodeForAsset;
import com.ixnorex.georep.adapter.AssetAdapter;
import com.ixnorex.georep.adapter.AssetCategoryAdapter;
import com.ixnorex.georep.adapter.AssetDescriptionAdapter;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Assets;
import com.ixnorex.georep.model.MapDataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment owns one shared ProgressDialog. Every request shows it before it starts, and the
 * matching callback or task dismisses it.
 */
public class AssetsFragment extends Fragment {
    Button addAssetButton, scanAssetButton;
    AssetManagerActivity activity;
    ListView assetsListView;
    /**
     * Holds the rows currently shown, which are only those whose delete and removed flags are both
     * "0". getAssetList clears it and refills it in place. Scan lookups in getSerialNumbers search
     * only this list, so a code is found only after the list has loaded.
     */
    ArrayList<Assets> assetsList = new ArrayList<>();
    ArrayList<Assets> assetsDropDowns = new ArrayList<>();
    AssetAdapter adapter;
    int user_id, client_id, location_id_sharedprefernce;
    ArrayAdapter descriptionAdapter;
    Spinner descriptionSpinner;
    ProgressDialog progressDialog;
    /**
     * These are written by the spinner listeners in addAssetDialog and openAssetDialog, and read
     * by AddAssetAsync when it builds its request. openAssetDialog sets the description and asset
     * id from its asset when it opens; the others keep their last values between dialogs.
     */
    String selectedAssetId = "", selectedAssetDescription = "", selectedAssetType = "", selectedAssetStream = "", selectedAge = "";
    String result, selectedBarcode = "";
    /**
     * Points at the barcode field of whichever add or edit dialog was opened last.
     * onActivityResult can then put a scanned code into it after the scanner activity returns.
     */
    EditText et_id_asset_barcode;
    Assets scannedAsset = null;
    /**
     * Set when a suggestion is picked in locatiosSearchDialog. UpdateScannedAssetAsync sends it as
     * move_locationid only for a move.
     */
    String selectedLocationId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_assets, container, false);
        // The order matters. The ids from preferences and the progress dialog made in initViews
        // must both exist before getAssetList shows the dialog and sends user_id and location_id.
        getSharedPrefs();
        initViews(v);

        getAssetList(); // Main asset list
        return v;
    }

    /**
     * Sends an add or update for one asset on a background thread. Only the serial number and scan
     * code are fixed when the task is built; description, stream, age, type and asset id are read
     * from the fragment's selected* fields when doInBackground runs.
     */
    class AddAssetAsync extends AsyncTask<Void, Void, String> {
        String serialNumber = "", scanCode = "";

        public AddAssetAsync(String serialNumber, String scanCode) {
            this.serialNumber = serialNumber;
            this.scanCode = scanCode;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Builds the url-encoded form. The location comes from the checked-in location in
            // preferences, not from anything chosen in the dialog.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("scan_code", scanCode));
            nameValuePairs.add(new BasicNameValuePair("description", selectedAssetDescription));
            nameValuePairs.add(new BasicNameValuePair("stream", selectedAssetStream));
            nameValuePairs.add(new BasicNameValuePair("age", selectedAge));
            nameValuePairs.add(new BasicNameValuePair("asset_type", selectedAssetType));
            nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            // last_count is stamped with today's date from TimeManager, so saving an asset also
            // records it as counted now.
            nameValuePairs.add(new BasicNameValuePair("last_count", TimeManager.getCurrentDate()));
            nameValuePairs.add(new BasicNameValuePair("asset_id", selectedAssetId));
            nameValuePairs.add(new BasicNameValuePair("serial_number", serialNumber));
            // An empty move_locationid is sent for a plain add or update; only
            // UpdateScannedAssetAsync fills it, and only for a move.
            nameValuePairs.add(new BasicNameValuePair("move_locationid", ""));

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.KaddAssets);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Runs a blocking POST with the Apache HttpClient. That is allowed here only
                // because doInBackground runs off the main thread. The response body is kept as
                // text and passed to onPostExecute.
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                result = null;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            return result;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread. A null or non-JSON response throws inside the try, so the
            // catch block dismisses the progress dialog and shows an error toast. Otherwise the
            // status must be "success" for the success dialog to appear.
            try {
                Log.e("Asset res", s);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                JSONObject object = new JSONObject(s);
                String status = object.getString(Constants.RESPONSE_STATUS);
                if (!status.equals("success")) {
                    Toast.makeText(getContext(), "Asset could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                // The dialog cannot be cancelled, so the user must press OK. That press reloads
                // the list from the server, which makes the new or changed asset appear.
                builder.setMessage("Asset Added Successfully")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getAssetList(); // Refresh the array list
                            }
                        });

                android.app.AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, "Asset could not be saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts an asset that already exists: a count when isMoveLocation is false, or a move to
     * selectedLocationId when it is true. Every field except location, user, client and date is
     * copied from the given Assets object, not from the dialog selections.
     */
    class UpdateScannedAssetAsync extends AsyncTask<Void, Void, String> {
        Assets assets;
        boolean isMoveLocation = false;

        public UpdateScannedAssetAsync(Assets assets, boolean isMoveLocation) {
            this.assets = assets;
            this.isMoveLocation = isMoveLocation;
        }

        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("scan_code", assets.getScan_code()));
            nameValuePairs.add(new BasicNameValuePair("description", assets.getDescription()));
            nameValuePairs.add(new BasicNameValuePair("stream", assets.getStream()));
            nameValuePairs.add(new BasicNameValuePair("age", assets.getAge()));
            nameValuePairs.add(new BasicNameValuePair("asset_type", assets.getAssetType()));
            // location_id is always the current checked-in location, even for a move. The target
            // location travels separately in move_locationid.
            nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("last_count", TimeManager.getCurrentDate()));
            nameValuePairs.add(new BasicNameValuePair("asset_id", assets.getAssetId()));
            nameValuePairs.add(new BasicNameValuePair("serial_number", assets.getSerialNumber()));

            // For example, choosing a location with id 42 in the search dialog sends
            // move_locationid=42. A count sends an empty string.
            if (isMoveLocation) {
                nameValuePairs.add(new BasicNameValuePair("move_locationid", String.valueOf(selectedLocationId)));
            } else {
                nameValuePairs.add(new BasicNameValuePair("move_locationid", ""));
            }

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.KaddAssets);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                result = null;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            return result;
        }

        protected void onProgressUpdate(Void... progress) {

        }

        @Override
        protected void onPostExecute(String s) {
            try {
                Log.e("Asset res", s);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                JSONObject object = new JSONObject(s);
                String status = object.getString(Constants.RESPONSE_STATUS);
                if (!status.equals("success")) {
                    Toast.makeText(getContext(), "Asset could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                // The message follows the task's mode. The OK button reloads the list just as
                // AddAssetAsync does.
                builder.setMessage(isMoveLocation ? "Asset moved successfully" : "Asset counted successfully")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getAssetList(); // Refresh the array list
                            }
                        });

                android.app.AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, "Asset could not be saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the logged-in user and client from the app's preferences, and the current location
     * from the check-out preferences.
     */
    private void getSharedPrefs() {
        SharedPreferences sharedPreference = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreference.getInt("id", 0);
        client_id = sharedPreference.getInt("client_id", 0);
        SharedPreferences locationId = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        // A missing key gives 0 for any of the three ids. The requests then send "0" instead of
        // failing.
        location_id_sharedprefernce = locationId.getInt("location_id", 0);
        Log.d("AssetFragment", "doInBac: " + location_id_sharedprefernce);
    }

    private void initViews(View v) {
        // The hosting activity is cast to AssetManagerActivity, because the dialogs read its
        // dropdown lists. Hosting the fragment in any other activity throws a ClassCastException
        // here.
        activity = (AssetManagerActivity) getContext();
        // One ProgressDialog is created per view and shared by all requests. Shown while work
        // runs, it blocks the screen.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");

        assetsListView = v.findViewById(R.id.lv_id_assets);
        addAssetButton = v.findViewById(R.id.btn_id_add_asset_main);
        scanAssetButton = v.findViewById(R.id.btn_id_scan_asset);
        addAssetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAssetDialog(false, "");
            }
        });

        scanAssetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ScanBarCodeForAsset.class);
                // Request code 1002 marks a scan of an existing asset. onActivityResult looks that
                // code up in the loaded list, which is different from the 1001 scans made inside
                // the dialogs.
                startActivityForResult(i, 1002);
            }
        });
    }

    private void showAssetListView() {
        // A new adapter is made over the same assetsList object on every successful load, so the
        // list view always shows the list as it was just filled.
        adapter = new AssetAdapter(getContext(), assetsList);
        assetsListView.setAdapter(adapter);

        assetsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes assetsList directly. This holds because the adapter was
                // built over that same list in the same order.
                openAssetDialog(assetsList.get(position));
            }
        });
    }

    /**
     * Opens the add form. When isScan is true, the barcode field is prefilled with scanCode;
     * openScanCodeErrorPopup uses this after an unknown scan. Type, stream and age spinners are
     * filled from the activity's lists, and choosing a type reloads the description spinner with
     * only that type's entries. Pressing add starts AddAssetAsync with the typed serial number and
     * barcode.
     */
    public void addAssetDialog(boolean isScan, String scanCode) {
        final Typeface boldTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        final Typeface semiboldTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");
        final Dialog assetDialog = new Dialog(getContext());
        assetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        assetDialog.setCanceledOnTouchOutside(false);
        assetDialog.setContentView(R.layout.layout_add_asset_dialog);
        TextView tv_close = assetDialog.findViewById(R.id.close);
        tv_close.setTypeface(boldTypeFace);
        final TextView tv_id_description_header = assetDialog.findViewById(R.id.tv_id_description_header);
        final TextView tv_id_asset_type = assetDialog.findViewById(R.id.tv_id_asset_type);
        final TextView tv_id_asset_stream = assetDialog.findViewById(R.id.tv_id_asset_stream_header);
        final TextView tv_id_asset_age = assetDialog.findViewById(R.id.tv_id_asset_age_header);
        final TextView tv_id_asset_serial_num = assetDialog.findViewById(R.id.tv_id_asset_serial_num);
        final TextView tv_id_asset_details = assetDialog.findViewById(R.id.tv_id_asset_details);

        tv_id_description_header.setTypeface(boldTypeFace);
        tv_id_asset_type.setTypeface(boldTypeFace);
        tv_id_asset_stream.setTypeface(boldTypeFace);
        tv_id_asset_age.setTypeface(boldTypeFace);
        tv_id_asset_serial_num.setTypeface(boldTypeFace);
        tv_id_asset_details.setTypeface(boldTypeFace);

        Button scanBarcode = assetDialog.findViewById(R.id.btn_id_scan_barcode);
        scanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ScanBarCodeForAsset.class);
                // Request code 1001 sends the scanned code back to onActivityResult, which writes
                // it into et_id_asset_barcode of this dialog.
                startActivityForResult(i, 1001);
            }
        });

        final EditText et_id_asset_serial_num = assetDialog.findViewById(R.id.et_id_asset_serial_num);
        // Stored in the field, not a local variable, so that onActivityResult can reach the field
        // after the scanner returns.
        et_id_asset_barcode = assetDialog.findViewById(R.id.et_id_barcode);

        if (isScan) {
            et_id_asset_barcode.setText(scanCode);
        }

        final EditText et_id_asset_details = assetDialog.findViewById(R.id.et_id_asset_details);
        // This dialog stores its spinner in the descriptionSpinner field. openAssetDialog uses a
        // local spinner of the same name instead.
        descriptionSpinner = assetDialog.findViewById(R.id.sp_id_asset_description);
        final Spinner sp_id_asset_type = assetDialog.findViewById(R.id.sp_id_asset_type);
        final Spinner sp_id_asset_stream = assetDialog.findViewById(R.id.sp_id_asset_stream);
        final Spinner sp_id_asset_age = assetDialog.findViewById(R.id.sp_id_asset_age);
        final ArrayList<Assets> assetDescs = new ArrayList<>();

        // Copies the activity's stream entries into an array. Its indexes match the spinner
        // positions one to one, so the listener can read streamDatas[position].
        final String[] streamDatas = new String[activity.assetStreamDropDowns.size()];
        for (int i = 0; i < activity.assetStreamDropDowns.size(); i++) {
            streamDatas[i] = activity.assetStreamDropDowns.get(i).getAsset_stream();
        }

        final String[] ageList = new String[activity.assetAgeDropdown.size()];
        for (int i = 0; i < activity.assetAgeDropdown.size(); i++) {
            ageList[i] = activity.assetAgeDropdown.get(i).getAssetAge();
        }

        final ArrayList<Assets> assetTypeList = new ArrayList<>();
        // Gives one entry per distinct asset type, in order of first appearance. The type
        // spinner's position therefore indexes this list.
        final ArrayList<Assets> finalAssetTypesList = getAssetTypes(); // Get only unique categories
        // The list is wrapped in a one-element array so the anonymous listeners can reach it. Its
        // contents are changed in place, and the slot is never reassigned.
        final ArrayList<Assets>[] assetDescsList = new ArrayList[]{new ArrayList<>()};

        // Setting asset categories
        AssetCategoryAdapter assetCategoryAdapter = new AssetCategoryAdapter(getContext(), finalAssetTypesList);

        sp_id_asset_type.setAdapter(assetCategoryAdapter);

        // The adapter wraps the same list object that the type listener clears and refills.
        // Calling notifyDataSetChanged is then enough to show the new descriptions without setting
        // a new adapter.
        final AssetDescriptionAdapter assetDescriptionAdapterMain = new AssetDescriptionAdapter(getContext(), assetDescsList[0]);
        descriptionSpinner.setAdapter(assetDescriptionAdapterMain);

        ArrayAdapter<String> adapterStream = new ArrayAdapter<String>(getContext(), R.layout.layout_spinner_item_black, streamDatas);
        adapterStream.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_asset_stream.setAdapter(adapterStream);

        ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(getContext(), R.layout.layout_spinner_item_black, ageList);
        adapterAge.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_asset_age.setAdapter(adapterAge);

        descriptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a description also picks the asset id sent to the server and fills the
                // details text from that entry.
                selectedAssetDescription = assetDescsList[0].get(position).getDescription();
                selectedAssetId = assetDescsList[0].get(position).getAssetId();
                et_id_asset_details.setText(assetDescsList[0].get(position).getDetails());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_id_asset_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedAssetType = finalAssetTypesList.get(position).getAssetType();

                // The type listener also runs for the first item when the spinner is first laid
                // out. The description list is therefore filled for the first type before the user
                // touches anything.
                assetDescsList[0].clear();
                assetDescsList[0].addAll(getAssetDescriptions(finalAssetTypesList.get(position).getAssetType()));

                assetDescriptionAdapterMain.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_id_asset_stream.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner was built from streamDatas, so its positions match that array's
                // indexes one to one.
                selectedAssetStream = streamDatas[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_id_asset_age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedAge = ageList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button btn_id_add_asset = assetDialog.findViewById(R.id.btn_id_add_asset);
        btn_id_add_asset.setTypeface(semiboldTypeFace);

        btn_id_add_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // The description and asset id are read again from the selected row just before the
                // task starts, instead of relying only on the description listener. The other
                // selected* fields keep what their listeners last wrote.
                selectedAssetDescription = assetDescsList[0].get((int) descriptionSpinner.getSelectedItemId()).getDescription();
                selectedAssetId = assetDescsList[0].get((int) descriptionSpinner.getSelectedItemId()).getAssetId();
                AddAssetAsync addAsset = new AddAssetAsync(et_id_asset_serial_num.getText().toString(), et_id_asset_barcode.getText().toString());
                addAsset.execute();

                // The form closes at once. The progress dialog shown above stays up until
                // AddAssetAsync dismisses it in its callback or on failure.
                assetDialog.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assetDialog.dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams = assetDialog.getWindow().getAttributes();
        // The size is set as a share of the screen. On a 2000 x 1080 pixel screen the height
        // becomes (int)(2000 * 0.85) = 1700 and the width (int)(1080 * 0.95) = 1026.
        layoutParams.height = (int) (((double) CommonFunctions.getDeviceMetrics(getContext()).heightPixels) * 0.85);
        layoutParams.width = (int) (((double) CommonFunctions.getDeviceMetrics(getContext()).widthPixels) * 0.95);
        assetDialog.show();
    }

    /**
     * Opens the same form layout as addAssetDialog, prefilled from an existing asset. It shows the
     * scan-code row, hides the barcode entry row, and adds a move button. Update runs
     * AddAssetAsync with the asset's own scan code and the typed serial number. Move opens
     * locatiosSearchDialog and passes this dialog so it can be closed later.
     */
    public void openAssetDialog(final Assets assets) {
        // A one-element array serves as a mutable flag inside the listener. It marks the first
        // description selection, which comes from the prefill, not from the user.
        boolean[] isFirstTime = new boolean[]{true};
        final Typeface boldTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        final Typeface semiboldTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");
        final Dialog assetDialog = new Dialog(getContext());
        assetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        assetDialog.setCanceledOnTouchOutside(false);
        assetDialog.setContentView(R.layout.layout_add_asset_dialog);

        LinearLayout codeLayout = assetDialog.findViewById(R.id.ll_id_scan_code);
        codeLayout.setVisibility(View.VISIBLE);

        TextView tv_close = assetDialog.findViewById(R.id.close);
        tv_close.setTypeface(boldTypeFace);
        final TextView tv_id_description_header = assetDialog.findViewById(R.id.tv_id_description_header);
        final TextView tv_id_asset_type = assetDialog.findViewById(R.id.tv_id_asset_type);
        final TextView tv_id_asset_stream = assetDialog.findViewById(R.id.tv_id_asset_stream_header);
        final TextView tv_id_asset_age = assetDialog.findViewById(R.id.tv_id_asset_age_header);
        final TextView tv_id_asset_serial_num = assetDialog.findViewById(R.id.tv_id_asset_serial_num);
        final TextView tv_id_asset_scan_code = assetDialog.findViewById(R.id.tv_id_asset_scan_code);
        final TextView tv_id_asset_details = assetDialog.findViewById(R.id.tv_id_asset_details);

        tv_id_description_header.setTypeface(boldTypeFace);
        tv_id_asset_type.setTypeface(boldTypeFace);
        tv_id_asset_stream.setTypeface(boldTypeFace);
        tv_id_asset_age.setTypeface(boldTypeFace);
        tv_id_asset_serial_num.setTypeface(boldTypeFace);
        tv_id_asset_scan_code.setTypeface(boldTypeFace);
        tv_id_asset_details.setTypeface(boldTypeFace);

        LinearLayout barcodeLayout = assetDialog.findViewById(R.id.ll_id_barcode_layout);
        // Hidden because an existing asset keeps its scan code, which is shown read-only-style in
        // the scan-code row made visible above.
        barcodeLayout.setVisibility(View.GONE);

        Button scanBarcode = assetDialog.findViewById(R.id.btn_id_scan_barcode);
        scanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ScanBarCodeForAsset.class);
                startActivityForResult(i, 1001);
            }
        });

        final EditText et_id_asset_serial_num = assetDialog.findViewById(R.id.et_id_asset_serial_num);
        // The serial number, scan code and details start with the asset's stored values.
        et_id_asset_serial_num.setText(assets.getSerialNumber());
        et_id_asset_barcode = assetDialog.findViewById(R.id.et_id_barcode);
        final EditText et_id_asset_scan_code = assetDialog.findViewById(R.id.et_id_asset_scan_code);
        et_id_asset_scan_code.setText(assets.getScan_code());
        final EditText et_id_asset_details = assetDialog.findViewById(R.id.et_id_asset_details);
        et_id_asset_details.setText(assets.getDetails());
        final Spinner descriptionSpinner = assetDialog.findViewById(R.id.sp_id_asset_description);
        final Spinner sp_id_asset_type = assetDialog.findViewById(R.id.sp_id_asset_type);
        final Spinner sp_id_asset_stream = assetDialog.findViewById(R.id.sp_id_asset_stream);
        final Spinner sp_id_asset_age = assetDialog.findViewById(R.id.sp_id_asset_age);
        final ArrayList<Assets> assetDescs = new ArrayList<>();

        final String[] streamDatas = new String[activity.assetStreamDropDowns.size()];
        for (int i = 0; i < activity.assetStreamDropDowns.size(); i++) {
            streamDatas[i] = activity.assetStreamDropDowns.get(i).getAsset_stream();
        }

        final String[] ageList = new String[activity.assetAgeDropdown.size()];
        for (int i = 0; i < activity.assetAgeDropdown.size(); i++) {
            ageList[i] = activity.assetAgeDropdown.get(i).getAssetAge();
        }

        final ArrayList<Assets> assetTypeList = new ArrayList<>();
        final ArrayList<Assets> finalAssetTypesList = getAssetTypes(); // Get only unique categories
        final ArrayList<Assets>[] assetDescsList = new ArrayList[]{new ArrayList<>()};

        // Setting asset categories
        AssetCategoryAdapter assetCategoryAdapter = new AssetCategoryAdapter(getContext(), finalAssetTypesList);

        sp_id_asset_type.setAdapter(assetCategoryAdapter);

        final AssetDescriptionAdapter assetDescriptionAdapterMain = new AssetDescriptionAdapter(getContext(), assetDescsList[0]);
        descriptionSpinner.setAdapter(assetDescriptionAdapterMain);

        ArrayAdapter<String> adapterStream = new ArrayAdapter<String>(getContext(), R.layout.layout_spinner_item_black, streamDatas);
        adapterStream.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_asset_stream.setAdapter(adapterStream);

        ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(getContext(), R.layout.layout_spinner_item_black, ageList);
        adapterAge.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_asset_age.setAdapter(adapterAge);

        descriptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first selection event comes from the prefill, so it only fills details and
                // leaves selectedAssetDescription and selectedAssetId as they were. Every later
                // selection is the user's, and it updates both.
                if (!isFirstTime[0]) {
                    selectedAssetDescription = assetDescsList[0].get(position).getDescription();
                    selectedAssetId = assetDescsList[0].get(position).getAssetId();
                }

                et_id_asset_details.setText(assetDescsList[0].get(position).getDetails());
                isFirstTime[0] = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_id_asset_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedAssetType = finalAssetTypesList.get(position).getAssetType();

                assetDescsList[0].clear();
                assetDescsList[0].addAll(getAssetDescriptions(finalAssetTypesList.get(position).getAssetType()));

                assetDescriptionAdapterMain.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_id_asset_stream.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedAssetStream = streamDatas[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_id_asset_age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedAge = ageList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        selectedAssetDescription = assets.getDescription();
        selectedAssetId = assets.getAssetId();

        // Sets values
        if (assets.getAssetType() != null && !assets.getAssetType().equals("")) {
            // The type listener fires only later, during layout. The description list is therefore
            // filled here directly, so getIndexOfDesc has this type's entries to search on the
            // next line.
            sp_id_asset_type.setSelection(getIndex(sp_id_asset_type, assets.getAssetType()));
            assetDescsList[0].clear();
            assetDescsList[0].addAll(getAssetDescriptions(assets.getAssetType()));

            assetDescriptionAdapterMain.notifyDataSetChanged();
        }

        if (assets.getDescription() != null && !assets.getDescription().equals("")) {
            // An empty or null description leaves the spinner on its first entry.
            descriptionSpinner.setSelection(getIndexOfDesc(descriptionSpinner, assets.getDescription()));
        }

        if (assets.getAge() != null && !assets.getAge().equals("")) {
            // ArrayAdapter.getPosition gives -1 when the stored age or stream is not one of the
            // current choices.
            sp_id_asset_age.setSelection(adapterAge.getPosition(assets.getAge()));
        }

        if (assets.getStream() != null && !assets.getStream().equals("")) {
            sp_id_asset_stream.setSelection(adapterStream.getPosition(assets.getStream()));
        }

        Button btn_add_asset = assetDialog.findViewById(R.id.btn_id_add_asset);
        btn_add_asset.setText("Update Asset");
        btn_add_asset.setTypeface(semiboldTypeFace);

        btn_add_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();

                // The scan code is taken from the asset, not from the form. The other values come
                // from the shared selected* fields at the moment the task runs.
                AddAssetAsync addAsset = new AddAssetAsync(et_id_asset_serial_num.getText().toString(), assets.getScan_code());
                addAsset.execute();

                assetDialog.dismiss();
            }
        });

        Button btn_move = assetDialog.findViewById(R.id.btn_id_move_location);
        btn_move.setVisibility(View.VISIBLE);
        btn_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form dialog is passed along so the location dialog can close it once a move
                // is started.
                locatiosSearchDialog(assets, assetDialog);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assetDialog.dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams = assetDialog.getWindow().getAttributes();
        layoutParams.height = (int) (((double) CommonFunctions.getDeviceMetrics(getContext()).heightPixels) * 0.85);
        layoutParams.width = (int) (((double) CommonFunctions.getDeviceMetrics(getContext()).widthPixels) * 0.95);
        assetDialog.show();
    }

    /**
     * Returns the position of the first spinner item whose asset type equals myString, ignoring
     * case. It returns 0 when nothing matches, so an unknown type selects the first item.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;

        int count = spinner.getCount();
        for (int i = 0; i < spinner.getCount(); i++) {
            Assets assets = (Assets) spinner.getItemAtPosition(i);
            // For example, with items typed "Chair" and "Desk", the string "desk" matches at i =
            // 1, so the method returns 1.
            if (assets.getAssetType().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Works like getIndex but compares descriptions, again ignoring case. It also falls back to 0
     * when nothing matches.
     */
    private int getIndexOfDesc(Spinner spinner, String myString) {
        int index = 0;

        int count = spinner.getCount();
        for (int i = 0; i < spinner.getCount(); i++) {
            Assets assets = (Assets) spinner.getItemAtPosition(i);
            if (assets.getDescription().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void getAssetData() {
        final StringRequest request = new StringRequest(Request.Method.POST, Constants.KgetAssets_dropdown, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equals("success")) {
                        JSONArray assetsArray = object.getJSONArray("assets");
                        for (int i = 0; i < assetsArray.length(); i++) {
                            JSONObject assetsObject = assetsArray.getJSONObject(i);
                            Assets assets = new Assets();
                            assets.setAssetId(assetsObject.getString("asset_id"));
                            assets.setDelete_status(assetsObject.getString("delete_status"));
                            assets.setBarcode(assetsObject.getString("barcode"));
                            assets.setDescription(assetsObject.getString("description"));
                            assets.setStream(assetsObject.getString("stream"));
                            assets.setAge(assetsObject.getString("age"));
                            assets.setAssetType(assetsObject.getString("asset_type"));
                            assets.setLastCount(assetsObject.getString("last_count"));
                            assets.setLocationId(assetsObject.getString("location_id"));

                            if (assets.getDelete_status().equals("0")) {
                                assetsDropDowns.add(assets);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Reloads the asset list for the current user and location. The old rows are cleared before
     * the request is sent, and the ListView gets a new adapter only when the server answers with
     * status "success".
     */
    public void getAssetList() {
        // The progress dialog stays up until the response or error callback dismisses it.
        progressDialog.show();
        assetsList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        final StringRequest request = new StringRequest(Request.Method.POST, Constants.KgetAssets_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equals("success")) {
                        JSONArray assetsArray = object.getJSONArray("assets_list");
                        for (int i = 0; i < assetsArray.length(); i++) {
                            JSONObject assetsObject = assetsArray.getJSONObject(i);
                            Assets assets = new Assets();

                            assets.setAssetCountId(assetsObject.getString("asset_count_id"));
                            assets.setAssetId(assetsObject.getString("asset_id"));
                            assets.setDelete_status(assetsObject.getString("delete_status"));
                            assets.setRemovedStatus(assetsObject.getString("removed"));

                            assets.setScan_code(assetsObject.getString("scan_code"));

                            assets.setDescription(assetsObject.getString("description"));
                            assets.setStream(assetsObject.getString("stream"));
                            assets.setAge(assetsObject.getString("age"));
                            assets.setAssetType(assetsObject.getString("asset_type"));
                            assets.setLastCount(assetsObject.getString("last_count"));
                            assets.setLocationId(assetsObject.getString("location_id"));
                            assets.setSerialNumber(assetsObject.getString("serial_number"));

                            // Only rows with delete_status "0" and removed "0" are shown. For
                            // example, a row with delete_status "0" and removed "1" is dropped.
                            if (assets.getDelete_status().equals("0")) {
                                if (assets.getRemovedStatus().equals("0")) {
                                    assetsList.add(assets);
                                }
                            }
                        }

                        // The adapter is rebuilt only on "success". Any other status leaves the
                        // list view holding its previous adapter.
                        showAssetListView();
                    }
                } catch (JSONException e) {
                    // A missing key or bad JSON stops parsing at that row. Rows added before it
                    // stay in assetsList, but showAssetListView is not reached.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
                progressDialog.dismiss();
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The list is scoped by user and location, so switching the checked-in location
                // changes which assets appear.
                params.put("user_id", String.valueOf(user_id));
                params.put("location_id", String.valueOf(location_id_sharedprefernce));
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(request);
    }

    private String[] getDescription() {
        final String[] description = new String[activity.assetsDropDowns.size()];
        for (int i = 0; i < activity.assetsDropDowns.size(); i++) {
            description[i] = activity.assetsDropDowns.get(i).getDescription();
        }

        return description;
    }

    private String[] getAssetCategories() {
        final String[] category = new String[activity.assetsDropDowns.size()];
        for (int i = 0; i < activity.assetsDropDowns.size(); i++) {
            category[i] = activity.assetsDropDowns.get(i).getAssetType();
        }

        return category;
    }

    /**
     * Handles the two scan request codes. 1001 fills the barcode field of the latest dialog. 1002
     * looks up an existing asset by scan code. Both show "Success" whenever the scanner returns
     * RESULT_OK, even when no extras came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    Bundle bundle = intent.getExtras();

                    if (bundle != null) {
                        String assetBarcode = bundle.getString("barcode");
                        // The field is null until a dialog has been opened once. After a dialog
                        // closes, it still points at that dialog's field.
                        if (et_id_asset_barcode != null) {
                            et_id_asset_barcode.setText(assetBarcode);
                        }
                    }
                }
                Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    Bundle bundle = intent.getExtras();

                    if (bundle != null) {
                        String assetBarcode = bundle.getString("barcode");
                        ArrayList<Assets> assets = new ArrayList<>();
                        // The list may contain several assets with the same scan code. Only the
                        // first match is counted below.
                        assets = getSerialNumbers(assetBarcode);

                        // An unknown code offers to add a new asset with that code prefilled. A
                        // known code is counted at once, with no dialog in between.
                        if (assets.size() == 0) {
                            openScanCodeErrorPopup(assetBarcode);
                        } else {
                            progressDialog.show();
                            UpdateScannedAssetAsync updateScannedAssetAsync = new UpdateScannedAssetAsync(assets.get(0), false);
                            updateScannedAssetAsync.execute();
                        }
                    }
                }
                Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns every loaded asset whose scan code equals scanCode exactly, with case counted. An
     * empty result means the code is not on the current list.
     */
    private ArrayList<Assets> getSerialNumbers(String scanCode) {
        ArrayList<Assets> serialNumbers = new ArrayList<>();
        for (int i = 0; i < assetsList.size(); i++) {
            if (scanCode.equals(assetsList.get(i).getScan_code())) {
                serialNumbers.add(assetsList.get(i));
            }
        }

        return serialNumbers;
    }

    private void openScanAssetDialog(final ArrayList<Assets> serialNumList) {
        final Typeface boldTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        final Typeface semiboldTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");
        final Dialog scanAssetDialog = new Dialog(getContext());
        scanAssetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scanAssetDialog.setCanceledOnTouchOutside(false);
        scanAssetDialog.setContentView(R.layout.layout_dialog_scan_asset);

        TextView tv_close = scanAssetDialog.findViewById(R.id.close);
        tv_close.setTypeface(boldTypeFace);

        TextView tv_id_serial_number_header = scanAssetDialog.findViewById(R.id.tv_id_serial_number_header);
        tv_id_serial_number_header.setTypeface(boldTypeFace);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanAssetDialog.dismiss();
            }
        });

        final String[] serialNums = new String[serialNumList.size()];
        for (int i = 0; i < serialNumList.size(); i++) {
            serialNums[i] = serialNumList.get(i).getSerialNumber();
        }

        final Spinner sp_id_asset_serial_num = scanAssetDialog.findViewById(R.id.sp_id_asset_serial_num);

        ArrayAdapter<String> adapterSerialNums = new ArrayAdapter<String>(getContext(), R.layout.layout_spinner_item_black, serialNums);
        adapterSerialNums.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_asset_serial_num.setAdapter(adapterSerialNums);

        sp_id_asset_serial_num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                scannedAsset = serialNumList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button btn_id_add_asset = scanAssetDialog.findViewById(R.id.btn_id_add_asset);
        btn_id_add_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scannedAsset != null) {
                    progressDialog.show();
                    scanAssetDialog.dismiss();
                    UpdateScannedAssetAsync updateScannedAssetAsync = new UpdateScannedAssetAsync(scannedAsset, false);
                    updateScannedAssetAsync.execute();
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                    builder.setMessage("No Assets Found")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    android.app.AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }
        });

        WindowManager.LayoutParams layoutParams = scanAssetDialog.getWindow().getAttributes();
        layoutParams.width = (int) (((double) CommonFunctions.getDeviceMetrics(getContext()).widthPixels) * 0.95);
        scanAssetDialog.show();
    }

    /**
     * Asks whether an unknown scanned code should be added. Yes opens addAssetDialog in scan mode
     * with the code prefilled; No just closes the prompt.
     */
    private void openScanCodeErrorPopup(final String scanCode) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setMessage("Asset not found, would you like to add this")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        addAssetDialog(true, scanCode);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.dismiss();
                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.show();

        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        Button pbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    private void setAssetDescription(String assetBarcode) {
        String assetDescription = "";
        for (int barcodeList = 0; barcodeList < activity.assetsDropDowns.size(); barcodeList++) {
            if (assetBarcode.equals(activity.assetsDropDowns.get(barcodeList).getBarcode())) {
                assetDescription = (activity.assetsDropDowns.get(barcodeList).getDescription());
            }
        }
        if (descriptionAdapter != null && descriptionSpinner != null) {
            int spinnerPosition = descriptionAdapter.getPosition(assetDescription);
            descriptionSpinner.setSelection(spinnerPosition);
        }
    }

    private void appendData(Spinner descriptionSpinner, Spinner sp_id_asset_type, Spinner sp_id_asset_stream, Spinner sp_id_asset_age,
                            ArrayAdapter descriptionAdapter, ArrayAdapter typeAdapter, ArrayAdapter adapterStream, ArrayAdapter adapterAge,
                            Assets assets) {
        if (typeAdapter != null && assets.getAssetType() != null && !assets.getAssetType().equals("")) {
            int spinnerPosition = typeAdapter.getPosition(assets.getAssetType());
            sp_id_asset_type.setSelection(spinnerPosition);
        }

        if (descriptionAdapter != null && assets.getDescription() != null && !assets.getDescription().equals("")) {
            int spinnerPosition = descriptionAdapter.getPosition(assets.getDescription());
            descriptionSpinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Lets the user pick a target location by typing, then moves the asset there. Save works only
     * once selectedLocationId is set. It then closes this dialog and the asset dialog passed in,
     * and starts UpdateScannedAssetAsync in move mode.
     */
    public void locatiosSearchDialog(final Assets assets, final Dialog alertDialog) {
        selectedLocationId = "";
        AlertDialog.Builder alertDialogBuilderComment = new AlertDialog.Builder(getContext(),
                R.style.question_dialog);
        LayoutInflater inflaterComment = getActivity().getLayoutInflater();
        View convertViewComment = inflaterComment.inflate(
                R.layout.sales_location_search_dialog, null);
        alertDialogBuilderComment.setView(convertViewComment);
        alertDialogBuilderComment.setCancelable(false);

        AutoCompleteTextView searchEdit = convertViewComment.findViewById(R.id.actionbar_search_edittext);
        // Suggestions come from the app-wide location list held by AppController, not from a
        // request made here.
        final ArrayList<MapDataObject> finalLocation_search_array = AppController.getInstance().getAllLocationsList();
        Log.e("location_search_array", finalLocation_search_array.size() + "...,,,,,,,,,,,,,,,,");
        final LocationSearchAdapter adapter = new LocationSearchAdapter(getActivity(), R.layout.location_search_row, finalLocation_search_array);
        searchEdit.setAdapter(adapter);
        // A threshold of 1 shows suggestions after the first typed character.
        searchEdit.setThreshold(1);

        searchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                MapDataObject mapDataObject = finalLocation_search_array.get(pos);
                // The chosen location id is stored as text, because it is sent as a form value in
                // move_locationid.
                selectedLocationId = String.valueOf(mapDataObject.getLocation_id());
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the adapter on the whole current text.
                adapter.getFilter().filter(s);
            }
        });

        Button btnCancel = convertViewComment.findViewById(R.id.canel_button);
        Button btnSave = convertViewComment.findViewById(R.id.go_to_save);
        final AlertDialog alertDialogComment = alertDialogBuilderComment.create();
        alertDialogComment.setTitle(Html
                .fromHtml("<font color="
                        + getResources().getString(R.string.alert_dilaog_title_color)
                        + ">Select A Location</font>"));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogComment.cancel();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id means nothing has been picked yet. The dialog stays open, and a
                // toast asks for a location.
                if (!selectedLocationId.isEmpty()) {
                    alertDialogComment.cancel();
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }

                    progressDialog.show();
                    UpdateScannedAssetAsync updateScannedAssetAsync = new UpdateScannedAssetAsync(assets, true);
                    updateScannedAssetAsync.execute();
                } else {
                    Toast.makeText(getContext(), "Please select a location...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialogComment.show();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the user can start typing into the search field at
        // once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Removes duplicate types from the activity's dropdown entries, keeping the first entry seen
     * for each type. For example, entries typed A, B, A, C give [A (first), B, C]. Each new entry
     * is compared with every kept one, and the comparison counts case.
     */
    private ArrayList<Assets> getAssetTypes() {
        ArrayList<Assets> assetTypes = new ArrayList<>();

        for (int i = 0; i < activity.assetsDropDowns.size(); i++) {
            // The first entry is always kept, because there is nothing yet to compare it against.
            if (assetTypes.size() == 0) {
                assetTypes.add(activity.assetsDropDowns.get(i));
            } else {
                boolean isExisting = false;
                for (int x = 0; x < assetTypes.size(); x++) {
                    if (assetTypes.get(x).getAssetType().equals(activity.assetsDropDowns.get(i).getAssetType())) {
                        isExisting = true;
                    }
                }

                if (!isExisting) {
                    assetTypes.add(activity.assetsDropDowns.get(i));
                }
            }
        }

        return assetTypes;
    }

    /**
     * Returns every dropdown entry whose type equals assetType exactly, with case counted, in the
     * activity's order. This list is what the description spinner shows after a type is chosen.
     */
    private ArrayList<Assets> getAssetDescriptions(String assetType) {
        ArrayList<Assets> assetsList = new ArrayList<>();
        for (int i = 0; i < activity.assetsDropDowns.size(); i++) {
            // For example, for type "Desk", entries typed "Desk", "Chair" and "Desk" give the
            // first and third. An entry typed "desk" would not match.
            if (activity.assetsDropDowns.get(i).getAssetType().equals(assetType)) {
                assetsList.add(activity.assetsDropDowns.get(i));
            }
        }

        return assetsList;
    }
}
