/*
 * A full-screen camera scanner looks up a scanned code in the product list and sends the matching
 * index back to the screen that opened it. The caller names itself in the
 * Constants.BARCODE_CALL_FROM extra, and onCreate loads all products only for the task and
 * stock-take callers. handleResult searches by SKU code. On a match it writes the index to
 * TaskActivity.barcodeIndex or StockTakeActivity.barcodeIndex and goes back; on a miss it offers a
 * re-scan or a return. The camera runs only between onResume and onPause.
 */
package com.ixnorex.georep;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.google.zxing.Result;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanBarCodeActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler { // implement our ZXingScannerView.ResultHandler


    ZXingScannerView scannerView;
    TextView textView;
    ProductModel productModel;
    /**
     * Starts empty and is replaced by every stored product only for the two known callers; for any
     * other caller each lookup returns -1.
     */
    ArrayList<Product> productlist = new ArrayList<>();
    /**
     * Callers must pass BARCODE_CALL_FROM, because onCreate and handleResult call equals on this
     * value.
     */
    String fromActivity;


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        scannerView = new ZXingScannerView(this);
        // From API 19 the status bar is made translucent so the camera preview can fill the
        // screen.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(scannerView);
        getBundleData();
        textView = new TextView(this);

        // Both callers load the same full product list; only the destination of the result index
        // differs.
        if (fromActivity.equals(Constants.FROM_TASK)){
            productModel = new ProductModel(getApplicationContext());
            productlist = productModel.getAllProducts();
        }

        if (fromActivity.equals(Constants.FROM_STOCK_TAKE)){
            productModel = new ProductModel(getApplicationContext());
            productlist = productModel.getAllProducts();
        }

    }

    private void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromActivity = extras.getString(Constants.BARCODE_CALL_FROM);
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        // For a ZXing Result, toString gives the decoded text, which is what gets compared with
        // each SKU code.
        String result = rawResult.toString();
        int index =0;

        if (fromActivity.equals(Constants.FROM_TASK)){
            // The check keeps get(0) from throwing when no products are stored.
            if (!productlist.isEmpty()) {
                Log.d("ScanBarCodeActivity", "handleResult: "+ productlist.get(0).getProduct_sku_code());
            }
             index = getItemPosition(rawResult.toString());
            if(index == -1){
                showDialog();
            }
            else{
                // The index goes back through a static field rather than an Intent result, and
                // leaving the activity then returns to the caller.
                TaskActivity.barcodeIndex = index;
                onBackPressed();
            }
        }

        if (fromActivity.equals(Constants.FROM_STOCK_TAKE)){
             index = getItemPosition(rawResult.toString());
            if(index == -1){
                showDialog();
            }
            else{
                StockTakeActivity.barcodeIndex = index;
                onBackPressed();
            }
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here releases the camera whenever the activity leaves the foreground.
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is attached before the camera starts, so the first decoded code reaches
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    /**
     * The dialog cannot be dismissed without a choice. Re-Scan calls resumeCameraPreview, which
     * the scanner needs before it delivers another result, while Back leaves without writing an
     * index.
     */
    private void showDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        builder.setMessage("No product found with this Barcode.")
                .setCancelable(false)
                .setPositiveButton("Re-Scan", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        scannerView.resumeCameraPreview(ScanBarCodeActivity.this);
                    }
                })
                .setNegativeButton("Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onBackPressed();
                    }
                });
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
        (alert.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE)).setTextColor(getResources().getColor(R.color.dialog_button_color));
        (alert.getButton(android.support.v7.app.AlertDialog.BUTTON_NEGATIVE)).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Linear search that returns the first product whose SKU equals the barcode exactly; for SKUs
     * ["A1", "B2"], a scan of "B2" gives 1 and "b2" gives -1.
     */
    private int getItemPosition(String barcode){
        for (int i = 0; i < productlist.size(); i++){
            if (productlist.get(i).getProduct_sku_code().equals(barcode)) return i;
        }
        return -1; //no match
    }
}
