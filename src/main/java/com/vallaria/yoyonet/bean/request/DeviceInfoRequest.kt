package com.vallaria.yoyonet.bean.request

import com.google.gson.Gson
import com.vallaria.yoyonet.YoyoNetUtils

/**
 * 查询激活状态的设备身份，toString 为请求 JSON
 */
class DeviceInfoRequest {
    val serial_number: String = YoyoNetUtils.netCallback.serialId
    val device_id: String = YoyoNetUtils.netCallback.getSerialIdToMd5()
    val vendor_key: String = YoyoNetUtils.netCallback.scaleKey

    override fun toString(): String = Gson().toJson(this)
}
