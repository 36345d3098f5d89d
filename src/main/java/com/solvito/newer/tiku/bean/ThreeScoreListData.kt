package com.solvito.newer.tiku.bean

import com.google.gson.annotations.SerializedName

/**
 * One course of the list: userJoinThreeCourseInfo is present when the user has joined it.
 */
class ThreeScoreListData(
    @SerializedName("UserJoinThreeCourseInfo") val userJoinThreeCourseInfo: Any? = null
)
