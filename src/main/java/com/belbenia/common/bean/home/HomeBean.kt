package com.belbenia.common.bean.home

/**
 * One page of home recommendations.
 */
data class HomeBean(
    val list: List<Home>,
    val isLastPage: Boolean
)
