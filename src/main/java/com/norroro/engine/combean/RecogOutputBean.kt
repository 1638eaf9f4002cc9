/*
 * Holds one result set: header values plus two arrays of nested beans, each preceded by its own
 * stored count. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them, and the nested arrays are rebuilt through the CREATOR objects of RecogYcAttriBean and
 * RecogFeatBean.
 */
package com.norroro.engine.combean

import android.os.Parcel
import android.os.Parcelable

class RecogOutputBean : Parcelable {
    /**
     * 结构体标志
     */
    var magicCode: Int = 0

    var recogID: Long = 0

    /**
     * 调用时刻时间戳
     */
    var callTime: Long = 0

    /**
     * 比中身份的个数
     */
    var ycAttriSize: Int = 0

    /**
     * 比中身份的辨识度分值
     */
    var vecYcAttri: Array<RecogYcAttriBean?>? = null

    /**
     * 人脸特征成员的个数
     */
    var featSize: Int = 0

    /**
     * 人脸特征成员
     */
    var vecFeat: Array<RecogFeatBean?>? = null

    constructor() {}

    constructor(parcel: Parcel) : this() {
        magicCode = parcel.readInt()
        recogID = parcel.readLong()
        callTime = parcel.readLong()
        ycAttriSize = parcel.readInt()
        // createTypedArray returns null when a null array was written, and ycAttriSize is kept as
        // written without being checked against the array length.
        vecYcAttri = parcel.createTypedArray(RecogYcAttriBean.CREATOR)
        featSize = parcel.readInt()
        vecFeat = parcel.createTypedArray(RecogFeatBean.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(magicCode)
            writeLong(recogID)
            writeLong(callTime)
            writeInt(ycAttriSize)
            // writeTypedArray accepts null entries, which come back as null elements, so the
            // element type is nullable.
            writeTypedArray(vecYcAttri, flags)
            writeInt(featSize)
            writeTypedArray(vecFeat, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecogOutputBean> {
        override fun createFromParcel(parcel: Parcel): RecogOutputBean {
            return RecogOutputBean(parcel)
        }

        override fun newArray(size: Int): Array<RecogOutputBean?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * contentToString prints each nested bean with its own toString, and since RecogYcAttriBean
     * and RecogFeatBean do not override it, those elements appear as default object text.
     */
    override fun toString(): String {
        return "RecogOutputBean(magicCode=$magicCode, recogID=$recogID," +
                "callTime=$callTime, ycAttriSize=$ycAttriSize, vecYcAttri=${vecYcAttri?.contentToString()}, " +
                "featSize=$featSize, vecFeat=${vecFeat?.contentToString()})"
    }


}
