package com.galrenex.system.portal.data

import androidx.annotation.Keep

/**
 * A top-level region with an icon, holding its child regions one level below as typed entries.
 */
@Keep
data class ProvinceCityDistrictData(
        val children: List<ProvinceCityDistrictChildren>,
        val icon: String,
        val id: Int,
        val name: String
)
