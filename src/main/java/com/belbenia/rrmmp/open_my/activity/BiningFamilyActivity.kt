/*
 * Binds a relative's account in three steps: enter a phone number and request an SMS code, pick a
 * relationship from a popup grid, then submit. State shared between the steps is kept in fields.
 * mobilenum is captured when the code is requested, id when a relationship is chosen, and nub
 * holds the countdown seconds that block a repeat code request. Submitting sends the code text,
 * mobilenum, id and the checkbox state as "1" or "0". On success it shows a toast and closes the
 * screen.
 */
package com.belbenia.rrmmp.open_my.activity

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.bean.home.AddressBean
import com.belbenia.common.bean.home.Microcode
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.BiningFamilyAdapter
import com.belbenia.rrmmp.open_my.presenter.AddRelativePresenter
import com.belbenia.rrmmp.open_my.presenter.MicrocodePresenter
import com.belbenia.rrmmp.open_my.presenter.SendBindingRelativeSMSPresenter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_bining_family.*

/**
 *亲友绑定
 */
class BiningFamilyActivity : WDActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_bining_family;
    }

    override fun initView() {

        yzm.setOnClickListener(this)
        choice.setOnClickListener(this)
        mButton.setOnClickListener(this)
    }

    var name: Void? = null
    // Set only when the code button is tapped with a valid number. Submitting uses this value
    // rather than the current phone field, so a number edited after requesting the code is not
    // sent.
    var mobilenum = ""
    // Holds the microId of the chosen relationship. It stays empty until one is picked, and
    // submitting is refused while it is empty.
    var id: String = ""
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.yzm -> {
                mobilenum = phone.text.toString()
                if (StringUtils.isMobileNO(mobilenum)) {
                    // A nonzero nub means a countdown is running, so repeat taps send nothing.
                    if (nub != 0) {
                        return
                    }
                    if (yzm.text.toString().length < 3) {
                        return
                    }
                    SendBindingRelativeSMSPresenter(object : DataCall<AddressBean> {
                        override fun success(data: AddressBean?, args: List<Any>) {
                            // The timer starts only after the server accepts the request: 60000 ms
                            // in total with 1000 ms ticks. For example, a tick with 59400 ms left
                            // gives nub 59 by integer division and the label "59秒". onFinish
                            // resets nub to 0 so the button works again. If the request fails, no
                            // timer starts, so the user can retry at once.
                            object : CountDownTimer(60000, 1000) {
                                override fun onFinish() {
                                    nub = 0
                                    yzm.text = "重新获取验证码!"
                                }

                                override fun onTick(millisUntilFinished: Long) {
                                    nub = (millisUntilFinished / 1000).toInt()
                                    yzm.text = "${nub}秒"
                                }
                            }.start()
                        }

                        override fun fail(e: ApiException, args: List<Any>) {
                            ToastUtils.show(e.displayMessage)
                        }
                    }).reqeust(mobilenum)
                } else {
                    ToastUtils.show("手机号码格式不正确！")
                }

            }

            R.id.choice -> {
                popwindow()
            }

            R.id.mButton -> {
                // The checks run in order, code text first and then relationship. The first
                // missing value shows a toast and stops the submit.
                if (StringUtils.isEmpty(address.text.toString())) {
                    ToastUtils.show("请输入验证码!")
                    return
                }

                if (StringUtils.isEmpty(id)) {
                    ToastUtils.show("请选择关系!")
                    return;
                }

                var checkedValue = "0";
                if (checked.isChecked) {
                    checkedValue = "1"
                }

                // The arguments are passed as code text, phone number, relationship id, then the
                // checkbox flag.
                AddRelativePresenter(object : DataCall<AddressBean> {
                    override fun success(data: AddressBean?, args: List<Any>) {
                        ToastUtils.show("绑定成功")
                        finish()
                    }

                    override fun fail(e: ApiException, args: List<Any>) {
                        LogeUtils.e("增加亲友:" + e.displayMessage)

                        if (e.code == "401") {
                            ToastUtils.show("请先登陆!")
                        }
                    }
                }).reqeust(address.text.toString(), mobilenum, id, checkedValue)

            }

        }
    }


    // Each call inflates a new full-screen popup and shows it at once. The relationship list is
    // requested afterwards, so the popup stays empty until the response arrives. If the request
    // fails, it stays open with no list.
    fun popwindow() {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.bining_family_popwindow, null)
        val popupWindow = PopupWindow()
        popupWindow.contentView = view
        popupWindow.width = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow.height = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow.showAsDropDown(yzm);

        //查询关系列表
        MicrocodePresenter(object : DataCall<List<Microcode>> {
            override fun success(data: List<Microcode>?, args: List<Any>) {
                if (data != null) {

                    val mRecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
                    // Relationships are laid out three per row.
                    mRecyclerView.layoutManager = GridLayoutManager(this@BiningFamilyActivity, 3)
                    val biningFamilyAdapter = BiningFamilyAdapter(this@BiningFamilyActivity);
                    mRecyclerView.adapter = biningFamilyAdapter;
                    biningFamilyAdapter.setData(data as MutableList<Microcode>)


                    biningFamilyAdapter.setMItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Microcode> {
                        override fun onItemClick(item: Microcode, viewType: Int) {

                            // Choosing an entry fills the label, stores its microId for the submit
                            // check, and closes the popup.
                            choice.text = item.content;
                            id = item.microId

                            popupWindow.dismiss();

                        }
                    })

                }

            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show("关系列表获取失败！")
                LogeUtils.e("AAAAAAAAAA" + e.displayMessage)
                if (e.code == "401") {
                    ToastUtils.show("请先登陆!")
                }
            }
        }).reqeust()

    }


    // Seconds left on the code countdown, where 0 means no countdown is running. It is read and
    // written by the timer and the code button in onClick.
    var nub = 0;
    override fun onResume() {
        super.onResume()
        BackView.setTitle("亲友绑定")
        BackView.onActivity(this)
    }

    override fun destoryData() {

    }
}
