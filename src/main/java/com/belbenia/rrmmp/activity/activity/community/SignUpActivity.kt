/*
 * Lets a participant enroll in a task, or cancel an enrollment that already exists. On start it
 * reads the "id" and "data" extras and asks a presenter for an existing enrollment. If one comes
 * back, the form is filled in and the single button's label switches to the cancel text. A later
 * tap on that button either validates and submits the form, or opens a confirmation popup that
 * cancels and closes the screen. The button label is the state that decides which path a tap
 * takes, and the id read in initView is sent with every request.
 */
package com.belbenia.rrmmp.activity.activity.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView

import com.belbenia.common.bean.community.TaskEnrollVoBean
import com.belbenia.common.bean.home.AddressBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.AddTbTaskEnrollVo2Presenter
import com.belbenia.rrmmp.activity.presenter.CancelTaskEnrollVoPresenter
import com.belbenia.rrmmp.activity.presenter.TaskEnrollVoPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_sign_up.*

/**
 *  参与者报名页面
 */
class SignUpActivity:WDActivity(), View.OnClickListener {
    // Only the main button is handled. Its label reads "取消报名" only after the lookup in initView
    // returned an enrollment, so the label alone picks cancel or submit.
    override fun onClick(v: View?) {
        val integer = v?.id
        if (v != null) {
            if (integer == button.id) {
                if(button.text.toString()=="取消报名"){
                    onCancelSignUp()
                }else {
                    add()
                }
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_sign_up
    }
    // Set from the intent in initView before any request runs, then reused by the lookup, the
    // submit and the cancel calls.
    var id:String="";

    override fun initView() {
        button.setOnClickListener(this)
        // Both extras are required here, because the non-null assertions throw when either one is
        // absent.
        id=intent.getStringExtra("id")!!
        var data=intent.getStringExtra("data")!!
        // A success with null data leaves the form empty and the button in submit mode.
        TaskEnrollVoPresenter(object :DataCall<TaskEnrollVoBean>{
            override fun success(data: TaskEnrollVoBean?, args: List<Any>) {
                if(data!=null){
                    name.setText(data.username)
                    // Only "2" checks the female option. Any other value keeps the layout's
                    // default choice.
                    if(data.sex.equals("2")){
                        female.isChecked=true;
                    }
                    age.setText(data.age.toString())
                    IDcard.setText(data.iDcard)
                    phone.setText(data.mobilenum)
                    address.setText(data.address)
                    button.text="取消报名"
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("参与者报名"+e.code!!)
            }
        }).reqeust(id,data)
        // Keeps sex in step with the radio buttons. A checked id matching neither option leaves
        // sex unchanged.
        mRadioGroup.setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if(checkedId==male.id){
                    sex="1"
                }else if(checkedId==female.id){
                    sex="2"
                }
            }

        })
    }

    override fun destoryData() {

    }

    // Starts as "1", matching the male option, until the radio group reports a change.
    var sex:String="1"
    // Checks the five fields in order and stops at the first empty one with a toast. For example,
    // a blank age with a filled name shows only the age prompt. The request is sent only once all
    // five fields hold text.
    fun add() {
        if(StringUtils.isEmpty(name!!.text.toString())){
            ToastUtils.show("请输入姓名！")
            return
        }
        if(StringUtils.isEmpty(age.text.toString())){
            ToastUtils.show("请输入年龄！")
            return
        }
        if(StringUtils.isEmpty(IDcard.text.toString())){
            ToastUtils.show("请输入身份证号！")
            return
        }
        if(StringUtils.isEmpty(phone.text.toString())){
            ToastUtils.show("请输入手机号！")
            return
        }
        if(StringUtils.isEmpty(address.text.toString())){
            ToastUtils.show("请输入家庭地址！")
            return
        }
        AddTbTaskEnrollVo2Presenter(object :DataCall<TaskEnrollVoBean>{
            override fun success(data: TaskEnrollVoBean?, args: List<Any>) {
                onSubmission()
            }

            override fun fail(e: ApiException, args: List<Any>) {
                // A "400" code is shown as a duplicate enrollment. Every other failure is only
                // logged, so the user sees nothing.
                if(e?.code.equals("400")){
                    ToastUtils.show("您已经报名志愿者，不能重复报名！")
                }
                LogeUtils.e("参与者报名"+e.code+e.displayMessage)
            }
        }).reqeust(
            id,name.text.toString()
            ,sex,age.text.toString()
            ,IDcard.text.toString()
            ,phone.text.toString()
            ,address.text.toString())
    }

    // On "no", the confirmation popup is dismissed. On "yes", a cancel request is sent for id. If
    // that request fails, the failure is only logged and the popup stays open.
    private fun onCancelSignUp() {
        var popView = LayoutInflater.from(this).inflate(R.layout.popuplayout2, null)
        //创建PopWnd对象并设置宽高，必须设置宽高，不设置不显示
        val popWnd = PopupWindow()
        popWnd.setContentView(popView)
        // The popup covers the full width and height below the anchor.
        popWnd.width = ViewGroup.LayoutParams.MATCH_PARENT
        popWnd.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Anchored below the address field, the popup fills the space down to the bottom of the
        // screen.
        popWnd.showAsDropDown(address)
        val yes = popView.findViewById<TextView>(R.id.yes)
        popView.findViewById<TextView>(R.id.no).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                popWnd.dismiss()
            }
        })
        yes.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                CancelTaskEnrollVoPresenter(object :DataCall<AddressBean>{
                    override fun success(data: AddressBean?, args: List<Any>) {
                        LogeUtils.e("取消报名！")
                        // Closing the screen after a successful cancel means the user never sees a
                        // stale form.
                        finish()
                    }
                    override fun fail(e: ApiException, args: List<Any>) {
                        LogeUtils.e("取消报名："+e.code)
                    }
                }).reqeust(id)
            }
        })
    }

    // Shown only after a successful submit. Its one button dismisses the popup and closes the
    // screen.
    private fun onSubmission(){
        var popView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null)
        //创建PopWnd对象并设置宽高，必须设置宽高，不设置不显示
        val popWnd = PopupWindow()
        popWnd.setContentView(popView)
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        popWnd.showAsDropDown(address)
        popView.findViewById<Button>(R.id.button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                popWnd.dismiss()
                finish()
            }
        })
    }

    // Runs on every return to the foreground, so the title is set again each time.
    override fun onResume() {
        super.onResume()
        BackView.setTitle("参与者报名")
        BackView.onActivity(this)
    }
}
