/*
 * Customer service screen: lists fixed help questions, opens feedback from one row and, from the
 * call row, a full-screen popup that can open the dialer. initView wires both rows to onClick and
 * fills the list; onResume resets the shared back bar; onCancelSignUp builds a new popup and its
 * buttons on each call.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.activity.FeedbackActivity

/**
 * 客服中心
 */
class CustomerServiceActivity : WDActivity(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_customer_service

    override fun initView() {

        findViewById<LinearLayout>(R.id.opinion).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.call).setOnClickListener(this)

        // Six entries, the same three questions twice in the same order.
        var data: MutableList<String> = ArrayList()
        data.add("如何进行密码设置修改？")
        data.add("支付问题(支付方式、支付失败、重新支付)")
        data.add("如何进行退款?")
        data.add("如何进行密码设置修改？")
        data.add("支付问题(支付方式、支付失败、重新支付)")
        data.add("如何进行退款?")

        findViewById<RecyclerView>(R.id.mRecyclerView)
            .layoutManager = LinearLayoutManager(this)

        var adapter = CustomerServiceAdapter(this)

        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        adapter.setData(data)
    }

    override fun destoryData() {

    }

    override fun onClick(v: View?) {
        var id = v?.id
        when (id) {
            R.id.opinion -> {
                intent(FeedbackActivity::class.java)
            }
            R.id.call -> {
                // The call row only passes a fixed number into onCancelSignUp, which shows the
                // confirm popup rather than dialing at once.
                onCancelSignUp("13800000000")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the shared back bar is rebound to this activity and its title
        // reset after returning from FeedbackActivity or the dialer.
        BackView.onActivity(this)
        BackView.setTitle("客服中心")
    }

    private fun onCancelSignUp(phone: String) {
        val views: View = LayoutInflater.from(this).inflate(R.layout.popup_call, null)
        val window = PopupWindow(this)
        window.contentView = views
        window.width = FrameLayout.LayoutParams.MATCH_PARENT
        window.height = FrameLayout.LayoutParams.MATCH_PARENT
        // The popup fills the screen but is anchored as a drop-down below the opinion row.
        window.showAsDropDown(findViewById<LinearLayout>(R.id.opinion))

        views.findViewById<TextView>(R.id.no)
            .setOnClickListener {
                window.dismiss()
            }
        views.findViewById<TextView>(R.id.yes)
            .setOnClickListener {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, and the popup stays open behind it.
                var intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$phone")
                startActivity(intent)
            }
    }
}
