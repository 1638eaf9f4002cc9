/*
 * Gson fills the reply's "data" array into httpBody; it stays null if absent.
 */
package com.vallaria.yoyonet.http.base

import com.google.gson.annotations.SerializedName

class ListHttpResponse<T> : BaseHttpResponse() {
    @SerializedName("data")
    var httpBody: List<T>? = null
}
