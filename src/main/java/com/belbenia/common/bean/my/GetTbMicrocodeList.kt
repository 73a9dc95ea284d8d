/*
 * Immutable data class of six non-null Strings; generated equality compares all six.
 */
package com.belbenia.common.bean.my

data class GetTbMicrocodeList(
    val groupId: String,
    val microId: String,
    val microName: String,
    val microValue: String,
    val para1: String,
    val para2: String
)
