/*
 * Feature request holding a mode, a list size and a nullable MapSkuFeatInfo array.
 */
package com.norroro.engine.rulebean

/**
 * 功能: Map相关信息封装Bean
 */
class MapSkuFeatManagerInfoBean {

    var mode = 0
    var skuListSize = 0
    var skuList: Array<MapSkuFeatInfo>? = null
}
