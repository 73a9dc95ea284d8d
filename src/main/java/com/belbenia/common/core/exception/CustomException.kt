/*
 * Converts any Throwable into an ApiException, choosing the code by exception type first and then
 * by message. Parse failures get PARSE_ERROR with fixed display text. Connection, host and timeout
 * failures get NETWORK_ERROR. Anything else gets UNKNOWN and keeps the original message as
 * displayMessage.
 */
package com.belbenia.common.core.exception

import android.net.ParseException
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException

object CustomException {
    val UNKNOWN = "1000"
    val PARSE_ERROR = "1001"
    val NETWORK_ERROR = "1002"
    val HTTP_ERROR = "1003"

    val PARSE_HEADER = "401"

    fun handleException(e: Throwable): ApiException {
        // Prints the stack trace of every throwable passed in, whichever branch is taken.
        e.printStackTrace()
        if (e is JsonParseException
            || e is JSONException
            || e is ParseException
        ) {
            return ApiException(PARSE_ERROR, "解析异常")
        } else if (e is ConnectException
            || e is UnknownHostException
            || e is SocketTimeoutException
        ) {
            return ApiException(NETWORK_ERROR, e.message)
        } else if (e.message.equals("HTTP 401 Unauthorized")) {
            return ApiException("401", e.message)
        } else {
            return ApiException(UNKNOWN, e.message)
        }
    }
}
