/*
 * Lists three fixed notices in a vertical RecyclerView through NewSAdapter, set once in initView.
 * The radio group's branches are all empty, so picking a tab leaves the list unchanged.
 */
package com.belbenia.rrmmp.open_my.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.NewSAdapter
import com.belbenia.rrmmp.open_my.bean.NewsBean
import kotlinx.android.synthetic.main.activity_news.*

class NewsActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_news
    }

    override fun initView() {
        mLoadView.zwpj(R.mipmap.ic_zwxx)
        val list = ArrayList<NewsBean>()
        list.add(NewsBean("欢迎加入我们平台!", "", "2019-03-03 10:00", 1))
        list.add(NewsBean("缴费提醒!", " 您在绿苑社区养护中心的护理服务费用即将到期", "2019-03-03 10:00", 1))
        list.add(NewsBean("亲友绑定!", "null的会员邀请成为你的亲友", "2019-03-03 10:00", 1))

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = NewSAdapter(this)
        mRecyclerView.adapter = adapter
        // The list is filled before setData, so the adapter receives all three items at once.
        adapter.setData(list)

        radio.setOnCheckedChangeListener { radioGroup, i ->
            when {
                i == R.id.but1 -> {
                }
                i == R.id.but2 -> {
                }
                i == R.id.but3 -> {
                }
            }
        }
    }

    // Runs on every resume, so the header is reset each time this screen returns to the front.
    override fun onResume() {
        super.onResume()
        BackView.onActivity(this@NewsActivity)
        BackView.setTitle("消息")
    }

    override fun destoryData() {
    }
}
