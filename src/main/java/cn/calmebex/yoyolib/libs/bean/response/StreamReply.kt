package cn.calmebex.yoyolib.libs.bean.response

/**
 * 相机画面
 * @param data one camera frame as JPEG
 */
class StreamReply(var data: ByteArray? = null)
