package com.vallaria.yoyonet.bean.dto

import com.vallaria.yoyodata.bean.IconMatchInfo

/**
 * 云端商品图标字典：match 匹配信息，replace 需排除的名称，black 锁定关键字
 */
class IconMatchDto {
    @JvmField
    var black: List<String>? = null
    var match: List<IconMatchInfo>? = null
    var replace: List<String>? = null
}
