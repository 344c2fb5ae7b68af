package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Before
    public void setUp() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Portal.start();
        Portal.online();
    }

    /** Signs in, checks in at the location as the calendar's check-in does, lets the dashboard sync and taps the products button. */
    static ProductListExample openProductList(int locationId, String priceList) {
        Intent dash = Portal.signIn(Portal.USER, Portal.PASSWORD);
        Portal.upgradeAccount();
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0).edit()
                .putInt("location_id", locationId).putString("location_name", "Corner Cafe").putString("adddress", "1 Main Rd")
                .putString("city", "Cape Town").putString("state", "WC").putString("country", "ZA").putString("pincode", "8001")
                .putString("price_list", priceList).putString("check_in_time", "2024-01-01 09:00:00")
                .putString("check_out_time", "0000-00-00 00:00:00").commit();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, dash).setup().get();
        Portal.waitFor(() -> !Singleton.isGetAllProducts && !Singleton.isGetProductType && !Singleton.isGetPriceList
                && !Singleton.isGetCurrencyDetails && !Singleton.isGetBrand
                && new ProductModel(RuntimeEnvironment.getApplication()).getAllProducts().size() > 0);
        dashboard.findViewById(R.id.linear5).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ProductListExample.class.getName(), next.getComponent().getClassName());
        ProductListExample list = Robolectric.buildActivity(ProductListExample.class, next).setup().get();
        idle();
        return list;
    }

    static List<String> names(ListView listView) {
        List<String> l = new ArrayList<>();
        ListAdapter a = listView.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            l.add(((Product) a.getItem(i)).getName());
        }
        return l;
    }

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

    static View row(ListView list, String name) {
        return list.getAdapter().getView(names(list).indexOf(name), null, list);
    }

    /** Taps + on a product row n times. */
    static void plus(ListView list, String name, int n) {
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
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    /** Order button on the cart, signature screen from its intent, signed and saved; returns the signature screen. */
    static CaptureSignature signAndSave(Cart cart) {
        cart.findViewById(R.id.order_shoppingcartlayout).performClick();
        Intent next = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(CaptureSignature.class.getName(), next.getComponent().getClassName());
        CaptureSignature signature = Robolectric.buildActivity(CaptureSignature.class, next).setup().get();
        FrameLayout frame = (FrameLayout) signature.findViewById(R.id.signature_pad_frame);
        sign(frame.getChildAt(0));
        ((EditText) signature.findViewById(R.id.signature_name)).setText("Sam Buyer");
        signature.findViewById(R.id.signature_save).performClick();
        Portal.waitFor(signature::isFinishing);
        return signature;
    }

    @Test
    public void productListShowsTheCheckedInLocationsPricesTypesBrandsAndSearch() {
        ProductListExample screen = openProductList(1, "Gold");
        ListView list = (ListView) screen.findViewById(R.id.product_list_view);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("R11.50", ((TextView) row(list, "Cola 330ml").findViewById(R.id.price_product_list_row)).getText().toString());
        assertEquals("R24.99", ((TextView) row(list, "Orange Juice 1L").findViewById(R.id.price_product_list_row)).getText().toString());

        Spinner types = (Spinner) screen.findViewById(R.id.select_item_spinner);
        assertEquals(-1, indexOf(types, "Discontinued"));
        types.setSelection(indexOf(types, "Snacks"));
        idle();
        assertEquals(List.of("Chocolate Bar 80g", "Potato Chips 125g"), names(list));
        assertEquals("R16.00", ((TextView) row(list, "Potato Chips 125g").findViewById(R.id.price_product_list_row)).getText().toString());

        Spinner brands = (Spinner) screen.findViewById(R.id.brandSpin);
        types.setSelection(indexOf(types, "All"));
        idle();
        brands.setSelection(indexOf(brands, "Crest"));
        idle();
        assertEquals(List.of("Orange Juice 1L", "Dish Soap 750ml"), names(list));

        AutoCompleteTextView search = (AutoCompleteTextView) screen.findViewById(R.id.searchProduct);
        search.setText("Dish Soap 750ml");
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(List.of("Dish Soap 750ml"), names(list));
        search.setText("");
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void scanningAProductsBarcodeFindsItAndAnUnknownOneIsTold() {
        openProductList(1, "Gold");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanBarCodeActivity.class);
        intent.putExtra(Constants.BARCODE_CALL_FROM, Constants.FROM_STOCK_TAKE);
        ScanBarCodeActivity scan = Robolectric.buildActivity(ScanBarCodeActivity.class, intent).setup().get();
        List<Product> products = new ProductModel(scan).getAllProducts();
        scan.handleResult(new Result("6001234500042", null, null, BarcodeFormat.EAN_13));
        assertEquals("Chocolate Bar 80g", products.get(StockTakeActivity.barcodeIndex).getName());
        assertTrue(scan.isFinishing());
        StockTakeActivity.barcodeIndex = -1;

        scan = Robolectric.buildActivity(ScanBarCodeActivity.class, intent).setup().get();
        scan.handleResult(new Result("999", null, null, BarcodeFormat.EAN_13));
        assertEquals(-1, StockTakeActivity.barcodeIndex);
        assertTrue(scan.findViewById(android.R.id.content) != null && !scan.isFinishing());
    }

    @Test
    public void cartTakesQuantitiesAndDiscountsAndTotalsThem() {
        ProductListExample screen = openProductList(1, "Gold");
        ListView list = (ListView) screen.findViewById(R.id.product_list_view);
        plus(list, "Cola 330ml", 2);
        plus(list, "Dish Soap 750ml", 1);
        assertEquals("2", text(screen, R.id.itemcount));

        Cart cart = openCart(screen);
        // Cola 2 x 11.50 (Gold price list, taxable "1") + soap 1 x 32.00 (taxable "0"); the cart taxes
        // the lines whose taxable flag is 0, at the client's 15%.
        assertEquals("Sub Total: R55.00", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("Tax: R4.80", text(cart, R.id.tax_shoppingcartlayout));
        assertEquals("Total: R59.80", text(cart, R.id.totalPrice_shoppingcartlayout));

        ListView lines = (ListView) cart.findViewById(R.id.cart_list_view);
        View cola = lines.getAdapter().getView(0, null, lines);
        cola.findViewById(R.id.plus_in_shoppingcart_list_row).performClick();
        assertEquals("Sub Total: R66.50", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("Total: R71.30", text(cart, R.id.totalPrice_shoppingcartlayout));

        ((EditText) cart.findViewById(R.id.discount_editext_shoppingcartlayout)).setText("10");
        // 10% off everything; tax on the discounted taxed part: 32.00 * 0.9 * 15% = 4.32.
        assertEquals("Sub Total: R59.85", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("Tax: R4.32", text(cart, R.id.tax_shoppingcartlayout));
        assertEquals("Total: R64.17", text(cart, R.id.totalPrice_shoppingcartlayout));
        assertEquals("R6.65", text(cart, R.id.discount_price_textview_shoppingcartlayout));

        cola = lines.getAdapter().getView(0, null, lines);
        cola.findViewById(R.id.cancel_in_shoppingcart_list_row).performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        if (confirm != null && confirm.isShowing()) {
            confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }
        assertEquals(1, new CartModel(cart).getAllCartItems().size());
        assertEquals("Sub Total: R28.80", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("Tax: R4.32", text(cart, R.id.tax_shoppingcartlayout));
        ((EditText) cart.findViewById(R.id.discount_editext_shoppingcartlayout)).setText("");
        Singleton.main_discount_percentage = 0.0;
    }
}
