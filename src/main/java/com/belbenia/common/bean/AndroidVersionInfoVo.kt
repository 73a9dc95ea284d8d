/*
 * Read-only data class pairing an integer code and a message with a Data value.
 */
package com.belbenia.common.bean

data class AndroidVersionInfoVo(
    val code: Int,
    val `data`: Data,
    val msg: String
)
