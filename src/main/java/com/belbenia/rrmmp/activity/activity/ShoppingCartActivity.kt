/*
 * Shows the user's cart as groups of items in a RecyclerView with a running total, loaded by
 * MeShoppingCartVoListPresenter using the token. initView wires the listeners and sends the
 * request; on success mutableList is refilled and onMeShoppingCartVo builds a new adapter and
 * binds the select-all box. mutableList, sum_price and setBox are shared by the click handlers.
 * Checkout sends the checked items and sum_price to OrderActivity. Manage mode shows a delete bar
 * whose popup sends the checked ids to DeleteByIdsPresenter, and a successful delete reloads
 * through initView.
 */
package com.belbenia.rrmmp.activity.activity

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.bean.home.MeShoppingCartVoListBean
import com.belbenia.common.bean.home.TbShoppingCartWxVo
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.exception.CustomException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.activity.community.OrderActivity
import com.belbenia.rrmmp.activity.adapter.ShoppingCartAdapter
import com.belbenia.rrmmp.activity.presenter.DeleteByIdsPresenter
import com.belbenia.rrmmp.activity.presenter.MeShoppingCartVoListPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import java.math.RoundingMode

class ShoppingCartActivity : WDActivity(), View.OnClickListener, LoadView.OnReloadDataListener {

    /**
     * Replaced on each successful load; before the first load it is uninitialised, hence the
     * isInitialized check in onClick.
     */
    lateinit var cartAdapter: ShoppingCartAdapter

    /**
     * True while manage mode is on, which shows the delete bar in relativeLayout and labels the
     * toggle "完成".
     */
    private var setBox = false //管理默认   不选

    /**
     * Written only by the total callback built in onMeShoppingCartVo, and sent as a string on
     * checkout.
     */
    var sum_price = 0.0 //合计金额

    /**
     * Holds the same bean objects the select-all box changes, so checkout and delete see those
     * checked flags.
     */
    var mutableList = mutableListOf<MeShoppingCartVoListBean>()

    /**
     * A LoadView retry runs the whole of initView again, which re-registers every listener and
     * re-requests the cart.
     */
    override fun onReload() {
        initView()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.set -> {
                // Only the group-level flag is cleared here; item flags are not touched and the
                // total is not recomputed.
                for (shop in mutableList) {
                    shop.checked = false
                }
                if (::cartAdapter.isInitialized) cartAdapter.notifyDataSetChanged()
                // 管理
                if (setBox) {
                    setBox = false
                    findViewById<TextView>(R.id.set).text = "管理"
                    findViewById<RelativeLayout>(R.id.relativeLayout).visibility = View.GONE
                } else {
                    setBox = true
                    findViewById<TextView>(R.id.set).text = "完成"
                    findViewById<RelativeLayout>(R.id.relativeLayout).visibility = View.VISIBLE
                }

            }
            R.id.button -> {
                //结算
                val mutableList0 = java.util.ArrayList<MeShoppingCartVoListBean>()
                mutableList.forEach {
                    val mutableList1= mutableListOf<TbShoppingCartWxVo>()
                    it.tbShoppingCartWxVoList.forEach { l->
                        if (l.checked){
                            mutableList1.add(l)
                        }
                    }
                    if (mutableList1.size!=0){
                        mutableList0.add(
                            MeShoppingCartVoListBean(
                                it.organizationName,
                                it.checked,
                                mutableList1
                            )
                        )
                    }
                }
                if (mutableList0.size>0)
                // The total is passed as the Double's string form, for example "17.0".
                intent(OrderActivity::class.java, gson.toJson(mutableList0) , "$sum_price")
                else ToastUtils.show("还没有选择商品!")
            }
            R.id.delete -> {
                onCancelSignUp()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shopping_cart
    }

    /**
     * Runs on create, on retry and after a successful delete, and resets the displayed total to
     * ¥0.0 before the request returns.
     */
    override fun initView() {
        findViewById<TextView>(R.id.set).setOnClickListener(this)
        findViewById<Button>(R.id.button).setOnClickListener(this)//结算
        findViewById<Button>(R.id.delete).setOnClickListener(this)
        findViewById<LoadView>(R.id.mLoadView).setOnReloadDataListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<TextView>(R.id.price).text =
            Html.fromHtml("<font color='#333333'><small>总计：</small></font>  <font color='#FD9733'><big>¥0.0</big></font>")

        MeShoppingCartVoListPresenter(object : DataCall<List<MeShoppingCartVoListBean>> {
            override fun success(data: List<MeShoppingCartVoListBean>?, args: List<Any>) {
                // A null body throws here; an empty one shows the placeholder but still clears the
                // list and builds an empty adapter.
                if (data!!.isEmpty()) {
                    findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_kkry)
                }
                mutableList.clear()
                mutableList.addAll(data)
                onMeShoppingCartVo(data)
                findViewById<LoadView>(R.id.mLoadView).loadComplete()

            }

            override fun fail(e: ApiException, args: List<Any>) {
                // Only a 401 and a network error give visible feedback; any other code is ignored.
                if (e.code == "401") {
                    ToastUtils.show("请先登陆!")
                }
                when (e.code) {
                    CustomException.NETWORK_ERROR -> {
                        findViewById<LoadView>(R.id.mLoadView).errorNet()
                    }
                }

            }
        }).reqeust(token)
    }


    fun onMeShoppingCartVo(data: List<MeShoppingCartVoListBean>?) {
        // A fresh adapter per load, so the click callback and select-all binding below always
        // refer to the newest data.
        cartAdapter = ShoppingCartAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = cartAdapter
        cartAdapter.setData(data)
        val total = object : ShoppingCartAdapter.setonclick {
            override fun click() {
                // The total is recomputed from zero on every click, summing number * price over
                // checked items; two checked items of 2 x 3.5 and 1 x 10.0 give 17.0. It is
                // rounded to the cent, so 3 x 0.1 gives 0.3.
                sum_price = 0.0
                // Throws if data is null.
                for (first in data?.indices!!) {
                    val mutableList = data!![first].tbShoppingCartWxVoList
                    for (i in mutableList.indices) {
                        if (mutableList[i].checked) {
                            sum_price += mutableList[i].number * mutableList[i].price
                        }
                    }
                }
                sum_price = sum_price.toBigDecimal().setScale(2, RoundingMode.HALF_UP).toDouble()
                // Refreshes the rows so their checkboxes match the flags after a select-all.
                cartAdapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.price).text =
                    Html.fromHtml("<font color='#333333'><small>总计：</small></font>  <font color='#FD9733'><big>¥$sum_price</big></font>")
            }
        }
        cartAdapter.setonclicklistener(total)
        val box = findViewById<CheckBox>(R.id.checkbox)
        // Select-all sets every group and item flag to the box state, then recomputes the total.
        box.setOnCheckedChangeListener { _, isChecked ->
            //判断是否选中
            for (first in data?.indices!!) {
                val mutableList1 = data!![first].tbShoppingCartWxVoList
                data[first].checked = isChecked
                for (second in mutableList1.indices) {
                    mutableList1[second].checked = isChecked
                }
            }
            // Reuses the adapter's callback, so select-all and single taps produce the total the
            // same way.
            total.click()
        }
    }

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        // BackView is pointed at this activity and retitled on every resume.
        BackView.onActivity(this)
        BackView.setTitle("购物车")
    }


    //确定是否删除
    private fun onCancelSignUp() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout_delete, null)
        // The popup fills the screen and is placed below the back view.
        val popWnd = PopupWindow()
        popWnd.contentView = contentView
        popWnd.width = ViewGroup.LayoutParams.MATCH_PARENT
        popWnd.height = ViewGroup.LayoutParams.MATCH_PARENT
        popWnd.showAsDropDown(findViewById<BackView>(R.id.backView))

        val yes = contentView.findViewById<TextView>(R.id.yes)

        contentView.findViewById<TextView>(R.id.no).setOnClickListener {
            popWnd.dismiss()
        }
        yes.setOnClickListener {
            val arrayList = ArrayList<Int>()
            mutableList.forEach{
                it.tbShoppingCartWxVoList.forEach {it1->
                    if (it1.checked){
                        arrayList.add(it1.id)
                    }
                }
            }
            // A list of 3 and 7 prints as "[3, 7]" and becomes "3, 7"; with nothing checked the
            // request is still sent with an empty string.
            val ids = arrayList.toString().replace("[", "").replace("]", "")
            delete(ids)
            popWnd.dismiss()
        }
    }

    /**
     * A success reloads the cart through initView; a failure only logs the error code.
     */
    fun delete(ids: String) {
        DeleteByIdsPresenter(object : DataCall<DeleteByIdsBean> {
            override fun success(data: DeleteByIdsBean?, args: List<Any>) {
                initView()//删除成功重新加载界面
                ToastUtils.show("删除成功！")
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("批量删除购物车:" + e.code)
            }
        }).reqeust(ids)
    }
}
