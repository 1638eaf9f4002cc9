/*
 * Wraps a nullable Sku with three integer tags (sale, lock and exist) and passes them through a
 * Parcel: first the Sku as a nested Parcelable, then the tags in a fixed order.
 */
package com.norroro.engine.rulebean

import android.os.Parcel
import android.os.Parcelable

class SkuInfoBean() : Parcelable {

    var sku: Sku? = null
    var saleTag = 0
    var lockTag = 0
    var existTag = 0
    constructor(parcel: Parcel) : this() {
        // Sku's class loader lets the nested Parcelable be rebuilt; this read order must match
        // writeToParcel.
        sku = parcel.readParcelable(Sku::class.java.classLoader)
        saleTag = parcel.readInt()
        lockTag = parcel.readInt()
        existTag = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(sku, flags)
        parcel.writeInt(saleTag)
        parcel.writeInt(lockTag)
        parcel.writeInt(existTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkuInfoBean> {
        override fun createFromParcel(parcel: Parcel): SkuInfoBean {
            return SkuInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<SkuInfoBean?> {
            return arrayOfNulls(size)
        }
    }


}
