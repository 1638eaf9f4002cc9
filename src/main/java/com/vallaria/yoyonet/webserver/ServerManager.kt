/*
 * Runs an embedded HTTP server, Apache httpcore with AndServer's DispatcherHandler, on the port
 * YoyoNetUtils gives, and answers a fixed set of method-and-path routes through ScaleAdapter.
 * startServer and stopServer only queue work on one worker thread, so start and stop run in call
 * order and server is only read and written there. Each route calls into YoyoNetUtils.netCallback
 * or reads a file. The reply helper turns an exception from a callback into an error Reply rather
 * than an HTTP error.
 */
package com.vallaria.yoyonet.webserver

import android.content.Context
import com.google.gson.Gson
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyonet.YoyoNetUtils
import com.yanzhenjie.andserver.AndServer
import com.yanzhenjie.andserver.DispatcherHandler
import com.yanzhenjie.andserver.error.NotFoundException
import com.yanzhenjie.andserver.framework.body.FileBody
import com.yanzhenjie.andserver.framework.body.JsonBody
import com.yanzhenjie.andserver.framework.body.StringBody
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter
import com.yanzhenjie.andserver.framework.handler.RequestHandler
import com.yanzhenjie.andserver.framework.view.BodyView
import com.yanzhenjie.andserver.framework.view.View
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.ResponseBody
import org.apache.httpcore.ExceptionLogger
import org.apache.httpcore.config.SocketConfig
import org.apache.httpcore.impl.bootstrap.HttpServer
import org.apache.httpcore.impl.bootstrap.ServerBootstrap
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 秤的本机 web 服务（AndServer 的 DispatcherHandler），端口见 [YoyoNetUtils.SERVER_PORT]：
 * - POST /scale/data   下发 PLU {"data_list":[…]}      → NetCallback.setScaleData
 * - POST /scale/delete 删除 PLU [pluCode,…]            → NetCallback.deleteScaleData
 * - POST /scale/finish 传秤完成                        → NetCallback.scaleFinish
 * - POST /study/save   保存学习数据                    → NetCallback.addStudyData
 *   以上应答 Reply JSON {"code","msg","data"}
 * - GET  /file         本机 sn 文件内容（YoyoFileUtils.snMapFile 读的同一文件） → NetCallback.getSnPath
 * - GET  /map          学习结果 map 表（Constant.pathSkuMap），供其它秤同步
 */
class ServerManager(private val context: Context) {
    /**
     * The single daemon thread serializes start and stop; reading or writing server from another
     * thread would need its own locking.
     */
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "yoyo-server").apply { isDaemon = true } }
    /**
     * null means the server is not started or its last start failed.
     */
    private var server: HttpServer? = null

    fun startServer() {
        worker.execute {
            // A second start while running is ignored; after stopServer, a start works again.
            if (server != null) return@execute
            try {
                val dispatcher = DispatcherHandler(context)
                dispatcher.addAdapter(ScaleAdapter())
                // The port is read anew on every start.
                val port = YoyoNetUtils.serverPort()
                // SO_REUSEADDR lets a restart bind while the old socket lingers, and the 10 s
                // socket timeout drops idle connections. "*" sends every path to the dispatcher,
                // which leaves the choice to ScaleAdapter. The no-op logger means connection
                // errors are not logged.
                server = ServerBootstrap.bootstrap()
                    .setListenerPort(port)
                    .setSocketConfig(SocketConfig.custom().setSoReuseAddress(true).setSoTimeout(10_000).build())
                    .setServerInfo(AndServer.INFO)
                    .registerHandler("*", dispatcher)
                    .setExceptionLogger(ExceptionLogger.NO_OP)
                    .create()
                    .also { it.start() }
                logI("本机服务已启动，端口 $port")
            } catch (e: Exception) {
                // For example, if the port is taken, the start fails and server stays null, so a
                // later startServer tries again.
                server = null
                logE("本机服务启动失败: ${e.message}")
            }
        }
    }

    fun stopServer() {
        worker.execute {
            // Waits up to 3 s for open connections; does nothing when the server never started.
            server?.shutdown(3, TimeUnit.SECONDS)
            server = null
            logI("本机服务已停止")
        }
    }

    private class ScaleAdapter : HandlerAdapter {
        private val gson = Gson()

        /**
         * Keys must match the format built in route(): the method name, a space and the path
         * without a trailing slash. /study/save ignores the request body and returns
         * addStudyData's result as JSON directly, without going through reply.
         */
        private val routes: Map<String, (HttpRequest) -> ResponseBody> = mapOf(
            "POST /scale/data" to { request -> reply { YoyoNetUtils.netCallback.setScaleData(request.text()) } },
            "POST /scale/delete" to { request -> reply { YoyoNetUtils.netCallback.deleteScaleData(request.text()) } },
            "POST /scale/finish" to { _ -> reply { YoyoNetUtils.netCallback.scaleFinish() } },
            "POST /study/save" to { _ -> JsonBody(gson.toJson(YoyoNetUtils.netCallback.addStudyData())) },
            "GET /file" to { request ->
                // 只读 sn 文件，不取请求中的路径
                val text: String? = YoyoNetUtils.netCallback.getSnPath(Constant.getSnFilePath(YoyoNetUtils.netCallback.scaleCode))
                // A null result from getSnPath becomes AndServer's not-found error instead of an
                // empty body.
                StringBody(text ?: throw NotFoundException(request.path))
            },
            "GET /map" to { request ->
                val file = File(Constant.pathSkuMap)
                // A missing map file gives the same not-found error.
                if (!file.isFile) throw NotFoundException(request.path)
                FileBody(file)
            }
        )

        /**
         * An absent body is read as "", which the callback then receives as is.
         */
        private fun HttpRequest.text(): String = body?.string().orEmpty()

        /**
         * Every callback route answers with a JSON Reply: Success when the action returns, and
         * ErrParams with the exception's message when it throws. For example, a malformed delete
         * list that the callback rejects comes back as ErrParams with that message.
         */
        private fun reply(action: () -> Unit): ResponseBody {
            val reply = try {
                action()
                Reply(ReplyCode.Success, "Success", "")
            } catch (e: Exception) {
                Reply(ReplyCode.ErrParams, e.message, "")
            }
            return JsonBody(gson.toJson(reply))
        }

        /**
         * Only trailing slashes are stripped. For example, POST "/scale/data/" looks up "POST
         * /scale/data", while "/Scale/data" matches nothing.
         */
        private fun route(request: HttpRequest) = routes["${request.method.value()} ${request.path.trimEnd('/')}"]

        /**
         * Claims only known routes, so other requests are left to the dispatcher's other adapters
         * or its not-found handling.
         */
        override fun intercept(request: HttpRequest): Boolean = route(request) != null

        override fun getHandler(request: HttpRequest): RequestHandler? {
            val route = route(request) ?: return null
            return object : RequestHandler {
                /**
                 * Here route is the looked-up lambda, not the method, so the handler runs it for
                 * each request.
                 */
                override fun handle(request: HttpRequest, response: HttpResponse): View = BodyView(route(request))
                override fun getETag(request: HttpRequest): String? = null
                /**
                 * With no ETag and a last-modified of -1, no caching check applies and every
                 * request runs the route.
                 */
                override fun getLastModified(request: HttpRequest): Long = -1
            }
        }
    }
}
