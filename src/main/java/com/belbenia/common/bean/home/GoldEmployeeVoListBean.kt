package com.belbenia.common.bean.home

/**
 * One page of service staff.
 */
data class GoldEmployeeVoListBean(
    val list: List<data>
)
