/*
 * Fixes BaseListener's type to GetDeviceInfoReply, so both outcomes deliver that nullable object.
 */
package cn.calmebex.yoyolib.libs.callback

import cn.calmebex.yoyolib.libs.bean.response.GetDeviceInfoReply

interface IYoYoDeviceInfoListener: BaseListener<GetDeviceInfoReply>
