/*
 * A plain holder for one icon-dictionary entry; every field is nullable and starts as null.
 */
package com.vallaria.yoyodata.bean

/**
 * 云端商品图标字典的一项：昵称列表、yoyoCode、图片及介绍
 */
class IconMatchInfo {
    var names: List<String>? = null
    var name: String? = null
    var yoyoCode: String? = null
    var images: List<String>? = null
    var introduce: String? = null
    var effect: String? = null
    var composition: String? = null
}
