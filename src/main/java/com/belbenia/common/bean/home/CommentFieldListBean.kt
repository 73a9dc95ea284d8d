/*
 * Groups per-item CommentField counts in a mutable list, alongside a separate commentTotal.
 */
package com.belbenia.common.bean.home

data class CommentFieldListBean (val commentFieldList:MutableList<CommentField>,val commentTotal:Int)
