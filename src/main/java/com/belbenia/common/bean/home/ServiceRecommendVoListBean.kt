package com.belbenia.common.bean.home

/**
 * A service item recommended by a service staff member; id is the service item's id.
 */
data class ServiceRecommendVoListBean(
    val id: Int,
    val name: String,
    val logo: String,
    val price: Double,
    val unit: String
)
