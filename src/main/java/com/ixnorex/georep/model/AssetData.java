/*
 * Carries a list of asset description strings in one package-private field, with no methods.
 */
package com.ixnorex.georep.model;

import java.util.ArrayList;

public class AssetData {
	ArrayList<String> assetDescription;
}
