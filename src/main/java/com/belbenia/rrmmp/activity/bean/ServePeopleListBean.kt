/*
 * Serializable record holding mutable name, url and profession strings.
 */
package com.belbenia.rrmmp.activity.bean

import java.io.Serializable

class ServePeopleListBean(var name:String,var url:String,var profession:String):Serializable {
}
