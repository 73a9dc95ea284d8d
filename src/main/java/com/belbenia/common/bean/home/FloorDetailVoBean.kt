package com.belbenia.common.bean.home

/**
 * The details of one room, as held by FloorVoList.
 */
typealias FloorDetailVoBean = FloorVoList
