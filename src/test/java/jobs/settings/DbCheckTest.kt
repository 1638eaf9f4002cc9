package jobs.settings

import android.database.sqlite.SQLiteDatabase
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.utils.ScBaseConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** B10: opening the system tab checks the database. */
@RunWith(RobolectricTestRunner::class)
class DbCheckTest {
    @Test
    fun b10_brokenDatabaseIsDeletedWithAWarning() {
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
