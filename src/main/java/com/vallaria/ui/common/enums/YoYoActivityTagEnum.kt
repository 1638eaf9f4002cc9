/*
 * Keys naming which SDK screen to open: settings, learning or goods.
 */
package com.vallaria.ui.common.enums

/**
 * SDK 页面：设置、学习、商品管理
 */
enum class YoYoActivityTagEnum {
    SETTING,
    STUDY,
    MANAGER
}
