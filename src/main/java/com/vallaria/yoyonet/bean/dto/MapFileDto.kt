package com.vallaria.yoyonet.bean.dto

/** 云端学习数据（map 表）下载地址，空为未上传 */
class MapFileDto {
    var map_file_url: String? = null
}
