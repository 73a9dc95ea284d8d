/*
 * Immutable data class pairing a token string with its UserInfo.
 */
package com.belbenia.common.bean.login

data class LoginBean(
    val token: String,
    val userInfo: UserInfo
)
