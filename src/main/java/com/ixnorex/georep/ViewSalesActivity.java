package com.ixnorex.georep;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.ixnorex.georep.adapter.SalesViewAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.RecordSalesModel;

/**
 * The recorded sales, shown after the record-sales sync.
 */
public class ViewSalesActivity extends AppCompatActivity {

    String saleVNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sales_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.view_sales_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Recorded Sales");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        saleVNew = getSharedPreferences(Constants.appName, MODE_PRIVATE).getString("saleLog", "");

        ListView listView = (ListView) findViewById(R.id.view_sales_list_view);
        listView.setEmptyView(findViewById(R.id.view_sales_empty));
        listView.setAdapter(new SalesViewAdapter(this, new RecordSalesModel(this).getAllProducts()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (saleVNew.equals("1")) {
            startActivity(new Intent(getApplicationContext(), SalesDashboardActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
        }
        finish();
    }
}
