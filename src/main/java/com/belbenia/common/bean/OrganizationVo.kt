package com.belbenia.common.bean

/**
 * An organisation on the site map; children holds its sub-organisations and may be missing.
 */
data class OrganizationVo(
    val id: Int,
    val organizationName: String,
    val organizationSubCls: String,
    val logo: String,
    val picture: String,
    val grade: String,
    val distanceName: String,
    val mobilenum: String,
    val address: String,
    val region: String,
    val subdistrict: String,
    val community: String,
    val latitude: String,
    val longitude: String,
    val children: List<Children>?
)
