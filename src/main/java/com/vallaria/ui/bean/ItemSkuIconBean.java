package com.vallaria.ui.bean;

import com.vallaria.ui.common.info.ItemYoyoInfo;

import java.util.List;

/**
 * Result of icon matching: the goods with an icon and their yoyo infos.
 */
public class ItemSkuIconBean {
    public List<ItemSkuBean> skuItems;
    public List<ItemYoyoInfo> yoyoItems;
}
