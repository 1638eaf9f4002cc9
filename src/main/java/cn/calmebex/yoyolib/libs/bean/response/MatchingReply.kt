package cn.calmebex.yoyolib.libs.bean.response

/**
 * 识别结果
 * @param pluList 推荐商品plu, best first; null when the recognition failed
 * @param matchingTag 本次识别标识, handed back in AiMarkRequest.matchingTag
 */
class MatchingReply(var pluList: List<String>? = null, var matchingTag: String? = null)
