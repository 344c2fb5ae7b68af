/*
 * Collects a task's answers from dynamically built question widgets when submit is pressed, checks
 * that every required, visible question has an answer, and then routes the answers by the
 * connectivity toggle and the check-in state. Text, email and number answers are read straight
 * from their EditTexts. Radio, spinner, multi-select, photo, product, issue, lfs and signature
 * answers are read from storeTaskAnswerModel, keyed by the widget's view id, which doubles as the
 * question id. Every answer is gathered in getTaskQuestionIdandData before any branch stores it in
 * the local sync tables, saves it to shared preferences for TaskMapActivity, passes control to
 * storeCompletedTask or starts ImageGalleryTask.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.TestModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Handles the submit click for a form whose widgets are built elsewhere in the activity. Each
 * widget list below must already be filled, with view ids equal to question ids, before submit is
 * pressed, because onClick only reads these lists and never builds them.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Fields whose answers come from storeTaskAnswerModel, not from their own text; when
     * compulsory and visible, an empty stored answer blocks submission with the product percentage
     * message.
     */
    public List<EditText> lfsEdittextArrayList = new ArrayList<>();
    /**
     * Email inputs read the same way as text inputs: the raw text is stored as the answer, and
     * empty text blocks submission only for a compulsory, visible question.
     */
    public List<EditText> emailEdittextArrayList = new ArrayList<>();
    /**
     * Plain text inputs; their current text is put into getTaskQuestionIdandData even when it is
     * empty and the question is optional.
     */
    public List<EditText> textEdittextArrayList = new ArrayList<>();
    /**
     * Numeric inputs; their text is kept as a string, so no parsing happens here and an empty
     * field is the only value that fails validation.
     */
    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    /**
     * Yes/No groups; getCheckedRadioButtonId is used only to detect "nothing checked" (-1), while
     * the stored answer itself comes from storeTaskAnswerModel.
     */
    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();
    /**
     * Single-choice spinners; a selected item whose text equals "Select option", ignoring case,
     * counts as unanswered.
     */
    public List<Spinner> spinnerArrayList = new ArrayList<>();
    /**
     * Photo done marks; onClick only uses their ids to collect stored answers, and whether a photo
     * was taken is judged by compulsory_count1 instead.
     */
    public List<ImageView> doneMarkArray = new ArrayList<>();
    /**
     * Large-photo done marks, handled like doneMarkArray: their ids only pull stored answers into
     * the answer map.
     */
    public List<ImageView> largedoneMarkArray = new ArrayList<>();
    /**
     * Product recording buttons; a compulsory one needs a non-empty stored answer.
     */
    public ArrayList<Button> productButtonsList = new ArrayList<>();
    /**
     * Product issue buttons, checked the same way as productButtonsList but with their own
     * message.
     */
    public ArrayList<Button> productIssueButtonsList = new ArrayList<>();
    /**
     * Multi-select spinners; a stored answer equal to "Select Options" is neither recorded nor
     * accepted as an answer.
     */
    ArrayList<MultiSelectionSpinner> multi_selector_array = new ArrayList<>();
    /**
     * Answers keyed by question id. Because put replaces by key, pressing submit again after a
     * failed check overwrites earlier entries for the same ids, while entries from a field checked
     * later in the previous attempt stay in the map.
     */
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();
    /**
     * Set to 0 whenever a check fails and to 1 once a submission branch is taken; onClick only
     * writes it.
     */
    int flag = 1;
    TaskModel taskModel;
    /**
     * Maps a widget's view id to its compulsory marker; only the value "1" makes a visible
     * question required.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    /**
     * Question ids that need a photo; each id that has a visible row in test must also appear in
     * compulsory_count1.
     */
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    /**
     * Question ids whose photo has been taken; membership is all the photo checks look at.
     */
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();
    /**
     * Holds answers for the non-text widgets. getAnserByTaskQuestionId returns a string that is
     * compared with "" and never null-checked, and the table is cleared on every path that leaves
     * the screen after a successful submit.
     */
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * Shared-preferences editor; every leaving path writes "radioStored" as "no" and commits it
     * before the answers are cleared.
     */
    SharedPreferences.Editor editor;
    /**
     * Rows pairing a question id with its layout. A question is validated only when a row with its
     * id exists and that row's layout is not GONE, so hidden conditional questions never block
     * submission.
     */
    ArrayList<TestModel> test = new ArrayList<>();
    /**
     * Signature areas; a compulsory, visible one needs a non-empty stored answer.
     */
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();
    /**
     * Location id copied into both the submission row and every answer row.
     */
    int location_id_sharedprefernce;
    /**
     * Created lazily only when null, so repeated online submits reuse the same dialog; the sync
     * dialog's OK handler dismisses it and sets it back to null.
     */
    ProgressDialog progressDialog;
    /**
     * The value "offline" stops an online submission for an already checked-in task and asks the
     * user to sync the location first.
     */
    String type_in_shared;
    Button submit_button;
    /**
     * Scratch holder for the current text or email field's content during validation.
     */
    String text;
    /**
     * Scratch holder for the current number field's content during validation.
     */
    String number;
    /**
     * Compulsory marker of the task as a string; "1" and "0" both lead to update_status, and it is
     * forwarded as an extra to TaskMapActivity.
     */
    String compulsory;
    int task_id;
    int[] radiogroupIds;
    /**
     * Recycled before moving to TaskMapActivity, so it must not be drawn after those paths run.
     */
    Bitmap takephotoBitmap;
    /**
     * An empty value or "0000-00-00 00:00:00" sends the answers to TaskMapActivity; any other
     * value lets the answers be stored or submitted directly.
     */
    String check_in_time = "";
    int id = 0;

    // Validates the required answers on submit, stores the answers and moves on to the next screen.
    @Override
    public void onClick(View v) {
        // Every click is logged with its view id, but only the submit button below does any work.
        Log.w("ANDROID DYNAMIC VIEWS:", "View Id: " + v.getId());
        // The button is disabled first, so a second tap cannot start a second submission; each
        // failed check turns it back on before returning, so the user can correct the form and
        // retry.
        if (v.getId() == R.id.btn_submit) {
            submit_button.setEnabled(false);
            for (int i = 0; i < textEdittextArrayList.size(); i++) {
                // The view id is the question id, used both as the compulsory lookup key and as
                // the answer key.
                int tag = textEdittextArrayList.get(i).getId();
                text = textEdittextArrayList.get(i).getText().toString();
                String value = checkingCompulsoryArray.get(tag);
                Log.d("text", value);
                // Scans every row of test for a matching visible question. Example: field id 12
                // with marker "1", empty text and a visible layout shows the star alert and
                // returns; the same field inside a GONE layout is skipped and its empty text is
                // stored.
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if ((text == "") || (text.equals(""))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please Answer All The Questions Represented with Star")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                // Returning here ends the whole submit, so fields later in the
                                // order are neither checked nor collected on this attempt.
                                flag = 0;
                                return;
                            }
                        }
                    }
                }
                // Reached only if no check failed, so the text is recorded even when it is empty
                // for an optional question.
                getTaskQuestionIdandData.put(tag, text);
            }

            // Email fields go through the same required-text check, with the same message, and
            // their text is stored as the answer.
            for (int i = 0; i < emailEdittextArrayList.size(); i++) {
                int tag = emailEdittextArrayList.get(i).getId();
                text = emailEdittextArrayList.get(i).getText().toString();
                String value = checkingCompulsoryArray.get(tag);
                Log.d("text", value);
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if ((text == "") || (text.equals(""))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please Answer All The Questions Represented with Star")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }
                }
                getTaskQuestionIdandData.put(tag, text);
            }

            // Number fields follow the same rule as text fields; the raw string is stored without
            // conversion.
            for (int i = 0; i < numberEdittextArrayList.size(); i++) {
                int tag = numberEdittextArrayList.get(i).getId();
                number = numberEdittextArrayList.get(i).getText().toString();
                String value = checkingCompulsoryArray.get(tag);
                Log.d("number", value);
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if ((number == "") || (number.equals(""))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please Answer All The Questions Represented with Star")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }
                }
                getTaskQuestionIdandData.put(tag, number);
            }
            // Sized to the number of radio groups.
            radiogroupIds = new int[radiogroupArrayList.size()];
            for (int i = 0; i < radiogroupArrayList.size(); i++) {
                int tag = radiogroupArrayList.get(i).getId();

                int selectone = radiogroupArrayList.get(i).getCheckedRadioButtonId();
                // A non-empty stored answer is recorded before the required check, so the recorded
                // value is whatever storeTaskAnswerModel holds and not the checked button's id.
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {
                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }
                String value = checkingCompulsoryArray.get(tag);
                Log.d("number", value);
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            // -1 means no button in the group is checked; only then, for a
                            // compulsory, visible question, is "Yes/No Required" shown.
                            if (selectone == -1) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Yes/No Required")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }
                }
            }

            // Photo answers are collected only through their done-mark ids; an empty stored answer
            // leaves no entry for that id.
            for (int i = 0; i < doneMarkArray.size(); i++) {
                int tag = doneMarkArray.get(i).getId();
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {
                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }
            }
            // For every photo-required id that has a visible row, the id must be in
            // compulsory_count1. Example: compulsory_count [7], compulsory_count1 [] and row 7
            // visible gives "Please take photo"; with row 7 GONE nothing is checked.
            for (int i = 0; i < compulsory_count.size(); i++) {
                int match_count = compulsory_count.get(i);
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == match_count && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if (!compulsory_count1.contains(match_count)) {
                            submit_button.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Please Take photo")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            flag = 0;
                            return;
                        }

                    }

                }
            }
            // Large-photo answers are collected from stored answers by done-mark id, in the same
            // way as the small photos.
            for (int i = 0; i < largedoneMarkArray.size(); i++) {
                int tag = largedoneMarkArray.get(i).getId();
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {
                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }

            }
            // Runs the same membership test of compulsory_count against compulsory_count1, this
            // time with the large-photo message.
            for (int i = 0; i < compulsory_count.size(); i++) {
                int match_count = compulsory_count.get(i);
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == match_count && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if (!compulsory_count1.contains(match_count)) {
                            submit_button.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Please Take Large photo")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            flag = 0;
                            return;
                        }

                    }

                }
            }


            for (int i = 0; i < spinnerArrayList.size(); i++) {
                int tag = spinnerArrayList.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                // The stored answer is recorded, while the required check below looks at the
                // spinner's currently selected item instead.
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {
                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }
                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            // The selected item's text is compared, so the placeholder entry must
                            // read "Select option" for an unanswered spinner to be caught.
                            if (spinnerArrayList.get(i).getSelectedItem().toString().equalsIgnoreCase("Select option")) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please Select option")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }

            for (int i = 0; i < multi_selector_array.size(); i++) {
                int tag = multi_selector_array.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                Log.d("TaskActivity", "onClick: " + task_question_id_from_sync);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {
                    // "Select Options" is the multi-select placeholder; it is kept out of the
                    // answers so that it is never submitted as a real selection.
                    if (!task_question_id_from_sync.equals("Select Options")) {
                        getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                    }
                }

                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            // A compulsory, visible multi-select fails when its stored answer is
                            // empty or still the placeholder.
                            if (((task_question_id_from_sync == "")) || ((task_question_id_from_sync.equals("")) || (task_question_id_from_sync.equals("Select Options")))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please Select Multioption")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }

            // Product answers exist only in storeTaskAnswerModel, so an empty stored value is what
            // marks a compulsory product question as unanswered.
            for (int i = 0; i < productButtonsList.size(); i++) {
                int tag = productButtonsList.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {

                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }

                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if (((task_question_id_from_sync == "")) || ((task_question_id_from_sync.equals("")))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please record products")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }


            // Product issue answers follow the same stored-answer rule as products, with their own
            // message.
            for (int i = 0; i < productIssueButtonsList.size(); i++) {
                int tag = productIssueButtonsList.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {

                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }

                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if (((task_question_id_from_sync == "")) || ((task_question_id_from_sync.equals("")))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please record product issues")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }


            // The lfs fields are EditTexts, yet their answer is taken from the stored model and
            // not from getText.
            for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
                int tag = lfsEdittextArrayList.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {

                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }

                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if (((task_question_id_from_sync == "")) || ((task_question_id_from_sync.equals("")))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please take product percentage")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }

            // Signatures are keyed by their layout's id; a compulsory, visible one with no stored
            // answer shows the signature message.
            for (int i = 0; i < signaturetakeArray.size(); i++) {
                int tag = signaturetakeArray.get(i).getId();
                String value = checkingCompulsoryArray.get(tag);
                String task_question_id_from_sync = storeTaskAnswerModel.getAnserByTaskQuestionId(tag);
                if (!task_question_id_from_sync.equals("") && (task_question_id_from_sync != "")) {

                    getTaskQuestionIdandData.put(tag, String.valueOf(task_question_id_from_sync));
                }

                for (int j = 0; j < test.size(); j++) {
                    if (test.get(j).getQuestionId() == tag && test.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((value == "1") || value.equals("1")) {
                            if (((task_question_id_from_sync == "")) || ((task_question_id_from_sync.equals("")))) {
                                submit_button.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Please take signature")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                flag = 0;
                                return;
                            }
                        }
                    }

                }
            }

            // Every check has passed at this point. In the offline toggle mode the answers are
            // stored locally when a check-in time exists, and otherwise go to TaskMapActivity.
            if (NetworkHandler.getToggleMode(this).equals(Constants.TOGGLE_OFFLINE)) {

                // Treats the task as checked in only when check_in_time is neither the all-zero
                // timestamp nor empty.
                if (!(check_in_time.equals("0000-00-00 00:00:00")) && (check_in_time != "")) {
                    flag = 1;
                    // Compulsory markers "1" and "0" both lead to update_status(task_id, 0); any
                    // other marker leaves the status as it is.
                    if ((Singleton.TaskPage == "TaskPage") && ((compulsory == "1") || compulsory.equals("1"))) {
                        taskModel.update_status(task_id, 0);
                    }
                    if ((compulsory == "1") || compulsory.equals("1")) {
                        taskModel.update_status(task_id, 0);
                    }
                    if ((compulsory == "0") || compulsory.equals("0")) {
                        taskModel.update_status(task_id, 0);
                    }
                    // The submission time is taken from the device clock in the default locale, as
                    // a string such as "yyyy-MM-dd HH:mm:ss" filled in.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String submission_date_time = df.format(new Date());

                    TaskSubmission data = new TaskSubmission();
                    data.setTask_id(task_id);
                    data.setLocation_id(location_id_sharedprefernce);
                    data.setTask_submission_date_and_time(submission_date_time);

                    TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
                    // The parent submission row is inserted first, so getSubmissionId can supply
                    // the id that links each answer row to it.
                    taskSyncSubmissionTable.insert_task_submission(data);
                    int submissionId = taskSyncSubmissionTable.getSubmissionId();

                    TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(this);
                    // Writes one answer row per entry in the map; iteration order follows HashMap
                    // and not the order of the form.
                    for (int key : getTaskQuestionIdandData.keySet()) {
                        String answer = getTaskQuestionIdandData.get(key);
                        int question_id = key;

                        Question data_obj = new Question();
                        data_obj.setTask_question_id(question_id);
                        data_obj.setAnswer(answer);
                        data_obj.setTask_id(task_id);
                        data_obj.setTask_submission_id(submissionId);
                        data_obj.setLocation_id(location_id_sharedprefernce);

                        taskQuestionsSyncTable.insert_task_sync_question(data_obj);
                    }

                    // Commit writes the preference synchronously before the answers are cleared
                    // and the screen is left.
                    editor.putString("radioStored", "no");

                    editor.commit();

                    clearAllAnswers();

                    // The stored answers are cleared only after they have been copied into the
                    // sync tables.
                    storeTaskAnswerModel.clearTable();

                    Intent intent = new Intent(this, OfflineCheckInActivity.class);
                    startActivity(intent);
                    // Finishing removes this form from the back stack, so Back cannot resubmit the
                    // same answers.
                    finish();
                } else {
                    // No check-in exists yet, so the answers are not stored here; they are saved
                    // to preferences for TaskMapActivity instead.
                    flag = 1;
                    if (takephotoBitmap != null)
                        takephotoBitmap.recycle();

                    editor.putString("radioStored", "no");

                    editor.commit();

                    clearAllAnswers();

                    storeTaskAnswerModel.clearTable();
                    Intent i = new Intent(this, TaskMapActivity.class);
                    i.putExtra("task_id", task_id);
                    i.putExtra("compulsory", compulsory);
                    // Saves the answer map under "task_answers_sp", and the intent carries task_id
                    // and compulsory for TaskMapActivity.
                    CommonFunctions.saveMap(TaskActivity.this, "task_answers_sp", getTaskQuestionIdandData);
                    startActivity(i);
                    finish();
                }
            } else {
                // In the online mode a task opened from the add-location flow is passed entirely
                // to storeCompletedTask; the comparison is by reference to the constant.
                if (Singleton.TaskPage == Constants.FROM_ADDLOCATION) {
                    storeCompletedTask();
                } else if ((Singleton.TaskPage == Constants.FROM_ADDLOCATION) && (Singleton.ADD_LOCATION_ID == -1 || Singleton.ADD_LOCATION_ID == 0) && ((check_in_time.equals("0000-00-00 00:00:00")) || check_in_time == "")) {
                    flag = 1;
                    if (takephotoBitmap != null)
                        takephotoBitmap.recycle();

                    editor.putString("radioStored", "no");

                    editor.commit();

                    clearAllAnswers();

                    storeTaskAnswerModel.clearTable();
                    Intent i = new Intent(this, TaskMapActivity.class);
                    i.putExtra("task_id", task_id);
                    i.putExtra("compulsory", compulsory);
                    CommonFunctions.saveMap(TaskActivity.this, "task_answers_sp", getTaskQuestionIdandData);
                    startActivity(i);
                    finish();
                } else if (!Singleton.TaskPage.equals(Constants.FROM_ADDLOCATION) && ((check_in_time.equals("0000-00-00 00:00:00")) || check_in_time == "")) {
                    flag = 1;
                    if (takephotoBitmap != null)
                        takephotoBitmap.recycle();

                    editor.putString("radioStored", "no");

                    editor.commit();

                    clearAllAnswers();

                    storeTaskAnswerModel.clearTable();
                    Intent i = new Intent(this, TaskMapActivity.class);
                    i.putExtra("task_id", task_id);
                    i.putExtra("compulsory", compulsory);
                    CommonFunctions.saveMap(TaskActivity.this, "task_answers_sp", getTaskQuestionIdandData);
                    startActivity(i);
                    finish();

                } else {
                    // From here on a check-in exists in the online mode; any exception thrown in
                    // this block is printed and not rethrown, so the activity stays on screen.
                    flag = 1;
                    try {
                        // While type_in_shared is "offline", nothing is stored; the OK button
                        // re-enables submit so the user can try again after syncing.
                        if (type_in_shared.equals("offline")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Please Sync Location to Task Submission")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            submit_button.setEnabled(true);
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                        } else {
                            // Before uploading or storing, the task status is set to 0 for
                            // compulsory markers "1" and "0", as in the offline path.
                            if ((Singleton.TaskPage == "TaskPage") && ((compulsory == "1") || compulsory.equals("1"))) {
                                taskModel.update_status(task_id, 0);
                            }

                            if ((compulsory == "1") || compulsory.equals("1")) {
                                taskModel.update_status(task_id, 0);
                            }

                            if ((compulsory == "0") || compulsory.equals("0")) {
                                taskModel.update_status(task_id, 0);
                            }
                            // With the network toggle on, the progress dialog is shown and
                            // ImageGalleryTask is started, and the rest of the submission proceeds
                            // there.
                            if (NetworkHandler.isNetworkToggleOn(this)) {
                                if (progressDialog == null) {
                                    progressDialog = new ProgressDialog(this);
                                    progressDialog.show();
                                    progressDialog.setTitle("Please Wait");
                                    progressDialog.setMessage("Task is being submitted");
                                    progressDialog.setCanceledOnTouchOutside(false);//stop from dimissing when tapped outside of progress screeen
                                    // setCancelable(false) together with the outside-touch setting
                                    // keeps the dialog up until code dismisses it.
                                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                                    progressDialog.setCancelable(false);
                                }
                                new ImageGalleryTask().execute();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                // With the network toggle off, the user chooses whether to keep
                                // the answers for a later sync; OK repeats the local storage done
                                // in the offline path.
                                builder.setMessage("You are in offline mode. Do you want to store in Sync?")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Closes any progress dialog left from an earlier
                                                // attempt and sets the field to null, so a later
                                                // online submit creates a fresh one.
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                                String submission_date_time = df.format(new Date());

                                                TaskSubmission data = new TaskSubmission();
                                                data.setTask_id(task_id);
                                                data.setLocation_id(location_id_sharedprefernce);
                                                data.setTask_submission_date_and_time(submission_date_time);

                                                // Uses TaskActivity.this because plain this would
                                                // refer to the anonymous click listener and not to a
                                                // Context.
                                                TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                                taskSyncSubmissionTable.insert_task_submission(data);
                                                int submissionId = taskSyncSubmissionTable.getSubmissionId();

                                                TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                                // Stores one answer row per map entry, each linked
                                                // to the submission id read just above.
                                                for (int key : getTaskQuestionIdandData.keySet()) {
                                                    String answer = getTaskQuestionIdandData.get(key);
                                                    int question_id = key;


                                                    Question data_obj = new Question();
                                                    data_obj.setTask_question_id(question_id);
                                                    data_obj.setAnswer(answer);
                                                    data_obj.setTask_id(task_id);
                                                    data_obj.setTask_submission_id(submissionId);
                                                    data_obj.setLocation_id(location_id_sharedprefernce);

                                                    taskQuestionsSyncTable.insert_task_sync_question(data_obj);

                                                }

                                                editor.putString("radioStored", "no");

                                                editor.commit();

                                                clearAllAnswers();

                                                storeTaskAnswerModel.clearTable();

                                                // After local storage the flow moves to
                                                // OfflineCheckInActivity, and finish keeps this form
                                                // from being shown again on Back.
                                                Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });

                                // Cancel only dismisses the dialog; nothing is stored and the
                                // answers stay in the map and in storeTaskAnswerModel.
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                // Both dialog buttons are recoloured after show, because getButton
                                // returns the button only once the dialog has been shown.
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                                nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }


        }

    }

}
