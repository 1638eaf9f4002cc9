/*
 * Wraps the AIDL interface of a bound CameraService so that in-process callers can fetch camera
 * pictures, run the lightweight recognition engine and drive the map-rule SKU engine. Each wrapper
 * returns an empty, null or failure value when the interface is absent or throws RemoteException.
 * connectYoYoService binds the service, and onServiceConnected stores the interface and the
 * sub-process id. After a disconnect, the two native libraries are checked against stored MD5
 * values (and replaced if needed) before rebinding, and reConnection then re-initialises both
 * engines from the full dictionary. Activation, shop and device-info calls go over HTTP and save
 * their results into the preference stores, while study data moves in and out as zip files in
 * fixed directories.
 */
package cn.calmebex.yoyolib.core.aidl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Process
import android.os.RemoteException
import android.util.Log

import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest
import cn.calmebex.yoyolib.libs.bean.request.CameraAreaRequest
import cn.calmebex.yoyolib.libs.bean.request.toActivatesRequestInfo
import cn.calmebex.yoyolib.libs.callback.IYoYoAIDLListener
import cn.calmebex.yoyolib.libs.callback.IYoYoActivityListener
import cn.calmebex.yoyolib.libs.enums.SetStudyModeType
import cn.calmebex.yoyolib.match.AiMatchManager
import cn.calmebex.yoyolib.service.CameraService
import cn.calmebex.yoyolib.utils.deviceInfo
import cn.calmebex.yoyolib.utils.DictionaryUtil
import cn.calmebex.yoyolib.utils.ScaleDataManager
import cn.calmebex.yoyolib.utils.YoyoFileUtils

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ZipUtils
import com.norroro.engine.combean.RecogImageBean
import com.norroro.engine.combean.RecogOutputBean
import com.norroro.engine.rulebean.MapSkuOutBean
import com.yanzhenjie.andserver.util.DigestUtils
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.RxTimer
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.CommonPref
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig

import com.vallaria.yoyonet.bean.dto.toSaveActivateInfo
import com.vallaria.yoyonet.bean.info.AIShopInfo
import com.vallaria.yoyonet.http.HttpClient
import com.vallaria.yoyonet.http.YoyoSdkApiService
import com.vallaria.yoyonet.utils.toRequestBody

import java.io.File
import java.io.FileInputStream
import java.lang.ref.SoftReference
import java.util.zip.ZipFile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.RequestBody

/**
 * Process-wide singleton. Its fields (interface, init flag, disconnect flags, poll counter) are
 * shared by the connection callbacks and every wrapper, so all calls see the same bound service.
 */
class YoYoAidlUtil {
    companion object {
        @Volatile
        private var instance: YoYoAidlUtil? = null
        /**
         * Double-checked locking: the volatile field is read without a lock, then checked again
         * inside synchronized so that concurrent first calls create only one instance.
         */
        fun getInstance(): YoYoAidlUtil {
            return instance ?: synchronized(this) {
                instance ?: YoYoAidlUtil().also { instance = it }
            }
        }

        /**
         * Held in the companion, so one listener per process receives connect and disconnect
         * events regardless of which instance triggered them.
         */
        var mIYoYoAIDLListener: IYoYoAIDLListener? = null

        /**
         * Batch size used by initMapRule, so no single binder call carries more than 3000 items.
         */
        const val batchSize = 3000
    }

    /**
     * Stays null until the first onServiceConnected. Every wrapper checks it before calling the
     * service. A disconnect does not clear it; only the next connect replaces it.
     */
    private var iYoyoAidlInterface: IYoYoAidlInterface? = null
    private var iYoyoService: IYoyoService? = null
    /**
     * -1 means no connection has reported a process id yet, and killSelf then does nothing. A null
     * reply from the service stores 0 instead.
     */
    private var subProcessId = -1

    //是否识别初始化成功
    private var isInitSuccess = false
    /**
     * Set to true just before a rebind that follows a disconnect, so that the next
     * onServiceConnected runs reConnection. reConnection sets it back to false.
     */
    private var isDisconnect = false
    /**
     * Makes reConnection re-initialise only on alternate calls. Trace: 0 → run and become 1, next
     * call sees 1 → reset to 0 and skip, the third call runs again.
     */
    private var isDisconnectCount = 0

    /**
     * Only the first context passed to connectYoYoService is kept. If the soft reference has been
     * cleared, connection() skips the rebind without reporting it.
     */
    private var contextSoftReference: SoftReference<Context>? = null

    /**
     * Counts 5-second polls across all disconnects. Nothing shown resets it, so once 10 ticks have
     * been used, a later MD5 mismatch cancels its timer on the first tick.
     */
    private var count = 0
    /**
     * Bind callbacks. A connect installs the interface and, after a disconnect, re-initialises the
     * engines. A disconnect decides whether and when to rebind.
     */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            iYoyoService = IYoyoService.Stub.asInterface(iBinder)
            try {
                // The service's top-level binder hands out the inner interface that all the
                // wrappers below use.
                iYoyoAidlInterface = iYoyoService?.yoYoAidlService
                SLogUtils.d("===================>iYoyoAidlInterface:$iYoyoAidlInterface isDisconnect:$isDisconnect")
                // Remembered so that killSelf can end the service's process later.
                subProcessId = iYoyoAidlInterface?.subProcessId() ?: 0
                SLogUtils.i("Connect Success $iYoyoAidlInterface")
                // The listener hears about the connect before any re-initialisation starts.
                mIYoYoAIDLListener?.onServiceConnect()
                // A rebind after a disconnect initialises the engines again on the new interface.
                if (isDisconnect) reConnection()
            } catch (e: RemoteException) {
                SLogUtils.e("aidl 异常：" + Log.getStackTraceString(e))
            }

        }

        // A rebind happens only when both libraries exist in the private lib directory. If either
        // is missing, the only effect is the listener notification.
        override fun onServiceDisconnected(componentName: ComponentName) {
            SLogUtils.d(" ===================>iYoyoAidlInterface:$iYoyoAidlInterface")
            mIYoYoAIDLListener?.onServiceDisconnect()
            // Context.getDir prefixes the name, so this is the app's private "app_lib" data
            // directory, not the native library directory.
            val dir = App.getDir("lib", Context.MODE_PRIVATE)
            val targetMapRuleDir = dir.absolutePath + "/libmaprule.so"
            val targetCommDir = dir.absolutePath + "/libandroid_mnn.so"
            SLogUtils.i("lib文件下面的路径：libmaprule path:$targetMapRuleDir libandroid_mnn path:$targetCommDir")
            val mapRule = File(targetMapRuleDir)
            val comm = File(targetCommDir)
            if (mapRule.exists() && comm.exists()) {
                val mapRuleStream = FileInputStream(mapRule)
                val commStream = FileInputStream(comm)
                // Each digest reads its whole file as a lowercase hex MD5. Both streams are closed
                // once the two digests are done.
                val mapRuleMd5 = DigestUtils.md5DigestAsHex(mapRuleStream)
                val commMd5 = DigestUtils.md5DigestAsHex(commStream)
                mapRuleStream.close()
                commStream.close()
                SLogUtils.i("文件mapRuleMd5值：mapRuleMd5 old:$mapRuleMd5 mapRuleMd5 new:${CommonPref.getInstance().getValue("mapRuleSoFileMd5")}")
                SLogUtils.i("文件commMd5值：commMd5 old:$commMd5 commMd5 new:${CommonPref.getInstance().getValue("liteEngineSoFileMd5")}")
                // Both digests must equal the values stored under mapRuleSoFileMd5 and
                // liteEngineSoFileMd5 for the immediate rebind. Any mismatch takes the
                // copy-and-poll path instead.
                if (mapRuleMd5 == CommonPref.getInstance().getValue("mapRuleSoFileMd5")
                    && commMd5 == CommonPref.getInstance().getValue("liteEngineSoFileMd5")
                ) {
                    SLogUtils.i("md5值一致，开始重连...")
                    isDisconnect = true
                    connection()
                } else {
                    // The replacement libraries are expected under Constant.path with the same
                    // file names as in the lib directory.
                    val mapRuleDirPath: String =
                        Constant.path + "/libmaprule.so"
                    val commDirPath: String =
                        Constant.path + "/libandroid_mnn.so"

                    val mapRuleDir = File(mapRuleDirPath)
                    val commDir = File(commDirPath)
                    //创建定时器
                    val rxTimer = RxTimer()
                    // Polls every 5000 ms. Example: if both files appear at the third tick, count
                    // is 3, the timer is cancelled, and the copy and rebind happen on that tick.
                    rxTimer.interval(5000L) {
                        if (count < 10) {
                            count++
                            SLogUtils.i(
                                "结果：mapRuleDir path:$mapRuleDirPath exists:${mapRuleDir.exists()} commDir path:$commDirPath exists:${
                                    commDir.exists()
                                }"
                            )
                            //如果两个so都存在时，就复制到app的so目录下面
                            if (mapRuleDir.exists() && commDir.exists()) {
                                // Cancelling first stops further ticks from copying again while
                                // this one is still working.
                                SLogUtils.i("开始重连.....count:$count")
                                rxTimer.cancel()
                                SLogUtils.i("rxTimer定时取消.....count:$count")
                                // The current libraries in the lib directory are removed before
                                // the replacements are copied in.
                                mapRule.delete()
                                comm.delete()
                                val mapRuleStatus =
                                    FileUtils.copy(mapRuleDirPath, targetMapRuleDir)
                                val commStatus = FileUtils.copy(commDirPath, targetCommDir)
                                // Rebinds only if both copies succeeded. Because the timer is
                                // already cancelled, a failed copy is not retried.
                                if (mapRuleStatus && commStatus) {
                                    isDisconnect = true
                                    SLogUtils.i("正在重连.....commStatus：$commStatus mapRuleStatus:$mapRuleStatus")
                                    connection()
                                }
                            } else {
                                SLogUtils.e("SO文件错误，加载失败次数：$count")
                            }
                        } else {
                            // After the tenth tick, polling stops for good, and no rebind happens
                            // from this path.
                            rxTimer.cancel()
                            SLogUtils.e("重连次数已达最大次数：$count，如果连接没有成功，请重新打开SDK连接")
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-initialises both engines on the new interface. The map rule goes first with every item
     * from DictionaryUtil, then recognition.
     */
    private fun reConnection() {
        // A nonzero counter means the previous reconnect ran the re-init. This call only resets
        // the counter, so the next reconnect will run again.
        if (isDisconnectCount != 0) {
            SLogUtils.i("加载次数已达上线...isDisconnectCount:$isDisconnectCount")
            isDisconnectCount = 0
            return
        }
        //服务断开重试

        if (isDisconnect) {
            isDisconnectCount++
            SLogUtils.e("reconnecting...")
            isDisconnect = false
            // The dictionary map's values are copied into a list because initMapRule takes a List
            // and batches it by index.
            val allItemInfo: Map<String, YoYoItemInfo> =
                DictionaryUtil.getInstance().allItemInfo
            val list = ArrayList<YoYoItemInfo>()
            for ((_, value) in allItemInfo.entries) {
                list.add(value)
            }
            initMapRule(list)
            SLogUtils.i("serviceConnection 断开重新连接---------------")
            initRecognition()
            SLogUtils.i("serviceConnection 重新连接成功---------------")
        }
    }

    /**
     * Rebinds using the stored soft-referenced context. It is used only on the disconnect paths.
     */
    private fun connection() {
        SLogUtils.e("the connect is disconnect; ready to reconnect isDisconnect:$isDisconnect")
        val context: Context? = contextSoftReference?.get()
        if (context != null) {
            connectYoYoService(context)
        }
    }

    /**
     * Binds CameraService with BIND_AUTO_CREATE, so the service is created if it is not running.
     * The result arrives later in serviceConnection, so the wrappers stay unusable until then.
     */
    fun connectYoYoService(context: Context) {
        if (null == contextSoftReference) {
            contextSoftReference = SoftReference(context)
        }

        SLogUtils.i("readying to reconnect")
        val intent = Intent(context, CameraService::class.java)
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

    }


    /****************************************************************************/
    /* 相机部分 */
    //获取图片
    fun getPictures(): ByteArray? {
        // Returns the service's picture bytes, or null when not connected or on a remote failure.
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return null
        }
        return try {
            iYoyoAidlInterface?.cameraGetPictures()
        } catch (e: RemoteException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Empty string covers three cases: no interface, a null reply, and a RemoteException.
     */
    fun cameraInfo(): String {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return ""
        }
        return try {
            iYoyoAidlInterface?.cameraInfo() ?: ""
        } catch (e: RemoteException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Same empty-string contract as cameraInfo, for the camera version.
     */
    fun cameraVersion(): String {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return ""
        }
        return try {
            iYoyoAidlInterface?.cameraVersion() ?: ""
        } catch (e: RemoteException) {
            e.printStackTrace()
            ""
        }
    }


    /****************************************************************************/
    /* 轻量级识别部分 */
    fun initRecognition() {
        //从本地获取到 aiKey
        val code = SharedRecordUtil.getInstance().getDbInfo("aiKey", "")
        // Every failure path yields Int.invalid(): no interface, the lite-engine library flag off,
        // no stored aiKey, or a RemoteException.
        val isInit: Int = if (iYoyoAidlInterface == null || !ScBaseConfig.liteengineSoStatus) {
            SLogUtils.e("YoYoService is null === So status ${!ScBaseConfig.liteengineSoStatus}")
            Int.invalid()
        } else {
            try {
                // Without an aiKey, mInitDeviceInfo is recorded as true and init is not attempted.
                // initActivation is what saves the aiKey.
                if (code.isNullOrEmpty()) {
                    SLogUtils.e("init 延时初始化 ..... 当前并没有 aiKey")
                    SharedRecordUtil.getInstance().saveDbInfo("mInitDeviceInfo", true)
                    Int.invalid()
                } else {
                    iYoyoAidlInterface?.initRecognition(code) ?: 0
                }
            } catch (e: RemoteException) {
                SLogUtils.e(Log.getStackTraceString(e))
                Int.invalid()
            }
        }
        SLogUtils.i("isInit======== $isInit")
        // Only 0 counts as success. On success, the engine version is read over the same interface
        // and stored. Any other result clears isInitSuccess, which blocks runInferenceCommon.
        if (isInit == 0) {
            isInitSuccess = true
            SLogUtils.i("识别So初始化成功")
            val version: String = nativeGetVersion()
            SharedRecordUtil.getInstance().setLiteEngineSoVersion(version)
            SLogUtils.i("识别SO版本 : $version")
        } else {
            isInitSuccess = false
            SLogUtils.e("识别init 失败")
        }
    }

    /**
     * Tears down recognition in the service. Failures are only printed, and isInitSuccess is left
     * unchanged.
     */
    fun unInitRecognition() {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return
        }
        try {
            iYoyoAidlInterface?.unInitRecognition()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the recognition engine version, or an empty string when unavailable. initRecognition
     * stores this value after a successful init.
     */
    fun nativeGetVersion(): String {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return ""
        }
        return try {
            iYoyoAidlInterface?.nativeGetVersion() ?: ""
        } catch (e: RemoteException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Fetches the image stored for a recognition id. Returns null when not connected or on a
     * remote failure.
     */
    fun recogJpegData(recogID: Long): RecogImageBean? {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return null
        }
        return try {
            iYoyoAidlInterface?.recognitionJpegData(recogID)
        } catch (e: RemoteException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Passes four x/y corner points to the service. Requires both a bound interface and
     * isInitSuccess, set by initRecognition or updateInitStatus; otherwise it returns null without
     * calling.
     */
    fun runInferenceCommon(
        x1: Int, y1: Int,
        x2: Int, y2: Int,
        x3: Int, y3: Int,
        x4: Int, y4: Int

    ): RecogOutputBean? {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return null
        }

        if (!isInitSuccess) {
            SLogUtils.e("识别So初始化失败!")
            return null
        }

        return try {
            iYoyoAidlInterface?.runInferenceCommon(
                x1,
                y1,
                x2,
                y2,
                x3,
                y3,
                x4,
                y4
            )
        } catch (e: RemoteException) {
            e.printStackTrace()
            SLogUtils.e(Log.getStackTraceString(e))
            null
        }
    }


    // 更新识别初始化状态
    fun updateInitStatus(initSuccess: Boolean) {
        // Lets callers set the flag that runInferenceCommon checks without going through
        // initRecognition.
        isInitSuccess = initSuccess
    }

    //杀死子进程
    fun killSelf() {
        SLogUtils.e("runInferenceCommonV2 准备自杀...... ")
        // The pid comes from the service. The -1 default means no connect has happened yet, so
        // nothing is killed.
        if (subProcessId != -1) {
            Process.killProcess(subProcessId)
        }
    }

    /**
     * Sends items in slices of batchSize, each call also carrying the full count. For 7000 items,
     * page = 6999/3000+1 = 3, giving slices [0,3000), [3000,6000) and [6000,7000). For 6000 items,
     * page = 2. For 0 items, page = 1 and one empty slice is sent.
     */
    fun initMapRule(data: List<YoYoItemInfo>) {
        if (iYoyoAidlInterface != null && ScBaseConfig.mapruleSoStatus) {
            SLogUtils.e("YoYoService data size === ${data.size}")
            //要开始分批次了
            val page = (data.size - 1) / batchSize + 1 //这里减1主要为了防止求余结果是整数然后+1
            //开始遍历创建list
            for (j in 0 until page) {
                //如果是最后一个，就获取当前的所有
                val yoyoItemInfos = if (j == page - 1) {
                    // The last slice runs to data.size, so a short remainder is included without
                    // overrunning the list.
                    data.subList(batchSize * j, data.size)
                } else {
                    data.subList(batchSize * j, batchSize * (j + 1))
                }
                // A failing batch is printed, and the loop goes on to the next slice rather than
                // stopping.
                try {
                    iYoyoAidlInterface?.initMapRule(
                        data.size,
                        yoyoItemInfos
                    )
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        } else {
            SLogUtils.e("YoYoService is null === So status ${!ScBaseConfig.mapruleSoStatus}")
        }
    }

    /**
     * Releases the map-rule engine. Failures are only printed.
     */
    fun unInitMapRule() {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return
        }
        try {
            iYoyoAidlInterface?.unInitMapRule()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards the total count and the given items, which may be null, straight to the service.
     * Nothing is batched here.
     */
    fun skuSyncMapRule(totalSize: Int, data: List<YoYoItemInfo>?) {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return
        }
        try {
            iYoyoAidlInterface?.skuSyncMapRule(totalSize, data)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a recognition output to SKU results. Returns null when not connected or on a remote
     * failure.
     */
    fun getSkuOutputMapRule(output: RecogOutputBean?): MapSkuOutBean? {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return null
        }
        return try {
            iYoyoAidlInterface?.getSkuOutputMapRule(output)
        } catch (e: RemoteException) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Forwards to the service's updateMapSkuMark. Returns Int.invalid() when not connected or on a
     * remote failure.
     */
    fun matchOptMapRule(recogId: Long, userSkuCode: String?, learnMode: Int): Int {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return Int.invalid()
        }
        return try {
            iYoyoAidlInterface?.updateMapSkuMark(recogId, userSkuCode, learnMode) ?: 0
        } catch (e: RemoteException) {
            e.printStackTrace()
            Int.invalid()
        }
    }


    /**
     * Map-rule engine version, or an empty string when unavailable.
     */
    fun versionMapRule(): String {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return ""
        }

        return try {
            iYoyoAidlInterface?.versionMapRule() ?: ""
        } catch (e: RemoteException) {
            e.printStackTrace()
            ""
        }
    }


    /**
     * Imports study data. The bytes are written as study.zip into pathSkuAdd, the archive's
     * entries are checked, it is unzipped in place, the zip is deleted, and the service is told
     * the mode code. Any step failing ends in the Unknown failure reply.
     */
    fun setMapDataManager(data: ByteArray?, mode: SetStudyModeType): Reply<*> {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return Reply(ReplyCode.Unknown, "服务异常，请重启应用", "")
        }
        // A null or empty array is rejected before any file is touched.
        if (data == null || data.isEmpty()) {
            return Reply(ReplyCode.ErrParams, "study is not null or data size is not 0", "")
        }
        try {
            when (mode) {
                // Only MERGER and REPLACE import data. Other modes skip to the failure reply.
                SetStudyModeType.MERGER, SetStudyModeType.REPLACE -> {
                    try {
                        // The fixed name means each import overwrites the previous study.zip.
                        val mergerPath = Constant.pathSkuAdd + File.separator + "study.zip"
                        val exists = FileUtils.createOrExistsFile(mergerPath) //创建或存在文件
                        if (exists) {
                            logI(mergerPath + "----------创建成功")
                        } else {
                            logI(mergerPath + "----------创建失败")
                        }
                        logI("----------学习数据开始写入----------")
                        val writeState=FileIOUtils.writeFileFromBytesByStream(mergerPath,data) //将数据写入
                          if (writeState) {
                              logI("----------学习数据写入成功----------写入文件大小：" + FileUtils.getLength(mergerPath))
                          }else{
                              logI("----------学习数据写入失败----------")
                          }

                        logI("----------学习数据开始解压缩----------")
                        // Runs before extraction. If any entry would land outside pathSkuAdd, the
                        // zip is removed and nothing is extracted.
                        if (!isZipInsideDir(File(mergerPath), File(Constant.pathSkuAdd))) {
                            logE(mergerPath + "----------学习数据解压缩失败----------")
                            FileUtils.delete(mergerPath)
                            return Reply(ReplyCode.Unknown, "配置学习数据失败", "")
                        }
                        // unzipFile returns the extracted files. An empty result skips the service
                        // call and leads to the failure reply.
                        val unzip = ZipUtils.unzipFile(File(mergerPath), File(Constant.pathSkuAdd))
                        if (unzip.size > 0) {
                            logI(mergerPath + "----------学习数据解压缩成功----------")
                            //解压成功后再删除
                            FileUtils.delete(mergerPath)
                            // Only the mode code crosses the binder; the data itself stays in the
                            // files extracted under pathSkuAdd.
                            val setMapData: Int =
                                iYoyoAidlInterface?.setMapDataManager(mode.code) ?: 0
                            // Only a 0 result deletes the whole pathSkuAdd directory and reports
                            // success. On any other code, the extracted files stay on disk.
                            if (setMapData == 0) {
                                logI("--------配置学习数据成功--------")
                                FileUtils.delete(Constant.pathSkuAdd)
                                logI(Constant.pathSkuAdd + "--------已被删除")
                                return Reply(ReplyCode.Success, "Success", "")
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception here, including a broken archive thrown by isZipInsideDir,
                        // is printed and falls through to the failure reply.
                        e.printStackTrace()
                    }
                }
                else -> {

                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return Reply(ReplyCode.Unknown, "配置学习数据失败", "")
    }


    /**
     * Compares canonical paths. With destDir /a/b, an entry "../c" resolves to /a/c and returns
     * false. An entry resolving to /a/b itself is allowed.
     */
    private fun isZipInsideDir(zipFile: File, destDir: File): Boolean {
        val basePath = destDir.canonicalPath
        // use closes the ZipFile on every exit, including the early return false.
        ZipFile(zipFile).use { zip ->
            for (entry in zip.entries()) {
                val targetPath = File(destDir, entry.name).canonicalPath
                // The separator is appended so that a sibling such as /a/bc is not taken as inside
                // /a/b.
                if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Sends only the mode code, with no files prepared. Returns -1 when not connected or on a
     * remote failure.
     */
    fun saveMapDataManager(mode: SetStudyModeType): Int {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return -1
        }

        return try {
            iYoyoAidlInterface?.setMapDataManager(mode.code) ?: 0
        } catch (e: RemoteException) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Exports study data. After the service returns 0 for EXPORT, a file in pathSkuExport is
     * zipped to study.zip, read into memory, and the directory is deleted before the bytes are
     * returned.
     */
    fun getMapDataManager(mode: SetStudyModeType): Reply<*> {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return Reply(ReplyCode.Unknown, "操作失败", "")
        }
        try {
            when (mode) {
                // Only EXPORT is handled. Every other mode gets the failure reply.
                SetStudyModeType.EXPORT -> {
                    logI("----------学习数据开始获取----------");
                    val setMapData: Int = iYoyoAidlInterface?.setMapDataManager(mode.code) ?: 0
                    if (setMapData == 0) {
                        logI("----------获取文件列表----------")
                        // The listing is taken before study.zip is created, so the zip itself is
                        // not among the files looped over.
                        val listFilesInDir = FileUtils.listFilesInDir(Constant.pathSkuExport)
                        if (listFilesInDir != null) {
                            // Returns on the first file whose zip reads back non-empty. Files
                            // whose zip is empty are skipped with continue.
                            for (file in listFilesInDir) {
                                logI("----------获取文件列表地址：" + file.absolutePath + "----------")
                                val zipPath =
                                    Constant.pathSkuExport + File.separator + "study.zip"
                                logI("----------创建压缩文件地址：" + zipPath + "----------")
                                //创建压缩文件
                                FileUtils.createOrExistsFile(zipPath)
                                logI("----------开始压缩----------");
                                // A zip failure is only logged; the empty-read check below decides
                                // whether this file is used.
                                val zipStatus = ZipUtils.zipFile(file.absolutePath, zipPath)
                                if (zipStatus) {
                                    logI("----------压缩成功----------文件大小:" + FileUtils.getLength(zipPath));
                                } else {
                                    logE("----------压缩失败----------");
                                }

                                logI("----------开始读取压缩数据----------");
                                // The bytes are read before the directory is deleted, so the reply
                                // carries the content rather than a path.
                                val bs = FileIOUtils.readFile2BytesByStream(zipPath)
                                if (bs != null && bs.isNotEmpty()) {
                                    logI("----------压缩数据：" + GsonUtils.getGson()
                                        .toJson(bs) + "----------");
                                } else {
                                    continue
                                }
                                // Deletes the whole export directory, including study.zip. A
                                // failed delete is logged but still returns the data.
                                val delete = FileUtils.delete(Constant.pathSkuExport)
                                if (delete) {
                                    logI("----------删除压缩文件成功：" + Constant.pathSkuExport + "----------");
                                } else {
                                    logE("----------删除压缩文件失败----------");
                                }
                                return Reply(ReplyCode.Success, "Success", bs)
                            }
                        }
                    }
                }
                else -> {

                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return Reply(ReplyCode.Unknown, "操作失败", "")
    }

    /**
     * Forwards the items and tag. Returns -1 when not connected or on a remote failure.
     * updateLocalDataSyncSo calls this with tag 0.
     */
    fun updateSkuStatusMapRule(
        list: List<YoYoItemInfo>?,
        tag: Int
    ): Int {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return -1
        }
        return try {
            iYoyoAidlInterface?.updateSkuStatusMapRule(list, tag) ?: 0
        } catch (e: RemoteException) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Triggers the service call but returns nothing; any result from the service is dropped here.
     */
    fun getSkuStatusMapRule() {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return
        }

        try {
            iYoyoAidlInterface?.getSkuStatusMapRule()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a recognition output with the items to correct the learned data. Returns -1 when not
     * connected or on a remote failure.
     */
    fun correctionLearnDataMapRule(
        output: RecogOutputBean?,
        list: List<YoYoItemInfo>?
    ): Int {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return -1
        }

        return try {
            iYoyoAidlInterface?.correctionLearnData(output, list) ?: 0
        } catch (e: RemoteException) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Deletes learned data for one item. Returns -1 when not connected or on a remote failure.
     */
    fun delLearnDataMapRule(info: YoYoItemInfo?): Int {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return -1
        }

        return try {
            iYoyoAidlInterface?.delLearnData(info) ?: 0
        } catch (e: RemoteException) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Switches real-time learning matching on or off. Returns -1 when not connected or on a remote
     * failure.
     */
    fun matchLearningRealMapRule(isOpen: Boolean): Int {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return -1
        }

        return try {
            iYoyoAidlInterface?.matchLearningReal(isOpen)?: 0
        } catch (e: RemoteException) {
            e.printStackTrace()
            -1
        }
    }


    /***************************************************USB摄像机部分**********************************************/
    fun getUsbCameraList(): String? {
        // Returns the service's USB camera list as a string, or null when not connected or on a
        // remote failure.
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return null
        }

        return try {
            iYoyoAidlInterface?.getUsbCameraList()
        } catch (e: RemoteException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Selects a USB camera by device name. Failures are only printed.
     */
    fun setUsbCamera(deviceName: String?) {
        if (iYoyoAidlInterface == null) {
            SLogUtils.e("YoYoService is null")
            return
        }

        try {
            iYoyoAidlInterface?.setUsbCamera(deviceName)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }


    /**
     * Activates the device over HTTP and saves the returned keys, shop and company data into local
     * stores and ScBaseConfig. Listener callbacks run on the IO coroutine, not the caller's
     * thread.
     */
    fun initActivation(request: ActivateRequest, listener: IYoYoActivityListener) {
        val code = ScaleDataManager.getInstance().code
        val key = ScaleDataManager.getInstance().key
        // Vendor code and key must both be set first. Otherwise the failure is reported
        // synchronously and no request is sent.
        if (code.isNullOrEmpty() || key.isNullOrEmpty()) {
            listener.onEventActivityFailure(
                Reply(
                    ReplyCode.ErrParams,
                    "请填写厂商code和厂商key",
                    ""
                )
            )
            SLogUtils.e("请填写厂商code和厂商key")
            return
        }
        // The scope is created per call and not kept, so the request cannot be cancelled from
        // here.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val bodyRequest = request.toActivatesRequestInfo().toRequestBody()
                val activeAuthService =
                    HttpClient.getInstance().createService(YoyoSdkApiService::class.java)
                val activatInfo = activeAuthService.createActive(bodyRequest)
                logI(GsonUtils.getGson().toJson(activatInfo))
                // Only code 200 saves data. With 200 but a null body, no listener callback runs.
                if (activatInfo.code == 200) {
                    activatInfo.httpBody?.let { activateInfoDto ->
                        // 需要更新shop_code company_id
                        val localSn = ScaleDataManager.getInstance().code
                        // 将激活所有信息保存起来
                        activateInfoDto.toSaveActivateInfo(
                            localSn
                        )
                        // The vendor token, or an empty string, goes to the memo file.
                        YoyoFileUtils.writeMemo(activateInfoDto.vendor_token ?: "")
                        // 将Ai的相关信息保存起来：aiKey websoket
                        SharedRecordUtil.getInstance()
                            .saveDbInfo("aiKey", activateInfoDto.ai_key ?: "")
                        // The saved aiKey is what initRecognition reads; ws_url is stored
                        // alongside it.
                        SharedRecordUtil.getInstance()
                            .saveDbInfo("ws_url", activateInfoDto.ws_url ?: "")

                        SharedRecordUtil.getInstance()
                            .saveDbInfo("cloud_cdKey", activateInfoDto?.cd_key ?: "")

                        // The in-memory token is the same cd_key value that is saved as
                        // cloud_cdKey.
                        ScBaseConfig.token = activateInfoDto?.cd_key ?: ""
                        // 激活状态
                        ScBaseConfig.activateStatusAi = true
                        //确保shop_code 不为空
                        if (!activateInfoDto.shop_code.isNullOrEmpty()) {
                            // 将店铺code保存起来
                            SharedRecordUtil.getInstance()
                                .saveLocalShopCode(activateInfoDto?.shop_code)
                            // The in-memory shop code changes only when the response has a
                            // non-empty one; otherwise the earlier value stays.
                            ScBaseConfig.shopCode = activateInfoDto.shop_code ?: ""
                        }
                        // 门店名不为空时保存门店信息
                        if (!activateInfoDto.shop_name.isNullOrEmpty()) {
                            // The shop name is stored both as the store name and the location
                            // name. Contact name and phone are saved only when a name is present.
                            SharedRecordUtil.getInstance()
                                .setMendianName(activateInfoDto.shop_name)

                            SharedRecordUtil.getInstance()
                                .setLocationName(activateInfoDto.shop_name)

                            // 门店联系人
                            SharedRecordUtil.getInstance()
                                .setMendianPeople(activateInfoDto.shop_contact)
                            // 门店联系人电话
                            SharedRecordUtil.getInstance()
                                .setMendianPhone(activateInfoDto.shop_contact_phone)
                        }
                        // 企业id
                        SharedRecordUtil.getInstance()
                            .saveLocalCompanyId(activateInfoDto.company_id.getOrDefault())
                        // The same defaulted company id goes to both the stored value and the
                        // in-memory value.
                        ScBaseConfig.company_id = activateInfoDto.company_id.getOrDefault()
                        logI("激活成功")
                        listener.onEventActivitySuccess(Reply(ReplyCode.Success, "激活成功", ""))
                    }
                } else {
                    // A non-200 code is reported as ErrParams with the server message.
                    listener.onEventActivityFailure(
                        Reply(
                            ReplyCode.ErrParams,
                            activatInfo.msg,
                            ""
                        )
                    )
                    logE(activatInfo.msg)
                }
            } catch (e: java.lang.Exception) {
                // Any exception, including network failures, is reported as ErrParams with its
                // message.
                listener.onEventActivityFailure(
                    Reply(
                        ReplyCode.ErrParams,
                        e.message,
                        ""
                    )
                )
                logE(e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * 更新门店信息
     */
    fun updateShopInfo(
        name: String,
        contact: String,
        contactPhone: String,
        listener: IYoYoActivityListener
    ) {
        // Posts the name and contacts as a JSON body on an IO coroutine. Nothing is stored
        // locally, and the listener is called from the IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val shopInfoDto = AIShopInfo()
                shopInfoDto.name = name
                shopInfoDto.contact = contact
                shopInfoDto.contact_phone = contactPhone
                logI("createShopInfo " + GsonUtils.getGson().toJson(shopInfoDto))
                val requestShop = shopInfoDto.toJsonObject()
                val requestBody: RequestBody = requestShop.toString().toRequestBody()
                val activeAuthService =
                    HttpClient.getInstance().createService(YoyoSdkApiService::class.java)
                val response = activeAuthService.crateCloudShopInfo(requestBody)
                // Only code 200 counts as success. Any other code gives a fixed failure message.
                if (response.code == 200) {
                    listener.onEventActivitySuccess(Reply(ReplyCode.Success, "Success", ""))
                } else {
                    listener.onEventActivityFailure(
                        Reply(
                            ReplyCode.ErrParams,
                            "门店信息更新失败",
                            ""
                        )
                    )
                }
            } catch (e: java.lang.Exception) {
                listener.onEventActivityFailure(
                    Reply(
                        ReplyCode.ErrParams,
                        e.message,
                        ""
                    )
                )
                logE(e.message)
                e.printStackTrace()
            }
        }

    }

    /**
     * 获取设备激活状态
     */
    fun getDeviceInfo(listener: IYoYoActivityListener) {
        // Same vendor code and key precondition as initActivation, reported synchronously.
        val code = ScaleDataManager.getInstance().code
        val key = ScaleDataManager.getInstance().key
        if (code.isNullOrEmpty() || key.isNullOrEmpty()) {
            SLogUtils.e("请填写厂商code和厂商key")
            listener.onEventActivityFailure(Reply(ReplyCode.ErrParams, "请填写厂商code和厂商key", ""))
            return
        }
        deviceInfo({
            // Any active_status other than 2 is reported as ErrNotActivate, with the fetched info
            // attached in both outcomes.
            if (it.active_status != 2) {
                listener.onEventActivityFailure(
                    Reply(
                        ReplyCode.ErrNotActivate,
                        "ErrNotActivate",
                        it
                    )
                )
            } else {
                listener.onEventActivitySuccess(Reply(ReplyCode.Success, "Success", it))
            }
        })
    }

    /**
     * 供上层使用，设置四个点的位置
     */
    fun setCameraArea(request: CameraAreaRequest) {
        // Each coordinate is divided by Constant.scaleImage here and multiplied back in savePoint,
        // so the stored values match the request up to float rounding. The order is left-top,
        // right-top, left-bottom, right-bottom.
        savePoint(
            request.leftTopX / Constant.scaleImage,
            request.leftTopY / Constant.scaleImage,
            request.rightTopX / Constant.scaleImage,
            request.rightTopY / Constant.scaleImage,
            request.leftBottomX / Constant.scaleImage,
            request.leftBottomY / Constant.scaleImage,
            request.rightBottomX / Constant.scaleImage,
            request.rightBottomY / Constant.scaleImage
        )
        // AiMatchManager is notified only after the crop point string has been saved.
        AiMatchManager.savePoint()
    }

    fun savePoint(
        dot1_x: Float,
        dot1_y: Float,
        dot2_x: Float,
        dot2_y: Float,
        dot3_x: Float,
        dot3_y: Float,
        dot4_x: Float,
        dot4_y: Float
    ) {
        // Eight comma-separated values in x,y pairs, each scaled by Constant.scaleImage, stored as
        // one string.
        val point =
            "${dot1_x * Constant.scaleImage},${dot1_y * Constant.scaleImage},${dot2_x * Constant.scaleImage},${dot2_y * Constant.scaleImage}," +
                "${dot3_x * Constant.scaleImage},${dot3_y * Constant.scaleImage},${dot4_x * Constant.scaleImage},${dot4_y * Constant.scaleImage}"
        SharedRecordUtil.getInstance().setCropPoint(point)
    }

    /**
     * 先更新本地数据，再同步给so层
     */
    fun updateLocalDataSyncSo(updateMap: MutableMap<String, YoYoItemInfo>): Int {
        // Writes the entire dictionary to dataPath, not only updateMap, before anything is sent to
        // the service.
        YoyoFileUtils.writeData(Constant.dataPath, DictionaryUtil.getInstance().allItemInfo)
        val updateList: MutableList<YoYoItemInfo> = ArrayList()
        // The keys are ignored; only the values are sent.
        for ((_, value) in updateMap.entries) {
            updateList.add(value)
        }
        // Tag 0 is passed. The result is updateSkuStatusMapRule's, so -1 when not connected or on
        // a remote failure.
        return updateSkuStatusMapRule(updateList, 0)
    }

}
