/*
 * A separate interface whose callbacks have the same signatures as IYoYoActivityListener's, both
 * taking Reply<*>.
 */
package cn.calmebex.yoyolib.libs.callback

import com.vallaria.yoyodata.bean.response.Reply

interface IYoYoEditShopInfoListener: BaseListener<Reply<*>>
