package com.belbenia.common.bean.home

/**
 * A home recommendation; recommendType says which part applies: "1" an organisation, "2" a
 * service item, "3" a service staff member.
 */
data class Home(
    val recommendType: String?,
    val organizationId: Int,
    val organizationName: String,
    val organizationSubCls: String,
    val governmentCls: String,
    val grade: String?,
    val distanceName: String,
    val picture: String,
    val serviceitemId: Int,
    val serviceitemName: String,
    val placecls: String,
    val price: Double,
    val unit: String,
    val sumSalesName: String,
    val employeeId: Int,
    val employeeName: String,
    val jobPost: String
)
