/*
 * Bundles a Boolean flag and a token String with a nested UserInfo profile.
 */
package com.belbenia.common.bean

data class WeixinBean(
    val flag: Boolean,
    val token: String,
    val userInfo: UserInfo
)
