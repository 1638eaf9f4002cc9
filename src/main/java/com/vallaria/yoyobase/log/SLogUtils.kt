package com.vallaria.yoyobase.log

import android.util.Log
import com.vallaria.yoyodata.constants.Constant
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * SDK log: every line goes to logcat under one tag and is appended to a daily file in
 * [Constant.getPathLog] (kept 7 days by YoyoFileUtils.cleanLogFile) once that folder exists.
 */
object SLogUtils {
    private const val TAG = "YoYoSdk"

    @Volatile
    private var writerThread: Thread? = null

    // One thread writes the files in order, so callers never wait on the disk.
    private val writer = Executors.newSingleThreadExecutor { r ->
        Thread(r, "yoyo-log").apply {
            isDaemon = true
            writerThread = this
        }
    }

    fun d(msg: String?) = log(Log.DEBUG, "D", msg)

    fun i(msg: String?) = log(Log.INFO, "I", msg)

    fun e(msg: String?) = log(Log.ERROR, "E", msg)

    private fun log(priority: Int, level: String, msg: String?) {
        val text = msg ?: "null"
        Log.println(priority, TAG, text)
        // Lines logged while the log folder is looked up (preferences) are not written again.
        if (Thread.currentThread() === writerThread) return
        val time = Date()
        val thread = Thread.currentThread().name
        writer.execute {
            try {
                val dir = File(Constant.getPathLog())
                if (dir.isDirectory) {
                    val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(time)
                    val stamp = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(time)
                    File(dir, "$day.log").appendText("$stamp $level [$thread] $text\n")
                }
            } catch (e: Exception) {
                Log.w(TAG, "log file: $e")
            }
        }
    }
}

fun logI(msg: String?) = SLogUtils.i(msg)

fun logE(msg: String?) = SLogUtils.e(msg)
