/*
 * Collects feedback text capped at 200 characters with a live remaining count, plus a three-column
 * grid of images. The text watcher updates the counter and the button background on each edit.
 * Images come back through onActivityResult, where each non-empty path from getFilePath is kept in
 * mutableList and appended to the adapter after the resource added in initView.
 */
package com.belbenia.rrmmp.open_my.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.belbenia.common.core.WDActivity
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.ImageAdapter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : WDActivity() {
    // Paths of picked images, in the order they were returned.
    var mutableList = mutableListOf<String>()
    internal lateinit var mImageAdapter: ImageAdapter
    // Character limit shared by the counter and the trim check.
    var num = 200
    override fun initView() {
        mEditText.addTextChangedListener(object : TextWatcher {
            // Holds the sequence seen in beforeTextChanged, which afterTextChanged compares
            // against num.
            private var temp: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                temp = s

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Remaining count: with 150 characters typed, now is 50 and the label reads
                // "50/200".
                var now = num - editable!!.length
                hasnumTV.text = "${now}/200"

                selectionStart = mEditText.selectionStart
                selectionEnd = mEditText.selectionEnd
                // Past the limit, the character just before the cursor is removed, the text is set
                // back and the cursor returns to its earlier end position.
                if (temp!!.length > num) {
                    editable.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    mEditText.setText(editable)
                    mEditText.setSelection(tempSelection)
                }
                // The button background switches between two drawables depending on whether there
                // is any text.
                if (temp!!.length > 0) {
                    mButton.background = resources.getDrawable(R.drawable.background_100dp_ooo)
                } else {
                    mButton.background = resources.getDrawable(R.drawable.background_100dp_ccc)
                }
            }
        })
        mImageAdapter = ImageAdapter()

        // The mipmap resource is added as the adapter's first item, ahead of any picked path.
        mImageAdapter.setSign(1)
        mImageAdapter.add(R.mipmap.sctp)
        mImageList!!.layoutManager = GridLayoutManager(this, 3)
        mImageList!!.adapter = mImageAdapter

        mButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mEditText.setText("")
                ToastUtils.show("反馈成功")
            }
        })
    }

    override fun getLayoutId(): Int =
        R.layout.activity_feedback

    override fun destoryData() {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK and empty paths are ignored, so cancelling the picker adds
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            var str = getFilePath(null, requestCode, data)
            if (!StringUtils.isEmpty(str)) {
                mutableList.add(str)
                mImageAdapter.add(str)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("意见反馈")
    }

}
