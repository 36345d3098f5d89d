package com.network.common_http.util

import android.content.Context
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.example.networkRequest.base.http.HttpMethods

object HttpCommon {
    /**
     * Http init
     */
    fun init(context: Context) {
        //http init
        HttpMethods.getInstance().init(context)
        //log init
        configurationInformation()
    }

    /**
     * 로그 출력 설정
     */
    private fun configurationInformation() {
        // Stack trace depth 1 prints one caller frame per entry; these format options only show if
        // the level below is lowered.
        val builder = LogConfiguration.Builder()
                .enableThreadInfo()
                .enableStackTrace(1)
                .enableBorder()
        // 로그 수준 : 모든 로그 출력 안 함
        builder.logLevel(Int.MAX_VALUE)
        XLog.init(builder.build())
    }
}
