package com.example.networkRequest.base.http

/**
 * The server's reply to every request. MsgCode 1 means success, Data holds the result.
 */
class BaseResponse(
    val MsgCode: Int? = null,
    val Msg: String? = null,
    val Data: Any? = null
)
