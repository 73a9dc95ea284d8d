package com.belbenia.common.bean

/**
 * The newest app version; updateStatus "0" means no update, apkSize is the size as text.
 */
data class Data(
    val versionCode: Int,
    val versionName: String,
    val updateStatus: String,
    val modifyContent: String,
    val downloadUrl: String,
    val apkSize: String
)
