/*
 * Pairs an asset stream id with its value; both are package-private Strings, readable directly by
 * other classes in this package, and null until set.
 */
package com.ixnorex.georep.DataObject;

public class AssetStream {
    String asset_stream_id;
    String asset_stream;

    public String getAsset_stream_id() {
        return asset_stream_id;
    }

    public void setAsset_stream_id(String asset_stream_id) {
        this.asset_stream_id = asset_stream_id;
    }

    public String getAsset_stream() {
        return asset_stream;
    }

    public void setAsset_stream(String asset_stream) {
        this.asset_stream = asset_stream;
    }
}
