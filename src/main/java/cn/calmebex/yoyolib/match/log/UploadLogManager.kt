/*
 * Paces image and match log uploads from a periodic check, using shared flags and time stamps.
 * While isUploadLog is set no new batch starts, and none starts soon after recent printing.
 * intervalUploadLocalImageLog waits 60 s after its first call and then runs at most once per 15 s.
 * Each run checks the token, shop code and token age, then on a worker thread loads up to 15
 * records needing image upload into UploadLimitManager, or starts match log upload when there are
 * none. UploadLimitManager reports back through canUploadNextOne, updateUploadStatus and
 * uploadImageFinish.
 */
package cn.calmebex.yoyolib.match.log

import cn.calmebex.yoyolib.data.db.AppDatabase
import cn.calmebex.yoyolib.utils.getMainScaleShopCode
import cn.calmebex.yoyolib.utils.loadQiNiuConfig

import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig

import java.util.Date

object UploadLogManager {

    private var isUploadLog = false
    private var isLogin = false
    /**
     * printTime is the last print or status stamp in ms; the interval check and canUploadNextOne
     * both measure their gaps from it.
     */
    private var printTime: Long = 0
    private var firstTime = -1L
    private var isFirst = false

    /**
     * 上传图片成功后继续上传
     */
    fun uploadImageFinish() {
        ThreadManager.getExecutorService().execute {
            uploadMatchLogs()
        }
    }

    private fun uploadMatchLogs() {
        val mainShopCode = getMainScaleShopCode()
        if (mainShopCode.isEmpty()) {
            //主秤为空
            SLogUtils.e("主秤 shopCode为null .... 可能未激活")
            // Passing true clears isUploadLog, so a later interval pass may start a new batch.
            uploadFinish(true)
            return
        }
        Thread.sleep(500)
        SLogUtils.i("开始批量上传日志!!!")
        AiMatchLog.getMatchLogInfoList()//获取所有需要打印的数据
    }

    fun uploadFinish(isUpload: Boolean) {
        isUploadLog = !isUpload
        doPrintTime()
    }

    fun doPrintTime() {
        printTime = Date().time
    }

    //   对比上一次打印时间   图片上传使用
    fun canUploadNextOne(): Boolean {
        SharedRecordUtil.getInstance().isDBavaiable
        // For example, a stamp 4 s old lets the next image go, while a stamp 12 s old stops it
        // when the database flag is set.
        val printTimeExpired = Date().time - printTime > 10000
        return !SharedRecordUtil.getInstance().isDBavaiable || !printTimeExpired
    }

    //切换打印后  更新最近一次打印时间
    fun updateUploadStatus(isUploadLog: Boolean) {
        this.isUploadLog = isUploadLog
        // Stamping here also makes the interval check wait 15 s before its next pass.
        this.printTime = Date().time
        SLogUtils.i(" 正在上传日志或者图片 .... $isUploadLog")
    }

    fun intervalUploadLocalImageLog() {
        if (firstTime == -1L) {
            firstTime = Date().time
            return
        }
        val dTime = Date().time - firstTime
        if (dTime < 60 * 1000) {//开机后等待60s
            SLogUtils.i(" 打开app等待60s .... ")
            if (!isFirst && ScBaseConfig.isActivateStatusAi && Constant.getConfigToken().isEmpty()) {//Qiniu token缺失
                isFirst = true
                loadQiNiuConfig()
            }
            return
        }
        // After the start-up wait, a missing token is loaded again on each pass below.
        isLogin = true
        if (Date().time - printTime < 1000 * 15) {
            SLogUtils.e("正在识别或者打印等待15s .... ")
            return
        }
        printTime = Date().time
        if (isUploadLog) {//正在上传日志或者图片
            SLogUtils.e(" 正在上传日志或者图片 .... ")
            return
        }

        if (Constant.getConfigToken().isEmpty()) {//Qiniu token缺失
            SLogUtils.e(" Qiniu token缺失 .... ")
            if (isLogin && ScBaseConfig.isActivateStatusAi) {
                SLogUtils.e(" Qiniu token缺失 .... 加载QiNiu token ")
                loadQiNiuConfig()
            }
            return
        }
        if (ScBaseConfig.shopCode.isEmpty()) {
            SLogUtils.e(" shopCode为null .... 可能未激活")
            return
        }
        if (tokenTimeOut()) {
            SLogUtils.e("检测到 Qiniu token缺失 .... 重新加载QiNiu token ")
            loadQiNiuConfig()
            return
        }
        ThreadManager.getExecutorService().execute {
            // This is checked again on the worker because another pass may have set it after the
            // check above.
            if (isUploadLog) {
                SLogUtils.i(" 正在上传日志或者图片 .... ")
                return@execute
            }
            isUploadLog = true
            try {
                val list = AppDatabase.getInstance().logMatchInfoDao.getNeedUploadImageInfo(15)
                if (list.isNullOrEmpty()) {
                    SLogUtils.i("暂时没有数据需要上传!!!")
                    //没有图片上传则开始上传日志
                    uploadMatchLogs()
                } else {
                    //重新上传图片
                    UploadLimitManager.instance.setUploadImageList(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Clearing the flag lets a later pass retry after a failed query.
                isUploadLog = false
            }
        }

    }

    private fun tokenTimeOut(): Boolean {
        val dTime = Date().time - SharedRecordUtil.getInstance().getDbLong("mQiNiuTimeStamp", 0L)
        // 29 min is 1,740,000 ms; a missing stamp reads as 0, so the token then counts as expired.
        return dTime > 1000 * 60 * 29
    }

}
