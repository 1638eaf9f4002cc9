package com.vallaria.ui.bean;

/**
 * A goods matched to an icon: its image and yoyo code.
 */
public class ItemSkuBean {
    public String image_url;
    public String nick_name;
    public String sku_code;
    public String yoyo_code;
}
