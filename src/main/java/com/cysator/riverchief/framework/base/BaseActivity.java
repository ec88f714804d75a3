package com.cysator.riverchief.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.cysator.riverchief.framework.FrameApplication;
import com.cysator.riverchief.framework.data.EventCenter;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.RemoteDataSource;
import butterknife.ButterKnife;
import util.Logger;
import utils.NetworkUtils;
import widget.LoadingDialog;

/**
 * Parent of every screen. onCreate sets up the status bar, takes the data source and the presenter
 * bus from the application component, builds the content (createContentView, or the layout of
 * getLayoutId bound with ButterKnife), calls initViews, registers with the greenrobot bus when
 * usesEventBus() says so, and then loads data: loadData() when the network is up, onNetworkError()
 * when it is not.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The one data source of the app, handed to presenters.
     */
    protected RemoteDataSource mDataManager;
    /**
     * The bus handed to presenters along with the data source.
     */
    protected common.EventBus mEventBus;
    /**
     * This activity, as a Context.
     */
    protected Context currentContext;
    /**
     * The state passed to onCreate, for views that need it (a map view, for instance).
     */
    protected Bundle savedState;
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        currentContext = this;
        FrameApplication application = (FrameApplication) getApplication();
        mDataManager = application.getAppComponent().getPresenterModule();
        mEventBus = application.getAppComponent().getRepository();
        initWindow();
        // getLayoutId runs for every screen, also for those that build their view in
        // createContentView, because some set window options there.
        int layoutId = getLayoutId();
        View contentView = createContentView();
        if (contentView != null) {
            setContentView(contentView);
        } else {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        initViews();
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadData();
        } else {
            onNetworkError();
        }
    }

    /**
     * Sets up the window: a transparent status bar with dark icons. Screens draw their own title
     * bars and pad them with TitleBarHelper.
     */
    protected void initWindow() {
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        immersionBar.transparentStatusBar().statusBarDarkFont(true).init();
    }

    /**
     * The layout of this screen, used when createContentView returns null.
     */
    protected abstract int getLayoutId();

    /**
     * Returns the root view of screens that inflate their own view binding; null (the default)
     * makes onCreate use getLayoutId.
     */
    protected View createContentView() {
        return null;
    }

    /**
     * Called once the content view is set and bound.
     */
    protected abstract void initViews();

    /**
     * True to receive EventCenter events from the greenrobot bus in onEventReceived; read once in
     * onCreate and once in onDestroy, so it must not change in between.
     */
    protected abstract boolean usesEventBus();

    /**
     * Called after initViews when the network is available.
     */
    protected void loadData() {
    }

    /**
     * Called after initViews instead of loadData when there is no network.
     */
    protected void onNetworkError() {
    }

    /**
     * Called on every onResume, for screens that refresh their data when they come back.
     */
    protected void onResumeData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeData();
    }

    /**
     * An EventCenter event posted on the greenrobot bus, delivered on the main thread.
     */
    protected void onEventReceived(EventCenter eventCenter) {
        Logger.debug("onEventReceived", eventCenter.getEventCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events are ignored, so onEventReceived never gets null.
        if (eventCenter != null) {
            onEventReceived(eventCenter);
        }
    }

    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    protected void openActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    protected void openActivityForResult(Activity activity, Class<?> clz, int requestCode) {
        activity.startActivityForResult(new Intent(activity, clz), requestCode);
    }

    protected void openActivityAndFinish(Class<?> clz) {
        openActivity(clz);
        finish();
    }

    /**
     * Goes back to the first screen still open (the portal's main screen): every screen opened
     * after it is finished, this one included.
     */
    public void finishOtherActivities() {
        ((FrameApplication) getApplication()).finishActivitiesAboveRoot();
    }

    /**
     * Keeps the screen out of screenshots and the recent-apps preview.
     */
    protected void addSecureFlag() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Closes the loading dialog.
     */
    public void dismissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
