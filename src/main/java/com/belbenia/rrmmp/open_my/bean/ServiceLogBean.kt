/*
 * Serializable entry holding name, relationship, service and date as strings.
 */
package com.belbenia.rrmmp.open_my.bean

import java.io.Serializable

class ServiceLogBean(
    var name: String,
    var relationship: String,
    var service: String,
    var date: String
) : Serializable
