/*
 * Immutable enrollment record; the data class compares all fields for equality and hashing, and
 * its generated toString prints every field's value.
 */
package com.belbenia.common.bean.community

data class TaskEnrollVoBean(
    val address: String,
    val age: Int,
    val city: String,
    val employer: String,
    val iDcard: String,
    val id: Int,
    val mobilenum: String,
    val profession: String,
    val province: String,
    val region: String,
    val reviewBack: String,
    val reviewcls: String,
    val sex: String,
    val skill: String,
    val username: String
)
