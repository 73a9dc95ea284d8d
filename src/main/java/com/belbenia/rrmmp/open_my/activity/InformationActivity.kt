package com.belbenia.rrmmp.open_my.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView

import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.facebook.drawee.view.SimpleDraweeView

import java.io.File

/**
 * 个人信息: the stored profile (avatar, nickname, sex, birth date, height, weight, phone). The
 * nickname, height and weight rows open their editors, which save the new value locally, so the
 * values are read again on every resume. Tapping the avatar picks a photo from the gallery and
 * crops it in ClipImageActivity; the cropped picture is shown here.
 */
class InformationActivity : WDActivity(), View.OnClickListener {

    /** Gallery pick; WDActivity.getFilePath reads request code 0 as a gallery result. */
    private val requestPhoto = 0
    /**
     * Crop request; its result comes back with resultClip.
     */
    private val requestClip = 2
    /** ClipImageActivity's result code. */
    private val resultClip = 3

    override fun getLayoutId(): Int {
        return R.layout.activity_information
    }

    override fun initView() {
        findViewById<View>(R.id.head).setOnClickListener(this)
        findViewById<View>(R.id.nameLayout).setOnClickListener(this)
        findViewById<View>(R.id.heightLayout).setOnClickListener(this)
        findViewById<View>(R.id.weightLayout).setOnClickListener(this)
        // The avatar is loaded once here; a cropped picture set later stays until the screen closes.
        findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView)
            .setImageURI(NetworkManager.getImageUrl() + WDApplication.getShare().getString("picture", ""))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.head -> {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, requestPhoto)
            }
            // The current nickname goes along so the editor starts from it.
            R.id.nameLayout -> intent(UpdataNameActivity::class.java, WDApplication.getShare().getString("nickname", ""))
            R.id.heightLayout -> intent(HeightActivity::class.java)
            R.id.weightLayout -> intent(WeightActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestPhoto && resultCode == Activity.RESULT_OK) {
            // No usable path means no crop, and nothing changes.
            val path = getFilePath(null, requestCode, data)
            if (!StringUtils.isEmpty(path)) {
                val intent = Intent(this, ClipImageActivity::class.java)
                intent.putExtra("path", path)
                startActivityForResult(intent, requestClip)
            }
        } else if (requestCode == requestClip && resultCode == resultClip) {
            val path = data?.getStringExtra("result_path")
            if (!StringUtils.isEmpty(path)) {
                // The crop is always saved under the same name; the time parameter gives each crop
                // its own URI, so the image cache does not show an earlier one.
                val uri = Uri.fromFile(File(path!!)).buildUpon()
                    .appendQueryParameter("t", System.currentTimeMillis().toString()).build()
                findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setImageURI(uri)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("个人信息")
        BackView.onActivity(this)
        val share = WDApplication.getShare()
        findViewById<TextView>(R.id.name).text = share.getString("nickname", "")
        val sexCode = share.getString("sex", "")
        // Codes "1" and "2" become 男 and 女; any other stored value is shown as it is.
        findViewById<TextView>(R.id.sex).text = when (sexCode) { "1" -> "男"; "2" -> "女"; else -> sexCode }
        findViewById<TextView>(R.id.birthdate).text = share.getString("birthdate", "")
        findViewById<TextView>(R.id.height).text = withUnit(share.getString("height", ""), "cm")
        findViewById<TextView>(R.id.weight).text = withUnit(share.getString("weight", ""), "kg")
        findViewById<TextView>(R.id.phone).text = share.getString("mobilenum", "")
    }

    private fun withUnit(value: String?, unit: String): String {
        // Blank for empty, non-numeric, zero or negative values, else the unit is added: "170.0"
        // gives "170cm", "62.5" gives "62.5kg". A null counts as zero, so value!! is only reached
        // with a number.
        return if ((value?.toDoubleOrNull() ?: 0.0) <= 0) "" else value!!.removeSuffix(".0") + unit
    }

    override fun destoryData() {

    }
}
