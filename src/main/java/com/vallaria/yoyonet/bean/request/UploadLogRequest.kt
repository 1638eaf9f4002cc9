package com.vallaria.yoyonet.bean.request

import com.vallaria.yoyonet.bean.info.LogsInfo

/** 登记已上传的异常日志 */
class UploadLogRequest(val device_id: String, val logs: List<LogsInfo>)
