package cn.calmebex.yoyolib.libs.callback

import cn.calmebex.yoyolib.libs.bean.response.MatchingReply
import com.vallaria.yoyodata.bean.response.Reply

/**
 * SDK结果回调
 */
interface IYoYoAiListener {
    /**
     * 识别结果
     */
    fun onEventAIMatching(matchingReply: Reply<MatchingReply>?)

    /**
     * 识别库是否初始化完成
     */
    fun onEventInit(initReply: Reply<*>?)

    /**
     * 激活状态
     */
    fun onEventActive(activeReply: Reply<*>?)
}
