package cn.calmebex.yoyolib.libs.bean.request

/**
 * SDK初始化参数
 * @param code 厂商code
 * @param key 厂商key
 */
class InitRequest(var code: String? = null, var key: String? = null)
