package com.belbenia.common.bean.home

/**
 * A service staff member's details, as held by ServePeopleDetailsBean.
 */
typealias GoldEmployeeDeBean = ServePeopleDetailsBean
