/*
 * Stand-in replacement of the sales-portal server that the app talks to (.../mobile/index.php/),
 * written from the app's own callers. This file: the in-memory store of rows (one list of
 * string maps per entity), seeded from data/seed.json, with the helpers the endpoints share.
 */
package portalserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Store {
    /** A stored row: a missing field reads as "". */
    static final class Row extends LinkedHashMap<String, String> {
        Row() { }

        Row(Map<String, String> m) { super(m); }

        @Override
        public String get(Object k) {
            String v = super.get(k);
            return v == null ? "" : v;
        }
    }

    /** The app's clock and the portal's stamps are South African time. */
    static final ZoneId ZONE = ZoneId.of("Africa/Johannesburg");
    static final String ZERO = "0000-00-00 00:00:00";
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern STAMP = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");
    private static final Pattern REL_DATE = Pattern.compile("^@([ymM]?)([+-]?\\d+)(.*)$");

    final Map<String, List<Map<String, String>>> t = new HashMap<>();
    /** Files posted by the app (location photos), served beside the data folder's files. */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    final Path data;

    Store(Path data) throws IOException {
        this.data = data;
        LocalDate day0 = today();
        String ts = now();
        JsonObject root;
        try (Reader r = Files.newBufferedReader(data.resolve("seed.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> table : root.entrySet()) {
            if (!table.getValue().isJsonArray()) continue;
            for (JsonElement e : table.getValue().getAsJsonArray()) {
                Map<String, String> row = new Row();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    row.put(f.getKey(), seedValue(f.getValue(), day0));
                }
                row.putIfAbsent("delete_status", "0");
                row.put("_ts", ts);
                rows(table.getKey()).add(row);
            }
        }
    }

    /**
     * Seed values: arrays become csv text. Dates are relative to the server's start day: "@N rest"
     * is that day plus N days (yyyy-MM-dd, then rest), "@yN" its year, "@MN" its month's name,
     * "@mN" the month N months on (yyyy-MM).
     */
    private static String seedValue(JsonElement v, LocalDate day0) {
        if (v.isJsonNull()) return "";
        if (v.isJsonArray()) {
            List<String> parts = new ArrayList<>();
            for (JsonElement x : (JsonArray) v) parts.add(seedValue(x, day0));
            return String.join(",", parts);
        }
        if (!v.isJsonPrimitive()) return v.toString();
        String s = v.getAsString();
        Matcher m = REL_DATE.matcher(s);
        if (!m.matches()) return s;
        long n = Long.parseLong(m.group(2));
        switch (m.group(1)) {
            case "y": return String.valueOf(day0.plusDays(n).getYear());
            case "M": return day0.plusDays(n).getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
            case "m": return java.time.YearMonth.from(day0).plusMonths(n).toString();
            default: return day0.plusDays(n) + m.group(3);
        }
    }

    // ---- time ----
    static String now() { return LocalDateTime.now(ZONE).format(TS); }
    static LocalDate today() { return LocalDate.now(ZONE); }

    /** Dates as the app sends them: dd-MM-yyyy, d-M-yyyy or yyyy-MM-dd (a time after it is ignored). */
    static LocalDate date(String s) {
        if (s == null) return null;
        s = s.trim();
        if (s.length() > 10 && s.charAt(4) == '-') s = s.substring(0, 10);
        try {
            String[] p = s.split("[-/]");
            if (p.length != 3) return null;
            return p[0].length() == 4 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]))
                    : LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Rows changed since the stamp the app sent, deleted ones included (delete_status "1"). A zero
     * or missing stamp is a first sync: every live row, since the app inserts those unchecked.
     */
    static boolean since(Map<String, String> row, String stamp) {
        if (stamp == null || !STAMP.matcher(stamp.trim()).matches() || stamp.startsWith("0000")) return live(row);
        return row.get("_ts").compareTo(stamp.trim()) >= 0;
    }

    static boolean live(Map<String, String> row) { return !"1".equals(row.get("delete_status")); }

    static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    static boolean inCsv(String csv, String v) {
        if (csv == null || v == null) return false;
        for (String p : csv.split(",")) if (p.trim().equalsIgnoreCase(v.trim()) && !p.trim().isEmpty()) return true;
        return false;
    }

    // ---- rows ----
    List<Map<String, String>> rows(String table) { return t.computeIfAbsent(table, k -> new ArrayList<>()); }

    List<Map<String, String>> where(String table, Predicate<Map<String, String>> p) {
        return rows(table).stream().filter(p).collect(Collectors.toList());
    }

    /** Live rows of a table whose key holds the value. */
    List<Map<String, String>> by(String table, String key, String value) {
        return where(table, r -> live(r) && Objects.equals(r.get(key), value));
    }

    Map<String, String> get(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Map<String, String> r : rows(table)) if (value.equals(r.get(key))) return r;
        return null;
    }

    /** Stores a new row under the next id of the table, live and stamped now. */
    Map<String, String> add(String table, String idKey, Map<String, String> fields) {
        Map<String, String> row = new Row(fields);
        long max = 0;
        for (Map<String, String> r : rows(table)) {
            try { max = Math.max(max, Long.parseLong(r.get(idKey))); } catch (RuntimeException ignored) { }
        }
        row.put(idKey, String.valueOf(max + 1));
        row.putIfAbsent("delete_status", "0");
        row.put("_ts", now());
        rows(table).add(row);
        return row;
    }

    static Map<String, String> touch(Map<String, String> row) {
        row.put("_ts", now());
        return row;
    }

    /** A reply object with exactly the keys named ("out=row" renames); a key the row lacks is "". */
    static Map<String, Object> out(Map<String, String> row, String keys) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : keys.trim().split("\\s+")) {
            int eq = k.indexOf('=');
            String v = row == null ? null : row.get(eq < 0 ? k : k.substring(eq + 1));
            o.put(eq < 0 ? k : k.substring(0, eq), v == null ? "" : v);
        }
        return o;
    }

    static List<Map<String, Object>> outAll(List<Map<String, String>> rows, String keys) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, String> r : rows) l.add(out(r, keys));
        return l;
    }

    /** Builds a row from key, value pairs. */
    static Map<String, String> row(String... kv) {
        Map<String, String> m = new Row();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    // ---- lookups shared by the features ----
    Map<String, String> user(String id) { return get("users", "user_id", id); }

    Map<String, String> client(String id) { return get("clients", "client_id", id); }

    Map<String, String> clientOf(Map<String, String> user) { return user == null ? null : client(user.get("client_id")); }

    /** A location the app can check in at: a client location, or a rep-added one (location_type add_location). */
    Map<String, String> place(String id, String type) {
        if ("add_location".equals(type)) {
            Map<String, String> a = get("add_locations", "add_location_id", id);
            if (a == null) return null;
            Map<String, String> m = new Row(a);
            m.put("location_id", a.get("add_location_id"));
            m.put("Lat", a.get("latitude"));
            m.put("Lan", a.get("langitude"));
            m.put("location_image", a.get("Location_image"));
            return m;
        }
        return get("locations", "location_id", id);
    }

    /** A file of the data folder (files/...) or one the app posted. */
    byte[] file(String rel) throws IOException {
        if (uploads.containsKey(rel)) return uploads.get(rel);
        Path base = data.resolve("files").toAbsolutePath().normalize();
        Path p = base.resolve(rel).normalize();
        return p.startsWith(base) && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    long fileSize(String rel) {
        try {
            byte[] b = file(rel);
            return b == null ? 0 : b.length;
        } catch (IOException e) {
            return 0;
        }
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
