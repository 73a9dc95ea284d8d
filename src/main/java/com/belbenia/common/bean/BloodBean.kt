/*
 * Read-only data class holding one set of blood pressure, lipid, glucose and body measurements,
 * plus the time they were entered.
 */
package com.belbenia.common.bean

/**
 * Pressures, height, weight and bmi are Double, while the lipid and glucose values are kept as
 * String text.
 */
data class BloodBean(
        val systolicpressure: Double,
        val diastolicpressure: Double,
        val cholesterol: String,
        val triglyceride: String,
        val lowDensityLipoprotein: String,
        val highDensityLipoprotein: String,
        val glucosefull: String,
        val glucose: String,
        val typeview: String,
        val glucoseentercls: String,
        val height: Double,
        val weight: Double,
        val bmi: Double,
        val weighttype: String,
        val dailyEnergyNeed: String,//每日能量需要量
        val enterTime: String
)
