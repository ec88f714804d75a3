/*
 * Fetches the current registration info and hands the outcome to the attached RegisterView. The
 * request runs on the IO scheduler, and its results arrive on the Android main thread. There, the
 * reply's code picks either onRegisterSuccess or showError. The single live request is held in
 * registerSubscription, replaced by each new call and cancelled in detachView.
 */
package register

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.RegisterInforBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RegisterPresenter( private val dataManager: RemoteDataSource, private val eventBus: EventBus):
    BasePresenter<RegisterView>( dataManager, eventBus) {

    /**
     * Null until the first request; keeping it lets a later request or detachView cancel a reply
     * still pending.
     */
    private var registerSubscription: Subscription ? = null
    override fun detachView() {
        super.detachView()
        registerSubscription?.run { unsubscribe() }

    }

    /**
     * 获取注册信息
     */
    public fun requestRegisterInfor() {
        // With no attached view there is nothing to show the result on, so no request is started.
        if (!isViewAttached) return
        RxUtils.unsubscribe(registerSubscription)
        registerSubscription = repository.getCurrentAuthInfo().
            observeOn(AndroidSchedulers.mainThread()).
            subscribeOn(Schedulers.io()).
            subscribe(object : Subscriber<RegisterInforBean>() {
                override fun onNext(registerInfor: RegisterInforBean) {
                    // If view is null when the reply lands, the result is dropped without any
                    // callback.
                    view?.run {
                        Logger.log("getRegisterInfor  onNext==${Gson().toJson(registerInfor)}")
                        val isSucceed: Boolean = isSucceed( registerInfor.code.toInt() )
                        if (isSucceed) {
                            onRegisterSuccess( registerInfor )
                        }else{
                            showError(registerInfor?.msg ?:"")
                        }
                    }
                }
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    view?.run {
                        Logger.log("getRegisterInfor  onError==${e?.message}")
                        showError(dealHttpError(e))
                    }
                }
            })
    }
}
