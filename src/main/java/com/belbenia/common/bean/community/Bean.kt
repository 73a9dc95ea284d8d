/*
 * Immutable record of one organization listing; as a data class it gets equals, hashCode, copy and
 * componentN from all ten properties.
 */
package com.belbenia.common.bean.community

data class Bean(
        val address: String,
        val city: String,
        val distanceName: String,
        val grade: String,
        val id: Int,
        val logo: String,
        val organizationName: String,//机构名称
        val province: String,
        val region: String, //区县
        val governmentCls: String //类型
)
