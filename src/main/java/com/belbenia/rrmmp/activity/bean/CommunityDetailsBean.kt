package com.belbenia.rrmmp.activity.bean

/**
 * A service category tile: background and icon drawable ids, its name and the catalogue id it
 * opens (0 for the care service tile).
 */
class CommunityDetailsBean(
    val icon: Int,
    val imageView: Int,
    val name: String,
    val id: Int
)
