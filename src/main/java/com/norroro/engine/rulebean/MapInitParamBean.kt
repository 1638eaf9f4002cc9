/*
 * Map init parameters: an integer mode and a nullable workPath string.
 */
package com.norroro.engine.rulebean

class MapInitParamBean {

    var mode = 0
    var workPath: String? = null
}
