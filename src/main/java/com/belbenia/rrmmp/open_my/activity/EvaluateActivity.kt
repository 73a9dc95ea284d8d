/*
 * Lets the user rate a service with a five-box star rating, up to seven tag checkboxes loaded from
 * the server, a free-text comment and picked photos. initView wires the click listener and the
 * image grid, then requests the tag list for the intent's companyId and stores it in list so that
 * che1..che7 line up with its indices. Picked photos come back through onActivityResult, are
 * appended to the grid and uploaded through setImage. The submit button gathers the intent's ids,
 * the text, the star count and the checked tags, posts them through AddCommentPresenter and closes
 * the activity on success.
 */
package com.belbenia.rrmmp.open_my.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.belbenia.common.bean.my.GetTbMicrocodeList
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.updateheaddialog.UpdateHeadDialog
import com.belbenia.common.util.FileUtils
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.ImageAdapter
import com.belbenia.rrmmp.open_my.presenter.AddCommentPresenter
import com.belbenia.rrmmp.open_my.presenter.MImageViewPresenter
import com.belbenia.rrmmp.open_my.presenter.TbMicrocodeListPresenter
import com.google.gson.JsonObject
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_evaluate_my.*

class EvaluateActivity : WDActivity(), View.OnClickListener {
   var id = ""
    // The synthetic views used below, such as the star boxes, che1..che7, content, evaluate and
    // mImageList, all come from this layout.
    override fun getLayoutId(): Int {
        return R.layout.activity_evaluate_my
    }

    // Only wiring and the tag request happen here; the rating and submit logic live in onClick,
    // which is the listener for the five star boxes and the button.
    override fun initView() {
        button.setOnClickListener(this)
        m1CheckBox.setOnClickListener(this)
        m2CheckBox.setOnClickListener(this)
        m3CheckBox.setOnClickListener(this)
        m4CheckBox.setOnClickListener(this)
        m5CheckBox.setOnClickListener(this)
        // The grid starts with one item, the R.mipmap.sctp drawable, and every picked photo is
        // appended after it.
        mImageAdapter = ImageAdapter()
        mImageAdapter.setSign(1)
        mImageAdapter.add(R.mipmap.sctp)
        // Three columns, so a fourth item starts a second row.
        mImageList!!.layoutManager = GridLayoutManager(this, 3)
        mImageList!!.adapter = mImageAdapter
        // Requests the tags for the intent's companyId. The result decides how many of che1..che7
        // show text and which are hidden.
        TbMicrocodeListPresenter(object : DataCall<List<GetTbMicrocodeList>> {
            override fun success(data: List<GetTbMicrocodeList>?, args: List<Any>) {
                if (data!=null){
                    // Kept so the submit handler can map box che(n) back to element n-1. The cast
                    // assumes the delivered list is mutable.
                    list=data as MutableList<GetTbMicrocodeList>
                    // For n tags, che1..che(n) get the microValue of elements 0..n-1 and the
                    // remaining boxes are hidden. For example, 3 tags fill che1..che3 and hide
                    // che4..che7.
                    when (data.size) {
                        1 -> {
                            che1.text = data.get(0).microValue
                            che2.visibility = View.GONE
                            che3.visibility = View.GONE
                            che4.visibility = View.GONE
                            che5.visibility = View.GONE
                            che6.visibility = View.GONE
                            che7.visibility = View.GONE
                        }
                        2 -> {
                            che1.text = data.get(0).microValue
                            che2.text = data.get(1).microValue
                            che3.visibility = View.GONE
                            che4.visibility = View.GONE
                            che5.visibility = View.GONE
                            che6.visibility = View.GONE
                            che7.visibility = View.GONE
                        }
                        3 -> {
                            che1.text = data.get(0).microValue
                            che2.text = data.get(1).microValue
                            che3.text = data.get(2).microValue
                            che4.visibility = View.GONE
                            che5.visibility = View.GONE
                            che6.visibility = View.GONE
                            che7.visibility = View.GONE
                        }
                        4 -> {
                            che1.text = data.get(0).microValue
                            che2.text = data.get(1).microValue
                            che3.text = data.get(2).microValue
                            che4.text = data.get(3).microValue
                            che5.visibility = View.GONE
                            che6.visibility = View.GONE
                            che7.visibility = View.GONE
                        }
                        5 -> {
                            che1.text = data.get(0).microValue
                            che2.text = data.get(1).microValue
                            che3.text = data.get(2).microValue
                            che4.text = data.get(3).microValue
                            che5.text = data.get(4).microValue
                            che6.visibility = View.GONE
                            che7.visibility = View.GONE
                        }
                        6 -> {
                            che1.text = data.get(0).microValue
                            che2.text = data.get(1).microValue
                            che3.text = data.get(2).microValue
                            che4.text = data.get(3).microValue
                            che5.text = data.get(4).microValue
                            che6.text = data.get(5).microValue
                            che7.visibility = View.GONE
                        }
                        7 -> {
                            che1.text = data.get(0).microValue
                            che2.text = data.get(1).microValue
                            che3.text = data.get(2).microValue
                            che4.text = data.get(3).microValue
                            che5.text = data.get(4).microValue
                            che6.text = data.get(5).microValue
                            che7.text = data.get(6).microValue
                        }
                    }
                }else{
                    // A null result hides every tag box.
                    che1.visibility = View.GONE
                    che2.visibility = View.GONE
                    che3.visibility = View.GONE
                    che4.visibility = View.GONE
                    che5.visibility = View.GONE
                    che6.visibility = View.GONE
                    che7.visibility = View.GONE
                }
            }

            // A generic failure toast is shown first, and error code "401" adds a second toast
            // asking the user to log in. The other two failure callbacks follow the same pattern.
            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show("获取标签失败!")
                if (e.code == "401") {
                    ToastUtils.show("请先登陆!")
                }
            }
        }).reqeust(intent.getStringExtra("companyId"))
    }

    private var updateHeadDialog: UpdateHeadDialog? = null
    // Only a RESULT_OK result is handled. getFilePath turns the request code and intent into a
    // path, and an empty path is ignored, so a cancelled pick adds nothing to the grid.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            var image = getFilePath(null, requestCode, data)
            if (!StringUtils.isEmpty(image)){
                // The photo is shown in the grid first and then uploaded. The upload result does
                // not change the grid.
                mImageAdapter.add(image)
                setImage(image)
            }
        }
    }

    override fun onClick(v: View?) {
        var id = v?.id
        when (id) {
            // Clicking box n checks boxes 1..n, unchecks the rest and sets the evaluate label for
            // that level. For example, clicking m3CheckBox leaves three boxes checked, so the
            // score sent on submit is "3".
            m1CheckBox.id -> {
                m1CheckBox.isChecked = true
                m2CheckBox.isChecked = false
                m3CheckBox.isChecked = false
                m4CheckBox.isChecked = false
                m5CheckBox.isChecked = false
                evaluate.text = "很差"
            }
            m2CheckBox.id -> {
                m1CheckBox.isChecked = true
                m2CheckBox.isChecked = true
                m3CheckBox.isChecked = false
                m4CheckBox.isChecked = false
                m5CheckBox.isChecked = false
                evaluate.text = "差"
            }
            m3CheckBox.id -> {
                m1CheckBox.isChecked = true
                m2CheckBox.isChecked = true
                m3CheckBox.isChecked = true
                m4CheckBox.isChecked = false
                m5CheckBox.isChecked = false
                evaluate.text = "一般"
            }
            m4CheckBox.id -> {
                m1CheckBox.isChecked = true
                m2CheckBox.isChecked = true
                m3CheckBox.isChecked = true
                m4CheckBox.isChecked = true
                m5CheckBox.isChecked = false
                evaluate.text = "满意"
            }
            m5CheckBox.id -> {
                m1CheckBox.isChecked = true
                m2CheckBox.isChecked = true
                m3CheckBox.isChecked = true
                m4CheckBox.isChecked = true
                m5CheckBox.isChecked = true
                evaluate.text = "非常满意"
            }
            button.id -> {
                // This local shadows the id field. The four values come from the intent extras
                // "id", "data", "data2" and "data3".
                var id = intent.getStringExtra("id")
                var bedId = intent.getStringExtra("data")
                var nursingLevelId = intent.getStringExtra("data2");
                var serviceItemId = intent.getStringExtra("data3");

                // The free-text comment typed into content.
                var commentText = content.text.toString()
                // There are seven slots, one per tag box. Slot i gets element i of the fetched
                // list when che(i+1) is checked and stays null otherwise. For example, with che1
                // and che3 checked, only slots 0 and 2 are set.
                val list = arrayOfNulls<String>(7)
                if (che1.isChecked) {
                    list[0]=this.list.get(0).microValue
                }
                if (che2.isChecked) {
                    list[1]=this.list.get(1).microValue
                }
                if (che3.isChecked) {
                    list[2]=this.list.get(2).microValue
                }
                if (che4.isChecked) {
                    list[3]=this.list.get(3).microValue
                }
                if (che5.isChecked) {
                    list[4]=this.list.get(4).microValue
                }
                if (che6.isChecked) {
                    list[5]=this.list.get(5).microValue
                }
                if (che7.isChecked) {
                    list[6]=this.list.get(6).microValue
                }
                // The arguments are the four extras, the text, the score and the slot array
                // serialized with gson. The score is the number of checked star boxes, so it is
                // "0" if no star was clicked. On success the activity shows a toast and finishes.
                AddCommentPresenter(object : DataCall<String> {
                    override fun success(data: String?, args: List<Any>) {
                        ToastUtils.show("评价成功!")
                        finish()
                    }

                    override fun fail(e: ApiException, args: List<Any>) {
                        ToastUtils.show("评价失败!")
                        if (e.code == "401") {
                            ToastUtils.show("请先登陆!")
                        }
                    }
                }).reqeust(id, bedId, nursingLevelId, serviceItemId, commentText, listOf(m1CheckBox, m2CheckBox, m3CheckBox, m4CheckBox, m5CheckBox).count { it.isChecked }.toString(), gson.toJson(list));
            }
        }


    }

    // Registers this activity with BackView and sets the title bar text on every resume, not only
    // on first display.
    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("服务评价")
    }

    // Assigned in initView. As with any lateinit property, reading it before that throws
    // UninitializedPropertyAccessException.
    internal lateinit var mImageAdapter: ImageAdapter
    fun setImage(path : String) {
        // The file at path is compressed by FileUtils.getSmallBitmapToBaos before it is sent. On
        // success the returned JsonObject is only logged, and on failure the code and message are
        // logged.
        MImageViewPresenter(object : DataCall<JsonObject> {
            override fun success(data: JsonObject?, args: List<Any>) {
                LogeUtils.e(data.toString())
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e(e.code + e.displayMessage)
                if (e.code == "401") {
                    ToastUtils.show("请先登陆!")
                }
            }
        }).reqeust(FileUtils.getSmallBitmapToBaos(path))
    }
    // Stays empty until the tag request succeeds. The submit handler reads it by index, so index i
    // must match tag box che(i+1).
    var list : MutableList<GetTbMicrocodeList> = ArrayList()

    // Nothing is released here.
    override fun destoryData() {
    }
}
