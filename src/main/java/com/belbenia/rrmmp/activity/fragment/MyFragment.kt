/*
 * Profile page that reads token, picture, nickname and mobilenum from WDApplication's shared
 * store. It then shows either a login prompt or the user's avatar, name and phone, and builds a
 * one-row grid of four tabs. initView does this work and runs again from onResume, so the page
 * reflects any login or logout made elsewhere. Every click, on the fixed views or on a grid tab,
 * first checks the stored token and opens LoginActivity when it is empty; otherwise it opens the
 * page chosen by view id or grid position. loggedOut carries the login state from initView into
 * onClick.
 */
package com.belbenia.rrmmp.activity.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.WDFragment
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.AuthenticationActivity
import com.belbenia.rrmmp.activity.LoginActivity
import com.belbenia.rrmmp.activity.activity.mechanism.EvaluateActivity
import com.belbenia.rrmmp.activity.adapter.MyTabAdapter
import com.belbenia.rrmmp.activity.bean.MyTabBean
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.open_my.activity.AddressManagementActivity
import com.belbenia.rrmmp.open_my.activity.CardBagActivity
import com.belbenia.rrmmp.open_my.activity.CollectionActivity
import com.belbenia.rrmmp.open_my.activity.FamilyActivity
import com.belbenia.rrmmp.open_my.activity.InformationActivity
import com.belbenia.rrmmp.open_my.activity.MyHealthReportActivity
import com.belbenia.rrmmp.open_my.activity.MyOrderActivity
import com.belbenia.rrmmp.open_my.activity.NewsActivity
import com.belbenia.rrmmp.open_my.activity.RechargeActivity
import com.belbenia.rrmmp.open_my.activity.SettingActivity
import com.belbenia.rrmmp.open_my.adapter.CustomerServiceActivity
import com.facebook.drawee.view.SimpleDraweeView

class MyFragment : WDFragment(), View.OnClickListener {
    /*
    * 我的
    * */
    override fun getLayoutId(): Int {
        return R.layout.fragment_my
    }

    /**
     * Because onResume calls this again, listeners, the login views and the tab adapter are all
     * set up anew each time the page resumes.
     */
    override fun initView() {
        view.findViewById<TextView>(R.id.family).setOnClickListener(this)
        view.findViewById<TextView>(R.id.evaluate).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.setting).setOnClickListener(this)
        view.findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setOnClickListener(this)
        view.findViewById<TextView>(R.id.login2).setOnClickListener(this)
        view.findViewById<TextView>(R.id.collection).setOnClickListener(this)
        view.findViewById<TextView>(R.id.news).setOnClickListener(this)
        view.findViewById<TextView>(R.id.cardBag).setOnClickListener(this)
        view.findViewById<TextView>(R.id.text1).setOnClickListener(this)
        view.findViewById<TextView>(R.id.text2).setOnClickListener(this)
        view.findViewById<TextView>(R.id.text3).setOnClickListener(this)
        view.findViewById<TextView>(R.id.text4).setOnClickListener(this)
        view.findViewById<TextView>(R.id.text5).setOnClickListener(this)
        // A stored non-empty "token" is treated as logged in; loggedOut is true when logged out.
        if (!StringUtils.isEmpty(WDApplication.getShare().getString("token", null))) {
            loggedOut = false
        } else {
            loggedOut = true
        }
        if (loggedOut) {
            view.findViewById<LinearLayout>(R.id.m3LinearLayout).setVisibility(View.GONE)
            view.findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setImageURI("")
            view.findViewById<TextView>(R.id.login2).setVisibility(View.VISIBLE)
        } else {
            view.findViewById<TextView>(R.id.login2).setVisibility(View.GONE)
            view.findViewById<LinearLayout>(R.id.m3LinearLayout).setVisibility(View.VISIBLE)
            view.findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView)
                .setImageURI(NetworkManager.getImageUrl() + WDApplication.getShare().getString("picture", null)!!)
            view.findViewById<TextView>(R.id.name)
                .setText(WDApplication.getShare().getString("nickname", null))
            view.findViewById<TextView>(R.id.phone)
                .setText(WDApplication.getShare().getString("mobilenum", null))
        }

        // These four tabs occupy grid positions 0 to 3, matching the when branches for recharge,
        // family binding, address management and health report.
        val list = ArrayList<MyTabBean>()
        list.add(MyTabBean("充值中心", R.mipmap.czzx_icon))
        list.add(MyTabBean("亲友绑定", R.mipmap.qybd_icon))
        list.add(MyTabBean("地址管理", R.mipmap.dzgl_icon))
        list.add(MyTabBean("健康报告", R.mipmap.jkbg_icon))
        // Four spans place all four tabs on a single row.
        view.findViewById<RecyclerView>(R.id.mRecyclerView).setLayoutManager(
            GridLayoutManager(activity as Context, 4)
        )
        val adapter = MyTabAdapter(activity as Context)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).setAdapter(adapter)
        adapter.setData(list)
        adapter.onclickliener(object : MyTabAdapter.onclickliener {
            override fun onclick(postion: Int) {
                // Re-reads the token on each tab click instead of using loggedOut, so a login made
                // after initView ran still counts.
                if (StringUtils.isEmpty(WDApplication.getShare().getString("token", ""))) {
                    intent(LoginActivity::class.java)
                } else {
                    // Positions 4 to 9 send 7 to CustomerServiceActivity and the rest to tost();
                    // they come into play only if more tabs are added to the list above.
                    when (postion) {
                        0 -> intent(RechargeActivity::class.java)

                        1 -> intent(FamilyActivity::class.java)

                        2 -> intent(AddressManagementActivity::class.java)

                        3 -> intent(MyHealthReportActivity::class.java)

                        4 -> tost()

                        5 -> tost()

                        6 -> tost()

                        7 -> intent(CustomerServiceActivity::class.java)

                        8 -> tost()

                        9 -> tost()
                    }
                }

            }
        })
    }

    /**
     * Starts true and is rewritten each time initView runs, from whether a token was stored at
     * that moment.
     */
    internal var loggedOut: Boolean = true

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so such a click does nothing
        // unless the token is empty.
        val id = v?.id
        if (StringUtils.isEmpty(WDApplication.getShare().getString("token", ""))) {
            intent(LoginActivity::class.java)
        } else {
            if (R.id.setting == id) {
                //设置
                intent(SettingActivity::class.java)
            } else if (R.id.family == id) {
                //绑定
                intent(AuthenticationActivity::class.java)
            } else if (R.id.evaluate == id) {
                val bundle = Bundle()
                // EvaluateActivity receives type 0 in its bundle.
                bundle.putInt("type", 0)
                intent(EvaluateActivity::class.java, bundle)
            } else if (R.id.mSimpleDraweeView == id || R.id.login2 == id) {
                // This branch is reached only with a non-empty token, yet it follows loggedOut, which
                // was set when initView last ran.
                if (loggedOut) {
                    startActivity(Intent(activity as Context, LoginActivity::class.java))
                } else {
                    intent(InformationActivity::class.java)
                }
            } else if (R.id.collection == id) {
                //我的收藏
                intent(CollectionActivity::class.java)
            } else if (R.id.news == id) {
                //消息
                intent(NewsActivity::class.java)
            } else if (R.id.cardBag == id) {
                //卡包
                intent(CardBagActivity::class.java)
            } else if (R.id.text1 == id) {
                //全部
                Order(1)
            } else if (R.id.text2 == id) {
                //未付款
                Order(2)
            } else if (R.id.text3 == id) {
                //代确认
                Order(3)
            } else if (R.id.text4 == id) {
                //待评价
                Order(4)
            } else if (R.id.text5 == id) {
                //查看更多
                Order(5)
            }
        }

    }

    /**
     * Puts i into a Bundle under "type" and opens MyOrderActivity. text1 to text5 pass 1 to 5, so,
     * for example, tapping text3 opens the orders page with type 3.
     */
    fun Order(i: Int) {
        val bundle = Bundle()
        bundle.putInt("type", i)
        intent(MyOrderActivity::class.java, bundle)
    }

    override fun onResume() {
        super.onResume()
        // Calling initView here refreshes the login state, the avatar, the name and phone, and the
        // tab grid whenever the fragment returns to the foreground.
        initView()
    }

    override fun getPageName(): String {
        return "我的"
    }
}
