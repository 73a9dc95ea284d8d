/*
 * Shows a scrolling list of rental aid entries built from hard-coded sample data, with a city
 * picker, a search entry and two drop-down filter popups. initView wires the views: it fills the
 * shared adapter field, appends five more entries on each load-more, and sends item taps to the
 * detail screen. The two popups are held in fields that are replaced each time one opens, and
 * opening either one first dismisses the other. The chosen city comes back through
 * onActivityResult and is written into city_text.
 */
package com.belbenia.rrmmp.activity.activity.beadhouse

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.activity.SearchActivity
import com.belbenia.rrmmp.activity.activity.city.CityChoiceActivity
import com.belbenia.rrmmp.activity.adapter.BeadhouseListAdapter
import com.belbenia.rrmmp.activity.adapter.BeadhousePopWindow2Adapter
import com.belbenia.rrmmp.activity.adapter.BeadhousePopWindowAdapter
import com.belbenia.rrmmp.activity.bean.BeadHousePopWoidow
import com.belbenia.rrmmp.activity.bean.BeadhouseListBean
import com.belbenia.rrmmp.activity.bean.PopWoidow
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.acitivty_beadhouse_list.*

class BeadhouseListActivity : WDActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.acitivty_beadhouse_list
    }

    // Created when the activity is constructed and shared by initView, the load-more listener and
    // the item click listener, so every appended page lands in the same list.
    var adapter: BeadhouseListAdapter = BeadhouseListAdapter(this)
    override fun initView() {

        // mapwz and city_text both lead to the city chooser, and but1 toggles the category popup;
        // all of them go through onClick below.
        mapwz.setOnClickListener(this)
        ed_Text.setOnClickListener(this)
        but1.setOnClickListener(this)
        city_text.setOnClickListener(this)
        // This list is handed to the adapter.
        var list = mutableListOf<BeadhouseListBean>()
        // The five sample entries differ only in name and in the two trailing boolean flags.
        list.add(BeadhouseListBean("假肢", NetworkManager.getImageUrl(), 0.00, "爱之家为老服务中心", "3.1公里", true, false))
        list.add(BeadhouseListBean("轮椅", NetworkManager.getImageUrl(), 0.00, "爱之家为老服务中心", "3.1公里", true, true))
        list.add(BeadhouseListBean("拐杖", NetworkManager.getImageUrl(), 0.00, "爱之家为老服务中心", "3.1公里", false, true))
        list.add(BeadhouseListBean("血压计", NetworkManager.getImageUrl(), 0.00, "爱之家为老服务中心", "3.1公里", false, true))
        list.add(BeadhouseListBean("哈哈", NetworkManager.getImageUrl(), 0.00, "爱之家为老服务中心", "3.1公里", false, true))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Ends the refresh animation after 1000 ms and leaves the adapter data unchanged.
                refreshLayout.finishRefresh(1000)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // This local list hides the outer one. Each load-more appends five new entries, so
                // the list grows 5, 10, 15 and so on.
                val list = mutableListOf<BeadhouseListBean>()
                list.add(BeadhouseListBean("假肢", NetworkManager.getImageUrl(), 0.00, "爱之家为老服务中心", "3.1公里", false, true))
                list.add(BeadhouseListBean("轮椅", NetworkManager.getImageUrl(), 0.00, "爱之家为老服务中心", "3.1公里", false, true))
                list.add(BeadhouseListBean("拐杖", NetworkManager.getImageUrl(), 0.00, "爱之家为老服务中心", "3.1公里", false, true))
                list.add(BeadhouseListBean("血压计", NetworkManager.getImageUrl(), 0.00, "爱之家为老服务中心", "3.1公里", false, true))
                list.add(BeadhouseListBean("哈哈", NetworkManager.getImageUrl(), 0.00, "爱之家为老服务中心", "3.1公里", false, true))
                // Ends the load-more state at once, before the new rows are added.
                refreshLayout.finishLoadMore(0)
                adapter.addAll(list)
            }
        })


        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setData(list)
        // Every row opens the same detail screen, and neither the item nor the position is passed
        // along.
        adapter.setMItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<BeadhouseListBean>{
            override fun onItemClick(item: BeadhouseListBean, position: Int) {
                intent(BeadhouseDetailsActivity::class.java)
            }

        })
        shaixuan.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Toggles the filter popup. On the first tap, popupWindow2 is still the empty
                // placeholder, which is not showing, so a new popup is built.
                if(popupWindow2.isShowing)popupWindow2.dismiss()else{
                    onPopupWindow2()
                }
            }

        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Request code 1 is sent, but onActivityResult checks only the result code.
            R.id.mapwz,R.id.city_text -> {
                val i = Intent()
                i.setClass(this, CityChoiceActivity::class.java)
                startActivityForResult(i, 1)
            }
            R.id.ed_Text -> {
                intent(SearchActivity::class.java)
            }
            R.id.but1 -> {
                if (popupWindow.isShowing) popupWindow.dismiss() else {
                    onPopupWindow()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result from any request sets the city label from the "name" extra. If data is
        // null, the label receives null.
        if (resultCode == Activity.RESULT_OK) city_text.text = data?.getStringExtra("name")

    }
    // Both fields start as empty PopupWindow instances, so isShowing and dismiss can be called
    // before either popup has been opened. Opening a popup replaces the field.
    var popupWindow:PopupWindow= PopupWindow()
    var popupWindow2=PopupWindow()
    override fun onResume() {
        super.onResume()
        BackView.setTitle("辅具租赁")
        BackView.onActivity(this)
    }
    // Intentionally empty.
    override fun destoryData() {

    }
    fun onPopupWindow(){
        // Dismisses the filter popup so that only one drop-down is open at a time.
        popupWindow2.dismiss()
        // Left column of three categories. The list below holds one sublist per category at the
        // same index, and each name gets a suffix of index+1, so position 1 gets names ending in
        // "2".
        var mutableListOf = mutableListOf("不限", "矫形义肢", "移动辅具")
        var list=MutableList(3){
            mutableListOf<PopWoidow>().apply {
                add(PopWoidow("脊柱和颈部矫形器${it+1}"))
                add(PopWoidow("上肢矫形器${it+1}"))
                add(PopWoidow("上肢假肢${it+1}"))
                add(PopWoidow("腹部矫形器${it+1}"))
            }
        }

        // Wraps each sublist so that list2[p].list is the right-column data for category p.
        var list2= mutableListOf<BeadHousePopWoidow>().apply {
            for (i in 0 until list.size){
                add(BeadHousePopWoidow(list.get(i)))
            }
        }



        val view=LayoutInflater.from(this).inflate(R.layout.pop_seleceed_item,null)
        popupWindow=PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            contentView = view
            // With a background set and outside touches enabled, a tap outside the popup dismisses
            // it.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isTouchable = true
            showAsDropDown(but1)
        }
        // A tap on the view with id R.id.view inside the popup layout also closes the popup.
        view.findViewById<View>(R.id.view).setOnClickListener{
            popupWindow.dismiss()
        }
        var recy=view.findViewById<RecyclerView>(R.id.recyclerView)
        var recy2=view.findViewById<RecyclerView>(R.id.recyclerView2)
        recy.layoutManager=LinearLayoutManager(this)
        recy2.layoutManager=LinearLayoutManager(this)
        val adapter = BeadhousePopWindowAdapter(this)
        recy.adapter = adapter
        adapter.setData(mutableListOf)
        var adapter2=BeadhousePopWindow2Adapter(this)
        recy2.adapter=adapter2
        // The right column starts with the first category's items.
        adapter2.setData(list2[0].list)
        // Tapping category p redraws the left column and swaps the right column to list2[p].list.
        adapter.setMItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<String>{
            override fun onItemClick(item: String, position: Int) {
                adapter.notifyDataSetChanged()
                adapter2.setData(list2[position].list)
            }

        })
        // A right-column tap only redraws that column and closes the popup, and the picked item is
        // not stored.
        adapter2.setMItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<PopWoidow>{
            override fun onItemClick(item: PopWoidow, position: Int) {
                adapter2.notifyDataSetChanged()
                popupWindow.dismiss()
            }

        })
    }
    // Builds only the layout for the filter popup, anchored to shaixuan, and first closes the
    // category popup.
    fun onPopupWindow2(){
        popupWindow.dismiss()
        val view=LayoutInflater.from(this).inflate(R.layout.pop_seleceed_item2,null)
        popupWindow2=PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            contentView = view
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            // Unlike the category popup, this one is focusable.
            isFocusable = true
            isTouchable = true
            showAsDropDown(shaixuan)
        }

    }

}
