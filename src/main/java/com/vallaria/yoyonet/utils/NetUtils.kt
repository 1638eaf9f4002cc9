package com.vallaria.yoyonet.utils

import java.security.MessageDigest

object NetUtils {
    /** 小写十六进制 MD5 */
    fun toMD5(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
