/*
 * Declares one Retrofit endpoint that posts a collect request with the secret in a header. It
 * returns the raw Response, so callers check status and body themselves.
 */
package com.mellatix.displaypolauisytechnology.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BoltPeApiService {

    /**
     * Relative path, resolved against the Retrofit base URL.
     */
    @POST("api/payment-collection/collect")
    suspend fun collect(
        @Header("x-api-secret") apiSecret: String,
        @Body request: BoltPeCollectRequest
    ): Response<BoltPeCollectResponse>
}
