/*
 * Hands out the settings repository, built on one lazily created API service that every call after
 * the first reuses.
 */
package cn.calmebex.yoyolib.data.reponsitory

import cn.calmebex.yoyolib.data.reponsitory.settting.SettingRepository
import com.vallaria.yoyonet.http.HttpClient
import com.vallaria.yoyonet.http.YoyoSdkApiService

object InjectUtils {
    private val api: YoyoSdkApiService by lazy {
        HttpClient.getInstance().createService(YoyoSdkApiService::class.java)
    }

    fun getSettingApiRepo(): SettingRepository = SettingRepository.getInstance(api)
}
