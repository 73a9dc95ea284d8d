/*
 * Reads a national ID card's front and back with the OCR SDK and shows the result on screen. The
 * image comes from one of two sources: a gallery pick or the SDK's camera screen. Every source
 * ends in onActivityResult, which works out the card side and a file path and passes both to
 * recIDCard. recIDCard sends the file for recognition asynchronously, stores the path in a field,
 * and fills the views from the callback. initView must start the native camera helper and ask for
 * an access token before any recognition. onDestroy releases the helper.
 */
package com.belbenia.rrmmp.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.camera.CameraNativeHelper
import com.belbenia.common.core.WDActivity
import com.belbenia.common.util.UIUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.utils.FileUtil
import com.belbenia.rrmmp.login.R

import java.io.File

class AuthenticationActivity : WDActivity() {
    /**
     * The two gallery picks have separate request codes so the side is known from the code alone.
     * All four camera buttons share REQUEST_CODE_CAMERA, and their side comes back in the
     * "contentType" extra.
     */
    private val REQUEST_CODE_PICK_IMAGE_FRONT = 201
    private val REQUEST_CODE_PICK_IMAGE_BACK = 202
    private val REQUEST_CODE_CAMERA = 102
    /**
     * ak and sk are the key pair that initAccessToken passes to initAccessTokenWithAkSk.
     */
    private val ak="YOUR_OCR_API_KEY"
    private val sk="YOUR_OCR_SECRET_KEY"
    /**
     * True while a front-side camera capture is pending and false for the back. recIDCard reads
     * its idCardSide argument rather than this flag to decide which side a result belongs to.
     */
    var IMAGE=true
    /**
     * This is the file of the most recent recIDCard call. The recognition callback decodes the
     * preview bitmap from this field rather than from its own argument.
     */
    var path:String=""
    override fun getLayoutId(): Int= R.layout.activity_authentication

    override fun initView() {

        // The helper is initialised with the license of the same OCR instance that recIDCard later
        // uses. Failures are only logged; codes 10, 11 and 12 get a message, and any other code
        // logs an empty one.
        val ocr = OCR.getInstance(this)
        CameraNativeHelper.init(this, ocr.getLicense(),
                object : CameraNativeHelper.CameraNativeInitCallback {
                    override fun onError(errorCode: Int, e: Throwable?) {
                        var msg: String
                        when (errorCode) {
                            10 -> msg = "加载so失败，请确保apk中存在ui部分的so"
                            11 -> msg = "授权本地质量控制token获取失败"
                            12 -> msg = "本地质量控制"
                            else -> msg = ""
                        }
                        Log.e("本地质量控制初始化错误，错误原因： ", msg)
                    }
                })
        // The token request is asynchronous, so initView returns before any token arrives.
        initAccessToken()
        findViewById<Button>(R.id.gallery_button_front).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // When the permission is missing, the check asks for it and returns false. The
                // first tap then only shows the prompt, and the user must tap again once access is
                // granted.
                if (!checkGalleryPermission()) {
                    return
                }
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_FRONT)
            }
        })
        findViewById<Button>(R.id.gallery_button_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (!checkGalleryPermission()) {
                    return
                }
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_BACK)
            }
        })
        // The output file comes from FileUtil.getSaveFile. onActivityResult later reads the image
        // back by calling getSaveFile again rather than from an extra. "contentType" tells the
        // camera screen which side to frame, and the value is returned in the result data.
        findViewById<ImageView>(R.id.id_card_front_button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                IMAGE=true
                val intent = Intent(this@AuthenticationActivity, CameraActivity::class.java)
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(application).absolutePath)

                intent.putExtra("contentType", "IDCardFront")
                startActivityForResult(intent, REQUEST_CODE_CAMERA)
            }
        })
        // This differs from the front button above only in the nativeEnable and nativeEnableManual
        // extras given to the camera screen.
        findViewById<Button>(R.id.id_card_front_button_native).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                 IMAGE=true
                val intent = Intent(this@AuthenticationActivity, CameraActivity::class.java)
                val file = FileUtil.getSaveFile(application)
                intent.putExtra("outputFilePath", file.absolutePath)
                intent.putExtra("nativeEnable", true)
                intent.putExtra("nativeEnableManual", true)
                intent.putExtra("contentType", "IDCardFront")
                startActivityForResult(intent, REQUEST_CODE_CAMERA)
            }
        })
        // This is the back-side version of the front camera button. It clears IMAGE and sends
        // "IDCardBack" as the contentType.
        findViewById<ImageView>(R.id.id_card_back_button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                IMAGE=false
                val intent = Intent(this@AuthenticationActivity, CameraActivity::class.java)
                val file = FileUtil.getSaveFile(application)
                intent.putExtra("outputFilePath", file.absolutePath)
                intent.putExtra("contentType", "IDCardBack")
                startActivityForResult(intent, REQUEST_CODE_CAMERA)
            }
        })
        findViewById<Button>(R.id.id_card_back_button_native).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                IMAGE=false
                val intent = Intent(this@AuthenticationActivity, CameraActivity::class.java)
                val file = FileUtil.getSaveFile(application)
                intent.putExtra("outputFilePath", file.absolutePath)
                intent.putExtra("nativeEnable", true)
                intent.putExtra("nativeEnableManual", true)
                intent.putExtra("contentType", "IDCardBack")
                startActivityForResult(intent, REQUEST_CODE_CAMERA)
            }
        })
    }

    override fun destoryData() {

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both gallery branches first turn the content URI into a file path with
        // getRealPathFromURI, because recIDCard needs a File.
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            var uri: Uri? = null

            if (data != null) {
                uri = data.data
            }
            if (uri == null) {
                throw  NullPointerException()
            }else{
                recIDCard("front", getRealPathFromURI(uri))
            }
        }

        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            var uri: Uri? = null
            if (data != null) {
                uri = data.data
            }
            if (uri == null) {
                throw  NullPointerException()
            }else{
                recIDCard("back", getRealPathFromURI(uri))
            }
        }

        // The side is taken from the returned contentType. For example, "IDCardBack" gives
        // recIDCard("back", path). A missing or unrecognised contentType starts no recognition.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            val contentType = data.getStringExtra("contentType")
            val path = FileUtil.getSaveFile(applicationContext).absolutePath
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront" == contentType) {
                    recIDCard("front", path)
                } else if ("IDCardBack" == contentType) {
                    recIDCard("back", path)
                }
            }
        }
    }
    /**
     * The file is sent with direction detection on and a compression quality of 20. The result
     * arrives later on the listener, so path may be read after this method has returned.
     */
    private fun recIDCard(idCardSide: String, filePath: String) {
        val param = IDCardParams()
        path=filePath
        param.imageFile = File(filePath)
        // 设置身份证正反面
        param.idCardSide = idCardSide
        // 设置方向检测
        param.isDetectDirection = true
        // 设置图像参数压缩质量
        param.imageQuality = 20

        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                if (result != null) {
                    // A front result counts only when the front side was requested and a name string is present.
                    // Anything else is treated as a back side and checked for an issuing
                    // authority.
                    if("front"==idCardSide&&!TextUtils.isEmpty(result.name.toString())){
                    // Every recognised front field is logged. Only the ID number and the name are
                    // shown in the layout.
                    Log.e("姓名",result.name.toString())
                    Log.e("地址",result.address.toString())
                    Log.e("民族",result.ethnic.toString())
                    Log.e("性别",result.gender.toString())
                    Log.e("身份证号",result.idNumber.toString())
                    Log.e("出生日期",result.birthday.toString())
                    findViewById<TextView>(R.id.cID).text=result.idNumber.toString()
                    findViewById<TextView>(R.id.cName).text=result.name.toString()
                        // The image shown on the front button is the file that was scanned.
                        var bi:Bitmap?=BitmapFactory.decodeFile(path)
                        findViewById<ImageView>(R.id.id_card_front_button).setImageBitmap(bi)
                }else{
                    if(!TextUtils.isEmpty(result.issueAuthority.toString())) {
                        Log.e("有效期限", result.signDate.toString() + "-" + result.expiryDate.toString())
                        Log.e("签发机关", result.issueAuthority.toString())
                        var bi: Bitmap? = BitmapFactory.decodeFile(path)
                        findViewById<ImageView>(R.id.id_card_back_button).setImageBitmap(bi)
                    }else{
                        // This toast is reached whenever the front check fails and no issuing
                        // authority is present. That includes a front scan with an empty name.
                        UIUtils.showToastSafe("未识别到有效证件!!!")
                    }
                    }
                }
            }

            // Recognition errors are only logged; the user is not told.
            override fun onError(error: OCRError) {
                Log.e("error:",  error.message)
            }
        })

    }
    /**
     * The file path is read from the MediaStore DATA column of the first row the URI returns. With
     * no cursor, the URI's own path is used instead.
     */
    private fun getRealPathFromURI(contentURI: Uri): String {
        val result: String
        val cursor = contentResolver.query(contentURI, null, null, null, null)
        if (cursor == null) {
            result = contentURI.path
        } else {
            // With no row, no DATA column or a null value, the raw URI path is used as well.
            result = try {
                val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (cursor.moveToFirst() && idx >= 0) cursor.getString(idx) ?: contentURI.path else contentURI.path
            } finally {
                cursor.close()
            }
        }
        return result
    }
    private fun checkGalleryPermission(): Boolean {
        val ret = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        if (ret != PackageManager.PERMISSION_GRANTED) {
            // The permission request uses code 1000, and the method returns false straight after
            // asking.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    1000)
            return false
        }
        return true
    }
    private fun initAccessToken() {
        // The success callback does nothing. On failure the error is printed and logged, and
        // recognition attempts go ahead without a fresh token.
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken?) {
            }

            override fun onError(error: OCRError?) {
                error?.printStackTrace()
                Log.e("AK，SK方式获取token失败", error?.message)
            }
        }, applicationContext, ak, sk)
    }

    override fun onResume() {
        super.onResume()
        // The title and back handling are set again each time the screen resumes.
        BackView.setTitle("实名认证")
        BackView.onActivity(this)
    }

    override fun onDestroy() {
        // 释放内存资源
        CameraNativeHelper.release()

        super.onDestroy()
    }
}
