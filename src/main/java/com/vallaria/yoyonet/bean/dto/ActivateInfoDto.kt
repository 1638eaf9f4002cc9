/*
 * toSaveDeviceInfo in ActivateInfoSave writes its sn and mac_secret_group to the sn file; the
 * other fields start as null.
 */
package com.vallaria.yoyonet.bean.dto

/**
 * deviceInfo 的结果：active_status 2 为已激活
 */
class ActivateInfoDto {
    var active_status: Int? = null
    var sn: String? = null
    var cd_key: String? = null
    var shop_code: String? = null
    var shop_name: String? = null
    var shop_contact: String? = null
    var shop_contact_phone: String? = null
    var company_id: Int? = null
    var ai_key: String? = null
    var ws_url: String? = null
    var mac_secret_group: List<String>? = null
}
