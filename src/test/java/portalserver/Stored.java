package portalserver;

import java.util.List;
import java.util.Map;

/** Test support: the rows the running sales-portal stand-in holds (TasksForms.store). */
public final class Stored {
    private Stored() {
    }

    public static List<Map<String, String>> rows(String table, String key, String value) {
        synchronized (TasksForms.store) {
            return TasksForms.store.by(table, key, value);
        }
    }
}
