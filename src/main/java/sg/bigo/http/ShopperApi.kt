/*
 * Declares the Retrofit endpoints as suspend functions, each returning an ApiResp envelope, and
 * builds one shared implementation lazily on first access to api.
 */
package sg.bigo.http

import com.google.gson.GsonBuilder
import com.eltator.framework.http.HttpManager
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShopperApi {

    @POST("push/reportDeviceInfo")
    suspend fun reportDeviceInfo(@Body req: ReportDeviceInfoReq): ApiResp<Any>

    @GET("common/getToken")
    suspend fun getToken(@Query("appId") appId: String): ApiResp<String>

    @GET("build/getBuildPluginIntegrationListForC")
    suspend fun getPluginList(): ApiResp<List<PluginInfo>>

    @POST("link/getLinkInfo")
    suspend fun getLinkInfo(@Body req: AppLinkReq): ApiResp<AppLinkResp>

    companion object {


        // The default lazy mode is synchronized, so concurrent first callers still get a single
        // instance that is created once.
        private val apiLazy = lazy{ createApi() }
        val api: ShopperApi
            get() = apiLazy.value

        private fun createApi(): ShopperApi {

            return HttpManager
                .newRetrofit(
                    okHttpClient = ShopperHttpManager.qualeRenHttpClient,
                    converterFactory = GsonConverterFactory.create(GsonBuilder().create())
                )
                .create(ShopperApi::class.java)
        }
    }
}
