/*
 * Shows the card bag screen as a vertical list driven by CardBagAdapter, where a tap on any row
 * leads to MemberActivity. The shared BackView header gets its title and this activity again on
 * every resume.
 */
package com.belbenia.rrmmp.open_my.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.core.WDActivity
import com.belbenia.common.util.view.LoadView
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.CardBagAdapter

/**
 *@描述 卡包
 */
class CardBagActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_card_bag
    }

    /**
     * The adapter is built and attached to the RecyclerView before setData, so the list it
     * receives is the one the view draws. Here that list is newly created and empty.
     */
    override fun initView() {
        findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_kkry)
        val list = ArrayList<String>()
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        val adapter = CardBagAdapter(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        adapter.setData(list)
        adapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<String> {
            // Item and position are ignored, so every row opens the same screen through the base
            // class's intent helper.
            override fun onItemClick(item: String, position: Int) {
                intent(MemberActivity::class.java)
            }
        })
    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("卡包")
        BackView.onActivity(this)
    }
}
