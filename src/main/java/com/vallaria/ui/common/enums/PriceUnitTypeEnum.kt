package com.vallaria.ui.common.enums

/**
 * 单位类型 0:计重单位，其他:计件单位
 */
enum class PriceUnitTypeEnum(val code: Int) {
    WEIGHT(0),
    PIECE(1);

    /** The code, so the unit is written to and read back from data files as a number. */
    override fun toString(): String = code.toString()

    companion object {
        @JvmStatic
        fun getPriceUnitType(code: Int): PriceUnitTypeEnum = if (code == WEIGHT.code) WEIGHT else PIECE
    }
}
