/*
 * Defines one immutable value record that carries data and has no logic of its own, beyond what
 * Kotlin generates for a data class: equality, hashing, copy, destructuring and toString.
 * Instances are built by passing every value to the constructor.
 */
package com.belbenia.common.bean

/**
 * Every property is non-null and has no default, so each constructor call must supply all values.
 * The generated equals and hashCode compare every field, so two records with the same id but
 * different updatetime are unequal. Coordinates are Strings while the rates are Doubles, so
 * callers must parse latitude and longitude themselves. Use copy to change one field.
 */
data class Children(val address: String,
                    val attendanceRange: Double,
                    val attendanceSpareTime: Int,
                    val businessLicensePicture: String,
                    val city: String,
                    val code: String,
                    val contacts: String,
                    val deletecls: String,
                    val email: String,
                    val equipmentPicture: String,
                    val evalTemplateId: String,
                    val evalTemplateId2: String,
                    val grade: String,
                    val honorCertificate: String,
                    val id: Int,
                    val inserttime: String,
                    val insertuserid: String,
                    val latitude: String,
                    val logo: String,
                    val longitude: String,
                    val mobilenum: String,
                    val organizationAbbreviation: String,
                    val organizationLevel: String,
                    val organizationName: String,
                    val organizationSubCls: String,
                    val organizationSubParentId: Int,
                    val organizationcls: String,
                    val parentId: Int,
                    val payfeecls: Double,
                    val picture: String,
                    val province: String,
                    val region: String,
                    val roomPicture: String,
                    val serviceQC: String,
                    val shareRate: Double,
                    val shchRate: Double,
                    val state: String,
                    val summary: String,
                    val tel: String,
                    val updatetime: String,
                    val updateuserid: String,
                    val weixinRate: Double,
                    val zfbRate: Double)
