/*
 * Sends a POST through the shared Retrofit service and turns its BaseResponse into one of two
 * callbacks on the main thread: the Gson JSON of Data when MsgCode is 1, or a code and message
 * otherwise. init must run before httpsRequest, and ApiConstant.commonHeads must be assigned,
 * since both are lateinit and reading either one unset throws.
 */
package com.example.networkRequest.base.http

import android.content.Context
import android.util.Log
import com.elvishew.xlog.XLog
import com.example.networkRequest.formatter.InterfaceJSONJsonFormatter
import com.network.common_http.util.CommonUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class HttpMethodsImpl : HttpMethods() {

    private val tag = HttpMethods::class.java.name

    private val httpInfo = "httpInfo"

    private val httpJson = "httpJson"

    private lateinit var weakReference: WeakReference<Context>

    /**
     * Observer that ignores every event.
     */
    val silenceSubscriber: Observer<BaseResponse> = object : Observer<BaseResponse> {

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: BaseResponse) {
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }


    override fun init(context: Context) {
        weakReference = WeakReference(context)
    }

    override fun httpsRequest(
        interfaceName: String,
        bodyMap: Map<String, Any?>,
        responseData: (String) -> Unit,
        errorMessage: (String, String) -> Unit
    ) {
        Log.d(tag, "httpsRequest: ${ApiConstant.commonHeads}")
        weakReference.get()
        val observer = object : Observer<BaseResponse> {
            override fun onSubscribe(d: Disposable) {
                if (d.isDisposed) {
                    d.dispose()
                }
            }

            override fun onNext(t: BaseResponse) {
                val code = t.MsgCode
                val msgInfo = t.Msg ?: "接口没有返回错误信息"
                // Data is serialized before the code check, so this runs on error replies too; a
                // null Data gives the text "null".
                val output = CommonUtil.getGsonInstance().toJson(t.Data)
                // A missing MsgCode reaches errorMessage as "null"; for example MsgCode 0 with no
                // Msg gives ("0", the fallback text above).
                if (code == null || code != 1) {
                    errorMessage(code.toString(), msgInfo)
                } else {
                    XLog.tag(httpJson)
                        .jsonFormatter(InterfaceJSONJsonFormatter(interfaceName))
                        .json(output)
                    responseData(output)
                }
            }

            override fun onComplete() {

            }

            // Network, HTTP and conversion failures arrive here under a fixed code label instead
            // of a MsgCode.
            override fun onError(e: Throwable) {
                errorMessage("系统错误", e.message ?: e.toString())
            }
        }
        // Work runs on the IO scheduler and callbacks on the main thread, so both lambdas may
        // touch views.
        RetrofitClient.getInstance()
            .getApiService()
            .postRxBody(interfaceName, bodyMap, ApiConstant.commonHeads)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }


}
