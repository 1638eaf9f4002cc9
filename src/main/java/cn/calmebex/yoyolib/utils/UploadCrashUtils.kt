/*
 * Uploads each file in a local log folder to QiNiu storage, then reports the uploaded entries and
 * deletes the local copies. uploadCrash first loads the QiNiu settings, then starts one upload per
 * file. Each upload callback adds to shared counters and lists. The callback that completes the
 * set hands the successful entries to deviceLog. deviceLog deletes the files only after its report
 * succeeds, so files that fail to upload stay on disk.
 */
package cn.calmebex.yoyolib.utils

import com.blankj.utilcode.util.FileUtils
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyonet.bean.info.LogsInfo
import com.vallaria.yoyonet.qiniu.QiNiuManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @Desc: 上传本地异常日志文件
 */

//上传到七牛
fun uploadCrash(path: String) {
    val parentFile = File(path)
    // Filled only in upload callbacks; logsList and uploadedFiles grow together, one entry per
    // successful file.
    val logsList: MutableList<LogsInfo> = ArrayList()
    val uploadedFiles: MutableList<File> = ArrayList()
    var count = 0
    var countError = 0
    if (parentFile.exists()) {
        loadQiNiuConfigV2({
            try {
                val listFiles = parentFile.listFiles()
                if (listFiles != null && listFiles.isNotEmpty()) {
                    for (file in listFiles) {
                        val date = getDateStr(Date(file.lastModified()))
                        // The key groups files by modification day and hashed device serial, and
                        // the millisecond suffix keeps re-uploads of the same file name from
                        // clashing.
                        val logFilePath =
                            ("/logs/$date/" + DeviceUtil.getSerialIdToMd5(App) + "/" + file.name) + "_" + System.currentTimeMillis()

                        QiNiuManager.instance.uploadFile(
                            file.path,
                            logFilePath
                        ) { status, msg, fileName ->
                            if (status == 0) {
                                logsList.add(
                                    LogsInfo(
                                        file.name,
                                        file.lastModified(),
                                        logFilePath
                                    )
                                )
                                uploadedFiles.add(file)
                                count++
                            } else {
                                SLogUtils.e("uploadFile  $msg")
                                countError++
                            }
                            // 所有文件都已回调且至少一个成功时上报
                            if (count > 0 && count == listFiles.size - countError) {
                                // This runs once, when successes plus failures reach the file
                                // count. For example, 3 files with 1 failure fire at the third
                                // callback with count 2. If every upload fails, count stays 0, so
                                // nothing is reported or deleted.
                                deviceLog(logsList, uploadedFiles)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, { msg -> SLogUtils.e("QiNiu获取失败  $msg") })
    }
}

/**
 * Files are deleted only in the success callback of uploadDeviceLog. On failure they are kept and
 * only the message is logged.
 */
fun deviceLog(logsList: List<LogsInfo>, files: List<File>) {
    uploadDeviceLog(logsList, {
        for (logFile in files) {
            if (logFile.exists()) {
                val deleted = FileUtils.delete(logFile)
                if (deleted) {
                    logI("删除单个文件" + logFile.path + "成功！")
                } else {
                    logE("删除单个文件" + logFile.path + "失败！")
                }
            } else {
                logE("删除单个文件失败：" + logFile.path + "不存在！")
            }
        }
        logI("deviceLog上传成功")
    }, {
        logE("deviceLog:" + it)
    })

}

fun getDateStr(date: Date): String? {
    // A new formatter is built per call rather than sharing one SimpleDateFormat, which is not
    // thread-safe. The result is the date folder used in the upload key.
    val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return formatter.format(date)
}
