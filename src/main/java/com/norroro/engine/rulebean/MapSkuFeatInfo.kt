/*
 * Pairs a nullable Sku with its feature length, which defaults to 0.
 */
package com.norroro.engine.rulebean

/**
 * 功能: SKU特征信息
 */
class MapSkuFeatInfo {

    var sku: Sku? = null
    var featLength = 0
}
