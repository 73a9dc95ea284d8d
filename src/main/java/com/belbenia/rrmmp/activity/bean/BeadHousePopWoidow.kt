/*
 * Serializable holder that wraps a mutable list of PopWoidow entries.
 */
package com.belbenia.rrmmp.activity.bean

import java.io.Serializable

class BeadHousePopWoidow(var list: List<PopWoidow>):Serializable {
}
