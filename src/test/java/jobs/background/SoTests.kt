package jobs.background

import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.utils.DeviceUtil
import cn.calmebex.yoyolib.utils.DownloadUtils
import cn.calmebex.yoyolib.utils.loadQiNiuConfigV2
import cn.calmebex.yoyolib.utils.updateVersionInfo
import cn.calmebex.yoyolib.view.MainView
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonParser
import com.norroro.engine.LiteInstanceMapRule
import com.sun.net.httpserver.HttpServer
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.sp.CommonPref
import com.vallaria.yoyodata.sp.SharedRecordUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Bg
import testsupport.Sdk
import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class SoProvisioningTest {
    /** init copies the bundled libraries to the private lib dir; initSo refuses while unactivated, then downloads the cloud's libraries, loads them, keeps versions and md5s → onEventInit(Success) once. */
    @Test
    fun librariesCopiedDownloadedAndLoaded() {
        val cloud = Sdk.cloud
        val events = Sdk.Events()
        val listener = Sdk.init()
        val bundled = listOf("libliteenginemaprule.so", "libMNN.so", "librknnrt.so", "libc++_shared.so", "libliteenginecommon.so")
        Sdk.await { bundled.all { File(Bg.libDir, it).length() == File(Sdk.assets, it).length() } }
        Sdk.await { listener.active.isNotEmpty() }
        DownloadUtils.initSo()
        assertTrue("设备未激活" in events.errors())
        Bg.loadEngines(cloud, listener)
        val pushed = JsonParser.parseString(Bg.http(cloud.url() + "api/so/versions").second).asJsonObject["data"].asJsonArray
            .associate { it.asJsonObject["cloud_url"].asString.substringAfterLast('/') to it.asJsonObject["version_code"].asString }
        for ((name, key) in listOf("libandroid_mnn.so" to "liteEngineSoFileMd5", "libmaprule.so" to "mapRuleSoFileMd5")) {
            val bytes = File(Sdk.assets, name).readBytes()
            assertArrayEquals(bytes, File(Bg.libDir, name).readBytes())
            assertFalse(File(Constant.getPath(), name).exists())
            assertEquals(Bg.md5(bytes), CommonPref.getInstance().getValue(key))
        }
        assertEquals(pushed["libandroid_mnn.so"], SharedRecordUtil.getInstance().liteEngineSoVersion)
        assertEquals(pushed["libmaprule.so"], SharedRecordUtil.getInstance().mapRuleSoVersion)
        assertEquals(1, listener.init.size)
    }
}

@RunWith(RobolectricTestRunner::class)
class SoChecksumTest {
    /** initSo: a downloaded library whose md5 is not the cloud's → the file is deleted, nothing loads, onEventInit(ErrNotInitSo). */
    @Test
    fun badChecksumDeletesTheDownload() {
        val listener = Sdk.init()
        Sdk.await { listener.active.isNotEmpty() }
        val lib = File(Sdk.assets, "libmaprule.so").readBytes()
        val served = AtomicInteger()
        // a cloud whose version list gives the library a checksum it does not have
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${server.address.port}/"
        server.createContext("/") { ex ->
            val body = if (ex.requestURI.path.endsWith(".so")) lib.also { served.incrementAndGet() }
            else """{"code":200,"msg":"ok","data":[{"app_type":2,"version_code":"v2","md5":"${"0".repeat(32)}","cloud_url":"${base}libs/libmaprule.so"}]}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("yoyo.api.url", base)
        Bg.activate(Sdk.cloud)
        DownloadUtils.initSo()
        Sdk.await { listener.init.isNotEmpty() }
        server.stop(0)
        assertEquals(1, served.get())
        assertEquals(ReplyCode.ErrNotInitSo, listener.init[0]!!.code)
        assertEquals("so初始化失败", listener.init[0]!!.msg)
        for (f in listOf(File(Constant.getPath(), "libmaprule.so.tmp"), File(Constant.getPath(), "libmaprule.so"), File(Bg.libDir, "libmaprule.so"))) {
            assertFalse(f.path, f.exists())
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class EngineStartTest {
    /** downloadMap with no local map and none in the cloud → initJni: the map engine starts with the PLUs, EM_SO_SUCCESS is posted, recognition waits for an aiKey. */
    @Test
    fun mapEngineStartsWithThePlus() {
        val cloud = Sdk.cloud
        val listener = Sdk.init()
        Bg.loadEngines(cloud, listener)
        val events = Sdk.Events()
        assertEquals(0L, LiteInstanceMapRule.mHandle)
        DownloadUtils.downloadMap(Sdk.items("1001", "1002"))
        Sdk.await { EventMessage.EventMessageType.EM_SO_SUCCESS.ordinal in events.types() && LiteInstanceMapRule.mHandle > 0 }
        Sdk.await { SharedRecordUtil.getInstance().getDbBoolean("mInitDeviceInfo", false) }
        assertFalse(File(Constant.pathSkuMap).exists())
    }
}

@RunWith(RobolectricTestRunner::class)
class AfterLoadTest {
    /** After the load: the versions reach the cloud; the learning-data export goes to the store as a zip, is reported over the websocket, and the zip is deleted. */
    @Test
    fun versionsAndStudyDataReachTheCloud() {
        val cloud = Sdk.cloud
        val listener = Sdk.init()
        val today = SimpleDateFormat("yyyyMMdd").format(Date())
        // two uploads done today: soEvent's own export 5 s after the load skips, so the one called below runs alone
        SPUtils.getInstance().put("isDay", today)
        SPUtils.getInstance().put("isDayFirst", false)
        Bg.loadEngines(cloud, listener)
        DownloadUtils.downloadMap(Sdk.items("1001")) // the map engine up
        var token = false
        loadQiNiuConfigV2({ token = true }, null) // the upload token that activation loads
        Sdk.await { token && LiteInstanceMapRule.mHandle > 0 }
        // soEvent runs both steps 5 s after the load; they are called here directly instead of waiting
        updateVersionInfo()
        val mainView = YoYoUtils::class.java.getDeclaredField("mainView").apply { isAccessible = true }.get(null)
        MainView::class.java.getDeclaredMethod("exportStudyData").apply { isAccessible = true }.invoke(mainView)
        Sdk.await { cloud.records()["versions"].asJsonObject.size() > 0 && cloud.records()["map_files"].asJsonObject.size() > 0 }
        val version = cloud.records()["versions"].asJsonObject.entrySet().single().value.asJsonObject
        assertEquals("3.5.0.3", version["sdk_version"].asString)
        assertEquals(YoYoAidlUtil.getInstance().nativeGetVersion(), version["ai_version"].asString)
        assertEquals(YoYoAidlUtil.getInstance().versionMapRule(), version["matching_rules_version"].asString)
        val report = cloud.records()["map_files"].asJsonObject["vendor-key"].asJsonObject
        assertTrue(report["key"].asString.startsWith("studydata/src/$today/S01/${DeviceUtil.getSerialIdToMd5(Sdk.app)}/"))
        assertEquals(cloud.records()["files"].asJsonObject[report["key"].asString].asJsonObject["md5"], report["md5"])
        Sdk.await { !File(Constant.getPathSkuExport(), "sku_map.zip").exists() }
        DownloadUtils.downloadMap(Sdk.items("1001")) // as at the next transfer: no local map, so the uploaded one is fetched
        Sdk.await { File(Constant.pathSkuMap).exists() }
        assertEquals(report["md5"].asString, Bg.md5(File(Constant.pathSkuMap).readBytes()))
    }
}
