/*
 * Immutable detail record for one organization, with contact, location, summary and picture
 * fields; equality and copy cover all fourteen properties.
 */
package com.belbenia.common.bean.community

data class CommunityDetailVoBean(
        val address: String,
        val city: String,
        val equipmentPicture: String,
        val id: Int,
        val latitude: String,//纬度
        val longitude: String, //经度
        val mobilenum: String,
        val organizationName: String,
        val picture: String,
        val province: String,
        val region: String,
        val roomPicture: String,
        val summary: String,
        val outletsPicture:String//服务网点图片
)
