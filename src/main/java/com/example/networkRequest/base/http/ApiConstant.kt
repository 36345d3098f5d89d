package com.example.networkRequest.base.http

import android.util.ArrayMap

object ApiConstant {

    lateinit var commonHeads: HashMap<String, Any>

    const val base_url = ""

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
