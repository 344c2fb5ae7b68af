// Stand-in for the Google Maps SDK, which needs Google Play services on a device and can't run
// here: keeps what the app gives it so the app's map code runs; draws a plain placeholder.
package com.google.android.gms.maps.model;

public class Circle {

    private final LatLng center;
    private final double radius;
    private final int strokeColor;
    private final float strokeWidth;

    public Circle(CircleOptions options) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
