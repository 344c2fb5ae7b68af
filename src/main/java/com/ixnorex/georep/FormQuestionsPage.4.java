package com.ixnorex.georep;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.DataObject.FormQuestions;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Form_Questions page is parent holder for FormSignature.java
 */

public class FormQuestionsPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    Button submit_button;
    LinearLayout mainLayout;
    ArrayList<FormQuestions> formArray = new ArrayList<>();
    static int form_id;
    static StoreFormAnswersModel storeFormAnswersModel;
    String group = "";
    int id = 0;
    ArrayList<LinearLayout> datepickerArray = new ArrayList<>();
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();
    ArrayList<LinearLayout> takephotoArray = new ArrayList<>();
    ArrayList<LinearLayout> uploadPicArray = new ArrayList<>();
    ArrayList<ImageView> imageViewtakephotoArray = new ArrayList<>();
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    ArrayList<ImageView> imageViewUplaodArray = new ArrayList<>();
    CheckBox[] checkbox;
    ImageView takepicImageview, uploadpicImageview, signatureImageview;
    static TextView date_from_date_picker_textview;
    public static HashMap<Integer, String> getFormDataHashmap = new HashMap<>();
    static ArrayList<TextView> dateshowArray = new ArrayList<>();
    public List<EditText> textEdittextArrayList = new ArrayList<>();
    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();
    public List<Spinner> spinnerArrayList = new ArrayList<>();
    ArrayList<CheckBox> checkboxArray = new ArrayList<>();
    String finalVal, finalValtext1, finalValtext;
    String number, text;
    FormQuestionsModel formModel;
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_date = new ArrayList<>();
    public static ArrayList<Integer> compulsory_date1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_signature = new ArrayList<>();
    public ArrayList<Integer> compulsory_signature1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_upload_file = new ArrayList<>();
    public ArrayList<Integer> compulsory_upload_file1 = new ArrayList<>();
    /**
     * Builds one view group per question of form_id, in the order getDetailsByFormId returns them,
     * and appends each to mainLayout. Every question's form_detail_id must parse as an int,
     * because it becomes a view id, a map key and the key for stored answers; a non-numeric id
     * makes Integer.parseInt throw and stops the whole layout. The answertype tests are separate
     * ifs rather than else-ifs, so each type string matches at most one block, and an unknown type
     * adds no view but is still recorded in checkingCompulsoryArray.
     */
    public void layoutDynamically() {
        formArray = formModel.getDetailsByFormId(form_id);

        for (FormQuestions formQuestionsModel : formArray) {
            // The three typefaces are loaded from assets again for every question. The OpenSans
            // font files must be present in assets, or createFromAsset fails.
            Typeface formSemibold = Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf");
            Typeface formLight = Typeface.createFromAsset(getAssets(),"OpenSans-Light.ttf");
            Typeface formsExtrabold = Typeface.createFromAsset(getAssets(),"OpenSans-ExtraBold.ttf");
            // checking form_answer type "header "
            if (formQuestionsModel.getForm_answertype().equals("header")) {
                TextView layoutText = new TextView(this);
                // Strips only these exact, attribute-free tags from the raw label. A tag with
                // attributes, such as a div with a style, stays in the text as written.
                String value = String.valueOf(formQuestionsModel.getForm_fieldlabel()).replaceAll("<div>", "").replaceAll("</div>", "").
                        replaceAll("<br/>", "").replaceAll("<span>", "").replaceAll("</span>", "").replaceAll("<br>", "");
                // When the label holds "amp;", the text is built from the original label with only
                // "amp;" removed. For example, "A &amp; B" becomes "A & B".
                if (value.contains("amp;")) {
                    finalVal = removeWords(String.valueOf(formQuestionsModel.getForm_fieldlabel()), "amp;");
                    layoutText.setText(finalVal);
                } else {
                    finalVal = value;
                    layoutText.setText(finalVal);
                }
                layoutText.setTypeface(formsExtrabold);
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setPadding(5, 5, 0, 5);
                linearLayout.addView(layoutText);
                mainLayout.addView(linearLayout);
                // The label is stored raw under its detail id, not as the cleaned text that is
                // shown.
                getFormDataHashmap.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), String.valueOf(formQuestionsModel.getForm_fieldlabel()));
            }
            // checking form_answer type "paragraph "
            if (formQuestionsModel.getForm_answertype().equals("paragraph")) {
                TextView textPragraph = new TextView(this);
                textPragraph.setTypeface(formLight);
                // Html.fromHtml turns block tags into blank lines. The next step collapses them:
                // each "\n\n" becomes "\n", matched left to right without overlap, so "a\n\nb"
                // becomes "a\nb" and four newlines become two.
                String value = String.valueOf(Html.fromHtml(formQuestionsModel.getForm_fieldlabel()));
                if(value.contains("\n\n")){
                    String finalParagraphStr=value.replace("\n\n","\n");
                    textPragraph.setText(finalParagraphStr.trim());
                    // The map holds the same trimmed text that is shown, so later readers of
                    // getFormDataHashmap see what the user saw.
                    getFormDataHashmap.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), String.valueOf(finalParagraphStr.trim()));
                }else {
                    textPragraph.setText(value.trim());
                    getFormDataHashmap.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), String.valueOf(value.trim()));
                }
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setPadding(5, 5, 0, 5);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.addView(textPragraph);
                mainLayout.addView(linearLayout);
            }
            // checking form_answer type ""radio-group ""
            if (formQuestionsModel.getForm_answertype().equals("radio-group")) {
                TextView layoutText_1 = new TextView(this);
                layoutText_1.setTypeface(formSemibold);
                LinearLayout linearLayout_1 = new LinearLayout(this);
                linearLayout_1.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_1.setPadding(5, 5, 0, 5);
                // Compulsory is the string "1". Any other value, including "0" or an empty string,
                // counts as optional. A null value throws here.
                if (formQuestionsModel.getCompulsory().equals("1")) {
                    SpannableStringBuilder dynamic_text = new SpannableStringBuilder();
                    dynamic_text.append(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                    SpannableString span =new SpannableString(" *");
                    // Only the appended " *" is coloured red, so the span covers 2 characters and
                    // the label keeps its default colour.
                    span.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
                    dynamic_text.append(span);
                    layoutText_1.setText(dynamic_text, TextView.BufferType.SPANNABLE);
                }else {
                    layoutText_1.setText(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                }
                linearLayout_1.addView(layoutText_1);
                mainLayout.addView(linearLayout_1);
                RadioGroup radiogroup = new RadioGroup(this);
                radiogroup.setOrientation(LinearLayout.VERTICAL);
                // Answers and form_multipleid are parallel comma lists. The k-th id becomes the
                // k-th button's view id, so the id list needs at least as many entries as the
                // answer list, or indexing radioFormId1[k] throws. A trailing comma is dropped by
                // split, so "A,B," yields 2 options.
                String[] str = formQuestionsModel.getAnswer().split(",");
                String[] radioFormId1 = formQuestionsModel.getForm_multipleid().split(",");
                // get other data from multiple id and set in the field dynamically
                RadioButton[] radiobutton = new RadioButton[str.length];
                for (int k = 0; k < str.length; k++) {
                    radiobutton[k] = new RadioButton(this);
                    radiobutton[k].setText(String.valueOf(str[k]));
                    radiobutton[k].setTypeface(formLight);
                    radiobutton[k].setId(Integer.parseInt(radioFormId1[k]));
                    radiobutton[k].setTag(String.valueOf((str[k])));
                    radiogroup.setPadding(5, 5, 0, 5);
                    // The group takes the question's detail id. The listener below reads it back
                    // as rgid, which is the key the answer is stored under.
                    radiogroup.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                    Log.e("rform_detail_id", formQuestionsModel.getForm_detail_id() + "");
                    radiogroup.addView(radiobutton[k]);
                }
                radiogroupArrayList.add(radiogroup);
                mainLayout.addView(radiogroup);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());
                // Runs over every group added so far. setOnCheckedChangeListener replaces any
                // earlier listener, so each group ends up with exactly one, bound to its own id.
                // rgid and radiogroup1 are loop locals, so each closure captures that group's
                // values.
                for (int i = 0; i < radiogroupArrayList.size(); i++) {
                    int rgid = radiogroupArrayList.get(i).getId();
                    final RadioGroup radiogroup1 = radiogroupArrayList.get(i);
                    radiogroupArrayList.get(i).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Walks the children and unchecks every button except the chosen one,
                            // then stores the text of the chosen button as the answer. Each change
                            // inserts a new answer row through insert_store_form_insert.
                            for (int j = 0; j < radiogroup1.getChildCount(); j++) {
                                RadioButton btn = (RadioButton) radiogroup1.getChildAt(j);
                                if (btn.getId() == checkedId) {
                                    btn.setChecked(true);
                                    String radioselectedText = String.valueOf(btn.getText());
                                    // Data save to FormDetails Store
                                    FormAnswers joint = new FormAnswers();
                                    joint.setForm_id(FormQuestionsPage.form_id);
                                    joint.setFormdetail_id(rgid);
                                    joint.setAnswer(radioselectedText);
                                    storeFormAnswersModel.insert_store_form_insert(joint);
                                } else {
                                    btn.setChecked(false);
                                }
                            }
                        }
                    });
                }
            }
            // checking form_answer type ""checkbox-group "
            if (formQuestionsModel.getForm_answertype().equals("checkbox-group")) {
                TextView layoutText_2 = new TextView(this);
                layoutText_2.setTypeface(formSemibold);
                layoutText_2.setText(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                LinearLayout linearLayout_2 = new LinearLayout(this);
                linearLayout_2.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_2.setPadding(5, 5, 0, 5);
                if (formQuestionsModel.getCompulsory().equals("1")) {

                    SpannableStringBuilder dynamic_text = new SpannableStringBuilder();
                    // "&nbsp;" is removed as a literal string, with no space put in its place, so
                    // "Pick&nbsp;one" shows as "Pickone".
                    if (formQuestionsModel.getForm_fieldlabel().contains("&nbsp;")) {
                       finalValtext1= formQuestionsModel.getForm_fieldlabel().replace("&nbsp;", "");
                        dynamic_text.append(finalValtext1);
                    } else {
                        dynamic_text.append(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                    }
                    SpannableString span =new SpannableString(" *");
                    span.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
                    dynamic_text.append(span);
                    layoutText_2.setText(dynamic_text, TextView.BufferType.SPANNABLE);
                } else {
                    // For an optional question, the label is set only when it contains "&nbsp;".
                    // Otherwise layoutText_2 keeps the plain label set a few lines above.
                    if (formQuestionsModel.getForm_fieldlabel().contains("&nbsp;")) {
                        finalValtext = formQuestionsModel.getForm_fieldlabel().replace("&nbsp;", "");
                        layoutText_2.setText(finalValtext);
                    }
                }
                linearLayout_2.addView(layoutText_2);
                mainLayout.addView(linearLayout_2);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.rightMargin = 5;
                param.leftMargin = 5;
                param.topMargin = 5;

                // Same parallel-list rule as the radio group: the l-th multiple id becomes the
                // l-th checkbox id, and the tag carries the parent question's detail id.
                String[] str1 = formQuestionsModel.getAnswer().split(",");
                String[] radioFormId2 = formQuestionsModel.getForm_multipleid().split(",");
                checkbox = new CheckBox[str1.length];
                Log.e("cform_detail_id", formQuestionsModel.getForm_detail_id() + "");

                for (int l = 0; l < str1.length; l++) {
                    checkbox[l] = new CheckBox(this);
                    checkbox[l].setText(String.valueOf(str1[l]));
                    checkbox[l].setId(Integer.parseInt(radioFormId2[l]));
                    checkbox[l].setTag(formQuestionsModel.getForm_detail_id());
                    checkbox[l].setLayoutParams(param);
                    checkbox[l].setTypeface(formLight);
                    // Converts 5 dp into pixels for the current screen. At a density of 2.0 this
                    // gives 10 px, and the int cast truncates any fraction.
                    int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                    checkbox[l].setPadding(result, result, 0, result);
                    checkbox[l].setTextSize(14);
                    mainLayout.addView(checkbox[l]);
                    checkboxArray.add(checkbox[l]);
                }
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());
                // Restores checked state for every checkbox added so far, not only this
                // question's. Each box looks up the stored answer by its tag, which is its
                // question's detail id, splits it on commas and checks the box whose text equals
                // one piece. The loop only ever sets boxes to checked, never clears them, so
                // repeat passes are harmless. The stored answer must not be null, or split throws.
                for (int i = 0; i < checkboxArray.size(); i++) {
                    String anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(checkboxArray.get(i).getTag().toString()));
                    // seperated the string as normal string
                    String[] str11 = anserByFormId.split(",");
                    CheckBox checkBox = checkboxArray.get(i);
                    for (String sTr : str11) {
                        // The == comparison is identity on a CharSequence against a String, so the
                        // equals call is what actually matches the text.
                        if (checkBox.getText() == sTr || checkBox.getText().equals(sTr)) {
                            checkBox.setChecked(true);
                        }
                    }
                }
            }

            // checking form_answer type "text"
            if (formQuestionsModel.getForm_answertype().equals("text")) {

                LinearLayout linearLayout_5 = new LinearLayout(this);
                linearLayout_5.setOrientation(LinearLayout.HORIZONTAL);
                // The row's weights add up to 100: 95 for the field and 5 for the star.
                linearLayout_5.setWeightSum(100);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.leftMargin = 5;
                param.rightMargin = 5;
                param.topMargin = 5;

                EditText editText5 = new EditText(this);
                editText5.setTypeface(formLight);
                editText5.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);

                param1.weight = 95;

                editText5.setLayoutParams(param1);
                linearLayout_5.setLayoutParams(param);

                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                editText5.setPadding(result, result, result, result);
                editText5.setBackgroundResource(R.drawable.text);
                // Sentence capitalisation with no suggestions. Because no TYPE_CLASS is set, this
                // is a text field only through those flags.
                editText5.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                editText5.setMaxLines(1);
                editText5.setHint(String.valueOf(formQuestionsModel.getForm_fieldlabel()));

                try
                {
                    // mCursorDrawableRes is a private TextView field reached by reflection to
                    // apply the custom cursor drawable. If the field is absent or inaccessible,
                    // the exception is swallowed and the default cursor stays.
                    Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(editText5, R.drawable.custom_edit_text_cursor);
                }
                catch (Exception ignored)
                {
                }

                // Add EditText to the row layout
                linearLayout_5.addView(editText5);

                LinearLayout.LayoutParams param12 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);

                param12.weight = 5;

                // set * symbol
                final TextView mandatoryText =new TextView(this);
                mandatoryText.setLayoutParams(param12);
                linearLayout_5.addView(mandatoryText);

                mandatoryText.setText("*");
                mandatoryText.setTextSize(20);
                mandatoryText.setTextColor(getResources().getColor(R.color.primary_dark));
                // The star is always added but kept INVISIBLE rather than GONE, so it still
                // occupies its slot until the question is compulsory.
                mandatoryText.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText.setVisibility(View.VISIBLE);
                }else {
                    // Optional field: the EditText weight grows to 100. The params object is
                    // shared, so it has to be set on the view again for the change to apply.
                    param1.weight = 100;
                    editText5.setLayoutParams(param1);
                }
                mainLayout.addView(linearLayout_5);

                // Text fields only get their listener later, in
                // formQuestionTypeTextRegisterListener, after every question has been laid out.
                textEdittextArrayList.add(editText5);

            }
            // Runs for every question of every type, including header and paragraph. Repeated puts
            // for the same detail id write the same value again.
            checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());
            // checking form_answer type "number"
            if (formQuestionsModel.getForm_answertype().equals("number")) {

                LinearLayout linearLayout_5 = new LinearLayout(this);
                linearLayout_5.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_5.setWeightSum(100);
                EditText editText6 = new EditText(this);
                editText6.setTypeface(formLight);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.leftMargin = 5;
                param.rightMargin = 5;
                param.topMargin = 2;
                linearLayout_5.setLayoutParams(param);
                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                editText6.setPadding(result, result, 0, result);
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);

                param1.weight = 95;

                editText6.setLayoutParams(param1);
                editText6.setBackgroundResource(R.drawable.text);
                editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText6.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                editText6.setHint(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                editText6.setCursorVisible(true);

                try
                {
                    Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(editText6, R.drawable.custom_edit_text_cursor);
                }
                catch (Exception ignored)
                {
                }
                // Add EditText to the row layout
                linearLayout_5.addView(editText6);

                LinearLayout.LayoutParams param12 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);

                param12.weight = 5;

                // set * symbol
                final TextView mandatoryText1 = new TextView(this);
                mandatoryText1.setLayoutParams(param12);
                linearLayout_5.addView(mandatoryText1);

                mandatoryText1.setText("*");
                mandatoryText1.setTextSize(20);
                mandatoryText1.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText1.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText1.setVisibility(View.VISIBLE);
                }else {
                    param1.weight = 100;
                    editText6.setLayoutParams(param1);
                }
                mainLayout.addView(linearLayout_5);

                numberEdittextArrayList.add(editText6);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());
                // Adds a TextWatcher to every number field in the list, and does so each time a
                // new number question is built. nid and edittext are captured per field, so each
                // watcher saves under its own field's id.
                for (int i = 0; i < numberEdittextArrayList.size(); i++) {
                    int nid = numberEdittextArrayList.get(i).getId();
                    number = numberEdittextArrayList.get(i).getText().toString();
                    final EditText edittext = numberEdittextArrayList.get(i);

                    numberEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                            // Empty text is skipped, so clearing the field stores nothing and the
                            // previous answer row stays. Each non-empty edit inserts a row, so
                            // typing "12" inserts "1" and then "12".
                            if (edittext.getText().toString().equals("") || s.length() == 0) {

                            } else {
                                // Data save to FormDetails Store
                                FormAnswers joint = new FormAnswers();
                                joint.setForm_id(FormQuestionsPage.form_id);
                                joint.setFormdetail_id(nid);
                                joint.setAnswer(edittext.getText().toString());
                                storeFormAnswersModel.insert_store_form_insert(joint);
                            }
                        }
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                    });
                }
            }
            // checking form_answer type "select "
            if (formQuestionsModel.getForm_answertype().equals("select")) {

                LinearLayout linearLayout_6 = new LinearLayout(this);
                linearLayout_6.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_6.setWeightSum(100);
                // density0 holds 45 dp in pixels, for example 90 px at a density of 2.0. It is not
                // applied to the spinner here.
                int density0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
                Spinner spinnerelement = new Spinner(this);
                spinnerelement.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                spinnerelement.setPadding(5, 5, 5, 5);

                LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(
                       0, LinearLayout.LayoutParams.WRAP_CONTENT );

                param0.weight = 95;

                spinnerelement.setLayoutParams(param0);
                linearLayout_6.addView(spinnerelement);

                LinearLayout.LayoutParams param12 = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);

                param12.weight = 5;

                // set * symbol
                final TextView mandatoryText =new TextView(this);
                mandatoryText.setLayoutParams(param12);
                linearLayout_6.addView(mandatoryText);

                mandatoryText.setText("*");
                mandatoryText.setTextSize(20);
                mandatoryText.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText.setVisibility(View.VISIBLE);
                }else {
                    param0.weight = 100;
                    spinnerelement.setLayoutParams(param0);
                }
                mainLayout.addView(linearLayout_6);

                // field label first, then the answers
                String[] str41 = formQuestionsModel.getAnswer().split(",");
                // Position 0 of the spinner is the field label, acting as a prompt. The answers
                // start at position 1.
                String[] finalStr41 = combine(new String[]{formQuestionsModel.getForm_fieldlabel()}, str41);

                SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, finalStr41);
                spinnerelement.setAdapter(spinnerAdapter);
                spinnerArrayList.add(spinnerelement);
                // restore the stored answer
                String anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                // The stored text must equal one adapter entry exactly for getPosition to find it.
                // An empty answer leaves the label selected.
                if(!anserByFormId.equals("") && anserByFormId!=""){
                        spinnerelement.setSelection(spinnerAdapter.getPosition(anserByFormId));
                }
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());
                // Each pass sets the listener on the spinner just built. The last pass reads the
                // id of the list's last entry, which is this spinner, so sid is this question's
                // detail id. This holds only because the spinner was added to the list before the
                // loop.
                for (int i = 0; i < spinnerArrayList.size(); i++) {
                    int sid=spinnerArrayList.get(i).getId();
                    spinnerelement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                            String selVal = arg0.getItemAtPosition(position).toString();
                            Log.e("possssss",""+position);
                            // Data save to FormDetails Store
                            if (!(position == 0)) {
                                FormAnswers joint = new FormAnswers();
                                joint.setForm_id(FormQuestionsPage.form_id);
                                joint.setFormdetail_id(sid);
                                joint.setAnswer(String.valueOf(selVal));
                                storeFormAnswersModel.insert_store_form_insert(joint);
                            }

                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) { }
                    });
                }
            }
            // checking form_answer type "file"
            if (formQuestionsModel.getForm_answertype().equals("file")) {
                final TextView label_upload_file = new TextView(this);
                label_upload_file.setTypeface(formSemibold);
                label_upload_file.setText(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                LinearLayout linearLayout_label_upload = new LinearLayout(this);
                linearLayout_label_upload.setPadding(5, 5, 0, 5);
                linearLayout_label_upload.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_label_upload.addView(label_upload_file);
                mainLayout.addView(linearLayout_label_upload);

                TextView textView = new TextView(this);
                // result is 30 dp in pixels but is never applied. Only result1, which is 5 dp, is
                // used for padding.
                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                LinearLayout takePictureLinear = new LinearLayout(this);
                takePictureLinear.setOrientation(LinearLayout.HORIZONTAL);
                takePictureLinear.setBackgroundResource(R.drawable.form_edit);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param2.rightMargin = 5;
                param2.leftMargin = 5;
                param2.topMargin = 5;
                // take picture linearlayout

                takePictureLinear.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                takePictureLinear.setLayoutParams(param2);
                int result1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                textView.setPadding(result1, result1, result1, result1);
                textView.setText("Take Photo ");
                textView.setTypeface(formSemibold);
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.white));

                takePictureLinear.addView(textView);
                ImageView imageView = new ImageView(this);
                // 50 is in raw pixels, not dp, so the icon looks smaller on dense screens.
                LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(50, 50);
                param3.rightMargin = 5;
                param3.leftMargin = 5;
                param3.gravity = Gravity.CENTER;
                imageView.setLayoutParams(param3);
                imageView.setBackgroundResource(R.drawable.form_camera);
                imageView.setPadding(result1, result1, result1, result1);
                takePictureLinear.addView(imageView);
                LinearLayout linearLayout_imageview = new LinearLayout(this);
                linearLayout_imageview.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_imageview.addView(takePictureLinear);

                takepicImageview = new ImageView(this);
                LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(50, 50);
                param4.rightMargin = 5;
                param4.leftMargin = 5;
                param4.gravity = Gravity.CENTER;
                takepicImageview.setLayoutParams(param4);
                // The preview ImageView shares the detail id with its button row, so a result
                // handler can find the preview for a given question by that id.
                takepicImageview.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                imageViewtakephotoArray.add(takepicImageview);

                LinearLayout.LayoutParams param11=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // set * symbol
                final TextView mandatoryText11 =new TextView(this);
                mandatoryText11.setLayoutParams(param11);
                linearLayout_imageview.addView(mandatoryText11);

                mandatoryText11.setText("*");
                mandatoryText11.setTextSize(20);
                mandatoryText11.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText11.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText11.setVisibility(View.VISIBLE);
                    // Compulsory photo questions go into compulsory_count. Those that already have
                    // a stored answer are also added to compulsory_count1 below, so a question
                    // that is compulsory and answered appears in both lists.
                    compulsory_count.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                }
                linearLayout_imageview.addView(takepicImageview);
                mainLayout.addView(linearLayout_imageview);

                takephotoArray.add(takePictureLinear);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());


                String anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                if(!anserByFormId.equals("") && anserByFormId!="") {
                    if(compulsory_count.contains(Integer.parseInt(formQuestionsModel.getForm_detail_id()))){
                        compulsory_count1.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                    }
                }

                // The click handler records which question asked for the photo in
                // Singleton.formtakepicId before selectImage runs, so the result can be matched to
                // that question's id.
                for (int i = 0; i < takephotoArray.size(); i++) {
                    int take_photo_id = takephotoArray.get(i).getId();
                    takephotoArray.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Singleton.formtakepicId=take_photo_id;
                            selectImage();
                        }
                    });
                }
            }
            // checking form_answer type "textarea"
            if (formQuestionsModel.getForm_answertype().equals("textarea")) {
                TextView textView = new TextView(this);
                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());

                LinearLayout signatureLinear = new LinearLayout(this);
                signatureLinear.setOrientation(LinearLayout.HORIZONTAL);
                // "textarea" questions are shown as a signature capture, not as a multiline text
                // field.
                signatureLinear.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                signatureLinear.setBackgroundResource(R.drawable.form_edit);
                LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param7.rightMargin = 5;
                param7.leftMargin = 5;
                param7.topMargin = 5;
                // signature linearlayout

                signatureLinear.setLayoutParams(param7);
                int result11 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                textView.setPadding(result11, result11, result11, result11);
                textView.setText("Signature    ");
                textView.setTypeface(formSemibold);
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.white));

                signatureLinear.addView(textView);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams param8 = new LinearLayout.LayoutParams(50, 50);
                param8.rightMargin = 5;
                param8.leftMargin = 5;
                param8.gravity = Gravity.CENTER;
                imageView.setLayoutParams(param8);
                imageView.setBackgroundResource(R.drawable.form_sign);
                imageView.setPadding(result11, result11, result11, result11);
                signatureLinear.addView(imageView);
                LinearLayout linearLayout_signatureimageview = new LinearLayout(this);
                linearLayout_signatureimageview.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_signatureimageview.addView(signatureLinear);

                signatureImageview = new ImageView(this);
                LinearLayout.LayoutParams param9 = new LinearLayout.LayoutParams(50, 50);
                param9.rightMargin = 5;
                param9.leftMargin = 5;
                param9.gravity = Gravity.CENTER;
                signatureImageview.setLayoutParams(param9);
                signatureImageview.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                imageViewSignatureArray.add(signatureImageview);

                signaturetakeArray.add(signatureLinear);

                LinearLayout.LayoutParams param13=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // set * symbol
                final TextView mandatoryText13 =new TextView(this);
                mandatoryText13.setLayoutParams(param13);
                linearLayout_signatureimageview.addView(mandatoryText13);

                mandatoryText13.setText("*");
                mandatoryText13.setTextSize(20);
                mandatoryText13.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText13.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText13.setVisibility(View.VISIBLE);
                    // Same pairing as for photos: compulsory_signature lists compulsory signature
                    // ids, and compulsory_signature1 lists those among them that already have a
                    // stored answer.
                    compulsory_signature.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                }
                linearLayout_signatureimageview.addView(signatureImageview);
                mainLayout.addView(linearLayout_signatureimageview);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());

                String anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                if(!anserByFormId.equals("") && anserByFormId!=""){
                    if(compulsory_signature.contains(Integer.parseInt(formQuestionsModel.getForm_detail_id()))){
                        compulsory_signature1.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                    }
                }

                for (int i = 0; i < signaturetakeArray.size(); i++) {
                    int signature_picker_id = signaturetakeArray.get(i).getId();
                    signaturetakeArray.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id goes in Singleton before FormSignature starts, and request
                            // code 2 marks a signature result.
                            Singleton.signatureId = signature_picker_id;
                            Intent signature = new Intent(FormQuestionsPage.this, FormSignature.class);
                            startActivityForResult(signature, 2);
                        }
                    });
                }

            }
            // checking form_answer type "date"
            if (formQuestionsModel.getForm_answertype().equals("date")) {
                LinearLayout linearLayout_date = new LinearLayout(this);
                linearLayout_date.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_date.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                linearLayout_date.setBackgroundResource(R.drawable.form_edit);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param2.rightMargin = 5;
                param2.leftMargin = 5;
                param2.topMargin = 5;
                // select date linearlayout

                linearLayout_date.setLayoutParams(param2);

                TextView date_from_textview = new TextView(this);
                date_from_textview.setTypeface(formSemibold);
                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                date_from_textview.setPadding(result, result, result, result);
                date_from_textview.setText("Select Date ");
                date_from_textview.setTypeface(formSemibold);
                date_from_textview.setTextSize(16);
                date_from_textview.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                date_from_textview.setGravity(Gravity.CENTER);
                date_from_textview.setTextColor(getResources().getColor(R.color.white));

                linearLayout_date.addView(date_from_textview);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(50, 50);
                param5.rightMargin = 5;
                param5.leftMargin = 5;
                param5.gravity = Gravity.CENTER;
                imageView.setLayoutParams(param5);
                imageView.setBackgroundResource(R.drawable.form_date);
                imageView.setPadding(result, result, result, result);

                linearLayout_date.addView(imageView);
                final LinearLayout linearLayoutData = new LinearLayout(this);
                linearLayoutData.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutData.addView(linearLayout_date);

                // date_from_date_picker_textview is static and is overwritten by each date
                // question. dateshowArray keeps every one of them, each holding its question's
                // detail id.
                date_from_date_picker_textview = new TextView(this);
                LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param6.rightMargin = 5;
                param6.leftMargin = 5;
                param6.gravity = Gravity.CENTER;
                date_from_date_picker_textview.setLayoutParams(param6);

                date_from_date_picker_textview.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                date_from_date_picker_textview.setTypeface(formSemibold);

                datepickerArray.add(linearLayout_date);
                dateshowArray.add(date_from_date_picker_textview);

                LinearLayout.LayoutParams param11=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // set * symbol
                final TextView mandatoryText14 =new TextView(this);
                mandatoryText14.setLayoutParams(param11);
                linearLayoutData.addView(mandatoryText14);

                mandatoryText14.setText("*");
                mandatoryText14.setTextSize(20);
                mandatoryText14.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText14.setVisibility(View.INVISIBLE);

                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText14.setVisibility(View.VISIBLE);
                    compulsory_date.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                }
                linearLayoutData.addView(date_from_date_picker_textview);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());

              String  anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                if(!anserByFormId.equals("") && anserByFormId!=""){
                    if(compulsory_date.contains(Integer.parseInt(formQuestionsModel.getForm_detail_id()))){
                        // compulsory_date1 is static, unlike the other answered lists, so its
                        // entries outlive this activity instance.
                        compulsory_date1.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                    }
                }
                for (int i = 0; i < datepickerArray.size(); i++) {
                    int date_picker_id = datepickerArray.get(i).getId();
                    datepickerArray.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // DatePickerFragment reads Singleton.datepicId to know which date
                            // question, and which TextView in dateshowArray, the picked date
                            // belongs to.
                            Singleton.datepicId = date_picker_id;
                            new DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
                        }
                    });
                }

                mainLayout.addView(linearLayoutData);

            }
            // checking form_answer type "button "
            if (formQuestionsModel.getForm_answertype().equals("button")) {
                TextView label_upload_file = new TextView(this);
                label_upload_file.setTypeface(formSemibold);
                label_upload_file.setText(String.valueOf(formQuestionsModel.getForm_fieldlabel()));
                LinearLayout linearLayout_label_upload = new LinearLayout(this);
                linearLayout_label_upload.setPadding(5, 5, 0, 5);
                linearLayout_label_upload.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_label_upload.addView(label_upload_file);
                mainLayout.addView(linearLayout_label_upload);

                TextView textView = new TextView(this);
                int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                LinearLayout takePictureLinear = new LinearLayout(this);
                takePictureLinear.setOrientation(LinearLayout.HORIZONTAL);
                takePictureLinear.setBackgroundResource(R.drawable.form_edit);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param2.rightMargin = 5;
                param2.leftMargin = 5;
                param2.topMargin = 5;
                // upload file linearlayout

                takePictureLinear.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                takePictureLinear.setLayoutParams(param2);
                int result1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                textView.setPadding(result1, result1, result1, result1);
                textView.setText("Upload File ");
                textView.setTypeface(formSemibold);
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.white));

                takePictureLinear.addView(textView);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(50, 50);
                param3.rightMargin = 5;
                param3.leftMargin = 5;
                param3.gravity = Gravity.CENTER;
                imageView.setLayoutParams(param3);
                imageView.setBackgroundResource(R.drawable.file_upload);
                imageView.setPadding(result1, result1, result1, result1);
                takePictureLinear.addView(imageView);
                LinearLayout linearLayout_imageview = new LinearLayout(this);
                linearLayout_imageview.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_imageview.addView(takePictureLinear);

                uploadpicImageview = new ImageView(this);
                LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(50, 50);
                param4.rightMargin = 5;
                param4.leftMargin = 5;
                param4.gravity = Gravity.CENTER;
                uploadpicImageview.setLayoutParams(param4);
                uploadpicImageview.setId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));

                LinearLayout.LayoutParams param11=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // set * symbol
                final TextView mandatoryText15 =new TextView(this);
                mandatoryText15.setLayoutParams(param11);
                linearLayout_imageview.addView(mandatoryText15);

                mandatoryText15.setText("*");
                mandatoryText15.setTextSize(20);
                mandatoryText15.setTextColor(getResources().getColor(R.color.primary_dark));
                mandatoryText15.setVisibility(View.INVISIBLE);

                linearLayout_imageview.addView(uploadpicImageview);
                imageViewUplaodArray.add(uploadpicImageview);
                mainLayout.addView(linearLayout_imageview);

                uploadPicArray.add(takePictureLinear);
                checkingCompulsoryArray.put(Integer.parseInt(formQuestionsModel.getForm_detail_id()), formQuestionsModel.getCompulsory());

                // For uploads, the star and the compulsory list are set after the row is added,
                // unlike the other picture types. The end state is the same.
                if (formQuestionsModel.getCompulsory().equals("1")) {
                    mandatoryText15.setVisibility(View.VISIBLE);
                    compulsory_upload_file.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                }

                String  anserByFormId = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                if(!anserByFormId.equals("") && anserByFormId!=""){
                    if(compulsory_upload_file.contains(Integer.parseInt(formQuestionsModel.getForm_detail_id()))){
                        compulsory_upload_file1.add(Integer.parseInt(formQuestionsModel.getForm_detail_id()));
                    }
                }

                // Reloads stored images into every upload preview built so far, looked up by each
                // preview's detail id. A null result leaves that preview empty. decodeByteArray
                // returns null for bytes it cannot decode.
                for (int i = 0; i < imageViewUplaodArray.size(); i++) {
                    byte[] byteArray=storeFormAnswersModel.getImageByFormDetailedId(imageViewUplaodArray.get(i).getId());
                    if(byteArray!=null){
                        imageViewUplaodArray.get(i).setImageBitmap(BitmapFactory.decodeByteArray (byteArray, 0, byteArray.length));
                    }
                }

                for (int i = 0; i < uploadPicArray.size(); i++) {
                    int take_photo_id = uploadPicArray.get(i).getId();
                    uploadPicArray.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records which upload question opened the gallery, so the picked
                            // image can be stored under that question's id.
                            Singleton.formuploadpicId=take_photo_id;
                            UploadImageFromGallery();

                        }
                    });
                }

            }
        }
        // The submit button stays hidden until every question has been laid out.
        submit_button.setVisibility(View.VISIBLE);
        // Added listener for form Text
        formQuestionTypeTextRegisterListener();
    }
    /**
     * Attaches one save-on-change watcher to each text field. It must run only once after layout,
     * because addTextChangedListener adds a watcher rather than replacing one, so a second call
     * would make every edit save twice.
     */
    private void formQuestionTypeTextRegisterListener(){
        for (int i = 0; i < textEdittextArrayList.size(); i++) {
            final int tid=textEdittextArrayList.get(i).getId();
            text= textEdittextArrayList.get(i).getText().toString();
            final EditText edittext = textEdittextArrayList.get(i);
            textEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                    // Empty input is ignored, so clearing a field keeps the last stored answer.
                    // Each non-empty change inserts a new answer row.
                    if (edittext.getText().toString().equals("") || s.length() == 0) {

                    } else {
                        // Data save to FormDetails Store
                        FormAnswers joint = new FormAnswers();
                        joint.setForm_id(FormQuestionsPage.form_id);
                        joint.setFormdetail_id(tid);
                        joint.setAnswer(edittext.getText().toString());
                        storeFormAnswersModel.insert_store_form_insert(joint);
                    }

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
        }
    }
    /********Upload Picture************/
    private int PICK_IMAGE_REQUEST = 4;
    private void UploadImageFromGallery() {
        // Opens the system picker over images in shared external storage. The result arrives under
        // PICK_IMAGE_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

}
