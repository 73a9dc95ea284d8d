package com.belbenia.rrmmp.activity.bean

/**
 * A service review: the reviewer's avatar url and name, the star count, date and text, the
 * reviewed service's logo, name and price text, and the review's image urls.
 */
class ServiceDetailsBean(
    val avatarUrl: String,
    val userName: String,
    val star: Int,
    val date: String,
    val content: String,
    val serviceLogo: String,
    val serviceName: String,
    val price: String,
    val images: List<String>
)
