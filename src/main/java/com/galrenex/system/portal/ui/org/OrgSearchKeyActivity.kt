/*
 * Takes a search key from a single-line box and passes it to the search result screen, together
 * with the tab index this screen was launched with. The keyboard's search action and a hardware
 * Enter press both run search, which refuses a blank key.
 */
package com.galrenex.system.portal.ui.org

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.cysator.riverchief.framework.base.BaseActivity
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.org.searchResult.OrgSearchResultActivity
import permission.PermissionChecker
import titlebar.TitleBarHelper
import util.ClickUtils
import widget.ToastUtils

/**
 * The address book's search box: the key typed here opens OrgSearchResultActivity (request code
 * 20) on the tab the user came from (the department or the staff tab).
 */
class OrgSearchKeyActivity : BaseActivity() {

    private var currentIndex = 0
    private lateinit var searchEdit: EditText

    override fun getLayoutId(): Int {
        // addSecureFlag is called here, so it runs whenever the base class asks for the layout
        // rather than in initViews.
        addSecureFlag()
        return R.layout.activity_org_search_key
    }

    override fun usesEventBus(): Boolean = false

    override fun initViews() {
        // Defaults to 0 when the launcher sent no index.
        currentIndex = intent.getIntExtra("currentIndex", 0)
        TitleBarHelper.setup(findViewById(R.id.search_title_bar_guider), this)
        PermissionChecker.setWatermark(this, findViewById(R.id.org_search_key_water_bg))
        searchEdit = findViewById(R.id.search_top_search)
        searchEdit.setHint(R.string.label_portal_address_search)
        searchEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchEdit.setSingleLine()
        // Enter is matched only on ACTION_DOWN. A press sends a down and an up event, so one press
        // searches once. Returning true consumes the event.
        searchEdit.setOnEditorActionListener { _: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                search()
                true
            } else {
                false
            }
        }
        // Cancel closes the screen only when ClickUtils.isValidClick accepts the tap.
        findViewById<View>(R.id.search_top_cancel).setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
    }

    private fun search() {
        val key = searchEdit.text.toString().trim()
        // The key is trimmed first, so one made only of spaces counts as empty and shows a toast
        // instead of opening results.
        if (key.isEmpty()) {
            ToastUtils.show(this, getString(R.string.org_search_key_empty))
            return
        }
        // This screen does not finish itself here.
        OrgSearchResultActivity.start(this, key, currentIndex)
    }

    companion object {
        /** currentIndex: the address book tab to show first in the results (0 or 1). */
        fun start(activity: Activity, currentIndex: Int) {
            val intent = Intent(activity, OrgSearchKeyActivity::class.java)
            intent.putExtra("currentIndex", currentIndex)
            activity.startActivity(intent)
        }
    }
}
