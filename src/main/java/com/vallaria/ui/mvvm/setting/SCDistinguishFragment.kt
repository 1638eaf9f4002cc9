/*
 * Runs a recognition settings screen with a live preview fed by frames polled through
 * YoYoAidlUtil, a camera info line, a mode selector and, when several USB cameras are listed, a
 * camera selector. LazyFragment's lazyInit runs initView once per view. initView reads the camera
 * info on a worker thread and sizes the preview views on the UI thread from the resolution it
 * parses. setPreview starts a worker loop that decodes each frame with byteToBitmap and posts it
 * to the image view. isShow, initPreview and previewRun are shared between the UI-thread lifecycle
 * callbacks and that polling worker.
 */
package com.vallaria.ui.mvvm.setting

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.FrameLayout
import android.widget.LinearLayout
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.databinding.SdkYoyolibFragemtSettingDistinguishBinding
import cn.calmebex.yoyolib.match.AiMatchManager
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.vallaria.ui.view.spinner.YoyoSpinner
import com.vallaria.yoyobase.delegate.FragmentViewBindingDelegate
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.dp
import com.vallaria.yoyobase.utils.ext.gone
import com.vallaria.yoyobase.utils.ext.shapeBackground
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyobase.utils.ext.visible
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.sp.SharedRecordUtil
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.SoftReference

/**
 * explain - 设置界面（识别）
 */
class SCDistinguishFragment : LazyFragment(R.layout.sdk_yoyolib_fragemt_setting_distinguish) {
    /*------------------------------------------------Field----------------------------------------*/

    private val binding by FragmentViewBindingDelegate(SdkYoyolibFragemtSettingDistinguishBinding::class.java, this)

    /** 是否显示 */
    private var isShow = true

    /** 是否初始化预览 */
    private var initPreview = false

    /** Counts started polling loops; a loop stops once a newer one has started. */
    @Volatile
    private var previewRun = 0

    /**------------------------------------初始化-----------------------------------------------*/

    override fun lazyInit() {
        initView()
    }

    private fun initView() {
        // cameraInfo is fetched off the UI thread, and the view work is posted back with
        // runOnUiThread; if the fragment has no activity by then, nothing is posted.
        ThreadManager.getExecutorService().execute {
            var strCameraInfo = YoYoAidlUtil.getInstance().cameraInfo()
            activity?.runOnUiThread {
                binding.tvCameraInfo.text = strCameraInfo
                // An empty string is still shown as the text, but the preview sizes and stored
                // values stay unchanged.
                if (strCameraInfo.isEmpty()) return@runOnUiThread
                try {
                    // The string is read as text:WxH@rest, so "cam:640x480@30" gives resolution
                    // "640x480", PREVIEW_HEIGHT 640 and PREVIEW_WIDTH 480. Missing separators or
                    // non-numeric sizes throw into the catch below and skip the remaining sizing.
                    val infoSplit = strCameraInfo.split(":")
                    strCameraInfo = infoSplit[1]
                    val infoSplit2 = strCameraInfo.split("@")
                    val resolution = infoSplit2[0]
                    val split = resolution.split("x")
                    Constant.PREVIEW_HEIGHT = split[0].toInt()
                    Constant.PREVIEW_WIDTH = split[1].toInt()
                    SharedRecordUtil.getInstance().previewHeight = Constant.PREVIEW_HEIGHT
                    SharedRecordUtil.getInstance().previewWidth = Constant.PREVIEW_WIDTH

                    val rootCardViewParams = binding.rootCardView.layoutParams as LinearLayout.LayoutParams
                    val params = binding.llConstraintLayout.layoutParams as FrameLayout.LayoutParams
                    // The views are divided by the same integer factor that byteToBitmap uses as
                    // inSampleSize, so the 640x480 example with a factor of 2 gives 320 by 240. A
                    // factor whose toInt() is 0 throws ArithmeticException, which is caught below.
                    val width = Constant.PREVIEW_HEIGHT / Constant.scaleImage.toInt()
                    val height = Constant.PREVIEW_WIDTH / Constant.scaleImage.toInt()
                    SLogUtils.e("width --> ${params.width} height --> " + params.height)
                    val layoutParams = binding.surfaceViewShibie.layoutParams
                    layoutParams?.let {
                        it.width = width
                        it.height = height
                    }
                    params.width = width
                    params.height = height
                    SLogUtils.e("width old --> ${params.width} height --> " + params.height)
                    rootCardViewParams.width = width
                    rootCardViewParams.height = height
                    binding.cropImageView.layoutParams = layoutParams
                    binding.surfaceViewShibie.layoutParams = layoutParams
                    SLogUtils.i(
                        "setPreview   initPreview  === " +
                                initPreview + " === width ---> " +
                                Constant.PREVIEW_HEIGHT + " height ----> " + Constant.PREVIEW_WIDTH
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Polling starts at once on the UI thread while the worker above may not have parsed the
        // resolution yet, so early frames can arrive before the views are resized.
        setPreview()

        // 结果布局
        binding.viewDistinguish.background = binding.viewDistinguish.shapeBackground(radius = 20.dp)

        // 模式选择
        val spModel = binding.spModel
        val list = resources.getStringArray(R.array.sdk_yoyo_model_list)
        spModel.setData(list)
        // The mode index is restored from "cameraMode", defaulting to 0. A new choice is saved,
        // but the toast says it only takes effect after a restart.
        spModel.setSelection(SharedRecordUtil.getInstance().getDbInt("cameraMode", 0))
        spModel.setOnItemSelectedListener(object : YoyoSpinner.OnItemSelectedListener {
            override fun onItemSelected(pos: Int) {
                SharedRecordUtil.getInstance().saveDbInfo("cameraMode", pos)
                "切换模式后需要重启后才能生效".shortToast()
            }
        })

        // 摄像头切换
        val json: String? = YoYoAidlUtil.getInstance().getUsbCameraList()
        // The USB camera list is read on the UI thread as a JSON array of names. When it is null
        // or empty, the camera spinner's visibility is left as it is.
        if (!json.isNullOrEmpty()) {
            val nameList = GsonUtils.getGson().fromJson<List<String>>(
                json,
                object : TypeToken<List<String>>() {}.type
            )
            val cameraList = arrayListOf<String>()
            // The selector appears only for two or more cameras and labels them by position (摄像头1,
            // 摄像头2, ...) rather than by name. A single camera or an empty list hides it.
            if (nameList.size > 1) {
                binding.spSwitchCamera.visible()
                nameList.forEachIndexed { index, _ -> cameraList.add("摄像头${index + 1}") }
                binding.spSwitchCamera.setData(cameraList)
                binding.spSwitchCamera.setSelection(
                    SharedRecordUtil.getInstance().getDbInt("cameraPosition", 0)
                )
                binding.spSwitchCamera.setOnItemSelectedListener(object : YoyoSpinner.OnItemSelectedListener {
                    override fun onItemSelected(pos: Int) {
                        SharedRecordUtil.getInstance().saveDbInfo("cameraPosition", pos)
                        SLogUtils.i("选择摄像头:${nameList.getOrElse(pos) { "" }}===position:$pos")
                        // The chosen position is mapped back to a name through nameList, and a
                        // position past the end sends an empty name.
                        YoYoAidlUtil.getInstance().setUsbCamera(nameList.getOrElse(pos) { "" })
                        "切换摄像头后需要重启后才能生效".shortToast()
                    }
                })

            } else {
                binding.spSwitchCamera.gone()
            }
        }
    }

    private fun setPreview() {
        try {
            // Because the flag is set before the loop is submitted, the calls from initView and
            // onResume start only one loop between pauses.
            if (initPreview) {
                return
            }
            initPreview = true
            val run = ++previewRun
            ThreadManager.getExecutorService().execute {
                // Polls about every 15 ms until isShow goes false or a newer loop starts; null or
                // empty frames are skipped.
                while (isShow && run == previewRun) {
                    val shot = YoYoAidlUtil.getInstance().getPictures()
                    if (shot != null && shot.isNotEmpty()) {
                        byteToBitmap(shot)?.let {
                            activity?.runOnUiThread {
                                // A frame posted just before the view is destroyed, as on a
                                // recreation, is dropped.
                                if (view != null) binding.surfaceViewShibie.setImageBitmap(it)
                            }
                        }
                    }
                    Thread.sleep(15)
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while submitting the task are caught here; an exception
            // inside the loop ends it on the worker thread.
            e.printStackTrace()
        }
    }

    /**图片转化*/
    private fun byteToBitmap(imgByte: ByteArray): Bitmap? {
        var tempImgByte: ByteArray? = imgByte
        var input: InputStream? = null
        var bitmap: Bitmap? = null
        val options = BitmapFactory.Options()
        // inSampleSize divides both frame dimensions, as initView divides the view sizes, though
        // BitmapFactory rounds a factor that is not a power of two down to one.
        options.inSampleSize = Constant.scaleImage.toInt()
        input = ByteArrayInputStream(tempImgByte)
        val softRef = SoftReference(BitmapFactory.decodeStream(input, null, options))
        // The result is null when the bytes cannot be decoded, and the polling loop then posts
        // nothing for that frame.
        bitmap = softRef.get()
        if (tempImgByte != null) {
            tempImgByte = null
        }
        try {
            input?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**生命周期*/
    override fun onResume() {
        super.onResume()
        isShow = true
        // On a first resume, super.onResume runs lazyInit, whose setPreview has already set
        // initPreview, so this call only starts a loop when resuming after onPause with the view
        // kept.
        setPreview()
    }

    /**
     * Hiding and showing are treated as pause and resume, so polling stops while hidden. Through
     * LazyFragment.onHiddenChanged, the first show also runs lazyInit.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Calling these directly also runs LazyFragment's handlers, so visibility is reported
            // again and AiMatchManager.savePoint runs on every hide.
            onPause()
        } else {
            onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing isShow ends the running loop at its next check, and clearing initPreview lets
        // the next setPreview start a fresh loop.
        isShow = false
        initPreview = false
        AiMatchManager.savePoint()
    }

}
