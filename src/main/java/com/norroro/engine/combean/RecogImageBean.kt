/*
 * Moves a block of image bytes and its length through an Android Parcel, reading the fields back
 * in the order writeToParcel writes them.
 */
package com.norroro.engine.combean

import android.os.Parcel
import android.os.Parcelable

class RecogImageBean : Parcelable {
    /**
     * 数据长度
     */
    var dataSize: Int = 0
    /**
     * 图像数据
     */
    var data: ByteArray? = null

    constructor() {}

    constructor(parcel: Parcel) : this() {
        dataSize = parcel.readInt()
        // Yields null if null was written, and dataSize is not compared with the returned array's
        // size.
        data = parcel.createByteArray()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(dataSize)
            writeByteArray(data)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecogImageBean> {
        override fun createFromParcel(parcel: Parcel): RecogImageBean {
            return RecogImageBean(parcel)
        }

        override fun newArray(size: Int): Array<RecogImageBean?> {
            return arrayOfNulls(size)
        }
    }
}
