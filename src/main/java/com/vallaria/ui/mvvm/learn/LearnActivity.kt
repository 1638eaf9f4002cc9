/*
 * Runs a screen with two modes, learn (uiType 0) and correct (uiType 1). In learn mode the user
 * searches for an item by typing digits on a keypad, picks it, takes up to 50 photos, and saves
 * the AI results of those photos against the item. In correct mode a photo's recognition result is
 * shown as a grid, and each item removed from it is sent as a correction. Keypad input goes
 * through the view model's searchKey LiveData, whose observer runs an Rx dictionary search and
 * fills the result grid. Captures go through the presenter, which reports back through the
 * IMainLearnView callbacks, so those callbacks switch to the UI thread. uiType and mStep together
 * decide which panels show and what the back button does.
 */
package com.vallaria.ui.mvvm.learn

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.ViewGroup

import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.databinding.SdkYoyolibActivityLearnBinding
import cn.calmebex.yoyolib.libs.enums.SetStudyModeType
import cn.calmebex.yoyolib.match.AiMatchManager
import cn.calmebex.yoyolib.utils.DictionaryUtil
import cn.calmebex.yoyolib.utils.YoyoFileUtils

import com.blankj.utilcode.util.AdaptScreenUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norroro.engine.combean.RecogOutputBean
import com.vallaria.base.AppActivity
import com.vallaria.ui.bean.AIRawBean
import com.vallaria.ui.bean.LearnBean
import com.vallaria.ui.common.enums.PriceUnitTypeEnum
import com.vallaria.ui.mvvm.learn.adapter.LearnBmpAdapter
import com.vallaria.ui.mvvm.learn.adapter.LearnGridAdapter
import com.vallaria.ui.mvvm.learn.callback.IMainLearnPresenter
import com.vallaria.ui.mvvm.learn.callback.IMainLearnView
import com.vallaria.ui.view.DividerItemView
import com.vallaria.ui.view.dialog.DlgLearnConfirm
import com.vallaria.ui.view.dialog.DlgLearnDel
import com.vallaria.ui.view.dialog.DlgLoadingProgress
import com.vallaria.yoyobase.delegate.ActivityViewBindingDelegate
import com.vallaria.yoyobase.delegate.ActivityViewModelDelegate
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.dp
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.gone
import com.vallaria.yoyobase.utils.ext.load
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground
import com.vallaria.yoyobase.utils.ext.shapeBackground2
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyobase.utils.ext.singleLineStyle
import com.vallaria.yoyobase.utils.ext.visible
import com.vallaria.yoyodata.event.EventMessage

import java.util.ArrayList
import java.util.Date

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 学习模式
 *
 */
class LearnActivity : AppActivity(), IMainLearnView {

    /**
     * Layout binding, used by every view method below. setRootView returns its root.
     */
    private val binding by ActivityViewBindingDelegate(SdkYoyolibActivityLearnBinding::class.java)
    /**
     * Its searchKey LiveData holds the typed search text. The observer set up in observeViewChange
     * turns each change into a search.
     */
    private val mLearnViewModel by ActivityViewModelDelegate(MainLearnViewModel::class.java)

    /**
     * 0 selects learn mode and any other value selects correct mode, as the checks in the click
     * handlers and in getFunItemViewStatus show.
     */
    private var uiType = 0
    /**
     * Item the learn data belongs to. Delete and save use it, and cleanLearnData sets it back to
     * null.
     */
    private var itemInfo: YoYoItemInfo? = null

    private lateinit var presenter: IMainLearnPresenter

    private var mResultAdapter: LearnGridAdapter? = null
    private var mLearnAdapter: LearnBmpAdapter? = null

    /**
     * Written only by searchKey when it clears. The default "-1" reset key makes it false, and any
     * other key makes it true.
     */
    private var isSearchEmptyKey = true
    private var mProgressDlg: DlgLoadingProgress? = null
    private var mDlgLearnConfirm: DlgLearnConfirm? = null
    private var mDlgLearnDel: DlgLearnDel? = null

    /**
     * AI result for each captured photo, keyed by the photo's md5. It is limited to maxImage
     * entries and is handed to the presenter on save.
     */
    private val learnDataMap = mutableMapOf<String, AIRawBean>()
    /**
     * Uses the same md5 keys as learnDataMap and holds each photo's file name for the thumbnail
     * grid. Its size enforces the photo limit on the capture button.
     */
    val learnKeyMap = mutableMapOf<String, LearnBean>()

    /**
     * 0 at the top level, where back closes the screen. 1 once an item is chosen, where back
     * returns to the top level.
     */
    private var mStep = 0

    /**
     * Recognition output of the last correction capture. Save-correction requires it, and
     * onResultDelItem needs it to send a deletion.
     */
    private var outputBean: RecogOutputBean? = null
    //最大拍照数量
    val maxImage = 50
    /**
     * Raw display height from getScreentHeight, passed to both grid adapters.
     */
    private var screentHeight = 0
    /**
     * True when the screen was opened with an item extra. It stops onDestroy from posting the exit
     * event.
     */
    private var isFormGoodActivity = false

    companion object {
        /**
         * The extra is added only for a non-null item, under the same "itemInfo" key that initData
         * reads. FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
         */
        fun startLearnMode(context: Context, itemInfo: YoYoItemInfo?) {
            val intent = Intent(context, LearnActivity::class.java)
            itemInfo?.run {
                intent.putExtra("itemInfo", itemInfo)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Learn mode is switched on in AiMatchManager before any view is built, and onDestroy switches
     * it off again. initView must run before initData because it sets screentHeight, which
     * initData passes to the adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AiMatchManager.changeLearnMode(true)
        initView()
        initData()
    }

    override fun setRootView(): ViewGroup {
        return binding.root
    }

    /**
     * Scales resource metrics so that a layout 1920 units wide fills the screen width, so every dp
     * value on this screen is relative to that width.
     */
    override fun getResources(): Resources? = AdaptScreenUtils.adaptWidth(super.getResources(), 1920)

    /**
     * Styles the item card and keypad, then wires every button. The click handlers rely on
     * presenter, which initData assigns later in onCreate.
     */
    override fun initView() {
        initKeyPanel()
        screentHeight = getScreentHeight()
        binding.itemInfoLl.root.shapeBackground(
            strokeWidth = 1.5.dp,
            cornerRadius = 5.dp,
            strokeColor = binding.itemInfoLl.root.getResColor(R.color.sdk_yoyo_color_a0d7ca)
        )
        binding.itemInfoLl.imageNameTv.shapeBackground(
            cornerRadius = 10.dp,
            bgColor = binding.itemInfoLl.imageNameTv.getResColor(R.color.sdk_yoyo_color_1220d9c4)
        )
        binding.itemInfoLl.itemCode.shapeBackground2(
            radii = floatArrayOf(0f, 0f, 200.dp, 200.dp, 200.dp, 200.dp, 0f, 0f),
            bgColor = binding.itemInfoLl.itemCode.getResColor(R.color.sdk_yoyo_color_2dbd9b)
        )
        binding.itemInfoLl.itemNameTv.singleLineStyle()
        binding.keyPanelView.keyboardLinearLayout.shapeBackground(
            cornerRadius = 5.dp,
            bgColor = binding.keyPanelView.keyboardLinearLayout.getResColor(R.color.sdk_yoyo_color_2dbd9b)
        )
        // Switching to learn does nothing if learn is already active. Unlike the correction tab,
        // it keeps the captured data.
        binding.learnBtn.setOnDebouncedClickListener {
            if (uiType == 0) {
                return@setOnDebouncedClickListener
            }
            uiType = 0
            switchView()
        }
        // Entering correction drops the step, back label, photos and selected item. Resetting the
        // search key then makes the observer run an empty search, which clears the result grid.
        binding.correctionBtn.setOnDebouncedClickListener {
            if (uiType == 1) {
                return@setOnDebouncedClickListener
            }
            uiType = 1
            mStep = 0
            updateBackBtnTips()
            cleanLearnData()
            switchView()
            resetSearchKey()
        }
        // At step 0 the screen closes. Otherwise both branches reset the step and the learn data
        // and show the learn layout, and only the learn branch also restores the back label.
        binding.backBtn.setOnDebouncedClickListener {
            if (mStep == 0) {
                finish()
                return@setOnDebouncedClickListener
            }
            if (uiType == 0) {
                if (mStep != 0) {
                    binding.backBtn.text = "退出学习模式"
                    mStep = 0
                    cleanLearnData()
                    showLearnMode()
                }
            } else {
                if (mStep != 0) {
                    mStep = 0
                    cleanLearnData()
                    showLearnMode()
                }
            }
        }
        binding.cleanLearnBtn.setOnDebouncedClickListener {
            doDelLearnData()
        }
        binding.saveLearnBtn.setOnDebouncedClickListener {
            doSaveLearnData()
        }
        // Shows the photo grid instead of the item panel. At 50 stored thumbnails it refuses with
        // a toast. The current time in milliseconds is passed as the capture's string id.
        binding.doCaptureLearnBtn.setOnDebouncedClickListener {
            binding.containerView.step2Fl.gone()
            binding.containerView.learnListView.visible()
            binding.containerView.searchListView.gone()
            SLogUtils.e("当前照片 : learnKeyMap   ${learnKeyMap.size}")
            if (learnKeyMap.size >= maxImage) {
                "最多拍摄${maxImage}张图片".shortToast()
                return@setOnDebouncedClickListener
            }
            presenter.doCapture(Date().time.toString())
        }
        binding.doCaptureCorrectionBtn.setOnDebouncedClickListener {
            presenter.doCapture(Date().time.toString())
        }
        // Needs a non-empty result grid and a recognition output. No data is sent here, because
        // each correction was already sent on deletion. This only restores the result panel and
        // drops the output.
        binding.saveCorrectionBtn.setOnDebouncedClickListener {
            if (mResultAdapter?.getResultsItem() == 0 || outputBean == null) {
                showTips("未发现识别日志")
                return@setOnDebouncedClickListener
            }
            //保存矫正
            binding.containerView.searchListView.gone()
            binding.containerView.step3Ll.visible()
            binding.containerView.step2Fl.gone()
            binding.containerView.step1Fl.gone()
            outputBean = null
            showTips("矫正完成!")
        }
    }


    /**
     * Each digit button appends its digit to the search text. The delete button clears the whole
     * text, not one character.
     */
    private fun initKeyPanel() {
        binding.includePan.keyNumPanelLl.shapeBackground(
            cornerRadius = 10.dp,
            bgColor = binding.includePan.keyNumPanelLl.getResColor(R.color.sdk_yoyo_color_adb6c3bd)
        )
        binding.includePan.btZero.setOnDebouncedClickListener {
            searchKey("0")
        }
        binding.includePan.btOne.setOnDebouncedClickListener {
            searchKey("1")
        }
        binding.includePan.btTwo.setOnDebouncedClickListener {
            searchKey("2")
        }
        binding.includePan.btThree.setOnDebouncedClickListener {
            searchKey("3")
        }
        binding.includePan.btFour.setOnDebouncedClickListener {
            searchKey("4")
        }
        binding.includePan.btFive.setOnDebouncedClickListener {
            searchKey("5")
        }
        binding.includePan.btSix.setOnDebouncedClickListener {
            searchKey("6")
        }
        binding.includePan.btSeven.setOnDebouncedClickListener {
            searchKey("7")
        }
        binding.includePan.btEight.setOnDebouncedClickListener {
            searchKey("8")
        }
        binding.includePan.btNine.setOnDebouncedClickListener {
            searchKey("9")
        }
        binding.includePan.btDel.setOnDebouncedClickListener {
            resetSearchKey()
        }

    }

    /**
     * 切换学习、纠正视图
     */
    private fun switchView() {
        // Recolors the two mode tabs so the active uiType is highlighted, then swaps the layout
        // through switchLearnCorrection.
        if (!canSwitchMode()) {
            "当前模式正在进行中,请先退出".shortToast()
            return
        }
        binding.learnBtn.setTextColor(
            binding.learnBtn.getResColor(
                if (uiType == 0)
                    R.color.sdk_yoyo_color_ffffff
                else R.color.sdk_yoyo_color_333333
            )
        )
        binding.learnBtn.shapeBackground(
            cornerRadius = 200.dp,
            bgColor = if (uiType == 0)
                binding.learnBtn.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            else
                binding.learnBtn.getResColor(R.color.sdk_yoyo_color_f5f5f5)
        )
        binding.correctionBtn.setTextColor(
            binding.correctionBtn.getResColor(
                if (uiType == 1)
                    R.color.sdk_yoyo_color_ffffff
                else R.color.sdk_yoyo_color_333333
            )
        )
        binding.correctionBtn.shapeBackground(
            cornerRadius = 200.dp,
            bgColor = if (uiType == 1)
                binding.correctionBtn.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            else
                binding.correctionBtn.getResColor(R.color.sdk_yoyo_color_f5f5f5)
        )
        switchLearnCorrection()
    }


    private fun canSwitchMode(): Boolean {
        return true
    }


    /**
     * 切换学习、矫正功能
     */
    private fun switchLearnCorrection() {
        if (uiType == 0) {
            //学习
            showLearnMode()
        } else {
            //矫正
            showCorrectionMode()
        }
    }

    /**
     * 显示学习模式
     */
    private fun showLearnMode() {
        // Learn top level: item search panel and keypads are shown, and the function row is
        // hidden.
        binding.containerView.step1Fl.visible()
        binding.containerView.step2Fl.gone()
        binding.containerView.step3Ll.gone()
        binding.containerView.searchListView.gone()
        binding.keyPanelView.root.visible()
        binding.includePan.root.visible()
        binding.learnFunLl.gone()
        controlFunItemStatus()
    }

    /**
     * 显示矫正模式
     */
    private fun showCorrectionMode() {
        // Correction layout: only the step-3 panel and the function row stay visible, and the
        // keypads are hidden.
        binding.containerView.run {
            step1Fl.gone()
            step2Fl.gone()
            step3Ll.visible()
            searchListView.gone()
            learnListView.gone()
        }
        binding.keyPanelView.root.gone()
        binding.includePan.root.gone()
        binding.learnFunLl.visible()
        controlFunItemStatus()
    }

    /**
     * Learn-only controls and correction-only controls are shown or hidden according to uiType.
     */
    private fun controlFunItemStatus() {
        binding.run {
            itemInfoLl.root.setViewStatus(getFunItemViewStatus())
            cleanLearnBtn.setViewStatus(getFunItemViewStatus())
            saveLearnBtn.setViewStatus(getFunItemViewStatus())
            doCaptureLearnBtn.setViewStatus(getFunItemViewStatus())
            doCaptureCorrectionBtn.setViewStatus(getFunItemViewStatus(false))
            saveCorrectionBtn.setViewStatus(getFunItemViewStatus(false))
        }
    }

    /**
     * Worked cases: uiType 0 with isLearnMode true gives VISIBLE. uiType 1 with isLearnMode false
     * gives VISIBLE. uiType 1 with isLearnMode true gives GONE. uiType 0 with isLearnMode false
     * gives GONE.
     */
    private fun getFunItemViewStatus(isLearnMode: Boolean = true): Int {
        return if ((uiType != 0 && !isLearnMode) || (isLearnMode && uiType == 0)) View.VISIBLE else View.GONE
    }

    /**
     * Accepts a null view and writes visibility only when it differs from the current value.
     */
    private fun View?.setViewStatus(status: Int) {
        if (this == null) {
            return
        }
        if (visibility == status) {
            return
        }
        visibility = status
    }

    /**
     * The observer is attached before the intent item is applied below, so the key reset inside
     * onResultItem also reaches it.
     */
    private fun initData() {
        observeViewChange()
        binding.containerView.searchListView.addItemDecoration(
            DividerItemView(
                this, 0,
                getResColor(R.color.sdk_yoyo_color_f5f5f5), 0f
            )
        )
        binding.containerView.searchListView.setHasFixedSize(false)
        // Both grids show five columns.
        binding.containerView.searchListView.layoutManager = GridLayoutManager(this, 5)
        mResultAdapter = LearnGridAdapter(this)
        binding.containerView.searchListView.adapter = mResultAdapter
        mResultAdapter?.setScreenHeight(screentHeight)
        mResultAdapter?.setOnLearnGridListener(object : LearnGridAdapter.OnLearnGridListener {
            override fun onResultItemClick(item: YoYoItemInfo) {
                onResultItem(item)
            }

            override fun onResultDelItemClick(item: YoYoItemInfo) {
                onResultDelItem(item)
            }
        })

        binding.containerView.learnListView.addItemDecoration(
            DividerItemView(
                this, 0,
                getResColor(R.color.sdk_yoyo_color_f5f5f5), 0f
            )
        )
        binding.containerView.learnListView.layoutManager = GridLayoutManager(this, 5)
        mLearnAdapter = LearnBmpAdapter(this)
        mLearnAdapter?.setScreenHeight(screentHeight)
        binding.containerView.learnListView.adapter = mLearnAdapter


        // A ViewStub can be inflated only once, and this runs only from onCreate.
        binding.viewStubLl.inflate().visible()

        // Must be assigned before any click handler or dialog callback calls presenter.
        presenter = MainLearnPresenter(this)

        // An item from startLearnMode skips the search and goes straight to the item step, as if
        // it had been picked from the grid.
        val data = intent.getParcelableExtra<YoYoItemInfo>("itemInfo")
        data?.run {
            isFormGoodActivity = true
            itemInfo = data
            itemInfo?.run { onResultItem(this) }
            SLogUtils.e("进入学习模式 === ${itemInfo?.itemName}   ===   ${itemInfo?.plu}")
        }
    }

    /**
     * 获取真实分辨率高度
     */
    private fun getScreentHeight(): Int {
        // Starts from DisplayMetrics.heightPixels, then tries the hidden Display.getRawHeight by
        // reflection. If that call throws, the metrics value is kept.
        var realHightPixels = 0
        val manager = windowManager
        val display: Display = manager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        realHightPixels = outMetrics.heightPixels
        try {
            val mGetRawH = Display::class.java.getMethod("getRawHeight")
            realHightPixels = mGetRawH.invoke(display) as Int
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        SLogUtils.i(
            "realHightPixels-heightPixels " + "densityDpi " + outMetrics.densityDpi +
                    "   density  " + outMetrics.density + "   scaledDensity  " + outMetrics.scaledDensity +
                    "    xdpi === " + outMetrics.xdpi + "   ydpi  ====  " + outMetrics.ydpi
        )
        return realHightPixels
    }


    /**
     * 获取数据
     */
    private fun onResultItem(itemInfo: YoYoItemInfo) {
        // Selecting an item hides the keypads and search grid, fills the item card, and moves to
        // step 1 with the back label changed.
        SLogUtils.e("点击学习 === ${itemInfo.plu} ==== ${itemInfo.itemName}")
        this.itemInfo = itemInfo
        switchLearnView(false)
        resetSearchKey()
        loadItemInfo(itemInfo)
        binding.containerView.step2Fl.visible()
        mStep = 1
        updateBackBtnTips("返 回")
    }

    /**
     * 删除矫正数据
     */
    private fun onResultDelItem(iteminfo: YoYoItemInfo) {
        // Sends the single removed item with the current output to the presenter. Without an
        // output it only logs. When the grid becomes empty, the step-3 panel returns.
        val delOutputItemList = ArrayList<YoYoItemInfo>()
        delOutputItemList.add(iteminfo)
        outputBean?.run {
            presenter.doSaveCorrectionData(this, delOutputItemList)
        } ?: SLogUtils.e("矫正数据异常...")
        if ((mResultAdapter?.getResultsItem() ?: 0) == 0) {
            binding.containerView.searchListView.setViewStatus(View.GONE)
            binding.containerView.step3Ll.setViewStatus(View.VISIBLE)
        }
    }


    /**
     * true shows the keypads and search grid and hides the function row. false does the opposite.
     */
    private fun switchLearnView(showLearnView: Boolean) {
        binding.keyPanelView.root.visibility = if (showLearnView) View.VISIBLE else View.GONE
        binding.includePan.root.visibility = if (showLearnView) View.VISIBLE else View.GONE
        binding.learnFunLl.visibility = if (showLearnView) View.GONE else View.VISIBLE
        binding.containerView.searchListView.visibility = if (showLearnView) View.VISIBLE else View.GONE
    }


    /**
     * "-1" is the default reset key and makes isSearchEmptyKey false.
     */
    private fun resetSearchKey(key: String = "-1") {
        searchKey(key, true)
    }

    /**
     * Appends to the current LiveData text. For example "1" then "2" gives "12", and clearing sets
     * an empty string, which the observer turns into an empty search.
     */
    private fun searchKey(key: String, isClean: Boolean = false) {
        if (isClean) {
            isSearchEmptyKey = "-1" != key
            mLearnViewModel.searchKey.value = String.empty()
        } else {
            mLearnViewModel.searchKey.value = (mLearnViewModel.searchKey.value ?: String.empty()) + key
        }
    }


    private fun observeViewChange() {
        // The text is shown upper-case and searched lower-case, so digit keys are unaffected.
        mLearnViewModel.searchKey.observe(this) {
            it?.run {
                binding.keyPanelView.contentTv.text = this.uppercase()
                doSearchKey(this.lowercase())
            }
        }
    }

    /**
     * 更新模糊搜索结果
     */
    private fun updateSearchResult(itemsBySearch: MutableList<YoYoItemInfo>, isSearchMode: Boolean = true) {
        // true comes from the keypad search and hides the search panel. false comes from a
        // correction result and hides the step-3 panel.
        mResultAdapter?.addData(itemsBySearch, isSearchMode)
        binding.containerView.searchListView.visible()
        if (isSearchMode) {
            binding.containerView.step1Fl.gone()
        } else {
            binding.containerView.step3Ll.gone()
        }
    }


    /**
     * 加载商品信息
     */
    private fun loadItemInfo(itemInfo: YoYoItemInfo?) {
        // Prices are shown with a per-kg suffix for weight-priced items and a per-piece suffix
        // otherwise.
        itemInfo?.run {
            binding.itemInfoLl.itemCode.text = plu
            binding.itemInfoLl.itemNameTv.text = itemName
            binding.itemInfoLl.imageNameTv.text = this.itemName
            if (this.unitType.code == PriceUnitTypeEnum.WEIGHT.code)
                binding.itemInfoLl.itemPriceTv.text = "${this.unitPrice.priceFormat()}元/kg"
            else binding.itemInfoLl.itemPriceTv.text = "${this.unitPrice.priceFormat()}元/个"
            binding.itemInfoLl.imageIv.load(YoyoFileUtils.getLocalImageUrl(this.tupian.getOrEmpty()),
                R.mipmap.sdk_yoyo_icon_yoyo11,
                object : RequestListener<Drawable> {
                    // Returning true means Glide does not apply a failure placeholder. The image
                    // is hidden and the item name is shown in its place.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.itemInfoLl.imageIv.gone()
                        binding.itemInfoLl.imageNameTv.visible()
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide set the loaded drawable on the view as usual.
                        return false
                    }
                })
        }
    }

    private fun Int.priceFormat(): String {
        // Splits an integer number of hundredths into whole and two-digit parts. For example 1250
        // gives "12.50" and 5 gives "0.05".
        return "${this / 100}.${(this % 100).toString().padStart(2, '0')}"
    }

    override fun showResultFromAI(md5: String, data: AIRawBean, filePath: String) {
        // The presenter may call this off the main thread, so all view work is posted to the UI
        // thread.
        runOnUiThread {
            if (uiType == 0) {
                // Results beyond maxImage are dropped, matching the limit on the capture button.
                if (learnDataMap.size >= maxImage) {
                    SLogUtils.e("数据异常")
                    return@runOnUiThread
                }
                SLogUtils.e("md5 === ${md5} :::  image_md5 === ${learnDataMap[md5]?.data?.image_md5} :::  size === ${learnDataMap.size}")
                learnDataMap[md5] = data
                val learnInfo = LearnBean()
                learnInfo.fileName = filePath
                learnInfo.md5 = md5
                learnKeyMap[md5] = learnInfo
                mLearnAdapter?.addData(learnInfo)
                // Scrolling to the map size moves the grid toward its newest thumbnail.
                binding.containerView.learnListView.smoothScrollToPosition(learnDataMap.size)
            } else {
                // A result with an item list fills the grid and keeps its output for later
                // deletions. A missing list or missing data shows a toast, and a missing list also
                // returns to the step-3 panel.
                if (data.data != null) {
                    data.data?.itemList?.run {
                        updateSearchResult(this, false)
                        outputBean = null
                    }
                    if (data.data?.itemList != null) {
                        data.data?.output?.run {
                            outputBean = this
                        }
                    } else {
                        "没有识别结果...".shortToast()
                        binding.containerView.step3Ll.visible()
                        binding.containerView.searchListView.gone()
                    }
                } else {
                    "没有识别结果...".shortToast()
                }
            }
        }
    }

    /**
     * 删除学习照片
     */
    fun delLearnImg(md5: String) {
        // Removing the md5 from both maps means the photo no longer counts toward the limit and is
        // left out of a later save.
        learnKeyMap.remove(md5)
        learnDataMap.remove(md5)
    }

    override fun showAIFail(type: Int) {

    }


    /**
     * The progress value is not used. Each call only makes sure the loading dialog is showing.
     */
    override fun showLearnProgress(progress: Int) {
        runOnUiThread {
            showProgressView()
        }
    }

    /**
     * Called when saving ends: closes the dialog, drops the saved photos and item, and returns to
     * the learn top level.
     */
    override fun finishDealLearnData() {
        runOnUiThread {
            SLogUtils.e("结束 学习数据")
            mProgressDlg?.dismiss()
            cleanLearnData()
            "学习数据保存成功".shortToast()
            showLearnMode()
        }
    }


    override fun showTips(msg: String) {
        runOnUiThread {
            msg.shortToast()
        }
    }

    private fun showProgressView() {
        if (mProgressDlg == null) {
            mProgressDlg = DlgLoadingProgress()
        }
        // Called for every progress update. The same dialog instance is reused and shown only
        // while it is not already added.
        if (mProgressDlg?.isAdded != true) mProgressDlg?.show(supportFragmentManager, "mProgressDlg")
    }

    /**
     * Goes straight to a confirmation dialog, with no check on captured photos.
     */
    private fun doDelLearnData() {
        doConfirmDelLearnData()
    }

    private fun doSaveLearnData() {
        // Saving needs at least one AI result.
        if (learnDataMap.isEmpty()) {
            "请先拍照".shortToast()
            return
        }
        doConfirmSaveLearnData()
    }

    private fun doConfirmDelLearnData() {
        // A new dialog is built on each request. On confirm, the learned data of the selected item
        // is deleted, and with no item selected it only logs.
        mDlgLearnDel = DlgLearnDel()
        mDlgLearnDel?.setMListener(object : DlgLearnDel.LearnDelListener {
            override fun onEventDel() {
                SLogUtils.e("确认删除学习数据  itemInfo === ${itemInfo?.plu}")
                itemInfo?.run {
                    presenter.doDelLearnData(this)
                } ?: SLogUtils.e("确认删除学习数据 异常 ===")
            }
        })
        mDlgLearnDel?.show(supportFragmentManager, "mDlgLearnDel")
    }

    private fun doConfirmSaveLearnData() {
        // On confirm, the item, which may be null, and the live result map go to the presenter.
        // The step drops to 0 right away, so back closes the screen while the save runs.
        mDlgLearnConfirm = DlgLearnConfirm()
        mDlgLearnConfirm?.setMListener(object : DlgLearnConfirm.LearnConfirmListener {
            override fun onEventConfirm() {
                presenter.doSaveLearnData(itemInfo, learnDataMap)
                mStep = 0
                updateBackBtnTips()
            }
        })
        mDlgLearnConfirm?.show(supportFragmentManager, "mDlgLearnConfirm")
    }

    /**
     * Clears both maps and the thumbnail grid together so their counts stay equal, and also
     * forgets the selected item.
     */
    private fun cleanLearnData() {
        learnKeyMap.clear()
        learnDataMap.clear()
        mLearnAdapter?.clearData()
        itemInfo = null
    }

    private fun updateBackBtnTips(txt: String = "退出学习模式") {
        binding.backBtn.text = txt
    }

    /**
     * 模糊搜索 plu
     */
    private fun doSearchKey(content: String) {
        // subscribeOn still applies to the upstream here, so the dictionary lookup runs on the io
        // scheduler. The adapter is updated on the main thread. An empty key skips the lookup and
        // yields an empty list, which clears the grid without showing it.
        rx.Observable.just(content)
            .map {
                return@map if (content.isEmpty()) {
                    mutableListOf()
                } else DictionaryUtil.getInstance().getItemsBySearch(content)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Results from a non-empty search are shown with updateSearchResult in search
                // mode, which hides the search panel.
                if (content.isEmpty()) mResultAdapter?.addData(it) else updateSearchResult(it.toMutableList())
            }
    }


    /**
     * The exit event is posted only when the screen was not opened with an item. Learn mode is
     * then switched off, and the AIDL map save runs on a background executor so destroy does not
     * wait for it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isFormGoodActivity) {
            val message = EventMessage()
            message.type = EventMessage.EventMessageType.EM_EXIT_ACTIVITY.ordinal
            message.message = "study"
            postEvent(message)
        }
        this.isFormGoodActivity = false
        AiMatchManager.changeLearnMode(false)
        ThreadManager.getExecutorService().execute {
            YoYoAidlUtil.getInstance().saveMapDataManager(SetStudyModeType.SAVE)
        }
    }
}
