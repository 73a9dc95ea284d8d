package com.belbenia.rrmmp.activity.bean

/**
 * A tab of the "my" page: its name and drawable id.
 */
class MyTabBean(
    val name: String,
    val image: Int
)
