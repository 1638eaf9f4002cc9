/*
 * Tests setStudyData: a REPLACE import swaps the map engine's learning data for the zip's, while a
 * bad entry name, empty data and an unsupported mode are refused. The map engine is started first
 * so there is saved data to replace. A refusal must leave no study.zip in the add path and write
 * nothing outside it.
 */
package jobs.facade

import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.StudyDataRequest
import cn.calmebex.yoyolib.libs.enums.SetStudyModeType
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import jobs.facade.DeviceDataSupport.store
import jobs.facade.DeviceDataSupport.zip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** setStudyData: replacing the learning data, and its checks. */
@RunWith(RobolectricTestRunner::class)
class StudyImportTest {
    @Before
    fun init() = DeviceDataSupport.initOnce()

    @Test
    fun importReplacesTheLearningData() {
        DeviceDataSupport.startMapEngine("1001")
        // store("2002") builds learning data for PLU 2002, packed under the store's file name.
        val reply = YoYoUtils.setStudyData(StudyDataRequest(zip("yoyo_sku.map_dict" to store("2002")), SetStudyModeType.REPLACE))
        assertEquals(ReplyCode.Success, reply.code)
        // pathSkuAdd is gone after a successful import.
        assertFalse(File(Constant.pathSkuAdd).exists())
        val saved = File(Constant.pathSkuMap).readText()
        // The saved store holds 2002 and no longer 1001, so the import replaced the data instead
        // of merging it.
        assertTrue(saved, saved.contains("\"2002\"") && !saved.contains("\"1001\""))
    }

    @Test
    fun setStudyDataZipChecks() {
        // The entry name starts with ../ and would land outside the target folder; the import is
        // refused, and afterwards neither the zip copy nor evil.map_dict exists.
        val slip = YoYoUtils.setStudyData(StudyDataRequest(zip("../evil.map_dict" to store("3003")), SetStudyModeType.MERGER))
        assertEquals(ReplyCode.Unknown to "配置学习数据失败", slip.code to slip.msg)
        assertFalse(File(Constant.pathSkuAdd, "study.zip").exists())
        assertFalse(File(Constant.path, "evil.map_dict").exists())
        // An empty array and null are refused alike, with ErrParams.
        listOf(ByteArray(0), null).forEach {
            val empty = YoYoUtils.setStudyData(StudyDataRequest(it, SetStudyModeType.MERGER))
            assertEquals(ReplyCode.ErrParams to "study is not null or data size is not 0", empty.code to empty.msg)
        }
        // EXPORT is not an import mode, so even a valid zip is refused.
        val other = YoYoUtils.setStudyData(StudyDataRequest(zip("yoyo_sku.map_dict" to store("3003")), SetStudyModeType.EXPORT))
        assertEquals(ReplyCode.Unknown to "配置学习数据失败", other.code to other.msg)
        assertFalse(File(Constant.pathSkuAdd, "study.zip").exists())
    }
}
