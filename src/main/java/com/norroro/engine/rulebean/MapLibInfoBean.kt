/*
 * Map library info holding an integer mode and a nullable path.
 */
package com.norroro.engine.rulebean

class MapLibInfoBean {
    var mode = 0
    var path: String? = null
}
