/*
 * Exercises the forms feature from start to finish: listing forms from the dashboard and from a
 * checked-in location, filling every question type, submitting online, offline and through the
 * map, and restoring unfinished answers. setUp resets the process-wide statics the form screens
 * keep, signs in, upgrades the account, and waits until the form fetch flags are cleared and
 * FormMainModel holds forms. Each test then walks screen to screen by building the next activity
 * from the Intent the previous one started. Question views carry the question's id, so text typed
 * into view 503 lands in the portal's answer_503 column; option views have ids of their own.
 * Results are checked against portalserver.Stored rows and the local sync tables.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import portalserver.Stored;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * Built in setUp for every test; openForm and the bottom-bar test start from it.
     */
    private DashBoardActivity dashboard;

    @Before
    public void setUp() {
        // a new app process: the statics the screens keep for the process start empty
        Singleton.FormPage = "";
        FormQuestionsPage.getFormDataHashmap.clear();
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        Portal.upgradeAccount();
        dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        // The wait needs all three conditions: the main-page and form-data fetch flags cleared,
        // and at least one form stored locally.
        Portal.waitFor(() -> !Singleton.isGetFormMAinPage && !Singleton.isGetFormData
                && !new FormMainModel(RuntimeEnvironment.getApplication()).getAllForms().isEmpty());
    }

    private static List<String> names(ListView list) {
        // Each row is built through getView and its R.id.task text is read, so the list holds what
        // the adapter shows, including suffixes such as the " *" on compulsory forms.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.task);
            out.add(name.getText().toString());
        }
        return out;
    }

    /** The state an online check-in at Corner Cafe (location 1, group Retail, split Cafe) leaves. */
    private static void checkedInAtCornerCafe() {
        // Writes the check_out preferences the same way an online check-in would, with an open
        // visit (empty check-out value) at location 1.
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
        // The position comes from the displayed names, so the form is found wherever it falls in
        // the list.
        lv.performItemClick(null, names(lv).indexOf(name), 0);
        return Robolectric.buildActivity(FormQuestionsPage.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String latestAlert() {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown yet.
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
        // Runs pending main-looper work before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 2 is March; the value is stored later as
        // 3/7/2026.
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
        // The pad is given a 200 by 100 size so the three touch events fall inside it and form one
        // stroke from down through move to up.
        pad.signaturePad.layout(0, 0, 200, 100);
        pad.signaturePad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.signaturePad.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 100, 50, 0));
        pad.signaturePad.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 150, 60, 0));
        pad.findViewById(R.id.signature_save).performClick();
        // Hands the signature screen's result Intent back to the form page as if the pad had
        // returned to it.
        shadowOf(page).receiveResult(sign, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        // upload file (the button question): a picture picked from the gallery
        form.findViewById(511).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        // A real 300 by 200 JPEG is written to a temp file, and the gallery result carries its
        // file Uri.
        File jpeg = File.createTempFile("shelf", ".jpg");
        Bitmap shot = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));

        // photo (the file question): the camera writes the picture where the app asked it to
        form.findViewById(510).performClick();
        Intent camera = shadowOf(page).getNextStartedActivity();
        // The camera Intent names an output Uri. It is resolved to a file path through the content
        // resolver and the JPEG is copied there before RESULT_OK, so the page finds a picture at
        // the path it chose. mkdirs covers a missing parent folder.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (Cursor c = page.getContentResolver().query(output, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File target = new File(c.getString(0));
            target.getParentFile().mkdirs();
            Files.copy(jpeg.toPath(), target.toPath());
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());

        // Question 503 is still empty, so submitting must show the text prompt and leave the
        // portal's row count for form 1 unchanged.
        int before = Stored.rows("form_submissions", "form_id", "1").size();
        page.findViewById(R.id.form_btn_submit).performClick();
        assertEquals("Please input text", latestAlert());
        assertEquals(before, Stored.rows("form_submissions", "form_id", "1").size());

        ((EditText) form.findViewById(503)).setText("Mrs Dlamini");
        page.findViewById(R.id.form_btn_submit).performClick();
        Portal.waitFor(() -> "Form Submitted Successfully!".equals(latestAlert()));
        // The newest row for form 1 is the submission just made.
        List<Map<String, String>> stored = Stored.rows("form_submissions", "form_id", "1");
        Map<String, String> sub = stored.get(stored.size() - 1);
        assertEquals("1", sub.get("location_id"));
        // Answers 501 and 502 were never set by the test; their stored values come from the form
        // itself.
        assertEquals("Customer Feedback", sub.get("answer_501"));
        assertEquals("Please answer every question.", sub.get("answer_502"));
        assertEquals("Mrs Dlamini", sub.get("answer_503"));
        assertEquals("4", sub.get("answer_505"));
        // Month, day and year are joined with slashes and the month is not padded.
        assertEquals("3/7/2026", sub.get("answer_506"));
        assertEquals("Wednesday", sub.get("answer_507"));
        // Options 9004 and 9006 were checked; each chosen option is followed by a comma, which
        // leaves a trailing comma.
        assertEquals("Delivery,Credit,", sub.get("answer_508"));
        assertEquals("Happy", sub.get("answer_509"));
        // The signature and both pictures are checked only by their leading characters.
        assertTrue(sub.get("answer_504").startsWith("iVBORw0KGgo"));
        assertTrue(sub.get("answer_510").startsWith("/9j/"));
        assertTrue(sub.get("answer_511").startsWith("/9j/"));
        // the form e-mail goes out for that submission
        Portal.waitFor(() -> !Stored.rows("emails", "ref", sub.get("formsubmittion_id")).stream()
                .filter(m -> m.get("kind").equals("form")).findAny().isEmpty());

        // a second fill of the form in the same process, after the success is confirmed, sends only its own answers
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FormQuestionsPage second = openForm("Customer Feedback");
        ((EditText) second.findViewById(503)).setText("Bongani Zulu");
        ((RadioButton) second.findViewById(9008)).performClick();
        second.findViewById(R.id.form_btn_submit).performClick();
        // Waits until the row count passes the first fill's total; the row at index stored.size()
        // is then the second fill.
        Portal.waitFor(() -> Stored.rows("form_submissions", "form_id", "1").size() > stored.size());
        Map<String, String> again = Stored.rows("form_submissions", "form_id", "1").get(stored.size());
        assertEquals("Bongani Zulu", again.get("answer_503"));
        assertEquals("Neutral", again.get("answer_509"));
        // Answers given only in the first fill must be missing or empty here, so nothing carried
        // over from the earlier fill.
        for (String notGiven : List.of("answer_504", "answer_505", "answer_506", "answer_508", "answer_510", "answer_511")) {
            assertEquals(again.toString(), "", again.getOrDefault(notGiven, ""));
        }
    }

    @Test
    public void formListFromTheBottomBarShowsTheFormsThatAreNotAddLocationForms() {
        dashboard.findViewById(R.id.bottom_form_layout).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        FormMainPage page = Robolectric.buildActivity(FormMainPage.class, open).setup().get();
        List<String> shown = names((ListView) page.findViewById(R.id.form_list_view));
        // List.equals compares positions, so both the set of forms and their order are checked.
        assertEquals(List.of("Customer Feedback", "Pharmacy Stock Check", "Retail Shelf Survey"), shown);
    }

    @Test
    public void formListAtTheLocationHubKeepsTheFormsOfThatLocationItsGroupOrEveryoneAndStarsCompulsoryOnes() {
        checkedInAtCornerCafe();
        LocationInformationActivity hub = Robolectric.buildActivity(LocationInformationActivity.class).setup().get();
        hub.findViewById(R.id.forms_information).performClick();
        FormMainPage page = Robolectric.buildActivity(FormMainPage.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // At Corner Cafe only Customer Feedback and Retail Shelf Survey remain. Pharmacy Stock
        // Check drops out, and the compulsory survey carries the " *" suffix.
        assertEquals(List.of("Customer Feedback", "Retail Shelf Survey *"), names((ListView) page.findViewById(R.id.form_list_view)));
    }

    @Test
    public void notCheckedInTheFormIsSubmittedOnlineForALocationChosenOnTheMapAndItsEmailSent() throws Exception {
        FormQuestionsPage page = openForm("Customer Feedback");
        ((EditText) page.findViewById(503)).setText("Mr Naidoo");
        ((RadioButton) page.findViewById(9008)).performClick();
        // setUp leaves no check-in, so submitting opens FormMapPage instead of sending the form.
        page.findViewById(R.id.form_btn_submit).performClick();

        // Permission is granted before the map page is built, so its location request can proceed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<FormMapPage> controller = Robolectric.buildActivity(FormMapPage.class, shadowOf(page).getNextStartedActivity()).setup();
        FormMapPage map = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-26.2041);
        here.setLongitude(28.0473);
        // simulateLocation delivers the fix to the map page's location listeners, which leads to
        // the nearby locations being loaded as markers.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Waits until a marker for location 2 appears in mMarkersHashMap, then takes that marker
        // as the one to tap.
        Portal.waitFor(() -> map.mMarkersHashMap.values().stream().anyMatch(l -> l.getLocation_id() == 2));
        Marker hilltop = map.mMarkersHashMap.entrySet().stream().filter(e -> e.getValue().getLocation_id() == 2)
                .findFirst().get().getKey();
        // the rep leaves the map screen and comes back before tapping the marker
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // TaskFlow.field reads the private googleMap field, and the marker-click listener set on
        // it is called directly.
        GoogleMap google = TaskFlow.field(map, "googleMap");
        google.getOnMarkerClickListener().onMarkerClick(hilltop);
        assertEquals("Hilltop Superette", ((TextView) map.findViewById(R.id.location_name_bottom)).getText().toString());
        // With a marker chosen, the check_in_out button submits the form for that location.
        map.findViewById(R.id.check_in_out).performClick();
        Portal.waitFor(() -> "Form Submitted Successfully!".equals(latestAlert()));

        // The newest row for location 2 holds the answers typed before the map opened.
        List<Map<String, String>> stored = Stored.rows("form_submissions", "location_id", "2");
        Map<String, String> sub = stored.get(stored.size() - 1);
        assertEquals("Mr Naidoo", sub.get("answer_503"));
        assertEquals("Neutral", sub.get("answer_509"));
        Portal.waitFor(() -> Stored.rows("emails", "ref", sub.get("formsubmittion_id")).stream()
                .anyMatch(m -> m.get("kind").equals("form")));
    }

    @Test
    public void offlineTheSubmissionIsKeptOnTheDeviceForTheCheckedInLocation() {
        checkedInAtCornerCafe();
        // Leaving no active network info sends the submit down the offline path.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FormQuestionsPage page = openForm("Customer Feedback");
        ((EditText) page.findViewById(503)).setText("Ms Botha");
        ((RadioButton) page.findViewById(9009)).performClick();
        page.findViewById(R.id.form_btn_submit).performClick();

        // The offline submit goes on to OfflineCheckInActivity.
        assertEquals(OfflineCheckInActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        List<FormSubmission> kept = new FormSyncSubmissionTable(page).getAllSubmissionOfForms();
        // One kept submission, at location 1 from checkedInAtCornerCafe.
        assertEquals(1, kept.size());
        assertEquals(1, kept.get(0).getLocation_id());
        Map<Integer, String> answers = new HashMap<>();
        // Offline answers are kept per question in FormQuestionsSyncTable under form id 1 and are
        // collected here by question id.
        for (FormQuestionsSync q : new FormQuestionsSyncTable(page).getQuestionByFormIdInSync(1)) {
            answers.put(q.getForm_detailed_id(), q.getAnswer());
        }
        assertEquals("Ms Botha", answers.get(503));
        assertEquals("Unhappy", answers.get(509));
    }

    @Test
    public void answersGivenBeforeLeavingAreFilledInWhenTheFormIsOpenedAgain() {
        FormQuestionsPage page = openForm("Customer Feedback");
        ((EditText) page.findViewById(503)).setText("Mrs Dlamini");
        ((EditText) page.findViewById(505)).setText("6");
        ((Spinner) page.findViewById(507)).setSelection(3);
        ((CheckBox) page.findViewById(9005)).performClick();
        ((RadioButton) page.findViewById(9007)).performClick();
        // Pending looper work is run before back is pressed, and back starts the form list again,
        // as the next line takes it from the page.
        shadowOf(Looper.getMainLooper()).idle();
        page.onBackPressed();

        FormMainPage list = Robolectric.buildActivity(FormMainPage.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.form_list_view);
        lv.performItemClick(null, names(lv).indexOf("Customer Feedback"), 0);
        FormQuestionsPage again = Robolectric.buildActivity(FormQuestionsPage.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Reopening the form restores every answer given before leaving; spinner position 3 reads
        // back as Friday.
        assertEquals("Mrs Dlamini", ((EditText) again.findViewById(503)).getText().toString());
        assertEquals("6", ((EditText) again.findViewById(505)).getText().toString());
        assertEquals("Friday", ((Spinner) again.findViewById(507)).getSelectedItem().toString());
        assertTrue(((CheckBox) again.findViewById(9005)).isChecked());
        assertTrue(((RadioButton) again.findViewById(9007)).isChecked());
    }
}
