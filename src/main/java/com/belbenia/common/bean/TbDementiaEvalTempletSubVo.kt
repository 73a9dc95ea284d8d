/*
 * Read-only record of strings and an id, with one mutable field named int.
 */
package com.belbenia.common.bean

/**
 * Changing int changes equals and hashCode for the instance.
 */
data class TbDementiaEvalTempletSubVo(
    val detailcls: String,
    val groupId: String,
    val id: Int,
    val inputcls: String,
    val memo: String,
    val mustcls: String,
    val score: String,
    val textCode: String,
    val textValue: String,
    var int: Int


)
