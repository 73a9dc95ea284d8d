package com.belbenia.common.bean.home

/**
 * The answer of adding to the shopping cart; nothing in it is read.
 */
class AddShoppingBean
