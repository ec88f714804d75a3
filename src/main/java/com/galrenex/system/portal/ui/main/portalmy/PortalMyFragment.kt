/*
 * Shows the signed-in user's profile tab, reading everything from UserManager and the cache
 * manager. The tab shows the name, an image or text avatar, the department and job line, the
 * company state, the language, the app version and the cache size. initData binds the view, fills
 * it through onLazyRefresh and registers this fragment as the click listener for six rows. onClick
 * routes each tap by view id behind a click-throttle check and, for all rows but the cache row, a
 * network check. The language popup and the clear-cache dialog are built on first use and then
 * reused, and tenantId from onLazyRefresh decides both the company labels and which mode the
 * company screen opens in.
 */
package com.galrenex.system.portal.ui.main.portalmy

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import permission.PermissionHelper
import app.core.BaseLazyFragment
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.aboutus.AboutUsActivity
import com.galrenex.system.portal.ui.helpfeedback.HelpFeedBackActivity
import com.galrenex.system.portal.ui.main.PortalMainActivity
import com.galrenex.system.portal.ui.setting.PortalSettingActivity
import com.galrenex.system.portal.ui.switchcompany.SwitchOrNoCompanyActivity
import common.CacheManager
import util.DateUtils
import common.UserManager
import app.portal.binding.PortalMyBinding
import dialog.ConfirmDialog
import language.LanguageManager
import popup.AreaSelectPopup
import widget.ToastUtils
import common.CacheConstants
import util.ClickUtils
import util.Logger
import permission.PermissionChecker

/**
 * 我的页签
 *
 */
class PortalMyFragment : BaseLazyFragment(), View.OnClickListener {
    /**
     * Holds the last size string from refreshCacheSize. It stays null until that method has run
     * once, and onClearCacheClick compares it with "0B".
     */
    private var cacheSize: String? = null

    /**
     * Snapshot of the tenant id from the last onLazyRefresh. A value above 0 means the user
     * belongs to a company, and onClick passes that test on to the company screen.
     */
    private var tenantId: Int = 0

    private var needsRefresh = true
    /**
     * Set by updateCompanyState at the same time as the company labels.
     */
    private var joined: Boolean = false

    /**
     * Resolved on first use by casting the host activity, so the host must be a PortalMainActivity
     * when the clear-cache confirm button runs.
     */
    private val mainActivity: PortalMainActivity by lazy {
        activity as PortalMainActivity
    }

    override fun onLazyRefresh() {
        refreshUserInfo()
        tenantId = UserManager.getInstance().tenantId
        // A tenant id of zero or below counts as no company.
        if (tenantId > 0) {
            updateCompanyState(true)
        } else {
            updateCompanyState(false)
        }
    }

    private var clearCacheDialog: ConfirmDialog? = null

    // ✅ 切换语言
    private var languageDialog: AreaSelectPopup? = null

    private var binding: PortalMyBinding? = null

    /**
     * binding is set here and cleared in onDestroy. Every method below dereferences it with !!, so
     * each relies on being called between those two points.
     */
    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PortalMyBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_portal_my
    }


    override fun initData() {
        super.initData()
        // Fills the profile and company rows before binding the static labels. The language label
        // treats 1 as English and any other value as simplified Chinese.
        onLazyRefresh()
        // ✅ 当前语言显示
        binding!!.languageText.text =
            getString(if (UserManager.getInstance().language == 1) R.string.setting_language_english else R.string.setting_simplified_chinese)
        // ✅ 版本号
        val versionName = DateUtils.getVersionName()
        binding!!.versionText.text = versionName
        binding!!.aboutText.setOnClickListener(this)
        // ✅ 帮助与反馈
        binding!!.helpText.setOnClickListener(this)
        // ✅ 缓存清理
        binding!!.clearCacheGroup.setOnClickListener(this)
        // ✅ 语言切换
        binding!!.languageGroup.setOnClickListener(this)
        // ✅ 设置
        binding!!.settingText.setOnClickListener(this)
        // All six rows share this fragment's onClick, which tells them apart by view id.
        binding!!.companyGroup.setOnClickListener(this)
    }

    override fun needEventBus(): Boolean {
        return false
    }

    /**
     * 更新当前界面状态
     */
    private fun updateCompanyState(join: Boolean) {
        // Example: tenantId 5 shows the stored company name with the switch label, while tenantId
        // 0 shows the no-company text with the join-or-create label.
        if (join) {
            joined = true
            binding!!.companyStatus.text = UserManager.getInstance().companyName
            binding!!.companyCreator.text = getString(R.string.swith_portal)
        } else {
            joined = false
            binding!!.companyStatus.text = getString(R.string.now_no_company)
            binding!!.companyCreator.text = getString(R.string.jion_creat_company)
        }
    }

    /**
     * 显示多语言切换弹窗
     */
    private fun showLanguageDialog() {
        // Built only once, so the checked item reflects the language stored when the popup was
        // first opened. Picking an item restarts the main screen.
        if (languageDialog == null) {
            val currentLang: Int = UserManager.getInstance().language
            val areaItems: MutableList<AreaSelectPopup.AreaItem?> = ArrayList<AreaSelectPopup.AreaItem?>()
            // Item values are 0 for Chinese and 1 for English. Chinese is marked only when the
            // stored language is 2, and English is marked in every other case.
            areaItems.add(
                AreaSelectPopup.AreaItem(
                    getString(R.string.setting_simplified_chinese),
                    0,
                    currentLang == 2
                )
            )
            areaItems.add(
                AreaSelectPopup.AreaItem(
                    getString(R.string.setting_language_english),
                    1,
                    currentLang != 2
                )
            )
            languageDialog = AreaSelectPopup(getActivity(), areaItems, "")
            languageDialog!!.setOnSelectListener({ position: Int, item: String? ->
                binding!!.languageText.text = item
                // 保存所选语言
                val language = if (position == 1) 1 else 2
                // Position 1 maps to language 1 and any other position maps to 2, the same codes
                // that initData and this method read back.
                LanguageManager.getInstance().language = language
                // 重启主界面，加载新的语言
                val activity = getActivity()
                if (activity == null) return@setOnSelectListener
                val mainIntent = Intent(activity, PortalMainActivity::class.java)
                mainIntent.putExtra(
                    "fromMyPager", true
                )
                // Clearing the task and starting a fresh PortalMainActivity rebuilds the screens
                // under the new language. The extra marks that the restart came from this tab.
                mainIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                startActivity(mainIntent)
                activity.finish()
            })
        }
        if (languageDialog != null) {
            // A second tap while the popup is visible closes it instead of opening it again.
            if (languageDialog!!.isShowing()) {
                languageDialog!!.dismiss()
            } else {
                languageDialog!!.showAt(binding!!.rootContainer)
            }
        }
    }

    /**
     * 清理缓存时候，需要提示用户。
     */
    private fun onClearCacheClick() {
        // TextUtils.equals treats null as unequal to "0B", so before the first refreshCacheSize
        // the dialog opens rather than the toast.
        if (!TextUtils.equals("0B", cacheSize)) {
            showClearCacheDialog()
        } else {
            val activity = getActivity()
            if (activity != null) {
                ToastUtils.show(activity, getString(R.string.no_cache_to_clean))
            }
        }
    }

    /**
     * 显示清理缓存对话框
     */
    private fun showClearCacheDialog() {
        val activity = getActivity()
        if (activity == null) return

        // The dialog and its button handlers are made once and kept for later taps. The negative
        // button only dismisses the dialog.
        if (clearCacheDialog == null) {
            clearCacheDialog = ConfirmDialog(activity, false)
            clearCacheDialog!!.setMessage(getString(R.string.sure_clear_cache))
            clearCacheDialog!!.setPositiveButton(
                getString(R.string.sure),
                {
                    clearCacheDialog?.dismiss()
                    // Clears the cache root, then reads the size again, so the label and cacheSize
                    // show the new value before the next tap is checked.
                    CacheManager.getInstance().clearCache(CacheConstants.CACHE_ROOT)
                    refreshCacheSize()
                    ToastUtils.show(mainActivity, getString(R.string.successful_operation))
                }
            )
            clearCacheDialog!!.setNegativeButton(
                getString(R.string.cancel),
                { clearCacheDialog?.dismiss() }
            )
        }
        clearCacheDialog?.show()
    }

    /**
     * 刷新头像、名字和部门职位数据
     */
    private fun refreshUserInfo() {
        val name = UserManager.getInstance().userName
        binding!!.nameText.text = name
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            val headUrl: String = UserManager.getInstance().heaD_URL
            // Example: an empty head URL with a name shows a text avatar built from that name. An
            // empty URL with an empty name still takes the image branch, where the stored gender
            // picks the female or male image resource.
            if (TextUtils.isEmpty(headUrl) && !name.isEmpty()) {
                binding!!.headImage.visibility = View.INVISIBLE
                binding!!.headText.visibility = View.VISIBLE
                PermissionChecker.showTextAvatar(name, binding!!.headText)
            } else {
                binding!!.headImage.visibility = View.VISIBLE
                binding!!.headText.visibility = View.INVISIBLE
                GlideImageLoader().displayImage(
                    activity,
                    headUrl,
                    binding!!.headImage,
                    if (TextUtils.equals(
                            "FEMALE",
                            UserManager.getInstance().gender
                        )
                    ) R.mipmap.my_head_female
                    else R.mipmap.my_head_male
                )
            }
        }
        val currentLang: Int = UserManager.getInstance().language
        val department: String? =
            if (currentLang == 1) UserManager.getInstance().department else UserManager.getInstance().department
        // Language 1 selects the English job name, and any other value selects the default one.
        val jobTitle: String? =
            if (currentLang == 1) UserManager.getInstance().jobNameEn else UserManager.getInstance().jobName
        // Joins department and job title with " | " only when both are present. Either one alone
        // is shown without a separator, and both empty leave the line blank.
        val departmentJobTitle = StringBuffer()
        if (!TextUtils.isEmpty(department)) {
            departmentJobTitle.append(department)
        }
        if (!TextUtils.isEmpty(jobTitle)) {
            if (departmentJobTitle.toString().isNotEmpty()) {
                departmentJobTitle.append(" | ")
            }
            departmentJobTitle.append(jobTitle)
        }
        binding!!.departmentJob.text = departmentJobTitle.toString()
    }

    /**
     * 更新缓存大小
     */
    fun refreshCacheSize() {
        // Any exception here is only logged, which leaves the previous label and cacheSize in
        // place.
        try {
            cacheSize =
                CacheManager.getInstance().getCacheSize(CacheConstants.CACHE_ROOT)
            binding!!.cacheText.text = cacheSize
        } catch (e: Exception) {
            Logger.log(e.message)
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the call does nothing.
        when (v?.id) {
            R.id.portal_my_aboutus -> {
                if (ClickUtils.isValidClick() && checkNetwork()) {
                    val activity: FragmentActivity? = getActivity()
                    if (activity != null) {
                        AboutUsActivity.start(activity)
                    }
                }
            }

            R.id.portal_my_help -> {
                if (ClickUtils.isValidClick() && checkNetwork()) {
                    val activity: FragmentActivity? = getActivity()
                    if (activity != null) {
                        HelpFeedBackActivity.start(activity)
                    }
                }
            }

            // This is the only row that skips checkNetwork.
            R.id.portal_my_clear_chach_group -> {
                if (ClickUtils.isValidClick()) {
                    onClearCacheClick()
                }
            }

            R.id.portal_my_language_group -> {
                if (ClickUtils.isValidClick() && checkNetwork()) {
                    showLanguageDialog()
                }
            }

            R.id.portal_my_setting -> {
                if (ClickUtils.isValidClick() && checkNetwork()) {
                    val activity = getActivity()
                    if (activity != null) {
                        PortalSettingActivity.start(activity)
                    }
                }
            }

            R.id.portal_my_company_group -> {
                if (ClickUtils.isValidClick() && checkNetwork()) {
                    val activity: FragmentActivity? = getActivity()
                    if (activity != null) {
                        // ✅ 根据是否已加入公司打开对应页面
                        activity.startActivityForResult(
                            SwitchOrNoCompanyActivity.createIntent(
                                activity,
                                tenantId > 0
                            ), 8281
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but refreshes the cache size only when the login check reports a
        // signed-in user. Otherwise the label keeps its last value.
        PermissionHelper.checkLoginState(this, false) { Logged ->
            if (Logged) {
                refreshCacheSize()
            }
        }
    }
}
