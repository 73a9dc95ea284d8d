package com.belbenia.common.bean.home

/**
 * A room with its beds, used for the room list and the room details; sum is the number of beds
 * chosen on screen.
 */
data class FloorVoList(
    val id: Int,
    val name: String,
    val roomLogo: String,
    val roomPicture: String,
    val areaSize: String,
    val bedParameter: String,
    val bathroomDescription: String,
    val minPrice: Double,
    val remainingBed: Int,
    var sum: Int,
    val bedList: List<Bed>
)
