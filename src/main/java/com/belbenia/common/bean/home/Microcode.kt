/*
 * Immutable record of seven string fields, compared by value as a data class.
 */
package com.belbenia.common.bean.home

data class Microcode(
    val content: String,
    val content_en: String,
    val icon: String,
    val microId: String,
    val para1: String,
    val para2: String,
    val parentMicroId: String
)
