/*
 * Read-only data class of a city record's ids, level, name, state and zip code.
 */
package com.belbenia.common.bean

data class CityBean(
    val companyId: Int,
    val deletecls: String,
    val id: Int,
    val level: Int,
    val name: String,
    val pid: Int,
    val state: String,
    val zipCode: String
)
