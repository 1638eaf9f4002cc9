/*
 * Mutable holder for an activation cd key and shop details, both optional.
 */
package cn.calmebex.yoyolib.libs.bean.request

class ActivateInfo(var cdKey: String? = null, var shopInfo: ShopBaseInfo? = null)
