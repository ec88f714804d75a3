package com.galrenex.system.portal.ui.register.countryregion

/**
 * One row of the calling-code picker: the shown name, its first letter (for the side bar) and its
 * pinyin (for the search), the calling code without "+", the region code and the English name.
 */
class AreaPhoneBean {
    var name: String = ""
    var fisrtSpell: String = ""
    var name_py: String = ""
    var code: String = ""
    var locale: String = ""
    var en_name: String = ""

    /**
     * Orders rows by first letter, A to Z, with "#" (names not starting with a letter) last; rows
     * with the same letter by pinyin.
     */
    class PinyinComparator : Comparator<AreaPhoneBean> {
        override fun compare(o1: AreaPhoneBean, o2: AreaPhoneBean): Int {
            val hash1 = o1.fisrtSpell == "#"
            val hash2 = o2.fisrtSpell == "#"
            if (hash1 != hash2) {
                return if (hash1) 1 else -1
            }
            val byLetter = o1.fisrtSpell.compareTo(o2.fisrtSpell, ignoreCase = true)
            if (byLetter != 0) {
                return byLetter
            }
            return o1.name_py.compareTo(o2.name_py, ignoreCase = true)
        }
    }
}
