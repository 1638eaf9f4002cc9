/*
 * Wraps an optional ActivateInfo; toActivatesRequestInfo turns it into a JSON body.
 */
package cn.calmebex.yoyolib.libs.bean.request

class ActivateRequest(var activateInfo: ActivateInfo? = null)
