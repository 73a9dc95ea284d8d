/*
 * Immutable data class of twelve non-null Strings; isReceive and validcls are Strings too, and
 * generated equals, hashCode and copy cover all twelve.
 */
package com.belbenia.common.bean.my

data class ListBindInfoBean(
    val bindingtime: String,
    val id: String,
    val isReceive: String,
    val memo: String,
    val mobilenum: String,
    val relationshipName: String,
    val relative: String,
    val userId: String,
    val userPicture: String,
    val userRelativeId: String,
    val validcls: String,
    val verifyCode: String
)
