/*
 * Loads the image file named by the "path" extra, turns it upright using its EXIF orientation, and
 * shows it in clipImageLayout for cropping. The confirm button clips the current selection, saves
 * it through FileUtils under the name "head", and returns the saved path to the caller with result
 * code 3. The back button and a failed decode both finish without setting a result. Decoding
 * downsamples wide images, so the cropper never holds more than about 1080 pixels of width at full
 * size.
 */
package com.belbenia.rrmmp.open_my.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.view.View
import com.belbenia.common.core.WDActivity
import com.belbenia.common.util.FileUtils
import com.belbenia.rrmmp.open_my.R
import kotlinx.android.synthetic.main.activity_clip_image_activity.*
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.IOException

class ClipImageActivity : WDActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_clip_image_activity
    }

    override fun initView() {
        // A null path makes createBitmap return null, so the activity finishes straight away.
        this.path = intent.getStringExtra("path")
        right_btn.visibility = View.VISIBLE
        right_btn.text = "确定"
        //获取需要剪切的图片的角度
        val degree = readBitmapDegree(path)
        //根据地址获取bitmap
        val bitmap = createBitmap(path)
        if (bitmap != null) {
            // readBitmapDegree yields only 0, 90, 180 or 270, so any non-zero value means the
            // pixels must be rotated before display.
            if (degree == 0) {
                clipImageLayout!!.setImageBitmap(bitmap)
            } else {//照片带有角度时先旋转
                clipImageLayout!!.setImageBitmap(rotateBitmap(degree, bitmap))
            }
        } else {
            finish()
        }
        back.setOnClickListener {
            finish()
        }
        right_btn.setOnClickListener {
            //生成图片,得到剪切后的bitmap
            var tag: String? = null
            try {
                // If saving throws IOException, tag stays null, and the caller still gets result
                // code 3 but with a null "result_path".
                tag = FileUtils.saveMyBitmap("head", clipImageLayout!!.clip())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val intent = Intent().apply {
                putExtra("result_path", tag)
            }
            setResult(3, intent)
            finish()
        }
    }

    var path: String? = null
    private fun createBitmap(path: String?): Bitmap? {
        if (path == null) {
            return null
        }
        val opts: BitmapFactory.Options = BitmapFactory.Options()
        // The first decode only reads the size into outWidth and outHeight. No pixels are
        // allocated, and the returned value is discarded.
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, opts)
        // Integer division picks the sample size. A 4000-pixel width gives 3 (the decoder may
        // round this down to a power of two), and a width of 1080 or less gives 1, which means no
        // downsampling.
        opts.inSampleSize = if (opts.outWidth > 1080) { //如果宽度大的话根据宽度固定大小缩放
            opts.outWidth / 1080
        } else {
            1
        }
        opts.inJustDecodeBounds = false
        opts.inPurgeable = true
        opts.inInputShareable = true
        opts.inDither = false
        opts.inPurgeable = true
        var `is`: FileInputStream? = null
        var bitmap: Bitmap? = null
        try {
            `is` = FileInputStream(path)
            // The real decode reads through the stream's file descriptor, and the finally block
            // closes the stream whether or not decoding succeeded.
            val fd: FileDescriptor = `is`.getFD()
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return bitmap
    }

    /**
     * Orientation is mapped to clockwise degrees. Missing tags, flipped or transposed orientations
     * and read errors all give 0, so the image is shown as stored.
     */
    private fun readBitmapDegree(path: String?): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(path)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return degree
    }

    private fun rotateBitmap(angle: Int, bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        // The rotation matrix is applied over the full source bitmap. For 90 or 270 degrees, the
        // result has its width and height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    override fun destoryData() {
    }
}
