package com.belbenia.common.bean

/**
 * A comment with the service item it was written for (serviceitemId is 0 when there is none).
 * picture holds comma-separated image paths.
 */
data class MyCommentVo(
    val userName: String,
    val userPicture: String,
    val createdate: String,
    val content: String,
    val star: Int,
    val picture: String,
    val organizationReply: String,
    val organizationSubCls: String,
    val serviceitemId: Int,
    val serviceItemName: String,
    val serviceItemLogo: String,
    val serviceItemPrice: Double
)
