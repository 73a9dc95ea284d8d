/*
 * Serializable holder for a name, phone, address and integer type.
 */
package com.belbenia.rrmmp.open_my.bean

import java.io.Serializable

class AddressBean(
    var name: String,
    var phone: String,
    var address: String,
    var type: Int
) : Serializable
