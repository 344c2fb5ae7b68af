/*
 * Groups a status string with one list of AdditionalDeviceModel and two lists of MapDataModel; all
 * four public fields start null.
 */
package com.ixnorex.georep.DataObject;

import com.ixnorex.georep.model.MapDataModel;

import java.util.ArrayList;

public class CartLocationsResponseObject {

    public String status;
    public ArrayList<AdditionalDeviceModel> additional_devices;
    public ArrayList<MapDataModel> checkinloc;
    public ArrayList<MapDataModel> add_locations;
}
