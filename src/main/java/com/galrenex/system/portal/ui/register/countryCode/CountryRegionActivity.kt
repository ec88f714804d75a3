/*
 * Shows the country and region calling codes read from a JSON resource as a sorted list, with a
 * letter sidebar for jumping and a search field for filtering. Tapping a row finishes the screen
 * with RESULT_OK and a "CountryCode" extra such as "+86". `mBeans` always keeps the full sorted
 * list. While there is search text the adapter shows a filtered copy, and it gets `mBeans` back
 * once the text is cleared. `initViews` must run `bindListeners` before `loadCountryData`, because
 * loading uses the adapter that binding creates.
 */
package com.galrenex.system.portal.ui.register.countryCode

import common.UserManager
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import app.portal.binding.PortalCountryRegionBinding
import adapter.CountryAdapter
import utils.AreaJsonUtils
import tools.PinyinUtils
import com.cysator.riverchief.framework.base.BaseActivity
import com.galrenex.panwen.portal.prd.R
import com.galrenex.softweb.android.portal.view.utils.view.dlsidebar.DLSideBar
import com.galrenex.system.portal.ui.register.countryregion.AreaPhoneBean
import java.util.Locale
import util.ClickUtils

class CountryRegionActivity : BaseActivity(), View.OnClickListener {
    private val mBeans = ArrayList<AreaPhoneBean>()
    /**
     * When true, the title is shown and the search field is hidden; when false, the search field
     * replaces the title.
     */
    private var searchMode = true
    private var adapter: CountryAdapter? = null

    private var _binding: PortalCountryRegionBinding? = null

    //国家代码选择列表中，点击任一行
    private val itemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            val bean =
                adapter!!.items[position]
            val intent = Intent()
            // A bean whose code is "86" yields "+86", so callers receive the prefix already
            // attached.
            intent.putExtra("CountryCode", "+" + bean.code)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    //大写字母侧边栏快速定位区域的触摸事件监听
    private val sideBarListener =
        DLSideBar.OnTouchingLetterChangedListener { s ->
            if (mBeans.size > 0 && s != null) {
                // The loop returns the index in `mBeans`, which matches the list position only
                // while the full list is shown. The sidebar is hidden whenever filter text is
                // present, so the two stay in step. Because the list is sorted, the first match
                // marks the start of that letter's section.
                val size = mBeans.size
                for (i in 0 until size) {

                    val fisrtSpell =
                        mBeans[i].fisrtSpell
                    if (fisrtSpell.compareTo(s, ignoreCase = true) == 0) {
                        binding.areaList.setSelection(i)
                        break
                    }
                }
            }
        }

    private fun updateSearchView() {
        if (searchMode) {
            binding.searchIcon.setImageResource(R.mipmap.search)
            binding.searchIcon.visibility = View.VISIBLE
            // Clearing the text fires the watcher, which puts back the full list and shows the
            // sidebar again.
            binding.searchEditText.setText("")
            binding.searchEditText.visibility = View.GONE
            binding.txtTittle.visibility = View.VISIBLE
        } else {
            binding.searchIcon.setImageResource(R.mipmap.clean)
            binding.searchIcon.visibility = View.INVISIBLE
            binding.searchEditText.visibility = View.VISIBLE
            binding.searchEditText.isFocusable = true
            binding.txtTittle.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Back leaves search mode first and only closes the screen from normal mode. Both
            // actions run only when ClickUtils.isValidClick() returns true.
            R.id.img_back -> if (searchMode) {
                if (ClickUtils.isValidClick()) {
                    finish()
                }
            } else {
                if (ClickUtils.isValidClick()) {
                    searchMode = true
                    updateSearchView()
                }
            }
            R.id.img_search -> if (searchMode) {
                searchMode = false
                updateSearchView()
            } else {
                binding.searchEditText.setText("")
            }
        }
    }

    //按拼音、名称或首字母过滤区域列表
    private fun applyFilter(filterStr: String) {
        val beansTmp = ArrayList<AreaPhoneBean>()
        val size = mBeans.size

        for (i in 0 until size) {
            // Pinyin and first-letter matches ignore case, while the displayed name must contain
            // the filter exactly, so typing "a" matches a bean whose fisrtSpell is "A".
            if (containsIgnoreCase(mBeans[i].name_py, filterStr)
                || mBeans[i].name.contains(filterStr)
                || containsIgnoreCase(mBeans[i].fisrtSpell, filterStr)
            ) {
                beansTmp.add(mBeans[i])
            }
        }
        adapter!!.items = beansTmp
    }

    private fun containsIgnoreCase(bigStr: String, smallStr: String): Boolean {
        // Locale.ROOT keeps upper-casing independent of the device locale, so filter results do
        // not change with the language setting.
        val upper = bigStr.uppercase(Locale.ROOT)
        val smallStrUpper = smallStr.uppercase(Locale.ROOT)
        return upper.contains(smallStrUpper)

    }

    //输入框事件监听
    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val str = s.toString()
            // The trim removes spaces and control characters, so input made only of whitespace
            // restores the full list instead of filtering it.
            if ("" != str.trim { it <= ' ' }) {
                applyFilter(str.trim { it <= ' ' })
                binding.sideBar.visibility = View.GONE
            } else {
                binding.sideBar.visibility = View.VISIBLE
                adapter!!.items = mBeans
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }


    private fun loadCountryData() {
        mBeans.clear()
        val array = AreaJsonUtils.getJsonArray(
            resources.getString(R.string.area_select_json_name),
            currentContext
        )
        val n = array.length()

        for (i in 0 until n) {
            val areaPhoneBeans =
                AreaPhoneBean()

            //根据语言设置显示英文或中文名称
            val name =
                if (UserManager.getInstance().getLanguage() == 1) {
                    array.optJSONObject(i).optString("en")
                } else {
                    array.optJSONObject(i).optString("zh")
                }
            areaPhoneBeans.name = name

            //首字母用于侧边栏定位和过滤
            val first = name.substring(0, 1)
            val language = PinyinUtils.getFirstSpell(first)
            areaPhoneBeans.fisrtSpell = language
            areaPhoneBeans.name_py = PinyinUtils.getPinYin(areaPhoneBeans.name)
            areaPhoneBeans.code = array.optJSONObject(i).optString("code")
            areaPhoneBeans.locale = array.optJSONObject(i).optString("locale")
            areaPhoneBeans.en_name = array.optJSONObject(i).optString("en")
            mBeans.add(areaPhoneBeans)
        }
        // Sorting groups each first letter together, which the sidebar search depends on. The
        // adapter is then refreshed because it was built with this same list before loading.
        mBeans.sortWith(AreaPhoneBean.PinyinComparator())
        adapter!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any access through `binding` throws, so no listener may touch views once the
        // activity is destroyed.
        _binding = null
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_country_region
    }

    override fun createContentView(): View {
        _binding = PortalCountryRegionBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Throws if used before `createContentView` or after `onDestroy`.
     */
    private val binding get() = _binding!!

    override fun initViews() {
        //软键盘弹出时平移页面
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        bindListeners()
        // This must follow `bindListeners`, since loading calls `notifyDataSetChanged` on the
        // adapter created there.
        loadCountryData()
    }

    fun bindListeners() {
        binding.searchIcon.setOnClickListener(this)
        binding.imgBack.setOnClickListener(this)
        // 滚动栏不显示
        binding.areaList.isVerticalScrollBarEnabled = false
        binding.areaList.isFastScrollEnabled = false
        adapter = CountryAdapter(currentContext, mBeans)
        binding.areaList.adapter = adapter
        // 设置item的监听
        binding.areaList.onItemClickListener = itemClickListener
        // 设置侧边快捷条的触摸字母变动监听
        binding.sideBar.setOnTouchingLetterChangedListener(sideBarListener)
        binding.searchEditText.addTextChangedListener(searchTextWatcher)
    }
}
