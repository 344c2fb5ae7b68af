/*
 * Lets the user photograph a scene, mark two regions on the photo and report one region's share as
 * a percentage. A button creates an empty MediaStore entry and hands its URI to the camera app.
 * onActivityResult resolves that URI to a file path, and fileDecode loads and rotates the bitmap,
 * shows it and unlocks the DrawLine overlay. The yellow and blue buttons then drive DrawLine's
 * first and second shapes, and Clear rebuilds the button state from DrawLine's pointer lists. Done
 * stores DrawLine's percentage in TaskActivity.percentage and goes back, so the steps only work in
 * that order.
 */
package com.ixnorex.georep;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnorex.georep.components.DrawLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LinearForwardShareActivity extends AppCompatActivity {

    ImageView linearForwardShareImageView;
    Button buttonTakePicture, buttonChooseYellow, buttonChooseBlue, buttonClear;
    public Button buttonDone;
    /**
     * Holds the decoded, rotated photo; it is recycled before each new capture and replaced by
     * fileDecode.
     */
    Bitmap takephotoBitmap;
    DrawLine drawLine;
    /**
     * cameraImageUri is the MediaStore entry for the pending capture; cameraImageUri1 receives it
     * only when the camera returns RESULT_OK for CAMERA_REQUEST.
     */
    Uri cameraImageUri, cameraImageUri1;
    public final static int CAMERA_REQUEST = 1;
    RelativeLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        setContentView(R.layout.activity_linear_forward_share);
        // The overlay is added to the draw area but made non-touchable, so no shape can be drawn
        // until fileDecode has shown a photo.
        drawLine = new DrawLine(LinearForwardShareActivity.this);
        linearLayout = (RelativeLayout) findViewById(R.id.rv_id_drawarea);
        linearLayout.addView(drawLine);
        drawLine.setTouchable(false);


        // set FONT Type
        Typeface boldFont = Typeface.createFromAsset(getAssets(),
                "OpenSans-Bold.ttf");
        Typeface lightFont = Typeface.createFromAsset(getAssets(),
                "OpenSans-Light.ttf");

        TextView textViewHeader = (TextView) findViewById(R.id.tv_id_header);
        TextView close = (TextView) findViewById(R.id.close);
        textViewHeader.setTypeface(boldFont);
        close.setTypeface(boldFont);

        linearForwardShareImageView = (ImageView) findViewById(R.id.iv_id_lfs_image);
        buttonTakePicture = (Button) findViewById(R.id.btn_take_photo);
        buttonTakePicture.setTypeface(boldFont);
        buttonChooseYellow = (Button) findViewById(R.id.btn_choose_yellow);
        buttonChooseBlue = (Button) findViewById(R.id.btn_choose_blue);
        buttonClear = (Button) findViewById(R.id.btn_clear_drawing);
        buttonDone = (Button) findViewById(R.id.btn_done);

        buttonTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "new-photo-name1.jpg");
                values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
                // Inserting a row first yields a content URI that the camera app writes the
                // full-size image to through EXTRA_OUTPUT; onActivityResult later reads this same
                // field.
                cameraImageUri = getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Frees the previous photo's pixel memory before the new capture replaces it.
                if (takephotoBitmap != null) {
                    takephotoBitmap.recycle();
                }

                Intent cameraInitIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                cameraInitIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        cameraImageUri);
                startActivityForResult(cameraInitIntent, CAMERA_REQUEST);
            }
        });

        buttonChooseYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fillYellowShape reports whether the first shape was accepted, and only then does
                // the screen advance to the blue step by swapping yellow for an enabled blue
                // button.
                if (drawLine.fillYellowShape()){
                    buttonChooseYellow.setVisibility(View.GONE);
                    buttonChooseBlue.setVisibility(View.VISIBLE);
                    buttonChooseBlue.setEnabled(true);
                }

            }
        });

        buttonChooseBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button visibility is left unchanged here; Done later checks isSecondShapeDone to
                // tell whether this step succeeded.
                drawLine.fillBluePart();

            }
        });

        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done checks the first shape, then the second, and only with both finished asks
                // DrawLine for the percentage. The value is stored as a string in the static
                // TaskActivity.percentage before returning to the previous screen.
                if(!drawLine.isFirstShapeDone){
                    Toast.makeText(LinearForwardShareActivity.this, "Please choose Category Section.", Toast.LENGTH_SHORT).show();
                }else if(!drawLine.isSecondShapeDone) {
                    Toast.makeText(LinearForwardShareActivity.this, "Please choose Product Section.", Toast.LENGTH_SHORT).show();
                }else {
                    int per = drawLine.calulatePercentage();
                    TaskActivity.percentage = String.valueOf(per);
                    LinearForwardShareActivity.this.onBackPressed();
                }
            }
        });

        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clearing, the buttons are rebuilt from what remains: with no first-shape
                // pointers the screen returns to the yellow step, and with first-shape pointers
                // but no second-shape ones it returns to the blue step. When both lists are still
                // non-empty, neither branch runs and the buttons keep their state.
                drawLine.clearSelection();
                if(drawLine.mActivePointers.size() == 0){
                buttonChooseYellow.setVisibility(View.VISIBLE);
                    buttonChooseBlue.setVisibility(View.GONE);
                    buttonChooseBlue.setEnabled(false);
                }else if (drawLine.mActivePointers.size() > 0 && drawLine.secondActivePointers.size() == 0){
                    buttonChooseYellow.setVisibility(View.GONE);
                    buttonChooseBlue.setVisibility(View.VISIBLE);
                    buttonChooseBlue.setEnabled(true);

                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearForwardShareActivity.this.onBackPressed();
            }
        });

    }

    /**
     * Shows the percentage in a dialog that cannot be cancelled; OK only dismisses it, while
     * CANCEL also leaves the screen.
     */
    private void showAlertDialog(int per){
        AlertDialog.Builder builder = new AlertDialog.Builder(LinearForwardShareActivity.this);
        builder.setMessage("Percentage of Products space is : \n" + per)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        LinearForwardShareActivity.this.onBackPressed();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // The button is fetched after show(), because AlertDialog creates its buttons only once
        // the dialog is shown.
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, so a cancelled capture or an unrelated request code leaves it
        // null and the decode block below is skipped.
        cameraImageUri1 = null;
        if (requestCode == CAMERA_REQUEST && resultCode != RESULT_OK && cameraImageUri != null) {
            getContentResolver().delete(cameraImageUri, null, null);
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {
                try {
                    cameraImageUri1 = cameraImageUri;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Not getting image from path",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
        if (cameraImageUri1 != null) {
            try {
                // The path is chosen in order of preference: first the MediaStore DATA column,
                // then the URI's own path. If both are null, the user gets a toast and
                // takephotoBitmap is set to null.
                String imagePath = cameraImageUri1.getPath();

                String realImagePath = getPath(cameraImageUri1);

                if (realImagePath != null) {
                    imagePath = realImagePath;
                } else if (imagePath != null) {
                    imagePath = cameraImageUri1.getPath();
                } else {
                    imagePath = null;
                    Toast.makeText(getApplicationContext(),
                            "Unknown path",
                            Toast.LENGTH_LONG).show();
                }

                if (imagePath != null) {
                    fileDecode(imagePath);
                } else {
                    takephotoBitmap = null;
                }

            } catch (Exception e) {
                // Any exception from resolving or decoding, including a missing DATA column in
                // getPath, ends here with a generic toast.
                Toast.makeText(getApplicationContext(),
                        "Internal error",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /* Get the real path from the URI */
    public String getPath(Uri contentUri) {
        // Queries the DATA column for the URI and reads it from the first row, returning null only
        // when no cursor comes back. managedQuery ties the cursor to the activity's lifecycle, so
        // it is not closed here.
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        }
        return res;
    }

    public void fileDecode(String imagePath) {

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this call reads only the image header into o and returns no
        // bitmap.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, o);

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution, so a 4000x3000 photo becomes a 4000x3000
        // bitmap, about 48 MB at the default 4 bytes per pixel.
        decodeOptions.inSampleSize = 1;
        try {
            takephotoBitmap = BitmapFactory.decodeFile(imagePath, decodeOptions);
            // rotateImage returns a new bitmap, so takephotoBitmap is reassigned to the rotated copy.
            if (takephotoBitmap != null) {
                Bitmap decodedBitmap = takephotoBitmap;
                takephotoBitmap = rotateImage(decodedBitmap, imagePath);
                if (decodedBitmap != takephotoBitmap) {
                    decodedBitmap.recycle();
                }
            }
        } catch (OutOfMemoryError e) {
            takephotoBitmap = null;
        }



        // convert the decoded bitmap in to stream
        if (takephotoBitmap != null) {
            BitmapFactory.Options photoOption = new BitmapFactory.Options();
            photoOption.inSampleSize = 2;
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteStream);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(takephotoBitmap);
            linearForwardShareImageView.setBackgroundDrawable(bitmapDrawable);
            drawLine.setTouchable(true);
            buttonClear.setEnabled(true);
            buttonTakePicture.setVisibility(View.GONE);
            buttonChooseYellow.setVisibility(View.VISIBLE);
            buttonChooseYellow.setEnabled(true);
        } else {
            String text = "null";
            Toast.makeText(this, "pic " + String.valueOf(text), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Reads the EXIF orientation tag from the file, builds a rotation matrix and returns a
     * transformed copy of the bitmap.
     */
    private Bitmap rotateImage(Bitmap bitmap, String path){

        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix = new Matrix();
        // Only the 90 and 180 tags are matched explicitly; every other value falls to the width
        // check. For example, a 4000x3000 image tagged ORIENTATION_ROTATE_90 comes back as
        // 3000x4000, and so does one tagged ORIENTATION_NORMAL.
        switch(orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;

            default:
                // landscape images without a known orientation are turned to portrait
                if(bitmap.getWidth() > bitmap.getHeight()){
                    matrix.setRotate(90);

                }

        }
        // Passing true for the filter flag enables bilinear filtering while the matrix is applied;
        // a 90-degree rotation swaps the output's width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }
}
