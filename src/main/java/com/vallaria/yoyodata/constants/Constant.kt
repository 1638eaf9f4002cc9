/*
 * Builds every SDK file-system path from one root on external storage. The pos or sdk subfolder is
 * chosen from ScBaseConfig.productType at each call, so paths follow a product-line change without
 * a restart. Property getters delegate to the matching JvmStatic functions and are renamed with
 * JvmName so Java can see both without a clash. The object also holds preview and recognition
 * settings and the image-upload token, which falls back to the value stored in SharedRecordUtil.
 */
package com.vallaria.yoyodata.constants

import android.os.Environment
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ProductLine
import com.vallaria.yoyodata.utils.ScBaseConfig

/**
 * 常量：外部存储中的 SDK 目录（sdcard/Yoyo/sdk 或 POS 产品线的 sdcard/Yoyo/pos）、阈值、七牛 token
 */
object Constant {

    @Suppress("DEPRECATION")
    private val rootPath: String
        get() = Environment.getExternalStorageDirectory().absolutePath + "/Yoyo"

    // 数据根目录，随产品线变化（与引擎 workPath 一致）
    val path: String
        @JvmName("pathProp") get() = getPath()

    /**
     * The product line is read on every call, not cached. For example, productType 1 gives
     * <external>/Yoyo/pos and any other value gives <external>/Yoyo/sdk.
     */
    @JvmStatic
    fun getPath(): String = rootPath + if (ScBaseConfig.productType == ProductLine.POS.line) "/pos" else "/sdk"

    // 学习数据目录
    val pathSku: String
        @JvmName("pathSkuProp") get() = getPathSku()

    @JvmStatic
    fun getPathSku(): String = getPath() + "/skupath"

    // 商品数据文件
    val dataPath: String
        @JvmName("dataPathProp") get() = getDataPath()

    @JvmStatic
    fun getDataPath(): String = getPathSku() + "/data.txt"

    val pathSkuMap: String
        get() = getPathSku() + "/yoyo_sku.map_dict"

    val pathSkuMapTmp: String
        get() = "$pathSkuMap.tmp"

    // 导入学习数据解压目录
    val pathSkuAdd: String
        get() = getPath() + "/skuadd"

    // 导出学习数据目录
    val pathSkuExport: String
        @JvmName("pathSkuExportProp") get() = getPathSkuExport()

    @JvmStatic
    fun getPathSkuExport(): String = getPath() + "/skuexport"

    // 崩溃日志目录
    @JvmStatic
    fun getPathCrash(): String = getPath() + "/crash"

    // 商品图片目录，图片名以 "/" 开头直接拼接
    @JvmStatic
    fun getPathShortCuts(): String = getPath() + "/shortcuts"

    // 离线激活 sn 文件目录（文件名含产品线，各产品线共用）
    @JvmStatic
    fun getSnLogPath(): String = "$rootPath/sn"

    // sn 文件：<snLogPath>/<厂商code>_<productType>_sn
    fun getSnFilePath(code: String?): String = getSnLogPath() + '/' + code + "_" + ScBaseConfig.productType + "_sn"

    // 日志目录
    @JvmStatic
    fun getPathLog(): String = getPath() + "/log"

    // 识别图片临时目录（同 YoyoFileUtils.saveBitmapByte2File）
    @JvmStatic
    fun getLocalTmpDir(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path + "/tmp/"

    // 预览图缩放倍数
    const val scaleImage = 2f

    // 触发识别的最小重量（克）
    const val AiCheckMinWeight = 20

    // 相机分辨率
    var PREVIEW_HEIGHT = 1280
    var PREVIEW_WIDTH = 720

    var showResult = false

    var isShowLog = false

    // 七牛 token（图片上传），为空时取本地保存的值
    @JvmField
    var configToken = ""

    /**
     * An empty in-memory token falls through to the stored one. Setting configToken to ""
     * therefore brings back the stored value rather than clearing it.
     */
    @JvmStatic
    fun getConfigToken(): String =
        configToken.ifEmpty { SharedRecordUtil.getInstance().getDbInfo(SharedRecordUtil.KEY_QI_NIU_CONFIG, "") }

    // 七牛 token（日志上传）
    @JvmField
    var configTokenV2 = ""
}
