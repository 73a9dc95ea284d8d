/*
 * Shows one service's details, lets the user set its quantity in a locally stored cart, opens a
 * cart popup, totals the cart and starts checkout, and lists the service's comments filtered by
 * tag. initView reads the id and quantity passed in the intent, then sends three requests: the
 * detail request, whose success callback fills the views and wires every cart control; the
 * comment-tag request; and the comment-list request. All cart state lives in the dao table keyed
 * by product id. text_nub mirrors the stored quantity of this screen's product, and each control
 * writes the table before calling getprice, so totals are always recomputed from stored rows. The
 * tag row and getCommentList share microId as the current comment filter.
 */
package com.belbenia.rrmmp.activity.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.bean.home.CommentField
import com.belbenia.common.bean.home.CommentFieldListBean
import com.belbenia.common.bean.home.CommentListBean
import com.belbenia.common.bean.home.DetailVoBean
import com.belbenia.common.bean.home.MeShoppingCartVoListBean
import com.belbenia.common.bean.home.TbShoppingCartWxVo
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.dao.ShoppingDao
import com.belbenia.common.share.ShareUtils
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.common.util.view.setLoadView
import com.belbenia.rrmmp.activity.activity.community.OrderActivity
import com.belbenia.rrmmp.activity.activity.mechanism.EvaluateActivity
import com.belbenia.rrmmp.activity.adapter.LifeServicePopAdapter
import com.belbenia.rrmmp.activity.adapter.ServiceDetailsAdapter
import com.belbenia.rrmmp.activity.presenter.CommentFieldListPresenter
import com.belbenia.rrmmp.activity.presenter.CommentListPresenter
import com.belbenia.rrmmp.activity.presenter.DetailVoPresenter
import com.belbenia.rrmmp.activity.utils.DaoUtils
import com.belbenia.rrmmp.main.R
import com.facebook.drawee.view.SimpleDraweeView
import com.hjq.toast.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ServiceDetailsActivity : WDActivity(), LoadView.OnReloadDataListener {
    /**
     * Cart table from the application. Rows are ShoppingDao objects keyed by product id (load and
     * deleteByKey use data.id), and their sub field holds the quantity as a string that is parsed
     * with toInt wherever it is counted.
     */
    var dao = WDApplication.getDao()
    /**
     * A reload reruns all of initView, which reads the extras again, re-requests all data and
     * reattaches every listener.
     */
    override fun onReload() {
        initView()
    }

    lateinit var lifeServicePopAdapter: LifeServicePopAdapter

    /**
     * Quantity of this screen's product as shown in the number view. It is seeded from the "data"
     * extra, replaced by the stored quantity once details load, and kept in step with the cart
     * table by every control.
     */
    var text_nub = 0

    /**
     * Service id parsed from the "id" extra. It keys the detail, comment-tag and comment-list
     * requests and is written into each checkout line.
     */
    var cid = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_service_details
    }

    override fun initView() {
        // Totals are computed from the stored cart right away, so the bottom bar is correct before
        // the detail request answers.
        getprice()

        val intent = intent
        // Both the "id" and "data" extras must be present integer strings: a missing extra fails
        // the !! check, and a non-numeric one makes toInt throw.
        cid = intent.getStringExtra("id")!!.toInt()


        findViewById<TextView>(R.id.number).setText(intent.getStringExtra("data"))
        text_nub = intent.getStringExtra("data")!!.toInt()


        // The popup list starts empty and only gets rows when the cart button opens the popup.
        findViewById<RecyclerView>(R.id.recyclerView3).layoutManager = LinearLayoutManager(this)
        lifeServicePopAdapter = LifeServicePopAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView3).adapter = lifeServicePopAdapter


        findViewById<LoadView>(R.id.mLoadView).loadComplete()

        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        // The shared list has two entries; the second is the name shown at click time, which is
        // the loaded name once details have arrived.
        findViewById<ImageView>(R.id.imageView_fx).setOnClickListener {
            val splis: MutableList<String> = ArrayList()
            splis.add("")
            splis.add(findViewById<TextView>(R.id.name).text.toString())

            ShareUtils.showPopwindow(this, window, splis)
        }

        // The cart controls are wired only inside this success callback, because they need the
        // loaded product's id, price, unit and logo to build cart rows.
        val detailVoPresenter = DetailVoPresenter(object : DataCall<DetailVoBean> {
            override fun success(data: DetailVoBean?, args: List<Any>) {
                findViewById<LoadView>(R.id.mLoadView).loadComplete()


                // The product id is the cart row's primary key; if a row already exists, its
                // stored quantity is shown with the subtract control and counted from.
                val dao1 = dao.load(data!!.id.toLong())//判断是否已经存在
                if (dao1 != null) {
                    text_nub = dao1.sub.toInt()
                    findViewById<ImageView>(R.id.subtract).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.number).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.number).text = dao1.sub.toString() + ""
                }


                // The image URL is the base from NetworkManager joined with the relative picture
                // path.
                findViewById<SimpleDraweeView>(R.id.simpleDraweeView).setImageURI(NetworkManager.getImageUrl() + data.picture)
                // Chooses the icon drawn after the name: sm_icon when placecls equals "1",
                // otherwise dd_icon.
                if (data.getPlacecls().equals("1")) {
                    val drawables = getResources().getDrawable(R.mipmap.sm_icon)
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are first set to the drawable's minimum size.
                    drawables.setBounds(
                        0,
                        0,
                        drawables.getMinimumWidth(),
                        drawables.getMinimumHeight()
                    )
                    findViewById<TextView>(R.id.name).setCompoundDrawables(null, null, drawables, null)
                } else {
                    val drawables = getResources().getDrawable(R.mipmap.dd_icon)
                    drawables.setBounds(
                        0,
                        0,
                        drawables.getMinimumWidth(),
                        drawables.getMinimumHeight()
                    )
                    findViewById<TextView>(R.id.name).setCompoundDrawables(null, null, drawables, null)
                }


                findViewById<TextView>(R.id.name).setText(data.getName())
                findViewById<TextView>(R.id.price).setText("¥" + data.getPrice())
                findViewById<TextView>(R.id.organizationName).setText(data.organizationName)
                findViewById<TextView>(R.id.memo).setText(data.memo)
                findViewById<TextView>(R.id.content).setText(data.getContent())
                // Replaces the plain price set just above with a two-decimal price plus unit. For
                // example, price 12.5 with unit "h" becomes "¥12.50元/h".
                findViewById<TextView>(R.id.price).text = "¥" + String.format(
                    "%.2f",
                    data.getPrice()
                ) + "元/" + data.getUnit()


                // Each tap adds one and rewrites the whole row with insertOrReplace, which creates
                // the row on the first tap. Going from 0, a tap stores "1" and reveals the
                // subtract control and the count.
                findViewById<ImageView>(R.id.add).setOnClickListener {
                    findViewById<ImageView>(R.id.subtract).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.number).visibility = View.VISIBLE
                    text_nub++
                    findViewById<TextView>(R.id.number).text = text_nub.toString()


                    dao.insertOrReplace(
                        ShoppingDao(
                            data.id.toLong(),
                            data.getId(),
                            data.getLogo(),
                            data.getName(),
                            data.getPrice(),
                            data.getUnit(),
                            text_nub.toString(),
                            data.getUnit()
                        )
                    )

                    // Called after the write because getprice reads the table, not text_nub.
                    getprice()
                }

                // Removes one. Reaching 0 deletes the row by product id and hides the controls;
                // any other value updates the existing row. For example, 2 → 1 updates the row to
                // "1", and 1 → 0 deletes it.
                findViewById<ImageView>(R.id.subtract).setOnClickListener {
                    text_nub--
                    if (text_nub == 0) {
                        findViewById<ImageView>(R.id.subtract).visibility = View.GONE
                        findViewById<TextView>(R.id.number).visibility = View.GONE
                        dao.deleteByKey(data.id.toLong())
                    } else {
                        findViewById<ImageView>(R.id.subtract).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.number).visibility = View.VISIBLE
                        dao.update(
                            ShoppingDao(
                                data.id.toLong(),
                                data.getId(),
                                data.getLogo(),
                                data.getName(),
                                data.getPrice(),
                                data.getUnit(),
                                text_nub.toString(),
                                data.getUnit()
                            )
                        )
                    }
                    findViewById<TextView>(R.id.number).text = text_nub.toString()

                    getprice()
                }

                findViewById<LinearLayout>(R.id.delete).setOnClickListener {
                    // Clears every row in the cart, not only this product. It then hides this
                    // product's controls and the popup and resets the count to 0.
                    dao.deleteAll()
                    findViewById<ImageView>(R.id.subtract).visibility = View.GONE
                    findViewById<TextView>(R.id.number).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.mRelativeLayout).visibility = View.GONE
                    text_nub = 0
                    findViewById<TextView>(R.id.number).text = text_nub.toString()

                    getprice()
                }

                // Swallows clicks on the overlay behind the cart popup
                findViewById<View>(R.id.mView).setOnClickListener {

                }


                // Toggles the cart popup. With an empty table it only shows a toast, and the popup
                // state is left unchanged.
                findViewById<ImageView>(R.id.shoppingCart).setOnClickListener {
                    if (dao.loadAll().size <= 0) {
                        ToastUtils.show("您的购物车还没有商品哦")
                        return@setOnClickListener
                    }
                    if (findViewById<RelativeLayout>(R.id.mRelativeLayout).visibility == View.GONE) {
                        findViewById<RelativeLayout>(R.id.mRelativeLayout).visibility = View.VISIBLE


                        // A fresh snapshot is loaded each time the popup opens, and rows stored
                        // with quantity "0" are dropped from it before display.
                        val shoppingDaos = dao.loadAll() as ArrayList<ShoppingDao>

                        try {
                            for (model in shoppingDaos) {
                                if ((model.sub == "0")) {
                                    shoppingDaos.remove(model)
                                }
                            }
                        } catch (e: Exception) {

                        }
                        lifeServicePopAdapter.setData(shoppingDaos)
                        // Popup row callback. Type 1 goes through DaoUtils.addDao and any other
                        // type through DaoUtils.deleteDao, both receiving a new ShoppingDao filled
                        // from the clicked row.
                        lifeServicePopAdapter.setonclick(object : LifeServicePopAdapter.setonclick {
                            override fun click(item: ShoppingDao?, type: Int, extra: Int) {
                                val shoppingDao = ShoppingDao()
                                shoppingDao.setId(item!!.getId())
                                shoppingDao.setCid(item!!.getId())
                                shoppingDao.setLogo(item!!.getLogo())
                                shoppingDao.setName(item!!.getName())
                                shoppingDao.setPlacecls(item!!.getName())
                                shoppingDao.setPrice(item!!.getPrice())
                                shoppingDao.setSub("" + item!!.getSub())
                                shoppingDao.setUnit(item!!.getUnit())
                                when (type) {
                                    1 -> {
                                        DaoUtils.addDao(dao, shoppingDao)
                                    }
                                    else -> {
                                        DaoUtils.deleteDao(dao, shoppingDao)
                                    }
                                }
                                // Hands the adapter the same snapshot list that was loaded when
                                // the popup opened.
                                lifeServicePopAdapter.setData(shoppingDaos)
                                // A popup row may be this screen's product, so the count is
                                // re-read from the table. A missing row counts as 0, and the
                                // subtract control and the count are shown only when the count is
                                // above 0.
                                val current = dao.load(data.id.toLong())
                                text_nub = current?.sub?.toInt() ?: 0
                                findViewById<TextView>(R.id.number).text = text_nub.toString()
                                findViewById<ImageView>(R.id.subtract).visibility = if (text_nub > 0) View.VISIBLE else View.GONE
                                findViewById<TextView>(R.id.number).visibility = if (text_nub > 0) View.VISIBLE else View.GONE
                                getprice()
                            }

                        })

                    } else {
                        findViewById<RelativeLayout>(R.id.mRelativeLayout).visibility = View.GONE
                    }
                }


                // Checkout. Stored rows with quantity above 0 become order lines, all grouped
                // under one entry named after the shown organization. An empty table gives one
                // toast; a table holding only zero-quantity rows gives another, and the order
                // screen opens only when at least one line exists.
                findViewById<Button>(R.id.button2).setOnClickListener {
                    val list = dao.loadAll()
                    if (list.size > 0) {
                        val arrayList: ArrayList<MeShoppingCartVoListBean> = ArrayList()
                        val list2: MutableList<TbShoppingCartWxVo> = ArrayList()
                        if (list != null) {
                            for (model in list) {
                                if (model.sub.toInt() > 0) {
                                    // Each line carries cid plus the row's id, logo, quantity,
                                    // price, name and placecls. The row id fills two argument
                                    // positions, and the organization name is read from the
                                    // screen.
                                    list2.add(
                                        TbShoppingCartWxVo(
                                            0,
                                            cid,
                                            "",
                                            model.id.toInt(),
                                            model.logo,
                                            model.sub.toInt(),
                                            0,
                                            findViewById<TextView>(R.id.organizationName).text.toString(),
                                            model.price,
                                            model.id.toInt(),
                                            model.name,
                                            0.0,
                                            "",
                                            true,
                                            "",
                                            "",
                                            model.placecls
                                        )
                                    )
                                }
                            }

                            val organizationName =
                                findViewById<TextView>(R.id.organizationName).text.toString()
                            arrayList.add(
                                MeShoppingCartVoListBean(
                                    organizationName,
                                    true,
                                    list2
                                )
                            )

                            if (list2.size > 0) {
                                // The order screen receives the group list as JSON and the total
                                // text with the yen sign removed. For example, "¥ 24.00" from
                                // getprice is passed as " 24.00".
                                intent(
                                    OrderActivity::class.java,
                                    gson.toJson(arrayList),
                                    findViewById<TextView>(R.id.text_sum).text.toString()
                                        .replace("¥", "")
                                )
                            } else {
                                ToastUtils.show("您还没有选择服务哦")
                            }
                        }
                    } else {
                        ToastUtils.show("您的购物车还没有商品哦!")
                    }
                }

                // Opens the evaluation screen with type 2 and the service id as a string.
                findViewById<View>(R.id.view).setOnClickListener {
                    val bundle = Bundle()
                    bundle.putInt("type", 2)
                    bundle.putString("cid", cid.toString())
                    intent(EvaluateActivity::class.java, bundle)
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                // On failure, the error code is handed to the load view through setLoadView.
                setLoadView.loadView(e.code, findViewById<LoadView>(R.id.mLoadView))
            }
        })
        // Sent after cid has been parsed, because cid is the key of this request.
        detailVoPresenter.reqeust(cid, token)

        // On success, shows the total comment count in the title and builds the tag row; data and
        // its commentFieldList must be non-null, or the !! throws. On failure, the title shows 0.
        val commentFieldListPresenter = CommentFieldListPresenter(object : DataCall<CommentFieldListBean> {
            override fun success(data: CommentFieldListBean?, args: List<Any>) {
                findViewById<TextView>(R.id.pingjiatitle).text = "评价（ ${data?.commentTotal} )"
                setFlowItemListener(data?.commentFieldList!!, cid.toString())
                setFlowData(data?.commentFieldList!!)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                findViewById<TextView>(R.id.pingjiatitle).text = "评价（0）"
            }
        })
        commentFieldListPresenter.reqeust(token, cid.toString(), "08")

        // The first comment list is requested with microId still "0", meaning no tag is chosen.
        getCommentList(cid.toString())
    }

    /**
     * Tag clicks toggle the filter and reload the comment list each time. For example, with tags A
     * and B: tap A sets A, tap B sets B, and tapping B again sets the filter back to "0". The
     * select listener is empty and adds no behavior.
     */
    private fun setFlowItemListener(list: MutableList<CommentField>, s: String) {
        findViewById<TagFlowLayout>(R.id.tab_flowlayout).setOnSelectListener {
        }
        findViewById<TagFlowLayout>(R.id.tab_flowlayout).setOnTagClickListener(object :
            TagFlowLayout.OnTagClickListener {
            override fun onTagClick(
                view: View?,
                position: Int,
                parent: FlowLayout?
            ): Boolean {

                // Clicking the selected tag again resets the filter
                if (microId == list[position].microId) {
                    microId = "0"
                } else {
                    microId = list[position].microId
                }

                getCommentList(s)
                // Returning true marks the click as handled.
                return true
            }

        })

    }

    /**
     * Current comment filter: "0" when no tag is chosen, otherwise the chosen tag's microId.
     * getCommentList reads it on every request.
     */
    var microId = "0"

    /**
     * Requests comments using the cid field and the current microId. Each success installs a new
     * layout manager and adapter, so the list is replaced rather than added to.
     */
    fun getCommentList(s: String) {
        val commentListPresenter = CommentListPresenter(object : DataCall<CommentListBean> {
            override fun success(data: CommentListBean?, args: List<Any>) {
                findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                    LinearLayoutManager(this@ServiceDetailsActivity)
                val commentAdapter = ServiceDetailsAdapter(this@ServiceDetailsActivity)
                findViewById<RecyclerView>(R.id.recyclerView).adapter = commentAdapter
                commentAdapter.setData(data?.list, 1)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("评论列表：" + e.code)
            }
        })
        commentListPresenter.reqeust(token, cid.toString(), microId)
    }

    /**
     * Fills the tag row with one TextView per comment field, labelled with its name, two spaces
     * and its count, for example "Name  5".
     */
    private fun setFlowData(commentFieldList: List<CommentField>) {
        //标签数据源
        findViewById<TagFlowLayout>(R.id.tab_flowlayout).adapter = object :
            TagAdapter<CommentField>(commentFieldList) {
            override fun getView(parent: FlowLayout, position: Int, t: CommentField): View {
                // Inflated with the flow layout as parent but attachToRoot false, so the parent's
                // layout params apply without the view being attached here; the returned view is
                // what the tag layout shows.
                val inflate = LayoutInflater.from(getApplication()).inflate(
                    R.layout.tv_layout, findViewById<TagFlowLayout>(R.id.tab_flowlayout),
                    false
                )
                // Requires the root of tv_layout to be a TextView; otherwise this cast throws.
                val tv = inflate as TextView

                tv.text = t.microName + "  " + t.commentCount
                tv.background = getDrawable(R.drawable.textview_bg)

                return tv
            }

            // A selected tag gets orange text and the second background. unSelected restores the
            // grey text and the first background, which matches the look getView gives by default.
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                val tv = view as TextView
                tv.background = getDrawable(R.drawable.textview_bg2)
                tv.setTextColor(Color.parseColor("#FE8203"))
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                val tv = view as TextView
                tv.background = getDrawable(R.drawable.textview_bg)
                tv.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    /**
     * Totals the whole cart from the table: the sum of quantity × price over rows with quantity
     * above 0, plus a count of those rows rather than of units. For example, rows (2, 10.5), (1,
     * 3.0) and (0, 5.0) show "¥ 24.00" with a badge of 2.
     */
    fun getprice() {
        var sum = 0.0
        var counts = 0
        val list = dao.loadAll()
        for (model in list) {
            if (model.sub.toInt() > 0) {
                sum += model.sub.toInt() * model.price
                counts += 1
            }
        }
        // The total has a space after the yen sign; checkout strips only the sign from this text.
        findViewById<TextView>(R.id.text_sum).text = "¥ " + String.format("%.2f", sum)
        findViewById<TextView>(R.id.bub_Text).text = counts.toString()
    }

    /**
     * Empty body: this screen releases nothing here.
     */
    override fun destoryData() {

    }
}
