/*
 * Lets the user draw a signature and returns it as PNG data. onCreate places a SignaturePad in the
 * frame and wires two buttons: Clear wipes the pad and the message, while Save refuses an empty
 * pad and otherwise encodes the image once and finishes. Inside the pad, the current stroke lives
 * in a Path drawn live over the bitmap and is burned into the bitmap when the finger lifts;
 * resizing the view starts a fresh blank bitmap.
 */
package com.ixnorex.georep;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

/**
 * Signature screen for task and form questions (request code 2). Save returns RESULT_OK with
 * status "done", signature_image (Base64 of the PNG) and BitmapImage (the PNG bytes); the caller
 * knows the question from Singleton.signatureId.
 */
public class FormSignature extends AppCompatActivity {

    SignaturePad signaturePad;
    TextView signatureMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_signature);

        signatureMessage = (TextView) findViewById(R.id.signature_message);
        signaturePad = new SignaturePad(this);
        ((FrameLayout) findViewById(R.id.signature_pad_frame)).addView(signaturePad);

        ((Button) findViewById(R.id.signature_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signaturePad.clear();
                signatureMessage.setText("");
            }
        });

        ((Button) findViewById(R.id.signature_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single tap counts as signed, because ACTION_UP sets empty to false even with
                // no movement: down and up at (10,10) leaves a dot-sized stroke, and Save goes
                // ahead.
                if (signaturePad.isEmpty()) {
                    signatureMessage.setText("Please sign before saving");
                    return;
                }
                // The PNG is produced once, so both extras carry the same image; Base64.DEFAULT
                // wraps its output with line breaks.
                byte[] png = signaturePad.getPngBytes();
                Intent intent = new Intent();
                intent.putExtra("status", "done");
                intent.putExtra("signature_image", Base64.encodeToString(png, Base64.DEFAULT));
                intent.putExtra("BitmapImage", png);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Finger-drawn signature on a white bitmap; also used by CaptureSignature.
     */
    public static class SignaturePad extends View {

        /**
         * bitmap holds the finished strokes on white, and path holds only the stroke in progress.
         */
        Bitmap bitmap;
        Canvas bitmapCanvas;
        Path path = new Path();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The previous touch point, used as the curve's control point on the next move.
         */
        float lastX, lastY;
        boolean empty = true;

        public SignaturePad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(5f);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // createBitmap rejects a zero width or height, so a collapsed view keeps its old
            // bitmap; any real resize discards earlier strokes and resets empty.
            if (w > 0 && h > 0) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
                bitmapCanvas.drawColor(Color.WHITE);
                empty = true;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap != null) {
                // Finished strokes are drawn first, then the live stroke on top, so a stroke shows
                // while the finger is still down.
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Smooths the line by curving to the midpoint of the previous and current
                    // points, with the previous point as control: a move from (0,0) to (10,20)
                    // ends this segment at (5,10), and the next move continues from there.
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    empty = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // The stroke is completed to the lift point, painted into the bitmap, then
                    // reset so the next stroke starts a fresh path.
                    path.lineTo(x, y);
                    empty = false;
                    if (bitmapCanvas != null) {
                        bitmapCanvas.drawPath(path, paint);
                    }
                    path.reset();
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void clear() {
            path.reset();
            if (bitmapCanvas != null) {
                bitmapCanvas.drawColor(Color.WHITE);
            }
            empty = true;
            invalidate();
        }

        public Bitmap getBitmap() {
            if (bitmap == null) {
                // Before layout the size can be 0, so at least 1×1 is used to satisfy
                // createBitmap.
                bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
                bitmapCanvas.drawColor(Color.WHITE);
            }
            if (bitmapCanvas != null) {
                // An unfinished stroke is painted in as well, so the result matches what is on
                // screen.
                bitmapCanvas.drawPath(path, paint);
            }
            return bitmap;
        }

        public byte[] getPngBytes() {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the output.
            getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
            return stream.toByteArray();
        }
    }
}
