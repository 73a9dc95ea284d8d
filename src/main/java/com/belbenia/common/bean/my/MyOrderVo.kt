package com.belbenia.common.bean.my

/**
 * An entry of the user's order list (commentId is set once the order is evaluated; cancelcls "1" once it is
 * cancelled, refundStatus other than "0" once a refund is asked).
 */
data class MyOrderVo(
    val amount: Double,
    val id: Int,
    val orderTime: String,
    val orderType: String,
    val organizationName: String,
    val payStatus: String,
    val refundStatus: String,
    val cancelcls: String?,
    val placeCls: String,
    val serviceItemLogo: String,
    val serviceItemName: String,
    val commentId: String?
)
