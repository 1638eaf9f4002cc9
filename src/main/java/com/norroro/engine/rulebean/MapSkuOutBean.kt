/*
 * Carries a list of Sku objects through a Parcel, writing the size count first and then the typed
 * array, which the Parcel constructor reads back in that same order.
 */
package com.norroro.engine.rulebean

import android.os.Parcel
import android.os.Parcelable

class MapSkuOutBean() : Parcelable {

    var skuListSize = 0
    var skuList: Array<Sku>? = null


    /**
     * skuListSize is read on its own and is not checked against the array length.
     */
    constructor(parcel: Parcel) : this() {
        skuListSize = parcel.readInt()
        skuList = parcel.createTypedArray(Sku)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(skuListSize)
        parcel.writeTypedArray(skuList, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MapSkuOutBean> {
        override fun createFromParcel(parcel: Parcel): MapSkuOutBean {
            return MapSkuOutBean(parcel)
        }

        override fun newArray(size: Int): Array<MapSkuOutBean?> {
            return arrayOfNulls(size)
        }
    }


}
