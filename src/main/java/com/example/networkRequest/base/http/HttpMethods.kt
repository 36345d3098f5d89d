/*
 * Defines the request contract and hands out one lazily created instance, which is always an
 * HttpMethodsImpl; callers use getInstance, call init with a Context, then httpsRequest.
 */
package com.example.networkRequest.base.http

import android.content.Context

abstract class HttpMethods {
    companion object {
        @Volatile
        private var instance: HttpMethods? = null

        fun getInstance(): HttpMethods {
            if (null == instance) {
                synchronized(this) { // 保证只有一个线程启动，防止在多线程中启动出多个实例
                    if (null == instance) {
                        instance = HttpMethodsImpl()
                    }
                }
            }
            return instance!!
        }
    }

    abstract fun init(context: Context)

    abstract fun httpsRequest(
        interfaceName: String,
        bodyMap: Map<String, Any?>,
        responseData: (String) -> Unit,
        errorMessage: (String, String) -> Unit
    )

}
