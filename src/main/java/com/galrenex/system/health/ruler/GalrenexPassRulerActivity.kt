/*
 * Shows a permit page in a WebView for the area id it was launched with. start puts the id into
 * the intent. initViews reads it, and only when it is non-empty attaches the presenter, shows a
 * loading dialog and asks for the rule. The presenter answers through onRulerPassed, which builds
 * the page address and configures and loads the WebView, or through showError, which shows a
 * toast; both close the dialog first. onDestroy detaches the presenter.
 */
package com.galrenex.system.health.ruler

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import titlebar.TitleBarHelper
import common.UserManager
import app.portal.binding.GalrenexPassRulerBinding
import util.ClickUtils
import util.Logger
import widget.LoadingDialog
import widget.ToastUtils

class GalrenexPassRulerActivity : BaseActivity(), RulerView {
    /**
     * Created on first access, so if initViews never reached the presenter, the detachView call in
     * onDestroy is what creates it.
     */
    private val presenterLazy: RulerPresenter by lazy {
        RulerPresenter(mDataManager, mEventBus)
    }

    private var viewBinding: GalrenexPassRulerBinding? = null

    /**
     * Throws if read before createContentView has stored the inflated binding.
     */
    private val binding
        get() = viewBinding!!
    private val presenter
        get() = presenterLazy

    override fun onRulerPassed(permitDescription: String) {
        LoadingDialog.dismiss()
        // The WebView must be touched on the UI thread; if the callback already arrives there, the
        // block runs at once.
        runOnUiThread {
            // Token type and access token are joined with no separator into tk; lang is "en" only
            // when the language is 1, and any other value gives "cn". Exceptions are only logged,
            // which leaves the page empty.
            try {
                // Appends the user token and the UI language to the permit page address
                val url =
                    "$permitDescription?tk=${UserManager.getInstance().getTokenType()}${UserManager.getInstance().getAccessToken()}&lang=${if (UserManager.getInstance().getLanguage() == 1) "en" else "cn"}"
                // Logs the bare permit address, not the built URL that carries the token.
                Logger.log("getPassRulerSucceed  url=$permitDescription")
                setupWebView(url)
            } catch (e: Exception) {
                Logger.log(e.message)
            }
        }


    }

    override fun showError(error: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this@GalrenexPassRulerActivity, error)
    }

    /**
     * These bus and refresh hooks are no-ops, and usesEventBus returns false.
     */
    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {
    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {
    }

    override fun onRefresh() {
    }

    override fun onReload() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(url: String) {
        // Turns on JavaScript, DOM storage and multiple windows, and turns off zoom. The page is
        // fitted to the screen width through the wide viewport and overview mode.
        binding.galrenexPassRulerWebview.settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            blockNetworkImage = false
            loadsImagesAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            setSupportMultipleWindows(true)
            loadWithOverviewMode = true
            setGeolocationEnabled(true)
            setAllowFileAccess(true)
        }
        binding.galrenexPassRulerWebview.fitsSystemWindows = true
        binding.galrenexPassRulerWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.galrenexPassRulerWebview.loadUrl(url)


    }


    /**
     * The "areaId" extra key must match the one initViews reads.
     */
    companion object Launcher {
        fun start(context: Context, areaId: String) {
            val intent = Intent(context, GalrenexPassRulerActivity::class.java)
            intent.putExtra("areaId", areaId)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()

    }

    override fun getLayoutId(): Int = R.layout.activity_galrenex_pass_ruler

    override fun usesEventBus(): Boolean = false

    /**
     * initViews and setupWebView reach views through binding, so this must have run before them.
     */
    override fun createContentView(): View {
        viewBinding = GalrenexPassRulerBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun initViews() {
        TitleBarHelper.setup(binding.galrenexPassRulerTile.barGuiderText, this)
        binding.galrenexPassRulerTile.barText.text = getString(R.string.ruler_desc)
        binding.galrenexPassRulerTile.barBackImage.visibility = View.VISIBLE
        binding.galrenexPassRulerTile.barBackImage.setOnClickListener(::onBackClicked)
        // A missing extra becomes empty, and an empty id loads nothing and shows no dialog.
        val areaId = intent.getStringExtra("areaId") ?: ""
        if (!TextUtils.isEmpty(areaId)) {
            // Attach comes before loadPassRuler, because that method returns without requesting
            // when no view is attached.
            presenter.attachView(this)
            LoadingDialog.show(this, "")
            presenter.loadPassRuler(areaId)
        }
    }


    /**
     * Finishes only when ClickUtils.isValidClick accepts the click.
     */
    private fun onBackClicked(button: View) {
        if (ClickUtils.isValidClick()) finish()
    }

}
