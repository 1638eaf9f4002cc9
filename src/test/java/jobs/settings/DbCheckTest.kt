package jobs.settings

import android.database.sqlite.SQLiteDatabase
import cn.calmebex.yoyolib.data.db.AppDatabase
import cn.calmebex.yoyolib.data.db.entity.ItemShortCutInfo
import cn.calmebex.yoyolib.data.db.entity.SkuTableInfo
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.utils.ScBaseConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Opening the system tab checks the database. */
@RunWith(RobolectricTestRunner::class)
class DbCheckTest {
    @Test
    fun brokenDatabaseIsDeletedWithAWarning() {
        // The device holds a database file from a newer version that this SDK cannot open.
        val folder = File(Constant.path, "db").apply { mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(File(folder, "scaleOnline.db"), null).apply { version = 99; close() }
        Settings.init()
        Settings.open()
        Settings.until { Settings.toasted("检测到数据异常,请稍后重新传称!!!") }
        assertFalse(folder.exists())
        assertTrue(ScBaseConfig.databaseError)
    }
}

/** The label and shortcut tables of the same database. */
@RunWith(RobolectricTestRunner::class)
class DbTablesTest {
    /** The label and shortcut tables: editing one label leaves the others; shortcuts sort by code, whatever the code. */
    @Test
    fun labelEditAndShortcutOrder() {
        val labels = AppDatabase.getInstance().getSkuTableInfoDao()
        listOf("A", "B").forEach { labels.insertSkuTableInfo(SkuTableInfo().apply { indexName = it; namex = "mLocalLablesList"; contentx = "old" }) }
        labels.updateLabel("A", "new")
        assertEquals(mapOf("A" to "new", "B" to "old"), labels.getAllLabel().associate { it.indexName to it.contentx })
        val codes = listOf("10", "abc", null, "6901234567890", "9", "")
        val sorted = codes.map { ItemShortCutInfo().apply { itemCode = it } }.sorted().map { it.itemCode }
        assertEquals(listOf("9", "10", "6901234567890", "", "abc", null), sorted)
    }
}
