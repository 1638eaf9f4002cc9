/*
 * Builds the JSON body of an activation request by gathering stored, device, network and shop
 * details into a string-keyed map, logging that map, and serializing it with Gson. The cd key and
 * shop fields are read through safe-call chains, so a missing activateInfo or shopInfo does not
 * throw.
 */
@file:JvmName("ActivateRequestKt")

package cn.calmebex.yoyolib.libs.bean.request

import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.NetWorkUtil
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyonet.YoyoNetUtils
import com.vallaria.yoyonet.bean.request.MacAddressRequest

fun ActivateRequest.toActivatesRequestInfo(): String {
    val request = this
    // The stored machine code, read with an empty-string default, fills both the one-element
    // machine_codes array and the mc key.
    val machineCode = SharedRecordUtil.getInstance().getDbInfo("machineCode", String.empty())

    val map = mutableMapOf<String, Any>()
    map["serial_number"] = YoyoNetUtils.netCallback.serialId
    map["machine_codes"] = arrayOf(machineCode)
    map["mark"] = String.empty()
    val netStatus = NetWorkUtil.getAllNetInterface()
    // Builds one MAC entry per network interface, tagged "P"; when no interface is found, a single
    // entry built from the device id is sent instead, tagged "O".
    val requests = if(netStatus.isNotEmpty()) {
        Array(netStatus.size) {
            MacAddressRequest(netStatus.getOrElse(it) { String.empty() }, "P")
        }
    } else {
        arrayOf(MacAddressRequest(YoyoNetUtils.netCallback.deviceId, "O"))
    }
    map["mac_group"] = requests
    map["cd_key"] = request.activateInfo?.cdKey.getOrEmpty()
    map["sn"] = String.empty()
    map["vendor_key"] = YoyoNetUtils.netCallback.scaleKey
    map["device_active_type"] =  2
    map["shop_name"] = request.activateInfo?.shopInfo?.name.getOrEmpty()
    map["shop_contact"] = request.activateInfo?.shopInfo?.contact.getOrEmpty()
    map["shop_contact_phone"] = request.activateInfo?.shopInfo?.phone.getOrEmpty()
    // The name key repeats the value sent as shop_name.
    map["name"] = request.activateInfo?.shopInfo?.name.getOrEmpty()
    map["system_type"] = YoyoNetUtils.netCallback.system
    map["ip"] = NetWorkUtil.getIPAddress()
    map["mc"] = machineCode // 机器标识
    map["branch"] =  ScBaseConfig.getProductType()
    map["system_arch"] = "arm32"
    map["system_version"] = Build.VERSION.RELEASE
    map["system_os"] = "android"
    SLogUtils.i(map.toString())

    // Gson writes the arrays as JSON arrays and each MacAddressRequest as an object built from its
    // fields.
    return GsonUtils.getGson().toJson(map)
}
