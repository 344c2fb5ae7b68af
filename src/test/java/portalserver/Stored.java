package portalserver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Test support: the rows the running sales-portal stand-in holds (TasksForms.store). The server
 * runs outside Robolectric's sandbox, so it is reached through the system class loader.
 */
public final class Stored {
    private Stored() {
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> rows(String table, String key, String value) {
        try {
            Field field = ClassLoader.getSystemClassLoader().loadClass("portalserver.TasksForms").getDeclaredField("store");
            field.setAccessible(true);
            Object store = field.get(null);
            Method by = store.getClass().getDeclaredMethod("by", String.class, String.class, String.class);
            by.setAccessible(true);
            synchronized (store) {
                return (List<Map<String, String>>) by.invoke(store, table, key, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
