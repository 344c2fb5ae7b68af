/*
 * Stand-in replacement of the sales-portal server that the app talks to (.../mobile/index.php/),
 * written from the app's own callers. This file: sign-in and logout, the dashboard, start/end my
 * day and the GPS trail, the client's settings, lookups and notifications.
 */
package portalserver;

import static portalserver.PortalServer.fail;
import static portalserver.PortalServer.ok;
import static portalserver.Store.*;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Core {
    static final String FLAGS = "locations calendar tasks forms content_library web_links sales notifications";
    static final String OPEN_VISIT = "checkin_status activity_id check_in check_out location_id Ringfence location_name"
            + " street_address pincode city state country location_image location_type group group_split custom_field price_list";
    static final String NOTE = "notification_id client_id location_id notification_deliveries notification_name headline"
            + " notification_type invoice_number amount_outstanding pos_required comments group start_date end_date delivery_date added_date";

    private Core() { }

    /** A stamp (or date) that falls within the last `days` days, today included. */
    static boolean within(String ts, int days) {
        LocalDate d = date(ts), t = today();
        return d != null && !d.isAfter(t) && !d.isBefore(t.minusDays(days - 1));
    }

    static long count(List<Map<String, String>> rows, String field, int days) {
        return rows.stream().filter(r -> within(r.get(field), days)).count();
    }

    /** The user's visit that is checked in and not yet checked out, if any. */
    static Map<String, String> openVisit(Store db, String userId) {
        Map<String, String> open = null;
        for (Map<String, String> v : db.by("visits", "user_id", userId)) {
            if (ZERO.equals(v.get("checkout_time")) || v.get("checkout_time").isEmpty()) open = v;
        }
        return open;
    }

    /** The location of a visit (an empty row if it is gone). */
    static Map<String, String> place(Store db, Map<String, String> visit) {
        Map<String, String> p = db.place(visit.get("location_id"), visit.get("location_type"));
        return p == null ? row() : p;
    }

    static void register(PortalServer s) {
        Store db = s.db;

        s.on("Mobile_app_controller/login", r -> {
            String name = !r.s("user_name").isEmpty() ? r.s("user_name") : !r.s("username").isEmpty() ? r.s("username") : r.s("email");
            if (name.isEmpty() || r.s("password").isEmpty()) return fail("Please enter user name and password");
            Map<String, String> u = null;
            for (Map<String, String> x : db.where("users", Store::live)) {
                if (x.get("user_name").equalsIgnoreCase(name) && x.get("password").equals(r.s("password"))) u = x;
            }
            Map<String, String> c = db.clientOf(u);
            if (u == null || c == null) return fail("Invalid user name or password");
            touch(u).put("logged_in", "1");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", Integer.parseInt(u.get("user_id")));
            d.put("client_id", Integer.parseInt(u.get("client_id")));
            d.put("name", u.get("name"));
            d.put("user_name", u.get("user_name"));
            d.put("default_image", c.get("default_image"));
            d.putAll(out(c, FLAGS));
            d.put("saleLog", u.get("saleLog"));
            d.put("client_url", r.host);
            d.put("ring_reference_distance", (int) num(c.get("ring_reference_distance")));
            d.put("login", "1");
            d.put("usertype", u.get("usertype"));
            d.put("sale", c.get("salesdashboard"));
            return ok("message", "Login successful", "data", d);
        });

        s.on("Notification_controller/logout", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            touch(u).put("logged_in", "0");
            return ok();
        });

        s.on("Notification_controller/checkuser_mail", r -> {
            String who = r.s("email").isEmpty() ? r.s("user_name") : r.s("email");
            for (Map<String, String> u : db.where("users", Store::live)) {
                if (!who.isEmpty() && (who.equalsIgnoreCase(u.get("email")) || who.equalsIgnoreCase(u.get("user_name")))) {
                    db.add("emails", "email_id", row("kind", "password_reset", "ref", u.get("user_id"), "to", u.get("email"), "sent", now()));
                    return ok("message", "Password reset mail sent");
                }
            }
            return fail("No such user");
        });

        s.on("Notification_controller/insert_token", r -> {
            if (db.user(r.s("user_id")) == null) return fail("unknown user");
            db.add("tokens", "token_id", row("user_id", r.s("user_id"), "token", r.s("token")));
            return ok();
        });

        s.on("Mobile_app_controller/salesdashboard", r -> {
            Map<String, String> c = db.client(r.s("client_id"));
            return c == null ? fail("unknown client") : ok("salesdashboard", c.get("salesdashboard"));
        });

        s.on("Mobile_app_controller/dashboard", r -> {
            String uid = r.arg(0, "user_id");
            Map<String, String> u = db.user(uid), c = db.clientOf(u);
            if (c == null) return fail("unknown user");
            List<Map<String, String>> visits = db.by("visits", "user_id", uid);
            Map<String, String> open = openVisit(db, uid);
            Map<String, Object> visit;
            if (open != null) {
                Map<String, String> v = new Row(place(db, open));
                v.putAll(open);
                v.put("checkin_status", "checkin");
                v.put("check_in", open.get("checkin_time"));
                v.put("check_out", open.get("checkout_time"));
                visit = out(v, OPEN_VISIT);
            } else {
                visit = out(row("checkin_status", "checkout", "activity_id", "0", "location_id", "0", "check_out", ZERO), OPEN_VISIT);
            }
            return ok("today_schedule_count", String.valueOf(db.by("schedules", "user_id", uid).stream()
                            .filter(x -> today().equals(date(x.get("schedule_date")))).count()),
                    "locations_today_count", String.valueOf(count(visits, "checkin_time", 1)),
                    "locations_week_count", String.valueOf(count(visits, "checkin_time", 7)),
                    "today_task_count", String.valueOf(count(db.by("task_submissions", "user_id", uid), "date_and_time", 1)),
                    "week_task_count", String.valueOf(count(db.by("task_submissions", "user_id", uid), "date_and_time", 7)),
                    "today_orders", String.valueOf(count(db.by("orders", "user_id", uid), "date_and_time", 1)),
                    "week_orders", String.valueOf(count(db.by("orders", "user_id", uid), "date_and_time", 7)),
                    "week_addlocations", String.valueOf(count(db.by("add_locations", "user_id", uid), "added_date", 7)),
                    "location_id", visit,
                    "total_client_locations", String.valueOf(db.by("locations", "client_id", c.get("client_id")).size()),
                    "checkin_comment_status", c.get("checkin_comment_status"),
                    "calendar_triangulation", c.get("calendar_triangulation"));
        });

        // ---- start / end of day and the GPS trail ----
        s.on("Mobile_app_controller/startmyday", r -> day(db, r, "Start My Day"));
        s.on("Notification_controller/endmyday", r -> day(db, r, "End My Day"));

        s.on("Notification_controller/addlatlan", r -> {
            if (db.user(r.s("user_id")) == null) return fail("unknown user");
            if (num(r.s("lat")) == 0 && num(r.s("lan")) == 0) return fail("no position");
            db.add("gps", "gps_id", row("user_id", r.s("user_id"), "lat", r.s("lat"), "lan", r.s("lan"), "time", now()));
            return ok();
        });

        s.on("Notification_controller/get_addlatlan", r -> {
            List<Map<String, String>> g = db.by("gps", "user_id", r.s("user_id"));
            List<Map<String, Object>> last = new ArrayList<>();
            if (!g.isEmpty()) last.add(out(g.get(g.size() - 1), "lat lan"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Response", last);
            return m;
        });

        // ---- client settings ----
        s.on("Mobile_app_controller/get_clientcurrency", r -> {
            Map<String, String> c = db.client(r.arg(0, "client_id"));
            if (c == null) return fail("unknown client");
            return ok("currency_details", List.of(out(c, "client_currency_id client_currency client_id tax_percentage price_default"
                    + " allow_priceedit_ondevice custom_order_number show_soh_ondevice")));
        });
        setting(s, "Notification_controller/calendaredit", "calendar_edit", "calendar_edit");
        setting(s, "Notification_controller/add_locationtask", "Add_locationtask", "Add_locationtask");
        setting(s, "Notification_controller/add_locationformtask", "Add_locationformtask", "Add_locationformtask");
        setting(s, "Notification_controller/productQuoteSettings", "productQuoteSettings", "productQuoteSettings");
        s.on("Mobile_app_controller/addproduct_enable", r -> {
            Map<String, String> c = db.client(r.s("client_id"));
            return c == null ? fail("unknown client")
                    : ok("add_prodcut_ondevice", c.get("add_prodcut_ondevice"), "productQuoteSettings", c.get("add_prodcut_ondevice"));
        });
        s.on("Mobile_app_controller/getprice_edit", r -> {
            Map<String, String> c = db.client(r.s("client_id"));
            return c == null ? "0" : c.get("allow_priceedit_ondevice");
        });
        s.on("Mobile_app_controller/getclientdata", r -> {
            Map<String, String> c = db.client(r.s("client_id"));
            return c == null ? fail("unknown client")
                    : ok("client_data", List.of(out(c, "limit_pins_regionmapping delivery_period show_customer_history assets")));
        });
        s.on("Mobile_app_controller/get_deliveryperiod", r -> {
            Map<String, String> c = db.client(r.s("client_id"));
            if (c == null) return fail("unknown client");
            List<Map<String, Object>> l = new ArrayList<>();
            for (String o : c.get("delivery_periods").split(",")) if (!o.trim().isEmpty()) l.add(Map.of("deliver_option", o.trim()));
            return ok("delivery_period", l);
        });
        s.on("Notification_controller/getuserdata", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            return u == null ? fail("unknown user") : ok("user_data", List.of(out(u, "region")));
        });
        // The add-location form's fields: loc_field_<x> "1" shows the field, loc_field_<x>_mndtry "1" makes it compulsory.
        s.on("Mobile_app_controller/getextrafields", r -> {
            if (db.client(r.s("client_id")) == null) return fail("unknown client");
            Map<String, Object> m = ok();
            for (Map<String, String> f : db.by("location_fields", "client_id", r.s("client_id"))) {
                m.put(f.get("field").toLowerCase(java.util.Locale.ROOT), f.get("enabled"));
                m.put(f.get("field").toLowerCase(java.util.Locale.ROOT) + "_mndtry", f.get("mandatory"));
            }
            return m;
        });
        s.on("Mobile_app_controller/get_offlinetask_settings", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            return ok("task_settings", outAll(db.by("checkout_settings", "client_id", u.get("client_id")),
                    "task_settings_id enable_location client_id checkout_question_text enable_comment"));
        });
        s.on("Mobile_app_controller/get_city", r -> lookup(db, r.s("client_id"), "cities", "city", "City"));
        s.on("Mobile_app_controller/get_region", r -> lookup(db, r.s("client_id"), "regions", "region", "Regions"));
        PortalServer.Handler options = r -> ok("options", outAll(db.where("delivery_options", x ->
                        x.get("client_id").equals(r.s("client_id")) && since(x, r.s("time_stamp"))),
                "location_dropsmain_id location_dropdownoption answers delete_status"));
        s.on("Notification_controller/get_locationdropdowndata_all_test", options);
        s.on("Notification_controller/get_locationdropdowndata_all", options);

        // ---- notifications ----
        s.on("Mobile_app_controller/get_notifications", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            return ok("notification_array", outAll(notesFor(db, u), NOTE));
        });
    }

    /** The client's live notifications meant for this user (deliveries "" / all / a csv of user ids) and not yet ended. */
    static List<Map<String, String>> notesFor(Store db, Map<String, String> u) {
        return db.where("notifications", n -> live(n) && n.get("client_id").equals(u.get("client_id"))
                && (n.get("notification_deliveries").isEmpty() || n.get("notification_deliveries").equalsIgnoreCase("all")
                || inCsv(n.get("notification_deliveries"), u.get("user_id")))
                && (date(n.get("end_date")) == null || !date(n.get("end_date")).isBefore(today())));
    }

    private static void setting(PortalServer s, String path, String key, String field) {
        s.on(path, r -> {
            Map<String, String> c = s.db.client(r.s("client_id"));
            return c == null ? fail("unknown client") : ok(key, c.get(field));
        });
    }

    /** Cities or regions: the client's list plus those of its locations. */
    private static Object lookup(Store db, String clientId, String table, String key, String replyKey) {
        if (db.client(clientId) == null) return fail("unknown client");
        Set<String> names = new LinkedHashSet<>();
        for (Map<String, String> x : db.by(table, "client_id", clientId)) names.add(x.get(key));
        for (Map<String, String> x : db.by("locations", "client_id", clientId)) if (!x.get(key).isEmpty()) names.add(x.get(key));
        List<Map<String, Object>> l = new ArrayList<>();
        for (String n : names) l.add(Map.of(key, n));
        return ok(replyKey, l);
    }

    /** Start or end of the day: stored with the position; the end says the distance covered since the start. */
    private static Object day(Store db, PortalServer.Req r, String type) {
        String uid = r.s("user_id");
        if (db.user(uid) == null) return fail("unknown user", "checkin_latitude type total_distance");
        if (r.s("lat").isEmpty() || r.s("lan").isEmpty() || (num(r.s("lat")) == 0 && num(r.s("lan")) == 0)) {
            return fail("Failed to get current location", "checkin_latitude type total_distance");
        }
        db.add("day_log", "log_id", row("user_id", uid, "type", type, "lat", r.s("lat"), "lan", r.s("lan"), "time", now()));
        Map<String, Object> m = ok("checkin_latitude", r.s("lat"), "type", type);
        if (type.startsWith("End")) m.put("total_distance", String.format(java.util.Locale.ROOT, "%.2f", distanceToday(db, uid)));
        return m;
    }

    /** Kilometres along the user's positions of today: day log, GPS trail and check-ins, in time order. */
    static double distanceToday(Store db, String uid) {
        List<String[]> pts = new ArrayList<>();
        for (Map<String, String> x : db.by("day_log", "user_id", uid)) pts.add(new String[]{x.get("time"), x.get("lat"), x.get("lan")});
        for (Map<String, String> x : db.by("gps", "user_id", uid)) pts.add(new String[]{x.get("time"), x.get("lat"), x.get("lan")});
        for (Map<String, String> x : db.by("visits", "user_id", uid)) pts.add(new String[]{x.get("checkin_time"), x.get("lat"), x.get("lan")});
        pts.removeIf(p -> !within(p[0], 1) || (num(p[1]) == 0 && num(p[2]) == 0));
        pts.sort(Comparator.comparing(p -> p[0]));
        double km = 0;
        for (int i = 1; i < pts.size(); i++) {
            km += km(num(pts.get(i - 1)[1]), num(pts.get(i - 1)[2]), num(pts.get(i)[1]), num(pts.get(i)[2]));
        }
        return km;
    }
}
