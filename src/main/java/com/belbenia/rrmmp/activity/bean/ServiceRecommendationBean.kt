package com.belbenia.rrmmp.activity.bean

import com.belbenia.rrmmp.open_my.bean.RecipesBean

/**
 * A recommended service row; the same shape as RecipesBean, which holds its fields.
 */
class ServiceRecommendationBean(
    uri: String,
    name: String,
    address: String,
    price: Double,
    distance: String,
    sum: Int
) : RecipesBean(uri, name, address, price, distance, sum)
