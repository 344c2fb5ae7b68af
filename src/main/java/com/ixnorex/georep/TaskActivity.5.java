/*
 * Lets a user answer a product-type task question by picking products in a dialog and saving the
 * picks as one comma-joined answer. productTypeTaskMethod builds the dialog and wires every
 * control: two spinners and an autocomplete box choose which products the list shows. The chosen
 * products live in the static lists TaskProductAdapter.selectedProducts and
 * selectedProductsForBarCode, which outlive any single dialog. Submitting writes a
 * StoreTaskAnswers record through storeTaskAnswerModel and reveals the matching done icon. Close,
 * the back key and submit all clear the shared lists, so the next dialog starts from an empty or
 * stored selection.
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
import com.ixnorex.georep.adapter.TaskProductAdapter;
import com.ixnorex.georep.adapter.TaskProductSelectedItemsAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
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
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The activity is registered as a click listener, a MultiSelectionSpinner selection listener and a
 * NetworkStateReceiver listener.
 */
public class TaskActivity extends AppCompatActivity implements
                    View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener,
        NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Holds the most recent product dialog; every call to productTypeTaskMethod replaces it, and
     * the listeners reach it through this field rather than a local.
     */
    Dialog productDialog;
    /**
     * Static, so it keeps pointing at the list view of the last dialog built; every filter path
     * below swaps its adapter.
     */
    public static ListView RecordList;
    AutoCompleteTextView SearchProduct;
    /**
     * Done markers whose view ids equal task question ids; submit makes every marker with the
     * answered question's id visible.
     */
    public ArrayList<ImageView> productDoneArray = new ArrayList<>();
    /**
     * Always the list that RecordList is currently showing, because each filter path assigns it
     * and then builds the adapter from it.
     */
    ArrayList<Product> productlist = new ArrayList<>();
    TaskProductAdapter recordProductAdapter;
    int id = 0;
    /**
     * Rebuilt on each submit, so one answer object never carries values over from an earlier
     * question.
     */
    StoreTaskAnswers storeTaskAnswers;
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * Written into every answer saved on submit, so it must hold the current task's id before the
     * dialog is used.
     */
    int task_id;
    /**
     * Builds and shows the product-picking dialog for one task question and wires its controls.
     * The picked products are joined by commas and saved against task_id and taskQuestionId.
     * Filtering uses "Type" and "Brand" placeholder rows as "no filter" markers. The selection is
     * read from and cleared in TaskProductAdapter's static lists, so only one such dialog should
     * be open at a time.
     */
    private void productTypeTaskMethod(final int taskQuestionId) {
        // Product names fed to the search box's suggestion dropdown, filled once when the dialog
        // is built.
        final ArrayList<String> autoCompleteproducts = new ArrayList<String>();
        final ProductModel productModel=new ProductModel(getApplicationContext());
        final Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        final Typeface fr = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        productDialog = new Dialog(TaskActivity.this);
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside cannot dismiss the dialog, so it closes only through the close label,
        // the back key or submit, and each of those clears the shared selection.
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setContentView(R.layout.layout_dialog_product_task);
        // The dialog has two panels that are swapped by visibility: this one holds the filters and
        // product list, the other shows the current selection.
        final LinearLayout ll_id_main = (LinearLayout)productDialog.findViewById(R.id.ll_id_main_layout);
        final LinearLayout ll_id_selected_list = (LinearLayout)productDialog.findViewById(R.id.ll_id_list_layout);

        TextView txt_heder = (TextView) productDialog.findViewById(R.id.tv_id_header);
        TextView txt_close = (TextView) productDialog.findViewById(R.id.close);
        txt_heder.setTypeface(tf);
        txt_close.setTypeface(tf);
        Button btnScanBarcode = (Button) productDialog.findViewById(R.id.scan_barcode);
        btnScanBarcode.setTypeface(tf);
        btnScanBarcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Delegates to the activity's own barcode handling; the dialog stays open
                // meanwhile.
                scanBarcode();

            }
        });
        Button btn_id_view_selected = (Button) productDialog.findViewById(R.id.viewSale);
        Button btn_id_submit = (Button) productDialog.findViewById(R.id.btn_record_issue);



        btn_id_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A fresh answer object per submit ties the joined names to this task and
                // question.
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);

                // comma-separated names of the selected products
                String selectedProducts = "";
                // Builds the answer by appending each name with a comma only after the first, e.g.
                // "Milk", "Tea", "Rice" gives "Milk,Tea,Rice"; an empty selection saves an empty
                // answer.
                Iterator<Product> iter = TaskProductAdapter.selectedProducts.iterator();
                while (iter.hasNext()) {
                    Product product = iter.next();
                    String product_s = product.getName();
                    if(selectedProducts.equals("")) {
                        selectedProducts = product_s;
                    }else {
                        selectedProducts = selectedProducts + "," + product_s;
                    }
                }


                storeTaskAnswers.setTaskAnswer(selectedProducts);
                // Uses the activity's storeTaskAnswerModel field, which must already hold a model
                // when submit is tapped.
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);


                productDialog.dismiss();
                // Scans all done markers instead of stopping at the first, so several icons
                // sharing the question id are all shown.
                for(int i=0;i<productDoneArray.size();i++)
                {
                    if(taskQuestionId==productDoneArray.get(i).getId())
                    {
                        productDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }
                // Both shared lists are cleared only after the answer string is built, since the
                // loop above reads selectedProducts.
                TaskProductAdapter.selectedProducts.clear();
                TaskProductAdapter.selectedProductsForBarCode.clear();


            }
        });

            // Runs once while the dialog is built: with no in-memory selection, a non-empty stored
            // list for this question becomes the selection. selectedProductsForBarCode gets its
            // own copy, so changes to one list don't alter the other.
            if (TaskProductAdapter.selectedProducts.size() == 0) {
                ArrayList<Product> prdouctList = getStoredProductsList(taskQuestionId);
                if (prdouctList.size() > 0) {
                    TaskProductAdapter.selectedProducts = prdouctList;
                    TaskProductAdapter.selectedProductsForBarCode = new ArrayList<> (prdouctList);
                }
            }
        btn_id_view_selected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Repeats the restore step in case the selection was emptied after the dialog
                // opened, so the summary panel still shows stored products.
                if (TaskProductAdapter.selectedProducts.size() == 0) {
                    ArrayList<Product> prdouctList = getStoredProductsList(taskQuestionId);
                    if (prdouctList.size() > 0) {
                        TaskProductAdapter.selectedProducts = prdouctList;
                        TaskProductAdapter.selectedProductsForBarCode = new ArrayList<> (prdouctList);
                    }
                }
                ListView products = (ListView) productDialog.findViewById(R.id.lv_id_products);
                // The summary adapter is handed the shared list itself, so it shows exactly what
                // submit would save.
                TaskProductSelectedItemsAdapter taskProductSelectedItemsAdapter = new TaskProductSelectedItemsAdapter(TaskActivity.this, TaskProductAdapter.selectedProducts);
                products.setAdapter(taskProductSelectedItemsAdapter);

                // Switches to the summary panel; the back arrow and tv_close switch back without
                // touching the selection.
                ll_id_selected_list.setVisibility(View.VISIBLE);
                ll_id_main.setVisibility(View.GONE);
            }
        });
        productDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
                // Back discards the picks just like the close label; returning true consumes the
                // key so the activity does not also handle it.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // Only selectedProducts is null-checked; selectedProductsForBarCode is
                    // expected to exist whenever it does.
                    if(TaskProductAdapter.selectedProducts!=null) {
                        TaskProductAdapter.selectedProducts.clear();
                        TaskProductAdapter.selectedProductsForBarCode.clear();
                    }
                    productDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        txt_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(TaskProductAdapter.selectedProducts!=null) {
                    TaskProductAdapter.selectedProducts.clear();
                    TaskProductAdapter.selectedProductsForBarCode.clear();
                }
                productDialog.dismiss();
            }
        });
        Spinner catgory = (Spinner) productDialog.findViewById(R.id.catagorySpin);
        Spinner brand = (Spinner) productDialog.findViewById(R.id.brandSpin);
        final ProductTypeModel productTypeModel =new ProductTypeModel(getApplicationContext());
        final BrandTypeModel brandTypeModel =new BrandTypeModel(getApplicationContext());
        final ProductBrandTypes productBrandTypes =new ProductBrandTypes ();
        // Stored in the static field so the filter and search listeners, and any other holder of
        // RecordList, act on this dialog's list.
        RecordList = (ListView) productDialog.findViewById(R.id.recordList);
        SearchProduct = (AutoCompleteTextView) productDialog.findViewById(R.id.searchProduct);


        SearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search text undoes a search pick by reloading every product;
                // non-empty text changes do not filter the list.
                if(s.toString().length()==0)
                {
                    productlist = productModel.getAllProducts();
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                }


            }
        });


        // Initial content of the list: all products, before any spinner or search narrows it.
        productlist = productModel.getAllProducts();
        // With no products at all, a one-button alert tells the user; the dialog itself still
        // opens with an empty list.
        if(productlist.size()==0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Products To Display")
                    .setCancelable(false)
                    .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            // The button exists only after show(), so its colour is set after the alert is
            // displayed.
            android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
        for(int i=0;i<productlist.size();i++)
        {
            autoCompleteproducts.add(productlist.get(i).getName());
            Log.e("names..",productlist.get(i).getName());
        }
        ArrayAdapter adapter = new ArrayAdapter(this,R.layout.search_product_lv_layout,R.id.product,autoCompleteproducts);
        SearchProduct.setAdapter(adapter);
        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Re-queries by the text now in the box, i.e. the picked suggestion, and rebuilds
                // the list from that result.
                productlist = productModel.getProductFromProductname(SearchProduct.getText().toString());
                recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                RecordList.setAdapter(recordProductAdapter);
            }
        });





       productTypeModel.getAllProductsTypes();
        // Placeholder row at spinner index 0 with id "0"; while it is selected the category
        // imposes no filter.
        final ProductType prdouctTypeClass=new ProductType();
        prdouctTypeClass.setProduct_type("Type");
        prdouctTypeClass.setProduct_type_id("0");
        final ArrayList<ProductType> finalProductTypeArray = productTypeModel.getAllProductsTypes();
        // Inserting at index 0 shifts every real type by one, so spinner position n maps to
        // finalProductTypeArray.get(n).
        finalProductTypeArray.add(0,prdouctTypeClass);

        Log.e("typearray..",""+finalProductTypeArray);

        catgory.setAdapter(new ProductTypeAdapter(this, finalProductTypeArray));

        // Seeds the shared filter state with both placeholders, so the first spinner callback sees
        // "no filter" for the other spinner.
        productBrandTypes.setProduct_type("Type");




        brandTypeModel.getAllBrandsTypes();
        // Placeholder row at index 0 of the brand spinner, meaning no brand filter.
        final BrandType brandTypeClass=new BrandType();
        brandTypeClass.setBrand_type("Brand");
       final ArrayList<BrandType> finalBrandTypeArray = brandTypeModel.getAllBrandsTypes();
       finalBrandTypeArray.add(0,brandTypeClass);
        brand.setAdapter(new BrandTypeAdapter(this, finalBrandTypeArray));
        // productBrandTypes holds both spinners' current choices; each spinner updates its own
        // half and reads the other's.
        productBrandTypes.setBrand_type("Brand");




        // Shows all products until a spinner or a search choice replaces the adapter.
        TaskProductAdapter taskProductAdapter = new TaskProductAdapter(this, productlist);
        RecordList.setAdapter(taskProductAdapter);
        RecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String name = productlist.get(i).getName();
            }
        });






        // Spinners normally report their initial selection once laid out, which with both
        // placeholders reloads all products. Afterwards each change combines the new type with the
        // stored brand.
        catgory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                if(finalProductTypeArray!=null) {
                    finalProductTypeArray.get(0);
                }
                // Position indexes the placeholder-prefixed array, e.g. position 0 yields "Type"
                // and position 2 the second real type.
                String  selected_product_type = finalProductTypeArray.get(position).getProduct_type();
                productBrandTypes.setProduct_type(selected_product_type);
                String selected_brand_type=productBrandTypes.getBrand_type();


                // Both placeholders selected: no filter, so every product is listed.
                if(selected_product_type.equals("Type") && selected_brand_type.equals("Brand") ) {

                    productlist = productModel.getAllProducts();
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    // Every filter result is checked for emptiness and, when empty, an alert is
                    // shown on top of the now-empty list.
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                    else if(selected_product_type.equals("Type") && selected_brand_type!="Brand"){
                    productlist =productModel.getProductFromBrandType(selected_brand_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {


                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                    else if(selected_product_type!="Type" && selected_brand_type.equals("Brand")){

                    productlist = productModel.getProductFromProductType(selected_product_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                    else if(selected_product_type!="Type" && selected_brand_type!="Brand"){
                    productlist =  productModel.getProductFromProductBrandType(selected_product_type,selected_brand_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });













        // Mirror of the category listener: the brand changes, the stored type is read back, and
        // the same four cases decide which query fills the list.
        brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position maps straight into the placeholder-prefixed brand array, with 0 meaning
                // the "Brand" placeholder.
                String selected_brand_type = finalBrandTypeArray.get(position).getBrand_type();
                productBrandTypes.setBrand_type(selected_brand_type);
                String  selected_product_type=productBrandTypes.getProduct_type();
                // Both placeholders: the list returns to every product.
                if(selected_product_type.equals("Type") && selected_brand_type.equals("Brand") ) {

                    productlist = productModel.getAllProducts();
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                else if(selected_product_type.equals("Type") && selected_brand_type!="Brand"){
                    productlist  =productModel.getProductFromBrandType(selected_brand_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                else if(selected_product_type!="Type" && selected_brand_type.equals("Brand")){

                    productlist = productModel.getProductFromProductType(selected_product_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
                else if(selected_product_type!="Type" && selected_brand_type!="Brand"){
                    productlist = productModel.getProductFromProductBrandType(selected_product_type,selected_brand_type);
                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        android.widget.Button qButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        qButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Controls of the summary panel; both just return to the main panel and keep the
        // selection.
        final ImageView back = (ImageView) productDialog.findViewById(R.id.id_issue_back);
        TextView tv_id_um_header = (TextView) productDialog.findViewById(R.id.tv_id_issue_header);
        TextView tv_id_um_close = (TextView) productDialog.findViewById(R.id.tv_close);
        tv_id_um_header.setTypeface(tf);
        tv_id_um_close.setTypeface(tf);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ll_id_selected_list.setVisibility(View.GONE);
                ll_id_main.setVisibility(View.VISIBLE);

            }
        });

        tv_id_um_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ll_id_selected_list.setVisibility(View.GONE);
                ll_id_main.setVisibility(View.VISIBLE);

            }
        });

        // dialog height: 85% of the screen height
        WindowManager.LayoutParams lp = productDialog.getWindow().getAttributes();
        // Takes 85% of the screen height and truncates toward zero, e.g. 1920 px gives 1632 and
        // 1280 px gives 1088; the width is left as the layout sets it.
        lp.height = (int)(CommonFunctions.getDeviceMetrics(this).heightPixels * 0.85);
        // Shown last, after every listener and adapter is attached, so no control is live before
        // it is wired.
        productDialog.show();






    }

}
