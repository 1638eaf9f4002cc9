/*
 * Exercises the facade calls that work without init, settingType and setCameraArea, and shows how
 * the service-backed calls behave before init. settingType writes the product line and the app
 * version straight into ScBaseConfig, and the branch setting also moves Constant.path.
 * setCameraArea checks eight corner coordinates. Only on success does it store them, both in
 * SharedRecordUtil and in the AiMatchManager fields that recognition reads. The last test shows
 * that export, import, versions, activation and device info each fail in their own way while no
 * service is bound.
 */
package jobs.facade

import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.ActivateInfo
import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest
import cn.calmebex.yoyolib.libs.bean.request.CameraAreaRequest
import cn.calmebex.yoyolib.libs.bean.request.StudyDataRequest
import cn.calmebex.yoyolib.match.AiMatchManager
import com.vallaria.ui.common.enums.SettingTypeEnum
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ProductLine
import com.vallaria.yoyodata.utils.ScBaseConfig
import jobs.facade.DeviceDataSupport.DeviceCalls
import jobs.facade.DeviceDataSupport.ReplyCalls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk

/** Facade calls that need no init (settingType, setCameraArea) and the service-backed calls before init. */
@RunWith(RobolectricTestRunner::class)
class FacadeNoInitTest {
    @Test
    fun productLineAndAppVersionAreStored() {
        // POS's line value is passed as the setting; productType must then hold it, and the work
        // path must end in /Yoyo/pos.
        assertEquals(ReplyCode.Success, YoYoUtils.settingType(SettingTypeEnum.SETTING_BRANCH, ProductLine.POS.line).code)
        assertEquals(ProductLine.POS.line, ScBaseConfig.productType)
        assertTrue(Constant.path.endsWith("/Yoyo/pos"))
        assertEquals(ReplyCode.Success, YoYoUtils.settingType(SettingTypeEnum.APP_VERSION, "2.4.1").code)
        assertEquals("2.4.1", ScBaseConfig.appVersion)
    }

    @Test
    fun settingTypeRejectsBadValues() {
        // 3 is an Integer but not an accepted branch, so it is refused with the parameter message.
        val branch = YoYoUtils.settingType(SettingTypeEnum.SETTING_BRANCH, 3)
        assertEquals(ReplyCode.ErrParams to "参数错误", branch.code to branch.msg)
        // A non-Integer branch is rejected too, nothing stored.
        assertEquals(ReplyCode.ErrParams, YoYoUtils.settingType(SettingTypeEnum.SETTING_BRANCH, "1").code)
        // productType is still the SDK default, so neither refused branch was stored.
        assertEquals(ProductLine.SDK.line, ScBaseConfig.productType)
        val version = YoYoUtils.settingType(SettingTypeEnum.APP_VERSION, "")
        // An empty version string is refused with its own message.
        assertEquals(ReplyCode.ErrParams to "应用版本号为空", version.code to version.msg)
    }

    @Test
    fun cameraAreaIsStoredForRecognition() {
        // Named arguments give each corner's x and y.
        val reply = YoYoUtils.setCameraArea(CameraAreaRequest(leftTopX = 101, leftTopY = 50, rightTopX = 1800, rightTopY = 60,
            leftBottomX = 90, leftBottomY = 1000, rightBottomX = 1850, rightBottomY = 1010))
        assertEquals(ReplyCode.Success, reply.code)
        // Stored in the order the readers take: LT, RT, LB, RB.
        assertEquals("101.0,50.0,1800.0,60.0,90.0,1000.0,1850.0,1010.0", SharedRecordUtil.getInstance().getCropPoint())
        // The same eight values reach AiMatchManager's x1 to y4 as integers, in the same left top,
        // right top, left bottom, right bottom order as the stored string.
        assertEquals(listOf(101, 50, 1800, 60, 90, 1000, 1850, 1010), AiMatchManager.run { listOf(x1, y1, x2, y2, x3, y3, x4, y4) })
    }

    @Test
    fun cameraAreaCornerChecks() {
        // Corners on the edges of the accepted range: x from 1 to 1920 and y from 1 to 1080. The
        // call succeeds, so both limits are inclusive.
        val edge = CameraAreaRequest(1, 1, 1920, 1, 1, 1080, 1920, 1080)
        assertEquals(ReplyCode.Success, YoYoUtils.setCameraArea(edge).code)
        // Keeps the accepted crop so the end of the test can show that no rejected request
        // overwrote it.
        val stored = SharedRecordUtil.getInstance().getCropPoint()
        // Each copy pushes one coordinate just out of range: 0 is below the minimum of 1, while
        // 1921 and 1081 are past the width and height. null covers a missing request.
        listOf(edge.copy(leftTopX = 0), edge.copy(leftTopY = 1081), edge.copy(rightTopX = 1921), edge.copy(rightTopY = 0),
            edge.copy(rightBottomX = 0), edge.copy(rightBottomY = 1081), edge.copy(leftBottomX = 1921), edge.copy(leftBottomY = 0), null)
            .forEach {
                val reply = YoYoUtils.setCameraArea(it)
                // The request's toString is the failure message, so a failing case names the bad
                // corner.
                assertEquals("$it", ReplyCode.ErrParams to "输入的坐标点不正确", reply.code to reply.msg)
            }
        assertEquals(stored, SharedRecordUtil.getInstance().getCropPoint())
    }

    @Test
    fun beforeInitTheServiceJobsFail() {
        // No service is bound in this class, so every service-backed call below runs without one.
        assertFalse(YoYoUtils.isIsServiceConnect())
        val export = YoYoUtils.getStudyData()
        // Export and import both answer Unknown, with different messages.
        assertEquals(ReplyCode.Unknown to "操作失败", export.code to export.msg)
        val import = YoYoUtils.setStudyData(StudyDataRequest(DeviceDataSupport.zip("yoyo_sku.map_dict" to DeviceDataSupport.store("1001"))))
        assertEquals(ReplyCode.Unknown to "服务异常，请重启应用", import.code to import.msg)
        // getSDKVersion answers ErrParams instead of Unknown.
        assertEquals(ReplyCode.ErrParams, YoYoUtils.getSDKVersion().code)
        val activation = ReplyCalls()
        // The call is accepted, yet its failure callback is read at once without waiting, so the
        // missing vendor code and key are reported synchronously.
        assertEquals(ReplyCode.Success, YoYoUtils.initActivate(ActivateRequest(ActivateInfo("AB12CD34EF56")), activation).code)
        assertEquals("请填写厂商code和厂商key", activation.failure.single()!!.msg)
        val device = DeviceCalls()
        assertEquals(ReplyCode.Success, YoYoUtils.getDeviceInfo(device).code)
        // The getDeviceInfo failure is read only after 500 ms of idling, unlike the activation
        // failure above.
        Sdk.idle(500)
        assertEquals("请填写厂商code和厂商key", device.failure.single()!!.status!!.msg)
    }
}
