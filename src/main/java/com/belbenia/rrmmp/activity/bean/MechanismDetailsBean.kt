package com.belbenia.rrmmp.activity.bean

/**
 * A care offer of an institution: picture url, care level name, bed type and monthly price.
 */
class MechanismDetailsBean(
    val url: String,
    val name: String,
    val bed: String,
    val price: Double
)
