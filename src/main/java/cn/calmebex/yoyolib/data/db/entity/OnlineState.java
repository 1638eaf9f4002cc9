/*
 * Room entity for an item's local state: codes, name, online flag, price, weight text, price unit,
 * stock, category and pinyin, plus four date fields that are not stored. getValue joins most
 * stored fields into one string, and isSameItem compares two rows by that string. Rows therefore
 * match when those fields agree, whatever their id, itemCode or etNo. getOnlineValue builds a
 * similar string that leaves out category.
 */
package cn.calmebex.yoyolib.data.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.text.TextUtils;

@Entity
public class OnlineState {

    /**
     * id
     */
    @PrimaryKey
    public
    @NonNull
    int id;

    /**
     * 商品编码
     */
    @ColumnInfo(name = "itemCode")
    public String itemCode;

    /**
     * PLU码
     */
    @ColumnInfo(name = "itemNum")
    public String itemNum;

    /**
     * 本地名称
     */
    @ColumnInfo(name = "itemName")
    public String itemName;

    /**
     * 在线与离线状态
     */
    @ColumnInfo(name = "online")
    public int online;
    /**
     * 商品单价
     */
    @ColumnInfo(name = "itemUnitPrice")
    public int itemUnitPrice;
    /**
     * 商品公斤
     */
    @ColumnInfo(name = "itemKilo")
    public String itemKilo;

    /**
     * 价格单位
     */
    @ColumnInfo(name = "priceUnit")
    public int priceUnit;

    /**
     * 库存
     */
    @ColumnInfo(name = "inventory")
    public int inventory;

    /**
     * 类别
     */
    @ColumnInfo(name = "category")
    public String category;

    /**
     * 拼音
     */
    @ColumnInfo(name = "pinyin")
    public String pinyin;

    /**
     * 全拼音
     */
    @ColumnInfo(name = "pinyinAll")
    public String pinyinAll;

    /**
     * etNo
     */
    @ColumnInfo(name = "etNo")
    public String etNo;

    @Ignore
    public int sellByDate;//销售日期
    @Ignore
    public int bestBeforeDate;//最佳食用日期
    @Ignore
    public String sellByDateFormat;//格式化的销售日期
    @Ignore
    public String bestBeforeDateFormat;//格式化的消费期限日期


    public boolean isSameItem(OnlineState onlineState) {
        // getValue always contains the int fields and is never empty, so in practice only a null
        // argument makes this return false.
        if (onlineState != null && !TextUtils.isEmpty(onlineState.getValue()) && !TextUtils.isEmpty(getValue())) {
            return onlineState.getValue().equals(getValue());
        } else {
            return false;
        }
    }


    public String getValue() {
        // Example: itemNum "001", itemName "Apple", online 1, price 350, itemKilo null, priceUnit
        // 0, inventory 5, category "A", pinyin "pg" give "001Apple1350null05Apg"; null fields
        // appear as the text "null".
        return itemNum + itemName + online + itemUnitPrice + itemKilo + priceUnit + inventory + category +
                pinyin;
    }

    public String getOnlineValue() {
        // Category is omitted here and a null or empty pinyin becomes "0", so for the same row
        // this string can differ from getValue.
        return itemNum + itemName + online + itemUnitPrice + itemKilo + priceUnit + inventory +
                (TextUtils.isEmpty(pinyin) ? "0" : pinyin);
    }


}
