/*
 * Holds one latest health record as an immutable value: personal details, body measurements,
 * histories, assessments, exam names and vision, all as non-null strings.
 */
package com.belbenia.common.bean.my

/**
 * Every property is a String, even numeric-looking ones such as age, bmi and the pressures, so
 * arithmetic needs parsing first; as a data class, equality compares every field.
 */
data class HealthLatestRecordBean(
    val age: String,
    val allergyHistory: String,
    val weightType: String,
    val bmi: String,
    val cardiovascular: String,
    val cholesterol: String,
    val diastolicpressure: String,
    val diseaseHistory: String,
    val elderevalLevel: String,
    val glucose: String,
    val glucosefull: String,
    val height: String,
    val highDensityLipoprotein: String,
    val intelligenceAssessment: String,
    val lowDensityLipoprotein: String,
    val medicationHistory: String,
    val normalValue1: String,
    val normalValue2: String,
    val normalValue3: String,
    val normalValue5: String,
    val nursingLevel: String,
    val sex: String,
    val systolicpressure: String,
    val triglyceride: String,
    val username: String,
    val weight: String,
    /*
    * 足部检查
    * */
    val pedicureExamineNames:String,
    /*
    *   眼部检查
    * */
    val eyeExamineNames:String,
    /*
    *   视力
    * */
    val leftVision:String,
    val rightVision:String,
    /*
    *   关系名称
    * */
    val relativeName:String,
    val picture:String

)
