/*
 * Serializable holder for one mutable name string.
 */
package com.belbenia.rrmmp.activity.bean

import java.io.Serializable

class PopWoidow (var name:String): Serializable {
}
