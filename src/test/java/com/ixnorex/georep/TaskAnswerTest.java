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
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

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
        pad.findViewById(R.id.signature_save).performClick();
        shadowOf(task).receiveResult(sign, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        // products: tick the first product and record
        TaskFlow.view(task, 109, Button.class).performClick();
        Dialog products = ShadowDialog.getLatestDialog();
        ListView rows = products.findViewById(R.id.recordList);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.cb_id_checkbox).performClick();
        products.findViewById(R.id.btn_record_issue).performClick();
        ((EditText) task.findViewById(111)).setText("boss@example.com");

        task.findViewById(R.id.btn_submit).performClick();
        Portal.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Task Submitted"));
    }
}
