/*
 * Read-only record of text, ids, parameters and an integer state, with Box as its only mutable
 * field.
 */
package com.belbenia.common.bean

/**
 * Box is a constructor property, so changing it changes equals and hashCode.
 */
data class SuMicrocodeVoListBean(

    val content: String,
    val content_en: String,

    val groupId: String,
    val icon: String,
    val id: String,
    val microId: String,
    val para1: String,
    val para2: String,
    val parentMicroId: String,
    val state: Int,
    val summary: String,
    var Box : Boolean
)
