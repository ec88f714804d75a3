package com.cysator.riverchief.framework.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports each change of its scroll position to one listener; the file viewer
 * uses it to notice the reader reaching the end of the page.
 */
public class ScrollListenerWebview extends WebView {

    private OnCustomScrollChangeListener scrollListener;

    public interface OnCustomScrollChangeListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public ScrollListenerWebview(Context context) {
        super(context);
    }

    public ScrollListenerWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener gets the new and the old scroll position, in pixels; null stops the reports.
     */
    public void setOnCustomScroolChangeListener(OnCustomScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
