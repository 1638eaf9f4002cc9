/*
 * Wraps one private SharedPreferences file behind typed getters and commit-based setters, with
 * named accessors for store details, engine versions, tokens and camera preview size. Several
 * values are exposed both as Kotlin properties and as setX functions. JvmName renames the property
 * setters so they do not clash with those functions on the JVM, and each property setter just
 * calls its function. Reads return the caller's default when a key is missing. Saving a null
 * string removes the key, so it also reads back as that default.
 */
package com.vallaria.yoyodata.sp

import android.content.Context
import android.content.SharedPreferences
import com.vallaria.yoyobase.App
import com.vallaria.yoyodata.utils.ScBaseConfig

/**
 * 本地配置存储（SharedPreferences）：激活/门店信息、设置项、so 版本等
 */
class SharedRecordUtil private constructor() {

    // Loaded once in each process: the camera process reads the values that the main process
    // wrote before it started, so a camera restart brings new ones. A reload on each access
    // (MODE_MULTI_PROCESS) could replace a value just written with the file's older contents.
    private val sp: SharedPreferences
        get() = App.INSTANCE.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * getString is a platform call, so the elvis turns any null result into def and callers always
     * get a non-null String.
     */
    fun getDbInfo(key: String, def: String): String = sp.getString(key, def) ?: def

    fun getDbInt(key: String, def: Int): Int = sp.getInt(key, def)

    fun getDbBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    fun getDbLong(key: String, def: Long): Long = sp.getLong(key, def)

    /**
     * commit writes to disk before returning. Its boolean result is dropped, so a failed write
     * goes unnoticed here.
     */
    fun saveDbInfo(key: String, value: String?) {
        sp.edit().putString(key, value).commit()
    }

    fun saveDbInfo(key: String, value: Int) {
        sp.edit().putInt(key, value).commit()
    }

    fun saveDbInfo(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).commit()
    }

    fun saveDbInfo(key: String, value: Long) {
        sp.edit().putLong(key, value).commit()
    }

    // 识别区域 "x1,y1,x2,y2,x3,y3,x4,y4"
    fun getCropPoint(): String = getDbInfo("cropPoint", "")

    /**
     * The string is stored as given; nothing here checks that it holds eight comma-separated
     * numbers.
     */
    fun setCropPoint(point: String) = saveDbInfo("cropPoint", point)

    // 门店名称
    var mendianName: String?
        get() = getDbInfo("mendianName", "")
        /**
         * The getter never yields null, since a missing key reads as "". Writing null removes the
         * stored name.
         */
        @JvmName("mendianNameProp") set(value) = setMendianName(value)

    fun setMendianName(name: String?) = saveDbInfo("mendianName", name)

    // 门店联系人
    var mendianPeople: String?
        get() = getDbInfo("mendianPeople", "")
        @JvmName("mendianPeopleProp") set(value) = setMendianPeople(value)

    fun setMendianPeople(people: String?) = saveDbInfo("mendianPeople", people)

    // 门店联系电话
    var mendianPhone: String?
        get() = getDbInfo("mendianPhone", "")
        @JvmName("mendianPhoneProp") set(value) = setMendianPhone(value)

    fun setMendianPhone(phone: String?) = saveDbInfo("mendianPhone", phone)

    var locationName: String?
        get() = getDbInfo("locationName", "")
        @JvmName("locationNameProp") set(value) = setLocationName(value)

    fun setLocationName(name: String?) = saveDbInfo("locationName", name)

    // 识别 so 版本
    var liteEngineSoVersion: String?
        get() = getDbInfo("liteEngineSoVersion", "")
        @JvmName("liteEngineSoVersionProp") set(value) = setLiteEngineSoVersion(value)

    fun setLiteEngineSoVersion(version: String?) = saveDbInfo("liteEngineSoVersion", version)

    // 推荐 so 版本
    var mapRuleSoVersion: String
        get() = getDbInfo("mapRuleSoVersion", "")
        set(value) = saveDbInfo("mapRuleSoVersion", value)

    /**
     * This is the stored value that ScBaseConfig.getShopCode falls back to when its in-memory shop
     * code is unset.
     */
    val localShopCode: String
        get() = getDbInfo(KEY_LOCAL_SHOP_CODE, "")

    fun saveLocalShopCode(code: String?) = saveDbInfo(KEY_LOCAL_SHOP_CODE, code)

    /**
     * Stored as an Int under KEY_LOCAL_COMPANY_ID, which ScBaseConfig.getCompany_id reads with -1
     * as the default.
     */
    fun saveLocalCompanyId(id: Int) = saveDbInfo(KEY_LOCAL_COMPANY_ID, id)

    // 七牛 token（图片），Constant.getConfigToken() 读取
    fun setLocalQiNiuConfig(token: String) = saveDbInfo(KEY_QI_NIU_CONFIG, token)

    // 七牛 token（日志）
    fun setLocalQiNiuConfigV2(token: String) = saveDbInfo("localQiNiuConfigV2", token)

    fun getLocalQiNiuConfigV2(): String = getDbInfo("localQiNiuConfigV2", "")

    // 本秤（主秤）局域网服务地址
    val scaleUrl: String?
        get() = getDbInfo("scaleUrl", "")

    // 已安装的数据库版本，-1 表示尚未记录
    var installedDB: Long
        get() = getDbLong("installedDB", -1L)
        set(value) = saveDbInfo("installedDB", value)

    /**
     * True only when a database version has been recorded, since the default -1 fails the test,
     * and ScBaseConfig has no error flagged. For example, installedDB 0 with databaseError false
     * gives true.
     */
    val isDBavaiable: Boolean
        get() = installedDB >= 0 && !ScBaseConfig.databaseError

    val uiType: Int
        get() = getDbInt("uiType", 0)

    /**
     * Reads 0 when never saved; values are stored exactly as set.
     */
    var previewHeight: Int
        get() = getDbInt("previewHeight", 0)
        set(value) = saveDbInfo("previewHeight", value)

    var previewWidth: Int
        get() = getDbInt("previewWidth", 0)
        set(value) = saveDbInfo("previewWidth", value)

    companion object {
        private const val NAME = "yoyo_shared_record"
        internal const val KEY_LOCAL_SHOP_CODE = "localShopCode"
        internal const val KEY_LOCAL_COMPANY_ID = "localCompanyId"
        internal const val KEY_QI_NIU_CONFIG = "localQiNiuConfig"

        // lazy is synchronized by default, so concurrent first calls share one instance.
        private val holder by lazy { SharedRecordUtil() }

        fun getInstance(): SharedRecordUtil = holder

        val instance: SharedRecordUtil
            @JvmName("instanceProp") get() = getInstance()
    }
}
