/*
 * Shows the current company's organisation tree of departments and employees as an expandable
 * list, and lets the user open employee details, search, or pop up an add menu. initViews wires
 * the title bar and list, attaches the lazily built AddressOrgPresenter, shows LoadingDialog and
 * asks the presenter to load the address book. The presenter answers through onAddressOrgLoaded or
 * onAddressOrgError, and each of them dismisses the dialog. rootDatas is the same list instance
 * the adapter holds, so it is refilled in place and followed by notifyDataSetChanged rather than
 * replaced. Taps on nested rows arrive as an index path, which openByIndexPath and walkToIndex
 * follow level by level through the shared currentChildren field.
 */
package com.galrenex.system.portal.ui.company.companyManager.menberdepart

import titlebar.TitleBarHelper
import common.UserManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.AddressBookBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.main.addressbook.depart.AddressOrgAdapter
import com.galrenex.system.portal.ui.main.addressbook.depart.AddressOrgPresenter
import com.galrenex.system.portal.ui.main.addressbook.depart.AddressOrgView
import com.galrenex.system.portal.ui.org.OrgSearchKeyActivity
import com.galrenex.system.portal.ui.org.personDetail.EmployeeAddressDetailActivity
import app.portal.binding.MemberDepartBinding
import kotlin.random.Random
import popup.DepartPopup
import util.ClickUtils
import util.Logger
import widget.LoadingDialog

class MenmbersDepartActivity : BaseActivity(), AddressOrgView {

    private var binding: MemberDepartBinding? = null
    private val mBinding: MemberDepartBinding get() = binding!!
    private var popupWindow: DepartPopup? = null
    /**
     * Built on first access; initViews attaches the view before calling loadAddressBook so the
     * result callbacks have a target, and onDestroy detaches it.
     */
    private val presenter: AddressOrgPresenter by lazy { AddressOrgPresenter(mDataManager, mEventBus) }
    private val adapter: AddressOrgAdapter by lazy { AddressOrgAdapter() }
    /**
     * Owned by this activity but shared by reference with the adapter through setNewData in
     * initList; clearing or refilling it changes what the list shows.
     */
    private val rootDatas: MutableList<AddressBookBean.DataBean> by lazy { ArrayList() }


    override fun getLayoutId(): Int {
        return R.layout.activity_portal_member_depart
    }

    override fun createContentView(): View {
        binding = MemberDepartBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun initViews() {
        TitleBarHelper.setup(mBinding.titleBar.barGuiderText, this)
        mBinding.titleBar.barBackImage.visibility = View.VISIBLE
        mBinding.titleBar.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        mBinding.titleBar.barText.text = getString(R.string.members_depart)
        mBinding.companyName.text = UserManager.getInstance().companyName
        mBinding.titleBar.rightImage.visibility = View.VISIBLE
        mBinding.titleBar.rightImage.setImageResource(R.mipmap.menmber_depart_add)
        mBinding.titleBar.rightImage.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                togglePopup()
            }
        }
        mBinding.searchGroup.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                OrgSearchKeyActivity.start(this, 0)
            }
        }
        // initList must run before loading so the adapter already holds rootDatas when the result
        // arrives.
        initList()
        presenter.attachView(this)
        LoadingDialog.show(this)
        presenter.loadAddressBook()
    }


    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {
    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {
    }

    /**
     * Left empty; loading feedback here comes from LoadingDialog, shown before the load and
     * dismissed in both result callbacks.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onAddressOrgLoaded(datas: MutableList<AddressBookBean.DataBean>) {
        // 读取通讯录成功
        LoadingDialog.dismiss()
        // An empty result still clears the previous rows and refreshes, leaving an empty list.
        rootDatas.clear()
        if (datas.isNotEmpty()) {
            rootDatas.addAll(datas)
            initOpenState()
        }
        adapter.notifyDataSetChanged()
    }

    override fun onAddressOrgError(error: String) {
        // 读取通讯录失败
        LoadingDialog.dismiss()
        Logger.log("getAddressOrgListError  error==$error")
    }

    /**
     * Cursor into the tree level currently being walked by openByIndexPath; it only has meaning
     * during one walk and is overwritten by the next.
     */
    private var currentChildren: MutableList<AddressBookBean.DataBean>? = null

    private fun initList() {
        mBinding.memberList.layoutManager = LinearLayoutManager(this)
        adapter.setNewData(rootDatas)
        adapter.setOnSonItemClickListener(object : AddressOrgAdapter.SonItemClickListener {
            override fun onSonItemClick(indexs: List<Int>, isEmp: Boolean) {
                // 进去展示更多的子项
                openByIndexPath(indexs, isEmp)
            }
        })

        // Handles taps on root-level rows only: the employee group view opens that row's details,
        // and any other child view toggles its open flag.
        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { ada, view, position ->
                // 进去展示更多的子项
                if (rootDatas.size > position) {
                    // The bounds check above drops taps whose position is past the end of
                    // rootDatas, for example after a reload shrank the list.
                    val childBean = rootDatas[position]
                    if (view.id != R.id.item_main_address_org_employee_group) {
                        val isOpen = childBean.open
                        childBean.open = !isOpen
                        adapter.notifyDataSetChanged()
                    } else {
                        // 员工打开详情
                        val id = childBean.id
                        val bgIndex = childBean.bgIndex
                        openEmployeeDetail(id, bgIndex)
                    }
                }
            }

        mBinding.memberList.adapter = adapter
    }

    // 打开人员详情
    private fun openEmployeeDetail(empId: String, bgIndex: Int) {
        EmployeeAddressDetailActivity.start(this, empId, bgIndex)
    }

    // 分配背景图
    private fun assignBgIndex(list: MutableList<AddressBookBean.DataBean>) {
        if (list.size <= 0) return
        val size = list.size
        for (i in 0 until size) {
            val item = list[i]
            if (TextUtils.equals("EMP", item.type)) {
                // nextInt(0, 5) excludes the upper bound, so bgIndex is one of 0 to 4.
                item.bgIndex = Random.nextInt(0, 5)
            } else {
                // Non-employee items are treated as groups and descended recursively; their own
                // open flag is left unchanged, so only the roots start expanded.
                item.children?.let {
                    assignBgIndex(it)
                }
            }
        }
    }

    /**
     * 打开或关闭弹出框
     */
    private fun togglePopup() {
        if (popupWindow == null) {
            // Created once and reused, so later taps toggle the same popup between shown and
            // dismissed.
            popupWindow = DepartPopup(this)
        }
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            } else {
                it.showAsDropDown(mBinding.titleBar.rightImage)
            }
        }
    }

    // 初始化默认展开的状态
    private fun initOpenState() {
        // Every root row is expanded; employee roots get a background index directly, and group
        // roots pass their children to assignBgIndex.
        rootDatas.forEach {
            it.open = true
            if (TextUtils.equals("EMP", it.type)) {
                it.bgIndex = Random.nextInt(0, 5)
            } else {
                it.children?.let { children ->
                    assignBgIndex(children)
                }
            }
        }
    }

    // 逐级查找打开
    private fun openByIndexPath(indexs: List<Int>, isEmp: Boolean) {
        // The first index selects a root in rootDatas and the rest are followed by walkToIndex; a
        // path of length one selects a root but changes nothing, since the loop starts at 1.
        if (indexs.size <= 0)  return
        val rootIndex = indexs[0]
        if (rootDatas.size <= rootIndex) return
        val childBean = rootDatas[rootIndex]
        if (childBean.children != null) {
            if (childBean.children.size > 0) {
                currentChildren = childBean.children
                val indexPathSize = indexs.size
                // For example, with indexs [2, 0, 3], root 2's children become the current level.
                // Step 1 moves into child 0's children, and step 2, being the last, acts on child
                // 3 of that level.
                for (i in 1 until indexPathSize) {
                    val currentIndex = indexs[i]
                    walkToIndex(i, indexs.size, currentIndex, isEmp)
                }
            }
        }
    }

    // 按照indexPath，逐级查找到那一项
    private fun walkToIndex(currentJ: Int, indexSize: Int, index: Int, isEmp: Boolean) {
        // An index past the end of the current level, or a null level, makes this step do nothing.
        if (currentChildren != null && currentChildren!!.size > index) {
            val childBean = currentChildren!![index]
            // Only the last step of the path acts, opening the employee detail if isEmp and
            // otherwise toggling the item's open flag; earlier steps just descend.
            if (currentJ == indexSize - 1) {
                // 这一级已经走到尽头，展开或打开相关内容
                if (isEmp) {
                    openEmployeeDetail(childBean.id, childBean.bgIndex)
                } else {
                    val isOpen = childBean.open
                    childBean.open = !isOpen
                }
                adapter.notifyDataSetChanged() // 重新加载列表
            } else {
                // An item with null children sets the level to null, so any remaining steps are
                // skipped.
                currentChildren = childBean.children
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from the presenter, pairing the attachView call in initViews.
        presenter.detachView()
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, MenmbersDepartActivity::class.java))
        }
    }
}
