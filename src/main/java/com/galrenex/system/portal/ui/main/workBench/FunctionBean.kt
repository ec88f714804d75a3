/*
 * Holds one workbench function entry: the values FuctionListAdapter displays and the edit flags it
 * reads. Every field is a mutable var with a default, so the class can be built with no arguments
 * and changed in place. @Keep stops shrinking tools from removing or renaming it.
 */
package com.galrenex.system.portal.ui.main.workBench

import androidx.annotation.Keep

@Keep
data class FunctionBean(
        /**
         * 功能名称
         */
        var functionName: String = "",
        /**
         * 功能ID
         */
        var functionId: String = "",
        /**
         * function的唯一标示
         */
        var appCode: String = "",
        /**
         * 图标路径
         */
        var icornUrl: String = "",
        /**
         * 内容来源，如果是内部组件使用
         */
        var componentId: String = "",
        /**
         * 是否打开原生功能或H5页面
         */
        var isToNative: Boolean = true,
        /**
         * 编辑的状态
         */
        var isEdit: Boolean = false,
        /**
         * 是否选中状态
         */
        var isChecked: Boolean = false,
        /**
         * 是否使用原生的头部
         */
        var useNativeHeader: Boolean = false,
        /**
         * 是否允许截屏 Y允许  N不允许
         */
        var allowScreenshot: String = "Y"
)
