package com.belbenia.common.bean.community

/**
 * One page of tasks; endRow is the number of the last row on this page, 0 when the page is empty.
 */
data class TaskVoListBean(
    val list: List<TaskVoList>,
    val endRow: Int
)
