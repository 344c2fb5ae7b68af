/*
 * Holds the dynamically built views of a task questionnaire in parallel lists (text, email, number
 * and LFS fields, yes/no radio groups, spinners, multi-selectors, signature images and done
 * marks), so clearAllAnswers can reset them all at once. testArray holds the questions and test
 * holds their layout blocks at the same indexes; triggerMethod and findView use that alignment to
 * show, hide and clear dependent questions. Stored comma-separated answers are turned back into
 * Product and TaskProductIssueModel lists by name lookup against ProductModel. Barcode results
 * reach the adapters' static lists through the static barcodeIndex and issueType. salesDash posts
 * client_id and caches the returned dashboard value through editor.
 */
package com.ixnorex.georep;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.adapter.TaskProductAdapter;
import com.ixnorex.georep.adapter.TaskProductIssueAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskProductIssueModel;
import com.ixnorex.georep.model.TestModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Index into the product list for a pending scan result; -1 means none. Both update methods
     * reset it to -1 after use, so one value is consumed once.
     */
    public static int barcodeIndex = -1;
    /**
     * Static, so it is shared by every instance; it is the issue paired with a scanned product in
     * updateProductIssueList and getItemIndexForIssueFromSelectedItems.
     */
    public static String issueType;
    /**
     * Used as the context of the toast in updateProductIssueList, so it must hold a usable context
     * before that method runs.
     */
    static Context mContext;
    /**
     * Every input list below is tracked only so clearAllAnswers can reset the matching views
     * together.
     */
    public List<EditText> lfsEdittextArrayList = new ArrayList<>();
    StoreTaskAnswerModel storeTaskAnswerModel;
    public List<EditText> emailEdittextArrayList = new ArrayList();
    ProductModel productModel;
    TaskProductIssueAdapter recordIssueAdapter;
    TaskProductAdapter recordProductAdapter;
    public List<EditText> textEdittextArrayList = new ArrayList();
    ProgressDialog progressDialog;
    Button take_photo_button;
    String text;
    public List<EditText> numberEdittextArrayList = new ArrayList();
    RadioGroup radiogroup;
    /**
     * Each group must contain radio buttons tagged "yes" + group id and "no" + group id, because
     * clearAllAnswers casts and uses both without null checks.
     */
    public List<RadioGroup> radiogroupArrayList = new ArrayList();
    public List<Spinner> spinnerArrayList = new ArrayList();
    public List<ImageView> doneMarkArray = new ArrayList();
    public List<ImageView> largedoneMarkArray = new ArrayList();
    ArrayList<MultiSelectionSpinner> multi_selector_array = new ArrayList<>();
    String group = "";
    /**
     * Both count lists are emptied whenever all answers are cleared.
     */
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();
    int id = 0;
    /**
     * test and testArray are parallel: index i of testArray is a question and index i of test
     * holds its layout block, and triggerMethod, findView and clearAllAnswers all rely on that.
     */
    ArrayList<TestModel> test = new ArrayList<>();
    ArrayList<Question> testArray = new ArrayList<>();
    /**
     * Indexed by getItemIndexForIssueFromSelectedItems and getTempItemPositionForIssue, while the
     * other lookups index productModel.getAllProducts(), so a position must be valid for the list
     * being read.
     */
    ArrayList<Product> productlist = new ArrayList<>();
    /**
     * clearAllAnswers walks this list up to the size of signaturetakeArray, so it must be at least
     * that long.
     */
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();
    /**
     * Read when the request body is built, not when salesDash is called.
     */
    int client_id;
    /**
     * Must be initialised before a salesDash response arrives, because the response handler writes
     * through it.
     */
    SharedPreferences.Editor editor;

    /**
     * With no connection, shows a non-cancelable alert. With a connection that is not fast, does
     * nothing at all. Otherwise queues a POST for the dashboard value.
     */
    public void salesDash() {
        if (!NetworkConnectivity.isConnected(this)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            // -1 is DialogInterface.BUTTON_POSITIVE. getButton returns the button only after
            // show(), which is why it comes after that call.
            alert.getButton(-1).setTextColor(getResources().getColor(R.color.dialog_button_color));
        } else if (NetworkConnectivity.isConnectedFast(this)) {
            // Method 1 is Volley's POST, so getParams below supplies the form body.
            StringRequest stringRequest = new StringRequest(1, Constants.KSales_dashboard, new Response.Listener<String>() {
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when a key is absent, so a reply without
                        // "salesdashboard" stores nothing and goes to the catch, which still
                        // dismisses the dialog.
                        String string = jsonObject.getString(Constants.RESPONSE_STATUS);
                        String d = jsonObject.getString("salesdashboard");
                        // commit writes synchronously, so the value is in preferences under "sale"
                        // before the dialog is dismissed.
                        editor.putString("sale", d);
                        editor.commit();
                        Log.e("salevalue ", d);
                        // The dialog is dismissed and nulled on success, parse failure and network
                        // error alike, so no path leaves it showing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        string.equalsIgnoreCase("fail");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError volleyError) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    VolleyLog.e("Error.Response", volleyError.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("client_id", String.valueOf(TaskActivity.this.client_id));
                    return params;
                }
            };
            // Volley delivers both callbacks on the main thread, so they can touch the dialog and
            // views directly.
            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    /**
     * Returns every tracked input view to its unanswered state, then restores each question
     * block's default visibility.
     */
    private void clearAllAnswers() {
        // A failure here, such as a null photo button, is only logged so the rest of the reset
        // still runs.
        try {
            this.take_photo_button.setBackgroundResource(R.drawable.image_text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < this.textEdittextArrayList.size(); i++) {
            this.textEdittextArrayList.get(i).setText("");
        }
        for (int i2 = 0; i2 < this.emailEdittextArrayList.size(); i2++) {
            this.emailEdittextArrayList.get(i2).setText("");
        }
        for (int i3 = 0; i3 < this.numberEdittextArrayList.size(); i3++) {
            this.numberEdittextArrayList.get(i3).setText("");
        }
        for (int i4 = 0; i4 < this.radiogroupArrayList.size(); i4++) {
            // The yes/no reset repeats once per child of the group, with the same effect each
            // time, so a group with no children is left as it is.
            for (int j = 0; j < this.radiogroupArrayList.get(i4).getChildCount(); j++) {
                int rad = this.radiogroupArrayList.get(i4).getId();
                this.radiogroupArrayList.get(i4).getCheckedRadioButtonId();
                RadioGroup radgroup = this.radiogroupArrayList.get(i4);
                // Tags combine the answer word with the group id; a group with id 12 holds buttons
                // tagged "yes12" and "no12".
                RadioButton ye = (RadioButton) radgroup.findViewWithTag("yes" + rad);
                RadioButton radioButton = (RadioButton) radgroup.findViewWithTag("no" + rad);
                ye.setChecked(false);
                radioButton.setChecked(false);
                ye.setButtonDrawable(R.drawable.ellipsemed);
                radioButton.setButtonDrawable(R.drawable.ellipsemed);
            }
        }
        for (int i5 = 0; i5 < this.doneMarkArray.size(); i5++) {
            this.doneMarkArray.get(i5).setVisibility(View.GONE);
        }
        for (int i6 = 0; i6 < this.largedoneMarkArray.size(); i6++) {
            this.largedoneMarkArray.get(i6).setVisibility(View.GONE);
        }
        for (int i7 = 0; i7 < this.spinnerArrayList.size(); i7++) {
            // Goes back to the first entry without animating.
            this.spinnerArrayList.get(i7).setSelection(0, false);
        }
        for (int i8 = 0; i8 < this.multi_selector_array.size(); i8++) {
            this.multi_selector_array.get(i8).clearChecks();
        }
        for (int i9 = 0; i9 < this.lfsEdittextArrayList.size(); i9++) {
            this.lfsEdittextArrayList.get(i9).setText("");
        }
        // The bound comes from signaturetakeArray while the index reads imageViewSignatureArray.
        for (int i10 = 0; i10 < this.signaturetakeArray.size(); i10++) {
            this.imageViewSignatureArray.get(i10).setImageDrawable(null);
        }
        if (this.compulsory_count.size() > 0) {
            this.compulsory_count.clear();
        }
        if (this.compulsory_count1.size() > 0) {
            this.compulsory_count1.clear();
        }
        // Default visibility: a question whose option is 0 is shown, any other is hidden. Options
        // [0, 1, 0] give shown, hidden, shown. The size check skips questions that have no layout
        // holder.
        for (int i11 = 0; i11 < this.testArray.size(); i11++) {
            if (this.test.size() > i11) {
                if (this.testArray.get(i11).getOption() == 0) {
                    this.test.get(i11).getLinearLayout().setVisibility(View.VISIBLE);
                } else {
                    this.test.get(i11).getLinearLayout().setVisibility(View.GONE);
                }
            }
        }
    }

    // Shows or hides the dependent questions following q_id, depending on whether the given answer matches its trigger answer.
    private void triggerMethod(int q_id, String answer) {
        // The loop does not stop at a match, so when ids repeat the last matching question wins;
        // -1 means no match and nothing changes.
        int question_position = -1;
        for (int i = 0; i < this.testArray.size(); i++) {
            if (this.testArray.get(i).getTask_question_id() == q_id) {
                question_position = i;
            }
        }
        if (question_position >= 0 && question_position < this.testArray.size()) {
            // Reacts only when the question has a trigger answer that is non-null, not the text
            // "null" and at least one character long.
            if (question_position != -1 && this.testArray.get(question_position).getAnwer_details() != null && !this.testArray.get(question_position).getAnwer_details().equalsIgnoreCase("null") && this.testArray.get(question_position).getAnwer_details().length() >= 1) {
                // On a case-insensitive match, following blocks are shown up to and including the
                // first one that has its own trigger. Trigger at 2, empty triggers at 3 and 4 and
                // "Yes" at 5: blocks 3, 4 and 5 are shown and the loop stops.
                if (question_position != -1 && this.testArray.get(question_position).getAnwer_details().length() >= 1 && answer.equalsIgnoreCase(this.testArray.get(question_position).getAnwer_details())) {
                    for (int i2 = question_position + 1; i2 < this.testArray.size(); i2++) {
                        if (this.testArray.get(i2).getAnwer_details().length() < 1 || this.testArray.get(i2).getAnwer_details().equalsIgnoreCase("null")) {
                            this.test.get(i2).getLinearLayout().setVisibility(View.VISIBLE);
                        } else {
                            this.test.get(i2).getLinearLayout().setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                } else if (question_position != -1 && !answer.equalsIgnoreCase(this.testArray.get(question_position).getAnwer_details())) {
                    // On a mismatch, following blocks with no trigger (or the text "null") and a
                    // nonzero option are cleared and hidden. The walk stops at the first block
                    // that has a trigger or option 0, which is cleared and hidden only when it has
                    // a trigger and a nonzero option.
                    for (int i3 = question_position + 1; i3 < this.testArray.size(); i3++) {
                        if ((i3 >= this.testArray.size() || this.testArray.get(i3).getAnwer_details().length() >= 1 || this.testArray.get(i3).getOption() == 0) && !this.testArray.get(i3).getAnwer_details().equalsIgnoreCase("null")) {
                            if (this.testArray.get(i3).getAnwer_details().length() >= 1 && !this.testArray.get(i3).getAnwer_details().equals("") && !this.testArray.get(i3).getAnwer_details().equalsIgnoreCase("null") && this.testArray.get(i3).getOption() != 0) {
                                findView(i3);
                                this.test.get(i3).getLinearLayout().setVisibility(View.GONE);
                            }
                            break;
                        } else {
                            findView(i3);
                            this.test.get(i3).getLinearLayout().setVisibility(View.GONE);
                        }
                    }
                }
                // A second pass for a mismatch hides and clears following blocks while their
                // option is 1. At the first other option it hides that block too unless the option
                // is 0, then stops. Options [1, 1, 0] hide two blocks and keep the third.
                if (question_position != -1 && !answer.equalsIgnoreCase(this.testArray.get(question_position).getAnwer_details()) && this.testArray.get(question_position).getAnwer_details().length() >= 1 && !this.testArray.get(question_position).getAnwer_details().equals("") && !this.testArray.get(question_position).getAnwer_details().equalsIgnoreCase("null")) {
                    for (int i4 = question_position + 1; i4 < this.testArray.size(); i4++) {
                        if (this.testArray.get(i4).getOption() == 1 && this.testArray.get(i4).getOption() != 0) {
                            findView(i4);
                            this.test.get(i4).getLinearLayout().setVisibility(View.GONE);
                        } else {
                            if (this.testArray.get(i4).getOption() != 0) {
                                findView(i4);
                                this.test.get(i4).getLinearLayout().setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                } else if (question_position != -1 && !answer.equalsIgnoreCase(this.testArray.get(question_position).getAnwer_details())) {
                    this.testArray.get(question_position).getOption();
                }
            }
        }
    }

    /**
     * Clears the answers inside one question block, looking at its direct children and at one
     * level of nested LinearLayouts.
     */
    private void findView(int positionofvar) {
        int count = this.test.get(positionofvar).getLinearLayout().getChildCount();
        for (int i = 0; i < count; i++) {
            View v = this.test.get(positionofvar).getLinearLayout().getChildAt(i);
            if (v instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) v).getChildCount(); j++) {
                    View v2 = ((LinearLayout) v).getChildAt(j);
                    if ((v2 instanceof EditText) && v2 != null) {
                        ((EditText) v2).setText("");
                    }
                    if ((v2 instanceof Spinner) && v2 != null) {
                        ((Spinner) v2).setSelection(0, false);
                    }
                    if (v2 instanceof RadioGroup) {
                        int rad = ((RadioGroup) v2).getId();
                        // The buttons are looked up inside this.radiogroup rather than the group
                        // being visited, so they are reset only when they sit under that group;
                        // the null checks skip them otherwise.
                        RadioButton yes = (RadioButton) this.radiogroup.findViewWithTag("yes" + rad);
                        RadioButton radioButton = (RadioButton) this.radiogroup.findViewWithTag("no" + rad);
                        if (yes != null) {
                            yes.setChecked(false);
                            yes.setButtonDrawable(R.drawable.ellipsemed);
                        }
                        if (radioButton != null) {
                            radioButton.setChecked(false);
                            radioButton.setButtonDrawable(R.drawable.ellipsemed);
                        }
                    }
                    if (v2 instanceof MultiSelectionSpinner) {
                        ((MultiSelectionSpinner) v2).clearChecks();
                        if (v2 != null) {
                            ((MultiSelectionSpinner) v2).getVal("Select Options");
                            ((MultiSelectionSpinner) v2).getSelectedStrings();
                        }
                    }
                    // Nested image views are hidden rather than cleared.
                    if ((v2 instanceof ImageView) && v2 != null) {
                        ((ImageView) v2).setVisibility(View.GONE);
                    }
                }
            }
            if (v instanceof RadioGroup) {
                int rad2 = ((RadioGroup) v).getId();
                RadioButton yes2 = (RadioButton) this.radiogroup.findViewWithTag("yes" + rad2);
                RadioButton radioButton2 = (RadioButton) this.radiogroup.findViewWithTag("no" + rad2);
                if (yes2 != null) {
                    yes2.setChecked(false);
                    yes2.setButtonDrawable(R.drawable.ellipsemed);
                }
                if (radioButton2 != null) {
                    radioButton2.setChecked(false);
                    radioButton2.setButtonDrawable(R.drawable.ellipsemed);
                }
            }
        }
    }

    /**
     * Each key gets a new list, so adding or removing entries in the copy leaves the original
     * lists unchanged, but both still hold the same TaskProductIssueModel objects.
     */
    public static HashMap<String, ArrayList<TaskProductIssueModel>> copyHashmap(HashMap<String, ArrayList<TaskProductIssueModel>> original) {
        HashMap<String, ArrayList<TaskProductIssueModel>> copy = new HashMap<>();
        for (Map.Entry<String, ArrayList<TaskProductIssueModel>> entry : original.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    // The stored answer alternates product name and issue type, separated by commas.
    private ArrayList<TaskProductIssueModel> getStoredIssuesList(int taskQuestionId) {
        // An answer "A,Damaged,B,Missing" gives product names [A, B] and issues [Damaged,
        // Missing], paired by position. A trailing name without an issue is dropped because the
        // loop runs over issues. An empty answer returns an empty list.
        ArrayList<TaskProductIssueModel> records = new ArrayList<>();
        ArrayList<Product> products = new ProductModel(getApplicationContext()).getAllProducts();
        String answers = this.storeTaskAnswerModel.getAnserByTaskQuestionId(taskQuestionId);
        if (!answers.equals("")) {
            List<String> answersList = Arrays.asList(answers.split(","));
            ArrayList<String> issues = new ArrayList<>();
            ArrayList<String> productNames = new ArrayList<>();
            for (int i = 0; i < answersList.size(); i++) {
                if (i % 2 == 0) {
                    productNames.add(answersList.get(i));
                } else {
                    issues.add(answersList.get(i));
                }
            }
            for (int i2 = 0; i2 < issues.size(); i2++) {
                TaskProductIssueModel issue = new TaskProductIssueModel();
                issue.setIssueType(issues.get(i2));
                Product p = new Product();
                int j = 0;
                // Exact, case-sensitive name search where the first match wins; an unknown name
                // leaves a new, empty Product in the record.
                while (true) {
                    if (j >= products.size()) {
                        break;
                    } else if (products.get(j).getName().equals(productNames.get(i2))) {
                        p = products.get(j);
                        break;
                    } else {
                        j++;
                    }
                }
                issue.setProducts(p);
                records.add(issue);
            }
        }
        return records;
    }

    /**
     * Maps each comma-separated name in the stored answer to a product, keeping order and
     * duplicates. "A,B" gives two products, and an unknown name gives an empty Product, as in
     * getStoredIssuesList.
     */
    public ArrayList<Product> getStoredProductsList(int taskQuestionId) {
        ArrayList<Product> records = new ArrayList<>();
        ArrayList<Product> products = new ProductModel(getApplicationContext()).getAllProducts();
        String answers = this.storeTaskAnswerModel.getAnserByTaskQuestionId(taskQuestionId);
        if (!answers.equals("")) {
            List<String> answersList = Arrays.asList(answers.split(","));
            ArrayList<String> productTypes = new ArrayList<>();
            for (int i = 0; i < answersList.size(); i++) {
                productTypes.add(answersList.get(i));
            }
            for (int i2 = 0; i2 < productTypes.size(); i2++) {
                Product p = new Product();
                int j = 0;
                while (true) {
                    if (j >= products.size()) {
                        break;
                    } else if (products.get(j).getName().equals(productTypes.get(i2))) {
                        p = products.get(j);
                        break;
                    } else {
                        j++;
                    }
                }
                records.add(p);
            }
        }
        return records;
    }

    private void scanBarcode() {
        Intent i = new Intent(this, ScanBarCodeActivity.class);
        // Tags the scanner launch as coming from a task.
        i.putExtra(Constants.BARCODE_CALL_FROM, Constants.FROM_TASK);
        startActivity(i);
    }

    /**
     * itemPosition indexes productModel.getAllProducts(). select1 holds at most one entry per
     * product name, while scannedProductIssues and selectedProductIssues are updated only when the
     * scanned-position lookup returns -1.
     */
    public void updateProductIssueList(int itemPosition) {
        boolean flag;
        ArrayList<Product> products = this.productModel.getAllProducts();
        boolean flag2 = false;
        // Matches on name only, so a product already present with a different issue is not added
        // again.
        for (int i = 0; i < TaskProductIssueAdapter.select1.size(); i++) {
            if (TaskProductIssueAdapter.select1.get(i).getProducts().getName().equals(products.get(itemPosition).getName())) {
                flag2 = true;
            }
        }
        if (!flag2) {
            TaskProductIssueModel taskProductIssueModel = new TaskProductIssueModel();
            taskProductIssueModel.setProducts(products.get(itemPosition));
            taskProductIssueModel.setIssueType(issueType);
            TaskProductIssueAdapter.select1.add(taskProductIssueModel);
        }
        if (getscannedItemPositionForProductIssue(itemPosition) == -1) {
            TaskProductIssueModel taskProductIssueModel2 = new TaskProductIssueModel();
            taskProductIssueModel2.setProducts(products.get(itemPosition));
            taskProductIssueModel2.setIssueType(issueType);
            TaskProductIssueAdapter.scannedProductIssues.add(taskProductIssueModel2);
            boolean flag3 = false;
            int i2 = 0;
            // Searches selectedProductIssues for the same name and the same issueType, and appends
            // the new entry only when none matches.
            while (true) {
                if (i2 >= TaskProductIssueAdapter.selectedProductIssues.size()) {
                    flag = flag3;
                    break;
                }
                if (TaskProductIssueAdapter.selectedProductIssues.get(i2).getProducts().getName().equals(products.get(itemPosition).getName()) && TaskProductIssueAdapter.selectedProductIssues.get(i2).getIssueType().equals(issueType)) {
                    flag3 = true;
                }
                i2++;
            }
            if (!flag) {
                TaskProductIssueAdapter.selectedProductIssues.add(taskProductIssueModel2);
            }
        } else {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(mContext, "Product already selected with " + issueType, 0).show();
        }
        // The adapter is refreshed and the scan index reset whichever branch ran.
        this.recordIssueAdapter.notifyDataSetChanged();
        barcodeIndex = -1;
    }

    /**
     * barcodeIndex123 indexes productModel.getAllProducts(). The product is added to
     * selectedProductsForBarCode when absent by name, and to selectedProducts when no entry there
     * has the same name.
     */
    private void updateProductTypeList(int barcodeIndex123) {
        ArrayList<Product> products = this.productModel.getAllProducts();
        if (getProductItemPositionForProductType(barcodeIndex123) == -1) {
            TaskProductAdapter.selectedProductsForBarCode.add(products.get(barcodeIndex123));
            boolean flag = false;
            for (int i = 0; i < TaskProductAdapter.selectedProducts.size(); i++) {
                if (TaskProductAdapter.selectedProducts.get(i).getName().equals(products.get(barcodeIndex123).getName())) {
                    flag = true;
                }
            }
            if (!flag) {
                TaskProductAdapter.selectedProducts.add(products.get(barcodeIndex123));
            }
        }
        // Reset before notifying, so a scan result is never applied twice.
        barcodeIndex = -1;
        this.recordProductAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first selectedProductIssues index whose product name equals
     * productlist[itemPosition] and whose issue equals the static issueType, or -1.
     */
    private int getItemIndexForIssueFromSelectedItems(int itemPosition) {
        for (int i = 0; i < TaskProductIssueAdapter.selectedProductIssues.size(); i++) {
            if (TaskProductIssueAdapter.selectedProductIssues.get(i).getProducts().getName().equals(this.productlist.get(itemPosition).getName()) && TaskProductIssueAdapter.selectedProductIssues.get(i).getIssueType().equals(issueType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Like the method above but searches select1 by product name alone, ignoring the issue type.
     */
    private int getTempItemPositionForIssue(int itemPosition) {
        for (int i = 0; i < TaskProductIssueAdapter.select1.size(); i++) {
            if (TaskProductIssueAdapter.select1.get(i).getProducts().getName().equals(this.productlist.get(itemPosition).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the selectedProductsForBarCode index whose name equals the product at itemPosition,
     * or -1. The full product list is fetched from the model on every call.
     */
    private int getProductItemPositionForProductType(int itemPosition) {
        ArrayList<Product> products = this.productModel.getAllProducts();
        for (int i = 0; i < TaskProductAdapter.selectedProductsForBarCode.size(); i++) {
            if (TaskProductAdapter.selectedProductsForBarCode.get(i).getName().equals(products.get(itemPosition).getName())) {
                return i;
            }
        }
        return -1;
    }
}
