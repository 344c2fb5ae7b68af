/*
 * Plain mutable holder for one map location: address, coordinates, grouping, pricing and custom
 * fields, plus owner, trader, assistant and device details. Every getter and setter reads or
 * writes its field directly, with no checks or conversion, so any value, null included, is
 * accepted. MapOfflineLocationsDbModel builds these objects in its two location_type-filtered
 * readers. Those readers fill only the address, coordinate, custom, group, price list, count and
 * allLocations fields from stored columns, and every other field keeps its default until a caller
 * sets it.
 */
package com.ixnorex.georep.model;

/**
 * Fields are package-private and no constructor is declared. A new object therefore starts with
 * every String null except cart_location_type and price_list, which start as empty strings, and
 * with every int at 0.
 */
public class MapDataObject {

    /**
     * The database readers store the row's location_type column here. After a load it holds the
     * literal 'all_locations' or 'fifty_locations', matching the query that produced the object.
     */
    String allLocations;
    /**
     * Kept apart from allLocations. getFiftyRadiusLocationsStringBased writes its type text into
     * allLocations, so the objects it returns leave this field null.
     */
    String fiftyradiuslocations;
    /**
     * Parsed from the total_count column text with Integer.parseInt. A NULL there makes the reader
     * throw before the object is added, so every loaded object holds a number.
     */
    int count;
    /**
     * Loaded from the group_split_in_location column, cursor index 14.
     */
    String group_split;
    /**
     * Starts as an empty string rather than null, and neither database reader sets it, so
     * getCart_location_type returns "" until a caller assigns something else.
     */
    String cart_location_type = "";
    /**
     * Starts as an empty string, but the readers overwrite it with column 15. The cursor gives
     * null for a SQL NULL, so after a load this can be null.
     */
    String price_list = "";
    String location_image;
    String pincode;
    /**
     * Integer key parsed from column 0. The table has no primary key, so several loaded objects
     * may share one id.
     */
    int location_id;
    String location_name;
    String street_address;
    String city;
    String country;
    /**
     * Kept as text exactly as stored. Callers parse it to a number themselves and must handle null
     * or malformed values.
     */
    String latitude;
    /**
     * Capitalised, unlike the other fields, and filled from column 7 by the readers like latitude
     * is from column 6.
     */
    String Longitude;
    String state;
    /**
     * The three custom fields map to columns in index order: custom_field from 10, custom_field1
     * from 11, custom_field2 from 12.
     */
    String custom_field2;
    String custom_field1;
    String custom_field;
    /**
     * location_code, unique_code, user and the contact fields below have no matching column in the
     * offline table, so a loaded object leaves them null.
     */
    String location_code;
    String unique_code;
    String user;
    String contact_number;
    String contact_email;
    /**
     * The readers stop at column 17, so the region column (19) is never read into this object and
     * region stays null after a load.
     */
    String region;
    String contact_person;
    /**
     * Loaded from the group_in_location column, index 13.
     */
    String group;
    /**
     * location_group (column 18) and location_type are likewise not set by the readers. The type
     * text goes into allLocations instead.
     */
    String location_group;
    String location_type;
    /**
     * From delivery_instructions to the end, every field is left at its default by the database
     * readers. A loaded object returns null for each of these Strings and 0 for scheduleId until a
     * caller sets them.
     */
    String delivery_instructions;
    String payment_terms;
    String balance_outstanding;
    String comments;
    String owner_name;
    String owner_cell;
    String owner_email;
    String vat_number;
    String license_number;
    String vat_image;
    String license_image;
    int scheduleId;
    String onf_trader;
    String last_activity;
    String device_type;
    String trader_name;
    String trader_id_number;
    String trader_cell_number;
    String trader_alternate_number;
    String trader_gender;
    String trader_ethnicity;
    String trader_nationality;
    String trader_language_home;
    String trader_language_preferred;
    String contact_method_preferred;
    String social_media;
    String assistant_name;
    String assistant_contact_number;
    String pwf_trader;
    String pwf_account_number;
    String gaming_allowed;
    String assistant_nationality;
    String assistant_language;
    String MSISDN;
    String IMEI;
    String asylum_permit_number;
    String trader_email;
    String trader_whatsapp_number;
    String type_of_id;
    String type_of_id_number;
    String competitor_device;
    String supplier;



    /**
     * Returns the row's location_type text, not a list of locations. For example, it returns
     * 'all_locations' for objects from getAllLocationsStringBased.
     */
    public String getAllLocations() {
        return allLocations;
    }

    public void setAllLocations(String allLocations) {
        this.allLocations = allLocations;
    }

    public String getFiftyradiuslocations() {
        return fiftyradiuslocations;
    }

    public void setFiftyradiuslocations(String fiftyradiuslocations) {
        this.fiftyradiuslocations = fiftyradiuslocations;
    }

    /**
     * Returns 0 both for a stored count of zero and for an object never loaded, so callers cannot
     * tell the two apart from this value alone.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCart_location_type() {
        return cart_location_type;
    }

    public void setCart_location_type(String cart_location_type) {
        this.cart_location_type = cart_location_type;
    }

    public String getLocation_image() {
        return location_image;
    }

    public void setLocation_image(String location_image) {
        this.location_image = location_image;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getStreet_address() {
        return street_address;
    }

    public void setStreet_address(String street_address) {
        this.street_address = street_address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns the raw stored text. A row holding "-26.2" yields "-26.2", which a caller would
     * convert with Double.parseDouble.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    /**
     * No this. prefix is needed here, because the parameter is lowercase and the field is
     * Longitude. Renaming the parameter to match the field would turn this line into a
     * self-assignment.
     */
    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCustom_field2() {
        return custom_field2;
    }

    public void setCustom_field2(String custom_field2) {
        this.custom_field2 = custom_field2;
    }

    public String getCustom_field1() {
        return custom_field1;
    }

    public void setCustom_field1(String custom_field1) {
        this.custom_field1 = custom_field1;
    }

    public String getCustom_field() {
        return custom_field;
    }

    public void setCustom_field(String custom_field) {
        this.custom_field = custom_field;
    }

    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getGroup_split() {
        return group_split;
    }

    public void setGroup_split(String group_split) {
        this.group_split = group_split;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getLocation_group() {
        return location_group;
    }

    public void setLocation_group(String location_group) {
        this.location_group = location_group;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getDelivery_instructions() {
        return delivery_instructions;
    }

    public void setDelivery_instructions(String delivery_instructions) {
        this.delivery_instructions = delivery_instructions;
    }

    public String getPrice_list() {
        return price_list;
    }

    public void setPrice_list(String price_list) {
        this.price_list = price_list;
    }

    public String getPayment_terms() {
        return payment_terms;
    }

    public void setPayment_terms(String payment_terms) {
        this.payment_terms = payment_terms;
    }

    public String getBalance_outstanding() {
        return balance_outstanding;
    }

    public void setBalance_outstanding(String balance_outstanding) {
        this.balance_outstanding = balance_outstanding;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_cell() {
        return owner_cell;
    }

    public void setOwner_cell(String owner_cell) {
        this.owner_cell = owner_cell;
    }

    public String getOwner_email() {
        return owner_email;
    }

    public void setOwner_email(String owner_email) {
        this.owner_email = owner_email;
    }

    public String getVat_number() {
        return vat_number;
    }

    public void setVat_number(String vat_number) {
        this.vat_number = vat_number;
    }

    public String getLicense_number() {
        return license_number;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public String getVat_image() {
        return vat_image;
    }

    public void setVat_image(String vat_image) {
        this.vat_image = vat_image;
    }

    public String getLicense_image() {
        return license_image;
    }

    public void setLicense_image(String license_image) {
        this.license_image = license_image;
    }

    /**
     * Returns 0 when unset. 0 is also an int the setter accepts, so the value alone does not show
     * whether a schedule was assigned.
     */
    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getOnf_trader() {
        return onf_trader;
    }

    public void setOnf_trader(String onf_trader) {
        this.onf_trader = onf_trader;
    }

    public String getLast_activity() {
        return last_activity;
    }

    public void setLast_activity(String last_activity) {
        this.last_activity = last_activity;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getTrader_name() {
        return trader_name;
    }

    public void setTrader_name(String trader_name) {
        this.trader_name = trader_name;
    }

    public String getTrader_id_number() {
        return trader_id_number;
    }

    public void setTrader_id_number(String trader_id_number) {
        this.trader_id_number = trader_id_number;
    }

    public String getTrader_cell_number() {
        return trader_cell_number;
    }

    public void setTrader_cell_number(String trader_cell_number) {
        this.trader_cell_number = trader_cell_number;
    }

    public String getTrader_alternate_number() {
        return trader_alternate_number;
    }

    public void setTrader_alternate_number(String trader_alternate_number) {
        this.trader_alternate_number = trader_alternate_number;
    }

    public String getTrader_gender() {
        return trader_gender;
    }

    public void setTrader_gender(String trader_gender) {
        this.trader_gender = trader_gender;
    }

    public String getTrader_ethnicity() {
        return trader_ethnicity;
    }

    public void setTrader_ethnicity(String trader_ethnicity) {
        this.trader_ethnicity = trader_ethnicity;
    }

    public String getTrader_nationality() {
        return trader_nationality;
    }

    public void setTrader_nationality(String trader_nationality) {
        this.trader_nationality = trader_nationality;
    }

    public String getTrader_language_home() {
        return trader_language_home;
    }

    public void setTrader_language_home(String trader_language_home) {
        this.trader_language_home = trader_language_home;
    }

    public String getTrader_language_preferred() {
        return trader_language_preferred;
    }

    public void setTrader_language_preferred(String trader_language_preferred) {
        this.trader_language_preferred = trader_language_preferred;
    }

    public String getContact_method_preferred() {
        return contact_method_preferred;
    }

    public void setContact_method_preferred(String contact_method_preferred) {
        this.contact_method_preferred = contact_method_preferred;
    }

    public String getSocial_media() {
        return social_media;
    }

    public void setSocial_media(String social_media) {
        this.social_media = social_media;
    }

    public String getAssistant_name() {
        return assistant_name;
    }

    public void setAssistant_name(String assistant_name) {
        this.assistant_name = assistant_name;
    }

    public String getAssistant_contact_number() {
        return assistant_contact_number;
    }

    public void setAssistant_contact_number(String assistant_contact_number) {
        this.assistant_contact_number = assistant_contact_number;
    }

    public String getPwf_trader() {
        return pwf_trader;
    }

    public void setPwf_trader(String pwf_trader) {
        this.pwf_trader = pwf_trader;
    }

    public String getPwf_account_number() {
        return pwf_account_number;
    }

    public void setPwf_account_number(String pwf_account_number) {
        this.pwf_account_number = pwf_account_number;
    }

    public String getGaming_allowed() {
        return gaming_allowed;
    }

    public void setGaming_allowed(String gaming_allowed) {
        this.gaming_allowed = gaming_allowed;
    }

    public String getAssistant_nationality() {
        return assistant_nationality;
    }

    public void setAssistant_nationality(String assistant_nationality) {
        this.assistant_nationality = assistant_nationality;
    }

    public String getAssistant_language() {
        return assistant_language;
    }

    public void setAssistant_language(String assistant_language) {
        this.assistant_language = assistant_language;
    }

    public String getMSISDN() {
        return MSISDN;
    }

    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getAsylum_permit_number() {
        return asylum_permit_number;
    }

    public void setAsylum_permit_number(String asylum_permit_number) {
        this.asylum_permit_number = asylum_permit_number;
    }

    public String getTrader_email() {
        return trader_email;
    }

    public void setTrader_email(String trader_email) {
        this.trader_email = trader_email;
    }

    public String getTrader_whatsapp_number() {
        return trader_whatsapp_number;
    }

    public void setTrader_whatsapp_number(String trader_whatsapp_number) {
        this.trader_whatsapp_number = trader_whatsapp_number;
    }

    public String getType_of_id() {
        return type_of_id;
    }

    public void setType_of_id(String type_of_id) {
        this.type_of_id = type_of_id;
    }

    public String getType_of_id_number() {
        return type_of_id_number;
    }

    public void setType_of_id_number(String type_of_id_number) {
        this.type_of_id_number = type_of_id_number;
    }

    public String getCompetitor_device() {
        return competitor_device;
    }

    public void setCompetitor_device(String competitor_device) {
        this.competitor_device = competitor_device;
    }

    public String getSupplier() {
        return supplier;
    }

    /**
     * Like every setter here, stores the reference exactly as given, with no trimming or null
     * check.
     */
    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
