package com.belbenia.common.bean

/**
 * A micro code entry looked up by its microId; content holds HTML. Same shape as home.Microcode.
 */
typealias listMicrocodeByMicroIdsBean = com.belbenia.common.bean.home.Microcode
