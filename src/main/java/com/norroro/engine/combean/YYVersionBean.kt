/*
 * Describes a four-part version number plus extension text that is passed through an Android
 * Parcel and rendered by toString. Fields are read back in the same order writeToParcel writes
 * them.
 */
package com.norroro.engine.combean

import android.os.Parcel
import android.os.Parcelable

class YYVersionBean : Parcelable {

    /**
     * 算法主版本号
     */
    var major: Int = 0

    /**
     * 算法次版本号
     */
    var minor: Int = 0

    /**
     * 算法校正版本号
     */
    var revision: Int = 0

    /**
     * 算法编译版本号
     */
    var build: Int = 0


    /**
     * 扩展信息
     */
    var ext: String = ""

    constructor() {}

    constructor(parcel: Parcel) : this() {
        major = parcel.readInt()
        minor = parcel.readInt()
        revision = parcel.readInt()
        build = parcel.readInt()
        // readString can return null, so a null here falls back to an empty string to keep ext
        // non-null.
        ext = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(major)
            writeInt(minor)
            writeInt(revision)
            writeInt(build)
            writeString(ext)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<YYVersionBean> {
        override fun createFromParcel(parcel: Parcel): YYVersionBean {
            return YYVersionBean(parcel)
        }

        override fun newArray(size: Int): Array<YYVersionBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "$major.$minor.$revision.$build-$ext"
    }


}
