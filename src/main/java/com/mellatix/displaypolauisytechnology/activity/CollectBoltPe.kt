package com.mellatix.displaypolauisytechnology.activity

import com.mellatix.displaypolauisytechnology.network.BoltPeApiService
import com.mellatix.displaypolauisytechnology.network.BoltPeCollectRequest
import com.mellatix.displaypolauisytechnology.network.BoltPeCollectResponse
import retrofit2.Response

/**
 * Performs the BoltPE collect request with the given API secret.
 */
internal suspend fun collectBoltPe(
    service: BoltPeApiService,
    apiSecret: String,
    request: BoltPeCollectRequest
): Response<BoltPeCollectResponse> = service.collect(apiSecret, request)
