/*
 * Serializable holder of a name, a parameter string and an image int.
 */
package com.belbenia.rrmmp.open_my.bean

import java.io.Serializable

class ReportBean(
    var name: String,
    var parameter: String,
    var image: Int
) : Serializable
