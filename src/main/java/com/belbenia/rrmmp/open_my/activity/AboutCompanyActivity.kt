/*
 * Shows the app version on an About screen and sends three rows to other screens through the base
 * class's intent helper. initView fills the version label and wires the click listeners. onResume
 * sets the BackView title and binds it to this activity, so the header is set again each time the
 * screen returns to the front.
 */
package com.belbenia.rrmmp.open_my.activity

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.ServiceItemActivity
import com.belbenia.rrmmp.open_my.R

public class AboutCompanyActivity : WDActivity() {
    override fun getLayoutId(): Int = R.layout.activity_about_company
    override fun initView() {
        findViewById<TextView>(R.id.banben).setText(getVersion())
        findViewById<RelativeLayout>(R.id.company).setOnClickListener {
            intent(CompanyProfileActivity::class.java)
        }
        findViewById<RelativeLayout>(R.id.name).setOnClickListener {
            intent(ServiceItemActivity::class.java)
        }
        findViewById<RelativeLayout>(R.id.name2).setOnClickListener {
            intent(UserActivity::class.java)
        }
    }

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("关于事亲")
        BackView.onActivity(this)
    }

    /**
     * Reads versionName from the package manager for this app's own package with no flags and
     * returns it with a prefix; any exception, such as NameNotFoundException, is caught and yields
     * fallback text.
     */
    fun getVersion(): String {
        try {
            val manager: PackageManager = this.getPackageManager()
            val info: PackageInfo = manager.getPackageInfo(this.getPackageName(), 0)
            val version: String = info.versionName
            return "版本：${version}"
        } catch (e: Exception) {
            e.printStackTrace()
            return "找不到版本号"
        }
    }


}
