package com.galrenex.system.portal.data

import androidx.annotation.Keep

/**
 * An industry entry holding its mutable sub-industry list, an icon, and a selected flag that is
 * false by default.
 */
@Keep
data class IndustryData(
        var children: MutableList<IndustryChildren>,
        var icon: String = "",
        var id: String = "",
        var name: String = "",
        var selected: Boolean = false,
        var backgroudType: Int = 0
)
