/*
 * Robolectric tests that drive the offline sync screen against the local portal server that Portal
 * starts. setUp signs in through Portal.signIn, which gives each test empty databases and
 * preferences, reset static fields and a Wi-Fi connection. Each test then fills the app's offline
 * queues through its own model classes and opens the sync screen from the dashboard tile. It taps
 * one kind's sync icon or the sync-all button and polls with Portal.waitFor until the expected
 * alerts appear. It then checks what is left in the local queues and reads the portal's side back
 * with plain form-encoded POSTs.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The offline sync screen (drawer "sync"): the stored offline work, syncing one kind, and sync all. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncTest {
    /**
     * Placeholder timestamp for every time field a check-in row has not reached yet. The reads
     * below pass the same text, URL-encoded, in their paths.
     */
    private static final String ZERO = "0000-00-00 00:00:00";
    /**
     * The Robolectric application whose databases back every queue model built in the tests; it is
     * the same instance Portal wiped during sign-in.
     */
    private Application app;
    /**
     * The intent MainActivity started after a successful login; openSyncScreen builds the
     * dashboard from it.
     */
    private Intent dashboard;

    @Before
    public void setUp() {
        // Must run first in each test. It starts the portal server and sets the georep.host
        // property that read() uses. It also switches the device to Wi-Fi and deletes the earlier
        // test's databases, preferences and static state, so every queue starts empty. It returns
        // null if the login did not open another screen.
        dashboard = Portal.signIn(Portal.USER, Portal.PASSWORD);
        app = RuntimeEnvironment.getApplication();
    }

    // ---- the offline queues, filled through the app's models as the screens store them ----

    /** An offline check-in (TodayCalendarAdapter), checked out offline too when checkOut is set (LocationInformationActivity). */
    private void storeCheckIn(int locationId, String name, String checkIn, String checkOut) {
        // The calendar sync model holds offline check-ins; each row is marked not yet synced and
        // starts with no check-out.
        CalanderSyncModel model = new CalanderSyncModel(app);
        Today_Week_DataObject row = new Today_Week_DataObject();
        row.setLocation_id(locationId);
        row.setLocation_name(name);
        row.setCheck_in_time(checkIn);
        row.setCheck_out_time(ZERO);
        row.setRingfence("NO");
        row.setPause_time(ZERO);
        row.setPause_time1(ZERO);
        row.setResume_time(ZERO);
        row.setResume_time1(ZERO);
        row.setRfCheckOut("");
        row.setSync("NO");
        // The row must be inserted before the check-out below, which finds it through the last
        // inserted id.
        model.insert_today_sync(row);
        if (checkOut != null) {
            // This updates whichever check-in was inserted last, which is the row just stored. The
            // test of a visit finished offline calls the same method later to close an already
            // synced row.
            model.updateCheckOut(model.getLastInserted_checkin_id(), checkOut, ZERO, ZERO, ZERO, ZERO, "NO", "NO",
                    "", "", "", 0, 0, "");
        }
    }

    /** A task answered offline (TaskActivity); the dashboards' sync sends it too. */
    static void storeTask(int taskId, int locationId, int questionId, String answer) {
        // Static so other test classes can queue tasks; it therefore takes the application from
        // RuntimeEnvironment instead of the instance field.
        TaskSubmission s = new TaskSubmission();
        s.setTask_id(taskId);
        s.setLocation_id(locationId);
        s.setTask_submission_date_and_time("2024-05-02 10:00:00");
        TaskSyncSubmissionTable table = new TaskSyncSubmissionTable(RuntimeEnvironment.getApplication());
        // Inserting the submission first gives the table a submission id, which the answer row
        // below must carry to be linked to it.
        table.insert_task_submission(s);
        Question q = new Question();
        q.setTask_question_id(questionId);
        q.setAnswer(answer);
        q.setTask_id(taskId);
        // Read from the same table instance right after the insert; reading it before the insert
        // would attach the answer to no submission.
        q.setTask_submission_id(table.getSubmissionId());
        q.setLocation_id(locationId);
        new TaskQuestionsSyncTable(RuntimeEnvironment.getApplication()).insert_task_sync_question(q);
    }

    /** An order placed offline with one product (CaptureSignature). */
    static void storeOrder(int locationId, String locationName, int productId, double price, double quantity) {
        Order o = new Order();
        o.setLocation_id(locationId);
        o.setLocation_name(locationName);
        // The order total is price times quantity. For example, 18.0 at quantity 5 gives 90.0, and
        // the portal later reports that quantity as the text 5.0.
        o.setTotal_amount(price * quantity);
        o.setDate_and_time("2024-05-02 11:00:00");
        o.setComment("offline order");
        o.setCart_location_type("main_location");
        o.setDelivery_instructions("");
        o.setDelivery_period("");
        OrdersModel orders = new OrdersModel(RuntimeEnvironment.getApplication());
        // The order row goes in first so getOrderId on the same model returns the id that the
        // single cart item below is filed under.
        orders.insert_order(o);
        CartItem item = new CartItem();
        item.setProduct_id(productId);
        item.setName("product " + productId);
        item.setPrice(price);
        item.setQuantity(quantity);
        item.setOrder_id(orders.getOrderId());
        item.setUser_id(1);
        item.setSignature_name("Rita");
        item.setSignature_image("");
        new OrderItemsModel(RuntimeEnvironment.getApplication()).insert_order_items(item);
    }

    /** A location added offline at the current position (AddLocation). */
    private void storeAddedLocation(String name) {
        AddLocationDataObject o = new AddLocationDataObject();
        // Id 0 with the current-location flag set, fixed coordinates and no images: a location the
        // portal has not seen. An empty name makes the portal refuse it, as the refusal test
        // relies on.
        o.setAdd_location_id(0);
        o.setUse_current_location("1");
        o.setLocation_image("NA");
        o.setAdditional_image("NA");
        o.setStatus("Pending");
        o.setLatitude(-26.2);
        o.setLongitude(28.04);
        o.setUser_id(1);
        o.setClient_id(1);
        o.setAddvisit_checkin("2024-05-02 09:00:00");
        o.setDate_and_time("2024-05-02 09:00:00");
        o.setLocation_name(name);
        o.setStret_address("5 New Street");
        o.setCity("Johannesburg");
        // Each call adds one more pending location; nothing here deduplicates by name.
        new AddLocationSyncModel(app).insert_add_locations(o);
    }

    /** A form filled in offline (FormQuestionsPage). */
    static void storeForm(int formId, int locationId, int fieldId, String answer) {
        FormSubmission s = new FormSubmission();
        s.setForm_id(formId);
        s.setLocation_id(locationId);
        s.setLocation_type("main_location");
        s.setForm_submission_date_and_time("2024-05-02 12:00:00");
        FormSyncSubmissionTable table = new FormSyncSubmissionTable(RuntimeEnvironment.getApplication());
        // As with tasks, the submission is stored first and its id links the single answer row for
        // the given form field.
        table.insert_form_submission(s);
        FormQuestionsSync q = new FormQuestionsSync();
        q.setForm_detailed_id(fieldId);
        q.setAnswer(answer);
        q.setForm_id(formId);
        // Two fills of the same form get two different submission ids here, which is what lets
        // each fill send its own answer.
        q.setForm_submission_id(table.getFormSubmissionId());
        q.setLocation_id(locationId);
        new FormQuestionsSyncTable(RuntimeEnvironment.getApplication()).insert_form_sync_question(q);
    }

    /** A daily sale recorded offline (RecordAlertActivity); the dashboard's sync sends it too. */
    static void storeRecordSale(String product, String invoice) {
        // Quantity 3 at a unit value of 12.50 gives the stored total of 37.50. An empty product
        // name is what the refusal tests use to have the portal reject a sale.
        RecordAletSyncmodel r = new RecordAletSyncmodel();
        r.setProduct_id(1);
        r.setProduct(product);
        r.setQty(3);
        r.setDetail("330ml");
        r.setDate("02-05-2024");
        r.setUnitVal("12.50");
        r.setTotalVal("37.50");
        // The invoice text is how tests find this sale again, both on the portal and in the local
        // queue.
        r.setInvocie(invoice);
        r.setPic("");
        r.setComment("");
        r.setUserID(1);
        r.setLocID(2);
        r.setClientID(1);
        new RecordSaleSyncSubmissionTable(RuntimeEnvironment.getApplication()).insert_records(r);
    }

    /** A stock take counted offline (StockTakeActivity); the dashboard's sync sends it too. */
    static void storeStockTake(int locationId, int productId, String stockOnHand) throws Exception {
        // Builds the stock-take payload as a JSON string. For product 1 with stock "4.0" the
        // string is {"productids":"1,","stock_list":[{"product_id":1,"value":"4.0,10.0,1"}]}.
        JSONObject stock = new JSONObject();
        JSONArray list = new JSONArray();
        // The value packs the given stock on hand followed by two fixed fields, comma-separated in
        // one string.
        list.put(new JSONObject().put("product_id", productId).put("value", stockOnHand + ",10.0,1"));
        // The product id list keeps a trailing comma after each id.
        stock.put("productids", productId + ",");
        stock.put("stock_list", list);
        // The string is stored whole, with the location id between two fixed arguments; a location
        // of 999 is one the portal refuses.
        new StockSubmitOfflineDb(RuntimeEnvironment.getApplication()).AddToStockOffline(stock.toString(), 1, locationId, 1);
    }

    // ---- the screen ----

    /** Opens the sync screen from the dashboard's drawer, its "sync" tile. */
    private OfflineCheckInActivity openSyncScreen() {
        // Each call builds a new dashboard and a new sync screen, so the screen reads the queues
        // as they are now, including items stored after an earlier sync.
        DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class, dashboard).setup().get();
        GridView tiles = home.findViewById(R.id.gridview);
        // Tile position 11 is the drawer's sync tile; the click needs no row view. The shadow
        // records the started intent instead of launching it.
        tiles.performItemClick(null, 11, 11);
        Intent sync = shadowOf(home).getNextStartedActivity();
        assertEquals(OfflineCheckInActivity.class.getName(), sync.getComponent().getClassName());
        // The sync screen is built from the recorded intent so it gets whatever extras the
        // dashboard put there.
        return Robolectric.buildActivity(OfflineCheckInActivity.class, sync).setup().get();
    }

    /**
     * Reads the label of each row of one list on the sync screen. It asks the adapter for fresh
     * row views, so the list need not be laid out; an empty adapter gives an empty list.
     */
    private static List<String> rows(OfflineCheckInActivity a, int listId) {
        ListView list = a.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Every row layout the tests read must hold an offline_location_name view.
            names.add(((TextView) row.findViewById(R.id.offline_location_name)).getText().toString());
        }
        return names;
    }

    /**
     * Collects the message of every alert shown since the last ShadowDialog.reset, including
     * alerts already dismissed. Repeats are kept, which lets tests count them.
     */
    private static List<String> dialogMessages() {
        List<String> l = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog; excluding it keeps the wait spinners out, so
            // only result alerts are counted.
            if (d instanceof AlertDialog && !(d instanceof android.app.ProgressDialog)) {
                // A null message becomes the text "null" rather than failing.
                l.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
            }
        }
        return l;
    }

    /** Taps OK on every shown alert whose message is given. */
    private static void ok(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only alerts still on screen are clicked, so an alert acknowledged earlier is not
            // clicked twice.
            if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        // Runs whatever the OK handlers posted before the test goes on to check the queues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A read of the portal, as the app's downloads make it. */
    private static JSONObject read(String path, String form) throws Exception {
        // georep.host is the server address Portal.start set. Every read is a POST, and an empty
        // form sends a zero-length body.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("georep.host") + "/mobile/index.php/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // A non-success reply makes getInputStream throw, which fails the test. The body must be a
        // JSON object.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return new JSONObject(b.toString(StandardCharsets.UTF_8));
        }
    }

    /**
     * optString gives an empty string for a missing key, so a row lacking the key never matches a
     * non-empty value. Values are compared as text, so numbers must be written as the portal
     * prints them, such as 5.0.
     */
    private static boolean contains(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (value.equals(rows.getJSONObject(i).optString(key))) return true;
        }
        return false;
    }

    // ---- job 1: the stored offline work, and "none" ----

    @Test
    public void listsEachKindOfStoredWork() throws Exception {
        // One item of every kind, so every section of the screen has something to show.
        storeCheckIn(1, "Corner Cafe", "2024-05-02 08:00:00", null);
        storeTask(1, 1, 101, "Mr Smith");
        storeOrder(2, "Hilltop Superette", 1, 12.5, 2);
        storeAddedLocation("Listed Spaza");
        storeForm(1, 1, 503, "All good");
        storeRecordSale("Cola 330ml", "INV-L1");
        storeStockTake(3, 1, "4.0");

        OfflineCheckInActivity a = openSyncScreen();

        // Each kind's section and the sync button row must be visible.
        for (int layout : new int[]{R.id.calander_layout, R.id.task_layout, R.id.cart_layout, R.id.add_location_layout,
                R.id.form_layout, R.id.recordsales_layout, R.id.stock_take_layout, R.id.sync_button_layout}) {
            assertEquals(View.VISIBLE, a.findViewById(layout).getVisibility());
        }
        assertEquals(View.GONE, a.findViewById(R.id.no_items_layout).getVisibility());
        assertEquals(List.of("Corner Cafe"), rows(a, R.id.offline_list_view));
        assertEquals(List.of("Listed Spaza"), rows(a, R.id.offline_add_location_list_view));
        // The cart list names orders by id, and the first order in a freshly wiped database gets
        // id 1.
        assertEquals(List.of("You did an order with order number 1"), rows(a, R.id.offline_cart_list_view));
        // tasks and forms are named from the downloaded task and form lists
        assertEquals(1, rows(a, R.id.offline_task_list_view).size());
        assertEquals(1, rows(a, R.id.offline_form_list_view).size());
        assertEquals(List.of("Record Sale"), rows(a, R.id.offline_recordsale_list_view));
        assertEquals(List.of("Stock Take"), rows(a, R.id.offline_stocktake_list_view));
    }

    @Test
    public void saysSoWhenNothingIsStored() {
        // With every queue empty after the wipe in setUp, the screen shows its empty notice.
        OfflineCheckInActivity a = openSyncScreen();
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_items_layout).getVisibility());
        // The sync button row is hidden as INVISIBLE rather than GONE, so this expects that exact
        // state.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.sync_button_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.calander_layout).getVisibility());
    }

    // ---- job 2: sync one kind ----

    @Test
    public void syncsTheCheckInsAlone() throws Exception {
        // One visit already checked out and one still open, plus a record sale that must not be
        // sent by the check-in icon.
        storeCheckIn(2, "Hilltop Superette", "2024-05-02 08:15:00", "2024-05-02 08:45:00");
        storeCheckIn(3, "Riverside Pharmacy", "2024-05-02 09:10:00", null);
        storeRecordSale("Cola 330ml", "INV-ONE");
        OfflineCheckInActivity a = openSyncScreen();

        a.findViewById(R.id.check_in_sync).performClick();
        // The icon's upload is asynchronous, so the test runs the main looper until the success
        // alert is shown.
        Portal.waitFor(() -> dialogMessages().contains("Locations Sync Successfully!"));

        // the checked-out visit is gone, the open one is kept as synced; the record sale waits
        assertEquals(0, new CalanderSyncModel(app).getSyncData().size());
        assertEquals(1, new RecordSaleSyncSubmissionTable(app).getAllProducts().size());
        // The portal's visits for user 1, which must now include both check-ins and the first
        // visit's check-out.
        JSONArray visits = read("Mobile_app_controller/schedulelocations_test/1/0000-00-00%2000:00:00", "")
                .getJSONArray("schedulelocations");
        assertTrue(contains(visits, "checkin_time", "2024-05-02 08:15:00"));
        assertTrue(contains(visits, "checkout_time", "2024-05-02 08:45:00"));
        assertTrue(contains(visits, "checkin_time", "2024-05-02 09:10:00"));
    }

    @Test
    public void anOpenVisitFinishedOfflineUpdatesTheSameServerVisit() throws Exception {
        // An open visit that is synced before it is checked out.
        storeCheckIn(1, "Corner Cafe", "2024-05-06 07:30:00", null);
        OfflineCheckInActivity a = openSyncScreen();
        a.findViewById(R.id.check_in_sync).performClick();
        Portal.waitFor(() -> dialogMessages().contains("Locations Sync Successfully!"));

        // checked out offline afterwards (LocationInformationActivity), then synced again
        CalanderSyncModel model = new CalanderSyncModel(app);
        // The open visit is still the last inserted check-in, so this closes that same row
        // locally.
        model.updateCheckOut(model.getLastInserted_checkin_id(), "2024-05-06 08:05:00", ZERO, ZERO, ZERO, ZERO, "NO", "NO", "", "", "", 0, 0, "");
        OfflineCheckInActivity again = openSyncScreen();
        again.findViewById(R.id.check_in_sync).performClick();
        // Dialogs are not reset between the two syncs, so the second sync's success makes the
        // count 2.
        Portal.waitFor(() -> dialogMessages().stream().filter("Locations Sync Successfully!"::equals).count() == 2);

        JSONArray visits = read("Mobile_app_controller/schedulelocations_test/1/0000-00-00%2000:00:00", "").getJSONArray("schedulelocations");
        // Exactly one portal visit may carry this check-in time, and it must now have the offline
        // check-out. A second sync that created a new visit would make found equal 2.
        int found = 0;
        for (int i = 0; i < visits.length(); i++) {
            if (visits.getJSONObject(i).getString("checkin_time").equals("2024-05-06 07:30:00")) {
                found++;
                assertEquals("2024-05-06 08:05:00", visits.getJSONObject(i).getString("checkout_time"));
            }
        }
        assertEquals(1, found);
        // After the second sync the closed visit leaves the pending list.
        assertEquals(0, model.getSyncData().size());
    }

    // ---- job 3: sync all ----

    @Test
    public void syncAllUploadsEveryQueue() throws Exception {
        // One item in every queue; each is meant for a location the portal accepts.
        storeCheckIn(4, "Station Kiosk", "2024-05-03 08:00:00", "2024-05-03 08:30:00");
        storeTask(3, 3, 301, "42");
        storeOrder(4, "Station Kiosk", 3, 18.0, 5);
        storeAddedLocation("Sync All Spaza");
        storeForm(2, 4, 521, "Sync all outlet");
        storeRecordSale("Orange Juice 1L", "INV-ALL");
        storeStockTake(4, 2, "7.0");
        OfflineCheckInActivity a = openSyncScreen();

        a.findViewById(R.id.offline_sync_buttton).performClick();
        // Task, form, record-sale and order uploads end in alerts, while stock takes, visits and
        // added locations are waited for through their queues running empty.
        Portal.waitFor(() -> dialogMessages().containsAll(List.of("Order Submitted Successfully!", "Task Submitted Successfully!",
                "Form Submitted Successfully!", "Record Daily Sales Submitted Successfully!")) && new StockSubmitOfflineDb(app).getAllStockOffline().isEmpty()
                && new CalanderSyncModel(app).getSyncData().isEmpty() && new AddLocationSyncModel(app).getAllLocations().isEmpty());
        // Acknowledges three of the success alerts before the queue checks below.
        for (String m : new String[]{"Task Submitted Successfully!", "Form Submitted Successfully!", "Record Daily Sales Submitted Successfully!"}) {
            ok(m);
        }

        assertEquals(0, new TaskSyncSubmissionTable(app).getAllTaskQSubmissionSyncTable().size());
        assertEquals(0, new OrdersModel(app).getAllOrders().size());
        assertEquals(0, new FormSyncSubmissionTable(app).getAllFormQSubmissionSyncTable().size());
        assertEquals(0, new RecordSaleSyncSubmissionTable(app).getAllProducts().size());

        // Each read confirms one queue's item reached the portal: the visit by check-in time, the
        // added location by name, and the order by quantity. The sale is found by invoice.
        assertTrue(contains(read("Mobile_app_controller/schedulelocations_test/1/0000-00-00%2000:00:00", "")
                .getJSONArray("schedulelocations"), "checkin_time", "2024-05-03 08:00:00"));
        assertTrue(contains(read("Mobile_app_controller/add_location_search_test/1/0000-00-00%2000:00:00", "")
                .getJSONArray("locations"), "location_name", "Sync All Spaza"));
        assertTrue(contains(read("Notification_controller/get_redodata", "user_id=1&location_id=4")
                .getJSONArray("orders_data"), "quantity", "5.0"));
        assertTrue(contains(read("Notification_controller/get_recordsales_test", "user_id=1&time_stamp=0000-00-00%2000:00:00")
                .getJSONArray("Record_sales"), "invoice", "INV-ALL"));
        // The stock take appears in location 4's history as a stock_take entry.
        assertTrue(contains(read("Mobile_app_controller/get_history_data/4", "location_type=main_location")
                .getJSONArray("history"), "type", "stock_take"));
        // The task answered for location 3 appears in that location's history under the task name
        // the portal knows for task 3.
        assertTrue(contains(read("Mobile_app_controller/get_history_data/3", "location_type=main_location")
                .getJSONArray("history"), "taskname", "Pharmacy Check"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void withoutAConnectionNothingIsUploaded() {
        // A sale is queued while online, so the screen opens and lists it normally.
        storeRecordSale("Cola 330ml", "INV-OFFLINE");
        OfflineCheckInActivity a = openSyncScreen();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network after the screen is open makes the tap find no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        // The offline check happens at tap time, so the alert is expected without any waiting.
        a.findViewById(R.id.offline_sync_buttton).performClick();

        assertTrue(dialogMessages().contains("You are in offline mode. Please go to online mode for this operation."));
        // The button must still be enabled so the user can retry once back online.
        assertTrue(a.findViewById(R.id.offline_sync_buttton).isEnabled());
        assertEquals(1, new RecordSaleSyncSubmissionTable(app).getAllProducts().size());
    }

    @Test
    public void refusedUploadsStayQueued() throws Exception {
        // Location 999 and an empty product name are inputs the portal refuses; each kind gets one
        // refused item.
        storeCheckIn(999, "Unknown Place", "2024-05-05 08:00:00", "2024-05-05 08:20:00");
        storeRecordSale("", "INV-NONAME");
        storeStockTake(999, 1, "3.0");
        OfflineCheckInActivity a = openSyncScreen();

        // One icon at a time: wait for the refusal alert, then make sure no server-error alert was
        // shown instead.
        for (int icon : new int[]{R.id.check_in_sync, R.id.recordsale_in_sync, R.id.stock_take_in_sync}) {
            a.findViewById(icon).performClick();
            Portal.waitFor(() -> dialogMessages().contains("Failed to Upload!"));
            assertTrue(dialogMessages().stream().noneMatch(m -> m.startsWith("Server side problem")));
            // The refusal alert is acknowledged and the dialog record cleared, so the next icon's
            // wait cannot match the previous alert.
            ok("Failed to Upload!");
            ShadowDialog.reset();
        }

        // the refused visit, sale and stock take wait for another try
        assertEquals(1, new CalanderSyncModel(app).getSyncData().size());
        assertEquals(1, new RecordSaleSyncSubmissionTable(app).getAllProducts().size());
        assertEquals(1, new StockSubmitOfflineDb(app).getAllStockOffline().size());
    }

    @Test
    public void refusedItemsStayQueuedAndTakenOnesLeaveTheScreenWhenLaterOnesAreTaken() throws Exception {
        // Each kind gets a refused item (location 999, empty name or empty product) queued before
        // an accepted one, to check that a refusal does not hold back or resend later items.
        storeTask(1, 999, 101, "Mr Smith");
        storeTask(3, 3, 301, "42");
        storeOrder(999, "Unknown Place", 3, 18.0, 5);
        storeOrder(4, "Station Kiosk", 3, 18.0, 5);
        storeForm(2, 999, 521, "Refused");
        storeForm(2, 4, 521, "Taken");
        storeRecordSale("", "INV-REFUSED");
        storeRecordSale("Orange Juice 1L", "INV-TAKEN");
        storeStockTake(999, 1, "3.0");
        storeStockTake(4, 1, "5.0");
        storeAddedLocation("");
        storeAddedLocation("Taken Spaza");
        // List views whose counts are checked after each sync; they are in the same order as the
        // first four icons below.
        int[] lists = {R.id.offline_task_list_view, R.id.offline_cart_list_view, R.id.offline_form_list_view,
                R.id.offline_stocktake_list_view};
        OfflineCheckInActivity a = openSyncScreen();

        // sync all: each refusal decides its kind, and a second tap would not send the taken ones again
        ShadowDialog.reset();
        a.findViewById(R.id.offline_sync_buttton).performClick();
        // Six alerts are expected: five "Failed to Upload!" refusals and one "Failed!" from the
        // added location. Waiting for idle tasks as well keeps late replies from arriving after
        // the checks.
        Portal.waitFor(() -> dialogMessages().size() == 6 && Portal.tasksIdle());
        assertEquals(5, java.util.Collections.frequency(dialogMessages(), "Failed to Upload!"));
        assertTrue(dialogMessages().contains("Failed!"));
        for (int list : lists) {
            // Each of these lists drops to its single refused item, so a second tap would not send
            // the accepted ones again.
            assertEquals(1, ((ListView) a.findViewById(list)).getAdapter().getCount());
        }

        // each kind's own icon, with a newly taken item queued after the refused one
        storeTask(3, 3, 301, "42");
        storeOrder(4, "Station Kiosk", 3, 18.0, 5);
        storeForm(2, 4, 521, "Taken again");
        storeStockTake(4, 1, "6.0");
        storeAddedLocation("Taken Again Spaza");
        OfflineCheckInActivity again = openSyncScreen();
        int[] icons = {R.id.tasks_in_sync, R.id.products_in_sync, R.id.form_in_sync, R.id.stock_take_in_sync,
                R.id.recordsale_in_sync};
        // The record-sale icon is last in icons and has no list entry, so only the first four
        // icons have their list counts checked.
        for (int k = 0; k < icons.length; k++) {
            ShadowDialog.reset();
            again.findViewById(icons[k]).performClick();
            // After a reset, exactly one alert per icon: the refusal, with no success alert for
            // the item behind it.
            Portal.waitFor(() -> dialogMessages().size() == 1 && Portal.tasksIdle());
            assertEquals(List.of("Failed to Upload!"), dialogMessages());
            if (k < lists.length) {
                assertEquals(1, ((ListView) again.findViewById(lists[k])).getAdapter().getCount());
            }
        }
        // The added-location icon reports its refusal with a different message, so it is checked
        // apart from the loop.
        ShadowDialog.reset();
        again.findViewById(R.id.add_location_in_sync).performClick();
        Portal.waitFor(() -> dialogMessages().size() == 1 && Portal.tasksIdle());
        assertEquals(List.of("Failed!"), dialogMessages());

        // Every accepted item, old and new, has left its queue, and only the refused item, at
        // location 999, remains.
        List<TaskSubmission> tasks = new TaskSyncSubmissionTable(app).getAllTaskQSubmissionSyncTable();
        assertEquals(1, tasks.size());
        assertEquals(999, tasks.get(0).getLocation_id());
        List<Order> orders = new OrdersModel(app).getAllOrders();
        assertEquals(1, orders.size());
        assertEquals(999, orders.get(0).getLocation_id());
        List<FormSubmission> forms = new FormSyncSubmissionTable(app).getAllFormQSubmissionSyncTable();
        assertEquals(1, forms.size());
        assertEquals(999, forms.get(0).getLocation_id());
        // Sales and added locations are only checked for the refused item being present.
        assertTrue(new RecordSaleSyncSubmissionTable(app).getAllProducts().stream().anyMatch(r -> r.getInvocie().equals("INV-REFUSED")));
        List<StockTake> stock = new StockSubmitOfflineDb(app).getAllStockOffline();
        assertEquals(1, stock.size());
        assertEquals(999, stock.get(0).getLocation_id());
        assertTrue(new AddLocationSyncModel(app).getAllLocations().stream().anyMatch(l -> l.getLocation_name().isEmpty()));
    }

    @Test
    public void syncAllCanBeTappedAgainAfterARefusedSale() {
        // A sale with no product name, which the portal refuses.
        storeRecordSale("", "INV-AGAIN");
        OfflineCheckInActivity a = openSyncScreen();

        a.findViewById(R.id.offline_sync_buttton).performClick();
        Portal.waitFor(() -> dialogMessages().contains("Failed to Upload!") && Portal.tasksIdle());

        // After the refusal and once tasks are idle, sync all must be usable again.
        assertTrue(a.findViewById(R.id.offline_sync_buttton).isEnabled());
    }

    @Test
    public void twoQueuedFillsOfOneFormEachSendTheirOwnAnswers() {
        // Two fills of the same form field, sent by sync all, then two more sent by the form icon.
        storeForm(2, 4, 521, "First fill");
        storeForm(2, 4, 521, "Second fill");
        openSyncScreen().findViewById(R.id.offline_sync_buttton).performClick();
        Portal.waitFor(() -> dialogMessages().contains("Form Submitted Successfully!") && Portal.tasksIdle());
        ok("Form Submitted Successfully!");
        storeForm(2, 4, 521, "Third fill");
        storeForm(2, 4, 521, "Fourth fill");
        openSyncScreen().findViewById(R.id.form_in_sync).performClick();
        // The form icon gives no alert the test waits on, so it waits for the form queue to empty
        // and tasks to go idle.
        Portal.waitFor(() -> new FormSyncSubmissionTable(app).getAllFormQSubmissionSyncTable().isEmpty() && Portal.tasksIdle());

        for (String answer : new String[]{"First fill", "Second fill", "Third fill", "Fourth fill"}) {
            // The server-side store is searched by answer text; each fill must appear exactly
            // once, neither lost nor sent twice.
            assertEquals(answer, 1, portalserver.Stored.rows("form_submissions", "answer_521", answer).size());
        }
    }

    @Test
    public void eachSyncAllCancelClosesItsOwnDialog() throws Exception {
        // Five queues whose uploads each show a cancellable wait dialog when sync all runs.
        storeCheckIn(4, "Station Kiosk", "2024-05-03 08:00:00", "2024-05-03 08:30:00");
        storeAddedLocation("Cancelled Wait Spaza");
        storeTask(3, 3, 301, "42");
        storeOrder(4, "Station Kiosk", 3, 18.0, 5);
        storeForm(2, 4, 521, "Cancelled wait");
        OfflineCheckInActivity a = openSyncScreen();
        ShadowDialog.reset();

        a.findViewById(R.id.offline_sync_buttton).performClick();

        // The set keeps show order and counts a dialog shown twice only once, so five means five
        // separate dialogs.
        java.util.Set<Dialog> waits = new java.util.LinkedHashSet<>(ShadowDialog.getShownDialogs());
        assertEquals(5, waits.size());
        for (Dialog d : waits) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            assertFalse(d.isShowing());
        }
        // Replies still arrive after the dialogs are cancelled, so the test waits for them to
        // finish before the next test starts.
        Portal.waitFor(Portal::tasksIdle);
    }
}
