/*
 * Probes the local Room database on a background thread by reading from onlineStateDao. If that
 * throws, it sets databaseError, deletes the db folder and shows a toast on the main thread.
 */
package cn.calmebex.yoyolib.utils

import android.os.Handler
import android.os.Looper
import cn.calmebex.yoyolib.data.db.AppDatabase
import com.blankj.utilcode.util.FileUtils
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.utils.ScBaseConfig
import java.io.File

object DaoUtils {

    fun checkRoomVersion() {
        ThreadManager.executorService.execute {
            val folder = File(Constant.path + File.separator + "db")
            SLogUtils.i("file ---> ${File(folder, "scaleOnline.db").absoluteFile}")
            try {
                if (folder.exists() && folder.isDirectory) {
                    val f = File(folder, "scaleOnline.db")
                    SLogUtils.i("file ---> ${f.isFile}  -->${f.canRead()}  length -->${f.length()}")
                    // The probe runs only for a readable file longer than 4 bytes. A missing or
                    // shorter file is skipped without flagging an error.
                    if (f.canRead() && f.isFile && f.length() > 4) {
                        val onlineDatabase = AppDatabase.getInstance().onlineStateDao.oneItem ?: emptyList()
                        SLogUtils.i("onlineDatabase  count --> ${onlineDatabase.size}")
                    }
                }
            } catch (error: Exception) {
                // Any exception raised in the probe is treated as a database error, and the whole
                // db folder is deleted, not just scaleOnline.db.
                error.printStackTrace()
                ScBaseConfig.databaseError = true
                if (folder.exists())
                    FileUtils.delete(folder)
                // Toasts must be shown on the main thread, so the message is posted there from the
                // executor.
                Handler(Looper.getMainLooper()).post {
                    "检测到数据异常,请稍后重新传称!!!".shortToast()
                }
            }
        }
        // Logs as soon as the task is queued, before the check has finished.
        SLogUtils.i("version --> checkRoomVersion")
    }


}
