package cn.calmebex.yoyolib.libs.bean.request

import cn.calmebex.yoyolib.libs.enums.SetStudyModeType

/**
 * 设置学习数据
 * @param data 学习数据压缩包(zip)
 * @param mode MERGER 合并 or REPLACE 替换
 */
class StudyDataRequest(var data: ByteArray? = null, var mode: SetStudyModeType = SetStudyModeType.MERGER)
