package com.solvito.newer.tiku.bean

import com.google.gson.annotations.SerializedName

/**
 * The three-course list response.
 */
class ThreeScoreBean(
    @SerializedName("MsgCode") val msgCode: Int = 0,
    @SerializedName("Data") val data: List<ThreeScoreListData>? = null
)
