/*
 * Holds one cart line: a service item's price, quantity, unit, organization and employee, plus
 * editable checkbox state, booking time and requests.
 */
package com.belbenia.common.bean.home

/**
 * All properties are non-null vars, so items are edited in place, and equality compares every
 * field, including checked.
 */
data class TbShoppingCartWxVo(
    var companyId: Int,
    var employeeId: Int,
    var employeeName: String,
    var id: Int,
    var logo: String,
    var number: Int,
    var organizationId: Int,
    var organizationName: String,
    var price: Double,
    var serviceitemId: Int,
    var serviceitemName: String,
    var spread: Double,
    var unit: String,
    var checked: Boolean, //订单事项checkbox状态
    var preServiceTime: String,//预约时间
    var orderMessage: String, //个性化要求
    var placecls: String,
)
