/*
 * Immutable record with text fields, a String score and a nested TbDementiaEvalTempletSubVo list;
 * data-class equality compares all ten fields.
 */
package com.belbenia.common.bean

data class IntelligenceBean(
    val detailcls: String,
    val groupId: String,
    val id: Int,
    val inputcls: String,
    val memo: String,
    val mustcls: String,
    val score: String,
    val tbDementiaEvalTempletSubVoList: List<TbDementiaEvalTempletSubVo>,
    val textCode: String,
    val textValue: String
)
