package com.belbenia.common.bean.home

/**
 * One page of comments.
 */
data class CommentListBean(
    val list: List<Bean>
)
