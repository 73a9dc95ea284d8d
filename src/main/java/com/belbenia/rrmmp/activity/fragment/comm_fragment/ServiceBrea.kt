/*
 * A list of TbServiceitem whose overrides all just pass through to ArrayList. The position-based
 * remove gets the JVM name removeByPosition. Without it, it would share a JVM signature with
 * removeAt, which Kotlin maps to remove(int).
 */
package com.belbenia.rrmmp.activity.fragment.comm_fragment

import com.belbenia.common.bean.community.TbServiceitem

class ServiceBrea : ArrayList<TbServiceitem>(){
   override val size: Int
      get() = super.size

   override fun contains(element: TbServiceitem): Boolean {
      return super.contains(element)
   }

   override fun indexOf(element: TbServiceitem): Int {
      return super.indexOf(element)
   }

   override fun lastIndexOf(element: TbServiceitem): Int {
      return super.lastIndexOf(element)
   }

   @JvmName("removeByPosition")
   fun remove(i: Int):TbServiceitem {
      return removeAt(i)
   }

   override fun remove(element: TbServiceitem): Boolean {
      return super.remove(element)
   }

   override fun removeAt(index: Int): TbServiceitem {
      return super.removeAt(index)
   }
}
