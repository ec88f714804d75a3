/*
 * Builds a workbench screen that shows either a no-tenant layout or a full layout, chosen by the
 * company count that UserManager reports. In the full layout it sets up a looping banner, an
 * information list, common apps split into function-banner pages, and an announcement list. Each
 * of these is filled by a presenter that calls back through the view interfaces this fragment
 * implements. The presenters are built lazily from the host PortalMainActivity's dataManager and
 * eventBus, attached before use, and all detached in onDestroy. onResume reloads today's
 * attendance and starts banner playback, onPause stops playback, and event-bus codes trigger
 * reloads of common apps or notices.
 */
package com.galrenex.system.portal.ui.main.workBench

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseLazyFragment
import app.portal.binding.PortalWorktableBinding
import com.cysator.riverchief.framework.bean.AppsMyCommon
import com.cysator.riverchief.framework.bean.BannerListBean
import com.cysator.riverchief.framework.bean.ClockDayDetailBean
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean
import com.cysator.riverchief.framework.bean.NoticeListBean
import com.cysator.riverchief.framework.bean.PortalBannerListBean
import com.cysator.riverchief.framework.bean.PortalInformationListBean
import com.cysator.riverchief.framework.data.BusEvent.SaveType
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.personCanlender.PersonAttendanceDayDetailPresenter
import com.galrenex.system.attendance.personCanlender.PersonAttendanceDayDetailView
import com.galrenex.system.health.HealthMainActivity
import com.galrenex.system.health.pass.HealthCheckPresenter
import com.galrenex.system.health.pass.HealthCheckView
import com.galrenex.system.health.pass.GalrenexPassActivity
import com.galrenex.system.portal.ui.allApps.commonApp.CommonAppsPresenter
import com.galrenex.system.portal.ui.allApps.commonApp.MyAppsView
import com.galrenex.system.portal.ui.allApps.manager.AppManagerActivity
import com.galrenex.system.portal.ui.apply.MyApplyListActivity
import com.galrenex.system.portal.ui.company.companyManager.CompanyMangerActivity
import com.galrenex.system.portal.ui.company.createrCompany.CreaterCompanyActivity
import com.galrenex.system.portal.ui.main.PortalMainActivity
import com.galrenex.system.portal.ui.notice.NoticeDetailActivity
import com.galrenex.system.portal.ui.notice.NoticeListActivity
import com.galrenex.system.portal.ui.notice.NoticeListPresenter
import com.galrenex.system.portal.ui.notice.NoticeListView
import com.galrenex.system.training.ui.web.CommonWebActivity
import com.youth.banner.indicator.CircleIndicator
import util.DateUtils
import common.UserManager
import util.ClickUtils
import util.Logger
import permission.PermissionChecker
import widget.LoadingDialog
import widget.ToastUtils
import adapter.BannerAdapter2

/**
 * A single fragment receives the callbacks of five presenters, so shared names such as
 * showMessage, showWarning and showError may be reached from more than one of them.
 */
class PortalWorkBenchFragment() : BaseLazyFragment(), View.OnClickListener, NoticeListView,
    MyAppsView, PersonAttendanceDayDetailView, WorkBenchView, HealthCheckView {

    /**
     * The cast runs once, on first access, so by then the fragment must be attached to a
     * PortalMainActivity; any other host fails with ClassCastException.
     */
    private val mainActivity by lazy {
        activity as PortalMainActivity
    }

    /**
     * Cached by onLazyRefresh and read again in onResume; until the first refresh it stays 0, so
     * attendance is not loaded.
     */
    private var tenantCount = 0

    /**
     * Filled in place by showBanners and showMessage, which then notify bannerAdapter, built over
     * this same list; openBanner indexes it by the clicked page position.
     */
    private val banners = mutableListOf<BannerListBean.DataBean>()

    /**
     * Cleared and refilled in place by showNotices; openNotice reads the clicked row from it by
     * position.
     */
    private val noticeList = mutableListOf<NoticeListBean.DataBean.RecordsBean>()

    /**
     * Uses the same cast as mainActivity; every presenter below is built from this host's
     * dataManager and eventBus.
     */
    private val portalActivity by lazy {
        activity as PortalMainActivity
    }

    private val noticePresenter by lazy {
        NoticeListPresenter(portalActivity.dataManager, portalActivity.eventBus)
    }

    private val attendancePresenter by lazy {
        PersonAttendanceDayDetailPresenter(portalActivity.dataManager, portalActivity.eventBus)
    }

    private val commonAppsPresenter by lazy {
        CommonAppsPresenter(portalActivity.dataManager, portalActivity.eventBus)
    }

    private val workBenchPresenter by lazy {
        WorkBenchPresenter(portalActivity.dataManager, portalActivity.eventBus)
    }

    private val bannerAdapter by lazy {
        BannerAdapter2(mainActivity, banners)
    }

    private val healthCheckPresenter by lazy {
        HealthCheckPresenter(mainActivity.dataManager, mainActivity.eventBus)
    }

    private val noticeAdapter by lazy {
        PortalWorkBenchNoticeAdapter()
    }

    /**
     * Set true in onResume and false in onPause, and read by updateBannerPlayback, so the banner
     * auto-scrolls only while the fragment is resumed.
     */
    private var isResumed = false

    override fun onLazyRefresh() {
        tenantCount = UserManager.getInstance().getCompanyCount()
        if (tenantCount > 0) {//判断是否存在租户信息，如果不存在显示 无企业页面
            // This branch only ever makes the company-manager entry visible, and only with the
            // permission; without it the view keeps whatever visibility it already had.
            if (PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_TENANT_MANAGEMENT")) {
                binding.companyManager.setVisibility(View.VISIBLE)
            }
            binding.nodataParent.setVisibility(View.GONE)
            binding.havedataParent.setVisibility(View.VISIBLE)
            binding.companyTitle.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.gray_f5f6fa
                )
            )
            // Listeners and data loads for the full layout are installed only here, so none of
            // them run while no tenant exists.
            setupViews()
        } else {
            binding.nodataParent.setVisibility(View.VISIBLE)
            binding.havedataParent.setVisibility(View.GONE)
            binding.companyManager.setVisibility(View.GONE)
            binding.companyTitle.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            // In the no-tenant layout each action is shown and made clickable only when its own
            // permission passes.
            if (PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_SCAN_TO_JOIN_TENANT")) {
                binding.nodataCard.portalNocompanyScan.setVisibility(View.VISIBLE)
                binding.nodataCard.portalNocompanyScan.setOnClickListener(this)
            }
            if (PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_CREATE_TENANT")) {
                binding.nodataCard.portalNocompanyCreater.setOnClickListener(this)
                binding.nodataCard.portalNocompanyCreater.setVisibility(View.VISIBLE)
            }
            if (PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_MY_APPLICATION_RECORD")) {
                binding.nodataCard.portalNocompanyMyapplylist.setOnClickListener(this)
                binding.nodataCard.portalNocompanyMyapplylist.setVisibility(View.VISIBLE)
            }
            binding.nodataCard.portalNocompanyMyapplylist.setOnClickListener(this)
        }
    }


    /**
     * Every call attaches listeners and starts fresh loads, so a repeated onLazyRefresh reloads
     * all sections.
     */
    private fun setupViews() {
        binding.announcementMore.setOnClickListener(this)
        binding.allAppsText.setOnClickListener(this)
        binding.companyManager.setOnClickListener(this)
        binding.attendanceCard.attendanceGroup.setOnClickListener(this)
        // The banner and common apps always load, while information and announcements also depend
        // on their permissions.
        initBanner()
        if (PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_NEWS")) {//消息控件
            initInformationList()
        }
        loadCommonApps()
        if (PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_ANNOCEMENT")) {//公告
            initAnnouncementList()
        }
    }

    /**
     * Auto-plays every 2000 ms; a click opens a page only if it passes the ClickUtils debounce and
     * the network check.
     */
    private fun initBanner() {
        binding.banner.setAdapter(bannerAdapter, true)
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(mainActivity))
            .setLoopTime(2000)
            .setIndicatorNormalColorRes(R.color.gray_color_9f)
            .setIndicatorSelectedColorRes(R.color.white)
            .setOnBannerListener { _, position ->
                if (ClickUtils.isValidClick()) {
                    if (checkNetwork()) {
                        openBanner(position)
                    }
                }
            }

        // Applies the current lifecycle state at once, so a banner built while paused does not
        // start scrolling.
        updateBannerPlayback()
        // initInformationList attaches this same presenter and setupViews can run again, so attach
        // only when it is not attached yet.
        if (!workBenchPresenter.isViewAttached()) {
            workBenchPresenter.attachView(this)
        }

        workBenchPresenter.loadBanners()

    }

    /**
     * businessId holds the href that showBanners copied in. After trimming it must start with
     * "http" to open in CommonWebActivity; a blank or relative value, such as that of the
     * placeholder banner, opens nothing.
     */
    private fun openBanner(position: Int) {
        val businessId = (banners[position].businessId ?: "").trim()
        if (businessId.isNotEmpty() && businessId.startsWith("http")) {
            context.startActivity(
                CommonWebActivity.newIntent(
                    portalActivity,
                    businessId,
                    getString(R.string.detail),
                    false,
                    true
                )
            )
        }
        // Banners are reloaded after every valid click, whether or not a page was opened.
        workBenchPresenter.loadBanners()
    }

    /**
     * The presenter is attached on first use, since onResume can reach here before any other
     * attendance call.
     */
    private fun loadAttendanceDayDetail() {
        if (!attendancePresenter.isViewAttached()) {
            attendancePresenter.attachView(this)
        }
        // The second argument is the current time in whole seconds, so 12345678 ms becomes
        // "12345".
        attendancePresenter.loadDayDetail(
            "",
            (System.currentTimeMillis() / 1000).toString()
        )
    }
    /**
     * The binding getter throws once _binding is cleared, and banner start or stop may throw too;
     * the catch logs the exception instead of crashing.
     */
    private fun updateBannerPlayback() {
        try {
            if (isResumed) {
                binding.banner.start()
            } else {
                binding.banner.stop()
            }
        } catch (exception: Exception) {
            Logger.log(exception.message)
        }
    }
    /**
     * A single entry with an empty bannerUrl and no businessId keeps the banner from having zero
     * pages after an empty or failed load.
     */
    private fun addEmptyBanner() {
        banners.add(BannerListBean.DataBean().apply {
            bannerUrl = ""
        })
    }

    private val informationAdapter by lazy { PortalInformationAdapter() }
    private val informationList by lazy { mutableListOf<PortalInformationListBean.DataBean.RecordsBean>() }
    /**
     * The adapter is handed informationList itself; showInformation refills that list and notifies
     * the adapter.
     */
    private fun initInformationList() {
        informationAdapter.setNewData(informationList)
        // A row opens only when its h5Url is non-empty, and the list is reloaded right after the
        // detail screen is launched.
        informationAdapter.setOnItemChildClickListener { _, _, position ->
            if (ClickUtils.isValidClick()) {
                if (checkNetwork()) {
                    val h5Url = informationList[position].h5Url ?: ""
                    if (h5Url.isNotEmpty()) {
                        NoticeDetailActivity.launch(
                            portalActivity,
                            h5Url,
                            getString(R.string.information_detail)
                        )
                        workBenchPresenter.loadInformationList(true, true)
                    }
                }
            }
        }
        binding.informationList.setLayoutManager(LinearLayoutManager(mainActivity))
        binding.informationList.setAdapter(informationAdapter)
        // The list is reloaded before NoticeListActivity opens, with false as its second argument.
        binding.informationMore.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                if (checkNetwork()) {
                    workBenchPresenter.loadInformationList(true, true)
                    NoticeListActivity.launch(mainActivity, false)
                }
            }
        }

        if (!workBenchPresenter.isViewAttached()) {
            workBenchPresenter.attachView(this)
        }

        workBenchPresenter.loadInformationList(true, true)
    }

    /**
     * The group becomes visible on any delivered result. An empty result swaps the list for its
     * empty placeholder instead of hiding the section, which showError does.
     */
    override fun showInformation(
        isEnd: Boolean,
        datas: MutableList<PortalInformationListBean.DataBean.RecordsBean>
    ) {
        binding.informationGroup.setVisibility(View.VISIBLE)
        informationList.clear()
        if (datas.size > 0) {
            informationList.addAll(datas)
        }
        informationAdapter.notifyDataSetChanged()
        if (informationList.size > 0) {
            binding.informationList.setVisibility(View.VISIBLE)
            binding.informationListEmpty.setVisibility(View.GONE)
        } else {
            binding.informationList.setVisibility(View.GONE)
            binding.informationListEmpty.setVisibility(View.VISIBLE)
        }
    }

    /**
     * noticeList is bound before the load starts, so showNotices only has to refill it and notify.
     */
    private fun initAnnouncementList() {
        binding.announcementList.setLayoutManager(LinearLayoutManager(mainActivity))
        noticeAdapter.setNewData(noticeList)
        noticeAdapter.setOnItemClickListener { _, _, position ->
            openNotice(position)
        }
        binding.announcementList.setAdapter(noticeAdapter)
        // noticePresenter was attached in initData, which is why no attach is made here.
        noticePresenter.loadNotices(true, needLoading = true)
    }

    /**
     * A null h5Url is passed on as an empty string, unlike information rows, which skip empty
     * URLs.
     */
    private fun openNotice(position: Int) {
        if (ClickUtils.isValidClick()) {
            if (checkNetwork()) {
                NoticeDetailActivity.launch(
                    mainActivity,
                    noticeList[position].h5Url ?: "",
                    getString(R.string.notice_detail)
                )
            }
        }
    }

    /**
     * Called from setupViews and on the common-apps event; the attach runs on every call, with no
     * isViewAttached check.
     */
    private fun loadCommonApps() {
        commonAppsPresenter.attachView(this)
        commonAppsPresenter.loadMyCommonApps()
    }

    override fun onMyAppsLoaded(myApps: MutableList<AppsMyCommon.DataBean>) {
        bindCommonApps(myApps)
    }

    /**
     * Splits the apps into pages for the function banner and always ends the last page with the
     * add-app item. Fewer than 8 apps give one page. For 8 or more, page one holds apps 0–7 and
     * page two holds apps 8–14 plus the add item. For example, 12 apps give pages of 8 and 5
     * items, and 20 apps give 8 and 8, with apps 15–19 not shown.
     */
    private fun bindCommonApps(
        myApps: MutableList<AppsMyCommon.DataBean>
    ) {
        val size = myApps.size
        // More than 7 apps means two pages, so the tall spacer is shown in place of the bottom
        // spacer; the all-apps parent is visible in both cases.
        if (size > 7) {
            binding.functionBannerHeight.setVisibility(View.VISIBLE)
            binding.functionBannerBottom.setVisibility(View.GONE)
            binding.workbenchAllAppsParent.setVisibility(View.VISIBLE)
        } else {
            binding.functionBannerHeight.setVisibility(View.GONE)
            binding.functionBannerBottom.setVisibility(View.VISIBLE)
            binding.workbenchAllAppsParent.setVisibility(View.VISIBLE)
        }
        val list: MutableList<MutableList<FunctionBean>> =
            mutableListOf<MutableList<FunctionBean>>()
        // Built once and appended to whichever page is last, so it never counts against the 8-app
        // limit of page one.
        val addAppItem = FunctionBean(getString(R.string.add_common_app), "", "AddApp")
        if (myApps.size < 8) {
            val innerList = mutableListOf<FunctionBean>()
            for (i in 0 until myApps.size) {
                innerList.add(
                    FunctionBean(
                        myApps.get(i).name, myApps.get(i).id, myApps.get(i).code,
                        myApps.get(i).logo
                    )
                )
            }
            innerList.add(addAppItem)
            list.add(innerList)
        } else {
            //当不少于8个时 分成两组  第一组加8个 第二组最多加7个
            val firstPage = mutableListOf<FunctionBean>()
            val secondPage = mutableListOf<FunctionBean>()
            for (i in 0 until 8) {
                firstPage.add(
                    FunctionBean(
                        myApps.get(i).name, myApps.get(i).id, myApps.get(i).code,
                        myApps.get(i).logo
                    )
                )
            }
            list.add(firstPage)
            // The upper bound is capped at 15, so page two holds at most 7 apps before the add
            // item.
            for (i in 8 until if (myApps.size > 15) 15 else myApps.size) {
                secondPage.add(
                    FunctionBean(
                        myApps.get(i).name, myApps.get(i).id, myApps.get(i).code,
                        myApps.get(i).logo
                    )
                )
            }
            secondPage.add(addAppItem)
            list.add(secondPage)
        }
        val activity = mainActivity
        // The health-check presenter is handed to the adapter, and its results come back through
        // onCheckRecordLoaded and onCheckRecordFailed below.
        if (!healthCheckPresenter.isViewAttached()) {
            healthCheckPresenter.attachView(this)
        }
        // A new adapter replaces the previous one on each call, so a reload rebuilds all pages.
        val adapter = FunctionBannerAdapter(activity, list, healthCheckPresenter)
        binding.functionBanner.setAdapter(adapter)
            .setIndicator(CircleIndicator(activity))
    }

    /**
     * Replaces the whole list on each result and hides the announcement group when it is empty.
     */
    override fun showNotices(
        notices: List<NoticeListBean.DataBean.RecordsBean>,
        isEnd: Boolean,
        isSilentRefresh: Boolean
    ) {
        noticeList.clear()
        noticeList.addAll(notices)
        noticeAdapter.notifyDataSetChanged()
        if (noticeList.size > 0) {
            binding.announcementGroup.setVisibility(View.VISIBLE)
        } else {
            binding.announcementGroup.setVisibility(View.GONE)
        }
    }

    /**
     * Converts each PortalBannerListBean entry into a BannerListBean: null bannerUrl or href
     * become empty strings, and href is stored as businessId, which openBanner reads. An empty
     * result leaves just the placeholder.
     */
    override fun showBanners(datas: MutableList<PortalBannerListBean.DataBean>) {
        banners.clear()
        if (datas.size > 0) {
            val size = datas.size
            for (i in 0 until size) {
                val bean = datas[i]
                val bannerUrl = bean.bannerUrl ?: ""
                val href = bean.href ?: ""
                banners.add(BannerListBean.DataBean().apply {
                    this.bannerUrl = bannerUrl
                    businessId = href
                })
            }
        } else {
            addEmptyBanner()
        }
        bannerAdapter.notifyDataSetChanged()
    }

     ///////////////////////////////////////////////////////////////////////////
     // 打卡
     ///////////////////////////////////////////////////////////////////////////

    // 计算两个的宽度，保证两个的宽度相等
    private fun adjustAttendanceCardWidth() {
        // Uses integer pixels. If the scroll is 700 px wide and dp2px(15) gives 45 px, each card
        // is raised to at least (700 - 45) / 2 = 327 px. Before layout the scroll width is 0, the
        // target is negative, and no card is changed.
        try {
            val maxWidth = binding.attendanceCard.cardScroll.width
            val width = (maxWidth - DateUtils.dp2px(15)) / 2
            if (binding.attendanceCard.card1.width < width) {
                binding.attendanceCard.card1.setMinimumWidth(width)
            }
            if (binding.attendanceCard.card2.width < width) {
                binding.attendanceCard.card2.setMinimumWidth(width)
            }
        } catch (e: Exception) {
            Logger.log(e.message)
        }
    }
    /**
     * A null type becomes 999, which matches no branch, so only the card widths are adjusted and
     * the card keeps its previous content.
     */
    override fun showDayDetail(data: ClockDayDetailBean.DataBean) {
        val type = data.type ?: 999
        when (type) {
            -1, 0 -> {
                val workTime = data.realWorkTime ?: ""
                val offWorkTime = data.realOffWorkTime ?: ""
                if (offWorkTime.isNotEmpty() || workTime.isNotEmpty()) {   // 打卡模式
                    showWorkDetail(data)
                } else {
                    //休息
                    binding.attendanceCard.noSetGroupText.setVisibility(View.GONE)
                    binding.attendanceCard.clockGroup.setVisibility(View.GONE)
                    binding.attendanceCard.noAttendanceGroup.setVisibility(View.VISIBLE)
                    binding.attendanceCard.noAttendanceImage.setImageResource(R.mipmap.attendance_status_xiuxi)
                    binding.attendanceCard.noAttendanceText.setText(getString(R.string.today_no_work_rest))
                }
            }
            2 -> { //不需要考勤
                binding.attendanceCard.noSetGroupText.setVisibility(View.GONE)
                binding.attendanceCard.clockGroup.setVisibility(View.GONE)
                binding.attendanceCard.noAttendanceGroup.setVisibility(View.VISIBLE)
                binding.attendanceCard.noAttendanceImage.setImageResource(R.mipmap.attendance_status_not_need)
                binding.attendanceCard.noAttendanceText.setText(getString(R.string.not_need_attendance))
            }
            // Type 3 always shows the clock detail, even with no recorded clock times.
            3 -> {
                showWorkDetail(data)
            }
            // Type 1 hides both the clock and no-attendance groups and shows only the coloured
            // no-group text.
            1 -> {
                binding.attendanceCard.noSetGroupText.setVisibility(View.VISIBLE)
                showNoGroupMessage()
                binding.attendanceCard.noAttendanceGroup.setVisibility(View.GONE)
                binding.attendanceCard.clockGroup.setVisibility(View.GONE)
            }
            else -> {
                adjustAttendanceCardWidth()
            }
        }
    }

    /**
     * All timestamps arrive as strings of seconds and are multiplied by 1000 before formatting. A
     * non-numeric value throws NumberFormatException from toLong, which nothing here catches.
     */
    private fun showWorkDetail(data: ClockDayDetailBean.DataBean) {
        binding.attendanceCard.noSetGroupText.setVisibility(View.GONE)
        binding.attendanceCard.noAttendanceGroup.setVisibility(View.GONE)
        binding.attendanceCard.clockGroup.setVisibility(View.VISIBLE)
        val shift = data.shift ?: ""
        binding.attendanceCard.bannerText.setText(shift)
        var workTimeStr = getString(R.string.working_time)
        val workTime = data.workTime ?: ""
        if (!TextUtils.isEmpty(workTime)) {
            // For example, "32400" becomes 32,400,000 ms and is then formatted as HH:mm after the
            // working-time label.
            val time = workTime.toLong() * 1000
            workTimeStr += DateUtils.formatTime(time, "HH:mm")
        }
        binding.attendanceCard.workingTime.setText(workTimeStr)
        var offWorkTimeStr = getString(R.string.off_work_time)
        val offWorkTime = data.offWorkTime ?: ""
        if (offWorkTime.isNotEmpty()) {
            val time = offWorkTime.toLong() * 1000
            offWorkTimeStr += DateUtils.formatTime(time, "HH:mm")
            // The off-work day is compared with today's system date in the same pattern; any other
            // day, earlier or later, appends the next-day label.
            val day = DateUtils.formatTime(time, "yyyy.MM.dd") ?: ""
            val today = DateUtils.getSysetemCurrentTime("yyyy.MM.dd") ?: ""
            if (!TextUtils.equals(day, today)) {
                val nextDayStr = getString(R.string.next_day)
                offWorkTimeStr += nextDayStr
            }
        }
        binding.attendanceCard.offTimeText.setText(offWorkTimeStr)

        val realWorkTime = data.realWorkTime ?: ""
        if (realWorkTime.isNotEmpty()) {
            val clockTime = DateUtils.formatTime(realWorkTime.toLong() * 1000, "HH:mm")
            binding.attendanceCard.workingTimeImage.setVisibility(View.VISIBLE)
            binding.attendanceCard.workingClockTime.setText("$clockTime" + getString(R.string.clocked_in))
            val realWorkStatus = data.realWorkStatus ?: ""

            // Only statuses "3" to "6" show the formatted status text next to the clock time;
            // every other value hides it.
            when (realWorkStatus) {
                "3", "4", "5", "6" -> {
                    binding.attendanceCard.workingClockStatus.setVisibility(View.VISIBLE)
                    val realWorkStatusFormat = data.realWorkStatusFormat ?: ""
                    binding.attendanceCard.workingClockStatus.setText(realWorkStatusFormat)
                }
                else -> {
                    binding.attendanceCard.workingClockStatus.setVisibility(View.GONE)
                }
            }
        } else {
            // With no clock-in time, the image and status are hidden and the no-check label fills
            // the time field.
            binding.attendanceCard.workingTimeImage.setVisibility(View.GONE)
            binding.attendanceCard.workingClockStatus.setVisibility(View.GONE)
            binding.attendanceCard.workingClockTime.setText(getString(R.string.no_check_work))
        }

        val realOffWorkTime = data.realOffWorkTime ?: ""
        if (realOffWorkTime.isNotEmpty()) {
            val clockEndTime = DateUtils.formatTime(realOffWorkTime.toLong() * 1000, "HH:mm")
            binding.attendanceCard.offTimeImage.setVisibility(View.VISIBLE)
            binding.attendanceCard.offClockTime.setText("$clockEndTime" + getString(R.string.clocked_in))
            val realOffWorkStatus = data.realOffWorkStatus ?: ""
            when (realOffWorkStatus) {
                "3", "4", "5", "6" -> {
                    binding.attendanceCard.offClockStatus.setVisibility(View.VISIBLE)
                    val realOffWorkStatusFormat = data.realOffWorkStatusFormat ?: ""
                    binding.attendanceCard.offClockStatus.setText(realOffWorkStatusFormat)
                }
                else -> {
                    binding.attendanceCard.offClockStatus.setVisibility(View.GONE)
                }
            }
        } else {
            binding.attendanceCard.offTimeImage.setVisibility(View.GONE)
            binding.attendanceCard.offClockStatus.setVisibility(View.GONE)
            binding.attendanceCard.offClockTime.setText(getString(R.string.no_check_work))
        }
        // Runs after all texts are set, so the widths are measured against the updated content.
        adjustAttendanceCardWidth()
    }

    /**
     * On failure the card keeps its current content; only the logged message and the width
     * adjustment happen.
     */
    override fun showDayDetailError(msg: String) {
        Logger.log("getAttendanceDayDetailError $msg")
        adjustAttendanceCardWidth()
    }

    private fun showNoGroupMessage() {
        //未进行考勤设置, 请联系管理员
        val value = getString(R.string.not_set_group_please_contact_admin)
        val contactAdminText = getString(R.string.please_contact_admin)
        // value must contain contactAdminText in every locale. Otherwise startIndex is -1 and
        // setSpan throws IndexOutOfBoundsException.
        val startIndex = value.indexOf(contactAdminText)
        // Colours only the contact-admin phrase blue. For example, if the phrase starts at index
        // 20 and has 10 chars, the span covers 20 to 30 and the rest keeps the default colour.
        val ssb = SpannableString(value)
        ssb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mainActivity, R.color.blue_1e6)),
            startIndex,
            startIndex + contactAdminText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.attendanceCard.noSetGroupText.setText(ssb)
    }

    /**
     * Each action first passes the ClickUtils debounce and then checkNetwork, so a fast double tap
     * or being offline opens nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.portal_nocompany_scan -> {
                if (ClickUtils.isValidClick()) {
                    if (checkNetwork()) {
                        // Scanning is handed to the host activity's requestCapture; this fragment
                        // does not handle the scan result.
                        mainActivity.requestCapture()
                    }
                }
            }
            R.id.portal_workbench_allapps -> {
                if (ClickUtils.isValidClick()) {
                    if (checkNetwork()) {
                        mainActivity.let { AppManagerActivity.start(it) }
                    }
                }
            }

            R.id.portal_workbench_attendance_group -> {

            }
            R.id.portal_workbench_company_manager -> {
                if (ClickUtils.isValidClick()) {
                    if (checkNetwork()) {
                        mainActivity.let { CompanyMangerActivity.start(it, "", 0) }
                    }
                }
            }
            R.id.portal_workbench_announcement_more -> {
                if (ClickUtils.isValidClick()) {
                    if (checkNetwork()) {
                        // Notices are reloaded on the workbench before the full list opens.
                        noticePresenter.loadNotices(true, needLoading = true)
                        mainActivity.let {
                            NoticeListActivity.launch(
                                it
                            )
                        }
                    }
                }
            }
            R.id.portal_nocompany_creater -> {
                if (ClickUtils.isValidClick()) {
                    if (checkNetwork()) {
                        mainActivity.let { CreaterCompanyActivity.start(it) }
                    }
                }
            }
            R.id.portal_nocompany_myapplylist -> {
                if (ClickUtils.isValidClick()) {
                    if (checkNetwork()) {
                        mainActivity.let { MyApplyListActivity.start(it) }
                    }
                }
            }
        }
    }

    /**
     * Attendance is reloaded on every resume, but only when the last refresh found a tenant.
     */
    override fun onResume() {
        super.onResume()
        if (tenantCount > 0) {
            loadAttendanceDayDetail()
        }
        isResumed = true
        updateBannerPlayback()
    }

    /**
     * Clearing the flag before updateBannerPlayback stops the auto-scroll while the fragment is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        updateBannerPlayback()
    }

     ///////////////////////////////////////////////////////////////////////////
     // net Callback
     ///////////////////////////////////////////////////////////////////////////

    override fun showMessage(msg: String) {
        banners.clear()
        addEmptyBanner()
        bannerAdapter.notifyDataSetChanged()
    }

    /**
     * Errors reported here are only logged; the common-apps section keeps its previous pages.
     */
    override fun showWarning(msg: String) {
        Logger.log("getMyCommonAppsError $msg")
    }

    /**
     * Hides the whole information section, unlike an empty result, which shows its placeholder.
     */
    override fun showError(msg: String) {
        binding.informationGroup.setVisibility(View.GONE)
    }

    override fun showNoticeError(msg: String) {
    }

     ///////////////////////////////////////////////////////////////////////////
     // Health Check Callback
     ///////////////////////////////////////////////////////////////////////////
    override fun onCheckRecordLoaded(record: HealthCheckRecordBean.DataBean) {
        // The loading dialog is dismissed on both outcomes. A non-empty areaId opens
        // GalrenexPassActivity; otherwise HealthMainActivity opens with true.
        LoadingDialog.dismiss()
        val areaId = record.areaId ?: ""
        if (areaId.isNotEmpty()) {
            GalrenexPassActivity.start(mainActivity)
        } else {
            HealthMainActivity.start(mainActivity, true)
        }
    }

    override fun onCheckRecordFailed(error: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(mainActivity, error)
    }

     ///////////////////////////////////////////////////////////////////////////
     // binding
     ///////////////////////////////////////////////////////////////////////////
    private var _binding: PortalWorktableBinding? = null

    /**
     * The !! throws NullPointerException before createCustomView runs or after onDestroy clears
     * _binding.
     */
    private val binding: PortalWorktableBinding
        get() = _binding!!

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_portal_worktable
    }

    override fun createCustomView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        // Passing false leaves adding the root to container to the caller; binding.root is
        // returned as the fragment body.
        _binding = PortalWorktableBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The notice presenter is attached before onLazyRefresh, because initAnnouncementList loads
     * notices without attaching.
     */
    override fun initData() {
        super.initData()
        noticePresenter.attachView(this)
        onLazyRefresh()

    }

    /**
     * Returning true is what lets onEventReceived below receive events.
     */
    override fun needEventBus(): Boolean {
        return true
    }

    override fun onEventReceived(eventCenter: EventCenter) {
        super.onEventReceived(eventCenter)
        when (eventCenter.eventCode) {
            21090202 -> {
                // Rebuilds the function banner pages through onMyAppsLoaded and bindCommonApps.
                loadCommonApps()
            }
            2109101 -> { // 刷新公告
                noticePresenter.loadNotices(true, "", true, true)
            }
        }
    }

    override fun showLoading() {

    }

    override fun onSaveEvent(types: MutableList<SaveType>?) {
    }

    override fun onUpdateEvent(types: MutableList<UpdateType>?) {
    }

    /**
     * Clears _binding first, so any later binding access throws. Reading each lazy presenter here
     * also creates it if it was never used, before it is detached.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        noticePresenter.detachView()
        attendancePresenter.detachView()
        commonAppsPresenter.detachView()
        healthCheckPresenter.detachView()
        workBenchPresenter.detachView()
    }

    override fun hideLoading() {
    }
}
