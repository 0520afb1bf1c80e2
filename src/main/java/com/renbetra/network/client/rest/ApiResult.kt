package com.renbetra.network.client.rest

sealed class ApiResult<out T> {

    data class Success<out T>(val value: T) : ApiResult<T>()

    /**
     * Both fields may be null: Error() has neither a message nor a code. Two errors are equal when
     * both message and code are equal.
     */
    data class Error(val message: String? = null, private val code: Int? = null) : ApiResult<Nothing>()
}
