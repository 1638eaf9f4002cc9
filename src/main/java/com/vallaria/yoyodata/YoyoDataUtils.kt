/*
 * Creates the directories whose paths Constant derives, so it belongs after the product type is
 * set. Directories that already exist are left as they are, and a failed mkdirs is not reported.
 */
package com.vallaria.yoyodata

import android.content.Context
import com.vallaria.yoyodata.constants.Constant
import java.io.File

/**
 * 数据模块初始化：创建 Constant 中的目录
 */
object YoyoDataUtils {

    @JvmStatic
    fun init(context: Context) {
        listOf(
            Constant.getPathSku(),
            Constant.getPathCrash(),
            Constant.getPathShortCuts(),
            Constant.getSnLogPath(),
            Constant.getPathLog(),
            Constant.getLocalTmpDir()
        ).forEach { File(it).mkdirs() }
    }
}
