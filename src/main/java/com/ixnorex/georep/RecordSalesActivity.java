/*
 * Lists every product from the local product table and lets the user pick one, either by tapping a
 * row or through an autocomplete search box. Both paths end in recordSale, which puts the
 * product's id, name and details and the checked-in location id into an Intent for
 * RecordAlertActivity. The "saleLog" preference read in onCreate decides where leaving goes: "1"
 * opens SalesDashboardActivity, anything else DashBoardActivity, and the screen then finishes.
 */
package com.ixnorex.georep;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.ixnorex.georep.adapter.RecordSalesAdapter;
import com.ixnorex.georep.adapter.SearchProductAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;

import java.util.ArrayList;

/**
 * Product list for recording a sale (clients 73 and 16). A product picked from the list or the
 * search box opens RecordAlertActivity for the checked-in location.
 */
public class RecordSalesActivity extends AppCompatActivity {

    /**
     * Backs the list view, so a row position indexes this list directly.
     */
    ArrayList<Product> productArray;
    int location_id;
    String saleVNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_sales_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.record_sales_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Record Sales");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The empty default means a missing "saleLog" sends back navigation to DashBoardActivity.
        saleVNew = getSharedPreferences(Constants.appName, MODE_PRIVATE).getString("saleLog", "");
        SharedPreferences preferences = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        // Gives 0 when no location is stored, and that 0 is passed on unchanged as "loc_id".
        location_id = preferences.getInt("location_id", 0);

        productArray = new ProductModel(this).getAllProducts();

        ListView listView = (ListView) findViewById(R.id.record_sales_list_view);
        listView.setAdapter(new RecordSalesAdapter(this, productArray));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes productArray because RecordSalesAdapter was built on this
                // same list.
                recordSale(productArray.get(position));
            }
        });

        // The search adapter replaces the contents of the list it is given, so it gets a copy.
        final SearchProductAdapter searchProductAdapter = new SearchProductAdapter(this, R.layout.search_product_lv_layout, new ArrayList<Product>(productArray));
        AutoCompleteTextView search = (AutoCompleteTextView) findViewById(R.id.record_sales_search);
        // A threshold of 1 shows suggestions after the first typed character.
        search.setThreshold(1);
        search.setAdapter(searchProductAdapter);
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the filtered suggestions, so the item comes from the
                // adapter and not from productArray.
                recordSale(searchProductAdapter.getItem(position));
            }
        });
    }

    /**
     * Both click paths end here, so the same four extras are sent whichever way the product was
     * chosen.
     */
    private void recordSale(Product product) {
        Intent intent = new Intent(RecordSalesActivity.this, RecordAlertActivity.class);
        intent.putExtra("product_id", product.getProduct_id());
        intent.putExtra("product_name", product.getName());
        intent.putExtra("product_details", product.getProduct_details());
        intent.putExtra("loc_id", location_id);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow goes through onBackPressed so both ways of leaving pick the same
            // dashboard.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // saleVNew cannot be null, since it was read with a "" default.
        if (saleVNew.equals("1")) {
            startActivity(new Intent(getApplicationContext(), SalesDashboardActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
        }
        // Finishing after starting the dashboard keeps this screen from staying under it in the
        // back stack.
        finish();
    }
}
