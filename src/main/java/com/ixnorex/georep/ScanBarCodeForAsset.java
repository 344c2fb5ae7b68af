/*
 * A full-screen camera scanner returns the scanned text to the activity that started it for a
 * result. handleResult passes the code to getItemPosition and, on any index other than -1, sets
 * RESULT_OK with the code in the "barcode" extra and goes back. Because getItemPosition returns 0
 * for every code, each scan is returned. The camera runs only between onResume and onPause.
 */
package com.ixnorex.georep;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanBarCodeForAsset extends AppCompatActivity implements ZXingScannerView.ResultHandler { // implement our ZXingScannerView.ResultHandler


    ZXingScannerView scannerView;
    TextView textView;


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

        textView = new TextView(this);

    }


    @Override
    public void handleResult(Result rawResult) {
        String barcode = rawResult.toString();
        int index =0;


            index = getItemPosition(rawResult.toString());
            if(index == -1){
                showDialog();
            }
            else{
                // The caller reads the scanned text from the "barcode" extra when this activity
                // finishes with RESULT_OK.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("barcode",barcode);
                setResult(RESULT_OK,returnIntent);
                onBackPressed();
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

    private void showDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        builder.setMessage("No Asset found with this Barcode.")
                .setCancelable(false)
                .setPositiveButton("Re-Scan", new DialogInterface.OnClickListener() {
                    // resumeCameraPreview lets the scanner deliver another result after the
                    // previous one.
                    public void onClick(DialogInterface dialog, int id) {
                        scannerView.resumeCameraPreview(ScanBarCodeForAsset.this);
                    }
                })
                .setNegativeButton("Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // RESULT_CANCELED is set before leaving, so the caller gets a cancel with
                        // no barcode extra.
                        setResult(RESULT_CANCELED);
                        onBackPressed();
                    }
                });
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
        (alert.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE)).setTextColor(getResources().getColor(R.color.dialog_button_color));
        (alert.getButton(android.support.v7.app.AlertDialog.BUTTON_NEGATIVE)).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Returns 0 for any input, so handleResult always takes the path that returns the code.
     */
    private int getItemPosition(String barcode) {
        return 0;
    }


}
