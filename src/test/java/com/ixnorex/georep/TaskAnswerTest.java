/*
 * Robolectric tests of the task screen, where each question's views carry the question id (101 to
 * 112) inside the dynamic layout. One test answers every question type, submits, and compares the
 * map the screen sent. Others cover a compulsory question left empty, a dependent question that
 * shows and hides, the product and product-issue dialogs fed by ticks and barcode scans, and the
 * linear-forward-share drawing. TaskFlow signs in, opens the task, fakes the check-in and camera,
 * and finds views. The local scan, rows and tap helpers drive the scanner, read list rows and send
 * touches.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.model.StoreTaskAnswerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskAnswerTest {

    @Before
    public void setUp() {
        Portal.start();
        Portal.online();
    }

    @Test
    public void everyQuestionTypeIsAnsweredAndSubmittedForTheCheckedInLocation() throws Exception {
        // Writes an open visit for location 1 in group "Retail", then installs the media-store
        // provider so photo questions get a real JPEG.
        TaskFlow.checkedIn(1, "Retail");
        TaskFlow.camera();
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Store Audit");

        ((EditText) task.findViewById(101)).setText("Mary Manager");
        ((EditText) task.findViewById(102)).setText("7");
        // Choosing this answer of question 103 is what makes photo question 104 appear.
        TaskFlow.view(task, 103, RadioButton.class).performClick();
        // the trigger answer shows the dependent photo question; take it
        TaskFlow.view(task, 104, Button.class).performClick();
        // Returns RESULT_OK with no data, as a camera does; the picture is found through the
        // media-store provider.
        shadowOf(task).receiveResult(shadowOf(task).getNextStartedActivity(), Activity.RESULT_OK, null);
        // Position 2 of question 105's spinner is the one sent as "Fair" below.
        TaskFlow.pick(TaskFlow.view(task, 105, Spinner.class), 2);
        MultiSelectionSpinner brands = TaskFlow.view(task, 106, MultiSelectionSpinner.class);
        brands.performClick();
        android.app.AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        // Ticking items 0 and 2 and confirming gives the answer "Acme, Crest", the chosen names
        // joined by ", ".
        shadowOf(pick).clickOnItem(0);
        shadowOf(pick).clickOnItem(2);
        pick.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TaskFlow.view(task, 107, Button.class).performClick();
        shadowOf(task).receiveResult(shadowOf(task).getNextStartedActivity(), Activity.RESULT_OK, null);
        // signature: drawn and saved on the signature screen
        TaskFlow.view(task, 108, android.widget.LinearLayout.class).performClick();
        Intent sign = shadowOf(task).getNextStartedActivity();
        FormSignature pad = Robolectric.buildActivity(FormSignature.class, sign).setup().get();
        // The pad gets a 480x800 size, so the touch strokes below land on a laid-out surface.
        TaskFlow.layout(pad);
        View surface = ((android.view.ViewGroup) pad.findViewById(R.id.signature_pad_frame)).getChildAt(0);
        // Down at (10,10), move to (60,40), up at (90,20): one stroke, so the saved signature is
        // not blank.
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 5, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 9, android.view.MotionEvent.ACTION_UP, 90, 20, 0));
        pad.findViewById(R.id.signature_save).performClick();
        // Hands the pad's result code and intent back to the task, as the framework does when the
        // pad finishes.
        shadowOf(task).receiveResult(sign, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        // products: tick the first product and record
        TaskFlow.view(task, 109, Button.class).performClick();
        Dialog products = ShadowDialog.getLatestDialog();
        ListView rows = products.findViewById(R.id.recordList);
        // The row is built straight from the adapter, so ticking works without the list being laid
        // out.
        View row = rows.getAdapter().getView(0, null, rows);
        String product = ((android.widget.TextView) row.findViewById(R.id.product)).getText().toString();
        row.findViewById(R.id.cb_id_checkbox).performClick();
        products.findViewById(R.id.btn_record_issue).performClick();
        ((EditText) task.findViewById(111)).setText("boss@example.com");

        // The portal's count is read before submitting; a successful submission must raise it by
        // exactly one.
        int before = TaskFlow.todayTaskCount();
        task.findViewById(R.id.btn_submit).performClick();
        // Submission finishes asynchronously, so the test waits for the alert whose message starts
        // with "Task Submitted".
        Portal.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Task Submitted"));
        assertEquals(before + 1, TaskFlow.todayTaskCount());
        // Reads the screen's private map of question id to the answer it sent.
        java.util.Map<Integer, String> sent = TaskFlow.field(task, "getTaskQuestionIdandData");
        assertEquals("Mary Manager", sent.get(101));
        assertEquals("7", sent.get(102));
        assertEquals("yes", sent.get(103));
        assertEquals("Fair", sent.get(105));
        assertEquals("Acme, Crest", sent.get(106));
        assertEquals(product, sent.get(109));
        assertEquals("boss@example.com", sent.get(111));
        for (int photo : new int[]{104, 107, 108}) {
            // Photo and signature answers are Base64 text; decoding with flag 0 (DEFAULT) must
            // give more than 100 bytes.
            assertTrue(photo + " is a picture: " + sent.keySet(), sent.get(photo) != null && android.util.Base64.decode(sent.get(photo), 0).length > 100);
        }
    }

    @Test
    public void aCompulsoryAnswerLeftEmptyIsRefused() {
        TaskFlow.checkedIn(1, "Retail");
        // Only question 102 is filled in, so at least one starred question is left empty.
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Store Audit");
        ((EditText) task.findViewById(102)).setText("7");
        task.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Answer All The Questions Represented with Star",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the refusal the submit button stays enabled and nothing is started, so the user
        // can answer and retry.
        assertTrue(task.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(null, shadowOf(task).getNextStartedActivity());
    }

    @Test
    public void theTriggerAnswerShowsTheDependentQuestion() {
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Store Audit");
        // The photo question's row is the grandparent of its button.
        View photoRow = (View) TaskFlow.view(task, 104, Button.class).getParent().getParent();
        assertEquals(View.GONE, photoRow.getVisibility());
        TaskFlow.view(task, 103, RadioButton.class).performClick();
        assertEquals(View.VISIBLE, photoRow.getVisibility());
        // Choosing the view found as the RadioButton under id 104 hides the row again, so
        // visibility follows the current answer, not just the first choice.
        TaskFlow.view(task, 104, RadioButton.class).performClick();
        assertEquals(View.GONE, photoRow.getVisibility());
    }

    /** The scanner screen the task opened, handed a scanned code as the camera hands it over. */
    static ScanBarCodeActivity scan(TaskActivity task, String code) {
        // The scanner is built from the intent the task screen started last, so the scan-barcode
        // button must have been clicked just before.
        ScanBarCodeActivity scanner = Robolectric.buildActivity(ScanBarCodeActivity.class, shadowOf(task).getNextStartedActivity()).setup().get();
        // An EAN-13 result with no raw bytes or points is enough for handleResult, which matches
        // only on the text.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.EAN_13));
        return scanner;
    }

    /** The rows of a list as "name label" (the label view may be absent). */
    static java.util.List<String> rows(ListView lv, int label) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // A label id absent from the row gives null, and the row is then just the product
            // name; the tests pass 0 for that.
            android.widget.TextView l = row.findViewById(label);
            rows.add(((android.widget.TextView) row.findViewById(R.id.product)).getText() + (l == null ? "" : " " + l.getText()));
        }
        return rows;
    }

    @Test
    public void productIssuesAreTickedOrScannedUnderTheChosenIssueType() {
        // The controller is kept so the screen can be paused and resumed after the scanner closes.
        ActivityController<TaskActivity> screen = TaskFlow.openTaskScreen(TaskFlow.openTaskList(), "Store Audit");
        TaskActivity task = screen.get();
        TaskFlow.view(task, 110, Button.class).performClick();
        Dialog issues = ShadowDialog.getLatestDialog();
        // The dialog is laid out before its issue-type spinner is used.
        TaskFlow.layout(issues.getWindow());
        ListView products = issues.findViewById(R.id.record_issues_List);
        View first = products.getAdapter().getView(0, null, products);
        String ticked = ((android.widget.TextView) first.findViewById(R.id.product)).getText().toString();
        first.findViewById(R.id.cb_id_checkbox).performClick();
        // The product is ticked while the spinner shows its first type, which is listed as "OOS"
        // below; the scan that follows happens under position 2, listed as "Expired".
        TaskFlow.pick(issues.findViewById(R.id.sp_issue_type_spinner), 2);
        issues.findViewById(R.id.scan_barcode).performClick();
        // an unknown code finds no product and keeps the scanner open
        ScanBarCodeActivity unknown = scan(task, "0000000000000");
        assertEquals("No product found with this Barcode.", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // An unknown code shows the dialog and leaves the scanner running, so a second attempt is
        // possible.
        assertTrue(!unknown.isFinishing());
        issues.findViewById(R.id.scan_barcode).performClick();
        assertTrue(scan(task, "6001234500028").isFinishing());
        // The scanned product only reaches the open dialog once the task screen passes through
        // pause and resume, as it would when the scanner closes.
        screen.pause().resume();

        issues.findViewById(R.id.viewSale).performClick();
        // Each selected row reads "name label", with the short issue label.
        assertEquals(java.util.Arrays.asList(ticked + " OOS", "Orange Juice 1L Expired"), rows(issues.findViewById(R.id.lv_id_products), R.id.tv_issue_type));
        issues.findViewById(R.id.btn_record_issue).performClick();
        // The stored answer pairs each product with the long issue name, all joined by commas.
        assertEquals(ticked + ",Out of Stock,Orange Juice 1L,Expired Stock", new StoreTaskAnswerModel(task).getAnserByTaskQuestionId(110));
        // The ImageView for question 110 becomes visible once issues are recorded.
        assertEquals(View.VISIBLE, TaskFlow.view(task, 110, android.widget.ImageView.class).getVisibility());
    }

    @Test
    public void productsTickedAndScannedAreListedAsSelectedAndOneRemoved() {
        ActivityController<TaskActivity> screen = TaskFlow.openTaskScreen(TaskFlow.openTaskList(), "Store Audit");
        TaskActivity task = screen.get();
        TaskFlow.view(task, 109, Button.class).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView products = dialog.findViewById(R.id.recordList);
        View first = products.getAdapter().getView(0, null, products);
        String ticked = ((android.widget.TextView) first.findViewById(R.id.product)).getText().toString();
        first.findViewById(R.id.cb_id_checkbox).performClick();
        dialog.findViewById(R.id.scan_barcode).performClick();
        // A known code finishes the scanner at once.
        assertTrue(scan(task, "6001234500059").isFinishing());
        screen.pause().resume();

        dialog.findViewById(R.id.viewSale).performClick();
        ListView selected = dialog.findViewById(R.id.lv_id_products);
        // Ticked products come first, then scanned ones, in the order they were added.
        assertEquals(java.util.Arrays.asList(ticked, "Dish Soap 750ml"), rows(selected, 0));
        // Removing row 0 drops the ticked product, so only the scanned one is recorded.
        selected.getAdapter().getView(0, null, selected).findViewById(R.id.ib_id_remove_item).performClick();
        assertEquals(java.util.Arrays.asList("Dish Soap 750ml"), rows(selected, 0));
        dialog.findViewById(R.id.btn_record_issue).performClick();
        assertEquals("Dish Soap 750ml", new StoreTaskAnswerModel(task).getAnserByTaskQuestionId(109));
    }

    /** Taps on the drawing overlay, one point each. */
    static void tap(View overlay, float... xy) {
        // Values come in x,y pairs, and each pair is sent as its own ACTION_DOWN at time 0, so an
        // unpaired trailing value would index past the array.
        for (int i = 0; i < xy.length; i += 2) {
            overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, xy[i], xy[i + 1], 0));
        }
    }

    // the shares are measured on real regions of the drawn paths, which only the native graphics compute
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linearForwardShareIsTheBlueShapesShareOfTheYellowOne() throws Exception {
        // The camera provider must be installed before the photo is taken.
        TaskFlow.camera();
        ActivityController<TaskActivity> screen = TaskFlow.openTaskScreen(TaskFlow.openTaskList(), "Store Audit");
        TaskActivity task = screen.get();
        TaskFlow.view(task, 112, Button.class).performClick();
        LinearForwardShareActivity lfs = Robolectric.buildActivity(LinearForwardShareActivity.class, shadowOf(task).getNextStartedActivity()).setup().get();
        lfs.findViewById(R.id.btn_take_photo).performClick();
        shadowOf(lfs).receiveResult(shadowOf(lfs).getNextStartedActivity(), Activity.RESULT_OK, null);
        android.view.ViewGroup area = lfs.findViewById(R.id.rv_id_drawarea);
        // The drawing overlay is the last child of the draw area, on top of the photo.
        View overlay = area.getChildAt(area.getChildCount() - 1);

        // Yellow is a 200x200 square, area 40000.
        tap(overlay, 0, 0, 200, 0, 200, 200, 0, 200);
        lfs.findViewById(R.id.btn_choose_yellow).performClick();
        // Blue is a 100x100 square inside it, area 10000, so 10000/40000 gives the 25% checked
        // below.
        tap(overlay, 20, 20, 120, 20, 120, 120, 20, 120);
        lfs.findViewById(R.id.btn_choose_blue).performClick();
        lfs.findViewById(R.id.btn_done).performClick();
        assertTrue(lfs.isFinishing());
        screen.pause().resume();
        // The text field shows "25%" while the stored answer is the bare "25".
        assertEquals("25%", TaskFlow.view(task, 112, EditText.class).getText().toString());
        assertEquals("25", new StoreTaskAnswerModel(task).getAnserByTaskQuestionId(112));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linearForwardShareRefusesAnUnfinishedDrawing() throws Exception {
        TaskFlow.camera();
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Store Audit");
        TaskFlow.view(task, 112, Button.class).performClick();
        LinearForwardShareActivity lfs = Robolectric.buildActivity(LinearForwardShareActivity.class, shadowOf(task).getNextStartedActivity()).setup().get();
        android.view.ViewGroup area = lfs.findViewById(R.id.rv_id_drawarea);
        View overlay = area.getChildAt(area.getChildCount() - 1);
        // Done before any photo or shape is refused with the category message.
        lfs.findViewById(R.id.btn_done).performClick();
        assertEquals("Please choose Category Section.", ShadowToast.getTextOfLatestToast());
        lfs.findViewById(R.id.btn_take_photo).performClick();
        shadowOf(lfs).receiveResult(shadowOf(lfs).getNextStartedActivity(), Activity.RESULT_OK, null);
        // Yellow is the triangle (0,0), (200,0), (200,200); points inside it have y no greater
        // than x.
        tap(overlay, 0, 0, 200, 0, 200, 200);
        lfs.findViewById(R.id.btn_choose_yellow).performClick();
        // a blue point outside the yellow shape is refused
        tap(overlay, 190, 10, 10, 190);
        assertEquals("Please select within the yellow area", ShadowToast.getTextOfLatestToast());
        lfs.findViewById(R.id.btn_done).performClick();
        // With the blue shape unfinished, done asks for the product section and the screen stays
        // open.
        assertEquals("Please choose Product Section.", ShadowToast.getTextOfLatestToast());
        assertTrue(!lfs.isFinishing());
    }
}
