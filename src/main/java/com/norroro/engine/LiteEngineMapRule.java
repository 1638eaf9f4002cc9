/*
 * Declares the native entry points of the map-rule engine and loads its two libraries when the
 * class is first initialized. As with the recognition engine, the SDK product line loads them by
 * absolute path from the app's private "lib" directory, and other product lines load them by name.
 * initMapEngine returns a long that unInitMapEngine and the other handle-taking methods accept.
 */
package com.norroro.engine;

import android.annotation.SuppressLint;
import android.content.Context;

import com.norroro.engine.combean.RecogOutputBean;
import com.norroro.engine.combean.YYVersionBean;
import com.norroro.engine.rulebean.MapExpandParamBean;
import com.norroro.engine.rulebean.MapInitParamBean;
import com.norroro.engine.rulebean.MapLibInfoBean;
import com.norroro.engine.rulebean.MapMarkInfoBean;
import com.norroro.engine.rulebean.MapSkuFeatManagerInfoBean;
import com.norroro.engine.rulebean.MapSkuOutBean;
import com.norroro.engine.rulebean.SkuInfoBean;
import com.norroro.engine.rulebean.SkuManagerInfoBean;
import com.vallaria.yoyobase.App;
import com.vallaria.yoyobase.log.SLogUtilsKt;
import com.vallaria.yoyodata.utils.ProductLine;
import com.vallaria.yoyodata.utils.ScBaseConfig;

import java.io.File;

@SuppressLint("UnsafeDynamicallyLoadedCode")
class LiteEngineMapRule {

    static {
        // libmaprule is loaded before libliteenginemaprule in both branches; a failed load aborts
        // class initialization.
        File dir = App.INSTANCE.getDir("lib", Context.MODE_PRIVATE);
        if(ScBaseConfig.INSTANCE.getProductType() == ProductLine.SDK.INSTANCE.getLine()){
            SLogUtilsKt.logI("settingType:LiteEngineMapRule 动态加载推荐so    " + ScBaseConfig.INSTANCE.getProductType());
            System.load(dir.getAbsolutePath() + "/libmaprule.so");
            System.load(dir.getAbsolutePath() + "/libliteenginemaprule.so");
        }else{
            SLogUtilsKt.logI("settingType:LiteEngineMapRule 静态加载推荐so    " + ScBaseConfig.INSTANCE.getProductType());
            System.loadLibrary("maprule");
            System.loadLibrary("liteenginemaprule");
        }
    }

    /**
     * Fills the same YYVersionBean type that LiteEngineCommon.recogVersion takes.
     */
    public static native int getRecogVersion(YYVersionBean yyVersionBean);

    // 引擎的初始化
    public static native long initMapEngine(MapInitParamBean initParam);

    //引擎的去初始化
    public static native int unInitMapEngine(long handle);

    // SKU信息推送
    public static native int  setMapSkuPush(long handle, SkuInfoBean skuInfo);

    public static native int updateMapSkuSync(long handle, int type);

    /**
     * Takes a RecogOutputBean, the same type LiteEngineCommon.recogProcess receives, along with a
     * MapSkuOutBean.
     */
    public static native int getMapGetSkuOutput(long handle, RecogOutputBean recogOutput, MapSkuOutBean mapSkuOutBean);

    // SKU信息修改
    public static native int updateMapSkuMark(long handle, MapMarkInfoBean mapMarkInfoBean);

    public static native int setMapSkuManager(long handle, SkuManagerInfoBean skuManagerInfoBean);

    /**
     * Also takes a RecogOutputBean, the same type used by recogProcess in LiteEngineCommon.
     */
    public static native int setMapSkuFeatManager(long handle, RecogOutputBean recogOutput, MapSkuFeatManagerInfoBean mapSkuFeatManagerInfoBean);

    public static native int setMapDataManager(long handle, MapLibInfoBean mapLibInfoBean);

    // 设置配置
    public static native int  setMapSetParam(long handle, MapExpandParamBean mapExpandParamBean);

}
