/*
 * Serves the binder interface by forwarding each call to a process-wide helper: camera calls go to
 * UvcCameraUtils, recognition to LiteInstanceCommon, SKU mapping rules to JniUtil, and camera
 * selection to SharedRecordUtilV2 storage. Large item lists arrive in batches that collect in a
 * shared list until the announced total is reached, then go to JniUtil in one call. Inference
 * needs a running camera; otherwise it requests a camera restart through an event and returns
 * null.
 */
package cn.calmebex.yoyolib.core.aidl

import cn.calmebex.scalesingle.jni.JniUtil
import cn.calmebex.scalesingle.jni.UvcCameraUtils

import com.norroro.engine.LiteInstanceCommon
import com.norroro.engine.combean.RecogImageBean
import com.norroro.engine.combean.RecogOutputBean
import com.norroro.engine.combean.RecogRegionCropBean
import com.norroro.engine.rulebean.MapSkuOutBean
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.sp.SharedRecordUtilV2

class YoYoAidlImpl : IYoYoAidlInterface.Stub() {

    /**
     * dataList lives in the companion, so every instance of this stub shares it. Both initMapRule
     * and skuSyncMapRule fill it, so one batch sequence must finish before the other method
     * starts.
     */
    companion object {
        //分批接收的数据,处理完成后清空
        private val dataList = mutableListOf<YoYoItemInfo>()
    }

    /**
     * Returns null while the camera is not running, as shotUvc itself also does.
     */
    override fun cameraGetPictures(): ByteArray? {
        return if (UvcCameraUtils.cameraRunStatus()) {
            UvcCameraUtils.shotUvc()
        } else {
            null
        }
    }

    override fun cameraInfo(): String {
        return UvcCameraUtils.cameraInfo()
    }

    override fun cameraVersion(): String {
        return UvcCameraUtils.version()
    }

    override fun unInitRecognition() {
        LiteInstanceCommon.instance.releaseLiteEngine()
    }

    override fun initRecognition(code: String): Int {
        return LiteInstanceCommon.instance.createLiteEngine(code)
    }

    override fun nativeGetVersion(): String {
        return LiteInstanceCommon.instance.getYYVersion()?.toString() ?: String.empty()
    }

    /**
     * !! turns a missing image for that ID into a NullPointerException in this call.
     */
    override fun recognitionJpegData(recognitionID: Long): RecogImageBean {
        return LiteInstanceCommon.instance.getRecogImage(recognitionID)!!
    }

    override fun runInferenceCommon(x1: Int, y1: Int,
                                    x2: Int, y2: Int,
                                    x3: Int, y3: Int,
                                    x4: Int, y4: Int): RecogOutputBean? {
        // With the camera stopped, no inference runs: an EM_RESTART_CAMERA event is posted, the
        // user sees a toast and the caller gets null.
        return if (UvcCameraUtils.cameraRunStatus()) {
            val cropBean = RecogRegionCropBean(x1, y1, x2, y2, x3, y3, x4, y4)
            LiteInstanceCommon.instance.runInferenceCommon(cropBean)
        } else {
            //发送事件进行相机初始化工作
            val message = EventMessage()
            message.type = EventMessage.EventMessageType.EM_RESTART_CAMERA.ordinal
            postEvent(message)
            logE("发送重启相机")
            // shortToast posts to the main thread, so the binder thread returns at once.
            "相机异常,正在重连,请稍等".shortToast()
            null
        }
    }

    /**
     * Appends each batch and acts once the collected count reaches totalSize; for example, a total
     * of 250 sent as 100, 100 and 50 triggers on the third call. A copy goes to JniUtil and the
     * list is cleared for the next transfer. A totalSize of 0 with an empty batch only logs an
     * error.
     */
    override fun initMapRule(totalSize: Int, data: List<YoYoItemInfo>) {
        dataList.addAll(data)
        logI("数据处理中,总数据:${totalSize}==== 当前数据:${dataList.size}")
        if (dataList.size >= totalSize) {
            logI("数据处理完成,开始初始化")
            val infoList = ArrayList(dataList)
            if (infoList.isNotEmpty()) {
                JniUtil.getInstance().init(infoList)
            } else {
                logE("无传秤数据")
            }
            dataList.clear()
        }
    }

    override fun unInitMapRule() {
        JniUtil.getInstance().unInit()
    }

    /**
     * Uses the same batching as initMapRule but hands the collected list to updateMapSkuSync.
     */
    override fun skuSyncMapRule(totalSize: Int, data: List<YoYoItemInfo>) {
        dataList.addAll(data)
        logI("数据处理中,总数据:${totalSize}==== 当前数据:${dataList.size}")
        if (dataList.size >= totalSize) {
            logI("数据处理完成,开始初始化")
            val infoList = ArrayList(dataList)
            if (infoList.isNotEmpty()) {
                JniUtil.getInstance().updateMapSkuSync(infoList)
            } else {
                logE("无传秤数据")
            }
            dataList.clear()
        }
    }

    override fun getSkuOutputMapRule(output: RecogOutputBean): MapSkuOutBean {
        // !! turns a null result into a NullPointerException.
        return JniUtil.getInstance().skuOutput(output)!!
    }

    override fun updateMapSkuMark(recogID: Long, userSkuCode: String, learnMode: Int): Int {
        return JniUtil.getInstance().updateMapSkuMark(recogID, userSkuCode, learnMode)
    }

    override fun setMapDataManager(mode: Int): Int {
        logI("setMapDataManager 保存数据")
        return JniUtil.getInstance().setMapDataManager(mode)
    }

    override fun versionMapRule(): String {
        return JniUtil.getInstance().getVersion()
    }

    override fun updateSkuStatusMapRule(list: List<YoYoItemInfo>, tag: Int): Int {
        return JniUtil.getInstance().updateSkuStatus(list, tag)
    }

    override fun getSkuStatusMapRule() {
        JniUtil.getInstance().getSkuStatus()
    }

    override fun correctionLearnData(output: RecogOutputBean, list: List<YoYoItemInfo>): Int {
        return JniUtil.getInstance().correctionLearnData(output, list)
    }

    override fun delLearnData(info: YoYoItemInfo): Int {
        return JniUtil.getInstance().deleteSkuLearningData(info)
    }

    override fun matchLearningReal(isOpen: Boolean): Int {
        return JniUtil.getInstance().matchLearningReal(isOpen)
    }

    //返回当前进程id
    override fun subProcessId(): Int {
        return android.os.Process.myPid()
    }

    override fun getUsbCameraList(): String {
        // Returns the stored device-name list, or an empty string if nothing was saved.
        return SharedRecordUtilV2.getInstance().getDbInfo("usbDeviceNameList", "")
    }

    override fun setUsbCamera(deviceName: String) {
        // Only stores the name under "cameraHandler"; no camera is reopened here.
        SharedRecordUtilV2.getInstance().saveDbInfo("cameraHandler", deviceName)
    }
}
