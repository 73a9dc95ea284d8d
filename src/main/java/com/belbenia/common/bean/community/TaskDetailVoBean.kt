package com.belbenia.common.bean.community

/**
 * The details of a task; enrollcls is "1" or "2" for the user's enrolment state.
 */
data class TaskDetailVoBean(
    val name: String,
    val organizationName: String,
    val taskPlace: String,
    val taskStartDate: String,
    val taskEndDate: String,
    val enrollcls: String,
    val memo: String,
    val content: String
)
