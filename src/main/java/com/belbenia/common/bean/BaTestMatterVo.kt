/*
 * Mutable class of five strings; it is not a data class, so instances compare by identity.
 */
package com.belbenia.common.bean

class BaTestMatterVo(var id: String,var name:String,
var picture: String,
var typecls: String,
var describe: String){


}
