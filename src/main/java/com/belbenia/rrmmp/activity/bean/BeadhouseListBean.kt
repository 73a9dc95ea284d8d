/*
 * Serializable record holding name, url, price, data, translate and two boolean flags.
 */
package com.belbenia.rrmmp.activity.bean

import java.io.Serializable

class BeadhouseListBean (var name:String,var url:String,var price:Double,var data:String,var translate:String,var shangmen:Boolean,var dingdian:Boolean):Serializable{
}
