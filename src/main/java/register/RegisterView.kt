/*
 * Screen contract for registration: success carries the fetched bean, failure a message string.
 */
package register

import app.core.BaseView
import com.cysator.riverchief.framework.bean.RegisterInforBean

interface RegisterView : BaseView {

    fun showError( msg:String )
    /**
     * 注册成功
     */
    fun onRegisterSuccess(bean: RegisterInforBean)
}
