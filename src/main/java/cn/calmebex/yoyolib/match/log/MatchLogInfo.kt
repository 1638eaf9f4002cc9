/*
 * Holds the upload form of one match log. setData copies each listed LogMatchInfo field one to one
 * and returns this, so MatchLogInfo().setData(row) builds it in a single expression. The field
 * names are the same as LogMatchInfo's, so a new uploaded column needs both a field here and a
 * line in setData.
 */
package cn.calmebex.yoyolib.match.log

import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo

/**
 * 识别日志上传对象: the columns of a LogMatchInfo row that go to the server, without the local
 * row id and upload flags.
 */
class MatchLogInfo {
    var image_md5: String? = null
    var filename: String? = null
    var yoyo_code: String? = null
    var sku_code: String? = null
    var sku_id: String? = null
    var sku_name: String? = null
    var ai_version: String? = null
    var md5s: String? = null
    var output: String? = null
    var predict: String? = null
    var predict_all: String? = null
    var predict_index: String? = null
    /**
     * Int fields start at 0 and nullable ones at null until setData fills them.
     */
    var choose_result_type = 0
    var weight = 0
    var price = 0
    var price_unit = 0
    var sale_price = 0
    var amount = 0
    var sale_weight = 0
    var bar_code: String? = null
    var scale_no: String? = null
    var selected_at: String? = null
    var matched_at: String? = null
    var created_at: String? = null
    var updated_at: String? = null
    var shop_code: String? = null
    var company_id: String? = null
    var device_id: String? = null
    var operator: String? = null
    var operator_id: String? = null
    var his_operations: String? = null
    /**
     * The scores are nullable Doubles, so a missing score stays null instead of becoming 0.
     */
    var a_top1_score: Double? = null
    var auto_print_score: Double? = null
    var is_auto_print = 0
    var is_lock = 0
    var model = 0
    var edge_version: String? = null
    var duration: String? = null

    /**
     * Each field is assigned once from info, so changes to info after this call do not show up
     * here. info must not be null.
     */
    fun setData(info: LogMatchInfo): MatchLogInfo {
        image_md5 = info.image_md5
        filename = info.filename
        yoyo_code = info.yoyo_code
        sku_code = info.sku_code
        sku_id = info.sku_id
        sku_name = info.sku_name
        ai_version = info.ai_version
        md5s = info.md5s
        output = info.output
        predict = info.predict
        predict_all = info.predict_all
        predict_index = info.predict_index
        choose_result_type = info.choose_result_type
        weight = info.weight
        price = info.price
        price_unit = info.price_unit
        sale_price = info.sale_price
        amount = info.amount
        sale_weight = info.sale_weight
        bar_code = info.bar_code
        scale_no = info.scale_no
        selected_at = info.selected_at
        matched_at = info.matched_at
        created_at = info.created_at
        updated_at = info.updated_at
        shop_code = info.shop_code
        company_id = info.company_id
        device_id = info.device_id
        operator = info.operator
        operator_id = info.operator_id
        his_operations = info.his_operations
        a_top1_score = info.a_top1_score
        auto_print_score = info.auto_print_score
        is_auto_print = info.is_auto_print
        is_lock = info.is_lock
        model = info.model
        edge_version = info.edge_version
        duration = info.duration
        return this
    }
}
