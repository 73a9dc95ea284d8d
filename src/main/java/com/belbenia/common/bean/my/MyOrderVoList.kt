package com.belbenia.common.bean.my

/**
 * One page of the user's orders.
 */
data class MyOrderVoList(
    val list: List<MyOrderVo>,
    val isLastPage: Boolean
)
