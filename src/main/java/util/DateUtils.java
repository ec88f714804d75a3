package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cysator.riverchief.framework.FrameApplication;
import com.galrenex.panwen.portal.prd.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import utils.AppUtils;

/**
 * Date text and time helpers, plus the small device and input helpers the screens share.
 * Patterns are SimpleDateFormat patterns; digits in a pattern are literal text, so
 * "yyyy-MM-dd 00:00:00" gives the start of a day. Offsets count back from today: 0 is the
 * current day, week or month, 1 the one before, -1 the one after. Weeks run Monday to Sunday.
 */
public class DateUtils {

    private DateUtils() {
    }

    private static SimpleDateFormat formatter(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Rewrites a date text from one pattern to another, e.g. ("2024.03.05", "yyyy.MM.dd", "MM")
     * gives "03". Text that does not match fromPattern gives "".
     */
    public static String transTimeType(String time, String fromPattern, String toPattern) {
        try {
            return formatter(toPattern).format(formatter(fromPattern).parse(time));
        } catch (ParseException | NullPointerException e) {
            Logger.error(e.getMessage());
            return "";
        }
    }

    /**
     * The time of a date text in milliseconds; text that does not match the pattern gives 0.
     */
    public static long toMillis(String time, String pattern) {
        try {
            return formatter(pattern).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            Logger.error(e.getMessage());
            return 0;
        }
    }

    public static String formatTime(long millis, String pattern) {
        return formatter(pattern).format(new Date(millis));
    }

    public static String format(Date date, String pattern) {
        return formatter(pattern).format(date);
    }

    /**
     * The current time in the pattern.
     */
    public static String getSysetemCurrentTime(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    /**
     * The first (isStart) or last day of a month (month 1 to 12), as "yyyy-MM-dd 00:00:00" or
     * "yyyy-MM-dd 23:59:59".
     */
    public static String getMonthBoundary(boolean isStart, int year, int month) {
        return getMonthBoundary(isStart, year, month, isStart ? "yyyy-MM-dd 00:00:00" : "yyyy-MM-dd 23:59:59");
    }

    /**
     * The first (isStart) or last day of a month (month 1 to 12), in the pattern.
     */
    public static String getMonthBoundary(boolean isStart, int year, int month, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        if (!isStart) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return format(calendar.getTime(), pattern);
    }

    /**
     * The day offset days before today, in the pattern.
     */
    public static String formatDay(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return format(calendar.getTime(), pattern);
    }

    /**
     * The month offset months before the current one, in the pattern (its first day).
     */
    public static String formatMonth(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -offset);
        return format(calendar.getTime(), pattern);
    }

    /**
     * The Monday of the week offset weeks before the current one, in the pattern.
     */
    public static String getWeekStart(int offset, String pattern) {
        Calendar calendar = mondayOf(Calendar.getInstance());
        calendar.add(Calendar.WEEK_OF_YEAR, -offset);
        return format(calendar.getTime(), pattern);
    }

    /**
     * The Sunday of the week offset weeks before the current one, in the pattern.
     */
    public static String getWeekEnd(int offset, String pattern) {
        Calendar calendar = mondayOf(Calendar.getInstance());
        calendar.add(Calendar.WEEK_OF_YEAR, -offset);
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return format(calendar.getTime(), pattern);
    }

    /**
     * How many months the month of the date text lies before the current month (0 for this
     * month, negative for a later one).
     */
    public static int getMonthIndex(String time, String pattern) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(toMillis(time, pattern));
        Calendar now = Calendar.getInstance();
        return (now.get(Calendar.YEAR) - then.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - then.get(Calendar.MONTH);
    }

    /**
     * How many weeks the week of the date text lies before the current week (0 for this week,
     * negative for a later one).
     */
    public static int getWeekOffset(String time, String pattern) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(toMillis(time, pattern));
        long thenMonday = mondayOf(then).getTimeInMillis();
        long nowMonday = mondayOf(Calendar.getInstance()).getTimeInMillis();
        // Rounded, so a daylight-saving hour between the two Mondays does not change the count.
        return Math.round((nowMonday - thenMonday) / (7 * 24 * 3600 * 1000f));
    }

    /**
     * Midnight of the Monday of the calendar's week (the calendar itself is changed).
     */
    private static Calendar mondayOf(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return calendar;
    }

    /**
     * A score with one decimal, e.g. 4.25 gives "4.3".
     */
    public static String formatDecimal(double value) {
        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * A duration given in seconds (e.g. "3725" or "3725.0") as hours, minutes and seconds in the
     * app language, leaving out leading zero parts: "1h2min5s", "2min5s", "5s".
     */
    public static String formatDuration(String seconds, Context context) {
        long total = Math.round(Double.parseDouble(seconds.trim()));
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long secs = total % 60;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours).append(context.getString(R.string.duration_hour_unit));
        }
        if (hours > 0 || minutes > 0) {
            builder.append(minutes).append(context.getString(R.string.duration_minute_unit));
        }
        builder.append(secs).append(context.getString(R.string.duration_second_unit));
        return builder.toString();
    }

    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int sp(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Hides the soft keyboard of the activity's focused view (or of its window when nothing has
     * focus).
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        hideKeyboard(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void requestInputFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * The versionName of the app's manifest, or "" if the package cannot be read.
     */
    public static String getVersionName() {
        return AppUtils.getVersionName(FrameApplication.getContext());
    }

    /**
     * True when the GPS or the network location provider is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Opens the system location settings.
     */
    public static void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * The check box shows the password while checked and hides it while unchecked; the cursor
     * stays at the end of the text.
     */
    public static void setupPasswordToggle(CheckBox toggle, EditText password) {
        applyPasswordVisible(password, toggle.isChecked());
        toggle.setOnCheckedChangeListener((buttonView, isChecked) -> applyPasswordVisible(password, isChecked));
    }

    private static void applyPasswordVisible(EditText password, boolean visible) {
        password.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        password.setSelection(password.getText().length());
    }

    /**
     * Account and password fields take no white space: typed or pasted spaces are dropped. The
     * field's other filters stay.
     */
    public static void setupInput(EditText input) {
        InputFilter noWhitespace = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source.charAt(i));
                }
            }
            return kept;
        };
        InputFilter[] filters = input.getFilters();
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = noWhitespace;
        input.setFilters(all);
    }
}
