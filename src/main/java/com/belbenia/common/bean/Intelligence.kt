package com.belbenia.common.bean

//评测结构返回
data class Intelligence(
    val a01: String,
    val a02: String,
    val a03: String,
    val a04: String,
    val b01: String,
    val b02: String,
    val b03: String,
    val b04: String,
    val b05: String,
    val b06: String,
    val b07: String,
    val b08: String,
    val b09: String,
    val finishcls: String,
    val id: Int,
    val organizationName: String,
    val resultName: String,
    val resultValue: String,
    val score: String,
    val state: String,
    val userId: String
)
