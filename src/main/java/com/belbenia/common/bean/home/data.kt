/*
 * Pairs a user's id, picture, name and job post with a mutable check flag.
 */
package com.belbenia.common.bean.home

data class data(
    val id: Int,
    val picture: String,
    val userName: String,
    var check: Boolean,
    var jobPost: String
)
