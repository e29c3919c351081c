package com.mellatix.displaypolauisytechnology.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.ApiResponse

/**
 * The POS data API, which answers a device's merchant, key and POS name for its serial number.
 */
interface RequestInterface {

    @GET("api/pos/getposdata")
    suspend fun getPOSData(@Query("serialid") serialId: String): Response<ApiResponse>
}
