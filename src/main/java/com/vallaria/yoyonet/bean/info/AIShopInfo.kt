package com.vallaria.yoyonet.bean.info

import org.json.JSONObject

/** 门店信息更新请求 */
class AIShopInfo {
    var name: String? = null
    var contact: String? = null
    var contact_phone: String? = null

    fun toJsonObject(): JSONObject = JSONObject()
        .put("name", name.orEmpty())
        .put("contact", contact.orEmpty())
        .put("contact_phone", contact_phone.orEmpty())
}
