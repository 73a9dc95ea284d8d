package com.belbenia.common.bean

/**
 * One page of dementia evaluation results.
 */
data class DementiaevalListVoBean(
    val list: List<Intelligence>
)
