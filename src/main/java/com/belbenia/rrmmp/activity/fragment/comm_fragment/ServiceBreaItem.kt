/*
 * One service entry. Only price and sub can be changed after construction.
 */
package com.belbenia.rrmmp.activity.fragment.comm_fragment

data class ServiceBreaItem(
    val id: Int,
    val logo: String,
    val name: String,
    val placecls: String,
    var price: Double,
    var sub: Int,
    val unit: String
)
