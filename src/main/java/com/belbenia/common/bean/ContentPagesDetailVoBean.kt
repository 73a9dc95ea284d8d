package com.belbenia.common.bean

/**
 * One content page with its author, as held by ListVo.
 */
typealias ContentPagesDetailVoBean = ListVo
