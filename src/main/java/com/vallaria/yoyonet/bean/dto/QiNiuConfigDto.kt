package com.vallaria.yoyonet.bean.dto

/** 七牛上传 token */
class QiNiuConfigDto {
    var token: String? = null
}
