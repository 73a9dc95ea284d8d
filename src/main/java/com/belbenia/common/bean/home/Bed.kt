package com.belbenia.common.bean.home

/**
 * Mutable fields hold form input for a chosen bed, so copies shared between screens see each
 * other's edits; equality changes as they change.
 */
data class Bed(
    val bedCode: String,
    val bedStatus: String,
    val id: Int,
    val logo: String,
    val price: Double,
    var checked: Boolean ,// 是否bed选中
    var name: String,//姓名
    var IDcard: String, //身份证
    var phone: String, //电话1
    var phone2: String, //电话2
    var gx: String,//关系
    var remarks: String,//备注
    var endTime: String,
    var seartTime: String //入院时间
)
