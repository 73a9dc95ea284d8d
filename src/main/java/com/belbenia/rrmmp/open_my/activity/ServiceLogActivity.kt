/*
 * Shows the service log screen. A list of fixed sample entries opens LogDetailsActivity when a row
 * is tapped. Two header checkboxes feed onClick. "relationship" toggles a bottom popup listing
 * relationship options, and "date" opens a year/month/day picker. popOutShadow dims the activity
 * window while the popup is up and restores full opacity when it is dismissed. The popupWindow
 * field always refers to the most recent popup, so onClick can tell whether to dismiss it or build
 * a new one.
 */
package com.belbenia.rrmmp.open_my.activity

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.TimePickerView
import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.RelationshipPopItemAdapter
import com.belbenia.rrmmp.open_my.adapter.ServiceLogAdapter
import com.belbenia.rrmmp.open_my.bean.ServiceLogBean
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ServiceLogActivity : WDActivity(), View.OnClickListener {

    override fun onClick(v: View?) {
        // Clicks are dispatched by view id, and any other id is ignored.
        when (v?.id) {
            R.id.relationship -> {
                // Before the first click, popupWindow is an empty PopupWindow that is not showing,
                // so the first click always goes to onRelationship.
                if (popupWindow.isShowing) {
                    popupWindow.dismiss()
                } else {
                    onRelationship()
                }
            }
            R.id.date -> {
                initTimePicker()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_service_log

    override fun initView() {
        findViewById<CheckBox>(R.id.relationship).setOnClickListener(this)
        findViewById<CheckBox>(R.id.date).setOnClickListener(this)
        // Six identical sample entries fill the list, so the list has no live data source.
        val data: MutableList<ServiceLogBean> = ArrayList()
        data.add(ServiceLogBean("王桂兰", "母亲", "服务项目:帮助进早餐", "2019-9-17 14:20：30"))
        data.add(ServiceLogBean("王桂兰", "母亲", "服务项目:帮助进早餐", "2019-9-17 14:20：30"))
        data.add(ServiceLogBean("王桂兰", "母亲", "服务项目:帮助进早餐", "2019-9-17 14:20：30"))
        data.add(ServiceLogBean("王桂兰", "母亲", "服务项目:帮助进早餐", "2019-9-17 14:20：30"))
        data.add(ServiceLogBean("王桂兰", "母亲", "服务项目:帮助进早餐", "2019-9-17 14:20：30"))
        data.add(ServiceLogBean("王桂兰", "母亲", "服务项目:帮助进早餐", "2019-9-17 14:20：30"))

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        var adapter = ServiceLogAdapter(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        adapter.setData(data)
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ServiceLogBean>{
            override fun onItemClick(item: ServiceLogBean, position: Int) {
                // The tapped item and position are not used, so every row opens the same detail
                // screen.
                intent(LogDetailsActivity::class.java)
            }
        })
    }

    /**
     * Each call to onRelationship replaces this with a new popup.
     */
    var popupWindow = PopupWindow()
    /**
     * Builds a new popup on every call, holding four fixed relationship labels.
     */
    fun onRelationship() {
        val data: MutableList<String> = ArrayList()
        data.add("母亲")
        data.add("父亲")
        data.add("爷爷")
        data.add("奶奶")
        val view = LayoutInflater.from(this).inflate(R.layout.relationship_pop_item, null, false)
        // The sheet spans the screen width and fits its list.
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Focusable, outside-touchable and given a background drawable, the popup closes on a tap
        // outside it, and that fires the dismiss listener set in popOutShadow.
        popupWindow.isFocusable = true//让popupwindow获取焦点
        //点击外部消失
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        //设置popupwindow显示的动画
        popupWindow.animationStyle = R.style.mypopwindow_anim_style

        //设置popupWindow显示在底部
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)

        //设置popupWindow背后的阴影
        popOutShadow(popupWindow)

        // The list is filled after showAtLocation, so its rows appear once the adapter receives
        // data.
        view.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        var adapter = RelationshipPopItemAdapter(this)

        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        adapter.setData(data)
        adapter.setMItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<String> {
            override fun onItemClick(item: String, position: Int) {

            }
        })

    }

    //设置popupWindow背后的阴影
    fun popOutShadow(popupWindow: PopupWindow) {
        // Setting the activity window alpha to 0.7 dims everything behind the popup, and the write
        // back to window.attributes is what applies the change.
        val lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = 0.7f
        window.attributes = lp
        // Each call replaces the dismiss listener, and the listener puts alpha back to 1 when this
        // popup closes.
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp: WindowManager.LayoutParams = window.attributes
                lp.alpha = 1f
                window.attributes = lp
            }
        })
    }

    /**
     * 滑动选择时间时弹框初始化
     */
    fun initTimePicker() {
        // The picker opens on the current date.
        val selectedDate = Calendar.getInstance()
        //控制时间范围
        val starttime = Calendar.getInstance()
        // Kotlin's indexed assignment calls Calendar.set(year, month, date). Month 0 is January,
        // and day 0 rolls back to the last day of the previous month under the default lenient
        // calendar.
        starttime[2020, 0] = 0
        val endtime = Calendar.getInstance()
        // This form maps to Calendar.set(year, month, date, hourOfDay, minute), and day 0 rolls
        // back a month the same way.
        endtime[2040, 0, 0, 0] = 0
        //时间选择器
        val pvCustomTime: TimePickerView = TimePickerView.Builder(
            this,
            object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(
                    date: Date,
                    v: View?
                ) { //选中事件回调
                    getTime(date)
                }
            }
        ) //年月日时分秒 的显示与否
            .setType(booleanArrayOf(true, true, true, false, false, false)) //显示年月日
            .setLabel("年", "月", "日", "时", "分", "")
            .isCenterLabel(false)
            .setDividerColor(resources.getColor(com.belbenia.rrmmp.common.R.color.black3))
            .setTextColorCenter(resources.getColor(com.belbenia.rrmmp.common.R.color.black3)) //设置选中项文字颜色
            .setTextColorOut(
                resources.getColor(com.belbenia.rrmmp.common.R.color.grey9)
            ) //设置没有被选中项的文字颜色
            .setContentSize(21)
            .setDate(selectedDate)
            .setLineSpacingMultiplier(1.2f)
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .setRangDate(starttime, endtime)
            .setBackgroundId(0xffffff) //设置外部遮罩颜色
            .setDecorView(null)
            .build()
        // build() only creates the picker, and show() displays it.
        pvCustomTime.show()
    }

    fun getTime(date: Date): String {
        // The pattern gives a four-digit year, two-digit month and day, and 24-hour hours and
        // minutes.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume so the shared back bar shows this screen's title.
        BackView.setTitle("服务日志")
        BackView.onActivity(this)
    }

    override fun destoryData() {

    }
}
