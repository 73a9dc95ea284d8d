/*
 * Shows the payment-done layout and wires two buttons, of which fhsy closes the screen with
 * finish().
 */
package com.belbenia.rrmmp.activity.activity

import android.widget.Button

import com.belbenia.common.core.WDActivity
import com.belbenia.rrmmp.main.R

class YesPaymentActivity : WDActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_yes_payment
    }

    override fun initView() {
        val chakan = findViewById<Button>(R.id.ckdd)
        chakan.setOnClickListener {
        }
        val button = findViewById<Button>(R.id.fhsy)
        button.setOnClickListener { finish() }
    }

    override fun destoryData() {

    }
}
