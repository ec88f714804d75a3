/*
 * Drives the attendance clock-in tab under Robolectric and checks how the test location, the
 * location switch and the office Wi-Fi decide the button's text, whether it is enabled, and
 * whether a tap stores a punch. Each test sets the location and network conditions before
 * openClockIn, so they are in place when the screen first loads. openClockIn prepares the shift
 * data, opens the app and takes the fragment's view binding through reflection. Punch counts are
 * read from the backend before and after a tap, so their difference shows whether a record was
 * stored. The @After hook clears the static test location and stops the run.
 */
package attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocationClient;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.attendance.clockInRule.ClockInRuleActivity;
import com.galrenex.system.attendance.main.clockin.ClockInFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.portal.binding.FragmentAttendanceClockInBinding;
import kotlin.Lazy;
import testing.AppRun;

/** Clocking in on the attendance app's first tab, and the rules behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ClockInTest {

    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own run
     * and its own backend state through run.backend.
     */
    private final AppRun run = AppRun.start();

    @After
    public void stop() {
        // setTestLocation is static on AMapLocationClient, so it is reset to null here; otherwise
        // a location set by one test would carry into the next.
        AMapLocationClient.setTestLocation(null);
        run.stop();
    }

    /**
     * The shift data is changed before Attendance.open, so the screen reads it on its first load;
     * the binding comes from the private "_binding" field so the tests can reach every view
     * directly.
     */
    private FragmentAttendanceClockInBinding openClockIn() {
        Attendance.everyDayAWorkDay(run);
        Activity a = Attendance.open(run);
        return (FragmentAttendanceClockInBinding) Attendance.field(Attendance.fragment(a, ClockInFragment.class), "_binding");
    }

    /**
     * The timeline keeps its drawn points in a private list; its size is the number of punches
     * shown for the selected day.
     */
    private static List<?> timelinePoints(FragmentAttendanceClockInBinding b) {
        return (List<?>) Attendance.field(b.clockInTimeline, "clockInPoints");
    }

    @Test
    public void clockInInsideTheGeofenceIsStored() {
        Attendance.location(true);
        // The test location is a "lat,lon,name" string; the name part is what the stored punch
        // carries as its content, checked further down.
        AMapLocationClient.setTestLocation("31.2310,121.4740,Xinghe Tech Park Building A");
        FragmentAttendanceClockInBinding b = openClockIn();
        assertEquals("09:00-18:00", b.clockInShiftsTimes.getText().toString());
        assertEquals("Standard shift", b.clockInShiftsType.getText().toString());
        assertEquals(View.VISIBLE, b.clockInTimeline.getVisibility());
        assertEquals(0, timelinePoints(b).size());
        assertEquals("Clock in", b.clockInBtContent.getText().toString());
        assertTrue(b.clockInBtGroup.isEnabled());
        assertTrue(b.clockInBtGroup.getWidth() > 0 && b.clockInBtGroup.getWidth() == b.clockInBtGroup.getHeight());   // a round button
        // Taking the count before the tap makes the check independent of punches already in the
        // backend for this user.
        int before = Attendance.punches(run, 1).size();

        Attendance.tap(b.clockInBtGroup);

        // Robolectric records the latest popup window, which here is the confirmation shown after
        // a successful punch.
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Only the first three characters of HH:mm are compared, for example "14:" from "14:59",
        // so a minute turning over between the tap and this check cannot fail the test; the popup
        // text serves as the failure message.
        String shown = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new java.util.Date());
        assertTrue(AppRun.text(popup.getContentView()), AppRun.text(popup.getContentView()).contains(shown.substring(0, 3)));
        List<JsonObject> punches = Attendance.punches(run, 1);
        assertEquals(before + 1, punches.size());
        JsonObject punch = punches.get(punches.size() - 1);
        // A punch made inside the geofence is stored with source 4; the Wi-Fi test below expects 6
        // for the same endpoint.
        assertEquals(4, punch.get("source").getAsInt());
        assertEquals("Xinghe Tech Park Building A", punch.get("content").getAsString());
        // the screen reloads: today's punch is on the timeline
        assertEquals(1, timelinePoints(b).size());
    }

    @Test
    public void outsideTheGeofenceCannotClockInAndTheRulesSayWhy() {
        Attendance.location(true);
        // This location lies outside the office geofence and no Wi-Fi is set, so the screen falls
        // into the disabled "Cannot clock in" state with its explanation row.
        AMapLocationClient.setTestLocation("31.1443,121.8083,Pudong Airport");
        FragmentAttendanceClockInBinding b = openClockIn();
        assertEquals("Cannot clock in", b.clockInBtContent.getText().toString());
        assertFalse(b.clockInBtGroup.isEnabled());
        assertEquals(View.VISIBLE, b.clockInCantnotGroup.getVisibility());
        assertEquals(AppRun.app().getString(R.string.not_meet_clock_in_rule), b.clockInCantnotTv.getText().toString());
        // Tapping the disabled button group must leave the punch count unchanged.
        int before = Attendance.punches(run, 1).size();
        Attendance.tap(b.clockInBtGroup);
        assertEquals(before, Attendance.punches(run, 1).size());

        // The explanation's link starts the rules screen; run.follow returns the started activity,
        // and the test checks its class.
        Attendance.tap(b.clockInCantnotGoto);
        Activity rules = run.follow();
        assertEquals(ClockInRuleActivity.class, rules.getClass());
        String text = AppRun.text(rules);
        // The rules text has to list the configured machine, place and Wi-Fi name, plus the
        // device's current place taken from the test location.
        assertTrue(text, text.contains("Attendance machine in the Building A lobby"));
        assertTrue(text, text.contains("Xinghe Tech Park"));
        assertTrue(text, text.contains("XH-OFFICE"));
        assertTrue(text, text.contains("Pudong Airport"));
    }

    @Test
    public void onTheOfficeWifiClocksIn() {
        Attendance.location(true);
        AMapLocationClient.setTestLocation("31.1443,121.8083,Pudong Airport");
        // The location is still outside the geofence, but the office BSSID alone is enough to
        // enable the button. The SSID is given in quotes, as Android reports it, while the status
        // line shows it without quotes.
        Attendance.wifi(Attendance.OFFICE_BSSID, "\"XH-OFFICE\"");
        FragmentAttendanceClockInBinding b = openClockIn();
        assertEquals(AppRun.app().getString(R.string.enter_wifi_range) + "XH-OFFICE", b.clockInStatusTv.getText().toString());
        assertTrue(b.clockInBtGroup.isEnabled());
        int before = Attendance.punches(run, 1).size();
        Attendance.tap(b.clockInBtGroup);
        List<JsonObject> punches = Attendance.punches(run, 1);
        assertEquals(before + 1, punches.size());
        // A Wi-Fi punch is stored with source 6.
        assertEquals(6, punches.get(punches.size() - 1).get("source").getAsInt());
    }

    @Test
    public void locationOffAsksToTurnItOn() {
        // With location off, the screen opens a dialog asking to turn it on, and confirming that
        // dialog starts the system location settings.
        Attendance.location(false);
        openClockIn();
        Dialog d = AppRun.dialog();
        assertNotNull(d);
        assertTrue(AppRun.text(d.getWindow().getDecorView()).contains("Please turn on location"));
        // Clearing the started activities first makes getNextStartedActivity return the settings
        // intent rather than an earlier launch.
        shadowOf(AppRun.app()).clearNextStartedActivities();
        AppRun.click(run.top(), AppRun.app().getString(R.string.sure));
        Intent settings = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    /** Another day picked after a day with no clock-in needed shows that day's timeline (noNeedCheckIn is reset). */
    @Test
    public void pickAnotherDayAfterANoClockInDay() {
        Attendance.location(true);
        AMapLocationClient.setTestLocation("31.2310,121.4740,Xinghe Tech Park");
        // Removing shiftId from employee 1 gives a day with no shift: the timeline is invisible
        // and the button is disabled.
        JsonObject me = run.backend.state().byId("employees", 1);
        me.remove("shiftId");
        FragmentAttendanceClockInBinding b = openClockIn();
        assertEquals(View.INVISIBLE, b.clockInTimeline.getVisibility());
        assertFalse(b.clockInBtGroup.isEnabled());

        // The shift is restored in the backend before another day is picked, so that day's reload
        // finds a shift again.
        me.addProperty("shiftId", 1);
        Attendance.tap(b.clockInDays);
        ClockInFragment f = Attendance.fragment(run.top(), ClockInFragment.class);
        // The picker is created lazily by a Kotlin delegate; getValue on the delegate field
        // returns the same instance that the tap on the date showed.
        TimePickerView picker = (TimePickerView) ((Lazy<?>) Attendance.field(f, "timePickerLazy$delegate")).getValue();
        assertTrue(picker.isShowing());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.setDate(yesterday);
        // tv_finish confirms the date set on the picker and triggers the reload for that day.
        Attendance.tap(AppRun.dialog().findViewById(R.id.tv_finish));

        String day = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(yesterday.getTime());
        assertEquals(day, b.clockInDays.getText().toString());
        // A past day replaces the clock-in button with "Back to today" and draws that day's two
        // punches.
        assertEquals("Back to today", b.clockInBtCannot.getText().toString());
        assertEquals(View.VISIBLE, b.clockInTimeline.getVisibility());
        assertEquals(2, timelinePoints(b).size());

        // On a past day the button returns to today, so the date label goes back to today's
        // yyyy.MM.dd.
        Attendance.tap(b.clockInBtGroup);
        assertEquals(new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new java.util.Date()), b.clockInDays.getText().toString());
    }

    /** Outside the geofence on a shift that allows clocking in outside: the field clock-in (state 2), which only says it is not there yet. */
    @Test
    public void outsideTheGeofenceWithFieldClockInAllowed() {
        Attendance.location(true);
        AMapLocationClient.setTestLocation("31.1443,121.8083,Pudong Airport");
        // allowedOutsideClock on shift 1 turns the out-of-range state into a field clock-in: the
        // button stays enabled, but a tap only shows the function_development toast and stores
        // nothing.
        run.backend.state().byId("attendanceShifts", 1).addProperty("allowedOutsideClock", true);
        FragmentAttendanceClockInBinding b = openClockIn();
        assertEquals(AppRun.app().getString(R.string.field_clock), b.clockInBtContent.getText().toString());
        assertTrue(b.clockInBtGroup.isEnabled());
        int before = Attendance.punches(run, 1).size();
        Attendance.tap(b.clockInBtGroup);
        assertEquals(AppRun.app().getString(R.string.function_development), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, Attendance.punches(run, 1).size());
    }

    /** On the office Wi-Fi, yesterday picked; a Wi-Fi reconnect keeps "Back to today" instead of a clock-in button. */
    @Test
    public void wifiReconnectOnAPastDayKeepsBackToToday() {
        Attendance.location(true);
        AMapLocationClient.setTestLocation("31.1443,121.8083,Pudong Airport");
        Attendance.wifi(Attendance.OFFICE_BSSID, "\"XH-OFFICE\"");
        FragmentAttendanceClockInBinding b = openClockIn();
        assertTrue(b.clockInBtGroup.isEnabled());
        Attendance.tap(b.clockInDays);
        ClockInFragment f = Attendance.fragment(run.top(), ClockInFragment.class);
        TimePickerView picker = (TimePickerView) ((Lazy<?>) Attendance.field(f, "timePickerLazy$delegate")).getValue();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.setDate(yesterday);
        Attendance.tap(AppRun.dialog().findViewById(R.id.tv_finish));
        assertEquals(View.VISIBLE, b.clockInBtCannot.getVisibility());

        // The connectivity broadcast makes the screen look at the network again, as after a
        // reconnect; settle runs the queued work before the check, and the past-day button has to
        // survive it.
        AppRun.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.settle();
        assertEquals(View.VISIBLE, b.clockInBtCannot.getVisibility());
        assertEquals("Back to today", b.clockInBtCannot.getText().toString());
    }
}
