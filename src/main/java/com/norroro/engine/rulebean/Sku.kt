/*
 * Holds an SKU's code and name and writes them into a Parcel as two strings, code first, so the
 * Parcel constructor can read them back.
 */
package com.norroro.engine.rulebean

import android.os.Parcel
import android.os.Parcelable

/**
 * 功能: SKU信息
 */
class Sku() : Parcelable {

    var skuCode: String? = null
    var skuName: String? = null

    /**
     * Fields must be read in exactly the order writeToParcel writes them, or code and name swap.
     */
    constructor(parcel: Parcel) : this() {
        skuCode = parcel.readString()
        skuName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(skuCode)
        parcel.writeString(skuName)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Sku> {
        override fun createFromParcel(parcel: Parcel): Sku {
            return Sku(parcel)
        }

        override fun newArray(size: Int): Array<Sku?> {
            return arrayOfNulls(size)
        }
    }
}
