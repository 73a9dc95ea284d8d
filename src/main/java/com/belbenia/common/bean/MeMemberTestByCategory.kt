package com.belbenia.common.bean

/**
 * A fitness test result by category: the same result, describe, damage and suggestion fields as TestModuleByScoreBean.
 */
typealias MeMemberTestByCategory = TestModuleByScoreBean
