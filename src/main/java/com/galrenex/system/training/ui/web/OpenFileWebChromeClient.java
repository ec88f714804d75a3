/*
 * Shows a WebView page's file chooser after the activity is granted storage permission, and turns
 * the page's JavaScript alerts into log lines. A file request stores the WebView's callback in a
 * field. The request then either launches a system picker for any file type or, when permission is
 * refused, returns no file at once. Page load progress is passed on to an optional listener.
 */
package com.galrenex.system.training.ui.web;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.galrenex.panwen.portal.prd.R;

import util.Logger;
import permission.PermissionHelper;
import widget.ToastUtils;

public class OpenFileWebChromeClient extends WebChromeClient {
    private AppCompatActivity activity;

    /**
     * Holds the callback of the file request in progress. It is cleared only on the
     * refused-permission path here.
     */
    public ValueCallback filePathCallback;
    private ProgressListener progressListener;

    public OpenFileWebChromeClient(AppCompatActivity activity) {
        this.activity = activity;
    }

    public ValueCallback uploadMessage;

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.debug("OpenFileWebChromeClient", message);
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Before setProgressListener is called there is no listener, and progress is simply
        // dropped.
        if (progressListener != null) progressListener.onProgress(view, newProgress);
    }

    /**
     * 5.0 以上
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true means this client must answer the callback later, so it is kept until a
        // result or refusal arrives.
        this.filePathCallback = filePathCallback;
        requestPermissionAndChoose();
        return true;
    }


    /**
     * 请求权限
     */
    private void requestPermissionAndChoose() {
        PermissionHelper.requestStoragePermission(activity, false, new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(boolean permission) {
                if (permission) {
                    // Any openable file of any MIME type can be picked; the chooser parameters
                    // sent by the page are not used. The result comes back to the activity under
                    // request code 1.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
                } else {
                    if (OpenFileWebChromeClient.this.filePathCallback != null) {
                        // Answering with null tells the WebView the request ended with no file;
                        // the field is cleared so a stale callback is never answered twice.
                        OpenFileWebChromeClient.this.filePathCallback.onReceiveValue(null);
                        OpenFileWebChromeClient.this.filePathCallback = null;
                    }
                    ToastUtils.show(activity, activity.getString(R.string.please_open_read_write_permission));
                }
            }
        });
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener {
        void onProgress(WebView view, int newProgress);
    }
}
