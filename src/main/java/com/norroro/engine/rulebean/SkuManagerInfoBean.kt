/*
 * Manager request holding a mode, a list size and a nullable SkuInfoBean array.
 */
package com.norroro.engine.rulebean

class SkuManagerInfoBean {

    var mode = 0
    var skuListSize = 0
    var skuList: Array<SkuInfoBean>? = null
}
