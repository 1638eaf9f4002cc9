package com.vallaria.ui.bean;

import cn.calmebex.yoyolib.core.aidl.YCInfo;
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo;
import com.norroro.engine.combean.RecogOutputBean;

import java.util.List;

/**
 * Recognition data: the engine output, the goods it maps to and the saved image.
 */
public class AIBean {
    public int retry_code;
    public String image_md5;
    public RecogOutputBean output;
    public List<YCInfo> yoyo_list;
    public String filePath;
    public List<AIContentBean> items;
    public List<YoYoItemInfo> itemList;
}
