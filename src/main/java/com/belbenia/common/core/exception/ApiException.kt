/*
 * Wraps a failure as an error code plus a user-facing displayMessage, both mutable after
 * construction.
 */
package com.belbenia.common.core.exception

class ApiException : Exception {
    var code: String? = null
    var displayMessage: String? = null

    /**
     * Leaves the inherited Throwable message null, so only displayMessage carries text.
     */
    constructor(code: String, displayMessage: String?) : super() {
        this.code = code
        this.displayMessage = displayMessage
    }

    constructor(code: String, message: String, displayMessage: String) : super(message) {
        this.code = code
        this.displayMessage = displayMessage
    }
}
