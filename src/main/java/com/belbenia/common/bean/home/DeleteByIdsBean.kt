package com.belbenia.common.bean.home

/**
 * The answer of delete and update requests; nothing in it is read.
 */
class DeleteByIdsBean
