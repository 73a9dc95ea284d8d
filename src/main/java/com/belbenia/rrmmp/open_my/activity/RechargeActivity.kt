/*
 * Lets the user pick or type a recharge amount and pass it, with the text of call, to
 * CongZhiActivity. A three-column grid of six preset labels fills the amount field. A text watcher
 * switches the button background depending on whether the field is empty, and the button moves on
 * only when both fields hold text.
 */
package com.belbenia.rrmmp.open_my.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.RechargeAdapter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_recharge.*

class RechargeActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_recharge
    }

    override fun initView() {
        // Each label ends in a one-character unit, which the click handler strips off.
        val list = ArrayList<String>()
        list.add("100元")
        list.add("200元")
        list.add("300元")
        list.add("500元")
        list.add("1000元")
        list.add("2000元")
        // Three columns lay the six presets out in two rows.
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        val adapter = RechargeAdapter(this)
        mRecyclerView.adapter = adapter
        adapter.setData(list)
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<String> {
            override fun onItemClick(item: String, position: Int) {
                // Drops the last character, so "200元" becomes "200". Setting the text also
                // triggers the watcher below, which updates the button.
                mEditText.setText(item.subSequence(0, item.length - 1))
                // Redraws every grid item after a choice.
                adapter.notifyDataSetChanged()
            }
        })

        mEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Collapses any selection to its end, leaving the cursor at that point after each
                // edit.
                mEditText.setSelection(mEditText.getSelectionEnd());
                // Only empty versus non-empty is checked, never the amount's value.
                if (editable!!.length > 0) {
                    mButton.setBackground(resources.getDrawable(R.drawable.background_100dp_ooo))
                } else {
                    mButton.setBackground(resources.getDrawable(R.drawable.background_100dp_ccc))
                }
            }
        })

        mButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Both fields must hold text; otherwise only the toast is shown.
                if (call.getText().length != 0 && mEditText.getText().length > 0) {
                    val bundle = Bundle()
                    bundle.putString("call", call.getText().toString())
                    bundle.putString("price", mEditText.getText().toString())
                    // Hands the target class plus the call text and amount, as read from the
                    // fields, to intent.
                    intent(CongZhiActivity::class.java, call.getText().toString(), mEditText.getText().toString())
                } else {
                    ToastUtils.show("卡号或金额不正确！")
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("充值中心")
        BackView.onActivity(this@RechargeActivity)
    }

    override fun destoryData() {
    }
}
