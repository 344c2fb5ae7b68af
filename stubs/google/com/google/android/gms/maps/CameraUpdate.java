// Stand-in for the Google Maps SDK, which needs Google Play services on a device and can't run
// here: keeps what the app gives it so the app's map code runs; draws a plain placeholder.
// A camera move: a new target (or null to keep the current one) and a new zoom (or NaN to keep it).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
