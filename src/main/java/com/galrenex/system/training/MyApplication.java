/*
 * Application class that, on creation, turns logging off and makes Glide fetch URL images through
 * the shared HTTP client from ExamComponent. If that setup throws, the error is caught so startup
 * goes on; setState records foreground status and the current activity.
 */
package com.galrenex.system.training;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.cysator.riverchief.framework.FrameApplication;

import java.io.InputStream;

import component.ExamComponent;
import util.Logger;

public class MyApplication extends FrameApplication {
    public void setState(boolean foreground, Activity activity) {
        this.foreground = foreground;
        currentActivity = activity;
    }

    private boolean foreground = false;

    public void initLibs() {
        // replace swaps out Glide's registered GlideUrl-to-InputStream loader rather than adding
        // one beside it, so every Glide URL load uses this OkHttp client.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ExamComponent.getHttpClient()));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.setLogEnabled(false);

        try {
            initLibs();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
}
