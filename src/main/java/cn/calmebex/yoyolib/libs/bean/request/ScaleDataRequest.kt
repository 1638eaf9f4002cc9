package cn.calmebex.yoyolib.libs.bean.request

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo

/**
 * 传秤数据
 * @param data 商品列表
 * @param isChinese2Pinyin 是否为没有拼音的商品生成拼音
 */
class ScaleDataRequest(var data: List<YoYoItemInfo>? = null, var isChinese2Pinyin: Boolean = true)
