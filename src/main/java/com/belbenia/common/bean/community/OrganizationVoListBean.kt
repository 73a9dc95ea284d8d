package com.belbenia.common.bean.community

/**
 * One page of organisations.
 */
data class OrganizationVoListBean(
    val list: List<Bean>,
    val isLastPage: Boolean
)
