package com.vallaria.yoyonet.bean.info

/** 已上传的异常日志：文件名、修改时间 (ms)、七牛 key */
class LogsInfo(val file_name: String, val file_time: Long, val file_path: String)
