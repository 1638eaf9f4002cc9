package cn.calmebex.yoyolib.libs.callback

/**
 * Connection state of the camera service.
 */
interface IYoYoAIDLListener {
    fun onServiceConnect()
    fun onServiceDisconnect()
}
