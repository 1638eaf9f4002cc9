/*
 * Finds a USB camera, gets USB permission for it and starts it through the native camera
 * utilities. On destroy or on a restart event, it stops the camera and recognition engine and ends
 * the process. onCreate registers with EventBus, creates and registers the USBMonitor, and sets a
 * listener that starts the camera once permission is granted. It then calls requestPermission,
 * which scans devices on a background thread. The persisted "cameraHandler" name decides which of
 * several cameras is used, and both start paths split on Android 7.1.
 */
package cn.calmebex.yoyolib.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.IBinder

import cn.calmebex.scalesingle.jni.JniUtil
import cn.calmebex.scalesingle.jni.UvcCameraUtils
import cn.calmebex.yoyolib.camera.USBMonitor
import cn.calmebex.yoyolib.core.aidl.IYoYoAidlInterface
import cn.calmebex.yoyolib.core.aidl.IYoyoService
import cn.calmebex.yoyolib.core.aidl.YoYoAidlImpl

import com.blankj.utilcode.util.GsonUtils
import com.norroro.engine.LiteInstanceCommon
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.sp.SharedRecordUtilV2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CameraService : Service(), Thread.UncaughtExceptionHandler {
    /**
     * Read once when the service is constructed. Empty means no camera has been chosen yet, and
     * requestPermission then picks and saves one.
     */
    private var cameraDeviceName = SharedRecordUtilV2.getInstance().getDbInfo("cameraHandler", String.empty())
    override fun onBind(intent: Intent): IBinder? {
        return object : IYoyoService.Stub() {
            /**
             * Each call builds a new YoYoAidlImpl, so clients of this binder do not share one
             * instance.
             */
            override fun getYoYoAidlService(): IYoYoAidlInterface {
                return YoYoAidlImpl()
            }
        }
    }

    private var mUSBMonitor: USBMonitor? = null

    override fun onCreate() {
        super.onCreate()
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this@CameraService)) {
            EventBus.getDefault().register(this@CameraService)
        }

        mUSBMonitor = USBMonitor(App, deviceConnectListener)
        mUSBMonitor?.register()
        // Receives the outcome of a permission request. On success it starts the camera the same
        // way initUvcCamera does for a device that already has permission: the old path before 7.1
        // needs the monitor itself.
        mUSBMonitor?.setUsbDeviceListener { usbDevice, isSuccess ->
            SLogUtils.i("${GsonUtils.toJson(usbDevice)} ===" + usbDevice.deviceName + "  ===== " + isSuccess)
            if (isSuccess) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    //7.1以下使用旧的初始化方式
                    UvcCameraUtils.initOldUvcCamera(mUSBMonitor!!, usbDevice)
                } else {
                    UvcCameraUtils.initUvcCamera(usbDevice.deviceName, usbDevice.productName ?: String.empty())
                }
            } else {
                SLogUtils.e("USB相机授权失败");
            }
        }
        // Must follow monitor creation and registration, because the scan reads the monitor's
        // device list and grants arrive through the listener set just above.
        requestPermission()
    }

    private var mainHandler: Handler? = null
    private fun requestPermission() {
        ThreadManager.getExecutorService().execute {
            // Keeps devices with class misc and subclass 2. Sorting by name makes cameraDevices[0]
            // the same device whenever the attached set is unchanged.
            val cameraDevices = mUSBMonitor?.deviceList?.filter {
                it.deviceClass == UsbConstants.USB_CLASS_MISC && it.deviceSubclass == 2
            }?.sortedBy {
                it.deviceName
            }
            SLogUtils.e("usb总数量:${mUSBMonitor?.deviceList?.size}===usb相机数量====${cameraDevices?.size}")
            if (!cameraDevices.isNullOrEmpty()) {
                val nameList = ArrayList<String>()
                cameraDevices.forEach {
                    nameList.add(it.deviceName)
                }
                SLogUtils.i("nameList===${GsonUtils.getGson().toJson(nameList)}")
                // Saves the names of all matching cameras as a JSON array, in sorted order.
                SharedRecordUtilV2.getInstance().saveDbInfo("usbDeviceNameList", GsonUtils.getGson().toJson(nameList))
                val usbManager = this.getSystemService(Context.USB_SERVICE) as UsbManager
                var isInit = false
                // With an empty saved name, the first sorted camera is chosen and saved. If the
                // saved name matches a device, that device is used. If the saved camera is absent,
                // the loop ends with isInit false.
                for (device in cameraDevices) {
                    if (cameraDeviceName.isEmpty()) {
                        isInit = true
                        cameraDeviceName = device.deviceName
                        SharedRecordUtilV2.getInstance().saveDbInfo("cameraHandler", device.deviceName)
                        initUvcCamera(usbManager, device)
                        break
                    } else {
                        if (cameraDeviceName == device.deviceName) {
                            isInit = true
                            initUvcCamera(usbManager, device)
                            break
                        }
                    }
                }
                // The fallback uses the first camera without overwriting the saved name, so the
                // saved camera is preferred again once it is present.
                if (!isInit) {
                    initUvcCamera(usbManager, cameraDevices[0])
                }
            }
        }
    }

    private fun initUvcCamera(usbManager: UsbManager, device: UsbDevice) {
        // Without permission, this only requests it. The camera starts later from the listener set
        // in onCreate, once access is granted.
        if (!usbManager.hasPermission(device)) {
            mUSBMonitor?.requestPermission(device)
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                UvcCameraUtils.initOldUvcCamera(mUSBMonitor!!, device)
            } else {
                UvcCameraUtils.initUvcCamera(device.deviceName, device.productName ?: String.empty())
            }
        }
    }

    /**
     * Every callback only logs the device class, so attach and detach events start or stop nothing
     * here.
     */
    private val deviceConnectListener: USBMonitor.OnDeviceConnectListener = object : USBMonitor.OnDeviceConnectListener {
        override fun onAttach(device: UsbDevice) {
            SLogUtils.i("Usb->onAttach->" + device.deviceClass)
        }

        override fun onConnect(device: UsbDevice, ctrlBlock: USBMonitor.UsbControlBlock, createNew: Boolean) {
            SLogUtils.i("Usb->onConnect->" + device.deviceClass)
        }

        override fun onDisconnect(device: UsbDevice, ctrlBlock: USBMonitor.UsbControlBlock) {
            SLogUtils.i("Usb->onDisconnect->" + device.deviceClass)
        }

        override fun onDettach(device: UsbDevice?) {
            SLogUtils.i("Usb->onDetach->" + device?.deviceClass)
        }

        override fun onCancel(device: UsbDevice) {
            SLogUtils.i("Usb->onCancel->" + device.deviceClass)
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the service, which is
     * the main thread.
     */
    val handler = Handler()
    /**
     * The restart works by tearing everything down, and destroyCamera ends the process. Nothing in
     * this service starts the camera again.
     */
    private val runnable: Runnable = Runnable() {
        SLogUtils.i("收到重启相机")
        //这里停用也要结束app
        destroyCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        SLogUtils.i("onDestroy")
        try {
            if (EventBus.getDefault().isRegistered(this@CameraService)) {
                EventBus.getDefault().unregister(this@CameraService)
            }
            // Dropping the queued runnable keeps a pending restart from running after teardown has
            // begun.
            handler.removeCallbacks(runnable)
            handler.removeCallbacksAndMessages(null)
            mainHandler?.removeCallbacksAndMessages(null)
            if (mUSBMonitor != null) {
                mUSBMonitor?.destroy()
                mUSBMonitor = null
            }
            // destroyCamera runs on the executor, so onDestroy returns before the camera stops and
            // the process is killed.
            destroyCamera()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun destroyCamera() {
        // Order matters: stop the camera, then stop the service, release the engine and unload the
        // native library, and only then kill the process.
        ThreadManager.getExecutorService().execute {
            UvcCameraUtils.stopUvcCamera()
            stopSelf()
            LiteInstanceCommon.instance.releaseLiteEngine()
            JniUtil.unInitSo()
            android.os.Process.killProcess(android.os.Process.myPid())
            SLogUtils.i("反初始化相机和识别so")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleConnectTip(message: EventMessage) {
        when (message.type) {
            EventMessage.EventMessageType.EM_RESTART_CAMERA.ordinal -> {
                SLogUtils.i("收到重启事件,即将开始重启相机")
                // The restart runs 3000 ms after the event, on the main looper that the handler is
                // bound to.
                handler.postDelayed(runnable, 3000);
            }
        }
    }

    /**
     * Logs the crash message, then ends the whole process.
     */
    override fun uncaughtException(thread: Thread?, ex: Throwable?) {
        SLogUtils.e("出现闪退 :" + ex?.message)
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
