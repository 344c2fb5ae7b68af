/*
 * Builds and shows a modal dialog where the user picks products and tags each one with an issue
 * type for a single task question, then saves the picks as that question's answer. The dialog has
 * two layouts that swap visibility: a main one with type and brand filter spinners, a product
 * search box, an issue-type spinner and the product list, and a second one that lists the items
 * already chosen. The chosen issues live in static lists on TaskProductIssueAdapter, so they are
 * shared with that adapter. Every exit path (record, close, back key) clears them so the next
 * dialog starts empty. The type and brand spinners share one ProductBrandTypes holder, which keeps
 * the current pair of filters.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.adapter.BrandTypeAdapter;
import com.ixnorex.georep.adapter.ProductTypeAdapter;
import com.ixnorex.georep.adapter.TaskProductIssueAdapter;
import com.ixnorex.georep.adapter.TaskProductIssueSelectedItemsAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductBrandTypes;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskProductIssueModel;
import java.util.ArrayList;
import java.util.HashMap;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener,
        MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Static so that code outside this activity instance can reach the product list of the dialog
     * that is open now. It is rebound each time the dialog is built.
     */
    public static ListView RecordList;
    /**
     * Holds the issue type now chosen in the issue-type spinner. It is static so the list adapters
     * can read it when tagging a product. It is reset on every dialog build and on every spinner
     * change.
     */
    public static String issueType = null;
    /**
     * ArrayList to handle the products list records which ImageView clicked
     */
    public ArrayList<ImageView> productIssueDoneArray = new ArrayList<>();
    /**
     * Stored into every answer row written by the record button, next to the task question id.
     */
    int task_id;
    int id = 0;
    AutoCompleteTextView SearchProduct;
    /**
     * Backs the product list and is replaced, not changed in place, whenever a filter or search
     * runs. A fresh TaskProductIssueAdapter is then built around the new list.
     */
    ArrayList<Product> productlist = new ArrayList<>();
    /**
     * Handles the multiple Issues per task question
     */
    final HashMap<String, ArrayList<TaskProductIssueModel>> productIssueMap = new HashMap<>();
    /**
     * Used by the record button to insert the answer row. It must already be set by the time that
     * button is pressed.
     */
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * Rebuilt from scratch on each record press, so no fields carry over from an earlier answer.
     */
    StoreTaskAnswers storeTaskAnswers;
    /**
     * Reset to -1 each time an answer is recorded.
     */
    int isProductIssueTypeSelected = -1;
    /**
     * Kept as a field so the anonymous listeners below can dismiss this dialog and look up its
     * views.
     */
    Dialog productDialog;
    /**
     * The adapter now bound to RecordList. The spinner, search and filter handlers swap in new
     * instances, and the issue-type spinner refreshes whichever one is current.
     */
    TaskProductIssueAdapter recordIssueAdapter;

    /**
     * Show Dialog operations for the Products task question
     *
     * @param taskQuestionId task question id
     */
    @SuppressWarnings("unchecked")
    private void productIssueTypeTaskMethod(final int taskQuestionId) {
        // Filled with product names to feed the search box's suggestions. Its indexes follow the
        // order of productlist at the time it is built.
        ArrayList<String> spin_nameList = new ArrayList<>();
        final ArrayList<Integer> spin_ProductAvailabilityList = new ArrayList<>();
        final ArrayList<Integer> spin_ProductQualityList = new ArrayList<>();
        ProductModel productmodel = new ProductModel(getApplicationContext());
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface typeface_Open_Sans_Regular = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        // A new dialog is created on every call, so views and listeners are never reused between
        // openings.
        productDialog = new Dialog(TaskActivity.this);
        // Android only accepts window features before content is set, so this call has to come
        // before setContentView.
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside is disabled because only close, back and record clear the shared
        // selection lists. An outside dismiss would leave them filled for the next opening.
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setContentView(R.layout.layout_dialog_product_issue);
        final LinearLayout textview_note = (LinearLayout) productDialog.findViewById(R.id.ll_id_list_layout);
        final LinearLayout main_layout = (LinearLayout) productDialog.findViewById(R.id.ll_id_main_layout);
        TextView tv_close = (TextView) productDialog.findViewById(R.id.close);
        TextView tv_id_header = (TextView) productDialog.findViewById(R.id.tv_id_header);
        tv_id_header.setTypeface(typeface);
        final Button barcode = (Button) productDialog.findViewById(R.id.scan_barcode);
        tv_close.setTypeface(typeface);
        barcode.setTypeface(typeface);
        Button btn_record_issue = (Button) productDialog.findViewById(R.id.btn_record_issue);
        // Saves the answer and closes the dialog. It builds one StoreTaskAnswers row for this task
        // and question from every issue chosen so far, then inserts it.
        btn_record_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isProductIssueTypeSelected = -1;
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);
                // Starts empty so the first pair is written without a leading comma. With no
                // selections the stored answer stays an empty string.
                String taskAnswer = "";
                // Joins pairs as name,issue,name,issue. For example, picks (Milk, Damaged) then
                // (Bread, Expired) give "Milk,Damaged,Bread,Expired". Commas inside a name or
                // issue are not escaped.
                for (TaskProductIssueModel model : TaskProductIssueAdapter.selectedProductIssues) {
                    String productName = model.getProducts().getName();
                    String issueType = model.getIssueType();
                    if (taskAnswer.equals("")) {
                        taskAnswer = productName + "," + issueType;
                    } else {
                        taskAnswer = taskAnswer + "," + productName + "," + issueType;
                    }
                }
                storeTaskAnswers.setTaskAnswer(taskAnswer);
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                // The dialog is dismissed before the done markers are shown and the shared lists
                // are cleared.
                productDialog.dismiss();
                // Reveals the done marker for this question. Each ImageView in
                // productIssueDoneArray has an id equal to a task question id, so only matching
                // markers turn visible.
                for (int i = 0; i < productIssueDoneArray.size(); i++) {
                    if (taskQuestionId == productIssueDoneArray.get(i).getId()) {
                        productIssueDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }
                //clear data
                TaskProductIssueAdapter.selectedProductIssues.clear();
                // Clearing scanned and select1 along with the selected list leaves no per-row
                // state behind for the next question's dialog.
                TaskProductIssueAdapter.scannedProductIssues.clear();
                TaskProductIssueAdapter.select1.clear();

            }
        });
        //setting values to the selected items if past history exists
        if (TaskProductIssueAdapter.selectedProductIssues.size() == 0) {
            // Loads the issues already saved for this question, but only when nothing is selected
            // yet, so a selection in progress is never overwritten. The same list object becomes
            // the selected list, while scanned gets its own copy.
            ArrayList<TaskProductIssueModel> storedIssuesList = getStoredIssuesList(taskQuestionId);
            if (storedIssuesList.size() > 0) {
                TaskProductIssueAdapter.selectedProductIssues = storedIssuesList;
                TaskProductIssueAdapter.scannedProductIssues = new ArrayList<>(storedIssuesList);
            }
        }
        // Switches to the second layout and lists what has been chosen so far.
        Button btn_view_sales = (Button) productDialog.findViewById(R.id.viewSale);

        // Runs the same restore as the dialog build, because the selected list may have been
        // cleared or emptied since then. The summary then reflects saved history whenever nothing
        // new is picked.
        btn_view_sales.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //setting values to the selected items if past history exists
                if (TaskProductIssueAdapter.selectedProductIssues.size() == 0) {
                    ArrayList<TaskProductIssueModel> storedIssuesList = getStoredIssuesList(taskQuestionId);
                    if (storedIssuesList.size() > 0) {
                        TaskProductIssueAdapter.selectedProductIssues = storedIssuesList;
                        TaskProductIssueAdapter.scannedProductIssues = new ArrayList<>(storedIssuesList);
                    }
                }
                // A new summary adapter is built on each press, so it shows the selected list as
                // it is at that moment.
                ListView list = (ListView) productDialog.findViewById(R.id.lv_id_products);
                TaskProductIssueSelectedItemsAdapter adapter = new
                        TaskProductIssueSelectedItemsAdapter(TaskActivity.this, TaskProductIssueAdapter.selectedProductIssues);

                list.setAdapter(adapter);
                // The two layouts are toggled as a pair, so exactly one is visible. The back arrow
                // and close label below reverse this.
                textview_note.setVisibility(View.VISIBLE);
                main_layout.setVisibility(View.GONE);

            }
        });
        /*Back button Action for Dialog*/
        productDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // The back key is handled here instead of by the default dialog cancel, so the
                // shared selection lists are cleared first. Returning true consumes the key, and
                // every other key returns false so normal handling goes on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // Only selectedProductIssues is null-checked, while the other two lists are
                    // cleared inside the same block.
                    if (TaskProductIssueAdapter.selectedProductIssues != null) {
                        TaskProductIssueAdapter.selectedProductIssues.clear();
                        TaskProductIssueAdapter.scannedProductIssues.clear();
                        TaskProductIssueAdapter.select1.clear();
                    }
                    productDialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Does the same clear-and-dismiss as the back key, for the close label in the header.
        tv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TaskProductIssueAdapter.selectedProductIssues != null) {
                    TaskProductIssueAdapter.selectedProductIssues.clear();
                    TaskProductIssueAdapter.scannedProductIssues.clear();
                    TaskProductIssueAdapter.select1.clear();
                }
                productDialog.dismiss();
            }
        });
        // Hands off to scanBarcode() for barcode lookup. The dialog stays open.
        barcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scanBarcode();

            }
        });
        Spinner spin_product_name;
        Spinner spin_product_brand;
        Spinner spin_issue_type;
        final ProductTypeModel producttypemodel = new ProductTypeModel(getApplicationContext());
        final BrandTypeModel brandtypemodel = new BrandTypeModel(getApplicationContext());
        final ProductBrandTypes productBrands = new ProductBrandTypes();

        // The three spinners are product type (catagorySpin), brand (brandSpin) and issue type.
        // Type and brand filter the product list, while issue type decides what a newly tagged
        // product is marked with.
        spin_product_name = (Spinner) productDialog.findViewById(R.id.catagorySpin);
        spin_product_brand = (Spinner) productDialog.findViewById(R.id.brandSpin);
        spin_issue_type = (Spinner) productDialog.findViewById(R.id.sp_issue_type_spinner);

        // The issue-type spinner shows the fixed entries of Constants.PRODUCT_TASK_ISSUE_TYPES.
        // Position n in the spinner always matches index n in that array, which the selection
        // listener relies on.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(TaskActivity.this, R.layout.issue_type_spinner_item, Constants.PRODUCT_TASK_ISSUE_TYPES);
        spin_issue_type.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.issue_type_spinner_item);
        // Seeds issueType from the spinner's current item, which is the first array entry on a
        // fresh adapter. Tagging before any spinner change still has a value.
        issueType = spin_issue_type.getSelectedItem().toString();

        // Built on whatever productlist holds at this point. The list is loaded from the database
        // later in this method, and the filter handlers rebind the list with new adapters.
        recordIssueAdapter = new TaskProductIssueAdapter(this, productlist);

        // Changing the issue type drops the adapter's per-row select1 state and redraws the rows.
        // Row markings made under the old type do not carry over to the new one.
        spin_issue_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the value from the constants array by position, not from the view, so it
                // always matches what the adapter holds.
                issueType = Constants.PRODUCT_TASK_ISSUE_TYPES[position];
                if (recordIssueAdapter != null) {
                    if (TaskProductIssueAdapter.select1 != null) {
                        TaskProductIssueAdapter.select1.clear();
                    }
                    recordIssueAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Product types from the model, plus a placeholder entry named "Type" with id "0" put at
        // index 0. Spinner position 0 means no type filter, and position n maps to
        // finalProductTypeArray.get(n) in the listener.
        final ArrayList<ProductType> finalProductTypeArray = producttypemodel.getAllProductsTypes();

        ProductType productType = new ProductType();
        productType.setProduct_type("Type");
        productType.setProduct_type_id("0");

        finalProductTypeArray.add(0, productType);
        Log.e("typearray..", "" + finalProductTypeArray);
        ProductTypeAdapter productTypeadapter = new ProductTypeAdapter(TaskActivity.this, finalProductTypeArray);
        spin_product_name.setAdapter(productTypeadapter);

        // Seeds the shared filter holder with both placeholders. The first selection event from
        // either spinner then sees no filter on the other one.
        productBrands.setProduct_type("Type");

        brandtypemodel.getAllBrandsTypes();
        BrandType brandType = new BrandType();
        brandType.setBrand_type("Brand");
        // The brand list gets the same trick: a "Brand" placeholder at index 0 stands for no brand
        // filter. No id is set on it, unlike the type placeholder.
        final ArrayList<BrandType> finalBrandTypeArray = brandtypemodel.getAllBrandsTypes();

        finalBrandTypeArray.add(0, brandType);
        BrandTypeAdapter brandTypeadapter = new BrandTypeAdapter(TaskActivity.this, finalBrandTypeArray);
        spin_product_brand.setAdapter(brandTypeadapter);
        productBrands.setBrand_type("Brand");

        // Tapping a row here only reads the product name. Tagging and selection are handled inside
        // TaskProductIssueAdapter.
        RecordList = (ListView) productDialog.findViewById(R.id.record_issues_List);
        RecordList.setAdapter(recordIssueAdapter);
        RecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productlist.get(position).getName();
            }
        });

        // Search box for the product list. Picking a suggestion narrows the list to that name, and
        // emptying the box restores all products.
        SearchProduct = (AutoCompleteTextView) productDialog.findViewById(R.id.searchProduct);

        // Loads every product. An empty result shows an informational alert, but the dialog still
        // opens.
        productlist = productmodel.getAllProducts();

        if (productlist.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
            builder.setMessage("No Products To Display")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            final AlertDialog alert = builder.create();

            alert.show();
            // The button color is set after show() because an AlertDialog's buttons do not exist
            // before it is shown, so getButton would return null earlier.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

        }

        // Names are logged one per product here, so large catalogs produce one log line each.
        for (int i = 0; i < productlist.size(); i++) {
            spin_nameList.add(productlist.get(i).getName());
            Log.e("names..", productlist.get(i).getName());

        }

        // Suggestions come from the names gathered above and are fixed for this dialog. Later
        // filtering by type or brand does not narrow them.
        ArrayAdapter<String> SearchProductadapter = new ArrayAdapter<>(TaskActivity.this, R.layout.search_product_lv_layout, R.id.product, spin_nameList);

        SearchProduct.setAdapter(SearchProductadapter);
        // Looks products up by the full text now in the box, which is the chosen suggestion. It
        // then rebinds RecordList to a new adapter, and the type and brand spinners keep their
        // current values.
        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                productlist = productmodel.getProductFromProductname(SearchProduct.getText().toString());

                recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                RecordList.setAdapter(recordIssueAdapter);
            }
        });

        // Only the change to an empty box does anything here. Partial text is left to the search
        // box's own suggestion filtering and just logged.
        SearchProduct.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d("TaskActivity", "onTextChanged: " + SearchProduct.getText().toString());
                // Clearing the box reloads every product regardless of the type and brand
                // spinners, so the list can stop matching what the spinners show.
                if (s.toString().length() == 0) {
                    productlist = productmodel.getAllProducts();

                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TaskActivity", "onTextChanged: " + SearchProduct.getText().toString());
            }
        });

        producttypemodel.getAllProductsTypes();

        // Handles a new product type. It stores the type in the shared holder, reads the brand now
        // in force, and loads products by one of four pairings. Both placeholders load all
        // products, brand only loads by brand, type only loads by type, and both load by type and
        // brand.
        spin_product_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (finalProductTypeArray != null) {
                    finalProductTypeArray.get(0);
                }

                // Position indexes the same array the spinner adapter was built from, placeholder
                // included. For example, position 0 yields "Type", meaning no type filter.
                String checkproducttype = finalProductTypeArray.get(position).getProduct_type();

                // Saved before branching so the brand spinner's listener sees this type on its
                // next change.
                productBrands.setProduct_type(checkproducttype);
                String checkbrandtype = productBrands.getBrand_type();

                // Each branch replaces productlist, binds a fresh adapter, and shows a "No Records
                // to display" alert when the query returns nothing. The list is left empty in that
                // case.
                if (checkproducttype.equals("Type") && checkbrandtype.equals("Brand")) {

                    productlist = productmodel.getAllProducts();

                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                } else if (checkproducttype.equals("Type") && checkbrandtype != "Brand") {

                    // Only a brand is in force, so products are looked up by brand type alone.
                    productlist = productmodel.getProductFromBrandType(checkbrandtype);

                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                } else if (checkproducttype != "Type" && checkbrandtype.equals("Brand")) {

                    // Only a product type is in force, so products are looked up by type alone.
                    productlist = productmodel.getProductFromProductType(checkproducttype);

                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                } else if (checkproducttype != "Type" && checkbrandtype != "Brand") {

                    // Both filters are set, so the query narrows by type and brand together.
                    productlist = productmodel.getProductFromProductBrandType(checkproducttype, checkbrandtype);
                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);

                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Mirrors the type spinner's handler with roles swapped, and both keep the same four
        // pairings. The two handlers must stay in step so each filter combination loads the same
        // products whichever spinner changed last.
        spin_product_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position maps into finalBrandTypeArray, whose index 0 is the "Brand" placeholder
                // meaning no brand filter.
                String checkbrandtype = finalBrandTypeArray.get(position).getBrand_type();
                // The product type comes from the shared holder, since this listener has no direct
                // access to the other spinner's selection.
                String checkproduct = productBrands.getProduct_type();

                // Stored so the type spinner's handler picks up this brand the next time it fires.
                productBrands.setBrand_type(checkbrandtype);


                // Both filters are at their placeholders, so every product is shown again. An
                // empty catalog still brings up the empty-result alert.
                if (checkproduct.equals("Type") && checkbrandtype.equals("Brand")) {
                    productlist = productmodel.getAllProducts();
                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }


                } else if (checkproduct.equals("Type") && checkbrandtype != "Brand") {
                    productlist = productmodel.getProductFromBrandType(checkbrandtype);
                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                } else if (checkproduct != "Type" && checkbrandtype.equals("Brand")) {

                    // Only the type filter is active here, so the brand spinner's placeholder
                    // choice falls back to the type-only query.
                    productlist = productmodel.getProductFromProductType(checkproduct);

                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                } else if (checkproduct != "Type" && checkbrandtype != "Brand") {

                    // Both filters active: the same combined query the type spinner runs, with
                    // arguments in type-then-brand order.
                    productlist = productmodel.getProductFromProductBrandType(checkproduct, checkbrandtype);
                    recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordIssueAdapter);

                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (productIssueMap.size() > 0) {
            productIssueMap.get(String.valueOf(taskQuestionId));
        }

        /*Selected product list layout*/
        final ImageView tv_id_back = (ImageView) productDialog.findViewById(R.id.id_issue_back);
        final TextView tv_id_issue_header = (TextView) productDialog.findViewById(R.id.tv_id_issue_header);
        final TextView tv_close_issue = (TextView) productDialog.findViewById(R.id.tv_close);

        tv_id_issue_header.setTypeface(typeface);
        tv_close_issue.setTypeface(typeface);

        // Returns from the selected-items layout to the main one. Selections are left untouched,
        // unlike the dialog's close label.
        tv_id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textview_note.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);

            }
        });
        // Despite its label, this only switches back to the main layout. It does not dismiss the
        // dialog or clear selections.
        tv_close_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview_note.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);

            }
        });

        // Works out a height of 85% of the device's screen height, truncated to an int, in the
        // dialog window's attributes. For example, 1920 pixels gives 1632.
        WindowManager.LayoutParams params = productDialog.getWindow().getAttributes();

        int height = CommonFunctions.getDeviceMetrics(this).heightPixels;
        params.height = (int) (height * 0.85);
        // Shown last, after every view, adapter and listener is in place, so no event can reach a
        // half-built dialog.
        productDialog.show();

    }

}
