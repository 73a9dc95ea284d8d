/*
 * Serializable record that pairs a name and url with a check flag.
 */
package com.belbenia.rrmmp.activity.bean

import java.io.Serializable

class ServiceStaffBean(var name:String,var url:String,var check:Boolean): Serializable{
}
