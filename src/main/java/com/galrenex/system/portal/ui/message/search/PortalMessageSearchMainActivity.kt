/*
 * Shows the message-search results for a keyword passed in the launching intent. initViews reads
 * the keyword, attaches the presenter and calls initResultListAndSearch, which sets up the list
 * and starts the request behind a loading dialog. The presenter answers through showSearchResults
 * or showError. Both close the dialog and call refreshEmptyState, which switches between the list
 * and a highlighted "no result" text. searchResults is handed to the adapter through setNewData
 * and is refilled in place on each success. Tapping a row opens the per-conversation list
 * activity.
 */
package com.galrenex.system.portal.ui.message.search

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.portal.binding2.SearchMessageMainBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.PortalMessagerSearchMainListBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.message.search.list.PortalMessageSearchMainListActivity
import titlebar.TitleBarHelper
import util.ClickUtils
import widget.LoadingDialog
import widget.ToastUtils

class PortalMessageSearchMainActivity : BaseActivity(), PortalMessageSearchView {

    companion object {
        /**
         * Starts for a result with request code 20; the keyword goes under the "keyWord" extra,
         * which initViews reads back.
         */
        fun start(context: Activity, keyWord: String) {
            val intent = Intent(context, PortalMessageSearchMainActivity::class.java)
            intent.putExtra("keyWord", keyWord)
            context.startActivityForResult(intent, 20)
        }
    }

    private lateinit var binding: SearchMessageMainBinding
    private var keyWord = ""
    /**
     * Built on first access with whatever keyWord holds then; the adapter keeps its own quoted
     * copy, so later changes to keyWord never reach it.
     */
    private val adapter by lazy { PortalMessageSearchMainAdapter(keyWord) }
    /**
     * Handed to the adapter and refilled by showSearchResults; onItemClick looks up rows in it by
     * position.
     */
    private val searchResults by lazy { ArrayList<PortalMessagerSearchMainListBean.DataBean.AppMsgSearchResultsBean>() }
    private val presenter by lazy { PortalMessageSearchPresenter(mDataManager, mEventBus) }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_message_search_main
    }

    override fun createContentView(): View {
        binding = SearchMessageMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun initViews() {
        TitleBarHelper.setup(binding.guiderText, this)

        // This must stay before initResultListAndSearch, which is where the lazy adapter is first
        // created.
        keyWord = intent?.getStringExtra("keyWord") ?: ""
        binding.searchText.text = keyWord
        // Tapping the keyword or Cancel only closes this screen; both go through the finish
        // override below.
        binding.searchText.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        binding.cancelText.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        // Must come before the search, because searchMessages returns without a request when no
        // view is attached.
        presenter.attachView(this)
        initResultListAndSearch()
    }

    private fun initResultListAndSearch() {
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        // The list is still empty here, so nothing is drawn until a response arrives.
        adapter.setNewData(searchResults)
        // Fires for the row parent view that the view holder registers with addOnClickListener.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickUtils.isValidClick()) {
                onItemClick(position)
            }
        }
        binding.recycleView.adapter = adapter

        // Closed again by showSearchResults or showError, whichever the presenter calls.
        LoadingDialog.show(this)
        presenter.searchMessages(keyWord)
    }

    private fun onItemClick(position: Int) {
        // Taps on a position past the current list size are ignored rather than indexing out of
        // range.
        if (searchResults.size > position) {
            val bean = searchResults[position]
            val name = bean.name
            val id = bean.appserviceId
            val conversationId = bean.conversationId
            val top = bean.top
            PortalMessageSearchMainListActivity.launch(
                this,
                keyWord,
                name ?: "",
                id ?: "",
                conversationId ?: "",
                TextUtils.equals("Y", top ?: ""))
        }
    }

    private fun refreshEmptyState() {
        if (searchResults.size > 0) {
            binding.recycleView.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
        } else {
            binding.recycleView.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE

            // Highlight the search key inside the "no result" message
            val string = getString(R.string.no_search_message_key_result)
            // The "searchKey" placeholder in the string resource is swapped for the keyword, e.g.
            // keyword "abc" puts "abc" into the text.
            val msg = string.replace("searchKey", keyWord)
            val text = SpannableString(msg)
            // Only the first match is colored, which may be earlier template text if it happens to
            // contain the keyword.
            val i = msg.indexOf(keyWord, 0)
            if (i >= 0) {
                text.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(currentContext, R.color.blue_1e6)),
                    i,
                    i + keyWord.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.emptyText.setText(text)
        }
    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>) {}

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>) {}

    override fun showSearchResults(datas: MutableList<PortalMessagerSearchMainListBean.DataBean.AppMsgSearchResultsBean>) {
        LoadingDialog.dismiss()

        // Clearing and refilling keeps the same list instance the adapter was given, which is why
        // notifyDataSetChanged is enough.
        searchResults.clear()
        searchResults.addAll(datas)
        adapter.notifyDataSetChanged()
        refreshEmptyState()
    }

    /**
     * Previous results stay in place on error; the empty text shows only if nothing was loaded
     * before.
     */
    override fun showError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
        refreshEmptyState()
    }

    override fun onRefresh() {}

    override fun onReload() {}

    override fun finish() {
        // Every finish, including the two text taps, reports this fixed result code to the
        // activity that started this one.
        setResult(200925)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching makes the presenter unsubscribe, so no response reaches this activity after it
        // is destroyed.
        presenter.detachView()
    }

}
