/*
 * Shows a person's pass status for an area, lets them choose that area, and lets them submit a
 * health code or itinerary card image. initViews wires the click handlers, attaches two
 * presenters, shows the loaders, requests the current check record and starts a one-shot location
 * fix. Each presenter result arrives through a view callback that moves onto the UI thread, and
 * every successful record goes through bindRecord. bindRecord renders the record and refreshes
 * areaId, ruleId and checkMethod, which later area changes, uploads and checks send back. The area
 * list is fetched on first use and then cached for the selector popup.
 */
package com.galrenex.system.health.pass

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.portal.binding.GalrenexPassBinding
import util.DateUtils
import titlebar.TitleBarHelper
import common.UserManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.HealthAreaListBean
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean
import com.cysator.riverchief.framework.data.BusEvent
import com.luck.picture.lib.entity.LocalMedia
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.health.ruler.GalrenexPassRulerActivity
import media.MediaUtils
import skeleton.LoadingDialogBuilder
import skeleton.SkeletonLoader
import callback.MediaSelectCallback
import engine.ImageEngine
import util.ClickUtils
import util.Logger
import popup.AreaSelectPopup
import permission.PermissionHelper
import picker.MediaPicker
import widget.LoadingDialog
import widget.ToastUtils

/**
 * 通行报备页面
 * Pass declare
 */
class GalrenexPassActivity : BaseActivity(), AMapLocationListener, HealthCodeView, HealthCheckView,
    HealthAreaView {
    /**
     * Empty means no area is known yet; the rules link and both upload actions show a toast
     * instead of acting until a record or an area change fills it.
     */
    private var areaId: String = ""
    /**
     * Sent with every check request; bindRecord replaces it only with a non-empty ruleId from a
     * record.
     */
    private var ruleId: String = ""
    /**
     * "ocr" means the health code must be submitted as an image; any other value makes the health
     * code click send a check with an empty url. A record's non-empty checkMethod overwrites it.
     */
    private var checkMethod: String = "ocr"

    /**
     * Presenters are created lazily on first access. uploadPresenter and passStatusPresenter are
     * attached in initViews; areaPresenter is attached only when the area list or an area change
     * is requested.
     */
    private val uploadPresenter by lazy { HealthCodePresenter(mDataManager, mEventBus) }
    private val passStatusPresenter by lazy { HealthCheckPresenter(mDataManager, mEventBus) }
    private val areaPresenter by lazy { AreaPresenter(mDataManager, mEventBus) }

    /**
     * Built once, from whatever areas holds on the first showAreaSelector call; later reloads of
     * areas do not rebuild its items.
     */
    private var areaPopup: AreaSelectPopup? = null
    /**
     * Last code picked in the popup; it is compared with areaId and written to the log.
     */
    private var selectedRegionCode: String = ""
    /**
     * Set by requestPickPhotos before the picker opens and read in onUrlsUploaded: true means the
     * image is a health code, false means an itinerary card.
     */
    private var isHealthMode = true
    /**
     * Cached area list; it is cleared and refilled on each successful load.
     */
    private val areas = arrayListOf<HealthAreaListBean.DataBean>()


    /**
     * Stores the binding in _binding before anything reads binding, so the view accessors below
     * depend on this running first.
     */
    override fun createContentView(): View {
        _binding = GalrenexPassBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_galrenex_pass
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    /**
     * Skeleton loader over the page content; it stays null until the first showLoadingDialog call.
     */
    private var loadingDialog: SkeletonLoader? = null
    private var _binding: GalrenexPassBinding? = null
    /**
     * Throws if it is read before createContentView has set _binding.
     */
    private val binding get() = _binding!!

    override fun initViews() {
        TitleBarHelper.setup(binding.galrenexPassTitleBarGuider, this)
        binding.galrenexPassTitleBarBack.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        // The rules page is opened with the current areaId, so it needs an area first.
        binding.galrenexPassTitleRigthTv.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                if (TextUtils.isEmpty(areaId)) {
                    ToastUtils.show(this, getString(R.string.please_select_current_region))
                } else {
                    GalrenexPassRulerActivity.start(this, areaId)
                }
            }
        }
        binding.galrenexPassAreaChoose.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                requestAreaSelector()
            }
        }

        // With checkMethod "ocr" an image is picked for the health code; otherwise a health code
        // check (first argument true) is sent right away with an empty url. bindRecord makes this
        // view clickable only when the health code status is unknown.
        binding.galrenexPassHealthCodeUploadStatus.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                if (areaId.isNotEmpty()) {
                    if (TextUtils.equals("ocr", checkMethod)) {//图片提取
                        requestPickPhotos(true)
                    } else {//无需上传
                        LoadingDialog.show(this, "")
                        uploadPresenter.checkHealthCodeTravelCard(true, "", areaId, ruleId, checkMethod)
                    }
                } else {
                    ToastUtils.show(this, getString(R.string.please_select_current_region))
                }
            }
        }
        // The itinerary card is always submitted as an image, whatever checkMethod says.
        binding.galrenexPassItineryCardUploadStatus.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                if (TextUtils.isEmpty(areaId)) {
                    ToastUtils.show(this, getString(R.string.please_select_current_region))
                } else {
                    requestPickPhotos(false)
                }
            }
        }
        // Attaching before loadCheckRecord lets the record callbacks reach this view.
        uploadPresenter.attachView(this)
        passStatusPresenter.attachView(this)
        showLoadingDialog()
        // Both the skeleton and the text dialog are cleared by bindRecord, or by
        // onCheckRecordFailed on error.
        LoadingDialog.show(this, getString(R.string.query_pass_status))
        passStatusPresenter.loadCheckRecord()
        // Location runs alongside the record request; its only effect is the address line.
        checkLocationPermissionAndLocate()
    }

    /**
     * Runs only when location services are enabled. The client is kept in locationClient so
     * onLocationChanged can stop it, and stopLocation before startLocation resets any earlier
     * request on that client. User language 2 gives Chinese geocoding; any other value gives
     * English. Exceptions are only logged, so the page still works without an address.
     */
    private fun startLocation() {
        if (DateUtils.isLocationEnabled(this)) {
            try {
                val client = AMapLocationClient(this)
                locationClient = client
                client.setLocationListener(this)
                val clientOption = AMapLocationClientOption();
                clientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
                clientOption.geoLanguage =
                    if (UserManager.getInstance().language == 2) AMapLocationClientOption.GeoLanguage.ZH else AMapLocationClientOption.GeoLanguage.EN;
                client.setLocationOption(clientOption);
                client.stopLocation();
                client.startLocation();
            } catch (e: Exception) {
                Logger.error("getLocation    " + e.message)
            }
        }
    }

    /**
     * Only checks the permission and never requests it; without it no location is taken and the
     * address group keeps its layout state.
     */
    private fun checkLocationPermissionAndLocate() {
        if (PermissionHelper.checkPermission(this)) {
            startLocation()
        }
    }

    private var locationClient: AMapLocationClient? = null
    /**
     * Stopping on the first callback makes this a single fix. Error code 0 shows the address, and
     * a null address becomes "" so showAddress hides the group; any other code is only logged.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        locationClient?.stopLocation()
        amapLocation?.let { mapLocation ->
            if (mapLocation?.errorCode == 0) {
                val address = mapLocation.address ?: ""
                showAddress(address)
            } else {
                Logger.debug(
                    "onLocationChanged",
                    "location Error, ErrCode:" + mapLocation.errorCode + ", errInfo:" + mapLocation.errorInfo)
            }
        }
    }

    override fun onResumeData() {
    }

    /**
     * The parameter is the newly picked area code and this.areaId is the current one; both go to
     * the presenter. The result arrives in onAreaSet or onAreaSetFailed.
     */
    private fun queryArea(areaId: String) {
        showLoadingDialog()
        if (!areaPresenter.isViewAttached()) {
            areaPresenter.attachView(this)
        }
        areaPresenter.setHealthArea(areaId, this.areaId)
    }

    /**
     * bindRecord already dismisses both loaders; the extra dismiss after it has no further effect
     * on a successful bind.
     */
    override fun onAreaSet(record: HealthCheckRecordBean.DataBean) {
        runOnUiThread {
            bindRecord(record)
            LoadingDialog.dismiss()
        }
    }

    /**
     * Only the skeleton loader is hidden here, and areaId keeps its previous value.
     */
    override fun onAreaSetFailed(error: String) {
        runOnUiThread {
            ToastUtils.show(this, error)
            if (loadingDialog != null) {
                loadingDialog?.hide()
            }
        }
    }

    /**
     * An empty address hides the whole group rather than showing a blank label.
     */
    private fun showAddress(address: String) {
        if (TextUtils.isEmpty(address)) {
            binding.galrenexPassAddressGroup.visibility = View.GONE
        } else {
            binding.galrenexPassAddressGroup.visibility = View.VISIBLE
            binding.galrenexPassAddress.text = address
        }
    }

    override fun onCheckRecordLoaded(record: HealthCheckRecordBean.DataBean) {
        runOnUiThread {
            bindRecord(record)
        }
    }

    override fun onHealthCodeChecked(record: HealthCheckRecordBean.DataBean) {
        runOnUiThread {
            bindRecord(record)
        }
    }

    /**
     * Fills every section from one record. Missing text fields show "-", and missing codes fall
     * back to the defaults chosen below. It ends by clearing both loaders, so all three success
     * paths (initial load, area change, health code check) leave no loader visible.
     */
    private fun bindRecord(record: HealthCheckRecordBean.DataBean) {

        val name = record.name ?: "-"
        val employeeId = record.staffNo ?: "-"
        val department = record.deptName ?: "-"
        bindPersonInfo(name, employeeId, department)

        // A record with no area opens the area selector on its own, which loads the area list
        // first if the cache is empty.
        areaId = record.areaId ?: ""
        if (TextUtils.isEmpty(areaId)) {
            requestAreaSelector()
            binding.galrenexPassAreaChoose.text = getString(R.string.please_choose)
        } else binding.galrenexPassAreaChoose.text = record.area ?: "-"

        // A null status counts as "1" (red background); any other value, for example "0", gives
        // the green background.
        val status = record.permitStatus ?: "1"
        binding.galrenexPassPassIfelse.text = record.permitStatusText ?: "-"
        binding.galrenexPassPassIfelseDesc.text = record.permitStatusReason ?: "-"
        if (TextUtils.equals("1", status)) {
            binding.galrenexPassTopGroup.setBackgroundResource(R.drawable.ractanggle_red_gradient_0dp)
        } else {
            binding.galrenexPassTopGroup.setBackgroundResource(R.drawable.ractanggle_green_gradient_0dp)
        }
        binding.galrenexPassTimeClock.visibility = View.VISIBLE
        val check_ruleId = record.ruleId ?: ""
        if (check_ruleId.isNotEmpty() && !TextUtils.equals(
                ruleId,
                check_ruleId
            )
        ) ruleId = check_ruleId
        // This must run before the health code block, because its unknown-status branch chooses
        // its text from checkMethod.
        var check_checkMethod = record.checkMethod ?: ""
        if (check_checkMethod.isNotEmpty() && !TextUtils.equals(check_checkMethod, checkMethod)) checkMethod = check_checkMethod
        // "-1" hides the health code section. "0" shows the green icon, and every other value
        // shows the red icon, including null because it falls back to "1".
        val healthCodeResult = record.healthCodeResult ?: "1"
        if (TextUtils.equals("-1", healthCodeResult)) {
            binding.galrenexPassHealthCodeGroup.visibility = View.GONE
        } else {
            binding.galrenexPassHealthCodeGroup.visibility = View.VISIBLE
            when (healthCodeResult) {
                "0" -> {
                    binding.galrenexPassHealthCodeStatusIcorn.setImageResource(R.mipmap.green_tip)
                }
                "1" -> {
                    binding.galrenexPassHealthCodeStatusIcorn.setImageResource(R.mipmap.red_tip)
                }
                else -> {
                    binding.galrenexPassHealthCodeStatusIcorn.setImageResource(R.mipmap.red_tip)
                }
            }
            // Statuses "0", "1" and "2" show green, yellow or red code text and disable the click.
            // Any other value, including null, swaps the icon to yellow and shows "click upload"
            // when checkMethod is "ocr" or "not verified" otherwise, and it makes the view
            // clickable.
            val healthCodeStatus = record.healthCodeStatus ?: ""
            when (healthCodeStatus) {
                "0" -> {
                    binding.galrenexPassHealthCodeUploadStatus.text = getString(R.string.green_code)
                    binding.galrenexPassHealthCodeUploadStatus.setTextColor(ContextCompat.getColor(this, R.color.green_00b86f))
                    binding.galrenexPassHealthCodeUploadStatus.isClickable = false
                }
                "1" -> {
                    binding.galrenexPassHealthCodeUploadStatus.text = getString(R.string.yellow_code)
                    binding.galrenexPassHealthCodeUploadStatus.setTextColor(ContextCompat.getColor(this, R.color.yellow_begun))
                    binding.galrenexPassHealthCodeUploadStatus.isClickable = false
                }
                "2" -> {
                    binding.galrenexPassHealthCodeUploadStatus.text = getString(R.string.red_code)
                    binding.galrenexPassHealthCodeUploadStatus.setTextColor(ContextCompat.getColor(this, R.color.red_fe4344))
                    binding.galrenexPassHealthCodeUploadStatus.isClickable = false
                }
                else -> {
                    binding.galrenexPassHealthCodeStatusIcorn.setImageResource(R.mipmap.yellow_tip)
                    binding.galrenexPassHealthCodeUploadStatus.text =
                        getString(if (TextUtils.equals(checkMethod, "ocr")) R.string.click_upload else R.string.not_verified)
                    binding.galrenexPassHealthCodeUploadStatus.setTextColor(ContextCompat.getColor(this, R.color.red_fe4344))
                    binding.galrenexPassHealthCodeUploadStatus.isClickable = true
                }
            }
        }

        // Same rules as the health code: "-1" hides the section, "0" gives a green icon, and
        // anything else, including null, gives a red icon.
        val travelCardResult = record.travelCardResult ?: "1"
        if (TextUtils.equals("-1", travelCardResult)) {
            binding.galrenexPassItineryCardGroup.visibility = View.GONE
        } else {
            binding.galrenexPassItineryCardGroup.visibility = View.VISIBLE
            // Only an explicit "N" shows the no-star text; null falls back to "Y" and shows the
            // star text.
            val riskType = record.hasRisk ?: "Y"
            binding.galrenexPassItineryCardStarText.text =
                getString(if (TextUtils.equals("N", riskType)) R.string.itineray_card_no_star else R.string.itineray_card_star)
            when (travelCardResult) {
                "0" -> {
                    binding.galrenexPassItineryCardStatusIcorn.setImageResource(R.mipmap.green_tip)
                }
                "1" -> {
                    binding.galrenexPassItineryCardStatusIcorn.setImageResource(R.mipmap.red_tip)
                }
                else -> {
                    binding.galrenexPassItineryCardStatusIcorn.setImageResource(R.mipmap.red_tip)
                }
            }
            // Only "0" and "1" count as known card statuses here and show the star line; any other
            // value, "2" included, asks for an upload, hides the star line and enables the click.
            val itineraryCardStatus = record.travelCardStatus ?: ""
            when (itineraryCardStatus) {
                "0" -> {
                    binding.galrenexPassItineryCardUploadStatus.text = getString(R.string.green_card)
                    binding.galrenexPassItineryCardStarTextGroup.visibility = View.VISIBLE
                    binding.galrenexPassItineryCardUploadStatus.setTextColor(ContextCompat.getColor(this, R.color.green_00b86f))
                    binding.galrenexPassItineryCardUploadStatus.isClickable = false
                }
                "1" -> {
                    binding.galrenexPassItineryCardUploadStatus.text = getString(R.string.yellow_card)
                    binding.galrenexPassItineryCardStarTextGroup.visibility = View.VISIBLE
                    binding.galrenexPassItineryCardUploadStatus.setTextColor(ContextCompat.getColor(this, R.color.yellow_begun))
                    binding.galrenexPassItineryCardUploadStatus.isClickable = false
                }

                else -> {
                    binding.galrenexPassItineryCardStatusIcorn.setImageResource(R.mipmap.yellow_tip)
                    binding.galrenexPassItineryCardUploadStatus.text = getString(R.string.click_upload)
                    binding.galrenexPassItineryCardStarTextGroup.visibility = View.GONE
                    binding.galrenexPassItineryCardUploadStatus.setTextColor(ContextCompat.getColor(this, R.color.red_fe4344))
                    binding.galrenexPassItineryCardUploadStatus.isClickable = true
                }
            }
        }
        LoadingDialog.dismiss()
        loadingDialog?.let {
            it.hide()
        }
    }

    /**
     * Clears both loaders so a failed first load does not leave the page covered.
     */
    override fun onCheckRecordFailed(error: String) {
        runOnUiThread {
            LoadingDialog.dismiss()
            ToastUtils.show(this, error)
            if (loadingDialog != null) {
                loadingDialog?.hide()
            }
        }
    }

    /**
     * A null error only closes the dialog, without a toast.
     */
    override fun onUploadFailed(error: String?) {
        runOnUiThread {
            LoadingDialog.dismiss()
            if (error != null) {
                ToastUtils.show(this, error)
            }
        }
    }

    override fun onHealthCodeCheckFailed(error: String) {
        runOnUiThread {
            LoadingDialog.dismiss()
            ToastUtils.show(this, error)
        }
    }

    /**
     * 绑定个人信息
     */
    private fun bindPersonInfo(userName: String, staffNo: String, deptName: String) {
        binding.galrenexPassMyInfoName.text = userName
        binding.galrenexPassMyInfoDepartment.text = deptName
        binding.galrenexPassMyInfoEmployeeid.text = staffNo
    }

    /**
     * Each item is marked selected when its non-empty id equals the current areaId. The listener
     * queries only for a non-empty code that differs from the current area, so picking the current
     * area again sends nothing. Calling this while the popup is showing closes it.
     */
    private fun showAreaSelector() {
        if (areaPopup == null) {
            val items = ArrayList<AreaSelectPopup.AreaItem>()
            for (i in 0 until areas.size) {
                val area = areas[i]
                val areaId = area.id ?: ""
                val areaName = area.area ?: "-"
                items.add(
                    AreaSelectPopup.AreaItem(
                        areaName,
                        areaId,
                        areaId.isNotEmpty() && TextUtils.equals(
                            this.areaId,
                            areaId
                        )
                    )
                )
            }
            areaPopup =
                AreaSelectPopup(this, items, getString(R.string.select_current_region)).apply {
                    setOnSelectCodeListener { code, _ ->
                        selectedRegionCode = code
                        if (!TextUtils.isEmpty(selectedRegionCode) && !TextUtils.equals(
                                selectedRegionCode, areaId
                            )
                        ) {
                            queryArea(selectedRegionCode)
                        }
                    }
                }

        }
        areaPopup?.apply {
            if (isShowing) {
                dismiss()
            } else {
                Logger.info("selectAreaId==" + selectedRegionCode + " mAreaId==" + areaId)
                // The selected flags were fixed when the items were built, so the current area is
                // applied again on each opening.
                if (areaId.isNotEmpty()) {
                    areaPopup?.setSelectedArea(areaId)
                }
                showAt(binding.galrenexPassPassContent)
            }
        }
    }

    /**
     * With cached areas the popup opens at once; otherwise the list is fetched, and
     * onAreaListLoaded opens the popup.
     */
    private fun requestAreaSelector() {
        if (areas.size > 0) {
            showAreaSelector()
        } else {
            LoadingDialog.show(this, "")
            areaPresenter.attachView(this)
            areaPresenter.loadHealthAreas()
        }
    }

    /**
     * An empty list opens nothing and leaves the cache empty, so the next request fetches again.
     */
    override fun onAreaListLoaded(areas: List<HealthAreaListBean.DataBean>) {
        runOnUiThread {
            LoadingDialog.dismiss()
            this.areas.clear()
            this.areas.addAll(areas)
            if (this.areas.size > 0) {
                showAreaSelector()
            }
        }
    }

    override fun onAreaListFailed(error: String) {
        runOnUiThread {
            LoadingDialog.dismiss()
            ToastUtils.show(this, error)
        }
    }

    /**
     * The first call only builds the loader through the builder; later calls show the existing
     * one.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog =
                LoadingDialogBuilder.create(binding.galrenexPassSkeletonGroup)
                    .setLayout(R.layout.sleteton_galrenex_pass)
                    .setBackgroundColor(R.color.picture_color_f0)
                    .setCancelable(true)
                    .setCornerRadius(0)
                    .setDelayMillis(2000)
                    .build()
        } else {
            loadingDialog?.let {
                it.show()
            }
        }
    }

    /**
     * 打开相册
     *
     * @param check 是否为健康码
     */
    private fun requestPickPhotos(check: Boolean) {
        // Stored before the permission request because the result comes back later through
        // onUrlsUploaded.
        isHealthMode = check
        PermissionHelper.requestPermission(this, false) { granted ->
            if (granted) {
                // At most one image, from the gallery or the camera, GIFs excluded. Compression
                // uses quality 90 with a minimum size of 400. User language 1 maps to picker
                // language 2, and every other value maps to 0.
                MediaPicker.create(this)
                    .theme(MediaUtils.selectionTheme)
                    .imageEngine(ImageEngine.createEngine())
                    .isCamera(true)
                    .maxSelectNum(1)
                    .isPreviewImage( true)
                    .isGif(false)
                    .setLanguage(if (UserManager.getInstance().language == 1) 2 else 0)
                    .isCompress(true)
                    .compressQuality(90)
                    .minimumCompressSize(400)
                    .forResult(object : MediaSelectCallback<LocalMedia>() {
                        // A null result is ignored, and cancelling is only logged.
                        override fun onResult(result: List<LocalMedia>?) {
                            result?.let {
                                uploadSelectedMedia(it)
                            }
                        }

                        override fun onCancel() {
                            Logger.info("取消文件选择")
                        }
                    })
            } else {
                ToastUtils.show(this, getString(R.string.please_open_read_write_permission))
            }
        }
    }

    /**
     * 上传图片
     *
     * @param result 媒体选择返回结果
     */
    private fun uploadSelectedMedia(result: List<LocalMedia>) {
        // An empty list does nothing. For each item, a crop without compression uses cutPath, any
        // compressed item uses compressPath, and everything else uses realPath. Example: isCut
        // true and isCompressed true gives compressPath.
        if (result.isNotEmpty()) {
            val medias = ArrayList<String>()
            for (i in result.indices) {
                val localMedia = result[i]
                medias.add(
                    when {
                        localMedia.isCut && localMedia.isCompressed == false -> localMedia.cutPath
                        localMedia.isCompressed || localMedia.isCut && localMedia.isCompressed -> localMedia.compressPath
                        else -> localMedia.realPath
                    }
                )
            }
            // One path is added per item, so this is true whenever result was non-empty.
            if (medias.size > 0) {
                LoadingDialog.show(this, "")
                uploadPresenter.uploadFilesForUrls(true, true, 200, medias)
            } else {
                ToastUtils.show(this, getString(R.string.please_choose))
            }
        }
    }

    /**
     * Only the first returned url is checked, using the mode saved by requestPickPhotos. An empty
     * list closes the dialog, and a null list leaves it as it is.
     */
    override fun onUrlsUploaded(filePaths: List<String>?) {
        runOnUiThread {
            if (filePaths != null) {
                if (filePaths.size > 0) {
                    val url = filePaths[0]
                    uploadPresenter.checkHealthCodeTravelCard(
                        isHealthMode,
                        url,
                        areaId,
                        ruleId,
                        checkMethod
                    )
                } else {
                    LoadingDialog.dismiss()
                }
            }
        }
    }

    /**
     * These callbacks have no effect on this screen.
     */
    override fun onJsonUploaded(filrurl: String?) {
    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>) {
    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>) {
    }

    override fun onReload() {
    }

    /**
     * No extras are passed; the area, rule and method all come from the record loaded in
     * initViews.
     */
    companion object Launcher {
        /**
         * start activity
         *
         * @param context 上下文
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, GalrenexPassActivity::class.java))
        }
    }
}
