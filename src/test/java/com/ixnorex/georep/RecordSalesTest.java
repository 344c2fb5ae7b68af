/*
 * Drives the record-sales flow and the stock take end to end under Robolectric. A drawer tile on
 * the dashboard opens the product list, and picking a product opens the entry dialog. Saving that
 * dialog either posts the sale to the portal or, with no active network, queues it in a local
 * table for the offline sync screen. setUp writes a check-in into the check_out preferences before
 * the dashboard is built, and every stored sale and stock take is expected to carry its location
 * 31; writing 999 there instead makes the portal refuse. The package-private static helpers read,
 * and tap OK on, the alerts Robolectric records as shown.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import portalserver.Stored;

/** Record sales (drawer item of clients 73/16), the recorded-sales list and the stock take at the location hub. */
@RunWith(RobolectricTestRunner.class)
public class RecordSalesTest {
    /**
     * Built in setUp after sign-in; pickProduct clicks its drawer grid and reads the activity that
     * click starts.
     */
    private DashBoardActivity dashboard;

    /** Signs in as the client-73 user, checks in at Kasi Spaza as a check-in leaves it and lets the dashboard download. */
    @Before
    public void setUp() {
        // a new app process: the dashboard's download dialog, kept in a static, starts empty
        DashBoardActivity.progressDialog = null;
        // The returned intent is the one the sign-in started, and the dashboard is built from it
        // below.
        Intent next = Portal.signIn("recorder", "rec123");
        // The check-in must be stored before the dashboard is built; the location id 31 written
        // here is what the sale and stock-take assertions expect to find.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0).edit()
                .putInt("location_id", 31).putString("location_name", "Kasi Spaza").putString("adddress", "3 Vilakazi St")
                .putString("city", "Soweto").putString("state", "Gauteng").putString("country", "South Africa")
                .putString("pincode", "1804").putString("price_list", "").putString("type", "online")
                .putString("check_in_time", "2026-01-05 09:00:00").putString("check_out_time", "0000-00-00 00:00:00").commit();
        // setup() takes the activity through create, start and resume, which starts the downloads
        // the next wait watches.
        dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        // Waits until none of the four download flags is still set and the products table has
        // rows, so pickProduct finds the products it expects.
        Portal.waitFor(() -> !Singleton.isGetAllProducts && !Singleton.isGetProductType && !Singleton.isGetBrand
                && !Singleton.isGetRecordSales && new ProductModel(dashboard).getAllProducts().size() > 0);
        // the whole download ends (its dialog closes), so the next sign-in downloads again
        Portal.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
    }

    /**
     * With no active network info, the saves below take their offline branch, queueing locally or
     * asking to store for sync, as the tests assert.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Scans from the newest shown dialog backwards. ProgressDialog extends AlertDialog, so it is
     * excluded to keep the download dialog from being picked. The first alert still showing wins,
     * and String.valueOf turns a null message into "null".
     */
    static String latestAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof android.app.ProgressDialog) && shown.get(i).isShowing()) {
                return String.valueOf(shadowOf((AlertDialog) shown.get(i)).getMessage());
            }
        }
        // null when no such alert is showing, so the waitFor conditions stay false until the alert
        // appears.
        return null;
    }

    /** Taps OK on the showing alert with that message. */
    static void ok(String message) {
        // Clicks OK on every showing alert with that message, not only the newest, so any
        // duplicates of the alert are dismissed too.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        // Idling the main looper runs what the click posted, such as the activity start the tests
        // read next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts without a check, so a view that is not a TextView throws ClassCastException.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Drawer tile 8 (record sales) on the dashboard, then the named product picked from the list. */
    private RecordAlertActivity pickProduct(String name) {
        ((GridView) dashboard.findViewById(R.id.gridview)).performItemClick(null, 8, 8);
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(RecordSalesActivity.class.getName(), next.getComponent().getClassName());
        RecordSalesActivity list = Robolectric.buildActivity(RecordSalesActivity.class, next).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.record_sales_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built through getView with no recycled view, so its category text can be
            // read without laying out the list.
            names.add(text(lv.getAdapter().getView(i, null, lv).findViewById(R.id.category)));
        }
        // The download must bring exactly these two products in this order; a different set fails
        // here, before any sale is tried.
        assertEquals(List.of("Airtime R10", "Data Bundle 1GB"), names);
        // The position is the product's index in the names read above, so it follows the adapter's
        // own order.
        lv.performItemClick(null, names.indexOf(name), 0);
        Intent alert = shadowOf(list).getNextStartedActivity();
        assertEquals(RecordAlertActivity.class.getName(), alert.getComponent().getClassName());
        return Robolectric.buildActivity(RecordAlertActivity.class, alert).setup().get();
    }

    /**
     * Sets all three required fields in one call; passing an empty string leaves that field blank,
     * which is how the refusal test blanks one field at a time.
     */
    private static void fill(RecordAlertActivity a, String qty, String unit, String invoice) {
        ((EditText) a.findViewById(R.id.qty)).setText(qty);
        ((EditText) a.findViewById(R.id.unitVal)).setText(unit);
        ((EditText) a.findViewById(R.id.invoice)).setText(invoice);
    }

    @Test
    public void aSaleIsRecordedOnlineForTheCheckedInLocation() {
        RecordAlertActivity a = pickProduct("Airtime R10");
        assertEquals("Airtime R10", text(a.findViewById(R.id.product)));
        fill(a, "3", "10", "INV-73-ON");
        ((EditText) a.findViewById(R.id.comment)).setText("till 2");
        // 3 × 10 gives R30.00. The entry dialog shows the total with two decimals before anything
        // is submitted.
        assertEquals("R30.00", text(a.findViewById(R.id.totalVal)));
        a.findViewById(R.id.dialog_ok).performClick();
        String done = "Record Daily Sales Submitted Successfully!";
        // The success alert appears only after the portal answers, so the stored row is read only
        // after it shows.
        Portal.waitFor(() -> done.equals(latestAlert()));

        // The first portal row with this invoice. get(0) throws if the sale was never stored, and
        // the asserts tie the row to location 31 and user 8.
        Map<String, String> sale = Stored.rows("record_sales", "invoice", "INV-73-ON").get(0);
        assertEquals("31", sale.get("location_id"));
        assertEquals("8", sale.get("user_id"));
        assertEquals("3", sale.get("qty"));
        // The total is compared as a number, so a stored 30 or 30.0 both pass.
        assertEquals(30.0, Double.parseDouble(sale.get("total_value")), 0.001);
        assertEquals("till 2", sale.get("comments"));
        // OK on the success alert is what starts the sales list that is checked next.
        ok(done);
        // built on the application context
        assertEquals(RecordSalesActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingQuantityValueOrInvoiceIsRefusedOnlineAndAMissingQuantityOffline() {
        RecordAlertActivity a = pickProduct("Data Bundle 1GB");
        // Each of the three presses leaves exactly one field empty, in the order quantity, unit
        // value, invoice. Each toast names the empty field.
        fill(a, "", "99", "INV-73-NOQTY");
        a.findViewById(R.id.dialog_ok).performClick();
        assertEquals("Please enter the quantity", ShadowToast.getTextOfLatestToast());
        fill(a, "2", "", "INV-73-NOQTY");
        a.findViewById(R.id.dialog_ok).performClick();
        assertEquals("Please enter the Unitvalue", ShadowToast.getTextOfLatestToast());
        fill(a, "2", "99", "");
        a.findViewById(R.id.dialog_ok).performClick();
        assertEquals("Please enter the Invoice", ShadowToast.getTextOfLatestToast());
        // None of the refused presses reached the portal.
        assertTrue(Stored.rows("record_sales", "invoice", "INV-73-NOQTY").isEmpty());

        // Offline the check differs: a blank quantity gets its own toast, and nothing is queued in
        // the local sync table.
        offline();
        fill(a, "", "99", "INV-73-NOQTY");
        a.findViewById(R.id.dialog_ok).performClick();
        assertEquals("Record could not be saved. Please enter a whole number quantity.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new RecordSaleSyncSubmissionTable(a).getAllProducts().size());
        // After a refusal the dialog stays open so the entry can be corrected.
        assertFalse(a.isFinishing());
    }

    @Test
    public void aSaleRecordedOfflineWaitsForTheSync() {
        RecordAlertActivity a = pickProduct("Data Bundle 1GB");
        offline();
        // 2 × 45.50 is queued as the string R91.00, while qty and location are read back as ints.
        fill(a, "2", "45.50", "INV-73-OFF");
        a.findViewById(R.id.dialog_ok).performClick();

        // The local queue that the offline sync screen sends later.
        List<RecordAletSyncmodel> queued = new RecordSaleSyncSubmissionTable(a).getAllProducts();
        assertEquals(1, queued.size());
        assertEquals("Data Bundle 1GB", queued.get(0).getProduct());
        assertEquals(2, queued.get(0).getQty());
        assertEquals(31, queued.get(0).getLocID());
        assertEquals("R91.00", queued.get(0).getTotalVal());
        // After queueing, the dialog starts the offline check-in screen and finishes itself.
        assertEquals(OfflineCheckInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void afterTheRecordSalesSyncTheRecordedSalesAreListed() {
        // one sale recorded online, one offline and then synced
        RecordAlertActivity online = pickProduct("Data Bundle 1GB");
        // This sale goes straight to the portal while the network is still on.
        fill(online, "7", "12.75", "TS-5521");
        online.findViewById(R.id.dialog_ok).performClick();
        String recorded = "Record Daily Sales Submitted Successfully!";
        Portal.waitFor(() -> recorded.equals(latestAlert()));
        ok(recorded);
        RecordAlertActivity a = pickProduct("Airtime R10");
        offline();
        fill(a, "5", "10.50", "TS-5522");
        a.findViewById(R.id.dialog_ok).performClick();
        // The intent the offline save started is kept, to build the sync screen once the network
        // is back.
        Intent sync = shadowOf(a).getNextStartedActivity();
        // Portal.online() is called before the sync screen is built and its button pressed.
        Portal.online();
        OfflineCheckInActivity screen = Robolectric.buildActivity(OfflineCheckInActivity.class, sync).setup().get();
        screen.findViewById(R.id.recordsale_in_sync).performClick();
        // The sync's alert says "Sale", singular, unlike the direct save's "Sales"; the wait
        // matches the exact text.
        String done = "Record Daily Sale Submitted Successfully!";
        Portal.waitFor(() -> done.equals(latestAlert()));
        ok(done);
        // Dismissing the sync alert starts View Sales from the application context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewSalesActivity.class.getName(), next.getComponent().getClassName());

        // View Sales lists the portal's sales: both of these, and the seed's RS-002 the dashboard's download brought
        ViewSalesActivity view = Robolectric.buildActivity(ViewSalesActivity.class, next).setup().get();
        ListView lv = (ListView) view.findViewById(R.id.view_sales_list_view);
        // The list fills after its own download, so the test waits until both new invoices have
        // rows.
        Portal.waitFor(() -> saleRow(lv, "TS-5521") != null && saleRow(lv, "TS-5522") != null);
        assertEquals("Data Bundle 1GB", text(saleRow(lv, "TS-5521").findViewById(R.id.product)));
        assertEquals("7", text(saleRow(lv, "TS-5521").findViewById(R.id.qty)));
        assertEquals("Airtime R10", text(saleRow(lv, "TS-5522").findViewById(R.id.product)));
        // RS-002 was not entered in this test. Its total shows without decimals, R100 for a
        // quantity of 10, unlike the entry dialog's R30.00.
        View row = saleRow(lv, "RS-002");
        assertEquals("Airtime R10", text(row.findViewById(R.id.product)));
        assertEquals("10", text(row.findViewById(R.id.qty)));
        assertEquals("R100", text(row.findViewById(R.id.totalVal)));
    }

    /** The row of View Sales' list with that invoice, or null. */
    private static View saleRow(ListView lv, String invoice) {
        // Builds each row fresh through getView and compares its invoice text. The first match
        // wins, so a duplicate invoice returns the earlier row.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View r = lv.getAdapter().getView(i, null, lv);
            if (text(r.findViewById(R.id.invoice)).equals(invoice)) {
                return r;
            }
        }
        // Returning null keeps the waitFor condition false until the row is there.
        return null;
    }

    /** The stock take button on the location hub; the named product's row on it. */
    private StockTakeActivity openStockTake() {
        // Built without an intent; only its stock take button is used.
        LocationInformationActivity hub = Robolectric.buildActivity(LocationInformationActivity.class).setup().get();
        hub.findViewById(R.id.stock_take_information).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(StockTakeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(StockTakeActivity.class, next).setup().get();
    }

    /**
     * Throws instead of returning null, so a missing product fails the test with its name.
     */
    private static View stockRow(StockTakeActivity a, String name) {
        ListView lv = (ListView) a.findViewById(R.id.stock_take_list_view);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (text(row.findViewById(R.id.product_name_stock_take_row)).equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * The counts are typed into a row built outside the list, so they reach the save only if the
     * row's fields write back to the adapter's data. The stock take test checks that each
     * product's counts arrive.
     */
    private static void count(StockTakeActivity a, String name, String onHand, String suggested) {
        View row = stockRow(a, name);
        ((EditText) row.findViewById(R.id.stock_on_hand_stock_quantity_stock_take_row)).setText(onHand);
        ((EditText) row.findViewById(R.id.suggested_stock_quantity_stock_take_row)).setText(suggested);
    }

    @Test
    public void aStockTakeIsSentOnlineForTheCheckedInLocation() {
        StockTakeActivity a = openStockTake();
        // counted in an order unlike the list's (Airtime R10 is listed first), each product keeps its own counts
        count(a, "Data Bundle 1GB", "7", "12");
        count(a, "Airtime R10", "5", "9");
        // The save posts the counts for the checked-in location, and the next wait holds until the
        // portal's success alert shows.
        a.findViewById(R.id.save_stock_take_tool_bar).performClick();
        String done = "Stock Take Submitted Successfully!";
        Portal.waitFor(() -> done.equals(latestAlert()));

        // Portal rows are matched by product_id, 32 for the data bundle and 31 for airtime as this
        // test maps them, not by their order.
        Map<String, String> dataBundle = null;
        Map<String, String> airtime = null;
        for (Map<String, String> counted : Stored.rows("stock", "location_id", "31")) {
            if (counted.get("product_id").equals("32")) {
                dataBundle = counted;
            } else if (counted.get("product_id").equals("31")) {
                airtime = counted;
            }
        }
        assertEquals(7.0, Double.parseDouble(dataBundle.get("stock_on_hand")), 0.001);
        assertEquals(12.0, Double.parseDouble(dataBundle.get("suggested_stock")), 0.001);
        assertEquals(5.0, Double.parseDouble(airtime.get("stock_on_hand")), 0.001);
        assertEquals(9.0, Double.parseDouble(airtime.get("suggested_stock")), 0.001);
        // Only the data bundle row's user is checked, against the same id 8 the sale test expects.
        assertEquals("8", dataBundle.get("user_id"));
        // OK on the success alert returns to the location hub, started from the application
        // context.
        ok(done);
        assertEquals(LocationInformationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterAStockTakeThePortalRefusesTheSaveButtonCanBeTappedAgain() {
        // checked in at a location the portal does not know, which refuses its stock take
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0).edit().putInt("location_id", 999).commit();
        // Only location_id is overwritten; the rest of setUp's check-in stays.
        StockTakeActivity a = openStockTake();
        count(a, "Airtime R10", "5", "9");
        a.findViewById(R.id.save_stock_take_tool_bar).performClick();
        Portal.waitFor(() -> "Failed to Upload!".equals(latestAlert()));
        ok("Failed to Upload!");
        // After the refusal alert is dismissed, the save button must be enabled again so the
        // upload can be retried.
        assertTrue(a.findViewById(R.id.save_stock_take_tool_bar).isEnabled());
    }

    @Test
    public void anEmptyStockTakeIsRefusedAndOfflineOneIsStoredForTheSync() throws Exception {
        // Offline from the start, so both presses below take the offline path.
        offline();
        StockTakeActivity a = openStockTake();
        // With no counts typed, the save shows "Stock Take Empty" instead of asking about sync.
        a.findViewById(R.id.save_stock_take_tool_bar).performClick();
        assertEquals("Stock Take Empty", latestAlert());
        ok("Stock Take Empty");
        assertTrue(a.findViewById(R.id.save_stock_take_tool_bar).isEnabled());

        ((EditText) stockRow(a, "Airtime R10").findViewById(R.id.stock_on_hand_stock_quantity_stock_take_row)).setText("5");
        a.findViewById(R.id.save_stock_take_tool_bar).performClick();
        // Offline, the save asks before storing, and the local row is checked only after OK.
        String ask = "You are in offline mode. Do you want to store in Sync?";
        assertEquals(ask, latestAlert());
        ok(ask);

        // The whole stock take is kept as one row whose stock data is a JSON string holding a
        // stock_list array.
        List<StockTake> stored = new StockSubmitOfflineDb(a).getAllStockOffline();
        assertEquals(1, stored.size());
        assertEquals(31, stored.get(0).getLocation_id());
        JSONObject item = new JSONObject(stored.get(0).getStockData()).getJSONArray("stock_list").getJSONObject(0);
        assertEquals(31, item.getInt("product_id"));
        // value is a comma-joined string starting with on hand and then suggested; only that
        // prefix is checked.
        assertTrue(item.getString("value").startsWith("5.0,0.0,"));
        assertEquals(OfflineCheckInActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
