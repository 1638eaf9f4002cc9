/*
 * Carries one feature record through an Android Parcel; the Parcel constructor reads featMode,
 * dataSize and data in the same order that writeToParcel writes them.
 */
package com.norroro.engine.combean

import android.os.Parcel
import android.os.Parcelable

class RecogFeatBean : Parcelable {
    /**
     * 特征类型
     */
    var featMode: Int = 0

    /**
     * 每个特征子成员的数据长度
     */
    var dataSize: Int = 0

    /**
     * 每个特征子成员的数据
     */
    var data: FloatArray? = null

    constructor() {}

    constructor(parcel: Parcel) : this() {
        featMode = parcel.readInt()
        dataSize = parcel.readInt()
        // A null data array written by writeFloatArray comes back as null here, and dataSize is
        // carried separately without being checked against the array length.
        data = parcel.createFloatArray()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(featMode)
            writeInt(dataSize)
            writeFloatArray(data)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecogFeatBean> {
        override fun createFromParcel(parcel: Parcel): RecogFeatBean {
            return RecogFeatBean(parcel)
        }

        override fun newArray(size: Int): Array<RecogFeatBean?> {
            return arrayOfNulls(size)
        }
    }
}
