/*
 * Shows a two-column grid of ten test icons and routes a tap to the matching test screen. Routing
 * depends only on the position, so the order of the icon list must match the when branches.
 * Without a login token every tap goes to LoginActivity. onResume reloads the token from shared
 * preferences, so a login made on another screen takes effect on return. Two of the tests also
 * need a stored birthdate.
 */
package com.belbenia.rrmmp.activity.activity.intelligence

import androidx.recyclerview.widget.GridLayoutManager

import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.LoginActivity
import com.belbenia.rrmmp.activity.adapter.IntelligenceAdapter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_intelligence.*

/**
 * 智能体检
 */
class IntelligenceActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_intelligence
    }

    override fun initView() {
        // Mipmap ids in display order; index 7 is the cardiorespiratory entry that opens
        // HeartActivity.
        val mData = mutableListOf<Int>(R.mipmap.xya, R.mipmap.xta, R.mipmap.xza, R.mipmap.tzgl,
            R.mipmap.phx, R.mipmap.jrsn, R.mipmap.rrxa, R.mipmap.xfsn, R.mipmap.smjc, R.mipmap.zlcs)
        val intelligenceAdapter = IntelligenceAdapter(this)
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        mRecyclerView.adapter = intelligenceAdapter
        intelligenceAdapter.data=mData
        intelligenceAdapter.onItemClickListener =
            object : BaseRecyclerViewAdapter.OnItemClickListener<Int> {
                override fun onItemClick(item: Int, position: Int) {
                    // token is set in onResume, which runs after initView, so it is current by the
                    // time any tap happens.
                    if (StringUtils.isEmpty(token)) {
                        intent(LoginActivity::class.java)
                    } else {
                        when (position) {
                            0 -> intent(SphygmomanometerActivity::class.java)//血压
                            1 -> intent(BloodSugarActivity::class.java)//血糖
                            2 -> intent(BloodFatActivity::class.java)//血脂
                            3 -> {
                                // The body function and cardiorespiratory tests (positions 3 and
                                // 7) show a toast until a birthdate is saved under "birthdate"; a
                                // missing key returns null, which is treated as empty.
                                if (StringUtils.isEmpty(WDApplication.getShare()
                                        .getString("birthdate", null))
                                ) {
                                    ToastUtils.show("您还没有设置出生日期！")
                                } else {
                                    intent(MeasurementActivity::class.java)
                                }
                            }//身体机能
                            4 -> intent(BalanceActivity::class.java)//平衡能力
                            5 -> intent(ManualActivity::class.java)//肌肉力量
                            6 -> intent(FlexibilityActivity::class.java)//柔韧性
                            7 -> {
                                if (StringUtils.isEmpty(WDApplication.getShare()
                                        .getString("birthdate", null))
                                ) {
                                    ToastUtils.show("您还没有设置出生日期！")
                                } else {
                                    intent(HeartActivity::class.java)
                                }
                            }//心肺适能
                            // Position 8 has no screen and only shows a toast.
                            8 -> ToastUtils.show("敬请期待")//敬请期待
                            9 -> intent(IntelligenceTestActivity::class.java)//简易痴呆评价
                        }
                    }
                }
            }
    }


    override fun onResume() {
        super.onResume()
        BackView.setTitle("康复到家")
        BackView.onActivity(this)
        // A missing token defaults to an empty string, which the click handler treats as logged
        // out.
        token=WDApplication.getShare().getString("token","")
    }

    override fun destoryData() {
    }
}
