/*
 * Immutable data class holding one organization's address, coordinates, contact number, star
 * rating, order count, pictures and summary. All fields are non-null strings except the Double
 * commentStar.
 */
package com.belbenia.common.bean

data class TbOrganizationVo(
    val address: String,
    val city: String,
    val commentStar: Double,
    val countOrder: String,
    val equipmentPicture: String,
    val honorCertificate: String,
    val latitude: String,
    val longitude: String,
    val mobilenum: String,
    val organizationName: String,
    val picture: String,
    val province: String,
    val region: String,
    val roomPicture: String,
    val summary: String,
    val logo: String
)
