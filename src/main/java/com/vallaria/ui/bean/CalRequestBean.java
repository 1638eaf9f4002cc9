package com.vallaria.ui.bean;

import java.util.List;

/**
 * A mark of a recognition result, copied into the match log.
 */
public class CalRequestBean {
    public String sku_id;
    public String sku_name;
    public String image_md5;
    public List<String> image_md5s;
    public String operator;
    public int choose_result_type;
    public int match_type;
    public String scaleIp;
    public int price;
    public int price_unit;
    public int sale_price;
    public int amount;
    public int sale_weight;
    public String bar_code;
    public String scale_no;
}
