package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.ixnorex.georep.DashBoardActivity;
import com.ixnorex.georep.DataObject.AdditionalDeviceModel;
import com.ixnorex.georep.DataObject.CartLocationsResponseObject;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.AdditionalDevicesDatabase;
import com.ixnorex.georep.model.Currency;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds shared download state and the background sync tasks for cart locations and currency details.
 */
public class Singleton {
    public static Context context;
    SharedPreferences.Editor editor;
    public static Double latitude = 0.0;
    public static int count = 0;
    public static int flagCount = 0;
    public static String failedServices = "";
    /**
     * client_id and user_id are path segments in the request URLs, so they must be set before
     * either task runs.
     */
    static int client_id;
    public static boolean isGetCurrencyDetails = false;
    public static boolean isGetAllCartSearchLocations = false;
    /**
     * This is the timestamp that the next locations request resumes from. It is either a
     * "yyyy-MM-dd HH:mm:ss" value or the zero timestamp.
     */
    public static String GetAllCartSearchLocations_ts;
    static int user_id;
    public static boolean requestInProgress;

    /**
     * Downloads the currency list for client_id and replaces the local currency table with it.
     */
    public static class getCurrencyDetailsSync extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(Constants.Kget_clientcurrency + "/" + String.valueOf(Singleton.client_id)).openConnection();
                // 10000 ms means connecting gives up after 10 seconds. No read timeout is set, so
                // reading the body is not bounded here.
                urlConnection.setConnectTimeout(10000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.getOutputStream().close();
                urlConnection.connect();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer stringBuffer = new StringBuffer();

                while (true) {
                    String inputLine = bufferedReader.readLine();
                    if (inputLine != null) {
                        stringBuffer.append(inputLine);
                    } else {
                        bufferedReader.close();
                        urlConnection.disconnect();
                        try {
                            JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                            String status = jsonObject.getString(Constants.RESPONSE_STATUS);
                            // A "fail" status returns before clearTable, so the stored currency
                            // rows are kept. No completion alert is shown and nothing is added to
                            // failedServices.
                            if (status.equalsIgnoreCase("fail")) {
                                // Duration 0 is Toast.LENGTH_SHORT.
                                Toast.makeText(Singleton.context, status, 0).show();
                                Singleton.isGetCurrencyDetails = false;
                                return "success";
                            }
                            CurrencyModel currencyModel = new CurrencyModel(Singleton.context);
                            currencyModel.OpenDataBase();
                            // The table is cleared before inserting, so the server list fully
                            // replaces the local currency rows.
                            currencyModel.clearTable();
                            JSONArray jsonArray = jsonObject.getJSONArray("currency_details");
                            // count feeds the dashboard progress dismissal below, and flagCount is
                            // shared with the locations task. Both are raised only after a
                            // non-fail response.
                            Singleton.count++;
                            Singleton.flagCount++;
                            Log.d("VolleyPatterns", "doInBackground: currency: " + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                Currency currency = new Currency();
                                // The ids arrive as strings and are parsed to int. A non-numeric
                                // value throws and lands in the catch below, which only clears the
                                // flag.
                                currency.setClient_currency_id(Integer.parseInt(jsonObject2.getString("client_currency_id")));
                                currency.setClient_currency(jsonObject2.getString("client_currency"));
                                currency.setClient_id(Integer.parseInt(jsonObject2.getString("client_id")));
                                currency.setTax_percentage(jsonObject2.getString("tax_percentage"));
                                currency.setPrice_default(jsonObject2.getString("price_default"));
                                currencyModel.insert_currency(currency);
                            }
                            currencyModel.CloseDataBase();
                            Singleton.requestInProgress = false;
                            Singleton.isGetCurrencyDetails = false;
                            DashBoardActivity.progressDissmissMethod(Singleton.count, "Currency");
                            Singleton.showDownloadCompleteAlert();
                            return "success";
                        } catch (Exception e) {
                            Singleton.isGetCurrencyDetails = false;
                            return "success";
                        }
                    }
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Singleton.isGetCurrencyDetails = false;
                // failedServices is a comma-joined list without a leading comma, for example
                // "Currency Details,Locations" after both tasks fail.
                if (Singleton.failedServices.equals("")) {
                    Singleton.failedServices = "Currency Details";
                } else {
                    Singleton.failedServices += ",Currency Details";
                }
                Singleton.showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                Singleton.isGetCurrencyDetails = false;
                if (Singleton.failedServices.equals("")) {
                    Singleton.failedServices = "Currency Details";
                } else {
                    Singleton.failedServices += ",Currency Details";
                }
                Singleton.showDownloadCompleteAlert();
            }
            // The result is always "success", and onPostExecute ignores it. Outcomes are reported
            // through the static flags, failedServices and the alert instead.
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Downloads locations for user_id changed since the given timestamp and applies them to the
     * local location and additional-device tables.
     */
    public static class getAllCartSearchLocationsSync extends AsyncTask<Void, Void, String> {
        String timeStamp = "";

        /**
         * The timestamp is expected in "yyyy-MM-dd HH:mm:ss" form with a space. The zero value
         * "0000-00-00 00:00:00" requests a full first sync.
         */
        public getAllCartSearchLocationsSync(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The timestamp is a URL path segment, so its space is encoded.
                this.timeStamp = this.timeStamp.replaceAll(" ", "%20");
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(Constants.Kcart_locations_test_12032019 + "/" + String.valueOf(Singleton.user_id) + "/" + this.timeStamp).openConnection();
                urlConnection.setConnectTimeout(10000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.getOutputStream().close();
                urlConnection.connect();
                StringBuffer stringBuffer = new StringBuffer();
                CartLocationsResponseObject cartLocationsResponseObject = null;
                Gson responseBody = new Gson();
                JsonReader jsonReader = new JsonReader(new InputStreamReader(urlConnection.getInputStream()));
                try {
                    CartLocationsResponseObject cartLocationsResponseObject2 = responseBody.fromJson(jsonReader, CartLocationsResponseObject.class);
                    jsonReader.close();
                    cartLocationsResponseObject = cartLocationsResponseObject2;
                } catch (Exception e) {
                    e.printStackTrace();
                    jsonReader.close();
                    Singleton.isGetAllCartSearchLocations = false;
                    LastSyncDbModel lastSyncDbModel = new LastSyncDbModel(Singleton.context);
                    if (lastSyncDbModel.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel.getLastSyncAllCartLocationsDb().equals("")) {
                        // With no recorded last sync, the next locations request falls back to the
                        // zero timestamp, which forces a first sync. Otherwise it resumes from the
                        // stored last-sync time.
                        Singleton.GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        Singleton.GetAllCartSearchLocations_ts = lastSyncDbModel.getLastSyncAllCartLocationsDb();
                    }
                    if (Singleton.failedServices.equals("")) {
                        Singleton.failedServices = "Locations";
                    } else {
                        Singleton.failedServices += ",Locations";
                    }
                    Singleton.showDownloadCompleteAlert();
                }
                // The connection is closed whether or not parsing succeeded, before any database
                // work starts.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(Singleton.context);
                    AdditionalDevicesDatabase additionalDevicesDatabase = new AdditionalDevicesDatabase(Singleton.context);
                    // A null object means the parse failed and was already reported, so nothing is
                    // written to the database.
                    if (cartLocationsResponseObject != null) {
                        // A "fail" status rolls the timestamp back the same way a failure does. It
                        // does not add "Locations" to failedServices, does not count toward
                        // flagCount, and does not show the completion alert.
                        if (cartLocationsResponseObject.status.equals("fail")) {
                            Singleton.isGetAllCartSearchLocations = false;
                            LastSyncDbModel lastSyncDbModel2 = new LastSyncDbModel(Singleton.context);
                            if (lastSyncDbModel2.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel2.getLastSyncAllCartLocationsDb().equals("")) {
                                Singleton.GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                            } else {
                                Singleton.GetAllCartSearchLocations_ts = lastSyncDbModel2.getLastSyncAllCartLocationsDb();
                            }
                        } else {
                            // flagCount is raised only for a response whose status is not "fail".
                            Singleton.flagCount++;
                            Log.d("VolleyPatterns", "doInBackground: 121212: " + cartLocationsResponseObject.checkinloc.size());
                            // The timestamp was already encoded before the request, so the zero
                            // timestamp "0000-00-00 00:00:00" arrives here as
                            // "0000-00-00%2000:00:00". Matching it means this is the first sync,
                            // and the rows go through the first-sync insert instead of the
                            // incremental sync.
                            if (this.timeStamp.equals("0000-00-00%2000:00:00")) {
                                mapAndCartLocationsModel.insert_locations_fistsync(cartLocationsResponseObject.checkinloc, "main_location");
                            } else {
                                mapAndCartLocationsModel.syncAllLocationsFromServer(cartLocationsResponseObject.checkinloc, "main_location");
                            }
                            for (int i = 0; i < cartLocationsResponseObject.add_locations.size(); i++) {
                                MapDataObject mapDataObject = new MapDataObject();
                                mapDataObject.setLocation_id(cartLocationsResponseObject.add_locations.get(i).add_location_id);
                                mapDataObject.setLocation_name(cartLocationsResponseObject.add_locations.get(i).location_name);
                                mapDataObject.setStreet_address(cartLocationsResponseObject.add_locations.get(i).street_address);
                                mapDataObject.setCity(cartLocationsResponseObject.add_locations.get(i).city);
                                mapDataObject.setState(cartLocationsResponseObject.add_locations.get(i).state);
                                mapDataObject.setCountry(cartLocationsResponseObject.add_locations.get(i).country);
                                mapDataObject.setPincode(cartLocationsResponseObject.add_locations.get(i).pincode);
                                mapDataObject.setLatitude(cartLocationsResponseObject.add_locations.get(i).latitude);
                                mapDataObject.setLongitude(cartLocationsResponseObject.add_locations.get(i).langitude);
                                mapDataObject.setRegion(cartLocationsResponseObject.add_locations.get(i).region);
                                mapDataObject.setLocation_image(cartLocationsResponseObject.add_locations.get(i).location_image);
                                mapDataObject.setCustom_field(cartLocationsResponseObject.add_locations.get(i).custom_field);
                                mapDataObject.setCustom_field1(cartLocationsResponseObject.add_locations.get(i).custom_field1);
                                mapDataObject.setCustom_field2(cartLocationsResponseObject.add_locations.get(i).custom_field2);
                                // A group value equal to the text "null" leaves the setter
                                // uncalled, so the object keeps its own default instead of storing
                                // that word.
                                if (!cartLocationsResponseObject.add_locations.get(i).group.equals("null")) {
                                    mapDataObject.setGroup(cartLocationsResponseObject.add_locations.get(i).group);
                                }
                                if (!cartLocationsResponseObject.add_locations.get(i).group_split.equals("null")) {
                                    mapDataObject.setGroup_split(cartLocationsResponseObject.add_locations.get(i).group_split);
                                }
                                mapDataObject.setPrice_list(cartLocationsResponseObject.add_locations.get(i).price_list);
                                // From here to location_code, IMEI and the trader_email field, a
                                // missing value is stored as an empty string. The last five fields
                                // below, starting at trader_whatsapp_number, are left unset when
                                // missing.
                                if (cartLocationsResponseObject.add_locations.get(i).unique_code != null) {
                                    mapDataObject.setUnique_code(cartLocationsResponseObject.add_locations.get(i).unique_code);
                                } else {
                                    mapDataObject.setUnique_code("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).MSISDN != null) {
                                    mapDataObject.setMSISDN(cartLocationsResponseObject.add_locations.get(i).MSISDN);
                                } else {
                                    mapDataObject.setMSISDN("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).onf_trader != null) {
                                    mapDataObject.setOnf_trader(cartLocationsResponseObject.add_locations.get(i).onf_trader);
                                } else {
                                    mapDataObject.setOnf_trader("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).last_activity != null) {
                                    mapDataObject.setLast_activity(cartLocationsResponseObject.add_locations.get(i).last_activity);
                                } else {
                                    mapDataObject.setLast_activity("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).device_type != null) {
                                    mapDataObject.setDevice_type(cartLocationsResponseObject.add_locations.get(i).device_type);
                                } else {
                                    mapDataObject.setDevice_type("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_name != null) {
                                    mapDataObject.setTrader_name(cartLocationsResponseObject.add_locations.get(i).trader_name);
                                } else {
                                    mapDataObject.setTrader_name("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_id_number != null) {
                                    mapDataObject.setTrader_id_number(cartLocationsResponseObject.add_locations.get(i).trader_id_number);
                                } else {
                                    mapDataObject.setTrader_id_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_cell_number != null) {
                                    mapDataObject.setTrader_cell_number(cartLocationsResponseObject.add_locations.get(i).trader_cell_number);
                                } else {
                                    mapDataObject.setTrader_cell_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_alternate_number != null) {
                                    mapDataObject.setTrader_alternate_number(cartLocationsResponseObject.add_locations.get(i).trader_alternate_number);
                                } else {
                                    mapDataObject.setTrader_alternate_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_gender != null) {
                                    mapDataObject.setTrader_gender(cartLocationsResponseObject.add_locations.get(i).trader_gender);
                                } else {
                                    mapDataObject.setTrader_gender("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_ethnicity != null) {
                                    mapDataObject.setTrader_ethnicity(cartLocationsResponseObject.add_locations.get(i).trader_ethnicity);
                                } else {
                                    mapDataObject.setTrader_ethnicity("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_nationality != null) {
                                    mapDataObject.setTrader_nationality(cartLocationsResponseObject.add_locations.get(i).trader_nationality);
                                } else {
                                    mapDataObject.setTrader_nationality("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_language_home != null) {
                                    mapDataObject.setTrader_language_home(cartLocationsResponseObject.add_locations.get(i).trader_language_home);
                                } else {
                                    mapDataObject.setTrader_language_home("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_language_preferred != null) {
                                    mapDataObject.setTrader_language_preferred(cartLocationsResponseObject.add_locations.get(i).trader_language_preferred);
                                } else {
                                    mapDataObject.setTrader_language_preferred("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).contact_method_preferred != null) {
                                    mapDataObject.setContact_method_preferred(cartLocationsResponseObject.add_locations.get(i).contact_method_preferred);
                                } else {
                                    mapDataObject.setContact_method_preferred("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).social_media != null) {
                                    mapDataObject.setSocial_media(cartLocationsResponseObject.add_locations.get(i).social_media);
                                } else {
                                    mapDataObject.setSocial_media("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).assistant_name != null) {
                                    mapDataObject.setAssistant_name(cartLocationsResponseObject.add_locations.get(i).assistant_name);
                                } else {
                                    mapDataObject.setAssistant_name("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).assistant_contact_number != null) {
                                    mapDataObject.setAssistant_contact_number(cartLocationsResponseObject.add_locations.get(i).assistant_contact_number);
                                } else {
                                    mapDataObject.setAssistant_contact_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).pwf_trader != null) {
                                    mapDataObject.setPwf_trader(cartLocationsResponseObject.add_locations.get(i).pwf_trader);
                                } else {
                                    mapDataObject.setPwf_trader("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).pwf_account_number != null) {
                                    mapDataObject.setPwf_account_number(cartLocationsResponseObject.add_locations.get(i).pwf_account_number);
                                } else {
                                    mapDataObject.setPwf_account_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).gaming_allowed != null) {
                                    mapDataObject.setGaming_allowed(cartLocationsResponseObject.add_locations.get(i).gaming_allowed);
                                } else {
                                    mapDataObject.setGaming_allowed("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).assistant_nationality != null) {
                                    mapDataObject.setAssistant_nationality(cartLocationsResponseObject.add_locations.get(i).assistant_nationality);
                                } else {
                                    mapDataObject.setAssistant_nationality("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).assistant_language != null) {
                                    mapDataObject.setAssistant_language(cartLocationsResponseObject.add_locations.get(i).assistant_language);
                                } else {
                                    mapDataObject.setAssistant_language("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).location_code != null) {
                                    mapDataObject.setLocation_code(cartLocationsResponseObject.add_locations.get(i).location_code);
                                } else {
                                    mapDataObject.setLocation_code("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).IMEI != null) {
                                    mapDataObject.setIMEI(cartLocationsResponseObject.add_locations.get(i).IMEI);
                                } else {
                                    mapDataObject.setIMEI("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).asylum_permit_number != null) {
                                    mapDataObject.setAsylum_permit_number(cartLocationsResponseObject.add_locations.get(i).asylum_permit_number);
                                } else {
                                    mapDataObject.setAsylum_permit_number("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_email != null) {
                                    mapDataObject.setTrader_email(cartLocationsResponseObject.add_locations.get(i).trader_email);
                                } else {
                                    mapDataObject.setTrader_email("");
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).trader_whatsapp_number != null) {
                                    mapDataObject.setTrader_whatsapp_number(cartLocationsResponseObject.add_locations.get(i).trader_whatsapp_number);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).type_of_id != null) {
                                    mapDataObject.setType_of_id(cartLocationsResponseObject.add_locations.get(i).type_of_id);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).type_of_id_number != null) {
                                    mapDataObject.setType_of_id_number(cartLocationsResponseObject.add_locations.get(i).type_of_id_number);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).competitor_device != null) {
                                    mapDataObject.setCompetitor_device(cartLocationsResponseObject.add_locations.get(i).competitor_device);
                                }
                                if (cartLocationsResponseObject.add_locations.get(i).supplier != null) {
                                    mapDataObject.setSupplier(cartLocationsResponseObject.add_locations.get(i).supplier);
                                }
                                // Rows written from add_locations are tagged "add_location", while
                                // checkinloc rows are written as "main_location".
                                mapDataObject.setCart_location_type("add_location");
                                // Rules for one added location. If a row with this id already
                                // exists, it is deleted when delete_status is "1" or the type is
                                // "Approved", and updated otherwise. If no row exists, a new one
                                // is inserted only when delete_status is "0" and the type is not
                                // "Approved". Any other delete_status value on a new id is dropped
                                // without a write.
                                if (mapAndCartLocationsModel.isLocationQExist(mapDataObject.getLocation_id())) {
                                    Log.d("VolleyPatterns", "doInBackground: all search12: exist: " + i);
                                    if (cartLocationsResponseObject.add_locations.get(i).delete_status.equals("1")) {
                                        mapAndCartLocationsModel.deleteRow(mapDataObject.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: all search12: deleted: " + i);
                                    } else if (cartLocationsResponseObject.add_locations.get(i).type.equalsIgnoreCase("Approved")) {
                                        mapAndCartLocationsModel.deleteRow(mapDataObject.getLocation_id());
                                    } else {
                                        mapAndCartLocationsModel.update_locations(mapDataObject, mapDataObject.getLocation_id());
                                        Log.d("VolleyPatterns", "doInBackground: all search12: updated: " + i);
                                    }
                                } else if (cartLocationsResponseObject.add_locations.get(i).delete_status.equals("0") && !cartLocationsResponseObject.add_locations.get(i).type.equalsIgnoreCase("Approved")) {
                                    mapAndCartLocationsModel.insert_locations(mapDataObject);
                                    Log.d("VolleyPatterns", "doInBackground: all search12: inserted: " + i);
                                }
                            }
                            // additional_devices may be absent from the response, so a null list
                            // skips the device pass. add_locations has no such check and must be
                            // present.
                            if (cartLocationsResponseObject.additional_devices != null) {
                                for (int i = 0; i < cartLocationsResponseObject.additional_devices.size(); i++) {
                                    AdditionalDeviceModel additionalDeviceModel = new AdditionalDeviceModel();
                                    additionalDeviceModel.setLocation_additionaldevice_id(cartLocationsResponseObject.additional_devices.get(i).location_additionaldevice_id);
                                    additionalDeviceModel.setMSISDN(cartLocationsResponseObject.additional_devices.get(i).MSISDN);
                                    additionalDeviceModel.setIMEI(cartLocationsResponseObject.additional_devices.get(i).IMEI);
                                    additionalDeviceModel.setDevice_type(cartLocationsResponseObject.additional_devices.get(i).device_type);
                                    additionalDeviceModel.setLocation_id(cartLocationsResponseObject.additional_devices.get(i).location_id);
                                    additionalDeviceModel.setDelete_status(cartLocationsResponseObject.additional_devices.get(i).delete_status);
                                    // Same rule for additional devices, without the "Approved"
                                    // case. An existing row is deleted on "1" and updated
                                    // otherwise. A new id is inserted only on "0".
                                    if (additionalDevicesDatabase.isAdditionalDeviceExist(additionalDeviceModel.getLocation_additionaldevice_id())) {
                                        Log.d("VolleyPatterns", "doInBackground: all additional device: exist: " + i);
                                        if (additionalDeviceModel.getDelete_status().equals("1")) {
                                            additionalDevicesDatabase.deleteRow(additionalDeviceModel.getLocation_additionaldevice_id());
                                            Log.d("VolleyPatterns", "doInBackground: all additional device: deleted: " + i);
                                        } else {
                                            additionalDevicesDatabase.update_additional_device(additionalDeviceModel, additionalDeviceModel.getLocation_additionaldevice_id());
                                            Log.d("VolleyPatterns", "doInBackground: all additional device: updated: " + i);
                                        }
                                    } else if (additionalDeviceModel.getDelete_status().equals("0")) {
                                        additionalDevicesDatabase.insert_additional_device(additionalDeviceModel);
                                        Log.d("VolleyPatterns", "doInBackground: all additional device: inserted: " + i);
                                    }
                                }
                            }
                            // commit() writes the two reset flags synchronously before the
                            // completion alert is shown.
                            SharedPreferences commonPrefs = Singleton.context.getSharedPreferences(Constants.appName, 0);
                            SharedPreferences.Editor editor = commonPrefs.edit();
                            editor.putString(Constants.RESET_TIME_STAMP, "yes");
                            editor.putInt(Constants.CURRENT_LOCATION_RESET_TIME, 1);
                            editor.commit();
                            // requestInProgress is cleared only here and on currency success.
                            // Failure paths leave it as it was.
                            Singleton.requestInProgress = false;
                            Singleton.isGetAllCartSearchLocations = false;
                            // Only a fully processed response moves the timestamp to now. Every
                            // failure path resets it to the stored last sync or to the zero
                            // timestamp.
                            Singleton.GetAllCartSearchLocations_ts = TimeManager.getCurrentTimeStamp();
                            Singleton.showDownloadCompleteAlert();
                        }
                    }
                } catch (Exception e) {
                    Log.d("VolleyPatterns", "doInBackground: catch1: " + e.toString());
                    Singleton.isGetAllCartSearchLocations = false;
                    LastSyncDbModel lastSyncDbModel3 = new LastSyncDbModel(Singleton.context);
                    if (lastSyncDbModel3.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel3.getLastSyncAllCartLocationsDb().equals("")) {
                        Singleton.GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                    } else {
                        Singleton.GetAllCartSearchLocations_ts = lastSyncDbModel3.getLastSyncAllCartLocationsDb();
                    }
                    if (Singleton.failedServices.equals("")) {
                        Singleton.failedServices = "Locations";
                    } else {
                        Singleton.failedServices += ",Locations";
                    }
                    Singleton.showDownloadCompleteAlert();
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Log.e("VolleyPatterns", "doInBackground:locations: timeout " + e.toString());
                Singleton.isGetAllCartSearchLocations = false;
                LastSyncDbModel lastSyncDbModel4 = new LastSyncDbModel(Singleton.context);
                Log.d("VolleyPatterns", "doInBackground: syn: " + lastSyncDbModel4.getLastSyncAllCartLocationsDb());
                if (lastSyncDbModel4.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel4.getLastSyncAllCartLocationsDb().equals("")) {
                    Singleton.GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                } else {
                    Singleton.GetAllCartSearchLocations_ts = lastSyncDbModel4.getLastSyncAllCartLocationsDb();
                }
                if (Singleton.failedServices.equals("")) {
                    Singleton.failedServices = "Locations";
                } else {
                    Singleton.failedServices += ",Locations";
                }
                Singleton.showDownloadCompleteAlert();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("VolleyPatterns", "doInBackground: catch3: " + e.toString());
                Singleton.isGetAllCartSearchLocations = false;
                LastSyncDbModel lastSyncDbModel5 = new LastSyncDbModel(Singleton.context);
                Log.d("VolleyPatterns", "doInBackground: syn: " + lastSyncDbModel5.getLastSyncAllCartLocationsDb());
                if (lastSyncDbModel5.getLastSyncAllCartLocationsDb() == null || lastSyncDbModel5.getLastSyncAllCartLocationsDb().equals("")) {
                    Singleton.GetAllCartSearchLocations_ts = "0000-00-00 00:00:00";
                } else {
                    Singleton.GetAllCartSearchLocations_ts = lastSyncDbModel5.getLastSyncAllCartLocationsDb();
                }
                if (Singleton.failedServices.equals("")) {
                    Singleton.failedServices = "Locations";
                } else {
                    Singleton.failedServices += ",Locations";
                }
                Singleton.showDownloadCompleteAlert();
            }
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
