/*
 * Immutable data class of one user's fields, all non-null; height and weight are Doubles, the rest
 * Strings.
 */
package com.belbenia.common.bean.login

data class UserInfo(
    val birthdate: String,
    val height: Double,
    val mobilenum: String,
    val nickname: String,
    val picture: String,
    val sex: String,
    val userId: String,
    val userLogonId: String,
    val username: String,
    val weight: Double,
    val workkind: String,
    val idCard: String
)
