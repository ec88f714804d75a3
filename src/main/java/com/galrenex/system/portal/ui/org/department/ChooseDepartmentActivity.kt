/*
 * Shows the department tree returned by the presenter, lets the user pick one department, and
 * returns its id and name as an activity result. initViews reads the preselected id and name from
 * the intent, wires the title bar, search box and confirm button, attaches the presenter and
 * requests departments for the current key. The presenter answers through showDepartments or
 * showError. showDepartments refills dataList, which the adapter displays, and sets each bean's
 * open and selected flags. Clicks on top-level rows arrive through the item child listener, and
 * clicks in nested rows arrive as index paths through SonItemClickListener. Every toggle clears
 * the whole tree first, so the tree holds at most one selection.
 */
package com.galrenex.system.portal.ui.org.department

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.AddressOrgListBean
import com.cysator.riverchief.framework.data.BusEvent.SaveType
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.org.searchResult.org.OrgSearchResultDepartPresenter
import com.galrenex.system.portal.ui.org.searchResult.org.OrgSearchResultView
import util.ClickUtils
import util.Logger
import app.portal.binding.ChoseDepartmentBinding
import permission.PermissionChecker
import util.DateUtils
import titlebar.TitleBarHelper
import widget.LoadingDialog
import widget.ToastUtils

class ChooseDepartmentActivity : BaseActivity(), OrgSearchResultView {
    /**
     * Set in createContentView; _binding throws if it is read before that.
     */
    private var binding: ChoseDepartmentBinding? = null
    private val _binding get() = binding!!
    /**
     * Created lazily, attached in initViews and detached in onDestroy.
     */
    private val presenter: OrgSearchResultDepartPresenter by lazy {
        OrgSearchResultDepartPresenter(mDataManager, mEventBus)
    }

    private var searchKey = ""
    /**
     * Handed to the adapter in setupRecyclerView and refilled in place by showDepartments before
     * notifyDataSetChanged.
     */
    private val dataList = mutableListOf<AddressOrgListBean.DataBean>()

    /**
     * Built on first access with whatever searchKey holds then; later keys reach it through
     * setSearchKey in showDepartments.
     */
    private val adapter: ChooseDepartmentAdapter by lazy {
        ChooseDepartmentAdapter(searchKey)
    }

    /**
     * Points at the child list of the current depth while a nested click path is resolved.
     */
    private var currentChildren: List<AddressOrgListBean.DataBean>? = null

    //选中的部门id
    private var selectedDepartmentId = ""

    //选中的部门名称
    private var selectedDepartmentName = ""


    override fun initViews() {
        selectedDepartmentId = intent.getStringExtra("departmentId") ?: ""
        selectedDepartmentName = intent.getStringExtra("departmentName") ?: ""
        // The confirm button starts enabled only if the preselected id parses as an integer above
        // zero.
        validateSelection()
        // 顶部
        TitleBarHelper.setup(_binding.titleBar.barGuiderText, this)
        PermissionChecker.setWatermark(this, _binding.waterBgText) // 蒙层
        // 部门搜索
        _binding.searchInput.hint= getString(R.string.search_his_depart_hint)
        _binding.titleBar.barText.text= getString(R.string.select_depart)
        _binding.titleBar.barBackImage.visibility = View.VISIBLE
        _binding.titleBar.barBackImage.setOnClickListener {
            if(ClickUtils.isValidClick()){
                finish()
            }
        }
        // Sends back whatever id and name are currently held; the button is disabled while nothing
        // valid is selected.
        _binding.sureButton.setOnClickListener {
            var intent=Intent()
            intent.putExtra("departmentId",selectedDepartmentId)
            intent.putExtra("departmentName",selectedDepartmentName)
            Logger.debug("selectDepartId=="+selectedDepartmentId+"    selectDepartId=="+selectedDepartmentId)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        // Only the search action starts a query; returning false leaves the IME's default handling
        // in place.
        _binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch()
            }
            false
        }
        // The list and the presenter are set up before the first load so the results have an
        // adapter and a view to reach.
        setupRecyclerView()
        presenter.attachView(this)
        loadDepartments()
    }

    private fun loadDepartments() {
        // The dialog is dismissed in showDepartments or showError.
        LoadingDialog.show(this)
        presenter.searchDepartments( searchKey)
    }

    private fun onSearch() {
        // The trim predicate drops spaces and control characters at both ends; an empty key still
        // triggers a load.
        searchKey = _binding.searchInput.text.toString().trim { it <= ' ' }
        DateUtils.hideKeyboard(this)
        loadDepartments()
    }

    override fun showError(error: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, error)

        // The current tree stays as it was, so the empty hint appears only if nothing was loaded
        // before.
        updateEmptyState()
    }

    override fun showDepartments(data: MutableList<AddressOrgListBean.DataBean>) {
        LoadingDialog.dismiss()

        // Cleared before the size check so an empty result also empties the tree.
        dataList.clear()
        adapter.setSearchKey(searchKey)
        Logger.debug("getAddressDepartmentListSucceed  selectDepartId==" + selectedDepartmentId)
        if (data.size > 0) {
            dataList.addAll(data)
            // Gives the new beans their expansion and preselection state before the refresh.
            initTreeState()
        }
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }


    override fun onReload() {

    }

    override fun onRefresh() {}

    override fun onSaveEvent(types: MutableList<SaveType>?) {

    }

    override fun onUpdateEvent(types: MutableList<UpdateType>?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun setupRecyclerView() {
        _binding.departmentList.layoutManager = LinearLayoutManager(this)
        adapter.setNewData(dataList)

        // A checkbox click toggles selection; any other registered view, the parent row, toggles
        // expansion.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_chose_department_check -> {
                    if (dataList.size > position) {
                        val dataBean = dataList.get(position)
                        val select = dataBean.selected
                        // The old flag is read before everything is cleared, so clicking the
                        // selected item deselects it: true is read, cleared, then set to false,
                        // and setSelectedDepartment empties the id and disables confirm.
                        clearAllSelection()
                        dataBean.selected = !select

                        setSelectedDepartment(dataBean,dataBean.selected)
                        this.adapter.notifyDataSetChanged()
                    }

                }

                else -> {
                    toggleOpen(position)
                }
            }

        }
        adapter.setOnSonItemClickListener(object : ChooseDepartmentAdapter.SonItemClickListener {
            // mindexs is a path: the first entry is a top-level position and each later entry is a
            // position in the next nested children list, so [2, 0, 3] means
            // dataList[2].children[0].children[3].
            override fun onSonItemClick(mindexs: MutableList<Int>, isSelectBt: Boolean) {
                if (mindexs.size > 0) {
                    val firstIndex: Int = mindexs.get(0)
                    if (dataList.size > firstIndex && firstIndex >= 0) {
                        val dataBean = dataList.get(firstIndex)
                        val children = dataBean.children
                        if (!children.isNullOrEmpty()) {
                            currentChildren = children
                            // Entries before the last descend one level; the last entry is the one
                            // acted on. An entry out of range does nothing at its step.
                            for (i in 1..<mindexs.size) {
                                //处理子列表的逻辑
                                val mindex = mindexs[i]
                                if (currentChildren != null && currentChildren!!.size > mindex) {
                                    val dataBean = currentChildren!![mindex]
                                    if (i == mindexs.size - 1) {
                                        // The checkbox behaves as at the top level; a row click
                                        // flips open without checking for children.
                                        if (isSelectBt) {
                                            val select = dataBean.selected
                                            clearAllSelection()
                                            dataBean.selected =  !select
                                            setSelectedDepartment(dataBean,dataBean.selected)
                                        }  else {
                                            dataBean.open = !dataBean.open
                                        }
                                        // Rebinding the outer rows rebuilds every nested adapter
                                        // from the beans, so the change appears at any depth.
                                        adapter.notifyDataSetChanged()
                                    } else{
                                        currentChildren = dataBean.children
                                    }
                                }
                            }
                        }

                    }

                }
            }
        })

        _binding.departmentList.adapter = adapter

    }

    private fun showEmptyHint() {
        // The resource text contains the literal word searchKey, which is replaced by the typed
        // key; the key is then found case-sensitively and colored.
        val parentText= getString(R.string.no_search_depart_key_result)
        var parentSearchText=parentText.replace("searchKey", searchKey)
        val startIndex = parentSearchText.indexOf(searchKey, 0, false)
        val spannedHint = SpannableString(parentSearchText)
        spannedHint.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.blue_1e6
                )
            ), startIndex, startIndex + searchKey.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Lets any clickable spans in the hint respond to touches.
        _binding.emptyText.movementMethod = LinkMovementMethod.getInstance()
        _binding.emptyText.text = spannedHint

    }

    /**
     * Shows either the list or the empty hint, depending on whether dataList has entries.
     */
    private fun updateEmptyState() {
        if (dataList.size > 0) {
            _binding.departmentList.visibility = View.VISIBLE
            _binding.emptyText.visibility = View.GONE
        } else {
            _binding.departmentList.visibility = View.GONE
            _binding.emptyText.visibility = View.VISIBLE
            showEmptyHint()
        }
    }

    /**
     * Walks every level so that the next flag set is the only selection in the tree.
     */
    private fun clearAllSelection() {
        for (item in dataList) {
            item.selected=false
            val children = item.children
            if (!children.isNullOrEmpty()) {
                clearSelectionRecursive(children)
            }
        }
    }

    private fun clearSelectionRecursive(children: List<AddressOrgListBean.DataBean>) {
        for (child in children) {
            child.selected=false
            val grandChildren = child.children
            if (!grandChildren.isNullOrEmpty()) {
                clearSelectionRecursive(grandChildren)
            }
        }
    }

    /**
     * Only rows with children change state, but the list is refreshed either way.
     */
    private fun toggleOpen(position: Int) {
        if (dataList.size > position) {
            val dataBean = dataList.get(position)

            val children = dataBean.children
            if (!children.isNullOrEmpty()) {
                dataBean.open= !dataBean.open
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        _binding.sureButton.isEnabled = enabled
    }

    /**
     * For example, "12" enables confirm, while "0", "" and "abc" disable it; the
     * NumberFormatException from toInt falls into the catch.
     */
    private fun validateSelection() {
        try {
            if (selectedDepartmentId.isNotEmpty() && selectedDepartmentId.toInt() > 0) {
                setConfirmEnabled(true)
            } else {
                setConfirmEnabled(false)
            }
        } catch (e: Exception) {
            setConfirmEnabled(false)
        }
    }
    /**
     * Deselecting empties the stored id and name along with disabling confirm.
     */
    private fun setSelectedDepartment(dataBean: AddressOrgListBean.DataBean, isSelect: Boolean) {
        if (isSelect) {
            selectedDepartmentId = dataBean.id
            selectedDepartmentName = dataBean.name
        } else {
            selectedDepartmentId = ""
            selectedDepartmentName = ""

        }
        setConfirmEnabled(isSelect)
    }

    /**
     * Both launchers send the same extras and request code, and the result reaches the caller's
     * onActivityResult; the fragment variant delivers it to the fragment.
     */
    companion object Launcher {

        /**
         * @param departmentId 选中的部门ID
         */
        fun start(
            context: Activity,
            departmentId: String,
            departmentName: String
        ) {
            val launcher = Intent(context, ChooseDepartmentActivity::class.java)
            launcher.putExtra("departmentId", departmentId)
            launcher.putExtra("departmentName", departmentName)
            context.startActivityForResult(launcher, 101901)
        }

        fun startFromFragment(
            context: Fragment,
            departmentId: String,
            departmentName: String
        ) {
            val launcher = Intent(context.context, ChooseDepartmentActivity::class.java)
            launcher.putExtra("departmentId", departmentId)
            launcher.putExtra("departmentName", departmentName)
            context.startActivityForResult(launcher, 101901)
        }
    }

    /**
     * initViews reads _binding, so this inflation has to have run before it.
     */
    override fun createContentView(): View {
        binding = ChoseDepartmentBinding.inflate(layoutInflater)
        return _binding.root
    }

    /**
     * Calls initWindow as a side effect before returning the layout.
     */
    override fun getLayoutId(): Int {
        initWindow()
        return R.layout.activity_chose_department
    }

    /**
     * Top-level rows are always expanded, and deeper rows are expanded only while a search key is
     * set. An empty key shows just the first two levels, while a key such as "fin" expands the
     * whole tree so that matches stay visible. Any bean whose id equals the preselected id is
     * marked selected.
     */
    private fun initTreeState() {


        for (item in dataList) {
            item.open=true //第一层默认打开
            val id = item.id
            if (TextUtils.equals(selectedDepartmentId, id)) {
                item.selected = true
            }
            val children = item.children
            for (childrenItem in children.orEmpty()) {
                childrenItem.open= !TextUtils.isEmpty(searchKey) //搜索关键字不为空 打开
                val childId = childrenItem.id
                if (TextUtils.equals(selectedDepartmentId, childId)) {
                    childrenItem.selected = true
                }
                val grandChildren = childrenItem.children
                markChildren(grandChildren.orEmpty())
            }
        }

    }

    /**
     * Applies the same open rule and id match to every descendant, depth first, and stops at null
     * children.
     */
    private fun markChildren(childrenList: List<AddressOrgListBean.DataBean>) {
        if (childrenList.size > 0) {
            for (item in childrenList) {
                item.open= !TextUtils.isEmpty(searchKey)
                val id = item.id
                if (TextUtils.equals(selectedDepartmentId, id)) {
                    item.selected = true
                }
                val children = item.children
                if (children != null) {
                    markChildren(children)
                }
            }
        }
    }

    /**
     * Tells BaseActivity this screen takes no bus events, so the save and update callbacks stay
     * empty.
     */
    override fun usesEventBus(): Boolean {
        return false
    }
}
