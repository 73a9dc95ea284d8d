/*
 * Shows one service item's details, taken from the integer "id" in the launching intent's extras.
 * A detail request fills the header views and then, using the returned item id, starts three
 * follow-up requests: the horizontal staff list, the comment tag chips and the comment list. The
 * loaded detail, the staff list and the selected tag id (microId) are kept in fields. Later clicks
 * read them to add the item to the cart, build an order or open related screens. Tapping a tag
 * changes microId and reloads only the comment list.
 */
package com.belbenia.rrmmp.activity.activity.home

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.belbenia.common.bean.home.CommentField
import com.belbenia.common.bean.home.CommentFieldListBean
import com.belbenia.common.bean.home.CommentListBean
import com.belbenia.common.bean.home.DetailVoBean
import com.belbenia.common.bean.home.GoldEmployeeVoListBean
import com.belbenia.common.bean.home.MeShoppingCartVoListBean
import com.belbenia.common.bean.home.TbShoppingCartWxVo
import com.belbenia.common.bean.home.data
import com.belbenia.common.bean.home.shoppingCartBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.share.WxShareUtils
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.view.BackView
import com.belbenia.common.view.XXUtils
import com.belbenia.rrmmp.activity.activity.ServiceProviderActivity
import com.belbenia.rrmmp.activity.activity.ShoppingCartActivity
import com.belbenia.rrmmp.activity.activity.community.OrderActivity
import com.belbenia.rrmmp.activity.activity.mechanism.EvaluateActivity
import com.belbenia.rrmmp.activity.adapter.ServiceDetailsAdapter
import com.belbenia.rrmmp.activity.adapter.ServiceStaffAdapter
import com.belbenia.rrmmp.activity.presenter.CommentFieldListPresenter
import com.belbenia.rrmmp.activity.presenter.CommentListPresenter
import com.belbenia.rrmmp.activity.presenter.DetailVoPresenter
import com.belbenia.rrmmp.activity.presenter.GoldEmployeeVoListPresenter
import com.belbenia.rrmmp.activity.presenter.ShoppingCartPresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.hjq.toast.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_home_details.*

import java.util.ArrayList

/**
 * Works as the screen's own click listener, so the buttons registered in initView are handled by
 * the single when block in onClick.
 */
class HomeDetailsActivity : WDActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_home_details
    }

    /**
     * Item id read from the intent extras and sent with the detail request; later requests use the
     * id returned in the response instead.
     */
    var id = 0
    /**
     * Favourite state that is flipped only by the shoucang click handler; here it changes nothing
     * but that view's top icon.
     */
    var sc = false
    /**
     * Stays null until the detail request succeeds, so the cart, order and navigation handlers
     * read it through safe calls or a null check.
     */
    private var detail: DetailVoBean? = null
    private var staffAdapter: ServiceStaffAdapter? = null
    /**
     * Holds the staff list from the staff response; the order handler scans it for the entry whose
     * check flag is set.
     */
    var mutableList: MutableList<data> = mutableListOf()
    /**
     * Comment tag filter sent with every comment-list request; "0" is the starting value and the
     * value restored when the selected tag is tapped again.
     */
    var microId = "0"
    override fun initView() {
        merchants.setOnClickListener(this)
        ShoppingCart.setOnClickListener(this)
        text_gwc.setOnClickListener(this)
        text_dg.setOnClickListener(this)
        relativeLayout.setOnClickListener(this)
        pl_RelativeLayout.setOnClickListener(this)
        // Swaps the top compound drawable between two icons on each tap; bounds are set first
        // because setCompoundDrawables draws a drawable at its own bounds.
        shoucang.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (sc) {
                    sc = false;
                    val drawable = resources.getDrawable(R.drawable.ic_shoucang)
                    drawable.setBounds(
                        0,
                        0,
                        drawable.getMinimumWidth(),
                        drawable.getMinimumHeight()
                    )
                    shoucang.setCompoundDrawables(null, drawable, null, null)
                } else {
                    sc = true;
                    val drawable = resources.getDrawable(R.drawable.ic_shoucang2)
                    drawable.setBounds(
                        0,
                        0,
                        drawable.getMinimumWidth(),
                        drawable.getMinimumHeight()
                    )
                    shoucang.setCompoundDrawables(null, drawable, null, null)
                }
            }
        })
        // Throws if the activity was started without extras; a missing "id" key makes getInt
        // return 0.
        id = intent.extras!!.getInt("id")
        // On success the header is filled and the three dependent requests start; nothing else in
        // the screen loads before this response.
        DetailVoPresenter(object : DataCall<DetailVoBean> {
            override fun success(data: DetailVoBean?, args: List<Any>) {
                detail = data!!
                Glide.with(this@HomeDetailsActivity)
                    .load(NetworkManager.getImageUrl() + data.picture)
                    .into(simpleDraweeView)
                name.text = data.name
                organizationName.text = data.organizationName
                memo.text = data.memo
                content.text = data.content
                // Price is formatted to two decimals and followed by the unit, so a price of 12.5
                // with unit "kg" shows as "12.50元/kg".
                price.text = "${String.format("%.2f", data.price)}元/${data.unit}"
                // Turns the star value into the checked state of the five checkbox views.
                XXUtils.setXx(
                    data.serviceItemStar,
                    checkbox1,
                    checkbox2,
                    checkbox3,
                    checkbox4,
                    checkbox5
                )
                // All three requests start together, so their responses can arrive in any order.
                getGoldEmployeeVoList(data.id)
                getCommentFieldList(data.id)
                getCommentList(data.id)
            }

            // Failure is ignored, so the views keep their layout defaults and the staff, tag and
            // comment requests are never sent.
            override fun fail(e: ApiException, args: List<Any>) {
            }
        }).reqeust(id, token)
        // The image inside the back bar loads a bitmap from a fixed URL and shares a web page with
        // it; if the load fails, it shares again with a null bitmap and different text arguments.
        backView.findViewById<View>(R.id.imageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                Glide.with(this@HomeDetailsActivity).asBitmap().load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1590385844485&di=3e4d8cf8512e26b9f9d1c8e87983416e&imgtype=0&src=http%3A%2F%2Fimg0.imgtn.bdimg.com%2Fit%2Fu%3D2574324515%2C2446667376%26fm%3D214%26gp%3D0.jpg").into(object: SimpleTarget<Bitmap>(){
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            WxShareUtils.shareWeb(this@HomeDetailsActivity, "YOUR_WX_APP_ID", NetworkManager.getImageUrl(), "哈哈哈", "发的撒加佛诞节死啊", bitmap, 0)
                        }
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        WxShareUtils.shareWeb(this@HomeDetailsActivity, "YOUR_WX_APP_ID", "网页url", "网页标题", "网页描述", null, 0)
                    }

                })
            }
        })
    }

    fun getCommentList(id: Int?) {
        CommentListPresenter(object : DataCall<CommentListBean> {
            override fun success(data: CommentListBean?, args: List<Any>) {
                // A new layout manager and adapter are built on every response, so each tag change
                // replaces the whole comment list rather than adding to it.
                recyclerView.layoutManager = LinearLayoutManager(this@HomeDetailsActivity)
                var serviceAdapter = ServiceDetailsAdapter(this@HomeDetailsActivity)
                recyclerView.adapter = serviceAdapter
                serviceAdapter.setData(data?.list, 1)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("评论列表：" + e.code)
            }
        }).reqeust(token, id.toString(), microId)
    }

    fun getCommentFieldList(id: Int?) {
        CommentFieldListPresenter(object : DataCall<CommentFieldListBean> {
            override fun success(data: CommentFieldListBean?, args: List<Any>) {
                commentTotal.text = "评价（ ${data?.commentTotal} )"
                // Fails with a null-pointer exception if the response or its tag list is null; the
                // tap handler captures this same list, so chip positions map onto it.
                setFlowItemListener(data?.commentFieldList!!, id)
                setFlowData(data?.commentFieldList!!)

            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("评价Title：" + e.code)
            }

        }).reqeust(token, id.toString(), "08")
    }

    /**
     * Sets up the horizontal list and its click handler before the request, so the adapter exists
     * when the response arrives.
     */
    private fun getGoldEmployeeVoList(id: Int?) {
        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = linearLayoutManager
        staffAdapter = ServiceStaffAdapter(this)
        mRecyclerView.adapter = staffAdapter
        staffAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<data> {
            override fun onItemClick(item: data, pid: Int) {
                staffAdapter!!.notifyDataSetChang()
                // Passes the click handler's pid argument as a string extra to the staff detail
                // screen.
                intent(GoldEmployeeDetailVoActivity::class.java, pid.toString())
            }
        })
        GoldEmployeeVoListPresenter(object : DataCall<GoldEmployeeVoListBean> {
            override fun success(data: GoldEmployeeVoListBean?, args: List<Any>) {
                // An empty list hides the staff section, but setData still runs with the empty
                // list.
                if (data!!.list.size == 0) {
                    mRelativeLayout.visibility = View.GONE
                }
                staffAdapter!!.setData(data.list as MutableList<data>)
                // Keeps the response list for the order handler, which reads the check flags of
                // its entries.
                mutableList = data.list as MutableList<data>
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("金牌服务人:" + e.code!! + "" + e.displayMessage!!)
            }

        }).reqeust(token, id.toString(), 0)
    }

    /**
     * Sends the item id, price and unit as strings with a quantity of "1"; if detail has not
     * loaded, Kotlin's toString on the null values gives "null".
     */
    fun addshoppingCart() {

        ShoppingCartPresenter(object : DataCall<shoppingCartBean> {
            override fun success(data: shoppingCartBean?, args: List<Any>) {
                ToastUtils.show("加入购物车成功！")
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("加入购物车:" + e.code!! + "" + e.displayMessage!!)
                // Only code "401" shows a login prompt; every other failure is just logged.
                if (e.code.equals("401")) {
                    ToastUtils.show("请先登陆!");
                }
            }

        }).reqeust(token, detail?.id.toString(), detail?.price.toString(), detail?.unit.toString(), "1")
    }

    /**
     * The select listener is empty; all behaviour sits in the tag-click handler, which indexes the
     * captured list by the tapped position.
     */
    fun setFlowItemListener(list: List<CommentField>, id: Int?) {
        tab_flowlayout.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: Set<Int>?) {
            }

        })
        tab_flowlayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Tapping the already selected tag clears the comment filter
                if (microId.equals(list[position].microId)) {
                    microId = "0"
                } else {
                    microId = list[position].microId
                }
                // Reloads comments with the new filter; returning true reports the click as
                // handled.
                getCommentList(id)
                return true
            }

        })
    }

    /**
     * Builds one TextView chip per comment field showing its name and count; selection turns a
     * chip orange with the second background, and deselection restores grey text with the first.
     */
    private fun setFlowData(result: List<CommentField>) {
        tab_flowlayout.adapter = object : TagAdapter<CommentField>(result) {
            override fun getView(parent: FlowLayout?, position: Int, t: CommentField?): View {
                // Inflated with attachToRoot false so that TagFlowLayout adds the returned view
                // itself.
                val tv: TextView = LayoutInflater.from(application).inflate(
                    R.layout.tv_layout,
                    tab_flowlayout, false
                ) as TextView
                tv.text = "${t?.microName}  ${t?.commentCount}"
                val drawable = getDrawable(R.drawable.textview_bg)
                tv.background = drawable
                return tv
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                // The cast assumes every chip view is the TextView returned by getView.
                var tv: TextView = view as TextView
                val drawable = getDrawable(R.drawable.textview_bg2)
                tv.background = drawable
                tv.setTextColor(Color.parseColor("#FE8203"))

            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                var tv: TextView = view as TextView
                val drawable = getDrawable(R.drawable.textview_bg)
                tv.background = drawable
                tv.setTextColor(Color.parseColor("#999999"))
            }

        }
    }

    override fun destoryData() {

    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.text_gwc -> addshoppingCart()
            R.id.text_dg -> {
                var check: Boolean
                var userId = 0
                var userName = ""
                // Keeps the last checked staff member; if none is checked, userId stays 0 and
                // userName stays empty.
                for (staff in mutableList) {
                    check = staff.check
                    if (check) {
                        userId = staff.id
                        userName = staff.userName
                    }
                }
                var list = ArrayList<MeShoppingCartVoListBean>()
                var psc = ArrayList<TbShoppingCartWxVo>()
                // The order button does nothing until the detail response has arrived.
                if (detail != null) {
                    psc.add(
                        TbShoppingCartWxVo(
                            0,
                            userId,
                            userName,
                            detail!!.id,
                            detail!!.logo,
                            1,
                            detail!!.organizationId,
                            detail!!.organizationName,
                            detail!!.price,
                            detail!!.id,
                            detail!!.name,
                            0.0,
                            "",
                            true,
                            "",
                            "",
                            ""
                        )
                    )
                    // Wraps the single cart row in one group named after the organization,
                    // serializes it to JSON and passes it with the price formatted to two
                    // decimals.
                    list.add(MeShoppingCartVoListBean(detail!!.organizationName, true, psc))
                    var gson1: String = gson.toJson(list)
                    intent(OrderActivity::class.java, gson1, String.format("%.2f", detail!!.price))
                }
            }
            // Passes the organization id as a string; before detail loads, this is "null".
            R.id.relativeLayout -> intent(
                ServiceProviderActivity::class.java,
                detail?.organizationId.toString()
            )
            R.id.mRelativeLayout -> intent(ServePeopleListActivity::class.java)
            // Opens the evaluation screen with type 1 and the item id under "cid".
            R.id.pl_RelativeLayout -> {
                var bundle = Bundle();
                bundle.putInt("type", 1)
                bundle.putString("cid", detail?.id.toString());
                intent(EvaluateActivity::class.java, bundle)
            }
            R.id.ShoppingCart -> intent(ShoppingCartActivity::class.java)
            R.id.merchants -> intent(MerchantsActivity::class.java,
                detail?.organizationId.toString()
            )
        }
    }

    /**
     * The back bar's title and share icon are set through static calls on every resume, so they
     * are restored whenever the screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        BackView.setTitle("服务详情")
        BackView.onActivity(this)
        BackView.setImageView(R.mipmap.fx);
    }
}
