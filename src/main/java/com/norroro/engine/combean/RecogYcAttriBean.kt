/*
 * Carries one match result, two float scores and a string code, through an Android Parcel and
 * serves as the element type of RecogOutputBean's vecYcAttri array.
 */
package com.norroro.engine.combean

import android.os.Parcel
import android.os.Parcelable

class RecogYcAttriBean : Parcelable {
    /**
     * 比中身份的比对分值
     */
    var score: Float = 0.0f

    /**
     * 比中身份的参考分值
     */
    var refScore: Float = 0.0f

    /**
     * 比中身份的 ycCode
     */
    var ycCode: String? = null

    constructor() {}

    constructor(parcel: Parcel) : this() {
        score = parcel.readFloat()
        refScore = parcel.readFloat()
        // readString returns null when null was written, which matches the nullable ycCode; the
        // two floats must stay read before it, in write order.
        ycCode = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeFloat(score)
            writeFloat(refScore)
            writeString(ycCode)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecogYcAttriBean> {
        override fun createFromParcel(parcel: Parcel): RecogYcAttriBean {
            return RecogYcAttriBean(parcel)
        }

        override fun newArray(size: Int): Array<RecogYcAttriBean?> {
            return arrayOfNulls(size)
        }
    }
}
