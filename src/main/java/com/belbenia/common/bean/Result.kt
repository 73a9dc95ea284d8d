package com.belbenia.common.bean

/**
 * Envelope of every server answer: {"code":"200","msg":"...","data":...}. Only the code "200"
 * counts as success (see WDPresenter).
 */
class Result<T>(val code: String?, val msg: String?, val data: T?)
