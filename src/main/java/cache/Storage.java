package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * One in-memory store shared by the screens of the process, for values too large or too loose to
 * pass in an Intent (e.g. the team statistics put the comma-separated staff ids of a category under
 * "staffs" before opening the person list, which reads them back). Values live until replaced or
 * until the process ends.
 */
public final class Storage {

    private static final Storage INSTANCE = new Storage();

    private final Map<String, Object> values = new HashMap<>();

    private Storage() {
    }

    public static Storage getInstance() {
        return INSTANCE;
    }

    /** Keeps value under key, replacing what was there. */
    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    /** The value last put under key, or null. */
    public synchronized Object get(String key) {
        return values.get(key);
    }
}
