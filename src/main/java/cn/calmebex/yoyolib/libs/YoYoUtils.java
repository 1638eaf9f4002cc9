/*
 * Static entry points for an SDK: each call checks its request, returns a Reply carrying a
 * ReplyCode and message, and passes the work to a MainView built by init or to the YoYoAidlUtil
 * singleton. init must succeed first; until then aiMatching and aiMark return ErrNotInit, and
 * unInit clears the view and tears down the native side on ThreadManager's executor. Events from
 * MainView pass through mIyoyoAiListener, which caches the latest init and activation replies and
 * forwards every event to the listener given to init. Several calls return Success as soon as work
 * is accepted, and the real outcome arrives later through a listener.
 */
package cn.calmebex.yoyolib.libs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.calmebex.scalesingle.jni.ActivateUtils;
import cn.calmebex.scalesingle.jni.JniUtil;
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil;
import cn.calmebex.yoyolib.libs.bean.request.AIMatchingRequest;
import cn.calmebex.yoyolib.libs.bean.request.ActivateInfo;
import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest;
import cn.calmebex.yoyolib.libs.bean.request.AiMarkRequest;
import cn.calmebex.yoyolib.libs.bean.request.CameraAreaRequest;
import cn.calmebex.yoyolib.libs.bean.request.InitRequest;
import cn.calmebex.yoyolib.libs.bean.request.ScaleDataRequest;
import cn.calmebex.yoyolib.libs.bean.request.ShopBaseInfo;
import cn.calmebex.yoyolib.libs.bean.request.ShopInfoRequest;
import cn.calmebex.yoyolib.libs.bean.request.StudyDataRequest;
import cn.calmebex.yoyolib.libs.bean.response.GetDeviceInfoReply;
import cn.calmebex.yoyolib.libs.bean.response.GetVersionReply;
import cn.calmebex.yoyolib.libs.bean.response.MatchingReply;
import cn.calmebex.yoyolib.libs.bean.response.StreamReply;
import cn.calmebex.yoyolib.libs.callback.IYoYoAIDLListener;
import cn.calmebex.yoyolib.libs.callback.IYoYoActivityListener;
import cn.calmebex.yoyolib.libs.callback.IYoYoAiListener;
import cn.calmebex.yoyolib.libs.callback.IYoYoDeviceInfoListener;
import cn.calmebex.yoyolib.libs.callback.IYoYoEditShopInfoListener;
import cn.calmebex.yoyolib.libs.enums.SetStudyModeType;
import cn.calmebex.yoyolib.utils.ScaleDataManager;
import cn.calmebex.yoyolib.view.MainView;

import com.blankj.utilcode.util.GsonUtils;
import com.vallaria.ui.common.enums.RecognitionModelEnum;
import com.vallaria.ui.common.enums.SettingTypeEnum;
import com.vallaria.ui.common.enums.WeightStableEnum;
import com.vallaria.ui.common.enums.YoYoActivityTagEnum;
import com.vallaria.ui.mvvm.goods.CommodityManagementActivity;
import com.vallaria.ui.mvvm.learn.LearnActivity;
import com.vallaria.ui.mvvm.setting.YoyoSettingActivity;
import com.vallaria.yoyobase.log.SLogUtilsKt;
import com.vallaria.yoyobase.utils.AppUtilsKt;
import com.vallaria.yoyobase.utils.ThreadManager;
import com.vallaria.yoyobase.utils.ext.NumberExtKt;
import com.vallaria.yoyodata.bean.response.Reply;
import com.vallaria.yoyodata.constants.ReplyCode;
import com.vallaria.yoyodata.sp.SharedRecordUtil;
import com.vallaria.yoyodata.utils.ScBaseConfig;
import com.vallaria.yoyonet.bean.dto.ActivateInfoDto;

import org.jetbrains.annotations.Nullable;

public class YoYoUtils {
    /**
     * A non-null value means the SDK is initialized; init creates it once and reuses it on later
     * init calls until unInit sets it back to null.
     */
    private static MainView mainView;
    /**
     * The caller's listener from the latest valid init call; it is replaced even when mainView
     * already exists, so events go to the newest listener.
     */
    private static IYoYoAiListener tempIyoyoAiListener;
    /**
     * Last init reply from MainView, kept so a repeated init call can replay it to a new listener.
     */
    private static Reply tempInitReply;
    private static Reply tempActiveReply;
    /**
     * Written only by mIyoyoAIDLListener, so it reads false until the AIDL service reports a
     * connection.
     */
    private static boolean isServiceConnect = false;

    public static boolean isIsServiceConnect() {
        return isServiceConnect;
    }


    /**
     * Registered with YoYoAidlUtil on each valid init call, and it only toggles isServiceConnect.
     */
    private static IYoYoAIDLListener mIYoyoAIDLListener = new IYoYoAIDLListener() {
        @Override
        public void onServiceConnect() {
            isServiceConnect = true;
        }

        @Override
        public void onServiceDisconnect() {
            isServiceConnect = false;
        }
    };
    /**
     * 数据回调监听
     */
    private static IYoYoAiListener mIyoyoAiListener = new IYoYoAiListener() {
        @Override
        public void onEventAIMatching(Reply<MatchingReply> matchingReply) {
            if (tempIyoyoAiListener != null) {
                tempIyoyoAiListener.onEventAIMatching(matchingReply);
            }
        }

        @Override
        public void onEventInit(Reply initReply) {
            // The reply is cached before the null check, so a later init call can still replay it
            // even if no listener was set when it arrived.
            tempInitReply = initReply;
            if (tempIyoyoAiListener != null) {
                tempIyoyoAiListener.onEventInit(initReply);
            }
        }

        @Override
        public void onEventActive(Reply activeReply) {
            tempActiveReply = activeReply;
            if (tempIyoyoAiListener != null) {
                tempIyoyoAiListener.onEventActive(activeReply);
            }
        }
    };


    /**
     * SDK初始化
     *
     * @param context     上下文对象
     * @param initRequest 初始化参数，包括code+key
     * @return Reply
     */
    public static Reply<?> init(Context context, InitRequest initRequest, IYoYoAiListener listener) {
        // Checks run in order and the first failure returns ErrParams before any state changes, so
        // the old listener, key and view stay in place.
        if (context == null) {
            return new Reply(ReplyCode.ErrParams, "当前传入的context为null", "");
        }
        if (initRequest == null) {
            return new Reply(ReplyCode.ErrParams, "当前传入的initRequest为null", "");
        }
        if (TextUtils.isEmpty(initRequest.getCode()) || TextUtils.isEmpty(initRequest.getKey())) {
            return new Reply(ReplyCode.ErrParams, "请配置正确的code和key", "");
        }
        // The listener is stored and the AIDL listener registered before the mainView check, so
        // both the first-call and repeat-call paths use the new listener.
        tempIyoyoAiListener = listener;
        YoYoAidlUtil.Companion.setMIYoYoAIDLListener(mIYoyoAIDLListener);

        // The code and key are pushed to ScaleDataManager on every valid call, including repeats
        // where the view is not rebuilt.
        ScaleDataManager.getInstance().setKey(initRequest.getCode(), initRequest.getKey());
        if (mainView == null) {
            mainView = new MainView(context);
            mainView.setiYoYoAiListener(mIyoyoAiListener);

            // From an Activity, MainView first asks for permissions; any other Context goes
            // straight to initData.
            if (context instanceof Activity) {
                mainView.requestPermissions((Activity) context);
            } else {
                mainView.initData(context);
            }
        } else {
            //当前已进行过初始化,无需再次初始化
            if (tempIyoyoAiListener != null) {
                // Replays activation before init, each only if it has already arrived; any not yet
                // received reaches the new listener later through mIyoyoAiListener, which stays
                // attached to the view.
                if (tempActiveReply != null) {
                    tempIyoyoAiListener.onEventActive(tempActiveReply);
                }
                if (tempInitReply != null) {
                    tempIyoyoAiListener.onEventInit(tempInitReply);
                }
            }
        }

        // Success here only means setup started; the outcome comes through onEventInit and
        // onEventActive.
        return new Reply(ReplyCode.Success, "Success", "");
    }

    /**
     * 识别商品
     */
    public static Reply<?> aiMatching(AIMatchingRequest req) {

        if (mainView == null) {
            return new Reply(ReplyCode.ErrNotInit, "请先完成SDK初始化", "");
        }

        // Forcibly starts a match whatever the weight; otherwise the stability value picks the
        // flag for checkWeight, and any other stability value calls nothing but still returns
        // Success.
        if (req.getType() == RecognitionModelEnum.Forcibly) {
            //点击识别
            mainView.forceMatch();
        } else {
            //自动识别
            if (req.getStable() == WeightStableEnum.WeightNotStable) {
                //称重数据不稳定
                mainView.checkWeight(req.getWeight(), false);
            } else if (req.getStable() == WeightStableEnum.WeightStable) {
                //称重数据稳定,触发识别
                mainView.checkWeight(req.getWeight(), true);
            }
        }
        return new Reply(ReplyCode.Success, "Success", "");
    }

    /**
     * 通知识别结果
     * 标注/新增训练结果反馈
     */
    public static Reply<?> aiMark(AiMarkRequest request) {
        // Logging happens before the init check, so rejected calls are logged too.
        SLogUtilsKt.logI("调用aiMark:" + GsonUtils.toJson(request));
        if (mainView == null) {
            return new Reply(ReplyCode.ErrNotInit, "请先完成SDK初始化", "");
        }
        // plu, matchingTag and type must all be present, or the mark is refused with ErrParams.
        if (request == null || TextUtils.isEmpty(request.plu) || TextUtils.isEmpty(request.matchingTag) || request.type == null) {
            SLogUtilsKt.logE("先点击识别，再点击看过，否则会出现调用aiMark参数错误的情况");
            return new Reply(ReplyCode.ErrParams, "先点击识别，再点击看过，否则会出现调用aiMark参数错误的情况", "");
        }
        mainView.selectLog(request);
        return new Reply(ReplyCode.Success, "Success", "");
    }

    /**
     * 传输称重数据
     */
    public static Reply<?> setScaleData(ScaleDataRequest req) {

        // On the main thread the transfer runs on the shared executor and Success returns before
        // it ends; on any other thread it runs inline, so Success follows the finished transfer.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getExecutorService().execute(() -> {
                SLogUtilsKt.logI("开启线程处理传秤,调用setScaleData");
                //异步调用传秤
                ScaleDataManager.getInstance().initTransferData(req.getData(), req.isChinese2Pinyin());
            });
        } else {
            SLogUtilsKt.logI("调用setScaleData");
            ScaleDataManager.getInstance().initTransferData(req.getData(), req.isChinese2Pinyin());
        }

        return new Reply(ReplyCode.Success, "Success", "");
    }


    //启动yoyo UI Activity
    public static Reply<?> startYoYoActivity(Context context, YoYoActivityTagEnum tag) {
        try {
            SLogUtilsKt.logI("调用startYoYoActivity:" + tag);
            Intent intent = null;
            // Each of the three tags maps to one screen; any other tag, including null, leaves
            // intent null and yields Unknown.
            if (tag == YoYoActivityTagEnum.SETTING) {
                intent = new Intent(context, YoyoSettingActivity.class);
            } else if (tag == YoYoActivityTagEnum.STUDY) {
                intent = new Intent(context, LearnActivity.class);
            } else if (tag == YoYoActivityTagEnum.MANAGER) {
                intent = new Intent(context, CommodityManagementActivity.class);
            }
            if (intent != null) {
                // Android requires this flag when startActivity is called from a non-Activity
                // Context, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return new Reply<>(ReplyCode.Success, "Success", "");
            } else {
                return new Reply<>(ReplyCode.Unknown, "请传入正确的页面参数", "");
            }
        } catch (Exception e) {
            // Any exception, for example from a null context, is reported with the same Unknown
            // reply as a bad tag.
            e.printStackTrace();
            return new Reply<>(ReplyCode.Unknown, "请传入正确的页面参数", "");
        }
    }

    /**
     * 释放资源
     *
     * @return Reply
     */
    public static Reply<?> unInit() {

        // mainView is cleared at once, so an init call made right after sets up again; the
        // engine teardown runs on the executor, and Success is returned before it finishes.
        mainView = null;
        ThreadManager.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                SLogUtilsKt.logI("SDK start unInit");
                // The JNI load flag is set and soIsInit cleared only when the native library was
                // marked as initialized.
                if (ScBaseConfig.INSTANCE.getSoIsInit()) {
                    //  当前已完成so库初始化
                    JniUtil.Companion.setLoadSo(true);
                    ScBaseConfig.INSTANCE.setSoIsInit(false);
                }
                // Map-rule teardown runs before recognition teardown, whatever the native-library
                // flag was.
                YoYoAidlUtil.Companion.getInstance().unInitMapRule();
                YoYoAidlUtil.Companion.getInstance().unInitRecognition();
                SLogUtilsKt.logI("SDK unInit Success");
            }
        });

        return new Reply<>(ReplyCode.Success, "Success", "");
    }

    /**
     * @return 获取相机视频流
     */
    public static Reply<StreamReply> getCameraStream() {
        // A null frame becomes ErrCamera with no data; otherwise the raw bytes are wrapped in a
        // StreamReply.
        byte[] pictures = YoYoAidlUtil.Companion.getInstance().getPictures();
        if (pictures == null) {
            return new Reply(ReplyCode.ErrCamera, "相机异常,请重启", null);
        }
        return new Reply(ReplyCode.Success, "Success", new StreamReply(pictures));
    }

    /**
     * 保存学习数据
     */
    public static Reply<?> saveStudyData() {
        SLogUtilsKt.logI("调用saveStudyData");
        // Only a status of 0 counts as saved; any other value is reported as ErrParams.
        int status = YoYoAidlUtil.Companion.getInstance().saveMapDataManager(SetStudyModeType.SAVE);
        if (status == 0) {
            return new Reply<>(ReplyCode.Success, "Success", "");
        } else {
            return new Reply<>(ReplyCode.ErrParams, "保存失败", "");
        }
    }

    /**
     * 获取学习数据
     */
    public static Reply<?> getStudyData() {
        SLogUtilsKt.logI("调用getStudyData");
        // The Reply from getMapDataManager is returned as it is, with no checks here.
        return YoYoAidlUtil.Companion.getInstance().getMapDataManager(SetStudyModeType.EXPORT);
    }


    /**
     * 设置学习数据
     */
    public static Reply<?> setStudyData(@NonNull StudyDataRequest request) {
        SLogUtilsKt.logI("调用setStudyData");
        // The data and mode from the request are passed through unchanged, and the AIDL layer's
        // Reply is returned.
        return YoYoAidlUtil.Companion.getInstance().setMapDataManager(request.getData(), request.getMode());
    }

    /**
     * 设置
     */
    public static Reply<?> settingType(SettingTypeEnum type, Object value) {
        // Types other than SETTING_BRANCH and APP_VERSION are ignored, and the call still returns
        // Success.
        SLogUtilsKt.logI("settingType:" + value);
        if (type == SettingTypeEnum.SETTING_BRANCH) {
            try {
                // The value must be an Integer in 0..2 inclusive, so 3, -1 or a non-Integer value
                // is rejected.
                Integer productType = (Integer) value;
                if (productType < 0 || productType > 2) {
                    return new Reply<>(ReplyCode.ErrParams, "参数错误", "");
                }
                ScBaseConfig.INSTANCE.setProductType(productType);
            } catch (Exception e) {
                e.printStackTrace();
                return new Reply<>(ReplyCode.ErrParams, "参数错误", "");
            }
        } else if (SettingTypeEnum.APP_VERSION == type) {
            // Any value is turned into text; an empty result such as "" is rejected, and anything
            // else is stored as the app version.
            String version = value.toString();
            SLogUtilsKt.logE("应用版本号:" + version);

            if (TextUtils.isEmpty(version)) {
                return new Reply<>(ReplyCode.ErrParams, "应用版本号为空", "");
            } else {
                ScBaseConfig.INSTANCE.setAppVersion(version);
            }
        }
        return new Reply<>(ReplyCode.Success, "Success", "");
    }

    /**
     * 初始化激活
     */
    public static Reply<?> initActivate(ActivateRequest request, IYoYoActivityListener listener) {
        // Only the presence of a non-empty cdKey is checked here; activation runs through the AIDL
        // layer and reports to the listener, so Success means started.
        if (request.getActivateInfo() == null || TextUtils.isEmpty(request.getActivateInfo().getCdKey())) {
            SLogUtilsKt.logE("请配置激活码");
            return new Reply<>(ReplyCode.ErrParams, "请配置激活码", "");
        }
        YoYoAidlUtil.Companion.getInstance().initActivation(request, listener);
        return new Reply<>(ReplyCode.Success, "Success", "");
    }


    /**
     * @return 获取各SDK版本号
     */
    public static Reply<GetVersionReply> getSDKVersion() {
        String soVersionCom = YoYoAidlUtil.Companion.getInstance().nativeGetVersion();
        String soVersionMap = YoYoAidlUtil.Companion.getInstance().versionMapRule();
        String sdkVersion = AppUtilsKt.getAppVersionName();
        String cameraVersion = YoYoAidlUtil.Companion.getInstance().cameraInfo();
        String activateVersion = ActivateUtils.activateversion();
        GetVersionReply reply = new GetVersionReply();
        // The activation version is not part of this check; if any of the other four strings is
        // empty, an empty GetVersionReply comes back with ErrParams.
        if (soVersionCom.isEmpty() || soVersionMap.isEmpty() || sdkVersion.isEmpty() || cameraVersion.isEmpty()) {
            return new Reply(ReplyCode.ErrParams, "获取数据失败", reply);
        }
        reply.setSdkVersion(sdkVersion);
        reply.setMatchingVersion(soVersionMap);
        reply.setIdentifyVersion(soVersionCom);
        reply.setCameraVersion(cameraVersion);
        reply.setMachineVersion(activateVersion);
        return new Reply(ReplyCode.Success, "Success", reply);
    }

    /**
     * 获取设备信息
     *
     * @param listener 回调
     */
    public static Reply<?> getDeviceInfo(IYoYoDeviceInfoListener listener) {
        YoYoAidlUtil.Companion.getInstance().getDeviceInfo(new IYoYoActivityListener() {
            @Override
            public void onEventActivitySuccess(Reply<?> reply) {
                // The AIDL success callback carries an ActivateInfoDto; its flat shop fields are
                // regrouped into the nested ActivateInfo and ShopBaseInfo shape of
                // GetDeviceInfoReply.
                ActivateInfoDto bean = (ActivateInfoDto) reply.getData();
                GetDeviceInfoReply deviceInfoReply = new GetDeviceInfoReply();
                if (bean != null) {
                    deviceInfoReply.setShopCode(bean.getShop_code());
                    ActivateInfo activateInfo = new ActivateInfo();
                    activateInfo.setCdKey(bean.getCd_key());
                    ShopBaseInfo shopBaseInfo = new ShopBaseInfo();
                    shopBaseInfo.setContact(bean.getShop_contact());
                    shopBaseInfo.setName(bean.getShop_name());
                    shopBaseInfo.setPhone(bean.getShop_contact_phone());
                    activateInfo.setShopInfo(shopBaseInfo);
                    deviceInfoReply.setActivateInfo(activateInfo);

                    deviceInfoReply.setStatus(new Reply(ReplyCode.Success, "获取成功", ""));
                } else {
                    // Missing data is still sent through the caller's success callback, with an
                    // ErrParams status inside the reply.
                    deviceInfoReply.setStatus(new Reply(ReplyCode.ErrParams, "获取失败", ""));
                }
                listener.onEventActivitySuccess(deviceInfoReply);
            }

            @Override
            public void onEventActivityFailure(Reply<?> reply) {
                // On failure, the AIDL reply becomes the status of an otherwise empty
                // GetDeviceInfoReply.
                GetDeviceInfoReply deviceInfoReply = new GetDeviceInfoReply();
                deviceInfoReply.setStatus(reply);
                listener.onEventActivityFailure(deviceInfoReply);
            }
        });

        // The device info arrives only through the listener; this Reply only confirms the request
        // was sent.
        return new Reply(ReplyCode.Success, "Success", "");
    }

    /**
     * @param request 店铺信息
     * @return 修改店铺信息
     */
    public static Reply<?> editShopInfo(ShopInfoRequest request, IYoYoEditShopInfoListener listener) {
        if (request == null || request.getShopInfo() == null) {
            return new Reply<>(ReplyCode.ErrParams, "数据错误", "");
        }
        ShopBaseInfo info = request.getShopInfo();
        // Null fields pass; only fields that are present are checked, so a name "A" is rejected
        // while "AB" passes, and contact or phone must not be empty.
        if (info.getName() != null && info.getName().length() < 2) {
            return new Reply<>(ReplyCode.ErrParams, "店名字数长度不能小于2", "");
        }
        if (info.getContact() != null && info.getContact().isEmpty()) {
            return new Reply<>(ReplyCode.ErrParams, "联系人名称不能为空白", "");
        }
        if (info.getPhone() != null && info.getPhone().isEmpty()) {
            return new Reply<>(ReplyCode.ErrParams, "手机号码不能为空白", "");
        }

        YoYoAidlUtil.Companion.getInstance().updateShopInfo(info.getName(), info.getContact(), info.getPhone(), new IYoYoActivityListener() {
            @Override
            public void onEventActivitySuccess(@Nullable Reply<?> reply) {
                // Local records change only after the remote update succeeds; the shop name is
                // written as both the store and location name, and null fields are written as they
                // are.
                SharedRecordUtil.Companion.getInstance().setMendianName(info.getName());
                SharedRecordUtil.Companion.getInstance().setLocationName(info.getName());
                SharedRecordUtil.Companion.getInstance().setMendianPeople(info.getContact());
                SharedRecordUtil.Companion.getInstance().setMendianPhone(info.getPhone());

                listener.onEventActivitySuccess(reply);
            }

            @Override
            public void onEventActivityFailure(@Nullable Reply<?> reply) {
                // Failures are forwarded unchanged, and local records are left as they were.
                listener.onEventActivityFailure(reply);
            }
        });


        return new Reply(ReplyCode.Success, "Success", "");
    }

    public static Reply<?> setCameraArea(CameraAreaRequest request) {
        SLogUtilsKt.logE("输入的坐标点：" + GsonUtils.getGson().toJson(request));
        // All eight corner coordinates are tested with NumberExtKt.between, X against 1 and 1920
        // and Y against 1 and 1080; for example, a left-top X of 0 rejects the whole request.
        if (request == null
                || !NumberExtKt.between(request.getLeftTopX(), 1, 1920)
                || !NumberExtKt.between(request.getLeftTopY(), 1, 1080)
                || !NumberExtKt.between(request.getRightTopX(), 1, 1920)
                || !NumberExtKt.between(request.getRightTopY(), 1, 1080)
                || !NumberExtKt.between(request.getRightBottomX(), 1, 1920)
                || !NumberExtKt.between(request.getRightBottomY(), 1, 1080)
                || !NumberExtKt.between(request.getLeftBottomX(), 1, 1920)
                || !NumberExtKt.between(request.getLeftBottomY(), 1, 1080)) {
            SLogUtilsKt.logE("输入的坐标点不正确,X轴的坐标范围是1~1920，Y轴的坐标范围是1~1080");
            return new Reply<>(ReplyCode.ErrParams, "输入的坐标点不正确", "");
        }

        // The request is passed on unchanged; no check is made that the four corners form a valid
        // region.
        YoYoAidlUtil.Companion.getInstance().setCameraArea(request);

        return new Reply<>(ReplyCode.Success, "Success", "");
    }

}
