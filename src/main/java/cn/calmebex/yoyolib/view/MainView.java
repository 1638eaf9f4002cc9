/*
 * Hosts the recognition library inside a FrameLayout: building it sets up the data, network,
 * crash-log and dictionary modules and registers it for EventBus, and the host then calls
 * requestPermissions or initData to connect the service, check activation, start the local server
 * and schedule log uploads. Weight readings arrive through checkWeight. When the weight monitor
 * fires, or forceMatch is called, doCapture runs matching on a pool thread. showResultFromAI
 * merges each result with the previous one in lastTempList and reports plu codes to the
 * IYoYoAiListener. selectLog sends the operator's chosen item back, and onViewDestroy unregisters
 * the view and stops its timers and services.
 */
package cn.calmebex.yoyolib.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.calmebex.scalesingle.jni.ActivateUtils;
import cn.calmebex.scalesingle.jni.JniUtil;
import cn.calmebex.yoyolib.R;
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil;
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo;
import cn.calmebex.yoyolib.data.db.AppDatabase;
import cn.calmebex.yoyolib.libs.YoYoUtils;
import cn.calmebex.yoyolib.libs.bean.request.AiMarkRequest;
import cn.calmebex.yoyolib.libs.bean.response.MatchingReply;
import cn.calmebex.yoyolib.libs.callback.IYoYoAiListener;
import cn.calmebex.yoyolib.libs.enums.SetStudyModeType;
import cn.calmebex.yoyolib.match.AiMatchManager;
import cn.calmebex.yoyolib.match.log.AiMatchLog;
import cn.calmebex.yoyolib.match.log.UploadLogManager;
import cn.calmebex.yoyolib.service.CameraService;
import cn.calmebex.yoyolib.utils.CharUtil;
import cn.calmebex.yoyolib.utils.CommonHttpKt;
import cn.calmebex.yoyolib.utils.DeviceUtil;
import cn.calmebex.yoyolib.utils.DictionaryUtil;
import cn.calmebex.yoyolib.utils.DownloadUtils;
import cn.calmebex.yoyolib.utils.ScaleDataManager;
import cn.calmebex.yoyolib.utils.UploadCrashUtilsKt;
import cn.calmebex.yoyolib.utils.WeightUtil;
import cn.calmebex.yoyolib.utils.YoyoFileUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.andserver.util.DigestUtils;
import com.vallaria.ui.bean.AIContentBean;
import com.vallaria.ui.bean.AIRawBean;
import com.vallaria.ui.bean.CalRequestBean;
import com.vallaria.ui.common.info.ScaleDataInfo;
import com.vallaria.yoyobase.App;
import com.vallaria.yoyobase.log.SLogUtilsKt;
import com.vallaria.yoyobase.utils.AppUtilsKt;
import com.vallaria.yoyobase.utils.RxTimer;
import com.vallaria.yoyobase.utils.ThreadManager;
import com.vallaria.yoyobase.utils.TimeDateUtils;
import com.vallaria.yoyodata.YoyoDataUtils;
import com.vallaria.yoyodata.bean.response.Reply;
import com.vallaria.yoyodata.constants.Constant;
import com.vallaria.yoyodata.constants.ReplyCode;
import com.vallaria.yoyodata.event.ErrorEvent;
import com.vallaria.yoyodata.event.SoEvent;
import com.vallaria.yoyodata.sp.SharedRecordUtil;
import com.vallaria.yoyodata.utils.ScBaseConfig;
import com.vallaria.yoyonet.NetCallback;
import com.vallaria.yoyonet.YoyoNetUtils;
import com.vallaria.yoyonet.http.WebSocketService;
import com.vallaria.yoyonet.qiniu.QiNiuManager;
import com.vallaria.yoyonet.webserver.ServerManager;
import com.vallaria.yoyonet.websocket.JWebSocketManager;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import xcrash.XCrash;

/**
 * 主入口view
 */
public class MainView extends FrameLayout {

    /**
     * Receives init and matching replies. soEvent calls it without a null check, so it must be set
     * before a so-load event is delivered. initData passes the value it holds at that moment to
     * deviceInfo, so setting it later does not reach that request.
     */
    private IYoYoAiListener iYoYoAiListener;

    public void setiYoYoAiListener(IYoYoAiListener listener) {
        this.iYoYoAiListener = listener;
    }

    /**
     * Every constructor ends in init, so even inflating the view from XML registers it with
     * EventBus and loads the dictionary and modules at once.
     */
    public MainView(Context context) {
        super(context);
        init(context);
    }

    public MainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
    * 算法模块初始化和读取字典
    */
    private void init(Context context) {
        // EventBus refuses a second registration of the same subscriber, so the guard lets init
        // run more than once without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initModule(context);
        // Crash logs go to Constant.getPathCrash(), the same folder initData uploads from when the
        // device reports active status 2.
        XCrash.init(context, new XCrash.InitParameters().setLogDir(Constant.getPathCrash()));
        List<YoYoItemInfo> mapData = YoyoFileUtils.readLocationData(Constant.getDataPath());
        // The dictionary is filled only when the local file yields items; selectLog later looks up
        // item names in it by plu.
        if (mapData.size() > 0) {
            DictionaryUtil.getInstance().addAll(mapData);
        }
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());
        loadLockData();
    }

    /**
     * 初始化module
     */
    private void initModule(Context context) {
        // The data module is set up first, before the network module that receives the callbacks
        // below.
        YoyoDataUtils.init(context);
        // The network module pulls device identity, version and scale data through these
        // callbacks, and each one delegates to the matching utility or manager.
        YoyoNetUtils.init(context, new NetCallback() {
            public String getDeviceId() {
                return DeviceUtil.getDeviceId(context);
            }

            public String getSerialId() {
                return DeviceUtil.getSerialId();
            }

            public String getNativeVersion() {
                return YoYoAidlUtil.Companion.getInstance().nativeGetVersion();
            }

            public String getMapRuleVersion() {
                return YoYoAidlUtil.Companion.getInstance().versionMapRule();
            }

            public String getScaleKey() {
                return ScaleDataManager.getInstance().getKey();
            }

            public String getScaleCode() {
                return ScaleDataManager.getInstance().getCode();
            }

            public String getSerialIdToMd5() {
                return DeviceUtil.getSerialIdToMd5(context);
            }

            public String getSystem() {
                return DeviceUtil.getSystem();
            }

            // Reads the whole file at the given path and returns its content as one string.
            public String getSnPath(String path) {
                return FileIOUtils.readFile2String(path);
            }

            public void scaleFinish() {
                ScaleDataManager.getInstance().finishScale();
            }

            // Expects a JSON array of integers; for example "[3,7]" becomes the list [3, 7] of
            // scale data ids to delete.
            public void deleteScaleData(String data) {
                Gson gson = new Gson();
                List<Integer> deleteIdList = gson.fromJson(data, new TypeToken<List<Integer>>() {
                }.getType());
                ScaleDataManager.getInstance().deleteScaleData(deleteIdList);
            }

            // Expects a JSON object that maps onto ScaleDataInfo; only its data_list goes to the
            // scale manager.
            public void setScaleData(String data) {
                Gson gson = new Gson();
                ScaleDataInfo scaleDataInfo = gson.fromJson(data, ScaleDataInfo.class);
                ScaleDataManager.getInstance().setScaleData(scaleDataInfo.getData_list());
            }

            public Reply<?> addStudyData() {
                return YoYoUtils.saveStudyData();
            }

            public Map<String, Object> getSnMapFile() {
                return YoyoFileUtils.getSnMapFile();
            }

            public boolean hasNetworkAccess() {
                return AppUtilsKt.getHasNetworkAccess();
            }
        });
    }

    /**
     * 加载黑名单数据
     */
    private void loadLockData() {
        // On success the block list is stored and the loaded flag set only when the reply carries
        // a non-null list, so a null list leaves the flag as it was. On error the flag is set to
        // false.
        CommonHttpKt.loadIconMatchData(
                result -> {
                    List<String> lockList = result.black;
                    if (lockList != null) {
                        ScBaseConfig.INSTANCE.setLockList(lockList);
                        ScBaseConfig.INSTANCE.setLoadSuccessLock(true);
                    }
                    return null;
                },
                error -> {
                    SLogUtilsKt.logI(error);
                    ScBaseConfig.INSTANCE.setLoadSuccessLock(false);
                    return null;
                });
    }

    /**
     * Holds the permission-request subscription so onViewDestroy can dispose it if the user has
     * not answered yet.
     */
    private Disposable disposable;

    /**
     * Returns at once for a finishing activity. If any of the four permissions is missing, all
     * four are requested and initData runs when the answer arrives, whatever the user chose. If
     * all four are already granted, initData runs directly on the calling thread.
     */
    public void requestPermissions(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                || !rxPermissions.isGranted(Manifest.permission.CAMERA)
                || !rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
        ) {
            disposable = rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE)
                    .subscribe(granted -> initData(activity));
        } else {
            initData(activity);
        }

    }

    public void initData(Context context) {
        // Connects to the service before anything below calls YoYoAidlUtil.
        YoYoAidlUtil.Companion.getInstance().connectYoYoService(context);
        AiMatchManager.INSTANCE.savePoint();
        SLogUtilsKt.logI("isLoadSo:" + JniUtil.Companion.isLoadSo());
        // When the native library is not loaded yet, the library files are copied into private
        // storage. The later initSo call, made when the device is active, works from that
        // location.
        if (!JniUtil.Companion.isLoadSo()) {
            DownloadUtils.copySo2Private();
        }
        //读取存在本地文件中
        Map<String, Object> snMapFile = YoyoFileUtils.getSnMapFile();
        // The serial number is taken only when the stored map has an "sn" key. String.valueOf
        // turns a non-string value into its text form.
        if (snMapFile != null && !snMapFile.isEmpty() && snMapFile.containsKey("sn")) {
            String sn = String.valueOf(snMapFile.get("sn"));
            ScBaseConfig.INSTANCE.setSn(sn);
        }
        CommonHttpKt.loadIconMatchData();
        // Makes sure the skupath folder under the base path exists; the result is only logged.
        String path = Constant.getPath() + File.separator + "skupath";
        boolean exists = FileUtils.createOrExistsDir(path);
        SLogUtilsKt.logI("创建文件：" + exists);
        // Activation queries to the native helper; only the machine code is kept, in the local
        // record under "machineCode".
        String machineCode = ActivateUtils.machinecode();
        SLogUtilsKt.logI("machineCode----->:" + machineCode);
        String getquery = ActivateUtils.getquery();
        SLogUtilsKt.logI("getquery----->:" + CharUtil.str2HexStr(getquery));
        SharedRecordUtil.Companion.getInstance().saveDbInfo("machineCode", machineCode);
        String activateVersion = ActivateUtils.activateversion();
        SLogUtilsKt.logI("activateVersion----->:" + activateVersion);
        CommonHttpKt.deviceInfo(
                result -> {
                    // Only active_status 2 counts as activated. Then pending crash logs are
                    // uploaded and native init is scheduled 1500 ms later on the shared timer. A
                    // null status skips both.
                    if (result.getActive_status() != null && result.getActive_status() == 2) {
                        UploadCrashUtilsKt.uploadCrash(Constant.getPathCrash());
                        timer.timer(1500, number -> DownloadUtils.initSo());
                    }
                    return null;
                },
                this.iYoYoAiListener
        );
        AiMatchLog.INSTANCE.checkLocalAvailableMemory();
        AiMatchLog.INSTANCE.checkLocalImageCache();
        AiMatchLog.INSTANCE.checkMatchLogCache();
        YoyoFileUtils.INSTANCE.cleanLogFile();
        startServerManager();
        Constant.configTokenV2 = SharedRecordUtil.Companion.getInstance().getLocalQiNiuConfigV2();
        // The database copy runs on a pool thread so the caller is not blocked by file IO.
        ThreadManager.getExecutorService().execute(() -> {
            AppDatabase.Companion.copyDB(true);
        });
        // Every 20 000 ms the local image log is uploaded; logUploadTimer is cancelled in
        // onViewDestroy.
        logUploadTimer.interval(20 * 1000, number -> UploadLogManager.INSTANCE.intervalUploadLocalImageLog());
    }

    private ServerManager serverManager;

    /**
     * Each call creates and starts a new server and the field keeps only the latest one, which is
     * the one onViewDestroy stops.
     */
    public void startServerManager() {
        serverManager = new ServerManager(App.INSTANCE);
        serverManager.startServer();
    }

    /**
     * Last weight given to checkWeight; matching reads it later on a pool thread.
     */
    private int currentWeight = 0;

    /**
     * The monitor sees the new weight before currentWeight is updated. A weight of 0 or less
     * clears md5. A weight at or below AiCheckMinWeight clears lastTempList, so the next result is
     * not merged with the old one. Event type 1 starts a capture, which receiveWeightCapture still
     * rejects below the minimum weight. For example, a weight equal to the minimum clears the list
     * and can still capture.
     */
    public void checkWeight(int weight, boolean currentSwitch) {
        int eventType = WeightUtil.INSTANCE.weightMonitor(weight, currentSwitch);
        currentWeight = weight;
        if (weight <= 0) {
            resetMd5Params();
        }
        if (weight <= Constant.AiCheckMinWeight) {
            lastTempList.clear();
        }
        if (eventType == 1) {
            receiveWeightCapture();
        }
    }

    /**
     * Debounce flag for forceMatch: true while a press is being handled, and reset by
     * btnReseeTimer after 300 ms.
     */
    private boolean btnReseeWatch = false;
    private final RxTimer btnReseeTimer = new RxTimer();
    boolean isForceMatch = false;

    /**
     * 强制匹配
     */
    public void forceMatch() {
        // The flag is set before the activation and debounce checks, so it stays true until the
        // next showResultFromAI or showAIFail consumes it.
        isForceMatch = true;
        WeightUtil.INSTANCE.setRecCount(0);
        AiMatchManager.INSTANCE.setBranchId("");
        lastTempList.clear();
        // An inactive device reports an ErrorEvent to subscribers instead of capturing.
        if (!ScBaseConfig.INSTANCE.isActivateStatusAi()) {
            SLogUtilsKt.logE(" 设备未激活 ");
            EventBus.getDefault().post(new ErrorEvent("设备未激活"));
            return;
        }
        // Schedules the flag reset 300 ms ahead. A press that arrives while the flag is still true
        // returns here without a second capture.
        btnReseeTimer.timer(300, number -> btnReseeWatch = false);
        if (btnReseeWatch) {
            return;
        }
        btnReseeWatch = true;
        resetMd5Params();
        doCapture();
    }


    private void receiveWeightCapture() {
        //低标重量判断
        if (getCurrentWeight() < Constant.AiCheckMinWeight) {
            SLogUtilsKt.logE("receiveWeightCapture  ---> 当前重量不足以触发识别 " + getCurrentWeight());
            EventBus.getDefault().post(new ErrorEvent(App.INSTANCE.getString(R.string.sdk_yoyo_min_weight)));
            return;
        }
        doCapture();
    }


    /**
     * 加载完成回调
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void soEvent(SoEvent soEvent) {
        // Only the first successful load is handled; after isSoLoadSuccess is set, later events
        // are ignored. A failed load leaves the flag false, so a later success is still processed.
        if (isSoLoadSuccess || soEvent == null) {
            return;
        }
        if (soEvent.isSuccess()) {
            SLogUtilsKt.logI("So加载完成");
            iYoYoAiListener.onEventInit(new Reply(ReplyCode.Success, "Success", ""));
            isSoLoadSuccess = true;
            RxTimer rxTimer = new RxTimer();
            // The version info upload waits 5000 ms after the load succeeds.
            rxTimer.timer(5 * 1000, number -> {
                SLogUtilsKt.logI("soEvent：开始上传设备版本信息----->thread:" + Thread.currentThread());
                updateDeviceVersion();
            });
            JWebSocketManager.INSTANCE.createClient();
            RxTimer rxTimerCloud = new RxTimer();
            // The study data export runs when the stored "isDay" differs from today, or when it
            // equals today and "isDayFirst" (default true) is still set. The upload callback
            // stores isDayFirst as true when the previous date was another day, and false
            // otherwise. Traced over one day: the first launch exports because the date changed,
            // the second exports because isDayFirst is true, and later launches skip it once both
            // uploads have succeeded.
            rxTimerCloud.timer(5 * 1000, number -> {
                SLogUtilsKt.logI("soEvent：开始上传----->thread:" + Thread.currentThread());
                boolean isDayFirst = SPUtils.getInstance().getBoolean("isDayFirst", true);
                String isDay = SPUtils.getInstance().getString("isDay");
                String nowDate = TimeDateUtils.INSTANCE.getDateFormat("yyyyMMdd", new Date().getTime());
                if (!nowDate.equals(isDay)) {
                    SLogUtilsKt.logI("是不是今天第一次上传 isDay：" + isDay + " nowDate:" + nowDate);
                    exportStudyData();
                } else {
                    if (isDayFirst) {
                        exportStudyData();
                    }
                    SLogUtilsKt.logI("是不是今天第一次上传 isDayFirst：" + isDayFirst);
                }
            });
        } else {
            SLogUtilsKt.logI("So加载未完成");
            iYoYoAiListener.onEventInit(new Reply(ReplyCode.ErrNotInitSo, "so初始化失败", ""));
        }
    }


    /**
     * Merged result list carried across captures; checkWeight, forceMatch and selectLog clear it
     * so a new item starts fresh.
     */
    List<YoYoItemInfo> lastTempList = new ArrayList<>();

    //触发识别后回显的商品列表
    List<String> pluList = new ArrayList<>();
    /**
     * Rebuilt on every result; pluList and this list hold the same items in the same order.
     */
    List<AIContentBean> aiContentList = new ArrayList<>();

    /**
     * 识别 商品结果处理
     *
     * @param matchingResult 结果
     * @param md5            比对数据
     */
    public void showResultFromAI(Map<String, AIContentBean> matchingResult, String md5) {
        // Reads and clears the force flag in one step, so it applies to this result only.
        boolean isForce = isForceMatch;
        isForceMatch = false;
        pluList.clear();
        aiContentList.clear();
        List<YoYoItemInfo> itemInfoList = new ArrayList<>();
        int tempCount = 0;
        // Output is capped by the stored "outputNum", which defaults to 5.
        int maxReturnCount = SharedRecordUtil.Companion.getInstance().getDbInt("outputNum", 5);
        if (matchingResult != null) {
            for (Map.Entry<String, AIContentBean> entry : matchingResult.entrySet()) {
                YoYoItemInfo info = new YoYoItemInfo();
                AIContentBean item = entry.getValue();
                info.itemName = item.name;
                info.plu = item.sku_code;
                itemInfoList.add(info);
            }
        }
        // A single item or a forced match replaces the carried list outright.
        if (itemInfoList.size() == 1 || isForce) {
            lastTempList = itemInfoList;
        } else {

            //上次结果中不存在的商品
            List<YoYoItemInfo> tempList = new ArrayList<>();

            //无法完全相同的情况做临时输出
            if (itemInfoList.size() > 0) {
                for (int i = 0; i < itemInfoList.size(); i++) {
                    boolean inLastList = false;
                    // Counts overlaps with the previous list in tempCount and collects items not
                    // seen before into tempList.
                    for (int j = 0; j < lastTempList.size(); j++) {
                        if (itemInfoList.get(i).plu.equals(lastTempList.get(j).plu)) {
                            inLastList = true;
                            tempCount = tempCount + 1;
                        }
                    }
                    //同一次输出过来的不需要重复添加进临时集合
                    if (!inLastList) {
                        tempList.add(itemInfoList.get(i));
                    }
                }

                //与上次结果有重叠时追加新商品
                if (tempCount > 0) {
                    // Appends new items to the carried list in place, keeping its order. For
                    // example, last [A,B] and new [B,C] give tempCount 1 and a list of [A,B,C].
                    lastTempList.addAll(lastTempList.size(), tempList);
                }
            }
        }
        //没有数据 过滤出重复之后输出最终结果
        if (itemInfoList.size() == 0 || tempCount == 0) {
            lastTempList = itemInfoList;
        }
        int count = 0;
        //输出最终结果
        for (int i = 0; i < lastTempList.size() && count < maxReturnCount; i++, count++) {
            pluList.add(lastTempList.get(i).plu);
            AIContentBean contentBean = new AIContentBean();
            contentBean.sku_code = lastTempList.get(i).plu;
            contentBean.name = lastTempList.get(i).itemName;
            aiContentList.add(contentBean);
        }
        //更新识别日志中的识别列表
        AiMatchManager.INSTANCE.updateMatchingLog(md5, aiContentList);
        //回显结果到UI
        if (iYoYoAiListener != null) {
            // This runs on the thread that called showResultFromAI, a pool thread when it comes
            // from doCapture, so listeners must switch to the main thread for UI work.
            iYoYoAiListener.onEventAIMatching(new Reply(ReplyCode.Success, "Success", new MatchingReply(pluList, md5)));
        }
    }

    /**
     * 识别失败
     *
     * @param md5 排查数据
     */
    public void showAIFail(String md5) {
        // A failure is still reported with the Success code but a null plu list; it also clears a
        // pending force flag.
        isForceMatch = false;
        if (iYoYoAiListener != null) {
            iYoYoAiListener.onEventAIMatching(new Reply(ReplyCode.Success, "Success", new MatchingReply(null, md5)));
        }
    }


    public int getCurrentWeight() {
        return currentWeight;
    }

    private final RxTimer logUploadTimer = new RxTimer();
    private final RxTimer timer = new RxTimer();
    /**
     * Millisecond timestamp text set by each matching run. It is used as the id when no image md5
     * comes back, and cleared by resetMd5Params.
     */
    private String md5 = "";
    boolean isSoLoadSuccess = false;

    private void updateDeviceVersion() {
        CommonHttpKt.updateVersionInfo();
    }

    private void exportStudyData() {
        // A status of 0 means the service exported the map data; any other value is logged and
        // ends the export.
        int status = YoYoAidlUtil.Companion.getInstance().saveMapDataManager(SetStudyModeType.EXPORT);
        if (status != 0) {
            SLogUtilsKt.logI("exportStudyData 数据导出失败，status:" + status);
            return;
        }
        // Only the first file found in the export folder is zipped, into sku_map.zip in that same
        // folder.
        List<File> files = FileUtils.listFilesInDir(Constant.getPathSkuExport());
        if (files.isEmpty()) {
            SLogUtilsKt.logI("exportStudyData 当前没有文件可以上传");
            return;
        }
        ThreadManager.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                SLogUtilsKt.logI("开始压缩：" + files.get(0));
                try {
                    SLogUtilsKt.logI("线程内开始压缩：" + files.get(0));
                    String zipName = "sku_map.zip";
                    String zipPath = Constant.getPathSkuExport() + "/" + zipName;
                    FileUtils.createOrExistsFile(zipPath);
                    boolean zipStatus = ZipUtils.zipFile(files.get(0).getAbsolutePath(), zipPath);
                    if (zipStatus) {
                        InputStream inputStream = new FileInputStream(zipPath);
                        String md5 = DigestUtils.md5DigestAsHex(inputStream);
                        // Upload key format: studydata/src/<yyyyMMdd>/<shop code>/<serial
                        // md5>/<zip md5>.zip, for example
                        // studydata/src/<date>/S01/<hash>/<hash>.zip.
                        String newZipName = "studydata/src/" + TimeDateUtils.INSTANCE.getDateFormat("yyyyMMdd", new Date().getTime())
                                + "/" + SharedRecordUtil.Companion.getInstance().getLocalShopCode()
                                + "/" + DeviceUtil.getSerialIdToMd5(App.INSTANCE)
                                + "/" + md5 + ".zip";
                        inputStream.close();
                        SLogUtilsKt.logI("七牛云上传地址：" + newZipName);
                        QiNiuManager.getInstance().uploadZipFile(zipPath, newZipName, (code, msg, body) -> {
                            if (code == 0) {
                                //上传完成之后socket通知服务器
                                try {
                                    // Once the cloud upload returns code 0, the server is told the
                                    // key, the lowercase md5 and the file size. Only when that
                                    // call succeeds are the day flags updated and the zip deleted.
                                    WebSocketService.Companion.newInstance().uploadZipFile(
                                            body.getString("key"),
                                            md5.toLowerCase(),
                                            FileUtils.getLength(zipPath),
                                            () -> {
                                                String isDay = SPUtils.getInstance().getString("isDay");
                                                String nowDate = TimeDateUtils.INSTANCE.getDateFormat("yyyyMMdd", new Date().getTime());
                                                SLogUtilsKt.logI("上传日期：" + isDay);
                                                SPUtils.getInstance().put("isDayFirst", !isDay.equals(nowDate));
                                                SPUtils.getInstance().put("isDay", nowDate);
                                                boolean exists = FileUtils.isFileExists(zipPath);
                                                if (exists) {
                                                    FileUtils.delete(zipPath);
                                                }
                                                SLogUtilsKt.logI("数据上传成功：");
                                                return null;
                                            },
                                            error -> {
                                                SLogUtilsKt.logI("数据上传失败：" + error);
                                                return null;
                                            }
                                    );
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SLogUtilsKt.logI(body.toString());
                            } else {
                                SLogUtilsKt.logI("数据上传失败：" + files.get(0));
                            }
                            return null;
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Undoes init and initData: unregisters from EventBus, stops the latest server, cancels the
     * three timers, disposes a pending permission request and stops CameraService.
     */
    public void onViewDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 停止服务
        if (serverManager != null) {
            serverManager.stopServer();
        }
        if (btnReseeTimer != null) {
            btnReseeTimer.cancel();
        }
        if (logUploadTimer != null) {
            logUploadTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (getContext() != null) {
            getContext().stopService(new Intent(getContext(), CameraService.class));
        }
    }

    /**
     * Clears the merged list, branch id and recognition count so the next capture starts fresh. It
     * then sends the operator's choice, keyed by the image md5 from matchingTag, to the match
     * manager. The item name is added only when plu is non-empty and found in the dictionary. Any
     * exception, for example from a null type or priceUnit, is printed and the update is skipped.
     */
    public void selectLog(AiMarkRequest aiMarkRequest) {
        try {
            if (lastTempList != null) {
                lastTempList.clear();
            }
            AiMatchManager.INSTANCE.setBranchId("");
            WeightUtil.INSTANCE.setRecCount(0);
            if (aiMarkRequest != null) {
                CalRequestBean calRequestBean = new CalRequestBean();
                calRequestBean.sku_id = aiMarkRequest.plu;
                YoYoItemInfo item;
                if (!TextUtils.isEmpty(aiMarkRequest.plu)) {
                    item = DictionaryUtil.getInstance().findItemInfoByPlu(aiMarkRequest.plu);
                    if (item != null) {
                        calRequestBean.sku_name = item.itemName;
                    }
                }
                calRequestBean.image_md5 = aiMarkRequest.matchingTag;
                calRequestBean.operator = aiMarkRequest.operatorName;
                SLogUtilsKt.logI("标记 type:" + aiMarkRequest.type.getCode());
                calRequestBean.choose_result_type = aiMarkRequest.type.getCode();
                calRequestBean.image_md5s = new ArrayList<>();
                calRequestBean.match_type = 0;
                calRequestBean.scaleIp = SharedRecordUtil.Companion.getInstance().getScaleUrl();
                calRequestBean.price_unit = aiMarkRequest.priceUnit.getCode();
                calRequestBean.amount = aiMarkRequest.amount;
                calRequestBean.scale_no = aiMarkRequest.deviceNo;
                calRequestBean.bar_code = aiMarkRequest.barCode;
                AiMatchManager.INSTANCE.updateMatchFlag(calRequestBean);
            } else {
                SLogUtilsKt.logE("传入数据不能为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void doCapture() {
        // Without activation nothing happens and no listener callback fires.
        if (!ScBaseConfig.INSTANCE.isActivateStatusAi()) {
            SLogUtilsKt.logE("设备未激活");
            return;
        }
        // Matching runs on a pool thread, so its result callbacks to the listener also arrive off
        // the main thread.
        ThreadManager.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                matching();
            }
        });
    }

    private void matching() {
        // The weight is read once and sent to the match manager as text.
        int weight = getCurrentWeight();
        md5 = System.currentTimeMillis() + "";
        try {
            AIRawBean aiRawBean = AiMatchManager.INSTANCE.matching(String.valueOf(weight), false);
            if (aiRawBean.data != null) {
                if (aiRawBean.data.items != null && aiRawBean.data.items.size() > 0) {
                    // The LinkedHashMap keeps the items in the order they were returned. If a sku
                    // code repeats, the item keeps its first position but holds the later value.
                    Map<String, AIContentBean> itemsBySkuCode = new LinkedHashMap<>();
                    for (AIContentBean item : aiRawBean.data.items) {
                        itemsBySkuCode.put(item.sku_code, item);
                    }
                    showResultFromAI(itemsBySkuCode, aiRawBean.data.image_md5);
                } else {
                    showAIFail(aiRawBean.data.image_md5);
                }
            } else {
                showAIFail(md5);
            }
        } catch (Exception e) {
            showAIFail(md5);
            SLogUtilsKt.logE(Log.getStackTraceString(e));
        }
    }

    /**
     * Called when the scale empties and before a forced capture.
     */
    public void resetMd5Params() {
        md5 = "";
    }
}
