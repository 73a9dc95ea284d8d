/*
 * Inflates frag_recipes, calls zwpj on its LoadView with ic_zwsc, and binds a RecipesAdapter to
 * the RecyclerView through a vertical LinearLayoutManager. Long-pressing an item opens a full-size
 * confirmation popup built from popup_delete.
 */
package com.belbenia.rrmmp.open_my.fragment.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.core.WDFragment
import com.belbenia.common.util.view.LoadView
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.RecipesAdapter
import com.belbenia.rrmmp.open_my.bean.RecipesBean

class RecipesFragment: WDFragment() {
    override fun getLayoutId(): Int {
        return R.layout.frag_recipes
    }

    override fun initView() {
        view.findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwsc)
        // activity!! throws if no host activity is attached at the moment initView is called.
        val mAdapter = RecipesAdapter(activity!!)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter.setOnItemLongClickListener(object : BaseRecyclerViewAdapter.OnItemLongClickListener<RecipesBean>{
            override fun onItemLongClick(item:RecipesBean, position: Int) {
                // A new popup is inflated on every long press, and earlier instances are not
                // tracked or reused.
                val contentView = LayoutInflater.from(activity).inflate(R.layout.popup_delete, null)
                val popupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                popupWindow.contentView = contentView
                popupWindow.showAsDropDown(view.findViewById<RecyclerView>(R.id.mRecyclerView))
                // Sets the popup's delete text to a question confirming removal of the favorite.
                var delete = contentView.findViewById<TextView>(R.id.delete)
                delete.text="确定要取消收藏吗？"
                // Tapping no only closes the popup, so the adapter's data stays as it was.
                contentView.findViewById<View>(R.id.no).setOnClickListener {
                    popupWindow.dismiss()
                }
                contentView.findViewById<View>(R.id.yes).setOnClickListener {

                }
            }
        })
    }

    override fun getPageName(): String {
        return "服务"
    }
}
