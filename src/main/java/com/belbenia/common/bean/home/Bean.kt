/*
 * Immutable record of a rated user post, with its picture and an organization reply.
 */
package com.belbenia.common.bean.home

data class Bean(
    val content: String,
    val createdate: String,
    val id: Int,
    val organizationReply: String,
    val picture: String,
    val star: Int,
    val userName: String,
    val userPicture: String
)
