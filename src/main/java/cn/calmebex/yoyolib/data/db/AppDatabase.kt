/*
 * Keeps one shared Room database of scale records in a "db" folder under a path taken from
 * Constant, not in the app's default database directory. On the first call, getInstance builds it,
 * and buildDatabase first runs copyDB. copyDB seeds the database file from a bundled asset when
 * none exists yet and stores the installed app version code. Room then opens the file, steps older
 * schema versions up to 13 through the registered migrations, and allows queries on the main
 * thread. Callers should use getInstance rather than the builder, so the whole process shares a
 * single open database.
 */
package cn.calmebex.yoyolib.data.db

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import cn.calmebex.yoyolib.data.db.dao.ItemMatchStateDao
import cn.calmebex.yoyolib.data.db.dao.ItemShortCutInfoDao
import cn.calmebex.yoyolib.data.db.dao.LogMatchInfoDao
import cn.calmebex.yoyolib.data.db.dao.OnAccInfoDao
import cn.calmebex.yoyolib.data.db.dao.OnlineStateDao
import cn.calmebex.yoyolib.data.db.dao.SkuTableInfoDao
import cn.calmebex.yoyolib.data.db.entity.ItemMatchState
import cn.calmebex.yoyolib.data.db.entity.ItemShortCutInfo
import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo
import cn.calmebex.yoyolib.data.db.entity.OnAccInfo
import cn.calmebex.yoyolib.data.db.entity.OnlineState
import cn.calmebex.yoyolib.data.db.entity.SkuTableInfo

import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.sp.SharedRecordUtil

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * des : db 数据库
 **/
@Database(
    entities = [OnlineState::class, LogMatchInfo::class, ItemShortCutInfo::class, ItemMatchState::class, SkuTableInfo::class,OnAccInfo::class],
    version = 13,
    exportSchema = false
)
/**
 * Declares six entity tables at schema version 13 with schema export off; each abstract DAO
 * accessor below is generated by Room and is bound to the one instance built here.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract val onlineStateDao: OnlineStateDao

    abstract fun getShortCutInfoDao(): ItemShortCutInfoDao

    abstract fun getOnAccInfoDao(): OnAccInfoDao

    abstract fun getItemMatchStateDao(): ItemMatchStateDao

    abstract fun getSkuTableInfoDao(): SkuTableInfoDao

    abstract val logMatchInfoDao: LogMatchInfoDao

    companion object {

        /**
         * Volatile so a thread reading outside the lock in getInstance sees a fully assigned
         * reference written by another thread.
         */
        @Volatile
        private var instance: AppDatabase? = null

        private const val DATABASE_ONLINE_NAME = "scaleOnline.db"

        /**
         * Resolved once when the companion loads; buildDatabase and copyAttachedDatabase both join
         * it with the file name, so they always point at the same file.
         */
        private  val PATH = Constant.getPath() + File.separator + "db" + File.separator

        /**
         * This and the migrations through 9_10 run no SQL; they only tell Room that each step
         * exists, so an older file is upgraded in place instead of failing to open.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
        private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        private val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        /**
         * Adds the nullable itemNum text column to OnlineState; any exception is logged and
         * swallowed, so Room still marks the step as done.
         */
        private val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    //增加一列
                    SLogUtils.i("MIGRATION_10_11" )
                    database.execSQL("ALTER TABLE OnlineState ADD COLUMN itemNum TEXT")
                }catch (e:Exception){
                    SLogUtils.e("${e.message}|${e.localizedMessage}")
                }
            }
        }

        /**
         * Adds etNo to OnlineState and creates OnAccInfo in one try block, so if the ALTER throws,
         * the CREATE is skipped as well.
         */
        private val MIGRATION_11_12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    //增加一列
                    database.execSQL("ALTER TABLE OnlineState ADD COLUMN etNo TEXT")
                    database.execSQL("CREATE TABLE OnAccInfo (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,accNo INTEGER NOT NULL,content1 TEXT,content2 TEXT,content3 TEXT,content4 TEXT)")
                }catch (e:Exception){
                    SLogUtils.e("${e.message}|${e.localizedMessage}")
                }
            }
        }

        /**
         * Creates three tables at version 13; the column lists must match the entity classes, or
         * Room rejects the opened database when it checks the schema.
         */
        private val MIGRATION_12_13: Migration = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // If this CREATE throws, control jumps to the outer catch and neither of the
                    // next two tables is created.
                    database.execSQL("CREATE TABLE ItemMatchState (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,yoyo_code TEXT,nameX TEXT,sku_code TEXT,sku_id TEXT,image_url TEXT,matched_at TEXT,match_version_code TEXT,item_nick_name TEXT,updated_at TEXT,match_level INTEGER NOT NULL,sales INTEGER NOT NULL,absolute_score REAL, is_on INTEGER)")
                    try {
                        // Nested in its own try, so a failure here, such as the table already
                        // existing, still lets SkuTableInfo be created below.
                        database.execSQL("CREATE TABLE LogMatchInfo (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,image_md5 TEXT,filename TEXT,yoyo_code TEXT,sku_code TEXT,ai_version TEXT,md5s TEXT,outputX TEXT,predict TEXT,predict_all TEXT,selected_at TEXT,matched_at TEXT,choose_result_type INTEGER NOT NULL,weight INTEGER NOT NULL,is_upload INTEGER NOT NULL,is_sync INTEGER NOT NULL,updated_at TEXT,created_at TEXT,shop_code TEXT,device_id TEXT,operator TEXT,predict_index TEXT,operator_id TEXT,his_operations TEXT,a_top1_score REAL,auto_print_score REAL,is_lock INTEGER NOT NULL,model INTEGER NOT NULL,price INTEGER NOT NULL,price_unit INTEGER NOT NULL,sale_price INTEGER NOT NULL,amount INTEGER NOT NULL,sale_weight INTEGER NOT NULL,sku_name TEXT,bar_code TEXT,scale_no TEXT,edge_version TEXT,duration TEXT,company_id TEXT,sku_id TEXT,is_auto_print INTEGER NOT NULL)")
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    try {
                        database.execSQL("CREATE TABLE SkuTableInfo (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,plu_code TEXT,yoyo_code TEXT,display_name TEXT,sku_name TEXT,created_at TEXT,price INTEGER NOT NULL,init_match INTEGER NOT NULL,sales INTEGER NOT NULL,price_unit INTEGER NOT NULL,updated_at TEXT,is_lock INTEGER NOT NULL,is_on INTEGER NOT NULL,stock REAL NOT NULL)")
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }

        private val MIGRATION_13_14: Migration = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    database.execSQL("DROP TABLE ItemShortCutInfo;")
                    database.execSQL("DROP TABLE ItemMatchState;")
                    database.execSQL("DROP TABLE SkuTableInfo;")
                    database.execSQL("DROP TABLE OnAccInfo;")
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }

        /**
         * 单利
         */
        fun getInstance(): AppDatabase {
            // Double-checked locking: the first test skips the lock once built, and the second,
            // inside the lock, stops two racing threads from both building.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = buildDatabase()
                    }
                }
            }
            // Non-null here because either this call or an earlier one assigned instance inside
            // the lock.
            return instance!!
        }

        /**
         * 构建
         */
        private fun buildDatabase(): AppDatabase {
            // Runs before Room opens the path, so a seeded file from the assets is already in
            // place and Room opens it rather than creating an empty one.
            copyDB(false)
            // Only migrations 1_2 through 12_13 are passed, matching the declared version 13.
            return Room.databaseBuilder(
                App.INSTANCE,
                AppDatabase::class.java,
                  PATH+DATABASE_ONLINE_NAME).addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4,
                  MIGRATION_4_5,MIGRATION_5_6,MIGRATION_6_7,MIGRATION_7_8,MIGRATION_8_9,MIGRATION_9_10,MIGRATION_10_11,
                  MIGRATION_11_12,MIGRATION_12_13).allowMainThreadQueries()
                .build()
        }

        /**
         * 复制数据库！
         */
        fun copyDB(isForShow: Boolean) {
            try {
        // The version code read here is the app's installed version, not the database schema
        // version.
        val packageManager: PackageManager = App.INSTANCE.packageManager
        val packInfo: PackageInfo = packageManager.getPackageInfo(App.INSTANCE.packageName, 1)
                // longVersionCode is used when SDK_INT is above 28; otherwise the int versionCode
                // is widened to Long.
                if (Build.VERSION.SDK_INT>28){
                    copyAttachedDatabase(isForShow,packInfo.longVersionCode)
                }else{
                    copyAttachedDatabase(isForShow,packInfo.versionCode.toLong())
                }
            }catch (e:PackageManager.NameNotFoundException){
                e.printStackTrace()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        /**
         * 安装后首次启动时复制数据库
         */
        private fun copyAttachedDatabase(isForShow: Boolean, versionCode: Long) {
            // After the copy check, versionCode is written to SharedRecordUtil as installedDB on
            // every call, whether or not a copy happened.
            val file = "scaleOnline.db"
            val context  = App.INSTANCE
            //判断是否存在db文件
            val dbFile = File(PATH + file)
            // Copies only when no file exists, so an existing database, with its data, is never
            // overwritten by the asset.
            if (!dbFile.exists()) {
                SLogUtils.i("==isInstalled==exists!!=")
                var fileName = file
                // With isForShow true the asset "show_scaleOnline.db" is used instead, but it is
                // still written to the same scaleOnline.db path.
                if (isForShow) {
                    fileName = "show_$file"
                }
                copyDataDB(context, dbFile, fileName)
                // Blocks the calling thread for three seconds after a copy, so the first
                // getInstance on a fresh install takes at least that long.
                Thread.sleep(3000)
            }
            //记录当前db版本数据
            SharedRecordUtil.getInstance().installedDB = versionCode
        }

        private fun copyDataDB(
            context: Context,
            dbFile: File,
            assetName: String
        ) {
            try {
                SLogUtils.i("copyDataDB $assetName")
                //确保存在文件夹
                dbFile.parentFile?.parentFile?.mkdirs()
                // Creates the "db" folder and its parent, since FileOutputStream cannot create
                // missing directories.
                dbFile.parentFile?.mkdirs()
                val inputStream = context.assets.open(assetName)
                val outputStream: OutputStream = FileOutputStream(dbFile)
                val buffer = ByteArray(8192)
                // Reads in 8192-byte chunks until read returns -1 at end of stream; for example, a
                // 20000-byte asset is written as 8192, 8192 and 3616 bytes.
                var len: Int = inputStream.read(buffer, 0, 8192)
                while (len > 0) {
                    outputStream.write(buffer, 0, len)
                    len = inputStream.read(buffer, 0, 8192)
                }
                outputStream.flush()
                outputStream.close()
                inputStream.close()
            } catch (e: Throwable) {
                // Any failure, including a missing asset, is only logged and not rethrown, so
                // buildDatabase still goes on to open the path with Room.
                e.message.logE()
            }
        }
    }
}
