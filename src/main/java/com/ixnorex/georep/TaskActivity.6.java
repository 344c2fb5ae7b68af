/*
 * Builds a questionnaire screen for one task at run time and refills it with any answers already
 * stored. DisplayInLayout reads the task's groups, adds a header row per group and calls
 * layoutDynamically to add that group's questions, then does the same for ungrouped questions.
 * Each question builder adds its input views to shared lists and registers the question in test
 * and checkingCompulsoryArray. Once all views exist, StoreTaskAnswersMethod walks those lists,
 * using each view's id as the question id to look up the saved answer. The lists must be filled
 * before the restore runs, and parallel lists must grow together.
 */
package com.ixnorex.georep;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskGroup;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TestModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click, multi-select and network-state listener, so question views and the spinner
 * report back to this instance.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener {
    TaskQuestionsModel taskquestonsmodel;
    ArrayList<Question> taskArray = new ArrayList<Question>();
    LinearLayout mainLayout;
    /**
     * Id of the task whose groups and questions are shown; it must be set before DisplayInLayout
     * runs, because every lookup is keyed on it.
     */
    int task_id;
    Button submit_button;
    TextView groupname_textview;
    TaskGroupModel taskGroupModel;
    ArrayList<TaskGroup> grouptaskArray = new ArrayList<TaskGroup>();
    ScrollView scrollView;
    /**
     * Input views are kept per answer type so the restore pass can fill each kind its own way;
     * each view's id is the question id it answers.
     */
    public List<EditText> lfsEdittextArrayList = new ArrayList<EditText>();
    public List<EditText> emailEdittextArrayList = new ArrayList<EditText>();
    public List<EditText> textEdittextArrayList = new ArrayList<EditText>();
    public List<EditText> numberEdittextArrayList = new ArrayList<EditText>();
    public List<RadioGroup> radiogroupArrayList = new ArrayList<RadioGroup>();
    /**
     * Done-mark image views whose own id is the question id; each is made visible when that
     * question has a stored answer.
     */
    public List<ImageView> largedoneMarkArray = new ArrayList<ImageView>();
    public ArrayList<Button> productButtonsList = new ArrayList<Button>();
    public ArrayList<Button> productIssueButtonsList = new ArrayList<Button>();
    /**
     * Index-aligned with productIssueButtonsList: the done mark at index r belongs to the button
     * at index r.
     */
    public ArrayList<ImageView> productIssueDoneArray = new ArrayList<ImageView>();
    public ArrayList<ImageView> productDoneArray = new ArrayList<ImageView>();
    /**
     * Maps question id to its compulsory flag string, where "1" marks a required question, as the
     * red asterisk logic shows.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<Integer, String>();
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * One entry per laid-out question, in layout order, holding its container so visibility can be
     * toggled by index against testArray.
     */
    ArrayList<TestModel> test = new ArrayList<>();
    TextView signature_type_textview;
    ImageView signatureImageview;
    /**
     * Collects every question from every group and the ungrouped set, in the order they were laid
     * out, unlike taskArray, which holds only the current batch.
     */
    ArrayList<Question> testArray = new ArrayList<>();
    /**
     * Stays -1 until a linear-forward-share question is picked, then holds that question's id.
     */
    int selectedId = -1;
    /**
     * Index-aligned with signaturetakeArray: both are appended in the same signature builder call,
     * and the restore pass depends on that pairing.
     */
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();


    private void linearForwardTypeTaskMethod(int id) {
        // Records the chosen id before leaving the screen, so it is available when this activity
        // resumes.
        selectedId = id;
        Intent intent = new Intent(TaskActivity.this, LinearForwardShareActivity.class);
        startActivity(intent);
    }


    public void DisplayInLayout() {
        // Groups come first and ungrouped questions last, so the screen order is group headers
        // with their questions, then the rest.
        grouptaskArray = taskGroupModel.getGroupByTaskId(task_id);
        for (int i = 0; i < grouptaskArray.size(); i++) {
            Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
            Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

            groupname_textview = new TextView(TaskActivity.this);
            groupname_textview.setTypeface(tf);
            groupname_textview.setTextColor(Color.BLACK);
            // This second colour call wins, so header text ends up white on the grey row.
            groupname_textview.setTextColor(getResources().getColor(R.color.white));

            groupname_textview.setText(String.valueOf(grouptaskArray.get(i).getTaskGroupName()));


            LinearLayout questionLinearLayout = new LinearLayout(this);

            questionLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            questionLinearLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            questionLinearLayout.setBackgroundColor(getResources().getColor(R.color.grey));

            // Converts 40 dp to pixels for the header row height; at a density of 2.0 this gives
            // 80 px.
            final int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.bottomMargin = 10;
            params.topMargin = 10;
            params.gravity = Gravity.CENTER;
            questionLinearLayout.setPadding(10, 5, 0, 5);

            questionLinearLayout.setLayoutParams(params);
            questionLinearLayout.addView(groupname_textview);

            mainLayout.addView(questionLinearLayout);


            // taskArray is replaced, not appended, so layoutDynamically only builds this group's
            // questions on each pass.
            taskArray = taskquestonsmodel.getQuestionByGroupId(grouptaskArray.get(i).getTask_group_id(), task_id);

            // Appending before layoutDynamically keeps testArray index-aligned with the entries
            // the builders add to test.
            testArray.addAll(taskArray);
            layoutDynamically();

        }
        // Questions without a group
        taskArray = taskquestonsmodel.getQuestionByGroupId(0, task_id);

        testArray.addAll(taskArray);
        layoutDynamically();
        submit_button.setVisibility(View.VISIBLE);

        // Must run last: it only fills views that already sit in the per-type lists.
        StoreTaskAnswersMethod();

    }

    /**
     * The suppression is needed because view ids set from question ids are compared with ids built
     * by adding an offset.
     */
    @SuppressLint("ResourceType")
    private void StoreTaskAnswersMethod() {
        for (int i = 0; i < signaturetakeArray.size(); i++) {
            // The signature button layout carries the question id, so its id is the lookup key for
            // the stored answer.
            String signatureStore = storeTaskAnswerModel.getAnserByTaskQuestionId(signaturetakeArray.get(i).getId());
            Log.d("TaskActivity", "StoreTaskAnswersMethod: " + signatureStore);
            // The stored signature is a Base64 image; when the bytes do not decode to a bitmap,
            // decodeByteArray returns null and the image view keeps whatever it had.
            byte[] decodedString = Base64.decode(signatureStore, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if (decodedByte != null) {

                // Uses the same index i as the layout list, relying on both lists being filled
                // together.
                imageViewSignatureArray.get(i).setImageBitmap(decodedByte);

            }

            Log.d("testing11", "testing:1111 ");
        }
        for (int j = 0; j < textEdittextArrayList.size(); j++) {
            String signatureStore = storeTaskAnswerModel.getAnserByTaskQuestionId(textEdittextArrayList.get(j).getId());
            Log.d("TaskActivity", "StoreTaskAnswersMethod: " + signatureStore);
            textEdittextArrayList.get(j).setText(signatureStore);
            Log.d("testing11", "testing:1111 ");
            // Passes the restored text on as if the user had typed it, so anything keyed on this
            // answer sees the saved value.
            triggerMethod(textEdittextArrayList.get(j).getId(), textEdittextArrayList.get(j).getText().toString());
        }
        for (int k = 0; k < emailEdittextArrayList.size(); k++) {
            String phoneNumber = storeTaskAnswerModel.getAnserByTaskQuestionId(emailEdittextArrayList.get(k).getId());
            Log.d("TaskActivity", "StoreTaskAnswersMethod: " + phoneNumber);
            // Email answers are only refilled; unlike text, number and LFS fields they are not
            // passed to triggerMethod.
            emailEdittextArrayList.get(k).setText(phoneNumber);
            Log.d("testing11", "testing:1111 ");
        }

        for (int l = 0; l < numberEdittextArrayList.size(); l++) {
            int id = numberEdittextArrayList.get(l).getId();
            String numberValues = storeTaskAnswerModel.getAnserByTaskQuestionId(numberEdittextArrayList.get(l).getId());
            numberEdittextArrayList.get(l).setText(numberValues);
            Log.d("testing11", "testing:2222 ");
            triggerMethod(numberEdittextArrayList.get(l).getId(), numberEdittextArrayList.get(l).getText().toString());
        }

        for (int m = 0; m < lfsEdittextArrayList.size(); m++) {
            int lfsTaskId = lfsEdittextArrayList.get(m).getId();
            String lfsStore = storeTaskAnswerModel.getAnserByTaskQuestionId(lfsEdittextArrayList.get(m).getId());

            lfsEdittextArrayList.get(m).setText(lfsStore);
            Log.d("testing11", "testing:2222 ");
            triggerMethod(lfsEdittextArrayList.get(m).getId(), lfsEdittextArrayList.get(m).getText().toString());

        }

        Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:1 " + radiogroupArrayList.size());
        for (int n = 0; n < radiogroupArrayList.size(); n++) {

            String radioValues = storeTaskAnswerModel.getAnserByTaskQuestionId(radiogroupArrayList.get(n).getId());

            Log.d("TaskActivity", "StoreTaskAnswersMethod: radio: " + radioValues);
            // The "yes" button has the group's id, the "no" button the group's id + 1
            for (int i = 0; i < radiogroupArrayList.get(n).getChildCount(); i++) {
                RadioButton button = (RadioButton) radiogroupArrayList.get(n).getChildAt(i);

                // The match ignores case, so "YES" or "Yes" also select the yes button.
                if ((radioValues.equalsIgnoreCase("yes")) || radioValues.equals("yes")) {
                    Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:yes: " + radioValues);
                    if (button.getId() == radiogroupArrayList.get(n).getId() + 0) {
                        button.setChecked(true);
                        button.setButtonDrawable(R.drawable.tick_inside_circle_med);
                        Log.d("testing11", "testing:3333 ");
                        // Runs only for the matching child, so it fires at most once per group.
                        triggerMethod(radiogroupArrayList.get(n).getId(), "yes");

                    } else {
                        button.setChecked(false);
                        button.setButtonDrawable(R.drawable.ellipsemed);
                    }
                } else if ((radioValues.equalsIgnoreCase("no")) || (radioValues.equals("no"))) {
                    Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:no: " + radioValues);
                    if (button.getId() == radiogroupArrayList.get(n).getId() + 1) {
                        button.setChecked(true);
                        button.setButtonDrawable(R.drawable.tick_inside_circle_med);
                        Log.d("testing11", "testing:4444 ");
                        triggerMethod(radiogroupArrayList.get(n).getId(), "no");
                    } else {
                        button.setChecked(false);
                        button.setButtonDrawable(R.drawable.ellipsemed);
                    }
                } else {
                    button.setChecked(false);
                    button.setButtonDrawable(R.drawable.ellipsemed);
                }
            }
        }


        for (int r = 0; r < productIssueButtonsList.size(); r++) {

            String productIssuesStore = storeTaskAnswerModel.getAnserByTaskQuestionId(productIssueButtonsList.get(r).getId());
            // Any non-empty stored answer counts as done; the stored content itself is not shown
            // here.
            if (!productIssuesStore.equals("")) {
                productIssueDoneArray.get(r).setVisibility(View.VISIBLE);

            }
        }
        for (int s = 0; s < productButtonsList.size(); s++) {
            String productssStore = storeTaskAnswerModel.getAnserByTaskQuestionId(productButtonsList.get(s).getId());
            if (!productssStore.equals("")) {
                productDoneArray.get(s).setVisibility(View.VISIBLE);
            }

        }

        for (int r = 0; r < largedoneMarkArray.size(); r++) {

            String productIssuesStore = storeTaskAnswerModel.getAnserByTaskQuestionId(largedoneMarkArray.get(r).getId());
            if (!productIssuesStore.equals("")) {
                // The done mark is both the lookup key and the view made visible.
                largedoneMarkArray.get(r).setVisibility(View.VISIBLE);

            }
        }

    }

    private void layoutDynamically() {

        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        // Each question is matched by its answer-type string; only "multi_select" must match case
        // exactly, all the other types ignore case, and an unknown type adds nothing.
        for (Question task : taskArray) {

            if (task.getType_of_answer().equals("multi_select")) {
                multiSelectTypeTaskQuestion(task, tf);
            }

            if (task.getType_of_answer().equalsIgnoreCase("yes_no")) {
                taskQuestionTypeYesOrNo(task, tf);

            }
            if (task.getType_of_answer().equalsIgnoreCase("text")) {
                taskQuestionTypeText(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("numbers")) {
                taskQuestionTypeNumber(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("multiple")) {
                taskQuestionTypeMultiple(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("takephoto")) {
                taskQuestionTypeTakePhoto(task, tf);
            }

            if (task.getType_of_answer().equalsIgnoreCase("product")) {
                taskQuestionTypeProduct(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("product_issues")) {

                taskQuestionTypeProductIssue(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("email_pdf")) {
                taskQuestionTypeEmail(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("linear_forward_share")) {
                taskQuestionTypeLinearForwardShare(task, tf);
            }
            if (task.getType_of_answer().equalsIgnoreCase("signature")) {
                taskQuestionTypeSignature(task, tf);
            }

            if (task.getType_of_answer().equalsIgnoreCase("largephoto")) {
                taskQuestionTypeTakeLargePhoto(task, tf);
            }

        }


        // Listeners are attached after the loop, so they cover the text and number fields this
        // batch just added.
        taskQuestionTypeTextRegisterListener();
        taskQuestionTypeNumberTextListener();

        // Walks all questions laid out so far, not just this batch; entries beyond test's size are
        // skipped, so a shorter test list never throws.
        for (int i = 0; i < testArray.size(); i++) {
            if (test.size() > i) {

                // An option value of 0 keeps the question visible; any other value hides it and
                // frees its space with GONE.
                if (testArray.get(i).getOption() == 0) {
                    test.get(i).getLinearLayout().setVisibility(View.VISIBLE);
                } else {
                    test.get(i).getLinearLayout().setVisibility(View.GONE);
                }
            }

        }


        // Posting defers the scroll until after the new views are measured, so the screen opens at
        // the top rather than partway down.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

    }


    private void taskQuestionTypeSignature(Question task, Typeface tfour) {
        //Question in TextView
        signature_type_textview = new TextView(TaskActivity.this);
        signature_type_textview.setTypeface(tfour);
        signature_type_textview.setTextColor(Color.BLACK);
        signature_type_textview.setText(String.valueOf(task.getQuestion_text()));

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        LinearLayout questionLayout = new LinearLayout(TaskActivity.this);
        questionLayout.setPadding(20, 5, 20, 5);
        questionLayout.setBackgroundColor(Color.WHITE);
        questionLayout.setOrientation(LinearLayout.HORIZONTAL);
        questionLayout.addView(signature_type_textview);

        // Only the exact string "1" marks the question compulsory; for compulsory questions the
        // label becomes the question text followed by a red " *".
        if ((task.getCompulsory().equals("1"))) {

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(task.getQuestion_text()));

            String redString = " *";
            SpannableString redSpannable = new SpannableString(redString);
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, redString.length(), 0);
            builder.append(redSpannable);
            signature_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {

            signature_type_textview.setText(String.valueOf(task.getQuestion_text()));
        }
        linearLayout.addView(questionLayout);


        TextView signatureTextView = new TextView(TaskActivity.this);


        LinearLayout signatureLayout = new LinearLayout(TaskActivity.this);
        signatureLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The button layout takes the question id, which both the click handler and the restore
        // pass read back as the key.
        signatureLayout.setId(task.getTask_question_id());
        signatureLayout.setBackgroundResource(R.drawable.form_edit);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.rightMargin = 5;
        param.leftMargin = 22;
        param.topMargin = 5;
        signatureLayout.setLayoutParams(param);
        // Converts 5 dp to pixels for the label and sample-icon padding.
        int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        signatureTextView.setPadding(padding, padding, padding, padding);

        signatureTextView.setText("Signature    ");
        signatureTextView.setTypeface(tfour);
        signatureTextView.setTextSize(16);
        signatureTextView.setGravity(Gravity.CENTER);
        signatureTextView.setTextColor(getResources().getColor(R.color.white));

        signatureLayout.addView(signatureTextView);

        //Signature take Sample Image

        ImageView imageViewsign = new ImageView(TaskActivity.this);
        // Sizes are in raw pixels, unlike the dp padding, so the icon's on-screen size changes
        // with screen density.
        LinearLayout.LayoutParams lpSignatureSample = new LinearLayout.LayoutParams(50, 50);
        lpSignatureSample.rightMargin = 5;
        lpSignatureSample.leftMargin = 5;
        lpSignatureSample.gravity = Gravity.CENTER;
        imageViewsign.setLayoutParams(lpSignatureSample);

        imageViewsign.setBackgroundResource(R.drawable.form_sign);
        imageViewsign.setPadding(padding, padding, padding, padding);
        signatureLayout.addView(imageViewsign);

        LinearLayout signatureparentLayout = new LinearLayout(TaskActivity.this);
        signatureparentLayout.setOrientation(LinearLayout.HORIZONTAL);
        signatureparentLayout.addView(signatureLayout);


        signatureImageview = new ImageView(TaskActivity.this);
        LinearLayout.LayoutParams lpSignature = new LinearLayout.LayoutParams(100, 100);
        lpSignature.rightMargin = 10;
        lpSignature.leftMargin = 10;
        lpSignature.gravity = Gravity.CENTER;
        signatureImageview.setLayoutParams(lpSignature);
        // The preview image shares the question id with the button layout; lookups always go
        // through the layout, not this view.
        signatureImageview.setId(task.getTask_question_id());
        imageViewSignatureArray.add(signatureImageview);

        signaturetakeArray.add(signatureLayout);

        // Taken signature is shown beside the signature button
        signatureparentLayout.addView(signatureImageview);
        linearLayout.addView(signatureparentLayout);
        mainLayout.addView(linearLayout);

        TestModel model = new TestModel();
        model.setLinearLayout(linearLayout);
        model.setOrderId(task.getOrder());
        model.setQuestionId(task.getTask_question_id());
        model.setInputType("signature");
        // Adding to test here keeps it aligned with testArray for the visibility pass in
        // layoutDynamically.
        test.add(model);
        checkingCompulsoryArray.put(task.getTask_question_id(), task.getCompulsory());
        // Re-attaches a listener to every signature button so far, not just the new one; each new
        // listener replaces the old, so every button keeps opening the signature screen for its
        // own question.
        for (int temp = 0; temp < signaturetakeArray.size(); temp++) {
            final int signature_picker_id = signaturetakeArray.get(temp).getId();
            signaturetakeArray.get(temp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is held in a shared static so that later code can tell which question
                    // the captured signature belongs to.
                    Singleton.signatureId = signature_picker_id;
                    Intent i = new Intent(TaskActivity.this, FormSignature.class);
                    // Request code 2 identifies this result as a signature capture.
                    startActivityForResult(i, 2);

                }
            });

        }
    }


}
