/*
 * Two states for the scale reading: still changing, or settled.
 */
package com.vallaria.ui.common.enums

/**
 * 称重数据是否稳定
 */
enum class WeightStableEnum {
    WeightNotStable,
    WeightStable
}
