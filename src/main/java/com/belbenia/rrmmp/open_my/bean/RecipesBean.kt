package com.belbenia.rrmmp.open_my.bean

/**
 * A collected service row: image uri, name, address, price, distance text and the number of
 * buyers.
 */
open class RecipesBean(
    val uri: String,
    val name: String,
    val address: String,
    val price: Double,
    val distance: String,
    val sum: Int
)
