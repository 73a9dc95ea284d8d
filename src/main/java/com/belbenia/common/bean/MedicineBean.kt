package com.belbenia.common.bean

/**
 * One page of the food list.
 */
data class MedicineBean(
    val list: List<Medicine>,
    val isLastPage: Boolean
)
