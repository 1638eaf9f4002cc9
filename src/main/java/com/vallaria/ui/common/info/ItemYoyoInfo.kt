package com.vallaria.ui.common.info

/**
 * No-arg class. Every field starts at 0 or an empty string.
 */
class ItemYoyoInfo(){
    //优优出厂编号
    var yoyo_code: Int = 0
    //介绍
    var introduce:String =""
    //成分可能
    var composition:String =""
    //功效
    var effect:String =""
}
