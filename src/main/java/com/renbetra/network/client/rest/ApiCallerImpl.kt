package com.renbetra.network.client.rest

import android.content.Context
import com.google.gson.JsonSyntaxException
import com.renbetra.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

class ApiCallerImpl (
    private val context: Context
): SafeApiCaller {

    /**
     * Every Exception thrown by block, except cancellation, comes back as ApiResult.Error instead of propagating, so
     * callers only branch on the result type.
     */
    override suspend fun <T> executeSafely(block: suspend () -> T): ApiResult<T> {
        return try {
            // coroutineScope waits for any coroutines started inside block and rethrows their
            // failures here, so those are mapped too.
            coroutineScope {
                ApiResult.Success(block())
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            mapError(e)
        }
    }

    // Turns a failed request into a user-facing error message, keeping the HTTP status code when there is one.
    private fun mapError(e: Exception): ApiResult.Error {
        return when (e) {
            is JsonSyntaxException -> ApiResult.Error(context.getString(R.string.error_request_json_error))
            is ConnectException -> ApiResult.Error(context.getString(R.string.error_request_connection_error))
            is SocketTimeoutException -> ApiResult.Error(context.getString(R.string.error_request_timeout))
            is HttpException -> {
                val code = e.code()
                // Only 401, 404 and 500 get their own messages; every other status shares one
                // message but keeps its code.
                when (code) {
                    401 -> ApiResult.Error(context.getString(R.string.error_request_http_error_401), code)
                    404 -> ApiResult.Error(context.getString(R.string.error_request_http_error_404), code)
                    500 -> ApiResult.Error(context.getString(R.string.error_request_http_error_500), code)
                    else -> ApiResult.Error(context.getString(R.string.error_request_http_error_format), code)
                }
            }
            else -> ApiResult.Error(context.getString(R.string.error_request_error_unknown, e.javaClass.simpleName, e.localizedMessage))
        }
    }
}
