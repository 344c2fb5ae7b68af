package com.ixnorex.georep;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnorex.georep.geo_rep_applevel.AppController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Month picker of the sales dashboard, put in fragment_frame by SaleFragment with the "year"
 * argument (the current year when there is none). A picked month becomes AppController's sales
 * year and month, and DivFragment shows that month's figures ("years" and "month" arguments).
 */
public class DateFragment extends Fragment {

    String year;
    ArrayList<String> monthArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_date, container, false);

        Calendar calendar = Calendar.getInstance();
        year = getArguments() != null ? getArguments().getString("year") : null;
        if (year == null || year.length() == 0) {
            year = String.valueOf(calendar.get(Calendar.YEAR));
        }

        // Full month names, the same form SaleFragment gives AppController.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int month = Calendar.JANUARY; month <= Calendar.DECEMBER; month++) {
            calendar.set(Calendar.MONTH, month);
            monthArrayList.add(monthFormat.format(calendar.getTime()));
        }

        ((TextView) root.findViewById(R.id.date_year)).setText(year);
        GridView monthGrid = (GridView) root.findViewById(R.id.date_month_grid);
        monthGrid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, monthArrayList));
        monthGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String month = monthArrayList.get(position);
                AppController.getInstance().setSalesYear(year);
                AppController.getInstance().setSalesMonth(month);

                DivFragment divFragment = new DivFragment();
                Bundle bundle = new Bundle();
                bundle.putString("years", year);
                bundle.putString("month", month);
                divFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_frame, divFragment);
                fragmentTransaction.commit();
            }
        });
        return root;
    }
}
