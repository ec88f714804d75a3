/*
 * Callbacks through which the presenter hands the fragment either the loaded org tree or an error
 * message.
 */
package com.galrenex.system.portal.ui.main.addressbook.depart

import app.core.BaseView
import com.cysator.riverchief.framework.bean.AddressBookBean

interface AddressOrgView : BaseView {


    fun onAddressOrgError(error: String)
    fun onAddressOrgLoaded(datas: MutableList<AddressBookBean.DataBean>)

}
