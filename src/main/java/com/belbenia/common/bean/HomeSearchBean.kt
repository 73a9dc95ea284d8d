package com.belbenia.common.bean

/**
 * One page of home search results.
 */
data class HomeSearchBean(
    val list: List<HomeSearch>,
    val isLastPage: Boolean
)
