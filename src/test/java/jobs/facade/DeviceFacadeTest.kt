/*
 * Runs the device-level facade calls of YoYoUtils on a device that DeviceDataSupport has
 * initialised, under Robolectric. Each asynchronous call returns an immediate Success reply that
 * only means the job was accepted. The real outcome arrives later on a ReplyCalls or DeviceCalls
 * collector, which the tests poll with Sdk.await. The tests then check what was persisted in
 * ScBaseConfig, SharedRecordUtil and the app's cache directory, so that a refused call is shown to
 * leave no partial state behind.
 */
package jobs.facade

import cn.calmebex.scalesingle.jni.ActivateUtils
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.ActivateInfo
import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest
import cn.calmebex.yoyolib.libs.bean.request.ShopBaseInfo
import cn.calmebex.yoyolib.libs.bean.request.ShopInfoRequest
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig
import jobs.facade.DeviceDataSupport.DeviceCalls
import jobs.facade.DeviceDataSupport.ReplyCalls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Sdk
import java.io.File

/** Facade calls after init: activation, versions, device info, shop info. */
@RunWith(RobolectricTestRunner::class)
class DeviceFacadeTest {
    /**
     * Runs before each test so that every call below finds the facade initialised.
     */
    @Before
    fun init() = DeviceDataSupport.initOnce()

    /**
     * Builds a ShopInfoRequest whose shopInfo carries the three values in name, contact, phone
     * order; the nullable parameters let editShopInfoChecks pass blank values through the same
     * path.
     */
    private fun shop(name: String?, contact: String?, phone: String?) = ShopInfoRequest().apply { shopInfo = ShopBaseInfo(name, contact, phone) }

    @Test
    fun activationIsRefusedByTheLicenceCheck() {
        // ReplyCalls collects success and failure callbacks; failure[0] is read only after
        // Sdk.await has seen the failure list non-empty.
        val calls = ReplyCalls()
        val request = ActivateRequest(ActivateInfo("AB12CD34EF56", ShopBaseInfo("鲜果", "王五", "13900000000")))
        // The synchronous reply is Success even though the activation is refused later: it only
        // says the request passed the parameter check and was queued.
        assertEquals(ReplyCode.Success, YoYoUtils.initActivate(request, calls).code)
        Sdk.await { calls.failure.isNotEmpty() }
        // The refusal arrives as ErrParams on the failure callback. Code and message are compared
        // as one pair, so a mismatch shows both values.
        assertEquals(ReplyCode.ErrParams to "激活失败：激活码无效或授权服务不可用", calls.failure[0]!!.code to calls.failure[0]!!.msg)
        assertTrue(calls.success.isEmpty())
        // Nothing of an activation is granted.
        assertFalse(ScBaseConfig.activateStatusAi)
        // aiKey is read with an empty default, so an empty result means no key was stored.
        assertEquals("", SharedRecordUtil.getInstance().getDbInfo("aiKey", ""))
        // No memo file exists in the cache directory, so the refused activation wrote nothing
        // there.
        assertFalse(File(Sdk.app.cacheDir, "memo").exists())
        // An empty activation code is rejected synchronously, before anything is queued, so this
        // reply itself carries ErrParams instead of a callback.
        val noKey = YoYoUtils.initActivate(ActivateRequest(ActivateInfo("")), calls)
        assertEquals(ReplyCode.ErrParams to "请配置激活码", noKey.code to noKey.msg)
    }

    @Test
    fun componentVersions() {
        // Sets the host package's versionName through the Robolectric shadow package manager, so
        // getSDKVersion has a known value to report as sdkVersion.
        shadowOf(Sdk.app.packageManager).getInternalMutablePackageInfo(Sdk.app.packageName).versionName = "2.4.1"
        DeviceDataSupport.provisionEngines()
        // Waiting until getCameraStream answers Success means the camera is up before the versions
        // are read; cameraVersion must then mention the 64x48 frame size.
        Sdk.await { YoYoUtils.getCameraStream().code == ReplyCode.Success }
        val reply = YoYoUtils.getSDKVersion()
        assertEquals(ReplyCode.Success, reply.code)
        with(reply.data!!) {
            assertEquals("2.4.1", sdkVersion)
            assertTrue(identifyVersion!!, identifyVersion!!.endsWith("recog-standin"))
            assertTrue(matchingVersion!!, matchingVersion!!.endsWith("maprule-standin"))
            assertTrue(cameraVersion!!, cameraVersion!!.contains("64x48"))
            // machineVersion is compared with the native ActivateUtils value instead of a literal,
            // so the test follows whatever the library reports.
            assertEquals(ActivateUtils.activateversion(), machineVersion)
        }
    }

    @Test
    fun deviceInfoReportsNotActive() {
        // Presets an activated state and a token so the test can show that the not-activated
        // answer clears both.
        ScBaseConfig.activateStatusAi = true
        ScBaseConfig.token = "old-key"
        val calls = DeviceCalls()
        assertEquals(ReplyCode.Success, YoYoUtils.getDeviceInfo(calls).code)
        Sdk.await { calls.failure.isNotEmpty() }
        // A DeviceCalls failure wraps its code in status, while a ReplyCalls failure carries code
        // directly.
        assertEquals(ReplyCode.ErrNotActivate, calls.failure[0]!!.status!!.code)
        assertTrue(calls.success.isEmpty())
        // The local activation is wiped.
        assertFalse(ScBaseConfig.activateStatusAi)
        assertEquals("", ScBaseConfig.token)
    }

    @Test
    fun shopInfoIsStoredAtTheCloudAndLocally() {
        val calls = ReplyCalls()
        assertEquals(ReplyCode.Success, YoYoUtils.editShopInfo(shop("鲜果", "王五", "13900000000"), calls).code)
        Sdk.await { calls.success.isNotEmpty() }
        // Reads the shops object the cloud recorded; single() fails the test if the edit left zero
        // or several shop records.
        val shop = Sdk.cloud.records().getAsJsonObject("shops").entrySet().single().value.asJsonObject
        assertEquals(listOf("鲜果", "王五", "13900000000"), listOf("name", "contact", "contact_phone").map { shop[it].asString })
        with(SharedRecordUtil.getInstance()) {
            // The shop name is expected in both mendianName and locationName, so one edit fills
            // both local fields.
            assertEquals(listOf("鲜果", "鲜果", "王五", "13900000000"), listOf(mendianName, locationName, mendianPeople, mendianPhone))
        }
    }

    @Test
    fun editShopInfoChecks() {
        val calls = ReplyCalls()
        // Each pair is a request and the message its check must give. Null and a request without
        // shopInfo both get the same generic message.
        listOf(shop("鲜", "王五", "139") to "店名字数长度不能小于2", shop("鲜果", "", "139") to "联系人名称不能为空白",
            shop("鲜果", "王五", "") to "手机号码不能为空白", null to "数据错误", ShopInfoRequest() to "数据错误").forEach { (request, msg) ->
            val reply = YoYoUtils.editShopInfo(request, calls)
            assertEquals(ReplyCode.ErrParams to msg, reply.code to reply.msg)
        }
        // Idles 300 ms so that any callback a rejected call might still post would arrive before
        // the emptiness check.
        Sdk.idle(300)
        assertTrue(calls.success.isEmpty() && calls.failure.isEmpty())
        // mendianName is still empty, so no rejected edit reached local storage.
        assertEquals("", SharedRecordUtil.getInstance().mendianName)
    }
}
