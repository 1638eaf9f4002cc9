/*
 * Holds a bracket-based JSON guess and an offline activation check run on a Throwable. The check
 * hashes this device's network interface values and its serial id with a prefix, compares the
 * hashes against a cached list, and sets activateStatusAi from the result.
 */
package cn.calmebex.yoyolib.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vallaria.yoyobase.utils.NetWorkUtil
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyonet.YoyoNetUtils
import com.vallaria.yoyonet.utils.NetUtils

/**
 * Only the trimmed string's first and last characters are checked, so " {a} " gives true and "[1"
 * gives false. Content is never parsed, and an empty string returns false.
 */
fun isJsonString(string: String): Boolean {
    var result = false
    if (string.isNotEmpty()) {
        val cs = string.trim()

        result = if (cs.startsWith("{") && cs.endsWith("}")) {
            true
        } else cs.startsWith("[") && cs.endsWith("]")
    }
    return result
}


/**
 * The action receives an empty string when a hash matches and the throwable's message otherwise.
 * With an empty snMapFile it gets the message and the flag is left alone. Each interface is
 * handled in turn, so the action may run once per interface and the last one decides
 * activateStatusAi.
 */
fun Throwable.toOfflineDeviceInfo(action: ((String) -> Unit)? = null) {
    YoyoNetUtils.netCallback.snMapFile.apply {
        if (isNotEmpty()) {
            val allNetInterface = NetWorkUtil.getAllNetInterface()
            allNetInterface.forEach {
                var mac = it
                mac = "yoyo:" + mac
                mac = NetUtils.toMD5(mac)
                // The list is parsed again from the map entry on every iteration.
                val macSecretGroup = this["mac_secret_group"].toString()
                val macSecretGroupArray: List<String> = Gson().fromJson(macSecretGroup, object : TypeToken<List<String>>() {}.type)
                if (macSecretGroupArray.contains(mac)) {
                    ScBaseConfig.activateStatusAi = true
                    action?.invoke("")
                } else {
                    // A null serial id falls back to an empty string before the same
                    // prefix-and-MD5 step used for the interface values.
                    var sn = YoyoNetUtils.netCallback.serialId
                    if (sn.isNullOrEmpty()) sn = ""
                    sn = "yoyo:$sn"
                    sn = NetUtils.toMD5(sn)
                    if (macSecretGroupArray.contains(sn)) {
                        ScBaseConfig.activateStatusAi = true
                        action?.invoke("")
                    } else {
                        ScBaseConfig.activateStatusAi = false
                        action?.invoke(message.getOrEmpty())
                    }
                }
            }
        } else {
            action?.invoke(message.getOrEmpty())
        }
    }
}
