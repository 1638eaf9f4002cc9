package com.vallaria.yoyonet.bean.info

/** 主秤门店编码 */
class ShopCodeInfo {
    var shop_code: String? = null
}
