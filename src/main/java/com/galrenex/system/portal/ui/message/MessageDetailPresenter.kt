/*
 * Fetches a portal service's messages, either one message by id or a filtered, paged list, and
 * marks all of a service's messages as read. Both requests run on the io scheduler and report on
 * the main thread. Each keeps its subscription in a field, so a new call cancels the earlier one
 * of its kind and detachView cancels both. pageNumber persists between loadMessageDetails calls.
 * It is set from an explicit page, reset on refresh or advanced by one, and stepped back when a
 * plain load-more fails, either from a transport error or a failed result code.
 */
package com.galrenex.system.portal.ui.message

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.CommonBean
import com.cysator.riverchief.framework.bean.PortalMainMessageListDetailBean
import com.google.gson.Gson
import util.DateUtils
import common.UserManager
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MessageDetailPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) : BasePresenter<MessageDetailView>(dataManager, eventBus) {

    private var detailSubscription: Subscription? = null
    private var readAllSubscription: Subscription? = null

    /**
     * Cancelling both pending requests on detach keeps their replies from reaching a view that is
     * gone.
     */
    override fun detachView() {
        super.detachView()
        detailSubscription?.unsubscribe()
        readAllSubscription?.unsubscribe()
    }

    private var pageNumber = 1

    /**
     * A getpageNumber above zero selects that page directly and wins over isFresh, while the
     * default of -1 means no page is given. For example, getpageNumber 4 requests page 4, and a
     * later load-more then requests page 5.
     */
    fun loadMessageDetails(isFresh: Boolean, appServiceId: String
                           , msgId: String = "", searchText: String = "", msgModuleId: String = "", getpageNumber: Int = -1) {
        if (!isViewAttached()) return
        RxUtils.unsubscribe(detailSubscription)
        val json = JSONObject()
        json["appServiceId"] = appServiceId
        // A single message is requested without filters or paging
        if (msgId.isNotEmpty()) {
            json["msgId"] = msgId
        } else {
            if (msgModuleId.isNotEmpty()) json["msgModuleId"] = msgModuleId
            if (searchText.isNotEmpty()) json["searchText"] = searchText
            if (getpageNumber > 0) {
                pageNumber = getpageNumber
            } else if (isFresh) {
                pageNumber = 1
            } else {
                pageNumber++
            }
            json["pageNumber"] = pageNumber
        }
        // The page size and tenant id are sent for single-message requests too.
        json["pageSize"] = 10
        json["tenantId"] = UserManager.getInstance().getTenantId()
        Logger.log("getPortalMainMessageDetails  jsonObject==" + json.toJSONString())
        detailSubscription = repository.getPortalMessageDetail(json)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<PortalMainMessageListDetailBean>() {
                override fun onCompleted() {

                }

                override fun onError(error: Throwable) {
                    if (view == null) return
                    Logger.log("getPortalMainMessageDetails  onError==" + error.message)
                    // Only the case that advanced the counter steps it back: no msgId, no explicit
                    // page, and not a refresh. If page 3 fails, the counter returns to 2, so the
                    // next load-more asks for page 3 again.
                    if (msgId.isEmpty() && getpageNumber <= 0 && !isFresh) pageNumber--
                    view.showDetailError(dealHttpError(error))
                }

                override fun onNext(data: PortalMainMessageListDetailBean) {
                    if (view == null) return
                    Logger.log("getPortalMainMessageDetails  onNext==" + Gson().toJson(data))
                    val hasData = isSucceed(data.code)
                    if (hasData) {
                        // A null current or pages becomes 0. The local named pageSize holds the
                        // server's page count and is passed as pagersCount.
                        val total = data.data.total.toInt()
                        val currentPage = data.data.current?:0
                        val pageSize = data.data.pages?:0
                        val dataList = data.data.records
                        view.showMessageList(total, currentPage, pageSize, dataList)
                    } else {
                        // The same rollback rule as in onError, applied when the server answers
                        // with a failure code.
                        if (msgId.isEmpty() && getpageNumber <= 0 && !isFresh) pageNumber--
                        view.showDetailError(data.msg ?: "")
                    }
                }

            })
    }

    fun readAllMessages(serviceId: String) {
        if (!isViewAttached()) return
        RxUtils.unsubscribe(readAllSubscription)
        val json = JSONObject()
        json["serviceId"] = serviceId
        // The device's current time, as yyyy-MM-dd HH:mm:ss, is sent as the time of the read-all
        // request.
        json["createTime"] = DateUtils.getSysetemCurrentTime("yyyy-MM-dd HH:mm:ss")
        Logger.log("readAllPortalMessage  jsonObject==" + json.toJSONString())
        readAllSubscription = repository.changeMessageStateTime(json)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {

                }

                override fun onError(error: Throwable) {
                    if (view == null) return
                    Logger.log("readAllPortalMessage  onError==" + error.message)
                    view.showReadAllError(dealHttpError(error))
                }

                override fun onNext(data: CommonBean) {
                    if (view == null) return
                    Logger.log("readAllPortalMessage  onNext==" + Gson().toJson(data))
                    val hasData = isSucceed(data.code)
                    if (hasData) {
                        view.onReadAllSuccess()
                    } else {
                        view.showReadAllError(data.msg ?: "")
                    }
                }

            })
    }

}
