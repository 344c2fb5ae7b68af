/*
 * Pairs a competitor asset id with its value, both package-private Strings that stay null until
 * set; the id field and its accessors are spelled competitro.
 */
package com.ixnorex.georep.DataObject;

public class CompetitorAssetType {

    String competitro_assetid;
    String competitor_asset;

    public String getCompetitro_assetid() {
        return competitro_assetid;
    }

    public void setCompetitro_assetid(String competitro_assetid) {
        this.competitro_assetid = competitro_assetid;
    }

    public String getCompetitor_asset() {
        return competitor_asset;
    }

    public void setCompetitor_asset(String competitor_asset) {
        this.competitor_asset = competitor_asset;
    }
}
