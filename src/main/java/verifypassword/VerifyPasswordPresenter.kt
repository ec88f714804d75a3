/*
 * Sends the typed password to the repository's matchPassword on an io thread and reports to the
 * view on the main thread. A passing response code with data true means success, and any other
 * data is reported as a wrong password. A failing code passes on the server message, or an empty
 * one when absent, and a failed request shows the error that dealHttpError maps.
 */
package verifypassword

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import common.EventBus
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import util.Logger
import util.RxUtils

/**
 * Checks the signed-in user's password (instead of a code sent to the old phone or e-mail) before
 * the phone or e-mail is replaced.
 */
class VerifyPasswordPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) :
    BasePresenter<VerifyPasswordView>(dataManager, eventBus) {

    /**
     * At most one request is kept: each call cancels the previous one, and detaching cancels the
     * last.
     */
    private var matchSubscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        matchSubscription?.unsubscribe()
    }

    fun verifyPassword(password: String) {
        if (!isViewAttached) return
        RxUtils.unsubscribe(matchSubscription)
        matchSubscription = repository.matchPassword(password)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    // A result already on its way can arrive after the view is gone; it is
                    // dropped.
                    if (view == null) return
                    Logger.log("matchPassword  onError==" + e.message)
                    view?.showError(dealHttpError(e))
                }

                override fun onNext(t: CommonBean) {
                    if (view == null) return
                    Logger.log("matchPassword  onNext==" + Gson().toJson(t))
                    // data is true when the password matches.
                    if (isSucceed(t.code)) {
                        if (t.data == true) view?.onVerifySuccess() else view?.showError("wrongpwd")
                    } else {
                        view?.showError(t.msg ?: "")
                    }
                }
            })
    }
}
