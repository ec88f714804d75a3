package com.cysator.riverchief.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import component.ExamComponent;

/**
 * The application: keeps the stack of live activities (filled by the lifecycle callbacks, and by
 * screens that add themselves), the "exiting to log-in" flag, the application context and the
 * one ExamComponent that hands out the data source and the presenter bus.
 */
public class FrameApplication extends Application {

    private static Context context;

    /** The activity last resumed. */
    protected Activity currentActivity;

    private final List<Activity> activities = new ArrayList<>();
    private boolean exiting = false;
    private ExamComponent appComponent;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }
        });
    }

    public synchronized ExamComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = new ExamComponent();
        }
        return appComponent;
    }

    /**
     * Adds the activity to the stack once; adding it again (a screen that adds itself after the
     * lifecycle callback did) changes nothing.
     */
    public void addActivity(Activity activity) {
        synchronized (activities) {
            if (activity != null && !activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Finishes every activity on the stack but the given one; null finishes them all.
     */
    public void finishActivitiesExcept(Activity keep) {
        List<Activity> copy;
        synchronized (activities) {
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity on the stack but the first one (the oldest still open), going back
     * to it; BaseActivity.finishOtherActivities uses it.
     */
    public void finishActivitiesAboveRoot() {
        Activity root;
        synchronized (activities) {
            root = activities.isEmpty() ? null : activities.get(0);
        }
        finishActivitiesExcept(root);
    }

    /**
     * True while the app is on its way back to the log-in screen after the session expired, so a
     * second "expired" answer does not start it again.
     */
    public boolean isExiting() {
        return exiting;
    }

    public void setExiting(boolean exiting) {
        this.exiting = exiting;
    }
}
