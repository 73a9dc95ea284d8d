/*
 * Immutable cart entry: quantity, price, unit and service item for one user id.
 */
package com.belbenia.common.bean.home

data class shoppingCartBean(
    val number: Int,
    val organizationName: String,
    val price: Double,
    val serviceitemId: Int,
    val unit: String,
    val userId: String
)
