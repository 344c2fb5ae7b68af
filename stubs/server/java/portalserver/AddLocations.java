/*
 * Stand-in replacement of the sales-portal server that the app talks to (.../mobile/index.php/),
 * written from the app's own callers. This file: locations the rep adds or completes (online,
 * client 8's milestone form, offline uploads) and the search over them.
 */
package portalserver;

import static portalserver.PortalServer.fail;
import static portalserver.PortalServer.ok;
import static portalserver.Store.*;

import java.util.Base64;
import java.util.Map;

final class AddLocations {
    /** Request field -> stored field, where the names differ. */
    private static final String[][] RENAME = {{"loc_name", "location_name"}, {"street_name", "street_address"}, {"l_type", "location_type"}};
    private static final String KEEP = "city state country pincode type location_type group group_split region contact_person contact_email"
            + " contact_number custom_field custom_field1 custom_field2 comments owners_name owners_cell owners_email managers_name"
            + " managers_cell managers_email delivery_instructions price_list quote MSISDN IMEI location_code unique_code addvisit_checkin "
            + Visits.TRADER;

    private AddLocations() { }

    static void register(PortalServer s) {
        Store db = s.db;
        PortalServer.Handler add = r -> save(db, r);
        s.on("Mobile_app_controller/insert_milestone_add_location", add);
        s.on("Mobile_app_controller/insert_add_location_fortest_14112017", add);
        s.on("Mobile_app_controller/insert_offline_add_location_fortest_15112017", add);
        s.on("Mobile_app_controller/add_location_search_test", r -> ok("locations",
                outAll(Visits.addedBy(db, r.arg(0, "user_id"), r.arg(1, "time_stamp")), Visits.ADDED)));
    }

    /** A new added location, or (add_location_id of the rep's own row) the completion of one found by search. */
    private static Object save(Store db, PortalServer.Req r) {
        Map<String, String> u = db.user(r.s("user_id"));
        if (u == null) return fail("unknown user");
        Map<String, String> old = db.get("add_locations", "add_location_id", r.s("add_location_id"));
        if (old != null && !old.get("user_id").equals(u.get("user_id"))) old = null;
        Map<String, String> m = new Row(old == null ? row("user_id", u.get("user_id"), "client_id", u.get("client_id"),
                "type", "Pending", "Location_image", "NA", "Additional_image", "NA", "added_date", now()) : old);
        for (String[] p : RENAME) if (r.p.containsKey(p[0])) m.put(p[1], r.s(p[0]));
        for (String k : KEEP.split(" ")) if (r.p.containsKey(k) && !"null".equals(r.s(k))) m.put(k, r.s(k));
        if (m.get("type").isEmpty()) m.put("type", "Pending");
        if (!r.s("latitude").isEmpty()) {
            m.put("latitude", r.s("latitude"));
            m.put("langitude", r.s("langitude"));
        }
        if (!r.s("date_and_time").isEmpty()) m.put("added_date", r.s("date_and_time"));
        if (m.get("location_name").isEmpty()) return fail("Please enter the location name");
        if (!m.get("latitude").isEmpty() && !m.get("latitude").matches("-?\\d+(\\.\\d+)?")) return fail("Invalid position");
        for (Map<String, String> f : db.by("location_fields", "client_id", u.get("client_id"))) {
            if ("1".equals(f.get("mandatory")) && !f.get("param").isEmpty() && m.get(f.get("param")).isEmpty()) {
                return fail(f.get("label") + " is compulsory");
            }
        }
        Map<String, String> row = old != null ? touch(old) : db.add("add_locations", "add_location_id", m);
        row.putAll(m);
        image(db, row, r.s("location_image"), "Location_image", "location");
        image(db, row, r.s("additional_image"), "Additional_image", "additional");
        return ok("message", "Location submitted", "add_location_id", row.get("add_location_id"));
    }

    /** A photo posted as Base64 is kept as a file under location_img/; a short value is an existing name or "NA". */
    private static void image(Store db, Map<String, String> row, String value, String key, String kind) {
        if (value.length() < 100) {
            if (!value.isEmpty()) row.put(key, value);
            return;
        }
        try {
            byte[] b = Base64.getMimeDecoder().decode(value.replace(' ', '+'));
            String name = row.get("add_location_id") + "_" + kind + ".jpg";
            db.uploads.put("location_img/" + name, b);
            row.put(key, name);
        } catch (IllegalArgumentException e) {
            row.put(key, "NA");
        }
    }
}
