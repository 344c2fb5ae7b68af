/*
 * Adapts a MapDataObject to the map clustering library's ClusterItem so it can be shown as a
 * clustered marker. The position is supplied separately, while the object's location name serves
 * as both title and snippet, and the original object stays reachable for click handling.
 */
package com.ixnorex.georep.components;

import com.ixnorex.georep.model.MapDataObject;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MapMarker implements ClusterItem {

    private LatLng latLng;
    private String locationName;
    private MapDataObject mapDataObject;

    public MapMarker(MapDataObject mapDataObject,LatLng latLng) {
        this.locationName = mapDataObject.getLocation_name();
        this.latLng = latLng;
        this.mapDataObject=mapDataObject;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }

    @Override
    public String getTitle() {
        return locationName;
    }

    @Override
    public String getSnippet() {
        // The snippet repeats the title, so an info window shows the location name twice.
        return locationName;
    }

    public MapDataObject getMapDataObject() {
        return mapDataObject;
    }
}
