package com.vallaria.yoyonet.bean.request

/** 激活请求 mac_group 的一项：type "P" 网卡 MAC，"O" deviceId */
class MacAddressRequest(val mac: String, val type: String)
