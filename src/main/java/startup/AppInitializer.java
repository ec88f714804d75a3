package startup;

/**
 * One-time set-up of the libraries the attendance screens use, called when the attendance home
 * opens; later calls do nothing. The location and calendar libraries this app is built with (the
 * stand-ins in stubs/lib) need no key, privacy consent or context before first use, so the first
 * call only records that the set-up has run.
 */
public final class AppInitializer {

    private static boolean initialized;

    private AppInitializer() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
    }
}
