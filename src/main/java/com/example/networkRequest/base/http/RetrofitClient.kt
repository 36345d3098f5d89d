/*
 * Holds one process-wide RetrofitClient and builds its OkHttp client, Retrofit and ApiService on
 * first use, caching each; getApiService triggers getRetrofit, which triggers getOKHttpClient, so
 * the first getApiService call builds the whole chain.
 */
package com.example.networkRequest.base.http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient private constructor() {

    companion object {
        /**
         * The SYNCHRONIZED lazy means concurrent first calls still create one instance; the
         * getters below take no lock.
         */
        private val instance: Lazy<RetrofitClient> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitClient() }
        fun getInstance() = instance.value
    }

    private var okHttpClient: OkHttpClient? = null
    private var retrofit: Retrofit? = null
    private var apiService: ApiService? = null

    /**
     * Connect and read timeouts, in seconds.
     */
    private val timeOut: Long = 10
    private val readTimeout: Long = 10

    private fun getOKHttpClient(): OkHttpClient {
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder().apply {
                connectTimeout(timeOut, TimeUnit.SECONDS)
                readTimeout(readTimeout, TimeUnit.SECONDS)
                // BODY level logs request and response lines, headers and full bodies.
                addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            }.build()
        }

        return okHttpClient!!
    }

    private fun getRetrofit(): Retrofit {
        if (retrofit == null) {
            retrofit = Retrofit.Builder().apply {
                // Retrofit requires this base URL to end with "/"; each @Url path resolves against
                // it.
                baseUrl(ApiConstant.base_url)
                addConverterFactory(GsonConverterFactory.create())
                client(getOKHttpClient())
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            }.build()
        }

        return retrofit!!
    }

    fun getApiService(): ApiService {
        if (null == apiService) {
            apiService = getRetrofit().create(ApiService::class.java)
        }
        return apiService!!
    }

}
