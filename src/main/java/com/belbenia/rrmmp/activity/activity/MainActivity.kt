/*
 * Runs a one-second launch screen that leads to ShowActivity, first getting a location on the
 * first permission result in the process. On API 23 and up, onCreate asks for permissions, and the
 * result either starts a Baidu location request or goes straight to time(). The location callback
 * saves province, city, district, coordinates and the first POI to WDApplication's shared
 * preferences and calls time(). Without a province, it shows a GPS popup instead. The popup's
 * dismiss listener and onResume share toSettings, so only one of them starts the timer after the
 * prompt.
 */
package com.belbenia.rrmmp.activity.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.core.app.ActivityCompat

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.belbenia.common.core.WDApplication
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.ShowActivity
import com.belbenia.rrmmp.main.R
import com.google.gson.Gson

class MainActivity : Activity() {
    /**
     * Request code matched in onRequestPermissionsResult; results with other codes are ignored.
     */
    private val PERMISSION_REQUEST = 2560

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.WHITE, this)

        // Below API 23 no request is made, so the location step is skipped and the timer starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.WRITE_SETTINGS,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ), PERMISSION_REQUEST
            )
        } else {
            time()
        }
    }

    /**
     * Clearing the translucent flag and adding the system-bar-backgrounds flag are needed for
     * statusBarColor to take effect; below API 21 nothing changes.
     */
    fun setStatusBarColor(statusColor: Int, activity: Activity) {
        //5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = statusColor
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // grantResults is not read, so the branch depends only on WDApplication.BaiDuMap. The
            // first time in the process, it starts locating and sets the flag, leaving time() to
            // the location callback or the GPS popup. Later results call time() at once.
            PERMISSION_REQUEST -> if (!WDApplication.BaiDuMap) {
                initLocationOption()
                WDApplication.BaiDuMap = true;
            } else {
                time()
            }

            else -> {
            }
        }
    }

    fun time() {
        // Total and interval are both 1000 ms, so onTick does nothing and onFinish runs about one
        // second later. onFinish opens ShowActivity and finishes this screen so it leaves the back
        // stack.
        object : CountDownTimer(1000, 1000) {
            //倒计时1秒

            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                when {
                    else -> {
                        val intent = Intent(this@MainActivity, ShowActivity::class.java)
                        startActivity(intent)
                        finish()

                    }
                }
            }
        }.start()
    }

    /**
     * Enables address, description and POI results so the callback has province, city and POI
     * names to save. The client stops itself at the end of each callback.
     */
    private fun initLocationOption() {
        //定位服务的客户端。宿主程序在客户端声明此类，并调用，目前只支持在主线程中启动
        val locationClient = LocationClient(applicationContext)
        //声明LocationClientOption对象
        val option = LocationClientOption()
        //注册监听函数
        locationClient.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                val address = location.addrStr //获取详细地址信息
                val country = location.country //国家
                val province = location.province //省份
                val city = location.city //城市
                val district = location.district //区县
                val street = location.street //街道
                val longitude = location.longitude //获取经度信息
                val latitude = location.latitude //获取纬度信息
                val poiList = location.poiList
                LogeUtils.e("Poi:" + Gson().toJson(poiList))
                // A null list from the SDK counts as no POIs.
                val size = poiList?.size ?: 0
                // A province string is the test for a good fix. On success, the first POI is saved
                // when there is one; on failure the GPS prompt is shown and the timer starts once
                // the prompt is dismissed, or on return from the location settings it opens.
                if (!StringUtils.isEmpty(province)) {
                    if (size > 0) WDApplication.getShare().edit().putString("poi", poiList.get(0).name).commit()
                    // Each value is committed separately. The city goes under both "city" and
                    // "HomeCity", and coordinates are stored as text, so 116.4 becomes "116.4".
                    WDApplication.getShare().edit().putString("province", province).commit()
                    WDApplication.getShare().edit().putString("city", city).commit()
                    WDApplication.getShare().edit().putString("district", district).commit()
                    WDApplication.getShare().edit().putString("longitude", longitude.toString()).commit()
                    WDApplication.getShare().edit().putString("latitude", latitude.toString()).commit()
                    WDApplication.getShare().edit().putString("HomeCity", city).commit()

                    time()
                } else {
                    setGPS()
                }

                val errorCode = location.locType
                //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明

                //在获取定位类型、定位错误返回码、定位结果之后，调用以下函数，以停止获取定位结果。

                locationClient.stop()
            }

        })
        //配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        // Coordinates come back in gcj02, so the saved longitude and latitude are in that system.
        option.coorType = "gcj02"
        option.setScanSpan(0)
        option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true) //可选，设置是否需要地址描述
        option.setNeedDeviceDirect(false) //可选，设置是否需要设备方向结果
        option.isLocationNotify = true //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true) //可选，定位SDK内部是一个service，并放到了独立进程。 setIgnoreKillProcess(false)表示不杀死定位进程，不设置或 true 都会杀死定位进程
        option.setIsNeedLocationDescribe(true) //可选，是否需要位置描述信息，默认为不需要，即参数为false
        option.setIsNeedLocationPoiList(true) //可选，是否需要周边POI信息，默认为不需要，即参数为false
        option.SetIgnoreCacheException(false) //可选，
        option.setIsNeedAltitude(false)
        option.setOpenAutoNotifyMode()
        option.setOpenAutoNotifyMode(3000, 1, 1) //需设置定位参数包含GPS有效时定位间隔和无效时定位间隔
        locationClient.setLocOption(option)
        // start() comes last, after the listener and options are in place, so the first result
        // already uses these settings.
        locationClient.start()
    }

    /**
     * Set when the user leaves for location settings. It keeps the popup's dismiss listener from
     * starting the timer and makes onResume start it on return instead.
     */
    private var toSettings = false

    /**
     * The popup dims the window to 0.7 alpha while shown, and any dismissal restores it to 1.
     */
    fun setGPS() {
        var view = LayoutInflater.from(this).inflate(R.layout.popwindow_gengduo, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setFocusable(true)
        // The background, together with outside-touchable, lets a touch outside close the popup;
        // that counts as cancel and starts the timer.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.setOutsideTouchable(true)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        val lp = window.attributes
        lp.alpha = 0.7f
        window.attributes = lp
        popupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
            val lp = window.attributes
            lp.alpha = 1f
            window.attributes = lp
            if (!toSettings) time()
        }) //添加pop窗口关闭事件
        view.findViewById<View>(R.id.quxiao).setOnClickListener {
            popupWindow.dismiss()
        }
        // toSettings must be set before dismiss(), because dismiss() runs the listener, which
        // would otherwise start the timer as the settings screen opens.
        view.findViewById<View>(R.id.shezhi).setOnClickListener { v ->
            toSettings = true
            popupWindow.dismiss()
            // 转到手机设置界面，用户设置GPS
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }
    }

    /**
     * Also runs on the first resume, when toSettings is false and nothing happens. The flag is
     * cleared before time() so a later resume does not start a second timer.
     */
    override fun onResume() {
        super.onResume()
        if (toSettings) {
            toSettings = false
            time()
        }
    }

    /**
     * Reports whether location is on. From API 19 it reads LOCATION_MODE: true unless it is off,
     * and false if the setting is missing. Below that, it returns true when the allowed-providers
     * string is non-empty.
     */
    fun isLocationEnabled(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            try {
                val locationMode = Settings.Secure.getInt(
                        contentResolver, Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;

            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace();
                return false;
            }
        } else {//4.4以下
            val locationProviders = Settings.Secure.getString(contentResolver,
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

}
