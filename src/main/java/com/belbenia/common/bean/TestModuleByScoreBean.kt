/*
 * Immutable record of an integer state plus description, result, damage and suggestion texts.
 */
package com.belbenia.common.bean

data class TestModuleByScoreBean(
    val damage: String,
    val describe: String,
    val result: String,
    val state: Int,
    val suggestion: String
)
