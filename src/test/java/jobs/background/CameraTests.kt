package jobs.background

import android.content.ComponentName
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.Looper
import android.os.Process
import cn.calmebex.scalesingle.jni.CameraUtils
import cn.calmebex.scalesingle.jni.UvcCameraUtils
import cn.calmebex.yoyolib.core.aidl.IYoyoService
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.service.CameraService
import cn.calmebex.yoyolib.utils.DownloadUtils
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import com.norroro.engine.LiteInstanceCommon
import com.norroro.engine.LiteInstanceMapRule
import com.norroro.engine.combean.RecogRegionCropBean
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.SharedRecordUtilV2
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import testsupport.Bg
import testsupport.Sdk
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

private fun aidlOf(service: CameraService) =
    IYoyoService.Stub.asInterface(service.onBind(Intent(Sdk.app, CameraService::class.java))).yoYoAidlService

@RunWith(RobolectricTestRunner::class)
class CameraStartTest {
    /** Camera start: no UVC camera → getCameraStream gives ErrCamera; plugged cameras → the saved one opens once the user grants it, else the first one, the choice kept. */
    @Test
    fun savedOrFirstUvcCameraOpens() {
        Bg.initWithoutCamera()
        assertEquals(ReplyCode.ErrCamera, YoYoUtils.getCameraStream().code)
        val frame = Sdk.frame()
        Sdk.plugCamera("/dev/bus/usb/001/002")
        val camera = Sdk.plugCamera("/dev/bus/usb/001/003", granted = false)
        val prefs = SharedRecordUtilV2.getInstance()
        prefs.saveDbInfo("cameraHandler", "/dev/bus/usb/001/003")
        Sdk.bindService() // the service starts again and asks for the permission
        Sdk.idle(500)
        assertEquals(ReplyCode.ErrCamera, YoYoUtils.getCameraStream().code)
        shadowOf(Sdk.app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(camera, true) // the user allows it
        Sdk.app.sendBroadcast(Intent("cn.calmebex.yoyolib.USB_PERMISSION").setPackage(Sdk.app.packageName)
            .putExtra(UsbManager.EXTRA_DEVICE, camera).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        Sdk.await { YoYoUtils.getCameraStream().code == ReplyCode.Success }
        assertArrayEquals(frame.readBytes(), YoYoUtils.getCameraStream().data!!.data)
        assertTrue(CameraUtils.GetUvcName(0).startsWith("1/3 "))
        assertEquals("[\"/dev/bus/usb/001/002\",\"/dev/bus/usb/001/003\"]", prefs.getDbInfo("usbDeviceNameList", ""))

        prefs.saveDbInfo("cameraHandler", "/dev/bus/usb/001/009") // a camera no longer plugged
        Sdk.bindService()
        Sdk.await { CameraUtils.GetUvcName(0).startsWith("1/2 ") }
        assertEquals("/dev/bus/usb/001/009", prefs.getDbInfo("cameraHandler", ""))
    }
}

@RunWith(RobolectricTestRunner::class)
class AidlInterfaceTest {
    /** The interface from IYoyoService.Stub.asInterface of the service binder: camera, engine version, map engine, camera choice. */
    @Test
    fun serviceBinderServesCameraEngineAndMap() {
        val aidl = aidlOf(Sdk.bindService())
        assertNull(aidl.cameraGetPictures()) // camera stopped
        val frame = Sdk.frame()
        Sdk.plugCamera()
        Sdk.bindService()
        Sdk.await { aidl.cameraGetPictures() != null }
        assertArrayEquals(frame.readBytes(), aidl.cameraGetPictures())
        assertEquals("USB Camera:64x48@30", aidl.cameraInfo())
        assertEquals(CameraUtils.Version(), aidl.cameraVersion())
        UvcCameraUtils.stopUvcCamera() // as the service's restart does: no stream info from a stopped camera
        assertEquals("USB Camera:", aidl.cameraInfo())
        assertEquals("[\"/dev/bus/usb/001/002\"]", aidl.usbCameraList)
        aidl.setUsbCamera("/dev/bus/usb/001/005")
        assertEquals("/dev/bus/usb/001/005", SharedRecordUtilV2.getInstance().getDbInfo("cameraHandler", ""))

        // the engine libraries in the private lib dir, as initSo leaves them
        DownloadUtils.copySo2Private()
        listOf("libandroid_mnn.so", "libmaprule.so").forEach { YoyoFileUtils.copyAssetsFiles2Dir(Sdk.app, it) }
        Sdk.await { Sdk.assets.list()!!.filter { it.endsWith(".so") && "rknn" !in it.lowercase() }.all { File(Bg.libDir, it).length() == File(Sdk.assets, it).length() } }
        assertTrue(aidl.nativeGetVersion().matches(Regex("\\d+\\.\\d+\\.\\d+\\.\\d+-.+")))
        aidl.initMapRule(3, Sdk.items("1", "2")) // batches are collected until the total is in
        assertEquals(0L, LiteInstanceMapRule.mHandle)
        aidl.initMapRule(3, Sdk.items("3"))
        assertTrue(LiteInstanceMapRule.mHandle > 0)
        assertTrue(aidl.versionMapRule().isNotEmpty())
        aidl.unInitMapRule()
        assertEquals(0L, LiteInstanceMapRule.mHandle)
    }
}

@RunWith(RobolectricTestRunner::class)
class CameraRestartTest {
    /** Camera restart: recognition with the camera down → restart event → 3 s later the service stops and kills its process; the client's flag drops and it binds again. */
    @Test
    fun restartStopsServiceAndClientRebinds() {
        val cloud = Sdk.cloud
        val listener = Sdk.Listener()
        val service = Bg.initWithoutCamera(listener)
        Bg.loadEngines(cloud, listener) // leaves the loaded libraries and their md5s
        val aidl = aidlOf(service)
        LiteInstanceCommon.mHandle = 1 // the licence-gated handle a licensed device has
        // no frame: the third call whose four attempts all fail posts the restart and returns, as the binder call does
        val calls = Thread {
            repeat(3) { LiteInstanceCommon.instance.runInferenceCommon(RecogRegionCropBean(0, 0, 1, 0, 1, 1, 0, 1)) }
            aidl.runInferenceCommon(0, 0, 1, 0, 1, 1, 0, 1)
        }.apply { isDaemon = true; start() }
        Sdk.await { !calls.isAlive && ShadowToast.getTextOfLatestToast() == "相机异常,正在重连,请稍等" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        Sdk.await { ShadowProcess.wasKilled(Process.myPid()) }
        assertTrue(shadowOf(service).isStoppedBySelf)

        Sdk.bindService() // what the device does: a new service for the next bind, and the old binder dies
        shadowOf(Sdk.app).boundServiceConnections.toList().forEach { it.onServiceDisconnected(ComponentName(Sdk.app, CameraService::class.java)) }
        assertFalse(YoYoUtils.isIsServiceConnect())
        Sdk.await { YoYoUtils.isIsServiceConnect() }

        // libraries changed on disk: the client polls Constant.path every 5 s until the replacements are there
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val libs = listOf("libmaprule.so", "libandroid_mnn.so").map { File(Bg.libDir, it) }
        val fresh = libs.map { it.readBytes() }
        libs[0].writeText("changed")
        Sdk.bindService()
        shadowOf(Sdk.app).boundServiceConnections.distinct().forEach { it.onServiceDisconnected(ComponentName(Sdk.app, CameraService::class.java)) }
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS)
        Sdk.idle(200)
        assertFalse(YoYoUtils.isIsServiceConnect())
        libs.forEachIndexed { i, lib -> File(Constant.path, lib.name).apply { parentFile!!.mkdirs() }.writeBytes(fresh[i]) }
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS)
        Sdk.await { YoYoUtils.isIsServiceConnect() }
        assertArrayEquals(fresh[0], libs[0].readBytes())
    }
}
