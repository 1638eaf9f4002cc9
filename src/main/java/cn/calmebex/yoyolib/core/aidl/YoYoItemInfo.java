/*
 * Carries one scale item between processes as a Parcelable and compares items field by field. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them: plu, itemName,
 * itemCode, unitPrice, the unitType code, itemType, tupian, isLock, isOn and pinyin. isCheck is in
 * neither. A new parcelled field has to go at the same position in both methods.
 */
package cn.calmebex.yoyolib.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.vallaria.ui.common.enums.PriceUnitTypeEnum;

import java.util.Objects;

/**
 * 传秤商品(PLU)信息, passed to the camera service through AIDL.
 * isLock / isOn: 1 = locked / on sale, 0 = unlocked / off sale, any other value = not set yet.
 */
public class YoYoItemInfo implements Parcelable {
    public String plu;
    public String itemName;
    public String itemCode;
    /**
     * 单价, in fen
     */
    public int unitPrice;
    /**
     * The default is whatever getPriceUnitType returns for code 0. writeToParcel calls
     * unitType.getCode, so this field must not be null when the item is parcelled.
     */
    public PriceUnitTypeEnum unitType = PriceUnitTypeEnum.getPriceUnitType(0);
    public int itemType;
    /**
     * 图片路径, relative to the shortcut directory
     */
    public String tupian;
    /**
     * -1 is the unset default, which JniUtil.toSkuInfo turns into the engine's ignore tag; isOn
     * below works the same way.
     */
    public int isLock = -1;
    public int isOn = -1;
    public String pinyin;
    /**
     * UI selection state only; not parcelled.
     */
    public boolean isCheck;

    public YoYoItemInfo() {
    }

    protected YoYoItemInfo(Parcel in) {
        plu = in.readString();
        itemName = in.readString();
        itemCode = in.readString();
        unitPrice = in.readInt();
        // Rebuilds the unit from its int code, the reverse of unitType.getCode in writeToParcel.
        unitType = PriceUnitTypeEnum.getPriceUnitType(in.readInt());
        itemType = in.readInt();
        tupian = in.readString();
        isLock = in.readInt();
        isOn = in.readInt();
        pinyin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plu);
        dest.writeString(itemName);
        dest.writeString(itemCode);
        dest.writeInt(unitPrice);
        dest.writeInt(unitType.getCode());
        dest.writeInt(itemType);
        dest.writeString(tupian);
        dest.writeInt(isLock);
        dest.writeInt(isOn);
        dest.writeString(pinyin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YoYoItemInfo> CREATOR = new Creator<YoYoItemInfo>() {
        @Override
        public YoYoItemInfo createFromParcel(Parcel in) {
            return new YoYoItemInfo(in);
        }

        @Override
        public YoYoItemInfo[] newArray(int size) {
            return new YoYoItemInfo[size];
        }
    };

    public String getPlu() {
        return plu;
    }

    public String getItemName() {
        return itemName;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getIsOn() {
        return isOn;
    }

    public void setIsOn(int isOn) {
        this.isOn = isOn;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * True when every stored column is equal, so the item needs no update.
     */
    public boolean isSameInfo(@Nullable YoYoItemInfo other) {
        // isCheck is not compared, so two items that differ only in UI selection count as the
        // same.
        return other != null
                && Objects.equals(itemName, other.itemName)
                && Objects.equals(plu, other.plu)
                && Objects.equals(itemCode, other.itemCode)
                && unitPrice == other.unitPrice
                && unitType == other.unitType
                && itemType == other.itemType
                && Objects.equals(tupian, other.tupian)
                && isLock == other.isLock
                && isOn == other.isOn
                && Objects.equals(pinyin, other.pinyin);
    }

    /**
     * Compares only plu and itemName. Objects.equals treats two nulls as equal, so two items
     * without a plu match on name alone.
     */
    public boolean isSameNamePlu(@Nullable YoYoItemInfo other) {
        return other != null && Objects.equals(plu, other.plu) && Objects.equals(itemName, other.itemName);
    }
}
