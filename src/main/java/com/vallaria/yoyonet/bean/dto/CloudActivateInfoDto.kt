/*
 * toSaveActivateInfo uses just sn and mac_secret_group from this class, naming the sn file after
 * its localSn argument; every field starts as null.
 */
package com.vallaria.yoyonet.bean.dto

/**
 * createActive 的结果
 */
class CloudActivateInfoDto {
    var vendor_token: String? = null
    var ai_key: String? = null
    var ws_url: String? = null
    var cd_key: String? = null
    var shop_code: String? = null
    var shop_name: String? = null
    var shop_contact: String? = null
    var shop_contact_phone: String? = null
    var company_id: Int? = null
    var sn: String? = null
    var mac_secret_group: List<String>? = null
}
