/*
 * Shows a volunteer sign-up form for the task whose id comes in the intent, and either submits a
 * new enrollment or cancels an existing one. On start it asks TaskEnrollVoPresenter for a current
 * enrollment; if one comes back, the form is filled from it and the single button switches to
 * cancel mode. A tap then runs add(), which checks the required fields before sending them, or
 * onCancelSignUp(), which asks for confirmation before cancelling. The id and sex fields are
 * shared by these paths.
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
import com.belbenia.rrmmp.activity.presenter.AddTbTaskEnrollVoPresenter
import com.belbenia.rrmmp.activity.presenter.CancelTaskEnrollVoPresenter
import com.belbenia.rrmmp.activity.presenter.TaskEnrollVoPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_volunteer.*

class VolunteerActivity : WDActivity(),View.OnClickListener {

    // Task id read from the intent in initView and reused by the load, submit and cancel requests,
    // so initView must run before any of them.
    var id = ""
    // Sex code sent on submit: "1" for male and "2" for female. It stays "1" until the radio group
    // reports a change.
    var sex = "1"
    override fun onClick(v: View?) {
        val v = v?.id
        // Only the form button's id is acted on; a null view or any other view is ignored.
        if(v != null && v == button.id){
            // once an existing enrollment is loaded, the same button cancels it
            if(button.text.toString() == "取消报名"){
                onCancelSignUp()
            }else{
                add()
            }

        }
    }

    override fun getLayoutId(): Int = R.layout.activity_volunteer

    override fun initView() {
        button.setOnClickListener(this)
        id = intent.getStringExtra("id")
        val data = intent.getStringExtra("data")
        // Loads the enrollment for this task. A null result leaves the form empty and the button
        // in submit mode.
        TaskEnrollVoPresenter(object :DataCall<TaskEnrollVoBean>{
            override fun success(data: TaskEnrollVoBean?, args: List<Any>) {
                if (data != null) {
                    name.setText(data.username)
                    // Only "2" checks female; any other value leaves the radio group as the layout
                    // set it.
                    if(data.sex.equals("2")){
                        female.isChecked = true
                    }
                    age.setText(data.age.toString())
                    IDcard.setText(data.iDcard)
                    phone.setText(data.mobilenum)
                    address.setText(data.address)
                    company.setText(data.employer)
                    occupation.setText(data.profession)
                    speciality.setText(data.skill)
                    // Changing the label is what makes onClick call onCancelSignUp instead of add.
                    button.text = "取消报名"
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("参与者报名"+e.code!!)
            }

        }).reqeust(id,data)


        // Only the male and female ids change sex; any other checked id leaves the last value in
        // place.
        mRadioGroup.setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == male.id) {
                    sex = "1"
                } else if (checkedId == female.id) {
                    sex = "2"
                }
            }

        })
    }

    // Checks name, age, ID card, phone and address in that order and shows a toast only for the
    // first empty one. Company, occupation and speciality are optional and are sent even when
    // empty. For example, with the name filled and the age empty, only the age prompt shows and no
    // request is made.
    fun add(){
        if (!StringUtils.isEmpty(name.text.toString())){
            if(!StringUtils.isEmpty(age.text.toString())){
                if(!StringUtils.isEmpty(IDcard.text.toString())){
                    if(!StringUtils.isEmpty(phone.text.toString())){
                        if(!StringUtils.isEmpty(address.text.toString())){
                            // The presenter takes its values by position, so the argument order
                            // must stay in step with its reqeust parameters. On success the
                            // returned data is not read; only the confirmation popup opens.
                            AddTbTaskEnrollVoPresenter(object :DataCall<TaskEnrollVoBean>{
                                override fun success(data: TaskEnrollVoBean?, args: List<Any>) {
                                    onSubmission()
                                }

                                override fun fail(e: ApiException, args: List<Any>) {
                                    LogeUtils.e("参与者报名"+e.code)
                                }

                            }).reqeust(
                                id,
                                name.text.toString(),
                                sex,
                                age.text.toString(),
                                IDcard.text.toString(),
                                phone.text.toString(),
                                address.text.toString(),
                                company.text.toString(),
                                occupation.text.toString(),
                                speciality.text.toString()
                            )
                        }else{
                            ToastUtils.show("请输入家庭地址！")
                        }
                    }else{
                        ToastUtils.show("请输入手机号！")
                    }
                }else{
                    ToastUtils.show("请输入身份证号！")
                }
            }else{
                ToastUtils.show("请输入年龄！")
            }
        }else{
            ToastUtils.show("请输入姓名！")
        }
    }

    // Opens a full-screen popup anchored below the address field. "no" only dismisses it; "yes"
    // sends the cancel request for id.
    private fun onCancelSignUp() {
        val view = LayoutInflater.from(this).inflate(R.layout.popuplayout2, null)
        val window = PopupWindow()
        window.contentView = view
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.showAsDropDown(address)

        val yes = view.findViewById<TextView>(R.id.yes)
        val no = view.findViewById<TextView>(R.id.no)
         no.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                window.dismiss()
            }
        })
        yes.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                CancelTaskEnrollVoPresenter(object :DataCall<AddressBean>{
                    override fun success(data: AddressBean?, args: List<Any>) {
                        LogeUtils.e("取消报名！")
                        // On a successful cancel the activity closes.
                        finish()
                    }

                    override fun fail(e: ApiException, args: List<Any>) {
                        if(e.code.equals("400")){
                            ToastUtils.show("您已经报名参与者，不能重复报名！")
                        }
                        LogeUtils.e("取消报名："+e.code)
                    }

                }).reqeust(id)
            }
        })
    }

    // Runs after a successful submit. The popup stays up until its own button is tapped, which
    // dismisses it and closes the activity.
    private fun onSubmission() {
        val view = LayoutInflater.from(this).inflate(R.layout.popuplayout, null)
        val popWnd = PopupWindow()
        popWnd.contentView = view
        popWnd.width = ViewGroup.LayoutParams.MATCH_PARENT
        popWnd.height = ViewGroup.LayoutParams.MATCH_PARENT
        popWnd.showAsDropDown(address)
        // This is the popup's button from popuplayout and shadows the activity's form button
        // inside this method.
        val button = view.findViewById<Button>(R.id.button)
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popWnd.dismiss()
                finish()
            }
        })
    }

    override fun destoryData() {
    }

    // The title and back handling are set here, so they are applied again each time the activity
    // comes back to the foreground.
    override fun onResume() {
        super.onResume()
        BackView.setTitle("志愿者报名")
        BackView.onActivity(this)
    }
}
