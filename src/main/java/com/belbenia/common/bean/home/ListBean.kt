/*
 * Immutable data holder for one home-list entry, with text fields, an int id and a Double price;
 * equality compares every field.
 */
package com.belbenia.common.bean.home

data class ListBean(
    val distanceName: String,
    val id: Int,
    val logo: String,
    val name: String,
    val organizationName: String,
    val picture: String,
    val placecls: String,
    val price: Double,
    val serviceItemStar: String,
    val sumSalesName: String,
    val unit: String
)
