/*
 * Stand-in replacement of the sales-portal server that the app talks to (.../mobile/index.php/),
 * written from the app's own callers. This file: the location downloads, nearby locations,
 * check-in, check-out, offline check-ins, visited locations and a location's history.
 */
package portalserver;

import static portalserver.PortalServer.fail;
import static portalserver.PortalServer.ok;
import static portalserver.Store.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Visits {
    static final String TRADER = "onf_trader pwf_trader pwf_account_number gaming_allowed last_activity device_type trader_name"
            + " trader_id_number trader_cell_number trader_alternate_number trader_email trader_whatsapp_number trader_gender"
            + " trader_ethnicity trader_nationality trader_language_home trader_language_preferred contact_method_preferred"
            + " social_media assistant_name assistant_contact_number assistant_nationality assistant_language type_of_id"
            + " type_of_id_number asylum_permit_number competitor_device supplier";
    static final String LOC = "location_id location_name street_address city state country pincode Lat Lan location_image"
            + " custom_field custom_field1 custom_field2 group group_split price_list region location_code unique_code MSISDN IMEI type "
            + TRADER + " delete_status";
    static final String ADDED = "add_location_id location_name street_address city state country pincode latitude langitude"
            + " location_type location_image=Location_image Location_image Additional_image type group group_split region"
            + " contact_person contact_email contact_number custom_field custom_field1 custom_field2 owners_name owners_cell"
            + " owners_email managers_name managers_cell managers_email delivery_instructions price_list location_code unique_code"
            + " MSISDN IMEI " + TRADER + " delete_status";
    static final String VISITED = "activity_id schedule_id location_id checkin_time checkout_time user_id";
    static final String OVERDUE = "notification_id notification_name notification_type comments invoice_number location_id"
            + " delivery_date amount_outstanding location_name added_date";
    static final String PROMO = "notification_id notification_name notification_type comments headline start_date end_date"
            + " pos_required group location_id delivery_date location_name added_date";

    /** Keys the check-in and check-out callers read before the status. */
    private static final String CI = "checkin_status", CO = "condition checkin_latitude";

    private Visits() { }

    /** The client's locations the user may see (limited to the user's regions where the client says so). */
    static List<Map<String, String>> locationsFor(Store db, Map<String, String> u, String stamp) {
        Map<String, String> c = db.clientOf(u);
        boolean byRegion = "1".equals(c.get("limit_pins_regionmapping")) && !u.get("region").isEmpty();
        return db.where("locations", l -> l.get("client_id").equals(u.get("client_id")) && since(l, stamp)
                && (!byRegion || inCsv(u.get("region"), l.get("region"))));
    }

    static List<Map<String, String>> addedBy(Store db, String userId, String stamp) {
        return db.where("add_locations", a -> a.get("user_id").equals(userId) && since(a, stamp));
    }

    static void register(PortalServer s) {
        Store db = s.db;

        // The main location download: client locations, the rep's added locations, extra devices.
        s.on("Mobile_app_controller/cart_locations_28112019", r -> {
            Map<String, String> u = db.user(r.arg(0, "user_id"));
            if (u == null) return fail("unknown user");
            String stamp = r.arg(1, "time_stamp");
            List<Map<String, String>> locs = locationsFor(db, u, null);
            List<Map<String, String>> devices = db.where("additional_devices", d -> since(d, stamp)
                    && locs.stream().anyMatch(l -> l.get("location_id").equals(d.get("location_id"))));
            return ok("checkinloc", outAll(locationsFor(db, u, stamp), LOC), "add_locations", outAll(addedBy(db, u.get("user_id"), stamp), ADDED),
                    "additional_devices", outAll(devices, "location_additionaldevice_id location_id MSISDN IMEI device_type delete_status"));
        });
        PortalServer.Handler all = r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            List<Map<String, String>> locs = locationsFor(db, u, r.s("time_stamp"));
            int from = (int) num(r.s("limit_from")), to = r.s("limit_to").isEmpty() ? locs.size() : (int) num(r.s("limit_to"));
            locs = locs.subList(Math.min(from, locs.size()), Math.max(Math.min(to, locs.size()), Math.min(from, locs.size())));
            return ok("checkinloc", outAll(locs, LOC), "add_locations", outAll(addedBy(db, u.get("user_id"), r.s("time_stamp")), ADDED));
        };
        s.on("Mobile_app_controller/cart_locations_06122019", all);
        s.on("Mobile_app_controller/get_locations", all);
        s.on("Mobile_app_controller/map_test_30112018", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            List<Map<String, String>> locs = locationsFor(db, u, r.s("time_stamp")), scheduled = new ArrayList<>();
            for (Map<String, String> l : locs) {
                if (db.by("schedules", "user_id", u.get("user_id")).stream().anyMatch(x -> x.get("location_id").equals(l.get("location_id")))) scheduled.add(l);
            }
            return ok("loc", outAll(locs, LOC), "schdeule_locations", outAll(scheduled, LOC),
                    "add_locations", outAll(addedBy(db, u.get("user_id"), r.s("time_stamp")), ADDED));
        });

        // Locations within 50 km of the rep, nearest first.
        PortalServer.Handler near = r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            double lat = num(r.s("clat")), lan = num(r.s("clan"));
            if (lat == 0 && lan == 0) return fail("No current location");
            List<Map<String, String>> l = db.where("locations", x -> live(x) && x.get("client_id").equals(u.get("client_id"))
                    && km(lat, lan, num(x.get("Lat")), num(x.get("Lan"))) <= 50);
            l.sort(Comparator.comparingDouble(x -> km(lat, lan, num(x.get("Lat")), num(x.get("Lan")))));
            return ok("checkinloc", outAll(l, LOC));
        };
        s.on("Mobile_app_controller/map_fiftyradius", near);
        s.on("Mobile_app_controller/map_fiftyradius_12032019", near);

        // check_in_30072018/<user_id>/<location_id>/<YES|NO>/<schedule_id>/<lat>/<lng>
        s.on("Notification_controller/check_in_30072018", r -> {
            Map<String, String> u = db.user(r.arg(0, "user_id"));
            if (u == null) return fail("unknown user", CI);
            String type = r.s("location_type").isEmpty() ? "main_location" : r.s("location_type");
            Map<String, String> v = Core.openVisit(db, u.get("user_id"));
            String state = "already_checkin";
            if (v == null) {
                if (db.place(r.arg(1, "location_id"), type) == null) return fail("unknown location", CI);
                v = db.add("visits", "activity_id", row("user_id", u.get("user_id"), "client_id", u.get("client_id"),
                        "location_id", r.arg(1, "location_id"), "location_type", type,
                        "schedule_id", r.arg(3, "schedule_id").isEmpty() ? "0" : r.arg(3, "schedule_id"),
                        "Ringfence", "YES".equalsIgnoreCase(r.arg(2, "ringfence")) ? "YES" : "NO",
                        "checkin_time", now(), "checkout_time", ZERO, "lat", r.arg(4, "lat"), "lan", r.arg(5, "lan"),
                        "paused_time1", ZERO, "paused_time2", ZERO, "resume_time1", ZERO, "resume_time2", ZERO));
                state = "Just_checkin";
            }
            Map<String, String> p = Core.place(db, v);
            Map<String, Object> m = ok("checkin_status", state, "check_in", v.get("checkin_time"), "check_out", v.get("checkout_time"),
                    "Ringfence", v.get("Ringfence"), "activity_id", Integer.parseInt(v.get("activity_id")),
                    "location_id", Integer.parseInt(v.get("location_id")));
            m.putAll(out(p, "location_name street_address city state country pincode location_image group group_split price_list custom_field"));
            m.putAll(previous(db, v, p, u));
            return m;
        });

        // Checkout_test_28022018/<user_id>/<location_id>/<ringfence>/<Check_Out|Pause|Resume>/<activity_id>
        s.on("Mobile_app_controller/Checkout_test_28022018", r -> {
            Map<String, String> v = db.get("visits", "activity_id", r.arg(4, "activity_id"));
            if (v == null || !v.get("user_id").equals(r.arg(0, "user_id"))) return fail("unknown visit", CO);
            if (!ZERO.equals(v.get("checkout_time"))) return fail("This visit is already checked out", CO);
            String cond = r.arg(3, "condition");
            if (cond.equalsIgnoreCase("Pause")) {
                v.put(ZERO.equals(v.get("paused_time1")) ? "paused_time1" : "paused_time2", now());
            } else if (cond.equalsIgnoreCase("Resume")) {
                v.put(ZERO.equals(v.get("resume_time1")) ? "resume_time1" : "resume_time2", now());
            } else {
                cond = "Check_Out";
                v.put("checkout_time", now());
                v.put("rf_checkout", r.arg(2, "ringfence"));
                v.put("checkout_lat", r.s("lat"));
                v.put("checkout_lan", r.s("lan"));
                for (String k : new String[]{"inputfield", "dropdownval", "comments", "user_comment"}) v.put(k, clean(r.s(k)));
            }
            touch(v);
            return ok("condition", cond, "checkin_latitude", v.get("lat"));
        });

        // A visit made offline (or finished offline): actvityid is the server's id when it had one.
        // The sync reads activity_id before it looks at the status, so a refusal carries it too.
        s.on("Mobile_app_controller/offline_checkin_location_withschedule_id_test_15042017", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user", "activity_id");
            if (db.place(r.s("location_id"), "main_location") == null) return fail("unknown location", "activity_id");
            if (!STAMP.matcher(r.s("checkin_time")).matches()) return fail("check-in time missing", "activity_id");
            Map<String, String> v = db.get("visits", "activity_id", r.s("actvityid"));
            if (v == null || !v.get("user_id").equals(u.get("user_id"))) {
                v = db.add("visits", "activity_id", row("user_id", u.get("user_id"), "client_id", u.get("client_id"), "location_type", "main_location",
                        "Ringfence", "NO"));
            }
            v.put("location_id", r.s("location_id"));
            v.put("checkin_time", r.s("checkin_time"));
            v.put("checkout_time", r.s("check_out_time").isEmpty() ? ZERO : r.s("check_out_time"));
            if (!r.s("ringfrence").isEmpty()) v.put("Ringfence", r.s("ringfrence"));
            for (String k : new String[]{"schedule_id", "paused_time1", "paused_time2", "resume_time1", "resume_time2", "rf_checkout", "lat", "lan",
                    "checkout_lat", "checkout_lan", "inputfield", "dropdownval", "comments", "user_comment"}) {
                v.put(k, clean(r.s(k)));
            }
            if (v.get("schedule_id").isEmpty()) v.put("schedule_id", "0");
            touch(v);
            return ok("activity_id", Integer.parseInt(v.get("activity_id")));
        });

        s.on("Mobile_app_controller/schedulelocations_test", r -> ok("schedulelocations",
                outAll(db.where("visits", v -> v.get("user_id").equals(r.arg(0, "user_id")) && since(v, r.arg(1, "time_stamp"))), VISITED)));

        // A location's history: visits, orders, tasks, stock takes and comments, newest first.
        s.on("Mobile_app_controller/get_history_data", r -> {
            String lid = r.arg(0, "location_id");
            String type = r.s("location_type").isEmpty() ? "main_location" : r.s("location_type");
            Map<String, String> p = db.place(lid, type);
            if (p == null) return fail("unknown location");
            List<Map<String, String>> h = new ArrayList<>();
            for (Map<String, String> v : db.by("visits", "location_id", lid)) {
                if (!v.get("location_type").equals(type)) continue;
                h.add(item(db, "location_visit", v.get("user_id"), v.get("checkin_time"), "location_name", p.get("location_name")));
                if (!v.get("user_comment").isEmpty()) h.add(item(db, "insert_usercomment", v.get("user_id"), v.get("checkout_time"), "comment", v.get("user_comment")));
                if (!v.get("comments").isEmpty()) h.add(item(db, "check_out_task", v.get("user_id"), v.get("checkout_time"), "comment", v.get("comments")));
            }
            for (Map<String, String> o : db.by("orders", "location_id", lid)) {
                if (o.get("cart_location_type").equals(type)) h.add(item(db, "Sales_order", o.get("user_id"), o.get("date_and_time"), "orderamount", o.get("amount")));
            }
            for (Map<String, String> t : db.by("task_submissions", "location_id", lid)) {
                Map<String, String> task = db.get("tasks", "task_id", t.get("task_id"));
                h.add(item(db, "task_insertion", t.get("user_id"), t.get("date_and_time"), "taskname", task == null ? "" : task.get("task_name")));
            }
            for (Map<String, String> st : db.by("stock_takes", "location_id", lid)) h.add(item(db, "stock_take", st.get("user_id"), st.get("date_and_time")));
            for (Map<String, String> c : db.by("history_comments", "location_id", lid)) {
                h.add(item(db, "map_comment", c.get("user_id"), c.get("added_date"), "comment", c.get("comment"), "historyDate", c.get("historyDate")));
            }
            h.sort(Comparator.comparing((Map<String, String> x) -> x.get("added_date")).reversed());
            return ok("history", outAll(h, "type user_name orderamount location_name taskname comment added_date historyDate"));
        });

        s.on("Mobile_app_controller/insert_maphistory_comment", r -> {
            if (db.user(r.s("user_id")) == null) return fail("unknown user");
            if (db.place(r.s("location_id"), "main_location") == null) return fail("unknown location");
            if (r.s("comment").isEmpty()) return fail("Please enter a comment");
            String due = r.s("historyDate").isEmpty() ? r.s("date") : r.s("historyDate");
            db.add("history_comments", "comment_id", row("location_id", r.s("location_id"), "user_id", r.s("user_id"),
                    "comment", r.s("comment"), "historyDate", date(due) == null ? due : date(due).toString(), "added_date", now()));
            return ok();
        });
    }

    private static String clean(String s) { return "null".equals(s) ? "" : s; }

    private static Map<String, String> item(Store db, String type, String userId, String when, String... kv) {
        Map<String, String> u = db.user(userId);
        Map<String, String> m = row(kv);
        m.put("type", type);
        m.put("user_name", u == null ? "" : u.get("name"));
        m.put("added_date", when);
        return m;
    }

    /** What the check-in reply carries about the location: notifications and earlier visits' comments. */
    private static Map<String, Object> previous(Store db, Map<String, String> visit, Map<String, String> p, Map<String, String> u) {
        String lid = visit.get("location_id");
        List<Map<String, Object>> overdue = new ArrayList<>(), promo = new ArrayList<>();
        for (Map<String, String> n : Core.notesFor(db, u)) {
            boolean here = lid.equals(n.get("location_id"));
            boolean general = n.get("location_id").isEmpty() || n.get("location_id").equals("null");
            Map<String, String> x = new Row(n);
            x.put("location_id", lid);
            x.put("location_name", p.get("location_name"));
            x.putIfAbsent("added_date", "");
            if (n.get("notification_type").equalsIgnoreCase("Promotion")) {
                boolean started = date(n.get("start_date")) == null || !date(n.get("start_date")).isAfter(today());
                boolean group = n.get("group").isEmpty() || inCsv(n.get("group"), p.get("group"));
                if (started && (here || (general && group))) promo.add(out(x, PROMO));
            } else if (!n.get("notification_type").equalsIgnoreCase("General") && here) {
                overdue.add(out(x, OVERDUE));
            }
        }
        List<Map<String, Object>> userComments = new ArrayList<>(), latest = new ArrayList<>(), general = new ArrayList<>();
        List<Map<String, String>> earlier = db.where("visits", v -> live(v) && v.get("location_id").equals(lid) && v != visit
                && v.get("location_type").equals(visit.get("location_type")));
        Collections.reverse(earlier);
        for (Map<String, String> v : earlier) {
            String name = db.user(v.get("user_id")) == null ? "" : db.user(v.get("user_id")).get("name");
            if (!v.get("user_comment").isEmpty()) userComments.add(Map.of("user_name", name, "user_comment", v.get("user_comment")));
            if (!v.get("comments").isEmpty()) general.add(Map.of("user_name", name, "comment", v.get("comments")));
        }
        List<Map<String, String>> notes = db.by("history_comments", "location_id", lid);
        Collections.reverse(notes);
        for (Map<String, String> c : notes.subList(0, Math.min(3, notes.size()))) {
            latest.add(Map.of("user_name", db.user(c.get("user_id")) == null ? "" : db.user(c.get("user_id")).get("name"), "comment", c.get("comment")));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account_overdue", overdue);
        m.put("promotion", promo);
        m.put("user_commentdata", userComments);
        m.put("latest_history", latest);
        m.put("general_history", general);
        return m;
    }
}
