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

import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskAnswerTest {

    @Before
    public void setUp() {
        Portal.start();
        Portal.online();
    }

    @Test
    public void everyQuestionTypeIsAnsweredAndSubmittedForTheCheckedInLocation() throws Exception {
        TaskFlow.checkedIn(1, "Retail");
        TaskFlow.camera();
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Store Audit");

        ((EditText) task.findViewById(101)).setText("Mary Manager");
        ((EditText) task.findViewById(102)).setText("7");
        TaskFlow.view(task, 103, RadioButton.class).performClick();
        // the trigger answer shows the dependent photo question; take it
        TaskFlow.view(task, 104, Button.class).performClick();
        shadowOf(task).receiveResult(shadowOf(task).getNextStartedActivity(), Activity.RESULT_OK, null);
        TaskFlow.pick(TaskFlow.view(task, 105, Spinner.class), 2);
        MultiSelectionSpinner brands = TaskFlow.view(task, 106, MultiSelectionSpinner.class);
        brands.performClick();
        android.app.AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(pick).clickOnItem(0);
        shadowOf(pick).clickOnItem(2);
        pick.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TaskFlow.view(task, 107, Button.class).performClick();
        shadowOf(task).receiveResult(shadowOf(task).getNextStartedActivity(), Activity.RESULT_OK, null);
        // signature: drawn and saved on the signature screen
        TaskFlow.view(task, 108, android.widget.LinearLayout.class).performClick();
        Intent sign = shadowOf(task).getNextStartedActivity();
        FormSignature pad = Robolectric.buildActivity(FormSignature.class, sign).setup().get();
        TaskFlow.layout(pad);
        View surface = ((android.view.ViewGroup) pad.findViewById(R.id.signature_pad_frame)).getChildAt(0);
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 5, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 9, android.view.MotionEvent.ACTION_UP, 90, 20, 0));
        pad.findViewById(R.id.signature_save).performClick();
        shadowOf(task).receiveResult(sign, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        // products: tick the first product and record
        TaskFlow.view(task, 109, Button.class).performClick();
        Dialog products = ShadowDialog.getLatestDialog();
        ListView rows = products.findViewById(R.id.recordList);
        View row = rows.getAdapter().getView(0, null, rows);
        String product = ((android.widget.TextView) row.findViewById(R.id.product)).getText().toString();
        row.findViewById(R.id.cb_id_checkbox).performClick();
        products.findViewById(R.id.btn_record_issue).performClick();
        ((EditText) task.findViewById(111)).setText("boss@example.com");

        int before = TaskFlow.todayTaskCount();
        task.findViewById(R.id.btn_submit).performClick();
        Portal.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Task Submitted"));
        assertEquals(before + 1, TaskFlow.todayTaskCount());
        java.util.Map<Integer, String> sent = TaskFlow.field(task, "getTaskQuestionIdandData");
        assertEquals("Mary Manager", sent.get(101));
        assertEquals("7", sent.get(102));
        assertEquals("yes", sent.get(103));
        assertEquals("Fair", sent.get(105));
        assertEquals("Acme, Crest", sent.get(106));
        assertEquals(product, sent.get(109));
        assertEquals("boss@example.com", sent.get(111));
        for (int photo : new int[]{104, 107, 108}) {
            assertTrue(photo + " is a picture: " + sent.keySet(), sent.get(photo) != null && android.util.Base64.decode(sent.get(photo), 0).length > 100);
        }
    }

    @Test
    public void aCompulsoryAnswerLeftEmptyIsRefused() {
        TaskFlow.checkedIn(1, "Retail");
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Store Audit");
        ((EditText) task.findViewById(102)).setText("7");
        task.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Answer All The Questions Represented with Star",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(task.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(null, shadowOf(task).getNextStartedActivity());
    }

    @Test
    public void theTriggerAnswerShowsTheDependentQuestion() {
        TaskActivity task = TaskFlow.openTask(TaskFlow.openTaskList(), "Store Audit");
        View photoRow = (View) TaskFlow.view(task, 104, Button.class).getParent().getParent();
        assertEquals(View.GONE, photoRow.getVisibility());
        TaskFlow.view(task, 103, RadioButton.class).performClick();
        assertEquals(View.VISIBLE, photoRow.getVisibility());
        TaskFlow.view(task, 104, RadioButton.class).performClick();
        assertEquals(View.GONE, photoRow.getVisibility());
    }
}
