/*
 * Gathers setup values and turns the two enum arguments into their Int type codes at construction,
 * so later readers see plain numbers rather than enum objects.
 */
package com.norroro.engine.combean

import com.norroro.engine.enums.RecogFeatureModeType
import com.norroro.engine.enums.RecogPlatformType

class RecogInitParamBean(vadCode: String,
                         featMode: RecogFeatureModeType,
                         platform: RecogPlatformType) {

    /**
     * 机构授权码
     */
    var vadCode: String = ""

    /**
     * 特征模式
     */
    var featMode: Int

    /**
     * 运算平台
     */
    var platform: Int

    init {
        this.vadCode = vadCode
        this.featMode = featMode.type
        this.platform = platform.type
    }
}
