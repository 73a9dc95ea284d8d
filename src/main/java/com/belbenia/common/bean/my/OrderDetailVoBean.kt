package com.belbenia.common.bean.my

/**
 * Every property but commentId and cancelcls is non-null with no default, so any JSON mapper filling
 * this class must receive all fields, and a missing or null value fails construction instead of
 * yielding null.
 */
data class OrderDetailVoBean(
    val address: String,
    val amount: Double,
    val checkinDate: String,
    val checkoutDate: String,
    val city: String,
    val employeeName: String,
    val finishCls: String,
    val id: Int,
    val mobilenum: String,
    val orderMessage: String,
    val orderNumber: Int,
    val orderTime: String,
    val orderType: String,
    val organizationName: String,
    val organizationTel: String,
    val payStatus: String,
    val placeCls: String,
    val preServiceTime: String,
    val province: String,
    val refundStatus: String,
    val region: String,
    val serviceItemLogo: String,
    val serviceItemName: String,
    val unitPrice: Double,
    val userName: String,
    val commentId: String?,
    val cancelcls: String?
)
