/*
 * Runs image recognition on a cropped screen region, turns the engine's codes into a list of
 * items, and records each recognition so a later user choice can be attached to it. matching calls
 * the engine, and outputMatchResult builds the AIBean and passes the JPEG to saveLog. In learn
 * mode that save runs on the calling thread; otherwise it runs on a background executor. saveLog
 * hashes the image bytes, stores the file and calls matchFlagLog, which writes a LogMatchInfo row
 * and keeps it in a small in-memory cache. fileMd5Map links the recognition id text to the image
 * content hash, and updateMatchFlag, updateMatchingLog and learnMatchFlagV2 use it to find that
 * row later. savePoint must run before recognition, because the crop corners start at zero.
 */
package cn.calmebex.yoyolib.match

import android.util.Log

import cn.calmebex.yoyolib.core.aidl.YCInfo
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.data.db.AppDatabase
import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo
import cn.calmebex.yoyolib.match.log.AiMatchLog
import cn.calmebex.yoyolib.match.log.UploadLogManager
import cn.calmebex.yoyolib.utils.DeviceUtil
import cn.calmebex.yoyolib.utils.DictionaryUtil
import cn.calmebex.yoyolib.utils.WeightUtil
import cn.calmebex.yoyolib.utils.YoyoFileUtils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.norroro.engine.combean.RecogOutputBean
import com.yanzhenjie.andserver.util.DigestUtils
import com.vallaria.ui.bean.AIBean
import com.vallaria.ui.bean.AIContentBean
import com.vallaria.ui.bean.AIRawBean
import com.vallaria.ui.bean.CalRequestBean
import com.vallaria.ui.common.enums.MarkTypeEnum
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig

import java.util.Date

/**
 * 匹配
 */
object AiMatchManager {

    // 最近的识别记录，key 为图片文件 md5
    private val matchLogMap = linkedMapOf<String, LogMatchInfo>()

    // 尚未找到图片 md5 时暂存的融合数据
    private val outputLogMap = linkedMapOf<String, List<AIContentBean>>()

    /**
     * Shared serializer for the YC list and the output list written into saved records.
     */
    private val gson = Gson()

    // 识别相关
    private var isLearnMode = false

    // 学习模式设置
    fun changeLearnMode(isLearnMode: Boolean) {
        this.isLearnMode = isLearnMode
    }

    /**
     * Set when WeightUtil.recCount reaches 1 and stored with each record as branchId:md5 in
     * his_operations.
     */
    var branchId = String.empty()
    /**
     * The four crop corners are filled by savePoint; they stay zero until it runs, and matching
     * passes them to the engine.
     */
    var x1 = 0
    var y1 = 0

    var x2 = 0
    var y2 = 0

    var x3 = 0
    var y3 = 0

    var x4 = 0
    var y4 = 0

    // 识别 md5 与图片文件 md5 的对应关系
    var fileMd5Map: MutableMap<String, String> = linkedMapOf()

    // 保存识别区域
    fun savePoint() {
        // The stored value is expected as eight comma-separated numbers, x then y for each corner
        // in turn.
        val cropPointStr = SharedRecordUtil.getInstance().getCropPoint()
        val split = cropPointStr.split(",")
        try {
            SLogUtils.i("截图区域:" + GsonUtils.getGson().toJson(split))
            // Each part is parsed as a float and truncated, so "10.7" gives 10. A short or
            // non-numeric list throws at the bad index; corners set before that point keep their
            // new values and the rest keep their old ones.
            x1 = split[0].toFloat().toInt()
            y1 = split[1].toFloat().toInt()

            x2 = split[2].toFloat().toInt()
            y2 = split[3].toFloat().toInt()

            x3 = split[4].toFloat().toInt()
            y3 = split[5].toFloat().toInt()

            x4 = split[6].toFloat().toInt()
            y4 = split[7].toFloat().toInt()
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }

    /**
     * 加锁，避免并发识别
     */
    @Synchronized
    fun matching(weight: String, isLearnMode: Boolean): AIRawBean {
        SLogUtils.e("outputMatchResultV2---------------  开始识别  -----------------")
        UploadLogManager.doPrintTime()
        val time = System.currentTimeMillis()
        // The fourth corner is passed before the third, so the engine receives
        // x1,y1,x2,y2,x4,y4,x3,y3.
        val outputData: RecogOutputBean? =
            YoYoAidlUtil.getInstance().runInferenceCommon(x1, y1, x2, y2, x4, y4, x3, y3)

        // Inference time in milliseconds; it is passed on as text and later parsed back with
        // toInt.
        val duration = Date().time - time

        val aiRawData = AIRawBean()
        // With no engine output or no YC attributes, the result carries retry_code 0, an empty
        // message and whatever output came back, and nothing is saved.
        if (outputData == null || outputData.vecYcAttri.isNullOrEmpty()) {
            val aiData = AIBean()
            aiData.retry_code = 0
            aiRawData.message = ""
            aiRawData.data = aiData
            aiData.output = outputData
            return aiRawData
        }
        // The recognition id, as text, serves as the md5 key for everything that follows,
        // including fileMd5Map.
        aiRawData.data = outputMatchResult(
            outputData.recogID.toString(),
            outputData,
            weight,
            duration.toString(),
            isLearnMode
        )
        // The raw output is attached so that learnMatchFlagV2 can later read its recogID from this
        // bean.
        aiRawData.data.output = outputData
        return aiRawData
    }

    /**
     * 加锁，避免并发识别
     */
    @Synchronized
    private fun outputMatchResult(
        md5: String,
        outputResult: RecogOutputBean,
        weight: String,
        duration: String,
        isLearnMode: Boolean
    ): AIBean {
        val aiData = AIBean()
        aiData.retry_code = 0
        aiData.image_md5 = md5

        val time = System.currentTimeMillis()
        val allYCList = mutableListOf<YCInfo>()
        val logs = StringBuffer()

        logs.append("\n识别So推理时间:$duration \n")
        // Null attributes are skipped and the rest keep engine order. saveLog later takes the
        // first entry's score as the top-1 score.
        for (ycAtt in outputResult.vecYcAttri.orEmpty()) {
            if (ycAtt == null) continue
            val ycInfo = YCInfo()
            ycInfo.yoyo_code = ycAtt.ycCode.getOrEmpty()
            ycInfo.absolute_score = ycAtt.score
            allYCList.add(ycInfo)
        }
        val sopTime = Date().time
        val outputSku = YoYoAidlUtil.getInstance().getSkuOutputMapRule(outputResult)
        logs.append("推荐So输出时间：" + (System.currentTimeMillis() - sopTime) + " \n")
        // Total time is the inference duration plus the time spent since this method began, e.g.
        // 120 + 35 = 155.
        logs.append("输出识别总时间：" + (duration.toInt() + (System.currentTimeMillis() - time)) + " \n")

        // The full YC list is returned only in learn mode, but it is saved in every mode.
        if (isLearnMode) {
            aiData.yoyo_list = allYCList
        }

        // recCount belongs to WeightUtil. Going from 0 to 1 here makes the test below true and
        // starts a new branchId; later counts keep the existing one.
        WeightUtil.recCount++
        // 首次识别时生成新的 branchId
        if (WeightUtil.recCount < 2) {
            branchId = System.currentTimeMillis().toString()
        }

        if (Constant.isShowLog) logI("识别：\t\t $duration\t\t ${WeightUtil.recCount}\t\t $md5")
        // With no SKU output the item lists stay unset and only the image is saved, with "[]" as
        // its output.
        if (outputSku == null) {
            logs.append("暂无任何输出 \n")
            logs.append("----------------  识别结束  -----------------\n")
            SLogUtils.e(logs.toString())

            // 保存图片
            if (isLearnMode) {
                // In learn mode the save runs on this thread so the returned bean can carry the
                // file path; count is fixed at 1.
                val data = YoYoAidlUtil.getInstance().recogJpegData(outputResult.recogID)
                if (data != null) {
                    val filePath = saveLog(
                        md5,
                        outputResult.recogID,
                        weight,
                        duration,
                        allYCList, "[]", 1, data.data
                    )
                    aiData.filePath = filePath
                }
            } else {
                // Outside learn mode the save runs on the executor, so filePath stays unset and
                // fileMd5Map is filled only after this method returns. tempCount is read when the
                // task runs, so it reflects any recognitions made in between.
                ThreadManager.getExecutorService().execute {
                    val data = YoYoAidlUtil.getInstance().recogJpegData(outputResult.recogID)
                    val tempCount = WeightUtil.recCount
                    data?.apply {
                        saveLog(
                            md5,
                            outputResult.recogID,
                            weight,
                            duration,
                            allYCList, "[]", tempCount, data.data
                        )
                    }
                }
            }
            return aiData
        }

        val outputList = mutableListOf<AIContentBean>()
        val outputItemList = mutableListOf<YoYoItemInfo>()
        try {
            // Each SKU becomes an AIContentBean. The dictionary item is added only when its PLU is
            // found, so itemList can be shorter than items.
            for (output in outputSku.skuList.orEmpty()) {
                val contentData = AIContentBean()
                val itemInfo =
                    DictionaryUtil.getInstance().findItemInfoByPlu(output.skuCode.getOrEmpty())
                if (itemInfo != null) outputItemList.add(itemInfo)

                contentData.sku_code = output.skuCode
                contentData.name = output.skuName
                outputList.add(contentData)
            }
        } catch (e: Exception) {
            // An exception ends the loop but keeps the entries already added.
            SLogUtils.e(Log.getStackTraceString(e))
        }

        logs.append("----------------  识别结束  -----------------\n")
        aiData.items = outputList
        aiData.itemList = outputItemList

        SLogUtils.e(logs.toString())


        //保存图片 这里是同步操作
        if (isLearnMode) {
            // This follows the same split as the no-SKU case: a save on this thread with count 1
            // in learn mode, otherwise a background save with the current recCount. Here the
            // serialized SKU list is recorded as output.
            val data = YoYoAidlUtil.getInstance().recogJpegData(outputResult.recogID)
            if (data != null) {
                val filePath = saveLog(
                    md5,
                    outputResult.recogID,
                    weight,
                    duration,
                    allYCList, gson.toJson(outputList), 1, data.data
                )
                aiData.filePath = filePath
            }
        } else {
            //保存图片 这里是异步操作
            ThreadManager.getExecutorService().execute {
                val data = YoYoAidlUtil.getInstance().recogJpegData(outputResult.recogID)
                data?.apply {
                    val tempCount = WeightUtil.recCount
                    saveLog(
                        md5,
                        outputResult.recogID,
                        weight,
                        duration,
                        allYCList,
                        gson.toJson(outputList), tempCount, data.data
                    )
                }
            }
        }
        return aiData
    }

    private fun saveLog(
        md5: String,
        jpegUID: Long,
        weight: String,
        duration: String,
        allYC: List<YCInfo>,
        output: String, count: Int, data: ByteArray?
    ): String {

        // Missing or empty JPEG bytes return an empty path and record nothing.
        if (data == null || data.isEmpty()) {
            SLogUtils.e("获取当前的图片为null ,jpeg_uid === $jpegUID")
        } else {
            try {
                // 生成md5
                val md5DigestAsHex = try {
                    // The hex digest of the image bytes becomes the record key; if hashing fails
                    // the key is an empty string.
                    DigestUtils.md5DigestAsHex(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                    String.empty()
                }

                // 存放时MD5 和 md5DigestAsHex 的对应
                fileMd5Map[md5] = md5DigestAsHex

                // 保存图片
                val filePath = YoyoFileUtils.saveBitmapByte2File(data, count, md5)
                SLogUtils.i("获取当前的图片为$filePath === md5 === $md5 ==== md5DigestAsHex ==== $md5DigestAsHex  === count=== $count ==== branchId === $branchId")
                // outputNum, which defaults to 5, is passed through as is_auto_print.
                val outputNum = SharedRecordUtil.getInstance().getDbInt("outputNum", 5)
                val md5s = String.empty()
                // weight.toInt() throws on text such as "1.5", and an empty allYC throws at
                // allYC[0]. Either exception is caught below and yields an empty path, although
                // the file and the fileMd5Map entry already exist by then.
                SLogUtils.i("识别个数为:$outputNum")
                //保存接口数据
                matchFlagLog(
                    md5,
                    md5DigestAsHex,
                    md5s,
                    weight.toInt(),
                    duration, output, gson.toJson(allYC), "[]",
                    filePath,
                    allYC[0].absolute_score.toDouble(),
                    outputNum, 0.0
                )
                return filePath
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return String.empty()
    }

    // 保存识别记录
    private fun matchFlagLog(
        md5: String,
        md5File: String,
        md5s: String,
        weight: Int,
        duration: String,
        output: String,
        all_ycs: String,
        output_yc: String,
        file_path: String,
        top1: Double,
        is_auto_print: Int,
        auto_print_score: Double
    ) {
        // The record is keyed by the image content hash; the recognition id is kept only inside
        // his_operations.
        val logMatchInfo = LogMatchInfo().apply {
            image_md5 = md5File
            filename = file_path
            yoyo_code = String.empty()
            sku_code = String.empty()

            this@apply.md5s = md5s
            his_operations = branchId + ':' + md5

            // Fused output staged by updateMatchingLog replaces the raw output and is removed once
            // used. predict always keeps the raw value.
            SLogUtils.i("MD5====$md5 ===output=== ${GsonUtils.getGson().toJson(outputLogMap[md5])}")
            //融合更新
            if (outputLogMap[md5] != null) {
                SLogUtils.i("使用融合数据")
                this@apply.output = GsonUtils.getGson().toJson(outputLogMap[md5])
                outputLogMap.remove(md5)
            } else {
                this@apply.output = output
            }
            predict_all = all_ycs
            predict = output
            this@apply.weight = weight
            this@apply.duration = duration
            // Timestamps here are Unix seconds.
            matched_at = "${Date().time / 1000}"
            this@apply.is_auto_print = is_auto_print
            // The version string joins a fixed prefix, the native engine version and the map-rule
            // version, separated by ';'.
            ai_version = "3.5.0.3;" + YoYoAidlUtil.getInstance()
                .nativeGetVersion() + ';' + YoYoAidlUtil.getInstance().versionMapRule()
            a_top1_score = top1
            this@apply.shop_code = ScBaseConfig.getShopCode()
            this@apply.company_id = ScBaseConfig.getCompany_id().toString()
            this@apply.auto_print_score = auto_print_score
            device_id = DeviceUtil.getSerialIdToMd5(App.INSTANCE)

            val mInfo = App.INSTANCE?.packageManager?.getPackageInfo(
                App.INSTANCE?.packageName.getOrEmpty(),
                16384
            )
            // edge_version is null when the app instance or its package info is unavailable.
            edge_version = mInfo?.versionName
            created_at = "${Date().time / 1000}"
        }

        // The cache holds the newest records so updateMatchFlag can update them without a database
        // read; the new key is spared from trimming.
        matchLogMap[logMatchInfo.image_md5] = logMatchInfo
        clearCacheMatchLog(logMatchInfo.image_md5)
        try {
            // A failed insert is only printed, and the cached record stays in place.
            AppDatabase.getInstance().logMatchInfoDao.insert(logMatchInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 学习优化，更新老的匹配记录到磅秤
    fun updateMatchFlag(cal: CalRequestBean) {
        SLogUtils.i("=====md5===${cal.image_md5}====fileMd5====${fileMd5Map[cal.image_md5 ?: ""] ?: cal.image_md5}===type===${cal.choose_result_type}")
        // cal.image_md5 arrives as the recognition id. It is mapped to the content hash, falling
        // back to its own value when no mapping exists.
        val fileMd5 = fileMd5Map[cal.image_md5] ?: cal.image_md5
        // A record already evicted from the cache is replaced by a blank one, so only the fields
        // set below reach updateLogMatchInfo.
        val logMatchInfo = matchLogMap[fileMd5] ?: LogMatchInfo()
        // The engine is told of the choice (mode 0) only when isStudy is on, which it is by
        // default. The call parses cal.image_md5 as a Long, so it must run before that field is
        // overwritten with the hex hash.
        if (SharedRecordUtil.getInstance().getDbBoolean("isStudy", true)) {
            YoYoAidlUtil.getInstance().matchOptMapRule(cal.image_md5.toLong(), cal.sku_id, 0)
        }else{
            SLogUtils.e("未开启实时学习")
        }
        cal.image_md5 = fileMd5
        clearCacheMatchLog(cal.image_md5)
        logMatchInfo.choose_result_type = cal.choose_result_type
        val logs = StringBuffer()
        logs.append("updateMatchFlag --> SKU -- " + cal.sku_id + "  " + cal.sku_name + " \n")
        logMatchInfo.sku_code = cal.sku_id
        // sku_id "0" means re-identify: the row is updated by type and hash, and the price fields
        // and the on-sale update are skipped.
        if ("0" == cal.sku_id) { // 重新识别
            AppDatabase.getInstance().logMatchInfoDao.reIdentifyLogMatchInfo(
                logMatchInfo.choose_result_type,
                cal.image_md5
            )
            SLogUtils.e("updateMatchFlag --> 重新识别 -- 上次图片md5 " + cal.image_md5)
            return
        }
        logs.append("updateMatchFlag -->  " + logMatchInfo.output + " \n")
        logMatchInfo.run {
            predict_index = "-1"

            // selected_at uses Unix seconds, matching matchFlagLog.
            selected_at = "${Date().time / 1000}"

            price = cal.price
            price_unit = cal.price_unit
            sale_price = cal.sale_price
            amount = cal.amount
            sale_weight = cal.sale_weight
            bar_code = cal.bar_code.getOrEmpty()
            sku_name = cal.sku_name.getOrEmpty()
            scale_no = cal.scale_no.getOrEmpty()
        }
        // The record is written through AiMatchLog with flag "0", and then the chosen item is
        // checked and, if needed, put back on sale.
        AiMatchLog.updateLogMatchInfo(logMatchInfo, "0")
        updateData(cal)
    }

    // 更新识别记录的融合数据，找不到图片 md5 时先暂存
    fun updateMatchingLog(md5: String, output: List<AIContentBean>) {
        // Runs on the executor. If saveLog has not yet hashed the image for this md5, the output
        // is staged for matchFlagLog; otherwise the stored row is updated by content hash.
        ThreadManager.getExecutorService().execute {
            val fileMd5 = fileMd5Map[md5] ?: ""
            SLogUtils.i("md5===$md5====$fileMd5")
            if (fileMd5.isEmpty()) {
                SLogUtils.i("没有找到图片md5")
                outputLogMap[md5] = output
            } else {
                SLogUtils.i("更新融合数据")
                AppDatabase.getInstance().logMatchInfoDao
                    .updateLogMatchInfo(fileMd5, GsonUtils.getGson().toJson(output))
            }
        }
    }

    // 更新数据
    private fun updateData(cal: CalRequestBean) {
        ThreadManager.getExecutorService().execute {
            try {
                // If the chosen item is off sale (isOn 0), it is set to 1 and the whole dictionary
                // is rewritten to Constant.dataPath; errors are only logged.
                val item = DictionaryUtil.getInstance().findItemInfoByPlu(cal.sku_id)
                if (item != null) {
                    if (item.getIsOn() == 0) {
                        SLogUtils.e("下架商品，标记之后设为上架：" + item.plu + "  " + item.itemName)
                        item.setIsOn(1)
                        YoyoFileUtils.writeData(
                            Constant.dataPath,
                            DictionaryUtil.getInstance().allItemInfo
                        )
                    }
                }
            } catch (e: Exception) {
                SLogUtils.e("updateData:" + Log.getStackTraceString(e))
            }
        }
    }

    // 学习模式的处理结果
    fun outputLearnMatchResult(md5: String, output: RecogOutputBean): AIBean {
        // Builds the same item lists as outputMatchResult but saves nothing and logs only the SKU
        // list.
        val aiData = AIBean()
        aiData.retry_code = 0
        aiData.image_md5 = md5
        try {
            val outputSku = YoYoAidlUtil.getInstance().getSkuOutputMapRule(output)
            SLogUtils.e("LearnMode 学习模式结果得到如下输出 : " + outputSku?.skuList?.asList())
            // With no SKU output the bean holds only retry_code and image_md5, and output stays
            // unset.
            if (outputSku == null) return aiData

            val outputList = mutableListOf<AIContentBean>()
            val outputItemList = mutableListOf<YoYoItemInfo>()
            try {
                for (item in outputSku.skuList.orEmpty()) {
                    val contentData = AIContentBean()
                    // String concatenation turns a null skuCode into the text "null" before the
                    // lookup.
                    val itemInfo = DictionaryUtil.getInstance().findItemInfoByPlu("" + item.skuCode)
                    if (itemInfo != null) outputItemList.add(itemInfo)

                    contentData.sku_code = item.skuCode
                    contentData.name = item.skuName ?: String.empty()
                    outputList.add(contentData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            aiData.itemList = outputItemList
            aiData.items = outputList
            aiData.output = output
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aiData
    }

    fun learnMatchFlagV2(
        image_md5: String?,
        sku: String?,
        skuName: String,
        aiData: AIBean?
    ) {
        // Returns without effect when sku or image_md5 is null or empty, or when sku is "0".
        if (sku.isNullOrEmpty() || image_md5.isNullOrEmpty() || sku == "0") return
        SLogUtils.e("LearnMode 学习优化 image_md5 === $image_md5  sku === $sku  == skuName  $skuName")
        // Learn-mode feedback uses mode 1 and the recognition id from aiData's output;
        // getOrDefault applies when aiData or its output is null.
        YoYoAidlUtil.getInstance().matchOptMapRule(aiData?.output?.recogID.getOrDefault(), sku, 1)
        val logMatchInfo = LogMatchInfo()

        logMatchInfo.apply {
            sku_code = sku
            sku_name = skuName
            choose_result_type = MarkTypeEnum.StudyModel.code
            // Gson writes the text "null" when yoyo_list was never set, which happens outside
            // learn mode.
            predict_all = gson.toJson(aiData?.yoyo_list)
            output = gson.toJson(aiData?.items ?: mutableListOf<AIContentBean>())
            // These timestamps are milliseconds, unlike the seconds used in matchFlagLog and
            // updateMatchFlag.
            selected_at = "${Date().time}"
            updated_at = "${Date().time}"
            // With no mapping for image_md5 the hash is left empty.
            this.image_md5 = fileMd5Map[image_md5] ?: String.empty()
        }
        // 有数据修改
        AiMatchLog.updateLogMatchInfo(logMatchInfo, String.empty(), 9)
    }

    // 清除 >5 的缓存
    private fun clearCacheMatchLog(image_md5: String = String.empty()) {
        // Trims only when there are more than five entries. It walks in insertion order, removes
        // the oldest key other than image_md5, and returns once five or fewer remain; e.g. six
        // entries whose newest is image_md5 lose the oldest.
        if (matchLogMap.size > 5) {
            try {
                matchLogMap.iterator().apply {
                    while (hasNext()) {
                        val entry = next()
                        if (entry.key != image_md5) {
                            SLogUtils.e("识别 md5:" + entry.key)
                            matchLogMap.remove(entry.key)
                            if (matchLogMap.size <= 5) return
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
