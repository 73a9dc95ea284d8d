/*
 * Immutable value record of twelve fields; id and serviceOrderTotal are Int, and everything else,
 * including positiveRate, is String.
 */
package com.belbenia.common.bean.home

data class ServePeopleDetailsBean(
    val certPic1: String,
    val certPic2: String,
    val certPic3: String,
    val id: Int,
    val jobPost: String,
    val mobilenum: String,
    val organizationName: String,
    val picture: String,
    val positiveRate: String,
    val serviceOrderTotal: Int,
    val summary: String,
    val userName: String
)
