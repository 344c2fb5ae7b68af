/*
 * Stand-in replacement of the sales-portal server that the app talks to (.../mobile/index.php/),
 * written from the app's own callers. This file: the asset catalogue and its pick lists, the
 * assets counted at a location (added, re-counted or moved), competitor assets, and the
 * customer's imported sales history.
 */
package portalserver;

import static portalserver.PortalServer.fail;
import static portalserver.PortalServer.ok;
import static portalserver.Store.*;

import java.util.Map;

final class Assets {
    static final String COUNTED = "asset_count_id asset_id delete_status removed scan_code description stream age asset_type last_count"
            + " location_id serial_number";

    private Assets() { }

    static void register(PortalServer s) {
        Store db = s.db;

        s.on("Assets_controller/get_assets", r -> ok("assets", outAll(db.by("asset_catalogue", "client_id", r.s("client_id")),
                "asset_id delete_status description asset_category asset_code asset_image details barcode stream age asset_type last_count location_id")));
        s.on("Assets_controller/get_age", r -> Map.of("age", outAll(db.by("asset_ages", "client_id", r.s("client_id")), "age_id age")));
        s.on("Assets_controller/get_stream", r -> Map.of("stream", outAll(db.by("asset_streams", "client_id", r.s("client_id")), "stream_id steam")));
        s.on("Assets_controller/get_competitorasstetypes", r -> Map.of("competitor_assets",
                outAll(db.by("competitor_types", "client_id", r.s("client_id")), "competitro_assetid=competritro_assetid competitor_asset")));

        s.on("Assets_controller/get_assets_list", r -> ok("assets_list", outAll(db.where("asset_counts",
                a -> live(a) && "0".equals(a.get("removed")) && a.get("location_id").equals(r.s("location_id"))), COUNTED)));

        // A scanned code counted at a location: new, re-counted, or moved (move_locationid) elsewhere.
        s.on("Assets_controller/add_asset", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            if (db.place(r.s("location_id"), "main_location") == null) return fail("Unknown location");
            if (r.s("scan_code").isEmpty() || r.s("description").isEmpty()) return fail("Scan code and description are required");
            String to = r.s("move_locationid");
            if (!to.isEmpty() && db.place(to, "main_location") == null) return fail("Unknown location to move to");
            Map<String, String> a = null;
            for (Map<String, String> x : db.by("asset_counts", "client_id", u.get("client_id"))) {
                if ("0".equals(x.get("removed")) && x.get("scan_code").equals(r.s("scan_code"))) a = x;
            }
            if (a != null && !to.isEmpty() && !to.equals(a.get("location_id"))) {
                Map<String, String> moved = new Row(a);
                moved.remove("asset_count_id");
                touch(a).put("removed", "1");
                a = db.add("asset_counts", "asset_count_id", moved);
            }
            if (a == null) {
                a = db.add("asset_counts", "asset_count_id", row("client_id", u.get("client_id"), "removed", "0", "scan_code", r.s("scan_code")));
            }
            for (String k : "asset_id description stream age asset_type serial_number".split(" ")) if (!r.s(k).isEmpty()) a.put(k, r.s(k));
            a.put("location_id", to.isEmpty() ? r.s("location_id") : to);
            a.put("user_id", u.get("user_id"));
            a.put("last_count", date(r.s("last_count")) == null ? today().toString() : date(r.s("last_count")).toString());
            touch(a);
            return ok("message", "Asset Added Successfully", "asset_count_id", a.get("asset_count_id"));
        });

        s.on("Assets_controller/get_competerassets", r -> ok("competito_assets_list", outAll(db.by("competitor_assets", "location_id", r.s("location_id")),
                "competeter_assets_id delete_status asset_description asset_type asset_serialnumber asset_age location_id")));
        s.on("Assets_controller/add_competetor_asset", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            if (db.place(r.s("location_id"), "main_location") == null) return fail("Unknown location");
            if (r.s("asset_description").isEmpty() || r.s("asset_type").isEmpty()) return fail("Description and type are required");
            Map<String, String> a = db.add("competitor_assets", "competeter_assets_id", row("client_id", u.get("client_id"), "user_id", u.get("user_id"),
                    "location_id", r.s("location_id"), "asset_description", r.s("asset_description"), "asset_type", r.s("asset_type"),
                    "asset_serialnumber", r.s("asset_serialnumber"), "asset_age", r.s("asset_age")));
            return ok("competeter_assets_id", a.get("competeter_assets_id"));
        });

        s.on("Notification_controller/get_saleshistory", r -> Map.of("Sales_data", outAll(db.by("sales_history", "client_id", r.s("client_id")),
                "importsalesdata_id sales_mainid delete_status unique_transactionid data_date data-year data_month supplier_group product-divison"
                        + " produtc-skucode product invoice-number location location-code region manager rep-code rep quantity value client_id added_date")));
    }
}
