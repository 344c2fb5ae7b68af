/*
 * Robolectric tests of the asset manager and customer sales history screens reached from the
 * location hub, plus one check of the location history adapter. Each screen test first calls
 * checkedInAtCornerCafe, which signs in, writes the client's switches and an open visit into
 * shared preferences, and waits for the dashboard's downloads to finish. fromHub then builds the
 * hub, taps one of its buttons and builds the screen it started from that intent. Outcomes are
 * checked on screen (list rows, alerts, toasts) and in the portal's stored rows read through
 * Stored.rows. The dialog helpers find alerts by message in Robolectric's list of shown dialogs
 * and idle the main looper after each tap so that work posted by the click runs.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixnorex.georep.adapter.LocationHistoryAdapter;
import com.ixnorex.georep.fragments.AssetsFragment;
import com.ixnorex.georep.fragments.CompetitorAssetsFragment;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.LocationHisory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import portalserver.Stored;

/** Assets and competitor assets at the checked-in location, and the customer's sales history by month (location hub). */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    /** Signs in, checks in at Corner Cafe as a check-in leaves it, with the client's asset and history switches on, and lets the dashboard download. */
    private static void checkedInAtCornerCafe(String user, String password) {
        // Sign-in returns the intent the dashboard is later built from, and the preferences below
        // are written before that build.
        Intent next = Portal.signIn(user, password);
        // With both status values at 1 the hub's assets and sales-history buttons must be visible,
        // which fromHub asserts before it taps one of them.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0).edit()
                .putInt(Constants.SP_ASSET_STATUS, 1).putInt(Constants.SP_CUSTOMER_SALES_HISTORY_STATUS, 1).commit();
        // These check_out keys describe an open visit at location_id 1. The add tests later expect
        // that same location_id on the asset rows stored at the portal.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0).edit()
                .putInt("location_id", 1).putString("location_name", "Corner Cafe").putString("adddress", "12 Main Road")
                .putString("city", "Johannesburg").putString("state", "Gauteng").putString("country", "South Africa")
                .putString("pincode", "2001").putString("price_list", "Gold").putString("type", "online")
                .putString("check_in_time", "2026-01-05 09:00:00").putString("check_out_time", "0000-00-00 00:00:00").commit();
        // setup() takes the dashboard through create, start and resume, so its downloads begin
        // here and the wait below has something to wait for.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        // the locations are written off the main thread: wait for the download to end
        Portal.waitFor(() -> DashBoardActivity.progressDialog == null && !Singleton.isGetAllCartSearchLocations
                && !Singleton.isGetAllSearchLocations && !Singleton.isGetAllProducts && !Singleton.isGetWeekData);
    }

    @Before
    public void setUp() {
        // JUnit runs this before every test, so each test begins with Portal.start already called.
        Portal.start();
    }

    /**
     * The hub is built without an intent and relies on the check_out preferences. The asserts
     * require the button to be visible and the started intent to name the expected screen class,
     * and the screen is then built from that same intent.
     */
    private static <T extends Activity> T fromHub(int button, Class<T> screen) {
        LocationInformationActivity hub = Robolectric.buildActivity(LocationInformationActivity.class).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(button).getVisibility());
        hub.findViewById(button).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The asset manager with its pick lists and both tabs' lists loaded. */
    private AssetManagerActivity openAssets() {
        checkedInAtCornerCafe(Portal.USER, Portal.PASSWORD);
        AssetManagerActivity a = fromHub(R.id.assets_information, AssetManagerActivity.class);
        // The test does not return until all three pick lists have entries and both tabs' lists
        // have adapters. This lets tests select drop-down labels and count rows right away.
        Portal.waitFor(() -> a.assetsDropDowns.size() > 0 && a.assetAgeDropdown.size() > 0 && a.assetStreamDropDowns.size() > 0
                && list(a, AssetsFragment.class, R.id.lv_id_assets).getAdapter() != null
                && list(a, CompetitorAssetsFragment.class, R.id.lv_id_competitor_asset).getAdapter() != null);
        return a;
    }

    /**
     * Returns the ListView of the first fragment of that class that already has a view. Fragments
     * whose view is still null are skipped, and if none qualifies the AssertionError names the
     * tab.
     */
    private static ListView list(AssetManagerActivity a, Class<? extends Fragment> tab, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return (ListView) f.getView().findViewById(id);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    /**
     * Unlike list, this accepts a fragment whose view is still null. If no fragment of the class
     * exists it throws an AssertionError with no message.
     */
    private static Fragment fragment(AssetManagerActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError();
    }

    /**
     * Builds every row through the adapter, with no recycled view, and reads the row's description
     * text. A null adapter yields an empty list, so indexOf on the result returns -1.
     */
    private static List<String> rows(ListView lv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            l.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_id_row_description)).getText().toString());
        }
        return l;
    }

    /**
     * Walks the shown dialogs from newest to oldest and returns the message of the first alert
     * that is still showing. ProgressDialog is a subclass of AlertDialog, so it is excluded
     * explicitly. Returns null when no alert is showing.
     */
    private static String latestAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof android.app.ProgressDialog) && shown.get(i).isShowing()) {
                return String.valueOf(shadowOf((AlertDialog) shown.get(i)).getMessage());
            }
        }
        return null;
    }

    /** Taps the button of the showing alert with that message. */
    private static void tap(String message, int button) {
        // Clicks the button on every showing alert whose message matches, not only the first one.
        // Idling the main looper afterwards runs the work that the click's listener posted.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                ((AlertDialog) d).getButton(button).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the alert, taps OK and waits for the list it reloads. */
    private static void okAndReload(String message) {
        Portal.waitFor(() -> message.equals(latestAlert()));
        // The alert must appear before it can be tapped, because its OK button is what triggers
        // the list reload.
        tap(message, DialogInterface.BUTTON_POSITIVE);
        // The reload runs behind a ProgressDialog. The method returns only once no ProgressDialog
        // is showing, so callers can count rows immediately.
        Portal.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
    }

    /**
     * A spinner item can be a bare TextView or a layout containing a drop_down TextView, so both
     * shapes are handled. An unknown label throws an AssertionError carrying that label.
     */
    private static int indexOf(Spinner s, String label) {
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            View v = s.getAdapter().getView(i, null, s);
            TextView t = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(R.id.drop_down);
            if (label.equals(t.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(label);
    }

    /** Fills the add-asset dialog that is showing and taps Add Asset. */
    private static void addInDialog(String barcode, String category, String serial) {
        // A null barcode leaves the field unchanged, which is how the scan test keeps the code
        // that the scanner prefilled.
        Dialog d = ShadowDialog.getLatestDialog();
        if (barcode != null) {
            ((EditText) d.findViewById(R.id.et_id_barcode)).setText(barcode);
        }
        Spinner type = d.findViewById(R.id.sp_id_asset_type);
        type.setSelection(indexOf(type, category));
        // Idles the main looper so that work posted by the type selection runs before the serial
        // number is typed and the add button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) d.findViewById(R.id.et_id_asset_serial_num)).setText(serial);
        d.findViewById(R.id.btn_id_add_asset).performClick();
    }

    @Test
    public void theAssetsCountedAtTheCheckedInLocationAreListed() {
        AssetManagerActivity a = openAssets();
        ListView lv = list(a, AssetsFragment.class, R.id.lv_id_assets);
        // Fails with an index of -1 if no row has that description.
        View row = lv.getAdapter().getView(rows(lv).indexOf("Branded Fridge"), null, lv);
        assertEquals("Beverages", ((TextView) row.findViewById(R.id.tv_id_row_stream)).getText().toString());
        // The row's last count must match the value stored at the portal for that scan code.
        assertEquals(Stored.rows("asset_counts", "scan_code", "FR100-0001").get(0).get("last_count"),
                ((TextView) row.findViewById(R.id.tv_id_row_last_count)).getText().toString());
        // another location's assets are not listed
        assertEquals(Stored.rows("asset_counts", "location_id", "1").stream().filter(c -> c.get("removed").equals("0")).count(),
                lv.getAdapter().getCount());
    }

    @Test
    public void anAssetIsAddedWithATypedCodeAndWithoutACodeItIsRefused() {
        AssetManagerActivity a = openAssets();
        ListView lv = list(a, AssetsFragment.class, R.id.lv_id_assets);
        // Row count before any add. Every later check is relative to this value.
        int before = lv.getAdapter().getCount();

        a.findViewById(R.id.btn_id_add_asset_main).performClick();
        addInDialog("DS200-0042", "Point of sale", "SN-42");
        okAndReload("Asset Added Successfully");
        // No description was typed in the dialog, so the stored description must come from the
        // scan code itself.
        Map<String, String> added = Stored.rows("asset_counts", "scan_code", "DS200-0042").get(0);
        assertEquals("1", added.get("location_id"));
        assertEquals("Display Stand", added.get("description"));
        assertEquals("Point of sale", added.get("asset_type"));
        assertEquals("SN-42", added.get("serial_number"));
        // The list is looked up again rather than reusing lv, because the reload may have replaced
        // the adapter.
        assertEquals(before + 1, list(a, AssetsFragment.class, R.id.lv_id_assets).getAdapter().getCount());

        // no scan code: the portal refuses it, the screen says so and the list stays as it was
        a.findViewById(R.id.btn_id_add_asset_main).performClick();
        addInDialog("", "Outdoor", "SN-NOCODE");
        // The refusal is shown as a toast, not an alert, so the test waits on the latest toast
        // text.
        Portal.waitFor(() -> "Asset could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("Asset Added Successfully".equals(latestAlert()));
        assertTrue(Stored.rows("asset_counts", "serial_number", "SN-NOCODE").isEmpty());
        assertEquals(before + 1, list(a, AssetsFragment.class, R.id.lv_id_assets).getAdapter().getCount());
    }

    /** Taps the tab's scan button and hands the scanner screen a code; its result goes back to the tab. */
    private static void scan(AssetManagerActivity a, String code) {
        // Clicking the scan button starts the scanner for a result, and Robolectric records that
        // request instead of launching it.
        a.findViewById(R.id.btn_id_scan_asset).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScanBarCodeForAsset.class.getName(), started.intent.getComponent().getClassName());
        ScanBarCodeForAsset scanner = Robolectric.buildActivity(ScanBarCodeForAsset.class, started.intent).setup().get();
        // ZXing's Result is built with only the text and a format. The scanner must finish after
        // handling it.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.CODE_128));
        assertTrue(scanner.isFinishing());
        // Feeds the scanner's result code and intent back to the asset manager through its
        // original request, as the system would when the scanner closes.
        shadowOf(a).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedCodeAtTheLocationIsCountedAndANewOneIsAdded() {
        AssetManagerActivity a = openAssets();
        ListView lv = list(a, AssetsFragment.class, R.id.lv_id_assets);
        int before = lv.getAdapter().getCount();

        scan(a, "FR100-0001");
        okAndReload("Asset counted successfully");
        // A count stamps last_count with today's date in that time zone, so the expected value is
        // computed from the same clock.
        assertEquals(LocalDate.now(java.time.ZoneId.of("Africa/Johannesburg")).toString(), Stored.rows("asset_counts", "scan_code", "FR100-0001").get(0).get("last_count"));

        scan(a, "UM300-0009");
        String ask = "Asset not found, would you like to add this";
        // A code that is not stored for this location produces a yes/no question instead of a
        // count.
        assertEquals(ask, latestAlert());
        tap(ask, DialogInterface.BUTTON_POSITIVE);
        // Answering yes opens the add dialog with the scanned code already filled in.
        assertEquals("UM300-0009", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_id_barcode)).getText().toString());
        addInDialog(null, "Outdoor", "SN-9");
        okAndReload("Asset Added Successfully");
        Map<String, String> added = Stored.rows("asset_counts", "scan_code", "UM300-0009").get(0);
        assertEquals("Umbrella", added.get("description"));
        assertEquals("1", added.get("location_id"));
        assertTrue(rows(list(a, AssetsFragment.class, R.id.lv_id_assets)).contains("Umbrella"));
    }

    @Test
    public void competitorAssetsAreListedAndAddedAndOneWithoutADescriptionIsRefused() {
        AssetManagerActivity a = openAssets();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView lv = list(a, CompetitorAssetsFragment.class, R.id.lv_id_competitor_asset);
        assertTrue(rows(lv).contains("Rival Fridge"));
        int before = lv.getAdapter().getCount();

        fragment(a, CompetitorAssetsFragment.class).getView().findViewById(R.id.btn_id_add_competitor_asset).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_id_asset_description)).setText("Rival Umbrella");
        ((EditText) d.findViewById(R.id.et_id_asset_serial_num)).setText("RV-88");
        Spinner type = d.findViewById(R.id.sp_id_asset_type);
        type.setSelection(indexOf(type, "Outdoor"));
        Spinner age = d.findViewById(R.id.sp_id_asset_age);
        age.setSelection(indexOf(age, "3+ years"));
        // The dialog's add button has the same id as the tab's add button, but this click goes to
        // the view found inside the dialog.
        d.findViewById(R.id.btn_id_add_competitor_asset).performClick();
        okAndReload("Competitor Asset Added Successfully");
        ListView after = list(a, CompetitorAssetsFragment.class, R.id.lv_id_competitor_asset);
        View row = after.getAdapter().getView(rows(after).indexOf("Rival Umbrella"), null, after);
        assertEquals("Outdoor", ((TextView) row.findViewById(R.id.tv_id_row_type)).getText().toString());
        assertEquals("3+ years", ((TextView) row.findViewById(R.id.tv_id_row_age)).getText().toString());
        assertEquals("RV-88", Stored.rows("competitor_assets", "asset_description", "Rival Umbrella").get(0).get("asset_serialnumber"));

        // The second add sets only a serial number, leaving the description empty.
        fragment(a, CompetitorAssetsFragment.class).getView().findViewById(R.id.btn_id_add_competitor_asset).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_id_asset_serial_num)).setText("RV-NODESC");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_id_add_competitor_asset).performClick();
        Portal.waitFor(() -> "Failed to add competitor asset".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("Competitor Asset Added Successfully".equals(latestAlert()));
        assertTrue(Stored.rows("competitor_assets", "asset_serialnumber", "RV-NODESC").isEmpty());
        // The expected count is before + 1: the first add is kept and the refused one adds
        // nothing.
        assertEquals(before + 1, list(a, CompetitorAssetsFragment.class, R.id.lv_id_competitor_asset).getAdapter().getCount());
    }

    /**
     * Depth-first, pre-order walk of the view tree. Matches are collected in layout order, which
     * is the order the assertions compare against.
     */
    private static void collect(View v, int id, List<String> into) {
        if (v.getId() == id && v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, into);
            }
        }
    }

    /** The column a sale made that many days ago falls in: 0 this month, 1 last month, 2 the month before, else none. */
    private static int monthsAgo(int days) {
        // Counts the whole calendar months between the month the sale fell in and the current
        // month. For example, on the 10th of a month, 20 days back lands in the previous month (1)
        // and 50 days back lands two months back (2).
        return (int) ChronoUnit.MONTHS.between(YearMonth.from(LocalDate.now().minusDays(days)), YearMonth.now());
    }

    /**
     * valuesAndDays is a flat list of (amount, days ago) pairs. The result sums the amounts whose
     * sale month matches, prefixed with "R". On the 10th, column(1, 600,20, 300,50, 150,20) gives
     * R750, column(2, …) gives R300 and column(0, …) gives R0.
     */
    private static String column(int months, int... valuesAndDays) {
        int sum = 0;
        for (int i = 0; i < valuesAndDays.length; i += 2) {
            if (monthsAgo(valuesAndDays[i + 1]) == months) {
                sum += valuesAndDays[i];
            }
        }
        return "R" + sum;
    }

    @Test
    public void theCustomersSalesHistoryIsGroupedByDivisionAndProductPerMonth() {
        // rep2 has added no locations of their own (the app keeps those under their own ids beside the client's)
        checkedInAtCornerCafe("rep2", "rep2pass");
        // The checked-in visit on the second account supplies the customer whose history is shown.
        CustomerSalesHistoryActivity a = fromHub(R.id.sales_history_information, CustomerSalesHistoryActivity.class);
        ViewGroup parent = a.findViewById(R.id.ll_id_parent_layout);
        // The parent layout is filled only after the history reply arrives, so the test waits for
        // its first child.
        Portal.waitFor(() -> parent.getChildCount() > 0);

        List<String> headings = new ArrayList<>();
        collect(parent, R.id.tv_id_heading, headings);
        // Headings come one per division, so a single entry means every listed product belongs to
        // one division.
        assertEquals(List.of("Grocery"), headings);
        List<String> products = new ArrayList<>();
        collect(parent, R.id.tv_id_provider, products);
        // Corner Cafe's imported invoices only (Hilltop's orange juice is another location's)
        assertEquals(List.of("Cola 330ml", "Potato Chips 125g", "Dish Soap 750ml"), products);

        List<String> current = new ArrayList<>(), previous = new ArrayList<>(), before = new ArrayList<>();
        collect(parent, R.id.tv_id_first_month, current);
        collect(parent, R.id.tv_id_second_month, previous);
        collect(parent, R.id.tv_id_third_month, before);
        // Each array holds the (amount, days ago) pairs for the product at the same index in
        // products. The expected text in each month column is computed from the same pairs.
        int[][] sales = {{600, 20, 300, 50, 150, 20}, {360, 50}, {384, 80}};
        for (int p = 0; p < 3; p++) {
            assertEquals(products.get(p), column(0, sales[p]), current.get(p));
            assertEquals(products.get(p), column(1, sales[p]), previous.get(p));
            assertEquals(products.get(p), column(2, sales[p]), before.get(p));
        }
        // The first product's sales from 20 days back fall in either this month or last month, so
        // at least one of those two columns must be non-zero. This keeps the loop above from
        // passing with every column at R0.
        assertFalse(current.get(0).equals("R0") && previous.get(0).equals("R0"));
    }

    @Test
    public void aMapCommentsDueDateIsShownInTheHistoryInAnyForm() {
        // A plain Activity is enough here, because only the adapter's row views are under test.
        Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<LocationHisory> history = new ArrayList<>();
        // One due date is in year-month-day form and the other already in day/month/year form.
        // Both rows must render the same text.
        for (String due : new String[]{"2026-03-05", "05/03/2026"}) {
            history.add(new Gson().fromJson("{\"type\":\"map_comment\",\"user_name\":\"Rita Rep\",\"comment\":\"Restock the fridge\","
                    + "\"added_date\":\"2026-01-05 09:00:00\",\"historyDate\":\"" + due + "\"}", LocationHisory.class));
        }
        LocationHistoryAdapter adapter = new LocationHistoryAdapter(hub, history);
        for (int i = 0; i < history.size(); i++) {
            View row = adapter.getView(i, null, new ListView(hub));
            assertEquals("Due Date: 05/03/2026", ((TextView) row.findViewById(R.id.date_location_history_row)).getText().toString());
        }
    }
}
