/*
 * Stores rows through the app's local table models and reads them back the way the screens do. The
 * tests cover the cart, offline orders and their items, task answers, the calendar sync queue,
 * synced map locations, and offline map locations. One test also cuts the locations table back to
 * its first 21 columns and version 4, then reads it through the model again.
 */
package com.ixnorex.georep.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnorex.georep.DataObject.StoreTaskAnswers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The local tables that every job stores into and reads back from, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {
    /**
     * Every model in these tests is opened on Robolectric's application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cartLineIsAddedUpdatedDiscountedAndRemovedAtZeroQuantity() {
        CartModel cart = new CartModel(context);
        // A second add for product 5 and user 1 replaces the quantity, 2 becomes 3, instead of
        // adding a second line.
        cart.AddToCart(5, 1, 200.0, 2.0, "Cola", "cola.png", 15.0, 1, "");
        cart.AddToCart(5, 1, 200.0, 3.0, "Cola", "cola.png", 15.0, 1, "");
        ArrayList<CartItem> lines = cart.getAllCartItems();
        assertEquals(1, lines.size());
        assertEquals(3.0, lines.get(0).getQuantity(), 0.001);
        // The 170.0 matches 200 less 15 percent: 200 × (1 − 15/100) = 170.
        assertEquals(170.0, lines.get(0).getDiscount_price(), 0.001);
        // The 600.0 is 3 × 200, the undiscounted price times the quantity, not 3 × 170.
        assertEquals(600.0, cart.getGrandTotal(), 0.001);

        // Adding the same line again with quantity 0 removes it.
        cart.AddToCart(5, 1, 200.0, 0.0, "Cola", "cola.png", 15.0, 1, "");
        assertTrue(cart.getAllCartItems().isEmpty());
    }

    @Test
    public void offlineOrderKeepsItsItemsUntilCancelled() {
        OrdersModel orders = new OrdersModel(context);
        Order order = new Order();
        order.setLocation_id(7);
        order.setLocation_name("Corner Store");
        order.setTotal_amount(340.0);
        order.setDate_and_time("2026-12-18 10:00:00");
        orders.insert_order(order);
        // The id is read after the insert, and the items below are linked to it through order_id.
        int orderId = orders.getOrderId();
        assertTrue(orderId > 0);

        OrderItemsModel items = new OrderItemsModel(context);
        CartItem item = new CartItem();
        item.setOrder_id(orderId);
        item.setProduct_id(5);
        item.setUser_id(1);
        item.setName("Cola");
        item.setPrice(170.0);
        item.setQuantity(2.0);
        item.setSignature_name("Buyer");
        items.insert_order_items(item);

        ArrayList<CartItem> stored = items.getAllOrderItemsById(orderId);
        assertEquals(1, stored.size());
        assertEquals("Buyer", stored.get(0).getSignature_name());
        assertEquals("Corner Store", orders.GetLocationNameByOrderId(orderId));

        // Orders and their items are cancelled by two separate calls, and both are checked
        // afterwards.
        orders.cancelOrders(orderId);
        items.CancelOrderItems(orderId);
        assertEquals(0, orders.getRowCountInOrder());
        assertTrue(items.getAllOrderItemsById(orderId).isEmpty());
    }

    @Test
    public void taskAnswerIsStoredOncePerQuestion() {
        StoreTaskAnswerModel answers = new StoreTaskAnswerModel(context);
        StoreTaskAnswers answer = new StoreTaskAnswers();
        answer.setTask_id(3);
        answer.setTask_question_id(31);
        answer.setTaskAnswer("Yes");
        answer.setIndices("0");
        // The same object is stored twice for question 31. Only the second answer, "No" with index
        // "1", remains, and task 3 keeps one row.
        answers.insert_store_task_insert(answer);
        answer.setTaskAnswer("No");
        answer.setIndices("1");
        answers.insert_store_task_insert(answer);

        assertEquals("No", answers.getAnserByTaskQuestionId(31));
        assertEquals("1", answers.getIndicesByTaskQuestionId(31));
        assertEquals(1, answers.getAnsersByTaskId(3).size());
    }

    @Test
    public void calendarSyncRowsLeaveTheQueueOnceSynced() {
        CalanderSyncModel visits = new CalanderSyncModel(context);
        Today_Week_DataObject visit = new Today_Week_DataObject();
        visit.setLocation_id(7);
        visit.setLocation_name("Corner Store");
        visit.setCheck_in_time("2026-12-18 09:00:00");
        visit.setCheck_out_time("0000-00-00 00:00:00");
        visit.setSync("NO");
        visits.insert_today_sync(visit);
        // The id of this queued visit is used for the check-out update and for marking the visit
        // synced.
        int id = visits.getLastInserted_checkin_id();
        assertEquals(1, visits.getRowCountInLocationVisit());

        visits.updateCheckOut(id, "2026-12-18 09:30:00", "", "", "", "", "yes", "NO", "", "", "", 0, 0, "0");
        // After the update the row is still in the queue, now with the new check-out time.
        assertEquals("2026-12-18 09:30:00", visits.getSyncData().get(0).getCheck_out_time());

        // Marking the visit synced with 44 takes it out of the queue count, but its check-out time
        // can still be found by activity id 44.
        visits.doInBackgroundResult(id, 44, "YES");
        assertEquals(0, visits.getRowCountInLocationVisit());
        assertEquals("2026-12-18 09:30:00", visits.getCheckOutTimeByActivityId(44));
    }

    @Test
    public void syncedLocationKeepsItsTraderFieldsAndAnEarlierReleasesTableIsStillReadAfterUpgrade() {
        MapDataModel shop = new MapDataModel();
        shop.location_id = 12;
        shop.location_name = "Corner Store";
        shop.trader_email = "owner@corner.test";
        shop.supplier = "Metro Wholesale";
        ArrayList<MapDataModel> synced = new ArrayList<>();
        synced.add(shop);
        // The trader email and supplier survive both the insert and the read back.
        new MapAndCartLocationsModel(context).insert_locations_fistsync(synced, "main_location");
        MapDataObject stored = new MapAndCartLocationsModel(context).getAllLocations().get(0);
        assertEquals("owner@corner.test", stored.getTrader_email());
        assertEquals("Metro Wholesale", stored.getSupplier());

        // the table as release 4 left it: the columns up to msisdn
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(
                MapAndCartLocationsModel.MAPANDLOCATIONTABLE).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // SELECT * is used only to read the column names, so the cursor is closed straight away.
        Cursor columns = db.rawQuery("SELECT * FROM " + MapAndCartLocationsModel.MAPANDLOCATIONTABLE, null);
        String[] names = columns.getColumnNames();
        columns.close();
        // Keeps columns 0 to 20 and drops every column after them.
        for (int i = 21; i < names.length; i++) {
            db.execSQL("ALTER TABLE " + MapAndCartLocationsModel.MAPANDLOCATIONTABLE + " DROP COLUMN " + names[i]);
        }
        db.setVersion(4);
        // The file is closed here so the model below opens it on its own.
        db.close();

        ArrayList<MapDataObject> upgraded = new MapAndCartLocationsModel(context).getAllLocations();
        assertEquals(1, upgraded.size());
        assertEquals("Corner Store", upgraded.get(0).getLocation_name());
    }

    @Test
    public void offlineMapLocationsAreReadBackByTheirList() {
        MapOfflineLocationsDbModel offline = new MapOfflineLocationsDbModel(context);
        // Row 0 is stored with type all_locations and row 1 with type fifty_locations.
        String[][] rows = {{"Corner Store", "all_locations"}, {"Station Kiosk", "fifty_locations"}};
        for (int i = 0; i < rows.length; i++) {
            MapOfflineLocationsModel row = new MapOfflineLocationsModel();
            row.setLocation_id(20 + i);
            row.setLocation_name(rows[i][0]);
            row.setTotalCount(2);
            row.setLocation_type(rows[i][1]);
            offline.insertMapOfflineLocations(row);
        }

        ArrayList<MapDataObject> all = offline.getAllLocationsStringBased();
        assertEquals(1, all.size());
        assertEquals("Corner Store", all.get(0).getLocation_name());
        assertEquals("all_locations", all.get(0).getAllLocations());
        assertEquals("Station Kiosk", offline.getFiftyRadiusLocationsStringBased().get(0).getLocation_name());
        assertEquals(1, offline.getAllLocationsSearchCount());
    }
}
