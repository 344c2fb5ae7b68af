/*
 * Stand-in replacement of the sales-portal server that the app talks to (.../mobile/index.php/),
 * written from the app's own callers. This file: the sales dashboard's figures, computed from
 * the stored targets, orders, recorded sales, schedules and visits; month-to-date and
 * year-to-date, per division and per rep; the rep and year pickers.
 */
package portalserver;

import static portalserver.PortalServer.fail;
import static portalserver.PortalServer.ok;
import static portalserver.Store.*;

import java.time.LocalDate;
import java.time.Month;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

final class SalesFigures {
    private SalesFigures() { }

    /** A month-to-date or year-to-date period of the chosen year and month ("" = now; month as a name or number). */
    static final class Period {
        final LocalDate from, to;
        final int year, m1, m2;

        Period(String year, String month, boolean ytd) {
            LocalDate t = today();
            int y = year.matches("\\d{4}") ? Integer.parseInt(year) : t.getYear(), m = t.getMonthValue();
            if (month.matches("\\d{1,2}")) m = Math.max(1, Math.min(12, Integer.parseInt(month)));
            for (Month x : Month.values()) if (x.getDisplayName(TextStyle.FULL, Locale.ENGLISH).equalsIgnoreCase(month)) m = x.getValue();
            this.year = y;
            m1 = ytd ? 1 : m;
            m2 = m;
            from = LocalDate.of(y, m1, 1);
            to = LocalDate.of(y, m, 1).plusMonths(1).minusDays(1);
        }

        boolean has(String d) {
            LocalDate x = date(d);
            return x != null && !x.isBefore(from) && !x.isAfter(to);
        }

        /** The actual value carried forward to the whole period at the pace so far. */
        long projected(long actual) {
            LocalDate t = today();
            if (t.isAfter(to)) return actual;
            if (t.isBefore(from)) return 0;
            return Math.round(actual * (double) (ChronoUnit.DAYS.between(from, to) + 1) / (ChronoUnit.DAYS.between(from, t) + 1));
        }
    }

    /** Whose figures a user sees: a Super Admin the client's reps, an Admin the reps under them, a rep their own. */
    static List<Map<String, String>> scope(Store db, Map<String, String> u) {
        if ("Super Admin".equals(u.get("usertype"))) return reps(db, u.get("client_id"), null);
        if ("Admin".equals(u.get("usertype"))) return reps(db, u.get("client_id"), u.get("user_id"));
        return List.of(u);
    }

    static List<Map<String, String>> reps(Store db, String clientId, String adminId) {
        return db.where("users", x -> live(x) && x.get("client_id").equals(clientId) && "Mobile".equals(x.get("usertype"))
                && (adminId == null || adminId.equals(x.get("admin_id"))));
    }

    private static boolean among(List<Map<String, String>> users, String userId) {
        return users.stream().anyMatch(u -> u.get("user_id").equals(userId));
    }

    /** Sales value per division (product type): orders by item, recorded sales by product name. */
    static Map<String, Double> actual(Store db, List<Map<String, String>> users, Period p) {
        Map<String, Double> v = new LinkedHashMap<>();
        for (Map<String, String> o : db.where("orders", o -> live(o) && among(users, o.get("user_id")) && p.has(o.get("date_and_time")))) {
            double items = 0;
            for (Map<String, String> it : db.by("order_items", "order_id", o.get("order_id"))) {
                double val = num(it.get("price")) * num(it.get("quantity"));
                items += val;
                v.merge(division(db, db.get("products", "product_id", it.get("product_id"))), val, Double::sum);
            }
            if (num(o.get("amount")) > items) v.merge("Other", num(o.get("amount")) - items, Double::sum);
        }
        for (Map<String, String> x : db.where("record_sales", x -> live(x) && among(users, x.get("user_id")) && p.has(x.get("record_date")))) {
            Map<String, String> prod = null;
            for (Map<String, String> y : db.by("products", "client_id", x.get("client_id"))) if (y.get("product_name").equalsIgnoreCase(x.get("product_name"))) prod = y;
            v.merge(division(db, prod), num(x.get("total_value")), Double::sum);
        }
        return v;
    }

    private static String division(Store db, Map<String, String> product) {
        Map<String, String> t = product == null ? null : db.get("product_types", "product_type_id", product.get("product_type_id"));
        return t == null ? "Other" : t.get("product_type");
    }

    static Map<String, Double> target(Store db, List<Map<String, String>> users, Period p) {
        Map<String, Double> v = new LinkedHashMap<>();
        for (Map<String, String> x : db.where("sales_targets", x -> live(x) && among(users, x.get("user_id"))
                && x.get("period").startsWith(p.year + "-") && num(x.get("period").substring(5)) >= p.m1 && num(x.get("period").substring(5)) <= p.m2)) {
            v.merge(x.get("division"), num(x.get("target")), Double::sum);
        }
        return v;
    }

    private static long sum(Map<String, Double> m) { return Math.round(m.values().stream().mapToDouble(Double::doubleValue).sum()); }

    /** Actual, target, shortfall (actual minus target: not below 0 is "Exceeded"), projected and percentage. */
    static Map<String, Object> figures(long actual, long target, Period p, String sfx, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(keys[0] + sfx, String.valueOf(actual));
        m.put(keys[1] + sfx, String.valueOf(target));
        m.put("shortfall" + sfx, String.valueOf(actual - target));
        m.put("Projectedvalue" + sfx, String.valueOf(p.projected(actual)));
        m.put("Percentage_value" + sfx, String.valueOf(target > 0 ? actual * 100 / target : actual > 0 ? 100 : 0));
        return m;
    }

    /** Planned visits of the period up to today against those made: strike rate, missed, total. */
    static Map<String, Object> strike(Store db, List<Map<String, String>> users, Period p, String sfx) {
        int total = 0, made = 0;
        for (Map<String, String> x : db.where("schedules", x -> live(x) && among(users, x.get("user_id")) && p.has(x.get("schedule_date"))
                && !date(x.get("schedule_date")).isAfter(today()))) {
            total++;
            boolean visited = db.where("visits", v -> live(v) && v.get("user_id").equals(x.get("user_id"))
                    && (v.get("schedule_id").equals(x.get("schedule_id"))
                    || (v.get("location_id").equals(x.get("location_id")) && x.get("schedule_date").equals(v.get("checkin_time").length() >= 10 ? v.get("checkin_time").substring(0, 10) : "")))).size() > 0;
            if (visited) made++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("strike_rate" + sfx, String.format(Locale.ROOT, "%.2f", total == 0 ? 0.0 : made * 100.0 / total));
        m.put("missedvisits" + sfx, String.valueOf(total - made));
        m.put("totalvisits" + sfx, String.valueOf(total));
        return m;
    }

    static void register(PortalServer s) {
        Store db = s.db;
        for (boolean ytd : new boolean[]{false, true}) {
            String sfx = ytd ? "_ytd" : "_mtd";
            s.on("Notification_controller/gross" + sfx, r -> {
                Map<String, String> u = db.user(r.s("user_id"));
                if (u == null) return fail("unknown user");
                Map<String, Object> m = ok();
                m.putAll(strike(db, scope(db, u), new Period(r.s("year"), r.s("month"), ytd), sfx));
                return m;
            });
            s.on("Notification_controller/get_salesdata" + sfx, r -> {
                Map<String, String> u = db.user(r.s("user_id"));
                if (u == null) return fail("unknown user");
                Period p = new Period(r.s("year"), r.s("month"), ytd);
                List<Map<String, String>> who = scope(db, u);
                Map<String, Object> m = ok();
                m.putAll(figures(sum(actual(db, who, p)), sum(target(db, who, p)), p, "", "Actualvalue", "target"));
                m.put("user_name", u.get("name"));
                return m;
            });
            s.on("Notification_controller/get_salesdata" + sfx + "division", r -> {
                Map<String, String> u = db.user(r.s("user_id"));
                if (u == null) return fail("unknown user");
                Period p = new Period(r.s("year"), r.s("month"), ytd);
                List<Map<String, String>> who = scope(db, u);
                Map<String, Double> act = actual(db, who, p), tgt = target(db, who, p);
                TreeSet<String> divisions = new TreeSet<>(tgt.keySet());
                divisions.addAll(act.keySet());
                List<Map<String, Object>> l = new ArrayList<>();
                for (String d : divisions) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("division", d);
                    m.putAll(figures(Math.round(act.getOrDefault(d, 0.0)), Math.round(tgt.getOrDefault(d, 0.0)), p, "", "actual_value", "target_value"));
                    l.add(m);
                }
                return ok("array", l);
            });
        }
        // Every rep of the client (or of the admin_id's team), month and year to date.
        s.on("Notification_controller/get_salesdata_allytddivision", r -> {
            Map<String, String> admin = db.user(r.s("admin_id"));
            List<Map<String, String>> who = admin != null && "Admin".equals(admin.get("usertype"))
                    ? reps(db, admin.get("client_id"), admin.get("user_id")) : reps(db, r.s("client_id"), null);
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, String> rep : who) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("rep", rep.get("name"));
                m.put("user_id", rep.get("user_id"));
                for (boolean ytd : new boolean[]{false, true}) {
                    Period p = new Period(r.s("year"), r.s("month"), ytd);
                    String sfx = ytd ? "_ytd" : "_mtd";
                    m.putAll(figures(sum(actual(db, List.of(rep), p)), sum(target(db, List.of(rep), p)), p, sfx, "actual_value", "target_value"));
                    m.putAll(strike(db, List.of(rep), p, sfx));
                }
                l.add(m);
            }
            return ok("array", l);
        });
        s.on("Notification_controller/get_rep", r -> Map.of("Reps", outAll(reps(db, r.s("client_id"), null), "rep=name user_id")));
        s.on("Notification_controller/get_adminrep", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            return Map.of("Reps", u == null ? List.of() : outAll(reps(db, u.get("client_id"), u.get("user_id")), "rep=name user_id"));
        });
        // Years with sales data or targets (and this year), newest first.
        s.on("Notification_controller/get_year", r -> {
            TreeSet<String> years = new TreeSet<>();
            years.add(String.valueOf(today().getYear()));
            for (Map<String, String> x : db.by("sales_targets", "client_id", r.s("client_id"))) years.add(x.get("period").substring(0, 4));
            for (Map<String, String> x : db.by("orders", "client_id", r.s("client_id"))) years.add(x.get("date_and_time").substring(0, 4));
            for (Map<String, String> x : db.by("record_sales", "client_id", r.s("client_id"))) years.add(x.get("record_date").substring(0, 4));
            List<Map<String, Object>> l = new ArrayList<>();
            for (String y : years.descendingSet()) l.add(Map.of("data-year", y));
            return Map.of("Year", l);
        });
        // The months of a year that have begun.
        s.on("Notification_controller/get_month", r -> {
            int y = r.s("year").matches("\\d{4}") ? Integer.parseInt(r.s("year")) : today().getYear();
            int last = y < today().getYear() ? 12 : y > today().getYear() ? 0 : today().getMonthValue();
            List<Map<String, Object>> l = new ArrayList<>();
            for (int m = 1; m <= last; m++) l.add(Map.of("data_month", Month.of(m).getDisplayName(TextStyle.FULL, Locale.ENGLISH)));
            return ok("Month", l);
        });
    }
}
