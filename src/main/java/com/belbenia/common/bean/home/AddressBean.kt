package com.belbenia.common.bean.home

/**
 * The answer of order and binding requests; for a WeChat order it carries the prepay fields.
 */
data class AddressBean(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
)
