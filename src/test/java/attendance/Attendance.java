package attendance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrenex.system.portal.ui.allApps.AppLauncher;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

import testing.AppRun;

/** The attendance tests' way in: the device's location and Wi-Fi, then the app from the work bench. */
final class Attendance {

    static final String OFFICE_BSSID = "a4:56:02:1b:3c:7e";

    private Attendance() {
    }

    /** Every permission granted, and the GPS provider on or off, as the device's settings say. */
    static void location(boolean on) {
        shadowOf(AppRun.app()).grantPermissions(requested());
        LocationManager lm = (LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** The permissions the manifest asks for: the user has granted them all. */
    static String[] requested() {
        try {
            return AppRun.app().getPackageManager().getPackageInfo(AppRun.app().getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in and opens the attendance app the way the work bench's app tile does. */
    static Activity open(AppRun run) {
        return open(run, "13800000000");
    }

    /** The same, signed in with another seeded phone number (password Passw0rd!). */
    static Activity open(AppRun run, String phone) {
        Activity main = run.signIn(phone, "Passw0rd!");
        shadowOf(AppRun.app()).clearNextStartedActivities();
        AppRun.pause(); // past the double-tap guard
        AppLauncher.INSTANCE.openApp(main, "ATTENDANCE_APP", true, "Y", AppRun.workBenchPresenter(main), false, true);
        AppRun.settle();
        return run.follow();
    }

    /** Every day a work day of the standard shift, so the tests read the same on any weekday. */
    static void everyDayAWorkDay(AppRun run) {
        JsonArray days = new JsonArray();
        for (int d = 1; d <= 7; d++) {
            days.add(d);
        }
        run.backend.state().byId("attendanceShifts", 1).add("workDays", days);
    }

    /** The device on a Wi-Fi network with that BSSID and SSID. */
    static void wifi(String bssid, String ssid) {
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) AppRun.app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
    }

    /** The punches the stand-in holds for a user. */
    static List<JsonObject> punches(AppRun run, int userId) {
        return run.backend.state().findAll("clockRecords", "userId", userId);
    }

    /** The first fragment of that type shown in the activity, looked for through child fragments. */
    static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        T f = fragment(((FragmentActivity) a).getSupportFragmentManager().getFragments(), type);
        if (f == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return f;
    }

    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? fragment(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** A private field of the object (a view's state that has no getter). */
    static Object field(Object o, String name) {
        try {
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return f.get(o);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no field " + name);
    }

    /** Clicks the view and lets the app settle (after the double-tap guard). */
    static void tap(View v) {
        AppRun.pause();
        v.performClick();
        AppRun.settle();
    }

    /** What the stand-in answers the signed-in user for a GET (the data of its envelope). */
    static JsonElement get(AppRun run, String pathAndQuery) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(run.backend.baseUrl() + pathAndQuery).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + common.UserManager.getInstance().getAccessToken());
            try (java.io.InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().get("data");
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
