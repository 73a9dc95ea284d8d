package com.belbenia.common.bean

/**
 * One page of content pages; isLastPage stops the loading of further pages.
 */
data class ContentPages(
    val list: List<ListVo>,
    val isLastPage: Boolean
)
