/*
 * Drives the one-time verification code flow behind a LoginView: it asks the repository to send a
 * code, returns the server's token to the view, checks the code the user typed, and then runs the
 * follow-up action for the flow type. A send can fail with code 100131; in that case
 * fetchLastVccToken looks up the token of the code sent earlier. Callers go sendVcc, then the
 * view's onTokenReceived, then verifyVcc. verifyVcc then calls changeContact, bindContact or
 * resetPassword, or reports success straight away. Each request keeps its Subscription in its own
 * field. Starting a request again cancels the earlier one, and detachView cancels all six.
 */
package account.verification

import android.text.TextUtils
import app.core.BasePresenter
import app.core.RemoteDataSource
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.CommonBean
import com.cysator.riverchief.framework.bean.LastVccTokenBean
import com.google.gson.Gson
import com.galrenex.system.portal.ui.register.VerifyType
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Results arrive on the Android main thread and go through the inherited view, which is re-checked
 * for null in every callback because detachView can run while a request is still in flight.
 */
class VerifyPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) :
    BasePresenter<LoginView>(dataManager, eventBus) {


    /**
     * One slot per request kind, so two requests of the same kind never overlap, while requests of
     * different kinds can run side by side.
     */
    private var sendVccSubscription: Subscription? = null
    private var verifyVccSubscription: Subscription? = null
    private var changeContactSubscription: Subscription? = null
    private var bindContactSubscription: Subscription? = null
    private var resetPasswordSubscription: Subscription? = null
    private var lastVccSubscription: Subscription? = null

    /**
     * 获取上次发送的vcc验证码Token
     *
     * @param address
     * @param subject
     * @param transferType
     */
    fun fetchLastVccToken(address: String, subject: String, transferType: String, errorMsg: String) {
        // Returns quietly with no callback at all when no view is attached, so the caller gets
        // neither a token nor an error message.
        if (!isViewAttached) {
            return
        }
        // Cancels any lookup still running before starting a new one, so a late answer from an
        // older lookup cannot reach the view after a newer one.
        RxUtils.unsubscribe(lastVccSubscription)
        val jsonObject = JSONObject()
        jsonObject["subject"] = subject
        jsonObject["transferType"] = transferType
        // Removes every plus sign from the address, so "+44 20" is sent as "44 20"; the same
        // stripping is done in sendVcc, so both requests use the same address form.
        jsonObject["addr"] = address.replace("+", "")
        Logger.log("getLastVccToken   jsonObject==" + jsonObject.toJSONString())
        // The RxJava chain moves the network call to the io scheduler and moves the results to the
        // main thread; the order of observeOn and subscribeOn does not change where the
        // subscription itself runs.
        lastVccSubscription = repository.getLastVccToken(jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<LastVccTokenBean>() {
                override fun onCompleted() {

                }

                // Transport failures are turned into text by dealHttpError and shown with
                // showMessage, not with showLoginError as the verify-stage methods do.
                override fun onError(e: Throwable) {
                    if (view == null) {
                        return
                    } else {
                        Logger.log("getLastVccToken   onError" + e.message)
                        val errorMessage = dealHttpError(e)
                        view?.showMessage(errorMessage)
                    }
                }

                override fun onNext(t: LastVccTokenBean) {
                    if (view == null) {
                        return
                    } else {
                        Logger.log("getLastVccToken  onNext==" + Gson().toJson(t))
                        // A token is handed over only when isSucceed accepts the code and
                        // data.isExist is true; every other outcome ends in a message.
                        val dataOk = isSucceed(t.code)
                        if (dataOk) {
                            if (t.data.isExist) {

                                view?.onTokenReceived(t.data.token)
                            } else {
                                // Prefers the server's msg and falls back to the caller's errorMsg
                                // when msg is null or empty; sendVcc passes its own failure msg
                                // here, so that fallback may be empty too.
                                if (TextUtils.isEmpty(t.msg ?: "")) {
                                    view?.showMessage(errorMsg)
                                } else {
                                    view?.showMessage(t.msg ?: "")
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(t.msg ?: "")) {
                                view?.showMessage(errorMsg)
                            } else {
                                view?.showMessage(t.msg ?: "")
                            }
                        }
                    }
                }

            })
    }

    /**
     * 发送vcc验证码
     *
     * @param address
     * @param verifyType
     */
    fun sendVcc(address: String, verifyType: VerifyType, oldToken: String = "") {

        // Like the other entry points, this does nothing when no view is attached.
        if (!isViewAttached) {
            return
        }
        RxUtils.unsubscribe(sendVccSubscription)
        // The voice flag starts as true and stays true only for the bind and change branches; the
        // register, password-retrieval and else branches clear it before it is passed to
        // repository.sendVcc.
        var voice = true
        val jsonObject = JSONObject()
        // Maps the flow type to the subject and transferType fields of the request; verifyVcc must
        // use the same subject for the same type, or the token and the code would be checked under
        // different subjects.
        when (verifyType) {
            VerifyType.PHONEREGISTER -> {//注册手机
                jsonObject["subject"] = "REGISTER"
                jsonObject["transferType"] = "PHONE"
                voice = false
            }

            VerifyType.EMAILREGISTER -> {//注册邮箱
                jsonObject["subject"] = "REGISTER"
                jsonObject["transferType"] = "EMAIL"
                voice = false
            }

            VerifyType.BINDPHONE -> {//绑定手机
                jsonObject["subject"] = "BINDING_PHONE"
                jsonObject["transferType"] = "PHONE"
            }

            VerifyType.BINDEMAIL -> {//绑定邮箱
                jsonObject["subject"] = "BINDING_EMAIL"
                jsonObject["transferType"] = "EMAIL"
            }

            VerifyType.CHANGEPHONE -> {//更换手机
                jsonObject["subject"] = "UPDATE_PHONE_SEND_OLD"
                jsonObject["transferType"] = "PHONE"
            }

            VerifyType.CHANGEEMAIL -> {//更换邮箱
                jsonObject["subject"] = "UPDATE_EMAIL_SEND_OLD"
                jsonObject["transferType"] = "EMAIL"
            }

            // The new-contact steps nest the caller's oldToken under properties; with the default
            // argument this sends an empty string.
            VerifyType.CHANGEPHONENEW -> {//发送新手机号验证码
                jsonObject["subject"] = "UPDATE_PHONE_SEND_NEW"
                jsonObject["transferType"] = "PHONE"
                val map = JSONObject()
                map["oldToken"] = oldToken
                jsonObject["properties"] = map
            }

            VerifyType.CHANGEEMAILNEW -> {//更换邮箱
                jsonObject["subject"] = "UPDATE_EMAIL_SEND_NEW"
                jsonObject["transferType"] = "EMAIL"
                val map = JSONObject()
                map["oldToken"] = oldToken
                jsonObject["properties"] = map
            }

            VerifyType.RETRIEVEPWDPHONE -> {//找回密码 手机
                jsonObject["subject"] = "RETRIEVE_PWD"
                jsonObject["transferType"] = "PHONE"
                voice = false
            }

            VerifyType.RETRIEVEPWDEMAIL -> {//找回密码 邮箱
                jsonObject["subject"] = "RETRIEVE_PWD"
                jsonObject["transferType"] = "EMAIL"
                voice = false
            }

            else -> {
                // Any other type leaves out subject and transferType and sends only the address.
                voice = false
            }
        }

        // The address is added after the when block, so every branch, including else, sends it.
        jsonObject["addr"] = address.replace("+", "")
        Logger.log("sendVcc  jsonObject" + jsonObject.toJSONString())
        sendVccSubscription = repository.sendVcc(jsonObject, voice)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    if (view == null) {
                        return
                    } else {
                        Logger.log("sendVcc   onError" + e.message)
                        val errorMessage = dealHttpError(e)
                        view?.showMessage(errorMessage)
                    }
                }

                override fun onNext(t: CommonBean) {
                    if (view == null) {
                        return
                    } else {
                        Logger.log("sendVcc  onNext==" + Gson().toJson(t))
                        val dataOk = isSucceed(t.code)
                        // Both the numeric code check and the isSuccess flag must pass before data
                        // is treated as the token.
                        if (dataOk && t.isSuccess) {
                            try {
                                // The cast fails when data is null or not a String; the catch
                                // below then shows the exception message, or the server msg if
                                // that message is null.
                                view?.onTokenReceived(t.data as String)
                            } catch (e: Exception) {
                                view?.showMessage((e.message ?: t.msg ?: "") ?: "")
                            }
                        } else {
                            // For response code 100131 the server message is shown first, and then
                            // the previous token is looked up with the same subject and
                            // transferType, so the view can still receive a token through
                            // onTokenReceived.
                            if (t.code == 100131) {
                                view?.showMessage(t.msg ?: "")
                                // This runs a second request from inside a callback; it has its
                                // own subscription field, so cancelling sendVccSubscription does
                                // not cancel it.
                                fetchLastVccToken(
                                    address,
                                    jsonObject["subject"].toString(),
                                    jsonObject["transferType"].toString(),
                                    t.msg ?: ""
                                )
                            } else {

                                view?.showMessage(t.msg ?: "")
                            }

                        }
                    }
                }

            })
    }

    /**
     * 校验vcc验证码
     *
     * @param code
     * @param verifyType
     */
    fun verifyVcc(token: String, code: String, verifyType: VerifyType, password: String = "") {

        if (!isViewAttached) {
            return
        }
        RxUtils.unsubscribe(verifyVccSubscription)
        // Starts empty and is filled by the when block; the subjects match what sendVcc sends, and
        // both register types share REGISTER while both retrieval types share RETRIEVE_PWD.
        var subject = ""
        when (verifyType) {
            VerifyType.PHONEREGISTER, VerifyType.EMAILREGISTER -> {//注册
                subject = "REGISTER"
            }


            VerifyType.BINDPHONE -> {//绑定手机
                subject = "BINDING_PHONE"
            }

            VerifyType.BINDEMAIL -> {//绑定邮箱
                subject = "BINDING_EMAIL"
            }

            VerifyType.CHANGEPHONE -> {//更换手机
                subject = "UPDATE_PHONE_SEND_OLD"
            }

            VerifyType.CHANGEEMAIL -> {//更换邮箱
                subject = "UPDATE_EMAIL_SEND_OLD"
            }

            VerifyType.CHANGEPHONENEW -> {//发送新手机号验证码
                subject = "UPDATE_PHONE_SEND_NEW"
            }

            VerifyType.CHANGEEMAILNEW -> {//更换邮箱
                subject = "UPDATE_EMAIL_SEND_NEW"
            }

            VerifyType.RETRIEVEPWDPHONE, VerifyType.RETRIEVEPWDEMAIL -> {//找回密码 手机 邮箱
                subject = "RETRIEVE_PWD"
            }
        }

        // The code is checked against the token the server issued, with the subject of the same
        // flow.
        verifyVccSubscription =
            repository.validateVccCode(token, code, subject).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : Subscriber<CommonBean>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        if (view == null) {
                            return
                        } else {
                            Logger.log("verifyVcc   onError" + e.message)
                            val errorMessage = dealHttpError(e)
                            view?.showLoginError(errorMessage)
                        }
                    }

                    override fun onNext(t: CommonBean) {
                        if (view == null) {
                            return
                        } else {
                            Logger.log("verifyVcc   onNext" + Gson().toJson(t))
                            try {
                                val dataOk = isSucceed(t.code)
                                if (dataOk) {
                                    // data must be a Boolean; a missing or other-typed value
                                    // throws, and the catch below turns that into showLoginError.
                                    if (t.data as Boolean) {


                                        // After a successful check, the flow type decides the next
                                        // request, and each follow-up reuses the same token as its
                                        // codeToken.
                                        when (verifyType) {
                                            //更换
                                            VerifyType.CHANGEPHONENEW, VerifyType.CHANGEEMAILNEW -> {
                                                // isPhone is true only for CHANGEPHONENEW, so
                                                // CHANGEEMAILNEW updates the email.
                                                changeContact(
                                                    token,
                                                    verifyType == VerifyType.CHANGEPHONENEW
                                                )
                                            }

                                            VerifyType.BINDPHONE, VerifyType.BINDEMAIL -> {//绑定手机 绑定邮箱
                                                bindContact(
                                                    token,
                                                    verifyType == VerifyType.BINDPHONE
                                                )
                                            }

                                            VerifyType.RETRIEVEPWDPHONE, VerifyType.RETRIEVEPWDEMAIL -> {//找回密码 手机 邮箱
                                                // password defaults to an empty string, so
                                                // password-retrieval callers need to pass the new
                                                // password to verifyVcc.
                                                resetPassword(token, password)

                                            }

                                            else -> {
                                                // Registration and the old-contact change steps need
                                                // no further request; a passed check counts as
                                                // success for them.
                                                view?.onLoginSuccess()
                                            }
                                        }
                                    } else {
                                        // A well-formed reply whose data is false reports the
                                        // literal text "false" to the view.
                                        view?.showLoginError("false")
                                    }

                                } else {
                                    view?.showLoginError(t.msg ?: "")
                                }
                            } catch (e: Exception) {
                                // Catches the failed casts above and any exception thrown while
                                // dispatching the follow-up call.
                                view?.showLoginError((e.message ?: t.msg ?: "") ?: "")
                            }
                        }
                    }

                })
    }

    /**
     * 绑定手机或邮箱
     */
    private fun bindContact(codeToken: String, isPhone: Boolean) {

        // Called only from verifyVcc after a successful check; if the view has detached by then,
        // the bind is never sent.
        if (!isViewAttached) {
            return
        }
        // Cancels an earlier bind that is still running before sending this one.
        RxUtils.unsubscribe(bindContactSubscription)
        bindContactSubscription =
            repository.bindPhoneOrEmail(codeToken, isPhone).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : Subscriber<CommonBean>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        if (view == null) {
                            return
                        } else {
                            Logger.log("bindPhoneEmail   onError" + e.message)
                            val errorMessage = dealHttpError(e)
                            view?.showLoginError(errorMessage)
                        }
                    }

                    override fun onNext(t: CommonBean) {
                        if (view == null) {
                            return
                        } else {
                            Logger.log("bindPhoneEmail   onNext" + Gson().toJson(t))
                            val dataOk = isSucceed(t.code)
                            // Success here is judged only by isSucceed on the code, and it uses
                            // the same onLoginSuccess callback as the other flows.
                            if (dataOk) {
                                view?.onLoginSuccess()
                            } else {
                                view?.showLoginError(t.msg ?: "")
                            }
                        }
                    }

                })
    }

    /**
     * 更换手机或邮箱
     */
    private fun changeContact(codeToken: String, isPhone: Boolean) {

        if (!isViewAttached) {
            return
        }
        // Cancels an earlier update that is still running before sending this one.
        RxUtils.unsubscribe(changeContactSubscription)
        changeContactSubscription =
            repository.updatePhoneOrEmail(codeToken, isPhone).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : Subscriber<CommonBean>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        if (view == null) {
                            return
                        } else {
                            Logger.log("changgeBindPhoneEmail   onError" + e.message)
                            val errorMessage = dealHttpError(e)
                            view?.showLoginError(errorMessage)
                        }
                    }

                    override fun onNext(t: CommonBean) {
                        if (view == null) {
                            return
                        } else {
                            Logger.log("changgeBindPhoneEmail   onNext" + Gson().toJson(t))
                            val dataOk = isSucceed(t.code)
                            // The change flow ends here with onLoginSuccess when isSucceed accepts
                            // the code; otherwise the server msg goes to showLoginError.
                            if (dataOk) {
                                view?.onLoginSuccess()
                            } else {
                                view?.showLoginError(t.msg ?: "")
                            }
                        }
                    }
                })
    }


    /**
     * 重置密码
     */
    private fun resetPassword(codeToken: String, password: String) {

        if (!isViewAttached) {
            return
        }
        // Cancels an earlier reset that is still running before sending this one with the verified
        // token and the new password.
        RxUtils.unsubscribe(resetPasswordSubscription)
        resetPasswordSubscription =
            repository.retrievePassword(codeToken, password).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : Subscriber<CommonBean>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        if (view == null) {
                            return
                        } else {
                            Logger.log("retrievePassword   onError" + e.message)
                            val errorMessage = dealHttpError(e)
                            view?.showLoginError(errorMessage)
                        }
                    }

                    override fun onNext(t: CommonBean) {
                        if (view == null) {
                            return
                        } else {
                            Logger.log("retrievePassword   onNext" + Gson().toJson(t))
                            val dataOk = isSucceed(t.code)
                            // A successful password reset is reported with the same onLoginSuccess
                            // callback as the other flows.
                            if (dataOk) {
                                view?.onLoginSuccess()
                            } else {
                                view?.showLoginError(t.msg ?: "")
                            }
                        }
                    }

                })
    }

    /**
     * The superclass detaches first, and then every request slot is cancelled.
     */
    override fun detachView() {
        super.detachView()
        // Fields that were never used are still null and are skipped by the safe call.
        sendVccSubscription?.unsubscribe()
        verifyVccSubscription?.unsubscribe()
        changeContactSubscription?.unsubscribe()
        bindContactSubscription?.unsubscribe()
        resetPasswordSubscription?.unsubscribe()
        lastVccSubscription?.unsubscribe()
    }
}
