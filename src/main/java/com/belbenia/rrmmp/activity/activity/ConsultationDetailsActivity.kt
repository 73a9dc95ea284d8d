/*
 * Shows one content page. On start it fetches the page by the "id" intent extra, then fills the
 * title, an author-and-date line, and a WebView with the page's HTML. Tapping the image passes the
 * "data" extra, the shown title and an empty string to ShareUtils as a three-item list. Tapping
 * the text field opens an InputTextMsgDialog whose send listener does nothing. onResume sets the
 * shared back bar's title each time the screen returns to the front.
 */
package com.belbenia.rrmmp.activity.activity

import android.view.View

import com.belbenia.common.bean.ContentPagesDetailVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.share.ShareUtils
import com.belbenia.common.view.BackView
import com.belbenia.common.view.InputTextMsgDialog
import com.belbenia.rrmmp.activity.presenter.ContentPagesDetailVoPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_consultation_details.*

class ConsultationDetailsActivity : WDActivity() , View.OnClickListener{

    override fun onClick(v: View?) {
          when(v?.id){
              // The when branches match on the views' own ids, so each tap is routed by which view
              // was clicked.
              ed_Text.id->{
                  inputTextMsgDialog?.show()
              }

              mImageView.id->{
                  var stringExtra = intent.getStringExtra("data")
                  val list = ArrayList<String>()
                  list.add(stringExtra)
                  // This reads the title text at tap time; before the detail response arrives, it
                  // holds whatever the layout shows.
                  list.add(name.text.toString())
                  list.add("")
                  ShareUtils.showPopwindow(this,window,list)
              }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_consultation_details
    }

   private var inputTextMsgDialog: InputTextMsgDialog? = null

    override fun initView() {
        ed_Text.setOnClickListener(this)
        mImageView.setOnClickListener(this)
       var  stringExtra = intent.getStringExtra("id")

        var contentPagesDetailVoPresenter =
            ContentPagesDetailVoPresenter(object : DataCall<ContentPagesDetailVoBean> {
                override fun success(data: ContentPagesDetailVoBean?, args: List<Any?>) {
                    name.setText(data!!.title)
                    time.setText("${data.author}        ${data.dateVisible}")
                    // A null base URL means relative links inside the HTML content have no page
                    // origin to resolve against.
                    mWebView.loadDataWithBaseURL(null,data.content,"text/html","utf-8",null)


                }


                override fun fail(e: ApiException, args: List<Any?>) {
                    ToastUtils.show(e.displayMessage)
                    // On a 401 code a second toast follows the server message, asking the user to
                    // log in.
                    if (e.code == "401") {
                        ToastUtils.show("请先登陆!")
                    }
                }

            })
        contentPagesDetailVoPresenter.reqeust(stringExtra)


       // The dialog is created once per screen and reused by every tap on ed_Text; onClick's safe
       // call skips show while the dialog is still null.
       inputTextMsgDialog = InputTextMsgDialog(this,R.style.dialog_center)

        inputTextMsgDialog!!.setmOnTextSendListener{


        }
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("资讯详情")
        BackView.onActivity(this@ConsultationDetailsActivity)
    }

    override fun destoryData() {
    }
}
