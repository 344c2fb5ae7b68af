/*
 * Builds a task form at run time, one question block per call, for four kinds of question: a
 * read-only percentage field with a Start button, an email text field, a Products button and a
 * Product Issues button. Each block is stacked into mainLayout. Every builder takes the same path:
 * a white label row, whose text gains a red " *" when the compulsory flag is "1"; an input row; a
 * TestModel recording the block's layout, order, question id and kind string; and an entry in
 * checkingCompulsoryArray. Text fields save every non-empty edit as a StoreTaskAnswers through
 * storeTaskAnswerModel, tagged with task_id and with the question id held as the view id. Buttons
 * pass that id to per-kind task methods. mainLayout, task_id and storeTaskAnswerModel are shared
 * state that must be set before the builders run or a field is edited.
 */
package com.ixnorex.georep;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TestModel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the dynamic question form. The builder methods below share its lists and maps, each
 * appending one entry per question, so lists filled in the same call stay index-aligned.
 */
public class TaskActivity extends AppCompatActivity implements
        View.OnClickListener,
        MultiSelectionSpinner.OnMultipleItemsSelectedListener,
        NetworkStateReceiver.NetworkStateReceiverListener {

    //#################################### Global object classes #########################
    LinearLayout mainLayout;
    /**
     * Reassigned by every builder loop and by every text-change save, so it holds whichever answer
     * object was built last. Each save makes a fresh instance rather than editing this one.
     */
    StoreTaskAnswers storeTaskAnswers;
    /**
     * Receives every saved answer from the text watchers. It must be non-null before the first
     * edit, because afterTextChanged dereferences it with no check.
     */
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * Read inside the text watchers when the text changes, not when the field is built, so a saved
     * answer carries whatever task_id holds at edit time.
     */
    int task_id;
    //#################################### Global object classes #########################


    //#################################### Global arraylist classes #########################
    public List<EditText> lfsEdittextArrayList = new ArrayList<>();
    /**
     * One entry per email question, in build order. The email builder walks this whole list after
     * each append.
     */
    public List<EditText> emailEdittextArrayList = new ArrayList<>();
    /**
     * Filled one button per product question, in the same call that appends to productDoneArray,
     * so index i in both lists belongs to the same question.
     */
    public ArrayList<Button> productButtonsList = new ArrayList<>();
    /**
     * Appended in the same call as lfsEdittextArrayList, so lfsButtonsList.get(i) is the Start
     * button beside lfsEdittextArrayList.get(i). The LFS loop relies on this when it pairs them.
     */
    public ArrayList<Button> lfsButtonsList = new ArrayList<>();
    /**
     * Index-aligned with productIssueDoneArray, since both get one entry per product issue
     * question in the same call.
     */
    public ArrayList<Button> productIssueButtonsList = new ArrayList<>();
    /**
     * Done marks for product issue questions. Each carries the same view id as its button and
     * starts hidden.
     */
    public ArrayList<ImageView> productIssueDoneArray = new ArrayList<>();
    /**
     * Done marks for product questions, created GONE, one per entry in productButtonsList.
     */
    public ArrayList<ImageView> productDoneArray = new ArrayList<>();

    /**
     * Maps question id to the compulsory flag string exactly as received. A repeated question id
     * overwrites the earlier entry, so at most one flag is kept per id.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();

    /**
     * Overwritten on every loop pass during a build, so after a build it holds the text of the
     * last field visited, which is empty for a field that was just created.
     */
    String text;

    /**
     * One TestModel per block in build order, recording the block's layout, order value, question
     * id and a kind string such as "linear_forward_share", "email_pdf", "product" or
     * "product_issues".
     */
    ArrayList<TestModel> test = new ArrayList<>();
    //#################################### Global arraylist classes #########################



    //########################## taskQuestionTypeEmail ####################################
    TextView email_type_textview;
    /**
     * Like the other single-view fields here, this points only to the most recently built view of
     * its kind; earlier ones are reachable only through the lists.
     */
    EditText email_type_edittext;
    //########################## taskQuestionTypeEmail ####################################


    //########################## taskQuestionTypeLinearForwardShare ####################################
    TextView linear_forwardshare_textview;
    /**
     * Points to the newest LFS field only. Earlier fields live in lfsEdittextArrayList.
     */
    EditText linear_forwardshare_edittext;
    /**
     * Points to the newest Start button only. Earlier ones live in lfsButtonsList.
     */
    Button lfs_button;
    //########################## taskQuestionTypeLinearForwardShare ####################################


    //########################## taskQuestionTypeProduct ####################################
    Button product_button;
    /**
     * Points to the newest product done mark only.
     */
    ImageView product_done_mark;
    //########################## taskQuestionTypeProduct ####################################


    //########################## taskQuestionTypeProductIssue ####################################
    Button produc_issue_button;
    /**
     * Points to the newest product issue done mark only.
     */
    ImageView product_issue_done_mark;
    //########################## taskQuestionTypeProductIssue ####################################


    //########################## taskQuestionTypeTakePhoto ####################################
    ImageView takephoto_done_mark;
    //########################## taskQuestionTypeTakePhoto ####################################

    int isProductIssueTypeSelected = -1;



    //########################## taskQuestionTypeLinearForwardShare ####################################
    private void taskQuestionTypeLinearForwardShare(final Question task_question, Typeface fonts) {

        // Builds one linear forward share block: a label row, then a row holding a disabled
        // percentage field and a Start button. It then registers the block and wires the listeners
        // for every LFS pair built so far.
        Log.d("TaskActivity", "orderId:linearforward share " + task_question.getOrder());
        //TextView
        linear_forwardshare_textview = new TextView(TaskActivity.this);
        // The caller's typeface applies to the label only; the field and button keep their default
        // fonts.
        linear_forwardshare_textview.setTypeface(fonts);
        linear_forwardshare_textview.setTextColor(Color.BLACK);
        linear_forwardshare_textview.setText(String.valueOf(task_question.getQuestion_text()));

        //LinearLayout
        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // White row with 20 px side padding around the label, matching the input row so the two
        // read as one block.
        LinearLayout linearLayout_Textview_indicator_layout = new LinearLayout(TaskActivity.this);
        linearLayout_Textview_indicator_layout.setPadding(20, 5, 20, 5);
        linearLayout_Textview_indicator_layout.setBackgroundColor(Color.WHITE);
        linearLayout_Textview_indicator_layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_Textview_indicator_layout.addView(linear_forwardshare_textview);

        // Only the exact string "1" marks a question as compulsory; any other value leaves the
        // plain text. A null flag throws NullPointerException here, before anything is added to
        // mainLayout.
        if (task_question.getCompulsory().equals("1")) {

            // The label is rebuilt from the question text plus a separately styled star, so only
            // the star is coloured and the label keeps its black text colour.
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

            String stringOrig = String.valueOf(task_question.getQuestion_text());

            ssBuilder.append(stringOrig);

            // red star marks a compulsory question
            String star = " *";
            // For a question text "Shelf share" the label becomes "Shelf share *", with the red
            // span over the last two characters only.
            SpannableString starSpannable = new SpannableString(star);

            // ARGB int: alpha ff makes it fully opaque, red ff, green and blue 00.
            int red = 0xffff0000;
            ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(red);
            // The span runs from 0 to star.length(), which is 2, covering the space and the star.
            // Flags 0 uses the default span behaviour.
            starSpannable.setSpan(foregroundColorSpanRed, 0, star.length(), 0);
            ssBuilder.append(starSpannable);

            // BufferType.SPANNABLE keeps the colour span attached to the displayed text.
            linear_forwardshare_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        } else {
            linear_forwardshare_textview.setText(String.valueOf(task_question.getQuestion_text()));
        }


        //#################################### LFS EditText and Button #######################################
        //Internal LinearLayout
        LinearLayout linearLayout_row = new LinearLayout(TaskActivity.this);
        linearLayout_row.setOrientation(LinearLayout.HORIZONTAL);
        // With weightSum 2 and the field at weight 1, the field gets half of the width left after
        // the fixed-size button. For example, a 1040 px row minus 40 px padding and a 200 px
        // button leaves 800 px, so the field is 400 px wide.
        linearLayout_row.setWeightSum(2);
        linearLayout_row.setPadding(20, 5, 20, 5);
        linearLayout_row.setBackgroundColor(Color.WHITE);

        linearLayout.addView(linearLayout_Textview_indicator_layout);

        //################# linear_forwardshare_edittext ##################################
        LinearLayout.LayoutParams linear_forwardshare_edittextParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Weight works only because the width above is 0; the field's size comes entirely from its
        // share of the row.
        linear_forwardshare_edittextParams.weight = 1.0f;

        linear_forwardshare_edittext = new EditText(this);

        // Converts 10 dp to pixels using the screen density and truncates with the cast. At
        // density 2.0 this gives 20 px; at 1.5 it gives 15 px.
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());


        linear_forwardshare_edittext.setBackgroundColor(Color.WHITE);
        linear_forwardshare_edittext.setPadding(0, pixel, 0, pixel);
        // setBackgroundResource replaces the white colour set just above, so the text_line
        // drawable is the background that shows.
        linear_forwardshare_edittext.setBackgroundResource(R.drawable.text_line);

        linear_forwardshare_edittext.setHint("Product Percentage");
        linear_forwardshare_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));

        linear_forwardshare_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        linear_forwardshare_edittext.setTextSize(14);
        // No suggestion bar and capitalised sentences; the field's content is not limited to
        // digits.
        linear_forwardshare_edittext.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        linear_forwardshare_edittext.setMaxLines(1);

        // The question id is stored as the view id. The listener loop below reads it back as tid,
        // which is how each saved answer finds its question.
        linear_forwardshare_edittext.setId(task_question.getTask_question_id());
        // Disabled, so the user cannot type here directly. Text set from code still fires the text
        // watcher attached below.
        linear_forwardshare_edittext.setEnabled(false);

        linear_forwardshare_edittext.setLayoutParams(linear_forwardshare_edittextParams);

        // Sets TextView's private cursor drawable field by reflection to use the custom cursor. If
        // the field cannot be found or set, the exception is dropped and the default cursor stays.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(linear_forwardshare_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }

        // Appended here and the button at the matching step later, so both lists grow by one in
        // the same call and stay aligned.
        lfsEdittextArrayList.add(linear_forwardshare_edittext);

        linearLayout_row.addView(linear_forwardshare_edittext);
        //################# linear_forwardshare_edittext ##################################

        //################# lfs_button ##################################
        LinearLayout.LayoutParams lfs_buttonParams_params = new LinearLayout.LayoutParams(
                200,
                75
        );
        linear_forwardshare_edittextParams.weight = 1.0f;

        lfs_button = new Button(this);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        lfs_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        lfs_button.setPadding(10, 0, 10, 0);

        lfs_button.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                120)
        );
        lfs_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        lfs_button.setAllCaps(false);
        //set your button text
        lfs_button.setText("Start");
        lfs_button.setTextSize(14);
        //Setting task question id
        lfs_button.setId(task_question.getTask_question_id());

        // These params replace the ones set earlier, so the button ends up exactly 200 by 75
        // pixels and takes no weight in the row.
        lfs_button.setLayoutParams(lfs_buttonParams_params);
        // Its index now matches the field appended above for this same question.
        lfsButtonsList.add(lfs_button);
        linearLayout_row.addView(lfs_button);
        //################# lfs_button ##################################

        //Top LinearLayout
        linearLayout.addView(linearLayout_row);
        //Top LinearLayout
        //#################################### LFS EditText #######################################

        // add LinearLayout (main)
        mainLayout.addView(linearLayout);
        // Registers the finished block so the form knows its layout, order value, question id and
        // kind.
        TestModel testModel = new TestModel();

        testModel.setLinearLayout(linearLayout);
        testModel.setOrderId(task_question.getOrder());
        testModel.setQuestionId(task_question.getTask_question_id());
        testModel.setInputType("linear_forward_share");
        test.add(testModel);

        // Reapplied on every build with the same values, so calling it again changes nothing.
        mainLayout.setPadding(0, 5, 0, 5);

        // Compulsory flag keyed by question id, as used for the red star above.
        checkingCompulsoryArray.put(task_question.getTask_question_id(), task_question.getCompulsory());

        //#################################### For loop lfsEdittextArrayList #################################
        for (int i = 0; i < lfsEdittextArrayList.size(); i++) {

            // Captured as final so the watcher and click handler created in this pass keep this
            // question's id after the loop moves on.
            final int tid = lfsEdittextArrayList.get(i).getId();

            text = lfsEdittextArrayList.get(i).getText().toString();

            storeTaskAnswers = new StoreTaskAnswers();

            final EditText edittext = lfsEdittextArrayList.get(i);

            // addTextChangedListener appends to the field's watchers rather than replacing them.
            lfsEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text sends nothing, so clearing the field never stores an empty
                    // answer.
                    if (!edittext.getText().toString().equals("")) {
                        if (s.length() != 0) {
                            // A new object per save, so answers already handed to the model are
                            // not changed by later edits.
                            storeTaskAnswers = new StoreTaskAnswers();

                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(tid);
                            storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                            // One insert runs per qualifying text change, carrying the full
                            // current text, not just the change.
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                    }
                }
            });
            //#################################### lfsButton # storeTaskAnswers(of LFS) ################################
            //LFSClick
            lfsButtonsList.get(i).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Passes the question id captured for this index. setOnClickListener
                            // replaces any earlier handler, so re-running the loop leaves each
                            // button with exactly one.
                            linearForwardTypeTaskMethod(tid);
                        }
                    }
            );
            //#################################### lfsButton # storeTaskAnswers(of LFS) ################################
        }
        //#################################### For loop lfsEdittextArrayList #################################
    }
    //########################## taskQuestionTypeLinearForwardShare ####################################





    //########################## taskQuestionTypeEmail ################################################
    private void taskQuestionTypeEmail(final Question task_question, Typeface fonts) {


        // Builds one email block: a label row and a full-width editable text field. It then
        // registers the block and attaches save-on-edit watchers to every email field built so
        // far.
        Log.d("TaskActivity", "orderId:email " + task_question.getOrder());

        //TextView
        email_type_textview = new TextView(TaskActivity.this);
        email_type_textview.setTypeface(fonts);
        email_type_textview.setTextColor(Color.BLACK);
        email_type_textview.setText(String.valueOf(task_question.getQuestion_text()));

        //LinearLayout
        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout_Textview_indicator_layout = new LinearLayout(TaskActivity.this);
        linearLayout_Textview_indicator_layout.setPadding(20, 5, 20, 5);
        linearLayout_Textview_indicator_layout.setBackgroundColor(Color.WHITE);
        linearLayout_Textview_indicator_layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_Textview_indicator_layout.addView(email_type_textview);

        // Same compulsory rule as the other builders: only "1" adds the red star, and a null flag
        // throws here.
        if (task_question.getCompulsory().equals("1")) {

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

            String stringOrig = String.valueOf(task_question.getQuestion_text());

            ssBuilder.append(stringOrig);

            // red star marks a compulsory question
            String star = " *";
            SpannableString starSpannable = new SpannableString(star);

            int red = 0xffff0000;
            ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(red);
            starSpannable.setSpan(foregroundColorSpanRed, 0, star.length(), 0);
            ssBuilder.append(starSpannable);

            email_type_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        } else {
            email_type_textview.setText(String.valueOf(task_question.getQuestion_text()));
        }


        linearLayout.addView(linearLayout_Textview_indicator_layout);


        //#################################### Email EditText #######################################

        //################# Email ##################################
        LinearLayout.LayoutParams email_type_edittextParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Unlike the LFS field, this one stays enabled so the user types the address directly.
        email_type_edittext = new EditText(this);

        // The same 10 dp to pixel conversion, giving the top and bottom padding; at density 3.0
        // that is 30 px.
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());


        email_type_edittext.setBackgroundColor(Color.WHITE);
        email_type_edittext.setPadding(0, pixel, 0, pixel);
        // Replaces the white colour set just before, so the underline drawable is the visible
        // background.
        email_type_edittext.setBackgroundResource(R.drawable.text_line);

        email_type_edittext.setHint("Email Here");
        email_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));

        email_type_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        email_type_edittext.setTextSize(14);
        // Uses the same flags as the LFS field, so no email-specific keyboard is requested.
        email_type_edittext.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        email_type_edittext.setMaxLines(1);

        // The view id carries the question id, which is read back as tid when answers are saved.
        email_type_edittext.setId(task_question.getTask_question_id());

        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(email_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }

        emailEdittextArrayList.add(email_type_edittext);
        //################# Email ##################################

        //################# Internal LinearLayout ##################################
        LinearLayout linearLayout_row = new LinearLayout(TaskActivity.this);
        // No weights here; the field's MATCH_PARENT width fills the row inside its 20 px side
        // padding.
        linearLayout_row.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_row.setPadding(20, 5, 20, 5);
        linearLayout_row.setBackgroundColor(Color.WHITE);

        linearLayout_row.addView(email_type_edittext);

        //Top LinearLayout
        linearLayout.addView(linearLayout_row);
        //Top LinearLayout
        //################# Internal LinearLayout ##################################
        //#################################### Email EditText #######################################


        mainLayout.addView(linearLayout);
        // Records this block under the kind string "email_pdf" with its order and question id.
        TestModel testModel = new TestModel();

        testModel.setLinearLayout(linearLayout);
        testModel.setOrderId(task_question.getOrder());
        testModel.setQuestionId(task_question.getTask_question_id());
        testModel.setInputType("email_pdf");
        test.add(testModel);

        mainLayout.setPadding(0, 5, 0, 5);

        // Compulsory flag stored by question id; a second question with the same id would
        // overwrite this entry.
        checkingCompulsoryArray.put(task_question.getTask_question_id(), task_question.getCompulsory());


        //#################################### For loop emailEdittextArrayList #################################
        for (int i = 0; i < emailEdittextArrayList.size(); i++) {

            // Final copy of the field's question id, captured per pass for use inside the watcher.
            final int tid = emailEdittextArrayList.get(i).getId();

            // Overwritten each pass, so the shared text field keeps only the last field's current
            // text.
            text = emailEdittextArrayList.get(i).getText().toString();

            storeTaskAnswers = new StoreTaskAnswers();

            final EditText edittext = emailEdittextArrayList.get(i);

            // Appends a watcher each time this loop reaches a field, as with the LFS fields;
            // nothing is removed.
            emailEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Both checks test the same field content, so any non-empty text gets saved.
                    if (!edittext.getText().toString().equals("")) {
                        if (s.length() != 0) {
                            storeTaskAnswers = new StoreTaskAnswers();

                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(tid);
                            storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                            // Saves after every keystroke that leaves text in the field, tagged
                            // with task_id as it stands at that moment.
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                    }


                }
            });
        }
        //#################################### For loop emailEdittextArrayList #################################

    }
    //########################## taskQuestionTypeEmail ################################################


    //########################## taskQuestionTypeProduct ####################################
    private void taskQuestionTypeProduct(final Question task_question, Typeface fonts) {

        // Builds one product block: a label row and a row holding a Products button and a hidden
        // done mark. It then wires click handlers on every product button built so far.
        Log.d("TaskActivity", "orderId:Product " + task_question.getOrder());
        //TextView
        TextView Addproduct_idea_textview = new TextView(TaskActivity.this);
        Addproduct_idea_textview.setTypeface(fonts);
        Addproduct_idea_textview.setTextColor(Color.BLACK);
        Addproduct_idea_textview.setText(String.valueOf(task_question.getQuestion_text()));

        //LinearLayout
        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout_Textview_indicator_layout = new LinearLayout(TaskActivity.this);
        linearLayout_Textview_indicator_layout.setPadding(20, 5, 20, 5);
        linearLayout_Textview_indicator_layout.setBackgroundColor(Color.WHITE);
        linearLayout_Textview_indicator_layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_Textview_indicator_layout.addView(Addproduct_idea_textview);

        // The red star appears only when the flag equals "1"; a null flag throws
        // NullPointerException.
        if (task_question.getCompulsory().equals("1")) {

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

            String stringOrig = String.valueOf(task_question.getQuestion_text());

            ssBuilder.append(stringOrig);

            // red star marks a compulsory question
            String star = " *";
            SpannableString starSpannable = new SpannableString(star);

            int red = 0xffff0000;
            ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(red);
            starSpannable.setSpan(foregroundColorSpanRed, 0, star.length(), 0);
            ssBuilder.append(starSpannable);

            Addproduct_idea_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        } else {
            Addproduct_idea_textview.setText(String.valueOf(task_question.getQuestion_text()));
        }


        linearLayout.addView(linearLayout_Textview_indicator_layout);
        //TextView

        //################# product tag button with imageview ##################################
        //#################################### Product TextField #######################################

        //################# Internal LinearLayout ##################################
        LinearLayout.LayoutParams addproduct_idea_edittextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // A Products button; its click sets isProductIssueTypeSelected to 0 and hands the question
        // id to productTypeTaskMethod.
        product_button = new Button(this);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        // The height of 120 is in raw pixels, not dp, so the button's physical size varies with
        // screen density.
        LinearLayout.LayoutParams buttonproductParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                120
        );

        product_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        product_button.setPadding(10, 0, 10, 0);

        product_button.setLayoutParams(buttonproductParams);
        product_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        product_button.setAllCaps(false);
        //set your button text
        product_button.setText("Products");
        product_button.setTextSize(14);
        //Setting task question id
        product_button.setId(task_question.getTask_question_id());
        // Appended alongside productDoneArray below, keeping both lists index-aligned per
        // question.
        productButtonsList.add(product_button);

        //#######################  ImageView and Internal LinearLayout ####################
        LinearLayout linearLayout_row_imageview = new LinearLayout(TaskActivity.this);
        linearLayout_row_imageview.setOrientation(LinearLayout.HORIZONTAL);
        // Centres the button and the done mark vertically in the same row.
        linearLayout_row_imageview.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout_row_imageview.setPadding(20, 5, 20, 5);
        linearLayout_row_imageview.setBackgroundColor(Color.WHITE);


        linearLayout_row_imageview.addView(product_button);

        product_done_mark = new ImageView(this);
        product_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        // GONE takes no layout space, so the row shows only the button until the mark is made
        // visible.
        product_done_mark.setVisibility(View.GONE);
        //Setting task question id
        product_done_mark.setId(task_question.getTask_question_id());
        productDoneArray.add(product_done_mark);
        linearLayout_row_imageview.addView(product_done_mark);
        //#######################  ImageView and Internal LinearLayout ####################

        linearLayout.addView(linearLayout_row_imageview);
        //################# Internal LinearLayout ##################################
        //################# product tag button with imageview ##################################
        //#################################### Product TextField #######################################


        // add LinearLayout (main)
        mainLayout.addView(linearLayout);
        TestModel testModel = new TestModel();


        //product type button
        testModel.setLinearLayout(linearLayout);
        testModel.setOrderId(task_question.getOrder());
        testModel.setQuestionId(task_question.getTask_question_id());
        // Kind string "product" identifies this block among the registered TestModels.
        testModel.setInputType("product");
        test.add(testModel);

        mainLayout.setPadding(0, 5, 0, 5);


        checkingCompulsoryArray.put(task_question.getTask_question_id(), task_question.getCompulsory());


        // Walks all product buttons built so far; setOnClickListener replaces the previous handler
        // on each.
        for (int i = 0; i < productButtonsList.size(); i++) {
            final int tid = productButtonsList.get(i).getId();

            storeTaskAnswers = new StoreTaskAnswers();

            //################# product_idea_button #################################
            Button addproduct_idea_button1 = productButtonsList.get(i);

            productButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Scans every product button for one whose id equals the clicked view's id and
                    // runs the task method once per match, so two buttons with the same question
                    // id would run it twice.
                    for (int i1 = 0; i1 < productButtonsList.size(); i1++) {

                        if (v.getId() == productButtonsList.get(i1).getId()) {
                            // 0 marks the product kind. The field starts at -1, and the product
                            // issue handler sets it to 1.
                            isProductIssueTypeSelected = 0;
                            // tid was captured for this button's index and equals the matched id,
                            // since the click came from this button.
                            productTypeTaskMethod(tid);
                        }

                    }
                }
            });
            //################# product_idea_button #################################
        }
    }
    //########################## taskQuestionTypeProduct ####################################


    //########################## taskQuestionTypeProductIssue ####################################
    private void taskQuestionTypeProductIssue(final Question task_question, Typeface fonts) {

        // Builds one product issue block, mirroring the product builder but with the Product
        // Issues button, the issue lists and kind "product_issues". Its log line uses the same
        // "orderId:Product" text as the product builder.
        Log.d("TaskActivity", "orderId:Product " + task_question.getOrder());

        //########################## MainLayout 1 ####################################
        //TextView
        TextView Addproduct_issue_textview = new TextView(TaskActivity.this);
        Addproduct_issue_textview.setTypeface(fonts);
        Addproduct_issue_textview.setTextColor(Color.BLACK);
        Addproduct_issue_textview.setText(String.valueOf(task_question.getQuestion_text()));

        //LinearLayout
        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout_Textview_indicator_layout = new LinearLayout(TaskActivity.this);
        linearLayout_Textview_indicator_layout.setPadding(20, 5, 20, 5);
        linearLayout_Textview_indicator_layout.setBackgroundColor(Color.WHITE);
        linearLayout_Textview_indicator_layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_Textview_indicator_layout.addView(Addproduct_issue_textview);

        // Same compulsory rule: only "1" adds the red star, and a null flag throws.
        if (task_question.getCompulsory().equals("1")) {

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

            String stringOrig = String.valueOf(task_question.getQuestion_text());

            ssBuilder.append(stringOrig);

            // red star marks a compulsory question
            String star = " *";
            SpannableString starSpannable = new SpannableString(star);

            int red = 0xffff0000;
            ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(red);
            starSpannable.setSpan(foregroundColorSpanRed, 0, star.length(), 0);
            ssBuilder.append(starSpannable);

            Addproduct_issue_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        } else {
            Addproduct_issue_textview.setText(String.valueOf(task_question.getQuestion_text()));
        }


        linearLayout.addView(linearLayout_Textview_indicator_layout);
        //TextView

        //################# Internal LinearLayout ##################################
        LinearLayout.LayoutParams addproduct_issue_edittextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        //############## new image design ##################################
        produc_issue_button = new Button(this);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        // Width wraps the text; the height is a fixed 120 raw pixels, as for the product button.
        LinearLayout.LayoutParams addproduct_issue_buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                120
        );

        produc_issue_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        produc_issue_button.setPadding(10, 0, 10, 0);

        produc_issue_button.setLayoutParams(addproduct_issue_buttonParams);
        produc_issue_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        produc_issue_button.setAllCaps(false);
        //set your button text
        produc_issue_button.setText("Product Issues");
        produc_issue_button.setTextSize(14);
        //Setting task question id
        produc_issue_button.setId(task_question.getTask_question_id());
        // Appended in the same call as productIssueDoneArray, so index i matches in both lists.
        productIssueButtonsList.add(produc_issue_button);
        //############## new image design ##################################


        //#######################  ImageView and Internal LinearLayout ####################
        LinearLayout linearLayout_row_imageview = new LinearLayout(TaskActivity.this);
        linearLayout_row_imageview.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_row_imageview.setPadding(20, 5, 20, 5);
        // Vertically centres the button and its done mark in the row.
        linearLayout_row_imageview.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout_row_imageview.setBackgroundColor(Color.WHITE);


        linearLayout_row_imageview.addView(produc_issue_button);

        product_issue_done_mark = new ImageView(this);
        product_issue_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        // Hidden and taking no space until shown.
        product_issue_done_mark.setVisibility(View.GONE);
        //Setting task question id
        product_issue_done_mark.setId(task_question.getTask_question_id());
        productIssueDoneArray.add(product_issue_done_mark);
        linearLayout_row_imageview.addView(product_issue_done_mark);
        //#######################  ImageView and Internal LinearLayout ####################

        linearLayout.addView(linearLayout_row_imageview);
        //################# Internal LinearLayout ##################################
        ////########################## MainLayout 1 ####################################
        mainLayout.addView(linearLayout);
        TestModel testModel = new TestModel();


        //product issue type button
        testModel.setLinearLayout(linearLayout);
        testModel.setOrderId(task_question.getOrder());
        testModel.setQuestionId(task_question.getTask_question_id());
        // Kind string "product_issues" tags this block in the TestModel list.
        testModel.setInputType("product_issues");
        test.add(testModel);

        mainLayout.setPadding(0, 5, 0, 5);


        // One compulsory flag per question id; repeats overwrite.
        checkingCompulsoryArray.put(task_question.getTask_question_id(), task_question.getCompulsory());


        // Reattaches click handlers to every product issue button built so far, each replacing the
        // previous one.
        for (int i = 0; i < productIssueButtonsList.size(); i++) {
            final int tid = productIssueButtonsList.get(i).getId();

            storeTaskAnswers = new StoreTaskAnswers();

            //################# product_issue_button #################################

            Button addproduct_idea_button = productIssueButtonsList.get(i);

            productIssueButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This i is local to onClick and hides the outer loop's i; it scans the whole
                    // list on each click.
                    for (int i = 0; i < productIssueButtonsList.size(); i++) {

                        if (v.getId() == productIssueButtonsList.get(i).getId()) {
                            // 1 marks the product issue kind, as opposed to 0 for products and the
                            // initial -1.
                            isProductIssueTypeSelected = 1;
                            // Passes the matched button's id, which equals the clicked view's id,
                            // so it is the same question id as tid.
                            productIssueTypeTaskMethod(productIssueButtonsList.get(i).getId());
                        }

                    }
                }
            });
            //################# product_issue_button #################################
        }

    }
    //########################## taskQuestionTypeProductIssue ####################################

}
