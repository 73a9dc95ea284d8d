/*
 * Only box is var, so it can change after construction while id and name stay fixed.
 */
package com.belbenia.common.bean.home

data class ServiceCatalogParentListBean(
    val id: Int,
    val name: String,
    var box: Boolean
)
