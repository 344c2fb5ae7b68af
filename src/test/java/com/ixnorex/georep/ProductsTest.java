/*
 * Drives the product, cart, order, quote and catalogue screens under Robolectric against a local
 * portal that is started and put online before each test, and checks what the user would see and
 * what gets stored. Most tests start from openProductList, which signs in, writes a check-in for a
 * location and price list, waits for the dashboard's sync to end and opens the product list. The
 * static helpers then tap rows, open the cart and sign orders. Because Robolectric only records
 * started intents, each helper builds the next activity from the recorded intent by hand. Results
 * are checked through view text, the local models, the shown dialogs, the app's logs and the
 * portal's stored rows.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import portalserver.Stored;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Before
    public void setUp() {
        // Set before any activity is built so that Spinner.setSelection in the tests reaches the
        // screens' selection listeners. The type, brand and category filters are checked only
        // through those listeners.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The portal is started and then switched online. The online tests depend on this order,
        // and the offline test switches to offline itself from the cart.
        Portal.start();
        Portal.online();
    }

    /** Signs in, checks in at the location as the calendar's check-in does, lets the dashboard sync and taps the products button. */
    static ProductListExample openProductList(int locationId, String priceList) {
        Intent dash = Portal.signIn(Portal.USER, Portal.PASSWORD);
        Portal.upgradeAccount();
        // Written before the dashboard is built, so the screens that follow read this location and
        // price list. The price list decides every price asserted later, e.g. Cola at R11.50 under
        // "Gold" and Potato Chips at 18.00 a unit under "Standard".
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0).edit()
                .putInt("location_id", locationId).putString("location_name", "Corner Cafe").putString("adddress", "1 Main Rd")
                .putString("city", "Cape Town").putString("state", "WC").putString("country", "ZA").putString("pincode", "8001")
                .putString("price_list", priceList).putString("check_in_time", "2024-01-01 09:00:00")
                .putString("check_out_time", "0000-00-00 00:00:00").commit();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, dash).setup().get();
        // Tapping the products button before the product, type, price list, currency and brand
        // downloads finish, or before the stock-on-hand preference exists, could open a list with
        // missing rows or prices. So the test waits for all of these.
        Portal.waitFor(() -> !Singleton.isGetAllProducts && !Singleton.isGetProductType && !Singleton.isGetPriceList
                && !Singleton.isGetCurrencyDetails && !Singleton.isGetBrand
                && new ProductModel(RuntimeEnvironment.getApplication()).getAllProducts().size() > 0
                && RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0).contains("show_soh_ondevice"));
        dashboard.findViewById(R.id.linear5).performClick();
        // Robolectric only records the intent and does not start the activity, so the product list
        // is built from the recorded intent on the next lines.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ProductListExample.class.getName(), next.getComponent().getClassName());
        ProductListExample list = Robolectric.buildActivity(ProductListExample.class, next).setup().get();
        // Runs the tasks the new screen posted to the main looper, so its adapter is filled before
        // the caller reads it.
        idle();
        return list;
    }

    /**
     * Returns the product names in adapter order, or an empty list when the adapter is null. Each
     * adapter item must be a Product or the cast fails.
     */
    static List<String> names(ListView listView) {
        List<String> l = new ArrayList<>();
        ListAdapter a = listView.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            l.add(((Product) a.getItem(i)).getName());
        }
        return l;
    }

    /**
     * Builds each dropdown view and compares its drop_down text with the label. Returns -1 when no
     * entry matches, which is how the first test proves a type is not offered.
     */
    static int indexOf(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            View v = spinner.getAdapter().getView(i, null, spinner);
            if (label.equals(((TextView) v.findViewById(R.id.drop_down)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new row view with no convertView. The name must be in the list, since indexOf
     * returns -1 otherwise. Callers fetch a row again after the cart changes because an earlier
     * view is not rebound.
     */
    static View row(ListView list, String name) {
        return list.getAdapter().getView(names(list).indexOf(name), null, list);
    }

    /** Taps + on a product row n times. */
    static void plus(ListView list, String name, int n) {
        // The same row view is clicked n times, so the count depends on the row's listener
        // updating the cart, not on the view being refreshed.
        View row = row(list, name);
        for (int i = 0; i < n; i++) {
            row.findViewById(R.id.plus_product_list_row).performClick();
        }
    }

    /** Taps the cart on the product list; the cart opens. */
    static Cart openCart(ProductListExample screen) {
        screen.findViewById(R.id.items_count_in_product).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Cart.class.getName(), next.getComponent().getClassName());
        Cart cart = Robolectric.buildActivity(Cart.class, next).setup().get();
        idle();
        return cart;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void sign(View pad) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. Down at (5,5),
        // a move to (40,30) and up at (60,40) over 20 ms draw one stroke, so the pad counts as
        // signed.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    /** Order button on the cart, signature screen from its intent, signed and saved; returns the signature screen. */
    static CaptureSignature signAndSave(Cart cart) {
        cart.findViewById(R.id.order_shoppingcartlayout).performClick();
        // The order button starts the signature screen for a result, so its intent is read from
        // the started-for-result record.
        Intent next = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(CaptureSignature.class.getName(), next.getComponent().getClassName());
        CaptureSignature signature = Robolectric.buildActivity(CaptureSignature.class, next).setup().get();
        FrameLayout frame = (FrameLayout) signature.findViewById(R.id.signature_pad_frame);
        // The pad is taken as the frame's first child. A pad that was not touched gives "Please
        // sign before saving", as the offline test shows.
        sign(frame.getChildAt(0));
        ((EditText) signature.findViewById(R.id.signature_name)).setText("Sam Buyer");
        signature.findViewById(R.id.signature_save).performClick();
        // Saving finishes the screen only after the order has been stored, which may happen
        // asynchronously, so the test waits rather than checking at once.
        Portal.waitFor(signature::isFinishing);
        return signature;
    }

    @Test
    public void productListShowsTheCheckedInLocationsPricesTypesBrandsAndSearch() {
        // Location 1 with the "Gold" price list shows five products with Gold prices.
        ProductListExample screen = openProductList(1, "Gold");
        ListView list = (ListView) screen.findViewById(R.id.product_list_view);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("R11.50", ((TextView) row(list, "Cola 330ml").findViewById(R.id.price_product_list_row)).getText().toString());
        assertEquals("R24.99", ((TextView) row(list, "Orange Juice 1L").findViewById(R.id.price_product_list_row)).getText().toString());

        Spinner types = (Spinner) screen.findViewById(R.id.select_item_spinner);
        // A type that exists but is named "Discontinued" must not be offered as a filter.
        assertEquals(-1, indexOf(types, "Discontinued"));
        types.setSelection(indexOf(types, "Snacks"));
        idle();
        assertEquals(List.of("Chocolate Bar 80g", "Potato Chips 125g"), names(list));
        assertEquals("R16.00", ((TextView) row(list, "Potato Chips 125g").findViewById(R.id.price_product_list_row)).getText().toString());

        Spinner brands = (Spinner) screen.findViewById(R.id.brandSpin);
        // The type is reset to "All" before choosing a brand; otherwise the brand filter would
        // combine with the Snacks filter left over from above.
        types.setSelection(indexOf(types, "All"));
        idle();
        brands.setSelection(indexOf(brands, "Crest"));
        idle();
        assertEquals(List.of("Dish Soap 750ml", "Orange Juice 1L"), names(list));

        AutoCompleteTextView search = (AutoCompleteTextView) screen.findViewById(R.id.searchProduct);
        search.setText("Dish Soap 750ml");
        // The listener is given a null parent and view and position 0, so the test relies on it
        // reading the typed text rather than the dropdown's item.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(List.of("Dish Soap 750ml"), names(list));
        // Clearing the search text must restore all five products without any further tap.
        search.setText("");
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void theFirstUnitOfAProductBelowItsWarningLevelWarnsOfLowStock() {
        // client 1 shows stock on hand on the device; Chocolate Bar has 8 under its level of 10, Cola 120 over 20
        ProductListExample screen = openProductList(1, "Gold");
        ListView list = (ListView) screen.findViewById(R.id.product_list_view);
        plus(list, "Cola 330ml", 1);
        // Cola's stock is above its warning level, so no warning may appear. The next tap on
        // Chocolate Bar must show exactly one warning.
        assertEquals(0, lowStockWarnings());
        plus(list, "Chocolate Bar 80g", 1);
        assertEquals(1, lowStockWarnings());
    }

    static long lowStockWarnings() {
        // Counts the alert dialogs still showing whose message matches the low-stock text exactly.
        // Dialogs already dismissed or with other messages are ignored.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.AlertDialog && d.isShowing()
                && "Warning low stock levels. Please confirm with warehouse.".equals(
                        String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()))).count();
    }

    @Test
    public void resumingTheProductListOnTheDayItSynchronizedDoesNotSynchronizeAgain() {
        ProductListExample first = openProductList(1, "Gold");
        // The first opening may start downloads of its own; they must end before the stored update
        // time is rewound, or they could overwrite it.
        Portal.waitFor(Portal::downloadsDone);
        // the content was last synchronized yesterday: the product list opened now synchronizes it
        String yesterday = java.time.LocalDate.now(java.time.ZoneId.of("Africa/Johannesburg")).minusDays(1).toString();
        new ProductUpdateTimeModel(first).update_byID(1, yesterday, 1);
        org.robolectric.android.controller.ActivityController<ProductListExample> list =
                Robolectric.buildActivity(ProductListExample.class, first.getIntent()).setup();
        // Building the list with a date older than today must replace the stored update time,
        // which shows that a sync ran.
        assertNotEquals(yesterday, new ProductUpdateTimeModel(first).DateAndTimeFromModel().get(0));
        // its notice closes itself after eight seconds; the rep waits until the sync has ended
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
        Portal.waitFor(() -> Portal.downloadsDone() && progressShown().isEmpty());

        // Pausing and resuming on the same day must not show any progress dialog, so no second
        // sync starts.
        list.pause().resume();
        idle();
        assertEquals(List.of(), progressShown());
    }

    /** The messages of the progress dialogs showing. */
    static List<String> progressShown() {
        // Only ProgressDialogs that are still showing are collected, so a dismissed sync notice
        // does not count.
        List<String> l = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                l.add(String.valueOf(shadowOf((android.app.ProgressDialog) d).getMessage()));
            }
        }
        return l;
    }

    @Test
    public void detailedProductViewListsThePriceListPricesAndAddsToTheCart() {
        ProductListExample screen = openProductList(1, "Gold");
        // The list icon switches to the detailed view, where each row carries its own quantity
        // field and a + button.
        screen.findViewById(R.id.product_list_icon).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class, next).setup().get();
        idle();
        ListView list = (ListView) products.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getCount());
        View cola = null;
        // Searches rows by name until Cola is found, because the adapter's order is not asserted
        // here.
        for (int i = 0; cola == null; i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (((TextView) v.findViewById(R.id.product_name_product_sales_layout_row)).getText().toString().equals("Cola 330ml")) {
                cola = v;
            }
        }
        assertEquals("R11.50", ((TextView) cola.findViewById(R.id.price_product_sales_layout_row)).getText().toString());
        cola.findViewById(R.id.plus_product_sales_layout_row).performClick();
        assertEquals("1", text(products, R.id.itemcount));
        // One Cola at the Gold price gives 1 x 11.50 = 11.50 as the cart's grand total.
        assertEquals(11.5, new CartModel(products).getGrandTotal(), 0.001);
    }

    @Test
    public void aLonePointTypedAsAQuantityCountsAsNoneWhenPlusIsTapped() {
        ProductListExample screen = openProductList(1, "Gold");
        screen.findViewById(R.id.product_list_icon).performClick();
        ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        ListView list = (ListView) products.findViewById(R.id.list);
        View cola = null;
        for (int i = 0; cola == null; i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (((TextView) v.findViewById(R.id.product_name_product_sales_layout_row)).getText().toString().equals("Cola 330ml")) {
                cola = v;
            }
        }
        EditText quantity = (EditText) cola.findViewById(R.id.quantity_product_sales_layout_row);
        // A lone "." is not a number. After +, the field reads "1.0" and the cart holds one Cola
        // (11.50), so "." was counted as 0 before adding 1.
        quantity.setText(".");
        cola.findViewById(R.id.plus_product_sales_layout_row).performClick();
        assertEquals("1.0", quantity.getText().toString());
        assertEquals(11.5, new CartModel(products).getGrandTotal(), 0.001);
    }

    @Test
    public void scanningAProductsBarcodeFindsItAndAnUnknownOneIsTold() {
        openProductList(1, "Gold");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanBarCodeActivity.class);
        // Tells the scanner it was opened from stock take, so a match is reported through
        // StockTakeActivity.barcodeIndex.
        intent.putExtra(Constants.BARCODE_CALL_FROM, Constants.FROM_STOCK_TAKE);
        ScanBarCodeActivity scan = Robolectric.buildActivity(ScanBarCodeActivity.class, intent).setup().get();
        List<Product> products = new ProductModel(scan).getAllProducts();
        // The index reported for this EAN-13 code must point at Chocolate Bar in getAllProducts'
        // order, and the scanner closes itself.
        scan.handleResult(new Result("6001234500042", null, null, BarcodeFormat.EAN_13));
        assertEquals("Chocolate Bar 80g", products.get(StockTakeActivity.barcodeIndex).getName());
        assertTrue(scan.isFinishing());
        // barcodeIndex is static and is reset here, so the unknown-code check below can only pass
        // if the scanner leaves it at -1.
        StockTakeActivity.barcodeIndex = -1;

        scan = Robolectric.buildActivity(ScanBarCodeActivity.class, intent).setup().get();
        scan.handleResult(new Result("999", null, null, BarcodeFormat.EAN_13));
        assertEquals(-1, StockTakeActivity.barcodeIndex);
        // For an unknown code, the index stays -1 and the scanner stays open showing its content,
        // rather than finishing.
        assertTrue(scan.findViewById(android.R.id.content) != null && !scan.isFinishing());
    }

    @Test
    public void cartTakesQuantitiesAndDiscountsAndTotalsThem() {
        ProductListExample screen = openProductList(1, "Gold");
        ListView list = (ListView) screen.findViewById(R.id.product_list_view);
        plus(list, "Cola 330ml", 2);
        plus(list, "Dish Soap 750ml", 1);
        // itemcount counts distinct products, not units: two Colas and one soap give "2".
        assertEquals("2", text(screen, R.id.itemcount));

        Cart cart = openCart(screen);
        // Cola 2 x 11.50 (Gold price list, taxable "1") + soap 1 x 32.00 (taxable "0"); the cart taxes
        // the lines whose taxable flag is 0, at the client's 15%.
        assertEquals("Sub Total: R55.00", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("Tax: R4.80", text(cart, R.id.tax_shoppingcartlayout));
        assertEquals("Total: R59.80", text(cart, R.id.totalPrice_shoppingcartlayout));

        ListView lines = (ListView) cart.findViewById(R.id.cart_list_view);
        View cola = lines.getAdapter().getView(0, null, lines);
        // One more Cola makes 3 x 11.50 + 32.00 = 66.50. The tax stays 4.80 because only the soap
        // is taxed, so the total is 66.50 + 4.80 = 71.30.
        cola.findViewById(R.id.plus_in_shoppingcart_list_row).performClick();
        assertEquals("Sub Total: R66.50", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("Total: R71.30", text(cart, R.id.totalPrice_shoppingcartlayout));

        ((EditText) cart.findViewById(R.id.discount_editext_shoppingcartlayout)).setText("50");
        // 50% off everything; tax on the discounted taxed part: 32.00 * 0.5 * 15% = 2.40.
        assertEquals("Sub Total: R33.25", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("Tax: R2.40", text(cart, R.id.tax_shoppingcartlayout));
        assertEquals("Total: R35.65", text(cart, R.id.totalPrice_shoppingcartlayout));
        // The discounted price field shows the same 33.25 as the subtotal, i.e. 66.50 x 0.5.
        assertEquals("R33.25", text(cart, R.id.discount_price_textview_shoppingcartlayout));

        // The row view is rebuilt because the earlier view reflects the cart before the discount.
        cola = lines.getAdapter().getView(0, null, lines);
        cola.findViewById(R.id.cancel_in_shoppingcart_list_row).performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After confirming removal of the Cola line, only soap is left: 32.00 x 0.5 = 16.00. Its
        // tax stays 2.40 because the discount still applies.
        assertEquals(1, new CartModel(cart).getAllCartItems().size());
        assertEquals("Sub Total: R16.00", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("Tax: R2.40", text(cart, R.id.tax_shoppingcartlayout));
        ((EditText) cart.findViewById(R.id.discount_editext_shoppingcartlayout)).setText("");
        // The discount percentage is a static in Singleton. Clearing the field alone is not relied
        // on to reset it, so it is zeroed here to keep the 50% out of later tests.
        Singleton.main_discount_percentage = 0.0;
    }

    /** The reply the app logged last under the tag (the cart and signature screens log the server's replies). */
    static String lastLogged(String tag) {
        // The last matching message wins, and the method returns null when nothing was logged
        // under the tag.
        String msg = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tag.equals(item.tag)) {
                msg = item.msg;
            }
        }
        return msg;
    }

    @Test
    public void orderWithASignatureIsPlacedOnlineAndTheCartReturnsToTheProductList() {
        ProductListExample screen = openProductList(1, "Gold");
        DashBoardActivity before = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The dashboard fills the count asynchronously; the test waits for digits before parsing,
        // or parseInt would fail on placeholder text.
        Portal.waitFor(() -> text(before, R.id.sales_orders_today_count).matches("\\d+"));
        int ordersToday = Integer.parseInt(text(before, R.id.sales_orders_today_count));
        plus((ListView) screen.findViewById(R.id.product_list_view), "Cola 330ml", 2);
        Cart cart = openCart(screen);

        CaptureSignature signature = signAndSave(cart);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(signature).getResultCode());
        Intent result = shadowOf(signature).getResultIntent();
        assertEquals("done", result.getStringExtra("status"));
        // The server's reply logged under "order response" must carry an order_id, which shows the
        // order went online.
        assertTrue(lastLogged("order response").contains("\"order_id\""));
        assertEquals(0, new CartModel(cart).getAllCartItems().size());

        // Sending the signature's result back to the cart must open the product list and finish
        // the cart.
        shadowOf(cart).receiveResult(signature.getIntent(), android.app.Activity.RESULT_OK, result);
        assertEquals(ProductListExample.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cart.isFinishing());

        DashBoardActivity after = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The dashboard count must rise by exactly one order for today.
        Portal.waitFor(() -> String.valueOf(ordersToday + 1).equals(text(after, R.id.sales_orders_today_count)));
    }

    @Test
    public void aLineRemovedAfterBackingOutOfTheSignatureIsNotOrdered() throws Exception {
        ProductListExample screen = openProductList(1, "Gold");
        ListView list = (ListView) screen.findViewById(R.id.product_list_view);
        plus(list, "Cola 330ml", 1);
        plus(list, "Dish Soap 750ml", 1);
        Cart cart = openCart(screen);
        // the rep opens the signature screen and backs out of it without signing
        cart.findViewById(R.id.order_shoppingcartlayout).performClick();
        // A cancelled result with null data is what the cart gets when the rep backs out of the
        // signature screen.
        shadowOf(cart).receiveResult(shadowOf(cart).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);

        ListView lines = (ListView) cart.findViewById(R.id.cart_list_view);
        // Row 0 is taken as the Cola line; the assertions below check that only the soap line
        // remains.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.cancel_in_shoppingcart_list_row).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        List<CartItem> left = new CartModel(cart).getAllCartItems();
        assertEquals(1, left.size());
        assertEquals("Dish Soap 750ml", left.get(0).getName());

        signAndSave(cart);
        // The order id comes from the server reply the app logged. The portal's stored order_items
        // for it must hold just the soap line, so the removed line was not sent.
        String orderId = new JSONObject(lastLogged("order response")).getString("order_id");
        List<Map<String, String>> ordered = Stored.rows("order_items", "order_id", orderId);
        assertEquals(1, ordered.size());
        assertEquals(String.valueOf(left.get(0).getProduct_id()), ordered.get(0).get("product_id"));
    }

    @Test
    public void signatureIsRequiredThenAnOfflineOrderIsStoredForTheSync() {
        ProductListExample screen = openProductList(1, "Gold");
        plus((ListView) screen.findViewById(R.id.product_list_view), "Dish Soap 750ml", 3);
        Cart cart = openCart(screen);
        cart.findViewById(R.id.toggleButton_online).performClick();
        // Going offline asks for confirmation, and the cart is offline only after the positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        cart.findViewById(R.id.order_shoppingcartlayout).performClick();
        Intent next = shadowOf(cart).getNextStartedActivityForResult().intent;
        CaptureSignature signature = Robolectric.buildActivity(CaptureSignature.class, next).setup().get();
        // Saving with no stroke must be refused first, then saving with a stroke but no name. Only
        // the third save finishes the screen.
        signature.findViewById(R.id.signature_save).performClick();
        assertEquals("Please sign before saving", text(signature, R.id.signature_message));
        sign(((FrameLayout) signature.findViewById(R.id.signature_pad_frame)).getChildAt(0));
        signature.findViewById(R.id.signature_save).performClick();
        assertEquals("Please enter the name of the person signing", text(signature, R.id.signature_message));
        ((EditText) signature.findViewById(R.id.signature_name)).setText("Sam Buyer");
        signature.findViewById(R.id.signature_save).performClick();
        assertTrue(signature.isFinishing());
        assertEquals("done", shadowOf(signature).getResultIntent().getStringExtra("status"));

        List<Order> orders = new OrdersModel(cart).getAllOrders();
        assertEquals(1, orders.size());
        assertEquals(1, orders.get(0).getLocation_id());
        // Three soaps at 32.00 give 3 x 32.00 = 96.00 as the stored order total.
        assertEquals(96.0, orders.get(0).getTotal_amount(), 0.001);
        List<CartItem> items = new OrderItemsModel(cart).getAllOrderItemsById(orders.get(0).getOrder_id());
        assertEquals(1, items.size());
        // The stored line keeps the soap's product id 5, its quantity of 3, user 1, the signer's
        // name and a non-empty signature image, ready for a later sync.
        assertEquals(5, items.get(0).getProduct_id());
        assertEquals(3.0, items.get(0).getQuantity(), 0.001);
        assertEquals(1, items.get(0).getUser_id());
        assertEquals("Sam Buyer", items.get(0).getSignature_name());
        assertTrue(items.get(0).getSignature_image().length() > 0);
        // The cart is emptied once the offline order is stored, the same as with an online order.
        assertEquals(0, new CartModel(cart).getAllCartItems().size());
    }

    @Test
    public void quoteNeedsItsTitleAndIsSavedButNotMailedWithoutAnAddress() {
        ProductListExample screen = openProductList(1, "Gold");
        plus((ListView) screen.findViewById(R.id.product_list_view), "Orange Juice 1L", 1);
        Cart cart = openCart(screen);

        cart.findViewById(R.id.btn_id_quote).performClick();
        Dialog quote = ShadowDialog.getLatestDialog();
        // Submitting without a title must show "Quote For Required" and send nothing.
        quote.findViewById(R.id.btn_id_qubmit_quote).performClick();
        assertEquals("Quote For Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) quote.findViewById(R.id.et_id_quote_for)).setText("Winter stock");
        quote.findViewById(R.id.btn_id_qubmit_quote).performClick();
        Portal.waitFor(() -> "Quote Successfully sent!".equals(String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The quote reply is logged under "order responsee". The test waits until it mentions
        // mail, then requires the no-address message, so the quote is saved but not e-mailed.
        Portal.waitFor(() -> String.valueOf(lastLogged("order responsee")).contains("mail"));
        assertTrue(lastLogged("order responsee"), lastLogged("order responsee").contains("No e-mail address"));

        // Dismissing the success dialog empties the cart and returns to the product list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, new CartModel(cart).getAllCartItems().size());
        assertEquals(ProductListExample.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redoFillsTheCartWithTheLastOrderAtTheCheckedInLocation() {
        // Location 2 uses the "Standard" price list, so the chips cost 18.00 each, not the 16.00
        // seen under Gold.
        ProductListExample screen = openProductList(2, "Standard");
        plus((ListView) screen.findViewById(R.id.product_list_view), "Potato Chips 125g", 3);
        signAndSave(openCart(screen));
        assertEquals(0, new CartModel(screen).getAllCartItems().size());

        // The new list is built without an intent, so redo must take the location from the
        // check-in already stored.
        ProductListExample again = Robolectric.buildActivity(ProductListExample.class).setup().get();
        again.findViewById(R.id.redu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Portal.waitFor(again::isFinishing);
        List<CartItem> cart = new CartModel(again).getAllCartItems();
        assertEquals(1, cart.size());
        assertEquals("Potato Chips 125g", cart.get(0).getName());
        assertEquals(3.0, cart.get(0).getQuantity(), 0.001);
        // Redo refills the cart with the last order at this location: one chips line with quantity
        // 3 at 18.00 each.
        assertEquals(18.0, cart.get(0).getPrice(), 0.001);
        assertEquals(ProductListExample.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void catalogueListsThePickedCategoryAndBrand() {
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        idle();
        ListView rows = (ListView) catalog.findViewById(R.id.brandList);
        // Before a category is picked, the brand list either has no adapter or no rows.
        assertTrue(rows.getAdapter() == null || rows.getAdapter().getCount() == 0);
        ((Spinner) catalog.findViewById(R.id.catagory)).setSelection(1);
        idle();
        // Position 1 is expected to be "Category1", and choosing it must show a toast naming it.
        assertEquals("The category is Category1", ShadowToast.getTextOfLatestToast());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Category1", ((TextView) row.findViewById(R.id.category)).getText().toString());
        ((Spinner) catalog.findViewById(R.id.brand)).setSelection(2);
        idle();
        // After a brand is picked, the last row carries both Brand2 and Category1, while the first
        // row keeps an empty brand.
        row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        assertEquals("Brand2", ((TextView) row.findViewById(R.id.brand)).getText().toString());
        assertEquals("Category1", ((TextView) row.findViewById(R.id.category)).getText().toString());
        row = rows.getAdapter().getView(0, null, rows);
        assertEquals("", ((TextView) row.findViewById(R.id.brand)).getText().toString());
    }

    @Test
    public void catalogueDrawersLastIconLogsOut() {
        Portal.signIn(Portal.USER, Portal.PASSWORD);
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        ((GridView) catalog.findViewById(R.id.gridview)).performItemClick(null, 12, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, catalog.getSharedPreferences(Constants.appName, 0).getInt("id", 0));
    }
}
