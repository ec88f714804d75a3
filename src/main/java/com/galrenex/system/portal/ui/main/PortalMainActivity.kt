/*
 * Hosts the portal's main screen, which pairs a ViewPager of lazy fragments with a radio-group tab
 * bar and also handles press-back-twice-to-exit and a capture shortcut. When isSwitchCompany is
 * set, initViews shows a loading dialog and starts two presenter loads. Each view callback then
 * calls onDataReady, which counts the replies and builds the tabs once two have arrived. Otherwise
 * the tabs are built directly in initViews. The binding is created in createContentView and must
 * exist before initFragments runs, and onDestroy clears it and detaches both presenters.
 */
package com.galrenex.system.portal.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import adapter.TabPagerAdapter
import app.portal.binding.PortalMainBinding
import com.cysator.riverchief.framework.FrameApplication
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.main.addressbook.AddressPresenter
import com.galrenex.system.portal.ui.main.addressbook.AddressView
import com.galrenex.system.portal.ui.main.addressbook.PortalAddressFragment
import com.galrenex.system.portal.ui.main.message.PortalMessageFragment
import com.galrenex.system.portal.ui.main.portalmy.PortalMyFragment
import com.galrenex.system.portal.ui.main.workBench.PortalWorkBenchFragment
import com.galrenex.system.training.MyApplication
import com.galrenex.system.training.ui.capture.CaptureTrainingActivity
import common.EventBus
import util.Logger
import app.core.BaseLazyFragment
import app.core.RemoteDataSource
import widget.LoadingDialog
import app.login.BaseLoginPresenter
import app.login.LoginView
import permission.PermissionChecker
import permission.PermissionHelper
import navigation.TabNavigator
import app.toast.ToastUtil
import common.UserManager
import java.lang.ref.WeakReference

class PortalMainActivity : BaseActivity(), LoginView, AddressView {

    companion object {
        /**
         * Only the formWelcomeAd extra is set here, while createContentView reads fromMyPager and
         * isSwitchCompany, which default to false when absent, so this path builds the tabs at
         * once and opens on the workbench tab.
         */
        fun launch(context: Context, formWelcomeAd: Boolean) {
            val intent = Intent(context, PortalMainActivity::class.java)
            intent.putExtra("formWelcomeAd", formWelcomeAd)
            context.startActivity(intent)
        }
    }

    private var selectedIndex: Int = 0
    lateinit var dataManager: RemoteDataSource
    lateinit var eventBus: EventBus
    private var fromMyPager: Boolean = false
    private var isSwitchCompany: Boolean = false
    /**
     * Counts the presenter callbacks received since the last initPresenters call, and onDataReady
     * compares it against 2.
     */
    private var readyCount: Int = 0
    /**
     * True during the two-second window after a first back press, while a second press exits.
     */
    private var exitPending: Boolean = false
    private var binding: PortalMainBinding? = null
    /**
     * Throws if read before createContentView or after onDestroy has nulled binding.
     */
    private val requireBinding: PortalMainBinding
        get() = binding!!
    private val myApplication: MyApplication by lazy {
        getApplication() as MyApplication
    }
    private val fragments: ArrayList<BaseLazyFragment> = ArrayList()
    /**
     * Both presenters are lazy and use the base class's data manager and event bus; onDestroy
     * calls detachView on them, which creates them if they were never used.
     */
    private val mainPresenter: BaseLoginPresenter<LoginView> by lazy {
        BaseLoginPresenter(mDataManager, mEventBus)
    }
    private val addressPresenter: AddressPresenter by lazy {
        AddressPresenter(mDataManager, mEventBus)
    }
    private val handler: MainHandler = MainHandler(this)

    @SuppressLint("HandlerLeak")
    inner class MainHandler(activity: PortalMainActivity) : Handler() {
        private val activityRef: WeakReference<PortalMainActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Any message arriving here ends the exit window that handleBackPress opened.
            if (activityRef.get() != null) {
                exitPending = false
            }
        }
    }

    // Tabs are built once both presenters have reported back.
    private fun onDataReady() {
        // The count is not reset on the reloads from onEventReceived or onActivityResult, so after
        // an initPresenters run has reached 2, their first callback passes the threshold at once
        // and only dismisses the dialog.
        readyCount++
        if (readyCount >= 2) {
            LoadingDialog.dismiss()
            // Tabs are built once: the pager keeps the fragments it has added, so a later tenant
            // reload only refreshes the stored info.
            if (fragments.isEmpty()) {
                initFragments()
            }
        }
    }

    /**
     * Tab order is message (only with the GALRENEX_APP_MESSAGE permission), workbench, contacts,
     * my; indexList must keep that same order so each page index matches its button id.
     */
    private fun initFragments() {
        Logger.log("TAG==PortalMyFragment   initFragment  ")
        val indexList = ArrayList<Int>()
        var indexNum = 0
        // With the permission the pages are message 0, workbench 1, contacts 2 and my 3; without
        // it the message button is removed, and workbench, contacts and my take 0, 1 and 2.
        if (PermissionChecker.checkAppPermission("GALRENEX_APP_MESSAGE")) {
            TabNavigator.addFragment(fragments, PortalMessageFragment(), indexNum)
            indexList.add(R.id.portal_main_message_bt)
            indexNum++
        } else {
            requireBinding.radioGroup.removeView(requireBinding.messageBt)
        }
        // The workbench is the default tab, so selectedIndex becomes 1 with the message tab and 0
        // without it.
        selectedIndex = indexNum
        TabNavigator.addFragment(fragments, PortalWorkBenchFragment(), indexNum)
        var checkId = R.id.portal_main_workbench_bt
        indexList.add(R.id.portal_main_workbench_bt)
        indexNum++
        TabNavigator.addFragment(fragments, PortalAddressFragment(), indexNum)
        indexList.add(R.id.portal_main_contacts_bt)
        indexNum++
        TabNavigator.addFragment(fragments, PortalMyFragment(), indexNum)
        indexList.add(R.id.portal_main_my_bt)
        // At this point indexNum holds the my tab's index, 3 or 2, so that tab becomes both the
        // checked button and the starting page.
        if (fromMyPager) {
            checkId = R.id.portal_main_my_bt
            selectedIndex = indexNum
        }
        // The weight sum equals the page count, 3 or 4, which matches the buttons left in the
        // group.
        requireBinding.radioGroup.weightSum = fragments.size.toFloat()
        requireBinding.viewPager.adapter = TabPagerAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count keeps every page attached once it has been created.
        requireBinding.viewPager.offscreenPageLimit = fragments.size
        // The constructor is called for its effect of linking pager pages to the button ids in
        // indexList, and the instance is not kept.
        TabNavigator(requireBinding.viewPager, requireBinding.radioGroup, indexList)
        requireBinding.viewPager.currentItem = selectedIndex
        fragments[selectedIndex].setSelectIndex(selectedIndex)
        if (checkId > 0) {
            requireBinding.radioGroup.check(checkId)
        }
        // The card is made visible only after the tabs and the selection are in place.
        requireBinding.lcard.visibility = View.VISIBLE
    }

    private fun handleBackPress() {
        if (!exitPending) {
            // On the first press this shows the exit toast and posts a message after 2000 ms, and
            // MainHandler then clears the flag.
            exitPending = true
            ToastUtil.getInstance().showToast(getString(R.string.exit))
            handler.sendEmptyMessageDelayed(0, 2000)
        } else {
            (application as FrameApplication).finishActivitiesExcept(null)
        }
    }

    private fun initPresenters() {
        LoadingDialog.show(this)
        // The counter is reset before both loads start, so two new callbacks are needed before the
        // dialog closes.
        readyCount = 0
        if (!addressPresenter.isViewAttached) {
            addressPresenter.attachView(this)
        }
        addressPresenter.loadResourceTree()
        if (!mainPresenter.isViewAttached) {
            mainPresenter.attachView(this)
        }
        mainPresenter.loadTenantInfo("")
    }

    /**
     * The capture screen opens only when the permission is granted, and a refusal does nothing.
     */
    private fun openCaptureIfGranted(granted: Boolean) {
        if (granted) {
            this.startActivity(
                Intent(
                    this,
                    CaptureTrainingActivity::class.java
                )
            )
        }
    }

    fun requestCapture() {
        PermissionHelper.requestPermission(this, false) { granted ->
            openCaptureIfGranted(granted)
        }
    }

    override fun onInitPasswordChecked(needInitPWD: Boolean) {
        onDataReady()
    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType?>?) {
    }

    /**
     * An error still counts as a reply, so a failed load still dismisses the dialog and lets the
     * tabs be built.
     */
    override fun showError(msg: String) {
        onDataReady()
    }

    override fun onRefresh() {
    }

    /**
     * The codes are joined with commas, so ["A","B"] becomes "A,B" and an empty list stores an
     * empty string; they are saved before onDataReady runs.
     */
    override fun showPermissionCodes(permissionCodeList: MutableList<String>) {
        if (permissionCodeList.size > 0) {
            val codes = StringBuffer()
            val count = permissionCodeList.size
            for (i in 0..<count) {
                val code = permissionCodeList[i]
                if (i != 0) {
                    codes.append(",")
                }
                codes.append(code)
            }
            UserManager.getInstance().setPermissionCodes(codes.toString())
        } else {
            UserManager.getInstance().setPermissionCodes("")
        }
        onDataReady()
    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType?>?) {
    }

    override fun createContentView(): View? {
        // initViews branches on the isSwitchCompany value read here.
        fromMyPager = intent.getBooleanExtra("fromMyPager", false)
        isSwitchCompany = intent.getBooleanExtra("isSwitchCompany", false)
        if (fromMyPager) {
            super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        binding = PortalMainBinding.inflate(layoutInflater)
        return requireBinding.root
    }

    override fun getLayoutId(): Int {
        // Besides returning the layout id, this applies the secure flag to the window.
        addSecureFlag()
        return R.layout.activity_portal_main
    }

    override fun finish() {
        // Clears the state that initViews set on the application before the activity finishes.
        myApplication.setState(false, this)
        super.finish()
    }

    override fun initViews() {
        Logger.logWithTag("Times", "PortalMainActivity initViewsAndEvents")
        dataManager = mDataManager
        eventBus = mEventBus
        myApplication.setState(true, this)
        myApplication.addActivity(this)
        if (isSwitchCompany) {
            initPresenters()
        } else {
            initFragments()
        }
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    override fun onEventReceived(eventCenter: EventCenter) {
        super.onEventReceived(eventCenter)
        // For this event code, attachView is called without the attached check that initPresenters
        // makes, and the tenant reload reports back through the same callbacks into onDataReady.
        if (eventCenter.getEventCode() == 218311) {
            mainPresenter.attachView(this)
            mainPresenter.loadTenantInfo("")
        }
    }

    override fun onReload() {
    }

    /**
     * A login error counts as a reply in the same way as showError.
     */
    override fun showLoginError(error: String) {
        onDataReady()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs the same tenant reload when request code 8281 returns RESULT_OK.
        if (requestCode == 8281 && resultCode == Activity.RESULT_OK) {
            mainPresenter.attachView(this)
            mainPresenter.loadTenantInfo("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any requireBinding access throws instead of reaching released views.
        binding = null
        addressPresenter.detachView()
        mainPresenter.detachView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning true consumes the back key, so the default back handling never runs and
            // handleBackPress decides between the toast and exiting.
            handleBackPress()
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        Logger.logWithTag("Times", "PortalMainActivity onResume")
    }
}
