package com.norroro.engine.enums

/**
 *desc:SKU特征处理类型
 */
enum class MapSkuFeatSpaceProcessModeType(var type: Int = -1) {
    //\param mode 处理类型:\n \li 0: 删除SKU特征 \li 1 更新SKU特征 \li 2 查询SKU特征长度
    DELETE_SKU_FEATURE(0),
    /**
     * Types 0 to 2 equal each entry's ordinal; reordering would break that match.
     */
    UPDATE_SKU_FEATURE(1),
    QUERY_SKU_FEATURE_LENGTH(2)
}
