// Stand-in for the Google Maps SDK, which needs Google Play services on a device and can't run
// here: keeps what the app gives it so the app's map code runs; draws a plain placeholder.
// A marker is made by GoogleMap.addMarker; equality is identity, as the app keys maps by marker.
package com.google.android.gms.maps.model;

public class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
