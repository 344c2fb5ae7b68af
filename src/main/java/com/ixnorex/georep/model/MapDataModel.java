/*
 * Holds one location's attributes in public mutable fields with no methods, so callers read and
 * write them directly. Coordinates and codes are Strings that default to null; only the two id
 * fields are ints, which default to 0.
 */
package com.ixnorex.georep.model;

/**
 * The <code>MapDataModel.java</code> Class contains data regarding Location Attributes 
 */
public class MapDataModel  {
	  /**
	   * There are two coordinate pairs, Lat/Lan and latitude/langitude, and nothing in this class
	   * keeps them in step.
	   */
	  public   String location_code,location_name,street_address,city,state,country,trader_id_number, type,
	 onf_trader,pwf_trader,competitor_device,trader_gender,trader_ethnicity,trader_nationality,trader_language_home
	 ,trader_language_preferred,trader_name,trader_whatsapp_number,contact_method_preferred,trader_cell_number,trader_email,trader_alternate_number
	 ,supplier,device_type,gaming_allowed,social_media,price_list,assistant_name,assistant_language,assistant_contact_number,assistant_nationality
	 ,type_of_id,type_of_id_number,asylum_permit_number,pwf_account_number,last_activity,group,group_split,custom_field,custom_field1,custom_field2,delete_status,region,Lat,Lan,
	 pincode,MSISDN,IMEI,latitude,langitude,location_image,unique_code;
	 public int location_id,add_location_id;
	
}
