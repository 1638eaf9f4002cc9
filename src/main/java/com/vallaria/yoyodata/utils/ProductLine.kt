/*
 * Each line value is what ScBaseConfig.productType stores and Constant compares.
 */
package com.vallaria.yoyodata.utils

/**
 * 产品线（branch）
 */
sealed class ProductLine(val line: Int) {
    object SDK : ProductLine(0)
    object POS : ProductLine(1)
}
