package com.belbenia.common.bean

/**
 * A food entry; foodcls1 picks the detail page that shows it.
 */
data class Medicine(
    val foodid: String,
    val foodname: String,
    val foodcls1: String,
    val picture: String
)
