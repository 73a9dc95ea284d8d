/*
 * Shows one service provider's profile, fetched by the "id" intent extra, and lets the user open a
 * map app for navigation or dial the provider's phone. initView builds a ServiceProviderPresenter
 * whose DataCall callback fills the text views, certificate grid and image banner, and copies
 * phone, coordinates and address into fields. The click handlers read those fields later, so
 * routing and dialing only work once success has run. Both bottom popups use popOutShadow, which
 * dims the activity window while a popup is open and restores it on dismiss.
 */
package com.belbenia.rrmmp.activity.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.bean.home.ServiceProviderBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.MapUtil
import com.belbenia.common.util.StringUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.CertificateAdapter
import com.belbenia.rrmmp.activity.presenter.ServiceProviderPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import com.recker.flybanner.FlyBanner
import java.util.Arrays

/**
 * 描述：服务商信息界面
 */
class ServiceProviderActivity : WDActivity(), View.OnClickListener, LoadView.OnReloadDataListener {

    /**
     * Set only in success, so the header phone button checks isInitialized before reading it.
     */
    lateinit var phone: String
    /**
     * 0.0 means no coordinates yet; onClick treats it as "no route" and skips the map popup.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    /**
     * Same text as the address view: province, city, region and address joined with no separator,
     * set in success.
     */
    lateinit var mAddress: String

    override fun getLayoutId(): Int {
        return R.layout.activity_service_provider
    }

    /**
     * Retry from the LoadView error state reruns the whole of initView, so the listeners are set
     * again and a new request is sent.
     */
    override fun onReload() {
        initView()
    }

    override fun onClick(v: View?) {
        // Only the relativeLayout row reacts here. latitude is nonzero only after success parsed a
        // non-empty latitude, and success also sets mAddress.
        if (v?.id == findViewById<RelativeLayout>(R.id.relativeLayout).id) {
            if (latitude != 0.0) {
                showPopwindow()
            } else {
                ToastUtils.show("抱歉，未找到合适路线！")
            }
        }
    }

    override fun initView() {
        findViewById<RelativeLayout>(R.id.relativeLayout).setOnClickListener(this)
        findViewById<LoadView>(R.id.mLoadView).setOnReloadDataListener(this)
        // The screen must be started with the provider id in the "id" extra.
        val id: String = intent.getStringExtra("id")
        val presenter = ServiceProviderPresenter(
            object : DataCall<ServiceProviderBean> {

                override fun fail(e: ApiException, args: List<Any>) {
                    ToastUtils.show(e.displayMessage)
                    LogeUtils.e(e.displayMessage)
                    LogeUtils.e(e.message)
                    // Switches the LoadView to its network error state, whose reload action leads
                    // back to onReload.
                    findViewById<LoadView>(R.id.mLoadView).errorNet()
                }

                override fun success(data: ServiceProviderBean?, args: List<Any>) {
                    showCertificates(data!!.honorCertificate)
                    findViewById<TextView>(R.id.organizationName).text = data.organizationName
                    findViewById<TextView>(R.id.summary).text = data.summary
                    findViewById<TextView>(R.id.address).text = data.province + data.city + data.region + data.address
                    // Longitude is read only inside this check, so a provider without a latitude
                    // keeps both coordinates at 0.0.
                    if (!StringUtils.isEmpty(data.latitude)) {
                        latitude = data.latitude.toDouble()
                        longitude = data.longitude.toDouble()
                    }
                    phone = data.mobilenum
                    mAddress = data.province + data.city + data.region + data.address
                    onFlyBanner(data.picture)
                    findViewById<LoadView>(R.id.mLoadView).loadComplete()
                }
            }
        )
        // Sends the request. The result arrives through success or fail above, and the fields stay
        // unset until then.
        presenter.reqeust(id, token)
        // The back bar's image view shows the tel icon set in onResume. Tapping it opens the dial
        // popup once a phone number has loaded.
        findViewById<BackView>(R.id.backView)!!.findViewById<View>(R.id.imageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (::phone.isInitialized) {
                    callPhone(phone)
                }
            }
        })
    }

    /**
     * 荣誉证书
     */
    private fun showCertificates(honorCertificate: String) {
        if (StringUtils.isEmpty(honorCertificate)) {
            findViewById<TextView>(R.id.mTextView).visibility = View.GONE
        } else {
            // The comma list is split as is; for example, "a.jpg,b.jpg" gives two entries, shown
            // in a two-column grid.
            val imagesList = honorCertificate.split(",")
            findViewById<RecyclerView>(R.id.mRecyclerView)!!.layoutManager = GridLayoutManager(this, 2)
            val adapter = CertificateAdapter(this)
            findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = adapter
            adapter.setData(imagesList as MutableList<String>)
        }
    }

    /**
     * 轮播图
     */
    private fun onFlyBanner(picture: String) {
        // Arrays.asList gives a fixed-size list backed by the array, which allows the in-place set
        // below. For example, "a.jpg,b.jpg," splits to three items, and dropLastWhile removes the
        // trailing empty one, leaving two.
        val listImage: MutableList<String> =
            Arrays.asList(*picture.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        if (StringUtils.isEmpty(picture) && listImage.size > 0) {
            return
        }
        // Each relative path is prefixed with the image base URL from NetworkManager.
        for (i in 0 until listImage.size) {
            listImage[i] = NetworkManager.getImageUrl() + listImage[i]
        }
        // An empty picture splits to one empty item, which dropLastWhile removes, so the list is
        // empty and the banner is hidden.
        if (!StringUtils.isEmpty(picture) && listImage.size > 0) {
            findViewById<FlyBanner>(R.id.mFlyBanner).setImagesUrl(listImage)
        } else {
            findViewById<FlyBanner>(R.id.mFlyBanner).visibility = View.GONE
        }
    }

    /**
     * The header title, owner activity and tel icon are set on each resume.
     */
    override fun onResume() {
        super.onResume()
        BackView.setTitle("服务商介绍")
        BackView.onActivity(this)
        BackView.setImageView(R.mipmap.tel)
    }

    override fun destoryData() {

    }

    private fun showPopwindow() {
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.map_popwindow, null)
        val baiduMap: TextView = inflate.findViewById(R.id.baidu_map)
        val gaodeMap: TextView = inflate.findViewById(R.id.gaode_map)
        val tencentMap: TextView = inflate.findViewById(R.id.tencent_map)
        val delete: TextView = inflate.findViewById(R.id.delete)
        // Full width and the height of its content, shown anchored to the bottom of the screen.
        val mPopWindow = PopupWindow(inflate, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        mPopWindow.isFocusable = true
        mPopWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopWindow.isOutsideTouchable = true
        mPopWindow.isTouchable = true
        mPopWindow.animationStyle = R.style.mypopwindow_anim_style
        mPopWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0)
        // Dims the window now; the dismiss listener it installs undoes this however the popup
        // closes.
        popOutShadow(mPopWindow)
        delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPopWindow.dismiss()
            }
        })
        baiduMap.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (MapUtil.isBaiduMapInstalled()) {
                    // The two zeros and null come before the provider's latitude, longitude and
                    // mAddress. Each map option first checks that its app is installed and
                    // otherwise shows a toast.
                    MapUtil.openBaiDuNavi(
                        this@ServiceProviderActivity,
                        0.0,
                        0.0,
                        null,
                        latitude,
                        longitude,
                        mAddress
                    )
                } else {
                    Toast.makeText(this@ServiceProviderActivity, "尚未安装百度地图", Toast.LENGTH_SHORT).show()
                }
            }
        })
        gaodeMap.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (MapUtil.isGdMapInstalled()) {
                    MapUtil.openGaoDeNavi(
                        this@ServiceProviderActivity,
                        0.0,
                        0.0,
                        null,
                        latitude,
                        longitude,
                        mAddress
                    )
                } else {
                    Toast.makeText(this@ServiceProviderActivity, "尚未安装高德地图", Toast.LENGTH_SHORT).show()
                }
            }
        })
        tencentMap.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (MapUtil.isTencentMapInstalled()) {
                    MapUtil.openTencentMap(
                        this@ServiceProviderActivity,
                        0.0,
                        0.0,
                        null,
                        latitude,
                        longitude,
                        mAddress
                    )
                } else {
                    Toast.makeText(this@ServiceProviderActivity, "尚未安装腾讯地图", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    // popupWindow隐藏时窗口恢复透明
    private fun popOutShadow(popupWindow: PopupWindow) { // 产生背景变暗效果
        // Alpha 0.7 applies to this activity's window, not to the popup, so the page behind the
        // popup looks dimmed.
        val lp = window.attributes
        lp.alpha = 0.7f
        window.attributes = lp
        // Replaces any earlier dismiss listener on this popup; both popups rely on it to restore
        // alpha to 1.
        popupWindow.setOnDismissListener {
            val lp = window.attributes
            lp.alpha = 1f
            window.attributes = lp
        }
    }

    /**
     * Called from the header phone button with the loaded number. The popup shows the number, and
     * tapping it starts the dialer.
     */
    fun callPhone(phoneNum: String) {
        val view: View = LayoutInflater.from(this).inflate(R.layout.popwindow_dlal, null)
        val phone: TextView = view.findViewById(R.id.mTextView)
        val dele: TextView = view.findViewById(R.id.dele)
        val window = PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        //获取焦点 否则点击事件无效
        window.isFocusable = true
        //不设置背景色点击外部无效
        window.setBackgroundDrawable(BitmapDrawable())
        //设置可以被点击
        window.isOutsideTouchable = true
        window.isTouchable = true
        window.animationStyle = R.style.mypopwindow_anim_style
        //popupWindow出现位置
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        popOutShadow(window)
        phone.text = phoneNum
        dele.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                window.dismiss()
            }
        })
        phone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
                startActivity(dialIntent)
            }
        })
    }

}
