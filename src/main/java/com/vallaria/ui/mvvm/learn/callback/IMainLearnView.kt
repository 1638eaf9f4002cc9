/*
 * Callbacks a view implements to receive recognition results with their md5 and photo file path,
 * failure codes, learn progress, completion and tip text.
 */
package com.vallaria.ui.mvvm.learn.callback

import com.vallaria.ui.bean.AIRawBean

interface IMainLearnView {
    /***
     * @param filePath 拍照数据文件
     */
    fun showResultFromAI(md5: String, data: AIRawBean, filePath: String)

    fun showAIFail(type: Int)

    fun showLearnProgress(progress: Int)

    fun finishDealLearnData()

    fun showTips(msg: String)
}
