/*
 * Groups FunctionBean items under one category name for an AllAppAdapter row.
 */
package com.galrenex.system.portal.ui.allApps

import androidx.annotation.Keep
import com.galrenex.system.portal.ui.main.workBench.FunctionBean

@Keep
data class AppListBean (var typeName:String="",var mutableList: List<FunctionBean>)
