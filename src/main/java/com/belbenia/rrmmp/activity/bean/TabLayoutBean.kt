/*
 * Serializable record of three mutable strings: name, nub and price.
 */
package com.belbenia.rrmmp.activity.bean

import java.io.Serializable

class TabLayoutBean (var name:String,var nub:String,var price:String): Serializable{
}
