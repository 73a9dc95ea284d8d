/*
 * Builds the settings screen: initView makes this activity the click listener for each row and
 * fills the version and cache-size labels, and onClick then routes each tap by view id. The routes
 * open other screens, clear the shared preferences and close on sign-out, or confirm and clear the
 * cache and then refresh the size label. onResume points the shared BackView at this activity with
 * its title each time the screen comes to the front. getVersion reads the package's versionName
 * and falls back to a fixed text when the lookup throws.
 */
package com.belbenia.rrmmp.open_my.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.LoginActivity
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.activity.report.CancellationActivity
import com.belbenia.rrmmp.open_my.utils.DataCleanManager

/**
 *  设置类
 */
class SettingActivity : WDActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        findViewById<RelativeLayout>(R.id.security).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.score).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.delete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.sh).setOnClickListener(this)
        findViewById<TextView>(R.id.signOut).setOnClickListener(this)
        // The version label is set once here from getVersion and is not refreshed later.
        findViewById<TextView>(R.id.version).text = getVersion()
        findViewById<RelativeLayout>(R.id.cancellation).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.sizes).setOnClickListener(this)

        // The cache size is read once when the view is built, and again only after the clear-cache
        // dialog is confirmed.
        findViewById<TextView>(R.id.size).text = DataCleanManager.getTotalCacheSize(this@SettingActivity)
    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("设置")
        BackView.onActivity(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens. Each branch
        // compares the tapped id with the id of the view found in this layout.
        when (v?.id) {
            //安全设置
            findViewById<RelativeLayout>(R.id.security).id -> {
                // With no stored mobile number the login screen is opened instead of account
                // security, so only one screen starts.
                if (StringUtils.isEmpty(WDApplication.getShare().getString("mobilenum", null))) {
                    intent(LoginActivity::class.java)
                } else {
                    intent(AccountSecurityActivity::class.java)
                }
            }
            //评分
            findViewById<RelativeLayout>(R.id.score).id -> {


            }
            //关于本站
            findViewById<RelativeLayout>(R.id.sh).id -> {
                intent(AboutCompanyActivity::class.java)
            }
            //退出登录
            findViewById<TextView>(R.id.signOut).id -> {
                // clear() drops every key in the shared store, "mobilenum" included, so a later
                // security tap opens LoginActivity. commit() writes the change before finish()
                // runs.
                WDApplication.getShare().edit().clear().commit()
                finish()
            }
            //注销账号
            findViewById<RelativeLayout>(R.id.cancellation).id -> {
                intent(CancellationActivity::class.java)
            }
            //删除缓存
            findViewById<RelativeLayout>(R.id.delete).id -> {
                var alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle("清除缓存缓存")
                alertDialog.setMessage("清除缓存会导致下载的内容删除，是否去确定？")
                alertDialog.setNegativeButton("取消", null)
                // Nothing is deleted until the positive button is pressed; the negative button has
                // no listener and only dismisses the dialog.
                alertDialog.setPositiveButton("确定",
                    DialogInterface.OnClickListener { _, _ ->
                        DataCleanManager.clearAllCache(this)
                        // The size is read again after clearAllCache so the label shows what is
                        // left.
                        findViewById<TextView>(R.id.size).text = DataCleanManager.getTotalCacheSize(this)
                    }).show()
            }
            //缓存大小
            findViewById<RelativeLayout>(R.id.sizes).id -> {
            }
        }
    }

    /**
     *  获取版本号
     */
    fun getVersion(): String {
        var version: String? = ""
        try {
            val pm: PackageManager = packageManager
            // Flag 0 asks for basic package info only; a lookup failure throws and is handled by
            // the catch below.
            val pi = pm.getPackageInfo(packageName, 0)
            version = "版本：" + pi.versionName
        } catch (e: Exception) {
            e.printStackTrace()
            version = "找不到版本号"
        }
        // Both the try path and the catch path assign a non-null string, so the !! cannot throw
        // here.
        return version!!
    }

}
