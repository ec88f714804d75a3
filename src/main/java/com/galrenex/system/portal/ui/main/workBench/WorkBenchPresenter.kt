/*
 * Loads the work bench's banner list and a paged information list from the remote data source.
 * Each request runs on the io scheduler and delivers its result on the main thread. Each kind of
 * request keeps its own subscription, and a new call cancels the previous one, so only the newest
 * request of each kind reports to the view. Banners go to showBanners. Information pages go to
 * showInformation with a last-page flag. Failures go to showMessage or showError. pageNumber is
 * state shared by all calls to loadInformationList.
 */
package com.galrenex.system.portal.ui.main.workBench

import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.PortalBannerListBean
import com.cysator.riverchief.framework.bean.PortalInformationListBean
import com.google.gson.Gson
import common.EventBus
import util.Logger
import util.RxUtils
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WorkBenchPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) : BasePresenter<WorkBenchView>(dataManager, eventBus) {

    private var bannerSubscription: Subscription? = null
    //获取banner广告数据
    fun loadBanners(){
        if (!isViewAttached()) return
        // Cancelling the earlier request stops a slow reply from overwriting the result of this
        // newer one.
        RxUtils.unsubscribe(bannerSubscription)
        bannerSubscription = repository.getPortalBanners()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<PortalBannerListBean>(){
                override fun onCompleted() {

                }

                override fun onError(error: Throwable) {
                    // The view can be detached before the reply arrives, and in that case the
                    // callback does nothing.
                    if (view == null) return
                    Logger.log("getPortalBannerList  onError==" + error.message)
                    view.showMessage(dealHttpError(error))
                }

                override fun onNext(data: PortalBannerListBean) {
                    if (view == null) return
                    Logger.log("getPortalBannerList  onNext==" + Gson().toJson(data))
                    val hasData = isSucceed(data.code)
                    if (hasData && data.data != null) {
                        view.showBanners(data.data)
                    } else {
                        // A failed code with a null msg shows an empty message.
                        view.showMessage(data.msg?:"")
                    }
                }

            })
    }
    private var informationSubscription: Subscription? = null
    /**
     * The counter starts at 1, so a load-more without a refresh first requests page 2.
     */
    private var pageNumber = 1
    fun loadInformationList(isWorkBench: Boolean, isFresh:Boolean, title: String = "") {
        // A call made while detached returns before the page counter moves.
        if (!isViewAttached()) return
        RxUtils.unsubscribe(informationSubscription)
        val json = JSONObject()
        if (title.isNotEmpty()) {
            json["title"] = title
        }
        // A refresh restarts at page 1, and every other call moves one page on (a failed load-more
        // steps back again, so the same page is requested next time). Three loads after
        // a refresh request pages 1, 2 and 3.
        if (isFresh) {
            pageNumber = 1
        } else {
            pageNumber++
        }
        json["pageNumber"] = pageNumber
        // The work bench asks for 3 items per page and other screens ask for 15. Both share the
        // one page counter.
        json["pageSize"] = if (isWorkBench) 3 else 15
        informationSubscription = repository.getPortalInformationList(json)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<PortalInformationListBean>() {
                override fun onCompleted() {

                }

                override fun onError(error: Throwable) {
                    // The step back comes before the view check, so the counter is restored even
                    // when no view is left to report to.
                    if (!isFresh) pageNumber--
                    if (view == null) return
                    Logger.log("getPortalInformationList  onError==" + error.message)
                    view.showError(dealHttpError(error))
                }

                override fun onNext(data: PortalInformationListBean) {
                    if (view == null) return
                    Logger.log("getPortalInformationList  onNext==" + Gson().toJson(data))
                    val hasData = isSucceed(data.code)
                    if (hasData && data.data != null) {
                        val resultData = data.data
                        val current = resultData.current
                        val pages = resultData.pages
                        // The last-page flag compares the server's current page with its page
                        // count. For example, current 3 of pages 3 gives true, and current 2 of 3
                        // gives false.
                        view.showInformation(current.toInt() >= pages.toInt(), resultData.records)
                    } else {
                        view.showError(data.msg ?: "")
                    }
                }

            })
    }

}
