package com.belbenia.common.bean.my

/**
 * An entry of the user's order list, as held by OrderDetailVoBean (commentId is set once the order is evaluated).
 */
typealias MyOrderVo = OrderDetailVoBean
