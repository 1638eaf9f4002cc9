/*
 * Declares the native entry points of the recognition engine and loads the shared libraries they
 * need once, when the class is first initialized. The product type from ScBaseConfig picks the
 * source: for the SDK line, files are loaded by absolute path from the app's private "lib"
 * directory; otherwise, packaged libraries are loaded by name. The device system string picks
 * between two library sets. recogEngineInit returns a long that the other handle-taking methods
 * accept as their first argument, and results are written into the bean objects passed in.
 */
package com.norroro.engine;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.calmebex.yoyolib.utils.DeviceUtil;

import com.norroro.engine.combean.RecogFeatBean;
import com.norroro.engine.combean.RecogImageBean;
import com.norroro.engine.combean.RecogInitParamBean;
import com.norroro.engine.combean.RecogMatBean;
import com.norroro.engine.combean.RecogOutputBean;
import com.norroro.engine.combean.RecogRegionCropBean;
import com.norroro.engine.combean.RecogYcAttriBean;
import com.norroro.engine.combean.YYVersionBean;
import com.vallaria.yoyobase.App;
import com.vallaria.yoyobase.log.SLogUtilsKt;
import com.vallaria.yoyodata.utils.ProductLine;
import com.vallaria.yoyodata.utils.ScBaseConfig;

import java.io.File;

@SuppressLint("UnsafeDynamicallyLoadedCode")
class LiteEngineCommon {

    static {
        // If any load below fails, UnsatisfiedLinkError aborts class initialization, and every
        // later use of this class fails too. On the SDK branch, System.load needs each named file
        // to already exist in this directory.
        File dir = App.INSTANCE.getDir("lib", Context.MODE_PRIVATE);
        if(ScBaseConfig.INSTANCE.getProductType() == ProductLine.SDK.INSTANCE.getLine()){
            SLogUtilsKt.logI("settingType:LiteEngineMapRule 动态加载识别so    " + ScBaseConfig.INSTANCE.getProductType());
            SLogUtilsKt.logI("路径：" + dir.getAbsolutePath());

            // In both branches the runtime library for the chosen set is loaded first, then the
            // android_ library, then the engine library.
            if("3568".equals(DeviceUtil.getSystem())){
                System.load(dir.getAbsolutePath() + "/librknnrt.so");
            }else{
                System.load(dir.getAbsolutePath() + "/libMNN.so");
            }

            // The same system test as above picks the wrapper and engine libraries that match the
            // runtime loaded just before.
            if("3568".equals(DeviceUtil.getSystem())){
                System.load(dir.getAbsolutePath() + "/libandroid_rknn.so");

                System.load(dir.getAbsolutePath() + "/libliteenginecommonRknn.so");
            }else{
                System.load(dir.getAbsolutePath() + "/libandroid_mnn.so");

                System.load(dir.getAbsolutePath() + "/libliteenginecommon.so");
            }

        }else{
            SLogUtilsKt.logI("settingType:LiteEngineMapRule 静态加载识别so    " + ScBaseConfig.INSTANCE.getProductType());
            // loadLibrary takes the bare name, so "rknnrt" resolves to librknnrt.so among the
            // app's packaged native libraries.
            if("3568".equals(DeviceUtil.getSystem())){
                System.loadLibrary("rknnrt");

                System.loadLibrary("android_rknn");
                System.loadLibrary("liteenginecommonRknn");
            }else{
                System.loadLibrary("MNN");

                System.loadLibrary("android_mnn");
                System.loadLibrary("liteenginecommon");
            }
        }
    }

    public static native int recogVersion(YYVersionBean versionBean);

    public static native long recogEngineInit(RecogInitParamBean recogInitParamBean);

    /**
     * Takes the handle returned by recogEngineInit.
     */
    public static native int recogEngineUninit(long handle);

    public static native int recogProcess(long handle, RecogMatBean recogMatBean, RecogRegionCropBean recogRegionCropBean,RecogOutputBean recogOutputBean, RecogYcAttriBean[] recogYcAttriBeans, RecogFeatBean[] recogFeatBeans);

    public static native int recogGetImage(long handle, long id, RecogImageBean retImg);

    public static native int recogSetParam(long handle, int cmd);
}
