/*
 * Stand-in replacement of the sales-portal server that the app talks to (.../mobile/index.php/),
 * written from the app's own callers. This file: the content library, web links, products,
 * product types, brands and price lists.
 */
package portalserver;

import static portalserver.PortalServer.fail;
import static portalserver.PortalServer.ok;
import static portalserver.Store.*;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Catalogue {
    static final String PRODUCT = "product_id product_type product_type_id product_name brand price product_image Product_Rating"
            + " product_sku_code product_details currency_type taxable SOH soh_warning_limt delete_status";

    private Catalogue() { }

    /** A product with its type's name and its client's currency. */
    static Map<String, String> product(Store db, Map<String, String> p) {
        Map<String, String> m = new Row(p);
        Map<String, String> t = db.get("product_types", "product_type_id", p.get("product_type_id"));
        m.put("product_type", t == null ? "" : t.get("product_type"));
        Map<String, String> c = db.client(p.get("client_id"));
        m.put("currency_type", c == null ? "" : c.get("client_currency"));
        return m;
    }

    static void register(PortalServer s) {
        Store db = s.db;

        s.on("Mobile_app_controller/content_library_test", r -> {
            List<Map<String, String>> cats = db.where("categories", c -> c.get("client_id").equals(r.arg(0, "client_id")) && since(c, r.arg(1, "time_stamp")));
            List<Map<String, Object>> l = outAll(cats, "category_id category_name count delete_status");
            for (Map<String, Object> c : l) c.put("count", String.valueOf(db.by("contents", "category_id", (String) c.get("category_id")).size()));
            return ok("content", l);
        });
        s.on("Mobile_app_controller/get_content_view_database_test", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, String> f : db.where("contents", c -> c.get("client_id").equals(r.arg(0, "client_id")) && since(c, r.arg(1, "time_stamp")))) {
                Map<String, String> m = new Row(f);
                Map<String, String> cat = db.get("categories", "category_id", f.get("category_id"));
                m.put("category_name", cat == null ? "" : cat.get("category_name"));
                m.put("file_size", String.valueOf(db.fileSize("content/" + f.get("filename"))));
                l.add(out(m, "content_id category_id filename file_size category_name delete_status"));
            }
            return ok("files", l);
        });
        s.on("Mobile_app_controller/weblinks_test", r -> ok("weblinks", outAll(db.where("weblinks", w -> w.get("client_id").equals(r.s("client_id"))
                && since(w, r.s("time_stamp"))), "weblink_id client_id weblink_name web_url image delete_status")));

        s.on("Mobile_app_controller/sales_test_20112018", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, String> p : db.where("products", p -> p.get("client_id").equals(u.get("client_id")) && since(p, r.s("time_stamp")))) {
                l.add(out(product(db, p), PRODUCT));
            }
            return ok("products", l);
        });
        s.on("Mobile_app_controller/product_type_test", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, String> t : db.where("product_types", t -> t.get("client_id").equals(u.get("client_id")) && since(t, r.s("time_stamp")))) {
                Map<String, Object> o = out(t, "product_type_id product_type");
                o.put("status", live(t) ? "1" : "0");
                l.add(o);
            }
            return ok("product_type", l);
        });
        s.on("Mobile_app_controller/product_type", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            return u == null ? fail("unknown user") : ok("product_type", outAll(db.by("product_types", "client_id", u.get("client_id")), "product_type_id product_type"));
        });
        s.on("Mobile_app_controller/get_brand_test", r -> {
            Set<String> brands = new LinkedHashSet<>();
            for (Map<String, String> p : db.by("products", "client_id", r.s("client_id"))) if (!p.get("brand").isEmpty()) brands.add(p.get("brand"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (String b : brands) l.add(out(row("detail_Level_1", b, "delete_status", "0"), "detail_Level_1 delete_status"));
            return ok("Brands", l);
        });
        s.on("Mobile_app_controller/multipleprice_lists_test", r -> ok("multiprices", outAll(db.where("price_lists",
                x -> x.get("client_id").equals(r.s("client_id")) && since(x, r.s("time_stamp"))),
                "multiprice_id price_list price product_name product_skucode delete_status")));
    }
}
