/*
 * Shows a grid of items through ListMultiNormalAdapter with a floating drag button whose click
 * only shows a toast, and keeps the video players held in CustomManager in step with the grid and
 * the fragment lifecycle. As the grid scrolls, players tagged ListMultiNormalAdapter whose play
 * position leaves the visible range are released and removed from CustomManager's map, and then
 * the adapter is refreshed. onPause, onResume and onDestroy pass through to CustomManager, and
 * hiding the fragment asks it to leave full screen for the adapter's full key.
 */
package com.belbenia.rrmmp.activity.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.GridView
import android.widget.RelativeLayout
import com.belbenia.common.core.WDFragment
import com.belbenia.common.util.floatdragView.FloatDragView
import com.belbenia.common.util.video.CustomManager
import com.belbenia.rrmmp.activity.adapter.ListMultiNormalAdapter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils

class EncyclopediasFragment : WDFragment() {
    /**
     * Assigned only in initView, yet read by the scroll listener and onHiddenChanged, so both
     * depend on initView having run first.
     */
    lateinit var listMultiNormalAdapter: ListMultiNormalAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_encyclopedias
    }

    /**
     * True between onPause and the next onResume.
     */
    var isPause: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        FloatDragView.addFloatDragView(
            activity as Activity,
            view.findViewById<RelativeLayout>(R.id.mRootView),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ToastUtils.show("发布")
                }
            })
        listMultiNormalAdapter = ListMultiNormalAdapter(activity as Context)

        view.findViewById<GridView>(R.id.video_list).setAdapter(listMultiNormalAdapter)
        view.findViewById<GridView>(R.id.video_list)
            .setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
                override fun onScroll(
                    view: AbsListView,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
                ) {
                    // Release players whose item has scrolled out of the visible range
                    val lastItem = firstVisibleItem + visibleItemCount
                    if (CustomManager.instance().size >= 0) {
                        val listItem: MutableMap<String, CustomManager> = CustomManager.instance()
                        // Keys are collected first and removed only after the loop, because
                        // removing from the map while iterating its entries could throw
                        // ConcurrentModificationException.
                        val completedKeys: MutableList<String> =
                            ArrayList<String>()
                        for ((key, value) in listItem.entries) {
                            val curInfo = value.playPosition
                            // Example: firstVisibleItem 3 and visibleItemCount 4 give lastItem 7,
                            // so a player at position 2 or 8 is released and one at 3 through 7 is
                            // kept. Players with any other playTag are never touched here.
                            if (value.playTag == "ListMultiNormalAdapter" && (curInfo < firstVisibleItem || curInfo > lastItem)) {
                                CustomManager.releaseAllVideos(key)
                                completedKeys.add(key)
                            }
                        }
                        if (completedKeys.size > 0) {
                            for (key in completedKeys) {
                                listItem.remove(key)
                            }
                            // Refreshes the grid only when at least one player was released during
                            // this scroll event.
                            listMultiNormalAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Pauses every player CustomManager tracks; onResume undoes this with onResumeAll.
        CustomManager.onPauseAll()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        CustomManager.onResumeAll()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears all players once the fragment is destroyed, so none outlive it.
        CustomManager.clearAllVideo()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Runs only when the fragment becomes hidden, and asks CustomManager to leave
            // full-screen playback for the adapter's full key. Showing the fragment again does
            // nothing here.
            if (CustomManager.backFromWindowFull(
                    activity as Context,
                    listMultiNormalAdapter.getFullKey()
                )
            ) {
                return
            }
        }
    }

    override fun getPageName(): String {
        return "发现"
    }
}
