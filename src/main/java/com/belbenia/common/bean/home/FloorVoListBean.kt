package com.belbenia.common.bean.home

/**
 * One page of rooms.
 */
data class FloorVoListBean(
    val list: List<FloorVoList>
)
