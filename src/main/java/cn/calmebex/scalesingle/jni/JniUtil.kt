/*
 * Wraps the single LiteInstanceMapRule engine so every engine call goes through one object. init
 * creates the engine and pushes the item list. Later calls replace or update that list, query SKU
 * status, delete learned features and set parameters. Public methods are @Synchronized on this one
 * instance, so callers on different threads reach the engine one at a time. skuMap mirrors the
 * last pushed items by plu and is what getSkuStatus sends back to the engine. toSku and toSkuInfo
 * turn each YoYoItemInfo into the engine beans.
 */
package cn.calmebex.scalesingle.jni

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import com.norroro.engine.LiteInstanceMapRule
import com.norroro.engine.combean.RecogOutputBean
import com.norroro.engine.enums.ExistType
import com.norroro.engine.enums.LockType
import com.norroro.engine.enums.MapExpandParamType
import com.norroro.engine.enums.MapSkuFeatSpaceProcessModeType
import com.norroro.engine.enums.MapSkuManagerModeType
import com.norroro.engine.enums.SaleType
import com.norroro.engine.rulebean.MapSkuFeatInfo
import com.norroro.engine.rulebean.MapSkuFeatManagerInfoBean
import com.norroro.engine.rulebean.MapSkuOutBean
import com.norroro.engine.rulebean.Sku
import com.norroro.engine.rulebean.SkuInfoBean
import com.norroro.engine.rulebean.SkuManagerInfoBean
import com.vallaria.yoyobase.log.SLogUtils

/**
 * 推荐算法(map rule)调用封装: turns YoYoItemInfo into the engine beans and calls
 * LiteInstanceMapRule. Runs in the CameraService process, on binder threads.
 */
class JniUtil private constructor() {

    companion object {
        /**
         * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
         */
        private val jniUtil = JniUtil()

        fun getInstance(): JniUtil = jniUtil

        /**
         * The native libraries are already loaded in this process.
         */
        var isLoadSo: Boolean = false

        /**
         * Does what unInit does and also resets isLoadSo; unlike unInit, it is not synchronized on
         * the instance.
         */
        fun unInitSo() {
            LiteInstanceMapRule.instance.releaseLiteEngine()
            jniUtil.skuMap.clear()
            isLoadSo = false
        }
    }

    /**
     * The last pushed PLUs by plu; getSkuStatus asks the engine about these.
     */
    private val skuMap = LinkedHashMap<String, YoYoItemInfo>()

    @Synchronized
    fun init(list: List<YoYoItemInfo>): Long {
        // The engine is created before the list is pushed, and its handle is returned as the
        // engine gave it.
        val handle = LiteInstanceMapRule.instance.createLiteEngine()
        pushSku(list)
        return handle
    }

    @Synchronized
    fun unInit() {
        LiteInstanceMapRule.instance.releaseLiteEngine()
        skuMap.clear()
    }

    @Synchronized
    fun updateMapSkuSync(list: List<YoYoItemInfo>) {
        pushSku(list)
    }

    /**
     * Replaces the whole mirror, since skuMap is cleared first and an item missing from list drops
     * out. Each item is pushed on its own, then updateMapSkuSync runs once for the batch. A null
     * plu is keyed as the empty string. Two items without a plu are both pushed, but only the
     * later one stays in skuMap.
     */
    private fun pushSku(list: List<YoYoItemInfo>) {
        skuMap.clear()
        list.forEach {
            skuMap[it.plu.orEmpty()] = it
            LiteInstanceMapRule.instance.setMapSkuPush(toSkuInfo(it))
        }
        LiteInstanceMapRule.instance.updateMapSkuSync()
    }

    @Synchronized
    fun skuOutput(output: RecogOutputBean): MapSkuOutBean? {
        // No output from the engine is handed on as an empty recommendation.
        return LiteInstanceMapRule.instance.getMapGetSkuOutput(output) ?: MapSkuOutBean()
    }

    @Synchronized
    fun updateMapSkuMark(recogID: Long, userSkuCode: String, learnMode: Int): Int {
        return LiteInstanceMapRule.instance.updateMapSkuMark(recogID, userSkuCode, learnMode)
    }

    @Synchronized
    fun setMapDataManager(mode: Int): Int {
        return LiteInstanceMapRule.instance.setMapDataManager(mode)
    }

    @Synchronized
    fun getVersion(): String {
        return LiteInstanceMapRule.instance.getVersion()?.toString() ?: ""
    }

    /**
     * @param tag 0 更新状态, 2 删除商品 (the MapSkuManagerModeType in declaration order)
     */
    @Synchronized
    fun updateSkuStatus(list: List<YoYoItemInfo>, tag: Int): Int {
        // tag picks the mode by declaration index, and an index out of range falls back to
        // UPTATE_SKU_STATUS. For example, tag -1 behaves as a status update.
        val mode = MapSkuManagerModeType.values().getOrElse(tag) { MapSkuManagerModeType.UPTATE_SKU_STATUS }
        list.forEach {
            // skuMap changes before the engine call, so it is updated even when the engine returns
            // an error code.
            if (mode == MapSkuManagerModeType.DELETE_SKU) skuMap.remove(it.plu.orEmpty()) else skuMap[it.plu.orEmpty()] = it
        }
        return skuManager(mode, list).first
    }

    @Synchronized
    fun getSkuStatus(): Int {
        // Sends every item in skuMap in insertion order and then logs each bean. toSkuInfo always
        // sets existTag to OUT_UNLEARN, so a learned=true line can only reflect what the engine
        // call wrote into the bean.
        val (status, skuList) = skuManager(MapSkuManagerModeType.GET_SKU_STATUS, skuMap.values.toList())
        skuList.forEach {
            SLogUtils.i("sku状态 plu:${it.sku?.skuCode} sale:${it.saleTag} lock:${it.lockTag} " +
                "learned:${it.existTag == ExistType.OUT_LEARN.type}")
        }
        return status
    }

    /**
     * Returns the engine status together with the same bean array it sent, so getSkuStatus can
     * read the beans after the call.
     */
    private fun skuManager(mode: MapSkuManagerModeType, list: List<YoYoItemInfo>): Pair<Int, Array<SkuInfoBean>> {
        val skuList = Array(list.size) { toSkuInfo(list[it]) }
        val bean = SkuManagerInfoBean().apply {
            this.mode = mode.type
            skuListSize = skuList.size
            this.skuList = skuList
        }
        return Pair(LiteInstanceMapRule.instance.setMapSkuManager(bean), skuList)
    }

    /**
     * Removes the learned features of these SKUs that come from this recognition.
     */
    @Synchronized
    fun correctionLearnData(output: RecogOutputBean, list: List<YoYoItemInfo>): Int {
        return deleteFeature(output, list)
    }

    /**
     * Removes all learned features of the SKU.
     */
    @Synchronized
    fun deleteSkuLearningData(info: YoYoItemInfo): Int {
        // Reuses deleteFeature with a freshly built RecogOutputBean in place of a real recognition
        // output.
        return deleteFeature(RecogOutputBean(), listOf(info))
    }

    /**
     * Only plu and name go into each feature entry; the sale and lock tags are not part of this
     * request.
     */
    private fun deleteFeature(output: RecogOutputBean, list: List<YoYoItemInfo>): Int {
        val bean = MapSkuFeatManagerInfoBean().apply {
            mode = MapSkuFeatSpaceProcessModeType.DELETE_SKU_FEATURE.type
            skuListSize = list.size
            skuList = Array(list.size) { i -> MapSkuFeatInfo().apply { sku = toSku(list[i]) } }
        }
        return LiteInstanceMapRule.instance.setMapSkuFeatManager(output, bean)
    }

    /**
     * 实时学习开关
     */
    @Synchronized
    fun matchLearningReal(isOpen: Boolean): Int {
        // The switch is sent to the LIVE_UPDATE parameter as 1 for on and 0 for off.
        return LiteInstanceMapRule.instance.mapSetParam(MapExpandParamType.LIVE_UPDATE.type, if (isOpen) 1 else 0)
    }

    private fun toSku(info: YoYoItemInfo) = Sku().apply {
        skuCode = info.plu
        skuName = info.itemName
    }

    private fun toSkuInfo(info: YoYoItemInfo) = SkuInfoBean().apply {
        sku = toSku(info)
        // isOn 1 maps to sale and 0 to unsale. Any other value, including YoYoItemInfo's default
        // -1, maps to the ignore tag. isLock is mapped the same way below.
        saleTag = when (info.isOn) {
            1 -> SaleType.INOUT_SALE.type
            0 -> SaleType.INOUT_UNSALE.type
            else -> SaleType.IN_IGNORE_SALE.type
        }
        lockTag = when (info.isLock) {
            1 -> LockType.INOUT_LOCK.type
            0 -> LockType.INOUT_UNLOCK.type
            else -> LockType.IN_IGNORE_LOCK.type
        }
        // Every bean built here starts as unlearned.
        existTag = ExistType.OUT_UNLEARN.type
    }
}
