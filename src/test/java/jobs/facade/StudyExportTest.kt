/*
 * Checks that getStudyData returns the map engine's saved store as a zip. After init and a map
 * engine started on PLU 1001, saveStudyData writes the store. The export must hold exactly that
 * one entry with the same text, and leave no export file behind.
 */
package jobs.facade

import cn.calmebex.yoyolib.libs.YoYoUtils
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk
import java.io.File

/** getStudyData: the learning data the map engine saved comes back as a zip. */
@RunWith(RobolectricTestRunner::class)
class StudyExportTest {
    @Test
    fun exportGivesTheSavedLearningDataAsZip() {
        Sdk.init()
        DeviceDataSupport.startMapEngine("1001")
        assertEquals(ReplyCode.Success, YoYoUtils.saveStudyData().code)
        val reply = YoYoUtils.getStudyData()
        assertEquals(ReplyCode.Success, reply.code)
        // reply.data is cast to the zip bytes, and unzip maps each entry name to its contents.
        val entries = DeviceDataSupport.unzip(reply.data as ByteArray)
        assertEquals(setOf("yoyo_sku.map_dict"), entries.keys)
        assertEquals(File(Constant.pathSkuMap).readText(), entries.values.single())
        assertTrue(entries.values.single().contains("\"1001\""))
        // pathSkuExport does not exist after the call.
        assertFalse(File(Constant.pathSkuExport).exists())
    }
}
