/*
 * Shows the recorded sales from the local RecordSalesModel table at once. When
 * Singleton.checkConnection reports a connection, it also registers a request-event listener on
 * the shared Volley queue and starts Singleton.getRecordSales. When the request to
 * Kget_record_sales_test finishes, the listener posts listSales to the list view, so the table is
 * read again and a new adapter is set. onDestroy removes the listener. Back navigation follows the
 * "saleLog" preference: "1" opens SalesDashboardActivity, anything else DashBoardActivity.
 */
package com.ixnorex.georep;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixnorex.georep.adapter.SalesViewAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.RecordSalesModel;

/**
 * The recorded sales, shown after the record-sales sync. Online, the record-sales download brings
 * the sales the portal holds into the local table, which is listed again once it has ended.
 */
public class ViewSalesActivity extends AppCompatActivity {

    /**
     * Read once in onCreate, with a "" default, so onBackPressed can compare it without a null
     * check.
     */
    String saleVNew;
    ListView listView;

    /** Lists the table again when the record-sales download has ended. */
    private final RequestQueue.RequestEventListener salesDownloaded = new RequestQueue.RequestEventListener() {
        @Override
        public void onRequestEvent(Request<?> request, int event) {
            // The queue is shared by every screen, so the URL check skips all other requests. The
            // finished event is not limited to successful replies, so the list is read again
            // whatever the outcome.
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().equals(Constants.Kget_record_sales_test)) {
                // Request events may come from Volley's worker threads, while adapters must be set
                // on the UI thread, so the reload is posted to the list view.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listSales();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sales_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.view_sales_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Recorded Sales");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        saleVNew = getSharedPreferences(Constants.appName, MODE_PRIVATE).getString("saleLog", "");

        listView = (ListView) findViewById(R.id.view_sales_list_view);
        // The empty view shows while the table holds no rows, for example offline before any
        // download.
        listView.setEmptyView(findViewById(R.id.view_sales_empty));
        // Listing the local table first means something shows offline and while the download runs.
        listSales();
        if (Singleton.checkConnection(this)) {
            // The listener is added before the request starts, so its finished event cannot come
            // before anyone is listening.
            ApplicationController.getInstance().getRequestQueue().addRequestEventListener(salesDownloaded);
            Singleton.getRecordSales();
        }
    }

    /**
     * Builds a new model and adapter each time, so every call reads the table's current rows.
     */
    void listSales() {
        listView.setAdapter(new SalesViewAdapter(this, new RecordSalesModel(this).getAllProducts()));
    }

    @Override
    protected void onDestroy() {
        // The queue belongs to the application and outlives this screen. Without removal, the
        // listener would keep this activity referenced and post to its list view after it is
        // destroyed.
        ApplicationController.getInstance().getRequestQueue().removeRequestEventListener(salesDownloaded);
        super.onDestroy();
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
        // Matches RecordSalesActivity: "1" returns to the sales dashboard, any other value to the
        // main dashboard.
        if (saleVNew.equals("1")) {
            startActivity(new Intent(getApplicationContext(), SalesDashboardActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
        }
        finish();
    }
}
