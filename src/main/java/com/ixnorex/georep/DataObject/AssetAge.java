/*
 * Pairs an asset age value with its id; both are package-private Strings that stay null until
 * their setters run.
 */
package com.ixnorex.georep.DataObject;

public class AssetAge {
    String assetAge;
    String asset_age_id;

    public String getAssetAge() {
        return assetAge;
    }

    public void setAssetAge(String assetAge) {
        this.assetAge = assetAge;
    }

    public String getAsset_age_id() {
        return asset_age_id;
    }

    public void setAsset_age_id(String asset_age_id) {
        this.asset_age_id = asset_age_id;
    }
}
