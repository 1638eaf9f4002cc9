/*
 * Gson fills the reply's "data" object into httpBody; it stays null if absent.
 */
package com.vallaria.yoyonet.http.base

import com.google.gson.annotations.SerializedName

class ObjectHttpResponse<T> : BaseHttpResponse() {
    @SerializedName("data")
    var httpBody: T? = null
}
