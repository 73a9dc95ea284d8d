package com.belbenia.common.bean

import com.belbenia.common.bean.home.ListBean

/**
 * One page of home search results.
 */
data class HomeSearchBean(
    val list: List<ListBean>,
    val isLastPage: Boolean
)
