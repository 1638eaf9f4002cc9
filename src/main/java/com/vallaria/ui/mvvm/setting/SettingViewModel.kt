/*
 * Sends cloud activation, shop info and device info requests through one SettingRepository and
 * hands each response to observers as LiveData; every request method turns the repository's flow
 * of HttpResult values into LiveData by re-emitting each value.
 */
package com.vallaria.ui.mvvm.setting

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import cn.calmebex.yoyolib.data.livedata.liveData
import cn.calmebex.yoyolib.data.reponsitory.InjectUtils
import cn.calmebex.yoyolib.data.reponsitory.settting.SettingRepository
import cn.calmebex.yoyolib.libs.bean.request.ShopBaseInfo

import com.vallaria.yoyobase.jetpacket.BaseViewModel
import com.vallaria.yoyonet.bean.dto.ActivateInfoDto
import com.vallaria.yoyonet.bean.dto.CloudActivateInfoDto
import com.vallaria.yoyonet.http.HttpResult

import kotlinx.coroutines.flow.collectLatest

import okhttp3.RequestBody

class SettingViewModel : BaseViewModel() {
    /**
     * Assigned only in the init block, so it has no initializer here.
     */
    private val api: SettingRepository

    fun doCloudActivate(request: RequestBody): LiveData<HttpResult<CloudActivateInfoDto>> =
        liveData {
            // collectLatest cancels a still-suspended emit if the flow produces a newer result
            // first.
            api.createActive(request).collectLatest {
                emit(it)
            }
        }

    /**
     * Starts with no value until a caller sets a ShopBaseInfo on it.
     */
    val updateStoreInfo: MutableLiveData<ShopBaseInfo> = MutableLiveData()

    fun updateShopInfo(request: RequestBody) =
        liveData<HttpResult<Int>> {
            api.updateShopInfo(request).collectLatest {
                emit(it)
            }
        }

    fun deviceInfo(request: RequestBody): LiveData<HttpResult<ActivateInfoDto>> {
        return liveData {
            api.deviceInfo(request).collectLatest {
                emit(it)
            }
        }
    }

    init {
        api = InjectUtils.getSettingApiRepo()
    }
}
