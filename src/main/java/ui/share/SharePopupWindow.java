/*
 * Full-width popup that offers to copy a share URL to the clipboard or to cancel. showDimmed
 * centres it and lowers the host activity's window alpha to 0.4 until the popup is dismissed. The
 * URL, set in the constructor or by setUrl, is read only when the copy button is tapped.
 */
package ui.share;

import util.BrowserHelper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.galrenex.panwen.portal.prd.R;

import widget.ToastUtils;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private String shareUrl;

    public SharePopupWindow(Activity activity, String shareUrl) {
        this.activity = activity;
        this.shareUrl = shareUrl;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is returned, no content view or listeners are set up.
        if (inflater != null) {
            // Inflated with a null root, so the popup's width and height come from the window
            // setters below.
            View view = inflater.inflate(R.layout.popu_share_function, null);

            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            setContentView(view);
            setOutsideTouchable(true);
            setFocusable(true);
            setTouchable(true);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            bindClickListeners(view);
            setOutsideTouchable(true);
        }

    }

    /**
     * 设置窗口透明度
     *
     * @param alpha 透明度
     */
    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not the popup's, which is what dims the
        // background.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }


    /**
     * 复制分享链接
     */
    private void copyShareUrl() {
        // A null or empty URL does nothing and shows no toast. Otherwise a toast reports whether
        // BrowserHelper.copyToClipboard returned true.
        if (!TextUtils.isEmpty(shareUrl)) {
            if (BrowserHelper.copyToClipboard(activity, getUrl())) {
                ToastUtils.show(activity, activity.getString(R.string.copy_apply_url_succeed));
            } else {
                ToastUtils.show(activity, activity.getString(R.string.copy_unsuccessful));
            }
        }
    }

    private String getUrl() {
        return shareUrl;
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.popu_share_function_copy_url).setOnClickListener(this);
        view.findViewById(R.id.popu_share_function_cancel).setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Full alpha is restored on every dismissal, including outside taps, undoing the dim from
        // showDimmed.
        setWindowAlpha(1f);
    }

    public void setUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void showDimmed(View view) {
        this.showAtLocation(view, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.4f);
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the popup, while copying leaves it open.
        if (v.getId() == R.id.popu_share_function_cancel) {
            dismiss();
        } else if (v.getId() == R.id.popu_share_function_copy_url) {
            copyShareUrl();

        }
    }
}
