/*
 * Shows a bottom popup for choosing between Chinese and English. showAt records the current
 * language, shows the popup, dims the activity window and highlights that language. Tapping a
 * language calls the listener only when it differs from the recorded one. A tap on either language
 * or on the close icon then dismisses the popup, which restores the window alpha.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galrenex.panwen.portal.prd.R;

/**
 * 说明：自定义弹框
 */
public class LanguageSwitchPopup extends PopupWindow implements View.OnClickListener {

    //上下文
    private Activity activity;

    /**
     * The language in effect as passed to the last showAt call. Clicks never update it, so every
     * showAt call must pass the current value again.
     */
    private boolean englishSelected = true;

    private OnLanguageSelectListener listener;


    private TextView chineseView;
    private TextView englishView;

    public LanguageSwitchPopup(Activity mContext) {
        this.activity = mContext;
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            View rootView = mLayoutInflater.inflate(R.layout.popu_language_switch, null);
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);
            setContentView(rootView);
            // Outside touches may close this popup.
            setOutsideTouchable(true);
            setFocusable(true);
            setTouchable(true);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            initViews(rootView);

            setOutsideTouchable(true);
        }

    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float bgAlpha) {
        // Dims or restores the whole activity window: 0.4 while the popup is shown, 1 after
        // dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    private void initViews(View view) {
        ImageView closeView = view.findViewById(R.id.popu_language_switch_close);
        closeView.setOnClickListener(this);
        chineseView = view.findViewById(R.id.popu_language_switch_chinese);
        chineseView.setOnClickListener(this);
        englishView = view.findViewById(R.id.popu_language_switch_english);
        englishView.setOnClickListener(this);
    }

    private void highlightLanguage(boolean englishSelected) {
        // Skips the coloring if the views were never inflated.
        if (chineseView != null && englishView != null && activity != null) {
            // The chosen language is shown in blue and the other one in gray.
            if (englishSelected) {
                chineseView.setTextColor(ContextCompat.getColor(activity, R.color.gray_60));
                englishView.setTextColor(ContextCompat.getColor(activity, R.color.blue_3e));
            } else {
                chineseView.setTextColor(ContextCompat.getColor(activity, R.color.blue_3e));
                englishView.setTextColor(ContextCompat.getColor(activity, R.color.gray_60));
            }
        }

    }


    /**
     * 在指定 View 的位置显示
     */
    public void showAt(View view, boolean isEnglish) {
        // Stored before display, so click handling compares against the language that was in
        // effect when the popup opened.
        this.englishSelected = isEnglish;
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.4f);
        highlightLanguage(isEnglish);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.popu_language_switch_close:
                dismiss();
                break;

            case R.id.popu_language_switch_chinese:
                // Picking the language already in effect, or having no listener, only closes the
                // popup.
                if (listener != null && englishSelected) {
                    highlightLanguage(false);
                    listener.onLanguageSelected(false);
                }
                dismiss();
                break;

            case R.id.popu_language_switch_english:
                // Highlights the new choice before the callback; the popup then closes whether or
                // not the listener ran.
                if (listener != null && !englishSelected) {
                    highlightLanguage(true);
                    listener.onLanguageSelected(true);
                }
                dismiss();
                break;

        }
    }

    /**
     * 设置选择监听
     */
    public void setOnItemClickListener(OnLanguageSelectListener listener) {
        this.listener = listener;
    }


    public interface OnLanguageSelectListener {
        void onLanguageSelected(boolean englishSelected);
    }

}
