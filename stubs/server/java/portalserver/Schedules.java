/*
 * Stand-in replacement of the sales-portal server that the app talks to (.../mobile/index.php/),
 * written from the app's own callers. This file: the rep's schedules (today, this week, by
 * location or date) and adding, changing and deleting them.
 */
package portalserver;

import static portalserver.PortalServer.fail;
import static portalserver.PortalServer.ok;
import static portalserver.Store.*;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Schedules {
    static final String DAY = "location_id schedule_id location_name street_address city state country pincode schedule_date schedule_time"
            + " end_time Lat Lan location_image custom_field custom_field1 custom_field2 group group_split price_list delete_status";
    static final String EDIT = "location_id schedule_id location_name schedule_time end_time schedule_date";
    static final List<String> FREQUENCY = Arrays.asList("Once off", "Weekly", "Bi Weekly", "Monthly", "6 Weeks");
    /** How far ahead a recurring schedule is laid out. */
    static final int HORIZON_DAYS = 90;

    private Schedules() { }

    /** The user's schedules matching the test, each joined with its location, in date and time order. */
    static List<Map<String, String>> schedules(Store db, String userId, Predicate<Map<String, String>> p) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> x : db.where("schedules", x -> x.get("user_id").equals(userId) && p.test(x))) {
            Map<String, String> loc = db.get("locations", "location_id", x.get("location_id"));
            Map<String, String> m = new Row(loc == null ? row() : loc);
            m.putAll(x);
            l.add(m);
        }
        l.sort(Comparator.comparing((Map<String, String> x) -> x.get("schedule_date")).thenComparing(x -> x.get("schedule_time")));
        return l;
    }

    static boolean between(Map<String, String> x, LocalDate from, LocalDate to) {
        LocalDate d = date(x.get("schedule_date"));
        return d != null && !d.isBefore(from) && !d.isAfter(to);
    }

    private static String time(String s) {
        try {
            return LocalTime.parse(s.length() == 4 ? "0" + s : s).toString();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static void register(PortalServer s) {
        Store db = s.db;

        s.on("Mobile_app_controller/calendar_today_test", r -> ok("today", outAll(schedules(db, r.arg(0, "user_id"),
                x -> since(x, r.arg(1, "time_stamp")) && between(x, today(), today())), DAY)));
        s.on("Mobile_app_controller/calendar_week_test", r -> ok("week", outAll(schedules(db, r.arg(0, "user_id"),
                x -> since(x, r.arg(1, "time_stamp")) && between(x, today(), today().plusDays(6))), DAY)));

        // schedule_details: locId,dd-MM-yyyy,HH:mm,HH:mm,frequency[,locId,...]
        s.on("Notification_controller/add_schedule", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            String[] f = r.s("schedule_details").split(",");
            if (r.s("schedule_details").isEmpty() || f.length % 5 != 0) return fail("Please choose a location, date and time");
            List<Map<String, String>> made = new ArrayList<>();
            for (int i = 0; i < f.length; i += 5) {
                Map<String, String> loc = db.get("locations", "location_id", f[i].trim());
                LocalDate d = date(f[i + 1]);
                String from = time(f[i + 2].trim()), to = time(f[i + 3].trim());
                if (loc == null || !live(loc) || !loc.get("client_id").equals(u.get("client_id"))) return fail("Unknown location " + f[i]);
                if (d == null || from == null || to == null) return fail("Invalid date or time");
                String freq = FREQUENCY.contains(f[i + 4].trim()) ? f[i + 4].trim() : "Once off";
                for (LocalDate x = d; !x.isAfter(d.plusDays(HORIZON_DAYS)); x = next(x, freq)) {
                    made.add(row("client_id", u.get("client_id"), "user_id", u.get("user_id"), "location_id", loc.get("location_id"),
                            "schedule_date", x.toString(), "schedule_time", from, "end_time", to, "frequency", freq));
                    if (freq.equals("Once off")) break;
                }
            }
            for (Map<String, String> m : made) db.add("schedules", "schedule_id", m);
            return ok("message", made.size() + " schedule(s) added");
        });

        // schedule_details: scheduleId,dd-MM-yyyy,HH:mm,HH:mm,frequency
        s.on("Notification_controller/update_schedule", r -> {
            String[] f = r.s("schedule_details").split(",");
            Map<String, String> x = db.get("schedules", "schedule_id", f[0].trim());
            if (x == null || !live(x) || !x.get("user_id").equals(r.s("user_id")) || f.length < 4) return fail("unknown schedule");
            LocalDate d = date(f[1]);
            String from = time(f[2].trim()), to = time(f[3].trim());
            if (d == null || from == null || to == null) return fail("Invalid date or time");
            x.put("schedule_date", d.toString());
            x.put("schedule_time", from);
            x.put("end_time", to);
            if (f.length > 4 && FREQUENCY.contains(f[4].trim())) x.put("frequency", f[4].trim());
            touch(x);
            return ok();
        });

        s.on("Notification_controller/delete_schedule", r -> {
            Map<String, String> x = db.get("schedules", "schedule_id", r.s("schedule_id"));
            if (x == null || !live(x) || !x.get("user_id").equals(r.s("user_id"))) return fail("unknown schedule");
            touch(x).put("delete_status", "1");
            return ok();
        });

        s.on("Notification_controller/user_schedule", r -> {
            Map<String, Map<String, String>> byLocation = new LinkedHashMap<>();
            for (Map<String, String> x : schedules(db, r.s("user_id"), x -> live(x) && between(x, today(), LocalDate.MAX))) {
                byLocation.putIfAbsent(x.get("location_id"), x);
            }
            return ok("schedule_data", outAll(new ArrayList<>(byLocation.values()), "schedule_id location_id location_name"));
        });
        s.on("Notification_controller/location_schedule", r -> ok("schedule_data", outAll(schedules(db, r.s("user_id"),
                x -> live(x) && x.get("location_id").equals(r.s("location_id")) && between(x, today(), LocalDate.MAX)), EDIT)));
        s.on("Notification_controller/date_schedule", r -> {
            LocalDate d = date(r.s("schedule_date"));
            if (d == null) return fail("Invalid date");
            return ok("schedule_data", outAll(schedules(db, r.s("user_id"), x -> live(x) && between(x, d, d)), EDIT));
        });
    }

    private static LocalDate next(LocalDate d, String freq) {
        switch (freq) {
            case "Weekly": return d.plusWeeks(1);
            case "Bi Weekly": return d.plusWeeks(2);
            case "Monthly": return d.plusMonths(1);
            default: return d.plusWeeks(6);
        }
    }
}
