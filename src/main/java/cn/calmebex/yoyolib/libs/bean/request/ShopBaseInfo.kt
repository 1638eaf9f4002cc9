package cn.calmebex.yoyolib.libs.bean.request

/**
 * 门店基本信息
 * @param name 门店名称
 * @param contact 联系人
 * @param phone 联系人手机号
 */
class ShopBaseInfo(
    var name: String? = null,
    var contact: String? = null,
    var phone: String? = null
)
