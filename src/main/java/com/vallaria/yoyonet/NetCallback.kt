/*
 * The host implements this interface and init stores it in YoyoNetUtils.netCallback. Network code
 * reads device identity and versions through it and hands scale data back; for example, scaleCode
 * names the sn file written by toSaveDeviceInfo.
 */
package com.vallaria.yoyonet

import com.vallaria.yoyodata.bean.response.Reply

/**
 * 网络模块向宿主取设备信息、版本，并把秤数据指令交给宿主处理
 */
interface NetCallback {
    val deviceId: String
    val serialId: String
    fun getNativeVersion(): String
    fun getMapRuleVersion(): String
    val scaleKey: String
    val scaleCode: String
    fun getSerialIdToMd5(): String
    val system: String

    /** 读取文件内容 */
    fun getSnPath(path: String): String

    /** 传秤完成 */
    fun scaleFinish()

    /** 删除 PLU，JSON 数组 */
    fun deleteScaleData(data: String)

    /** 下发 PLU，JSON {"data_list":[…]} */
    fun setScaleData(data: String)

    /** 保存学习数据 */
    fun addStudyData(): Reply<*>
    val snMapFile: Map<String, Any>
    fun hasNetworkAccess(): Boolean
}
