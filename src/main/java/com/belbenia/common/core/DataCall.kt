package com.belbenia.common.core

import com.belbenia.common.core.exception.ApiException

interface DataCall<T> {

    /**
     * data may be null; args carries the caller's extra values.
     */
    fun success(data: T?, args: List<Any>)

    fun fail(e: ApiException, args: List<Any>)

}
