/*
 * Immutable comment count for one item, identified by microId and microName.
 */
package com.belbenia.common.bean.home

data class CommentField(
    val commentCount: Int,
    val microId: String,
    val microName: String
)
