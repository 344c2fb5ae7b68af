// Stand-in for the Google Maps SDK, which needs Google Play services on a device and can't run
// here: keeps what the app gives it so the app's map code runs; draws a plain placeholder.
// A plain View for XML layouts. getMapAsync posts onMapReady to the main looper, as the real map
// answers later on the main thread; after onDestroy no callback is delivered. onDraw fills the
// view with one colour, writes "Map" and puts a dot at each marker around the camera target.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends View {

    private final GoogleMap map = new GoogleMap(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * context.getResources().getDisplayMetrics().density);
        dotPaint.setColor(Color.RED);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onLowMemory() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.rgb(0xE5, 0xE3, 0xDF));
        canvas.drawText("Map", w / 2f, h / 2f, textPaint);

        float density = getResources().getDisplayMetrics().density;
        double worldSize = 256 * density * Math.pow(2, map.getCameraZoom());
        LatLng target = map.getCameraTarget();
        double cx = x(target, worldSize);
        double cy = y(target, worldSize);
        float radius = 5 * density;
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float px = (float) (w / 2.0 + x(marker.getPosition(), worldSize) - cx);
            float py = (float) (h / 2.0 + y(marker.getPosition(), worldSize) - cy);
            canvas.drawCircle(px, py, radius, dotPaint);
        }
    }

    // Web Mercator: the world is a square worldSize pixels wide.
    private static double x(LatLng p, double worldSize) {
        return (p.longitude + 180) / 360 * worldSize;
    }

    private static double y(LatLng p, double worldSize) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
