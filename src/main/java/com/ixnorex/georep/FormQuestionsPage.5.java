package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FormQuestionsPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener  {

    static int form_id;
    static ProgressDialog progressDialog;
    static StoreFormAnswersModel storeFormAnswersModel;
    static ArrayList<TextView> dateshowArray = new ArrayList<>();
    public static HashMap<Integer, String> getFormDataHashmap = new HashMap<>();
    public static ArrayList<Integer> compulsory_date1 = new ArrayList<>();
    SharedPreferences.Editor editor;
    FormMainModel formMainModel;
    String form_name;
    int location_id_sharedprefernce;
    String number;
    Button submit_button;
    Bitmap takephotoBitmap;
    String text;
    String type_in_shared;
    String check_in_time = "";
    int id = 0;
    ArrayList<ImageView> imageViewtakephotoArray = new ArrayList<>();
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    ArrayList<ImageView> imageViewUplaodArray = new ArrayList<>();
    public List<EditText> textEdittextArrayList = new ArrayList<>();
    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();
    public List<Spinner> spinnerArrayList = new ArrayList<>();
    ArrayList<CheckBox> checkboxArray = new ArrayList<>();
    int flag = 1;
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_signature = new ArrayList<>();
    public ArrayList<Integer> compulsory_signature1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_upload_file = new ArrayList<>();
    public ArrayList<Integer> compulsory_upload_file1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_date = new ArrayList<>();
    String location_type = "main_location";

    /**
     * Checks every question type in a fixed order: text, number, radio, checkbox, spinner, photo,
     * signature, date, then upload. It stops at the first missing compulsory answer, shows one
     * alert, sets flag to 0 and returns. Only when every check passes does it choose a submission
     * path.
     */
    private void submitFunctionality() {
        for (int i = 0; i < textEdittextArrayList.size(); i++) {
            int id = textEdittextArrayList.get(i).getId();

            text = textEdittextArrayList.get(i).getText().toString();

            Log.d("text", text);

            // The compulsory map is keyed by view id. A value of "1" marks a required answer. Any
            // other value lets an empty answer through, and the empty text is still stored.
            String text_compulsory = checkingCompulsoryArray.get(id);
            Log.d("text", text_compulsory);

            if (text_compulsory == "1" || text_compulsory.equals("1")) {

                if (text == "" || text.equals("")) {
                    // Submit is enabled again whenever validation fails, so the user can retry
                    // after fixing the answer.
                    submit_button.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder.setMessage("Please input text")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                    // The button exists only after show(), so the colour is applied afterwards.
                    // The same pattern is used for every alert in this method.
                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    // flag 0 records that validation stopped early. Only the paths that go past
                    // validation set it back to 1.
                    flag = 0;
                    return;
                } else {
                    getFormDataHashmap.put(id, text);
                }

            } else {

                getFormDataHashmap.put(id, text);

            }

        }

        for (int i = 0; i < numberEdittextArrayList.size(); i++) {
            int id = numberEdittextArrayList.get(i).getId();
            number = numberEdittextArrayList.get(i).getText().toString();
            String number_compulsory = checkingCompulsoryArray.get(id);
            Log.d("number", number_compulsory + " " + id);
            if (number_compulsory == "1" || number_compulsory.equals("1")) {


                if (number == "" || number.equals("")) {
                    submit_button.setEnabled(true);

                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);

                    builder.setMessage("Please input number")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    flag = 0;
                    return;
                } else {
                    getFormDataHashmap.put(id, number);
                }
            } else {

                getFormDataHashmap.put(id, number);

            }
        }

        for (int i = 0; i < radiogroupArrayList.size(); i++) {

            int id = radiogroupArrayList.get(i).getId();
            String radio_compulsory = checkingCompulsoryArray.get(id);


            // -1 from getCheckedRadioButtonId means no button in the group is checked. That is
            // what fails a compulsory radio question.
            int status1 = radiogroupArrayList.get(i).getCheckedRadioButtonId();
            try {
                // The stored answer, not the on-screen selection, is what goes into the map. A
                // lookup that throws is ignored, and the question is simply left out of the map.
                String status = storeFormAnswersModel.getAnserByFormQuestionId(id);


                if (!(status.equals("")) && (status != "")) {

                    getFormDataHashmap.put(id, String.valueOf(status));
                }
            } catch (Exception e) {
            }
            Log.d("number", radio_compulsory);
            if (radio_compulsory == "1" || radio_compulsory.equals("1")) {

                if (status1 == -1) {

                    submit_button.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);

                    builder.setMessage("RadioGroup Required")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    flag = 0;
                    return;
                }
            }
        }

        for (int i = 0; i < checkboxArray.size(); i++) {


            // Checkboxes carry their question id in the tag, not the view id. The tag is parsed as
            // an int for the lookup in both the answer store and the compulsory map.
            Object tag = checkboxArray.get(i).getTag();
            String checkbox_compulsory = "";
            String status = "";
            try {

                status = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tag.toString()));
                if (!(status.equals("")) && (status != "")) {


                    getFormDataHashmap.put(Integer.parseInt(tag.toString()), String.valueOf(status));

                }
            } catch (Exception e) {
            }
            checkbox_compulsory = checkingCompulsoryArray.get(Integer.parseInt(tag.toString()));


            if (checkbox_compulsory == "1" || checkbox_compulsory.equals("1")) {
                // A compulsory checkbox passes only when an answer has been stored for its tag id.
                // Whether the box is checked on screen is not tested.
                if (status == "" || status.equals("")) {
                    submit_button.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder.setMessage("CheckBox Required")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    flag = 0;

                    return;
                }
            }
        }
        for (int i = 0; i < spinnerArrayList.size(); i++) {
            int id1 = (spinnerArrayList.get(i).getId());


            String spinner_compulsory = checkingCompulsoryArray.get(id1);

            String status = (storeFormAnswersModel.getAnserByFormQuestionId(id1));


            if (!(status.equals("")) && (status != "")) {


                getFormDataHashmap.put(id1, String.valueOf(status));

            }
            if (spinner_compulsory == "1" || spinner_compulsory.equals("1")) {

                // Position 0 is treated as "nothing chosen", so a compulsory spinner fails while
                // its first entry is selected.
                if (spinnerArrayList.get(i).getSelectedItemPosition() == 0) {
                    submit_button.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder.setMessage("Please Select option")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();


                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    flag = 0;
                    return;
                }
            }
        }

        // Photo answers are copied into the map only when the stored value is non-empty. A blank
        // photo answer is never sent.
        for (int i = 0; i < imageViewtakephotoArray.size(); i++) {

            int id = imageViewtakephotoArray.get(i).getId();
            String status = storeFormAnswersModel.getAnserByFormQuestionId(id);

            if (!(status.equals("")) && (status != "")) {


                getFormDataHashmap.put(id, String.valueOf(status));
            }

        }
        // compulsory_count holds the ids that need a photo and compulsory_count1 the ids that have
        // one. Any id missing from the second list fails validation. The signature, date and
        // upload checks below follow the same pair pattern.
        for (int k = 0; k < compulsory_count.size(); k++) {

            int compulsory_getid = compulsory_count.get(k);
            if (!compulsory_count1.contains(compulsory_getid)) {

                submit_button.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Take photo")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                flag = 0;
                return;

            }
        }

        for (int i = 0; i < imageViewSignatureArray.size(); i++) {


            int id = imageViewSignatureArray.get(i).getId();
            String status = storeFormAnswersModel.getAnserByFormQuestionId(id);

            if (!(status.equals("")) && (status != "")) {


                getFormDataHashmap.put(id, String.valueOf(status));
            }

        }
        for (int k = 0; k < compulsory_signature.size(); k++) {

            int compulsory_getid = compulsory_signature.get(k);
            if (!compulsory_signature1.contains(compulsory_getid)) {

                submit_button.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Take Signature")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                flag = 0;
                return;

            }
        }

        for (int i = 0; i < dateshowArray.size(); i++) {


            int id = dateshowArray.get(i).getId();
            String status = storeFormAnswersModel.getAnserByFormQuestionId(id);

            if (!(status.equals("")) && (status != "")) {


                getFormDataHashmap.put(id, String.valueOf(status));
            }

        }
        for (int k = 0; k < compulsory_date.size(); k++) {

            int compulsory_getid = compulsory_date.get(k);
            // compulsory_date1 is static, so dates picked in another instance of this page still
            // count here.
            if (!compulsory_date1.contains(compulsory_getid)) {

                submit_button.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Take Date")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                flag = 0;
                return;

            }
        }

        for (int i = 0; i < imageViewUplaodArray.size(); i++) {


            int id = imageViewUplaodArray.get(i).getId();
            String status = storeFormAnswersModel.getAnserByFormQuestionId(id);

            if (!(status.equals("")) && (status != "")) {


                getFormDataHashmap.put(id, String.valueOf(status));
            }

        }
        for (int k = 0; k < compulsory_upload_file.size(); k++) {

            int compulsory_getid = compulsory_upload_file.get(k);
            if (!compulsory_upload_file1.contains(compulsory_getid)) {

                submit_button.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Take File")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                flag = 0;
                return;

            }
        }


        // The first matching branch wins. With the network toggle off, the answers are saved to
        // the local sync tables, but only if a check-in time exists. Otherwise the user is sent
        // back to the map page to check in.
        if (NetworkHandler.isNetworkToggleOff(FormQuestionsPage.this)) {
            // A check-in time of "0000-00-00 00:00:00" or an empty string both count as no
            // check-in. The same pair is tested in every branch below.
            if (!(check_in_time.equals("0000-00-00 00:00:00")) && (check_in_time != "")) {

                flag = 1;
                // Status 0 is written for this form before the offline rows are inserted. The
                // online path further down does the same before sending.
                formMainModel.update_status(form_id, 0);


                // The timestamp uses the same "yyyy-MM-dd HH:mm:ss" layout as check_in_time, for
                // example "2020-01-31 14:05:09". The device's default locale sets the digits.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String dateStr1 = df.format(new Date());
                FormSubmission formSubmission = new FormSubmission();
                formSubmission.setForm_id(form_id);
                formSubmission.setLocation_id(location_id_sharedprefernce);
                formSubmission.setLocation_type(location_type);
                formSubmission.setForm_submission_date_and_time(dateStr1);

                FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormQuestionsPage.this);

                // The submission row must be inserted before getFormSubmissionId is read, so that
                // each answer row can point at it.
                formSyncSubmissionTable.insert_form_submission(formSubmission);
                int form_submission_id = formSyncSubmissionTable.getFormSubmissionId();


                FormQuestionsSyncTable formQuestionsSyncTable = new FormQuestionsSyncTable(FormQuestionsPage.this);

                // Writes one answer row for each key in the static map. The map is never cleared
                // in this method, so entries left from an earlier pass are written too. HashMap
                // gives no order to the rows.
                for (int key : getFormDataHashmap.keySet()) {
                    String value = getFormDataHashmap.get(key);

                    int form_detailed_id = key;
                    FormQuestionsSync formQuestions = new FormQuestionsSync();
                    formQuestions.setForm_detailed_id(form_detailed_id);
                    formQuestions.setAnswer(value);
                    formQuestions.setForm_id(form_id);
                    formQuestions.setForm_submission_id(form_submission_id);
                    formQuestions.setLocation_id(location_id_sharedprefernce);

                    formQuestionsSyncTable.insert_form_sync_question(formQuestions);

                }

                // Calling finish after starting the next screen keeps the user from coming back to
                // an already saved form with the back button.
                Intent intent = new Intent(FormQuestionsPage.this, OfflineCheckInActivity.class);
                startActivity(intent);
                finish();

            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Check In Location Before Form Submission")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                flag = 1;

                                // The bitmap is recycled only when leaving this screen. After
                                // recycle it must not be drawn again.
                                if (takephotoBitmap != null) {
                                    takephotoBitmap.recycle();
                                }
                                Intent intent = new Intent(FormQuestionsPage.this, FormMapPage.class);
                                intent.putExtra("form_id", form_id);
                                intent.putExtra("form_name", form_name);
                                startActivity(intent);
                                finish();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }

        } else if (Singleton.FormPage == Constants.FROM_ADDLOCATION_FORM) {
            // When the form was opened from the add-location flow, storeCompletedForm handles it
            // regardless of check-in time.
            storeCompletedForm();
        } else if (Singleton.FormPage == Constants.FROM_ADDLOCATION_FORM && (Singleton.ADD_LOCATION_ID == -1 || Singleton.ADD_LOCATION_ID == 0) && ((check_in_time.equals("0000-00-00 00:00:00")) || (check_in_time == ""))) {

            flag = 1;
            if (takephotoBitmap != null) {
                takephotoBitmap.recycle();
            }
            Intent intent = new Intent(FormQuestionsPage.this, FormMapPage.class);
            intent.putExtra("form_id", form_id);
            intent.putExtra("form_name", form_name);
            startActivity(intent);
            finish();

        } else if (!(Singleton.FormPage.equals(Constants.FROM_ADDLOCATION_FORM)) && ((check_in_time.equals("0000-00-00 00:00:00")) || (check_in_time == ""))) {
            flag = 1;

            if (takephotoBitmap != null) {
                takephotoBitmap.recycle();
            }
            editor.putString("radioStored", "no");
            editor.commit();
            Intent intent = new Intent(FormQuestionsPage.this, FormMapPage.class);
            intent.putExtra("form_id", form_id);
            intent.putExtra("form_name", form_name);
            startActivity(intent);
            finish();

        } else {

            flag = 1;

            // flag is reset to 1 first, so the checks above can run again on the next tap even if
            // this path only shows an alert.
            if ((check_in_time.equals("0000-00-00 00:00:00")) || (check_in_time == "")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                builder.setMessage("Please Check In Location Before Form Submission")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                flag = 1;

                                if (takephotoBitmap != null) {
                                    takephotoBitmap.recycle();
                                }
                                Intent intent = new Intent(FormQuestionsPage.this, FormMapPage.class);
                                intent.putExtra("form_id", form_id);
                                intent.putExtra("form_name", form_name);
                                startActivity(intent);
                                finish();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTextColor(getResources().getColor(R.color.dialog_button_color));
            } else {

                // A location stored as "offline" must be synced first. The form is left untouched
                // and the user only gets an alert.
                if (type_in_shared.equals("offline")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                    builder.setMessage("Please Sync Location to Task Submission")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                    Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {
                    formMainModel.update_status(form_id, 0);


                    // Status 0 is already written above, whether or not the network toggle is on.
                    // Only the transport differs after this point.
                    if (NetworkHandler.isNetworkToggleOn(FormQuestionsPage.this)) {
                        flag = 1;

                        // The progress dialog is static and is created only when none exists. A
                        // second tap reuses the one already shown instead of stacking a new one.
                        // It is set to null where the dialog is dismissed.
                        if (progressDialog == null) {

                            progressDialog = new ProgressDialog(FormQuestionsPage.this);
                            progressDialog.show();
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Form is being submitted");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            // The dialog cannot be cancelled, so it stays up until the FormSubmit
                            // task or the fallback below dismisses it.
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        }

                        // The upload runs in FormSubmit off the UI thread. The answers it sends
                        // come from getFormDataHashmap as filled above.
                        FormSubmit formSubmit = new FormSubmit();
                        formSubmit.execute();


                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FormQuestionsPage.this);
                        // With the toggle reported off here, the user may keep the answers for a
                        // later sync. Choosing OK follows the same local save as the offline
                        // branch above, and Cancel leaves everything unsaved.
                        builder.setMessage("NetWork Connection Slow to Task Submission.Do you want to store in Sync?")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Clears any leftover progress dialog before saving, so
                                        // that the next online attempt builds a fresh one.
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }

                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                        String dateStr1 = df.format(new Date());
                                        FormSubmission formSubmission = new FormSubmission();
                                        formSubmission.setForm_id(form_id);
                                        formSubmission.setLocation_id(location_id_sharedprefernce);
                                        formSubmission.setLocation_type(location_type);
                                        formSubmission.setForm_submission_date_and_time(dateStr1);

                                        FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(FormQuestionsPage.this);

                                        formSyncSubmissionTable.insert_form_submission(formSubmission);
                                        int form_submission_id = formSyncSubmissionTable.getFormSubmissionId();


                                        FormQuestionsSyncTable formQuestionsSyncTable = new FormQuestionsSyncTable(FormQuestionsPage.this);

                                        for (int key : getFormDataHashmap.keySet()) {
                                            String value = getFormDataHashmap.get(key);

                                            int form_detailed_id = key;
                                            FormQuestionsSync formQuestions = new FormQuestionsSync();
                                            formQuestions.setForm_detailed_id(form_detailed_id);
                                            formQuestions.setAnswer(value);
                                            formQuestions.setForm_id(form_id);
                                            formQuestions.setForm_submission_id(form_submission_id);
                                            formQuestions.setLocation_id(location_id_sharedprefernce);

                                            formQuestionsSyncTable.insert_form_sync_question(formQuestions);
                                        }

                                        Intent intent = new Intent(FormQuestionsPage.this, OfflineCheckInActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();

                        // Both buttons are recoloured after show(). getButton returns the buttons
                        // only once the dialog has been shown.
                        Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }
        }
    }


}
