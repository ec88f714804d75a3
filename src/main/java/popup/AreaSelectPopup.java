package popup;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galrenex.panwen.portal.prd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices in a popup: an optional title, one row per item and a cancel row. Tapping a
 * row marks it selected (when check marks are shown), closes the popup and reports the item to
 * the listeners: its text id to OnSelectCodeListener, its number id to OnSelectListener.
 * showAt opens it at the bottom of the window and dims the screen; showBelow drops it down under
 * an anchor.
 */
public class AreaSelectPopup extends PopupWindow {

    /** One choice: the text shown, an id (text, or a number for the int constructor), and whether it is selected. */
    public static class AreaItem {
        private String title;
        private final String id;
        private final int number;
        private boolean isSelected;

        public AreaItem(String title, String id, boolean isSelected) {
            this.title = title;
            this.id = id == null ? "" : id;
            this.number = 0;
            this.isSelected = isSelected;
        }

        public AreaItem(String title, int id, boolean isSelected) {
            this.title = title;
            this.id = String.valueOf(id);
            this.number = id;
            this.isSelected = isSelected;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public int getNumber() {
            return number;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /** Told the text id and the title of the chosen item. */
    public interface OnSelectCodeListener {
        void onSelect(String code, String region);
    }

    /** Told the number id and the title of the chosen item. */
    public interface OnSelectListener {
        void onSelect(int id, String title);
    }

    private final Activity activity;
    private final List<AreaItem> items = new ArrayList<>();
    private final boolean showCheck;
    private final LinearLayout listLayout;
    private OnSelectCodeListener onSelectCodeListener;
    private OnSelectListener onSelectListener;

    public AreaSelectPopup(Activity activity, List<AreaItem> items, String title) {
        this(activity, items, title, true);
    }

    /**
     * @param showCheck whether the selected item is marked (false for a plain list of actions)
     */
    public AreaSelectPopup(Activity activity, List<AreaItem> items, String title, boolean showCheck) {
        super(activity);
        this.activity = activity;
        this.showCheck = showCheck;
        if (items != null) {
            for (AreaItem item : items) {
                if (item != null) {
                    this.items.add(item);
                }
            }
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_area_select, null);
        TextView titleText = view.findViewById(R.id.area_select_title);
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        listLayout = view.findViewById(R.id.area_select_list);
        view.findViewById(R.id.area_select_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        refreshItems();
    }

    public void setOnSelectCodeListener(OnSelectCodeListener listener) {
        onSelectCodeListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /** Marks the item with this text id as the selected one. */
    public void setSelectedArea(String id) {
        for (AreaItem item : items) {
            item.setSelected(TextUtils.equals(item.getId(), id));
        }
        refreshItems();
    }

    /** The third choice (file chooser) reads "select file" when all file types are allowed, else "select PDF". */
    public void setAllFileTypes(boolean allFileTypes) {
        if (items.size() > 2) {
            items.get(2).title = activity.getString(allFileTypes ? R.string.select_file : R.string.select_pdf);
            refreshItems();
        }
    }

    /** Opens at the bottom of the window that holds parent. */
    public void showAt(View parent) {
        setWindowAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** Drops down under the anchor. */
    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    private void refreshItems() {
        listLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < items.size(); i++) {
            AreaItem item = items.get(i);
            TextView row = (TextView) inflater.inflate(R.layout.item_area_select, listLayout, false);
            row.setText(item.getTitle());
            boolean marked = showCheck && item.isSelected();
            row.setTextColor(ContextCompat.getColor(activity, marked ? R.color.blue_0071ce : R.color.res_text_primary));
            row.setTypeface(marked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            row.setOnClickListener(v -> onItemClick(item));
            listLayout.addView(row);
        }
    }

    private void onItemClick(AreaItem chosen) {
        for (AreaItem item : items) {
            item.setSelected(item == chosen);
        }
        refreshItems();
        dismiss();
        if (onSelectCodeListener != null) {
            onSelectCodeListener.onSelect(chosen.getId(), chosen.getTitle());
        }
        if (onSelectListener != null) {
            onSelectListener.onSelect(chosen.getNumber(), chosen.getTitle());
        }
    }

    /** Dims (alpha below 1) or restores the activity's window behind the popup. */
    private void setWindowAlpha(float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
