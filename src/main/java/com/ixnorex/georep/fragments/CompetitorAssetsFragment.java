/*
 * Shows the competitor assets recorded for the current location and lets the user add a new one.
 * onCreateView reads the user, client and location ids from SharedPreferences, wires the views,
 * then posts a Volley request whose JSON reply is filtered and bound to the list. The add button
 * opens a form dialog whose spinners are filled from dropdown lists held by the host activity.
 * Submitting copies the form values into fields that an AsyncTask then posts with Apache
 * HttpClient, and a successful reply offers an OK that reloads the list. Both requests share one
 * progress dialog.
 */
package com.ixnorex.georep.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.ixnorex.georep.adapter.AssetCategoryAdapter;
import com.ixnorex.georep.adapter.CompetitorAssetAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Assets;
import com.ixnorex.georep.model.CompetitorAsset;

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

public class CompetitorAssetsFragment extends Fragment {

    /**
     * Created in initViews and shown and dismissed by both the list request and the add task, so
     * initViews must run before getAssetList.
     */
    ProgressDialog progressDialog;
    Button addCompetitorAssetButton;
    CompetitorAssetAdapter adapter;
    ListView competitorAssetListview;
    /**
     * Location id read from the check-out preferences, defaulting to 0 when the key is absent, and
     * sent with both the list request and the add request.
     */
    int location_id_sharedprefernce;
    /**
     * Host activity, cast in initViews; the dialog reads its assetAgeDropdown and assetsDropDowns
     * lists, so the fragment must sit in an AssetManagerActivity or the cast throws
     * ClassCastException.
     */
    AssetManagerActivity activity;
    /**
     * Backing list for the ListView, cleared at the start of every reload and refilled from the
     * server reply.
     */
    ArrayList<CompetitorAsset> competitorAssetArrayList = new ArrayList<>();
    int user_id;
    int client_id;
    /**
     * These four fields carry the last submitted form values from the dialog's click handler,
     * which sets them on the UI thread before starting the task, to doInBackground, which reads
     * them.
     */
    String type = "";
    String description = "";
    String age = "";
    String serialNumber = "";

    /**
     * Holds the raw reply text of the last add request; doInBackground returns it to
     * onPostExecute.
     */
    String result;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competitor_assets, container, false);
        // Ids must be loaded before getAssetList runs, because its request parameters read user_id
        // and location_id_sharedprefernce.
        getSharedPrefs();
        initViews(view);

        // Runs after initViews because it shows progressDialog and binds results to the ListView
        // created there.
        getAssetList();

        return view;
    }

    private void getSharedPrefs() {
        // Missing keys fall back to 0, so a user who never logged in or checked in sends ids of 0
        // rather than failing here.
        SharedPreferences shared_pref_get_login_details = getActivity().getSharedPreferences(Constants.appName, Activity.MODE_PRIVATE);
        user_id = shared_pref_get_login_details.getInt("id", 0);
        client_id = shared_pref_get_login_details.getInt("client_id", 0);
        SharedPreferences shared_get_check_out = getActivity().getSharedPreferences(Constants.check_out, Activity.MODE_PRIVATE);
        location_id_sharedprefernce = shared_get_check_out.getInt("location_id", 0);
        Log.d("AssetFragment", "doInBac: " + location_id_sharedprefernce);
    }

    private void initViews(View view) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait..");
        activity = (AssetManagerActivity) getContext();
        competitorAssetListview = (ListView) view.findViewById(R.id.lv_id_competitor_asset);
        addCompetitorAssetButton = (Button) view.findViewById(R.id.btn_id_add_competitor_asset);
        addCompetitorAssetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              addCompetitorAssetDialog();
            }
        });
    }

    private void showAssetListView() {
        adapter = new CompetitorAssetAdapter(getContext(), competitorAssetArrayList);
        competitorAssetListview.setAdapter(adapter);
    }

    /**
     * Builds and shows the add form: type and age spinners filled from the host activity's lists,
     * two text fields, a submit button that starts AddCompetitorAssetAsync and a close label that
     * only dismisses.
     */
    private void addCompetitorAssetDialog(){
        // Typefaces are loaded from the assets folder each time the dialog opens; createFromAsset
        // throws if a named font file is absent.
        final Typeface latoBold = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        final Typeface latoSemibold = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");
        final Dialog assetDialog = new Dialog(getContext());
        assetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        assetDialog.setCanceledOnTouchOutside(false);
        assetDialog.setContentView(R.layout.layout_add_competitor_asset_dialog);

        TextView close = (TextView)assetDialog.findViewById(R.id.close);
        close.setTypeface(latoBold);
        TextView tv_id_description = (TextView)assetDialog.findViewById(R.id.tv_id_description_header);
        TextView tv_id_asset_type = (TextView)assetDialog.findViewById(R.id.tv_id_asset_type);
        TextView tv_id_asset_serial_num = (TextView)assetDialog.findViewById(R.id.tv_id_asset_serial_num);
        TextView tv_id_asset_age = (TextView)assetDialog.findViewById(R.id.tv_id_asset_age_header);
        tv_id_description.setTypeface(latoBold);
        tv_id_asset_type.setTypeface(latoBold);
        tv_id_asset_serial_num.setTypeface(latoBold);
        tv_id_asset_age.setTypeface(latoBold);

        final Spinner sp_id_asset_type = (Spinner)assetDialog.findViewById(R.id.sp_id_asset_type);
        final Spinner sp_id_asset_age = (Spinner)assetDialog.findViewById(R.id.sp_id_asset_age);
        // One label per age entry, in the activity's order; three age entries give spinner items
        // at positions 0, 1 and 2.
        final String[] agelist = new String[activity.assetAgeDropdown.size()];
        for (int i = 0; i < activity.assetAgeDropdown.size(); i++) {
            agelist[i] = activity.assetAgeDropdown.get(i).getAssetAge();
        }
        ArrayList<Assets> finalAssetTypesList = new ArrayList<>();
        // The one-element array and the final local taken from it below give the submit listener a
        // reference to the deduplicated type list.
        ArrayList<Assets>[] finalAssetTypesListnew = new ArrayList[1];
        finalAssetTypesList = getAssetTypesList();
        finalAssetTypesListnew[0] = new ArrayList<>();
        finalAssetTypesListnew[0] = finalAssetTypesList;
        // The spinner shows the deduplicated list, so its positions match finalAssetTypesList and
        // not activity.assetsDropDowns.
        sp_id_asset_type.setAdapter(new AssetCategoryAdapter(getContext(), finalAssetTypesList));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),R.layout.layout_spinner_item_black,agelist);
        adapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_asset_age.setAdapter(adapter);

        // Both selection listeners do nothing; the chosen values are read from the spinners only
        // when the form is submitted.
        sp_id_asset_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_id_asset_age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final EditText et_id_asset_description = (EditText)assetDialog.findViewById(R.id.et_id_asset_description);
        final EditText et_id_asset_serial_num = (EditText)assetDialog.findViewById(R.id.et_id_asset_serial_num);
        et_id_asset_description.setTypeface(latoSemibold);
        et_id_asset_serial_num.setTypeface(latoSemibold);
        Button btn_id_add_competitor_asset = (Button)assetDialog.findViewById(R.id.btn_id_add_competitor_asset);
        btn_id_add_competitor_asset.setTypeface(latoSemibold);

        final ArrayList<Assets> finalAssetTypesListnew2 = finalAssetTypesListnew[0];
        btn_id_add_competitor_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                description = et_id_asset_description.getText().toString();
                // The selected item id is cast to int and used as an index into the deduplicated
                // list, and the asset type at that index is what gets sent.
                type = finalAssetTypesListnew2.get((int)sp_id_asset_type.getSelectedItemId()).getAssetType();
                // With an empty age list no item is selected and getSelectedItem returns null, so
                // this call would throw.
                age = sp_id_asset_age.getSelectedItem().toString();
                serialNumber = et_id_asset_serial_num.getText().toString();

                // The form closes and the progress dialog appears before the task starts; the task
                // dismisses the progress dialog when it finishes or fails.
                assetDialog.dismiss();
                progressDialog.show();
                // A new task is created for every submit, since an AsyncTask instance can be
                // executed only once.
                AddCompetitorAssetAsync async = new AddCompetitorAssetAsync();
                async.execute();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                assetDialog.dismiss();
            }
        });




        // Height is set to 75% of the screen height and width to 95% of the screen width; on a
        // 1080 by 1920 screen that gives 1026 by 1440 pixels.
        WindowManager.LayoutParams lp = assetDialog.getWindow().getAttributes();
        lp.height = (int) (CommonFunctions.getDeviceMetrics(getContext()).heightPixels * 0.75);

        WindowManager.LayoutParams lp2 = assetDialog.getWindow().getAttributes();
        lp2.width = (int) (CommonFunctions.getDeviceMetrics(getContext()).widthPixels * 0.95);

        assetDialog.show();
    }


    /**
     * Collects every asset type from the activity's list in order, without removing repeats as
     * getAssetTypesList does.
     */
    private String[] getAssetTypes() {
        String[] assetTypesList = new String[activity.assetsDropDowns.size()];
        for (int i = 0; i < activity.assetsDropDowns.size(); i++) {
            assetTypesList[i] = activity.assetsDropDowns.get(i).getAssetType();
        }
        return assetTypesList;
    }

    /**
     * Reloads the list: shows progress, clears the backing list, posts user_id and location_id,
     * and on a "success" reply rebuilds the rows and sets a new adapter.
     */
    public void getAssetList() {
        progressDialog.show();
        // Clearing before the request means a reload never duplicates rows; the list stays empty
        // until a successful reply is parsed.
        competitorAssetArrayList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Kget_competitor_asset, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than "success" leaves the list empty and skips
                    // showAssetListView.
                    if (jsonObject.getString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("competito_assets_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The outer object is no longer needed once the array is taken, so the
                            // variable is reused for each array element.
                            jsonObject = jsonArray.getJSONObject(i);
                            CompetitorAsset competitorAsset = new CompetitorAsset();
                            competitorAsset.setCompeteter_assets_id(jsonObject.getString("competeter_assets_id"));
                            competitorAsset.setDelete_status(jsonObject.getString("delete_status"));
                            competitorAsset.setAsset_description(jsonObject.getString("asset_description"));
                            competitorAsset.setAsset_type(jsonObject.getString("asset_type"));
                            competitorAsset.setAsset_serialnumber(jsonObject.getString("asset_serialnumber"));
                            competitorAsset.setAsset_age(jsonObject.getString("asset_age"));
                            competitorAsset.setLocation_id(jsonObject.getString("location_id"));

                            // Only entries with delete_status "0" are shown; a reply with statuses
                            // "0", "1", "0" yields two rows.
                            if (competitorAsset.getDelete_status().equals("0")) {
                                competitorAssetArrayList.add(competitorAsset);
                            }
                        }

                        showAssetListView();
                    }
                } catch (JSONException e) {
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
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                params.put("location_id", String.valueOf(location_id_sharedprefernce));
                return params;
            }
        };
        // The request goes on the application-wide queue, and Volley delivers both callbacks on
        // the main thread.
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Returns the activity's asset entries with repeated types removed, keeping the first entry
     * for each type in its original order; types A, B, A, C give A, B, C.
     */
    private ArrayList<Assets> getAssetTypesList() {
        ArrayList<Assets> assetsArrayList = new ArrayList<>();
        for (int i = 0; i < activity.assetsDropDowns.size(); i++) {
            if (assetsArrayList.size() == 0) {
                assetsArrayList.add(activity.assetsDropDowns.get(i));
            } else {
                boolean isalreadyAdded = false;
                for (int j = 0; j < assetsArrayList.size(); j++) {
                    // The comparison is exact and case-sensitive, so types that differ only in
                    // case are both kept.
                    if (assetsArrayList.get(j).getAssetType().equals(activity.assetsDropDowns.get(i).getAssetType())) {
                        isalreadyAdded = true;
                    }
                }
                if (!isalreadyAdded) {
                    assetsArrayList.add(activity.assetsDropDowns.get(i));
                }
            }

        }
        return assetsArrayList;
    }

    /**
     * Inner, non-static task, so it reads the fragment's form fields and ids directly and posts
     * them off the main thread.
     */
    class AddCompetitorAssetAsync extends AsyncTask<Void, Void, String> {

        public AddCompetitorAssetAsync() {
        }

        protected void onProgressUpdate(Void... progress) {
        }

        @Override
        protected String doInBackground(Void... params) {
            // Form fields sent to the add endpoint; the ids are converted to text, so a missing
            // preference is posted as "0".
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("asset_description", description));
            nameValuePairs.add(new BasicNameValuePair("asset_age", age));
            nameValuePairs.add(new BasicNameValuePair("asset_type", type));
            nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("asset_serialnumber", serialNumber));

            result = null;
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(Constants.Kadd_competitor_assets);

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                // result is a field, and it is reset before each request, so if execute throws
                // null is returned.
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } finally {
                // Shutting down the connection manager in finally releases the client's
                // connections whether the request succeeded or threw.
                httpClient.getConnectionManager().shutdown();
            }
            return result;
        }

        /**
         * Runs on the main thread with the text returned by doInBackground, which is null when the
         * request threw.
         */
        protected void onPostExecute(String result) {
            try {
                Log.e("Asset res", result);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The success message is shown only when the status is "success".
                JSONObject jResult = new JSONObject(result);
                String status = jResult.getString(Constants.RESPONSE_STATUS);
                // On any other status the user sees a failure toast and the list is not reloaded.
                if (!"success".equals(status)) {
                    Toast.makeText(getContext(), "Failed to add competitor asset", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The alert cannot be cancelled, so pressing OK is the only way to close it, and
                // OK reloads the list from the server.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Competitor Asset Added Successfully")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getAssetList();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // getButton returns the button only after show has created the dialog's views, so
                // the color is applied after show.
                final Button okBT = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                okBT.setTextColor(getResources().getColor(R.color.dialog_button_color));
            } catch (Exception E) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, "Failed to add competitor asset", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
