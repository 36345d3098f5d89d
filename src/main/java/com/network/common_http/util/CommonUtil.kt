/*
 * Holds one Gson with default settings, created once and returned on every call.
 */
package com.network.common_http.util

import com.google.gson.Gson

object CommonUtil {

    private val gson = Gson()

    fun getGsonInstance(): Gson = gson
}
