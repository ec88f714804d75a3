/*
 * Drives a screen whose pass button leads to GalrenexPassActivity, but only once the user has an
 * area id. Clicking pass first looks for a known areaId, then for a saved check record through
 * HealthCheckPresenter, and finally asks the user to pick a region, loading the list and saving
 * the choice through AreaPresenter. The activity is the view for both presenters, which call back
 * into it on the main thread, and each callback dismisses the shared LoadingDialog before acting.
 * areaId, recordChecked and areas carry what was learned between clicks, so later clicks skip
 * requests already answered.
 */
package com.galrenex.system.health

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import titlebar.TitleBarHelper
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.HealthAreaListBean
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.health.pass.AreaPresenter
import com.galrenex.system.health.pass.HealthAreaView
import com.galrenex.system.health.pass.HealthCheckPresenter
import com.galrenex.system.health.pass.HealthCheckView
import com.galrenex.system.health.pass.GalrenexPassActivity
import app.portal.binding.HealthMainBinding
import util.ClickUtils
import popup.AreaSelectPopup
import widget.LoadingDialog
import widget.ToastUtils

class HealthMainActivity : BaseActivity(), HealthCheckView, HealthAreaView {
    private var _binding: HealthMainBinding? = null
    /**
     * Throws if read before createContentView sets _binding, so views are only touched from
     * createContentView onward.
     */
    private val binding get() = _binding!!
    /**
     * True when started with the fromHealthCode extra; then the record lookup is skipped and this
     * screen closes once the pass screen opens.
     */
    private var fromHealthCode = false
    /**
     * Set after the first successful record lookup, so a later click with no area goes straight to
     * the region picker instead of asking again.
     */
    private var recordChecked = false
    private val checkPresenter by lazy { HealthCheckPresenter(mDataManager, mEventBus) }
    /**
     * Empty until a record or an area save supplies one; a non-empty value makes the pass button
     * open the pass screen directly.
     */
    private var areaId = ""
    /**
     * Built on first show and then reused, so its items and the marked one reflect areas and
     * areaId as they were at that moment.
     */
    private var regionDialog: AreaSelectPopup? = null
    private val areaPresenter by lazy { AreaPresenter(mDataManager, mEventBus) }
    /**
     * Cached region list; once filled, chooseRegion shows the picker without another request.
     */
    private val areas = mutableListOf<HealthAreaListBean.DataBean>()

    companion object Launcher {
        // Callers choose whether the screen runs in health-code mode; the flag travels as the
        // fromHealthCode boolean extra read in initViews.
        fun start(context: Context, fromHealthCode: Boolean) {
            val intent = Intent(context, HealthMainActivity::class.java)
            intent.putExtra("fromHealthCode", fromHealthCode)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_health_main
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun onUpdateEvent(updateType: List<BusEvent.UpdateType>) {
    }

    override fun onSaveEvent(saveType: List<BusEvent.SaveType>) {
    }

    override fun onReload() {
    }

    override fun createContentView(): View {
        _binding = HealthMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews() {
        TitleBarHelper.setup(binding.healthMainTitleGuide, this)
        // A missing extra reads as false, the mode that looks up the check record before offering
        // regions.
        fromHealthCode = intent.getBooleanExtra("fromHealthCode", false)
        binding.healthMainClose.setOnClickListener { onCloseClick(it) }
        binding.healthMainPass.setOnClickListener { onPassClick(it) }
        binding.healthMainMessage.setOnClickListener { onDevelopmentClick(it) }
        binding.healthMainMyInfor.setOnClickListener { onDevelopmentInfoClick(it) }
    }

    override fun onResumeData() {
    }

    /**
     * In health-code mode this screen is finished so it does not stay behind the pass screen.
     */
    private fun openPass() {
        GalrenexPassActivity.Launcher.start(this)
        if (fromHealthCode) {
            finish()
        }
    }

    /**
     * Decision order: a known areaId opens the pass; otherwise health-code mode or an earlier
     * record lookup leads to the region picker; otherwise the record is fetched and
     * onCheckRecordLoaded picks the next step.
     */
    private fun onPassClick(view: View?) {
        if (ClickUtils.isValidClick()) {
            if (areaId.isNotEmpty()) {
                openPass()
            } else {
                if (fromHealthCode) {
                    chooseRegion()
                } else {
                    if (recordChecked) {
                        chooseRegion()
                    } else {
                        // Attached on first use because loadCheckRecord returns without a request
                        // when no view is attached.
                        if (!checkPresenter.isViewAttached) {
                            checkPresenter.attachView(this)
                        }
                        LoadingDialog.show(this, "")
                        checkPresenter.loadCheckRecord()
                    }
                }
            }
        }
    }

    private fun onDevelopmentClick(view: View?) {
        if (ClickUtils.isValidClick()) {
            ToastUtils.show(this, getString(R.string.function_development))
        }
    }

    private fun onDevelopmentInfoClick(view: View?) {
        if (ClickUtils.isValidClick()) {
            ToastUtils.show(this, getString(R.string.function_development))
        }
    }

    /**
     * Shows the picker from cached areas, or fetches them and lets onAreaListLoaded show it;
     * attachView comes first because loadHealthAreas does nothing when detached.
     */
    private fun chooseRegion() {
        if (areas.size > 0) {
            showRegionDialog()
        } else {
            LoadingDialog.show(this, "")
            areaPresenter.attachView(this)
            areaPresenter.loadHealthAreas()
        }
    }

    private fun onCloseClick(view: View?) {
        if (ClickUtils.isValidClick()) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A record or area answer that comes later no longer reaches this screen.
        checkPresenter.detachView()
        areaPresenter.detachView()
    }

    /**
     * A record with a null or empty areaId still counts as checked and leads to the region picker
     * rather than the pass.
     */
    override fun onCheckRecordLoaded(record: HealthCheckRecordBean.DataBean) {
        LoadingDialog.dismiss()
        recordChecked = true
        areaId = record.areaId ?: ""
        if (TextUtils.isEmpty(areaId)) {
            chooseRegion()
        } else {
            openPass()
        }
    }

    override fun onCheckRecordFailed(error: String) {
        LoadingDialog.dismiss()
        ToastUtils.showError(this, error)
    }

    /**
     * Replaces the cache rather than appending, so a repeated load never duplicates regions.
     */
    override fun onAreaListLoaded(areas: List<HealthAreaListBean.DataBean>) {
        LoadingDialog.dismiss()
        this.areas.clear()
        this.areas.addAll(areas)
        showRegionDialog()
    }

    override fun onAreaListFailed(error: String) {
        LoadingDialog.dismiss()
        ToastUtils.showError(this, error)
    }

    /**
     * The area id is taken from the server's returned record, not from the picked code, and is
     * stored before the pass opens.
     */
    override fun onAreaSet(record: HealthCheckRecordBean.DataBean) {
        LoadingDialog.dismiss()
        areaId = record.areaId ?: ""
        openPass()
    }

    override fun onAreaSetFailed(error: String) {
        LoadingDialog.dismiss()
        ToastUtils.showError(this, error)
    }

    /**
     * Example: an area with id "12" and a null area becomes an item labelled "-" with code "12",
     * marked when areaId is "12"; an area with a null id gets an empty code and is never marked.
     */
    private fun showRegionDialog() {
        if (regionDialog == null) {
            val regionItems: MutableList<AreaSelectPopup.AreaItem> = ArrayList()
            for (r in areas) {
                val code = r.id ?: ""
                val region = r.area ?: "-"
                regionItems.add(
                    AreaSelectPopup.AreaItem(
                        region,
                        code,
                        code.isNotEmpty() && TextUtils.equals(areaId, code)
                    )
                )
            }
            val regionListDialog = AreaSelectPopup(
                this, regionItems, getString(R.string.select_current_region)
            )
            regionListDialog.setOnSelectCodeListener(object :
                AreaSelectPopup.OnSelectCodeListener {
                override fun onSelect(code: String, region: String) {
                    onRegionSelected(code, region)
                }
            })
            regionDialog = regionListDialog
        }
        // Works as a toggle: a showing picker is dismissed, a hidden one is shown over the page.
        regionDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            } else {
                it.showAt(binding.healthMainPage)
            }
        }
    }

    private fun onRegionSelected(code: String?, item: String?) {
        // Picks with an empty code or the current area are ignored, so no save request is sent for
        // them.
        if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, areaId)) {
            if (!areaPresenter.isViewAttached) {
                areaPresenter.attachView(this)
            }
            LoadingDialog.show(this)
            // The empty second argument makes AreaPresenter send addFlag Y on every save started
            // here.
            areaPresenter.setHealthArea(code ?: "", "")
        }
    }
}
