/*
 * A Parcelable holder for a code string and a float score, so the pair can cross a binder call.
 * The parcel constructor must read the fields in the order writeToParcel writes them: the string
 * first, then the float.
 */
package cn.calmebex.yoyolib.core.aidl

import android.os.Parcel
import android.os.Parcelable

import com.vallaria.yoyobase.utils.ext.empty

class YCInfo() : Parcelable {

    var yoyo_code: String = String.empty()
    var absolute_score: Float = 0F

    constructor(parcel: Parcel) : this() {
        // toString() turns a null string read into text, so yoyo_code is never null.
        yoyo_code = parcel.readString().toString()
        absolute_score = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(yoyo_code)
        parcel.writeFloat(absolute_score)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<YCInfo> {
        override fun createFromParcel(parcel: Parcel): YCInfo {
            return YCInfo(parcel)
        }

        override fun newArray(size: Int): Array<YCInfo?> {
            return arrayOfNulls(size)
        }
    }
}
