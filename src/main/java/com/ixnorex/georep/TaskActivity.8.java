/*
 * Builds a task questionnaire at runtime and saves each answer as the user gives it. One builder
 * per question type (multi-select, yes/no, free text, number) creates a vertical container. The
 * container holds a white header row with the question text, plus a red " *" when the compulsory
 * flag is "1", and an input widget below it. Each builder appends the container to mainLayout,
 * adds a TestModel entry to test and records the compulsory flag by question id. Answers go to
 * storeTaskAnswerModel.insert_store_task_insert as StoreTaskAnswers keyed by task_id and question
 * id. mainLayout, storeTaskAnswerModel, editor and radioStore must be set before any builder runs,
 * and text-field watchers are attached only by a separate call after the text questions exist.
 */
package com.ixnorex.georep;
import android.content.SharedPreferences;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * The activity registers itself as the multi-selection listener of every spinner it builds,
 * passing the question id alongside so callbacks can be told apart.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener,MultiSelectionSpinner.OnMultipleItemsSelectedListener,
        NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Holds the yes and no buttons of the most recently built yes/no question; each yes/no build
     * replaces the array.
     */
    RadioButton rb[];
    TextView text_type_textview, number_type_textview,yes_no_text_view;
    EditText text_type_edittext,number_type_edittext;
    /**
     * These three public lists collect every text field, number field and yes/no group in build
     * order, so code elsewhere can walk all inputs of one kind.
     */
    public List<EditText> textEdittextArrayList = new ArrayList<>();
    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();
    RadioGroup radiogroup;


    //declaring array list for multi select spinner
    ArrayList<MultiSelectionSpinner> multi_selector_array = new ArrayList<>();
    /**
     * Static, so one reference is shared by every instance of the activity; each multi-select
     * build overwrites it, and the item-selected callback reads whatever spinner it points to when
     * the callback fires.
     */
    static MultiSelectionSpinner muspinner;
    String group = "";
    String text;

    /**
     * Maps question id to its compulsory flag string ("1" marks compulsory); a second question
     * with the same id overwrites the first entry.
     */
    HashMap<Integer,String> checkingCompulsoryArray = new HashMap<>();
    /**
     * Reassigned to a fresh object before every save, so no answer object is shared between two
     * inserts.
     */
    StoreTaskAnswers storeTaskAnswers;
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * Writes the "radioStored" preference with "btn" or "btn1" when a yes/no button is clicked;
     * commit writes synchronously.
     */
    SharedPreferences.Editor editor;
    /**
     * Read when a yes/no question is built: "btn" checks yes, "btn1" checks no, "no" clears both,
     * and any other value leaves the buttons as created; it must be non-null because equals is
     * called on it.
     */
    String radioStore;
    /**
     * Task id written into every saved answer.
     */
    int task_id;

    /**
     * One entry per built question, holding its container, order, question id and an input-type
     * tag ("multi_select", "yes_no", "text" or "numbers").
     */
    ArrayList<TestModel> test = new ArrayList<>();
    /**
     * Parent container every builder appends to, so questions appear in the order the builders are
     * called.
     */
    LinearLayout mainLayout;
    /**
     * Builds a multi-select question whose options come from the question's answer string,
     * restores a saved selection, and saves the chosen item when the spinner reports a selection.
     */
    private void multiSelectTypeTaskQuestion(final Question task_question, Typeface RobotoCondensedRegular) {
        Log.d("TaskActivity", "orderId: multiselect: " + task_question.getOrder());
        LinearLayout inner = new LinearLayout(TaskActivity.this);
        inner.setOrientation(LinearLayout.VERTICAL);

        TextView textView_multi_select = new TextView(TaskActivity.this);
        textView_multi_select.setTypeface(RobotoCondensedRegular);
        textView_multi_select.setTextColor(Color.BLACK);
        textView_multi_select.setText(String.valueOf(task_question.getQuestion_text()));

        LinearLayout innerLinearlayout = new LinearLayout(TaskActivity.this);
        innerLinearlayout.setOrientation(LinearLayout.HORIZONTAL);
        innerLinearlayout.setPadding(20, 5, 20, 5);
        innerLinearlayout.setBackgroundColor(Color.WHITE);
        innerLinearlayout.addView(textView_multi_select);
        // Only the exact string "1" marks a question compulsory; getCompulsory must not return
        // null, since equals is called on it.
        if (task_question.getCompulsory().equals("1")) {
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(String.valueOf(task_question.getQuestion_text()));
            SpannableString colored = new SpannableString(" *");
            colored.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
            sb.append(colored);
            textView_multi_select.setText(sb, EditText.BufferType.SPANNABLE);

        } else {
            textView_multi_select.setText(String.valueOf(task_question.getQuestion_text()));
        }

        inner.addView(innerLinearlayout);
        // The compulsory flag is stored before the spinner exists, so it is recorded even if a
        // later step throws.
        checkingCompulsoryArray.put(task_question.getTask_question_id(),task_question.getCompulsory());
        LinearLayout multiselectlayout = new LinearLayout(TaskActivity.this);
        multiselectlayout.setOrientation(LinearLayout.HORIZONTAL);
        multiselectlayout.setPadding(20, 5, 20, 5);
        muspinner = new MultiSelectionSpinner(this);
        muspinner.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        muspinner.setLayoutParams(Params);
        // setBackgroundResource replaces the white background set just above, so the drop-down
        // drawable is what shows.
        muspinner.setBackgroundResource(R.drawable.drop_down_peralign);

        String purpose = task_question.getAnswer();
        // Options are the comma-separated parts of the answer string, for example "Red,Green,Blue"
        // gives three items; spaces after commas stay part of the item text.
        final String a1[] = purpose.split(",");
        multiselectlayout.addView(muspinner);
        String selectOption[] = new String[]{"Select option"};
        muspinner.setItems(a1);
        // The spinner's view id is the question id, the same number used as the key in the answer
        // store and the compulsory map.
        muspinner.setId(task_question.getTask_question_id());
        inner.addView(multiselectlayout);
        mainLayout.addView(inner);
        multi_selector_array.add(muspinner);

        TestModel t = new TestModel();
        t.setLinearLayout(inner);
        t.setOrderId(task_question.getOrder());
        t.setQuestionId(task_question.getTask_question_id());
        t.setInputType("multi_select");
        test.add(t);
        // Registers this activity for multi-selection callbacks tagged with the question id, so
        // one listener can serve every spinner.
        muspinner.setListener(this, task_question.getTask_question_id());

        // A stored answer for this question means a previous selection is restored from the saved
        // index list rather than from the answer text.
        String str_mulitselect = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question.getTask_question_id());
        try{
            if (!str_mulitselect.equals("") && str_mulitselect != "") {
                String str_index = storeTaskAnswerModel.getIndicesByTaskQuestionId(task_question.getTask_question_id());
                if (str_index != null) {
                    // The indices are stored as a comma-separated string, for example "0,2"
                    // becomes {0, 2} and selects the first and third option; a part that is not an
                    // integer makes parseInt throw NumberFormatException, which this catch does
                    // not handle.
                    String separated[] = str_index.split(",");

                    //Now create an integer array
                    int[] numbers = new int[separated.length];

                    for (int k = 0; k < separated.length; k++) {
                        numbers[k] = Integer.parseInt(separated[k]);
                    }

                    String multi[] = str_mulitselect.split(",");
                    muspinner.setSelection(numbers);
                }
            } else {

                // With no stored answer, the spinner shows the "Select Options" prompt instead of
                // a restored selection.
                muspinner.getVal("Select Options");
                muspinner.getSelectedStrings();
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }

        // Each selection inserts a new answer row for this task and question, using the selected
        // item's text.
        muspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("TaskActivity", "onItemSelected: multi:" + task_question.getOrder());
                String str_multiselect = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question.getTask_question_id());
                muspinner.getSelectedStrings();
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(task_question.getTask_question_id());
                // Concatenating with "" turns the item into a string, so a null item is saved as
                // "null".
                storeTaskAnswers.setTaskAnswer(parent.getItemAtPosition(position)+"");
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Builds a yes/no question as a two-button radio group, then re-applies the saved check state
     * and answer listeners to every yes/no group built so far.
     */
    private void taskQuestionTypeYesOrNo(final Question vm_task_question, Typeface RobotoCondensedRegular) {
        Log.d("TaskActivity", "orderId:yes/no " + vm_task_question.getOrder());
        yes_no_text_view = new TextView(TaskActivity.this);
        yes_no_text_view.setTypeface(RobotoCondensedRegular);
        yes_no_text_view.setId(vm_task_question.getTask_question_id());
        yes_no_text_view.setTextColor(Color.BLACK);
        LinearLayout inner = new LinearLayout(TaskActivity.this);
        inner.setOrientation(LinearLayout.VERTICAL);
        LinearLayout yesno_question_layout = new LinearLayout(TaskActivity.this);
        yesno_question_layout.setOrientation(LinearLayout.HORIZONTAL);
        yesno_question_layout.setPadding(20, 5, 20, 0);
        yesno_question_layout.setBackgroundColor(Color.WHITE);
        // Same compulsory marking as the other builders: the question text plus a red " *" span
        // when the flag is "1".
        if (vm_task_question.getCompulsory().equals("1")) {
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(String.valueOf(vm_task_question.getQuestion_text()));
            SpannableString colored = new SpannableString(" *");
            colored.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
            sb.append(colored);
            yes_no_text_view.setText(sb, EditText.BufferType.SPANNABLE);

        } else {
            yes_no_text_view.setText(String.valueOf(vm_task_question.getQuestion_text()));
        }
        yesno_question_layout.addView(yes_no_text_view);
        inner.addView(yesno_question_layout);
        radiogroup = new RadioGroup(TaskActivity.this);
        radiogroup.setOrientation(LinearLayout.HORIZONTAL);
        // Buttons get ids question id + 0 and question id + 1 and tags "yes" or "no" followed by
        // the question id; for question 40 that is ids 40 and 41 and tags "yes40" and "no40".
        rb = new RadioButton[2];
        for (int i = 0; i < 2; i++) {
            rb[i] = new RadioButton(TaskActivity.this);
            if(i==0){
                rb[i].setText("yes");
                rb[i].setId(vm_task_question.getTask_question_id()+i);
                rb[i].setTag("yes"+vm_task_question.getTask_question_id());
            } else {
                rb[i].setText("no");
                rb[i].setId(vm_task_question.getTask_question_id()+i);
                rb[i].setTag("no"+vm_task_question.getTask_question_id());
            }
            // The group takes the question id as its id, which lets the loop below rebuild the
            // button tags from the group id alone.
            radiogroup.setId(vm_task_question.getTask_question_id());
            radiogroup.setPadding(60, 5, 60, 5);
            radiogroup.addView(rb[i]);
        }
        radiogroupArrayList.add(radiogroup);
        inner.addView(radiogroup);
        mainLayout.addView(inner);

        TestModel t = new TestModel();
        t.setLinearLayout(inner);
        t.setOrderId(vm_task_question.getOrder());
        t.setInputType("yes_no");
        t.setQuestionId(vm_task_question.getTask_question_id());
        test.add(t);
        checkingCompulsoryArray.put(vm_task_question.getTask_question_id(),vm_task_question.getCompulsory());
        // Runs over all groups in radiogroupArrayList, not just the new one, so each new yes/no
        // question re-applies radioStore to every earlier group and replaces its checked-change
        // listener.
        for (int k = 0; k < radiogroupArrayList.size(); k++) {
            final int rgid = radiogroupArrayList.get(k).getId();
            int i = radiogroupArrayList.get(k).getCheckedRadioButtonId();
            final RadioGroup rp= radiogroupArrayList.get(k);
            // Looks up the buttons by the tags set above; this works because the group id equals
            // the question id embedded in each tag.
            final RadioButton btn = (RadioButton) rp.findViewWithTag("yes"+rgid);
            final RadioButton btn1 = (RadioButton) rp.findViewWithTag("no"+rgid);


            btn.setPadding(55, 15, 55, 15);
            btn1.setPadding(55, 15, 55, 15);

            // A single radioStore value drives every group, so all yes/no questions receive the
            // same restored check state.
            if(radioStore.equals("btn")){
                btn.setChecked(true);
                btn.setButtonDrawable(R.drawable.tick_inside_circle_med);
                btn1.setChecked(false);
                btn1.setButtonDrawable(R.drawable.ellipsemed);
            } else if(radioStore.equals("btn1")){
                btn1.setChecked(true);
                btn1.setButtonDrawable(R.drawable.tick_inside_circle_med);
                btn.setChecked(false);
                btn.setButtonDrawable(R.drawable.ellipsemed);
            } else if(radioStore.equals("no")){
                btn.setChecked(false);
                btn1.setChecked(false);
                btn.setButtonDrawable(R.drawable.ellipsemed);
                btn1.setButtonDrawable(R.drawable.ellipsemed);
            }


            // When a group reports a button checked, a click listener is attached to that button;
            // the answer is saved and triggerMethod called only when that click listener runs, not
            // by the check change itself.
            radiogroupArrayList.get(k).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the RadioButton selected
                    if(btn.getId() == checkedId){
                        // The click handler forces yes checked and no unchecked, swaps the tick
                        // and empty-circle drawables, and records "btn" in preferences so the next
                        // build restores yes.
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("testing11", "testing:5555 ");

                                triggerMethod(rgid,"yes");

                                String text = String.valueOf(btn.getText());
                                btn1.setChecked(false);
                                btn.setChecked(true);
                                // Only one preference key is used for all questions, so the last
                                // click on any yes/no question decides what is restored.
                                editor.putString("radioStored","btn");
                                editor.commit();
                                btn1.setButtonDrawable(R.drawable.ellipsemed);
                                btn.setPadding(55, 15, 55, 15);
                                btn1.setPadding(55, 15, 55, 15);
                                btn.setButtonDrawable(R.drawable.tick_inside_circle_med);

                                // The saved answer is the button label, so "yes" or "no" is stored
                                // against the group's question id.
                                storeTaskAnswers = new StoreTaskAnswers();
                                storeTaskAnswers.setTask_id(task_id);
                                storeTaskAnswers.setTask_question_id(rgid);
                                storeTaskAnswers.setTaskAnswer(text);
                                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                            }
                        });

                    }else if(btn1.getId() == checkedId){
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("testing11", "testing:6666 ");

                                triggerMethod(rgid,"no");

                                String text = String.valueOf(btn1.getText());
                                btn.setChecked(false);
                                btn1.setChecked(true);
                                editor.putString("radioStored","btn1");
                                editor.commit();
                                btn.setPadding(55, 15, 55, 15);
                                btn1.setPadding(55, 15, 55, 15);
                                btn.setButtonDrawable(R.drawable.ellipsemed);
                                btn1.setButtonDrawable(R.drawable.tick_inside_circle_med);
                                storeTaskAnswers = new StoreTaskAnswers();
                                storeTaskAnswers.setTask_id(task_id);
                                storeTaskAnswers.setTask_question_id(rgid);
                                storeTaskAnswers.setTaskAnswer(text);
                                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                            }
                        });

                    }

                }
        });

        }
    }


    /**
     * Builds a single-line free-text question with a grey hint and custom cursor; the field gets
     * the question id as its view id and no watcher until taskQuestionTypeTextRegisterListener
     * runs.
     */
    private void taskQuestionTypeText(final Question vm_task_question, Typeface RobotoCondensedRegular) {
        Log.d("TaskActivity", "orderId:text " + vm_task_question.getOrder());
        text_type_textview = new TextView(TaskActivity.this);
        text_type_textview.setTypeface(RobotoCondensedRegular);
        text_type_textview.setTextColor(Color.BLACK);
        text_type_textview.setText(String.valueOf(vm_task_question.getQuestion_text()));
        LinearLayout inner = new LinearLayout(TaskActivity.this);
        inner.setOrientation(LinearLayout.VERTICAL);
        LinearLayout text_question_layout = new LinearLayout(TaskActivity.this);
        text_question_layout.setPadding(20, 5, 20, 5);
        text_question_layout.setBackgroundColor(Color.WHITE);
        text_question_layout.setOrientation(LinearLayout.HORIZONTAL);
        text_question_layout.addView(text_type_textview);
        if (vm_task_question.getCompulsory().equals("1")) {
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(String.valueOf(vm_task_question.getQuestion_text()));
            SpannableString colored = new SpannableString(" *");
            colored.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
            sb.append(colored);
            text_type_textview.setText(sb, EditText.BufferType.SPANNABLE);

        } else {
            text_type_textview.setText(String.valueOf(vm_task_question.getQuestion_text()));
        }
        inner.addView(text_question_layout);
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        text_type_edittext = new EditText(TaskActivity.this);
        // Converts 10 dp to pixels for the current screen, for example 20 px at density 2.0; the
        // result pads only the top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        text_type_edittext.setBackgroundColor(Color.WHITE);
        text_type_edittext.setPadding(0, padding, 0, padding);
        // setBackgroundResource replaces the white background from the previous line with the
        // underline drawable.
        text_type_edittext.setBackgroundResource(R.drawable.text_line);
        text_type_edittext.setHint("Text Here");
        text_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        text_type_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        text_type_edittext.setTextSize(14);
        text_type_edittext.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        text_type_edittext.setMaxLines(1);
        text_type_edittext.setId(vm_task_question.getTask_question_id());
        try {
            // Sets TextView's private cursor-drawable field by reflection; any exception is
            // swallowed, so where the field is absent or blocked the platform's default cursor
            // remains.
            final Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(text_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (final Exception ignored) {
        }
        // Adding the field here is what lets the listener registration step find it later.
        textEdittextArrayList.add(text_type_edittext);
        LinearLayout inner_text_type_layout = new LinearLayout(TaskActivity.this);

        inner_text_type_layout.setOrientation(LinearLayout.HORIZONTAL);
        inner_text_type_layout.setPadding(20, 5, 20, 5);
        inner_text_type_layout.setBackgroundColor(Color.WHITE);
        inner_text_type_layout.addView(text_type_edittext);
        inner.addView(inner_text_type_layout);
        mainLayout.addView(inner);

        TestModel t = new TestModel();
        t.setLinearLayout(inner);
        t.setOrderId(vm_task_question.getOrder());
        t.setQuestionId(vm_task_question.getTask_question_id());
        t.setInputType("text");
        test.add(t);
        // Re-applied on every text question, so mainLayout ends with 5 px top and bottom padding
        // whenever at least one text question was built.
        mainLayout.setPadding(0, 5, 0, 5);
        checkingCompulsoryArray.put(vm_task_question.getTask_question_id(),vm_task_question.getCompulsory());
    }
    /**
     * Attaches a save-on-edit watcher to every text field collected so far; call it once after all
     * text questions are built, because a second call adds a second watcher to each field and
     * every edit would then save twice.
     */
    private void taskQuestionTypeTextRegisterListener(){
        for(int j =0;j<textEdittextArrayList.size();j++) {
            final int tid = textEdittextArrayList.get(j).getId();
            // Reads each field's text at registration time into the shared text field, which ends
            // up holding the last field's text.
            text = textEdittextArrayList.get(j).getText().toString();
            storeTaskAnswers = new StoreTaskAnswers();
            final EditText edittext = textEdittextArrayList.get(j);
            textEdittextArrayList.get(j).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.d("TaskActivity", "onCheckedChanged: text: " + s);

                    Log.d("testing11", "testing:7777 ");

                    // triggerMethod is called on every edit with the question id and the current
                    // text, including when the field is cleared.
                    triggerMethod(tid,s.toString());
                    // Only non-empty text is saved, so clearing a field leaves the last non-empty
                    // answer in the store.
                    if (!edittext.getText().toString().equals("") && s.length()!=0) {

                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(tid);
                        storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }
                }


            });
        }
    }

    /**
     * Builds a number question the same way as a text question, but with numeric input and its own
     * list of fields.
     */
    private void taskQuestionTypeNumber(final Question vm_task_question, Typeface RobotoCondensedRegular) {
        Log.d("TaskActivity", "orderId:number " + vm_task_question.getOrder());
        number_type_textview = new TextView(TaskActivity.this);
        number_type_textview.setTypeface(RobotoCondensedRegular);
        number_type_textview.setText(String.valueOf(vm_task_question.getQuestion_text()));
        number_type_textview.setTextColor(Color.BLACK);
        LinearLayout inner = new LinearLayout(TaskActivity.this);
        inner.setOrientation(LinearLayout.VERTICAL);
        LinearLayout number_question_layout = new LinearLayout(TaskActivity.this);
        number_question_layout.setPadding(20, 5, 20, 5);
        number_question_layout.setBackgroundColor(Color.WHITE);
        number_question_layout.setOrientation(LinearLayout.HORIZONTAL);
        number_question_layout.addView(number_type_textview);
        if (vm_task_question.getCompulsory().equals("1")) {
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(String.valueOf(vm_task_question.getQuestion_text()));
            SpannableString colored = new SpannableString(" *");
            colored.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
            sb.append(colored);
            number_type_textview.setText(sb, EditText.BufferType.SPANNABLE);

        } else {
            number_type_textview.setText(String.valueOf(vm_task_question.getQuestion_text()));
        }
        inner.addView(number_question_layout);
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        number_type_edittext = new EditText(TaskActivity.this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        number_type_edittext.setPadding(0, padding, 0, padding);
        number_type_edittext.setBackgroundColor(Color.WHITE);
        number_type_edittext.setBackgroundResource(R.drawable.text_line);
        number_type_edittext.setHint("Numbers Here");
        number_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        number_type_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        number_type_edittext.setTextSize(14);
        // TYPE_CLASS_NUMBER gives a numeric keyboard that accepts digits only.
        number_type_edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        number_type_edittext.setId(vm_task_question.getTask_question_id());
        //Set Cursor Color
        number_type_edittext.setCursorVisible(true);
        try {
            final Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(number_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (final Exception ignored) {
        }
        // Number fields are collected separately from text fields, so the text listener
        // registration never attaches watchers to them.
        numberEdittextArrayList.add(number_type_edittext);
        number_type_edittext.setMaxLines(1);

        LinearLayout inner_number_type_layout = new LinearLayout(TaskActivity.this);
        inner_number_type_layout.setOrientation(LinearLayout.HORIZONTAL);
        inner_number_type_layout.setPadding(20, 5, 20, 5);
        inner_number_type_layout.setBackgroundColor(Color.WHITE);
        inner_number_type_layout.addView(number_type_edittext);
        inner.addView(inner_number_type_layout);
        mainLayout.addView(inner);

        TestModel t = new TestModel();
        t.setLinearLayout(inner);
        t.setOrderId(vm_task_question.getOrder());
        t.setQuestionId(vm_task_question.getTask_question_id());
        t.setInputType("numbers");
        test.add(t);
        // Records the compulsory flag by question id, as every builder does.
        checkingCompulsoryArray.put(vm_task_question.getTask_question_id(),vm_task_question.getCompulsory());

    }
}
