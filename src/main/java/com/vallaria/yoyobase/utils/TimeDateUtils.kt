package com.vallaria.yoyobase.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeDateUtils {

    /**
     * Formats a time in milliseconds with the pattern, e.g. "yyyyMMdd".
     */
    fun getDateFormat(pattern: String, time: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
