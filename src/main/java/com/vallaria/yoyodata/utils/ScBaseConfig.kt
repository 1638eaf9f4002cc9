/*
 * Product type is read from and written to SharedRecordUtil on every access, with no cache. Shop
 * code and company id are cached in memory after the first read. Their setters change only that
 * cache, so a value set here is not persisted.
 */
package com.vallaria.yoyodata.utils

import com.vallaria.yoyodata.sp.SharedRecordUtil

/**
 * 运行时配置与状态。产品线保存在本地配置中；激活状态与 token 只在内存中，每次启动为 false / ""；
 * 店铺 code 与企业 id 启动后读取 saveLocalShopCode / saveLocalCompanyId 保存的值。
 */
object ScBaseConfig {

    // Kotlin callers also write ScBaseConfig.INSTANCE.x, as Java does.
    val INSTANCE: ScBaseConfig get() = this

    private const val KEY_PRODUCT_TYPE = "productType"

    private val record get() = SharedRecordUtil.getInstance()

    // 产品线，见 ProductLine
    var productType: Int
        @JvmName("productTypeProp") get() = getProductType()
        set(value) = record.saveDbInfo(KEY_PRODUCT_TYPE, value)

    /**
     * A missing key reads as the SDK line, 0.
     */
    fun getProductType(): Int = record.getDbInt(KEY_PRODUCT_TYPE, ProductLine.SDK.line)

    // 激活状态
    var activateStatusAi: Boolean = false

    var isActivateStatusAi: Boolean
        /**
         * JvmName avoids a clash with isActivateStatusAi() and with setActivateStatusAi, which the
         * backing var activateStatusAi also generates.
         */
        @JvmName("isActivateStatusAiProp") get() = isActivateStatusAi()
        @JvmName("setActivateStatusAiProp") set(value) {
            activateStatusAi = value
        }

    fun isActivateStatusAi(): Boolean = activateStatusAi

    // 激活码
    var token: String = ""

    private var shopCodeValue: String? = null

    var shopCode: String
        @JvmName("shopCodeProp") get() = getShopCode()
        set(value) {
            shopCodeValue = value
        }

    /**
     * localShopCode returns "" when nothing is saved, and that empty string is cached too. A code
     * saved later is therefore not seen until the cache is set or the process restarts.
     */
    fun getShopCode(): String = shopCodeValue ?: record.localShopCode.also { shopCodeValue = it }

    private var companyIdValue: Int? = null

    var company_id: Int
        @JvmName("company_idProp") get() = getCompany_id()
        set(value) {
            companyIdValue = value
        }

    /**
     * A missing id is cached as -1, in the same way.
     */
    fun getCompany_id(): Int =
        companyIdValue ?: record.getDbInt(SharedRecordUtil.KEY_LOCAL_COMPANY_ID, -1).also { companyIdValue = it }

    var appVersion: String = ""

    // so 库是否已完成初始化
    var soIsInit: Boolean = false

    // 锁定关键字
    var lockList: List<String> = emptyList()

    var isLoadSuccessLock: Boolean = false

    var sn: String = ""

    // 是否下载商品图片
    var showImage: Boolean = true

    var databaseError: Boolean = false

    var liteengineSoStatus: Boolean = false

    var mapruleSoStatus: Boolean = false

    var isMainScale: Boolean = true

    var mainShopCode: String = ""
}
