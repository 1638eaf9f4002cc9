/*
 * Merges incoming item lists into the DictionaryUtil store, then hands the stored items on to
 * upload, download and icon-matching work. initTransferData cleans each item's name, skips entries
 * equal to the stored one, fills in the lock and on-shelf flags, and stores the item. After that
 * the whole store is sent, passed to DownloadUtils and written to the data file. Upload runs in
 * batches on ThreadManager's executor, and icon matching runs as another task that marks images
 * for download. setScaleData only stages entries, and finishScale then runs initTransferData over
 * the whole store; the singleton also holds the operator name, key and code.
 */
package cn.calmebex.yoyolib.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo;
import cn.calmebex.yoyolib.match.icon.IconMatchUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.vallaria.ui.bean.ItemSkuBean;
import com.vallaria.ui.bean.ItemSkuIconBean;
import com.vallaria.ui.common.enums.PriceUnitTypeEnum;
import com.vallaria.ui.common.info.ItemYoyoInfo;
import com.vallaria.ui.common.info.ScaleDataInfo;
import com.vallaria.yoyobase.App;
import com.vallaria.yoyobase.log.SLogUtilsKt;
import com.vallaria.yoyobase.utils.ThreadManager;
import com.vallaria.yoyodata.constants.Constant;
import com.vallaria.yoyodata.utils.ScBaseConfig;
import com.vallaria.yoyonet.bean.request.SkuInfoRequest;
import com.vallaria.yoyonet.download.DownloadLimitManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ScaleDataManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ScaleDataManager instance;
    /**
     * Default operator label, also returned by getOperator when the stored name is empty.
     */
    private String operator = "操作员";
    private String key = "";
    private String code = "";
    /**
     * Kept across calls: the one-argument initTransferData uses the last value set by the
     * two-argument overload, and true until that overload is first called.
     */
    private boolean isChinese2Pinyin = true;

    private ScaleDataManager() {

    }

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two threads that
     * both passed the first check from each building an instance.
     */
    public static ScaleDataManager getInstance() {
        if (instance == null) {
            synchronized (ScaleDataManager.class) {
                if (instance == null) {
                    instance = new ScaleDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * Stores the pinyin flag before delegating, so later calls to the one-argument overload keep
     * using it.
     */
    public void initTransferData(List<YoYoItemInfo> jsonInfo, boolean isChinese2Pinyin) {
        this.isChinese2Pinyin = isChinese2Pinyin;
        initTransferData(jsonInfo);
    }

    /**
     * A non-empty list is merged and sent on the caller's thread. A null or empty list only
     * resends the current store on a background task, without rewriting the data file. Any
     * exception is printed and dropped, so a failure partway through leaves the earlier items
     * already stored.
     */
    public void initTransferData(List<YoYoItemInfo> itemInfoList) {
        try {
            if (itemInfoList != null && itemInfoList.size() > 0) {
                List<String> lockList;
                // Lock keywords come from config when it has loaded them, otherwise from the
                // bundled lock_keywords.json asset.
                if (ScBaseConfig.INSTANCE.isLoadSuccessLock()) {
                    lockList = ScBaseConfig.INSTANCE.getLockList();
                    SLogUtilsKt.logI("lockList:" + GsonUtils.toJson(lockList));
                } else {
                    String lockJson = IconMatchUtils.INSTANCE.readJson("lock_keywords.json", App.INSTANCE);
                    lockList = GsonUtils.getGson().fromJson(lockJson, new TypeToken<List<String>>() {
                    }.getType());
                }

                for (YoYoItemInfo itemInfo : itemInfoList) {
                    YoYoItemInfo local = DictionaryUtil.getInstance().findItemInfoByPlu(itemInfo.getPlu());
                    // Commas and spaces are stripped from names before comparison and storage,
                    // e.g. "Red Apple," becomes "RedApple".
                    if (itemInfo.itemName.contains(",") || itemInfo.itemName.contains(" ")) {
                        itemInfo.itemName = itemInfo.itemName.replace(",", "").replace(" ", "");
                    }

                    // unchanged items are skipped
                    if (local != null && local.isSameInfo(itemInfo)) {
                        continue;
                    }

                    //是否锁定
                    if ((itemInfo.getIsLock() != 0 && itemInfo.getIsLock() != 1)) {
                        // When isSameNamePlu matches the stored item, the stored flag is
                        // inherited; otherwise the name is checked against the lock keywords.
                        if (itemInfo.isSameNamePlu(local)) {
                            if (local != null) {
                                itemInfo.setIsLock(local.getIsLock());
                            }
                        } else {
                            if (lockList != null && lockList.size() > 0) {
                                // Each miss writes 0 and a hit writes 1 and then breaks, so the
                                // flag ends as 1 only if some keyword is a substring of the name.
                                for (int j = 0; j < lockList.size(); j++) {
                                    if (itemInfo.getItemName().contains(lockList.get(j))) {
                                        itemInfo.setIsLock(1);
                                        break;
                                    }
                                    itemInfo.setIsLock(0);
                                }
                            } else {
                                itemInfo.setIsLock(0);
                            }
                        }

                    }

                    // An unset on-shelf flag is inherited from a matching stored item and
                    // otherwise defaults to 1.
                    if ((itemInfo.getIsOn() != 0 && itemInfo.getIsOn() != 1)) {
                        if (itemInfo.isSameNamePlu(local)) {
                            if (local != null) {
                                itemInfo.setIsOn(local.getIsOn());
                            }
                        } else {
                            itemInfo.setIsOn(1);
                        }
                    }

                    // Pinyin is generated only when conversion is on and the item has none;
                    // otherwise the item is stored as it is.
                    if (isChinese2Pinyin && TextUtils.isEmpty(itemInfo.getPinyin())) {
                        DictionaryUtil.getInstance().updateItem(itemInfo);
                    } else {
                        DictionaryUtil.getInstance().updateItemNoPinyin(itemInfo);
                    }
                }

                // The full store, not just the incoming items, is sent, downloaded and written
                // after the merge.
                Map<String, YoYoItemInfo> map = DictionaryUtil.getInstance().getAllItemInfo();
                List<YoYoItemInfo> infoList = new ArrayList<>();
                for (Map.Entry<String, YoYoItemInfo> entry : map.entrySet()) {
                    infoList.add(entry.getValue());
                }
                SLogUtilsKt.logI("本地商品数量:" + infoList.size());
                sendData(infoList);
                DownloadUtils.downloadMap(infoList);
                YoyoFileUtils.writeData(Constant.getDataPath(), map);
            } else {
                ThreadManager.getExecutorService().execute(() -> {
                    Map<String, YoYoItemInfo> map = DictionaryUtil.getInstance().getAllItemInfo();
                    List<YoYoItemInfo> infoList = new ArrayList<>();
                    for (Map.Entry<String, YoYoItemInfo> entry : map.entrySet()) {
                        infoList.add(entry.getValue());
                    }
                    SLogUtilsKt.logI("本地商品数量:" + infoList.size());
                    try {
                        sendData(infoList);
                        DownloadUtils.downloadMap(infoList);
                    } catch (Exception e) {
                        SLogUtilsKt.logE(Log.getStackTraceString(e));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Null or empty lists do nothing. Otherwise it starts the batched upload, re-adds the items to
     * the dictionary and starts icon matching; the upload and the icon matching run on background
     * tasks.
     */
    private void sendData(@Nullable final List<YoYoItemInfo> itemInfoList) {
        if (itemInfoList != null && itemInfoList.size() > 0) {
            dealData(itemInfoList);
            DictionaryUtil.getInstance().addAll(itemInfoList);
            updateIcon(itemInfoList);
        }
    }

    /**
     * Uploads in batches of at most 1000 with a 200 ms pause after each one. For example, 2500
     * items give batches of 1000, 1000 and 500, and the last batch is sent when index reaches the
     * list size.
     */
    private void dealData(List<YoYoItemInfo> itemInfoList) {
        ThreadManager.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                int index = 0;
                List<SkuInfoRequest.SkuListBean> beans = new ArrayList<>();
                for (YoYoItemInfo itemInfo : itemInfoList) {
                    SkuInfoRequest.SkuListBean bean = new SkuInfoRequest.SkuListBean();
                    bean.setSku_code(itemInfo.plu);
                    bean.setSku_name(itemInfo.itemName);
                    bean.setIs_on(itemInfo.isOn);
                    bean.setIs_lock(itemInfo.isLock);
                    bean.setPrice(itemInfo.unitPrice);
                    bean.setPrice_unit(itemInfo.unitType.getCode());
                    beans.add(bean);
                    count++;
                    index++;
                    if (count == 1000 || index == itemInfoList.size()) {
                        // A copy is passed because uploadSkuData's callbacks clear the list they
                        // receive, and beans is replaced right after.
                        uploadSkuData(new ArrayList<>(beans));
                        try {
                            Thread.sleep(200);
                            beans = new ArrayList<>();
                            count = 0;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * The request is tagged with the MD5 of the device serial from DeviceUtil. Success and failure
     * both clear the batch, and failure only logs the message.
     */
    private void uploadSkuData(List<SkuInfoRequest.SkuListBean> beans) {
        SkuInfoRequest request = new SkuInfoRequest(DeviceUtil.getSerialIdToMd5(App.INSTANCE), beans);
        CommonHttpKt.uploadTransSkuData(request, () -> {
            beans.clear();
            return null;
        }, msg -> {
            SLogUtilsKt.logE(msg);
            beans.clear();
            return null;
        });
    }

    /**
     * Runs icon matching over every stored item.
     */
    public void updateIcon() {
        Map<String, YoYoItemInfo> map = DictionaryUtil.getInstance().getAllItemInfo();
        List<YoYoItemInfo> infos = new ArrayList<>(map.values());
        updateIcon(infos);
    }

    /**
     * Does nothing until IconMatchUtils reports that icons are initialised. For each matched SKU
     * that has a non-empty image_url and still has a stored item, the image path is set on that
     * item and the SKU is queued for download.
     */
    private void updateIcon(List<YoYoItemInfo> itemInfoList) {
        ThreadManager.getExecutorService().execute(() -> {
                    if (IconMatchUtils.INSTANCE.isInitIcon()) {
                        ItemSkuIconBean itemSkuIconBean = IconMatchUtils.INSTANCE.matchYoYoIconInfo(itemInfoList);
                        List<ItemYoyoInfo> itemYoyoList = itemSkuIconBean.yoyoItems;
                        List<ItemSkuBean> itemSkuInfos = itemSkuIconBean.skuItems;
                        List<ItemSkuBean> needUploadImg = new ArrayList<>();
                        if (itemSkuInfos != null && itemSkuInfos.size() > 0) {
                            SLogUtilsKt.logI("解析 更新  itemSkuInfos ---> " + itemSkuInfos.size());
                            SLogUtilsKt.logI("更新的 itemSkuInfos 数据 ---> " + GsonUtils.getGson().toJson(itemSkuInfos));

                            for (ItemSkuBean itemSkuInfo : itemSkuInfos) {
                                try {
                                    YoYoItemInfo itemOld = DictionaryUtil.getInstance().findItemInfoByPlu(itemSkuInfo.sku_code);
                                    if (itemOld != null && itemSkuInfo.image_url != null && itemSkuInfo.image_url.length() > 0) {
                                        needUploadImg.add(itemSkuInfo);
                                        itemOld.setTupian(itemSkuInfo.image_url);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    SLogUtilsKt.logE("printStackTrace --> " + e);
                                }
                            }
                        }
                        updateImages(needUploadImg);
                    }
                }
        );
    }

    /**
     * Skips when there is nothing to fetch or when image display is off in config.
     */
    private void updateImages(List<ItemSkuBean> itemSkuInfos) {
        if (itemSkuInfos == null || itemSkuInfos.size() < 1 || !ScBaseConfig.INSTANCE.getShowImage()) {
            return;
        }
        try {
            List<String> urls = new ArrayList<>();
            String baseUrl = "http://static.scale-images.example";
            for (ItemSkuBean skuInfo : itemSkuInfos) {
                String downloadUrl = getDownloadUrl(skuInfo, baseUrl);
                if (downloadUrl != null) {
                    urls.add(downloadUrl);
                }
            }
            if (urls.size() > 0) {
                DownloadLimitManager.getInstance().downloads(urls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    private String getDownloadUrl(@Nullable ItemSkuBean itemSkuInfo, @NotNull String baseUrl) {
        if (itemSkuInfo == null)
            return null;
        if (itemSkuInfo.image_url != null && itemSkuInfo.image_url.length() > 0 && !YoyoFileUtils.checkFileExist(Constant.getPathShortCuts() + itemSkuInfo.image_url)) {
            return baseUrl + itemSkuInfo.image_url;
        }
        return null;
    }

    /**
     * Only updates the dictionary; nothing is sent or written until finishScale runs.
     */
    public void setScaleData(List<ScaleDataInfo.DataListBean> beanList) {
        for (int i = 0; i < beanList.size(); i++) {
            ScaleDataInfo.DataListBean bean = beanList.get(i);
            YoYoItemInfo itemInfo = new YoYoItemInfo();
            itemInfo.unitPrice = bean.getPrice();
            itemInfo.unitType = PriceUnitTypeEnum.getPriceUnitType(bean.getPrice_unit());
            itemInfo.itemType = 0;
            itemInfo.plu = String.valueOf(bean.getPlu_code());
            itemInfo.itemCode = String.valueOf(bean.getPlu_code());
            itemInfo.itemName = bean.getPlu_name();
            // Price unit 0 with weight unit 1 doubles the price, e.g. 5 becomes 10.
            if (bean.getPrice_unit() == 0 && bean.getWeight_unit() == 1) {
                itemInfo.unitPrice = bean.getPrice() * 2;
            }
            if (TextUtils.isEmpty(bean.getPin_yin())) {
                DictionaryUtil.getInstance().updateItem(itemInfo);
            } else {
                itemInfo.pinyin = bean.getPin_yin();
                DictionaryUtil.getInstance().updateItemNoPinyin(itemInfo);
            }
        }
    }

    /**
     * Feeds the whole store back through initTransferData, which sends, downloads and persists it.
     */
    public void finishScale() {
        Map<String, YoYoItemInfo> map = DictionaryUtil.getInstance().getAllItemInfo();
        List<YoYoItemInfo> infoList = new ArrayList<>();
        for (Map.Entry<String, YoYoItemInfo> entry : map.entrySet()) {
            infoList.add(entry.getValue());
        }
        initTransferData(infoList);
    }

    /**
     * PLU codes arrive as integers and are looked up by their decimal string, and codes not in the
     * store are ignored. The data file is then rewritten and DownloadUtils.initJni receives the
     * remaining items.
     */
    public void deleteScaleData(List<Integer> list) {
        for (int i = 0; i < list.size(); i++) {
            YoYoItemInfo itemInfo = DictionaryUtil.getInstance().findItemInfoByPlu(list.get(i) + "");
            if (itemInfo != null) {
                DictionaryUtil.getInstance().removeData(list.get(i) + "");
            }
        }
        List<YoYoItemInfo> infoList = new ArrayList<>();
        Map<String, YoYoItemInfo> map = DictionaryUtil.getInstance().getAllItemInfo();
        for (Map.Entry<String, YoYoItemInfo> entry : map.entrySet()) {
            infoList.add(entry.getValue());
        }
        YoyoFileUtils.writeData(Constant.getDataPath(), map);
        DownloadUtils.initJni(0, infoList);
    }

    public void clean() {
        DictionaryUtil.getInstance().clean();
    }

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    /**
     * The argument order is code first, then key.
     */
    public void setKey(String code, String key) {
        this.key = key;
        this.code = code;
    }

    public String getOperator() {
        // An empty name falls back to the default label.
        if (this.operator.isEmpty()) {
            return "操作员";
        }
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
