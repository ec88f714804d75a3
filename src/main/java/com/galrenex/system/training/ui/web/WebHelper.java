package com.galrenex.system.training.ui.web;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Helpers of the training web pages: the service path of the document server and the release of
 * a WebView when its screen finishes.
 */
public class WebHelper {

    /** Path prefix of the services under the server host, the same one the REST API uses. */
    public static String getServicePath() {
        return "/api";
    }

    /**
     * Empties, detaches and destroys the WebView; a null WebView is ignored.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
