package com.galrenex.system.portal.data

import androidx.annotation.Keep

/**
 * A region node with an integer id and a name; its children are untyped Any values.
 */
@Keep
data class ProvinceCityDistrictChildren(
        val children: List<Any>,
        val id: Int,
        val name: String
)
