/*
 * Shows the user's saved addresses in a list and lets them add, edit or delete entries. Adding and
 * editing both open AddAddressActivity with an int "type" extra: 1 for a new address, or 0 for an
 * edit, with the tapped item serialized to JSON under "gson". Deleting goes through a confirmation
 * popup that dims the window until it closes. The list is fetched by setinit from initView, from
 * every onResume, and after each successful delete, so it is current again after returning from
 * the editor. A failure with code "401" shows a prompt to log in.
 */
package com.belbenia.rrmmp.open_my.activity

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.bean.home.ListVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.AddressManagementAdapter
import com.belbenia.rrmmp.open_my.presenter.DeleteRessPresenter
import com.belbenia.rrmmp.open_my.presenter.listVoPresenter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_address_management.*

/**
 *地址管理
 */
class AddressManagementActivity : WDActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_address_management
    }

    // Created with the activity as context and shared by initView and the setinit callback, which
    // replaces its data on each load.
    var adapter = AddressManagementAdapter(this);
    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter;

        address.setOnClickListener {
            //添加
            val bundle = Bundle()
            bundle.putInt("type", 1)
            intent(AddAddressActivity::class.java, bundle)
        }

        setinit();

        adapter.setMItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ListVoBean> {
            override fun onItemClick(item: ListVoBean, viewType: Int) {
                // The adapter reports which control in the row was tapped: 0 means edit, and any
                // other value means delete.
                if (viewType == 0) {
                    //修改
                    val toJson = gson.toJson(item);
                    val bundle = Bundle()
                    bundle.putInt("type", 0)
                    bundle.putString("gson", toJson)
                    intent(AddAddressActivity::class.java, bundle)
                } else {
                    //删除
                    onCancelSignUp(item.id.toString())

                }
            }
        })
    }


    /**
     * 删除地址
     */
    private fun onCancelSignUp(id: String) {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.popup_delete, null)
        val popupWindow = PopupWindow()
        popupWindow.contentView = view
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        // Setting a background drawable together with outside touch lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.animationStyle = R.style.mypopwindow_anim_style
        // The popup is centred on the screen; popOutShadow then dims the window behind it.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        popOutShadow(popupWindow);
        //取消
        val no = view.findViewById<TextView>(R.id.no)
        no.setOnClickListener {
            popupWindow.dismiss()
        }
        //确定
        val yes = view.findViewById<TextView>(R.id.yes)
        yes.setOnClickListener {
            //删除
            DeleteRessPresenter(object : DataCall<DeleteByIdsBean> {
                override fun success(data: DeleteByIdsBean?, args: List<Any>) {
                    LogeUtils.e("删除成功")
                    popupWindow.dismiss()
                    setinit();
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    LogeUtils.e("删除地址：" + e.displayMessage)
                    // The error code is compared as the string "401". Any other failure is only
                    // logged.
                    if (e.code == "401") {
                        ToastUtils.show("请先登陆!")
                    }
                }
            }).reqeust(id)
        }

    }


    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("地址管理")
        setinit();
    }


    /**
     * 背景变暗
     */
    fun popOutShadow(popupWindow: PopupWindow) {
        // The alpha is changed on a copy of the attributes, and that copy must be assigned back to
        // window.attributes to take effect. The dismiss listener restores 1.0, so the dim is
        // undone however the popup closes: by cancel, by an outside tap or after a delete.
        val lp = window.attributes
        lp.alpha = 0.7f
        window.attributes = lp
        popupWindow.setOnDismissListener {
            //设置恢复
            val lp = window.attributes
            lp.alpha = 1.0f
            window.attributes = lp
        }
    }


    /**
     * 初始化
     */
    fun setinit() {
        listVoPresenter(object : DataCall<List<ListVoBean>> {
            override fun success(data: List<ListVoBean>?, args: List<Any>) {
                adapter.setData(data as MutableList<ListVoBean>);
            }

            override fun fail(e: ApiException, args: List<Any>) {
                if (e.code == "401") {

                    ToastUtils.show("请先登陆!")
                }
            }
        }).reqeust()
    }


    // Nothing is held that needs releasing.
    override fun destoryData() {

    }
}
