package cn.calmebex.yoyolib.libs.bean.response

import cn.calmebex.yoyolib.libs.bean.request.ActivateInfo
import com.vallaria.yoyodata.bean.response.Reply

/**
 * 获取设备信息对象
 * @param status 是否请求成功
 * @param isDemo 是否是样板机
 * @param deviceSn 机器编码
 * @param shopCode 店编
 * @param activateInfo 激活信息
 */
class GetDeviceInfoReply {
    /**
     * Every field starts null or false, so an unfilled reply reads as a non-demo device with no
     * data.
     */
    var status:Reply<*>? = null
    var isDemo:Boolean = false
    var deviceSn:String? = null
    var shopCode:String? = null
    var activateInfo: ActivateInfo? = null
}
