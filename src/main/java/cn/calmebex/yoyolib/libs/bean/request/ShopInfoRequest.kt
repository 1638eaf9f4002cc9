/*
 * Holds one ShopBaseInfo under shopInfo, which stays null until assigned.
 */
package cn.calmebex.yoyolib.libs.bean.request

class ShopInfoRequest {
    var shopInfo: ShopBaseInfo? = null
}
