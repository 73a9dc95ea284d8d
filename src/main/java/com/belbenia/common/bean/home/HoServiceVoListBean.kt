package com.belbenia.common.bean.home

/**
 * The answer of the HoServiceVoListBean request; nothing in it is read.
 */
class HoServiceVoListBean
