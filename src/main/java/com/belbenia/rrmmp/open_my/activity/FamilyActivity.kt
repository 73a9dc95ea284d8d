/*
 * Shows the user's bound family members in a vertical list and opens a health report for the
 * member tapped. Each time the screen resumes, initView builds a fresh adapter and fires
 * ListBindInfoPresenter. Its success callback toggles the empty placeholder, fills the adapter and
 * wires item clicks, while the add button leads to the binding screen.
 */
package com.belbenia.rrmmp.open_my.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbenia.common.bean.my.ListBindInfoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.FamilyAdapter
import com.belbenia.rrmmp.open_my.presenter.ListBindInfoPresenter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_family.*

class FamilyActivity : WDActivity() {

    // Called from onResume, so coming back from the binding screen rebuilds the adapter and
    // fetches the list again.
    override fun initView() {
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        var mFamilyAdapter = FamilyAdapter(this)
        recyclerView.adapter = mFamilyAdapter
        ListBindInfoPresenter(object : DataCall<List<ListBindInfoBean>> {
            override fun success(data: List<ListBindInfoBean>?, args: List<Any>) {
                // The placeholder shows only for a non-null empty list; a list with entries hides
                // it.
                if (data?.size == 0) {
                    mLinearLayout.visibility = View.VISIBLE
                } else {
                    mLinearLayout.visibility = View.GONE
                }

                mFamilyAdapter.setData(data as MutableList<ListBindInfoBean>)
                mFamilyAdapter.setMItemClickListener(object :
                    BaseRecyclerViewAdapter.OnItemClickListener<ListBindInfoBean> {
                    // The tapped member's id and userRelativeId are handed to HealthReportActivity
                    // through the base class intent helper.
                    override fun onItemClick(item: ListBindInfoBean, position: Int) {
                        intent(
                            HealthReportActivity::class.java,
                            item.id,
                            item.userRelativeId
                        )
                    }
                })
            }

            override fun fail(e: ApiException, args: List<Any>) {
                // Only an error code of "401" prompts the user to log in; any other failure gives
                // no feedback.
                if (e.code.equals("401")) {
                    ToastUtils.show("请先登陆!")
                }

            }
        }).reqeust()
        add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                intent(BiningFamilyActivity::class.java)
            }
        })
    }

    override fun getLayoutId(): Int =
        R.layout.activity_family

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        initView()
        BackView.onActivity(this)
        BackView.setTitle("身份绑定")
    }

}
