/*
 * Typed list of Bed values; each override only delegates to ArrayList, so it behaves like a plain
 * list.
 */
package com.belbenia.common.bean.home

class ListBed: ArrayList<Bed>(){
    override fun contains(element: Bed) = super.contains(element)
    override val size: Int get() = super.size
    override fun indexOf(element: Bed) = super.indexOf(element)
    override fun lastIndexOf(element: Bed) = super.lastIndexOf(element)
    override fun remove(element: Bed) = super.remove(element)
    /**
     * Throws IndexOutOfBoundsException when the index is outside 0 until size.
     */
    override fun removeAt(index: Int) = super.removeAt(index)
}
