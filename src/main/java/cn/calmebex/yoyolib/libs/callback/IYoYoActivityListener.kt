/*
 * Fixes BaseListener's type to Reply<*>, so both callbacks receive a nullable Reply.
 */
package cn.calmebex.yoyolib.libs.callback

import com.vallaria.yoyodata.bean.response.Reply

interface IYoYoActivityListener: BaseListener<Reply<*>>
