/*
 * Immutable user profile. Height and weight are Int, and every other field, including birthdate,
 * is a non-null String.
 */
package com.belbenia.common.bean

data class UserInfo(
    val birthdate: String,
    val height: Int,
    val mobilenum: String,
    val nickname: String,
    val picture: String,
    val sex: String,
    val userId: String,
    val userLogonId: String,
    val username: String,
    val weight: Int,
    val workkind: String
)
