/*
 * Runs the device settings screen: it shows the activation state, edits the store's name, contact
 * and phone, sets recognition options and syncs the map file. lazyInit builds the views, attaches
 * listeners and then loads data, and deviceInfo is the central path: its server reply either
 * clears or saves the activation data in `instance` and ScBaseConfig, redraws the activation card
 * and posts store details to settingModel.updateStoreInfo, which doObserve writes into the three
 * store fields. Edits to those fields enable the single save button only when the text differs
 * from the stored values and passes the length checks. Map sync downloads into a temp file, then a
 * worker thread backs up the old map, moves the new one into place and reloads the map rule.
 * ScBaseConfig.isActivateStatusAi blocks saving and server map download while the device is not
 * activated.
 */
package com.vallaria.ui.mvvm.setting

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.finalteam.okhttpfinal.FileDownloadCallback
import cn.finalteam.okhttpfinal.HttpRequest
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.databinding.SdkYoyolibFragmentSysSettingBinding
import cn.calmebex.yoyolib.libs.bean.request.ActivateInfo
import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest
import cn.calmebex.yoyolib.libs.bean.request.ShopBaseInfo
import cn.calmebex.yoyolib.libs.bean.request.toActivatesRequestInfo
import cn.calmebex.yoyolib.utils.DaoUtils
import cn.calmebex.yoyolib.utils.DictionaryUtil
import cn.calmebex.yoyolib.utils.DownloadUtils
import cn.calmebex.yoyolib.utils.ScaleDataManager
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import cn.calmebex.yoyolib.utils.loadQiNiuConfig
import cn.calmebex.yoyolib.utils.loadQiNiuConfigV2
import cn.calmebex.yoyolib.utils.toOfflineDeviceInfo
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.ui.view.dialog.DlgInputCode
import com.vallaria.ui.view.spinner.YoyoSpinner
import com.vallaria.yoyobase.delegate.FragmentViewBindingDelegate
import com.vallaria.yoyobase.delegate.FragmentViewModelDelegate
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.RxTimer
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getDp
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.getResString
import com.vallaria.yoyobase.utils.ext.gone
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyobase.utils.ext.visible
import com.vallaria.yoyobase.view.roundview.YoyoRoundButton
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.sp.SharedRecordUtil.Companion.instance
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyonet.bean.dto.ActivateInfoDto
import com.vallaria.yoyonet.bean.dto.CloudActivateInfoDto
import com.vallaria.yoyonet.bean.dto.toSaveActivateInfo
import com.vallaria.yoyonet.bean.dto.toSaveDeviceInfo
import com.vallaria.yoyonet.bean.info.AIShopInfo
import com.vallaria.yoyonet.bean.request.DeviceInfoRequest
import com.vallaria.yoyonet.http.WebSocketService
import com.vallaria.yoyonet.http.base.DataObserver
import com.vallaria.yoyonet.utils.toRequestBody
import java.io.File
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 系统设置Fragment
 *
 * @property settingModel SettingViewModel
 * @property binding SdkYoyolibFragmentSysSettingBinding
 * @property localTimerServer RxTimer?
 */
class SystemSettingFragment : LazyFragment(R.layout.sdk_yoyolib_fragment_sys_setting) {
    private val settingModel: SettingViewModel by FragmentViewModelDelegate(SettingViewModel::class.java)
    private val binding: SdkYoyolibFragmentSysSettingBinding by FragmentViewBindingDelegate(SdkYoyolibFragmentSysSettingBinding::class.java, this)
    /**
     * Created in lazyInit and cancelled in onPause. It is nullable because onPause can run before
     * lazyInit has created it.
     */
    private var localTimerServer: RxTimer? = null
    /**
     * Holds the most recent activation dialog. Each call to the no-argument doCloudActivate
     * replaces it with a new one.
     */
    private var inputCode: DlgInputCode? = null

    override fun useEventBus() = true

    /**
     * initData runs last because initStoreInfo sets the store fields, which fires the watchers
     * that initListener attaches. The fields then equal the stored values, so isStoreInfoChange
     * returns false and the save button stays disabled.
     */
    override fun lazyInit() {
        localTimerServer = RxTimer()
        initView()
        initListener()
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleConnectTip(eventMessage: EventMessage) {
        // Only EM_SO_SUCCESS is handled, and every other event type is ignored. The button is used
        // only as a handler, to read the load flags one second later.
        if (eventMessage.type == EventMessage.EventMessageType.EM_SO_SUCCESS.ordinal) {
            binding.run {
                btnCloudActivate.postDelayed({
                    // The version text appears only when both library flags are true. If either is
                    // false, the load-failure string is shown instead.
                    if (ScBaseConfig.mapruleSoStatus && ScBaseConfig.liteengineSoStatus) {
                        tvSoVersion.text =
                            String.format(
                                "SO版本：%s & %s",
                                YoYoAidlUtil.getInstance().nativeGetVersion(),
                                YoYoAidlUtil.getInstance().versionMapRule()
                            )
                    } else {
                        tvSoVersion.text = tvSoVersion.getResString(R.string.sdk_yoyo_sys_so_load_fail)
                    }
                }, 1000)
            }
        }
    }

    private fun initView() {
        binding.run {
            // Each settings card gets the same look: a 2dp green stroke, 20dp corners and a white
            // fill.
            viewTvMapFile.background = viewTvMapFile.shapeBackground(strokeColor = viewTvMapFile.getResColor(R.color.sdk_yoyo_color_2dbd9b), strokeWidth = 2.getDp(), corner = 20.getDp().toFloat(), solidColor = viewTvMapFile.getResColor(R.color.sdk_yoyo_color_ffffff))
            viewDataSync.background = viewDataSync.shapeBackground(strokeColor = viewDataSync.getResColor(R.color.sdk_yoyo_color_2dbd9b), strokeWidth = 2.getDp(), corner = 20.getDp().toFloat(), solidColor = viewDataSync.getResColor(R.color.sdk_yoyo_color_ffffff))
            cl.background = cl.shapeBackground(strokeColor = cl.getResColor(R.color.sdk_yoyo_color_2dbd9b), strokeWidth = 2.getDp(), corner = 20.getDp().toFloat(), solidColor = cl.getResColor(R.color.sdk_yoyo_color_ffffff))
            viewIdentificationSpeed.background = viewIdentificationSpeed.shapeBackground(strokeColor = viewIdentificationSpeed.getResColor(R.color.sdk_yoyo_color_2dbd9b), strokeWidth = 2.getDp(), corner = 20.getDp().toFloat(), solidColor = viewIdentificationSpeed.getResColor(R.color.sdk_yoyo_color_ffffff))
            viewRealTimeLearning.background = viewRealTimeLearning.shapeBackground(strokeColor = viewRealTimeLearning.getResColor(R.color.sdk_yoyo_color_2dbd9b), strokeWidth = 2.getDp(), corner = 20.getDp().toFloat(), solidColor = viewRealTimeLearning.getResColor(R.color.sdk_yoyo_color_ffffff))
            // The IP field uses a thinner 1dp stroke, 12dp corners and a tinted fill, unlike the
            // cards above it.
            etDevicesIp.background = etDevicesIp.shapeBackground(strokeColor = etDevicesIp.getResColor(R.color.sdk_yoyo_color_33728786), strokeWidth = 1.getDp(), corner = 12.getDp().toFloat(), solidColor = etDevicesIp.getResColor(R.color.sdk_yoyo_color_1a728786))
            cloudActivateLl.background = cloudActivateLl.shapeBackground(corner = 20.getDp().toFloat())
            root.background = root.shapeBackground(solidColor = root.getResColor(R.color.sdk_yoyo_color_fff2f6f4))
            clShopinfo.background = clShopinfo.shapeBackground(solidColor = clShopinfo.getResColor(R.color.sdk_yoyo_color_ffffff), corner = 20.getDp().toFloat())
            // infoSave is a FrameLayout that hosts the one save button, which is added in code
            // rather than in the layout.
            addSingleSaveButton(binding.infoSave)
        }
    }

    /**
     * Built lazily with requireContext, so it must first be read after the fragment is attached.
     * It starts disabled. A click checks activation, then disables the button to block repeat
     * saves before updateStoreInfo runs. It is enabled again only by isStoreInfoChange, either
     * after a successful save or on the next text edit. A failed save leaves it disabled.
     */
    private val bottomOnlySaveButton: YoyoRoundButton by lazy {
        YoyoRoundButton(ContextThemeWrapper(requireContext(), R.style.Theme_App_RoundButton_Style), null, R.attr.sdk_yoyo_YoyoRoundButtonStyle).apply {
            layoutParams = onlySaveButtonParams()
            text = getResString(R.string.sdk_yoyo_save)
            setTextColor(getResColor(R.color.sdk_yoyo_color_ffffff))
            setTextSize(TypedValue.COMPLEX_UNIT_PT, 24f)
            isEnabled = false
            setOnDebouncedClickListener {
                if (!ScBaseConfig.isActivateStatusAi) {
                    "设备未激活，无法操作！".shortToast()
                    return@setOnDebouncedClickListener
                }
                isEnabled = false
                // 保存门店信息
                updateStoreInfo()
            }
        }
    }

    private fun onlySaveButtonParams(): ViewGroup.LayoutParams {
        val (bottomCommitButtonWidth, bottomCommitButtonHeight) = calcSuitableLayoutSizeForBottomCommitButton()
        return FrameLayout.LayoutParams(bottomCommitButtonWidth, bottomCommitButtonHeight).apply {
            gravity = Gravity.CENTER
        }
    }

    /**
     * Always returns MATCH_PARENT for both width and height, so the button fills its FrameLayout
     * host.
     */
    private fun calcSuitableLayoutSizeForBottomCommitButton(): Pair<Int, Int> {

        val leftWidth = FrameLayout.LayoutParams.MATCH_PARENT
        val height = FrameLayout.LayoutParams.MATCH_PARENT
        return (leftWidth to height)
    }

    private fun addSingleSaveButton(view: FrameLayout) {
        // The container is cleared first, so repeated calls on the same container leave exactly
        // one child. The button's layout params are set again on each call.
        view.removeAllViews()
        val (bottomCommitButtonWidth, bottomCommitButtonHeight) = calcSuitableLayoutSizeForBottomCommitButton()
        bottomOnlySaveButton.layoutParams = FrameLayout.LayoutParams(bottomCommitButtonWidth, bottomCommitButtonHeight).apply {
            gravity = Gravity.CENTER
        }
        view.addView(bottomOnlySaveButton)
    }

    private fun initData() {
        // deviceInfo is asynchronous, so initStoreInfo fills the fields from local storage
        // straight away. The server reply can overwrite them later through the updateStoreInfo
        // LiveData.
        deviceInfo()
        initStoreInfo()
        DaoUtils.checkRoomVersion()
        doObserve()
    }

    private fun initListener() {
        binding.run {
            // The three watchers share one rule: an empty field disables saving, and otherwise
            // isStoreInfoChange decides. This recheck runs on every edit and on every programmatic
            // setText.
            etShopName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    val storeName = s.toString()
                    if (TextUtils.isEmpty(storeName)) bottomOnlySaveButton.isEnabled = false
                    else bottomOnlySaveButton.isEnabled = isStoreInfoChange()
                }
            })

            etShopContact.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    val contactName = s.toString()
                    if (TextUtils.isEmpty(contactName)) bottomOnlySaveButton.isEnabled = false
                    else bottomOnlySaveButton.isEnabled = isStoreInfoChange()
                }
            })

            etShopPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    val phone = s.toString()
                    if (TextUtils.isEmpty(phone)) bottomOnlySaveButton.isEnabled = false
                    else bottomOnlySaveButton.isEnabled = isStoreInfoChange()
                }
            })

            // The "isStudy" option defaults to true when nothing is stored. On a change the new
            // value is stored first, then read back and passed to matchLearningRealMapRule.
            studySwitch.isChecked = instance.getDbBoolean("isStudy", true)
            studySwitch.setOnCheckedChangeListener { _, isChecked ->
                instance.saveDbInfo("isStudy", isChecked)
                studySwitch.isChecked = isChecked
                YoYoAidlUtil.getInstance().matchLearningRealMapRule(instance.getDbBoolean("isStudy", true))
            }

            //输出个数
            maxOutPutSp.setData(resources.getStringArray(R.array.sdk_yoyo_max_size))
            // Selects the entry whose text equals the stored output count (default 5). For
            // example, if entry index 2 is "5", setSelection(2) runs. If no entry matches, the
            // spinner keeps its default selection.
            val outputList = resources.getStringArray(R.array.sdk_yoyo_max_size)
            val outputNum = instance.getDbInt("outputNum", 5)
            for ((index, value) in outputList.iterator().withIndex()) {
                if (value == outputNum.toString()) {
                    maxOutPutSp.setSelection(index)
                    break
                }
            }

            maxOutPutSp.setOnItemSelectedListener(object : YoyoSpinner.OnItemSelectedListener {
                override fun onItemSelected(position: Int) {
                    val outputList = resources.getStringArray(R.array.sdk_yoyo_max_size)
                    // Every entry of sdk_yoyo_max_size must parse as an integer, because toInt
                    // throws on anything else.
                    val outputNum = outputList[position].toInt()
                    SLogUtils.e("输出个数 outputNum ---> $outputNum")
                    instance.saveDbInfo("outputNum", outputNum)
                }
            })

            //识别速度
            speedSp.setData(resources.getStringArray(R.array.sdk_yoyo_speed))
            // The speed is stored as the position index, not the entry text, with a default of 0.
            // Reordering the array would therefore change the meaning of values already saved.
            speedSp.setSelection(instance.getDbInt("matchMode", 0))
            speedSp.setOnItemSelectedListener(object : YoyoSpinner.OnItemSelectedListener {
                override fun onItemSelected(position: Int) {
                    instance.saveDbInfo("matchMode", position)
                }
            })

            btnCloudActivate.setOnDebouncedClickListener { doCloudActivate() }
            // Sends the trimmed IP field text straight to downloadMap as the download address.
            // Unlike tvMapFile, this path has no activation check.
            tvSync.setOnDebouncedClickListener { downloadMap(etDevicesIp.text.toString().trim()) }
            tvMapFile.setOnDebouncedClickListener {
                if (!ScBaseConfig.isActivateStatusAi) {
                    "设备未激活，无法操作！".shortToast()
                    return@setOnDebouncedClickListener
                }
                // Asks the socket service for the map URL using ScaleDataManager's key. On success
                // it downloads from map_file_url, or from an empty string if that is null. Errors
                // are only logged.
                WebSocketService.newInstance().downloadMapFile(ScaleDataManager.getInstance().key, { downloadMap(it.map_file_url.getOrEmpty()) }, { SLogUtils.e(it.toString()) })
            }
        }
    }

    /**
     * This is the first of three overloads. This one opens the code dialog, the String one wraps
     * the code into an ActivateRequest, and the request one validates it and calls the server.
     */
    private fun doCloudActivate() {
        inputCode = DlgInputCode()
        inputCode?.setListener(object : DlgInputCode.ActionActivateListener {
            override fun onEventActivateCode(code: String) {
                doCloudActivate(code)
            }
        })
        inputCode?.show(activity?.supportFragmentManager, "doCloudActivate")
    }

    private fun doCloudActivate(key: String) {
        val activateRequest = ActivateRequest().apply {
            activateInfo = ActivateInfo().apply { cdKey = key }
        }
        doCloudActivate(activateRequest)
    }

    private fun doCloudActivate(request: ActivateRequest) {
        // Only a null or empty cdKey is rejected here. A code of spaces is still sent.
        if (request.activateInfo?.cdKey.getOrEmpty().isEmpty()) {
            "请填写激活码".shortToast()
            return
        }

        // On success the reply is saved with the device code and vendor_token is written to the
        // memo file. deviceInfo is then called again to refresh the activation state. Filling the
        // three fields fires their watchers.
        settingModel.doCloudActivate(request.toActivatesRequestInfo().toRequestBody()).observe(
            viewLifecycleOwner, DataObserver<CloudActivateInfoDto>(this, { response ->
                response.toSaveActivateInfo(ScaleDataManager.getInstance().code)
                YoyoFileUtils.writeMemo(response.vendor_token ?: String.empty())
                logI("激活成功")
                deviceInfo()
                binding.etShopName.text = Editable.Factory.getInstance().newEditable(response.shop_name)
                binding.etShopPhone.text = Editable.Factory.getInstance().newEditable(response.shop_contact_phone)
                binding.etShopContact.text = Editable.Factory.getInstance().newEditable(response.shop_contact)
            }, { it?.message?.shortToast() }
            )
        )
    }

    /**
     * Sends name, contact and phone as the JSON body. The callbacks run from the observer, and a
     * null error message reaches actionError as an empty string.
     */
    private fun updateShopInfo(name: String, contact: String, contactPhone: String, actionSuccess: () -> Unit, actionError: (String) -> Unit) {
        val createShopInfo = AIShopInfo().apply {
            this.name = name
            this.contact = contact
            this.contact_phone = contactPhone
        }
        logI("createShopInfo ${GsonUtils.getGson().toJson(createShopInfo)}")

        settingModel.updateShopInfo(createShopInfo.toJsonObject().toString().toRequestBody()).observe(
            viewLifecycleOwner, DataObserver(this, { actionSuccess() }, { actionError(it?.message.getOrEmpty()) })
        )
    }

    private fun doObserve() {
        // Observed with the fragment as owner, not viewLifecycleOwner. A null value is ignored.
        // deviceInfo feeds this through postValue.
        settingModel.updateStoreInfo.observe(this) { shopInfo ->
            shopInfo?.let { info ->
                val binding = binding
                binding.etShopName.setText(info.name.getOrEmpty())
                binding.etShopContact.setText(info.contact.getOrEmpty())
                binding.etShopPhone.setText(info.phone.getOrEmpty())
            }
        }
    }

    /**
     * 根据是否激活更新界面 TextView 等内容
     */
    private fun updateLocalActivateView(isActivate: Boolean) {
        binding.run {
            // When inactive, the activate button is shown and the SO version is hidden. When
            // active, the button is hidden and the version line is shown on a transparent
            // background.
            if (!isActivate) {
                btnCloudActivate.visible()
                tvSoVersion.gone()
                cloudActivateIv.setImageResource(R.mipmap.sdk_yoyo_icon_sys_cloud_unactivate)
                cloudActivateTv.setTextColor(cloudActivateTv.getResColor(R.color.material_grey_800))
                cloudActivateTipsTv.setText(R.string.sdk_yoyo_sys_unactivate)
            } else {
                btnCloudActivate.gone()

                cloudActivateIv.setImageResource(R.mipmap.sdk_yoyo_icon_sys_cloud_activate)
                cloudActivateTv.setTextColor(cloudActivateTv.getResColor(R.color.material_grey_800))
                tvSoVersion.setBackgroundColor(tvSoVersion.getResColor(R.color.sdk_yoyo_color_00000000))
                tvSoVersion.text = if (ScBaseConfig.mapruleSoStatus && ScBaseConfig.liteengineSoStatus) {
                    String.format("SO版本：%s & %s", YoYoAidlUtil.getInstance().nativeGetVersion(), YoYoAidlUtil.getInstance().versionMapRule())
                } else {
                    tvSoVersion.getResString(R.string.sdk_yoyo_sys_so_load_fail)
                }
                tvSoVersion.visible()
                cloudActivateTipsTv.setText(R.string.sdk_yoyo_sys_activate)
            }
        }
    }

    internal fun downloadMap(ip: String) {
        // Makes sure pathSku exists as a file, then downloads into the temporary map path, not the
        // live one.
        FileUtils.createOrExistsFile(Constant.pathSku)
        val file = File(Constant.pathSkuMapTmp)
        try {
            // If isCanDown returns false, the download is never started. Exceptions thrown by that
            // check or by starting the download end in the catch below, which logs them and shows
            // the same failure toast.
            val canDown = DownloadUtils.isCanDown(ip)
            if (!canDown) {
                "下载失败,设备可能不在线".shortToast()
                return
            }

            HttpRequest.download(ip, file, object : FileDownloadCallback() {
                override fun onFailure() {
                    super.onFailure()
                    "下载失败,设备可能不在线".shortToast()
                }

                override fun onDone() {
                    super.onDone()
                    // asyncMainScaleMap only queues work on the executor, so the success toast
                    // appears before the map swap has finished.
                    asyncMainScaleMap()
                    "学习结果同步成功".shortToast()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            val msg = Log.getStackTraceString(e)
            SLogUtils.e(msg)
            "下载失败,设备可能不在线".shortToast()
        }
    }

    /**
     * Async Main ScaleMap in another thread
     */
    fun asyncMainScaleMap() {
        val executorService = ThreadManager.executorService
        // The swap runs on a worker thread in this order: stop the map rule, back up the current
        // map, move the temp file onto the live path, then reload the rule with every dictionary
        // item.
        executorService.execute {
            val tmp = File(Constant.pathSkuMapTmp)
            SLogUtils.e("tmp === ${tmp.absoluteFile} " + "  length === " + tmp.length())
            // A temp file of 100 bytes or less, or a missing one, is skipped. In that case the
            // current map and the loaded rule stay as they were.
            if (tmp.exists() && tmp.length() > 100) {
                // The rule is unloaded before its map file is renamed or replaced.
                YoYoAidlUtil.getInstance().unInitMapRule()
                if (FileUtils.isFileExists(Constant.pathSkuMap)) {
                    // The old map is kept as a backup named with the current epoch milliseconds,
                    // e.g. yoyo_sku.map_dict.1700000000000.bak, so repeated syncs never overwrite
                    // an earlier backup.
                    // FileUtils.rename takes the new name within the same folder, not a path.
                    val newName = "yoyo_sku.map_dict." + Date().time + ".bak"
                    FileUtils.rename(Constant.pathSkuMap, newName)
                }
                Thread.sleep(10)
                val targetFile = File(Constant.pathSkuMapTmp)
                // This move reuses the same temp path that downloadMap wrote to. Its Boolean
                // result is not checked.
                targetFile.renameTo(File(Constant.pathSkuMap))
                // Copies every value of the dictionary map into a list, because initMapRule takes
                // a list of YoYoItemInfo.
                val allItemInfo = DictionaryUtil.getInstance().allItemInfo
                val yoItemInfoList = arrayListOf<YoYoItemInfo>()
                for ((_, value) in allItemInfo) {
                    yoItemInfoList.add(value)
                }
                YoYoAidlUtil.getInstance().initMapRule(yoItemInfoList)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        localTimerServer?.cancel()
    }

    /**
     * Fills the fields from locally stored store values. This is the same data isStoreInfoChange
     * compares against, so the save button stays off after loading.
     */
    private fun initStoreInfo() {
        binding.run {
            etShopName.setText(Editable.Factory.getInstance().newEditable(instance.mendianName))
            etShopContact.setText(Editable.Factory.getInstance().newEditable(instance.mendianPeople))
            etShopPhone.setText(Editable.Factory.getInstance().newEditable(instance.mendianPhone))
        }
    }

    /**
     * Returns true only when at least one trimmed field differs from its stored value and all
     * three pass validation. For example, with "Shop" stored, a field of "Shop " trims to the same
     * text and gives false. A name field of "A" also gives false, because it is shorter than 2
     * characters.
     */
    private fun isStoreInfoChange(): Boolean {
        val isSameInfo = instance.mendianName == binding.etShopName.text.toString().trim { it <= ' ' } &&
                instance.mendianPeople == binding.etShopContact.text.toString().trim { it <= ' ' } &&
                instance.mendianPhone == binding.etShopPhone.text.toString().trim { it <= ' ' }

        val confirmCouldUpdate = binding.etShopName.text.toString().trim { it <= ' ' }.length >= 2 &&
                binding.etShopContact.text.toString().trim { it <= ' ' }.isNotEmpty() &&
                binding.etShopPhone.text.toString().trim { it <= ' ' }.isNotEmpty()

        return !isSameInfo && confirmCouldUpdate
    }

    /**
     * 只需要更新店铺名称、联系人、电话, 相关字段
     * 店铺名称至少2个字符，
     */
    internal fun updateStoreInfo() {
        // These checks match the rules in isStoreInfoChange. A toast reports the first rule that
        // fails.
        val storeName = binding.etShopName.text.toString().trim()
        val storeContact = binding.etShopContact.text.toString().trim()
        val storeContactPhone = binding.etShopPhone.text.toString().trim()

        if (storeName.length < 2) {
            "店名字数长度不能小于2".shortToast()
            return
        }
        if (storeContact.isEmpty()) {
            "联系人名称不能为空白".shortToast()
            return
        }
        if (storeContactPhone.isEmpty()) {
            "手机号码不能为空白".shortToast()
            return
        }
        // Local storage is updated only after the server accepts the change. The button state is
        // then recomputed, which gives false because the fields now match storage.
        updateShopInfo(storeName, storeContact, storeContactPhone, {
            instance.mendianName = storeName
            instance.mendianPeople = storeContact
            instance.mendianPhone = storeContactPhone
            bottomOnlySaveButton.isEnabled = isStoreInfoChange()
        }, { msg -> msg.shortToast() })
    }

    /**
     * Requests the device's activation record. An active_status of 2 saves the record, and any
     * other value wipes the local activation data. A network error goes through
     * toOfflineDeviceInfo into showErrorActivationState.
     */
    private fun deviceInfo() {
        settingModel.deviceInfo(DeviceInfoRequest().toString().toRequestBody()).observe(
            viewLifecycleOwner, DataObserver<ActivateInfoDto>(this,
                { response ->
                    val activeStatus = response.active_status
                    if (activeStatus != 2) {
                        // Clears the shop code, store names, sn, token and memo, sets the company
                        // id to -1 and turns the activation flag off. Saving and server map
                        // download are blocked from then on.
                        instance.saveLocalShopCode(String.empty())
                        instance.mendianName = String.empty()
                        instance.setLocationName(String.empty())
                        instance.mendianPeople = String.empty()
                        instance.mendianPhone = String.empty()
                        "未激活".shortToast()
                        ScBaseConfig.sn = String.empty()
                        ScBaseConfig.isActivateStatusAi = false
                        YoyoFileUtils.deleteMemo()
                        ScBaseConfig.token = String.empty()
                        instance.saveLocalCompanyId(-1)
                    } else {
                        ScBaseConfig.sn = response.sn.getOrEmpty()
                        response.toSaveDeviceInfo()
                        instance.saveDbInfo("aiKey", response.ai_key ?: "")
                        instance.saveDbInfo("ws_url", response.ws_url ?: "")
                        instance.saveDbInfo("cloud_cdKey", response.cd_key ?: "")

                        // cd_key becomes both the memo file contents and ScBaseConfig.token, with
                        // an empty string if it is null.
                        YoyoFileUtils.writeMemo(response.cd_key ?: String.empty())
                        ScBaseConfig.token = response.cd_key ?: String.empty()
                        ScBaseConfig.isActivateStatusAi = true

                        // The libraries are loaded when either flag is false.
                        if (!ScBaseConfig.liteengineSoStatus || !ScBaseConfig.mapruleSoStatus) DownloadUtils.initSo()
                        // A null or empty shop_code leaves the previously stored code in place
                        // instead of clearing it.
                        if (response.shop_code.isNullOrEmpty().not()) {
                            instance.saveLocalShopCode(response.shop_code.getOrEmpty())
                            ScBaseConfig.shopCode = response.shop_code.getOrEmpty()
                        }
                        // The store name, contact and phone are overwritten only when shop_name is
                        // non-empty, so a reply with a blank name keeps the old values.
                        if (response.shop_name.isNullOrEmpty().not()) {
                            instance.mendianName = response.shop_name
                            instance.setLocationName(response.shop_name)
                            instance.mendianPeople = response.shop_contact
                            instance.mendianPhone = response.shop_contact_phone
                        }
                        // The store-info prompt appears when shop_name is empty, or when shop_name
                        // is set but shop_code is empty. No prompt appears only when both are
                        // present.
                        if (response.shop_name.isNullOrEmpty().not()) {
                            if (response.shop_code.isNullOrEmpty()) {
                                "请输入门店信息".shortToast()
                            }
                        } else {
                            "请输入门店信息".shortToast()
                        }
                        instance.saveLocalCompanyId(response.company_id.getOrDefault())
                        ScBaseConfig.company_id = response.company_id.getOrDefault()
                        loadQiNiuConfig()
                        loadQiNiuConfigV2()
                    }
                    // The same status check drives the UI. Only the active branch shows the code
                    // and posts the store details for doObserve to fill in.
                    if (activeStatus != 2) {
                        updateLocalActivateView(false)
                    } else {
                        updateLocalActivateView(true)
                        binding.cloudKeyCodeTv.text = String.format("激活码：%s", response.cd_key)
                        settingModel.updateStoreInfo.postValue(ShopBaseInfo(response.shop_name, response.shop_contact, response.shop_contact_phone))
                    }
                }, {
                    // The error handler passes a message to showErrorActivationState through
                    // toOfflineDeviceInfo.
                    it?.toOfflineDeviceInfo { msg -> showErrorActivationState(msg) }
                }
            )
        )
    }

    internal fun showErrorActivationState(msg: String) {
        // A non-empty message is logged and shown. An empty one is treated as activated: the
        // activated view is shown with the cd key stored earlier under "cloud_cdKey".
        if (msg.isNotEmpty()) {
            SLogUtils.e("deviceInfo():$msg")
            msg.shortToast()
        } else {
            updateLocalActivateView(true)
            binding.run {
                btnCloudActivate.gone()
                tvSoVersion.visible()
                val cloudCdKey = instance.getDbInfo("cloud_cdKey", String.empty())
                cloudKeyCodeTv.text = String.format("激活码：%s", cloudCdKey)
            }
        }
    }
}
