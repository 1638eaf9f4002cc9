/*
 * Keeps a queue of image log records, deduplicated by image MD5, and uploads them one at a time to
 * QiNiu under a day/shop key. setUploadImageList adds records and starts an upload of the head.
 * UploadSubscribe checks and uploads a record on an IO thread and writes an is_upload/is_sync
 * status code onto it. The main-thread observer reads that code to save the record, move to the
 * next one or pause. onNextOne drops the head and, if UploadLogManager allows, starts the next; an
 * empty queue hands control back to UploadLogManager for match log upload.
 */
package cn.calmebex.yoyolib.match.log

import android.text.TextUtils

import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo
import cn.calmebex.yoyolib.utils.loadQiNiuConfig

import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.TimeDateUtils
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyonet.qiniu.QiNiuManager

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class UploadLimitManager private constructor() {

    companion object {
        val instance = UploadLimitManager()
    }

    /**
     * uploadImageList holds the upload order and imageMap holds the same records keyed by
     * image_md5 (null read as empty); entries are added and removed from both together.
     */
    private val uploadImageList = arrayListOf<LogMatchInfo>()
    private val imageMap = HashMap<String, LogMatchInfo>()
    private var isUploading: Boolean = false
    private var currentMD5: String? = String.empty()

    fun setUploadImageList(list: List<LogMatchInfo>) {
        for (info in list) {
            // A record whose md5 is already queued is skipped, so records sharing an md5, or all
            // lacking one, are queued only once until removeOne drops that entry.
            if (imageMap[info.image_md5.getOrEmpty()] == null) {
                imageMap[info.image_md5.getOrEmpty()] = info
                uploadImageList.add(info)
            }
        }
        // This is called even when nothing new was added, so an empty queue still hands control to
        // UploadLogManager.
        uploadImage()
    }

    private fun uploadImage() {
        // With an empty queue this asks UploadLogManager to go on with match logs; otherwise only
        // the head is sent, and the rest follow through onNextOne.
        if (isUploading || (imageMap.isEmpty() && uploadImageList.size == 0)) {
            UploadLogManager.uploadImageFinish()
        } else {
            uploadImage(uploadImageList[0])
        }
    }

    private fun uploadImage(info: LogMatchInfo) {
        // The emitted value is replaced by the record in map. If the filter drops it, the stream
        // ends empty and onComplete runs with is_upload unchanged from before.
        Observable.just(info.md5s)
            .filter {
                if (currentMD5.isNullOrEmpty()) {
                    return@filter true
                } else {
                    SLogUtils.e("过滤掉该数据!!!! $it")
                    false
                }

            }.map {
                info
            }.flatMap {
                Observable.create(UploadSubscribe(it))
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(object : Observer<LogMatchInfo> {
                override fun onComplete() {
                    // Branches on the code set by the upload callback: 1 saves and advances, -10
                    // and -1 pause with the failed record still at the head, -2 to -4 save and
                    // advance, and any other code advances without saving.
                    if (info.is_upload == 0) {
                        SLogUtils.e("过滤数据!!! Thread ---> ${Thread.currentThread().name}")
                    } else if (info.is_upload == 1) {
                        SLogUtils.i("上传成功!!! Thread ---> ${Thread.currentThread().name}")
                        AiMatchLog.updateImageLog(info)
                        onNextOne()
                    } else if (info.is_upload == -10) {
                        SLogUtils.e("上传失败... 当前网络未连接...暂停图片上传")
                        UploadLogManager.updateUploadStatus(false)
                    } else if (info.is_upload == -2 || info.is_upload == -3 || info.is_upload == -4) {
                        SLogUtils.e("上传失败... 图片损坏!!!")
                        AiMatchLog.updateImageLog(info)
                        onNextOne()
                    } else if (info.is_upload == -1) {
                        SLogUtils.e("上传失败... token 过期!!! 暂时无法进行下一张图片上传!!!")
                        UploadLogManager.updateUploadStatus(false)
                        // The head stays queued, so the next setUploadImageList call sends it
                        // first again.
                        loadQiNiuConfig()
                    } else {
                        SLogUtils.e("上传失败... 其他原因")
                        onNextOne()
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: LogMatchInfo) {
                }

                override fun onError(e: Throwable) {
                    // Codes set before onError: -1 (missing time) and -2 (missing file or md5)
                    // fall to the last branch and are saved; -3 (exception) advances without
                    // saving.
                    if (info.is_upload == 0) {
                        //过滤数据 舍弃
                        SLogUtils.e("过滤数据!!! Thread ---> ${Thread.currentThread().name}")
                    } else if (info.is_upload == -3) {
                        //其他未知异常
                        SLogUtils.e("上传失败 !!! 其他未知异常 ${e.message} Thread ---> ${Thread.currentThread().name}")
                        onNextOne()
                    } else {
                        SLogUtils.e("上传失败 !!! ${e.message} Thread ---> ${Thread.currentThread().name}")
                        AiMatchLog.updateImageLog(info)
                        onNextOne()
                    }
                }

            })
    }


    /**
     * Checks and uploads one record, setting is_upload and is_sync before ending the emitter:
     * early failures end with onError, and the upload callback ends with onComplete.
     */
    private inner class UploadSubscribe(val info: LogMatchInfo) : ObservableOnSubscribe<LogMatchInfo> {
        override fun subscribe(emitter: ObservableEmitter<LogMatchInfo>) {
            try {
                val createTime = getCreateTime(info.created_at.getOrEmpty())
                // created_at must parse as whole seconds, e.g. "12" gives 12000 ms; a non-numeric
                // value gives -1 and ends here.
                if (createTime == -1L) {
                    //时间丢失 过滤数据
                    info.is_upload = -1
                    info.is_sync = -1
                    emitter.onError(Throwable("时间丢失 !!!"))
                    return
                }
                if (!File(info.filename).exists() || TextUtils.isEmpty(info.image_md5)) {
                    //图片文件丢失或者损坏, 直接过滤数据
                    info.is_upload = -2
                    info.is_sync = -1
                    emitter.onError(Throwable("图片文件丢失或者损坏 !!!"))
                    return
                }

                // This is the day part of the key, formatted from the creation time in
                // milliseconds.
                val time = TimeDateUtils.getDateFormat("yyyyMMdd", createTime)
                val filename = File(info.filename).name
                val nameParts = filename.split("_").toTypedArray()
                // The key is day/shop/name. With day D, shop S, empty sku, yoyo Y, md5 M and local
                // file "x_1.jpg" it becomes "D/S/D_S_0_Y_M_1.jpg". A local name without "_" fails
                // at nameParts[1] and ends in the catch with -3.
                val uploadKey = time + "/" + SharedRecordUtil.getInstance().localShopCode + "/" + time + "_" + SharedRecordUtil.getInstance().localShopCode + "_" +
                        (if (isEmpty(info.sku_code)) "0" else info.sku_code) + "_" +
                        (if (isEmpty(info.yoyo_code)) "0" else info.yoyo_code) + "_" + info.image_md5 + "_" + nameParts[1]
                // As the onComplete branches and their logs read them, status -1003 means no
                // network, 0 success, -2 a damaged file, and any other status a token failure.
                QiNiuManager.getInstance().uploadFile(info.filename.getOrEmpty(), uploadKey, info.image_md5) { status, _, fileName, _ ->
                    when (status) {
                        -1003 -> {
                            info.is_upload = -10
                            info.is_sync = 0
                        }
                        -2 -> {
                            // Each -2 status moves the code one step down, so 0 becomes -2, -2
                            // becomes -3 and -4 becomes -5. onComplete treats -5 as other and no
                            // longer saves it.
                            info.is_upload = if (info.is_upload == 0) -2 else info.is_upload - 1
                            info.is_sync = -1
                        }
                        0 -> {
                            //只有上传成功后才能更新图片名
                            info.filename = fileName
                            info.is_upload = 1
                        }
                        else -> {
                            info.is_upload = -1
                            info.is_sync = 0
                        }
                    }
                    emitter.onComplete()
                }
            } catch (err: Exception) {
                err.printStackTrace()
                // -3 reaches onError, which moves past the record without saving it.
                info.is_upload = -3
                info.is_sync = 0
                emitter.onError(err)
            }
        }
    }

    fun onNextOne() {
        // Per-item state is cleared and the head dropped before UploadLogManager is asked whether
        // to go on.
        currentMD5 = null
        isUploading = false
        removeOne()           //移除数据
        val canUploadNextOne = UploadLogManager.canUploadNextOne()
        // The head is already removed here, so the next record waits at the front for a later
        // setUploadImageList call.
        if (!canUploadNextOne) {
            SLogUtils.e("暂时无法进行下一张图片上传!!!")
            UploadLogManager.updateUploadStatus(false)
        } else {
            try {
                // uploadImage then either sends the new head or, on an empty queue, hands over to
                // match log upload.
                Thread.sleep(100)
                uploadImage()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 移除列表
     */
    private fun removeOne() {
        try {
            if (uploadImageList.size > 0) {
                val logMatchInfo = uploadImageList[0]
                uploadImageList.removeAt(0)
                // The map entry is removed together with the list entry, so the same md5 can be
                // queued again later.
                imageMap.remove(logMatchInfo.image_md5.getOrEmpty())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getCreateTime(created_at: String): Long {
        try {
            return 1000 * created_at.toLong()
        } catch (err: Exception) {
            err.printStackTrace()
        }
        return -1
    }

    private fun isEmpty(txt: String?): Boolean = (txt == null || txt.isEmpty())

}
