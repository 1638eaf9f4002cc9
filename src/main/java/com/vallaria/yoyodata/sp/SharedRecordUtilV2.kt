package com.vallaria.yoyodata.sp

import android.content.Context
import android.content.SharedPreferences
import com.vallaria.yoyobase.App

/**
 * 相机服务进程使用的配置存储（USB 相机列表、选中的相机）
 */
class SharedRecordUtilV2 private constructor() {

    // Only the camera process reads and writes it, so it is loaded once there, with no reload
    // that could drop a value just written.
    private val sp: SharedPreferences
        get() = App.INSTANCE.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getDbInfo(key: String, def: String): String = sp.getString(key, def) ?: def

    fun saveDbInfo(key: String, value: String) {
        sp.edit().putString(key, value).commit()
    }

    companion object {
        private const val NAME = "yoyo_shared_record_v2"

        private val holder by lazy { SharedRecordUtilV2() }

        fun getInstance(): SharedRecordUtilV2 = holder
    }
}
