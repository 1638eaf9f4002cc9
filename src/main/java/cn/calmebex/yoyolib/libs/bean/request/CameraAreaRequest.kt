package cn.calmebex.yoyolib.libs.bean.request

/**
 * 摄像头画线坐标数据对象
 * @param leftTopX 左上(X坐标)
 * @param leftTopY 左上(Y坐标)
 * @param rightTopX 右上(X坐标)
 * @param rightTopY 右上(Y坐标)
 * @param leftBottomX 左下(X坐标)
 * @param leftBottomY 左下(Y坐标)
 * @param rightBottomX 右下(X坐标)
 * @param rightBottomY 右下(Y坐标)
 */
data class CameraAreaRequest(
    var leftTopX: Int = 0,
    var leftTopY: Int = 0,
    var rightTopX: Int = 0,
    var rightTopY: Int = 0,
    var leftBottomX: Int = 0,
    var leftBottomY: Int = 0,
    var rightBottomX: Int = 0,
    var rightBottomY: Int = 0
)
