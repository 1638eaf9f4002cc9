package com.vallaria.ui.bean

/**
 * One photo taken in learn mode: its file and md5.
 */
class LearnBean {
    var fileName: String = ""
    var md5: String = ""
}
