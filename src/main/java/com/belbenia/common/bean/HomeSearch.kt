package com.belbenia.common.bean

/**
 * A home search result: a service item as held by home.ListBean.
 */
typealias HomeSearch = com.belbenia.common.bean.home.ListBean
