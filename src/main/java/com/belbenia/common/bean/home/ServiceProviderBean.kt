package com.belbenia.common.bean.home

/**
 * A service provider (organisation) with its address, position, pictures and certificates, as held by TbOrganizationVo.
 */
typealias ServiceProviderBean = com.belbenia.common.bean.TbOrganizationVo
