package jobs.settings

import android.database.sqlite.SQLiteDatabase
import cn.calmebex.yoyolib.data.db.AppDatabase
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
        Settings.init()
        val folder = File(Constant.path, "db")
        val db = File(folder, "scaleOnline.db")
        Settings.until(20_000) { db.length() > 4 }
        // The database file is replaced by one from a newer version that this SDK cannot open.
        AppDatabase.getInstance().close()
        folder.listFiles()!!.forEach { it.delete() }
        SQLiteDatabase.openOrCreateDatabase(db, null).apply { version = 99; close() }
        Settings.open()
        Settings.until { Settings.toasted("检测到数据异常,请稍后重新传称!!!") }
        assertFalse(folder.exists())
        assertTrue(ScBaseConfig.databaseError)
    }
}
