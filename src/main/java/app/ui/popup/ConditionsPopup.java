/*
 * Shows a centered, full-width popup with a message and one confirm button that only closes it.
 * The constructor inflates the layout and fills both texts. showAt displays the popup and dims the
 * host activity's window to 0.4 alpha. dismiss restores alpha 1, so every close path, including
 * the confirm click, undoes the dimming. updateTexts can change both texts after construction.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;

/**
 * 说明：自定义弹框
 */
public class ConditionsPopup extends PopupWindow {

    /**
     * 视图
     */
    private TextView contentView, sureView;
    //上下文
    private Activity activity;
    //文本提示
    private String content, sureText;


    public ConditionsPopup(Activity mContext, String content, String sureText) {
        this.activity = mContext;
        this.sureText = sureText;
        this.content = content;
        // If the inflater is null, no content view is set and both view fields stay null;
        // updateTexts checks for that case before touching them.
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            View rootView = mLayoutInflater.inflate(R.layout.popu_conditions, null);
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(false);
            setContentView(rootView);
            // Outside touches do not close it; it closes only through the confirm button or an
            // explicit dismiss call.
            setOutsideTouchable(false);
            setFocusable(true);
            setTouchable(true);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            initViews(rootView);
        }

    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window rather than to a separate overlay: 0.4
        // while shown, 1 after dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    private void initViews(View view) {
        contentView = view.findViewById(R.id.popu_conditions_content);
        sureView = view.findViewById(R.id.popu_conditions_sure);
        sureView.setOnClickListener(v -> {
            onSureClick(v);
        });
        // A null message keeps the layout's default text, and an empty or null sureText keeps the
        // default button label.
        if (content != null) {
            contentView.setText(content);
        }
        if (sureView != null && !TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }
    }

    private void onSureClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The popup closes first, then the window alpha goes back to 1.
        super.dismiss();
        setWindowAlpha(1f);
    }

    public void updateTexts(String content, String sureText) {
        if (contentView != null) {
            contentView.setText(content);
        }

        // An empty or null sureText is ignored here rather than clearing the label, while content
        // is passed on whenever the view exists.
        if (sureView != null && !TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }
    }

    /**
     * 在指定 View 的位置显示
     */
    public void showAt(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.4f);
    }

}
