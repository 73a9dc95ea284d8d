package com.belbenia.common.bean

/**
 * A home search result: a service item with its shop, price and serviceitemCls (which detail screen opens).
 */
data class HomeSearch(
    val distanceName: String,
    val id: Int,
    val logo: String,
    val name: String,
    val organizationName: String,
    val price: Double,
    val serviceItemStar: String,
    val sumSalesName: String,
    val serviceitemCls: String
)
