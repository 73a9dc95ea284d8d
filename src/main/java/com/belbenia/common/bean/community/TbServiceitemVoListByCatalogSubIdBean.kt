package com.belbenia.common.bean.community

/**
 * One page of the service items of a catalogue sub class.
 */
data class TbServiceitemVoListByCatalogSubIdBean(
    val list: List<TbServiceitem>
)
