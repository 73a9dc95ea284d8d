/*
 * Serializable holder pairing a name string with a phone string.
 */
package com.belbenia.rrmmp.open_my.bean

import java.io.Serializable

class FamilyBean(
    var name: String,
    var phone: String
) : Serializable
