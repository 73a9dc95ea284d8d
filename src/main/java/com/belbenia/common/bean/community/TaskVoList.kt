/*
 * Immutable task summary whose dates and times are separate unparsed strings; equality compares
 * all seven fields.
 */
package com.belbenia.common.bean.community

data class TaskVoList(
        val id: Int,
        val name: String,
        val taskEndDate: String,
        val taskEndTime: String,
        val taskPlace: String,
        val taskStartDate: String,
        val taskStartTime: String
)
