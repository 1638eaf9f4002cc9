/*
 * Wraps a recommendation engine reached through LiteEngineMapRule behind a process-wide singleton
 * that owns one engine handle. createLiteEngine must run first: it reads the version from
 * LiteInstanceCommon, builds init parameters and stores the handle in the shared mHandle. Every
 * other engine call except getVersion checks that mHandle is positive, passes it with a request
 * bean to the engine, and returns the engine's status or output. On a missing handle they return
 * null, Int.invalid() or nothing. releaseLiteEngine resets the handle to 0, so later calls
 * short-circuit until createLiteEngine runs again.
 */
package com.norroro.engine

import android.util.Log
import com.norroro.engine.combean.RecogOutputBean
import com.norroro.engine.combean.YYVersionBean
import com.norroro.engine.enums.MapDataProcessModeType
import com.norroro.engine.enums.MapMarkModeType
import com.norroro.engine.enums.MapSkuSyncModeType
import com.norroro.engine.rulebean.MapExpandParamBean
import com.norroro.engine.rulebean.MapInitParamBean
import com.norroro.engine.rulebean.MapLibInfoBean
import com.norroro.engine.rulebean.MapMarkInfoBean
import com.norroro.engine.rulebean.MapSkuFeatManagerInfoBean
import com.norroro.engine.rulebean.MapSkuOutBean
import com.norroro.engine.rulebean.SkuInfoBean
import com.norroro.engine.rulebean.SkuManagerInfoBean
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.utils.ProductLine
import com.vallaria.yoyodata.utils.ScBaseConfig
import java.util.Date

/**
 * Kotlin适配 推荐算法。
 *  2、初始化
 *  3、设置参数
 *  4、识别
 *  5、getOutput
*/
class LiteInstanceMapRule {
    /**
     * Set only by createLiteEngine, from the version LiteInstanceCommon reports; getVersion does
     * not update it.
     */
    var versionBean: YYVersionBean? = null
    companion object {
        @JvmStatic
        val instance = LiteInstanceMapRule()
        /**
         * Lives in the companion, so all users of the singleton share it. A value above 0 means
         * the engine is initialized, and 0 means not initialized or released.
         */
        var mHandle: Long = 0
    }
    /**
     * 推荐算法初始化
     *
     * @return 引擎句柄，初始化失败或已初始化时返回无效值
     */

    fun createLiteEngine(): Long {
        SLogUtils.i("推荐算法开始初始化")
        // If a handle already exists, the block is skipped and the method falls through to the
        // invalid return, so a second call yields invalid, not the live handle.
        if (mHandle <= 0) {

            // Without a version there is nothing to derive the init mode from, so initialization
            // aborts before any engine call.
            val versionBean = LiteInstanceCommon.instance.getYYVersion() ?: return Int.invalid().toLong()
            this.versionBean = versionBean
            val initParamBean = MapInitParamBean().apply {
                // The engine mode is the version's minor number, or 0 when minor is missing.
                mode = versionBean.minor.getOrDefault(0)
                // 数据spu及sku保存路径
                if (ScBaseConfig.productType == ProductLine.POS.line) {
                    // POS builds store SPU and SKU data under the pos folder, and every other
                    // product type uses the sdk folder.
                    workPath = "sdcard/Yoyo/pos/skupath"
                } else {
                    workPath = "sdcard/Yoyo/sdk/skupath"
                }
            }
            SLogUtils.i("推荐算法MapInitParamBean mode:${versionBean.minor.getOrDefault(0)}")
            // The engine returns a handle, and only a positive value counts as success.
            val handle = LiteEngineMapRule.initMapEngine(initParamBean)
            SLogUtils.i("推荐算法生鲜Handle:${handle}")
            if (handle > 0) {
                mHandle = handle
                return handle
            }
        }
        SLogUtils.i("推荐算法初始化结束，handle：${mHandle}, version: ${getVersion()?.toString()}")
        // Reached both when an engine already exists and when init returns 0 or a negative value.
        return Int.invalid().toLong()
    }

    /**
     * @param  recogOutput
     */
    fun getMapGetSkuOutput(recogOutput: RecogOutputBean): MapSkuOutBean? {
        if (mHandle <= 0) {
            SLogUtils.i("推荐 mHandle is $mHandle")
            return null
        }
        val mapSkuOutBean = MapSkuOutBean()
        // Stamps the current epoch milliseconds onto the caller's bean, which stays changed after
        // the call.
        recogOutput.callTime = Date().time
        val status = LiteEngineMapRule.getMapGetSkuOutput(mHandle, recogOutput, mapSkuOutBean)
        SLogUtils.i("status:${status}")
        // The output bean is filled by the engine and returned only on status 0; any other status
        // returns null.
        return if (status == 0) mapSkuOutBean else null
    }

    /**
     * 数据同步
     */
    fun updateMapSkuSync() {
        // The status is only logged, not returned.
        if (mHandle <= 0) {
            SLogUtils.i("推荐 mHandle is $mHandle")
            return
        }
        // Always requests a sync in NORMAL mode, and callers cannot choose another.
        val status = LiteEngineMapRule.updateMapSkuSync(mHandle, MapSkuSyncModeType.NORMAL.type)
        if (status == 0) {
            //成功
            SLogUtils.i("数据同步成功")
        } else {
            SLogUtils.i("数据同步失败：status：$status")
        }
    }

    /**
     * 获取算法版本号,识别SDK版本号
     */
    fun getVersion(): YYVersionBean? {
        val versionBean = YYVersionBean()
        // Needs no handle, so it works before createLiteEngine and after release.
        val status = LiteEngineMapRule.getRecogVersion(versionBean)
        return if (status == 0) {
            versionBean
        } else {
            null
        }
    }

    /**
     * 反初始化识别So
     */
    fun releaseLiteEngine() {
        if (mHandle <= 0) {
            SLogUtils.i("推荐 mHandle is $mHandle");
            return
        }
        SLogUtils.i("反初始化识别So")
        LiteEngineMapRule.unInitMapEngine(mHandle)
        // Clearing the handle makes every later guard fail until the engine is created again.
        mHandle = 0
    }

    /**
     * 数据push
     */
    fun setMapSkuPush(infoBean: SkuInfoBean) {
        if (mHandle <= 0) {
            SLogUtils.i("推荐 mHandle is $mHandle");
            return
        }
        // Only success is logged, and the status is not returned to the caller.
        val yyStatus = LiteEngineMapRule.setMapSkuPush(mHandle, infoBean)
        if (yyStatus == 0) {
            //成功
            Log.i("LiteInstanceMapRule", "数据push成功")
        }
    }

    /**
     *  推荐算法配置
     */
    fun mapSetParam(index: Int, valParam: Int): Int {
        // Returns invalid without logging, unlike the other guarded methods.
        if (mHandle <= 0) return Int.invalid()
        val yyExpandParamBean = MapExpandParamBean().apply {
            setIndex(index)
            setValParam(valParam)
        }
        val yystatus = LiteEngineMapRule.setMapSetParam(mHandle, yyExpandParamBean)
        if (yystatus == 0) {
            //成功
            SLogUtils.i("配置成功")
        }
       return yystatus
    }

    /**
     *  sku标记
     * @param recogID  识别id
     * @param mode 标记类型
     */
    fun updateMapSkuMark(recogID: Long,skuCode:String,mode: Int = MapMarkModeType.NORMAL_MODE.type): Int {
        if (mHandle <= 0){
            SLogUtils.i("推荐 mHandle is $mHandle");
            return Int.invalid()
        }
        val yyMapMarkInfoBean = MapMarkInfoBean().apply {
            recogId = recogID
            // 标注模式
            this.mode = mode
            // 确定需要处理的 sku
            this.skuCode = skuCode
            // The call time is taken when the bean is built, before the engine call. The value
            // logged afterwards comes from a separate, later Date.
            callTime = Date().time
        }
        val yystatus = LiteEngineMapRule.updateMapSkuMark(mHandle, yyMapMarkInfoBean)
        SLogUtils.i("callTime:${Date().time}");
        if (yystatus == 0) {
            //成功
            SLogUtils.i("更新成功")
        }
        return yystatus
    }

    /**
     * 入库，写磁盘操作
     */
    fun setMapDataManager(mode:Int): Int {
        SLogUtils.i("开始保存数据 1 mHandle：${mHandle}");
        if (mHandle <= 0) return Int.invalid()

        SLogUtils.i("开始保存数据 2 mHandle：${mHandle}");
        val yyLibInfoBean = MapLibInfoBean().apply {
            // MERGER and REPLACE both read from pathSkuAdd, and EXPORT writes to pathSkuExport.
            // Any other mode gets an empty path and is still passed to the engine.
            path =  if (mode == MapDataProcessModeType.MERGER.type || mode == MapDataProcessModeType.REPLACE.type) {
                Constant.pathSkuAdd
            } else if (mode == MapDataProcessModeType.EXPORT.type){
                Constant.pathSkuExport
            } else {
                 String.empty()
            }
            this.mode = mode
            // Runs inside apply after path is assigned, so it logs the chosen path.
            SLogUtils.i("保存数据中... path:${path}" + "  mode:" + mode);
        }
        // Both this status and those of the SKU manager methods below go back to the caller
        // unchanged. The success log only records status 0.
        val status = LiteEngineMapRule.setMapDataManager(mHandle, yyLibInfoBean)
        SLogUtils.i("结束保存数据 mHandle：${mHandle}");
        if (status == 0) {
            //成功
            SLogUtils.i("保存成功")
        }
        return status
    }

    /**
     * sku管理
     */
    fun setMapSkuManager(skuManagerInfoBean: SkuManagerInfoBean): Int {
        if (mHandle <= 0) {
            SLogUtils.i("推荐 mHandle is $mHandle");
            return Int.invalid()
        }
        val status =
            LiteEngineMapRule.setMapSkuManager(mHandle, skuManagerInfoBean)
        if (status == 0) {
            //成功
            SLogUtils.i("处理成功")
        }
        return status
    }


    /**
     * sku特征管理
     */
    fun setMapSkuFeatManager(recogOutput: RecogOutputBean,infoBean: MapSkuFeatManagerInfoBean): Int {
        if (mHandle <= 0) {
            SLogUtils.i("推荐 mHandle is $mHandle");
            return Int.invalid()
        }
        // Passes the recognition output and the feature request together in one call, and logs the
        // same success message as setMapDataManager.
        val status = LiteEngineMapRule.setMapSkuFeatManager(mHandle, recogOutput, infoBean)
        if (status == 0) {
            //成功
            SLogUtils.i("保存成功")
        }
        return status
    }



}
