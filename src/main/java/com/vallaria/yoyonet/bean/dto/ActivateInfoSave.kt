/*
 * Both extensions pass to one writer that serializes sn and the MAC list as JSON, replacing null
 * with empty values. They differ only in where the code in the file name comes from: the localSn
 * argument or the host's scaleCode.
 */
package com.vallaria.yoyonet.bean.dto

import com.blankj.utilcode.util.FileIOUtils
import com.google.gson.Gson
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyonet.YoyoNetUtils

/**
 * 将激活所有信息保存起来：sn 文件 <snLogPath>/<厂商code>_<productType>_sn，
 * 内容 {"sn","mac_secret_group"}，供离线激活校验（YoyoFileUtils.snMapFile）读取
 */
fun CloudActivateInfoDto.toSaveActivateInfo(localSn: String?) {
    saveSnFile(localSn, sn, mac_secret_group)
}

/**
 * 同上，保存 deviceInfo 的结果
 */
fun ActivateInfoDto.toSaveDeviceInfo() {
    saveSnFile(YoyoNetUtils.netCallback.scaleCode, sn, mac_secret_group)
}

private fun saveSnFile(code: String?, sn: String?, macSecretGroup: List<String>?) {
    // For example, a null sn and a null list give {"sn":"","mac_secret_group":[]}.
    val content = mapOf("sn" to sn.orEmpty(), "mac_secret_group" to macSecretGroup.orEmpty())
    FileIOUtils.writeFileFromString(
        Constant.getSnFilePath(code),
        Gson().toJson(content)
    )
}
