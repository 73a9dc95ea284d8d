package com.belbenia.common.bean

/**
 * One content page with its author.
 */
data class ContentPagesDetailVoBean(
    val content: String,
    val title: String,
    val dateVisible: String,
    val author: String
)
