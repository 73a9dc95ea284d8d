/*
 * Builds a screen with two vertical lists that are fed the same six-entry list and kept in step.
 * Tapping a row in the left list (lifeRecyclerView) scrolls the right list to the same index.
 * Scrolling the right list moves the left list to the right list's first visible row and passes
 * that index to lifeAdapter.seti. smoothMoveToPosition picks a scroll strategy, and for targets
 * below the visible rows it records mToPosition and mShouldScroll so the right list's idle
 * callback finishes the move. onResume sets the BackView toolbar.
 */
package com.belbenia.rrmmp.activity.activity.hardware

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.LifeHardwareAdapter
import com.belbenia.rrmmp.activity.adapter.RightHardwareAdapter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.hjq.toast.ToastUtils

class AddHardwareActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_add_hardware
    }

    override fun destoryData() {

    }

    override fun initView() {
        // Six entries give each adapter six rows, and both adapters receive this same list
        // instance.
        val mData = ArrayList<String>()
        mData!!.add("")
        mData!!.add("")
        mData!!.add("")
        mData!!.add("")
        mData!!.add("")
        mData!!.add("")
        val mLifeRecyclerView = findViewById<RecyclerView>(R.id.lifeRecyclerView)
        mLifeRecyclerView.layoutManager = LinearLayoutManager(this)
        val lifeAdapter =
            LifeHardwareAdapter(this)
        findViewById<RecyclerView>(R.id.lifeRecyclerView).adapter = lifeAdapter
        lifeAdapter.setData(mData)
        val mRecyclerView = findViewById<RecyclerView>(R.id.rightRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val adapter =
            RightHardwareAdapter(this)
        findViewById<RecyclerView>(R.id.rightRecyclerView).adapter = adapter
        adapter.setData(mData)
        lifeAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<String> {
            // The tapped index is used directly as the right list's target, which relies on both
            // lists holding the same rows in the same order.
            override fun onItemClick(bean: String, position: Int) {
                val mRecyclerView = findViewById<RecyclerView>(R.id.rightRecyclerView)
                smoothMoveToPosition(mRecyclerView, position)
            }

        })

        adapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<String> {
            override fun onItemClick(bean: String, position: Int) {
            }
        })

        findViewById<RecyclerView>(R.id.rightRecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This is the second stage of a far jump. Once scrolling stops, the flag is
                // cleared before the call, so the follow-up finds the target among the visible
                // rows and aligns it without repeating this stage.
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    val mRecyclerView = findViewById<RecyclerView>(R.id.rightRecyclerView)
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }

            }

            // This runs on every scroll step, including scrolls started by smoothMoveToPosition.
            // For example, if the right list's top visible row is 3, the left list is moved toward
            // row 3 and seti receives 3.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager =
                    findViewById<RecyclerView>(R.id.rightRecyclerView).layoutManager as LinearLayoutManager
                val indexinGetFirstVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPosition()
                val mRecyclerView = findViewById<RecyclerView>(R.id.lifeRecyclerView)
                smoothMoveToPosition(mRecyclerView, indexinGetFirstVisibleItemPosition)
                lifeAdapter.seti(indexinGetFirstVisibleItemPosition)
            }
        })


    }

    /**
     * Because the BackView icon, title and click handler are set here instead of in initView, they
     * are applied again each time this screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        BackView.setImageView(R.mipmap.sao)
        BackView.setTitle("增加设备")
        BackView.onActivity(this)
        BackView.imageView.setOnClickListener {
            ToastUtils.show("暂未开发")
        }
    }

    /**
     * These are set only by the third case of smoothMoveToPosition and read only by the right
     * list's idle callback.
     */
    private var mShouldScroll = false
    private var mToPosition = 0
    /**
     * The target's place is compared with the first and last attached children. A target before
     * them is reached with smoothScrollToPosition. A target among them is scrolled by its top
     * offset so that it lands at the upper edge. A target after them is scrolled toward, then
     * flagged for a second pass.
     */
    private fun smoothMoveToPosition(
        mRecyclerView: RecyclerView,
        position: Int
    ) {
        // 第一个可见位置
        val firstItem: Int = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem: Int =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            // For example, with first visible row 4 and target 6, movePosition is 2, the third
            // attached child. Scrolling by its top brings that row to the top.
            if (movePosition in 0 until mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)
            mToPosition = position
            mShouldScroll = true
        }
    }

}
