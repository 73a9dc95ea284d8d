package com.belbenia.common.bean

/**
 * One page of organisations shown on the site map.
 */
data class OrganizationVoListBean2(
    val list: List<OrganizationVo>
)
