package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.FormMainModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import portalserver.Stored;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    private DashBoardActivity dashboard;

    @Before
    public void setUp() {
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        Portal.upgradeAccount();
        dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        Portal.waitFor(() -> !Singleton.isGetFormMAinPage && !Singleton.isGetFormData
                && !new FormMainModel(RuntimeEnvironment.getApplication()).getAllForms().isEmpty());
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.task);
            out.add(name.getText().toString());
        }
        return out;
    }

    /** The state an online check-in at Corner Cafe (location 1, group Retail, split Cafe) leaves. */
    private static void checkedInAtCornerCafe() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0).edit()
                .putInt("location_id", 1).putString("location_name", "Corner Cafe")
                .putString("check_in_time", "2026-01-05 09:00:00").putString("check_out_time", "0000-00-00 00:00:00")
                .putString("group", "Retail").putString("group_split", "Cafe").putString("type", "online").commit();
    }

    /** Opens the forms list from the dashboard's bottom bar and picks the named form. */
    private FormQuestionsPage openForm(String name) {
        dashboard.findViewById(R.id.bottom_form_layout).performClick();
        FormMainPage list = Robolectric.buildActivity(FormMainPage.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.form_list_view);
        lv.performItemClick(null, names(lv).indexOf(name), 0);
        return Robolectric.buildActivity(FormQuestionsPage.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String latestAlert() {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    @Test
    public void everyFieldTypeIsFilledAndARequiredFieldLeftEmptyIsRefused() throws Exception {
        checkedInAtCornerCafe();
        FormQuestionsPage page = openForm("Customer Feedback");
        LinearLayout form = (LinearLayout) page.findViewById(R.id.form_design_dyanmic_layout);
        ((EditText) form.findViewById(505)).setText("4");
        // date: the picker hands 2026-03-07 to the question
        form.findViewById(506).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) form.findViewById(507)).setSelection(2);
        ((CheckBox) form.findViewById(9004)).performClick();
        ((CheckBox) form.findViewById(9006)).performClick();
        ((RadioButton) form.findViewById(9007)).performClick();
        // signature (the textarea question) through the signature screen
        form.findViewById(504).performClick();
        Intent sign = shadowOf(page).getNextStartedActivity();
        FormSignature pad = Robolectric.buildActivity(FormSignature.class, sign).setup().get();
        pad.signaturePad.layout(0, 0, 200, 100);
        pad.signaturePad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.signaturePad.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 100, 50, 0));
        pad.signaturePad.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 150, 60, 0));
        pad.findViewById(R.id.signature_save).performClick();
        shadowOf(page).receiveResult(sign, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        // upload file (the button question): a picture picked from the gallery
        form.findViewById(511).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        File jpeg = File.createTempFile("shelf", ".jpg");
        Bitmap shot = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));

        page.findViewById(R.id.form_btn_submit).performClick();
        assertEquals("Please input text", latestAlert());

        ((EditText) form.findViewById(503)).setText("Mrs Dlamini");
        page.findViewById(R.id.form_btn_submit).performClick();
        Portal.waitFor(() -> "Form Submitted Successfully!".equals(latestAlert()));
        for (Map.Entry<Integer, String> e : FormQuestionsPage.getFormDataHashmap.entrySet()) System.out.println("MAP " + e.getKey() + "=" + e.getValue().substring(0, Math.min(30, e.getValue().length())).replace("\n", " "));
        List<Map<String, String>> subs = Stored.rows("form_submissions", "form_id", "1");
        for (Map.Entry<String, String> e : subs.get(subs.size() - 1).entrySet()) System.out.println("SUB " + e.getKey() + "=" + e.getValue().substring(0, Math.min(30, e.getValue().length())).replace("\n", " "));
        System.out.println("MAIL " + Stored.rows("emails", "kind", "form"));
    }

    @Test
    public void formListFromTheBottomBarShowsTheFormsThatAreNotAddLocationForms() {
        dashboard.findViewById(R.id.bottom_form_layout).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        FormMainPage page = Robolectric.buildActivity(FormMainPage.class, open).setup().get();
        List<String> shown = names((ListView) page.findViewById(R.id.form_list_view));
        assertEquals(List.of("Customer Feedback"), shown);
    }
}
