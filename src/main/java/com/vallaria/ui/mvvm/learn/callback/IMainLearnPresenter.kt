/*
 * Declares the actions a learn screen asks of its presenter. These are photo capture and
 * correction capture, each keyed by a timestamp, and saving or deleting learned item data.
 */
package com.vallaria.ui.mvvm.learn.callback

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import com.norroro.engine.combean.RecogOutputBean
import com.vallaria.ui.bean.AIRawBean

interface IMainLearnPresenter {

    fun doSaveLearnData(itemInfo: YoYoItemInfo?, map: Map<String, AIRawBean>)

    /*** 拍照*/
    fun doCapture(timestamp: String)

    /*** 修正拍照*/
    fun doCaptureCorrection(timestamp: String)

    /**
     * 保存校正数据
     */
    fun doSaveCorrectionData(outputBean: RecogOutputBean, itemList: List<YoYoItemInfo>)

    /**
     * 删除学习数据
     */
    fun doDelLearnData(itemInfo: YoYoItemInfo)

}
