/*
 * Builds a full-width white list of sort rows in the constructor and tags each row with its key.
 * It also remembers the selected key, which starts at createTime. Tapping a row stores its key,
 * recolors the rows, passes the name and key to the item listener and closes the popup. Dismissal
 * goes through one PopupWindow listener set in the constructor, which forwards to the last
 * listener given to setOndismissListener.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galrenex.panwen.portal.prd.R;

/**
 * The sort drop-down of the course and activity lists: each row is a sort name and the key sent
 * to the server. Courses sort by newest, most studied or highest rated; activities by newest or
 * start time.
 */
public class RankPopup extends PopupWindow {

    private final Activity activity;
    private final LinearLayout container;
    private OnItemClickListener itemClickListener;
    private OnDismissListener dismissListener;
    private String selectedKey;

    public RankPopup(Activity activity, boolean isCourse) {
        super(activity);
        this.activity = activity;
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        // These calls fix the row order. Courses get newest, most studied and highest score;
        // activities get newest and start time. Each key string is what the item listener
        // receives.
        addItem(R.string.rank_newest, "createTime");
        if (isCourse) {
            addItem(R.string.rank_most_studied, "studyCount");
            addItem(R.string.rank_highest_score, "score");
        } else {
            addItem(R.string.rank_start_time, "startTime");
        }
        // This must equal one of the keys added above, so that a row is already marked before the
        // first show.
        selectedKey = "createTime";
        highlight();
        // Registered once here, so every dismissal, whether after a pick or from an outside tap,
        // reaches dismissListener. Calling PopupWindow's setOnDismissListener later would replace
        // this forwarding.
        super.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    private void addItem(int nameRes, final String key) {
        final TextView row = new TextView(activity);
        final String name = activity.getString(nameRes);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setText(name);
        row.setTag(key);
        // selectedKey is updated and the rows recolored before the popup closes, so the picked row
        // is already marked the next time it opens.
        row.setOnClickListener(v -> {
            selectedKey = key;
            highlight();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(name, key);
            }
            dismiss();
        });
        container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void highlight() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView row = (TextView) container.getChildAt(i);
            // addItem gives every row a tag, so getTag() is never null here. Rows are matched by
            // key, not by their displayed name.
            boolean selected = row.getTag().equals(selectedKey);
            row.setTextColor(ContextCompat.getColor(activity, selected ? R.color.blue_3e : R.color.gray_60));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The popup's own listener, separate from PopupWindow's setOnDismissListener. */
    public void setOndismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String name, String key);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
