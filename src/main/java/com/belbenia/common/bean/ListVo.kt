/*
 * Immutable record of five String fields; the empty class body adds no members.
 */
package com.belbenia.common.bean

data class ListVo(
    val content: String,
    val id: String,
    val logo: String,
    val title: String,
    val dateVisible: String
) {
}
