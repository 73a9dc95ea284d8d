/*
 * Lets the user choose a location and saves the choice in the shared preferences under the keys
 * poi, longitude, latitude and city, then usually finishes the screen. On each resume, initView
 * rebuilds the screen: it loads the saved-address list through listVoPresenter, starts a one-shot
 * location fix whose nearby POIs fill mRecyclerView through mapAdapter, and wires every click
 * listener. Typing in ed_Text switches to keyword suggestions from SuggestionSearch, which replace
 * mRecyclerView's adapter and hide the saved-address section. Clearing the text restores
 * mapAdapter and requests a new fix. The field locations holds the latest fix and is read when a
 * nearby POI is chosen, so that choice depends on a fix having arrived.
 */
package com.belbenia.rrmmp.activity.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.location.Poi
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.belbenia.common.bean.home.ListVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.LoginActivity
import com.belbenia.rrmmp.activity.activity.city.CityActivity
import com.belbenia.rrmmp.activity.adapter.AddAdapter
import com.belbenia.rrmmp.activity.adapter.Map2Adapter
import com.belbenia.rrmmp.activity.adapter.MapAdapter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.activity.AddressManagementActivity
import com.belbenia.rrmmp.open_my.presenter.listVoPresenter
import com.hjq.toast.ToastUtils

class MapActivity: WDActivity () {
    var mLocationClient: LocationClient? = null
    /**
     * Shows the nearby POIs from a location fix, and is set back as mRecyclerView's adapter
     * whenever the search text is cleared.
     */
    var mapAdapter : MapAdapter = MapAdapter(this)
    /**
     * Shows the logged-in user's saved addresses in vRecyclerView and is filled by setListVo.
     */
    var adapter : AddAdapter = AddAdapter(this)
    /**
     * Registered on every LocationClient that startLocate creates.
     */
    var myListener: BDLocationListener = MyLocationListener()
    /**
     * Created once per activity instance and destroyed in destoryData; the non-null assertions
     * below rely on it staying set until then.
     */
    var mSuggestionSearch: SuggestionSearch? = SuggestionSearch.newInstance()
    /**
     * Set by MyLocationListener on each fix; as a lateinit property, reading it before the first
     * fix throws UninitializedPropertyAccessException.
     */
    lateinit var locations: BDLocation
    override fun getLayoutId(): Int {
       return R.layout.activity_map
    }
    /**
     * Runs from onResume, so every return to this screen re-reads the preferences, re-requests the
     * saved addresses, starts a new location client and re-attaches all listeners.
     */
    override fun initView() {
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.vRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.vRecyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mapAdapter
        // The city label also scopes suggestion requests, so whatever the city preference holds,
        // or the placeholder default, becomes the search city.
        findViewById<TextView>(R.id.city).text = WDApplication.getShare().getString("city","请选择")
        setListVo()
        startLocate()
        // Shows the last chosen POI name, which a later fix may overwrite in MyLocationListener.
        findViewById<TextView>(R.id.mTextView).text = WDApplication.getShare().getString("poi","获取失败")
        // Without a login token, the saved-address header, its list and the add-address entry are
        // hidden.
        if(StringUtils.isEmpty(token) ){
            findViewById<TextView>(R.id.aTextView).visibility = View.GONE
            findViewById<RecyclerView>(R.id.vRecyclerView).visibility = View.GONE
            findViewById<TextView>(R.id.vTextView).visibility = View.GONE
        }
        findViewById<TextView>(R.id.mTextView).setOnClickListener {
            finish()
        }
        // This entry and the add button behave the same way: they go to login when no token exists
        // and to address management otherwise.
        findViewById<TextView>(R.id.vTextView).setOnClickListener {
            if(StringUtils.isEmpty(token)){
                intent(LoginActivity::class.java)
            }else {
                intent(AddressManagementActivity::class.java)
            }
        }
        findViewById<TextView>(R.id.add).setOnClickListener {
            if(StringUtils.isEmpty(token)) {
                intent(LoginActivity::class.java)
            }else {
                intent(AddressManagementActivity::class.java)
            }
        }
        mapAdapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<Poi>{
            override fun onItemClick(item: Poi, position: Int) {
                // A nearby POI can be picked only after longitude has been stored by an earlier
                // choice. The coordinates and city saved then come from the latest fix in
                // locations, and only the name comes from the tapped item.
                if(StringUtils.isEmpty(WDApplication.getShare().getString("longitude","")))
                    return ToastUtils.show("请搜索精确位置!")
                WDApplication.getShare().edit().let {
                    it.putString("poi",item.name)
                    it.putString("longitude",locations.longitude.toString())
                    it.putString("latitude",locations.latitude.toString())
                    it.putString("city",locations.city)
                    it.commit()
                }
                finish()
            }
        })
        findViewById<TextView>(R.id.city).setOnClickListener {
            val intent = Intent()
            intent.setClass(this, CityActivity::class.java)
            // Request code 1 identifies the city picker's result; the city label is re-read from
            // preferences when this screen resumes.
            startActivityForResult(intent, 1)
        }
        val  listener = object : OnGetSuggestionResultListener {
            override  fun onGetSuggestionResult(sugg: SuggestionResult) {
                val allSuggestions = sugg.allSuggestions
                // Each suggestion result gets a fresh Map2Adapter, which replaces whatever adapter
                // mRecyclerView held, and the saved-address section is hidden while the results
                // show.
                var adapter = Map2Adapter(this@MapActivity)
                findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
                // A null suggestion list leaves the new adapter empty but still shown.
                allSuggestions?.let { adapter.setData(it) }
                findViewById<TextView>(R.id.amvp).visibility = View.GONE
                findViewById<TextView>(R.id.aTextView).visibility = View.GONE
                findViewById<RecyclerView>(R.id.vRecyclerView).visibility = View.GONE
                findViewById<TextView>(R.id.vTextView).visibility = View.GONE
                adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<SuggestionResult.SuggestionInfo>{
                    override fun onItemClick(item: SuggestionResult.SuggestionInfo, position: Int) {
                        // Any exception while reading the suggestion's point or writing the
                        // preferences shows the toast and keeps the screen open instead of
                        // finishing.
                        try {
                            WDApplication.getShare().edit().let {
                                it.putString("longitude",item.pt.longitude.toString())
                                it.putString("latitude",item.pt.latitude.toString())
                                it.putString("city",item.city)
                                it.putString("poi",item.key)
                                it.commit()
                            }
                            finish()
                        }catch (e: Exception){
                            ToastUtils.show("请搜索精确位置!")
                        }

                    }
                })
            }
        }
        mSuggestionSearch!!.setOnGetSuggestionResultListener(listener)
        findViewById<EditText>(R.id.ed_Text).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // An empty field restores the nearby-POI view: the sections reappear, mapAdapter
                // is reattached and a new fix is requested to refill it.
                if (editable.toString().isEmpty()){
                    findViewById<TextView>(R.id.amvp).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.aTextView).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.vRecyclerView).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.vTextView).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mapAdapter
                    startLocate()
                }else{
                    // Non-empty text requests suggestions scoped to the city label's text, using
                    // the trimmed keyword; results arrive later in the listener registered above.
                    mSuggestionSearch!!.requestSuggestion(SuggestionSearchOption().city(findViewById<TextView>(R.id.city).text.toString()).keyword(editable.toString().trim()))
                }
            }

        })
    }

    override fun destoryData() {
        // Releases the suggestion search; the location client is stopped separately in onDestroy.
        mSuggestionSearch!!.destroy()
    }

    private fun startLocate() {
        // Each call builds a new client and stores it in mLocationClient, which is the one
        // onDestroy stops.
        mLocationClient = LocationClient(this.applicationContext)
        mLocationClient!!.registerLocationListener(myListener)
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving)
        // The stored longitude and latitude strings are in this bd09ll coordinate type.
        option.setCoorType("bd09ll")
        // A scan span of 0 asks for a single fix per start rather than periodic updates.
        option.setScanSpan(0)
        option.setIsNeedAddress(true)
        option.isOpenGps = false
        option.isLocationNotify = false
        option.setIsNeedLocationDescribe(true)
        // The listener reads city and poiList from each fix, so the address and POI list flags
        // must stay on.
        option.setIsNeedLocationPoiList(true)
        option.setIgnoreKillProcess(false)
        option.SetIgnoreCacheException(false)
        option.setEnableSimulateGps(false)
        mLocationClient!!.locOption = option
        mLocationClient!!.start()
    }

    inner class MyLocationListener: BDLocationListener {
        override fun onReceiveLocation(location: BDLocation) {
            // Stores the fix first so the nearby-POI click handler can read its coordinates and
            // city.
            locations = location
            val sb = StringBuffer(1000)
            sb.append("time : ")
            sb.append(location.time)
            sb.append("\nerror code : ")
            sb.append(location.locType)
            sb.append("\nlatitude : ")
            sb.append(location.latitude)
            sb.append("\nlontitude : ")
            sb.append(location.longitude)
            sb.append("\nradius : ")
            sb.append(location.radius)
            if (location.locType == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ")
                sb.append(location.speed)
                sb.append("\nsatellite : ")
                sb.append(location.satelliteNumber)
                sb.append("\nheight : ")
                sb.append(location.altitude)
                sb.append("\ndirection : ")
                sb.append(location.direction)
                sb.append("\naddr : ")
                sb.append(location.addrStr)
                sb.append("\ndescribe : ")
                sb.append("gps定位成功")
            } else if (location.locType == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ")
                sb.append(location.addrStr)
                //运营商信息
                sb.append("\noperationers : ")
                sb.append(location.operators)
                sb.append("\ndescribe : ")
                sb.append("网络定位成功")
            } else if (location.locType == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ")
                sb.append("离线定位成功，离线定位结果也是有效的")
            } else if (location.locType == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ")
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因")
            } else if (location.locType == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ")
                sb.append("网络不同导致定位失败，请检查网络是否通畅")
            } else if (location.locType == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ")
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机")
            }
            sb.append("\nlocationdescribe : ")
            sb.append(location.locationDescribe)
            // When poiList is null or empty, the label, mapAdapter and the button are all left
            // unchanged.
            val list = location.poiList
            if (!list.isNullOrEmpty()) {
                // The label and the poi preference are auto-filled with the first POI only while
                // the AAA preference is empty.
                if(StringUtils.isEmpty(WDApplication.getShare().getString("AAA","")) ){
                    findViewById<TextView>(R.id.mTextView).text = list[0].name
                    WDApplication.getShare().edit().putString("poi",list[0].name).commit()
                }
                sb.append("\npoilist size = : ")
                sb.append(list.size)
                // Replaces mapAdapter's data with this fix's POIs.
                mapAdapter.setData(list)
                // The button adopts the first POI together with this fix's coordinates and city,
                // but does not close the screen. It captures this fix, so each later fix re-binds
                // it.
                findViewById<TextView>(R.id.button).setOnClickListener {
                    findViewById<TextView>(R.id.mTextView).text = list[0].name
                    WDApplication.getShare().edit().let {
                        it.putString("poi",list[0].name)
                        it.putString("longitude",location.longitude.toString())
                        it.putString("latitude",location.latitude.toString())
                        it.putString("city",location.city)
                        it.commit()
                    }
                }

            }

        }
    }

    fun setListVo() {
        // Requests the saved-address list. A null or empty result and a failure both show the
        // add-address entry; otherwise the list fills adapter.
        listVoPresenter(object : DataCall<List<ListVoBean>>{
            override fun success(data: List<ListVoBean>?, args: List<Any>) {
                if (data==null || data.size ==0){
                    findViewById<TextView>(R.id.vTextView).visibility = View.VISIBLE
                }else {
                    adapter.setData(data as MutableList<ListVoBean>)
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                findViewById<TextView>(R.id.vTextView).visibility = View.VISIBLE
            }
        })
            .reqeust()
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ListVoBean>{
            override fun onItemClick(item: ListVoBean, position: Int) {
                // Choosing a saved address stores only its address as poi; longitude, latitude and
                // city keep their previous values.
                WDApplication.getShare().edit().putString("poi",item.address).commit()
                finish()
            }

        })

    }

    override fun onResume() {
        super.onResume()
        // The title and back handling are set up on every resume, before initView rebuilds the
        // rest of the screen.
        BackView.setTitle("位置")
        BackView.onActivity(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the client from the most recent startLocate call.
        if (mLocationClient != null) {
            mLocationClient!!.stop()
        }
    }
}
