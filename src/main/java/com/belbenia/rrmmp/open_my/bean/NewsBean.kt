package com.belbenia.rrmmp.open_my.bean

/**
 * A message of the news page: title, text, date and its type.
 */
class NewsBean(
    val name: String,
    val content: String,
    val date: String,
    val type: Int
)
