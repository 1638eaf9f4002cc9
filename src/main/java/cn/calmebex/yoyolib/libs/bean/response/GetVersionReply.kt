package cn.calmebex.yoyolib.libs.bean.response

/**
 * 获取各种组件版本
 * @param sdkVersion SDK版本
 * @param identifyVersion 识别版本
 * @param matchingVersion 匹配版本
 * @param cameraVersion 摄像头版本
 * @param machineVersion 售卖机版本
 */
class GetVersionReply {
    /**
     * Each version is a nullable string; a component left unset stays null.
     */
    var sdkVersion:String? = null
    var identifyVersion:String? = null
    var matchingVersion:String? = null
    var cameraVersion:String? = null
    var machineVersion:String? = null
}
