package timer;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;

/**
 * The resend countdown of a verification code, shown on the view that sends the code: while it
 * runs the view is disabled and shows the seconds left; when it ends the view is enabled again and
 * offers to resend. compact = true shows only the seconds ("59 s", for a small button next to the
 * code field); false shows "Resend in 59 s".
 */
public class SendCodeTimer extends CountDownTimer {

    private final Activity activity;
    private final TextView textView;
    private final boolean compact;

    public SendCodeTimer(Activity activity, long millisInFuture, long countDownInterval, TextView textView,
                         boolean compact) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        this.compact = compact;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            return;
        }
        int seconds = (int) ((millisUntilFinished + 999) / 1000);
        textView.setEnabled(false);
        textView.setText(activity.getString(
                compact ? R.string.send_code_countdown : R.string.send_code_resend_countdown, seconds));
    }

    @Override
    public void onFinish() {
        if (activity.isFinishing()) {
            return;
        }
        textView.setEnabled(true);
        textView.setText(activity.getString(R.string.send_code_resend));
    }
}
