package com.belbenia.common.bean.home

/**
 * One page of service items.
 */
data class TbServiceItemVoListBean(
    val list: List<ListBean>,
    val isLastPage: Boolean
)
