package com.vallaria.yoyonet.bean.request

/**
 * 上传秤 PLU 列表
 */
class SkuInfoRequest(val device_id: String, val sku_list: List<SkuListBean>) {

    class SkuListBean {
        var sku_code: String? = null
        var sku_name: String? = null
        @get:JvmName("getIs_on")
        @set:JvmName("setIs_on")
        var is_on: Int = 0
        @get:JvmName("getIs_lock")
        @set:JvmName("setIs_lock")
        var is_lock: Int = 0
        var price: Int = 0
        var price_unit: Int = 0
    }
}
