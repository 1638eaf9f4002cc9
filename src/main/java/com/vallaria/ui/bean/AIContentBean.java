package com.vallaria.ui.bean;

/**
 * One recognised goods: its sku code and name.
 */
public class AIContentBean {
    public String sku_code;
    public String name;
}
