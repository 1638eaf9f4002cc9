/*
 * Keeps activation state in ScBaseConfig and its persisted copies in step. updateActivateStatus
 * copies an ActivateInfoDto into memory, the memo file and SharedRecordUtil. cleanActivateStatus
 * resets those same fields to empty or invalid values. The remaining helpers read the shop code
 * from ScBaseConfig, choosing between this scale's own code and the main scale's.
 */
package cn.calmebex.yoyolib.utils

import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyonet.bean.dto.ActivateInfoDto
import com.vallaria.yoyonet.bean.info.ShopCodeInfo

/**
 * 清空激活信息
 */
fun cleanActivateStatus() {
    // Clears both the in-memory fields and their persisted copies (memo file and
    // SharedRecordUtil), which updateActivateStatus writes together.
    ScBaseConfig.sn = String.empty()
    ScBaseConfig.token = String.empty()
    ScBaseConfig.shopCode = String.empty()
    ScBaseConfig.company_id = Int.invalid()
    ScBaseConfig.activateStatusAi = false
    YoyoFileUtils.deleteMemo()
    SharedRecordUtil.getInstance().saveLocalCompanyId(Int.invalid())
    SharedRecordUtil.getInstance().saveLocalShopCode(String.empty())
}

fun updateActivateStatus(info: ActivateInfoDto) {
    ScBaseConfig.sn = info.sn.getOrEmpty()
    // The token is stored only when cd_key is non-empty. Otherwise the previous token stays and a
    // toast is shown, yet activateStatusAi is still set true below.
    if (info.cd_key.isNullOrEmpty().not()) {
        YoyoFileUtils.writeMemo(info.cd_key.getOrEmpty())
        ScBaseConfig.token = info.cd_key.getOrEmpty()
    } else "激活状态异常".shortToast()
    // A null or empty shop code leaves the previous shop code untouched, both in memory and in
    // SharedRecordUtil.
    if (info.shop_code.isNullOrEmpty().not()) {
        SharedRecordUtil.getInstance().saveLocalShopCode(info.shop_code)
        ScBaseConfig.shopCode = info.shop_code.getOrEmpty()
    }

    if (info.shop_name.isNullOrEmpty().not()) {
        SharedRecordUtil.getInstance().mendianName = info.shop_name
        SharedRecordUtil.getInstance().locationName = info.shop_name
    }
    ScBaseConfig.activateStatusAi = true
    SharedRecordUtil.getInstance().saveLocalCompanyId(info.company_id.getOrDefault())
    ScBaseConfig.company_id = info.company_id.getOrDefault()
}

/**
 * Returns this scale's own shop code when it is the main scale, otherwise the stored main-scale
 * code.
 */
fun getMainScaleShopCode(): String {
    return if (ScBaseConfig.isMainScale) ScBaseConfig.shopCode
    else ScBaseConfig.mainShopCode
}

fun getMainScaleInfo(): ShopCodeInfo {
    val shopCode = getMainScaleShopCode()
    return ShopCodeInfo().apply {
        this.shop_code = shopCode
    }
}

/**
 * Returns true for any non-empty string; the content is not inspected.
 */
fun String.checkMainInfo(): Boolean {
    if (isEmpty()) return false
    return true
}
