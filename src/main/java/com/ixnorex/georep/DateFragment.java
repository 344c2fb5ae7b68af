/*
 * Builds a two-level list of years and months from server replies and turns a month tap into a
 * switch to the division view. onCreateView creates the adapter first, then either adds the single
 * argument year or requests every year. Each added year gets an empty group at once and its own
 * month request, whose reply fills that group. yearList is the one list shared by the adapter, the
 * tap handler and the reply callbacks, and it is always changed in place.
 */
package com.ixnorex.georep;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.ChildInfo;
import com.ixnorex.georep.DataObject.GroupInfo;
import com.ixnorex.georep.adapter.CustomYearAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Month picker of the sales dashboard, put in fragment_frame by SaleFragment: the years with sales
 * data (Kget_year; only the "year" argument when one is given), each with its months (Kget_month),
 * in CustomYearAdapter. A picked month becomes AppController's sales year and month, and
 * DivFragment shows that month's figures ("years" and "month" arguments): SaleFragment would set
 * the current month again when it builds its view.
 */
public class DateFragment extends Fragment {

    /**
     * Backing list for CustomYearAdapter; groups appear in the order addYear is called, whatever
     * order the month replies come back in.
     */
    ArrayList<GroupInfo> yearList = new ArrayList<>();
    CustomYearAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_date, container, false);
        ExpandableListView yearListView = (ExpandableListView) root.findViewById(R.id.date_year_list);
        // The adapter must exist before addYear runs, since addYear notifies it right away.
        adapter = new CustomYearAdapter(getContext(), yearList);
        yearListView.setAdapter(adapter);
        yearListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Both positions index yearList directly, so a month can only be tapped after its
                // group's reply has added it.
                String year = yearList.get(groupPosition).getName();
                String month = yearList.get(groupPosition).getProductList().get(childPosition).getName();
                AppController.getInstance().setSalesYear(year);
                AppController.getInstance().setSalesMonth(month);

                DivFragment divFragment = new DivFragment();
                Bundle bundle = new Bundle();
                bundle.putString("years", year);
                bundle.putString("month", month);
                divFragment.setArguments(bundle);
                // replace without addToBackStack drops this picker, so Back does not return to it.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_frame, divFragment);
                fragmentTransaction.commit();
                return true;
            }
        });

        String year = getArguments() != null ? getArguments().getString("year") : null;
        if (year != null) {
            addYear(year);
        } else {
            // With no stored client_id, the default 0 is sent as "0".
            final int client_id = getContext().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).getInt("client_id", 0);
            post(Constants.Kget_year, "client_id", String.valueOf(client_id), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A reply without "Year", or an element without "data-year", throws; years
                        // parsed before that point stay listed, and the rest are dropped once the
                        // stack trace is printed.
                        JSONArray years = new JSONObject(response).getJSONArray("Year");
                        for (int i = 0; i < years.length(); i++) {
                            addYear(years.getJSONObject(i).getString("data-year"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return root;
    }

    /** Lists the year and asks for its months. */
    void addYear(String year) {
        // The group gets an empty month list before the request, so the year shows at once and the
        // reply has a list to append to.
        final GroupInfo group = new GroupInfo();
        group.setName(year);
        group.setProductList(new ArrayList<ChildInfo>());
        yearList.add(group);
        adapter.notifyDataSetChanged();
        // group is final, so this callback fills the very group added here even when other years'
        // replies land first.
        post(Constants.Kget_month, "year", year, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Months are appended in reply order, and nothing removes duplicates, so a
                    // repeated "data_month" shows twice.
                    JSONArray months = new JSONObject(response).getJSONArray("Month");
                    for (int i = 0; i < months.length(); i++) {
                        ChildInfo month = new ChildInfo();
                        month.setName(months.getJSONObject(i).getString("data_month"));
                        group.getProductList().add(month);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends one form field by POST; key and value are final because getParams reads them only
     * later, when Volley builds the body.
     */
    void post(String url, final String key, final String value, Response.Listener<String> listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged: the year or month list simply stays as it was, and
                // there is no retry.
                VolleyLog.e("Error.Response", error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(key, value);
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }
}
