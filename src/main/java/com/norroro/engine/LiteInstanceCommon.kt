/*
 * Wraps a native recognition engine behind one shared handle. createLiteEngine sets parameters and
 * initializes the engine once, storing the handle in mHandle, and releaseLiteEngine tears it down
 * and sets it back to 0. runInferenceCommon needs a live handle. It runs recognition on a crop
 * region with a JPEG-format mat and retries up to three more times, sleeping 64 ms between tries,
 * while the engine returns -1 or 8. Calls where every attempt failed are counted across calls, and
 * the third such call posts a camera-restart event and a toast.
 */
package com.norroro.engine

import android.os.SystemClock
import android.util.Log
import com.norroro.engine.combean.RecogFeatBean
import com.norroro.engine.combean.RecogImageBean
import com.norroro.engine.combean.RecogInitParamBean
import com.norroro.engine.combean.RecogMatBean
import com.norroro.engine.combean.RecogOutputBean
import com.norroro.engine.combean.RecogRegionCropBean
import com.norroro.engine.combean.RecogYcAttriBean
import com.norroro.engine.combean.YYVersionBean
import com.norroro.engine.enums.RecogFeatureModeType
import com.norroro.engine.enums.RecogImageType
import com.norroro.engine.enums.RecogPlatformType
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyodata.event.ErrorEvent
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.event.EventMessage.EventMessageType

class LiteInstanceCommon private constructor() {

    companion object {
        /**
         * Engine handle shared by every call on the singleton. createLiteEngine, releaseLiteEngine
         * and runInferenceCommon treat any value <= 0 as not initialized.
         */
        var mHandle: Long = 0

        /**
         * @describe LiteInstanceCommon 的单例
         * @return LiteInstanceCommon
         */
        @JvmStatic
        val instance: LiteInstanceCommon = LiteInstanceCommon()

        /**
         * Always passes the current mHandle. The engine fills output, ycAttri and feat in place,
         * and the caller treats a returned 0 as success.
         */
        private fun recognitionProcess(
            mat: RecogMatBean,
            cropBean: RecogRegionCropBean,
            output: RecogOutputBean,
            ycAttri: Array<RecogYcAttriBean?>,
            feat: Array<RecogFeatBean?>
        ): Int {
            return LiteEngineCommon.recogProcess(mHandle, mat, cropBean, output, ycAttri, feat)
        }
    }

    /**
     * Sleep in milliseconds between attempts. A run that exhausts its retries blocks the calling
     * thread for 3 × 64 = 192 ms plus four engine calls.
     */
    private val delayTime: Long = 64
    /**
     * Number of consecutive runInferenceCommon calls in which all four attempts returned -1 or 8.
     * A success clears it, and so does posting the restart event.
     */
    private var count: Int = 0


    //初始化
    fun createLiteEngine(code: String): Int {
        // Initialization only happens without a handle, so calling again while initialized returns
        // 0 and leaves the engine untouched.
        if (mHandle <= 0) {
            SLogUtils.i("code====:$code")

            // This status is only logged, and initialization goes ahead whatever it is.
            var status = LiteEngineCommon.recogSetParam(1, 1)
            SLogUtils.i("生鲜status:$status")

            // 初始化引擎
            val handle = LiteEngineCommon.recogEngineInit(
                RecogInitParamBean(
                    code,
                    RecogFeatureModeType.GENERAL,
                    RecogPlatformType.CPU
                )
            )
            SLogUtils.i("生鲜Handle:$handle")

            // On failure mHandle is left unchanged, so a later call will try to initialize again.
            if (handle <= 0) {
                postEvent(ErrorEvent("核心数据验证失败，请联系示例科技"))
                SLogUtils.e("handle为null，核心数据验证失败，请联系示例科技 ；机器码：$code")
                return Int.invalid()
            } else {
                // The version result is discarded here, so the engine is only queried.
                mHandle = handle.toLong()
                // 查询引擎版本
                getYYVersion()
            }
        }
        // Returns 0 both after a fresh initialization and when the engine was already running.
        return 0
    }

    //反初始化
    fun releaseLiteEngine() {
        // Releasing without a handle does nothing, so repeated calls are harmless.
        if (mHandle <= 0) {
            return
        }
        SLogUtils.i("反初始化识别So")
        LiteEngineCommon.recogEngineUninit(mHandle)
        // Resetting to 0 lets createLiteEngine initialize a new engine.
        mHandle = 0
    }


    /**
     * Does not use mHandle. The bean filled by the engine is returned only when the status is 0,
     * otherwise null.
     */
    fun getYYVersion():YYVersionBean? {
        val version = YYVersionBean()
        val status = LiteEngineCommon.recogVersion(version)
        if (status == 0) {
            return version
        }
        return null
    }


    /**
     * Uses mHandle without checking it. Returns the filled bean only on status 0, otherwise null.
     */
    fun getRecogImage(recogID: Long): RecogImageBean? {
        val recogImage = RecogImageBean()
        val status = LiteEngineCommon.recogGetImage(mHandle, recogID, recogImage)
        if (status == 0) {
            return recogImage
        }
        return null
    }

    //公共识别方法
    fun runInferenceCommon(
        cropBean: RecogRegionCropBean
    ): RecogOutputBean? {
        // Any exception from the engine calls is logged with its stack trace, and the method then
        // returns null.
        try {
            if (mHandle <= 0) {
                return null
            }
            // Output and the two 1280-slot arrays are allocated once and reused by every attempt
            // of this call, with the engine writing into them.
            val output = RecogOutputBean()
            val ycAttri = arrayOfNulls<RecogYcAttriBean>(1280)
            val feat = arrayOfNulls<RecogFeatBean>(1280)

            //第一次调用
            val mat = RecogMatBean()
            //图像类型，这里传 FMT_JPEG
            mat.setFormat(RecogImageType.FMT_JPEG.type)
            var status = recognitionProcess(mat, cropBean, output, ycAttri, feat)
            SLogUtils.e("runInferenceCommon status:$status")
            // 0 returns the output and -1 or 8 start a retry. Any other status matches no branch
            // and falls through to return null without retrying.
            when (status) {
                0 -> {
                    // Attaches the filled arrays to the output. Slots the engine left empty stay
                    // null.
                    output.vecFeat = feat
                    output.vecYcAttri = ycAttri
                    val vecFeat = output.vecFeat?:emptyArray()
                    val vecYcAttri = output.vecYcAttri?:emptyArray()
                    // Both sizes are always 1280 here because the arrays have a fixed size.
                    SLogUtils.e("runInferenceCommon ycAttri:${vecFeat.size} feat:${vecYcAttri.size}" )
                    // A success ends the run of failed calls.
                    count = 0
                    return output
                }
                -1, 8 -> {// -1、8 表示图片有问题，休眠后重新调用
                    // Each retry waits, then builds a new mat but keeps the same crop and output.
                    SystemClock.sleep(delayTime)

                    // 第二次调用
                    val mat = RecogMatBean()
                    //图像类型，这里传 FMT_JPEG
                    mat.setFormat(RecogImageType.FMT_JPEG.type)
                    status = recognitionProcess(mat, cropBean, output, ycAttri, feat)
                    SLogUtils.e("图片损坏，重新调用：第一次重试  status == $status 休眠 == $delayTime")

                    when (status) {
                        0 -> {
                            output.vecFeat = feat
                            output.vecYcAttri = ycAttri
                            count = 0
                            return output
                        }
                        -1, 8 -> {
                            SystemClock.sleep(delayTime)

                            // 第三次调用
                            val mat = RecogMatBean()
                            //图像类型，这里传 FMT_JPEG
                            mat.setFormat(RecogImageType.FMT_JPEG.type)
                            status = recognitionProcess(mat, cropBean, output, ycAttri, feat)
                            SLogUtils.e("图片损坏，重新调用：第二次重试  status == $status 休眠 == $delayTime")

                            when (status) {
                                0 -> {
                                    output.vecFeat = feat
                                    output.vecYcAttri = ycAttri
                                    count = 0
                                    return output
                                }
                                -1, 8 -> {
                                    SystemClock.sleep(delayTime)

                                    // 第四次调用
                                    val mat = RecogMatBean()
                                    //图像类型，这里传 FMT_JPEG
                                    mat.setFormat(RecogImageType.FMT_JPEG.type)
                                    status =
                                        recognitionProcess(mat, cropBean, output, ycAttri, feat)
                                    SLogUtils.e("图片损坏，重新调用：第三次重试  status == $status 休眠 == $delayTime")

                                    when (status) {
                                        0 -> {
                                            output.vecFeat = feat
                                            output.vecYcAttri = ycAttri
                                            count = 0
                                            return output
                                        }
                                        -1, 8 -> {
                                            // Counts this call as fully failed. For example, three
                                            // calls in a row that each fail all four attempts move
                                            // count to 1, 2 and 3, and the third call triggers the
                                            // restart.
                                            count++
                                            SLogUtils.i("重试次数:$count")
                                            if (count > 2) {
                                                val message = EventMessage()
                                                // The event type carries the enum ordinal, not the
                                                // enum itself.
                                                message.type =
                                                    EventMessageType.EM_RESTART_CAMERA.ordinal
                                                postEvent(message)
                                                SLogUtils.e("识别重试超过3次失败，发送重启相机事件")
                                                // shortToast posts to the main thread, so this
                                                // thread goes on to the reset.
                                                "相机异常,正在重连,请稍等".shortToast()
                                                // After the restart event, three more fully failed
                                                // calls are needed before the next one.
                                                count = 0
                                            }
                                        }
                                        else -> {
                                            // Any other status on the last attempt is only logged,
                                            // and the call returns null.
                                            SLogUtils.i("recogProcessV2:$status 休眠 == $delayTime")
                                        }
                                    }
                                }
                                else -> {
                                    SLogUtils.i("recogProcessV2:$status")
                                }
                            }
                        }
                        else -> {
                            SLogUtils.i("recogProcessV2:$status")
                        }
                    }

                }
            }
        } catch (e: java.lang.Exception) {
            val msg = Log.getStackTraceString(e)
            SLogUtils.e(msg)
        }
        // Reached when there is no handle, when the final status is not 0, or after an exception.
        return null
    }
}
