package com.belbenia.common.bean.community

/**
 * A service item of a catalogue sub class; sub is the quantity chosen on screen.
 */
data class TbServiceitem(
    val id: Int,
    val name: String,
    val logo: String,
    val price: Double,
    val unit: String,
    var sub: Int
)
