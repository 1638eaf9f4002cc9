/*
 * Runs the learn screen's capture, learning, correction and deletion requests on a shared executor
 * and reports each outcome back to an IMainLearnView. Capture calls the AI matcher and passes the
 * recognition id, the full result and the file path to the view, or reports a failure. Saving
 * learn data first unlocks the item if it is locked, syncs it and clears its old learn records. It
 * then feeds each captured recognition output through the learn matcher in turn, telling the view
 * when progress starts and when it finishes. All view callbacks are made from the worker thread,
 * not the caller's thread.
 */
package com.vallaria.ui.mvvm.learn

import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.match.AiMatchManager
import cn.calmebex.yoyolib.utils.DictionaryUtil
import com.norroro.engine.combean.RecogOutputBean
import com.vallaria.ui.bean.AIRawBean
import com.vallaria.ui.mvvm.learn.callback.IMainLearnPresenter
import com.vallaria.ui.mvvm.learn.callback.IMainLearnView
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.empty
import java.util.Date
import java.util.LinkedHashMap

class MainLearnPresenter(val mView: IMainLearnView) : IMainLearnPresenter {

    /**
     * Matching runs on the executor, so the AI call does not block the calling thread.
     */
    override fun doCapture(timestamp: String) {
        ThreadManager.getExecutorService().execute {
            matchingV2()
        }
    }

    override fun doCaptureCorrection(timestamp: String) {

    }

    /**
     * A null itemInfo skips the unlock and delete steps, and every entry is then learned under an
     * empty plu and name.
     */
    override fun doSaveLearnData(itemInfo: YoYoItemInfo?, map: Map<String, AIRawBean>) {
        ThreadManager.getExecutorService().execute {
            SLogUtils.e("Learn 开始学习 sku  ${itemInfo?.plu} === ${itemInfo?.itemName}")
            SLogUtils.e("Learn 先删除 sku == ${itemInfo?.plu} 学习记录")
            itemInfo?.let {
                // A locked item (isLock 1) is set to unlocked and on and written to the
                // dictionary. It is then synced as a one-entry map keyed by plu, and the key pool
                // is rebuilt so later lookups see the change.
                if (it.isLock == 1) {
                    it.isLock = 0
                    it.isOn = 1
                    val mDataMap = LinkedHashMap<String, YoYoItemInfo>()
                    mDataMap[it.plu] = it
                    DictionaryUtil.getInstance().updateItem(it)
                    val result = YoYoAidlUtil.getInstance().updateLocalDataSyncSo(mDataMap)
                    DictionaryUtil.getInstance().initKeyPool()
                    mDataMap.clear()
                    SLogUtils.e("Learn 状态更新 status == $result")
                }

                // The item's old learn records are removed before the new samples are learned, so
                // the stored data reflects only this batch.
                val skuStatus = YoYoAidlUtil.getInstance().delLearnDataMapRule(it)
                SLogUtils.e("Learn 学习结果删除 sku == ${it.plu} 学习记录  skuStatus == " +
                    "$skuStatus isLock == ${it.isLock} isOn == ${it.isOn}")
            }

            var index = 0
            val entries = map.entries
            val iterator = entries.iterator()
            mView.showLearnProgress(0)
            // Entries are processed in the map's iteration order. Each output is matched first,
            // and that match result is then recorded as a learn flag against the item's plu and
            // name.
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val time = Date().time
                // The !! throws on a null output, which ends the loop, and finishDealLearnData is
                // then not called.
                val recogOutputBean = entry.value.data.output!!
                val outputLearnMatchResult =
                    AiMatchManager.outputLearnMatchResult(entry.key, recogOutputBean)
                AiMatchManager.learnMatchFlagV2(entry.key, itemInfo?.plu ?: String.empty(), itemInfo?.itemName ?: String.empty(),
                    outputLearnMatchResult)
                index += 1
                SLogUtils.e("Learn outputResult == ${outputLearnMatchResult.itemList?.size}  time  == ${Date().time - time}   sku === ${itemInfo?.plu}   index ===  $index")
                try {
                    // The loop pauses 100 ms between entries, so 5 entries take at least 500 ms on
                    // top of the matching work.
                    Thread.sleep(100)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            SLogUtils.e("Learn 学习结束 sku === ${itemInfo?.plu}  ===  ${itemInfo?.itemName}" +
                "  isLock == ${itemInfo?.isLock} isOn == ${itemInfo?.isOn}")
            mView.finishDealLearnData()
        }
    }

    override fun doSaveCorrectionData(outputBean: RecogOutputBean, itemList: List<YoYoItemInfo>) {
        ThreadManager.getExecutorService().execute {
            val status: Int =
                YoYoAidlUtil.getInstance().correctionLearnDataMapRule(outputBean, itemList)
            // A status of 0 counts as success, and any other value counts as failure.
            if (status == 0) {
                mView.showTips("矫正成功")
            } else {
                mView.showTips("矫正失败")
            }
        }
    }

    override fun doDelLearnData(itemInfo: YoYoItemInfo) {
        ThreadManager.getExecutorService().execute {
            val status = YoYoAidlUtil.getInstance().delLearnDataMapRule(itemInfo)
            if (status == 0) {
                mView.showTips("删除学习数据成功")
            } else {
                mView.showTips("删除学习数据失败")
            }
        }
    }

    private fun matchingV2() {
        try {
            // Exceptions from matching or from reading the result are caught and reported to the
            // view as failure code 0.
            val data = AiMatchManager.matching("100", true)
            SLogUtils.e("items --> ${data.data.items?.size}")
            val recogId = data.data.output.recogID.toString()
            val filePath = data.data.filePath
            mView.showResultFromAI(recogId, data, filePath)
        } catch (e: Exception) {
            e.printStackTrace()
            mView.showAIFail(0)
        }
    }
}
