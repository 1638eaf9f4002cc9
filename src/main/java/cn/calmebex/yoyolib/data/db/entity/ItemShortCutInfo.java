package cn.calmebex.yoyolib.data.db.entity;

import android.annotation.SuppressLint;
import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class ItemShortCutInfo implements Comparable<ItemShortCutInfo> {

    @PrimaryKey
    public int id;
    //商品编码
    @ColumnInfo(name = "itemCode")
    public String itemCode;
    //商品名
    @ColumnInfo(name = "itemDesc")
    public String itemDesc;
    @ColumnInfo(name = "account")
    public String account;
    //类型
    @ColumnInfo(name = "manuleIndex")
    public int manuleIndex;

    @ColumnInfo(name = "yoyo_code")
    public String yoyo_code;

    //图片地址
    @ColumnInfo(name = "tupian")
    public String tupian;

    //商品单价
    @ColumnInfo(name = "itemUnitPrice")
    public int itemUnitPrice;
    //商品规格
    @ColumnInfo(name = "peise")
    public String peise;
    //商品昵称
    @ColumnInfo(name = "itemNickName")
    public String itemNickName;
    @ColumnInfo(name = "introduce")
    public String introduce;
    @ColumnInfo(name = "yChengfen")
    public String yChengfen;
    @ColumnInfo(name = "yGongxiao")
    public String yGongxiao;
    @ColumnInfo(name = "daPei")
    public String daPei;
    @ColumnInfo(name = "tag")
    public String tag;
    /**
     * is_on is a String here, while same-named columns in other entities are int.
     */
    @ColumnInfo(name = "is_on")
    public String is_on;


    /**
     * Suppresses only the lint API-level warning about Integer.compare.
     */
    @SuppressLint("NewApi")
    @Override
    public int compareTo(@NonNull ItemShortCutInfo o) {
        // Orders by itemCode read as an int, so "9" sorts before "10". parseInt throws
        // NumberFormatException for a null, empty, non-numeric or out-of-int-range code, and that
        // aborts any sort containing such an item.
        int l = Integer.parseInt(itemCode);
        int c = Integer.parseInt(o.itemCode);
        int i = Integer.compare(l, c);
        return i;
    }
}
