/*
 * Mutable record of three strings and an integer rank; reading a lateinit string before it is
 * assigned throws.
 */
package com.belbenia.common.bean

class Banner {
    lateinit var title: String
    lateinit var imageUrl: String
    lateinit var jumpUrl: String
    var rank: Int = 0
}
