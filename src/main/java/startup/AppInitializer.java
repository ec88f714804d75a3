package startup;

/**
 * Set-up of the libraries the attendance screens use, called when the attendance home opens. The
 * location and calendar libraries this app is built with (the stand-ins in stubs/lib) need no key,
 * privacy consent or context before first use, so there is nothing to set up.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init() {
    }
}
