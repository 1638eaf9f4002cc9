/*
 * Robolectric tests check how icon data served by the test cloud sets each PLU's lock flag and
 * picture. The first test writes an icons.json with one lock keyword and one match entry, plus
 * that entry's image file, then points the cloud at it and initialises. It waits for both loads,
 * sends two items, then checks the image path, the lock flags and the image copied into the
 * shortcut dir. The second test serves no icon data and sets the lock list by hand, so the load
 * flag stays false. Each step polls with Sdk.await because the SDK does this work off the test
 * thread.
 */
package jobs.background

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.ScaleDataRequest
import cn.calmebex.yoyolib.match.icon.IconMatchUtils
import cn.calmebex.yoyolib.utils.DictionaryUtil
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.utils.ScBaseConfig
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Bg
import testsupport.Sdk
import java.io.File
import java.nio.file.Files

/**
 * The PLU doubles as the item code and the price is fixed at 500, so only the PLU and the name
 * differ between items.
 */
private fun item(plu: String, name: String) = YoYoItemInfo().apply { this.plu = plu; itemCode = plu; itemName = name; unitPrice = 500 }

@RunWith(RobolectricTestRunner::class)
class IconLockTest {
    /** The cloud's icon data → its lock keywords lock the PLUs named with them; a nickname gives a PLU its image, fetched into the shortcut dir. */
    @Test
    fun iconDataLocksAndPicturesPlus() {
        val dir = Files.createTempDirectory("icons").toFile()
        val image = Sdk.frame().readBytes()
        File(dir, "images").mkdirs()
        File(dir, "images/apple.jpg").writeBytes(image)
        val data = File(dir, "icons.json").apply {
            writeText("""{"black":["散装"],"match":[{"names":["苹果","红富士"],"yoyoCode":"101","images":["apple.jpg"]}],"replace":[]}""")
        }
        Sdk.cloud(data)
        Sdk.init()
        // Both loads must finish before setScaleData; otherwise the items would be matched before
        // the lock keywords or the icon names exist.
        Sdk.await { ScBaseConfig.isLoadSuccessLock && IconMatchUtils.isInitIcon }
        assertEquals(listOf("散装"), ScBaseConfig.lockList)
        YoYoUtils.setScaleData(ScaleDataRequest(listOf(item("1001", "红富士苹果"), item("1002", "散装大米")), true))
        val dict = DictionaryUtil.getInstance()
        Sdk.await { dict.findItemInfoByPlu("1001")?.tupian != null && dict.findItemInfoByPlu("1002") != null }
        assertEquals("/apple.jpg", dict.findItemInfoByPlu("1001")!!.tupian)
        // Expected flags: the name of 1001 lacks the lock keyword, so 0; the name of 1002 contains
        // it, so 1.
        assertEquals(listOf(0, 1), listOf("1001", "1002").map { dict.findItemInfoByPlu(it)!!.isLock })
        val picture = File(Constant.getPathShortCuts() + "/apple.jpg")
        Sdk.await { picture.exists() }
        assertArrayEquals(image, picture.readBytes())
    }
}

@RunWith(RobolectricTestRunner::class)
class LockFallbackTest {
    /** No icon data at the cloud → the lock keywords come from the asset (none bundled), not from a list the load did not bring. */
    @Test
    fun failedLoadFallsBackToAsset() {
        Sdk.cloud // no icon data: 404
        Sdk.init()
        ScBaseConfig.lockList = listOf("散装")
        YoYoUtils.setScaleData(ScaleDataRequest(listOf(item("1002", "散装大米")), true))
        Sdk.await { DictionaryUtil.getInstance().findItemInfoByPlu("1002") != null }
        assertFalse(ScBaseConfig.isLoadSuccessLock)
        assertEquals(0, DictionaryUtil.getInstance().findItemInfoByPlu("1002")!!.isLock)
    }
}
