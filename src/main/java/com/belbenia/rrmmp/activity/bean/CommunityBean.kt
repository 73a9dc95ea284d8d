package com.belbenia.rrmmp.activity.bean

/**
 * A community service centre row: name, picture url, address, distance text and grade.
 */
class CommunityBean(
    val name: String,
    val url: String,
    val address: String,
    val distance: String,
    val grade: String
)
