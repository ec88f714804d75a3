/*
 * Shows one peer's portal messages as a paged, bottom-up list that can be filtered by module and
 * can open training exams, questionnaires and courses from an item. Three presenters are driven
 * from here, and their results come back through the view callbacks: showMessageList,
 * showMessageType, onActivityDetail and onCourseDetail. All paging results land in the shared
 * recordList, which the adapter displays. There are two paging modes: a plain mode when msgId is
 * empty, and an anchored mode that starts at the page holding msgId and grows outward by tracking
 * topPage and bottomPage. initViews attaches the presenters and starts the first load, and finish
 * reports whether the pin state changed while the screen was open.
 */
package com.galrenex.system.portal.ui.message

import statusbar.StatusBarHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.ActivityBean
import com.cysator.riverchief.framework.bean.CoureseDetailBean
import com.cysator.riverchief.framework.bean.MessageContentBean
import com.cysator.riverchief.framework.bean.PortalMainMessageListDetailBean
import com.cysator.riverchief.framework.bean.PortalMainMessagerTypeListBean
import com.cysator.riverchief.framework.data.BusEvent.SaveType
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.message.setting.PortalMessageSettingActivity
import com.galrenex.system.training.ui.course.CourseDetailActivity
import com.galrenex.system.training.ui.coursedetail.CourseDetailNotJionActivity
import com.galrenex.system.training.ui.message.detail.MessageDetailPresenter as TrainingMessageDetailPresenter
import com.galrenex.system.training.ui.web.TrainingWebActivity
import app.portal.binding.PortalMessageDetailBinding
import popup.AreaSelectPopup
import messagedetail.MessageDetailView as TrainingDetailView
import util.ClickUtils
import util.Logger
import widget.LoadingDialog
import widget.ToastUtils
import org.greenrobot.eventbus.EventBus
import com.alibaba.fastjson.JSON

/**
 * 门户消息列表
 */
class PortalMessageTypeListActivity : BaseActivity(),
    View.OnClickListener, MessageTypeView,
    MessageDetailView, TrainingDetailView {
    private var title: String = ""
    private var conversationId: String = ""
    private var peerId: String = ""
    /**
     * Current pinned state: it starts from the "isTop" extra and is updated from the settings
     * result in onActivityResult.
     */
    private var isTopFlag = false
    /**
     * Flipped rather than set, so that opposite changes cancel out: false, then pinned (true),
     * then unpinned again (false), so finish posts nothing.
     */
    private var isTopChanged = false
    private var fromMain = false
    /**
     * Set by onItemClick before the asynchronous activity request; openExamOrQuestionnaire reads
     * it later to choose a branch, so the last clicked item wins.
     */
    private var isExam = false
    /**
     * Parsed from the clicked item's flag JSON and passed on to TrainingWebActivity together with
     * the fetched paper or questionnaire id.
     */
    private var businessId = 0
    private var areaSelectPopup: AreaSelectPopup? = null

    private  var binding: PortalMessageDetailBinding?=null
    /**
     * Non-null view of binding, which is valid only after createContentView has run; any earlier
     * access throws.
     */
    private val viewBinding: PortalMessageDetailBinding
        get() = binding!!
    /**
     * The adapter is given this same list in initRecyclerAndRefresh, so the list shows whatever is
     * mutated here once a notify call follows.
     */
    private val recordList: MutableList<PortalMainMessageListDetailBean.DataBean.RecordsBean> by lazy {
        mutableListOf<PortalMainMessageListDetailBean.DataBean.RecordsBean>()
    }
    private val adapter by lazy {
        PortalMessageTypeListAdapter()
    }
    private val typePresenter by lazy {
        MessageTypePresenter(mDataManager, mEventBus)
    }
    private val detailPresenter by lazy {
        MessageDetailPresenter(mDataManager, mEventBus)
    }
    /**
     * Filter options cached from showMessageType. An empty list means they are not loaded yet, and
     * onClick fetches them before opening the popup.
     */
    private val childConfigs: MutableList<PortalMainMessagerTypeListBean.DataBean.ChildConfigsBean> = ArrayList()
    /**
     * Module filter sent with plain-mode requests; "" means all messages and matches the code of
     * the popup's first item.
     */
    private var filterCode=""
    /**
     * A non-empty value selects anchored mode. It is cleared when the filter changes, after
     * clear-all, and when anchored paging reaches page 1.
     */
    private var msgId=""
    private var msgType=""
    //培训相关
    private val trainingDetailPresenter by lazy {
        TrainingMessageDetailPresenter(mDataManager, mEventBus)
    }
    /**
     * True until the first showRecords call; the load-more listener uses it to decide whether to
     * request the page that contains msgId.
     */
    private var isFirstPage = true
    /**
     * Page count from the latest anchored result; the refresh listener stops requesting once
     * bottomPage reaches it.
     */
    private var totalPages=1
    /**
     * Highest page loaded in anchored mode; refresh requests bottomPage+1.
     */
    private var bottomPage =1
    /**
     * Lowest page loaded in anchored mode; load more requests topPage-1.
     */
    private var topPage =1
    /**
     * Index within the first anchored page to scroll to; -1 means no scroll is pending.
     */
    private var scrollToIndex=-1

    override fun onClick(v: View?) {
        when (v?.id) {
            //消息设置
            R.id.portal_message_detail_list_title_moreaction -> if (ClickUtils.isValidClick()) {
                PortalMessageSettingActivity.start(this,conversationId,peerId,isTopFlag)
             }

            // The popup opens only once types are cached; otherwise the types are fetched and
            // showMessageType opens it on arrival.
            R.id.portal_message_detail_list_title_filter->if (ClickUtils.isValidClick()) {
                if(childConfigs.size>0)
                    showFilterPopup()
                else{
                    LoadingDialog.show(this)
                    typePresenter.loadMessageType(peerId)
                }
            }
        }
    }

    /**
     * 标记已选中
     */
    private fun markSelected(datas: List<PortalMainMessageListDetailBean.DataBean.RecordsBean>){
        // Scans the incoming page rather than recordList. The index still lines up because
        // showRecords replaces recordList with this same page right afterwards. Each match
        // schedules its own clear.
        if(datas.isNotEmpty()){
            for((index,data) in datas.withIndex()){
                if(msgId.equals(data.msgId?:"")){
                    data.showSelect=true
                    scrollToIndex=index
                    //1.5秒之后清除选中
                    scheduleScroll()
                }
            }
       }
    }

    override fun finish() {
        // Posts event 22010901 only when the net pin state differs from the state on entry.
        if(isTopChanged)
           EventBus.getDefault().post(EventCenter(22010901))
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10901 with RESULT_OK is handled; the "isTop" and "clearAllMessage"
        // extras default to false when absent.
        if (requestCode == 10901 && resultCode == Activity.RESULT_OK) {
            data?.let {
                 val isTop=data.getBooleanExtra("isTop",false)
                 if(isTop!=isTopFlag)
                     isTopChanged=!isTopChanged
                 isTopFlag=isTop
                 val clearAll=data.getBooleanExtra("clearAllMessage",false)
                 // Clearing everything drops anchored mode and reloads from the start with the
                 // current filter.
                 if(clearAll){
                     msgId=""
                     detailPresenter.loadMessageDetails(true, peerId, msgModuleId = filterCode)
                 }
            }
         }
    }

    override fun onDestroy() {
        super.onDestroy()
        detailPresenter.detachView()
        typePresenter.detachView()
        trainingDetailPresenter.detachView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_message_detail_list
    }

    override fun createContentView(): View {
        binding = PortalMessageDetailBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    /**
     * Anchored mode is handed to showRecords, where exceptions are only logged. In plain mode a
     * refresh result is appended, and any other result, including the first autoLoadMore, replaces
     * the list. Example: page 1 of 3 disables load more (1>1 is false) and enables refresh (1<3);
     * page 3 of 3 disables refresh.
     */
    override fun showMessageList(
        total: Int,
        currentPager: Int,
        pagersCount: Int,
        datas: List<PortalMainMessageListDetailBean.DataBean.RecordsBean>
    ) {
        val size=msgId.length
        if(size>0){
            try {
                showRecords(currentPager,pagersCount,datas)
             }catch (e:Exception){
                Logger.debug(e.message)
            }
        }else{
            if(viewBinding.refreshLayout.isRefreshing()){
                viewBinding.refreshLayout.finishRefresh(true)
            }else{
                recordList.clear()
                viewBinding.refreshLayout.setEnableLoadMore(currentPager>1)
                viewBinding.refreshLayout.finishLoadMore(true)
            }
            recordList.addAll(datas)
            viewBinding.refreshLayout.setEnableRefresh(currentPager < pagersCount)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onMessageContent(datas: MessageContentBean.DataBean?) {

    }

    override fun showDetailError(errorMsg: String) {
        // Ends whichever gesture is running as failed, then shows the message.
        if(viewBinding.refreshLayout.isRefreshing()){
            viewBinding.refreshLayout.finishRefresh(false)
        }else{
            viewBinding.refreshLayout.finishLoadMore(false)
        }
        ToastUtils.show(this, errorMsg)
    }

    override fun onReload() {

    }

    override fun onReadAllSuccess() {

    }

    override fun showReadAllError(errorMsg: String) {

    }

    override fun onSaveEvent(types: MutableList<SaveType>?) {

    }

    override fun onUpdateEvent(types: MutableList<UpdateType>?) {

    }

    override fun onRefresh() {
    }

    private fun onItemClick(position: Int) {
        // The bounds check ignores positions that are no longer in recordList. Routing is by
        // msgCode, and any code not listed shows the please_to_pc toast.
        if (recordList.size > position) {
            val suggestionBean = recordList[position]
            val code = suggestionBean.msgCode ?: ""
            val flag = suggestionBean.flag?: ""
            when (code) {
                //考试
                "100302020207" -> {
                    isExam = true
                    openFlagCourse(flag)
                }
                //问卷
                "100302020208" -> {
                    isExam = false
                    openFlagCourse(flag)
                }
                "100302020205" -> {
                    // msgType is not set on this path, so it keeps the value from an earlier
                    // click, or "" if there was none.
                    openMessage(false, flag)
                }
                "100302020110" -> {
                    msgType="2"
                    openMessage(true, flag)
                }
                "100302020108" -> {
                    msgType="2"
                    openMessage(true, flag)
                }

                "100302020104" -> {
                    msgType="0"
                    openMessage(true, flag)
                }
                else -> {
                    ToastUtils.show(this,getString(R.string.please_to_pc))
                }
            }
        }
    }


    /**
     * The flag is expected to be JSON with a businessId. An empty flag, a missing id, or a
     * non-numeric id (the parse exception is caught and logged) does nothing, with no toast. The
     * presenter is attached on first use, and the result arrives in onActivityDetail.
     */
    private fun openFlagCourse(flag: String) {
        try {
            if(!TextUtils.isEmpty(flag)){
                val obj = JSON.parseObject(flag)
                val id = obj.getString("businessId")?: ""
                if(!TextUtils.isEmpty(id)){
                    businessId=Integer.parseInt(id)
                    if (!trainingDetailPresenter.isViewAttached) {
                        trainingDetailPresenter.attachView(this)
                    }
                    LoadingDialog.show(this)
                    trainingDetailPresenter.getActivityDetail(businessId)
                }
            }

        }catch (e:Exception){
            Logger.debug(e.message)
        }

    }

    /**
     * With iscourse true, course info is requested and handled in onCourseDetail. With false,
     * CourseDetailActivity starts at once with trainingName as the title. Success returns early;
     * every other path, including exceptions, ends in the please_to_pc toast.
     */
    private fun openMessage(iscourse: Boolean, flag: String) {
        try {
            if(!TextUtils.isEmpty(flag)){
                val obj = JSON.parseObject(flag)
                val title: String = if(iscourse) obj.getString("courseName") else obj.getString("trainingName")
                val id = obj.getString("businessId")?: ""
                if(!TextUtils.isEmpty(id)){
                    if(iscourse){
                        if (!trainingDetailPresenter.isViewAttached) {
                            trainingDetailPresenter.attachView(this)
                        }
                        LoadingDialog.show(this)
                        trainingDetailPresenter.getCourseBaseInfo(Integer.parseInt(id), msgType)
                    }else{
                        val intent = CourseDetailActivity.newCourseIntent(this, title, 0, msgType,Integer.parseInt(id))
                        startActivity(intent)
                    }
                    return
                }
            }
        }catch (e:Exception){
            Logger.debug(e.message)
        }
        ToastUtils.show(this,getString(R.string.please_to_pc))
    }

    /**
     * The popup is built once and reused; its first item is "all messages" with code "" and starts
     * out selected. Picking the code already in use does nothing, while any other code leaves
     * anchored mode and reloads. Calling this again while the popup is showing closes it.
     */
    private fun showFilterPopup() {
        if (areaSelectPopup == null) {
            val items = mutableListOf<AreaSelectPopup.AreaItem>()
            items.add(AreaSelectPopup.AreaItem(getString(R.string.all_message), "", true))
            for (item in childConfigs) {
                val name = item.name ?: ""
                val code = item.id ?: ""
                items.add(AreaSelectPopup.AreaItem(name, code, false))
            }
            areaSelectPopup = AreaSelectPopup(this, items, getString(R.string.screen_message))
            areaSelectPopup?.setOnSelectCodeListener { code, _ ->
                if (!TextUtils.equals(code, filterCode)) {
                    msgId=""
                    filterCode = code
                    detailPresenter.loadMessageDetails(true, peerId, msgModuleId = filterCode)
                }
            }
        }
        areaSelectPopup?.let { popup ->
            if (popup.isShowing) {
                popup.dismiss()
            } else {
                popup.showBelow(viewBinding.filterButton)
            }
        }
    }

    /**
     * Runs clearSelection after 1500 ms; the scrolling itself is done in showRecords.
     */
    private fun scheduleScroll(){
        val handler= Handler()
        handler.postDelayed({clearSelection()},1500)

    }

    /**
     * Clears every highlight in recordList and redraws the whole list.
     */
    private fun clearSelection(){
        this.runOnUiThread(Runnable{
            for(item in recordList){
                if(item.showSelect){
                    item.showSelect=false
                }
            }
            adapter.notifyDataSetChanged()
        })
    }

    /**
     * Anchored paging. Because reverseLayout puts index 0 at the bottom, load-more pages are
     * inserted at index 0 and refresh pages are appended. Example: msgId on page 3 of 5 gives
     * topPage=bottomPage=3. Load more then fetches page 2 and topPage becomes 2. Refresh fetches
     * page 4, bottomPage becomes 4, and refresh stays enabled because 4<5.
     */
    private fun showRecords(currentPager:Int,pagersCount:Int,datas: List<PortalMainMessageListDetailBean.DataBean.RecordsBean>){
        if(viewBinding.refreshLayout.isRefreshing()){
            viewBinding.refreshLayout.finishRefresh(true)
        }else{
            viewBinding.refreshLayout.finishLoadMore(true)
        }
        totalPages=pagersCount
        if(isFirstPage){
            bottomPage=currentPager
            topPage=currentPager
            markSelected(datas)
            recordList.clear()
            recordList.addAll(datas)
            viewBinding.refreshLayout.setEnableRefresh(currentPager < pagersCount)
            adapter.notifyDataSetChanged()
        }else if(viewBinding.refreshLayout.isLoading()){
            topPage=currentPager
            recordList.addAll(0,datas)
            adapter.notifyItemRangeInserted(0,datas.size)
        }else{
            bottomPage=currentPager
            recordList.addAll(datas)
            viewBinding.refreshLayout.setEnableRefresh(currentPager < pagersCount)
            adapter.notifyDataSetChanged()
        }
        // Load more stays enabled only while pages below topPage remain.
        if(viewBinding.refreshLayout.isLoading()){
            viewBinding.refreshLayout.setEnableLoadMore(topPage>1)
        }
        // Scrolls to one position before the match once its index is above 1 (index 5 scrolls to
        // 4, index 1 stays 1), then resets so the scroll happens only once.
        if(scrollToIndex>=0){
            viewBinding.messageList.scrollToPosition(if(scrollToIndex>1) scrollToIndex-1 else scrollToIndex)
            Logger.debug("smoothScrollToPosition==$scrollToIndex")
            scrollToIndex=-1
        }
        isFirstPage=false
    }

    override fun onActivityDetail(datas: ActivityBean?) {
        // Null data only dismisses the dialog.
        LoadingDialog.dismiss()
        datas?.data?.let {
            openExamOrQuestionnaire(it)
        }
    }
    /**
     * isExam picks the exam branch or the questionnaire branch. Each type string opens one web
     * screen. Ids default to -1, so a missing or non-positive id opens nothing, and so does an
     * unknown type.
     */
    private fun openExamOrQuestionnaire(it: ActivityBean.DataBean) {
        try {
            if(isExam){
                val examType = it.examType ?: ""
                if (TextUtils.equals("need_exam", examType)) {
                    val paperId = it.examPaperId ?: -1
                    if(paperId>0){
                        startActivity(TrainingWebActivity.newIntent(this, false, true, true, paperId,businessId,false))
                    }
                } else if (TextUtils.equals("see_exam", examType)) {
                    val answerId = it.examPaperAnswerId ?: -1
                    if(answerId>0){
                        startActivity(TrainingWebActivity.newIntent(this, false, true, false, answerId,businessId,false))
                    }
                }
             }else{
                val questionnaireType = it.questionnaireType ?: ""
                if (TextUtils.equals("need_questionnaire", questionnaireType)) {
                    val questionnaireId = it.questionnaireId ?: -1
                    if(questionnaireId>0){
                        startActivity(TrainingWebActivity.newIntent(this, false, false, true, questionnaireId,businessId,false))
                    }
                } else if (TextUtils.equals("see_questionnaire", questionnaireType)) {
                    val questionnaireAnswerId = it.questionnaireAnswerId ?: -1
                    if(questionnaireAnswerId>0){
                        startActivity(TrainingWebActivity.newIntent(this, false, false, false, questionnaireAnswerId,businessId,false))
                    }
                }
            }
         }catch (e:Exception) {
              Logger.error(e.message)
         }
     }

    /**
     * addStatus "1" opens the joined course detail; any other value, including null, opens the
     * not-joined screen. A failure in id.toInt() is logged and nothing opens.
     */
    override fun onCourseDetail(datas: CoureseDetailBean?) {
        LoadingDialog.dismiss()
        datas?.data?.let {
            val isJoin = it.addStatus ?:""
            try {
                if (TextUtils.equals("1", isJoin)) {
                    val intent = CourseDetailActivity.newCourseIntent(this, it.courseName ?:"", 1, msgType, it.id.toInt())
                    startActivity(intent)
                } else {
                    val intent = CourseDetailNotJionActivity.getStartIntent(this, it.courseName ?:"", false, msgType, it.id.toInt())
                    startActivity(intent)
                }
            } catch (e:Exception) {
                Logger.error(e.message)
            }
        }
     }

    override fun initViews() {
        // Extra keys match those written by start, including "formMain".
        this.title = intent.getStringExtra("title")?: ""
        this.conversationId = intent.getStringExtra("conversationId")?: ""
        this.peerId = intent.getStringExtra("peerId")?: ""
        this.msgId = intent.getStringExtra("msgId")?: ""
        this.isTopFlag = intent.getBooleanExtra("isTop", false)
        this.fromMain= intent.getBooleanExtra("formMain", false)
        StatusBarHelper.fitTitleBar(viewBinding.guiderText, this)
        viewBinding.titleText.text = title
        // Presenters must be attached before initRecyclerAndRefresh, because its autoLoadMore
        // sends the first request at once.
        detailPresenter.attachView(this)
        typePresenter.attachView(this)
        viewBinding.backButton.setOnClickListener(fun(view: View) {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        })
        viewBinding.moreButton.setOnClickListener(this)
        viewBinding.filterButton.setOnClickListener(this)

        // When opened from the main screen, all of the peer's messages are marked read before the
        // list loads.
        if(fromMain){
            detailPresenter.readAllMessages(peerId)
        }

        initRecyclerAndRefresh()
    }

    private fun initRecyclerAndRefresh() {
        //消息列表
        val layoutManager = LinearLayoutManager(this)
        layoutManager.stackFromEnd = false
        // Index 0 is drawn at the bottom, so new entries at the front of recordList appear at the
        // bottom of the screen.
        layoutManager.reverseLayout=true
        viewBinding.messageList.layoutManager = layoutManager
        adapter.setNewData(recordList)
        // The adapter position is used directly as the index into recordList, which is the same
        // list the adapter holds.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            onItemClick(i)
        }

        viewBinding.messageList.adapter=adapter
        // In anchored mode a refresh asks for the next page only while one remains; in plain mode
        // it asks the presenter with its first argument false.
        viewBinding.refreshLayout.setOnRefreshListener {
            if(msgId.isNotEmpty()){
                if(bottomPage<totalPages){
                    detailPresenter.loadMessageDetails(true, peerId, getpageNumber = bottomPage+1)
                }
            }else{
                detailPresenter.loadMessageDetails(false, peerId, msgModuleId = filterCode)
            }
         }

        // Anchored mode has three cases: on the first call, fetch the page that contains msgId;
        // then fetch earlier pages; and at page 1, drop msgId and reload in plain mode with the
        // filter.
        viewBinding.refreshLayout.setOnLoadMoreListener {
            if(msgId.isNotEmpty()){
                if(isFirstPage){
                    detailPresenter.loadMessageDetails(true, peerId, msgId = msgId)
                }else if(topPage>1){
                    detailPresenter.loadMessageDetails(true, peerId, getpageNumber = topPage-1)
                }else{
                    msgId=""
                    detailPresenter.loadMessageDetails(true, peerId, msgModuleId = filterCode)
                }
            }else{
                detailPresenter.loadMessageDetails(true, peerId, msgModuleId = filterCode)
            }
         }
        // Triggers the load-more listener once, which makes the initial request for either mode.
        viewBinding.refreshLayout.autoLoadMore()
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun onMarkedRead(errorMsg: String?) {

    }
    override fun showTypeError(errorMsg: String) {
        // Dismisses the dialog shown by onClick while the types loaded.
        LoadingDialog.dismiss()
        ToastUtils.show(this,errorMsg)
    }
    override fun showError(errorMsg: String?) {
        // Dismisses any loading dialog; a null message shows no toast.
        LoadingDialog.dismiss()
        errorMsg?.let {
            ToastUtils.show(this,errorMsg)
        }
    }

    override fun showCourseError(errorMsg: String?) {
        LoadingDialog.dismiss()
        errorMsg?.let {
            ToastUtils.show(this,errorMsg)
        }
    }

    /**
     * Configs are added to the cache, and the popup is reset so that it is rebuilt with the new
     * items. Null configs leave no popup open.
     */
    override fun showMessageType(datas: PortalMainMessagerTypeListBean.DataBean) {
        LoadingDialog.dismiss()
        datas.childConfigs?.let { configs ->
            childConfigs.addAll(configs)
            areaSelectPopup = null
            showFilterPopup()
        }
     }

    companion object {
        /**
         * An empty msgId opens the screen in plain mode; a non-empty one opens it anchored at that
         * message.
         */
        fun start(context: Context,conversationId: String,peerId: String,title: String,isTop:Boolean,msgId: String = "",formMain:Boolean=false) {
            val intent = Intent(context, PortalMessageTypeListActivity::class.java)
            intent.putExtra("conversationId", conversationId)
            intent.putExtra("peerId", peerId)
            intent.putExtra("title", title)
            intent.putExtra("isTop",isTop)
            intent.putExtra("msgId",msgId)
            intent.putExtra("formMain", formMain)
            context.startActivity(intent)
        }
    }
}
