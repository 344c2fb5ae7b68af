/*
 * Stand-in replacement of the sales-portal server that the app talks to (.../mobile/index.php/),
 * written from the app's own callers. This file: tasks with their groups and questions, forms
 * with their fields, the submissions of both (online and offline) and their e-mails.
 */
package portalserver;

import static portalserver.PortalServer.fail;
import static portalserver.PortalServer.ok;
import static portalserver.Store.*;

import java.util.List;
import java.util.Map;

final class TasksForms {
    private TasksForms() { }

    /** The running server's store, read by the form tests (src/test/java/portalserver/Stored.java). */
    static Store store;

    static void register(PortalServer s) {
        Store db = s.db;
        store = db;

        s.on("Mobile_app_controller/tasks_test", r -> {
            Map<String, String> u = db.user(r.arg(0, "user_id"));
            if (u == null) return fail("unknown user");
            List<Map<String, String>> tasks = db.where("tasks", t -> t.get("client_id").equals(u.get("client_id")) && since(t, r.arg(1, "time_stamp")));
            for (Map<String, String> t : tasks) t.put("qcount", String.valueOf(db.by("task_questions", "task_id", t.get("task_id")).size()));
            return ok("tasks", outAll(tasks, "task_id task_name qcount assignment group group_split compulsory location_type add_locationtask status delete_status"));
        });

        // get_tasks_quetions_database_test/<client_id>/<time_stamp>: a question without a group says "null".
        s.on("Mobile_app_controller/get_tasks_quetions_database_test", r -> {
            String cid = r.arg(0, "client_id"), stamp = r.arg(1, "time_stamp");
            List<Map<String, String>> q = db.where("task_questions", x -> ofClient(db, x, cid) && since(x, stamp));
            List<Map<String, Object>> qs = outAll(q, "task_question_id task_id dependent order trigger_answer task_group_id question_text"
                    + " type_of_answer compulsory answers delete_status");
            for (Map<String, Object> x : qs) if ("".equals(x.get("task_group_id"))) x.put("task_group_id", "null");
            return ok("task_questions", qs, "task_groups", outAll(db.where("task_groups", x -> ofClient(db, x, cid) && since(x, stamp)),
                    "task_group_id task_group task_id dependent delete_status"));
        });

        PortalServer.Handler task = r -> submit(db, r, "tasks", "task_id", "task_questions", "task_question_id", "task_submissions", "tasksubmission_id");
        s.on("Mobile_app_controller/insert_taskdetails_test_12092019", task);
        s.on("Mobile_app_controller/offline_tasksubmission_09042018", task);
        s.on("Mobile_app_controller/offline_tasksubmission", task);
        s.on("Mobile_app_controller/sendtaskmail", r -> mail(db, r, "task_submissions", "tasksubmission_id", "task"));

        s.on("Mobile_app_controller/formdata_test", r -> ok("forms", outAll(db.where("forms", f -> f.get("client_id").equals(r.s("client_id"))
                && since(f, r.s("time_stamp"))), "form_id form_name locations group group_split compulsory location_type add_locationformtask delete_status")));
        s.on("Mobile_app_controller/get_formdata_test", r -> ok("formdata", outAll(db.where("form_fields", f -> f.get("client_id").equals(r.s("client_id"))
                && since(f, r.s("time_stamp"))), "form_id client_id form_detail_id form_answertype answers multiple_ids form_answertext"
                + " form_fieldlabel required delete_status")));

        PortalServer.Handler form = r -> submit(db, r, "forms", "form_id", "form_fields", "form_detail_id", "form_submissions", "formsubmittion_id");
        s.on("Mobile_app_controller/insert_formdata", form);
        s.on("Mobile_app_controller/offline_insert_formdata", form);
        s.on("Mobile_app_controller/send_formmail", r -> mail(db, r, "form_submissions", "formsubmittion_id", "form"));
    }

    /** A question or group of a task of that client. */
    private static boolean ofClient(Store db, Map<String, String> x, String clientId) {
        Map<String, String> t = db.get("tasks", "task_id", x.get("task_id"));
        return t != null && t.get("client_id").equals(clientId);
    }

    /**
     * A task or form submission: the answers are the fields named by the ids of that task's
     * questions (or form's fields); a repeated offline upload carries earlier records' keys too.
     */
    private static Object submit(Store db, PortalServer.Req r, String parents, String parentKey, String items, String itemKey,
                                 String table, String idKey) {
        String keys = idKey + " location_id user_id client_id " + parentKey + " location_type";
        Map<String, String> u = db.user(r.s("user_id"));
        if (u == null) return fail("unknown user", keys);
        Map<String, String> parent = db.get(parents, parentKey, r.s(parentKey));
        if (parent == null || !live(parent) || !parent.get("client_id").equals(u.get("client_id"))) return fail("Unknown " + parentKey, keys);
        String type = !r.s("location_type").isEmpty() ? r.s("location_type") : !r.s("cart_location_type").isEmpty() ? r.s("cart_location_type") : "main_location";
        if (db.place(r.s("location_id"), type) == null) return fail("Unknown location", keys);
        Map<String, String> sub = row(parentKey, r.s(parentKey), "user_id", u.get("user_id"), "client_id", u.get("client_id"),
                "location_id", r.s("location_id"), "location_type", type,
                "date_and_time", STAMP.matcher(r.s("date_and_time")).matches() ? r.s("date_and_time") : now());
        for (Map<String, String> q : db.by(items, parentKey, r.s(parentKey))) {
            if (r.p.containsKey(q.get(itemKey))) sub.put("answer_" + q.get(itemKey), r.s(q.get(itemKey)));
        }
        sub = db.add(table, idKey, sub);
        return ok("message", "Submitted", idKey, sub.get(idKey), "location_id", sub.get("location_id"), "user_id", sub.get("user_id"),
                "client_id", sub.get("client_id"), parentKey, sub.get(parentKey), "location_type", type);
    }

    /** The e-mail the portal sends for a stored submission (kept as a row). */
    private static Object mail(Store db, PortalServer.Req r, String table, String idKey, String kind) {
        Map<String, String> sub = db.get(table, idKey, r.s(idKey));
        if (sub == null || !sub.get("user_id").equals(r.s("user_id"))) return fail("Unknown submission");
        Map<String, String> c = db.client(sub.get("client_id"));
        db.add("emails", "email_id", row("kind", kind, "ref", sub.get(idKey), "to", c == null ? "" : c.get("email"), "sent", now()));
        return ok("message", "Mail sent");
    }
}
