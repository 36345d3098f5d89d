/*
 * Declares Retrofit POST and GET calls that return RxJava Observables of BaseResponse, with the
 * path passed per call, and a top-level function that forwards to the shared HttpMethods instance.
 */
package com.example.networkRequest.base.http

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Keeps Map<String, Any?> from turning into a wildcard type, which Retrofit rejects in parameter
 * types.
 */
@JvmSuppressWildcards
interface ApiService {

    @POST
    fun postRxBody(
        @Url interfaceName: String,
        @Body bodyMap: Map<String, Any?>,
        @HeaderMap headerMap: Map<String, Any?>
    ): Observable<BaseResponse>

    @GET
    fun getRxBody(
        @Url interfaceName: String,
        @QueryMap body: Map<String, Any?>,
        @HeaderMap headerMap: Map<String, Any?>
    ): Observable<BaseResponse>

}

fun startHttpsAdvanced(interfaceName: String, bodyMap: Map<String, Any?>, responseData: (String) -> Unit, errorMessage: (String, String) -> Unit) {
    HttpMethods.getInstance().httpsRequest(interfaceName, bodyMap, responseData, errorMessage)
}
