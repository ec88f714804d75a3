/*
 * Renders a "yyyy-MM-dd HH:mm:ss" timestamp into a TextView, with a shorter form for recent times.
 * Today shows as "HH:mm", the day before shows as "MM-dd  HH:mm", and older times show as
 * "yyyy-MM-dd". A null or empty input leaves the view untouched.
 */
package app.time;

import util.DateUtils;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.Date;

import util.Logger;

public class DateTextFormatter {

    private static volatile DateTextFormatter instance;

    public static synchronized DateTextFormatter getInstance() {
        if (instance == null) {
            synchronized (DateTextFormatter.class) {
                if (instance == null) {
                    instance = new DateTextFormatter();
                }
            }
        }
        return instance;
    }

    public void formatTime(String time, TextView textView) {

        String todayDate = DateUtils.getSysetemCurrentTime( "yyyy-MM-dd");

        if (!TextUtils.isEmpty(time)) {
            try {

                // Today is matched by substring, so the date string may appear anywhere in the
                // input.
                if (time.contains(todayDate)) {
                    String dateTime = DateUtils.transTimeType(time, "yyyy-MM-dd HH:mm:ss", "HH:mm");
                    textView.setText(dateTime);
                } else {

                    // Yesterday is taken as the current time minus exactly 24 hours.
                    Date date = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
                    String curDate = DateUtils.formatTime(date.getTime(), "yyyy-MM-dd");
                    if (time.contains(curDate)) {
                        textView.setText(DateUtils.transTimeType(time, "yyyy-MM-dd HH:mm:ss", "MM-dd  HH:mm"));
                    } else {
                        textView.setText(DateUtils.transTimeType(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                    }
                }
            } catch (Exception e) {
                // When parsing fails, the raw input string is shown instead.
                Logger.error(e.getMessage());
                textView.setText(time);
            }
        }
    }
}
