package com.vallaria.yoyonet.bean.dto

/**
 * 云端 so 版本：app_type 1 识别库，2 推荐库
 */
class VersionDto {
    var app_type: Int = 0
    var version_code: String? = null
    var md5: String? = null
    var cloud_url: String = ""
}
