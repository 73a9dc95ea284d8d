/*
 * Groups a list of TbShoppingCartWxVo items under an organization name with a checked flag, all
 * reassignable.
 */
package com.belbenia.common.bean.home

data class MeShoppingCartVoListBean(
    var organizationName :String,
    var checked: Boolean,
    var tbShoppingCartWxVoList:List<TbShoppingCartWxVo>
)
