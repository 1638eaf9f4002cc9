/*
 * Gives the SDK a single Context that resolves to the current process's Application without the
 * host passing it in. Every forwarding override reads baseContext, and so goes through
 * getBaseContext. getBaseContext fetches the application through ActivityThread by reflection and
 * re-points the wrapper when the application differs. The first attach goes through
 * attachBaseContext. Later swaps write ContextWrapper's private base field directly, so methods
 * that are not overridden reach the same application.
 */
package com.vallaria.yoyobase

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * The application context of the SDK, reached as `App` and `App.INSTANCE` (Kotlin) or the static
 * `App.INSTANCE` (Java). The host never hands it over, so every call goes to the application of
 * the current process (ActivityThread.currentApplication()). That is set before any provider,
 * service or activity of the process runs, so it also serves the camera service in its own
 * process, and it follows the application when a new one replaces it (as each Robolectric test
 * does).
 */
@SuppressLint("StaticFieldLeak", "PrivateApi", "DiscouragedPrivateApi")
object App : ContextWrapper(null) {

    /** Kotlin callers write `App.INSTANCE`; Java reads the object's own static INSTANCE field. */
    val INSTANCE: App
        get() = this

    /**
     * The reflective lookup runs once, on first use; only the invoke repeats.
     */
    private val currentApplication by lazy {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication")
    }

    /**
     * Needed because ContextWrapper.attachBaseContext throws once a base is set, so later
     * replacements must write the field directly.
     */
    private val baseField by lazy {
        ContextWrapper::class.java.getDeclaredField("mBase").apply { isAccessible = true }
    }

    /**
     * The application of this process. It is also kept as the wrapped base, so the methods not
     * forwarded below reach the latest application as well.
     */
    override fun getBaseContext(): Context {
        // A static method is invoked with a null receiver. Calls made before the process has an
        // application fail with IllegalStateException rather than returning a null context.
        val app = currentApplication.invoke(null) as Application?
            ?: throw IllegalStateException("No application in this process yet")
        // Identity check outside the lock, so the common case of an unchanged application costs no
        // synchronization.
        if (super.getBaseContext() !== app) {
            attach(app)
        }
        return app
    }

    /**
     * Re-checks under the lock. Two threads that both saw a stale base cannot both call
     * attachBaseContext, since the second call would throw.
     */
    @Synchronized
    private fun attach(app: Application) {
        if (super.getBaseContext() == null) {
            attachBaseContext(app)
        } else if (super.getBaseContext() !== app) {
            baseField.set(this, app)
        }
    }

    /**
     * Returns the Application itself, not this wrapper.
     */
    override fun getApplicationContext(): Context = baseContext

    /**
     * Each forwarded getter below resolves the application anew, so results follow a replaced
     * application.
     */
    override fun getResources(): Resources = baseContext.resources

    override fun getAssets(): AssetManager = baseContext.assets

    override fun getTheme(): Resources.Theme = baseContext.theme

    override fun getPackageManager(): PackageManager = baseContext.packageManager

    override fun getContentResolver(): ContentResolver = baseContext.contentResolver

    override fun getMainLooper(): Looper = baseContext.mainLooper

    override fun getClassLoader(): ClassLoader = baseContext.classLoader

    override fun getPackageName(): String = baseContext.packageName

    override fun getApplicationInfo(): ApplicationInfo = baseContext.applicationInfo

    override fun getPackageCodePath(): String = baseContext.packageCodePath

    /**
     * Preferences live under the application, so the same name gives the same data as the host's
     * own calls.
     */
    override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences =
        baseContext.getSharedPreferences(name, mode)

    override fun getFilesDir(): File = baseContext.filesDir

    override fun getCacheDir(): File = baseContext.cacheDir

    override fun getCodeCacheDir(): File = baseContext.codeCacheDir

    override fun getNoBackupFilesDir(): File = baseContext.noBackupFilesDir

    override fun getExternalFilesDir(type: String?): File? = baseContext.getExternalFilesDir(type)

    override fun getExternalCacheDir(): File? = baseContext.externalCacheDir

    override fun getDir(name: String?, mode: Int): File = baseContext.getDir(name, mode)

    override fun getDatabasePath(name: String?): File = baseContext.getDatabasePath(name)

    override fun openOrCreateDatabase(name: String?, mode: Int, factory: SQLiteDatabase.CursorFactory?): SQLiteDatabase =
        baseContext.openOrCreateDatabase(name, mode, factory)

    override fun openOrCreateDatabase(
        name: String?, mode: Int, factory: SQLiteDatabase.CursorFactory?, errorHandler: DatabaseErrorHandler?
    ): SQLiteDatabase = baseContext.openOrCreateDatabase(name, mode, factory, errorHandler)

    override fun deleteDatabase(name: String?): Boolean = baseContext.deleteDatabase(name)

    override fun openFileInput(name: String?): FileInputStream = baseContext.openFileInput(name)

    override fun openFileOutput(name: String?, mode: Int): FileOutputStream = baseContext.openFileOutput(name, mode)

    override fun deleteFile(name: String?): Boolean = baseContext.deleteFile(name)

    override fun getFileStreamPath(name: String?): File = baseContext.getFileStreamPath(name)

    /**
     * Services come from the application context, so UI services such as the window or inflater
     * carry no activity theme.
     */
    override fun getSystemService(name: String): Any? = baseContext.getSystemService(name)

    override fun getSystemServiceName(serviceClass: Class<*>): String? = baseContext.getSystemServiceName(serviceClass)

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? =
        baseContext.registerReceiver(receiver, filter)

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?, flags: Int): Intent? =
        baseContext.registerReceiver(receiver, filter, flags)

    override fun registerReceiver(
        receiver: BroadcastReceiver?, filter: IntentFilter?, permission: String?, scheduler: Handler?
    ): Intent? = baseContext.registerReceiver(receiver, filter, permission, scheduler)

    override fun unregisterReceiver(receiver: BroadcastReceiver?) = baseContext.unregisterReceiver(receiver)

    override fun sendBroadcast(intent: Intent?) = baseContext.sendBroadcast(intent)

    /**
     * Started from an application context, which needs FLAG_ACTIVITY_NEW_TASK on the intent.
     */
    override fun startActivity(intent: Intent?) = baseContext.startActivity(intent)

    override fun startService(service: Intent?): ComponentName? = baseContext.startService(service)

    override fun stopService(name: Intent?): Boolean = baseContext.stopService(name)

    /**
     * The binding belongs to the application and outlives any activity, until unbindService is
     * called.
     */
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean =
        baseContext.bindService(service, conn, flags)

    override fun unbindService(conn: ServiceConnection) = baseContext.unbindService(conn)

    override fun checkPermission(permission: String, pid: Int, uid: Int): Int =
        baseContext.checkPermission(permission, pid, uid)

    /**
     * Checks the host package's own grant, since the SDK runs inside it.
     */
    override fun checkSelfPermission(permission: String): Int = baseContext.checkSelfPermission(permission)

    override fun checkCallingOrSelfPermission(permission: String): Int =
        baseContext.checkCallingOrSelfPermission(permission)
}
