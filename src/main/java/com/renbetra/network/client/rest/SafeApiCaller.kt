/*
 * Runs a suspending block and returns its outcome as an ApiResult.
 */
package com.renbetra.network.client.rest

interface SafeApiCaller {
    suspend fun <T> executeSafely(block: suspend () -> T): ApiResult<T>
}
