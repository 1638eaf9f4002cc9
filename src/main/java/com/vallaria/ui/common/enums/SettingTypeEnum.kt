/*
 * Two keys naming which setting is meant: product line or app version.
 */
package com.vallaria.ui.common.enums

/**
 * 设置项：产品线、应用版本号
 */
enum class SettingTypeEnum {
    SETTING_BRANCH,
    APP_VERSION
}
