/*
 * Builds the order-submission screen from fixed sample data. initView uses the ISINFORMATION flag
 * to choose which sections are visible, then calls setData to fill the user, address and images,
 * and select to wire the two sample-image radio buttons. It then attaches the click handlers. The
 * bottom bar opens a full-screen popup, the add button goes to RealNameSystemActivity, and the pay
 * button goes to PaymentActivity only when the agreement checkbox is ticked. onResume sets the
 * shared BackView title each time this screen returns to the front.
 */
package com.belbenia.rrmmp.activity.activity.beadhouse

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.activity.PaymentActivity
import com.belbenia.rrmmp.main.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 提交订单
 * */
class OrderBeadhouseActivity : WDActivity() {

    /**
     * Read in initView to pick the layout. When true, m2LinearLayout and m2RelativeLayout are
     * hidden; when false, both are shown. In both branches mLinearLayout is hidden and
     * mRelativeLayout is shown.
     */
    var ISINFORMATION = true

    override fun getLayoutId(): Int {
        return R.layout.activity_order_beadhouse
    }

    override fun initView() {
        val mLinearLayout = findViewById<LinearLayout>(R.id.mLinearLayout)
        if (ISINFORMATION) {
            //取消实名
            mLinearLayout.visibility = View.GONE
            val mRelativeLayout = findViewById<RelativeLayout>(R.id.mRelativeLayout)
            mRelativeLayout.visibility = View.VISIBLE
            val m2LinearLayout = findViewById<RelativeLayout>(R.id.m2LinearLayout)
            m2LinearLayout.visibility = View.GONE

            val m2RelativeLayout = findViewById<RelativeLayout>(R.id.m2RelativeLayout)
            m2RelativeLayout.visibility = View.GONE
        } else {
            //显示实名
            mLinearLayout.visibility = View.GONE
            val mRelativeLayout = findViewById<RelativeLayout>(R.id.mRelativeLayout)
            mRelativeLayout.visibility = View.VISIBLE
            val m2LinearLayout = findViewById<RelativeLayout>(R.id.m2LinearLayout)
            m2LinearLayout.visibility = View.VISIBLE

            val m2RelativeLayout = findViewById<RelativeLayout>(R.id.m2RelativeLayout)
            m2RelativeLayout.visibility = View.VISIBLE


        }
        //数据
        setData()
        //选择样例是否合适
        select()
        //底部提交
        findViewById<LinearLayout>(R.id.m3LinearLayout).setOnClickListener {
            onSubmission() }
        //添加实名
        findViewById<Button>(R.id.mButton).setOnClickListener {
            intent(RealNameSystemActivity::class.java)
        }
        //立刻支付
        findViewById<Button>(R.id.m2Button).setOnClickListener {
            //是否已经查看合同和租赁服务协议
            val mCheckBox =  findViewById<CheckBox>(R.id.mCheckBox)
            // The checkbox is read at click time, so each tap uses its current state rather than
            // its state when initView ran.
            if (mCheckBox.isChecked) {
                intent(PaymentActivity::class.java)
            } else {
                Toast.makeText(this,"请阅读并同意租赁服务协议与隐私协议",Toast.LENGTH_SHORT).show()
            }

        }
    }
    /**
     * The title is set here, not in initView, because RealNameSystemActivity sets the same
     * BackView to its own title in its onResume. Resetting it on resume restores this screen's
     * title after that screen finishes.
     */
    override fun onResume() {
        super.onResume()
        /*BackView*/
        BackView.setTitle("提交订单")
        BackView.onActivity(this)
    }
    fun setData() {
        //数据
        val mSimpleDraweeView = findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView)
        mSimpleDraweeView.setImageURI(NetworkManager.imageUrl)
        val name = findViewById<TextView>(R.id.name)
        var types = "示例用户"
        var user_mobile = "10000000000"
        val sb_user_name = StringBuilder()
        // Builds one styled line: the name in dark big text, two spaces, then the mobile in
        // lighter small text. For example, "<font color='#333333'><big>示例用户</big></font>  <font
        // color='#999797'><small>10000000000</small></font>" becomes a single Spanned line via
        // Html.fromHtml.
        sb_user_name.append("<font color='#333333'><big>").append(types)
                .append("</big></font>")
        sb_user_name.append("  <font color='#999797'><small>")
                .append(user_mobile).append("</small></font>")

        name.text = Html.fromHtml(sb_user_name.toString())
        val textView2 = findViewById<TextView>(R.id.textView2)
        // The types variable is reused here to hold the address string.
        types = "示例市示例区示例路1号"
        textView2.text = types

        val m2SimpleDraweeView = findViewById<SimpleDraweeView>(R.id.m2SimpleDraweeView)
        m2SimpleDraweeView.setImageURI(NetworkManager.imageUrl)
    }
    //样例图的选择
    fun select(){
        val mRadioButton = findViewById<RadioButton>(R.id.mRadioButton)
        mRadioButton.setOnClickListener {
            //是
            val mRadioGroup =  findViewById<RadioGroup>(R.id.mRadioGroup)
            // Each option swaps the whole RadioGroup background: the first uses yj_sm and the
            // second uses yj_dd.
            mRadioGroup.setBackgroundResource(R.mipmap.yj_sm)
        }
        val m2RadioButton = findViewById<RadioButton>(R.id.m2RadioButton)
        m2RadioButton.setOnClickListener {
            //否
            val mRadioGroup = findViewById<RadioGroup>(R.id.mRadioGroup)
            mRadioGroup.setBackgroundResource(R.mipmap.yj_dd)
        }
        //默认打开
        val mRadioButtons =findViewById<RadioButton>(R.id.mRadioButton)
        // setChecked changes the checked state without firing the OnClickListener above. The group
        // background therefore stays as the layout defines it until the user taps an option.
        mRadioButtons.setChecked(true)


    }
    fun onSubmission() {
        // The view is inflated with no parent, so the popup's size comes from the width and height
        // set on the PopupWindow below.
        val view = LayoutInflater.from(this).inflate(R.layout.popuplayout4, null)
        //新建一个popWindow
        val popWnd = PopupWindow()
        popWnd.contentView = view
        popWnd.width = ViewGroup.LayoutParams.MATCH_PARENT
        popWnd.height = ViewGroup.LayoutParams.MATCH_PARENT

        //显示在标题栏下方
        popWnd.showAsDropDown(findViewById<BackView>(R.id.backView))

        val gb_icon = view.findViewById<ImageView>(R.id.gb_icon)
        // The gb_icon tap is the only close action set on this popup. Every tap on the bottom bar
        // creates and shows a new popup.
        gb_icon.setOnClickListener {
            popWnd.dismiss()
        }
    }
    override fun destoryData() {

    }
}
