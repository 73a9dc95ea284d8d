package com.belbenia.common.bean

/**
 * One page of comments.
 */
data class MyCommentVoListBean(
    val list: List<MyCommentVo>,
    val isLastPage: Boolean
)
