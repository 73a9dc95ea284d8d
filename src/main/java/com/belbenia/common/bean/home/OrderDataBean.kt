/*
 * A named, otherwise empty ArrayList subclass holding OrderBeanItem entries.
 */
package com.belbenia.common.bean.home

class OrderDataBean : ArrayList<OrderBeanItem>()
