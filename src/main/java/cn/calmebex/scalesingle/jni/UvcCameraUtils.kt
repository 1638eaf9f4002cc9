/*
 * Drives a native UVC camera through CameraUtils and keeps one process-wide camera state.
 * initUvcCamera, or initOldUvcCamera with a USB file descriptor, picks a device, starts native
 * capture and records the outcome in runStatus. shotUvc, cameraInfo and stopUvcCamera then touch
 * the native camera only while runStatus is true. A failed start sends the native status code to
 * dealWithInitStatus, which starts a repeating toast that stops itself once a later start
 * succeeds.
 */
package cn.calmebex.scalesingle.jni

import android.hardware.usb.UsbDevice

import cn.calmebex.yoyolib.camera.USBMonitor

import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.RxTimer
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyodata.sp.SharedRecordUtil
import kotlin.math.max
import kotlin.math.min

object UvcCameraUtils {

    /**
     * True only between a start that returned UVC_SUCCESS and stopUvcCamera; it gates every native
     * capture call and also ends the repeating tip.
     */
    private var runStatus = false

    private const val UVC_SUCCESS = 0 //初始化成功
    private const val UVC_ERROR_IO = -1 //输入输出错误
    private const val UVC_ERROR_INVALID_PARAM = -2 //无效参数异常
    private const val UVC_ERROR_ACCESS = -3 //访问冲突异常
    private const val UVC_ERROR_NO_DEVICE = -4 //没有这样的设备
    private const val UVC_ERROR_NOT_FOUND = -5 //实体找不到
    private const val UVC_ERROR_BUSY = -6  //资源繁忙
    private const val UVC_ERROR_TIMEOUT = -7 //操作超时
    private const val UVC_ERROR_OVERFLOW = -8 //溢出
    private const val UVC_ERROR_PIPE = -9 //管道错误
    private const val UVC_ERROR_INTERRUPTED = -10 //系统调用被中断
    private const val UVC_ERROR_NO_MEM = -11 //内存不足
    private const val UVC_ERROR_NOT_SUPPORTED = -12 //不支持操作
    private const val UVC_ERROR_INVALID_DEVICE = -50 //无效的设备
    private const val UVC_ERROR_INVALID_MODE = -51 //无效模式
    private const val UVC_ERROR_CALLBACK_EXISTS = -52 //回调已经存在,在启动另一个前设置NULL
    private const val UVC_ERROR_OTHER = -99

    /**
     * Repeats the failure tip; showTips cancels it before each reuse, so only one message loops at
     * a time.
     */
    private val rxTimerTips = RxTimer()
    private val loadCameraTimer = RxTimer()

    private var count = 0
    /**
     * Camera count reported by native code at the last initUvcCamera call.
     */
    private var cameraNumber = 0
    /**
     * Label placed before the stream info in cameraInfo; it comes from the USB product name, the
     * caller's usbName or text parsed from the native camera name.
     */
    private var cameraName = ""
    private var usbDeviceName = ""

    /**
     * Opens the device through USBMonitor and hands its file descriptor to native code. Unlike
     * initUvcCamera, it loads no stream mode and selects no bus or address.
     */
    fun initOldUvcCamera(usbMonitor: USBMonitor, usbDevice: UsbDevice) {
        val usbCtrlBlock = usbMonitor.openDevice(usbDevice)
        //初始化底层硬件资源
        val initStatus = CameraUtils.RunUvcFd(usbCtrlBlock.getFileDescriptor())
        // Falls back to a generic label when the device reports no product name.
        cameraName = usbDevice.productName ?: "Usb Camera"
        runStatus = initStatus == UVC_SUCCESS
        dealWithInitStatus(initStatus)
    }

    /**
     * Returns UVC_ERROR_NO_DEVICE without touching runStatus when native code reports no cameras.
     * Otherwise it applies the stored stream mode and, when both parse, the chosen bus and
     * address, then returns the native start status.
     */
    fun initUvcCamera(deviceName: String = "", usbName: String = ""): Int {
        usbDeviceName = deviceName
        cameraNumber = CameraUtils.GetUvcNumber()
        SLogUtils.e("UvcNum 相机数量 === $cameraNumber")
        SLogUtils.e("UvcVersion 版本号 === ${CameraUtils.Version()}")
        if (cameraNumber <= 0) {
            SLogUtils.e("不存在摄像头")
            return UVC_ERROR_NO_DEVICE
        }
        //获取模式
        initCameraMode()
        // -1 marks a value that could not be parsed; SetUvcDevice is called only when both bus and
        // address differ from it.
        var javaBus: Short = -1
        var javaAddr: Short = -1
        if (deviceName.isEmpty()) {
            //未指定,打开默认摄像头
            SLogUtils.e("uvc 打开默认相机")
            val index = min(0, cameraNumber - 1)
            SLogUtils.e("index == $index ")
            val uvcName = CameraUtils.GetUvcName(index) ?: ""
            SLogUtils.e("UvcName  === $uvcName")
            //包含bus 和 addr 则取bus addr
            val nameList = uvcName.split(" ")
            // Only names with more than three space-separated parts are parsed. For example, "1/5
            // a b c" gives startIndex 5 and endIndex 7, so cameraName becomes " b " with both
            // spaces kept.
            if (nameList.size > 3) {
                try {
                    val startIndex = uvcName.indexOf(" ", uvcName.indexOf(" ") + 1)
                    val endIndex = uvcName.lastIndexOf(" ")
                    cameraName = uvcName.substring(startIndex, endIndex + 1)
                } catch (e: Exception) {
                    //Usb 2.0 Camera92090907-01 Usb Camera Cam_03/001
                    cameraName = nameList[2]
                    e.printStackTrace()
                }
                // The first token is read as bus/address, so "1/5" yields bus 1 and address 5; a
                // failed parse leaves -1 in whichever value was not yet set.
                val deviceParams = nameList[0].split("/")
                SLogUtils.e("deviceParams === $deviceParams")
                try {
                    if (deviceParams.size > 1) {
                        javaBus = deviceParams[0].toShort()
                        javaAddr = deviceParams[1].toShort()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            //指定打开UI相机
            SLogUtils.e("uvc 打开指定相机")
            cameraName = if (usbName.isEmpty()) {
                "Usb Camera"
            } else {
                usbName
            }
            // The last two path segments are the bus and address, so "/dev/bus/usb/001/005" gives
            // bus 1 and address 5; paths with fewer than three segments keep both at -1.
            val deviceParams = deviceName.split("/")
            if (deviceParams.size > 2) {
                try {
                    //deviceParams[deviceParams.size - 3] 预留
                    javaBus = deviceParams[deviceParams.size - 2].toShort()
                    javaAddr = deviceParams[deviceParams.size - 1].toShort()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        SLogUtils.e("UvcName  === $cameraName")
        SLogUtils.e("bus  == $javaBus ==>  addr  == $javaAddr")
        if (javaBus != (-1).toShort() && javaAddr != (-1).toShort()) {
            CameraUtils.SetUvcDevice(javaBus, javaAddr)
        } else {
            SLogUtils.e("bus  == $javaBus ==>  addr  == $javaAddr 获取异常")
        }
        //初始化底层硬件资源
        val initStatus = runUvcCamera()
        runStatus = initStatus == UVC_SUCCESS
        dealWithInitStatus(initStatus)
        return initStatus
    }

    //定时加载相机
    private fun retryInitUvcCamera() {
        loadCameraTimer.interval(5_000) {
            if (cameraNumber <= 0) {
                initUvcCamera()
            } else {
                loadCameraTimer.cancel()
            }
        }
    }

    /**
     * Loads the saved mode index and clamps it into the bounds of CameraUtils.camera_mode: a
     * stored 7 with three modes becomes 2, and a negative value becomes 0. It then passes that
     * row's first three values as the stream limit, before the native start in initUvcCamera.
     */
    private fun initCameraMode() {
        //读取相机配置模式
        var cameraMode = SharedRecordUtil.getInstance().getDbInt("cameraMode", 0)
        cameraMode = max(0, cameraMode)
        //限制在已有相机模式范围内
        cameraMode = min(cameraMode, CameraUtils.camera_mode.size - 1)
        val cameraParams = CameraUtils.camera_mode[cameraMode]
        SLogUtils.e("UvcMode 相机模式 === ${cameraMode}   ,,,,  ${CameraUtils.camera_mode.size} ,当前加载相机参数 === ${cameraParams.asList()}")
        CameraUtils.SetStreamMaxLimit(cameraParams[0], cameraParams[1], cameraParams[2])
    }

    private fun runUvcCamera(): Int {
        //初始化底层硬件资源
        val uvcStatus = CameraUtils.RunUvc()
        SLogUtils.i("UvcCamera 启动状态  === $uvcStatus  ")
        return uvcStatus
    }

    /**
     * Success only logs the stream info. Busy (-6) and access denied (-3) get their own tips, and
     * every other code gets a generic tip that includes the number.
     */
    private fun dealWithInitStatus(status: Int) {
        when (status) {
            UVC_SUCCESS -> {
                val streamInfo = CameraUtils.GetStreamInfo()
                SLogUtils.i("UvcInfo 相机信息  ===版本号:  ${CameraUtils.Version()} ===分辨率:  ${streamInfo}")
            }
            UVC_ERROR_BUSY -> {
                showTips("相机资源被其他APP占用")
            }
            UVC_ERROR_ACCESS -> {
                //ERROR_ACCESS (-3)
                showTips("usb 权限拒绝,请授权后重试")
            }
            else -> {
                showTips("相机加载失败,状态码(${status}),请联系由由科技")
            }
        }
    }

    /**
     * Returns null instead of calling native capture while the camera is not running.
     */
    fun shotUvc(): ByteArray? {
        return if (runStatus) {
            CameraUtils.ShotUvc()
        } else {
            null
        }
    }

    /**
     * Yields "name:info" while running and just "name:" otherwise.
     */
    fun cameraInfo(): String {
        return if (runStatus) {
            "${cameraName}:${CameraUtils.GetStreamInfo()}"
        } else {
            "${cameraName}:"
        }
    }

    //停止相机
    fun stopUvcCamera() {
        // The guard makes repeated calls harmless, since StopUvc runs once per successful start.
        if (runStatus) {
            SLogUtils.i("停止使用相机")
            CameraUtils.StopUvc()
            runStatus = false
        }
    }

    fun version(): String {
        return CameraUtils.Version() ?: String.empty()
    }

    fun cameraRunStatus(): Boolean {
        return runStatus
    }

    /**
     * Every 3 seconds the toast repeats while runStatus is false; the timer cancels itself on the
     * first tick after a start succeeds.
     */
    private fun showTips(msg: String) {
        rxTimerTips.cancel()
        rxTimerTips.interval(3_000) {
            if (runStatus) {
                rxTimerTips.cancel()
            } else {
                msg.shortToast()
                SLogUtils.e(msg)
            }
        }
    }

}
