/*
 * Models a Gson-parsed API reply whose status fields may arrive under lowercase or capitalized
 * keys. Each spelling is kept in its own private field, and the public getters merge each pair.
 * isSuccess is built from those merged values.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any key absent from the JSON simply stays null.
 */
data class ApiResponse(
    @Expose @SerializedName("isresponse")  private val isResponseLower: Boolean? = null,
    @Expose @SerializedName("IsResponse")  private val isResponseUpper: Boolean? = null,

    @Expose @SerializedName("responsestatus")  private val responseStatusLower: String? = null,
    @Expose @SerializedName("ResponseStatus")  private val responseStatusUpper: String? = null,

    @Expose @SerializedName("errorcode")  private val errorCodeLower: String? = null,
    @Expose @SerializedName("ErrorCode")  private val errorCodeUpper: String? = null,

    @Expose @SerializedName("suberrorcode")  private val subErrorCodeLower: Int? = null,
    @Expose @SerializedName("SubErrorCode")  private val subErrorCodeUpper: Int? = null,

    @Expose @SerializedName("errormsg")  private val errorMsgLower: String? = null,
    @Expose @SerializedName("ErrorMsg")  private val errorMsgUpper: String? = null,

    @Expose @SerializedName("serialid")
    val serialId: String? = null,

    @Expose @SerializedName("posname")
    val posName: String? = null,

    @Expose @SerializedName("merchantid")
    val merchantId: String? = null,

    @Expose @SerializedName("key")
    val key: String? = null
) {
    /**
     * The lowercase key wins whenever it is non-null, because the Elvis operator falls back only
     * on null; for example, isresponse=false with IsResponse=true yields false.
     */
    val isResponse: Boolean? get() = isResponseLower ?: isResponseUpper
    val responseStatus: String? get() = responseStatusLower ?: responseStatusUpper
    val errorCode: String? get() = errorCodeLower ?: errorCodeUpper
    val subErrorCode: Int? get() = subErrorCodeLower ?: subErrorCodeUpper
    val errorMsg: String? get() = errorMsgLower ?: errorMsgUpper

    // Successful only when the response flag is true and the status reads "SUCCESS" (any case)
    val isSuccess: Boolean
        get() {
            // Copying into locals means each merged getter runs once, and lets the compiler
            // smart-cast status, which it cannot do on a property with a custom getter.
            val response = isResponse
            val status = responseStatus
            // A missing flag counts as failure, so status "Success" with no response flag gives
            // false.
            return response == true && status != null && status.equals("SUCCESS", ignoreCase = true)
        }

    override fun toString(): String {
        // Prints both raw spellings rather than the merged getters, which shows which key the
        // server actually sent.
        return "ApiResponse(" +
            "isResponse=$isResponseLower, " +
            "isResponseCapital=$isResponseUpper, " +
            "responseStatus=$responseStatusLower, " +
            "responseStatusCapital=$responseStatusUpper, " +
            "errorCode=$errorCodeLower, " +
            "errorCodeCapital=$errorCodeUpper, " +
            "subErrorCode=$subErrorCodeLower, " +
            "subErrorCodeCapital=$subErrorCodeUpper, " +
            "errorMsg=$errorMsgLower, " +
            "errorMsgCapital=$errorMsgUpper, " +
            "serialId=$serialId, " +
            "posName=$posName, " +
            "merchantId=$merchantId, " +
            "key=$key)"
    }

}
