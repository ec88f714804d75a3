/*
 * Shows the attendance settings page inside AttendanceMainActivity. Its back control finishes that
 * activity, and each of its four reminder options only shows a "function in development" toast.
 * createCustomView creates the view binding, and initData then reads it with !!, so initData
 * depends on createCustomView having run first.
 */
package com.galrenex.system.attendance.main.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.BaseLazyFragment
import app.portal.binding.AttendanceSettingBinding
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.main.AttendanceMainActivity
import util.ClickUtils
import widget.ToastUtils

class AttendanceSettingFragment : BaseLazyFragment() {
    private var binding: AttendanceSettingBinding? = null

    /**
     * Resolved on first use and cast to AttendanceMainActivity. Hosting this fragment in any other
     * activity makes the cast throw.
     */
    private val mainActivity by lazy { activity as AttendanceMainActivity }

    override fun needEventBus(): Boolean = false

    override fun getBodyLayoutId(): Int = R.layout.fragment_attendance_setting

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = AttendanceSettingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initData() {
        super.initData()
        // Reuses the companyName view as the page title.
        binding!!.companyName.text = getString(R.string.setting)
        // deleteButton serves as the back button here.
        binding!!.deleteButton.setOnClickListener(::onBackClicked)
        binding!!.workRemind.setOnClickListener(::onFirstOptionClicked)
        binding!!.offWorkRemind.setOnClickListener(::onSecondOptionClicked)
        binding!!.weekStatisticsRemind.setOnClickListener(::onThirdOptionClicked)
        binding!!.monthStatisticsRemind.setOnClickListener(::onFourthOptionClicked)
    }

    private fun onBackClicked(view: View?) {
        // Clicks are ignored whenever ClickUtils.isValidClick() returns false.
        if (ClickUtils.isValidClick()) {
            mainActivity.finish()
        }
    }

    private fun onFirstOptionClicked(view: View?) {
        if (ClickUtils.isValidClick()) {
            showNotImplemented()
        }
    }

    private fun onSecondOptionClicked(view: View?) {
        if (ClickUtils.isValidClick()) {
            showNotImplemented()
        }
    }

    private fun onThirdOptionClicked(view: View?) {
        if (ClickUtils.isValidClick()) {
            showNotImplemented()
        }
    }

    private fun onFourthOptionClicked(view: View?) {
        if (ClickUtils.isValidClick()) {
            showNotImplemented()
        }
    }

    /**
     * Every reminder option ends here, so none of them changes any setting yet.
     */
    private fun showNotImplemented() {
        ToastUtils.show(mainActivity, getString(R.string.function_development))
    }
}
