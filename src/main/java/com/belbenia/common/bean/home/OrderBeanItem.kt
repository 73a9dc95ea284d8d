/*
 * Mutable group pairing an organization name and a checked flag with a cart list.
 */
package com.belbenia.common.bean.home

data class OrderBeanItem(
    var checked: Boolean,
    var organizationName: String,
    var tbShoppingCartWxVoList: List<TbShoppingCartWxVo>
)
