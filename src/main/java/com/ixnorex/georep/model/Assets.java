/*
 * Mutable holder for one asset's details, all kept as strings, with a plain getter and setter for
 * each of its eighteen fields and no validation, conversion or defaults.
 */
package com.ixnorex.georep.model;

public class Assets {
	/**
	 * Fields are package-private, so other classes in this package can read or write them directly
	 * and bypass the accessors.
	 */
	String assetId;
	String locationId;
	String assetCountId;
	String assetType;
	/**
	 * removedStatus and delete_status are separate fields, and setting one does not touch the
	 * other.
	 */
	String removedStatus;
	String delete_status;
	String barcode;
	String serialNumber;
	/**
	 * age and lastCount are stored as strings, so callers must parse them if they need numbers.
	 */
	String age;
	String scan_code;
	String details;
	String moveLocation;
	String nextService;
	String lastCount;
	String stream;
	String description;
	String asset_image;
	String asset_code;

	/**
	 * Each getter returns null until its matching setter runs, and the setters accept null.
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStream() {
		return stream;
	}

	public void setStream(String stream) {
		this.stream = stream;
	}

	public String getLastCount() {
		return lastCount;
	}

	public void setLastCount(String lastCount) {
		this.lastCount = lastCount;
	}

	public String getNextService() {
		return nextService;
	}

	public void setNextService(String nextService) {
		this.nextService = nextService;
	}

	public String getMoveLocation() {
		return moveLocation;
	}

	public void setMoveLocation(String moveLocation) {
		this.moveLocation = moveLocation;
	}

	/**
	 * assetId is not checked for uniqueness or format here.
	 */
	public String getAssetId() {
		return assetId;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public String getAssetType() {
		return assetType;
	}
	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getLocationId() {
		return locationId;
	}
	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}
	public String getAssetCountId() {
		return assetCountId;
	}
	public void setAssetCountId(String assetCountId) {
		this.assetCountId = assetCountId;
	}
	public String getDelete_status() {
		return delete_status;
	}
	public void setDelete_status(String delete_status) {
		this.delete_status = delete_status;
	}
	public String getRemovedStatus() {
		return removedStatus;
	}
	public void setRemovedStatus(String removedStatus) {
		this.removedStatus = removedStatus;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public String getScan_code() {
		return scan_code;
	}
	public void setScan_code(String scan_code) {
		this.scan_code = scan_code;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}

	/**
	 * asset_image is held as a plain string; this class does not load or check it.
	 */
	public String getAsset_image() {
		return asset_image;
	}

	public void setAsset_image(String asset_image) {
		this.asset_image = asset_image;
	}

	public String getAsset_code() {
		return asset_code;
	}

	public void setAsset_code(String asset_code) {
		this.asset_code = asset_code;
	}
}
