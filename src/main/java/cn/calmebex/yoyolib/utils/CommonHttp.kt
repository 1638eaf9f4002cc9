/*
 * Top-level helpers that call the SDK backend through YoyoSdkApiService. Each request is launched
 * in a fresh CoroutineScope on Dispatchers.IO, so every function returns at once and its callbacks
 * run later on an IO thread. Most calls treat response.code 200 as success and pass response.msg
 * or the exception message to an error callback. deviceInfo is the activation entry point: on an
 * activated reply it stores the keys and URL, records the status, then fetches both storage-token
 * configs. Those load wrappers only fetch while ScBaseConfig.isActivateStatusAi() is true, and
 * loadIconMatchData() passes the fetched icon data to IconMatchUtils.
 */
package cn.calmebex.yoyolib.utils

import cn.calmebex.yoyolib.libs.callback.IYoYoAiListener
import cn.calmebex.yoyolib.match.icon.IconMatchUtils
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyonet.YoyoNetUtils
import com.vallaria.yoyonet.bean.dto.ActivateInfoDto
import com.vallaria.yoyonet.bean.dto.IconMatchDto
import com.vallaria.yoyonet.bean.dto.QiNiuConfigDto
import com.vallaria.yoyonet.bean.dto.VersionDto
import com.vallaria.yoyonet.bean.dto.toSaveDeviceInfo
import com.vallaria.yoyonet.bean.info.LogsInfo
import com.vallaria.yoyonet.bean.request.DeviceInfoRequest
import com.vallaria.yoyonet.bean.request.SkuInfoRequest
import com.vallaria.yoyonet.bean.request.UploadLogRequest
import com.vallaria.yoyonet.http.HttpClient
import com.vallaria.yoyonet.http.YoyoSdkApiService
import com.vallaria.yoyonet.http.base.ListHttpResponse
import com.vallaria.yoyonet.http.base.ObjectHttpResponse
import com.vallaria.yoyonet.utils.toRequestBody
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 版本信息上传
 */
fun updateVersionInfo() {
    // Launched in a new scope that no caller holds, so nothing waits for or cancels the upload,
    // and the result is only logged.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // The body is a JSON object of four version fields; ai_version and
            // matching_rules_version are read from YoyoNetUtils.netCallback when the coroutine
            // runs.
            val jObject = JSONObject()
            jObject.put("sdk_version", "3.5.0.3")
            jObject.put("ai_version", YoyoNetUtils.netCallback.getNativeVersion())
            jObject.put("matching_rules_version", YoyoNetUtils.netCallback.getMapRuleVersion())
            jObject.put("app_version", ScBaseConfig.appVersion)
            val body = jObject.toString().toRequestBody()
            val response = HttpClient.getInstance().createService(YoyoSdkApiService::class.java).updateDeviceVersion(body)
            logI(GsonUtils.getGson().toJson(response))
            if (response.code == 200) {
                logI("版本信息上传成功")
                logI(GsonUtils.getGson().toJson(response))
            } else {
                logE("版本信息上传：${response.msg}")
            }
        } catch (e: Exception) {
            // Any failure, including a network or URL error, is caught here and only logged; no
            // caller is notified.
            e.printStackTrace()
            logE("请检查服务器地址是否配置")
        }
    }
}

/**
 * 设备信息上传，检查设备是否激活
 */
fun deviceInfo(action: (ActivateInfoDto) -> Unit, iYoYoAiListener: IYoYoAiListener? = null) {
    // Precondition: the vendor code and key in ScaleDataManager must both be non-empty, otherwise
    // it toasts and returns without calling action or the listener.
    if (ScaleDataManager.getInstance().code.isNullOrEmpty() || ScaleDataManager.getInstance().key.isNullOrEmpty()) {
        "请填写厂商code和厂商key".shortToast()
        logE("请填写厂商code和厂商key")
        return
    } else {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = HttpClient.getInstance()
                    .createService(YoyoSdkApiService::class.java)
                    .deviceInfo(DeviceInfoRequest().toString().toRequestBody())
                logI(GsonUtils.getGson().toJson(response))
                if (response.code == 200) {
                    val activateInfo = response.httpBody as ActivateInfoDto
                    // Only active_status == 2 counts as activated. For example, 1 or a missing
                    // value takes this branch, reports ErrNotActivate and clears the stored
                    // activation.
                    if (activateInfo.active_status == null || activateInfo.active_status != 2) {
                        iYoYoAiListener?.onEventActive(
                            Reply(
                                ReplyCode.ErrNotActivate,
                                "ErrNotActivate", String.empty()
                            )
                        )
                        cleanActivateStatus()
                        "未激活".shortToast()
                    } else {
                        // Order: the device info and the three credentials are saved, and
                        // updateActivateStatus runs, before the two config loaders, which each
                        // skip their fetch unless ScBaseConfig.isActivateStatusAi() is true.
                        activateInfo.toSaveDeviceInfo()
                        SharedRecordUtil.getInstance().saveDbInfo("aiKey", activateInfo.ai_key.getOrEmpty())
                        SharedRecordUtil.getInstance().saveDbInfo("ws_url", activateInfo.ws_url ?: "")
                        SharedRecordUtil.getInstance().saveDbInfo("cloud_cdKey", activateInfo.cd_key ?: "")
                        // 密钥不写入日志，只记录是否存在
                        SLogUtils.i("aiKey:${if (activateInfo.ai_key.isNullOrEmpty()) activateInfo.ai_key else "***"}")
                        updateActivateStatus(activateInfo)
                        loadQiNiuConfig()
                        // With no arguments this resolves to the parameterless loadQiNiuConfigV2,
                        // because Kotlin prefers the overload that needs no default values, so the
                        // fetch runs without callbacks.
                        loadQiNiuConfigV2()
                        iYoYoAiListener?.onEventActive(
                            Reply(
                                ReplyCode.Success,
                                "Success", String.empty()
                            )
                        )
                    }
                    // action receives the server DTO in both branches, so callers must check
                    // active_status themselves.
                    action(activateInfo)
                } else {
                    // Non-200 reply: a new ActivateInfoDto is built from the locally known state.
                    // It gets active_status 2 and Success if ScBaseConfig.isActivateStatusAi() is
                    // true, else 1 and ErrNotActivate. Unlike the 200 path, nothing is saved or
                    // cleared here.
                    if (ScBaseConfig.isActivateStatusAi()) {
                        val activateInfo = ActivateInfoDto()
                        activateInfo.active_status = 2
                        action(activateInfo)
                        iYoYoAiListener?.onEventActive(
                            Reply(
                                ReplyCode.Success,
                                "Success", String.empty()
                            )
                        )
                    } else {
                        val activateInfo = ActivateInfoDto()
                        activateInfo.active_status = 1
                        action(activateInfo)
                        iYoYoAiListener?.onEventActive(
                            Reply(
                                ReplyCode.ErrNotActivate,
                                "ErrNotActivate", String.empty()
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception, such as no network, goes to the offline check in
                // toOfflineDeviceInfo. An empty errMsg is taken as activated (status 2, Success)
                // and a non-empty one as not activated (status 1, ErrNotActivate).
                e.toOfflineDeviceInfo { errMsg ->
                    //联网错误，采用离线接口
                    if (errMsg.isNotEmpty()) {
                        //未激活
                        val activateInfo = ActivateInfoDto()
                        activateInfo.active_status = 1
                        action(activateInfo)
                        e.printStackTrace()
                        iYoYoAiListener?.onEventActive(
                            Reply(
                                ReplyCode.ErrNotActivate,
                                "ErrNotActivate", String.empty()
                            )
                        )
                    } else {
                        //已经激活
                        val activateInfo = ActivateInfoDto()
                        activateInfo.active_status = 2
                        action(activateInfo)
                        iYoYoAiListener?.onEventActive(
                            Reply(
                                ReplyCode.Success,
                                "Success", String.empty()
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * 获取云端 so 最新版本信息
 */
fun getCloudSoLastVersions(actionSuccess: (List<VersionDto>) -> Unit, actionError: (String) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val response = HttpClient.getInstance()
                .createService(YoyoSdkApiService::class.java).getLastVersions()
            logI(GsonUtils.getGson().toJson(response))
            if (response.code == 200) {
                // A null body is passed on as an empty list, so actionSuccess gets a non-null
                // list.
                actionSuccess(response.httpBody ?: emptyList())
            } else {
                actionError(response.msg.getOrEmpty())
            }
        } catch (e: Exception) {
            // The error callback runs on the IO thread with the exception message, or getOrEmpty's
            // result when the message is null.
            actionError(e.message.getOrEmpty())
            e.printStackTrace()
        }
    }
}

/**
 * 上传SKU数据
 */
fun uploadTransSkuData(data: SkuInfoRequest, actionSuccess: () -> Unit, actionError: (String) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val response = HttpClient.getInstance()
                .createService(YoyoSdkApiService::class.java).uploadTransSkuData(data)
            logI(GsonUtils.getGson().toJson(response))
            if (response.code == 200) {
                actionSuccess()
            } else {
                actionError(response.msg.getOrEmpty())
            }
        } catch (e: Exception) {
            actionError(e.message.getOrEmpty())
            SLogUtils.e(e.message.getOrEmpty())
            e.printStackTrace()
        }
    }
}

/**
 * 上传设备日志
 */
fun uploadDeviceLog(
    logs: List<LogsInfo>,
    actionSuccess: () -> Unit,
    actionError: (String) -> Unit
) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val response = HttpClient.getInstance()
                .createService(YoyoSdkApiService::class.java)
                .deviceLog(UploadLogRequest(YoyoNetUtils.netCallback.getSerialIdToMd5(), logs))
            logI(GsonUtils.getGson().toJson(response))
            if (response.code == 200) {
                actionSuccess()
                logI(GsonUtils.getGson().toJson(response))
            } else {
                actionError(response.msg.getOrEmpty())
                logI(response.msg.toString())
            }
        } catch (e: Exception) {
            actionError(e.message.getOrEmpty())
            logE("请检查服务器地址是否配置")
            e.printStackTrace()
        }
    }
}

/**
 * 上传匹配日志
 */
fun uploadMatchLog(logs: String?, actionSuccess: () -> Unit, actionError: (String) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // A null logs string is still sent, converted through getOrEmpty rather than skipped.
            val body = logs.getOrEmpty().toRequestBody()
            val response = HttpClient.getInstance()
                .createService(YoyoSdkApiService::class.java).uploadMatchLogBatch(body)
            logI(GsonUtils.getGson().toJson(response))
            if (response.code == 200) {
                actionSuccess()
            } else {
                actionError(response.msg.getOrEmpty())
            }
        } catch (e: Exception) {
            actionError(e.message.getOrEmpty())
            e.printStackTrace()
        }
    }
}

/**
 * 获取云端七牛配置
 */
fun getQiNiuConfig() {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val response = HttpClient.getInstance()
                .createService(YoyoSdkApiService::class.java).getCloudQiNiuConfig()
            logI(GsonUtils.getGson().toJson(response))
            if (response.code == 200) {
                val cloudQiNiuConfig: QiNiuConfigDto? = response.httpBody
                // A null body changes nothing. A present body with a null token leaves
                // Constant.configToken unchanged, but the local config is still written with
                // getOrEmpty's value, and mQiNiuTimeStamp is set to the current epoch
                // milliseconds.
                if (cloudQiNiuConfig != null) {
                    if (cloudQiNiuConfig.token != null) {
                        Constant.configToken = cloudQiNiuConfig.token.getOrEmpty()
                    } else {
                        logI("token is null")
                    }
                    SharedRecordUtil.getInstance().setLocalQiNiuConfig(cloudQiNiuConfig.token.getOrEmpty())
                    SharedRecordUtil.getInstance().saveDbInfo("mQiNiuTimeStamp", Date().time)
                }
                logI(GsonUtils.getGson().toJson(response))
            } else {
                logI(response.msg.toString())
            }
        } catch (e: Exception) {
            // This variant has no callbacks, so failures only reach the log.
            SLogUtils.e(e.message.getOrEmpty())
            e.printStackTrace()
        }
    }
}

/**
 * 获取云端七牛配置（V2）
 */
fun getQiNiuConfigV2(actionSuccess: (() -> Unit)? = null, actionError: ((String) -> Unit)? = null) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val response = HttpClient.getInstance()
                .createService(YoyoSdkApiService::class.java).getCloudQiNiuConfigV2()
            logI(GsonUtils.getGson().toJson(response))
            if (response.code == 200) {
                //token实体
                val tokenConfig: QiNiuConfigDto = response.httpBody ?: run { actionError?.invoke(response.msg.getOrEmpty()); return@launch }
                // The V2 token is kept both in memory (Constant.configTokenV2) and in local
                // storage before actionSuccess fires.
                Constant.configTokenV2 = tokenConfig.token.getOrEmpty()
                SharedRecordUtil.getInstance().setLocalQiNiuConfigV2(tokenConfig.token.getOrEmpty())
                actionSuccess?.invoke()
            } else {
                actionError?.invoke(response.msg.getOrEmpty())
            }
        } catch (e: Exception) {
            actionError?.invoke(e.message.getOrEmpty())
            logI(e.message)
            e.printStackTrace()
        }
    }
}

/**
 * 加载图标匹配数据
 */
fun loadIconMatchData(actionSuccess: (result: IconMatchDto) -> Unit, actionError: (msg: String) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val response = HttpClient.getInstance()
                .createService(YoyoSdkApiService::class.java).getAllIconMatchData()
            logI(GsonUtils.getGson().toJson(response))
            if (response.code == 200) {
                // When the body is null, neither actionSuccess nor actionError is invoked.
                response.httpBody?.let { actionSuccess.invoke(it) }
                logI(GsonUtils.getGson().toJson(response))
            } else {
                actionError.invoke(response.msg.getOrEmpty())
            }
        } catch (e: Exception) {
            actionError.invoke(e.message.getOrEmpty())
            logE(e.message)
            e.printStackTrace()
        }
    }
}

/**
 * Fetches the V1 token only while ScBaseConfig.isActivateStatusAi() is true, and otherwise does
 * nothing.
 */
fun loadQiNiuConfig() {
    if (ScBaseConfig.isActivateStatusAi()) {
        getQiNiuConfig()
    }
}

/**
 * The no-callback form, which the call in deviceInfo resolves to; it skips silently when the
 * device is not activated.
 */
fun loadQiNiuConfigV2() {
    if (ScBaseConfig.isActivateStatusAi()) {
        getQiNiuConfigV2()
    }
}

/**
 * The callback form reports 设备未激活 through actionError when the device is not activated, where the
 * parameterless overload skips silently.
 */
fun loadQiNiuConfigV2(actionSuccess: (() -> Unit)? = null, actionError: ((String) -> Unit)? = null) {
    if (ScBaseConfig.isActivateStatusAi()) {
        getQiNiuConfigV2(actionSuccess, actionError)
    } else {
        actionError?.invoke("设备未激活")
    }
}

/**
 * The default loader passes the fetched icon data to IconMatchUtils.updateMatchData on the IO
 * thread and only logs failures.
 */
fun loadIconMatchData() {
    loadIconMatchData({
        IconMatchUtils.updateMatchData(it)
    }, {
        logE("数据加载失败:$it")
    })
}
