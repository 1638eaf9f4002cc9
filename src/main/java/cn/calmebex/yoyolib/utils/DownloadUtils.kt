/*
 * Fetches and prepares the resources that product recognition depends on: a SKU map file and
 * several native libraries, each checked against the versions the cloud reports. The map path runs
 * downloadMap, then downloadMapFile, then initJni, where initJni either starts recognition and
 * map-rule setup through YoYoAidlUtil or resends the item list in batches. The library path runs
 * initSo, then downloadSo, then loadToPrivate, then loadSo. Already stored libraries are handled
 * first, and newer ones are downloaded to ".tmp" names, checked by MD5, renamed, copied into the
 * app's private "lib" directory and recorded. The URL-keyed maps downloadStatus and soFileMd5
 * carry each download's state from its request to its callbacks. The ScBaseConfig status flags
 * decide when the single SoEvent(true) is posted.
 */
package cn.calmebex.yoyolib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import cn.finalteam.okhttpfinal.FileDownloadCallback
import cn.finalteam.okhttpfinal.HttpRequest
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.event.ErrorEvent
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.event.EventMessage.EventMessageType
import com.vallaria.yoyodata.event.SoEvent
import com.vallaria.yoyodata.sp.CommonPref
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ProductLine
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.SoType
import com.vallaria.yoyonet.bean.dto.VersionDto
import com.vallaria.yoyonet.http.WebSocketService
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File

class DownloadUtils private constructor() {
    companion object {

        /**
         * Maps a library URL to its ".tmp" file name while that download is in flight, so a second
         * request for the same URL is ignored; the entry is removed on failure, MD5 mismatch, an
         * unusable URL, or when onDone finishes.
         */
        private val downloadStatus = mutableMapOf<String, String>()
        /**
         * Maps a library URL to the MD5 the version list gives for it; initSo fills it before
         * calling downloadSo, and onDone reads it, so a URL with no entry gets an empty expected
         * MD5 and is rejected.
         */
        private val soFileMd5 = mutableMapOf<String, String>()
        /**
         * initJni only reads this here: false takes the full recognition setup, true takes the
         * batched map-rule sync.
         */
        var isInitJNI = false;
        /**
         * Volatile together with the synchronized block in getInstance gives double-checked lazy
         * creation of the one DownloadUtils.
         */
        @Volatile
        private var instance //单例
                : DownloadUtils? = null

        /**
         * 下载 Map 表文件
         */
        @JvmStatic
        fun downloadMap(data: List<YoYoItemInfo>) {
            logI("下载Map表===========================size:" + data.size)
            val path = Constant.pathSku + "/yoyo_sku.map_dict"
            // An existing map file skips the network entirely and goes straight to initJni with
            // status 0.
            if (!FileUtils.isFileExists(path)) {
                logI("开始下载Map表===========================size:" + data.size + "   path:" + path);
                //获取地址
                WebSocketService.newInstance().downloadMapFile(ScaleDataManager.getInstance().key, {
                    if (it.map_file_url.getOrEmpty().isEmpty()) {
                        SLogUtils.e("云端没有上传学习数据")
                        initJni(2, data)
                    } else {
                        downloadMapFile(it.map_file_url,data)
                    }
                }, {
                    SLogUtils.e("downloadMapFile:$it")
                    initJni(2, data)
                })
            } else {
                initJni(0, data)
            }

        }


        /**
         * Downloads to the temporary map path, promotes it to Constant.pathSkuMap only if it looks
         * complete, and hands the item list to initJni with a status saying how the download went.
         */
        private fun downloadMapFile(url: String?,data: List<YoYoItemInfo>) {
            // The SKU directory must exist before the download writes its temporary file into it.
            FileUtils.createOrExistsDir(Constant.pathSku)
            val file = File(Constant.pathSkuMapTmp)
            try {
                if (isCanDown(url)) {
                    HttpRequest.download(url, file, object : FileDownloadCallback() {
                        @SuppressLint("TimberArgCount")
                        override fun onFailure() {
                            super.onFailure()
                            logE( "下载失败")
                            initJni(2, data)
                        }

                        override fun onDone() {
                            super.onDone()
                            val tmpFile = File(Constant.pathSkuMapTmp)
                            SLogUtils.e("tmp ===" + tmpFile.absolutePath + "length === " + tmpFile.length())
                            // A file of 100 bytes or less is not renamed and stays at the
                            // temporary path, yet initJni still gets status 1 below.
                            if (tmpFile.exists() && tmpFile.length() > 100) {
                                file.renameTo(File(Constant.pathSkuMap))
                                logE( "下载map成功")
                            }
                            initJni(1, data)
                        }
                    })
                } else {
                    logE( "下载失败,下载地址异常")
                    initJni(2, data)
                }
            } catch (e: Exception) {
                SLogUtils.e(Log.getStackTraceString(e))
                initJni(2, data)
            }
        }


        @JvmStatic
        fun initJni(skuStatus:Int,data: List<YoYoItemInfo>) {
            when(skuStatus){
                0 ->{
                    SLogUtils.i("sku.map_dict 已存在")
                }
                1-> {
                    SLogUtils.e("sku.map_dict 下载成功")
                }
                2 -> {
                    SLogUtils.e("sku.map_dict 下载失败")
                }
                3-> {
                    SLogUtils.e("shopCode is null")
                }
                else-> {

                }
            }

            SLogUtils.i("initJni begin")
            try {
                SLogUtils.i("initJni data" + data)
                if (data.isNotEmpty()) {
                    SLogUtils.d("isInitJNI jni" + isInitJNI)
                    if (!isInitJNI) {
                        // Recognition and map-rule setup run on a pool thread, so EM_SO_SUCCESS is
                        // posted as soon as the job is queued, not after it finishes.
                        ThreadManager.getExecutorService().execute(Runnable {
                            SLogUtils.i("aikey:" + SharedRecordUtil.getInstance().getDbInfo("aiKey", ""))
                            YoYoAidlUtil.getInstance().initRecognition()
                            YoYoAidlUtil.getInstance().initMapRule(data)

                        })
                        val message = EventMessage()
                        message.type = EventMessageType.EM_SO_SUCCESS.ordinal
                        postEvent(message)
                    } else {
                        val pageSize = YoYoAidlUtil.batchSize
                        // Rounds up to whole pages, with the total size also passed on each call.
                        // For example, 7001 items and a batch size of 3000 give (7000 / 3000) + 1
                        // = 3 pages, sent as items 0–2999, 3000–5999 and 6000–7000.
                        val page = ((data.size - 1) / pageSize) + 1
                        // 按每页 3000 条分批同步
                        for (pageIndex in 0 until page) {
                            val yoYoItemInfos = data.subList((pageIndex * pageSize), ((pageIndex + 1) * pageSize).coerceAtMost(data.size));
                            YoYoAidlUtil.getInstance().skuSyncMapRule(data.size, yoYoItemInfos)
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures here are logged only; no error event is posted.
                SLogUtils.e(Log.getStackTraceString(e))
            }

        }



        /**
         * 单例方法
         */
        fun getInstance(): DownloadUtils {
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                synchronized(this) { if (instance == null) instance = DownloadUtils() }
            }
            return instance!!
        }


        /** 将 So 拷贝至私有目录
         *
         */
        @JvmStatic
        fun copySo2Private() {
            // Runs on a pool thread. It copies the shared libraries first, then the engine variant
            // chosen by whether DeviceUtil.getSystem() reports "3568".
            ThreadManager.getExecutorService().execute(Runnable {
                YoyoFileUtils.copyAssetsFiles2Dir(App.INSTANCE, "libliteenginemaprule.so")
                YoyoFileUtils.copyAssetsFiles2Dir(App.INSTANCE, "libMNN.so")
                YoyoFileUtils.copyAssetsFiles2Dir(App.INSTANCE, "librknnrt.so")
                YoyoFileUtils.copyAssetsFiles2Dir(App.INSTANCE, "libc++_shared.so")
                if ("3568" == DeviceUtil.getSystem()) {
                    YoyoFileUtils.copyAssetsFiles2Dir(App.INSTANCE, "libliteenginecommonRknn.so")
                } else {
                    YoyoFileUtils.copyAssetsFiles2Dir(App.INSTANCE, "libliteenginecommon.so")
                }


                // The POS line never downloads libraries (initSo returns early for it), so here it
                // copies the bundled map-rule and device-specific engine libraries and passes them
                // to loadToPrivate with the stored versions.
                if (ScBaseConfig.productType == ProductLine.POS.line) {
                    SLogUtils.e(" POS产品线,使用内置so ")
                    YoyoFileUtils.copyAssetsFiles2Dir(App.INSTANCE, "libmaprule.so")
                    logI("soName:10")
                    loadToPrivate("libmaprule.so", SoType.RECOMMEND.appType,SharedRecordUtil.getInstance().mapRuleSoVersion)
                    if ("3568" == DeviceUtil.getSystem()) {
                        logI("soName:9")
                        YoyoFileUtils.copyAssetsFiles2Dir(App.INSTANCE, "libandroid_rknn.so")
                        loadToPrivate("libandroid_rknn.so", SoType.DISTINGUISH.appType, SharedRecordUtil.getInstance().liteEngineSoVersion)
                    }else{
                        logI("soName:8")
                        YoyoFileUtils.copyAssetsFiles2Dir(App.INSTANCE, "libandroid_mnn.so")
                        loadToPrivate("libandroid_mnn.so", SoType.DISTINGUISH.appType, SharedRecordUtil.getInstance().liteEngineSoVersion)
                    }
                }
            })
        }

        /**
         * 初始化 So
         *
         */
        @JvmStatic
        fun initSo() {
            // Without AI activation it posts an ErrorEvent and stops, so no library is loaded or
            // downloaded.
            if (!ScBaseConfig.isActivateStatusAi) {
                logE( " 设备未激活 ")
                postEvent(ErrorEvent("设备未激活"))
                return
            }
            // For POS, both status flags are set and success is posted right away, without
            // checking the cloud or touching any file.
            if (ScBaseConfig.productType == ProductLine.POS.line) {
                logE( " POS产品线,不下载so,使用内置so ")
                ScBaseConfig.liteengineSoStatus = true
                ScBaseConfig.mapruleSoStatus= true
                postEvent(SoEvent(true))
                return
            }
            getCloudSoLastVersions({
                // Serialises the reply and parses it back as a List<VersionDto>. Entries whose
                // app_type is neither DISTINGUISH nor RECOMMEND are ignored.
                val json = GsonUtils.toJson(it)
                val versionList: MutableList<VersionDto> =
                    Gson().fromJson(json, object : TypeToken<List<VersionDto>>() {}.type)
                logI(json)
                versionList.forEach { info ->
                    if (info.app_type == SoType.DISTINGUISH.appType) {
                        if ("3568" == DeviceUtil.getSystem()) {
                            logI("soName:7")
                            loadToPrivate("libandroid_rknn.so", info.app_type, SharedRecordUtil.getInstance().liteEngineSoVersion)
                        }else{
                            logI("soName:6")
                            loadToPrivate("libandroid_mnn.so", info.app_type, SharedRecordUtil.getInstance().liteEngineSoVersion)
                        }

                        SLogUtils.i("识别So加载版本:" + SharedRecordUtil.getInstance().liteEngineSoVersion + "===当前推送版本:" + info.version_code)
                        // A download happens only when the stored version string differs from the
                        // cloud version_code. The MD5 is saved to the preference and to soFileMd5
                        // first, because downloadSo's onDone looks it up by the same cloud_url.
                        if (SharedRecordUtil.getInstance().liteEngineSoVersion != info.version_code) {
                            CommonPref.getInstance().setValue("liteEngineSoFileMd5", info.md5)
                            soFileMd5[info.cloud_url] = info.md5.getOrEmpty()

                            if ("3568" == DeviceUtil.getSystem()) {
                                downloadSo(info.cloud_url, "libandroid_rknn.so.tmp", info.app_type, info.version_code)
                            }else{
                                downloadSo(info.cloud_url, "libandroid_mnn.so.tmp", info.app_type, info.version_code)
                            }
                        }


                    } else if (info.app_type == SoType.RECOMMEND.appType) {
                        logI("soName:5")
                        // Same pattern for the map-rule library: load what is stored, then
                        // download only if the version string differs.
                        loadToPrivate("libmaprule.so", info.app_type, SharedRecordUtil.getInstance().mapRuleSoVersion)
                        SLogUtils.i("推荐So加载版本:" + SharedRecordUtil.getInstance().mapRuleSoVersion + "===当前推送版本:" + info.version_code)
                        if (SharedRecordUtil.getInstance().mapRuleSoVersion != info.version_code) {
                            CommonPref.getInstance().setValue("mapRuleSoFileMd5", info.md5)
                            soFileMd5[info.cloud_url] = info.md5.getOrEmpty()
                            downloadSo(info.cloud_url, "libmaprule.so.tmp", info.app_type, info.version_code)
                        }
                    }
                }
            }, {
                // When the version request fails, both locally available libraries are still
                // loaded with their stored versions.
                EventBus.getDefault().post(ErrorEvent("获取版本信息接口异常：$it"))
                SLogUtils.e("getCloudLiteLastVersions:$it")
                if ("3568" == DeviceUtil.getSystem()) {
                    logI("soName:4")
                    loadToPrivate("libandroid_rknn.so", SoType.DISTINGUISH.appType,SharedRecordUtil.getInstance().liteEngineSoVersion)
                }else{
                    logI("soName:3")
                    loadToPrivate("libandroid_mnn.so", SoType.DISTINGUISH.appType,SharedRecordUtil.getInstance().liteEngineSoVersion)
                }
                logI("soName:2")
                loadToPrivate("libmaprule.so", SoType.RECOMMEND.appType,SharedRecordUtil.getInstance().mapRuleSoVersion)
            })
        }

        //下载So文件及其他
        private fun downloadSo(url: String, name: String, app_type: Int, versionCode: String?) {
            // A second call for a URL that is still downloading returns without doing anything.
            if (downloadStatus[url] != null) {
                return
            }
            downloadStatus[url] = name

            //先删除临时文件
            val tempFile = File(Constant.path, "$name")
            if (tempFile.exists()) {
                tempFile.delete()
            }
            // Every call in this file passes a name ending in ".tmp", so this early return for an
            // existing final file does not apply to them.
            if (name.contains(".tmp") == false) {
                val file = File(Constant.path, name)
                if (file.exists()) {
                    return
                }
            }
            try {
                if (isCanDown(url)) {
                    HttpRequest.download(url, tempFile, object : FileDownloadCallback() {
                        override fun onStart() {
                            super.onStart()
                            SLogUtils.e("开始下载So:$url")
                        }

                        override fun onFailure() {
                            super.onFailure()
                            SLogUtils.e("下载失败:" + name)
                            tempFile.delete()
                            downloadStatus.remove(url)
                            postEvent(SoEvent(false))
                        }

                        override fun onDone() {
                            super.onDone()
                            SLogUtils.e("下载完成:" + name)
                            // The file is rejected when no MD5 was recorded or the hex digests
                            // differ (case is ignored). It is then deleted, the URL is freed for
                            // retry, and SoEvent(false) is posted.
                            val expectedMd5 = soFileMd5[url].getOrEmpty()
                            val actualMd5 = FileUtils.getFileMD5ToString(tempFile)
                            if (expectedMd5.isEmpty() || !expectedMd5.equals(actualMd5, ignoreCase = true)) {
                                SLogUtils.e("MD5校验失败:" + name)
                                tempFile.delete()
                                downloadStatus.remove(url)
                                postEvent(SoEvent(false))
                                return
                            }
                            // Strips ".tmp" to get the final name, e.g. "libmaprule.so.tmp"
                            // becomes "libmaprule.so" in Constant.path, which is where
                            // loadToPrivate looks for it.
                            val finalName = tempFile.name.replace(".tmp", String.empty())
                            val renamed = tempFile.renameTo(File(Constant.path, finalName))
                            SLogUtils.e("b:  $renamed" + "   replace:" + finalName)
                            if (renamed) {
                                logI("soName:1")
                                loadToPrivate(finalName, app_type, versionCode)
                            }
                            // The URL is freed whether or not the rename worked; a failed rename
                            // just skips loading.
                            downloadStatus.remove(url)
                        }
                    })
                } else {
                    // An unusable URL frees its entry at once, so a later call can try again.
                    downloadStatus.remove(url)
                    SLogUtils.e("downLoadSo 下载地址异常 so 下载失败!! " + Thread.currentThread().name)
                    postEvent(SoEvent(false))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postEvent(SoEvent(false))
                SLogUtils.e(Log.getStackTraceString(e))
            }
        }

        /**
         * 将 下载成功的 So 拷贝至 App 私有目录 并加载
         */
        private fun loadToPrivate(soName: String, app_type: Int, version_code: String?) {
            // Once soIsInit is true, it only records the new version for the library type and
            // returns, leaving any file in Constant.path where it is.
            logI("soName:" + soName + ", version_code:" + version_code)
            if (ScBaseConfig.soIsInit) {
                when (app_type) {
                    SoType.DISTINGUISH.appType -> SharedRecordUtil.getInstance().liteEngineSoVersion = version_code
                    SoType.RECOMMEND.appType -> SharedRecordUtil.getInstance().mapRuleSoVersion = version_code.getOrEmpty()
                }
                return
            }
            val soPath = Constant.path + "/" + soName
            val file = File(soPath)
            // A fresh file in Constant.path is copied into the private "lib" directory before
            // loadSo, and the source is then deleted so it is not copied again. If the copy fails,
            // nothing is loaded. With no source file, loadSo relies on a copy made earlier.
            if (file.exists()) {
                val dir = App.INSTANCE.getDir("lib", Context.MODE_PRIVATE)
                val targetPath = dir.absolutePath + "/" + soName
                val copied = FileUtils.copy(file.absolutePath, targetPath)
                if (copied) {
                    loadSo(soName, app_type, version_code)
                    if (FileUtils.isFileExists(soPath)) {
                        val deleted = FileUtils.delete(soPath)
                        if (deleted) {
                            logI("删除单个文件" + soPath + "成功！")
                        } else {
                            logE("删除单个文件" + soPath + "失败！")
                        }
                    } else {
                        logE("删除单个文件失败：" + soPath + "不存在！");
                    }
                }
            } else {
                loadSo(soName, app_type, version_code)
            }
        }

        /**
         * Guards the System.load of libc++_shared.so so it runs only the first time loadSo finds
         * its library.
         */
        private var isLoadShareSo :Boolean = false
        @SuppressLint("UnsafeDynamicallyLoadedCode")
        private fun loadSo(soName: String, app_type: Int, version_code: String?) {
            ThreadManager.getExecutorService().execute {
                val dir = App.INSTANCE.getDir("lib", Context.MODE_PRIVATE)
                if (YoyoFileUtils.soExists(soName)) {
                    if(!isLoadShareSo){
                        System.load(dir.absolutePath + "/libc++_shared.so")
                        isLoadShareSo = true
                    }
                    when (app_type) {
                        SoType.DISTINGUISH.appType -> {
                            if (!ScBaseConfig.liteengineSoStatus) {
                                SharedRecordUtil.getInstance().liteEngineSoVersion = version_code
                                ScBaseConfig.liteengineSoStatus = true
                            }
                        }
                        SoType.RECOMMEND.appType -> {
                            if (!ScBaseConfig.mapruleSoStatus) {
                                SharedRecordUtil.getInstance().mapRuleSoVersion = version_code.getOrEmpty()
                                ScBaseConfig.mapruleSoStatus= true
                            }
                        }
                    }
                    if (ScBaseConfig.mapruleSoStatus && ScBaseConfig.liteengineSoStatus && !ScBaseConfig.soIsInit) {
                        ScBaseConfig.soIsInit = true
                        postEvent(SoEvent(true))
                    }
                }
            }
        }


        /**
         * Lets OkHttp's Request.Builder parse the URL. A null or unparseable string (the builder
         * throws) returns false, and the result is true only when the parsed scheme is http or
         * https.
         */
        fun isCanDown(downloadUrl: String?): Boolean {

            try {
                if (downloadUrl == null) {
                    return false
                }
                val request = Request.Builder()
                    .url(downloadUrl)
                    .build()
                return request.url().scheme()=="http"||request.url().scheme()=="https"
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

        }


    }
}
