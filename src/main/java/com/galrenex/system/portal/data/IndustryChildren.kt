/*
 * Mutable data holder pairing a string id with a name.
 */
package com.galrenex.system.portal.data

import androidx.annotation.Keep

/**
 * Keeps code shrinking from removing or renaming this class.
 */
@Keep
data class IndustryChildren(
        var id: String = "-1",
        var name: String = "",
)
