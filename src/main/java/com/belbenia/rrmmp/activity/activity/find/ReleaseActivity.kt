/*
 * Screen for composing a release: it asks for camera, audio and storage permissions, then shows a
 * three-column grid of images whose first cell opens the recorder with request code 1. The
 * recorder's result either replaces the grid with a looping video on a TextureView or adds a
 * picture path to the grid's adapter. One MediaPlayer is reused for each video and released in
 * destoryData.
 */
package com.belbenia.rrmmp.activity.activity.find

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.core.WDActivity
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.main.R
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import com.zhaoss.weixinrecorded.activity.RecordedActivity

class ReleaseActivity : WDActivity() {
    //展示视频和录到的视频
    internal lateinit var mImageAdapter: FindImageAdapter
    //播放视频
    var mMediaPlayer: MediaPlayer = MediaPlayer()

    override fun getLayoutId(): Int {
        return R.layout.activity_release
    }

    override fun initView() {


        // The permission callbacks are empty, and setImageView runs right after start, so the grid
        // is built whatever the user grants.
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCode(0)
                .callback(object : PermissionListener {
                    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {

                    }

                    override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {

                    }
                }).start()

        setImageView()


    }


    fun setImageView() {
        mImageAdapter = FindImageAdapter()
        mImageAdapter.setSign(1)
        // This drawable is the first item, so it sits at position 0, the cell whose tap launches
        // the recorder while the adapter is not full.
        mImageAdapter.add(R.mipmap.sctp)
        val recyclerView = findViewById<RecyclerView>(R.id.mImageList)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mImageList).adapter = mImageAdapter
        mImageAdapter.mItemClickListener = object : FindImageAdapter.OnItemClickListener {
            override fun onItemClick() {
                val intent = Intent()
                intent.setClass(this@ReleaseActivity, RecordedActivity::class.java)
                startActivityForResult(intent, 1)
            }
        }


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)





        // Every successful result, whatever the request code, first passes through getFilePath,
        // and a non-empty path is added to the grid before the request-code-1 branch below runs.
        if (resultCode == Activity.RESULT_OK) {

            val path = getFilePath(null, requestCode, data)
            //图片路径
            if (!StringUtils.isEmpty(path)) {
                mImageAdapter.add(path)
            }


        }


        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data!=null) {
            findViewById<RecyclerView>(R.id.mImageList).visibility = View.GONE
            findViewById<TextureView>(R.id.textureView).visibility = View.GONE

            // A missing type extra defaults to 1, so the result is then handled as a video.
            val type = data!!.getIntExtra("result_data_type", 1)

            // Both views were hidden above, so only the one that matches the result type becomes
            // visible again.
            if (type == 1) {
                // 视频路径
                val videoPath = data!!.getStringExtra("intent_path")
                findViewById<TextureView>(R.id.textureView).visibility = View.VISIBLE
                playVideo(videoPath)

            } else if (type == 2) {
                findViewById<RecyclerView>(R.id.mImageList).visibility = View.VISIBLE

                // 图片路径
                val path = data!!.getStringExtra("intent_path")
                if (!StringUtils.isEmpty(path)) {
                    mImageAdapter.add(path)
                }
            }

        }
    }

    private fun playVideo(videoPath: String) {
        try {
            // MediaPlayer accepts setDataSource only from its idle state, so the shared player
            // is reset first.
            mMediaPlayer.reset()
            mMediaPlayer.setDataSource(videoPath)
            // The Surface wraps whatever SurfaceTexture the TextureView holds at this moment.
            mMediaPlayer.setSurface(Surface(findViewById<TextureView>(R.id.textureView).surfaceTexture))
            mMediaPlayer.isLooping = true
            mMediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: MediaPlayer) {
                    mp.start()


                    // The height is the view's width divided by the video's width/height ratio: a
                    // 1920x1080 video in a 1080-pixel-wide view gives a ratio of about 1.78 and a
                    // height of 607.
                    val ratio = mp.videoWidth * 1f / mp.videoHeight

                    // 按视频宽高比调整显示高度
                    val width = findViewById<TextureView>(R.id.textureView).width
                    val layoutParams = findViewById<TextureView>(R.id.textureView).layoutParams
                    layoutParams.height = (width / ratio).toInt()
                    findViewById<TextureView>(R.id.textureView).layoutParams = layoutParams
                }
            })
            mMediaPlayer.prepareAsync()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun destoryData() {
        mMediaPlayer.release()
    }


    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("发布")
    }
}
