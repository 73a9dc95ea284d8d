/*
 * Serializable record of name, service, date, price, completion and url, all strings.
 */
package com.belbenia.rrmmp.open_my.bean

import java.io.Serializable

class RecordBean(
    var name: String,
    var service: String,
    var date: String,
    var price: String,
    var complete: String,
    var url:String
) : Serializable
