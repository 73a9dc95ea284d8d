/*
 * Settings screen that shows the stored mobile number in masked form and opens the change-phone or
 * change-password screen. initView reads "mobilenum" from the app's shared preferences and
 * registers this activity as the listener for both rows, and onClick chooses the target screen by
 * view id.
 */
package com.belbenia.rrmmp.open_my.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R

public class AccountSecurityActivity : WDActivity(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_account_security

    override fun initView() {
        val mobilenum = WDApplication.getShare().getString("mobilenum", null)
        if (!StringUtils.isEmpty(mobilenum)) {
            // Keeps the first three and last four characters, so "12345678901" becomes
            // "123****8901"; a value shorter than 11 characters throws
            // StringIndexOutOfBoundsException.
            this@AccountSecurityActivity.findViewById<TextView>(R.id.phone).text =
                mobilenum?.substring(0, 3) + "****" + mobilenum?.substring(7, 11)
        }
        findViewById<RelativeLayout>(R.id.up_phone).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.up_password).setOnClickListener(this)
    }

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("设置")
        BackView.onActivity(this)
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            // The branch values are the ids of views found in the layout, which equal
            // R.id.up_phone and R.id.up_password; a null or any other id matches no branch and
            // does nothing.
            findViewById<RelativeLayout>(R.id.up_phone).id -> {
                intent(UpPhoneActivity::class.java)
            }
            findViewById<RelativeLayout>(R.id.up_password).id -> {
                intent(SetPasswordActivity::class.java)
            }
        }
    }
}
