/*
 * Shows a searchable list of posts and returns the one the user taps to the activity that launched
 * it. start() passes postId, postName and deptId as extras. initViews reads postId and deptId,
 * attaches the presenter and asks it for the list, filtered by deptId and the search text. The
 * presenter answers through showPostList or showError, and both close the loading dialog. Tapping
 * a row sets RESULT_OK with that row's postId and postName and finishes the activity.
 */
package com.galrenex.system.portal.ui.org.post

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.portal.binding.ChoosePostBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.PostListBean.DataBean.RecordsBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import util.ClickUtils
import util.DateUtils
import titlebar.TitleBarHelper
import widget.LoadingDialog

class ChoosePostActivtiy : BaseActivity(), ChoosePostView {
    private val presenter: ChoosePostPresenter by lazy {
        ChoosePostPresenter(mDataManager, mEventBus)
    }

    private val adapter: ChoosePostAdapter by lazy {
        ChoosePostAdapter()
    }

    /**
     * The adapter is handed this same list instance, so showPostList changes it in place and then
     * calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    private val records: MutableList<RecordsBean> = ArrayList()
    private var deptId: String = ""
    private var selectPostId: String = ""
    /**
     * Holds the last search text; while it is empty the presenter sends no name filter.
     */
    private var name = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_choose_post
    }


    override fun initViews() {
        // Missing extras become empty strings, so the presenter's isNotEmpty checks leave those
        // filters out of the request.
        selectPostId = intent.getStringExtra("postId") ?: ""
        deptId = intent.getStringExtra("deptId") ?: ""
        TitleBarHelper.setup(binding.titleBar.barGuiderText, this)
        binding.titleBar.barBackImage.setVisibility(View.VISIBLE)
        binding.titleBar.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        binding.titleBar.barText.setText(getString(R.string.select_post))

        binding.searchInput.setOnEditorActionListener(
            TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search()
                }
                // Returning false leaves the editor's default action handling in place after the
                // search starts.
                false
            })
        // The view must be attached before loadPostList runs, because getPostList returns at once
        // when no view is attached.
        presenter.attachView(this)
        initRecyclerView()
        loadPostList()
    }

    private fun search() {
        // The predicate strips every character up to and including the space from both ends, so "
        // clerk\t" becomes "clerk".
        name = binding.searchInput.text.toString().trim { it <= ' ' }
        DateUtils.hideKeyboard(this)
        loadPostList()
    }

    private fun loadPostList() {
        // The dialog is closed in showPostList or showError when the presenter answers.
        LoadingDialog.show(this)
        presenter.getPostList(name, deptId)
    }

    private fun initRecyclerView() {
        binding.postList.layoutManager = LinearLayoutManager(this)
        adapter.setNewData(records)
        // This fires for child views registered through addOnClickListener, here the row group in
        // the view holder, and position indexes the shared records list.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean: RecordsBean = records[position]
            val intent = Intent()
            // These keys match the extras start() sends, so the caller reads the result with the
            // same names.
            intent.putExtra("postId", bean.id)
            intent.putExtra("postName", bean.name)
            setResult(RESULT_OK, intent)
            finish()
        }
        binding.postList.adapter = adapter
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {

    }

    override fun onRefresh() {

    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {

    }

    override fun onReload() {

    }


    override fun createContentView(): View {
        // binding is only usable after this has run, because its getter force-unwraps _binding.
        _binding = ChoosePostBinding.inflate(layoutInflater)
        return binding.root
    }

    private var _binding: ChoosePostBinding? = null
    private val binding get() = _binding!!

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showPostList(postList: MutableList<RecordsBean>) {
        LoadingDialog.dismiss()
        records.clear()
        records.addAll(postList)
        // Rows are flagged only after the new contents are in place, so the flags apply to the
        // fresh records before the redraw.
        markSelected()
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }

    // 遍历标记已选中的岗位
    private fun markSelected() {
        val size: Int = records.size
        for (i in 0 until size) {
            val employeeData = records[i]
            // A row is flagged when its id equals the postId passed in at launch, so the current
            // choice shows its mark.
            if (TextUtils.equals(employeeData.id, selectPostId)) {
                employeeData.select = true
            }
        }
    }

    private fun updateEmptyState() {
        // With no records the list is hidden and the no-data layout is shown instead.
        if (records.size > 0) {
            binding.postList.visibility = View.VISIBLE
            binding.noDataLayout.visibility = View.GONE
        } else {
            binding.postList.visibility = View.GONE
            binding.noDataLayout.visibility = View.VISIBLE

        }
    }

    /**
     * msg is not shown here, and the empty state follows whatever records already hold, so a list
     * loaded earlier stays visible after a failed search.
     */
    override fun showError(msg: String) {
        LoadingDialog.dismiss()
        updateEmptyState()
    }

    companion object Launcher {

        fun start(activity: Activity, postId: String, postName: String, deptId: String) {
            val intent = Intent(activity, ChoosePostActivtiy::class.java)
            intent.putExtra("postId", postId)
            intent.putExtra("postName", postName)
            intent.putExtra("deptId", deptId)
            // The calling activity gets the chosen post back through its activity result under
            // this request code.
            activity.startActivityForResult(intent, 21110101)
        }
    }
}
