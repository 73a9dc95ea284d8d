/*
 * Shows a map of organizations around the user's location or a searched place, filtered by a
 * category type, with marker and list taps opening info, navigation and dial popups. The first
 * location fix, a geocoded spinner city, a picked search suggestion, the bt button and a filter
 * change all lead to getitem with a center and a type. getitem's success handler calls setmap,
 * which clears every overlay and draws the center marker and circles through MyService and the
 * mCounter pulse. It then adds one marker per organization, each carrying its fields in a Bundle.
 * The fields city, latitude, longitude and type are shared state read by later requests. A Bundle
 * from a marker or a list row feeds popwindow, which can open a navigation chooser, a dial popup
 * or a detail screen.
 */
package com.belbenia.rrmmp.activity.activity.sitemap;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.bumptech.glide.Glide;
import com.belbenia.common.bean.CityBean;
import com.belbenia.common.bean.OrganizationVo;
import com.belbenia.common.bean.OrganizationVoListBean2;
import com.belbenia.common.core.DataCall;
import com.belbenia.common.core.WDActivity;
import com.belbenia.common.core.WDApplication;
import com.belbenia.common.core.exception.ApiException;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.common.util.InputMethodUtils;
import com.belbenia.common.util.MapUtil;
import com.belbenia.common.util.StringUtils;
import com.belbenia.common.view.BackView;
import com.belbenia.rrmmp.activity.activity.community.CommunityDetailsActivity;
import com.belbenia.rrmmp.activity.activity.home.MerchantsActivity;
import com.belbenia.rrmmp.activity.adapter.MapListAdapter;
import com.belbenia.rrmmp.activity.adapter.SiteMapAdapter;
import com.belbenia.rrmmp.activity.presenter.CityPresenter;
import com.belbenia.rrmmp.activity.presenter.MapPresenter;
import com.belbenia.rrmmp.main.R;
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the bt, button and buttons views; the other listeners are
 * anonymous classes wired in initView and setmap.
 */
public class SiteMapActivity extends WDActivity implements View.OnClickListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageView bt;
    private Button button, buttons;
    /**
     * Set on each location fix and by the bt button; map loading reads the latitude and longitude
     * fields instead.
     */
    private LatLng latLng;
    public LocationClient mLocationClient;
    /**
     * Created by the field initializer, so it exists before initMap registers it with
     * mLocationClient.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Cleared on the first location callback whatever that callback's result. Only that first fix,
     * among location callbacks, moves the camera and triggers a load; later fixes only move the
     * my-location dot.
     */
    private boolean isFirstLoc = true;
    /**
     * The pulse circle mCounter drew last, kept so the next tick can remove it before drawing a
     * larger one.
     */
    private Overlay overlay;
    private OverlayOptions overlayOptions;
    /**
     * Home center from the first successful GPS or network fix; zero until then.
     */
    double x, y;
    private TextView sousuo;
    /**
     * Last organization list returned by getitem; a list-row tap redraws the map from it.
     */
    private List<OrganizationVo> dataList;
    private RecyclerView recyclerView;
    /**
     * Latest suggestion results; the search button and the editor action pick element 0. Stays
     * null until the first suggestion response arrives.
     */
    private List<SuggestionResult.SuggestionInfo> list;
    private GeoCoder mCoder;
    /**
     * Current map center. MyService and mCounter read these fields, so each path that changes the
     * center stores it here before calling getitem.
     */
    private double latitude, longitude;
    private OnGetGeoCoderResultListener listener;
    private SiteMapAdapter sSiteMapAdapter;
    private Spinner mSpinner;
    /**
     * City name used for suggestion requests, geocoding and filter reloads; empty until the city
     * list, a location fix or the spinner fills it.
     */
    String city = "";
    SuggestionSearch mSuggestionSearch = SuggestionSearch.newInstance();
    /**
     * False until the spinner reports its first selection, so the handler can ignore the selection
     * delivered when the adapter is first set.
     */
    private Boolean boxSpinner = false;
    /**
     * Category filter sent with each organization request; 4 is the mode used by the first load
     * and by the bt button, and in it the list panel is hidden.
     */
    private int type = 4;
    /**
     * Runs mCounter on the main thread and is also used to cancel it.
     */
    private Handler mHander = new Handler();
    private LinearLayout mLinearLayout;
    private MapListAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Marker currently showing the highlight icon, kept so the next marker tap can restore its
     * category icon.
     */
    Marker markers;
    /**
     * Highlight icon for the tapped marker; assigned in setmap because the marker click handler
     * uses it.
     */
    private BitmapDescriptor bitmap5;
    /**
     * City from the first successful fix; the bt button uses it instead of the current city.
     */
    String getCity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_site_map;
    }

    @Override
    protected void destoryData() {
        // mCoder is assigned in initView, so this relies on initView having run.
        mSuggestionSearch.destroy();
        mCoder.destroy();
    }

    @Override
    protected void initView() {
        // ADJUST_PAN shifts the window for the keyboard instead of resizing it, so the map keeps
        // its size while the search box is in use.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mMapView = (MapView) findViewById(R.id.bmapView);
        bt = (ImageView) findViewById(R.id.bt);
        sousuo = (TextView) findViewById(R.id.sousuo);
        bt.setOnClickListener(this);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        buttons = (Button) findViewById(R.id.buttons);
        EditText ed_Text = findViewById(R.id.ed_Text);
        mSpinner = findViewById(R.id.mSpinner);
        buttons.setOnClickListener(this);
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mLinearLayout = findViewById(R.id.mLinearLayout);
        recyclerView = findViewById(R.id.sRecyclerView);
        ImageView xls = findViewById(R.id.xls);
        ImageView xlss = findViewById(R.id.xlss);
        // adapter lists organizations in mRecyclerView; sSiteMapAdapter lists search suggestions
        // in recyclerView.
        adapter = new MapListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        sSiteMapAdapter = new SiteMapAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sSiteMapAdapter);
        ed_Text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends a suggestion request on every edit, scoped to the current city. Results
                // arrive asynchronously in the suggestion listener set below.
                mSuggestionSearch.requestSuggestion(
                        (new SuggestionSearchOption().city(city).keyword(s.toString().trim())));
            }
        });
        // Wires the category radio group; its handler uses mBaiduMap, which initMap assigns at the
        // end of this method.
        checkbox();
        xlss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // xlss shows and xls hides the organization list panel; getitem also sets this
                // panel's visibility on each load.
                mLinearLayout.setVisibility(View.VISIBLE);
            }
        });
        xls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLinearLayout.setVisibility(View.GONE);
            }
        });
        // Geocoder used only to turn a city name chosen in the spinner into coordinates.
        mCoder = GeoCoder.newInstance();
        listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Only a non-null result that has a location and NO_ERROR moves the center; a null
                // result or a null location is ignored without a toast.
                if (result != null) {
                    if (result.getLocation() != null) {
                        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                            // Stores the center in the fields first, because setmap and the pulse
                            // circle read latitude and longitude rather than getitem's arguments.
                            latitude = result.getLocation().latitude;
                            longitude = result.getLocation().longitude;
                            getitem(city, latitude, longitude, type);
                            // seticonMap animates to zoom 14, then setMapStatus sets the same
                            // point as the target.
                            seticonMap(new LatLng(latitude, longitude), 14);
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(result.getLocation());
                            mBaiduMap.setMapStatus(mapStatusUpdate);
                        } else {
                            ToastUtils.show("没有检索到结果");
                        }
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            }
        };
        mCoder.setOnGetGeoCodeResultListener(listener);
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // A null suggestion list is replaced by an empty one, so the search button and the
                // editor action return early instead of reusing older results. In that case the
                // suggestion list view keeps its current visibility.
                list = suggestionResult.getAllSuggestions();
                if (list != null) {
                    sSiteMapAdapter.setData(list);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    list = new ArrayList<>();
                    sSiteMapAdapter.setData(list);
                }
            }
        });
        sSiteMapAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<SuggestionResult.SuggestionInfo>() {
            @Override
            public void onItemClick(SuggestionResult.SuggestionInfo suggestionResult, int position) {
                // Toggles the soft keyboard through the shared helper, then hides the suggestion
                // list before loading around the picked place.
                InputMethodUtils.showOrHide(SiteMapActivity.this, SiteMapActivity.this);
                recyclerView.setVisibility(View.GONE);
                setweizhi(suggestionResult);
            }
        });
        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both typed text and at least one suggestion; otherwise the tap does
                // nothing.
                if (ed_Text.getText().toString().length() == 0 || list == null || list.isEmpty()) {
                    return;
                }
                InputMethodUtils.showOrHide(SiteMapActivity.this, SiteMapActivity.this);
                // Uses the first suggestion as the match, the same as pressing the keyboard
                // action.
                SuggestionResult.SuggestionInfo suggestionResult = list.get(0);
                setweizhi(suggestionResult);
                recyclerView.setVisibility(View.GONE);
            }
        });
        ed_Text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false in both branches leaves the editor's default action handling in
                // place.
                InputMethodUtils.showOrHide(SiteMapActivity.this, SiteMapActivity.this);
                // no suggestions received yet
                if (list == null || list.isEmpty()) {
                    return false;
                }
                SuggestionResult.SuggestionInfo suggestionResult = list.get(0);
                setweizhi(suggestionResult);
                recyclerView.setVisibility(View.GONE);
                return false;
            }
        });
        // This local list shadows the suggestion field and only feeds the spinner adapter.
        final List<String> list = new ArrayList<>();
        CityPresenter cityPresenter = new CityPresenter(new DataCall<List<CityBean>>() {
            @Override
            public void success(List<CityBean> data, List<Object> params) {
                // Expects at least one city in data. The saved city, when present, goes first so
                // the spinner shows it, and the rest follow in server order with the chosen city
                // skipped. Example: server cities A, B, C with B saved give B, A, C; with nothing
                // saved they give A, B, C.
                city = data.get(0).getName();
                if (!StringUtils.isEmpty(WDApplication.getShare().getString("city", null))) {
                    list.add(WDApplication.getShare().getString("city", null));
                    city = WDApplication.getShare().getString("city", null);
                } else {
                    list.add(city);
                }
                for (int i = 0; i < data.size(); i++) {
                    if (!city.equals(data.get(i).getName())) {
                        list.add(data.get(i).getName());
                    }
                }
                // The spinner reports a selection of item 0 once the adapter is set; the
                // boxSpinner check below skips that first report.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(SiteMapActivity.this, R.layout.support_simple_spinner_dropdown_item, list);
                mSpinner.setAdapter(arrayAdapter);
            }

            @Override
            public void fail(ApiException error, List<Object> params) {
                ToastUtils.show(error.getDisplayMessage());
            }
        });
        // Starts the city request; the spinner stays empty until success arrives.
        cityPresenter.reqeust();
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Geocodes the city name as both city and address; the geocode listener above then
                // loads organizations around the result.
                if (boxSpinner) {
                    city = parent.getItemAtPosition(position).toString();
                    mCoder.geocode(new GeoCodeOption().city(city).address(city));
                }
                // Set after the check, so only the first callback is skipped.
                boxSpinner = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        initMap();
    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        // Starts with the normal map type; the button and buttons views switch between satellite
        // and normal.
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMapView.showZoomControls(true);
        // Removes the map view's child at index 1, so the result depends on the order in which the
        // SDK adds its child views.
        mMapView.removeViewAt(1);
        // NORMAL mode draws the my-location icon without moving the camera; false turns off the
        // direction arrow.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_my)));
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setOverlookingGesturesEnabled(false);      //俯仰控制
        uiSettings.setRotateGesturesEnabled(false);           //旋转手势
        uiSettings.setZoomGesturesEnabled(true);              //缩放手势
        // Options are set and the listener is registered before start(); requestLocation then asks
        // for an immediate fix.
        mLocationClient = new LocationClient(getApplicationContext());
        initLocation();
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();  //配置定位SDK参数
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //高精度定位模式
        option.setCoorType("bd09ll");       //返回的定位结果坐标系
        option.setIsNeedAddress(true);      //需要地址信息
        option.setIsNeedLocationDescribe(true);  //需要位置描述
        option.setIsNeedLocationPoiList(true);   //需要周边POI列表
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * Handles each fix from mLocationClient; the first one also records the home center and
     * triggers the first organization load.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Updated on every fix, including failed ones.
            latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())                   //bdLocation：定位数据
                    .direction(100)                                     //方向信息，顺时针0-360
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            // Moves the my-location dot on every fix, including those after the first.
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // Animates to the fix at zoom 14 even when the fix type is an error.
                seticonMap(ll, 14);
                // Error types only show a toast. Since isFirstLoc is already false, no later fix
                // loads automatically; the user must search, pick a city or change the filter.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {        //61: gps定位结果，gps定位成功。
                    city = bdLocation.getCity();
                    latitude = bdLocation.getLatitude();
                    longitude = bdLocation.getLongitude();
                    getCity = city;
                    x = latitude;
                    y = longitude;
                    getitem(city, latitude, longitude, 4);

                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {     //161: 网络定位结果，网络定位成功。
                    // A GPS or network fix stores getCity and x/y. The bt button returns to these
                    // values.
                    city = bdLocation.getCity();
                    latitude = bdLocation.getLatitude();
                    longitude = bdLocation.getLongitude();
                    getCity = city;
                    x = latitude;
                    y = longitude;
                    getitem(city, latitude, longitude, 4);
                } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {    //167: 服务端定位失败。
                    ToastUtils.show("服务器错误，请检查");
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {     //63：网络不通导致定位失败，请检查网络是否通畅。
                    ToastUtils.show("网络错误，请检查");
                } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {    //62：无法获取有效定位依据定位失败，请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位。
                    ToastUtils.show("手机模式错误，请检查是否飞行");
                }
            }
        }
    }

    /**
     * Redraws everything. Clears all overlays, draws the center marker and circles through
     * MyService, then adds one marker per organization that has both coordinates. Items without
     * coordinates get no marker but still appear in the list, which is filled from the full
     * response.
     */
    public void setmap(final List<OrganizationVo> dataList) {
        // clear() also removes the pulse circle, and MyService restarts the pulse right after.
        mBaiduMap.clear();
        MyService();
        List<OverlayOptions> options = new ArrayList<>();
        final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.aaaa);
        final BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.mipmap.bbbb);
        final BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.mipmap.cccc);
        final BitmapDescriptor bitmap3 = BitmapDescriptorFactory.fromResource(R.mipmap.dddd);
        bitmap5 = BitmapDescriptorFactory.fromResource(R.mipmap.eeee);
        for (int i = 0; i < dataList.size(); i++) {
            // Each organization marker carries its organization's fields in a Bundle, so the click
            // handler can fill the popup without looking the item up again.
            Bundle bundle = new Bundle();
            bundle.putString("organizationSubCls", dataList.get(i).getOrganizationSubCls());
            bundle.putString("id", String.valueOf(dataList.get(i).getId()));
            bundle.putString("address", dataList.get(i).getAddress());
            bundle.putString("organizationName", dataList.get(i).getOrganizationName());
            bundle.putString("latitude", dataList.get(i).getLatitude());
            bundle.putString("longitude", dataList.get(i).getLongitude());
            bundle.putString("logo", dataList.get(i).getLogo());
            bundle.putString("grade", dataList.get(i).getGrade());
            bundle.putString("distanceName", dataList.get(i).getDistanceName());
            bundle.putString("picture", dataList.get(i).getPicture());
            bundle.putString("mobilenum", dataList.get(i).getMobilenum());
            // Coordinates arrive as strings and are parsed with Double.valueOf.
            if (!StringUtils.isEmpty(dataList.get(i).getLatitude()) && !StringUtils.isEmpty(dataList.get(i).getLongitude())) {
                // Icon by organizationSubCls: 0, 1 and 2 get their own icons, and any other value
                // gets bitmap3. Example: an item with "2" gets bitmap2.
                if (dataList.get(i).getOrganizationSubCls().equals("0")) {
                    OverlayOptions overlayOptions = new MarkerOptions()
                            .position(new LatLng(Double.valueOf(dataList.get(i).getLatitude()), Double.valueOf(dataList.get(i).getLongitude())))
                            .extraInfo(bundle)
                            .icon(bitmap);
                    options.add(overlayOptions);
                } else if (dataList.get(i).getOrganizationSubCls().equals("1")) {
                    OverlayOptions overlayOptions1 = new MarkerOptions()
                            .position(new LatLng(Double.valueOf(dataList.get(i).getLatitude()), Double.valueOf(dataList.get(i).getLongitude())))
                            .extraInfo(bundle)
                            .icon(bitmap1);
                    options.add(overlayOptions1);
                } else if (dataList.get(i).getOrganizationSubCls().equals("2")) {
                    OverlayOptions overlayOptions2 = new MarkerOptions()
                            .position(new LatLng(Double.valueOf(dataList.get(i).getLatitude()), Double.valueOf(dataList.get(i).getLongitude())))
                            .extraInfo(bundle)
                            .icon(bitmap2);
                    options.add(overlayOptions2);
                } else {
                    OverlayOptions overlayOptions3 = new MarkerOptions()
                            .position(new LatLng(Double.valueOf(dataList.get(i).getLatitude()), Double.valueOf(dataList.get(i).getLongitude())))
                            .extraInfo(bundle)
                            .icon(bitmap3);
                    options.add(overlayOptions3);
                }
            }

        }
        // Adds all collected markers in one call after the loop.
        mBaiduMap.addOverlays(options);
        // Replaces the listener from any earlier setmap, so the icons it captures are the ones
        // created in this call.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // The center marker drawn by MyService has no extra info, so tapping it does
                // nothing here.
                if (marker.getExtraInfo() != null) {
                    // Restores the previously highlighted marker's icon from the category in its
                    // Bundle before highlighting the new one.
                    if (markers != null) {
                        Bundle extraInfos = markers.getExtraInfo();
                        if (extraInfos.getString("organizationSubCls").equals("0")) {
                            markers.setIcon(bitmap);
                        } else if (extraInfos.getString("organizationSubCls").equals("1")) {
                            markers.setIcon(bitmap1);
                        } else if (extraInfos.getString("organizationSubCls").equals("2")) {
                            markers.setIcon(bitmap2);
                        } else if (extraInfos.getString("organizationSubCls").equals("3")) {
                            markers.setIcon(bitmap3);
                        }
                    }
                    // The tapped marker becomes the highlighted one, and its Bundle opens the info
                    // popup.
                    markers = marker;
                    markers.setIcon(bitmap5);
                    Bundle extraInfo = marker.getExtraInfo();
                    popwindow(extraInfo);


                }
                // Returning false lets the map's default marker click handling run as well.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // button and buttons only change the map type; overlays stay as they are.
        if (id == R.id.bt) {
            // Goes back to the position stored from the first location fix and reloads with type 4,
            // the same as the initial load.
            latLng = new LatLng(x, y);
            latitude = x;
            longitude = y;
            // Uses getCity, the city of the first fix, not the current city, which the spinner or
            // search may have changed.
            getitem(getCity, latitude, longitude, 4);
        } else if (id == R.id.button) {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        } else if (id == R.id.buttons) {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Requests organizations for a city, center and type. On success setmap redraws the map, and
     * for types other than 4 the list panel is shown and filled. Each success replaces the list's
     * item listener.
     */
    public void getitem(String city, Double latitude, Double longitude, int type) {
        MapPresenter mapPresenter = new MapPresenter(new DataCall<OrganizationVoListBean2>() {
            @Override
            public void success(OrganizationVoListBean2 data, List<Object> params)
            {
                // Kept in the field so a later row tap can redraw the same set.
                dataList = data.getList();
                setmap(dataList);

                // Type 4 updates only the map. The list keeps its old rows and the panel becomes
                // INVISIBLE, which keeps its layout space, unlike GONE.
                if (type != 4) {
                    mLinearLayout.setVisibility(View.VISIBLE);
                    adapter.setData(data.getList());
                } else {
                    mLinearLayout.setVisibility(View.INVISIBLE);
                }
                adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<OrganizationVo>() {
                    @Override
                    public void onItemClick(OrganizationVo organizationVo, int position) {
                        // The adapter signals its sub-actions with position 10000 for navigation
                        // and 22222 for calling instead of a row index; any other value is a plain
                        // row tap.
                        if (position == 10000) {
                            if (!StringUtils.isEmpty(organizationVo.getLatitude()) && !StringUtils.isEmpty(organizationVo.getLongitude())) {
                                showPopwindow(Double.valueOf(organizationVo.getLatitude()), Double.valueOf(organizationVo.getLongitude()), organizationVo.getAddress());
                            } else {
                                ToastUtils.show("找不到该地址！");
                            }
                        } else if (position == 22222) {
                            if (!StringUtils.isEmpty(organizationVo.getMobilenum())) {
                                callPhone(organizationVo.getMobilenum());
                            }
                        } else {
                            if (!StringUtils.isEmpty(organizationVo.getLatitude()) && !StringUtils.isEmpty(organizationVo.getLongitude())) {
                                // setmap first resets all markers and the highlight, then
                                // seticonMap zooms to the row at level 21. It runs after setmap so
                                // its animation follows the zoom-14 animation that MyService
                                // starts.
                                LatLng ll = new LatLng(Double.valueOf(organizationVo.getLatitude()), Double.valueOf(organizationVo.getLongitude()));
                                setmap(dataList);
                                seticonMap(ll, 21);
                                // Builds the same Bundle keys that setmap puts on markers, so
                                // popwindow behaves the same for a list row as for a marker tap.
                                Bundle bundle = new Bundle();
                                bundle.putString("organizationSubCls", organizationVo.getOrganizationSubCls());
                                bundle.putString("id", String.valueOf(organizationVo.getId()));
                                bundle.putString("address", organizationVo.getAddress());
                                bundle.putString("organizationName", organizationVo.getOrganizationName());
                                bundle.putString("latitude", organizationVo.getLatitude());
                                bundle.putString("longitude", organizationVo.getLongitude());
                                bundle.putString("logo", organizationVo.getLogo());
                                bundle.putString("grade", organizationVo.getGrade());
                                bundle.putString("distanceName", organizationVo.getDistanceName());
                                bundle.putString("picture", organizationVo.getPicture());
                                bundle.putString("mobilenum", organizationVo.getMobilenum());
                                popwindow(bundle);
                            } else {
                                ToastUtils.show("抱歉,找不到改位置！");
                            }
                        }
                    }
                });
            }

            @Override
            public void fail(ApiException error, List<Object> params) {
                ToastUtils.show(error.getDisplayMessage());
            }
        });
        // Coordinates go to the presenter as strings. The call returns before the response, which
        // arrives later in success or fail.
        mapPresenter.reqeust(city, String.valueOf(latitude), String.valueOf(longitude), type);
    }

    /**
     * Shows the bottom info popup for one organization from a marker or row Bundle; the
     * popupWindow field holds the one currently open.
     */
    public void popwindow(Bundle extraInfo) {
        if (popupWindow != null) {
            // Dismissing first runs the old popup's dismiss listener, which resets the window
            // alpha to 1. The new popup then sets it to 0.7, so the screen is dimmed once, not
            // twice.
            popupWindow.dismiss();
        }
        View popview = LayoutInflater.from(this).inflate(R.layout.map_item_popwindow, null);
        popupWindow = new PopupWindow(popview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(popview, Gravity.BOTTOM, 0, 0);
        popOutShadow(popupWindow);
        TextView name = popview.findViewById(R.id.name);
        TextView add = popview.findViewById(R.id.add);
        TextView distanceName = popview.findViewById(R.id.distanceName);
        TextView phone = popview.findViewById(R.id.phone);
        TextView textView = popview.findViewById(R.id.textviews);
        RatingBar mRatingBar = popview.findViewById(R.id.mRatingBar);
        ImageView iamge1 = popview.findViewById(R.id.iamge1);
        ImageView iamge2 = popview.findViewById(R.id.iamge2);
        ImageView iamge3 = popview.findViewById(R.id.iamge3);
        // This layout belongs to the popup and is a different view from the list panel field of
        // the same name.
        LinearLayout mLinearLayout = popview.findViewById(R.id.mLinearLayout);
        name.setText(extraInfo.getString("organizationName"));
        add.setText(extraInfo.getString("address"));
        distanceName.setText("距我" + extraInfo.getString("distanceName"));
        String mobilenum = extraInfo.getString("mobilenum");
        // mask the middle digits of an 11-digit number
        if (mobilenum != null && mobilenum.length() >= 11) {
            // Example: 12345678901 becomes 123****8901. For longer numbers only characters 7 to 10
            // follow the stars, and shorter numbers are shown as they are.
            phone.setText(mobilenum.substring(0, 3) + "****" + mobilenum.substring(7, 11));
        } else {
            phone.setText(mobilenum);
        }
        // The picture string is comma-separated. Up to three images load into iamge1 to iamge3,
        // and any further names are ignored. Example: "a.jpg,b.jpg" fills iamge1 and iamge2.
        final String[] split = extraInfo.getString("picture").split(",");
        if (split.length == 1) {
            Glide.with(this).load(NetworkManager.Companion.getImageUrl() + split[0]).into(iamge1);
        } else if (split.length == 2) {
            Glide.with(this).load(NetworkManager.Companion.getImageUrl() + split[0]).into(iamge1);
            Glide.with(this).load(NetworkManager.Companion.getImageUrl() + split[1]).into(iamge2);
        } else if (split.length >= 3) {
            Glide.with(this).load(NetworkManager.Companion.getImageUrl() + split[0]).into(iamge1);
            Glide.with(this).load(NetworkManager.Companion.getImageUrl() + split[1]).into(iamge2);
            Glide.with(this).load(NetworkManager.Companion.getImageUrl() + split[2]).into(iamge3);
        } else {
            // split yields no elements only when the string holds nothing but commas; in that case
            // textviews is hidden.
            textView.setVisibility(View.GONE);
        }
        // grade is parsed as a whole number for the rating bar.
        mRatingBar.setRating(Integer.valueOf(extraInfo.getString("grade")));
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Uses the unmasked number captured above, not the masked text shown in the popup.
                callPhone(mobilenum);
            }
        });
        distanceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opens the navigation app chooser with this organization's coordinates and
                // address.
                showPopwindow(Double.valueOf(extraInfo.getString("latitude")), Double.valueOf(extraInfo.getString("longitude")), extraInfo.getString("address"));
            }
        });
        popview.findViewById(R.id.gbs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category 0 opens MerchantsActivity with the id, and category 2 opens
                // CommunityDetailsActivity with id, grade and distance. Categories 1 and 3 do
                // nothing.
                if (extraInfo.getString("organizationSubCls").equals("0")) {
                    intent(MerchantsActivity.class, String.valueOf(extraInfo.getString("id")));
                } else if (extraInfo.getString("organizationSubCls").equals("1")) {
                } else if (extraInfo.getString("organizationSubCls").equals("2")) {
                   intent(CommunityDetailsActivity.class, extraInfo.getString("id"), String.valueOf(extraInfo.get("grade")), String.valueOf(extraInfo.get("distanceName")));
                } else if (extraInfo.getString("organizationSubCls").equals("3")) {
                }
            }
        });
    }

    /**
     * Dims the whole activity window to 0.7 alpha while pop is showing. Call it after showing the
     * popup, since it sets pop's dismiss listener, replacing any earlier one.
     */
    public void popOutShadow(final PopupWindow pop) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当popupwindow取消时，需要把背景重新设置回来，不然背景会永远是半透明的
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Hides the organization list panel and offers three navigation apps for the destination. Each
     * button first checks that its app is installed and shows a toast otherwise.
     */
    private void showPopwindow(final Double latitude, final Double longitude, final String mAddress) {
        mLinearLayout.setVisibility(View.GONE);
        View view = LayoutInflater.from(this).inflate(R.layout.map_popwindow, null);
        TextView baiduMap = view.findViewById(R.id.baidu_map);
        TextView gaodeMap = view.findViewById(R.id.gaode_map);
        TextView tencentMap = view.findViewById(R.id.tencent_map);
        TextView delete = view.findViewById(R.id.delete);
        // A local popup, separate from the popupWindow field, so opening it does not dismiss the
        // info popup through popwindow's logic.
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popOutShadow(popupWindow);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        baiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapUtil.isBaiduMapInstalled()) {
                    // Passes zero origin coordinates and a null origin name along with the
                    // destination; MapUtil decides how to use them.
                    MapUtil.openBaiDuNavi(SiteMapActivity.this, 0.0, 0.0, null, latitude, longitude, mAddress);
                } else {
                    Toast.makeText(SiteMapActivity.this, "尚未安装百度地图", Toast.LENGTH_SHORT).show();
                }
            }
        });
        gaodeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapUtil.isGdMapInstalled()) {
                    MapUtil.openGaoDeNavi(SiteMapActivity.this, 0.0, 0.0, null, latitude, longitude, mAddress);
                } else {
                    Toast.makeText(SiteMapActivity.this, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tencentMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapUtil.isTencentMapInstalled()) {
                    MapUtil.openTencentMap(SiteMapActivity.this, 0.0, 0.0, null, latitude, longitude, mAddress);
                } else {
                    Toast.makeText(SiteMapActivity.this, "尚未安装腾讯地图", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the number in a bottom popup. Tapping it opens the dialer through ACTION_DIAL, which
     * fills in the number without placing the call.
     */
    public void callPhone(final String phoneNum) {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_dlal, null);
        TextView mTextView = view.findViewById(R.id.mTextView);
        TextView dele = view.findViewById(R.id.dele);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popOutShadow(popupWindow);
        mTextView.setText(phoneNum);
        dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                // The popup stays open after the dialer starts; only dele dismisses it.
                startActivity(intent);
            }
        });

    }

    /**
     * Moves the center to a picked suggestion and reloads with the current type, so the chosen
     * filter tab is kept. A suggestion without a point shows a toast instead.
     */
    public void setweizhi(SuggestionResult.SuggestionInfo suggestionResult) {
        if (suggestionResult.pt == null || StringUtils.isEmpty(suggestionResult.pt.latitude + "")) {
            ToastUtils.show("请输入精确位置！");
            return;
        }
        // The fields are set before getitem because setmap centers the marker and circles on them.
        // The suggestion's city goes into the request but does not replace the city field.
        latitude = suggestionResult.pt.latitude;
        longitude = suggestionResult.pt.longitude;
        getitem(suggestionResult.city, suggestionResult.pt.latitude, suggestionResult.pt.longitude, type);
    }

    /**
     * Animates the camera to latLng at the given zoom level.
     */
    public void seticonMap(LatLng latLng, int zoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(zoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Maps radio buttons to request types: radio1 to 0, radio2 to 2, radio3 to 1 and radio4 to 4.
     * Each change clears the map and reloads around the current center, and radio4 also hides
     * slLinearLayout.
     */
    public void checkbox() {
        RadioGroup mRadioGroup = findViewById(R.id.mRadioGroup);
        final LinearLayout slLinearLayout = findViewById(R.id.slLinearLayout);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checked) {
                // Clearing here removes the markers at once, and setmap clears again when the
                // response arrives.
                mBaiduMap.clear();
                slLinearLayout.setVisibility(View.VISIBLE);
                if (checked == R.id.radio1) {
                    type = 0;
                    getitem(city, latitude, longitude, type);
                } else if (checked == R.id.radio2) {
                    type = 2;
                    getitem(city, latitude, longitude, type);
                } else if (checked == R.id.radio3) {
                    type = 1;
                    getitem(city, latitude, longitude, type);
                } else if (checked == R.id.radio4) {
                    type = 4;
                    slLinearLayout.setVisibility(View.GONE);
                    getitem(city, latitude, longitude, type);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive the activity's resume and pause calls to manage its rendering.
        mMapView.onResume();
        BackView.setTitle("养老地图");
        BackView.onActivity(this);
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates, then cancels pending pulse ticks so mCounter adds no overlays
        // after the map view is destroyed.
        mLocationClient.stop();
        mHander.removeCallbacks(mCounter);
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Pulse step counter used by mCounter; reset to 0 after step 6.
     */
    int cont = 0;

    /**
     * Each tick removes the previous circle and draws a new one around the current center, growing
     * through 100, 500, 900, 1300, 1700 and 2000 meters, then starting over. Ticks are 500 ms
     * apart, so one cycle takes 3 seconds. It reposts itself until removeCallbacks stops it.
     */
    private Runnable mCounter = new Runnable() {
        @Override
        public void run()
        {
            int radius = 100;
            cont++;
            if (overlay != null) {
                overlay.remove();
            }
            if (cont == 1) {
                radius = 100;
            } else if (cont == 2) {
                radius = 500;
            } else if (cont == 3) {
                radius = 900;
            } else if (cont == 4) {
                radius = 1300;
            } else if (cont == 5) {
                radius = 1700;
            } else if (cont == 6) {
                radius = 2000;
                cont = 0;
            }
            // Reads the fields on every tick, so a new center moves the pulse without restarting
            // it.
            LatLng ll = new LatLng(latitude, longitude);
            CircleOptions ooCircle = new CircleOptions().center(ll).radius(radius).fillColor(0x3318B147).stroke(new Stroke(2, 0xAADCDCDC));
            overlay = mBaiduMap.addOverlay(ooCircle);
            mHander.postDelayed(this, 500);
        }
    };

    /**
     * Draws the center marker and a fixed 2000 m circle, then restarts the pulse. Removing pending
     * callbacks first keeps a single pulse loop; otherwise each setmap would start another loop
     * and the ticks would multiply.
     */
    public void MyService() {
        if (mHander != null) {
            mHander.removeCallbacks(mCounter);
        }
        LatLng ll = new LatLng(latitude, longitude);
        // Animates to the center at zoom 14 on every redraw.
        seticonMap(ll, 14);
        OverlayOptions overlayOptions666 = new MarkerOptions()
                .position(ll)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_my));
        mBaiduMap.addOverlay(overlayOptions666);
        int radius666 = 2000;
        CircleOptions ooCircle666 = new CircleOptions().center(ll).radius(radius666)
                .fillColor(0x3318B147).stroke(new Stroke(5, 0x00FE8203));
        mBaiduMap.addOverlay(ooCircle666);
        // post runs the first tick on the next pass of the main loop, drawing the 100 m circle.
        mHander.post(mCounter);
    }
}
