/*
 * Keeps the local match-log table and the temporary image directory within bounds, and uploads
 * unsynced match logs. The three check methods each hand their work to ThreadManager's executor.
 * One deletes old tmp files when free storage falls below 300, one deletes cached images older
 * than a timestamp read from logMatchInfoDao, and one trims log rows once more than maxLogCount
 * exist relative to the cutoff. The shared lastDayTime cutoff, in epoch seconds from getLastDay,
 * is refreshed before each run. The isDeleteImage and isDeleteLog flags make a run skip while
 * another is in progress, and getMatchLogInfoList uploads rows as JSON, then marks them synced
 * through updateSyncStatus.
 */
package cn.calmebex.yoyolib.match.log

import android.util.Log

import cn.calmebex.yoyolib.data.db.AppDatabase
import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo
import cn.calmebex.yoyolib.utils.checkMainInfo
import cn.calmebex.yoyolib.utils.getMainScaleInfo
import cn.calmebex.yoyolib.utils.uploadMatchLog
import cn.calmebex.yoyolib.utils.DeviceUtil

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyodata.constants.Constant

import java.io.File
import java.util.Date

object AiMatchLog {

    /**
     * Row-count threshold for checkMatchLogCache; trimming starts above it and removes either this
     * many rows or half as many.
     */
    private const val maxLogCount = 10000

    /**
     * File-count threshold shared by both file cleanups: checkLocalImageCache does nothing below
     * it, and both derive their per-run deletion caps from it.
     */
    private const val maxFileCount = 10000
    //检测内存中是否有垃圾文件用于清除
    private var lastCheckLogTime = -1L

    /**
     * Cutoff in epoch seconds from getLastDay; files and log rows older than it count as
     * deletable.
     */
    private var lastDayTime = -1L
    private var last2DayTime = -1L

    /**
     * Set while a log-trim job runs on the executor so an overlapping job returns at once; cleared
     * in finally.
     */
    private var isDeleteLog = false;

    private var lastTime = -1L
    /**
     * Set while an image-cleanup job runs so an overlapping job returns at once; cleared in
     * finally.
     */
    private var isDeleteImage = false;

    init {
        // The cutoff is computed here and again at the start of each cleanup, so a long-running
        // process keeps comparing against the day before the current one.
        lastDayTime = getLastDay()
        last2DayTime = get2Day()
    }

    //检测内存大小
    fun checkLocalAvailableMemory() {
        // Refreshed on the calling thread before the job is queued, so the job uses the cutoff as
        // of this call.
        lastDayTime = getLastDay()
        ThreadManager.getExecutorService().execute {
            try {
                SLogUtils.i("memory 开始检测 内存信息")
                val availableStorageMb = DeviceUtil.getAvailableStorageMb()
                // Cleanup only runs when getAvailableStorageMb reports less than 300; otherwise
                // the job only logs.
                if (availableStorageMb < 300) {
                    val rootFile = File(Constant.getLocalTmpDir())
                    if (rootFile.isDirectory && rootFile.exists()) {
                        // listFiles returns null on an I/O error, which the null check covers; an
                        // empty directory also skips the loop.
                        val files = rootFile.listFiles()
                        if (files != null && files.isNotEmpty()) {
                            var count = 0
                            SLogUtils.i("当前tmp文件数量 ===== " + files.size)
                            for (file in files) {
                                try {
                                    // lastModified is in milliseconds, so it is divided by 1000 to
                                    // compare with the cutoff in seconds.
                                    if (file.lastModified() / 1000 < lastDayTime) {
                                        count++
                                        file.delete()
                                    }
                                    // Per-run cap: with more than maxFileCount * 5 (50000) files
                                    // the job stops after 10000 counted deletions, otherwise after
                                    // 5000; for example, 60000 old files end the run at the
                                    // 10000th.
                                    if (files.size > maxFileCount * 5) {
                                        if (count >= maxFileCount) {
                                            return@execute
                                        }
                                    } else {
                                        if (count >= maxFileCount / 2) {
                                            return@execute
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else {
                        SLogUtils.e("memory 开始检测 " + rootFile.name + " 不存在,,,,,跳过删除检测")
                    }
                } else {
                    SLogUtils.i("memory 开始检测 设备可用内存充足,不需要进行删除文件处理!")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun checkLocalImageCache() {
        if (lastTime == -1L) {
            lastTime = Date().time
        }
        ThreadManager.getExecutorService().execute {
            if (isDeleteImage) {
                SLogUtils.i("checkMatchLogCache 当前正在删除图片....")
                return@execute;
            }
            try {
                // Set inside try so the finally block clears it even on the early return for too
                // few files.
                isDeleteImage = true
                val localTmpDir = File(Constant.getLocalTmpDir())
                if (localTmpDir.isDirectory && localTmpDir.exists()) {
                    val files = localTmpDir.listFiles()
                    if (files != null) {
                        var count = 0
                        SLogUtils.i("checkMatchLogCache 当前图片文件数量 ---> " + files.size)
                        // With fewer than maxFileCount (10000) files, nothing is deleted.
                        if (files.size < maxFileCount) {
                            SLogUtils.e("checkMatchLogCache 当前图片文件数量少于 $maxFileCount 张")
                            return@execute;
                        }
                        if (files.isNotEmpty()) {
                            val listImage: MutableList<File> = ArrayList()
                            for (file in files) {
                                listImage.add(file)
                            }
                            // More than 20000 files gives a cap of 8000, otherwise 4000; for
                            // example, 15000 files allows 4000.
                            val deleteCount = if (files.size > maxFileCount * 2) {
                                maxFileCount * 4 / 5
                            } else {
                                maxFileCount * 2 / 5
                            }
                            // The cutoff comes from getUploadFinishImage first, then
                            // getUnUploadImage, then the day cutoff from getLastDay; each is
                            // handled as a string of epoch seconds.
                            var createdAt = AppDatabase.getInstance().logMatchInfoDao.getUploadFinishImage(deleteCount)
                            if (createdAt == null) {
                                createdAt = AppDatabase.getInstance().logMatchInfoDao.getUnUploadImage(deleteCount)
                            }
                            if (createdAt == null) {
                                createdAt = getLastDay().toString()
                            }
                            SLogUtils.i("checkMatchLogCache ==== $createdAt")
                            // Seconds are scaled to milliseconds to match File.lastModified; a
                            // non-numeric string throws here and is caught below.
                            val maxTime = createdAt.toLong() * 1000
                            for (file in listImage) {
                                if (file.lastModified() < maxTime) {
                                    SLogUtils.e("当前删除图片路劲 === " + file.path)
                                    FileUtils.delete(file.path)
                                    count++
                                }
                                if (count > deleteCount) {
                                    SLogUtils.i("本次删除图片数量:  $deleteCount")
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                lastTime = Date().time
                isDeleteImage = false
            }
        }
    }

    fun checkMatchLogCache() {
        if (lastCheckLogTime == -1L) {
            lastCheckLogTime = Date().time
        }
        lastDayTime = getLastDay()
        ThreadManager.getExecutorService().execute {
            // The flag is checked on the executor thread, so only jobs that start while another is
            // running are skipped.
            if (isDeleteLog) {
                SLogUtils.i("checkMatchLogCache 正在删除日志....")
                return@execute
            }
            try {
                isDeleteLog = true
                // Counts rows against the day cutoff; nothing is deleted unless the count exceeds
                // maxLogCount.
                val count = AppDatabase.getInstance().logMatchInfoDao.getAllCountItem(lastDayTime.toString())
                SLogUtils.i("checkMatchLogCache 当前日志数量.... $count")
                if (count > maxLogCount) {
                    val time1 = Date().time
                    val time2 = Date().time
                    // More than 30000 rows gives a limit of 10000, otherwise 5000; for example,
                    // 12000 rows gives limitCount 5000.
                    val limitCount = if (count > maxLogCount * 3) {
                        maxLogCount
                    } else {
                        maxLogCount / 2
                    }
                    // The rows listed here only decide the offset passed to getDeleteMatchedLogId,
                    // which returns a single id; deleteMatchLogs then deletes by that id.
                    val deletableMd5s = AppDatabase.getInstance().logMatchInfoDao.getDeleteMatchLog(lastDayTime.toString(), limitCount)
                    val time3 = Date().time
                    val lastDeleteId: Int = if (!deletableMd5s.isNullOrEmpty()) {
                        SLogUtils.i("checkMatchLogCache 当前日志数量.... " + deletableMd5s.size)
                        var offset: Int
                        // With fewer rows than the limit, the offset is the last index (3000 rows
                        // gives 2999); a full list uses limitCount itself.
                        if (deletableMd5s.size < limitCount) {
                            offset = if (deletableMd5s.isEmpty()) {
                                0
                            } else {
                                deletableMd5s.size - 1
                            }
                        } else {
                            offset = limitCount
                        }
                        SLogUtils.i("获取当前 count  === $offset")
                        AppDatabase.getInstance().logMatchInfoDao.getDeleteMatchedLogId(lastDayTime.toString(), offset)
                    } else {
                        SLogUtils.i("checkMatchLogCache 暂时未发现可删除数据 切换成删除本地未上传日志")
                        // When nothing is listed, the id is looked up through getDeleteMatchLogId
                        // with limitCount instead.
                        AppDatabase.getInstance().logMatchInfoDao.getDeleteMatchLogId(lastDayTime.toString(), limitCount)
                    }

                    SLogUtils.i("需要删除 ID --- $lastDeleteId   删除的条目数量 == $limitCount")
                    val time4 = Date().time
                    // A failed delete is logged and swallowed, so the timing logs and the finally
                    // reset still run.
                    try {
                        AppDatabase.getInstance().logMatchInfoDao.deleteMatchLogs(lastDeleteId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        SLogUtils.e("checkMatchLogCache 删除日志出现异常..." + Log.getStackTraceString(e))
                    }
                    val time5 = Date().time
                    SLogUtils.i("checkMatchLogCache 删除日志的最终id  === $lastDeleteId   删除日志数量  ==  $limitCount")
                    // Each timing is the difference between Date().time readings, in milliseconds,
                    // taken between the marked steps.
                    SLogUtils.i("checkMatchLogCache 读取序列所需时间  === " + (time2 - time1))
                    SLogUtils.i("checkMatchLogCache 读取日志所需时间1 === " + (time3 - time2))
                    SLogUtils.i("checkMatchLogCache 读取日志所需时间2 === " + (time4 - time3))
                    SLogUtils.i("checkMatchLogCache 删除日志所需时间  === " + (time5 - time4))
                    SLogUtils.i("checkMatchLogCache 删除日志整体时间  === " + (time5 - time1))
                } else {
                    SLogUtils.i("checkMatchLogCache 日志数量小于 " + maxLogCount + ",暂时不删除")
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                SLogUtils.e("checkMatchLogCache 异常 " + Log.getStackTraceString(e))
            } finally {
                isDeleteLog = false;
                lastCheckLogTime = Date().time
            }
        }
    }

    /**
     * Writes a user's choice back to the stored row on the calling thread, unlike the other
     * writers here, which queue onto the executor. Type 0 updates the wide field set including
     * yoyoCode; type 9 updates a smaller set that includes predict_all and output; any other type
     * does nothing.
     */
    fun updateLogMatchInfo(logMatchInfo: LogMatchInfo, yoyoCode: String, type: Int = 0) {
        when (type) {
            0 -> {
                // A null predict_index becomes -1; a non-numeric string makes toInt throw
                // NumberFormatException to the caller.
                AppDatabase.getInstance().logMatchInfoDao.updateLogMatchInfo(
                    yoyoCode,
                    logMatchInfo.sku_code,
                    logMatchInfo.selected_at,
                    logMatchInfo.choose_result_type,
                    (logMatchInfo.predict_index ?: "-1").toInt(),
                    logMatchInfo.sku_name,
                    logMatchInfo.price,
                    logMatchInfo.price_unit,
                    logMatchInfo.sale_price,
                    logMatchInfo.amount,
                    logMatchInfo.sale_weight,
                    logMatchInfo.bar_code,
                    logMatchInfo.scale_no,
                    logMatchInfo.his_operations,
                    logMatchInfo.updated_at,
                    logMatchInfo.image_md5,
                )
            }

            9 -> {
                SLogUtils.e("学习模式 md5===${logMatchInfo.image_md5}====type====+${logMatchInfo.choose_result_type}")
                AppDatabase.getInstance().logMatchInfoDao.updateLogMatchInfo(
                    logMatchInfo.sku_code,
                    logMatchInfo.predict_all,
                    logMatchInfo.output,
                    logMatchInfo.selected_at,
                    logMatchInfo.choose_result_type,
                    logMatchInfo.sku_name,
                    logMatchInfo.updated_at,
                    logMatchInfo.image_md5
                )
            }
        }
    }

    /**
     * Records an image upload outcome on the executor: is_upload of 1 stores the uploaded
     * filename, and any other value goes to uploadImageErrorLog with the md5 passed through
     * getOrEmpty. Exceptions are printed and not rethrown.
     */
    fun updateImageLog(info: LogMatchInfo) {
        ThreadManager.getExecutorService().execute {
            try {
                SLogUtils.i("is_upload --> ${info.is_upload} filename --> ${info.filename}  image_md5 --> ${info.image_md5}")
                if (info.is_upload == 1) {
                    AppDatabase.getInstance().logMatchInfoDao.uploadImgLogMatchinfo(
                        info.is_upload,
                        info.filename,
                        info.image_md5
                    )
                } else {
                    AppDatabase.getInstance().logMatchInfoDao.uploadImageErrorLog(
                        info.is_upload,
                        info.image_md5.getOrEmpty()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Runs the database read and JSON build on the calling thread; only the sync update moves to
     * the executor. Each path ends with UploadLogManager.uploadFinish(true), either directly or
     * through updateSyncStatus.
     */
    fun getMatchLogInfoList() {
        try {
            val list = AppDatabase.getInstance().logMatchInfoDao.getLogInfo()
            if (!list.isNullOrEmpty()) {
                val logList: MutableList<MatchLogInfo> = ArrayList()
                val rowIds: MutableList<Int> = ArrayList()
                val shopCode: String? = getMainScaleInfo().shop_code
                // A shop code that fails checkMainInfo aborts before anything is uploaded or
                // marked synced.
                if (!shopCode.orEmpty().checkMainInfo()) {
                    SLogUtils.e("店铺信息数据异常 *** shopCode --> $shopCode")
                    UploadLogManager.uploadFinish(true)
                    return
                }
                for (info in list) {
                    try {
                        // The id is recorded before the md5 check, so rows without image_md5 are
                        // still marked synced even though they are never uploaded.
                        rowIds.add(info.id)
                        if (info.image_md5.isNullOrEmpty()) {
                            continue
                        }
                        info.shop_code = shopCode
                        // An exception while building one MatchLogInfo skips only that row; its id
                        // is already in rowIds.
                        val matchLogInfo = MatchLogInfo().setData(info)
                        logList.add(matchLogInfo)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // When every row lacked image_md5, nothing is uploaded, but the collected ids are
                // still marked synced.
                if (logList.isEmpty()) {
                    updateSyncStatus(rowIds)
                    return
                }
                val jsonArray = GsonUtils.getGson().toJson(logList)
                // On success the ids are marked synced; on failure the error is logged and the
                // rows keep their is_sync value.
                uploadMatchLog(jsonArray, {
                    updateSyncStatus(rowIds)
                }, {
                    logE(it)
                    UploadLogManager.uploadFinish(true)
                })
            } else {
                UploadLogManager.uploadFinish(true)
            }
        } catch (e: Exception) {
            logE(e.message)
            e.printStackTrace()
            UploadLogManager.uploadFinish(true)
        }

    }

    /**
     * Marks the given ids as synced in one transaction on Room's writable database.
     */
    private fun updateSyncStatus(rowIds: List<Int>) {
        ThreadManager.getExecutorService().execute {
            try {
                val openHelper = AppDatabase.getInstance().openHelper
                val db = openHelper.writableDatabase
                val failedIds = ArrayList<Int>()
                try {
                    db.beginTransaction()
                    for (item in rowIds) {
                        // Per-row exceptions are caught inside the transaction, so
                        // setTransactionSuccessful still runs and the other rows commit.
                        try {
                            db.execSQL("update LogMatchInfo set is_sync = 1 where id ='$item'")
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            failedIds.add(item)
                        }
                    }
                    db.setTransactionSuccessful()
                } finally {
                    // endTransaction in finally always closes the transaction; if
                    // setTransactionSuccessful was not reached, the updates roll back.
                    db.endTransaction()
                }
                // If any single update failed, every id in rowIds is retried outside a
                // transaction, not just the failed ones. The first exception stops the rest of the
                // retry loop.
                if (failedIds.size > 0) {
                    try {
                        for (item in rowIds) {
                            db.execSQL("update LogMatchInfo set is_sync = 1 where id ='$item'")
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                UploadLogManager.uploadFinish(true)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                UploadLogManager.uploadFinish(true)
            }
        }
    }

    /**
     * Returns a cutoff in epoch seconds: whole days since the epoch, minus one, times 86400, minus
     * 8 * 3600. For a current time of 200,000,000 ms, that is 200,000,000 / 86,400,000 = 2, then
     * (2 - 1) * 86400 = 86400, minus 28800, giving 57600.
     */
    private fun getLastDay(): Long {
        return ((Date().time / (24 * 60 * 60 * 1000)) - 1) * 24 * 3600 - 8 * 3600
    }

    /**
     * Same arithmetic as getLastDay but two days back; with 200,000,000 ms it gives 0 * 86400 -
     * 28800 = -28800.
     */
    private fun get2Day() = ((Date().time / (24 * 60 * 60 * 1000)) - 2) * 24 * 3600 - 8 * 3600

}
