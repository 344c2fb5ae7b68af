/*
 * Holds every detail of one location record, each with a getter and setter: name and address,
 * coordinates, contacts, region and grouping, pricing and payment terms, owner and tax details,
 * images as Strings, and custom fields. Every field except location_id is a String, so numbers
 * such as coordinates and balances arrive as text and must be parsed by callers. The fields are
 * package-private, so other classes in this package can reach them without the accessors.
 */
package com.ixnorex.georep.DataObject;

public class LocationsDataObject {
    /**
     * location_id is the only int and starts at 0, which is also what reads back when no id was
     * ever set.
     */
    int location_id;
    String location_name;
    String street_address;
    String city;
    String country;
    /**
     * latitude and the contact fields share one declaration. latitude is lower-case while the
     * longitude field is capitalised as Longitude; the accessors hide that difference.
     */
    String latitude,contact_number,contact_email;
    String Longitude;
    String state;
    String custom_field2;
    String custom_field1;
    String custom_field;
    String unique_code;
    /**
     * cart_location_type starts as an empty string rather than null, so getCart_location_type
     * returns an empty value on a fresh object and string methods can be called on it without a
     * null check.
     */
    String cart_location_type="";
    String pincode;
     /**
      * region and group are separate from location_group and group_split below; each is stored and
      * returned on its own, and nothing here keeps them in step.
      */
     String region,group;
     /**
      * price_list also starts empty while the other Strings start null, so for example a missing
      * price list and a missing region look different to callers.
      */
     String price_list="";
    String user;
    String payment_terms,balance_outstanding;
    String comments,contact_person,location_type;
    String location_image;
    String group_split;
    /**
     * The seven owner and tax fields share one declaration. vat_image and license_image are plain
     * Strings like location_image, so what they hold is decided by the code that sets them.
     */
    String owner_name,owner_cell,owner_email,vat_number,license_number,vat_image,license_image;

    String location_group;
    public String getCart_location_type() {
        return cart_location_type;
    }

    public void setCart_location_type(String cart_location_type) {
        // Passing null here replaces the empty default, so the getter then returns null.
        this.cart_location_type = cart_location_type;
    }

    /**
     * Declared after the cart accessors but still a plain field like the rest; its position in the
     * class does not change behaviour.
     */
    String delivery_instructions;

    String location_code;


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
     * Returns the latitude as stored text; for example "12.97" comes back unchanged, and
     * Double.parseDouble is needed to use it as a number.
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
     * Assigns the capitalised Longitude field; the parameter is lower-case, so no this prefix is
     * needed to tell them apart.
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

    /**
     * Passing null replaces the empty-string default, so after setPrice_list(null) the getter
     * returns null.
     */
    public void setPrice_list(String price_list) {
        this.price_list = price_list;
    }




    public String getPayment_terms() {
        return payment_terms;
    }

    public void setPayment_terms(String payment_terms) {
        this.payment_terms = payment_terms;
    }

    /**
     * The balance is text, so values such as "1,250.00" and "1250" both pass through unchecked,
     * and any arithmetic needs parsing first.
     */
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
}
