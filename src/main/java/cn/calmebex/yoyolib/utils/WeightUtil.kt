/*
 * Reads scale values one by one and returns 1 when a reading should trigger recognition, or -1
 * otherwise. Object-level state carries the previous weight, time, slope and a counter between
 * calls, so readings must arrive in order. A weight at or below the minimum resets all state,
 * including the match branch and result flag. Before hasRec, recognition fires on first touch, on
 * the first stop after rising, or on the first stable value; after that, it fires on a stable
 * value that follows several large changes.
 */
package cn.calmebex.yoyolib.utils

import cn.calmebex.yoyolib.match.AiMatchManager
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.sp.SharedRecordUtil
import kotlin.math.abs

/**
 * 上秤重量识别
 */
object WeightUtil {
    private var prevWeight = 0
    private var preTime = 0L
    private var preSlope = 0.0
    private var count = 0
    private var lastWeight = 0

    var hasRec = false
    var recCount = 0

    fun weightMonitor(weight: Int, stable: Boolean): Int {
        val matchMode = SharedRecordUtil.instance.getDbInt("matchMode", 0)
        if (weight <= Constant.AiCheckMinWeight) {
            lastWeight = 0
            prevWeight = lastWeight
            preTime = 0
            preSlope = 0.0
            count = 0
            recCount = 0
            AiMatchManager.branchId = ""
            Constant.showResult = false
            hasRec = false
            return -1
        }

        var recIt = false

        val curTime = System.currentTimeMillis()
        // This is the weight change per millisecond. Right after a reset, preTime is 0, so the
        // slope is near zero. Equal times give an infinite or NaN double rather than an exception.
        val slope = (weight - prevWeight).toDouble() / (curTime - preTime)
        //首次识别
        if (!hasRec) {
            if (matchMode != 2) {
                if (count == 0) {
                    SLogUtils.i("wg: Touch $weight")
                    recIt = true
                }
            }

            // `&&` binds tighter than `||`, so any weight increase counts, in every mode.
            if (matchMode == 0 && slope > preSlope || weight > prevWeight) {
                count++
            } else {
                if (count > 1 && lastWeight == 0) {
                    SLogUtils.i("wg: First $weight")
                    lastWeight = weight
                    recIt = true
                }
            }

            if (stable) {
                if ((count > 5 || lastWeight == 0) && !recIt) {
                    SLogUtils.i("wg: First Stable $weight")
                    lastWeight = weight
                    recIt = true
                }

                hasRec = true
                count = 0
            }
        } else {
            if (stable) {
                if (count > 2) {
                    lastWeight = weight
                    recIt = true
                }
                count = 0
            } else {
                val change = abs(weight - prevWeight)
                // Integer math: prev 200 to 210 gives 10*100/200 = 5, which counts; prev 1000 to
                // 1030 gives 3, which does not.
                if (prevWeight > 0 && change > 5 && change * 100 / prevWeight > 3) count++
            }
        }

        prevWeight = weight
        preTime = curTime
        preSlope = slope
        return if (recIt) 1 else -1
    }
}
