/*
 * Fetches the address book off the main thread and passes the result to the attached
 * AddressOrgView on the main thread. loadAddressBook must follow attachView, and detachView
 * cancels a request still in flight.
 */
package com.galrenex.system.portal.ui.main.addressbook.depart

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.AddressBookBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddressOrgPresenter(dataManager: RemoteDataSource, eventBus: EventBus) : BasePresenter<AddressOrgView>(dataManager, eventBus) {

    private var subscription: Subscription? = null
    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()

    }

    fun loadAddressBook() {
        if (!isViewAttached) {
            return

        }
        // Cancels an earlier request so only the latest response reaches the view.
        RxUtils.unsubscribe(subscription)
        // The request runs on the io scheduler, and callbacks arrive on the main thread, where the
        // view may update widgets.
        subscription = repository.getAddressBook()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<AddressBookBean>() {
                    override fun onCompleted() {
                    }

                    override fun onError(error: Throwable) {
                        if (view != null) {

                            Logger.log("getAddressBookBean  onError==${error.message}")


                            view!!.onAddressOrgError(dealHttpError(error))
                        }

                    }

                    override fun onNext(t: AddressBookBean) {
                        if (view != null) {

                            Logger.log("getAddressBookBean  onNext==${Gson().toJson(t)}")
                            // A failing code is sent to the error callback with msg, or with an
                            // empty string when msg is null.
                            if (isSucceed(t.code)) {
                                view?.onAddressOrgLoaded(t.data)
                            } else {
                                view?.onAddressOrgError(t.msg ?: "")

                            }


                        }


                    }

                })

    }
}
