package com.vallaria.yoyonet.http

import com.vallaria.yoyonet.bean.dto.ActivateInfoDto
import com.vallaria.yoyonet.bean.dto.CloudActivateInfoDto
import com.vallaria.yoyonet.bean.dto.IconMatchDto
import com.vallaria.yoyonet.bean.dto.QiNiuConfigDto
import com.vallaria.yoyonet.bean.dto.VersionDto
import com.vallaria.yoyonet.bean.request.SkuInfoRequest
import com.vallaria.yoyonet.bean.request.UploadLogRequest
import com.vallaria.yoyonet.http.base.BaseHttpResponse
import com.vallaria.yoyonet.http.base.ListHttpResponse
import com.vallaria.yoyonet.http.base.ObjectHttpResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 云端接口，路径相对于 [HttpClient] 的服务器地址；每个应答都是 {"code","msg","data"}，code 200 为成功
 */
interface YoyoSdkApiService {

    /** 激活设备 */
    @POST("api/device/active")
    suspend fun createActive(@Body body: RequestBody): ObjectHttpResponse<CloudActivateInfoDto>

    /** 更新门店信息 */
    @POST("api/device/shop")
    suspend fun crateCloudShopInfo(@Body body: RequestBody): ObjectHttpResponse<Any>

    /** 设备信息，激活状态 */
    @POST("api/device/info")
    suspend fun deviceInfo(@Body body: RequestBody): ObjectHttpResponse<ActivateInfoDto>

    /** 上报版本信息 */
    @POST("api/device/version")
    suspend fun updateDeviceVersion(@Body body: RequestBody): BaseHttpResponse

    /** so 最新版本 */
    @GET("api/so/versions")
    suspend fun getLastVersions(): ListHttpResponse<VersionDto>

    /** 上传 PLU 数据 */
    @POST("api/sku/upload")
    suspend fun uploadTransSkuData(@Body body: SkuInfoRequest): BaseHttpResponse

    /** 登记已上传的异常日志 */
    @POST("api/device/log")
    suspend fun deviceLog(@Body body: UploadLogRequest): BaseHttpResponse

    /** 批量上传匹配日志 */
    @POST("api/match/log/batch")
    suspend fun uploadMatchLogBatch(@Body body: RequestBody): BaseHttpResponse

    /** 七牛上传 token（图片） */
    @GET("api/qiniu/config")
    suspend fun getCloudQiNiuConfig(): ObjectHttpResponse<QiNiuConfigDto>

    /** 七牛上传 token V2（异常日志、学习数据） */
    @GET("api/qiniu/config/v2")
    suspend fun getCloudQiNiuConfigV2(): ObjectHttpResponse<QiNiuConfigDto>

    /** 图标匹配、排除名称与锁定关键字 */
    @GET("api/icon/match")
    suspend fun getAllIconMatchData(): ObjectHttpResponse<IconMatchDto>
}
