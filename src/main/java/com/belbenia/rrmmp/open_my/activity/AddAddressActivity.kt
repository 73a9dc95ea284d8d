/*
 * Screen for adding a new address or editing an existing one: an intent "type" extra of 0 means
 * edit, any other value means add. initView fills the form, from a JSON ListVoBean in the "gson"
 * extra when editing or from shared preferences otherwise. Clicks open a region picker or a sex
 * popup, and address() validates the form and sends it through SetRessPresenter (edit) or
 * AddressPresenter (add), finishing the activity on success. province, city and districts are set
 * in initView and can be overwritten by the picker result just before sending.
 */
package com.belbenia.rrmmp.open_my.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.bean.home.ListVoBean
import com.belbenia.common.city.CityUtils
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.InputMethodUtils
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.AddressPresenter
import com.belbenia.rrmmp.open_my.presenter.SetRessPresenter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_add_address.*

/**
 *类描述： 添加地址
 */
class AddAddressActivity : WDActivity(),View.OnClickListener{
    // Result of CityUtils.parseData; stays empty until the region field is clicked, in which case
    // address() sends the values set in initView.
    var mutableList =  mutableListOf<String>()
    // 0 selects edit mode, anything else add mode; read in initView and again in onResume.
    var type = 0
    // Id of the address being edited, sent only on the edit path; stays 0 when adding.
    var ids = 0
    // Assigned in initView before any click can reach address().
    lateinit var province:String
    lateinit var city:String
    lateinit var districts:String
    override fun getLayoutId(): Int {
        return R.layout.activity_add_address
    }

    override fun destoryData() {
    }

    override fun initView() {

        sex.setOnClickListener(this)
        region.setOnClickListener(this)
        addAddress.setOnClickListener(this)

        // Defaults from shared preferences, each falling back to an empty string; in edit mode
        // they are replaced by the bean's values below.
        province = WDApplication.getShare().getString("province","")
        city = WDApplication.getShare().getString("city","")
        districts = WDApplication.getShare().getString("district","")
        region.text = WDApplication.getShare().getString("dizhi","")

        type = intent.extras.getInt("type")
        if (type == 0){
            val json = intent.extras.getString("gson")
            LogeUtils.e(json)
           var bean = gson.fromJson(json, ListVoBean::class.java)
            ids = bean.id
            name.setText(bean.name)
            // Sex "1" is shown as 男 and any other value as 女; address() maps 女 back to "0" and
            // everything else to "1", so an edit round trip keeps the code.
            if(bean.sex.equals("1")){
                sex.setText("男")
            }else{
                sex.setText("女")
            }
            phone.setText(bean.mobilenum)
            address.setText(bean.address)
            // The displayed region joins the three parts with no separator.
            region.setText(bean.province+bean.city+bean.region)
            province = bean.province
            city = bean.city
            districts = bean.region
            // The default flag: typeCls "1" checks the box, and address() sends "1" for checked
            // and "0" otherwise.
            checkbox.isChecked = bean.typeCls == "1"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addAddress -> {
                address()
            }
            R.id.region -> {
                InputMethodUtils.showOrHide(this,this)
                mutableList = CityUtils.parseData(this,region)
            }

            R.id.sex ->{
                InputMethodUtils.showOrHide(this,this)
                showPopwindow()
            }
        }
    }

    // Checks run in order and the first failure shows a toast and returns, so no request is sent
    // until name, mobile number, region and detail address all pass.
    fun address() {
        if (StringUtils.isEmpty(name.text.toString())){
            ToastUtils.show("请输入姓名！")
            return
        }
        if (!StringUtils.isMobileNO(phone.text.toString())){
            ToastUtils.show("请输入正确的手机号码！")
            return
        }
        if (StringUtils.isEmpty(region.text.toString())){
            ToastUtils.show("请选择所在地区！")
            return
        }
        if (StringUtils.isEmpty(address.text.toString())){
            ToastUtils.show("请输入详细地址！")
            return
        }
        // This local shadows the type field, which is why the mode check below uses this.type.
        var type = "0"
        if (checkbox.isChecked){
            type = "1"
        }
        var sexCode = "1"
        if (sex.text.toString() == "女"){
            sexCode = "0"
        }

       // A non-empty list from the region picker overrides the province, city and district set in
       // initView (shared preferences, or the edited address); the three indexes are read without
       // a size check, so the list must hold at least three entries.
       if (mutableList.size != 0){
            province =  mutableList.get(0)
           city = mutableList.get(1)
           districts = mutableList.get(2)
       }

        if (this.type==0){
            var setRessPresenter = SetRessPresenter(object :DataCall<DeleteByIdsBean>{
                override fun success(data: DeleteByIdsBean?, args: List<Any>) {
                    finish()
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    LogeUtils.e(e.displayMessage)
                    // Only code "401" produces a toast; other failures are just logged and the
                    // screen stays open for another try.
                    if (e.code.equals("401")){
                        ToastUtils.show("请先登陆!")
                    }
                }

            })

            // Unlike the add request, the edit request also carries the address id as a string
            // before the default flag.
            setRessPresenter.reqeust(name.text.toString(),sexCode,phone.text.toString(),province,city,districts,address.text.toString(),ids.toString(),type)

        }else{
            var presernter = AddressPresenter(object : DataCall<DeleteByIdsBean>{
                override fun success(data: DeleteByIdsBean?, args: List<Any>) {
                    finish()
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    LogeUtils.e(e.displayMessage)
                    if (e.code.equals("401")){
                        ToastUtils.show("请先登陆!")
                    }
                }
            })
            presernter.reqeust(name.text.toString(),sexCode,phone.text.toString(),province,city,districts,address.text.toString(),type)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so the title always matches the mode.
        type = intent.extras.getInt("type")
        BackView.onActivity(this)
        if (type == 0){
            BackView.setTitle("编辑地址")
        }else{
            BackView.setTitle("新增地址")
        }

    }
    private fun showPopwindow(){
        //加载popupWindow的布局文件
        val contentView = LayoutInflater.from(this).inflate(R.layout.sex_popwindow,null)
        // Full width, wrap-content height, shown anchored to the bottom of the screen.
        val popupWindow = PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setFocusable(true)
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT))
        /*设置是否可以取消*/
        popupWindow.setOutsideTouchable(true)
        // 设置可触摸，否则无法点击
        popupWindow.setTouchable(true)

        //设置窗口动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style)

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0)

        // Dims the activity only after the popup is shown; the dismiss listener set there undoes
        // it on every close path.
        popOutShadow(popupWindow)
        //绑定布局中的控件，其实也是findViewById
        //需要注意，此处inflate布局，并不需要添加到相应的viewGroup中，所以这里传null即可
        contentView.findViewById<TextView>(R.id.dele).setOnClickListener {
            popupWindow.dismiss()
        }
        contentView.findViewById<TextView>(R.id.nan).setOnClickListener {
            sex.setText("男")
            popupWindow.dismiss()
        }
        contentView.findViewById<TextView>(R.id.nv).setOnClickListener {
            sex.setText("女")
            popupWindow.dismiss()
        }
    }
    // Sets window alpha to 0.7 and registers a dismiss listener restoring 1.0; the listener
    // replaces any dismiss listener set on the popup before.
    private fun popOutShadow(popupMenu: PopupWindow) {
        val lp = window.attributes
        lp.alpha = 0.7f
        window.attributes = lp
        popupMenu.setOnDismissListener(
            object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    val lp = window.attributes
                    lp.alpha = 1.0f
                    window.attributes = lp
                }

            }
        )
    }
}
