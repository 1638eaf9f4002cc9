/*
 * A lazily created singleton over one private SharedPreferences file, fetched through the
 * application instance on each access. setValue writes with commit, so the caller blocks until the
 * value is written.
 */
package com.vallaria.yoyodata.sp

import android.content.Context
import android.content.SharedPreferences
import com.vallaria.yoyobase.App

/**
 * 通用键值存储（已下载 so 文件的 md5）
 */
class CommonPref private constructor() {

    private val sp: SharedPreferences
        get() = App.INSTANCE.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getValue(key: String): String? = sp.getString(key, null)

    fun setValue(key: String, value: String?) {
        sp.edit().putString(key, value).commit()
    }

    companion object {
        private const val NAME = "yoyo_common_pref"

        private val holder by lazy { CommonPref() }

        fun getInstance(): CommonPref = holder
    }
}
