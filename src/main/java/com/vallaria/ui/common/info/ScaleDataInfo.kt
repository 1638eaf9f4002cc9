package com.vallaria.ui.common.info

/**
 * 传秤数据: the PLU list sent as JSON.
 */
class ScaleDataInfo {
    var data_list: List<DataListBean>? = null

    class DataListBean {
        var price: Int = 0
        var price_unit: Int = 0
        var plu_code: Long = 0
        var plu_name: String? = null
        var weight_unit: Int = 0
        var pin_yin: String? = null
    }
}
