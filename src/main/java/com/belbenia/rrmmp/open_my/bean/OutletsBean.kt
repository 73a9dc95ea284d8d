/*
 * Holds five nullable name strings and, unlike its siblings, isn't Serializable.
 */
package com.belbenia.rrmmp.open_my.bean

class OutletsBean(
    var name: String?,
    var name2: String?,
    var name3: String?,
    var name4: String?,
    var name5: String?
)
