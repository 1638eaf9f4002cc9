/*
 * Provides file helpers for the app: existence checks, a memo file in the cache dir, a
 * serial-number map, item data files, log cleanup, saving image bytes and copying assets into a
 * private "lib" dir. Item data goes both ways: writeData turns a map of YoYoItemInfo into
 * comma-separated lines, and readLocationData reads lines in the same field order back into a
 * list. Most methods catch their exceptions and log or print them, then return an empty or default
 * result rather than throw.
 */
package cn.calmebex.yoyolib.utils

import android.content.Context
import android.os.Environment
import android.util.Base64
import android.util.Log
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vallaria.ui.common.enums.PriceUnitTypeEnum
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.toSafeInt
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.utils.ScBaseConfig
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object YoyoFileUtils {
    @JvmStatic
    fun checkFileExist(name: String?): Boolean {
        return FileUtils.isFileExists(name)
    }

    @JvmStatic
    fun checkImageExist(name: String): Boolean {
        var result = false
        try {
            // The name is appended straight to the shortcuts path, so any separator must already
            // be at the end of that path or the start of the name.
            result = FileUtils.isFileExists(Constant.getPathShortCuts() + name)
        } catch (e: Exception) {
            logE("Error on write File:" + e.message)
        }
        return result
    }

    fun init() {
        try {
            // Creates config.txt under Constant.getPath() only if it is missing, so calling init
            // repeatedly is harmless.
            FileUtils.createOrExistsFile(Constant.getPath() + File.separator + "config.txt")
        } catch (e: Exception) {
            logE("Error on write File:" + e.message)
        }
    }

    fun writeMemo(content: String) {
        // Writes to the same cache path that deleteMemo removes.
        FileIOUtils.writeFileFromString(getMemoPath(), content)
    }

    private fun getMemoPath(): String {
        return App.INSTANCE.cacheDir.absolutePath + "/memo"
    }

    fun deleteMemo() {
        try {
            if (FileUtils.isFileExists(getMemoPath())) {
                FileUtils.delete(getMemoPath())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    val snMapFile: Map<String, Any>
        get() {
            // The file name is built from the scale code and the product type, so code "A1" with
            // product type 3 gives "<snLogPath>/A1_3_sn". The same expression appears twice and
            // both copies must stay identical.
            val snBase =
                if (FileUtils.isFileExists(
                        Constant.getSnLogPath() + '/' + ScaleDataManager.getInstance().code + "_" + ScBaseConfig.INSTANCE.productType + "_sn"
                    )
                ) {
                    FileIOUtils.readFile2String(
                        Constant.getSnLogPath() + '/' + ScaleDataManager.getInstance().code + "_" + ScBaseConfig.INSTANCE.productType + "_sn"
                    )
                } else {
                    String.empty()
                }
            // A missing or empty file and a parse failure all give an empty HashMap, so callers
            // never get null.
            return if (snBase != null && snBase.isNotEmpty()) {
                try {
                    // Content is either plain JSON or Base64-encoded JSON
                    val sns =
                        if (!isJsonString(snBase)) String(Base64.decode(snBase.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8) else snBase
                    Gson().fromJson(sns, object : TypeToken<Map<String?, Any?>?>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    HashMap()
                }
            } else HashMap()
        }

    /**
     * Builds the same path that checkImageExist tests, without checking that the file exists.
     */
    fun getLocalImageUrl(name: String): String {
        return Constant.getPathShortCuts() + name
    }

    @JvmStatic
    fun readLocationData(path: String?): List<YoYoItemInfo> {
        val dataList = ArrayList<YoYoItemInfo>()
        if (!FileUtils.isFileExists(path)) {
            return dataList
        }
        var fis: FileInputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
        try {
            fis = FileInputStream(path)
            isr = InputStreamReader(fis, StandardCharsets.UTF_8)
            br = BufferedReader(isr)
            var line: String?
            while (br.readLine().also { line = it } != null) {
                try {
                    // getOrNull lets short lines through, with missing text fields as getOrEmpty
                    // results and missing numbers as toSafeInt results. For example,
                    // "Apple,1001,A01,350,1,0,a.png,0,1,pg" fills all ten fields, pinyin included.
                    val data = line.getOrEmpty().split(",".toRegex()).toTypedArray()
                    val info = YoYoItemInfo()
                    info.itemName = data.getOrNull(0).getOrEmpty()
                    info.plu = data.getOrNull(1).getOrEmpty()
                    info.itemCode = data.getOrNull(2).getOrEmpty()
                    info.unitPrice = data.getOrNull(3).toSafeInt()
                    // The numeric code in column 4 is mapped to a PriceUnitTypeEnum value.
                    info.unitType = PriceUnitTypeEnum.getPriceUnitType(data.getOrNull(4).toSafeInt())
                    info.itemType = data.getOrNull(5).toSafeInt()
                    info.tupian = data.getOrNull(6).getOrEmpty()
                    info.isLock = data.getOrNull(7).toSafeInt()
                    info.isOn = data.getOrNull(8).toSafeInt()
                    if (data.size >= 10) {
                        info.pinyin = data.getOrNull(9).getOrEmpty()
                    }
                    dataList.add(info)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                br?.close()
                fis?.close()
                isr?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return dataList
    }


    @JvmStatic
    fun writeData(dataPath: String, itemInfoMap: Map<String, YoYoItemInfo>) {
        ThreadManager.getExecutorService().execute {
            // Only the map values are written, in the map's iteration order.
            val itemInfoList: MutableList<YoYoItemInfo> = ArrayList()
            for (entry in itemInfoMap.entries) {
                itemInfoList.add(entry.value)
            }
            FileUtils.createOrExistsDir(Constant.getPathSku())
            val tempFile = "$dataPath.bak"
            if (FileUtils.isFileExists(tempFile)) {
                logI("tmpDataFile存在,即将删除老的临时文件")
                FileUtils.delete(tempFile)
            }
            // Lines are appended to data.txt.tmp in the SKU dir, which is then renamed to
            // data.txt.
            val newDataFile = File(Constant.getPathSku(), "data.txt.tmp")
            val sb = StringBuilder()
            var index = 0
            for (i in itemInfoList.indices) {
                val info = itemInfoList[i]
                // The field order matches the columns readLocationData reads, with pinyin last.
                // Each line ends with CRLF.
                sb.append(info.itemName).append(",")
                    .append(info.plu).append(",")
                    .append(info.itemCode).append(",")
                    .append(info.unitPrice).append(",")
                    .append(info.unitType).append(",")
                    .append(info.itemType).append(",")
                    .append(info.tupian).append(",")
                    .append(info.isLock).append(",")
                    .append(info.isOn).append(",")
                    .append(info.pinyin)
                sb.append("\r\n")
                // Flush to the temp file every 50 lines
                if (++index == 50) {
                    FileIOUtils.writeFileFromString(newDataFile.path, sb.toString(), true)
                    sb.setLength(0)
                    index = 0
                }
                if (index > 0 && i == itemInfoList.size - 1) {
                    FileIOUtils.writeFileFromString(newDataFile.path, sb.toString(), true)
                }
            }
            if (FileUtils.isFileExists(dataPath)) {
                // The current data file is renamed to data.txt.bak in its own directory before the
                // new file takes the name data.txt.
                FileUtils.rename(dataPath, "data.txt.bak")
            }
            FileUtils.rename(newDataFile, newDataFile.name.replace(".tmp", ""))
        }
    }

    /**
     * 对外暴露的删除log文件的api
     * 策略说明
     * 1.只删除7天内不被修改过的文件
     * 2.在线程池中执行删除，不阻塞调用线程
     */
    fun cleanLogFile() {
        ThreadManager.getExecutorService().execute {
            try {
                // Any exception is logged, so a failed cleanup never reaches the executor.
                cleanLogFile(Constant.getPathLog())
            } catch (e: Exception) {
                logE(Log.getStackTraceString(e))
            }
        }
    }

    private fun cleanLogFile(path: String) {
        try {
            val exists = FileUtils.isFileExists(path)
            if (!exists) {
                return
            }
            val files = FileUtils.listFilesInDir(path)
            if (files.isEmpty()) {
                return
            }
            for (f in files) {
                // Only plain files directly in the log dir are checked. Subdirectories are
                // skipped, not walked.
                if (!f.isFile) {
                    continue
                }
                // 7 * 24 * 3600 * 1000L is 604,800,000 ms. The L suffix makes the product a Long.
                if (System.currentTimeMillis() - f.lastModified() > 7 * 24 * 3600 * 1000L) {
                    FileUtils.delete(f)
                }
            }
        } catch (e: Exception) {
            logE(Log.getStackTraceString(e))
        }
    }

    /**
     * Writes the bytes to Pictures/tmp/<md5>_<count>.jpg; for example, md5 "ab12" and count 3 give
     * "ab12_3.jpg". Returns the absolute path, or an empty string after an IOException.
     */
    fun saveBitmapByte2File(bytes: ByteArray?, count: Int, md5: String): String {
        var fout: FileOutputStream? = null
        try {
            val path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ).path + "/tmp/"
            val f = File(path, "${md5}_${count}.jpg")
            FileUtils.createOrExistsDir(path)
            // FileOutputStream replaces any existing file with the same md5 and count.
            fout = FileOutputStream(f)
            fout.write(bytes)
            return f.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fout?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * Checks whether the given library exists in the app's private "lib" dir.
     */
    fun soExists(soName: String): Boolean {
        // Context.getDir creates the private "lib" dir if it does not exist, so the check only
        // looks at whether the file is there.
        val dir = App.INSTANCE.getDir("lib", Context.MODE_PRIVATE)
        val soPath = dir.absolutePath + '/' + soName
        val soFile = File(soPath)
        return soFile.exists()
    }

    /**
     * Copies an asset file into the app's private "lib" dir.
     */
    fun copyAssetsFiles2Dir(context: Context, filename: String) {
        logI("开始拷贝:$filename")
        var inp: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            inp = context.assets.open(filename)
            // The buffer is sized from available(). The loop below keeps reading until read
            // returns 0 or -1, so all the data is copied even if that estimate is smaller than the
            // asset.
            val filesize = inp.available()
            var buffer = ByteArray(0)
            if (filesize > 0) {
                buffer = ByteArray(filesize)
            }
            val dir = context.getDir("lib", Context.MODE_PRIVATE)
            val dirPath = dir.absolutePath
            val targetFile = File("$dirPath/$filename")
            if (!targetFile.exists()) {
                targetFile.createNewFile()
            }
            logI("Yoyo is Path:" + targetFile.absolutePath)
            // Opening the stream truncates any existing target, so a second copy overwrites the
            // first instead of appending.
            fos = FileOutputStream(targetFile)
            var read: Int
            // A zero-length buffer reads 0 forever, so stop on 0 as well as -1
            while (inp.read(buffer).also { read = it } > 0) {
                fos.write(buffer, 0, read)
            }
            fos.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                inp?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
