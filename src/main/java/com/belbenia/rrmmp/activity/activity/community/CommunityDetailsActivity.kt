/*
 * Shows the details screen for one community. Setup reads three strings from the launching intent
 * and sends two requests. The service-catalog response becomes tiles in a two-column grid. The
 * detail response fills in the name, address, distance, picture and map coordinates and sets cid,
 * then starts the activity-task check and the hosting-floor check; the hosting check can add one
 * more tile. Tile clicks and the introduction and activity buttons all pass cid, which stays 0
 * until the detail request succeeds. Both navigation buttons open a bottom popup that offers three
 * map apps and dims the window while it is open.
 */
package com.belbenia.rrmmp.activity.activity.community

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.belbenia.common.bean.community.CommunityDetailVoBean
import com.belbenia.common.bean.community.TaskVoListBean
import com.belbenia.common.bean.home.FloorVoListBean
import com.belbenia.common.bean.home.ServiceCatalogParentListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.exception.CustomException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.MapUtil
import com.belbenia.common.util.StringUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.common.util.view.setLoadView
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.CommunityDetailsAdapter
import com.belbenia.rrmmp.activity.bean.CommunityDetailsBean
import com.belbenia.rrmmp.activity.presenter.CommunityDetailVoPresenter
import com.belbenia.rrmmp.activity.presenter.FloorVoListPresenter
import com.belbenia.rrmmp.activity.presenter.ServiceCatalogParentListPresenter
import com.belbenia.rrmmp.activity.presenter.TaskVoListPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_community_details.*

class CommunityDetailsActivity : WDActivity(), View.OnClickListener, LoadView.OnReloadDataListener {
    // Community id taken from the detail response. FloorVoList and every tile or button that opens
    // another screen read it, so before that response it is passed as "0".
    var cid = 0
    // Holds the latitude, while laty holds the longitude. They are passed in that order as the
    // destination to the map apps and stay 0.0 until the detail loads.
    private var latx = 0.0
    private var laty = 0.0
    // Organization name, used as the destination label in the map apps.
    private var mAddress = ""
    // The "id" extra. Both the catalog request and the detail request are keyed by it.
    var id = ""
    // The "data" extra. xxutil parses it as an integer to decide how many checkboxes to tick.
    var type = ""
    // The "data2" extra. It is shown after a prefix as the distance text, or replaced by a failure
    // text when empty.
    var srt: String = ""
    // Shared tile list. The catalog callback fills it, FloorVoList may append the hosting tile,
    // and onReload clears it.
    val list: ArrayList<CommunityDetailsBean> = ArrayList()
    val adapter = CommunityDetailsAdapter(this)
    override fun getLayoutId(): Int =
        R.layout.activity_community_details

    override fun onReload() {
        // Reloading runs the whole setup again, including onRecyclerView, which appends to the
        // same list, so the entries that loaded before the failure are dropped first.
        list.clear()
        initView()
    }

    // Registers the reload listener and the four click listeners before reading the extras. The
    // two loads are started last, so their callbacks find the extras already set.
    override fun initView() {
        findViewById<LoadView>(R.id.mLoadView).setOnReloadDataListener(this)
        details.setOnClickListener(this)
        daohang.setOnClickListener(this)
        daohang2.setOnClickListener(this)
        activity.setOnClickListener(this)
        id = intent.getStringExtra("id")
        type = intent.getStringExtra("data")
        srt = intent.getStringExtra("data2")
        // The two requests are sent one after the other, and their callbacks can arrive in either
        // order. The hosting tile is appended after the catalog tiles only if the catalog response
        // came first.
        onRecyclerView()
        CommunityDetailVo()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.details -> intent(IntroduceActivity::class.java, cid.toString())
            // Both navigation views open the same map-choice popup.
            R.id.daohang ,R.id.daohang2 -> showPopwindow()
            R.id.activity -> intent(ExerciseActivity::class.java, cid.toString())
        }
    }

    // Turns the catalog categories into grid tiles. Each known id gets a fixed image, icon and
    // label, and unknown ids are skipped. The ids 522–525 and 219–222 both map onto the same four
    // tiles. For example, ids [522, 219, 600] give two 康复护理 tiles, one carrying 522 and one
    // carrying 219.
    private fun onRecyclerView() {
        ServiceCatalogParentListPresenter(object : DataCall<List<ServiceCatalogParentListBean>> {
            override fun success(
                data: List<ServiceCatalogParentListBean>?,
                args: List<Any>
            ) {
                // With a null body nothing is added and the grid gets no layout manager or
                // adapter.
                if (data != null) {
                    for (i in data.indices) {
                        if (data.get(i).id == 522) {
                            list.add(
                                CommunityDetailsBean(
                                    R.mipmap.kfhl,
                                    R.mipmap.kfhlicon,
                                    "康复护理",
                                    522
                                )
                            )
                        } else if (data.get(i).id == 523) {
                            list.add(
                                CommunityDetailsBean(
                                    R.mipmap.jtzc,
                                    R.mipmap.jticon,
                                    "家庭支持",
                                    523
                                )
                            )
                        } else if (data.get(i).id == 524) {
                            list.add(
                                CommunityDetailsBean(
                                    R.mipmap.shfw,
                                    R.mipmap.shicon,
                                    "生活服务",
                                    524
                                )
                            )
                        } else if (data.get(i).id == 525) {
                            list.add(
                                CommunityDetailsBean(
                                    R.mipmap.shgz,
                                    R.mipmap.shicon,
                                    "社会工作",
                                    525
                                )
                            )
                        }
                        // This is a separate chain from the one above, so each id is tested
                        // against both id sets. An id can still match only one of them.
                        if (data.get(i).id == 219) {
                            list.add(
                                CommunityDetailsBean(
                                    R.mipmap.kfhl,
                                    R.mipmap.kfhlicon,
                                    "康复护理",
                                    219
                                )
                            )
                        } else if (data.get(i).id == 220) {
                            list.add(
                                CommunityDetailsBean(
                                    R.mipmap.jtzc,
                                    R.mipmap.jticon,
                                    "家庭支持",
                                    220
                                )
                            )
                        } else if (data.get(i).id == 221) {
                            list.add(
                                CommunityDetailsBean(
                                    R.mipmap.shfw,
                                    R.mipmap.shicon,
                                    "生活服务",
                                    221
                                )
                            )
                        } else if (data.get(i).id == 222) {
                            list.add(
                                CommunityDetailsBean(
                                    R.mipmap.shgz,
                                    R.mipmap.shicon,
                                    "社会工作",
                                    222
                                )
                            )
                        }
                    }
                    // The layout manager and adapter are set only here, so the grid stays empty
                    // until the catalog request succeeds.
                    recyclerView.layoutManager = GridLayoutManager(
                        this@CommunityDetailsActivity,
                        2
                    )
                    recyclerView.adapter = adapter
                    adapter.setData(list)
                    adapter.setonclicklistener(object :
                        CommunityDetailsAdapter.setonclick {
                        // The cases are the ids this file gives to tiles. 0 is the hosting tile
                        // added by FloorVoList and opens SupportServicesActivity. Every other id
                        // opens ServiceActivity with the id as a string, then cid and the name
                        // currently shown.
                        override fun click(position: Int) {
                            when (position) {
                                0 -> intent(
                                    SupportServicesActivity::class.java,
                                    cid.toString(),
                                    name.getText().toString()
                                )
                                522 -> intent(
                                    ServiceActivity::class.java,
                                    "522",
                                    cid.toString(),
                                    name.getText().toString()
                                )
                                523 -> intent(
                                    ServiceActivity::class.java,
                                    "523",
                                    cid.toString(),
                                    name.getText().toString()
                                )
                                524 -> intent(
                                    ServiceActivity::class.java,
                                    "524",
                                    cid.toString(),
                                    name.getText().toString()
                                )
                                525 -> intent(
                                    ServiceActivity::class.java,
                                    "525",
                                    cid.toString(),
                                    name.getText().toString()
                                )
                                219 -> intent(
                                    ServiceActivity::class.java,
                                    "219",
                                    cid.toString(),
                                    name.getText().toString()
                                )
                                220 -> intent(
                                    ServiceActivity::class.java,
                                    "220",
                                    cid.toString(),
                                    name.getText().toString()
                                )
                                221 -> intent(
                                    ServiceActivity::class.java,
                                    "221",
                                    cid.toString(),
                                    name.getText().toString()
                                )

                                222 -> intent(
                                    ServiceActivity::class.java,
                                    "222",
                                    cid.toString(),
                                    name.getText().toString()
                                )
                            }
                        }
                    })
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                // A 401 closes the screen after the toast; the when below still runs for every
                // code, and only NETWORK_ERROR shows the network error view.
                if (e.code == "401") {
                    ToastUtils.show("请先登陆!")
                    finish()
                }
                when (e.code) {
                    CustomException.NETWORK_ERROR -> {
                        findViewById<LoadView>(R.id.mLoadView).errorNet()
                    }
                }
            }
        }).reqeust(token, "2", id)
    }

    /*****
     * 社区详情
     */
    fun CommunityDetailVo() {
        // Loads the community detail by id and drives the rest of the screen from it. Success
        // requires a non-null body and id.
        CommunityDetailVoPresenter(object :
            DataCall<CommunityDetailVoBean> {
            override fun success(
                data: CommunityDetailVoBean?,
                args: List<Any>
            ) {
                // cid is set before Exercise and FloorVoList run because both requests use it.
                cid = data!!.id!!
                Exercise(data!!.id!!)
                // The load view is cleared only on success. A failure leaves it to setLoadView
                // below.
                findViewById<LoadView>(R.id.mLoadView).loadComplete()
                xxutil()
                name.text = data.organizationName
                // The address parts are joined with no separator, so "A", "B", "C" and "D" display
                // as "ABCD".
                position.text = data.province +
                        data.city +
                        data.region +
                        data.address
                if (!StringUtils.isEmpty(srt)) {
                    distance.text = "距我$srt"
                } else {
                    distance.text = "距离获取失败"
                }
                // The picture URL is the network image base followed by the path returned in
                // outletsPicture.
                Glide.with(this@CommunityDetailsActivity)
                    .load(NetworkManager.getImageUrl() + data.outletsPicture)
                    .into(log)
                // The map popup reads these coordinates later. Both must be present in the
                // response.
                latx = data.latitude!!.toDouble()
                laty = data.longitude!!.toDouble()
                mAddress = data.organizationName
                // Runs only after cid is assigned, because its request is keyed by cid.
                FloorVoList()
            }

            override fun fail(e: ApiException, args: List<Any>) {
                // The error code chooses which state the shared load view shows.
                setLoadView.loadView(e.code, findViewById(R.id.mLoadView))
            }
        }).reqeust(id)
    }

    /*****
     * 是否有托管
     */
    fun FloorVoList() {
        // Checks whether the community has hosting floors. If the returned list is non-empty, it
        // appends one 托养服务 tile with id 0 and refreshes the adapter.
        FloorVoListPresenter(object : DataCall<FloorVoListBean> {
            override fun success(data: FloorVoListBean?, args: List<Any>) {
                if (data?.list != null && data.list!!.size > 0) {
                    list.add(
                        CommunityDetailsBean(
                            R.mipmap.tyfw,
                            R.mipmap.tyfwicon,
                            "托养服务",
                            0
                        )
                    )
                    adapter.notifyDataSetChanged()
                }
            }

            // A failure is only logged, and no hosting tile is added.
            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("托养" + e.code)
            }
        }).reqeust(cid, "1")
    }

    override fun onResume() {
        super.onResume()
        // The title bar is attached and titled again on every resume, not only when the screen is
        // created.
        BackView.onActivity(this)
        BackView.setTitle("社区详情")
    }

    //显示导航的Popwindow
    private fun showPopwindow() {
        // A new popup and new listeners are built on every click. Nothing from an earlier popup is
        // reused.
        val view = LayoutInflater.from(this).inflate(R.layout.map_popwindow, null)
        val baidu = view.findViewById<TextView>(R.id.baidu_map)
        val gaode = view.findViewById<TextView>(R.id.gaode_map)
        val tencent = view.findViewById<TextView>(R.id.tencent_map)
        val delete = view.findViewById<TextView>(R.id.delete)

        val popWindow = PopupWindow(
            view,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        popWindow.isFocusable = true
        // Setting a background drawable together with outside touch lets a tap outside the popup
        // dismiss it.
        popWindow.setBackgroundDrawable(BitmapDrawable())
        popWindow.isOutsideTouchable = true//设置菜单外其他地方可触摸
        popWindow.isTouchable = true
        popWindow.animationStyle = R.style.mypopwindow_anim_style
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        // Dims the window. The dismiss listener set in popOutShadow restores it however the popup
        // closes.
        popOutShadow(popWindow)
        delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popWindow.dismiss()
            }
        })
        baidu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (MapUtil.isBaiduMapInstalled()) {
                    // The start point is given as 0.0, 0.0 with no name. The destination is the
                    // community coordinates and name, which are still 0.0 and empty if the detail
                    // has not loaded.
                    MapUtil.openBaiDuNavi(
                        this@CommunityDetailsActivity,
                        0.0,
                        0.0,
                        null,
                        latx,
                        laty,
                        mAddress
                    )
                } else {
                    Toast.makeText(this@CommunityDetailsActivity, "尚未安装百度地图", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })
        gaode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (MapUtil.isGdMapInstalled()) {
                    MapUtil.openGaoDeNavi(
                        this@CommunityDetailsActivity,
                        0.0,
                        0.0,
                        null,
                        latx,
                        laty,
                        mAddress
                    )
                } else {
                    Toast.makeText(this@CommunityDetailsActivity, "尚未安装高德地图", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })
        tencent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (MapUtil.isTencentMapInstalled()) {
                    MapUtil.openTencentMap(
                        this@CommunityDetailsActivity,
                        0.0,
                        0.0,
                        null,
                        latx,
                        laty,
                        mAddress
                    )
                } else {
                    Toast.makeText(this@CommunityDetailsActivity, "尚未安装腾讯地图", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })
    }

    //设置底部弹出菜单的背景颜色
    private fun popOutShadow(popupWindow: PopupWindow) {
        // Lowers the whole window's alpha to 0.7 while the popup is shown. The dismiss listener
        // sets it back to 1, so every dismissal path, including the delete button and an outside
        // tap, restores it.
        val lp = window.attributes
        lp.alpha = 0.7f
        window.attributes = lp
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp = window.attributes
                lp.alpha = 1f
                window.attributes = lp
            }
        })
    }

    // Ticks the first n checkboxes for a type value n from 1 to 5; for example, "3" checks boxes 1
    // to 3. Other numbers tick none, a non-numeric string makes toInt throw, and boxes are only
    // ever set, never cleared.
    fun xxutil() {
        if (!StringUtils.isEmpty(type)) {
            when (type.toInt()) {
                1 -> checkbox1.isChecked = true
                2 -> {
                    checkbox1.isChecked = true
                    checkbox2.isChecked = true
                }
                3 -> {
                    checkbox1.isChecked = true
                    checkbox2.isChecked = true
                    checkbox3.isChecked = true
                }
                4 -> {
                    checkbox1.isChecked = true
                    checkbox2.isChecked = true
                    checkbox3.isChecked = true
                    checkbox4.isChecked = true
                }
                5 -> {
                    checkbox1.isChecked = true
                    checkbox2.isChecked = true
                    checkbox3.isChecked = true
                    checkbox4.isChecked = true
                    checkbox5.isChecked = true
                }
            }
        }
    }

    // Looks up tasks for the given community id, here cid. The activity entry and the view next to
    // it become visible only when the list is non-empty, and otherwise keep their layout
    // visibility.
    fun Exercise(ids: Int) {
        TaskVoListPresenter(object : DataCall<TaskVoListBean> {
            override fun success(data: TaskVoListBean?, args: List<Any>) {
                if (data!!.list!!.size > 0) {
                    activity.visibility = View.VISIBLE
                    view.visibility = View.VISIBLE
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                // A failure is only logged, so the activity entry keeps its layout visibility.
                LogeUtils.e("社区活动" + e.code)
            }
        }).reqeust(ids, "1")
    }

    // Empty: this screen releases nothing of its own when destroyed.
    override fun destoryData() {}
}
