/*
 * Shows one notice or information page in a WebView under a title bar. `launch` puts the URL,
 * title and `isNotice` flag into the Intent, and `initViews` reads them back, sets up the title
 * bar and back button, then loads the page. Closing always goes through `finish`, which first
 * posts event 2109101. The binding exists from `createContentView` until `onDestroy`.
 */
package com.galrenex.system.portal.ui.notice

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import titlebar.TitleBarHelper
import app.portal.binding.PortalNoticeDetailBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import util.ClickUtils
import org.greenrobot.eventbus.EventBus

/**
 * @Description 公告详情
 */
class NoticeDetailActivity : BaseActivity() {

    private var _binding: PortalNoticeDetailBinding? = null
    private var url = ""
    private var isNotice = true
    private var title = ""

    /**
     * Throws if read before `createContentView` sets `_binding` or after `onDestroy` clears it.
     */
    private val binding
        get() = _binding!!

    private fun onBackClick(view: View) {
        if (ClickUtils.isValidClick()) {
            finish()
        }
    }

    /**
     * Posting here rather than in `onBackClick` means every way of closing this screen sends the
     * event. `NoticeListActivity` reacts to code 2109101 by silently reloading its first page,
     * which lets read markers update. The event is posted before `super.finish()`.
     */
    override fun finish() {
        // 通知公告列表刷新
        EventBus.getDefault().post(EventCenter(2109101))
        super.finish()
    }


    /**
     * Lint flags `javaScriptEnabled = true`; the annotation silences that warning for this method.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(url: String) {

        // 获取 WebView 设置
        val webSettings: WebSettings = binding.portalNoticeDetailWebview.settings

// 启用 JavaScript（如果需要）
        webSettings.javaScriptEnabled = true

// 默认缓存模式
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT

// 禁用缩放
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false

// 允许图片加载
        webSettings.blockNetworkImage = false
        webSettings.loadsImagesAutomatically = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true; //支持js
        webSettings.domStorageEnabled = true; //开启DOM
        webSettings.setSupportMultipleWindows(true);
        webSettings.loadWithOverviewMode = true;
        webSettings.setGeolocationEnabled(true); //启用地理定位
        webSettings.allowFileAccess = true

        binding.portalNoticeDetailWebview.setFitsSystemWindows(true);
        binding.portalNoticeDetailWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

// 加载网页
        binding.portalNoticeDetailWebview.loadUrl(url)
    }

    override fun createContentView(): View {
        _binding = PortalNoticeDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int = R.layout.activity_portal_notice_detail

    override fun initViews() {
        // Missing extras fall back to an empty URL, `true` and an empty title. An empty URL is
        // still passed to `loadUrl`.
        url = intent.getStringExtra("h5Url") ?: ""
        isNotice = intent.getBooleanExtra("isNotice", true)
        title = intent.getStringExtra("title") ?: ""
        TitleBarHelper.setup(binding.portalNoticeDetailTitle.barGuiderText, this)
        binding.portalNoticeDetailTitle.barBackImage.visibility = View.VISIBLE
        binding.portalNoticeDetailTitle.barText.text = title
        binding.portalNoticeDetailTitle.barBackImage.setOnClickListener { onBackClick(it) }

        setupWebView(url)

    }

    override fun usesEventBus() = false

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding after `super.onDestroy()` releases the view tree; any later use of
        // `binding` throws.
        _binding = null
    }

    companion object {
        /**
         * The extra keys here must match the ones read in `initViews`; `isNotice` defaults to
         * `true` when omitted.
         */
        fun launch(context: Context, h5Url: String, title: String, isNotice: Boolean = true) {

            val intent = Intent(context, NoticeDetailActivity::class.java)
            intent.putExtra("h5Url", h5Url)
            intent.putExtra("isNotice", isNotice)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
