package com.example.networkRequest.base.http

import android.util.ArrayMap

object ApiConstant {

    lateinit var commonHeads: HashMap<String, Any>

    /**
     * The server address, from the setting wantiku.server (README); it must end with "/".
     */
    @JvmField
    val base_url: String = System.getProperty("wantiku.server", "http://localhost:8080/")

    /**
     * A new map on every read, so a caller may change it without affecting others.
     */
    val commonParam: ArrayMap<String, Any>
        get() {
            val childParam = ArrayMap<String, Any>()
            childParam["a"] = ""
            return childParam
        }

}
