/*
 * Base fragment that defers its setup until the page is actually shown, whether it is picked by
 * tab index or by the pager's visibility hint. onCreate arms isFirst, onInitView binds views and
 * optionally registers with EventBus, and onActivityCreated or setUserVisibleHint(true) then calls
 * initFragment. The first successful initFragment runs initAdapter, initData, initEvents,
 * initListeners and lazyLoad in that order; later calls run only lazyLoad. Subclasses decide
 * through needEventBus whether EventBus events reach onEventReceived.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cysator.riverchief.framework.R;
import com.cysator.riverchief.framework.data.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.Logger;
import utils.NetworkUtils;
import widget.ToastUtils;

/**
 * Subclasses override the empty hooks they need; only needEventBus must be implemented.
 */
public abstract class BaseLazyFragment extends BaseLayoutFragment {
    /**
     * Simple class name of the concrete subclass, used only to tag log lines.
     */
    public final String tag;
    protected Context context;
    /**
     * True from onCreate until the first full initFragment pass, so a recreated fragment runs its
     * full setup again.
     */
    protected boolean isFirst;
    /**
     * Tab position assigned by the host; it only takes part in the visibility check once haveIndex
     * is true.
     */
    protected int index;
    protected int selectIndex;
    protected boolean haveIndex;
    /**
     * Last value passed to setUserVisibleHint, kept so onActivityCreated can start setup for a
     * hint that arrived too early.
     */
    private boolean visibleHint;

    public BaseLazyFragment() {
        this.tag = this.getClass().getSimpleName();
    }

    /**
     * 获取当前的Activity容器状态，没有Activity时视为已销毁
     */
    private boolean isActivityDestroyed() {
        // With no Activity attached there is no container left, so that case counts as destroyed.
        return getActivity() == null || getActivity().isDestroyed();
    }

    /**
     * 开始初始化界面
     */
    private void initFragment() {
        try {
            // Returns without touching isFirst when neither a root layout nor a created view
            // exists yet, or when no activity is set, so a later call can still do the first full
            // pass.
            if ((rootLayout == null && !viewCreated) || activity == null) {
                return;
            }
            // Each hook has its own try so a failure in one still lets the rest run; isFirst is
            // cleared even if some of them threw.
            if (isFirst) {
                try {
                    initAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    initEvents();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    initListeners();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    lazyLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isFirst = false;
            } else {
                // Later visits only reload content.
                lazyLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void initEvents() {

    }

    /**
     * 初始化设配器
     */
    protected void initAdapter() {

    }

    /**
     * 初始化页面
     */
    protected void initData() {

    }

    /**
     * 获取到信息
     *
     * @param event
     */
    protected void onEventReceived(EventCenter event) {
        // Default handling only logs the event code; subclasses override this to react to events.
        Logger.debug("onEventComming", event.getEventCode());
    }

    /**
     * 打开Activity
     *
     * @param clz
     */
    protected void openActivity(Class<?> clz) {
        Intent intent = new Intent(getActivity(), clz);
        startActivity(intent);
    }

    /**
     * tab实现懒加载，当切换的时候调用该方法
     */
    public void onLazyRefresh() {
    }


    /**
     * 如果要懒加载就实现他
     */
    protected void lazyLoad() {
    }

    public void setFragmentIndex(int index) {
        this.index = index;
        haveIndex = true;
        // Marks that the host really assigned an index, since the default 0 would otherwise match
        // a selectIndex of 0.
        Logger.info("onActivityCreated" + "   TAG==" + tag + "   mHaveIndex==" + haveIndex + "   setFragmentIndex ");
    }

    /**
     * 当用在tab上时，设置选中的位置,
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Returns false without showing a toast when the fragment has no context.
     */
    public boolean checkNetwork() {
        boolean isConnected = false;
        Context mContext = this.getContext();
        if (mContext != null) {
            isConnected = NetworkUtils.isNetworkAvailable(mContext);
            if (!isConnected) {
                ToastUtils.show(mContext, this.getString(R.string.network_disconnected));
            }
        }
        return isConnected;
    }

    /**
     * 需要在onViewCreated之前做的初始化工作
     */
    @Override
    protected void onInitView(Bundle state) {
        LinearLayout rootLayout = this.rootLayout;
        if(rootLayout!=null) {
            // Views are bound before super.onInitView runs, so work done there can already use the
            // bound fields.
            ButterKnife.bind(this, rootLayout);
        }
        super.onInitView(state);
        // 注册 Eventbus
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化界面和参数
        initViews(savedInstanceState);

        // Example: index 2, selectIndex 2 and haveIndex true start setup here; with index 1 setup
        // waits unless an earlier setUserVisibleHint(true) left visibleHint true.
        if ((index == selectIndex && haveIndex) || visibleHint) {
            initFragment();
        }
        Logger.info("onActivityCreated" + "  TAG==" + tag + " mIndex==" + index +
                "  mSelectIndex==" + selectIndex + "  mHaveIndex==" + haveIndex + "  onActivityCreated initFragment  isFirst==" + isFirst);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = true;
        Logger.info("TAG==" + tag + "  onCreate initFragment  isFirst==" + isFirst);
    }

    /**
     * 需要判断有没有设置过监听
     */
    @Override
    public void onDestroy() {
        // Needs the same answer from needEventBus as in onInitView so that the unregister matches
        // the register.
        if (needEventBus()) {
            EventBus.getDefault().unregister(this);
            Logger.debug("FrameApplication", "LyBaseFragmenty删掉了" + this.toString());
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            // Removes the fragment from its manager only while the Activity is alive and not
            // finishing; commitAllowingStateLoss keeps the commit from failing after state has
            // been saved.
            if (getActivity() != null && getFragmentManager() != null && !getActivity().isFinishing() && !isActivityDestroyed()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }


    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event; null
     * events are dropped.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            onEventReceived(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * fragment是否显示，显示了，希望现实内容的，就初始化fragment
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the check so a hint that comes before the view exists is not lost;
        // initFragment returns early then and onActivityCreated tries again.
        visibleHint = isVisibleToUser;
        // 显示fragment时刷新内容一次
        if (isVisibleToUser) {
            initFragment();
            Logger.info("TAG==" + tag + "  setUserVisibleHint==" + isVisibleToUser + " initFragment  isFirst==" + isFirst);
        }
    }

    /**
     * Read both at registration in onInitView and at unregistration in onDestroy.
     */
    protected abstract boolean needEventBus();

    /**
     * 初始化界面和参数  需要在onViewCreated之后做的工作
     *
     * @param savedInstanceState
     */
    protected void initViews(Bundle savedInstanceState) {
    }


    /**
     * 如果要具体的监听事件--实现他
     * 为各个控件设置监听事件
     */
    protected void initListeners() {
    }
}
