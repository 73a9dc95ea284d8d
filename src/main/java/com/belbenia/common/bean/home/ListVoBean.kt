/*
 * Data holder for an address record with contact and location fields, coordinates kept as strings;
 * only typeCls can be reassigned.
 */
package com.belbenia.common.bean.home

data class ListVoBean(
    val address: String,
    val city: String,
    val id: Int,
    val latitude: String,
    val longitude: String,
    val mobilenum: String,
    val name: String,
    val province: String,
    val region: String,
    val sex: String,
    var typeCls: String,
    val userId: String
)
