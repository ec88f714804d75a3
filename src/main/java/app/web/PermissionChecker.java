package app.web;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Releases a page's WebView when its screen closes: loading stops, the JS bridges go, the view
 * leaves its parent and is destroyed. A null WebView is ignored.
 */
public class PermissionChecker {

    public static void release(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.removeJavascriptInterface("GalrenexAndroidJs");
        webView.setWebChromeClient(null);
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
