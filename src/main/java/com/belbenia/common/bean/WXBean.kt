package com.belbenia.common.bean

/**
 * A WeChat prepay answer; data carries the fields of the pay request.
 */
data class WXBean(val data: DataBean) {
    /**
     * Nested because the answer wraps these fields in a data object.
     */
    data class DataBean(
        val appid: String,
        val mch_id: String,
        val prepay_id: String,
        val nonce_str: String,
        val timeStamp: String,
        val sign: String
    )
}
