package com.belbenia.common.bean

/**
 * A micro code entry (microId, content, icon), as held by home.Microcode.
 */
typealias MicrocodeBean = com.belbenia.common.bean.home.Microcode
