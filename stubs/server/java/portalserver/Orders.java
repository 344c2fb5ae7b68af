/*
 * Stand-in replacement of the sales-portal server that the app talks to (.../mobile/index.php/),
 * written from the app's own callers. This file: orders (online and offline), quotes, the
 * re-do of the last order, their e-mails, recorded sales and stock takes.
 */
package portalserver;

import static portalserver.PortalServer.fail;
import static portalserver.PortalServer.ok;
import static portalserver.Store.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {
    /** Keys the order and quote callers read whatever the status. */
    private static final String ORDER = "location_name user_name order_id client_id", QUOTE = "location_name user_name quotation_id client_id";

    private Orders() { }

    /** The location an order or quote is for: of the type sent, else whichever kind has that id. */
    static Map<String, String> placeOf(Store db, String id, String type) {
        Map<String, String> p = db.place(id, type.isEmpty() ? "main_location" : type);
        return p != null || !type.isEmpty() ? p : db.place(id, "add_location");
    }

    private static List<String> ids(String csv) {
        List<String> l = new ArrayList<>();
        for (String x : csv.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    static void register(PortalServer s) {
        Store db = s.db;

        // Per product "<product_id>" = "price,quantity,discount,"; product_ids names this order's products.
        PortalServer.Handler order = r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user", ORDER);
            Map<String, String> p = placeOf(db, r.s("location_id"), r.s("cart_location_type"));
            if (p == null) return fail("Unknown location", ORDER);
            List<String> ids = ids(r.s("product_ids"));
            if (ids.isEmpty()) return fail("The cart is empty", ORDER);
            List<Map<String, String>> items = new ArrayList<>();
            double total = 0;
            for (String id : ids) {
                Map<String, String> prod = db.get("products", "product_id", id);
                String[] f = (r.s(id) + ",,,").split(",", -1);
                if (prod == null || !prod.get("client_id").equals(u.get("client_id"))) return fail("Unknown product " + id, ORDER);
                if (num(f[1]) <= 0) return fail("No quantity for " + prod.get("product_name"), ORDER);
                items.add(row("product_id", id, "price", f[0], "quantity", f[1], "discount", f[2]));
                total += num(f[0]) * num(f[1]);
            }
            Map<String, String> o = row("user_id", u.get("user_id"), "client_id", u.get("client_id"), "location_id", r.s("location_id"),
                    "cart_location_type", r.s("cart_location_type").isEmpty() ? "main_location" : r.s("cart_location_type"),
                    "amount", r.s("amount").isEmpty() ? String.valueOf(total) : r.s("amount"),
                    "date_and_time", STAMP.matcher(r.s("date_and_time")).matches() ? r.s("date_and_time") : now());
            for (String k : ("comment discount_percentage discount_amount tax_amount delivery_instructions delivery_period signature_name"
                    + " signature_image custome_ordernumber payment_terms_order price_list_order").split(" ")) {
                o.put(k, r.s(k));
            }
            o = db.add("orders", "order_id", o);
            for (Map<String, String> it : items) {
                it.put("order_id", o.get("order_id"));
                db.add("order_items", "order_item_id", it);
            }
            return ok("message", "Order placed", "location_name", p.get("location_name"), "user_name", u.get("name"),
                    "order_id", o.get("order_id"), "client_id", u.get("client_id"));
        };
        s.on("Mobile_app_controller/addorders_cart_test_28042018", order);
        s.on("Mobile_app_controller/offline_addorders_cart_test_8112017", order);
        s.on("Mobile_app_controller/send_autoemail", r -> {
            Map<String, String> o = db.get("orders", "order_id", r.s("order_id"));
            if (o == null) return fail("Unknown order");
            db.add("emails", "email_id", row("kind", "order", "ref", o.get("order_id"), "to", db.client(o.get("client_id")).get("email"), "sent", now()));
            return ok("message", "Mail sent");
        });

        // The last order of this rep at this location, item by item.
        s.on("Notification_controller/get_redodata", r -> {
            Map<String, String> last = null;
            for (Map<String, String> o : db.by("orders", "user_id", r.s("user_id"))) if (o.get("location_id").equals(r.s("location_id"))) last = o;
            if (last == null) {
                Map<String, Object> none = fail("No previous order at this location");
                none.put("orders_data", List.of());
                return none;
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, String> it : db.by("order_items", "order_id", last.get("order_id"))) {
                Map<String, String> m = new Row(db.get("products", "product_id", it.get("product_id")));
                m.putAll(it);
                m.put("user_id", last.get("user_id"));
                l.add(out(m, "product_id user_id price quantity product_name product_image taxable"));
            }
            return ok("orders_data", l);
        });

        // cartdetails: 3 (id,price,qty) or 7 fields per product, in product_ids order.
        s.on("Mobile_app_controller/salesQuoteOrder", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user", QUOTE);
            Map<String, String> p = placeOf(db, r.s("location_id"), r.s("cart_location_type"));
            if (p == null) return fail("Unknown location", QUOTE);
            List<String> ids = ids(r.s("product_ids"));
            String[] f = r.s("cartdetails").split(",", -1);
            if (ids.isEmpty() || f.length < 3 * ids.size()) return fail("The cart is empty", QUOTE);
            int per = f.length >= 7 * ids.size() ? 7 : 3;
            Map<String, String> q = row("user_id", u.get("user_id"), "client_id", u.get("client_id"), "location_id", r.s("location_id"),
                    "date_and_time", now());
            for (String k : "amount quote_text quote_option quote_emails discount_percentage tax_amount discount_amount cartdetails product_ids".split(" ")) {
                q.put(k, r.s(k));
            }
            q = db.add("quotes", "quotation_id", q);
            for (int i = 0; i < ids.size(); i++) {
                db.add("quote_items", "quote_item_id", row("quotation_id", q.get("quotation_id"), "product_id", f[i * per],
                        "price", f[i * per + 1], "quantity", f[i * per + 2], "product_name", per == 7 ? f[i * per + 4] : ""));
            }
            return ok("message", "Quote saved", "location_name", p.get("location_name"), "user_name", u.get("name"),
                    "quotation_id", q.get("quotation_id"), "client_id", u.get("client_id"));
        });
        s.on("Mobile_app_controller/send_quoteautopdf", r -> {
            Map<String, String> q = db.get("quotes", "quotation_id", r.s("quotation_id"));
            if (q == null) return fail("Unknown quote");
            String to = r.s("quote_emails").isEmpty() ? q.get("quote_emails") : r.s("quote_emails");
            if (!to.contains("@")) return fail("No e-mail address for the quote");
            db.add("emails", "email_id", row("kind", "quote", "ref", q.get("quotation_id"), "to", to, "sent", now()));
            return ok("message", "Quote sent");
        });

        // Recorded sales answer with "responce" (sic), not "status".
        s.on("Notification_controller/record_sales", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            Map<String, Object> fail = new LinkedHashMap<>();
            fail.put("responce", "fail");
            if (u == null || placeOf(db, r.s("location_id"), "") == null) return fail;
            if (r.s("product_name").isEmpty() || !r.s("qty").matches("\\d+") || num(r.s("qty")) <= 0 || r.s("total_value").isEmpty()) return fail;
            // the total comes as the screen shows it ("R3,751.50"); it is kept as a number
            java.time.LocalDate d = date(r.s("record_date"));
            Map<String, String> x = db.add("record_sales", "resocrdsales_id", row("client_id", u.get("client_id"), "user_id", u.get("user_id"),
                    "location_id", r.s("location_id"), "product_name", r.s("product_name"), "details", r.s("details"), "qty", r.s("qty"),
                    "unit_vales", r.s("unit_vales"), "total_value", r.s("total_value").replaceAll("[^0-9.]", ""), "invoice", r.s("invoice"), "photo", r.s("photo"),
                    "record_date", (d == null ? today() : d).toString(), "comments", r.s("comments")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("responce", "success");
            m.put("resocrdsales_id", x.get("resocrdsales_id"));
            return m;
        });
        s.on("Notification_controller/get_recordsales_test", r -> ok("Record_sales", outAll(db.where("record_sales",
                x -> x.get("user_id").equals(r.s("user_id")) && since(x, r.s("time_stamp"))),
                "resocrdsales_id product_name details qty total_value invoice record_date location_id delete_status")));

        // Per product "<product_id>" = "stock_on_hand,suggested_stock,product_type_id"; productids names them.
        s.on("Mobile_app_controller/insert_stock_updates", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            if (db.place(r.s("location_id"), "main_location") == null) return fail("Unknown location");
            List<String> ids = ids(r.s("productids"));
            if (ids.isEmpty()) return fail("No stock counted");
            Map<String, String> take = db.add("stock_takes", "stock_take_id", row("user_id", u.get("user_id"), "client_id", u.get("client_id"),
                    "location_id", r.s("location_id"), "date_and_time", now()));
            for (String id : ids) {
                String[] f = (r.s(id) + ",,,").split(",", -1);
                if (db.get("products", "product_id", id) == null) continue;
                db.add("stock", "stock_id", row("stock_take_id", take.get("stock_take_id"), "location_id", r.s("location_id"), "product_id", id,
                        "stock_on_hand", f[0].isEmpty() ? "0" : f[0], "suggested_stock", f[1].isEmpty() ? "0" : f[1], "product_type_id", f[2], "user_id", u.get("user_id"), "client_id", u.get("client_id")));
            }
            return ok("message", "Stock updated");
        });
        // The latest count of each product at each location of the rep's client.
        s.on("Mobile_app_controller/get_totalstocktake", r -> {
            Map<String, String> u = db.user(r.s("user_id"));
            if (u == null) return fail("unknown user");
            Map<String, Map<String, String>> latest = new LinkedHashMap<>();
            for (Map<String, String> x : db.by("stock", "client_id", u.get("client_id"))) latest.put(x.get("location_id") + "/" + x.get("product_id"), x);
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, String> x : latest.values()) {
                Map<String, Object> o = out(x, "product_id location_id product_type_id suggested_stock stock_on_hand");
                o.put("suggested_stock_milestone", x.get("suggested_stock"));
                l.add(o);
            }
            return ok("stockarray", l);
        });
    }
}
