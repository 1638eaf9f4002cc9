/*
 * Wraps three remote calls (creating an activation, updating shop info and looking up device info)
 * as cold flows of HttpResult that run on the IO dispatcher once collected. Each flow checks
 * network access first, then calls the service. It reports a failure when the reply is not a
 * BaseHttpResponse or its code is not 200. Exceptions thrown upstream are caught and emitted as
 * Failure, and onCompletion then appends Completed, so a collector sees one Success or Failure
 * followed by Completed. One shared repository is kept in the companion object.
 */
package cn.calmebex.yoyolib.data.reponsitory.settting

import com.vallaria.yoyonet.YoyoNetUtils
import com.vallaria.yoyonet.bean.dto.ActivateInfoDto
import com.vallaria.yoyonet.bean.dto.CloudActivateInfoDto
import com.vallaria.yoyonet.http.BaseHttpClient
import com.vallaria.yoyonet.http.HttpBodyParseException
import com.vallaria.yoyonet.http.HttpResult
import com.vallaria.yoyonet.http.NetworkConnectException
import com.vallaria.yoyonet.http.WebServiceConnectException
import com.vallaria.yoyonet.http.YoyoSdkApiService
import com.vallaria.yoyonet.http.base.BaseHttpResponse
import com.vallaria.yoyonet.http.base.ObjectHttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import okhttp3.RequestBody

class SettingRepository(private val api: YoyoSdkApiService): BaseHttpClient() {
    /**
     * Nothing is sent until the flow is collected, and each collection runs a new request.
     */
    fun createActive(body: RequestBody): Flow<HttpResult<CloudActivateInfoDto>> {
        return flow {
            // Without network access the call is skipped, and only NetworkConnectException is
            // reported before Completed.
            if (!YoyoNetUtils.netCallback.hasNetworkAccess()) {
                emit(HttpResult.Failure(NetworkConnectException()))
                return@flow
            }
            val response = api.createActive(body)
            if (response !is BaseHttpResponse) {
                emit(HttpResult.Failure(HttpBodyParseException()))
                return@flow
            }
            // Any other code, such as 401 or 500, becomes a WebServiceConnectException carrying
            // the server's msg text.
            if (response.code != 200) {
                emit(HttpResult.Failure(WebServiceConnectException(response.msg)))
                return@flow
            }
            // A null body throws here, and the catch below turns that exception into a Failure
            // instead of letting it reach the collector.
            val viewModel = (response as ObjectHttpResponse<CloudActivateInfoDto>).httpBody!!
            emit(HttpResult.Success(viewModel))
        }.catch { emit(HttpResult.Failure(it)) }
            .onCompletion { emit(HttpResult.Completed) }
            .flowOn(Dispatchers.IO)

    }

    fun updateShopInfo(body: RequestBody): Flow<HttpResult<Int>> {
        return flow {
            if (!YoyoNetUtils.netCallback.hasNetworkAccess()) {
                emit(HttpResult.Failure(NetworkConnectException()))
                return@flow
            }
            val response = api.crateCloudShopInfo(body)
            if (response !is BaseHttpResponse) {
                emit(HttpResult.Failure(HttpBodyParseException()))
                return@flow
            }
            if (response.code != 200) {
                emit(HttpResult.Failure(WebServiceConnectException(response.msg)))
                return@flow
            }
            // Reaching this line means the check above passed, so Success carries the code 200.
            val code = (response as ObjectHttpResponse<*>).code
            emit(HttpResult.Success(code))
        }.catch { emit(HttpResult.Failure(it)) }
            .onCompletion { emit(HttpResult.Completed) }
            .flowOn(Dispatchers.IO)
    }

    fun deviceInfo(body: RequestBody): Flow<HttpResult<ActivateInfoDto>> {
        return flow {
            if (!YoyoNetUtils.netCallback.hasNetworkAccess()) {
                emit(HttpResult.Failure(NetworkConnectException()))
                return@flow
            }
            val response = api.deviceInfo(body)
            if (response !is BaseHttpResponse) {
                emit(HttpResult.Failure(HttpBodyParseException()))
                return@flow
            }
            if (response.code != 200) {
                emit(HttpResult.Failure(WebServiceConnectException(response.msg)))
                return@flow
            }
            val viewModel = (response as ObjectHttpResponse<ActivateInfoDto>).httpBody!!
            emit(HttpResult.Success(viewModel))
        }.catch { emit(HttpResult.Failure(it)) }
            .onCompletion { emit(HttpResult.Completed) }
            .flowOn(Dispatchers.IO)
    }


    companion object {
        private var instance: SettingRepository? = null

        /**
         * The api argument only matters on the first call; later calls return the existing
         * repository, which keeps the first api.
         */
        fun getInstance(api: YoyoSdkApiService): SettingRepository {
            if (instance == null) {
                return synchronized(this) {
                    // The instance is checked again inside the lock so that two threads entering
                    // together create only one repository.
                    instance ?: SettingRepository(api).also { instance = it }
                }
            } else {
                return instance as SettingRepository
            }
        }
    }
}
