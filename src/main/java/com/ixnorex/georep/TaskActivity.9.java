/*
 * Builds one form block per task question inside mainLayout and links each block to local answer
 * storage through storeTaskAnswerModel. Each builder makes a heading, adding a red star when the
 * question is compulsory, and an input view whose view id is the question id. It records a
 * TestModel entry holding the block's layout, order and type tag, then restores any answer already
 * stored for that question. Number answers are saved as the text changes and dropdown answers when
 * a real option is picked, while photo buttons call selectImage and leave the question id in
 * Singleton.takePhotoId. mainLayout, storeTaskAnswerModel and task_id must be set before any
 * builder runs.
 */
package com.ixnorex.georep;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TestModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the task question views (number, multiple choice, large photo and photo)
 * and wires their listeners.
 */
public class TaskActivity extends AppCompatActivity
        implements  View.OnClickListener,
                    MultiSelectionSpinner.OnMultipleItemsSelectedListener,
                    NetworkStateReceiver.NetworkStateReceiverListener{

    /**
     * Every builder appends its finished block here, so blocks appear in the order the builders
     * are called.
     */
    LinearLayout mainLayout;
    TextView multile_textview;
    Spinner multile;
    TextView take_phototextview;
    TextView take_largephototextview;
    ImageView takephoto_done_mark;
    ImageView takelargephoto_done_mark;
    Button take_photo_button;
    Button take_large_photo_button;
    /**
     * Holds the answer object most recently built for saving; each save creates a new instance
     * rather than changing this one.
     */
    StoreTaskAnswers storeTaskAnswers;
    /**
     * Written into every saved answer, so all answers saved from this screen belong to the same
     * task.
     */
    int task_id;

    /**
     * Views collected per question type. Each view's id is its question id, which is how the
     * listeners work out which question an edit or tap belongs to.
     */
    public List<EditText> numberEdittextArrayList = new ArrayList<EditText>();
    public List<Spinner> spinnerArrayList = new ArrayList<Spinner>();
    public List<Button> takePhotoArrayList = new ArrayList<Button>();
    public List<Button> takelargePhotoArrayList = new ArrayList<Button>();
    /**
     * A done mark gets the same id as its photo button, so the button and mark for one question
     * can be matched by id.
     */
    public List<ImageView> doneMarkArray = new ArrayList<ImageView>();
    public List<ImageView> largedoneMarkArray = new ArrayList<ImageView>();

    /**
     * Set to true when a photo or large photo button is tapped, just before selectImage is called.
     */
    boolean buttonClick = false;
    boolean largebuttonClick = false;

    StoreTaskAnswerModel storeTaskAnswerModel;


    /**
     * Maps question id to its compulsory flag ("1" means compulsory) for every multiple and photo
     * question built here.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<Integer, String>();
    /**
     * Only compulsory questions are entered in these two maps, split by small and large photo.
     */
    HashMap<Integer, String> takepicCompulsory = new HashMap<Integer, String>();
    HashMap<Integer, String> takelargepicCompulsory = new HashMap<Integer, String>();
    /**
     * compulsory_count lists compulsory photo question ids, and compulsory_count1 lists those that
     * already had a stored answer at build time. For example, compulsory photos 7 and 9 with only
     * 9 answered give [7, 9] and [9].
     */
    public ArrayList<Integer> compulsory_count = new ArrayList<Integer>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<Integer>();

    String number;

    int id = 0;
    /**
     * TestModel records in build order, each pairing a block's layout with its order, question id
     * and type tag.
     */
    ArrayList<TestModel> test = new ArrayList<TestModel>();


    /**
     * Attaches a save-on-change watcher to every number field already in numberEdittextArrayList,
     * so the fields must be collected first.
     */
    private void taskQuestionTypeNumberTextListener() {

        for(int i = 0; i<numberEdittextArrayList.size();i++)
        {
            // Captured per field so each watcher saves under its own question id, not the loop's
            // last one.
            final int nid = numberEdittextArrayList.get(i).getId();

            number= numberEdittextArrayList.get(i).getText().toString();
            final EditText edittext = numberEdittextArrayList.get(i);
            // addTextChangedListener adds to any existing watchers, so running this method a
            // second time would make every edit save twice.
            numberEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    Log.d("TaskActivity", "onCheckedChanged: number: "+s);
                    Log.d("testing11","testing:8888 ");
                    // triggerMethod receives every change, including the one that empties the
                    // field.
                    triggerMethod(nid,s.toString());
                    // Only non-empty text is saved, one insert per change, so typing 12 stores 1
                    // and then 12.
                    if (!edittext.getText().toString().equals("") && s.length()!=0) {
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(nid);
                        storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.d("TaskActivity", "onTextChanged:Text: "+s+" start: "+start+" before: "+before+" count: "+count);
                }
            });
        }
    }

    /**
     * Builds a dropdown question whose options come from the comma-separated answer string, with a
     * placeholder first. It restores a stored selection and saves each real option the user picks.
     */
    private void taskQuestionTypeMultiple(Question task, Typeface customTypeface) {

        Log.d("TaskActivity", "orderId: multiple: "+task.getOrder());
        //task heading binding
        multile_textview = new TextView(this);
        multile_textview.setTypeface(customTypeface);
        multile_textview.setTextColor(Color.BLACK);
        multile_textview.setText(String.valueOf(task.getQuestion_text()));
        LinearLayout taskHeadingLinearLayout;
        taskHeadingLinearLayout=new LinearLayout(this);
        taskHeadingLinearLayout.setOrientation(LinearLayout.VERTICAL);



        LinearLayout multiplequestionlayout= new LinearLayout(this);
        multiplequestionlayout.setOrientation(LinearLayout.HORIZONTAL);


        multiplequestionlayout.setPadding(20,5,10,5);
        multiplequestionlayout.setBackgroundColor(Color.WHITE);
        multiplequestionlayout.addView(multile_textview);





        // A compulsory question's heading gets a red " *" appended. The span runs from 0 to 2, so
        // it colours both the space and the star.
        if(task.getCompulsory().equals("1")) {
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            ssBuilder.append(String.valueOf(task.getQuestion_text()));
            String star = " *";
            SpannableString ss = new SpannableString(star);
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, star.length(), 0);
            ssBuilder.append(ss);
            multile_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        } else {
            multile_textview.setText(String.valueOf(task.getQuestion_text()));
        }


        taskHeadingLinearLayout.addView(multiplequestionlayout);


        LinearLayout dropdownlayout;
        dropdownlayout = new LinearLayout(this);
        dropdownlayout.setOrientation(LinearLayout.HORIZONTAL);
        dropdownlayout.setPadding(20,10,20,10);
        dropdownlayout.setBackgroundColor(Color.WHITE);

        float dip = 45f;
        Resources r = getResources();
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());

        multile = new Spinner(this);
        multile.setPadding(5,5,5,5);
        // The spinner's id is the question id, which lets stored answers and listeners refer to
        // it.
        multile.setId(task.getTask_question_id());
        multile.setBackgroundResource(R.drawable.drop_down_peralign);
        dropdownlayout.addView(multile);
        // This replaces the padding set above, so the dropdown row ends up padded 20, 5, 20, 5.
        dropdownlayout.setPadding(20, 5, 20, 5);

        String question = task.getAnswer();
        // For example, "Red,Green" splits into "Red" and "Green", which are combined with the
        // "Select option" placeholder for the adapter.
        String[] parts = question.split(",");
        String [] s  = new String [] {"Select option"};
        String[] everything = combine(s, parts);
        final SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this,R.layout.spinner_row_layout,R.id.drop_down,everything);

        multile.setAdapter(spinnerAdapter);
        spinnerArrayList.add(multile);


        taskHeadingLinearLayout.addView(dropdownlayout);
        mainLayout.addView(taskHeadingLinearLayout);
        TestModel orderId = new TestModel();
        orderId.setLinearLayout(taskHeadingLinearLayout);
        orderId.setOrderId(task.getOrder());
        orderId.setQuestionId(task.getTask_question_id());
        orderId.setInputType("multiple");
        test.add(orderId);
        // getAnserByTaskQuestionId must return a non-null string, empty when nothing is stored,
        // because equals is called on the result.
        final String checkAnswer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        if(!checkAnswer.equals("") && checkAnswer!="")
        {
            // Looks up the stored text among the adapter's items and selects that position. This
            // happens before the listener is attached below.
            int spinnerPosition = spinnerAdapter.getPosition(checkAnswer);
            multile.setSelection(spinnerPosition);
        }
        multile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the placeholder and is drawn in
                // heading_color_like_background_color, while real options are drawn in black.
                if(adapterView.getCount()>0) {
                    TextView dropdown = (TextView) view.findViewById(R.id.drop_down);
                    if(i==0)
                    {
                        dropdown.setTextColor(getResources().getColor(R.color.heading_color_like_background_color));
                    }
                    else {
                        dropdown.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                Log.d("TaskActivity", "onCheckedChanged: multiple: "+i);
                Log.d("TaskActivity", "onCheckedChanged: multiple: "+task.getOrder());
                String selectedItemText = adapterView.getItemAtPosition(i).toString();
                Log.d("testing11","testing:9999 ");
                // triggerMethod receives every selection, placeholder included, but only a real
                // option is saved below.
                triggerMethod(task.getTask_question_id(),selectedItemText);
                if(!selectedItemText.equals("Select option") && selectedItemText != "Select option") {
                    storeTaskAnswers = new StoreTaskAnswers();
                    storeTaskAnswers.setTask_id(task_id);
                    storeTaskAnswers.setTask_question_id(task.getTask_question_id());
                    storeTaskAnswers.setTaskAnswer(selectedItemText);
                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Dropdown questions record their flag here but are never added to compulsory_count, which
        // only photo questions use.
        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());
    }



    /**
     * Builds a large photo question: a heading, a capture button and a done mark that stays hidden
     * until the question has a stored answer.
     */
    private void taskQuestionTypeTakeLargePhoto(Question task, Typeface customTypeface) {
        Log.d("TaskActivity", "orderId: Large photo: "+task.getOrder());
        take_largephototextview = new TextView(this);
        take_largephototextview.setTypeface(customTypeface);
        take_largephototextview.setTextColor(Color.BLACK);
        take_largephototextview.setText(String.valueOf(task.getQuestion_text()));


        LinearLayout takephotoheadingLayout=new LinearLayout(this);
        takephotoheadingLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout takephotoquestionlayout= new LinearLayout(this);
        takephotoquestionlayout.setPadding(20, 5, 10, 5);
        takephotoquestionlayout.setOrientation(LinearLayout.HORIZONTAL);
        takephotoquestionlayout.addView(take_largephototextview);


        if(task.getCompulsory().equals("1")) {
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            ssBuilder.append(String.valueOf(task.getQuestion_text()));
            String star = " *";
            SpannableString ss = new SpannableString(star);
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, star.length(), 0);
            ssBuilder.append(ss);
            take_largephototextview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
            // Compulsory large photo questions are entered both in compulsory_count and in
            // takelargepicCompulsory.
            compulsory_count.add(task.getTask_question_id());
            takelargepicCompulsory.put(task.getTask_question_id(), task.getCompulsory());
        } else {
            take_largephototextview.setText(String.valueOf(task.getQuestion_text()));
        }

        takephotoheadingLayout.addView(takephotoquestionlayout);


        take_large_photo_button = new Button(this);
        float dip = 30f;
        Resources r = getResources();
        // Converts 30dp to pixels by display density; at a density of 2.0 the button height is
        // 60px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, px);
        param.leftMargin = 15;
        take_large_photo_button.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, px));
        take_large_photo_button.setPadding(20 ,75 ,0 ,75 );
        take_large_photo_button.setBackgroundResource(R.drawable.image_text);
        // The button and the done mark created below both take the question id as their view id.
        take_large_photo_button.setId(task.getTask_question_id());
        takelargePhotoArrayList.add(take_large_photo_button);

        LinearLayout taskLargeDoneMarkLinearLayout;
        taskLargeDoneMarkLinearLayout = new LinearLayout(this);
        taskLargeDoneMarkLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        taskLargeDoneMarkLinearLayout.setPadding(15, 20, 15, 20);
        taskLargeDoneMarkLinearLayout.addView(take_large_photo_button);





        takelargephoto_done_mark = new ImageView(this);
        takelargephoto_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        takelargephoto_done_mark.setVisibility(View.GONE);
        takelargephoto_done_mark.setId(task.getTask_question_id());
        largedoneMarkArray.add(takelargephoto_done_mark);
        taskLargeDoneMarkLinearLayout.addView(takelargephoto_done_mark);


        takephotoheadingLayout.addView(taskLargeDoneMarkLinearLayout);
        mainLayout.addView(takephotoheadingLayout);
        TestModel orderId = new TestModel();
        orderId.setLinearLayout(takephotoheadingLayout);
        orderId.setOrderId(task.getOrder());
        orderId.setInputType("largephoto");
        orderId.setQuestionId(task.getTask_question_id());
        test.add(orderId);
        final String checkAnswer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        if(!checkAnswer.equals("") && checkAnswer!="")
        {
            // A stored answer counts a compulsory question as already done by adding it to
            // compulsory_count1 and showing its done mark.
            if (compulsory_count.contains(task.getTask_question_id())) {
                compulsory_count1.add(task.getTask_question_id());
            }
            takelargephoto_done_mark.setVisibility(View.VISIBLE);
        }
        else
        {
            takelargephoto_done_mark.setVisibility(View.GONE);
        }

        // Re-registers listeners on every large photo button built so far. setOnClickListener
        // replaces the previous listener, so each button still ends up with exactly one.
        for (int i = 0; i<takelargePhotoArrayList.size();i++)
        {
            int take_pic_id = takelargePhotoArrayList.get(i).getId();
            take_large_photo_button = takelargePhotoArrayList.get(i);
            takelargePhotoArrayList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Raises the large photo flag and opens selectImage with the "largephoto" tag,
                    // then stores the tapped button's id, which is its question id, in
                    // Singleton.takePhotoId.
                    largebuttonClick = true;
                    selectImage("largephoto");
                    Singleton.takePhotoId=take_pic_id;

                }
            });
        }

        // The flag is recorded whether or not the question is compulsory.
        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());
    }

    /**
     * Builds a normal photo question the same way as the large one, but with its own lists,
     * compulsory map, flag and the "takephoto" tag.
     */
    private void taskQuestionTypeTakePhoto(Question task, Typeface customTypeface) {

        Log.d("TaskActivity", "orderId: photo: "+task.getOrder());
        take_phototextview = new TextView(this);
        take_phototextview.setTypeface(customTypeface);
        take_phototextview.setTextColor(Color.BLACK);
        take_phototextview.setText(String.valueOf(task.getQuestion_text()));


        LinearLayout takephotoheadingLayout=new LinearLayout(this);
        takephotoheadingLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout takephotoquestionlayout= new LinearLayout(this);
        takephotoquestionlayout.setPadding(10, 5, 0, 5);
        takephotoquestionlayout.setOrientation(LinearLayout.HORIZONTAL);
        takephotoquestionlayout.addView(take_phototextview);


        if(task.getCompulsory().equals("1")) {
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            ssBuilder.append(String.valueOf(task.getQuestion_text()));
            String star = " *";
            SpannableString ss = new SpannableString(star);
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, star.length(), 0);
            ssBuilder.append(ss);
            take_phototextview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
            // Compulsory photo questions go into compulsory_count and takepicCompulsory, kept
            // apart from the large photo map.
            compulsory_count.add(task.getTask_question_id());
            takepicCompulsory.put(task.getTask_question_id(), task.getCompulsory());
        } else {
            take_phototextview.setText(String.valueOf(task.getQuestion_text()));
        }

        takephotoheadingLayout.addView(takephotoquestionlayout);


        take_photo_button = new Button(this);
        float dip = 30f;
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, px);
        param.leftMargin = 15;
        take_photo_button.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,px));
        take_photo_button.setPadding(20, 75, 0, 75);
        take_photo_button.setBackgroundResource(R.drawable.image_text);
        take_photo_button.setId(task.getTask_question_id());
        takePhotoArrayList.add(take_photo_button);

        LinearLayout taskDoneMarkLinearLayout;
        taskDoneMarkLinearLayout = new LinearLayout(this);
        taskDoneMarkLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        taskDoneMarkLinearLayout.setPadding(15, 20, 15, 20);
        taskDoneMarkLinearLayout.addView(take_photo_button);


        takephoto_done_mark = new ImageView(this);
        takephoto_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        takephoto_done_mark.setVisibility(View.GONE);
        takephoto_done_mark.setId(task.getTask_question_id());
        doneMarkArray.add(takephoto_done_mark);
        taskDoneMarkLinearLayout.addView(takephoto_done_mark);

        takephotoheadingLayout.addView(taskDoneMarkLinearLayout);
        mainLayout.addView(takephotoheadingLayout);


        TestModel orderId = new TestModel();
        orderId.setLinearLayout(takephotoheadingLayout);
        orderId.setOrderId(task.getOrder());
        orderId.setInputType("takephoto");
        orderId.setQuestionId(task.getTask_question_id());
        test.add(orderId);

        final String checkAnswer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        // A stored answer shows the done mark and, for a compulsory question, adds it to
        // compulsory_count1.
        if(!checkAnswer.equals("") && checkAnswer!="")
        {
            if (compulsory_count.contains(task.getTask_question_id())) {
                compulsory_count1.add(task.getTask_question_id());
            }
            takephoto_done_mark.setVisibility(View.VISIBLE);
        }
        else
        {
            takephoto_done_mark.setVisibility(View.GONE);
        }

        // Re-registers a listener on every photo button built so far, replacing each one's
        // previous listener.
        for (int i = 0; i<takePhotoArrayList.size();i++)
        {
            int take_pic_id = takePhotoArrayList.get(i).getId();
            take_photo_button = takePhotoArrayList.get(i);
            takePhotoArrayList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Raises the photo flag and calls selectImage with "takephoto", then stores
                    // the tapped question id in Singleton.takePhotoId.
                    buttonClick = true;
                    selectImage("takephoto");
                    Singleton.takePhotoId=take_pic_id;

                }
            });
        }

        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());

    }

    /**
     * Closes the end drawer if it is open, then always opens TaskListActivity and finishes this
     * screen instead of doing the default back navigation.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
        // Runs even when a drawer was just closed, so one back press both closes the drawer and
        // leaves the screen.
        Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
        startActivity(i);
        finish();
    }
}
