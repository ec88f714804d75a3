/*
 * Lets the user pick an industry from two linked lists and returns the chosen sub-industry to the
 * caller. Both lists show the same industryList: industryZhu lists the level-1 groups, and
 * industryCi lists each group with its children. initViews attaches the presenter and starts
 * loading, and showIndustries rebuilds industryList from the response. selectPosition then keeps
 * the two lists in step in both directions, and tapping a child finishes the activity with that
 * child's name and id.
 */
package com.galrenex.system.portal.ui.company.createrCompany.industry

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.IndustryListBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.data.IndustryChildren
import com.galrenex.system.portal.data.IndustryData
import app.portal.binding.PortalIndustryBinding
import titlebar.TitleBarHelper
import presenter.IndustryPresenter
import presenter.IndustryView
import app.portal.view.TopSmoothScroller
import widget.LoadingDialog
import widget.ToastUtils

class IndustryActivity : BaseActivity(), IndustryView {

    private var binding: PortalIndustryBinding? = null
    private var presenter: IndustryPresenter? = null
    /**
     * Backs both adapters; showIndustries refills it, and selectPosition rewrites each item's
     * selected flag and backgroudType.
     */
    private val industryList = mutableListOf<IndustryData>()
    private var layoutManager: LinearLayoutManager? = null
    // Set when a touch on the level-2 list ends; the next idle state then syncs the level-1 selection
    private var userTouching = false

    override fun getLayoutId(): Int = R.layout.activity_portal_industry
    override fun usesEventBus(): Boolean = false
    override fun onRefresh() {}
    override fun createContentView(): View {
        binding = PortalIndustryBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun initViews() {
        TitleBarHelper.setup(binding!!.titleBar.barGuiderText, this)
        binding!!.titleBar.barBackImage.visibility = View.VISIBLE
        binding!!.titleBar.barBackImage.setOnClickListener { finish() }
        binding!!.titleBar.barText.setText(getString(R.string.industry))
        presenter = IndustryPresenter(mDataManager, mEventBus)
        presenter!!.attachView(this)
        setupRecyclerViews()
        attachPresenter()
    }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {}

    override fun hideLoading() {}

    override fun showIndustries(industrys: List<IndustryListBean.DataBean>) {
        if (presenter == null) return
        LoadingDialog.dismiss()

        industryList.clear()
        industrys.forEachIndexed { index, industry ->

            val childList = mutableListOf<IndustryChildren>()
            val children = industry.children

            for(i in children.indices){
                val id = industry.children[i].id
                val name = industry.children[i].name
                childList.add(IndustryChildren(id,name))
            }

            // The first group starts selected, and backgroudType is set here only for the second
            // and last groups; the second group gets 3 when it is also the last. With three groups
            // the types are the IndustryData default, then 1, then 2.
            IndustryData(childList).apply {
                if (index==0)
                    selected = true
                else{
                    if (index==1&&index==industrys.size-1){
                        backgroudType = 3;
                    }else if(index==1){
                        backgroudType = 1;
                    }else if (index==industrys.size - 1){
                        backgroudType = 2;
                    }
                }

                id = industry.id
                name = industry.name
                industryList.add(this)
            }

        }

        // Both adapters read industryList, so both are refreshed after it is rebuilt.
        binding!!.industryZhu.adapter?.notifyDataSetChanged()
        binding!!.industryCi.adapter?.notifyDataSetChanged()
    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {}

    override fun showError(msg: String) {
        if (presenter == null) return
        LoadingDialog.dismiss()
        ToastUtils.show(this,msg)
    }

    /**
     * Shows the loading dialog before asking the presenter for the list; showIndustries or
     * showError dismisses it.
     */
    private fun attachPresenter() {
        presenter?.let {
            LoadingDialog.show(this)
            it.loadIndustryList()
        }
    }

    private fun setupRecyclerViews() {
        // Level1
        binding!!.industryZhu.layoutManager = LinearLayoutManager(this)
        val level1Adapter = IndustryLevel1Adapter(this)
        level1Adapter.setNewData(industryList)
        // A tap on level 1 clears userTouching so that selectPosition also scrolls level 2 to that
        // group.
        level1Adapter.setOnItemClickListener { adapter, view, position ->
            userTouching = false
            selectPosition(position)
        }
        binding!!.industryZhu.adapter = level1Adapter

        // Level2
        layoutManager = LinearLayoutManager(this)
        binding!!.industryCi.layoutManager = layoutManager
        val level2Adapter = IndustryLevel2Adapter(this)
        level2Adapter.setOnIndustryItemClickListener { view, position,childPosition->
            finishWithIndustry(position,childPosition)
        }

        level2Adapter.setNewData(industryList)
        binding!!.industryCi.adapter = level2Adapter

        // Scroll listeners
        binding!!.industryCi.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When level 2 settles after a finger lift, level 1 follows the top visible group.
                // The flag is reset on every idle state, so the later idle of a scroll started by
                // selectPosition does not sync again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (userTouching) {
                        selectFirstVisibleItem()
                    }
                    userTouching = false
                }
            }
        })

        binding!!.industryCi.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_UP) {
                    userTouching = true
                }
                // Returning false only observes the event, so scrolling and item clicks still
                // reach the list.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    private fun selectFirstVisibleItem() {
        // Uses the top visible level-2 row as the group whose level-1 entry is highlighted.
        layoutManager?.findFirstVisibleItemPosition()?.let {
            selectPosition(it)
        }
    }

    private fun selectPosition(position: Int) {
        // Marks only the chosen group selected and gives it type 4; every other item gets a type
        // from its place relative to the chosen group and to the list ends. With four groups and
        // position 1, the types become 3, 4, 1, 2: index 0 is first and directly before it, index
        // 2 follows it, and index 3 is last.
        industryList.forEachIndexed { index, item ->
            item.selected = position == index
            if (index==position){
                item.backgroudType = 4;
            }else if (index==0&&position==1||index==position + 1&&index==industryList.size -1){
                item.backgroudType = 3;
            } else if (index==0||index==position + 1){
                item.backgroudType = 1;
            } else if (index==position - 1||index==industryList.size - 1){
                item.backgroudType = 2;
            }else
                item.backgroudType = 0;
        }

        binding!!.industryZhu.adapter?.notifyDataSetChanged()

        // Skipped when the selection came from a level-2 scroll, because that list is already in
        // place; otherwise level 2 smooth-scrolls to the group with TopSmoothScroller.
        if (!userTouching) {
            val smoothScroller: RecyclerView.SmoothScroller = TopSmoothScroller(this)
            smoothScroller.targetPosition = position
            layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    private fun finishWithIndustry(position: Int,childPosition: Int) {
        // position picks the level-1 group, and childPosition picks the child inside it.
        val children = industryList[position].children[childPosition]
        val intent = Intent().apply {
            putExtra("industryName", children.name)
            putExtra("industryId", children.id)
        }
        // The caller receives result code 3 with the extras industryName and industryId.
        setResult(3, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding and detaches the presenter from this view.
        binding = null
        presenter?.detachView()
    }
}
