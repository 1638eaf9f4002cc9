package jobs.background

import cn.calmebex.yoyolib.data.db.AppDatabase
import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo
import cn.calmebex.yoyolib.match.log.UploadLogManager
import cn.calmebex.yoyolib.utils.DeviceUtil
import cn.calmebex.yoyolib.utils.DictionaryUtil
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import cn.calmebex.yoyolib.utils.uploadCrash
import com.google.gson.JsonParser
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyonet.http.WebSocketService
import com.vallaria.yoyonet.websocket.JWebSocketManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Bg
import testsupport.Sdk
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class WebSocketTest {
    /** The websocket client uses the stored ws_url: none → the request fails; the stand-in's → it is answered. */
    @Test
    fun clientTalksToStoredWsUrl() {
        val cloud = Sdk.cloud
        val answers = CopyOnWriteArrayList<String>()
        val ws = WebSocketService.newInstance()
        ws.downloadMapFile("vendor-key", { answers += "url=${it.map_file_url}" }, { answers += "error=$it" })
        Sdk.await { answers.size == 1 }
        assertTrue(answers[0], answers[0].startsWith("error=websocket 无法连接"))
        SharedRecordUtil.getInstance().saveDbInfo("ws_url", cloud.wsUrl())
        JWebSocketManager.createClient() // as soEvent does
        ws.downloadMapFile("vendor-key", { answers += "url=${it.map_file_url}" }, { answers += "error=$it" })
        Sdk.await { answers.size == 2 }
        assertEquals("url=", answers[1]) // answered: nothing learnt uploaded for this vendor yet
    }
}

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private fun row(md5: String) = AppDatabase.getInstance().openHelper.readableDatabase
        .query("select is_upload, is_sync, filename from LogMatchInfo where image_md5 = ?", arrayOf(md5))
        .use { it.moveToFirst(); Triple(it.getInt(0), it.getInt(1), it.getString(2)) }

    /** Image and log upload: activated with a shop code → the interval upload loads the token, sends each image under its day/shop key, then the match logs, and marks the rows is_sync=1. */
    @Test
    fun imagesAndMatchLogsUploaded() {
        val cloud = Sdk.cloud
        val listener = Sdk.init()
        Sdk.await { listener.active.isNotEmpty() }
        Bg.activate(cloud)
        val now = System.currentTimeMillis() / 1000
        val tags = listOf("a".repeat(32), "b".repeat(32))
        for (tag in tags + "c".repeat(32)) { // what a recognition leaves: its frame in the tmp dir and its row (one without image md5)
            val image = YoyoFileUtils.saveBitmapByte2File(Sdk.frame().readBytes(), 1, tag)
            AppDatabase.getInstance().logMatchInfoDao.insert(LogMatchInfo().apply { image_md5 = tag.takeIf { it in tags }; md5s = tag; created_at = "$now"; filename = image })
        }
        UploadLogManager.intervalUploadLocalImageLog() // the first tick notes the start
        UploadLogManager.intervalUploadLocalImageLog() // within 60 s: loads the token
        Sdk.await { Constant.getConfigToken().isNotEmpty() }
        // the 60 s start wait is moved into the past instead of sleeping through it
        UploadLogManager::class.java.getDeclaredField("firstTime").apply { isAccessible = true }.setLong(null, System.currentTimeMillis() - 61_000)
        UploadLogManager.intervalUploadLocalImageLog()
        Sdk.await(20_000) { tags.all { row(it).second == 1 } }
        val day = SimpleDateFormat("yyyyMMdd").format(Date(now * 1000))
        val logs = cloud.records()["match_logs"].asJsonArray.map { it.asJsonObject["image_md5"].asString }
        for (tag in tags) {
            val key = "$day/S01/${day}_S01_0_0_${tag}_1.jpg"
            assertEquals(Triple(1, 1, key), row(tag))
            assertTrue(cloud.records()["files"].asJsonObject.has(key))
            assertTrue(tag in logs)
        }
        // past the start wait, a token that has gone missing is loaded again
        Constant.configToken = ""
        SharedRecordUtil.getInstance().setLocalQiNiuConfig("")
        UploadLogManager::class.java.getDeclaredField("printTime").apply { isAccessible = true }.setLong(null, 0)
        UploadLogManager.intervalUploadLocalImageLog()
        Sdk.await { Constant.getConfigToken().isNotEmpty() }
    }
}

@RunWith(RobolectricTestRunner::class)
class CrashLogTest {
    /** Crash upload: activated → each crash file goes to the store under /logs/<day>/<serial md5>/, the cloud records them, the uploaded files are deleted; an empty one fails and stays. */
    @Test
    fun crashFilesUploadedRecordedDeleted() {
        val cloud = Sdk.cloud
        val listener = Sdk.init()
        Sdk.await { listener.active.isNotEmpty() }
        Bg.activate(cloud)
        val dir = File(Constant.getPathCrash()).apply { mkdirs() }
        val logs = listOf("java.trace", "native.trace").map { File(dir, it).apply { writeText("crash $it") } }
        val empty = File(dir, "empty.trace").apply { createNewFile() }
        uploadCrash(Constant.getPathCrash()) // MainView calls it on an active answer, which the stand-in never gives
        Sdk.await { logs.none { it.exists() } }
        val recorded = cloud.records()["crash_logs"].asJsonArray.map { it.asJsonObject }
        assertEquals(logs.map { it.name }.toSet(), recorded.map { it["file_name"].asString }.toSet())
        val prefix = "/logs/${SimpleDateFormat("yyyy-MM-dd").format(Date())}/${DeviceUtil.getSerialIdToMd5(Sdk.app)}/"
        for (log in recorded) assertTrue(log["file_path"].asString.startsWith(prefix + log["file_name"].asString + "_"))
        assertTrue(empty.exists())
    }
}

@RunWith(RobolectricTestRunner::class)
class WebServerTest {
    /** The local web server hands its routes to the NetCallback hooks (PLUs in, transfer finish, delete, study save), /map serves the map file and /file the sn file. */
    @Test
    fun routesReachTheHooks() {
        val port = Bg.freePort()
        System.setProperty("yoyo.server.port", "$port")
        Sdk.init()
        val base = "http://127.0.0.1:$port"
        Sdk.await { runCatching { Bg.http("$base/map") }.isSuccess }
        assertEquals(404, Bg.http("$base/map").first)
        fun code(reply: Pair<Int, String>) = JsonParser.parseString(reply.second).asJsonObject["code"].asInt
        val plus = """{"data_list":[{"plu_code":1001,"plu_name":"苹果","price":6,"price_unit":0,"weight_unit":1},""" +
            """{"plu_code":1002,"plu_name":"香蕉","price":5,"price_unit":1,"weight_unit":1}]}"""
        assertEquals(ReplyCode.Success, code(Bg.http("$base/scale/data", plus)))
        val dict = DictionaryUtil.getInstance()
        assertEquals(listOf(12, 5), listOf("1001", "1002").map { dict.findItemInfoByPlu(it)!!.unitPrice })
        assertEquals(0, dict.findItemInfoByPlu("1001")!!.itemType)
        val data = File(Constant.getDataPath())
        assertEquals(ReplyCode.Success, code(Bg.http("$base/scale/finish", "")))
        Sdk.await { data.exists() && "1002" in data.readText() }
        assertEquals(ReplyCode.Success, code(Bg.http("$base/scale/delete", "[1002,9999]")))
        assertNull(dict.findItemInfoByPlu("1002"))
        Sdk.await { "1001" in data.readText() && "1002" !in data.readText() } // written on the executor
        assertEquals(ReplyCode.ErrParams, code(Bg.http("$base/study/save", ""))) // no map engine running: not saved
        File(Constant.pathSkuMap).writeText("map")
        assertEquals(200 to "map", Bg.http("$base/map"))
        val sn = File(Constant.getSnLogPath(), "vendor-code_${ScBaseConfig.productType}_sn").apply { parentFile!!.mkdirs(); writeText("{\"sn\":\"S1\"}") }
        assertEquals(200 to sn.readText(), Bg.http("$base/file?path=${data.absolutePath}")) // the sn file only, whatever the path
    }
}
