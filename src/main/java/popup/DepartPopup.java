/*
 * Builds a two-entry popup menu in code. It is a white vertical LinearLayout with two padded
 * TextViews, and each row's click listener first dismisses the popup and then starts a screen from
 * the given Activity. The window sizes itself to its content.
 */
package popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.apply.inviteEmployees.InviteEmployeesActivity;
import com.galrenex.system.portal.ui.codeQR.SimultaneousQRCodeActivity;

/**
 * The "+" menu of the members and departments screen: invite employees (by link) or show the
 * face-to-face join code. A tap closes the menu and opens the chosen screen.
 */
public class DepartPopup extends PopupWindow {

    public DepartPopup(final Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        // 14 dp converted to pixels for the screen density, e.g. 42 px at density 3.0. Each row
        // gets twice this (28 dp) at the left and right and 14 dp at the top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());

        TextView invite = new TextView(activity);
        invite.setText(R.string.invite_employee);
        invite.setPadding(padding * 2, padding, padding * 2, padding);
        invite.setTextColor(ContextCompat.getColor(activity, R.color.res_text_primary));
        invite.setOnClickListener(v -> {
            // The popup is closed first, so it is not still showing when the user comes back to
            // this screen.
            dismiss();
            InviteEmployeesActivity.InviteEmployeesLauncher.start(activity);
        });
        content.addView(invite);

        TextView faceCode = new TextView(activity);
        faceCode.setText(R.string.depart_popup_face_code);
        faceCode.setPadding(padding * 2, padding, padding * 2, padding);
        faceCode.setTextColor(ContextCompat.getColor(activity, R.color.res_text_primary));
        faceCode.setOnClickListener(v -> {
            dismiss();
            SimultaneousQRCodeActivity.Launcher.start(activity);
        });
        content.addView(faceCode);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour 0 is fully transparent, so only the white content layout is seen. Setting a
        // non-null background also lets outside touches dismiss the window on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(0));
        // Focusable lets the popup take key events such as back, and with outside-touchable a tap
        // outside the menu dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
